/*
 * Shows a vertical stack of up to three message rows that slide in from below and leave upward,
 * reusing a fixed set of BarrageView children. addBarrage appends a message and plays an enter
 * animation into the next free slot; when a fourth arrives it enters while the oldest exits and
 * the rest shift up. At the end of each animation a runnable is posted for three seconds later,
 * and it calls playNext to remove the oldest row, so rows drain one by one while no new message
 * comes. The barrages and views lists stay index-aligned: views.get(i) shows barrages.get(i), and
 * after each removal both drop their first entry, the freed view moving to the end for reuse.
 */
package cn.alveria.module.chat.widget.barrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.alveria.business.AppResources;
import cn.alveria.module.chat.model.BarrageMessage;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BarrageContainer extends FrameLayout {
    /**
     * Messages currently on screen, oldest first; its size chooses which animation startAnimation
     * plays, and it reaches four only during the overlapping enter and exit.
     */
    private List<BarrageMessage> barrages;
    /**
     * Row views in the same order as their children in container; index 0 is the top row, which
     * shows barrages.get(0).
     */
    private List<BarrageView> views = new ArrayList<>();
    /**
     * True while an AnimatorSet runs; it is set before start, cleared in the set's end listener,
     * and gates both addBarrage and playNext.
     */
    private volatile boolean animating = false;
    LinearLayout container;
    /**
     * Gap of 10 dp added to a row's height to get the distance between one slot and the next, used
     * by the shift and the four-item enter animations.
     */
    private float margin;
    private AnimatorSet animatorSet;

    public BarrageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        barrages = new ArrayList<>();
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.widget_barrage_container, this);
        container = (LinearLayout) findViewById(AppResources.IdRes.container);
        margin = KeyboardUtils.dpToPx(getContext(), 10);
        // Every child of the inflated layout must be a BarrageView or the cast throws, and the
        // four-item case needs at least four of them.
        for (int i = 0; i < container.getChildCount(); i++) {
            views.add((BarrageView) container.getChildAt(i));
        }
    }

    public synchronized void addBarrage(BarrageMessage barrage, ImageLoader imageLoader) {
        // A message that arrives during any animation is dropped, not queued.
        if (animating) return;

        animating = true;
        barrages.add(barrage);
        startAnimation(imageLoader);
    }

    private void startAnimation(ImageLoader imageLoader) {
        animatorSet = new AnimatorSet();

        final int size = barrages.size();
        // With one to three messages the newest is bound to the view at its own index and only
        // fades and slides in; the rows above it do not move.
        if (size == 1) {
            views.get(0).bind(barrages.get(0), imageLoader);
            animatorSet.playTogether(createEnterAnimator(views.get(0)));
        } else if (size == 2) {
            views.get(1).bind(barrages.get(1), imageLoader);
            animatorSet.playTogether(createEnterAnimator(views.get(1)));
        } else if (size == 3) {
            views.get(2).bind(barrages.get(2), imageLoader);
            animatorSet.playTogether(createEnterAnimator(views.get(2)));
        } else if (size == 4) {
            // The new item enters while the oldest one leaves and the others shift up
            views.get(3).bind(barrages.get(3), imageLoader);
            // Passing true makes the enter end one slot higher than its own layout position,
            // because view 3 sits below the three visible slots and must finish on the slot that
            // views.get(2) leaves.
            final ObjectAnimator enterAnimator = createEnterAnimator(views.get(3), true);
            final ObjectAnimator exitAnimator = createExitAnimator(views.get(0));
            // Timeline in ms: enter 0–1000, shift of views[2] 410–760, shift of views[1] 510–860,
            // exit of views[0] 610–1010, so the lower rows move up first and the top row leaves
            // last.
            exitAnimator.setStartDelay(600 + 10);
            final ObjectAnimator shift1stAnimator = createShiftAnimator(views.get(1));
            shift1stAnimator.setStartDelay(500 + 10);
            final ObjectAnimator shift2ndAnimator = createShiftAnimator(views.get(2));
            shift2ndAnimator.setStartDelay(400 + 10);

            exitAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Moving the top view to the end of both the list and the container makes the
                    // linear layout place every other row one slot higher, so resetting all
                    // translations to zero keeps each row where its animation left it; INVISIBLE
                    // hides the recycled view until it is bound and entered again.
                    final BarrageView view = views.remove(0);
                    view.setVisibility(View.INVISIBLE);
                    views.add(view);
                    container.removeView(view);
                    container.addView(view);

                    enterAnimator.cancel();
                    // Drops the message of the row just removed, bringing the list back to three
                    // and keeping it aligned with views.
                    barrages.remove(0);
                    for (BarrageView childView : views) {
                        resetView(childView);
                    }
                }
            });

            animatorSet.playTogether(enterAnimator, exitAnimator, shift1stAnimator, shift2ndAnimator);
        }

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing any pending cycleRunnable from the handler ensures only one
                // 3-second countdown is ever pending.
                final android.os.Handler handler = getHandler();
                if (handler != null) {
                    handler.removeCallbacks(cycleRunnable);
                    postDelayed(cycleRunnable, 3000);
                }
                animating = false;
            }
        });
        animatorSet.start();
    }

    // Removes the oldest barrage every 3 seconds, retrying later while an animation runs
    private Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            final android.os.Handler handler = getHandler();
            // getHandler is null once the view is detached, so the cycle stops there and nothing
            // is rescheduled.
            if (handler != null) {
                handler.removeCallbacks(cycleRunnable);
                if (!animating) {
                    playNext();
                } else {
                    postDelayed(cycleRunnable, 3000);
                }
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super keeps touches from reaching the rows and lets them
        // go to whatever lies beneath.
        return false;
    }

    private synchronized void playNext() {
        if (animating) return;
        // With no messages left the cycle ends here: nothing animates and no new countdown is
        // posted until addBarrage runs again.
        if (barrages.size() == 0) return;

        animating = true;
        animatorSet = new AnimatorSet();

        ObjectAnimator exitAnimator = createExitAnimator(views.get(0));
        AnimatorSet.Builder builder = animatorSet.play(exitAnimator);
        // Only rows that hold a message shift; for example, with two messages views[0] exits and
        // views[1] moves up one slot 50 ms later, while views[2] stays hidden.
        if (barrages.size() >= 2) {
            ObjectAnimator shiftAnimator = createShiftAnimator(views.get(1));
            shiftAnimator.setStartDelay(50);
            builder.with(shiftAnimator);
        }
        if (barrages.size() >= 3) {
            ObjectAnimator shiftAnimator = createShiftAnimator(views.get(2));
            shiftAnimator.setStartDelay(50);
            builder.with(shiftAnimator);
        }

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Same rotation as in the four-item case: afterwards views.get(0) holds the new
                // oldest message and the freed view waits at the end.
                final BarrageView view = views.remove(0);
                view.setVisibility(View.INVISIBLE);
                views.add(view);
                container.removeView(view);
                container.addView(view);
                barrages.remove(0);
                for (BarrageView childView : views) {
                    resetView(childView);
                }

                final android.os.Handler handler = getHandler();
                if (handler != null) {
                    handler.removeCallbacks(cycleRunnable);
                    postDelayed(cycleRunnable, 3000);
                }
                animating = false;
            }
        });
        animatorSet.start();
    }

    private ObjectAnimator createEnterAnimator(View view) {
        return createEnterAnimator(view, false);
    }

    private ObjectAnimator createEnterAnimator(View view, boolean simultaneously) {
        // topDistance is 0 for a normal entry, landing the row in its own layout slot, or one slot
        // up (height plus margin) when it enters alongside a shift.
        final int topDistance = simultaneously ? -(int) (view.getMeasuredHeight() + margin) : 0;
        // Start offset below the slot; for example, a getBottom() of 300, a view bottom of 100 and
        // a height of 40 start the row 240 px lower, and it fades in from alpha 0 over 1 s.
        final float bottomDistance = getBottom() - view.getBottom() + view.getMeasuredHeight();
        // Set before the view becomes visible so it is not drawn in its final slot before the
        // animator's first frame.
        view.setTranslationY(bottomDistance);
        view.setVisibility(View.VISIBLE);
        ObjectAnimator enterAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, bottomDistance, topDistance),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
        );
        enterAnimator.setInterpolator(new DecelerateInterpolator());
        enterAnimator.setDuration(1000);
        return enterAnimator;
    }

    private ObjectAnimator createExitAnimator(View view) {
        // The top row rises by 1.5 times its height while fading out over 400 ms, for example 60
        // px for a 40 px row.
        final int distance = view.getMeasuredHeight();
        ObjectAnimator exitAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, -distance * 1.5f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
        );
        exitAnimator.setInterpolator(new LinearInterpolator());
        exitAnimator.setDuration(400);
        return exitAnimator;
    }

    private ObjectAnimator createShiftAnimator(View view) {
        // One slot's distance; a 40 px row with a 20 px margin moves up 60 px.
        final int distance = (int) (view.getMeasuredHeight() + margin);
        ObjectAnimator shiftAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, -distance)
        );
        shiftAnimator.setInterpolator(new LinearInterpolator());
        shiftAnimator.setDuration(350);
        return shiftAnimator;
    }

    /**
     * Undoes the translation and alpha left by the animators; this is only correct after the rows
     * have been reordered, so that their layout slots match where they were animated to.
     */
    private void resetView(View view) {
        view.setAlpha(1);
        view.setTranslationY(0);
    }
}
