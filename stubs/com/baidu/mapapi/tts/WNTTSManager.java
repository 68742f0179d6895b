// Stand-in for the walking-navigation SDK's TTS manager: it keeps the app's speech callback, which a navigation
// engine would call.
package com.baidu.mapapi.tts;

public class WNTTSManager {

    private static final WNTTSManager INSTANCE = new WNTTSManager();

    private IWNOuterTTSPlayerCallback callback;

    public static WNTTSManager getInstance() {
        return INSTANCE;
    }

    public void initTTS(IWNOuterTTSPlayerCallback callback) {
        this.callback = callback;
    }

    public IWNOuterTTSPlayerCallback getTTSCallback() {
        return callback;
    }

    public interface IWNOuterTTSPlayerCallback {
        int playTTSText(String speech, int bPreempt, int type);

        int getTTSState();
    }
}
