package cn.alveria.module.postlist.view;

import cn.alveria.common.template.exception.ViewException;
import cn.alveria.module.post.model.PostUpdateData;

/**
 * The hot post list screen as its presenter drives it; data arrives as a List of Post.
 */
public interface HotPostListView {
    void setData(Object o);

    void appendData(Object o);

    void scrollToPosition(int position);

    void removeItem(int position);

    void updateItem(int position);

    void updatePost(int position, PostUpdateData postUpdateData);

    void showTopBar();

    void hideTopBar();

    void stopRefreshing();

    void showLoading();

    void showEmpty();

    void hideLoading();

    void showError(ViewException e);

    void showLoadError(ViewException e);
}
