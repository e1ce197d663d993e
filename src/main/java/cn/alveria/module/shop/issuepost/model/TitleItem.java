/*
 * The post title, stored as a string. When visited, it reports its character length to
 * IssuePostStats as the title length, and an empty title reports 0.
 */
package cn.alveria.module.shop.issuepost.model;

import android.text.TextUtils;

import cn.alveria.module.shop.issuepost.IssuePostStats;

public class TitleItem extends PostItem<String> {

    /**
     * Like TextItem, null is stored as "" so length and callers never see null.
     */
    public TitleItem() {
        setValue("");
    }


    @Override
    public PostItem setValue(String value) {
        // Returns the base PostItem type, unlike TextItem's narrowed override, so callers chaining
        // on the result see only PostItem.
        return super.setValue(value == null ? "" : value);
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(getValue());
    }

    public int length(){
        if (isEmpty()){
            return 0;
        }
        return getValue().length();
    }

    @Override
    public void accept(IssuePostStats stats) {
        // Sets the title length rather than adding to it, so visiting again overwrites the earlier
        // value.
        stats.setTitleLength(length());
    }
}
