/*
 * Turns a TextView into a verification-code button with a 60-second resend countdown.
 * startCountdown disables the view and rebuilds the timer, which updates the label each second
 * and, on finish, re-enables the view, restores the resend label and calls the listener. The reset
 * and pause methods cancel the timer and set the enabled state and label directly. The counting
 * flag tracks whether a countdown is running.
 */
package cn.alveria.module.login.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountdownHelper {
    private TextView textView;

    private CountDownTimer timer;

    private CountdownListener finishCallback;

    private boolean counting;

    public CountdownHelper(TextView textView) {
        this.textView = textView;
        createTimer();
    }

    private void createTimer() {
        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 45300 ms left shows 45s.
                textView.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText("重发验证码");
                counting = false;
                if (finishCallback != null) {
                    finishCallback.onFinished();
                }
            }

        };
    }

    /**
     * Leaves the view disabled; true selects the resend label, false the get-code label.
     */
    public void resetWithLabel(boolean isShowSend) {
        timer.cancel();
        textView.setEnabled(false);
        if (isShowSend) {
            textView.setText("重发验证码");
        } else {
            textView.setText("获取验证码");
        }
        counting = false;
    }

    /**
     * Keeps the current label, so the last seconds shown stay on screen while the view is
     * disabled.
     */
    public void pauseCountdown() {
        timer.cancel();
        textView.setEnabled(false);
        counting = false;
    }

    public void resetToGetCode() {
        timer.cancel();
        textView.setEnabled(true);
        textView.setText("获取验证码");
        counting = false;
    }

    public void resetToResend() {
        timer.cancel();
        textView.setEnabled(true);
        textView.setText("重发验证码");
        counting = false;
    }

    /**
     * Cancelling before recreating stops the old timer's ticks and finish callback; this listener
     * replaces any earlier one and stays set after finishing.
     */
    public void startCountdown(CountdownListener listener) {
        this.finishCallback = listener;
        timer.cancel();
        createTimer();
        timer.start();
        textView.setEnabled(false);
        counting = true;
    }

    public boolean isCounting() {
        return counting;
    }

    public interface CountdownListener {
        void onFinished();
    }
}
