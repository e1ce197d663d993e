/*
 * Connects the friends row holder's two annotated fields to views in its inflated layout and
 * clears them again. The constructor looks up each id in the source view and fails straight away
 * if a view is missing or is of the wrong class. unbind nulls both fields and drops the target.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class GuangGuangRecommendFriendsViewHolder_ViewBinding<T extends GuangGuangRecommendFriendsViewHolder> implements Unbinder {
    protected T target;

    public GuangGuangRecommendFriendsViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.recommendFriendView = Utils.findRequiredViewAsType(source, R.id.recommendFriendView, "field 'recommendFriendView'", RecyclerView.class);
        target.recommendFriendLayout = Utils.findRequiredViewAsType(source, R.id.recommendFriendLayout, "field 'recommendFriendLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of quietly passing, because the target was set to null by
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recommendFriendView = null;
        target.recommendFriendLayout = null;

        this.target = null;
    }
}
