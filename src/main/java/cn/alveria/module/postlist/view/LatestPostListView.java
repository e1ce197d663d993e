package cn.alveria.module.postlist.view;

import cn.alveria.common.template.exception.ViewException;

/**
 * The latest post list screen: the hot list's calls plus inserting new posts on top.
 */
public interface LatestPostListView extends HotPostListView {
    void insertData(Object o);

    void showRefreshError(ViewException e);

    void showNoMore();

    void onRefreshFinished();
}
