/*
 * Speaks text through the online Baidu speech synthesizer and implements Notifier by treating each
 * message as speech. reset() must run before showMessage can produce audio; until then, and after
 * clear(), messages are only logged. reset() always releases the previous synthesizer before
 * building a new one.
 */
package cn.alveria.util.tts;

import android.content.Context;

import cn.alveria.util.Notifier;
import cn.alveria.util.log.Logger;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;

public class SpeechPlayer implements Notifier {
  private Context context;
  private Logger logger;
  private SpeechSynthesizer synthesizer;

  public SpeechPlayer(Context context, Logger logger) {
    this.context = context;
    this.logger = logger;
  }

  /**
   * Calls clear() first, so repeated resets release the old engine before fetching and configuring
   * a new one. It sets PCM encoding and rate, then runs auth and initTts in ONLINE mode.
   */
  @Override public void reset() {
    clear();
    synthesizer = SpeechSynthesizer.getInstance();
    synthesizer.setContext(context);
    synthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE,
        SpeechSynthesizer.AUDIO_ENCODE_PCM);
    synthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
        SpeechSynthesizer.AUDIO_BITRATE_PCM);
    synthesizer.setAppId("YOUR_APP_ID");
    synthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
    synthesizer.auth(TtsMode.ONLINE);
    synthesizer.initTts(TtsMode.ONLINE);
  }

  /**
   * Nulling the field makes a second clear() do nothing and makes showMessage skip speaking.
   */
  @Override public void clear() {
    if (synthesizer != null) {
      synthesizer.release();
      synthesizer = null;
    }
  }

  @Override public void showMessage(String message) {
    // The message is logged even when no synthesizer exists.
    logger.log("play " + message);
    if (synthesizer != null) {
      synthesizer.speak(message);
    }
  }
}
