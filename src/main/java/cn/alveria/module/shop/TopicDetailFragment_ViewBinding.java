/*
 * Binds the fragment's post list by ID from the inflated view and clears it on unbind.
 */
package cn.alveria.module.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

import com.aspsine.irecyclerview.IRecyclerView;

public class TopicDetailFragment_ViewBinding<T extends TopicDetailFragment> implements Unbinder {
    protected T target;

    public TopicDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if postListView is missing from source or is not an IRecyclerView.
        target.postListView = Utils.findRequiredViewAsType(source, R.id.postListView, "field 'postListView'", IRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws, since target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.postListView = null;

        this.target = null;
    }
}
