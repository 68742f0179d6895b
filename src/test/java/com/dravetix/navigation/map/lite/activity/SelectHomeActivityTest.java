/*
 * Drives SelectHomeActivity under Robolectric. Every test but the last opens the screen through
 * open(), then types keys, taps rows, drags the map or presses buttons. It checks the search list
 * (shown()), the list under the map (picked()), the map status, NavigationCache and the activity
 * result. The last test binds SelectHomeCompanyAdapter in a bare RecyclerView to check its
 * distance and action texts.
 */
package com.dravetix.navigation.map.lite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.dravetix.navigation.map.lite.Looping;
import com.dravetix.navigation.map.lite.MyApplication;
import com.dravetix.navigation.map.lite.adapter.PoiSearchResultAdapter;
import com.dravetix.navigation.map.lite.adapter.SelectHomeCompanyAdapter;
import com.dravetix.navigation.map.lite.manager.NavigationCache;
import com.dravetix.navigation.map.lite.model.PointModel;
import com.dravetix.navigation.map.lite.model.TypePoi;
import com.xiguakeji.bddh.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SelectHomeActivityTest {

    private ActivityController<SelectHomeActivity> controller;
    private SelectHomeActivity activity;

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * The city goes in before the activity is built, so setup() (create, start, resume) already
     * sees it. Type 2 gives the "设为家" action and the home point; type 3 gives "设为公司" and the
     * company point. The button test counts from zoom 14.5: one zoom-in reaches 15.5 and one
     * zoom-out returns to 14.5.
     */
    private void open(int type, String city) {
        MyApplication.getPointModel().setCity(city);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectHomeActivity.class).putExtra("type", type);
        controller = Robolectric.buildActivity(SelectHomeActivity.class, intent).setup();
        activity = controller.get();
        Looping.until(() -> map().getMapStatus().zoom == 14.5f);
    }

    private BaiduMap map() {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    private ListView results() {
        return activity.findViewById(R.id.list_result);
    }

    /**
     * Casts with no null check, so it throws while the ListView has no adapter; search() checks
     * for an adapter first for that reason.
     */
    private List<PointModel> shown() {
        return ((PoiSearchResultAdapter) results().getAdapter()).getItems();
    }

    private List<PointModel> picked() {
        RecyclerView list = activity.findViewById(R.id.recyclerResult);
        return ((SelectHomeCompanyAdapter) list.getAdapter()).getItems();
    }

    /**
     * Setting the text is all that starts the search. The wait needs the exact row count, so
     * search("地铁站", 20) returns only once a full page of 20 is in, and a leftover list of another
     * size does not pass.
     */
    private void search(String key, int rows) {
        ((EditText) activity.findViewById(R.id.editSearch)).setText(key);
        Looping.until(() -> results().getAdapter() != null && shown().size() == rows);
    }

    @Test
    public void typingSearchesTheCityAndClearingHidesTheList() {
        open(2, "北京");
        search("大学", 1);
        assertEquals("北京大学", shown().get(0).getName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llHistory).getVisibility());
        ((EditText) activity.findViewById(R.id.editSearch)).setText("");
        assertEquals(View.GONE, activity.findViewById(R.id.llHistory).getVisibility());
    }

    @Test
    public void fullPageLoadsMoreAndAppendsWhileANewKeyReplaces() {
        open(2, "北京");
        search("地铁站", 20);
        // Selecting row 19, the last of the 20, makes the list load the next page. Growing to 25
        // with the same first row shows the page was appended; the new key then brings the list
        // back to exactly 20.
        results().setSelection(19);
        Looping.until(() -> shown().size() == 25);
        assertEquals("天安门东地铁站", shown().get(0).getName());
        search("站", 20);
    }

    @Test
    public void hongKongGoesToTheSuggestionServiceAndSkipsPlacesWithoutLocation() {
        open(2, "香港");
        // Exactly two rows in this order are expected, and the first carries no TypePoi, unlike
        // results from the SDK search.
        search("香港", 2);
        assertEquals("香港国际机场", shown().get(0).getName());
        assertEquals("香港大学", shown().get(1).getName());
        assertNull(shown().get(0).getTypePoi());
    }

    @Test
    public void tappingAResultMovesTheMapAndItsActionStoresHomeOrCompany() {
        for (int type : new int[]{2, 3}) {
            open(type, "北京");
            search("大学", 1);
            results().performItemClick(null, 0, 0);
            // Runs what the tap posted to the main looper. The RecyclerView is then measured and
            // laid out by hand at 480x400, so the row for the tapped place exists before
            // getChildAt(0). After the tap the map centres on latitude 39.9928.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(R.id.recyclerResult);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 400);
            TextView action = list.getChildAt(0).findViewById(R.id.llDelete);
            assertEquals(type == 2 ? "设为家" : "设为公司", action.getText().toString());
            assertEquals(39.9928, map().getMapStatus().target.latitude, 1e-9);
            assertEquals("北京大学", picked().get(0).getName());
            // Each adapter is handed its own current item list. The asserts that follow show both
            // still hold their single entry instead of being emptied by the refill.
            activity.showSearchResults(0, picked());
            ((PoiSearchResultAdapter) results().getAdapter()).setItems(shown());
            assertEquals("北京大学", picked().get(0).getName());
            assertEquals(1, shown().size());
            // The click stores the place as home or company in NavigationCache, sets RESULT_OK and
            // finishes the activity.
            action.performClick();
            PointModel stored = type == 2 ? NavigationCache.getHomePoi() : NavigationCache.getCompanyPoi();
            assertEquals("北京大学", stored.getName());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void draggingTheMapGeocodesTheNewCentre() {
        open(2, "北京");
        search("大学", 1);
        results().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View mapView = activity.findViewById(R.id.map);
        long t = SystemClock.uptimeMillis();
        // All three events share down and event time t and x=100, while y goes from 100 to 300,
        // dragging the map downward. The test then expects the centre north of 39.9928.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
        MapStatus moved = map().getMapStatus();
        // The new centre is geocoded: the list under the map becomes one place whose name ends in
        // "附近" and whose latitude equals the centre's.
        Looping.until(() -> picked().get(0).getName().endsWith("附近"));
        assertEquals(1, picked().size());
        assertEquals(moved.target.latitude, picked().get(0).getLatitude(), 1e-9);
        assertTrue(moved.target.latitude > 39.9928);
    }

    @Test
    public void zoomCompassAndLocationButtonsMoveTheMap() {
        open(2, "北京");
        // With no last known location set yet, opening the screen already leaves this toast.
        assertEquals("无法获取当前位置，请检查网络或位置权限后再试", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_zoom_in).performClick();
        Looping.until(() -> map().getMapStatus().zoom == 15.5f);
        activity.findViewById(R.id.btn_zoom_out).performClick();
        Looping.until(() -> map().getMapStatus().zoom == 14.5f);
        // From zoom 21 with a 30-degree rotation, after zoom-in and the compass the zoom is still
        // 21 and the rotation 0, with overlook expected at 90.
        map().animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(21).rotate(30).build()));
        activity.findViewById(R.id.btn_zoom_in).performClick();
        activity.findViewById(R.id.image_compass).performClick();
        Looping.until(() -> map().getMapStatus().rotate == 0);
        assertEquals(21f, map().getMapStatus().zoom, 0);
        assertEquals(90f, map().getMapStatus().overlook, 0);

        // The stub LocationClient reports Android's last known location, checking GPS first. Once
        // this point is set, the location button centres the map on 22.283, 114.1371 and stores it
        // in NavigationCache and the application point model.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.283);
        fix.setLongitude(114.1371);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        activity.findViewById(R.id.fabLocation).performClick();
        Looping.until(() -> map().getMapStatus().target.latitude == 22.283);
        assertEquals(114.1371, new NavigationCache(activity).getLongitude(), 1e-9);
        assertEquals(22.283, MyApplication.getPointModel().getLatitude(), 1e-9);
    }

    @Test
    public void leavingTheScreenDropsTheLocationAndSearchUnderWay() {
        open(2, "北京");
        activity.findViewById(R.id.fabLocation).performClick();
        ((EditText) activity.findViewById(R.id.editSearch)).setText("大学");
        // The location request and typed search are still under way at destroy, and the looper is
        // drained only afterwards. The test passes if nothing throws on the way to isDestroyed().
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void modeOneShowsMetresBelowOneKilometreAndWholeKilometresAbove() {
        // Only latitude differs, so distances run north-south. About 0.0045° × 111 km ≈ 500 m
        // shows "[500米]"; 0.0179° ≈ 1990 m shows "[1公里]", cut to whole kilometres rather than
        // rounded to 2. The point at the reference and the BUS_LINE row show no distance. Row 0
        // shows "到这去" and the BUS_LINE row no action.
        PointModel reference = point(39.9, TypePoi.POINT);
        List<PointModel> items = Arrays.asList(point(39.9045, TypePoi.POINT), point(39.9179, TypePoi.POINT),
                point(39.9, TypePoi.POINT), point(39.9045, TypePoi.BUS_LINE));
        assertEquals(Arrays.asList("[500米]", "[1公里]", null, null, "到这去", null), rows(items, reference));
        // With a null reference, the adapter measures from the application point model instead and
        // prefixes "距离您".
        MyApplication.getPointModel().setLatitude(39.9);
        MyApplication.getPointModel().setLongitude(116.4);
        assertEquals("距离您[500米]", rows(items, null).get(0));
    }

    private static PointModel point(double latitude, TypePoi type) {
        PointModel point = new PointModel();
        point.setLatitude(latitude);
        point.setLongitude(116.4);
        point.setTypePoi(type);
        return point;
    }

    /** The distance of each row (null when hidden), then the first row's and the line row's action. */
    private static List<String> rows(List<PointModel> items, PointModel reference) {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new SelectHomeCompanyAdapter(context, items, reference));
        // The 2000-pixel height binds every row so getChildAt reaches each one. The result has one
        // slot per item plus the actions of rows 0 and 3, so items needs at least four entries.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        String[] texts = new String[items.size() + 2];
        for (int i = 0; i < items.size(); i++) {
            texts[i] = text(list.getChildAt(i).findViewById(R.id.text_info));
        }
        texts[items.size()] = text(list.getChildAt(0).findViewById(R.id.llDelete));
        texts[items.size() + 1] = text(list.getChildAt(3).findViewById(R.id.llDelete));
        return Arrays.asList(texts);
    }

    private static String text(TextView view) {
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }
}
