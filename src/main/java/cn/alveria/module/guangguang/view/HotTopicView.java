package cn.alveria.module.guangguang.view;

import java.util.List;

/**
 * 热门话题 view
 */
interface HotTopicView {
    /**
     * 显示数据
     *
     * @param hotTopicList
     */
    void showTopics(List<GuangHotTopicActivity.TopicItem> hotTopicList);

    /**
     * 分页拉取是否还有
     *
     * @param isHasMore
     */
    void setHasMore(boolean isHasMore);

    /**
     * 追加数据
     */
    void appendTopics(List<GuangHotTopicActivity.TopicItem> hotTopicItems);

    /**
     * 隐藏加载动画
     */
    void hideLoading();

    /**
     * 展示加载动画
     */
    void showLoading();

    /**
     * 隐藏网络错误
     */
    void hideNetworkError();

    /**
     * 完成刷新
     */
    void finishRefresh();

    /**
     * 完成加载更多
     */
    void finishLoadMore();
}
