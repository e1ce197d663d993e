// Stand-in for com.baidu.tts.client.TtsMode (Baidu TTS SDK, not served).
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE
}
