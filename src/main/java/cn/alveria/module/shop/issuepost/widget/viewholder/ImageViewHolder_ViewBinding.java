/*
 * Binds the image, delete button and WebImageContainer of an image row to an ImageViewHolder and
 * clears the three fields on unbind(). A missing id or a view of the wrong class makes the
 * constructor throw. unbind() may be called only once, because it nulls target and a second call
 * hits the check.
 */
package cn.alveria.module.shop.issuepost.widget.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.shop.issuepost.widget.WebImageContainer;

public class ImageViewHolder_ViewBinding<T extends ImageViewHolder> implements Unbinder {
  protected T target;

  public ImageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.deleteView = Utils.findRequiredView(source, R.id.delete, "field 'deleteView'");
    target.webImageContainer = Utils.findRequiredViewAsType(source, R.id.webImgContainer, "field 'webImageContainer'", WebImageContainer.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.deleteView = null;
    target.webImageContainer = null;

    this.target = null;
  }
}
