/*
 * Binds the views of a FindFriendsActivity layout onto the activity's fields and clears them
 * again. The constructor looks up each view by id in source and uses type-checked lookups for the
 * refresh layout, both lists and the search box. unbind sets all eight fields and the stored
 * target to null, so calling it a second time throws.
 */
package cn.alveria.module.mine.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.widget.search.SearchBox;

import com.aspsine.irecyclerview.IRecyclerView;

public class FindFriendsActivity_ViewBinding<T extends FindFriendsActivity>
        implements Unbinder {

    protected T target;

    /**
     * Every lookup is required, and the quoted description names the field in the error raised
     * when an id is not found in source.
     */
    public FindFriendsActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView,
                "field 'refreshView'", SwipeRefreshLayout.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.searchEmptyView = Utils
                .findRequiredView(source, R.id.searchEmptyView, "field 'searchEmptyView'");
        target.networkUnavailableView = Utils
                .findRequiredView(source, R.id.networkUnavailableView,
                        "field 'networkUnavailableView'");
        target.recommendFriendList = Utils
                .findRequiredViewAsType(source, R.id.recommendFriendList, "field 'recommendFriendList'",
                        RecyclerView.class);
        target.searchBox = Utils.findRequiredViewAsType(source, R.id.searchBox, "field 'searchBox'",
                SearchBox.class);
        target.searchFriendsList = Utils
                .findRequiredViewAsType(source, R.id.searchFriendsList, "field 'searchFriendsList'",
                        IRecyclerView.class);
    }

    @Override
    public void unbind() {
        // Reading into a local first lets the null check catch an unbind made after bindings were
        // already cleared.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.refreshView = null;
        target.loadingView = null;
        target.emptyView = null;
        target.searchEmptyView = null;
        target.networkUnavailableView = null;
        target.recommendFriendList = null;
        target.searchBox = null;
        target.searchFriendsList = null;

        // Dropping the target releases the activity from this binder and makes any later unbind
        // hit the exception above.
        this.target = null;
    }
}
