package cn.alveria.module.guangguang.view;

import java.util.List;

/**
 * This has the same methods as HotTopicView, in a different order; an implementer must supply all
 * of them.
 */
interface HotTopicPageView {
    /**
     * 分页拉取是否还有
     *
     * @param isHasMore
     */
    void setHasMore(boolean isHasMore);

    /**
     * 隐藏加载
     */
    void hideLoading();

    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 隐藏网络错误界面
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

    /**
     * 显示数据
     *
     * @param hotTopicList
     */
    void showTopics(List<GuangHotTopicActivity.TopicItem> hotTopicList);

    /**
     * 追加数据
     */
    void appendTopics(List<GuangHotTopicActivity.TopicItem> hotTopicItems);
}
