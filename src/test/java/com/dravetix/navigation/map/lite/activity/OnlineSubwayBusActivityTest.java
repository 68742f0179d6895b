/*
 * Checks OnlineSubwayBusActivity in its subway mode (type 2) and bus mode (type 1) against the
 * local StubServer. The test registers itself on a fresh EventBus and counts the CityCodeBean and
 * CityBean events it sees in lists. Tests wait on that count to know a city-list request has
 * ended; a failed request still posts one. open() seeds the shared PointModel with a city, adcode
 * and coordinates, builds the activity with the type extra, and keeps the toolbar menu for
 * select(). setUrl rewrites the manifest meta-data that holds the list URLs, pointing them at
 * working or missing server paths. The activity's state is read back through the toolbar title,
 * the WebView's last URL and the SubwayJsBridge registered as Android.
 */
package com.dravetix.navigation.map.lite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.dravetix.navigation.map.lite.Looping;
import com.dravetix.navigation.map.lite.MyApplication;
import com.dravetix.navigation.map.lite.dialog.CitySelectDialog;
import com.dravetix.navigation.map.lite.model.CityBean;
import com.dravetix.navigation.map.lite.model.CityCodeBean;
import com.dravetix.navigation.map.lite.util.JsonUtils;
import com.xiguakeji.bddh.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

@RunWith(RobolectricTestRunner.class)
public class OnlineSubwayBusActivityTest {

    private ActivityController<OnlineSubwayBusActivity> controller;
    private OnlineSubwayBusActivity activity;
    private Menu menu;
    /**
     * Counts list events of either kind delivered on the main thread; it only grows, so later
     * waits use a higher threshold such as lists >= 2.
     */
    private int lists;

    @BeforeClass
    public static void startServer() {
        stubserver.StubServer.start();
    }

    @Before
    public void setUp() {
        Looping.freshEventBus();
        // Registered on the bus that freshEventBus just reset, so the count sees only this test's
        // events; unregistered in tearDown.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            // controller is null if open() never ran, and the back-key test destroys it itself and
            // clears it to avoid a second destroy.
            controller.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubwayList(CityCodeBean list) {
        lists++;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusList(CityBean list) {
        lists++;
    }

    @Test
    public void subwayMapLoadsAtOnceAndChangesCity() {
        open(2, "上海市", "");
        WebView web = web();
        assertEquals("file:///android_asset/subway.html", shadowOf(web).getLastLoadedUrl());
        // With an empty adcode the bridge already holds code 1100 and center true before any list
        // has arrived.
        assertBridge(web, 1100, true);
        // Position is longitude then latitude, taken from open's non-Shenzhen values 121.4 and
        // 31.2.
        assertEquals("121.4,31.2", bridge(web).getPosition());
        assertEquals("上海市地铁路线", title());
        assertFalse(menu.findItem(R.id.action_refresh_location).isVisible());
        // Waits for the subway list so pickCity below finds a filled dialog.
        Looping.until(() -> lists >= 1);

        // Picking position 2 gives 广州 with code 4401 and center false, then position 1 gives 上海
        // with 3100 and center true; the page keeps the same WebView and only the bridge and title
        // change.
        assertEquals("广州", pickCity(2));
        assertBridge(web, 4401, false);
        assertEquals("广州地铁路线", title());
        assertEquals("上海", pickCity(1));
        assertBridge(web, 3100, true);
    }

    @Test
    public void subwayChangeCityBeforeTheListAsksAgain() {
        // The list request goes to a missing path, so no subway list is ever stored.
        setUrl("SUBWAY_CITY_URL", "http://127.0.0.1:8911/subway/none");
        // A given adcode 3100 becomes the bridge code directly.
        open(2, "上海市", "3100");
        assertBridge(web(), 3100, true);
        select(R.id.action_change_city);
        // Without a list, change city toasts the network error and opens no city dialog.
        assertEquals("获取数据失败，请检查网络连接！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CitySelectDialog);

        setUrl("SUBWAY_CITY_URL", "http://127.0.0.1:8911/subway/citylist");
        // With a working URL the same menu item requests the list again, and the dialog then lists
        // 北京 first.
        select(R.id.action_change_city);
        Looping.until(() -> lists >= 1);
        assertEquals("北京", pickCity(0));
    }

    @Test
    public void busPageLoadsForTheLocatedCity() {
        open(1, "深圳市", "");
        Looping.until(() -> lists >= 1);
        // the inserted 深圳 (014) wins over the list's own 深圳 (914) further down
        assertEquals(busUrl("深圳", "014", 0, "22.5", "114.0"), shadowOf(web()).getLastLoadedUrl());
        assertEquals("深圳公交", title());

        assertEquals("广州", pickCity(1));
        assertEquals("杭州", pickCity(5));
        assertEquals(busUrl("杭州", "004", 5, "22.5", "114.0"), shadowOf(web()).getLastLoadedUrl());
        assertEquals("杭州公交", title());

        // refresh_location re-reads the shared PointModel: the new latitude 22.6 reaches the URL
        // while the picked 杭州, id 004 and version 5 stay.
        MyApplication.getPointModel().setLatitude(22.6);
        select(R.id.action_refresh_location);
        assertEquals(busUrl("杭州", "004", 5, "22.6", "114.0"), shadowOf(web()).getLastLoadedUrl());
    }

    @Test
    public void busPageWaitsWhenNoCityMatches() {
        open(1, "拉萨市", "");
        Looping.until(() -> lists >= 1);
        // No city matches, so no WebView is added and no retry button shows, though the title
        // still reads 深圳公交.
        assertEquals(View.GONE, activity.findViewById(R.id.btRetry).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.webLayout)).getChildCount());
        assertEquals("深圳公交", title());
    }

    @Test
    public void failedBusListShowsRetry() {
        setUrl("BUS_CITY_URL", "http://127.0.0.1:8911/bus/none");
        open(1, "北京市", "");
        View retry = activity.findViewById(R.id.btRetry);
        Looping.until(() -> lists >= 1);
        // A failed bus list shows the retry button and a toast, and the city dialog opens with an
        // empty list instead of being refused.
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("获取数据失败，请重试！", ShadowToast.getTextOfLatestToast());
        select(R.id.action_change_city);
        assertEquals(0, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvCity)).getCount());

        setUrl("BUS_CITY_URL", "http://127.0.0.1:8911/bus/citylist");
        // Retry fetches again, so lists reaches 2; the button hides and the first city loads.
        retry.performClick();
        Looping.until(() -> lists >= 2);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("北京公交", title());
        assertEquals("北京", pickCity(0));
    }

    @Test
    public void busListWithoutDataAsksAgainAndAnEmptyOneKeepsTheFixedCities() {
        setUrl("BUS_CITY_URL", "http://127.0.0.1:8911/bus/none");
        open(1, "深圳市", "");
        Looping.until(() -> lists >= 1);
        // A CityBean with null data, posted straight on the bus, counts as no list, so change city
        // toasts the network error instead of opening the dialog.
        EventBus.getDefault().post(JsonUtils.fromJson("{\"data\":null}", CityBean.class));
        select(R.id.action_change_city);
        assertEquals("获取数据失败，请检查网络连接！", ShadowToast.getTextOfLatestToast());
        // An empty realtime list is accepted: 深圳 still loads from the fixed entries and position 2
        // holds 天津.
        EventBus.getDefault().post(JsonUtils.fromJson("{\"data\":{\"allRealtimeCity\":[]}}", CityBean.class));
        assertEquals(busUrl("深圳", "014", 0, "22.5", "114.0"), shadowOf(web()).getLastLoadedUrl());
        assertEquals("天津", pickCity(2));
    }

    @Test
    public void backWalksHistoryThenClosesAndDestroyReleases() {
        open(2, "上海市", "");
        Looping.until(() -> lists >= 1);
        assertEquals(View.GONE, activity.findViewById(R.id.adLinearLayout).getVisibility());
        WebView web = web();
        // Two history entries let the first back press call goBack instead of finishing.
        shadowOf(web).pushEntryToHistory("file:///android_asset/subway.html");
        shadowOf(web).pushEntryToHistory("file:///android_asset/subway.html#next");
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // With no history left to go back to, the second back press finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        // Destroy must release the WebView and unregister the activity from the bus; controller is
        // cleared so tearDown does not destroy it again.
        controller.destroy();
        controller = null;
        assertTrue(shadowOf(web).wasDestroyCalled());
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    private void open(int type, String city, String adcode) {
        boolean shenzhen = city.startsWith("深圳");
        try {
            // Shenzhen cities get 22.5, 114.0; every other city gets 31.2, 121.4.
            MyApplication.getPointModel().fromJSON(new JSONObject().put("city", city).put("adcode", adcode)
                    .put("latitude", shenzhen ? 22.5 : 31.2).put("longitude", shenzhen ? 114.0 : 121.4));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineSubwayBusActivity.class).putExtra("type", type);
        controller = Robolectric.buildActivity(OnlineSubwayBusActivity.class, intent).setup();
        activity = controller.get();
        menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private void select(int itemId) {
        // Runs the item's action as if the user chose it from the toolbar menu.
        menu.performIdentifierAction(itemId, 0);
    }

    /** Opens the city dialog and picks the city at that position; returns the picked name. */
    private String pickCity(int position) {
        select(R.id.action_change_city);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lvCity);
        // The name is read from the adapter before the click, which may close the dialog;
        // performItemClick with a null view still passes the position and id to the item-click
        // listener.
        String name = (String) list.getAdapter().getItem(position);
        list.performItemClick(null, position, position);
        return name;
    }

    private WebView web() {
        // The WebView sits inside a container that is webLayout's first child; this fails if no
        // page was added.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.webLayout)).getChildAt(0);
        return (WebView) frame.getChildAt(0);
    }

    private OnlineSubwayBusActivity.SubwayJsBridge bridge(WebView web) {
        return (OnlineSubwayBusActivity.SubwayJsBridge) shadowOf(web).getJavascriptInterface("Android");
    }

    private void assertBridge(WebView web, int code, boolean center) {
        assertEquals(code, bridge(web).getCode());
        assertEquals(center, bridge(web).isCenter());
    }

    private String title() {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    /**
     * Builds the expected bus page URL; cityVersion is compared as given, and in these tests it
     * matches the picked list position.
     */
    private static String busUrl(String name, String id, int version, String lat, String lng) {
        return "https://web.chelaile.net.cn/ch5/index.html?utm_source=webapp_meizu_map&src=webapp_meizu_map&utm_medium=menu&hideFooter=1&gpstype=gcj&cityName="
                + name + "&cityId=" + id + "&supportSubway=1&cityVersion=" + version + "&lat=" + lat + "&lng=" + lng;
    }

    private static void setUrl(String name, String url) {
        Context context = RuntimeEnvironment.getApplication();
        // Edits the live meta-data of the app's own package, which the activity reads for its list
        // URLs; the change lasts for the rest of the test.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData.putString(name, url);
    }
}
