/*
 * Checks that NavigationCache keeps city, position, favourite points, route history, search
 * history and the home and company points across instances built on the same application context.
 * Each test writes through one cache and reads through another from restart(), so it passes only
 * if the data reaches storage rather than staying in the first object. Home and company points go
 * through static accessors; the rest go through instance methods. The history tests fix the
 * ordering rules: newest first, a repeated entry moves to the front instead of appearing twice,
 * and search history holds at most 20 entries.
 */
package com.dravetix.navigation.map.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravetix.navigation.map.lite.manager.NavigationCache;
import com.dravetix.navigation.map.lite.model.PointModel;
import com.dravetix.navigation.map.lite.model.RouteHistoryModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class NavigationCacheTest {

    /** A new NavigationCache reads what an earlier one stored, as after a restart. */
    private static NavigationCache restart() {
        return new NavigationCache(RuntimeEnvironment.getApplication());
    }

    /**
     * Only name and coordinates are set; every other PointModel field keeps its default.
     */
    private static PointModel point(String name, double lat, double lng) {
        PointModel point = new PointModel();
        point.setName(name);
        point.setLatitude(lat);
        point.setLongitude(lng);
        return point;
    }

    /**
     * Builds a route by reading two points back from JSON under the start and end keys, with fixed
     * coordinates 1,2 and 3,4, so two routes built from the same names hold equal content.
     */
    private static RouteHistoryModel route(String from, String to) throws Exception {
        RouteHistoryModel route = new RouteHistoryModel();
        route.fromJSON(new JSONObject().put("start", point(from, 1, 2).toJSON()).put("end", point(to, 3, 4).toJSON()));
        return route;
    }

    @Test
    public void keepsCityPositionAndPointsAcrossRestarts() throws Exception {
        NavigationCache cache = restart();
        cache.setCity("广州");
        cache.setLatitude(23.13);
        cache.setLongitude(113.26);
        cache.saveRouteFavorites(Arrays.asList(point("塔", 23.1, 113.3)));
        cache.addRouteHistory(route("家", "公司"));
        NavigationCache.setHomePoi(point("家", 23.2, 113.2));
        NavigationCache.setCompanyPoi(point("公司", 23.3, 113.4));

        cache = restart();
        assertEquals("广州", cache.getCity());
        assertEquals(23.13, cache.getLatitude(), 0);
        assertEquals(113.26, cache.getLongitude(), 0);
        assertEquals("塔", cache.getRouteFavorites().get(0).getName());
        // A newly built route equals the stored one, so RouteHistoryModel equality compares
        // content, not identity.
        assertEquals(route("家", "公司"), cache.getRouteHistory().getFirst());
        assertEquals("家", NavigationCache.getHomePoi().getName());
        assertEquals(23.3, NavigationCache.getCompanyPoi().getLatitude(), 0);

        // Setting null clears the stored home point instead of being ignored.
        NavigationCache.setHomePoi(null);
        assertNull(NavigationCache.getHomePoi());
    }

    @Test
    public void searchHistoryIsNewestFirstWithoutRepeatsAndCapped() {
        NavigationCache cache = restart();
        // Adds 21 entries, one more than the cap, then repeats an older one.
        for (int i = 1; i <= 21; i++) {
            cache.addSearchHistory("地点" + i);
        }
        cache.addSearchHistory("地点5");

        // Worked case: after 21 adds the list runs 地点21 down to 地点2, with 地点1 dropped at the cap
        // of 20; re-adding 地点5 removes it from the middle and puts it first, giving 地点5, 地点21,
        // 地点20 … 地点2, still 20 long.
        LinkedList<String> history = restart().getSearchHistory();
        assertEquals(20, history.size());
        assertEquals(Arrays.asList("地点5", "地点21", "地点20"), history.subList(0, 3));
        assertEquals(1, history.stream().filter("地点5"::equals).count());
        assertEquals("地点2", history.getLast());
    }

    @Test
    public void routeHistoryMovesARepeatToTheFront() throws Exception {
        NavigationCache cache = restart();
        cache.addRouteHistory(route("甲", "乙"));
        cache.addRouteHistory(route("丙", "丁"));
        // The third add repeats the first route, so the list goes from [丙丁, 甲乙] to [甲乙, 丙丁] and
        // keeps two entries, not three.
        cache.addRouteHistory(route("甲", "乙"));

        LinkedList<RouteHistoryModel> history = restart().getRouteHistory();
        assertEquals(Arrays.asList(route("甲", "乙"), route("丙", "丁")), history);
    }
}
