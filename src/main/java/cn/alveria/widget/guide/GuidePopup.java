/*
 * Tooltip-style PopupWindow that shows configured tip text at an anchor view, with a background
 * picked from the configured corner gravity. The constructor builds the view and prepares a 500 ms
 * scale-and-fade-in animator. showAt displays or moves the popup and starts that animator. When
 * the dismiss delay is positive, the end of the animation schedules an automatic dismiss on the
 * main-thread handler. dismiss cancels the animation and clears every pending callback on that
 * handler, including ones posted through getHandler.
 */
package cn.alveria.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alveria.widget.toolbar.R;

public class GuidePopup extends PopupWindow {
    private View contentView;
    private Handler handler;
    private ObjectAnimator animator;
    private GuideConfig config;
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public GuidePopup(Context context, GuideConfig config) {
        super(context);
        this.config = config;
        // Bound to the main looper; GuideTips posts its delayed show requests through this handler
        // too, so dismiss clears those as well.
        handler = new Handler(Looper.getMainLooper());
        initView(context);
        startAnimation();
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.widget_guide_view, null);
        TextView tipsText = (TextView) contentView.findViewById(R.id.tipsText);
        tipsText.setText(config.getTips());
        // Only the four exact corner combinations pick a background; any other gravity keeps the
        // layout's own background.
        switch (config.getGravity()) {
            case Gravity.TOP | Gravity.LEFT:
                contentView.setBackgroundResource(R.drawable.bg_popup_tl);
                break;
            case Gravity.TOP | Gravity.RIGHT:
                contentView.setBackgroundResource(R.drawable.bg_popup_tr);
                break;
            case Gravity.BOTTOM | Gravity.LEFT:
                contentView.setBackgroundResource(R.drawable.bg_popup_bl);
                break;
            case Gravity.BOTTOM | Gravity.RIGHT:
                contentView.setBackgroundResource(R.drawable.bg_popup_br);
                break;
        }
        setContentView(contentView);
        setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
    }

    public Handler getHandler() {
        return handler;
    }

    private void startAnimation() {
        PropertyValuesHolder sx = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f);
        PropertyValuesHolder sy = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f);
        PropertyValuesHolder a = PropertyValuesHolder.ofFloat(View.ALPHA, 0.3f, 1f);
        animator = ObjectAnimator.ofPropertyValuesHolder(contentView, sx, sy, a);
        animator.setDuration(500);
        // A delay of 0 or less adds no listener, so the popup stays until it is dismissed
        // elsewhere; with 3000 it closes three seconds after the 500 ms animation ends.
        if (config.getDismissDelay() > 0) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    handler.postDelayed(autoDismiss, config.getDismissDelay());
                }
            });
        }
    }

    public void showAt(final View anchor) {
        // An anchor without a window token is not attached to a window, so nothing is shown for
        // it.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (!config.isEnabled()) {
            return;
        }
        if (!isShowing()) {
            showAsDropDown(anchor, config.getOffsetX(), config.getOffsetY());
        } else {
            // When the popup is already visible, it moves to the new anchor and drops the pending
            // auto-dismiss; the restarted animation schedules a fresh one when it ends.
            update(anchor, config.getOffsetX(), config.getOffsetY(), -1, -1);
            handler.removeCallbacks(autoDismiss);
        }
        // A tap on the tip forwards the click to the anchor and then closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anchor.callOnClick();
                dismiss();
            }
        });
        animator.start();
    }

    @Override
    public void dismiss() {
        // Cancelling also fires onAnimationEnd, which posts autoDismiss;
        // removeCallbacksAndMessages runs after it and clears that post, so the order matters.
        if (animator.isRunning()) {
            animator.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // An IllegalArgumentException from PopupWindow.dismiss is caught and dropped, so dismiss
        // does not pass it on to callers.
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }
}
