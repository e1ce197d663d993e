/*
 * Shows the post's cover image or a placeholder, and starts adding a cover when its container is
 * tapped. Binding casts the item to HeaderImageItem and switches the image, hint and default view
 * on whether the item has a photo. A tap builds a crop request and hands it to the binder through
 * addImage, so setBinder must have been called first.
 */
package cn.alveria.module.shop.issuepost.widget.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.alveria.business.AppResources;
import cn.alveria.media.parcel.CropRect;
import cn.alveria.module.shop.issuepost.PostBodyEditor;
import cn.alveria.module.shop.issuepost.model.HeaderImageItem;
import cn.alveria.module.shop.issuepost.model.PhotoModel;
import cn.alveria.module.shop.issuepost.model.PostItem;
import cn.alveria.util.imageloader.ImageLoader;

/**
 * 帖子封面头图
 */
public class HeaderImageHolder extends PostItemHolder{
    /**
     * 板块的布局
     */
    public static final int HEADER_IMAGE_LAYOUT = AppResources.LayoutRes.item_issue_post_header_image;
    //图片控件
    ImageView image;
    //提示文字所在在容器
    ViewGroup container;
    //提示文字
    View hint;
    //默认View
    View defaultView;
    //图片加载器
    ImageLoader imageLoader;

    @Override
    protected void onItemBound(PostItem item) {
        bindHeaderImage((HeaderImageItem)item);
    }

    public HeaderImageHolder(View itemView, PostBodyEditor listener, ImageLoader loader) {
        super(itemView, listener);
        image=(ImageView)itemView.findViewById(AppResources.IdRes.image);
        container=(ViewGroup) itemView.findViewById(AppResources.IdRes.container);
        hint=itemView.findViewById(AppResources.IdRes.hint);
        defaultView=itemView.findViewById(AppResources.IdRes.defaultView);
        imageLoader = loader;
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop is fixed at a 2:1 ratio and capped at the image view's current pixel
                // size, so a 1080x540 view allows a result of at most 1080x540.
                CropRect rect=new CropRect.Builder()
                        .setScale(2,1)
                        .setMaxSize(image.getWidth(),image.getHeight())
                        .build();
                addImage(rect);
            }
        });
    }

    protected void bindHeaderImage(HeaderImageItem item) {
        super.onItemBound(item);
        PhotoModel tempModel=item.getPhoto();
        if (tempModel!=null){
            hint.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
            defaultView.setVisibility(View.GONE);
            imageLoader.displayWithCacheOption(tempModel.getUri().getPath(),image,true);
        }else {
            hint.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the image view's laid-out size, which the tap
            // handler reads as the crop's maximum size.
            image.setVisibility(View.INVISIBLE);
            image.setImageDrawable(null);
            defaultView.setVisibility(View.VISIBLE);
        }
    }
}
