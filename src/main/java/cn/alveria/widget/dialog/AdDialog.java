/*
 * Shows an ad image from an ad model in a centered dialog. Set the model with setData before show;
 * show then loads the image and reports the ad as displayed through Ad once loading succeeds.
 * Tapping the image opens the ad's url in WebActivity when there is one, then dismisses. The close
 * view, a back press or a touch outside also dismiss the dialog.
 */
package cn.alveria.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.alveria.R;
import cn.alveria.activity.WebActivity;
import cn.alveria.api.Ad;
import cn.alveria.data.entity.shop.LianlianAdsModel;
import cn.alveria.util.DfaceImageLoader;

public class AdDialog extends Dialog {

    private View lianlianAdLayout;
    private ImageView lianlianAdImageView;
    private View lianlianAdCloseView;
    private LianlianAdsModel data;

    /**
     * The context is cast to Activity to become the owner, so any other Context throws
     * ClassCastException; the owner's display metrics are used below.
     */
    AdDialog(Context context) {
        super(context, R.style.CommonCenterDialogStyle);
        this.setOwnerActivity((Activity) context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ad, null);
        lianlianAdLayout = contentView.findViewById(R.id.lianlianAdLayout);
        lianlianAdImageView = (ImageView) contentView.findViewById(R.id.lianlianAdImageView);
        lianlianAdCloseView = contentView.findViewById(R.id.lianlianAdCloseView);
        lianlianAdCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //content view
        setContentView(contentView);

        // config
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Edits the window's attribute object to set the ad animation style and a width equal to
        // the display's width in pixels.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.windowAnimations = R.style.LianlianAdDialogAnimation;
        layoutParams.width = dm.widthPixels;

    }


    /**
     * Must be called before show. With null data, show only displays the dialog, with no image
     * load and no new click handling.
     */
    public void setData(LianlianAdsModel data) {
        this.data = data;
    }

    @Override
    public void show() {
        super.show();

        if (data != null) {
            // The image string goes through Uri.parse. The display report is made in onSucceed, so
            // it depends on the load succeeding.
            DfaceImageLoader.loadAdImage(getOwnerActivity(), Uri.parse(data.getImage()), lianlianAdImageView, new DfaceImageLoader.SimpleImageLoadListener() {
                @Override
                public void onSucceed() {
                    //联联广告已展示上报
                    Ad.getInstance().read(data);
                }
            });
            lianlianAdImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty url skips the web page, but the tap still dismisses the
                    // dialog.
                    if (!TextUtils.isEmpty(data.getUrl())) {
                        getContext().startActivity(WebActivity.getWebActivityIntent(getContext().getApplicationContext(), data.getUrl(), "", ""));
                    }
                    dismiss();
                }
            });
        }
    }
}
