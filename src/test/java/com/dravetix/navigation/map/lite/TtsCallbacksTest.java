/*
 * Checks that after initSdk the navigation and walking TTS callbacks speak through the app's
 * TtsPlayer and report the state of its engine. The test reaches the TextToSpeech inside the
 * TtsPlayer singleton by reflection and calls the engine's init listener by hand. After SUCCESS,
 * both callbacks' text shows up as the engine's last spoken text. After ERROR, the reported state
 * changes from 1 to 4.
 */
package com.dravetix.navigation.map.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.baidu.mapapi.tts.WNTTSManager;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.dravetix.navigation.map.lite.util.tts.TtsPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TtsCallbacksTest {

    @Test
    public void navigationTtsSpeaksThroughTtsPlayerAndReportsItsState() throws Exception {
        MyApplication.getContext().initSdk();
        IBNTTSManager.IBNOuterTTSPlayerCallback navi = BaiduNaviManagerFactory.getTTSManager().getTTSCallback();
        WNTTSManager.IWNOuterTTSPlayerCallback walk = WNTTSManager.getInstance().getTTSCallback();
        Field engine = TtsPlayer.class.getDeclaredField("textToSpeech");
        engine.setAccessible(true);
        // The spoken-text checks pass only if the callbacks use this same singleton's engine.
        ShadowTextToSpeech tts = shadowOf((TextToSpeech) engine.get(TtsPlayer.getInstance(MyApplication.getContext())));

        // Calling the captured init listener directly plays the engine finishing initialisation,
        // which the state and play results below depend on.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(1, navi.getTTSState());
        // The two callbacks report success differently: 1 from the navigation one, 0 from the
        // walking one.
        assertEquals(1, navi.playTTSText("前方路口左转", "id", 0, ""));
        assertEquals("前方路口左转", tts.getLastSpokenText());
        assertEquals(0, walk.playTTSText("向前直行", 0, 0));
        assertEquals("向前直行", tts.getLastSpokenText());

        // A second init with ERROR shows the state follows the latest init result rather than
        // being fixed after the first.
        tts.getOnInitListener().onInit(TextToSpeech.ERROR);
        assertEquals(4, navi.getTTSState());
    }
}
