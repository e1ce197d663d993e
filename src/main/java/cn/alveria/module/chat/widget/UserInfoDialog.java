/*
 * Shows a chat user's profile as a full-width Dialog: avatar with a user type, name, signature,
 * and up to three trend images, or a placeholder image when there are none. The constructor
 * inflates the layout, sets the window width to the owner activity's display width and binds the
 * views. bindUser then fills them and attaches tap handlers. A tap on the content area opens the
 * other user's home page, or the self home page for the session user, and then dismisses. A tap on
 * the root view or the close icon only dismisses.
 */
package cn.alveria.module.chat.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.module.account.UserSession;
import cn.alveria.module.chat.model.ChatUserInfo;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.ImageLoader;

public class UserInfoDialog extends Dialog {
    @BindView(R.id.userNameView)
    TextView userNameView;
    @BindView(R.id.signatureView)
    TextView signatureView;
    @BindView(R.id.firstImageView)
    ImageView firstImageView;
    @BindView(R.id.secondImageView)
    ImageView secondImageView;
    @BindView(R.id.thirdImageView)
    ImageView thirdImageView;
    @BindView(R.id.userAvatarView)
    UserAvatarView userAvatarView;
    @BindView(R.id.noTrendImage)
    ImageView noTrendImage;
    @BindView(R.id.closeView)
    ImageView closeView;
    @BindView(R.id.imageLayout)
    LinearLayout imageLayout;
    @BindView(R.id.contentLayout)
    FrameLayout contentLayout;
    private Context context;
    private ImageLoader imageLoader;

    private UserSession sessionManager;
    View rootView;

    /**
     * The context must be an Activity. It is cast for setOwnerActivity, and that owner's window
     * manager supplies the display width below.
     */
    public UserInfoDialog(Context context, ImageLoader imageLoader, UserSession sessionManager) {
        super(context, R.style.UserInfoDialog);
        this.context = context;
        this.imageLoader = imageLoader;
        this.sessionManager = sessionManager;
        this.setOwnerActivity((Activity) context);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_userinfo, null);
        setContentView(rootView);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // ADJUST_NOTHING keeps the dialog from resizing or panning when a soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        DisplayMetrics dm = new DisplayMetrics();
        getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Only the width is changed, to the display width in pixels; for example, a
        // 1080-pixel-wide display gives 1080.
        layoutParams.width = dm.widthPixels;
        // Binding must come before setupCloseListener, because that method uses closeView.
        ButterKnife.bind(this, rootView);
        setupCloseListener();
    }

    /**
     * Each call replaces the close icon's click listener rather than adding another.
     */
    public void setupCloseListener() {//关闭dialog
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is ignored; setCanceledOnTouchOutside(true) leaves the dialog cancelable.
    }

    /**
     * A null info changes nothing: no views are filled and no root or content handlers are
     * attached.
     */
    public void bindUser(final ChatUserInfo info) {

        if (info != null) {
            imageLoader.loadAvatar(info.getAvatar(), userAvatarView.getAvatarView());
            // The system-account check comes before VIP. An id like "s100" gets type 1 even for a
            // VIP user, "u100" with VIP gets 3, and any other user gets 0.
            if (isSystemAccount(info.getUserId())) {
                userAvatarView.setUserType(1);
            } else if (info.isVip()) {
                userAvatarView.setUserType(3);
            } else {
                userAvatarView.setUserType(0);
            }

            userNameView.setText(info.getUserName());
            signatureView.setText(info.getSignature());
            // With one image only the first view is loaded; for two, the second uses loadImage
            // rather than loadThumbnail. Three or more fill all three views, and views beyond the
            // image count are cleared.
            if (info.getTrendImages() != null && info.getTrendImages().size() > 0) {
                imageLayout.setVisibility(View.VISIBLE);
                noTrendImage.setVisibility(View.GONE);
                imageLoader.loadThumbnail(info.getTrendImages().get(0), firstImageView);
                if (info.getTrendImages().size() == 2) {
                    imageLoader.loadImage(info.getTrendImages().get(1), secondImageView);
                    thirdImageView.setImageDrawable(null);
                } else if (info.getTrendImages().size() >= 3) {
                    imageLoader.loadThumbnail(info.getTrendImages().get(1), secondImageView);
                    imageLoader.loadThumbnail(info.getTrendImages().get(2), thirdImageView);
                } else {
                    secondImageView.setImageDrawable(null);
                    thirdImageView.setImageDrawable(null);
                }
            } else {
                noTrendImage.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.GONE);
            }
            // Taps on the root dismiss. Taps inside contentLayout go to its own handler instead,
            // because a clickable child consumes the touch.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Captures info, so later taps use the user from this bind.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getUserId() must be non-null here, since equals is called on it. A match
                    // with the session id opens /selfHome; otherwise /userHome opens with the id
                    // as USER_ID.
                    if (!info.getUserId().equals(sessionManager.getUserId())) {
                        Router.getInstance().build("/userHome").withString("USER_ID", info.getUserId()).navigation(
                                UserInfoDialog.this.getOwnerActivity());
                    } else {
                        Router.getInstance().build("/selfHome").navigation(UserInfoDialog.this.getOwnerActivity());
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * True only for a non-empty id that starts with lowercase "s". Null or empty returns false,
     * and "S1" returns false because startsWith is case-sensitive.
     */
    private boolean isSystemAccount(String accountId) {
        return !TextUtils.isEmpty(accountId) && accountId.startsWith("s");
    }
}
