/*
 * Displays one inline image of a post with a delete button. Screen width and horizontal and
 * vertical density are read once in the constructor. Binding passes the raw pixel size to the
 * WebImageContainer and loads the file scaled to a display size derived from those values. The
 * delete button removes the bound item through the inherited removeItem.
 */
package cn.alveria.module.shop.issuepost.widget.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.alveria.R;
import cn.alveria.module.shop.issuepost.IssuePostListener;
import cn.alveria.module.shop.issuepost.model.ImagePostItem;
import cn.alveria.module.shop.issuepost.widget.WebImageContainer;
import cn.alveria.util.imageloader.ImageLoader;

public class ImageViewHolder extends BaseViewHolder<ImagePostItem> {
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.delete)
    View deleteView;
    @BindView(R.id.webImgContainer)
    WebImageContainer webImageContainer;

    ImageLoader imageLoader;
    private int screenWidth;
    private float xDpi;
    private float yDpi;

    public ImageViewHolder(View itemView, IssuePostListener listener, ImageLoader imageLoader) {
        super(itemView, listener);
        this.imageLoader = imageLoader;
        screenWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
        xDpi = itemView.getContext().getResources().getDisplayMetrics().xdpi;
        yDpi = itemView.getContext().getResources().getDisplayMetrics().ydpi;
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(getItem());
            }
        });
    }

    @Override
    protected void bindItem(ImagePostItem postItem) {
        super.bindItem(postItem);
        int imgWidth = postItem.getImage().getWidth();
        int imgHeight = postItem.getImage().getHeight();
        webImageContainer.setImageSize(imgWidth, imgHeight);
        // 按96dpi换算显示尺寸,超过屏幕宽度时按屏幕宽度等比缩放
        int showWidth = Math.round(postItem.getImage().getWidth() * xDpi / 96.0F);
        int showHeight;
        // Example with xdpi and ydpi of 480 on a 1080 px screen: a 200x150 image gives 200*480/96
        // = 1000 < 1080, so it shows at 1000x750; a 300x225 image gives 1500, so the width is
        // capped at 1080 and the height becomes 225*1080/300 = 810.
        if (showWidth < screenWidth) {
            showHeight = Math.round(postItem.getImage().getHeight() * yDpi / 96.0F);
        } else {
            showWidth = screenWidth;
            showHeight = imgHeight * showWidth / imgWidth;
        }
        imageLoader.loadResized(postItem.getImage().getFile().getPath(), imageView, showWidth, showHeight);
    }
}
