/*
 * Receives swipe progress, each completed swipe with its removed item, and the moment no items
 * remain.
 */
package cn.alveria.module.shop.widget.usercard;

import android.support.v7.widget.RecyclerView;

public interface SwipeListener<T> {
    void onSwipeCompleted();

    void onSwiped(RecyclerView.ViewHolder viewHolder, T element, int direction);

    void onSwiping(RecyclerView.ViewHolder viewHolder, float v, int direction);
}
