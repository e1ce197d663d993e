/*
 * UserCountView is a TextView that can animate its own number. getAnim reads the current text and
 * returns an animator that counts from 0 up to that value, rewriting the text on every frame. It
 * returns null when the text is not an integer, so callers must allow for that.
 */
package cn.alveria.view.buildings;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Pattern;

public class UserCountView extends TextView {
    public UserCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Animator getAnim() {
        if (!isInteger(getText().toString()))
            return null;
        // The text must also fit in an int, because Integer.parseInt throws on digit strings that
        // the pattern accepts but an int cannot hold.
        return createCountAnim(Integer.parseInt(getText().toString()));
    }

    private Animator createCountAnim(int count) {
        clearAnimation();
        ValueAnimator animator = new ValueAnimator();
        // No duration is set here, so ValueAnimator's default applies unless the caller sets one;
        // text 250, for example, is rewritten from 0 up to 250.
        animator.setIntValues(0, count);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                UserCountView.this.setText("" + value);
            }
        });
        return animator;
    }

    public static boolean isInteger(String str) {
        // Accepts an optional + or - sign followed by one or more digits, such as -12 or +7; empty
        // text and 12a both fail.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
        return pattern.matcher(str).matches();
    }
}
