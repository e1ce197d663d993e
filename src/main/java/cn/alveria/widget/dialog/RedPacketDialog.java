/*
 * Shows a full-screen, non-cancelable reward popup whose panel is animated in and out with the
 * YoYo animation library. setRedPacketDialogType chooses the title text and setEnterListener wires
 * the action button. The close button runs the animated dismiss. show chains three animations on
 * the panel, and dismiss waits for a slide-out before the dialog really closes.
 */
package cn.alveria.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alveria.R;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import android.animation.Animator;

import java.util.Random;

/**
 * 活动对话框
 */
public class RedPacketDialog extends Dialog {

    /**
     * Only TYPE_CHECK_IN has its own branch; any other value uses the share texts.
     */
    public enum RedPacketDialogType {
        TYPE_SHARE, TYPE_CHECK_IN
    }

    private View rootView;
    private RelativeLayout redPacketRelativeLayout;
    private Button redPacketCloseButton;
    /**
     * Public, so callers can also reach it directly; setEnterListener replaces whatever listener
     * it holds.
     */
    public Button redPacketEnterButton;
    private TextView redPacketTitleTextView, redPacketSubTitleTextView;
    /**
     * Check-in titles; one is picked at random each time the check-in type is set.
     */
    private String[] titles = new String[]{"Duang!天上掉馅饼啦！",
            "有魅力的人会收到礼包哟！",
            "哇噻，原来你是幸运儿！",
            "Duang!礼包来袭！",
            "礼包到来，快快接驾！"};

    public RedPacketDialog(Context context) {
        super(context, R.style.CommonCenterDialogStyle);
        setOwnerActivity((Activity) context);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet, null);
        redPacketRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.redPacketRelativeLayout);
        redPacketCloseButton = (Button) rootView.findViewById(R.id.redPacketCloseButton);
        redPacketEnterButton = (Button) rootView.findViewById(R.id.redPacketEnterButton);
        redPacketTitleTextView = (TextView) rootView.findViewById(R.id.redPacketTitleTextView);
        redPacketSubTitleTextView = (TextView) rootView.findViewById(R.id.redPacketSubTitleTextView);
        redPacketCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(rootView);
        // Neither back nor an outside tap closes it. Only the close button or a dismiss call does,
        // and both go through the animated dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: on a 1080×1920 display the window is set to 1080 by 1920 pixels.
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
    }

    public void setEnterListener(View.OnClickListener onclick) {
        redPacketEnterButton.setOnClickListener(onclick);
    }

    public void setRedPacketDialogType(final RedPacketDialogType redPacketDialogType) {
        if (redPacketDialogType == RedPacketDialogType.TYPE_CHECK_IN) {
            Random r = new Random();
            // nextInt(5) returns 0 to 4, so every index is in range and each title is equally
            // likely.
            final int index = r.nextInt(titles.length);
            redPacketTitleTextView.setText(titles[index]);
            redPacketSubTitleTextView.setText("马上去看看吧");
        } else {
            redPacketTitleTextView.setText("恭喜!分享成功啦!");
            redPacketSubTitleTextView.setText("快去查看吧");
        }
    }

    @Override
    public void show() {
        // The window is shown first so the panel is on screen to animate.
        super.show();
        // A 1 ms SlideOutUp moves the panel out of view at once. Its end starts a 1000 ms DropOut,
        // whose end starts an 800 ms Swing, about 1.8 s in all.
        YoYo.with(Techniques.SlideOutUp).duration(1).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                YoYo.with(Techniques.DropOut).duration(1000).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        YoYo.with(Techniques.Swing).duration(800).playOn(redPacketRelativeLayout);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).playOn(redPacketRelativeLayout);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).playOn(redPacketRelativeLayout);
    }

    @Override
    public void dismiss() {
        // Slides the panel up for 400 ms and only then closes the window, so the panel stays on
        // screen until the animation ends.
        YoYo.with(Techniques.SlideOutUp).duration(400).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Calling dismiss() here would resolve to this override and restart the animation
                // without end, so the helper reaches Dialog.dismiss instead.
                dismissDialog();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).playOn(redPacketRelativeLayout);
    }

    /**
     * Closes the window through the superclass, without animation.
     */
    private void dismissDialog() {
        super.dismiss();
    }
}
