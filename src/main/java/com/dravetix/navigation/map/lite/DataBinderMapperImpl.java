/*
 * Maps five Android layout resource ids to their data-binding classes, and maps the other way from
 * a root-view tag string to a layout id. getDataBinder turns the resource id into a local index
 * from 1 to 5 through INTERNAL_LAYOUT_ID_LOOKUP. It then requires the view's tag to equal the
 * matching "layout/<name>_0" string before it builds that layout's binding. getLayoutId reads
 * InnerLayoutIdLookup, convertBrIdToString reads InnerBrLookup, and collectDependencies hands back
 * the base-adapters mapper of the data-binding library as this mapper's only dependency.
 */
package com.dravetix.navigation.map.lite;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xiguakeji.bddh.R;
import com.dravetix.navigation.map.lite.databinding.BottomRoutePlanNavigationBindingImpl;
import com.dravetix.navigation.map.lite.databinding.FragmentBusBindingImpl;
import com.dravetix.navigation.map.lite.databinding.FragmentMapAmapBindingImpl;
import com.dravetix.navigation.map.lite.databinding.FragmentPoiSelecte2BindingImpl;
import com.dravetix.navigation.map.lite.databinding.FragmentRoutePlanBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_BOTTOMROUTEPLANNAVIGATION = 1;

  private static final int LAYOUT_FRAGMENTBUS = 2;

  private static final int LAYOUT_FRAGMENTMAPAMAP = 3;

  private static final int LAYOUT_FRAGMENTPOISELECTE2 = 4;

  private static final int LAYOUT_FRAGMENTROUTEPLAN = 5;

  /**
   * Sized for the five layouts put into it by the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_route_plan_navigation, LAYOUT_BOTTOMROUTEPLANNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bus, LAYOUT_FRAGMENTBUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_amap, LAYOUT_FRAGMENTMAPAMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_poi_selecte2, LAYOUT_FRAGMENTPOISELECTE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_route_plan, LAYOUT_FRAGMENTROUTEPLAN);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id from another module is not in the table, so this yields 0, the
    // branch is skipped and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Binding depends on the tag of the inflated root view, so a view with no tag fails with an
      // exception instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BOTTOMROUTEPLANNAVIGATION: {
          // A known layout whose tag differs from the expected string throws
          // IllegalArgumentException instead of falling through to null; each case below follows
          // this rule.
          if ("layout/bottom_route_plan_navigation_0".equals(tag)) {
            return new BottomRoutePlanNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_route_plan_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBUS: {
          if ("layout/fragment_bus_0".equals(tag)) {
            return new FragmentBusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bus is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPAMAP: {
          if ("layout/fragment_map_amap_0".equals(tag)) {
            return new FragmentMapAmapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_amap is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOISELECTE2: {
          if ("layout/fragment_poi_selecte2_0".equals(tag)) {
            return new FragmentPoiSelecte2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_poi_selecte2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROUTEPLAN: {
          if ("layout/fragment_route_plan_0".equals(tag)) {
            return new FragmentRoutePlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_route_plan is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here is bound from multiple root views, so after the tag check every layout id
      // ends in the null below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, because HashMap.get returns null for a missing
    // key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is mapped, to "_all"; any other id gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * As a nested static class, its table is built on first access, when getLayoutId or
   * convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder compares, so the two lookups agree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/bottom_route_plan_navigation_0", R.layout.bottom_route_plan_navigation);
      sKeys.put("layout/fragment_bus_0", R.layout.fragment_bus);
      sKeys.put("layout/fragment_map_amap_0", R.layout.fragment_map_amap);
      sKeys.put("layout/fragment_poi_selecte2_0", R.layout.fragment_poi_selecte2);
      sKeys.put("layout/fragment_route_plan_0", R.layout.fragment_route_plan);
    }
  }
}
