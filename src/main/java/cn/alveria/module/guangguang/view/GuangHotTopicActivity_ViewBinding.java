/*
 * Binds a GuangHotTopicActivity's two list-and-refresh pairs, one for content and one for search
 * results, along with its empty, loading and offline views and its search box, to views found by
 * id in a layout. Construction fills all eight fields. Unbind nulls the same eight and forgets the
 * target, so the activity must not use those fields after that call.
 */
package cn.alveria.module.guangguang.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.widget.search.SearchBox;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GuangHotTopicActivity_ViewBinding<T extends GuangHotTopicActivity> implements Unbinder {
    protected T target;

    public GuangHotTopicActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Lookups run in field order. If an id is absent, construction throws, and the fields
        // already assigned keep their values.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", RecyclerView.class);
        target.contentRefreshView = Utils.findRequiredViewAsType(source, R.id.contentRefreshView, "field 'contentRefreshView'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.networkUnavailableView = Utils.findRequiredView(source, R.id.networkUnavailableView, "field 'networkUnavailableView'");
        target.searchBox = Utils.findRequiredViewAsType(source, R.id.searchBox, "field 'searchBox'", SearchBox.class);
        target.searchResultView = Utils.findRequiredViewAsType(source, R.id.searchResultView, "field 'searchResultView'", RecyclerView.class);
        target.searchResultRefreshView = Utils.findRequiredViewAsType(source, R.id.searchResultRefreshView, "field 'searchResultRefreshView'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentView = null;
        target.contentRefreshView = null;
        target.emptyView = null;
        target.loadingView = null;
        target.networkUnavailableView = null;
        target.searchBox = null;
        target.searchResultView = null;
        target.searchResultRefreshView = null;

        this.target = null;
    }
}
