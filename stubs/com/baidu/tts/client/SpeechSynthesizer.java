// Stand-in for com.baidu.tts.client.SpeechSynthesizer (Baidu TTS SDK, not served): the online speech service is not reachable, so auth and init fail and speak() plays nothing (it answers an error code).
package com.baidu.tts.client;

import android.content.Context;

public class SpeechSynthesizer {
    public static final String PARAM_AUDIO_ENCODE = "audio_encode";
    public static final String PARAM_AUDIO_RATE = "audio_rate";
    public static final String AUDIO_ENCODE_PCM = "pcm";
    public static final String AUDIO_BITRATE_PCM = "pcm_16k";
    /** Answer of every call that needs the online service. */
    public static final int ERROR_NO_SERVICE = -1;

    private static SpeechSynthesizer instance;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public boolean auth(TtsMode mode) {
        return false;
    }

    public int initTts(TtsMode mode) {
        return ERROR_NO_SERVICE;
    }

    public int speak(String text) {
        return ERROR_NO_SERVICE;
    }

    public synchronized void release() {
        instance = null;
    }
}
