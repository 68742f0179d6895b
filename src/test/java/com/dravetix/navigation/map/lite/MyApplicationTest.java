/*
 * Checks app-wide behaviour: the toast shown when the app goes to the background, the static
 * switch that suppresses it, closing every open screen at once, and the shared PointModel seeded
 * from the NavigationCache. leaveApp sets up the background case. It empties the ActivityManager's
 * process list so no process is reported in front, then pauses and stops a MainActivity. Then it
 * advances the main looper so delayed work can run. The tests share static state in MyApplication
 * and MainActivity, so each test resets or clears what it changes.
 */
package com.dravetix.navigation.map.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.dravetix.navigation.map.lite.activity.MainActivity;
import com.dravetix.navigation.map.lite.activity.PrivacyActivity;
import com.dravetix.navigation.map.lite.manager.NavigationCache;
import com.dravetix.navigation.map.lite.model.PointModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /** The last screen goes to the background while the app's process is no longer in front. */
    private static void leaveApp() {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // With an empty list the app's process cannot be found among the running ones, which is
        // how it is made to look as if it is no longer in front.
        shadowOf(am).setProcesses(Collections.emptyList());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        // Runs 600 ms of posted main-looper work, including anything delayed after onStop, before
        // the toast is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    @Test
    public void backgroundWarningToast() {
        leaveApp();
        assertEquals("地图导航已切换到后台运行，请注意账号安全", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noWarningWhenSkipped() {
        // skipSafeWarning is static and outlives this test, so it is set back to false straight
        // after leaveApp to keep the warning on for later tests.
        MyApplication.skipSafeWarning = true;
        leaveApp();
        MyApplication.skipSafeWarning = false;
        // A null latest toast means no toast at all was shown, not merely a different one.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void finishAllActivitiesClosesEveryScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();

        // Neither activity is passed in; the static call must reach both screens on its own, and
        // it also raises MainActivity.isExiting.
        MyApplication.finishAllActivities();

        assertTrue(main.isFinishing());
        assertTrue(privacy.isFinishing());
        assertTrue(MainActivity.isExiting);
    }

    @Test
    public void pointModelStartsFromTheCachedCityAndPosition() throws Exception {
        // cachedPointModel is static; clearing it makes getPointModel build a new model from the
        // values written below instead of returning one left by an earlier test.
        java.lang.reflect.Field cached = MyApplication.class.getDeclaredField("cachedPointModel");
        cached.setAccessible(true);
        cached.set(null, null);
        // A separate NavigationCache on the same context writes the values, so the test passes
        // only if getPointModel reads them from the same storage.
        NavigationCache cache = new NavigationCache(RuntimeEnvironment.getApplication());
        cache.setCity("上海");
        cache.setLatitude(31.23);
        cache.setLongitude(121.47);

        PointModel point = MyApplication.getPointModel();

        assertEquals("上海", point.getCity());
        assertEquals(31.23, point.getLatitude(), 0);
        assertEquals(121.47, point.getLongitude(), 0);
        // Identity check: a second call returns the cached instance, not a new copy.
        assertTrue(point == MyApplication.getPointModel());
    }
}
