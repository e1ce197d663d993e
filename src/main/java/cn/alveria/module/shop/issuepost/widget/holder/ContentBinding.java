package cn.alveria.module.shop.issuepost.widget.holder;

/**
 * PostItemHolder是否能绑定内容
 */
public interface ContentBinding {

    /**
     * 保存内容到相关的帖子编辑项
     */
    void saveContent();

    /**
     * 从相关的帖子编辑项加载内容
     */
    void loadContent();
}
