/*
 * Exercises PoiSearcher against the class-wide StubServer and one local HttpServer that refuses.
 * Each search gets a fresh Answers; the test waits until a tag arrives, then reads the last list.
 * searchNearby reports its given tag on success, but the error and the other searches report
 * "search". The tests cover which city searches go to the suggestion service, a refused suggestion
 * request, nearby ordering and reverse geocoding.
 */
package com.dravetix.navigation.map.lite.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dravetix.navigation.map.lite.Looping;
import com.dravetix.navigation.map.lite.MyApplication;
import com.dravetix.navigation.map.lite.callback.PoiResultListener;
import com.dravetix.navigation.map.lite.model.PointModel;
import com.dravetix.navigation.map.lite.model.TypeMap;
import com.dravetix.navigation.map.lite.model.TypePoi;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PoiSearcherTest {

    private PoiSearcher searcher;

    /** Records what PoiSearcher reports: the last list and each tag as "ok:tag" or "error:tag". */
    private static class Answers implements PoiResultListener {
        /**
         * Only the latest list is kept while tags accumulate, so a second report would show as a
         * second tag.
         */
        List<PointModel> list;
        final List<String> tags = new ArrayList<>();

        public void onGetPoiList(List<PointModel> results) {
            list = results;
        }

        public void onSuccess(String tag) {
            tags.add("ok:" + tag);
        }

        public void onError(String tag) {
            tags.add("error:" + tag);
        }

        public void onSuggestCityList(List<CityInfo> cities) {
        }
    }

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        // A new searcher is built for each test on a fresh activity, with TYPE_BAIDU.
        searcher = new PoiSearcher(Robolectric.buildActivity(Activity.class).setup().get(), TypeMap.TYPE_BAIDU);
    }

    private Answers cityAnswers(String key, String city, String lastTag) {
        // lastTag is static on MyApplication and is set before each call because it routes the
        // search as the key does: with "台湾", even "大学" in 北京 goes to the suggestion service.
        MyApplication.lastTag = lastTag;
        Answers answers = new Answers();
        searcher.searchInCity(key, city, 1, answers);
        Looping.until(() -> !answers.tags.isEmpty());
        return answers;
    }

    @Test
    public void regionNamesRouteTheSearchToTheSuggestionService() {
        // Suggestion results have no TypePoi, while the SDK path (here 外滩 in 上海) gives
        // TypePoi.POINT. The keys 香港 and 澳门 and the tag 台湾 take the suggestion path even with city
        // 北京.
        Answers key = cityAnswers("香港", "北京", "");
        assertEquals(2, key.list.size());
        assertEquals("香港", key.list.get(0).getCity());
        assertNull(key.list.get(0).getTypePoi());
        Answers tag = cityAnswers("大学", "北京", "台湾");
        assertEquals("北京大学", tag.list.get(0).getName());
        assertNull(tag.list.get(0).getTypePoi());
        assertEquals("澳门大三巴牌坊", cityAnswers("澳门", "北京", "").list.get(0).getName());
        Answers sdk = cityAnswers("外滩", "上海", "");
        assertEquals(TypePoi.POINT, sdk.list.get(0).getTypePoi());
    }

    @Test
    public void regionSearchThatTheServiceRefusesReportsAnError() throws IOException {
        // Port 0 lets the system pick a free port. Every path answers HTTP 200 with a JSON status
        // of 302, so the error must come from the body's status, not the HTTP code.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"status\":302,\"message\":\"quota\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        Context context = RuntimeEnvironment.getApplication();
        // Rewrites the PLACE_SUGGEST_URL manifest meta-data through the shadow package manager so
        // it points at this server.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData
                .putString("PLACE_SUGGEST_URL", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
        try {
            assertEquals("[error:search]", cityAnswers("香港", "北京", "").tags.toString());
        } finally {
            refusing.stop(0);
        }
    }

    @Test
    public void nearbySearchPutsTheCentreFirstThenNearestAndReportsTheTag() {
        PointModel centre = new PointModel();
        centre.setLatitude(39.9055);
        centre.setLongitude(116.3976);
        Answers tagged = new Answers();
        searcher.searchNearby(centre, "地铁站", 1, tagged, "near");
        Looping.until(() -> !tagged.tags.isEmpty());
        assertEquals("[ok:near]", tagged.tags.toString());
        // The 21 rows are the centre itself, the same object, followed by 20 results. The loop
        // compares neighbours from index 1 to 20, so the results must rise in distance but the
        // centre is exempt.
        assertEquals(21, tagged.list.size());
        assertSame(centre, tagged.list.get(0));
        LatLng from = new LatLng(39.9055, 116.3976);
        for (int i = 2; i < 21; i++) {
            assertTrue(distance(from, tagged.list.get(i - 1)) <= distance(from, tagged.list.get(i)));
        }

        Answers all = new Answers();
        searcher.searchNearbyAll(centre, "故宫", 1, all);
        Looping.until(() -> !all.tags.isEmpty());
        assertEquals("[ok:search]", all.tags.toString());
        assertEquals("故宫博物院", all.list.get(0).getName());

        Answers none = new Answers();
        searcher.searchNearby(centre, "外滩", 1, none, "near");
        Looping.until(() -> !none.tags.isEmpty());
        // Nothing called 外滩 lies near this Beijing centre, so the search fails, and the error
        // carries "search" rather than the "near" that was passed.
        assertEquals("[error:search]", none.tags.toString());
    }

    @Test
    public void reverseGeocodeNamesThePointAndFailsWhereNothingIsKnown() {
        Answers found = new Answers();
        searcher.reverseGeocode(39.9163, 116.3972, 1, found);
        Looping.until(() -> !found.tags.isEmpty());
        assertEquals("[ok:search]", found.tags.toString());
        // The name gets "附近" appended and the latitude is the one asked for; at 0, 0 nothing is
        // found and an error is reported.
        assertEquals("故宫博物院附近", found.list.get(0).getName());
        assertEquals("北京", found.list.get(0).getCity());
        assertEquals(39.9163, found.list.get(0).getLatitude(), 1e-9);

        Answers far = new Answers();
        searcher.reverseGeocode(0, 0, 1, far);
        Looping.until(() -> !far.tags.isEmpty());
        assertEquals("[error:search]", far.tags.toString());
    }

    private static double distance(LatLng from, PointModel to) {
        return DistanceUtil.getDistance(from, new LatLng(to.getLatitude(), to.getLongitude()));
    }
}
