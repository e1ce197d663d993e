/*
 * Intercepts a vertical drag only when the content child is already at that edge, then moves the
 * content by translationY at half the finger distance. The offset is compared with the header or
 * footer height to switch between PULLING and OVER. On release the content animates back to 0, or
 * to that height, where it is held. Header and footer are inserted at index 0, behind the content,
 * and the listener gets every offset step and state change.
 */
package cn.alveria.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A container whose content can be pulled down past its top (header) or up past its bottom
 * (footer) when the content cannot scroll further. The header or footer view shows in the gap;
 * pulling past its height and letting go holds the content there (STATE_FIT_CONTENT_START, then
 * STATE_FIT_CONTENT once it stands there) until resetState() lets it spring back. The listener hears the offsets and the states.
 */
public class BounceScroller extends FrameLayout {

    public enum State {
        STATE_NORMAL,
        STATE_PULLING,
        STATE_OVER,
        STATE_FIT_CONTENT_START,
        STATE_FIT_CONTENT
    }

    public interface BounceListener {
        void onState(boolean header, State state);

        void onOffset(boolean header, int offset);
    }

    private final int touchSlop;
    /**
     * headerOverScroll allows a downward pull with no state changes even when the header is off.
     */
    private boolean headerEnabled = true;
    private boolean footerEnabled = true;
    private boolean headerOverScroll;
    private View headerView;
    private View footerView;
    private BounceListener listener;

    /**
     * downY is where the gesture went down and draggingHeader is the side chosen when the drag was
     * claimed. offset is the current translation: positive when pulled down, negative when pulled
     * up.
     */
    private float downY;
    private boolean dragging;
    private boolean draggingHeader;
    private int offset;
    private State state = State.STATE_NORMAL;
    private ValueAnimator animator;

    public BounceScroller(Context context) {
        this(context, null);
    }

    public BounceScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BounceScroller enableHeader(boolean enable) {
        headerEnabled = enable;
        return this;
    }

    public BounceScroller enableFooter(boolean enable) {
        footerEnabled = enable;
        return this;
    }

    /** Lets the content be pulled down (and spring back) even while the header is disabled. */
    public BounceScroller enableHeaderOverScroll(boolean enable) {
        headerOverScroll = enable;
        return this;
    }

    public BounceScroller setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        // Index 0 draws the header beneath the content, so it shows only in the gap that the moved
        // content leaves.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return this;
    }

    public BounceScroller setFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        addView(footer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return this;
    }

    public BounceScroller setListener(BounceListener listener) {
        this.listener = listener;
        return this;
    }

    /** Lets the content spring back to its place. */
    public void resetState() {
        animateTo(0, State.STATE_NORMAL);
    }

    /** The child that holds the content: the last one that is neither header nor footer. */
    private View content() {
        // Searching from the last child finds the content even after a header or footer is
        // inserted at index 0.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private int threshold(boolean header) {
        View view = header ? headerView : footerView;
        // Without a laid-out view, the threshold is a fifth of the container height, for example
        // 200 px for a 1,000 px container.
        return view != null && view.getHeight() > 0 ? view.getHeight() : getHeight() / 5;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // The drag is claimed past the touch slop only if the content cannot scroll
                // further that way; canScrollVertically(-1) being false means the content is at
                // the top.
                if (dy > touchSlop && (headerEnabled || headerOverScroll) && !content.canScrollVertically(-1)) {
                    dragging = true;
                    draggingHeader = true;
                } else if (dy < -touchSlop && footerEnabled && !content.canScrollVertically(1)) {
                    dragging = true;
                    draggingHeader = false;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture comes to onTouchEvent instead of the
        // content.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger at half speed.
                int pulled = (int) ((event.getY() - downY) / 2);
                setOffset(draggingHeader ? Math.max(0, pulled) : Math.min(0, pulled));
                // With only over-scroll on, the state is left alone, so release springs back
                // rather than holding.
                if (draggingHeader && !headerEnabled) {
                    break;
                }
                changeState(Math.abs(offset) >= threshold(draggingHeader) ? State.STATE_OVER : State.STATE_PULLING);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == State.STATE_OVER) {
                    // Holds the content one threshold away on the pulled side, for example 120 px
                    // down for a 120 px header.
                    int hold = threshold(draggingHeader);
                    animateTo(draggingHeader ? hold : -hold, State.STATE_FIT_CONTENT_START);
                } else {
                    animateTo(0, State.STATE_NORMAL);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void setOffset(int value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value);
        }
        if (listener != null) {
            // An offset of 0 is reported as the header side, and the distance passed is never
            // negative.
            listener.onOffset(value >= 0, Math.abs(value));
        }
    }

    private void changeState(State newState) {
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onState(draggingHeader, newState);
            }
        }
    }

    private void animateTo(int target, final State endState) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current offset lets an interrupted animation continue from where it
        // stopped.
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        if (endState == State.STATE_FIT_CONTENT_START) {
            // Cancelling an animator also calls onAnimationEnd. The flag keeps a cancelled hold,
            // such as one cut off by resetState, from reporting FIT_CONTENT.
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(android.animation.Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    if (!cancelled) {
                        changeState(State.STATE_FIT_CONTENT);
                    }
                }
            });
        }
        animator.start();
        // The end state is reported at once, when the animation starts, not when it finishes.
        changeState(endState);
    }
}
