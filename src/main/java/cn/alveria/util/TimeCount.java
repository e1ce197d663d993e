package cn.alveria.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Countdown on the "get code" button: while it runs the button is disabled and shows the seconds
 * left; when it ends (or is reset) the button shows its first text again and can be pressed.
 */
public class TimeCount extends CountDownTimer {

    private final Button button;
    private final CharSequence text;

    public TimeCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        reset();
    }

    public void reset() {
        cancel();
        button.setEnabled(true);
        button.setText(text);
    }
}
