/*
 * Load-more footer for the shop users list. It inflates its own layout, and a tap posts the
 * message "navToMain" through ShopUsersViewModel instead of loading more. Whatever observes
 * getMessage decides what that message does.
 */
package cn.alveria.module.shop.users;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.R;
import cn.alveria.module.base.widget.LoadMoreAdapter;
import cn.alveria.module.base.widget.LoadMoreViewHolder;

public class ShopUsersLoadMoreAdapter extends LoadMoreAdapter {

    private ShopUsersViewModel viewModel;

    public ShopUsersLoadMoreAdapter(ShopUsersViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLoadMoreViewHolder(parent, viewType);
    }

    @Override
    public LoadMoreViewHolder createLoadMoreViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without attaching it to the parent, because RecyclerView adds it
        // itself.
        final LoadMoreViewHolder viewHolder = new LoadMoreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_user_load_more, parent, false));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.showMessage("navToMain");
            }
        });
        return viewHolder;
    }
}
