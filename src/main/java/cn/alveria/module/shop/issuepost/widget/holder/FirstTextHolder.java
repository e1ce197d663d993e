/*
 * Reuses all of TextHolder's binding, editing and padding behavior unchanged and only adds a
 * separate layout constant for the first text block.
 */
package cn.alveria.module.shop.issuepost.widget.holder;

import android.view.View;

import cn.alveria.business.AppResources;
import cn.alveria.module.shop.issuepost.PostBodyEditor;

/**
 * 第一个文本板块
 */
public class FirstTextHolder extends TextHolder {
    /**
     * 板块的布局
     */
    public static final int FIRST_TEXT_BLOCK_LAYOUT = AppResources.LayoutRes.item_issue_post_text_first_block;


    public FirstTextHolder(View itemView, PostBodyEditor listener) {
        super(itemView, listener);
    }
}
