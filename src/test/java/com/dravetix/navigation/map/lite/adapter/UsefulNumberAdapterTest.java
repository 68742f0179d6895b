/*
 * Checks UsefulNumberAdapter from JSON to screen. setUp parses two categories with Gson, binds
 * them in a RecyclerView as the activity's content and lays it out. The tests read row titles,
 * nested grid cells, dividers and the "more" marker, then follow a tap through
 * UsefulNumberMoreActivity to a dial intent. tapped records each number the adapter hands to its
 * click listener.
 */
package com.dravetix.navigation.map.lite.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetix.navigation.map.lite.activity.UsefulNumberMoreActivity;
import com.dravetix.navigation.map.lite.model.UsefulNumberModel.UsefulNumber.CategoryListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiguakeji.bddh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsefulNumberAdapterTest {
    private Activity activity;
    private RecyclerView list;
    private final List<String> tapped = new ArrayList<>();

    @Before
    public void setUp() {
        // Bank gets seven entries, n0..n6 with phones 90..96, and hasMore true, which is one more
        // than a grid shows. Police has three entries and no hasMore, and its first phone " 110 "
        // carries spaces so trimming can be checked.
        StringBuilder seven = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            seven.append(i == 0 ? "" : ",").append("{\"name\":\"n").append(i).append("\",\"phone\":\"9").append(i).append("\"}");
        }
        String json = "[{\"category\":{\"categoryName\":\"Bank\",\"hasMore\":true,\"list\":[" + seven
                + "]}},{\"category\":{\"categoryName\":\"Police\",\"list\":[{\"name\":\"Police\",\"phone\":\" 110 \"},"
                + "{\"name\":\"Fire\",\"phone\":\"119\"},{\"name\":\"Aid\",\"phone\":\"120\"}]}}]";
        List<CategoryListBean> categories = new Gson().fromJson(json, new TypeToken<List<CategoryListBean>>() {}.getType());
        activity = Robolectric.setupActivity(Activity.class);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new UsefulNumberAdapter(activity).setCategories(categories)
                .setOnNumberClickListener(tapped::add));
        activity.setContentView(list);
        layout(list);
    }

    /**
     * The 5000-pixel height keeps every row and grid cell bound, so getChildAt reaches all of
     * them.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 5000);
    }

    private RecyclerView grid(int row) {
        return list.getChildAt(row).findViewById(R.id.chileRecycler);
    }

    @Test
    public void rowShowsTitleAndGridAndForwardsTrimmedTap() {
        assertEquals(2, list.getChildCount());
        assertEquals("Police", ((TextView) list.getChildAt(1).findViewById(R.id.tvCategory)).getText().toString());
        RecyclerView grid = grid(1);
        assertEquals(3, grid.getChildCount());
        assertEquals("Fire", ((TextView) grid.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        // Tapping the first Police phone hands the listener "110" without its spaces.
        grid.getChildAt(0).findViewById(R.id.tvPhone).performClick();
        assertEquals("[110]", tapped.toString());
    }

    @Test
    public void gridCapsAtSixWithDividerOnSecondCellOfEachRow() {
        RecyclerView grid = grid(0);
        // Seven entries give six cells. The divider shows at odd indices and cells 0 and 1 share a
        // top, so the grid holds two per row with the divider on the second.
        assertEquals(6, grid.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(i % 2 == 1 ? View.VISIBLE : View.GONE,
                    grid.getChildAt(i).findViewById(R.id.line).getVisibility());
        }
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
    }

    @Test
    public void moreOpensWholeListAndDialsTappedNumber() {
        TextView more = list.getChildAt(0).findViewById(R.id.tvCategory);
        // Index 2 of getCompoundDrawables is the right-hand drawable, present only on the Bank
        // title, whose category has hasMore.
        assertNotNull(more.getCompoundDrawables()[2]);
        assertNull(((TextView) list.getChildAt(1).findViewById(R.id.tvCategory)).getCompoundDrawables()[2]);
        more.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent is fed to a new UsefulNumberMoreActivity, which titles its toolbar
        // with the category and lists all seven numbers. Tapping the seventh sends ACTION_DIAL
        // with "tel:96".
        UsefulNumberMoreActivity screen = Robolectric.buildActivity(UsefulNumberMoreActivity.class, intent).setup().get();
        assertEquals("Bank", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView numbers = screen.findViewById(R.id.recyclerView);
        layout(numbers);
        assertEquals(7, numbers.getChildCount());
        numbers.getChildAt(6).findViewById(R.id.tvPhone).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:96", dial.getDataString());
    }
}
