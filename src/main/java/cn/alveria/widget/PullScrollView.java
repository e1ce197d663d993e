/*
 * Stretches a header view while the scroll content is pulled down past its top. Moves at scroll
 * position 0 shift and vertically scale the header by half the finger's travel, and are consumed.
 * Lifting, cancelling or moving back above the start point animates the header back. With no
 * header set, touches go straight to the ScrollView.
 */
package cn.alveria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose header stretches while the content is pulled down at the top, and springs
 * back when the finger is lifted.
 */
public class PullScrollView extends ScrollView {

    /** Pull distance is halved before it moves the header. */
    private static final float DAMPING = 0.5f;

    private View header;
    /**
     * -1 marks that no start point is recorded; it is reset on up or cancel.
     */
    private float startY = -1;
    private boolean pulling = false;

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeader(View header) {
        this.header = header;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move can arrive without a down seen here, so in that case the first move
                // becomes the start point.
                if (startY < 0) {
                    startY = ev.getY();
                }
                float delta = (ev.getY() - startY) * DAMPING;
                // Only a downward pull while the view is already at its top is taken over;
                // returning true keeps the ScrollView from handling that move.
                if (getScrollY() == 0 && delta > 0) {
                    pulling = true;
                    header.setTranslationY(delta);
                    // Example: 120 px of travel gives delta 60, so a 200 px header moves 60 px and
                    // scales to 1.3; max(1, …) avoids dividing by zero before layout.
                    header.setScaleY(1f + delta / Math.max(1, header.getHeight()));
                    return true;
                }
                if (pulling) {
                    pulling = false;
                    restoreHeader();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (pulling) {
                    pulling = false;
                    restoreHeader();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void restoreHeader() {
        header.animate().translationY(0).scaleY(1f).setDuration(200).start();
    }
}
