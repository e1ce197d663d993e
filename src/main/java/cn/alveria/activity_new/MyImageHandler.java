/*
 * Handler that takes one image view through a load. Message 304 marks the view unloaded and starts
 * any progress display, 309 forwards progress, and 306 shows the delivered Bitmap. Both 305 and
 * 306 tell an optional LoadingViewBase that the load succeeded. The view's tag holds a Boolean
 * that becomes true only after a bitmap was shown; it is written to the ImageViewWithProgress
 * wrapper when there is one, otherwise to the bare ImageView. The last bitmap stays readable
 * through getBmp.
 */
package cn.alveria.activity_new;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import cn.alveria.entities.User;
import cn.alveria.ui.imageviewtouch.ImageViewWithProgress;
import cn.alveria.ui.loading.LoadingViewBase;
import cn.alveria.utils.ImageViewUtil;

/**
 * 加载图片的Handler
 */
public class MyImageHandler extends Handler{
    private Drawable successBg;
    private LoadingViewBase loadingView;
    private ImageViewWithProgress imageViewTouchProgress ;
    private ImageView v;
    private boolean turnGray;
    private User user;
    private Bitmap bmp;
    public MyImageHandler(ImageView img){
        this(img,false);
    }
    public MyImageHandler(ImageView img, Drawable successBackground){
        this(img,false);
        successBg = successBackground;
    }

    public MyImageHandler(LoadingViewBase loadingView, ImageView img){
        this(img,false);
        this.loadingView = loadingView;
    }

    /**
     * This is the one constructor that does not chain to the three-argument one. The image view
     * comes from the wrapper, and user, turnGray and successBg keep their defaults.
     */
    public MyImageHandler(ImageViewWithProgress<ImageView> imageViewTouchProgress){
        this.imageViewTouchProgress = imageViewTouchProgress;
        v = imageViewTouchProgress.getImageView();
    }

    public MyImageHandler(ImageView img,boolean turnGray){
        this(null,img,turnGray);
    }
    public MyImageHandler(User user,ImageView img){
        this(user,img,false);
    }
    public MyImageHandler(final User user,final ImageView img,boolean turnGray){
        this.v = img;
        this.user = user;
        this.turnGray = turnGray;
    }
    public Bitmap getBmp(){
        return bmp;
    }
    /**
     * Overriding dispatchMessage rather than handleMessage sends every message, including one
     * carrying a Runnable, through this switch; codes not listed are ignored.
     */
    @Override
    public void dispatchMessage(Message msg){
        switch (msg.what) {
            //开始加载
            case 304:
                if (imageViewTouchProgress != null)
                {
                    imageViewTouchProgress.setTag(false);
                    imageViewTouchProgress.startLoading();
                }
                else
                {
                    this.setTag(false);
                }
                break;
            //认为是加载完成
            case 305:
                if(loadingView!=null){
                    loadingView.onLoadingSuccess();
                }
                break;
            //加载完成
            case 306:
                // msg.obj must be a Bitmap, or the cast throws. successBg is null unless the
                // Drawable constructor was used, and in that case the background is cleared.
                bmp = (Bitmap)msg.obj;
                if (v != null) {
                    v.setBackgroundDrawable(successBg);
                    v.setImageBitmap(bmp);
                    this.setTag(true);
                    if (turnGray) {
                        ImageViewUtil.grayBackground(v);
                    }
                    if (v.getDrawable() != null) {
                        Log.e("MyImageHandler.dispatch", v.getDrawable().getIntrinsicWidth() + "," + v
                                .getDrawable().getIntrinsicHeight());
                    }
                }else{
                    this.setTag(false);
                }

                if(loadingView!=null){
                    loadingView.onLoadingSuccess();
                }
                break;
            //显示进度
            case 309:
                if (imageViewTouchProgress != null)
                {
                    // arg1 and arg2 go straight to setProgress; without the progress wrapper the
                    // message is dropped.
                    imageViewTouchProgress.setProgress(msg.arg1, msg.arg2);
                }
                break;
            default:
        }
    }

    /**
     * The wrapper takes precedence over the bare view, the same choice the 304 case makes when it
     * picks its target.
     */
    public void setTag(boolean b){
        if (imageViewTouchProgress != null)
        {
            imageViewTouchProgress.setTag(b);
        }
        else if(v!=null){
            v.setTag(b);
        }
    }
}
