/*
 * Fills and clears the three view fields of a topic title holder: the constructor finds each one
 * in source by id and class, and unbind nulls them and drops the target.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class GuangGuangTopicTitleViewHolder_ViewBinding<T extends GuangGuangTopicTitleViewHolder> implements Unbinder {
    protected T target;

    public GuangGuangTopicTitleViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup throw, so the layout must hold
        // all three views.
        target.topicNameView = Utils.findRequiredViewAsType(source, R.id.topicNameView, "field 'topicNameView'", TextView.class);
        target.introduceView = Utils.findRequiredViewAsType(source, R.id.introduceView, "field 'introduceView'", TextView.class);
        target.topicImageView = Utils.findRequiredViewAsType(source, R.id.topicImageView, "field 'topicImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topicNameView = null;
        target.introduceView = null;
        target.topicImageView = null;

        this.target = null;
    }
}
