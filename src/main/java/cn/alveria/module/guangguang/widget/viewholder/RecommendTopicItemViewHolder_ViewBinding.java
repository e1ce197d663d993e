/*
 * Fills the image and title fields of a recommended topic row from the item view by id and class,
 * and clears them on unbind, which throws if the binding was already cleared.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.widget.common.RatioImageView;

public class RecommendTopicItemViewHolder_ViewBinding<T extends RecommendTopicItemViewHolder> implements Unbinder {
    protected T target;

    public RecommendTopicItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.topicImg = Utils.findRequiredViewAsType(source, R.id.topicImg, "field 'topicImg'", RatioImageView.class);
        target.topicTitle = Utils.findRequiredViewAsType(source, R.id.topicTitle, "field 'topicTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topicImg = null;
        target.topicTitle = null;

        this.target = null;
    }
}
