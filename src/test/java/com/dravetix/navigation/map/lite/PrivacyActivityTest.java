/*
 * Checks PrivacyActivity's policy page and its bottom bar. The first test ties the bundled
 * privacy.html to the JavaScript bridge: the WebView loads that asset, an AppNameBridge is
 * registered under DuanZiObject, and the page's own source calls that same name. The second test
 * shows that the bottom bar, though hidden, still works. The checkbox turns the OK button on and
 * off, and clicking OK opens MainActivity and finishes the screen.
 */
package com.dravetix.navigation.map.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.dravetix.navigation.map.lite.activity.MainActivity;
import com.dravetix.navigation.map.lite.activity.PrivacyActivity;
import com.xiguakeji.bddh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void showsThePolicyPageWithTheAppName() throws Exception {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);

        assertEquals("file:///android_asset/privacy.html", shadowOf(webView).getLastLoadedUrl());
        PrivacyActivity.AppNameBridge bridge =
                (PrivacyActivity.AppNameBridge) shadowOf(webView).getJavascriptInterface("DuanZiObject");
        assertEquals("地图导航", bridge.getAppName());
        // The page is read straight from assets to prove it calls the bridge by the name the
        // activity registers; renaming either side breaks this check.
        try (InputStream page = activity.getAssets().open("privacy.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("DuanZiObject.getAppName()"));
        }
    }

    @Test
    public void hiddenBottomBarStaysWired() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        View ok = activity.findViewById(R.id.bt_ok);
        // The bar is GONE, yet the checks below show its listeners are still attached.
        assertEquals(View.GONE, activity.findViewById(R.id.llBottom).getVisibility());

        ((CheckBox) activity.findViewById(R.id.cbProtocol)).setChecked(true);
        assertTrue(ok.isEnabled());
        ((CheckBox) activity.findViewById(R.id.cbProtocol)).setChecked(false);
        assertFalse(ok.isEnabled());

        // The box is unchecked and the button disabled here; performClick calls the listener
        // anyway, and the test expects MainActivity to start and the screen to finish regardless.
        ok.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
