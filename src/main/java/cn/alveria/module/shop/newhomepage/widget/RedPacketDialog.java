/*
 * Shows a non-cancelable dialog whose container animates in when shown and out when dismissed. The
 * constructor needs an Activity context, because it casts the context to set the owner and reads
 * the owner's display size into the window attributes. The close view goes through the animated
 * dismiss, which slides the container up before the window is actually removed. Clicks on the red
 * packet view go to whatever listener setRedPacketClickListener installed.
 */
package cn.alveria.module.shop.newhomepage.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import cn.alveria.business.R;

public class RedPacketDialog extends Dialog {

  private View contentView;
  private View container;
  private View redPacketView;
  private View closeView;

  public RedPacketDialog(Context context) {
    super(context, R.style.CommonCenterDialogStyle);

    // 设置Owner
    setOwnerActivity((Activity) context);

    // 设置View
    contentView = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet, null);
    container = contentView.findViewById(R.id.redPacketContainer);
    redPacketView = contentView.findViewById(R.id.redPacketView);
    closeView = contentView.findViewById(R.id.closeView);
    closeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    setContentView(contentView);

    // Back presses and outside touches cannot close it, so it closes only through the close view
    // or a call to dismiss.
    setCancelable(false);
    setCanceledOnTouchOutside(false);

    // View铺满屏幕
    WindowManager.LayoutParams attr = getWindow().getAttributes();
    DisplayMetrics dm = new DisplayMetrics();
    getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    // The display's pixel width and height are written into the window's attribute object before
    // the dialog is shown.
    attr.width = dm.widthPixels;
    attr.height = dm.heightPixels;
  }

  public void setRedPacketClickListener(View.OnClickListener clickListener) {
    redPacketView.setOnClickListener(clickListener);
  }

  @Override
  public void show() {
    super.show();
    // The 1 ms slide-out moves the container up out of sight, the drop-in then plays from there,
    // and the swing starts only after the drop ends, so the three run strictly in sequence.
    YoYo.with(Techniques.SlideOutUp)
        .duration(1)
        .withListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            YoYo.with(Techniques.DropOut)
                .duration(1000)
                .withListener(new AnimatorListenerAdapter() {
                  @Override
                  public void onAnimationEnd(Animator animation) {
                    YoYo.with(Techniques.Swing)
                        .duration(800)
                        .playOn(container);
                  }
                })
                .playOn(container);
          }
        })
        .playOn(container);
  }

  @Override
  public void dismiss() {
    YoYo.with(Techniques.SlideOutUp)
        .duration(400)
        .withListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            // The window is removed only after the slide-out ends, so the container is seen
            // leaving.
            dismissImmediately();
          }
        })
        .playOn(container);
  }

  private void dismissImmediately() {
    super.dismiss();
  }
}
