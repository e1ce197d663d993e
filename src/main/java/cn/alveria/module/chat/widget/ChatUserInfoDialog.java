/*
 * Shows a full-width dialog with a chat user's avatar, name, signature and up to three images, and
 * opens that user's home page when the content area is tapped. The constructor inflates the
 * layout, sizes the window from the owner Activity's display and looks up every view once. bind
 * then fills those views from a UserInfoViewModel and installs the click listeners that read it.
 * The back key is swallowed, so the dialog closes only through the close button, a touch outside,
 * a tap on the root view or after navigation.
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

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.chat.model.UserInfoViewModel;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.ImageLoader;

/**
 * 聊天中显示用户信息的对话框
 *
 */
public class ChatUserInfoDialog extends Dialog {


    private Context context;
    private ImageLoader imageLoader;
    /**
     * Supplies the logged-in account; bind compares its sid with the shown user's sid to pick the
     * route.
     */
    private SourceProvider userRepository;
    /**
     * Inflated layout root; bind also gives it a dismiss listener.
     */
    View rootView;

    TextView nameView;
    TextView signatureView;
    ImageView firstImageView;
    ImageView secondImageView;
    ImageView thirdImageView;
    UserAvatarView avatarView;
    ImageView noTrendView;
    ImageView closeView;
    LinearLayout imageLayout;
    FrameLayout contentLayout;


    /**
     * context must be an Activity. It is cast and made the owner, and the owner's WindowManager is
     * read below to size the window, so any other Context fails with a ClassCastException.
     */
    public ChatUserInfoDialog(Context context, ImageLoader imageLoader, SourceProvider userRepository) {
        super(context, R.style.UserInfoDialog);
        this.context = context;
        this.imageLoader = imageLoader;
        this.userRepository = userRepository;
        setOwnerActivity((Activity) context);


        //选用自定义布局
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_userinfo, null);

        setContentView(rootView);
        // In the platform Dialog, setCanceledOnTouchOutside(true) turns cancelable back on, so the
        // back key is stopped by the empty onBackPressed instead.
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        // The window width becomes the full display width in pixels, e.g. 1080 on a 1080x1920
        // screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Keeps the window from resizing or panning when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Relies on setOwnerActivity above; without it getOwnerActivity would return null here.
        getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        params.width = displayMetrics.widthPixels;


        // All lookups happen once here, so bind can run many times on the same dialog.
        nameView = (TextView) rootView.findViewById(R.id.userNameView);
        signatureView = (TextView) rootView.findViewById(R.id.signatureView);
        firstImageView = (ImageView) rootView.findViewById(R.id.firstImageView);
        secondImageView = (ImageView) rootView.findViewById(R.id.secondImageView);
        thirdImageView = (ImageView) rootView.findViewById(R.id.thirdImageView);
        avatarView = (UserAvatarView) rootView.findViewById(R.id.userAvatarView);
        noTrendView = (ImageView) rootView.findViewById(R.id.noTrendImage);
        closeView = (ImageView) rootView.findViewById(R.id.closeView);
        imageLayout = (LinearLayout) rootView.findViewById(R.id.imageLayout);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.contentLayout);

        // Only the close button has a listener before bind; the other click listeners are added
        // there.
        setCloseListener();
    }


    /**
     * Replaces any earlier listener on the close icon; the click dismisses without navigating.
     */
    public void setCloseListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Empty override: the back key neither cancels nor dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * A null info leaves every view and listener as it was. Avatar type is picked in order: a sid
     * starting with "s" gives 1, otherwise a master user gives 3, otherwise 0, so the "s" check
     * wins even for a master.
     */
    public void bind(final UserInfoViewModel info) {
        if (info != null) {
            imageLoader.displayAvatarCircle(info.getAvatar(), avatarView.getAvatarView());
            if (isSpecialUser(info.getUserSid())) {
                avatarView.setUserType(1);
            } else {
                if (info.isMaster()) {
                    avatarView.setUserType(3);
                } else {
                    avatarView.setUserType(0);
                }
            }

            nameView.setText(info.getName());
            signatureView.setText(info.getSignature());
            // One image fills only the first slot. Two images load the second with display rather
            // than displayPlainFade. Three or more fill all three slots.
            if (info.getImages() != null && info.getImages().size() > 0) {
                imageLayout.setVisibility(View.VISIBLE);
                noTrendView.setVisibility(View.GONE);
                imageLoader.displayPlainFade(info.getImages().get(0), firstImageView);
                // Slots beyond the image count are cleared, so a rebind with fewer images does not
                // leave earlier images in them.
                if (info.getImages().size() == 2) {
                    imageLoader.display(info.getImages().get(1), secondImageView);
                    thirdImageView.setImageDrawable(null);
                } else if (info.getImages().size() >= 3) {
                    imageLoader.displayPlainFade(info.getImages().get(1), secondImageView);
                    imageLoader.displayPlainFade(info.getImages().get(2), thirdImageView);
                } else {
                    secondImageView.setImageDrawable(null);
                    thirdImageView.setImageDrawable(null);
                }
            } else {
                // With no images the placeholder shows and the image row is hidden; the image
                // views keep what an earlier bind loaded but are not visible.
                noTrendView.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.GONE);
            }

            // Listeners are re-created on each bind, so they always capture the latest info.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // contentLayout has its own click listener, so taps on it are consumed there and do
            // not also reach the rootView listener.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Another user's sid opens /userHome with USER_ID set to that sid; the
                    // logged-in user's own sid opens /selfHome with no parameter. Either way the
                    // dialog is dismissed afterwards.
                    if (!info.getUserSid().equals(userRepository.provide().getSid())) {
                        Router.getInstance()
                                .createRequest("/userHome")
                                .withParam("USER_ID", info.getUserSid())
                                .start(getOwnerActivity());
                    } else {
                        Router.getInstance()
                                .createRequest("/selfHome")
                                .start(getOwnerActivity());
                    }
                    dismiss();
                }
            });

        }
    }


    /**
     * Null or empty returns false; otherwise only the first character counts and case matters,
     * e.g. "s1024" gives true while "1024s" and "S1024" give false.
     */
    private boolean isSpecialUser(String userSid) {
        if (TextUtils.isEmpty(userSid)) {
            return false;
        }
        return userSid.startsWith("s");
    }
}
