package com.dravetix.navigation.map.lite.util.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks the navigation prompts through Android's TextToSpeech. getState() holds the result of the
 * last step: TextToSpeech.ERROR (-1) when init or the last speak failed, TextToSpeech.SUCCESS (0)
 * otherwise.
 */
public class TtsPlayer {

    private static TtsPlayer instance;

    private final Context context;
    private TextToSpeech textToSpeech;
    private volatile boolean ready;
    private volatile int state = TextToSpeech.SUCCESS;

    private TtsPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TtsPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new TtsPlayer(context);
        }
        return instance;
    }

    /**
     * Starts the engine once; it reports ready asynchronously.
     */
    public void init() {
        if (textToSpeech != null) {
            return;
        }
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.CHINA);
                    ready = true;
                    state = TextToSpeech.SUCCESS;
                } else {
                    ready = false;
                    state = TextToSpeech.ERROR;
                }
            }
        });
    }

    /**
     * Queues the text after what is already being spoken.
     */
    public void speak(String text) {
        if (textToSpeech == null) {
            state = TextToSpeech.ERROR;
            return;
        }
        state = textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
    }

    public boolean isPlaying() {
        return textToSpeech != null && textToSpeech.isSpeaking();
    }

    public boolean isReady() {
        return ready;
    }

    public int getState() {
        return state;
    }
}
