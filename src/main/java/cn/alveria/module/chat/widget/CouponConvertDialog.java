/*
 * Wraps a DialogPlus dialog in which the user types a coupon code and redeems it. The constructor
 * inflates the layout, looks up its views and wires the convert button, the keyboard Done action,
 * the close icon and the coupon card. Redemption goes to CouponRepository through a callback; on
 * success the result is wrapped in a CouponItemModel, stored and shown by sliding the card in,
 * after which tapping the card routes to its detail page. Dismissal is forwarded to an optional
 * listener.
 */
package cn.alveria.module.chat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.coupon.CouponKind;
import cn.alveria.data.entity.coupon.CouponModel;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.module.coupon.model.CouponItemModel;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.imageloader.ImageLoader;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

public class CouponConvertDialog {

  private Context context;
  /**
   * Read only when the dialog is dismissed, so setDialogListener may be called any time before
   * that.
   */
  private OnDismissListener dialogListener;
  private DialogPlus dialog;

  /**
   * Null until a redemption succeeds; openCouponDetail does nothing while it is null.
   */
  private CouponItemModel coupon;

  private CouponRepository couponRepository;
  private ToastHelper toaster;

  private ImageLoader imageLoader;

  EditText inputView;

  Button convertButton;

  ImageView closeView;

  LinearLayout couponView;

  ImageView shopIcon;

  TextView shopName;

  TextView couponName;

  TextView couponPower;

  TextView couponCash;

  TextView couponDiscount;

  public CouponConvertDialog(
      Context context,
      ImageLoader imageLoader,
      CouponRepository couponRepository,
      ToastHelper toaster) {
    this.context = context;
    this.imageLoader = imageLoader;
    this.couponRepository = couponRepository;
    this.toaster = toaster;

    // 15dp in pixels, used for the left, right and bottom dialog margins.
    int px15 = KeyboardUtils.dpToPx(context, 15);

    dialog =
        DialogPlus.newDialog(context)
            .setBackgroundColorResId(AppResources.Color2.transparent)
            .setContentHolder(new ViewHolder(AppResources.LayoutRes.dialog_coupon_convert))
            .setMargin(px15, 0, px15, px15)
            .setCancelable(true)
            .setOnDismissListener(
                new OnDismissListener() {
                  // Reads the field rather than a captured listener, so a listener set after
                  // construction still receives the dismissal.
                  @Override
                  public void onDismiss(DialogPlus dialog) {
                    if (dialogListener != null) {
                      dialogListener.onDismiss(dialog);
                    }
                  }
                })
            .create();

    inputView = (EditText) dialog.getHolderView().findViewById(AppResources.IdRes.inputView);
    convertButton = (Button) dialog.getHolderView().findViewById(AppResources.IdRes.convertButton);
    closeView = (ImageView) dialog.getHolderView().findViewById(AppResources.IdRes.close);
    couponView = (LinearLayout) dialog.getHolderView().findViewById(AppResources.IdRes.couponView);
    shopIcon = (ImageView) dialog.getHolderView().findViewById(AppResources.IdRes.shopIcon);
    shopName = (TextView) dialog.getHolderView().findViewById(AppResources.IdRes.shopName);
    couponName = (TextView) dialog.getHolderView().findViewById(AppResources.IdRes.couponName);
    couponPower = (TextView) dialog.getHolderView().findViewById(AppResources.IdRes.couponPower);
    couponCash = (TextView) dialog.getHolderView().findViewById(AppResources.IdRes.couponCash);
    couponDiscount = (TextView) dialog.getHolderView().findViewById(AppResources.IdRes.couponDiscount);

    convertButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            convertCoupon();
          }
        });

    closeView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
          }
        });

    couponView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openCouponDetail();
          }
        });

    setupInputListener();
  }

  private void setupInputListener() {
    inputView.setOnEditorActionListener(
        new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int id, KeyEvent event) {
            // Only the Done action triggers redemption and is consumed; other editor actions
            // return false so default handling continues.
            if (id == EditorInfo.IME_ACTION_DONE) {
              convertCoupon();
              return true;
            }
            return false;
          }
        });
  }

  /**
   * Trims the input, stops with a short toast when it is empty, and otherwise asks the repository
   * to redeem it; the result arrives through the Callback, so the dialog stays open and showCoupon
   * runs later.
   */
  private void convertCoupon() {
    String code = inputView.getText().toString().trim();

    if (TextUtils.isEmpty(code)) {
      toaster.showShort("请输入奖券码");
      return;
    }

    couponRepository.convertCoupon(
        getContext(),
        code,
        new Callback<CouponModel>() {
          @Override
          public void onSuccess(CouponModel coupon) {
            CouponItemModel item = new CouponItemModel(coupon);

            showCoupon(item);
          }

          @Override
          public void onError(Throwable error) {
            // Failures are only reported; the previously shown coupon and stored state stay as
            // they were.
            ErrorHandler.showError(error);
          }
        });
  }

  /**
   * Fills the card from the redeemed coupon and reveals it; the button label changes for another
   * redemption, and each later success replaces the stored coupon.
   */
  private void showCoupon(CouponItemModel couponItem) {
    this.coupon = couponItem;

    convertButton.setText("继续兑券");

    imageLoader.displayAvatarCircle(coupon.getShopLogo(), shopIcon);

    shopName.setText(coupon.getShopName());
    couponName.setText(coupon.getCouponName());

    // CASH and DISCOUNT each show their own indicator beside the power text; any other kind clears
    // the text and hides both indicators.
    if (coupon.getKind() == CouponKind.CASH) {
      couponCash.setVisibility(View.VISIBLE);
      couponDiscount.setVisibility(View.GONE);

      couponPower.setText(coupon.getPower());
    } else if (coupon.getKind() == CouponKind.DISCOUNT) {
      couponCash.setVisibility(View.GONE);
      couponDiscount.setVisibility(View.VISIBLE);

      couponPower.setText(coupon.getPower());
    } else {
      couponPower.setText("");

      couponCash.setVisibility(View.GONE);
      couponDiscount.setVisibility(View.GONE);
    }

    // 下滑动画
    PropertyValuesHolder offset1 =
        PropertyValuesHolder.ofFloat(
            View.TRANSLATION_Y,
            -KeyboardUtils.dpToPx(getContext(), 90),
            0.0F);

    // Moves the card from 90dp above its resting place down to it over 300ms, decelerating.
    ObjectAnimator slideDown =
        ObjectAnimator.ofPropertyValuesHolder(couponView, offset1).setDuration(300);
    slideDown.setInterpolator(new DecelerateInterpolator());

    slideDown.addListener(
        new AnimatorListenerAdapter() {
          // Visibility is set when the motion begins, so the card appears with the slide rather
          // than at its end.
          @Override
          public void onAnimationStart(Animator animation) {
            couponView.setVisibility(View.VISIBLE);
          }
        });

    slideDown.start();
  }

  private void openCouponDetail() {
    if (coupon != null) {
      // Navigates with the coupon number as the only parameter, using the context given to the
      // constructor.
      Router.getInstance()
          .createRequest("/couponDetail")
          .addParam("COUPON_NUMBER", coupon.getNumber())
          .navigate(context);
    }
  }

  public Context getContext() {
    return context;
  }

  public void setDialogListener(OnDismissListener dialogListener) {
    this.dialogListener = dialogListener;
  }

  public void showDialog() {
    dialog.show();
  }
}
