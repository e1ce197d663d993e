/*
 * Shows one ad image in a full-width dialog and marks the ad as shown once the image is ready. A
 * tap opens the ad's URL in the web route, logs the view and closes the dialog. setAd must be
 * called before show; without an ad the dialog still appears but stays empty.
 */
package cn.alveria.module.lianlian;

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

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.shop.LianlianAdsModel;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.imageloader.ImageLoader;

public class LianlianAdDialog extends Dialog {

    private ImageView imageView;
    private View closeView;
    private View layout;

    private LianlianAdsModel ad;
    private LianlianAdLoader loader;
    private ImageLoader imageLoader;
    private ShopRepository repository;


    public LianlianAdDialog(Context context, ImageLoader loader, LianlianAdLoader adLoader, ShopRepository repository) {
        // The constructor casts the context to Activity, so it must be one; the owner activity
        // supplies the screen width and is the navigation target.
        super(context, AppResources.StyleRes.LianlianAdDialogAnimation);
        this.imageLoader = loader;
        this.loader = adLoader;
        this.repository = repository;
        setOwnerActivity((Activity) context);
        View v = LayoutInflater.from(context).inflate(AppResources.LayoutRes.dialog_ad,null);
        layout = v.findViewById(AppResources.IdRes.lianlianAdLayout);
        imageView = (ImageView)v.findViewById(AppResources.IdRes.lianlianAdImageView);
        closeView = v.findViewById(AppResources.IdRes.lianlianAdCloseView);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(v);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.windowAnimations = AppResources.StyleRes.LianlianAdDialogAnimation;
        params.width = dm.widthPixels;
    }

    public void setAd(LianlianAdsModel ad) {
        this.ad = ad;
    }

    @Override
    public void show() {
        // super.show runs first, so with no ad the dialog is visible but nothing is loaded and no
        // tap handler is set.
        super.show();
        if(ad == null) return;
        imageLoader.displayUriWithListener(Uri.parse(ad.getImage()), this.imageView, new ImageLoader.ResourceCallback() {
            @Override
            public void onReady() {
                // Marking waits for the image to load, so a failed load leaves the ad unseen for
                // LianlianAdLoader.
                loader.markShown(ad);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a URL a tap only dismisses; with one it navigates, sends the view log
                // with type 3 and the image, and passes any logging error to
                // ErrorHandler.showError, dismissing without waiting for the log.
                if(!TextUtils.isEmpty(ad.getUrl())) {
                    Router.getInstance().createRequest("/web")
                            .putExtra("URL", ad.getUrl())
                            .navigate(getOwnerActivity());
                    repository.logViewLog(getContext(), "", ad.getUrl(), 3, ad.getImage(), new Callback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.showError(e);
                        }
                    });
                }
                dismiss();
            }
        });
    }

}
