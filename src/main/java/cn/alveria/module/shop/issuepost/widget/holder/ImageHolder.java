/*
 * Shows one photo in the post body with a delete button. The photo's size on screen comes from its
 * pixel size and from the screen's width and dpi, which are read once in the constructor. Binding
 * sets the container's aspect ratio to the photo's and asks the image loader for a display size.
 * The delete button passes the bound item to the binder's removeImage.
 */
package cn.alveria.module.shop.issuepost.widget.holder;

import android.view.View;
import android.widget.ImageView;

import cn.alveria.business.AppResources;
import cn.alveria.module.shop.issuepost.PostBodyEditor;
import cn.alveria.module.shop.issuepost.model.ImageItem;
import cn.alveria.module.shop.issuepost.widget.WebImageContainer;
import cn.alveria.util.imageloader.ImageLoader;

public class ImageHolder extends PostItemHolder<ImageItem> {
    /**
     * 板块的布局
     */
    public static final int IMAGE_LAYOUT = AppResources.LayoutRes.item_issue_post_image;

    //屏幕宽度
    private int screenWidth;
    //屏幕dpi 值
    private float xdpi,ydpi;

    //图片
    ImageView image;
    //删除按钮
    View deleteButton;
    //图片容器
    WebImageContainer imageContainer;

    //图片加载器
    ImageLoader imageLoader;

    public ImageHolder(View itemView, PostBodyEditor listener,ImageLoader loader) {
        super(itemView, listener);
        image= (ImageView) itemView.findViewById(AppResources.IdRes.image);
        deleteButton=itemView.findViewById(AppResources.IdRes.delete);
        imageContainer= (WebImageContainer) itemView.findViewById(AppResources.IdRes.webImgContainer);

        imageLoader=loader;
        screenWidth=itemView.getContext().getResources().getDisplayMetrics().widthPixels;
        xdpi=itemView.getContext().getResources().getDisplayMetrics().xdpi;
        ydpi=itemView.getContext().getResources().getDisplayMetrics().ydpi;

        //删除按钮点击事件
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImage(getItem());
            }
        });
    }

    @Override
    protected void onItemBound(ImageItem item) {
        super.onItemBound(item);
        //更新容器高度
        int width = item.getPhoto().getWidth();
        int height = item.getPhoto().getHeight();
        imageContainer.setRatio(width,height);

        // Photo pixels are scaled as if meant for 96 dpi. Width 200 at xdpi 240 gives 500, which
        // is under a 1080 screen, so the photo shows 500 wide and height*ydpi/96 high. Width 480
        // at xdpi 320 gives 1600, so the photo shows 1080 wide and a height of 240 becomes
        // 240*1080/480 = 540.
        int wk=Math.round(item.getPhoto().getWidth()* xdpi/96);
        int imageLimitedWidth = screenWidth;
        // 按dpi换算后的宽度小于屏幕宽度时按换算尺寸显示，否则按比例缩放到屏幕宽度
        int showWidth,showHeight;
        if(wk<imageLimitedWidth) {
            showHeight = Math.round(item.getPhoto().getHeight()* ydpi/96);
            showWidth = wk;
        }
       else{
            showWidth=imageLimitedWidth;
            // Multiplying before dividing keeps integer precision, and the quotient is truncated.
            showHeight=height*screenWidth/width;
        }
        imageLoader.displayWithSize(item.getPhoto().getUri().getPath(),image,showWidth,showHeight);
    }
}
