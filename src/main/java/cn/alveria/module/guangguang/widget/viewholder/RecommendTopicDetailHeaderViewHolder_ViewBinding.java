/*
 * Looks up the single description TextView for the header holder and clears it on unbind, which
 * throws if called twice.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class RecommendTopicDetailHeaderViewHolder_ViewBinding<T extends RecommendTopicDetailHeaderViewHolder> implements Unbinder {
    protected T target;

    public RecommendTopicDetailHeaderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws when the layout has no topicDesc or that view is not a TextView.
        target.topicDesc = Utils.findRequiredViewAsType(source, R.id.topicDesc, "field 'topicDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topicDesc = null;

        this.target = null;
    }
}
