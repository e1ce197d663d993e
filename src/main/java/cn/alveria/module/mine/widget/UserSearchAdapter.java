/*
 * Shows user search results. Each row is a UserSearchViewHolder that shares the image loader and
 * account source given to the constructor, and is bound with its user and the listener. setUsers
 * replaces the list, addUsers appends to it, and both redraw every row.
 */
package cn.alveria.module.mine.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.data.entity.user.UserInfoSearchModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

public class UserSearchAdapter extends RecyclerView.Adapter<UserSearchViewHolder> {
    private UserSearchListener listener;
    private List<UserInfoSearchModel> users = Collections.emptyList();
    private ImageLoader imageLoader;
    private SourceProvider repository;

    public UserSearchAdapter(ImageLoader imageLoader,SourceProvider repository) {
        this.imageLoader = imageLoader;
        this.repository = repository;
    }

    public void setUsers(List<UserInfoSearchModel> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list last given to setUsers, so that list is changed in place and must
     * accept additions.
     */
    public void addUsers(List<UserInfoSearchModel> list) {
        this.users.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(UserSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public UserSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return UserSearchViewHolder.create(parent, imageLoader,repository);
    }

    @Override
    public void onBindViewHolder(UserSearchViewHolder holder, int position) {
        // The listener is read at bind time, so a listener set later reaches rows only when they
        // are bound again.
        holder.bind(users.get(position), listener);
    }
}
