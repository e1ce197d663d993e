/*
 * A heart toggle that animates into the liked state and reports each real change to one listener.
 * A click calls toggle, which pushes a timestamp into an Rx subject. The stream keeps the first
 * push in each 300 ms window and drops pushes while an animation runs. On the main thread it calls
 * setChecked with the opposite of liked. setChecked goes through updateState, which stores the
 * value, swaps image visibility, animates only a like and dispatches to the listener.
 */
package cn.alveria.module.post.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import cn.alveria.widget.BuildingResources;

public class LikeView extends FrameLayout implements Checkable {

    /**
     * Called only when updateState really changes the state, whether or not it animates.
     */
    public interface OnLikeCheckedChangeListener {
        void onCheckedChanged(LikeView view, boolean isChecked);
    }

    /**
     * The two hearts swap for liked and not liked. The two ovals are shown by the like animation
     * and hidden at its end or on an unlike.
     */
    private ImageView redHeart;
    private ImageView whiteHeart;
    private ImageView redOval;
    private ImageView whiteOval;

    private boolean liked;
    /**
     * Null until the first like; the toggle filter reads it to skip taps while an animation runs.
     */
    private AnimatorSet animatorSet;
    private OnLikeCheckedChangeListener onCheckedChangeListener;
    /**
     * Created only outside edit mode; toggle feeds it.
     */
    private rx.subjects.PublishSubject<Long> toggleSubject;

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
        setupToggleStream();
    }

    private void initViews(Context context, AttributeSet attrs) {
        inflate(context, BuildingResources.BuildingLayoutIds.widget_like_view, this);
        redHeart = (ImageView) findViewById(BuildingResources.BuildingViewIds.redHeart);
        whiteHeart = (ImageView) findViewById(BuildingResources.BuildingViewIds.whiteHeart);
        redOval = (ImageView) findViewById(BuildingResources.BuildingViewIds.redOval);
        whiteOval = (ImageView) findViewById(BuildingResources.BuildingViewIds.whiteOval);
        // The isLiked XML attribute sets the starting state, false by default. The TypedArray is
        // recycled in finally even if the read throws.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    BuildingResources.BuildingStyleables.LikeView);
            try {
                liked = array.getBoolean(BuildingResources.BuildingStyleables.LikeView_isLiked, false);
            } finally {
                array.recycle();
            }
        }

        setClipChildren(false);
        setClipToPadding(false);
        // Clicks never set the state directly; they go through toggle and the throttled stream.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LikeView.this.toggle();
            }
        });

        redHeart.setVisibility(liked ? VISIBLE : INVISIBLE);
        whiteHeart.setVisibility(liked ? INVISIBLE : VISIBLE);
    }

    private void setupToggleStream() {
        if (isInEditMode()) {
            return;
        }
        toggleSubject = rx.subjects.PublishSubject.create();
        // Example: taps at 0, 100 and 350 ms. The first passes and starts a 700 ms like animation.
        // The second falls in the same 300 ms window and is dropped. The third passes the
        // throttle, but the filter drops it because the animation still runs.
        toggleSubject.throttleFirst(300, TimeUnit.MILLISECONDS)
                .filter(new rx.functions.Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        return animatorSet == null || !animatorSet.isRunning();
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object aLong) {
                        setChecked(!liked);
                    }
                });
    }

    /**
     * Update state of like view.
     *
     * @param checked    State of the like view.
     * @param animation  Whether use animation or not while update state of like view.
     */
    public void updateState(boolean checked, boolean animation) {
        // A repeated value stops here, so the listener never hears of a non-change and no
        // animation restarts.
        if (liked == checked) {
            return;
        }

        // liked changes before any animation. isChecked and the listener hear of the new value at
        // once; the animation only shows it.
        liked = checked;

        if (animation) {
            if (liked) {
                playLikeAnimation(new AnimatorListenerAdapter() { });
                // The listener hears of the like at once: a rebind while the heart animates (the
                // row's post replaced by a newer reply of its list or another) must not undo it.
                dispatchChecked(liked);
            } else {
                // An unlike is not animated: the hearts swap at once and both ovals are hidden.
                redHeart.setVisibility(INVISIBLE);
                whiteHeart.setVisibility(VISIBLE);
                redOval.setVisibility(INVISIBLE);
                whiteOval.setVisibility(INVISIBLE);
                dispatchChecked(liked);
            }
        } else {
            redHeart.setVisibility(liked ? VISIBLE : INVISIBLE);
            whiteHeart.setVisibility(liked ? INVISIBLE : VISIBLE);
            if (!liked) {
                redOval.setVisibility(INVISIBLE);
                whiteOval.setVisibility(INVISIBLE);
            }
            dispatchChecked(liked);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        updateState(checked, true);
    }

    @Override
    public boolean isChecked() {
        return liked;
    }

    @Override
    public void toggle() {
        // Only queues the request. The state changes later, and only if the throttle and the
        // running-animation filter let it through.
        toggleSubject.onNext(System.currentTimeMillis());
    }

    /**
     * All four animators start together, and the set ends with the longest at 700 ms. The red
     * heart grows from 0 to 1.3 and fades in over 0-300 ms, then settles to 1.0 by 500 ms. The red
     * oval fades out over 200-700 ms, and its start shows both ovals. The white oval scales from
     * 0.8 to 1.2 over 100-600 ms.
     */
    private void playLikeAnimation(Animator.AnimatorListener animatorListener) {
        // A new set is built on every call; the field points at the latest one, which is the one
        // the toggle filter checks.
        animatorSet = new AnimatorSet();
        ObjectAnimator heartScaleIn = ObjectAnimator.ofPropertyValuesHolder(redHeart,
                PropertyValuesHolder.ofFloat(SCALE_X, 0.0f, 1.3f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 0.0f, 1.3f),
                PropertyValuesHolder.ofFloat(ALPHA, 0.0f, 1.0f));
        heartScaleIn.setDuration(300);
        heartScaleIn.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator heartScaleOut = ObjectAnimator.ofPropertyValuesHolder(redHeart,
                PropertyValuesHolder.ofFloat(SCALE_X, 1.3f, 1.0f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1.3f, 1.0f));
        heartScaleOut.setDuration(200);
        heartScaleOut.setStartDelay(300);
        heartScaleOut.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator redOvalScaleOut = ObjectAnimator.ofPropertyValuesHolder(redOval,
                PropertyValuesHolder.ofFloat(ALPHA, 1.0f, 0.0f));
        redOvalScaleOut.setDuration(500);
        redOvalScaleOut.setStartDelay(200);
        redOvalScaleOut.setInterpolator(new DecelerateInterpolator());
        redOvalScaleOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                redOval.setVisibility(VISIBLE);
                whiteOval.setVisibility(VISIBLE);
            }
        });
        ObjectAnimator whiteOvalScaleIn = ObjectAnimator.ofPropertyValuesHolder(whiteOval,
                PropertyValuesHolder.ofFloat(SCALE_X, 0.8f, 1.2f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 0.8f, 1.2f));
        whiteOvalScaleIn.setDuration(500);
        whiteOvalScaleIn.setStartDelay(100);
        whiteOvalScaleIn.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(heartScaleIn, heartScaleOut, redOvalScaleOut, whiteOvalScaleIn);
        animatorSet.addListener(animatorListener);
        // At the start the hearts swap so the red one animates in. At the end both ovals are
        // hidden again, leaving only the red heart.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                redHeart.setVisibility(VISIBLE);
                whiteHeart.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                redOval.setVisibility(INVISIBLE);
                whiteOval.setVisibility(INVISIBLE);
            }
        });
        animatorSet.start();
    }

    public void setOnCheckedChangeListener(OnLikeCheckedChangeListener checkedChangeListener) {
        onCheckedChangeListener = checkedChangeListener;
    }

    private void dispatchChecked(boolean checked) {
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

}
