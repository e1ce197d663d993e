package cn.alveria.module.guangguang.view;

import java.util.List;

/**
 * 热门话题 view
 */
interface HotTopicPageView {
    /**
     * 显示数据
     */
    void setHotTopics(List<GuangHotTopicActivity.TopicItem> topics);

    /**
     * 追加数据
     */
    void appendHotTopics(List<GuangHotTopicActivity.TopicItem> topics);

    /**
     * 隐藏加载
     */
    void hideLoading();

    /**
     * 展示加载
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
    void finishHotRefresh(boolean success);
}
