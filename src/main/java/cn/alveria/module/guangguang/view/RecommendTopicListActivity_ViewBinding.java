/*
 * Assigns a RecommendTopicListActivity's topic list, swipe refresh layout, loading view and empty
 * view from a source layout by id. Unbind nulls all four fields and drops the target, after which
 * a second unbind throws.
 */
package cn.alveria.module.guangguang.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class RecommendTopicListActivity_ViewBinding<T extends RecommendTopicListActivity> implements Unbinder {
    protected T target;

    public RecommendTopicListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.recommendTopicList = Utils.findRequiredViewAsType(source, R.id.recommendTopicList, "field 'recommendTopicList'", RecyclerView.class);
        // This refresh layout is the support library's SwipeRefreshLayout, not the
        // SmartRefreshLayout that other screens bind, so the activity's field must have this type.
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recommendTopicList = null;
        target.refreshView = null;
        target.loadingView = null;
        target.emptyView = null;

        this.target = null;
    }
}
