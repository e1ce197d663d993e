/*
 * Builds a DialogPlus panel from a layout, fills it from a CookShopInfo and turns taps into
 * ActionListener callbacks. A tappable row only records an action code in pendingAction and
 * dismisses the dialog. The dismiss listener then reads that code, calls the matching listener
 * method and resets the code to CANCEL, so callbacks run after the dialog has closed. Expected
 * order: construct, setListener, bindShopInfo (which also attaches the row handlers), optionally
 * setTicketVisible, then showDialog.
 */
package cn.alveria.module.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.shop.model.CookShopInfo;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.imageloader.ImageLoader;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.OnDismissListener;

public class MyPxCookInShopDialog {
    /**
     * Codes for pendingAction. CANCEL equals the int default of 0, and the onDismiss switch has no
     * case for it, so dismissing in that state calls nothing.
     */
    private static final int CANCEL = 0;
    private static final int GAME = 1;
    private static final int USER_INFO = 2;
    private static final int TICKET = 3;
    private static final int COUPON = 4;

    private Context context;
    private ImageLoader imageLoader;
    private DialogPlus dialog;
    @BindView(R.id.scoreView)
    TextView scoreView;
    @BindView(R.id.scoreLayout)
    LinearLayout scoreLayout;
    @BindView(R.id.topicsCountView)
    TextView topicsCountView;
    @BindView(R.id.topicsLayout)
    LinearLayout topicsLayout;
    @BindView(R.id.userInfoCompleteView)
    TextView userInfoCompleteView;
    @BindView(R.id.userInfoCompleteLayout)
    LinearLayout userInfoCompleteLayout;
    @BindView(R.id.couponCountView)
    TextView couponCountView;
    @BindView(R.id.couponsLayout)
    LinearLayout couponsLayout;
    @BindView(R.id.gameAvatarView)
    ImageView gameAvatarView;
    @BindView(R.id.gameNameView)
    TextView gameNameView;
    @BindView(R.id.gameLayout)
    LinearLayout gameLayout;
    @BindView(R.id.ticketLayout)
    LinearLayout ticketLayout;
    @BindView(R.id.userAvatar)
    UserAvatarView userAvatar;
    @BindView(R.id.userNameView)
    TextView userNameView;
    @BindView(R.id.closeView)
    ImageView closeView;
    @BindView(R.id.viewLine)
    View viewLine;
    // action to run once the dialog has been dismissed
    private int pendingAction;
    /**
     * The last non-null info given to bindShopInfo; it is what onGameClicked receives.
     */
    private CookShopInfo shopInfo;
    /**
     * Called from onDismiss with no null check, so it must be set before any row that records an
     * action is tapped.
     */
    private ActionListener listener;

    public MyPxCookInShopDialog(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        // Left and right margins are 15dp and the bottom margin is 70dp, each converted to pixels;
        // the top margin is 0.
        int risePx = KeyboardUtils.dip2px(context, 15.0F);
        int fallPx =  KeyboardUtils.dip2px(context, 70.0F);
        dialog = DialogPlus.newDialog(context)
                .setBackgroundColorResId(R.color.transparent)
                .setContentHolder(new ViewHolder(R.layout.dialog_my_pxcook_shop))
                .setMargin(risePx, 0, risePx, fallPx)
                .setCancelable(true)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // The close icon, or a cancel by back or an outside tap, leaves
                        // pendingAction at CANCEL, so no case runs. Each case resets the code to
                        // CANCEL, so a later plain dismiss does not repeat the callback.
                        switch (pendingAction) {
                            case GAME:
                                listener.onGameClicked(shopInfo);
                                pendingAction = CANCEL;
                                break;
                            case USER_INFO:
                                listener.onUserInfoClicked();
                                pendingAction = CANCEL;
                                break;
                            case TICKET:
                                listener.onTicketClicked();
                                pendingAction = CANCEL;
                                break;
                            case COUPON:
                                listener.onCouponClicked();
                                pendingAction = CANCEL;
                                break;
                        }
                    }
                })
                .create();
        // Runs after create(). Until this line every @BindView field is null, so no bind or
        // visibility method may be called before the constructor finishes.
        ButterKnife.bind(this, dialog.getHolderView());
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null info leaves the displayed values and the game handlers as they were. The user-info,
     * close, coupon and ticket handlers are still attached.
     */
    public void bindShopInfo(final CookShopInfo info) {
        if (info != null) {
            this.shopInfo = info;
            imageLoader.loadAvatar(info.getAvatar(), userAvatar.getAvatarView());
            // VIP shops get avatar type 3; all others get 0.
            userAvatar.setUserType(info.isVip() ? 3 : 0);
            userNameView.setText(info.getUserName());
            topicsCountView.setText(info.getTopicsCount());
            userInfoCompleteView.setText(info.getUserInfoComplete());
            couponCountView.setText(info.getCouponCount() + "张可用");
            // GONE removes the score row from the layout entirely; when it is shown, its text is
            // refreshed.
            if (info.isShowScore()) {
                scoreLayout.setVisibility(View.VISIBLE);
                scoreView.setText(info.getScore());
            } else {
                scoreLayout.setVisibility(View.GONE);
            }

            // A null or empty game avatar URL makes the image INVISIBLE, which keeps its space so
            // the layout does not move.
            if (TextUtils.isEmpty(info.getGameAvatar())) {
                gameAvatarView.setVisibility(View.INVISIBLE);
            } else {
                gameAvatarView.setVisibility(View.VISIBLE);
                imageLoader.loadAvatar(info.getGameAvatar(), gameAvatarView);
            }

            gameNameView.setText(info.getGameName());
            // Only clickable games get handlers. The name text and the whole game row share the
            // same behaviour.
            if (info.isGameClickable()) {
                gameNameView.setTextColor(Color.parseColor("#3b93ff"));
                gameNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a game id, the tap still closes the dialog but records no
                        // action, so onGameClicked is skipped.
                        if (info.getGameId() != null) {
                            pendingAction = GAME;
                        }
                        dismissDialog();
                    }
                });
                gameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info.getGameId() != null) {
                            pendingAction = GAME;
                        }
                        dismissDialog();
                    }
                });
            } else {
                // Non-clickable games use the other fixed text color and have their handlers
                // cleared, which removes any handlers left by an earlier bind with a clickable
                // game.
                gameNameView.setTextColor(Color.parseColor("#828282"));
                gameNameView.setOnClickListener(null);
                gameLayout.setOnClickListener(null);
            }
        }
        // These handlers do not depend on info. Rebinding replaces them rather than adding more,
        // because a view holds only one click listener.
        userInfoCompleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = USER_INFO;
                dismissDialog();
            }
        });
        // Dismisses without recording an action, so onDismiss calls nothing.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // The coupon row and the coupon count text both record COUPON.
        couponsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = COUPON;
                dismissDialog();
            }
        });
        couponCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = COUPON;
                dismissDialog();
            }
        });
        ticketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = TICKET;
                dismissDialog();
            }
        });
    }

    /**
     * The divider line and the ticket row are shown or hidden together.
     */
    public void setTicketVisible(boolean isShow) {
        if (isShow) {
            viewLine.setVisibility(View.VISIBLE);
            ticketLayout.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
            ticketLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each dismiss passes through the onDismiss handler set in the constructor, which dispatches
     * any pending action.
     */
    public void dismissDialog() {
        this.dialog.dismiss();
    }

    public void showDialog() {
        this.dialog.show();
    }

    /**
     * Every callback runs from onDismiss, after the dialog has closed. Only onGameClicked gets
     * data: the shop info most recently bound.
     */
    public interface ActionListener {
        void onUserInfoClicked();

        void onGameClicked(CookShopInfo info);

        void onCouponClicked();

        void onTicketClicked();
    }
}
