/*
 * Shows a dialog card with the current user's shop data: avatar, name, post count, profile
 * completeness, coupon count, an optional credit score and a linked app. Each tappable row records
 * a numeric action and dismisses the dialog; the dismiss listener then calls the matching
 * ShopCardListener method and resets the action, so callbacks run after the dialog has closed.
 * showShop fills the views and installs the handlers, and setTicketsVisible toggles the ticket
 * row.
 */
package cn.alveria.module.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.module.shop.model.ShopMyInfoViewData;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.imageloader.ImageLoader;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

public class ShopCardDialog {

  private Context context;
  private DialogPlus dialog;

  private ShopCardListener listener;
  /**
   * Pending click recorded before dismissing: 1 game, 2 profile info, 3 tickets, 4 coupons; 0
   * means a plain dismissal with no callback.
   */
  private int action;
  /**
   * Last non-null data passed to showShop, handed to onGameClick.
   */
  private ShopMyInfoViewData shop;
  private ImageLoader imageLoader;

  TextView scoreView;
  LinearLayout scoreLayout;
  TextView topicsCountView;
  LinearLayout topicsLayout;
  TextView userInfoCompleteView;
  LinearLayout userInfoCompleteLayout;
  TextView couponCountView;
  LinearLayout couponsLayout;
  /**
   * Game row widgets; their click handlers exist only while the shown app is joined.
   */
  ImageView gameAvatarView;
  TextView gameNameView;
  LinearLayout gameLayout;
  LinearLayout ticketLayout;
  UserAvatarView userAvatar;
  TextView userNameView;
  ImageView closeView;
  View viewLine;

  public ShopCardDialog(Context context, ImageLoader imageLoader) {
    this.context = context;
    this.imageLoader = imageLoader;

    int px15 = KeyboardUtils.dpToPx(context, 15);
    // 70dp bottom margin against 15dp on the sides.
    int px70 = KeyboardUtils.dpToPx(context, 70);

    dialog =
        DialogPlus.newDialog(context)
            .setBackgroundColorResId(AppResources.Color2.transparent)
            .setContentHolder(new ViewHolder(AppResources.LayoutRes.dialog_my_pxcook_shop))
            .setMargin(px15, 0, px15, px70)
            .setCancelable(true)
            .setOnDismissListener(
                new OnDismissListener() {
                  @Override
                  public void onDismiss(DialogPlus dialog) {
                    // The listener is called directly, so setListener must precede any tap that
                    // sets an action; resetting to 0 keeps a later close or back press from
                    // repeating the last callback.
                    switch (action) {
                      case 1:
                        {
                          listener.onGameClick(shop);
                          action = 0;
                        }
                        break;
                      case 2:
                        {
                          listener.onUserInfoClick();
                          action = 0;
                        }
                        break;
                      case 3:
                        {
                          listener.onTicketClick();
                          action = 0;
                        }
                        break;
                      case 4:
                        {
                          listener.onCouponClick();
                          action = 0;
                        }
                        break;
                      default:
                        break;
                    }
                  }
                })
            .create();

    scoreView = (TextView) dialog.getHolderView().findViewById(AppResources.IdRes.scoreView);
    scoreLayout = (LinearLayout) dialog.getHolderView().findViewById(AppResources.IdRes.scoreLayout);
    topicsCountView = (TextView) dialog.getHolderView().findViewById(AppResources.IdRes.topicsCountView);
    topicsLayout = (LinearLayout) dialog.getHolderView().findViewById(AppResources.IdRes.topicsLayout);
    userInfoCompleteView = (TextView) dialog.getHolderView().findViewById(AppResources.IdRes.userInfoCompleteView);
    userInfoCompleteLayout = (LinearLayout) dialog.getHolderView().findViewById(AppResources.IdRes.userInfoCompleteLayout);
    couponCountView = (TextView) dialog.getHolderView().findViewById(AppResources.IdRes.couponCountView);
    couponsLayout = (LinearLayout) dialog.getHolderView().findViewById(AppResources.IdRes.couponsLayout);
    gameAvatarView = (ImageView) dialog.getHolderView().findViewById(AppResources.IdRes.gameAvatarView);
    gameNameView = (TextView) dialog.getHolderView().findViewById(AppResources.IdRes.gameNameView);
    gameLayout = (LinearLayout) dialog.getHolderView().findViewById(AppResources.IdRes.gameLayout);
    ticketLayout = (LinearLayout) dialog.getHolderView().findViewById(AppResources.IdRes.ticketLayout);
    userAvatar = (UserAvatarView) dialog.getHolderView().findViewById(AppResources.IdRes.userAvatar);
    userNameView = (TextView) dialog.getHolderView().findViewById(AppResources.IdRes.userNameView);
    closeView = (ImageView) dialog.getHolderView().findViewById(AppResources.IdRes.closeView);
    viewLine = dialog.getHolderView().findViewById(AppResources.IdRes.viewLine);
  }

  public void setListener(ShopCardListener listener) {
    this.listener = listener;
  }

  /**
   * Can be called repeatedly on one dialog; each call rewires the handlers, and the game handlers
   * capture the info passed in rather than the shop field.
   */
  public void showShop(final ShopMyInfoViewData info) {

    // With null info the views keep their previous contents and shop is not replaced; only the
    // shared row handlers below are installed.
    if (info != null) {
      this.shop = info;

      imageLoader.displayAvatarCircle(info.getAvatar(), userAvatar.getAvatarView());
      // Masters get user type 3, everyone else 0.
      userAvatar.setUserType(info.isMaster() ? 3 : 0);
      userNameView.setText(info.getUserName());
      topicsCountView.setText(info.getPostCountText());
      userInfoCompleteView.setText(info.getInfoPercentText());
      // The coupon count text gets a fixed suffix appended.
      couponCountView.setText(info.getCouponCountText() + "张可用");

      // A hidden credit score row uses GONE, so it takes no space.
      if (info.isCreditShown()) {
        scoreLayout.setVisibility(View.VISIBLE);
        scoreView.setText(info.getCreditScoreText());
      } else {
        scoreLayout.setVisibility(View.GONE);
      }

      // An empty app icon hides the image as INVISIBLE, not GONE, so the row layout keeps its
      // space.
      if (TextUtils.isEmpty(info.getAppIcon())) {
        gameAvatarView.setVisibility(View.INVISIBLE);
      } else {
        gameAvatarView.setVisibility(View.VISIBLE);
        imageLoader.displayAvatarCircle(info.getAppIcon(), gameAvatarView);
      }

      gameNameView.setText(info.getAppTitle());

      // Only a joined app makes the game row clickable and blue; otherwise grey with the
      // handlers removed.
      if (info.isAppJoined()) {
        gameNameView.setTextColor(Color.parseColor("#3b93ff"));

        gameNameView.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Without a decoded app URL the dialog still closes, but no game action fires.
                if (info.getDecodedAppUrl() != null) {
                  action = 1;
                }
                dismiss();
              }
            });

        gameLayout.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (info.getDecodedAppUrl() != null) {
                  action = 1;
                }
                dismiss();
              }
            });

      } else {
        // Removing both handlers stops a previously joined app's handler from firing after an
        // unjoined app is shown.
        gameNameView.setTextColor(Color.parseColor("#828282"));
        gameNameView.setOnClickListener(null);
        gameLayout.setOnClickListener(null);
      }
    }

    // These handlers do not depend on info and are reinstalled on every call, replacing the
    // earlier ones.
    userInfoCompleteLayout.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            action = 2;
            dismiss();
          }
        });

    // Closing leaves action unchanged, normally 0 after the last dispatch, so no callback fires.
    closeView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dismiss();
          }
        });

    // Both the coupon row and its count text lead to the coupon callback.
    couponsLayout.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            action = 4;
            dismiss();
          }
        });

    couponCountView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            action = 4;
            dismiss();
          }
        });

    ticketLayout.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            action = 3;
            dismiss();
          }
        });
  }

  /**
   * The separator line and ticket row always change together.
   */
  public void setTicketsVisible(boolean isShow) {
    if (isShow) {
      viewLine.setVisibility(View.VISIBLE);
      ticketLayout.setVisibility(View.VISIBLE);
    } else {
      viewLine.setVisibility(View.GONE);
      ticketLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Dismissing runs the dismiss listener, which dispatches any pending action.
   */
  public void dismiss() {
    dialog.dismiss();
  }

  public void show() {
    dialog.show();
  }

  /**
   * Callbacks invoked from the dialog's dismiss listener, after the dialog has closed.
   */
  public interface ShopCardListener {

    void onUserInfoClick();

    void onGameClick(ShopMyInfoViewData info);

    void onCouponClick();

    void onTicketClick();
  }
}
