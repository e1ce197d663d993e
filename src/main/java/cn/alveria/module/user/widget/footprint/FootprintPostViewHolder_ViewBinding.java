/*
 * Assigns the twelve view fields of a FootprintPostViewHolder from a source view by resource id
 * and nulls them again on unbind. The constructor stores the target before the lookups; unbind
 * throws IllegalStateException when target is already null, clears every field, then drops the
 * target, so each binding can be unbound once.
 */
package cn.alveria.module.user.widget.footprint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.post.widget.LikeView;
import cn.alveria.module.post.widget.MultiImagesView;
import cn.alveria.widget.LinkableEllipsizeTextView;

public class FootprintPostViewHolder_ViewBinding<T extends FootprintPostViewHolder> implements Unbinder {
  protected T target;

  public FootprintPostViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Plain View fields use findRequiredView, typed fields use findRequiredViewAsType with the
    // field's class, e.g. postContent as LinkableEllipsizeTextView. The quoted string labels the
    // field in the error raised for a missing or wrongly typed view.
    target.topLine = Utils.findRequiredView(source, R.id.topLine, "field 'topLine'");
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.postContent = Utils.findRequiredViewAsType(source, R.id.postContent, "field 'postContent'", LinkableEllipsizeTextView.class);
    target.postPhotos = Utils.findRequiredViewAsType(source, R.id.postPhotos, "field 'postPhotos'", MultiImagesView.class);
    target.postPgcPhoto = Utils.findRequiredViewAsType(source, R.id.postPgcPhoto, "field 'postPgcPhoto'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.shopLayout = Utils.findRequiredView(source, R.id.shopLayout, "field 'shopLayout'");
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.likeCount, "field 'likeCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.commentCount, "field 'commentCount'", TextView.class);
    target.likeView = Utils.findRequiredViewAsType(source, R.id.likeView, "field 'likeView'", LikeView.class);
    target.commentView = Utils.findRequiredView(source, R.id.commentView, "field 'commentView'");
    target.moreView = Utils.findRequiredView(source, R.id.moreView, "field 'moreView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topLine = null;
    target.time = null;
    target.postContent = null;
    target.postPhotos = null;
    target.postPgcPhoto = null;
    target.shopName = null;
    target.shopLayout = null;
    target.likeCount = null;
    target.commentCount = null;
    target.likeView = null;
    target.commentView = null;
    target.moreView = null;

    // Clearing target last makes a repeated unbind fail the null check above.
    this.target = null;
  }
}
