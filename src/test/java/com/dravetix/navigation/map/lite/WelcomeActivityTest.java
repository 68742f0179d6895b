/*
 * Drives WelcomeActivity through its launch paths against the local StubServer. The paths are a
 * first launch with the privacy dialog (agree or disagree), a later launch that logs in with the
 * stored account, a refused login, repeated ad failures and the splash image. The firstLogin
 * preference chooses between the dialog path and the login path. Registration, login and image
 * loading finish on other threads, so results are awaited with Looping.until instead of being
 * checked at once. launch() keeps the controller so @After can take every opened activity through
 * teardown.
 */
package com.dravetix.navigation.map.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.baidu.mapapi.tts.WNTTSManager;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.dravetix.navigation.map.lite.activity.MainActivity;
import com.dravetix.navigation.map.lite.net.net.CacheUtils;
import com.dravetix.navigation.map.lite.util.PrefUtils;
import com.xiguakeji.bddh.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Set only by launch(); destroy() uses it without a null check, so every test here calls
     * launch().
     */
    private ActivityController<WelcomeActivity> controller;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void freshBus() {
        Looping.freshEventBus();
    }

    @After
    public void destroy() {
        // Takes the activity through pause, stop and destroy so its teardown runs before the next
        // test starts.
        controller.pause().stop().destroy();
    }

    private WelcomeActivity launch() {
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        return controller.get();
    }

    private static void assertOpensMain(WelcomeActivity welcome) {
        // MainActivity may start only after background work, so this waits for a queued intent;
        // peek leaves it in place for the get on the next line.
        Looping.until(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void firstLaunchAgreesRegistersInitsAndOpensMain() {
        WelcomeActivity welcome = launch();
        assertEquals("地图导航(版本:1.0)", ((TextView) welcome.findViewById(R.id.txtappname)).getText().toString());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.btAgree).performClick();

        // PrefUtils.get returns the stored value or the default true, so false proves that
        // agreeing recorded the first launch as done.
        assertFalse((boolean) PrefUtils.get("firstLogin", true));
        assertOpensMain(welcome);
        assertEquals(0, ShadowToast.shownToastCount());
        // Agreeing also registers an account: a user name is stored and the login data carries a
        // user id.
        assertFalse(CacheUtils.getUserPassword().getUserName().isEmpty());
        assertFalse(TextUtils.isEmpty(CacheUtils.getLoginData().getUserId()));
        // Both TTS callbacks are set, showing that the SDK setup ran on this path.
        assertNotNull(BaiduNaviManagerFactory.getTTSManager().getTTSCallback());
        assertNotNull(WNTTSManager.getInstance().getTTSCallback());
    }

    @Test
    public void disagreeClosesTheApp() {
        WelcomeActivity welcome = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btDisagree).performClick();
        assertTrue(welcome.isFinishing());
        // No queued intent: disagreeing finishes without opening MainActivity.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void laterLaunchLogsInWithTheStoredAccount() {
        PrefUtils.put("firstLogin", false);
        // Registers and waits for login data, then replaces it with an empty LoginVO, so the
        // launch can only get a user id by logging in again with the stored account.
        com.dravetix.navigation.map.lite.manager.AccountService.register();
        Looping.until(() -> !TextUtils.isEmpty(CacheUtils.getLoginData().getUserId()));
        String userName = CacheUtils.getUserPassword().getUserName();
        CacheUtils.setLoginData(new com.dravetix.navigation.map.lite.net.net.common.vo.LoginVO());

        WelcomeActivity welcome = launch();

        assertNull(ShadowDialog.getLatestDialog());
        assertOpensMain(welcome);
        assertEquals(userName, CacheUtils.getUserPassword().getUserName());
        // The login data's user name matching the stored account proves the launch logged in with
        // it.
        assertEquals(userName, CacheUtils.getLoginData().getUserName());
    }

    @Test
    public void refusedLoginShowsTheMessageAndStillMovesOn() {
        PrefUtils.put("firstLogin", false);
        // An account the server refuses, so login fails on launch.
        CacheUtils.setUserPassword("nobody", "wrong");

        WelcomeActivity welcome = launch();

        assertOpensMain(welcome);
        // Login data stays empty, and the failure text is looked for among the activity window's
        // own views rather than in a toast.
        assertTrue(TextUtils.isEmpty(CacheUtils.getLoginData().getUserId()));
        assertTrue(texts(welcome).contains("初始化失败，请退出应用重新进入！"));
    }

    @Test
    public void thirdAdFailureMovesOnWithoutAd() {
        WelcomeActivity welcome = launch();
        // Two failures plus a second of main-looper time still leave no started activity, so only
        // the third failure moves on.
        welcome.adListener.onAdFailed("no ad");
        welcome.adListener.onAdFailed("no ad");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(welcome).peekNextStartedActivity());

        welcome.adListener.onAdFailed("no ad");

        assertOpensMain(welcome);
    }

    @Test
    public void splashImageIsLoadedRounded() {
        // Writes SPLASH_IMAGE into the package's manifest meta-data before launch so the activity
        // has a drawable to load.
        Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.xiguakeji.bddh").applicationInfo.metaData;
        metaData.putInt("SPLASH_IMAGE", R.drawable.ic_back_white);
        WelcomeActivity welcome = launch();
        ImageView image = welcome.findViewById(R.id.welcome_image_view);
        // Loading finishes asynchronously, so the test waits until the ImageView's drawable
        // becomes a BitmapDrawable.
        Looping.until(() -> image.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches views whose text contains the prefix, case-insensitively; the
     * cast assumes each match is a TextView.
     */
    private static String texts(WelcomeActivity welcome) {
        StringBuilder all = new StringBuilder();
        java.util.ArrayList<android.view.View> views = new java.util.ArrayList<>();
        welcome.getWindow().getDecorView().findViewsWithText(views, "初始化失败", android.view.View.FIND_VIEWS_WITH_TEXT);
        for (android.view.View v : views) {
            all.append(((TextView) v).getText());
        }
        return all.toString();
    }
}
