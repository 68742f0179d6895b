// Stand-in for the navigation SDK's TTS manager: it keeps the app's speech callback, which a navigation engine would
// call.
package com.baidu.navisdk.adapter;

public class IBNTTSManager {

    private IBNOuterTTSPlayerCallback callback;

    public void initTTS(IBNOuterTTSPlayerCallback callback) {
        this.callback = callback;
    }

    public IBNOuterTTSPlayerCallback getTTSCallback() {
        return callback;
    }

    public interface IBNOuterTTSPlayerCallback {
        int getTTSState();

        int playTTSText(String speech, String speechId, int priority, String extra);

        String getCurTTSSpeech();
    }
}
