/*
 * Holds sixteen view fields, each tagged with a layout id, for a panel with score, topics, profile
 * completion, coupons, game and ticket rows. It has no logic of its own. The fields are
 * package-private so that MyPxCookDialog_ViewBinding, in the same package, can assign them and
 * later null them.
 */
package cn.alveria.module.chat.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alveria.R;
import cn.alveria.module.user.widget.UserAvatarView;

public class MyPxCookDialog {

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
    /**
     * Declared as a plain View rather than a widget subtype, so its binder finds it without a
     * class check.
     */
    @BindView(R.id.viewLine)
    View viewLine;

}
