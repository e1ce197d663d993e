/*
 * Shows the optional header image of a post and lets the user pick a new one. Tapping the
 * container calls the inherited pickImage with a request for an image cropped to 2:1 at the image
 * view's current size. Binding an item shows either the loaded picture with its hint or a default
 * placeholder, depending on whether the item holds an image.
 */
package cn.alveria.module.shop.issuepost.widget.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.alveria.R;
import cn.alveria.common.media.image.crop.ImageRequest;
import cn.alveria.module.shop.issuepost.IssuePostListener;
import cn.alveria.module.shop.issuepost.model.HeaderImageItem;
import cn.alveria.module.shop.issuepost.model.PostImage;
import cn.alveria.module.shop.issuepost.model.PostItem;
import cn.alveria.util.imageloader.ImageLoader;

public class HeaderImageViewHolder extends BaseViewHolder {
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.container)
    ViewGroup container;
    @BindView(R.id.hint)
    View hintView;
    @BindView(R.id.defaultView)
    View defaultView;
    ImageLoader imageLoader;

    @Override
    protected void bindItem(PostItem item) {
        showImage((HeaderImageItem) item);
    }

    public HeaderImageViewHolder(View itemView, IssuePostListener listener, ImageLoader imageLoader) {
        super(itemView, listener);
        this.imageLoader = imageLoader;
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageRequest request = new ImageRequest.Builder()
                        .aspectRatio(2, 1)
                        .outputSize(imageView.getWidth(), imageView.getHeight())
                        .build();
                pickImage(request);
            }
        });
    }

    protected void showImage(HeaderImageItem item) {
        super.bindItem(item);
        PostImage image = item.getImage();
        if (image != null) {
            hintView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            defaultView.setVisibility(View.GONE);
            imageLoader.load(image.getFile().getPath(), imageView, true);
        } else {
            hintView.setVisibility(View.GONE);
            // INVISIBLE keeps the image's space in the layout, and clearing the drawable stops a
            // reused holder from still showing the previous item's picture.
            imageView.setVisibility(View.INVISIBLE);
            imageView.setImageDrawable(null);
            defaultView.setVisibility(View.VISIBLE);
        }
    }
}
