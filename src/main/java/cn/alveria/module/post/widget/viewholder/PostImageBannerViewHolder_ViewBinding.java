/*
 * Connects PostImageBannerViewHolder to its layout for ButterKnife. The constructor finds the
 * banner image, the topic title text and the background layout by id and assigns them to the
 * holder. unbind nulls those three fields and the target.
 */
package cn.alveria.module.post.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class PostImageBannerViewHolder_ViewBinding<T extends PostImageBannerViewHolder> implements Unbinder {
  protected T target;

  public PostImageBannerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.bannerImgView = Utils.findRequiredViewAsType(source, R.id.bannerImgView, "field 'bannerImgView'", ImageView.class);
    target.bannerTopicNameTextView = Utils.findRequiredViewAsType(source, R.id.bannerTopicNameTextView, "field 'bannerTopicNameTextView'", TextView.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bgLayout, "field 'bgLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A target that is already null means unbind has run before, so a second call throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerImgView = null;
    target.bannerTopicNameTextView = null;
    target.bgLayout = null;

    this.target = null;
  }
}
