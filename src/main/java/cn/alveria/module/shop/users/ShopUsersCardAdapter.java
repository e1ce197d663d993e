/*
 * Adapter that shows one ShopUserCardViewHolder per Topic in the current list. It passes the
 * shared view model to every bind so that taps reach selectUser. The list starts empty, so
 * getItemCount is 0 until setUsers is called.
 */
package cn.alveria.module.shop.users;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.model.topic.Topic;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

public class ShopUsersCardAdapter extends RecyclerView.Adapter {

    private List<Topic> users = Collections.emptyList();
    private ImageLoader imageLoader;
    private ShopUsersCardViewModel viewModel;

    public ShopUsersCardAdapter(ShopUsersCardViewModel viewModel, ImageLoader imageLoader) {
        this.viewModel = viewModel;
        this.imageLoader = imageLoader;
    }

    /**
     * Stores the reference without copying it or notifying the view; the caller must request a
     * refresh for the change to show.
     */
    public void setUsers(List<Topic> users) {
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds card holders.
        bindUserCard((ShopUserCardViewHolder) holder, position);
    }

    public ShopUserCardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        return new ShopUserCardViewHolder(parent, imageLoader);
    }

    public void bindUserCard(ShopUserCardViewHolder holder, int position) {
        holder.bind(users.get(position), viewModel);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
