/*
 * Shows the nickname and avatar of the user returned by the session provider, then fetches a QR
 * content string from the account repository and renders it as a bitmap. The loading view stays up
 * while the request runs. Success shows the avatar layout with the code; failure shows a reload
 * button that repeats the whole initData sequence.
 */
package cn.alveria.module.mine.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.data.base.Callback;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.zxing.QrCodeBuilder;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public class MyQRCodeActivity extends AppBaseActivity {

    View toolbarLine;
    View avatarLayout;
    UserAvatarView avatarView;
    UserAvatarView toolbarAvatarView;
    TextView userNameView;
    ImageView qrCodeView;
    View reloadButton;
    View loadingView;
    AccountRepositoryImpl qrCodeRepository;
    SourceProvider userSession;

    @Override
    protected void initLayout() {
        setContentView(AppResources.LayoutRes.activity_myqrcode);
        toolbarLine = findViewById(AppResources.IdRes.toolbarLine);
        avatarLayout = findViewById(AppResources.IdRes.avatarLayout);
        avatarView = findViewById(AppResources.IdRes.userAvatar);
        toolbarAvatarView = findViewById(AppResources.IdRes.userAvatarView);
        userNameView = findViewById(AppResources.IdRes.userName);
        qrCodeView = findViewById(AppResources.IdRes.qrCode);
        reloadButton = findViewById(AppResources.IdRes.reloadButton);
        loadingView = findViewById(AppResources.IdRes.loadingView);

        // The toolbar comes from the base activity; it and its divider are painted black with a
        // white title and a back icon.
        toolbar.setBackgroundResource(AppResources.Color2.black);
        toolbarLine.setBackgroundResource(AppResources.Color2.black);
        toolbar.setNavigationIcon(AppResources.Drawable2.go_back_mtrl_am_alpha);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    @Override
    protected void initListeners() {
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Hides the button and shows the loading view before re-running initData, so the
                // screen matches a first load. The name and avatars are drawn again as well.
                reloadButton.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // provide() is called for each use, so each line reads whatever the provider returns at
        // that moment.
        userNameView.setText(userSession.provide().getNickname());

        getImageLoader().displayAvatarCircle(userSession.provide().getAvatar(), avatarView.getAvatarView());
        getImageLoader().displayAvatarCircle(userSession.provide().getAvatar(), toolbarAvatarView.getAvatarView());

        qrCodeRepository.getUserQrCode(new Callback<String>() {
            @Override
            public void onSuccess(final String s) {
                // When avatarLayout is null the callback returns without touching any view; the
                // error path below does the same.
                if (avatarLayout == null) {
                    return;
                }
                // The returned string is the QR payload, encoded at ZXing error-correction level
                // Q. That level lets the code still scan with about a quarter of its modules
                // damaged or covered.
                final Bitmap qrCode = new QrCodeBuilder().setFormat(ErrorCorrectionLevel.Q).setContent(s).build();
                qrCodeView.setImageBitmap(qrCode);

                avatarLayout.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onError(final Throwable e) {
                if (avatarLayout == null) {
                    return;
                }
                // Failure leaves only the reload button visible and passes the error to
                // ErrorHandler for display.
                reloadButton.setVisibility(View.VISIBLE);
                avatarLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                ErrorHandler.showError(e);
            }
        });
    }
}
