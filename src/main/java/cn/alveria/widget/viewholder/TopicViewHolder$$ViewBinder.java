/*
 * Attaches the image, name and action-label fields of a TopicViewHolder to the views with matching
 * ids in the topic-item layout, casting each to its declared type. unbind nulls the same three
 * fields.
 */
package cn.alveria.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.alveria.R;

public class TopicViewHolder$$ViewBinder<T extends TopicViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All three lookups are required; a missing id or mismatched view type fails here with an error
   * that names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topicImageView, "field 'topicImageView'");
    target.topicImageView = finder.castView(view, R.id.topicImageView, "field 'topicImageView'");
    view = finder.findRequiredView(source, R.id.topicNameView, "field 'topicNameView'");
    target.topicNameView = finder.castView(view, R.id.topicNameView, "field 'topicNameView'");
    view = finder.findRequiredView(source, R.id.topicCheckView, "field 'topicCheckView'");
    target.topicCheckView = finder.castView(view, R.id.topicCheckView, "field 'topicCheckView'");
  }

  @Override public void unbind(T target) {
    target.topicImageView = null;
    target.topicNameView = null;
    target.topicCheckView = null;
  }
}
