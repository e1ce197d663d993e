/*
 * Base ViewHolder for post editor rows. It keeps a two-way link between itself and the bound
 * PostItem, and forwards row events such as focus, image adds and removes, word counts, title
 * length and merges to an IssuePostAdapter.ItemActionListener. Subclasses override onItemBound to
 * fill their views, and override the selection hooks to save or restore cursor state. The binder
 * is used without a null check, so setBinder must run before any forwarding method is called.
 */
package cn.alveria.module.shop.issuepost.widget.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alveria.media.parcel.CropRect;
import cn.alveria.module.shop.issuepost.EditorController;
import cn.alveria.module.shop.issuepost.PostBodyEditor;
import cn.alveria.module.shop.issuepost.model.ImageItem;
import cn.alveria.module.shop.issuepost.model.PostItem;
import cn.alveria.module.shop.issuepost.model.TextItem;
import cn.alveria.module.shop.issuepost.widget.IssuePostAdapter;

/**
 * 帖子编辑项的ViewHolder基类
 */
public class PostItemHolder<D extends PostItem> extends RecyclerView.ViewHolder {
    /**
     * 为了保存选择信息，其子类需要自行恢复已保存的选择
     */
    public void restoreSelection() {

    }

    /**
     * 为了保存选择信息，其子类需要自行保存选择
     */
    public void saveSelection() {
    }

    /**
     * The item currently bound here, which stays null until the first bindItem.
     */
    private D item;

    /**
     * 一个Listener来响应编辑器的事件
     */
    protected PostBodyEditor listener;

    /**
     * 活动的绑定
     */
    private IssuePostAdapter.ItemActionListener binder;

    public PostItemHolder(View itemView, PostBodyEditor listener) {
        super(itemView);
        this.listener = listener;
    }

    public void setBinder(IssuePostAdapter.ItemActionListener binder) {
        this.binder = binder;
    }

    public D getItem() {
        return item;
    }

    /**
     * 帖子编辑项关联到ViewHolder后回调。
     *
     * @param item 需要被绑定的帖子编辑项
     */
    protected void onItemBound(D item) {

    }

    /**
     * 绑定帖子编辑项数据
     *
     * @param item 需要被绑定的帖子编辑项
     */
    public void bindItem(D item) {
        // A recycled holder's previous item may already point to another holder, so its back-link
        // is cleared only when it still points to this one.
        if (this.item != null) {
            PostItemHolder holder = this.item.getViewHolder();
            if (holder != null && holder == this) {
                this.item.setViewHolder(null);
            }
        }
        this.item = item;
        // The new item must be non-null, and it is linked to this holder before subclasses run
        // onItemBound.
        this.item.setViewHolder(this);
        onItemBound(item);
    }

    /**
     * 通知其他部分自己获取或失去焦点
     *
     * @param hasFocus 是否有焦点
     */
    protected void notifyFocus(boolean hasFocus) {
        binder.onFocusChanged(this, hasFocus);
    }

    /**
     * 添加图片项
     */

    protected void addImage(CropRect rect) {
        binder.addImage(rect);
    }


    /**
     * 通知其他部分正文字数的变化
     */
    protected void addContentWords(int count) {
        // The count passed here is whatever the caller supplies; TextHolder passes a length
        // difference, which is negative on deletion.
        binder.addContentWords(count);
    }

    /**
     * 通知其他部分标题的长度
     */
    protected void setTitleLength(int length) {
        binder.setTitleLength(length);
    }


    /**
     * 通知其他部分更新文本项
     */
    protected void mergeWithPrevious(TextItem model) {
        binder.mergeWithPrevious(model);
    }

    /**
     * 获取提示信息
     */
    protected String getHintText(TextItem item) {
        return binder.getPlaceholder(item);
    }

    /**
     * 获取EditorController
     */
    protected EditorController getController() {
        return binder.getController();
    }

    /**
     * 通知其他部分处理图片项
     */
    protected void removeImage(ImageItem model) {
        binder.removeImage(model);
    }

    /**
     * 当前项是否需要较大的底部区域
     */
    protected boolean isBigArea() {
        // The answer comes from the binder's isLastItem check on the bound item.
        return binder.isLastItem(getItem());
    }
}
