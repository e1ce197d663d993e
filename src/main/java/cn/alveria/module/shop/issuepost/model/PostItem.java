/*
 * Base of every post part: a generic value plus a numeric type id that is written into the JSON.
 * Per-item view state (holder and controller range) rides along but is kept out of serialization.
 * Each subclass reports itself to IssuePostStats through accept().
 */
package cn.alveria.module.shop.issuepost.model;

import cn.alveria.module.shop.issuepost.EditorController;
import cn.alveria.module.shop.issuepost.IssuePostStats;
import cn.alveria.module.shop.issuepost.widget.holder.PostItemHolder;

public abstract class PostItem<C> {

    private C value;
    /**
     * {@link PostItemHolder}
     */
    private transient PostItemHolder viewHolder;
    /**
     * viewHolder and owner are transient, so Gson skips them and an item restored from JSON starts
     * with neither.
     */
    private transient EditorController.Range owner;

    /**
     * 0 代表 空白
     * {@link PostItemJson} 的 itemTypes 的索引位置对应
     */
    private int type = 0;

    /**
     * The id from typeIdOf is stored in the type field and serialized, so
     * PostItemJson.itemsFromJson can pick the right subclass when reading the body back.
     */
    public PostItem() {
        this.type = PostItemJson.typeIdOf(this);
    }

    public C getValue() {
        return value;
    }

    public PostItem setValue(C value) {
        this.value = value;
        return this;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public void setOwner(EditorController.Range owner) {
        this.owner = owner;
    }

    public void clearOwner() {
        this.owner = null;
    }

    public PostItemHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(PostItemHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public EditorController.Range getOwner() {
        return owner;
    }

    /**
     * 统计操作
     */
    public abstract void accept(IssuePostStats counter);
}
