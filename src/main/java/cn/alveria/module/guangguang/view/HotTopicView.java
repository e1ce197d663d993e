package cn.alveria.module.guangguang.view;

import java.util.List;

/**
 * 话题搜索 view
 */
interface HotTopicView {
    /**
     * 显示搜索结果
     */
    void setSearchTopics(List<GuangHotTopicActivity.TopicItem> topics);

    /**
     * 追加搜索结果
     */
    void appendSearchTopics(List<GuangHotTopicActivity.TopicItem> topics);

    /**
     * 隐藏加载动画
     */
    void hideLoading();

    /**
     * 展示加载动画
     */
    void showLoading();

    /**
     * 展示网络错误
     */
    void showNetworkError();

    /**
     * 展示空页面
     */
    void showEmptyView();

    /**
     * 隐藏空页面
     */
    void hideEmptyView();

    /**
     * 完成加载更多
     */
    void finishSearchRefresh(boolean success);
}
