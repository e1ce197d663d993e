/*
 * A body text block whose value is never null, because setValue stores null as "". Its length
 * counts toward the stats' content words.
 */
package cn.alveria.module.shop.issuepost.model;

import android.text.TextUtils;

import cn.alveria.module.shop.issuepost.IssuePostStats;

public class TextItem extends PostItem<String> {

    public TextItem() {
        setValue("");
    }

    @Override
    public TextItem setValue(String value) {
        // Narrows the return type to TextItem so chained calls keep the subclass.
        return (TextItem) super.setValue(value == null ? "" : value);
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(getValue());
    }

    /**
     * The isEmpty check returns 0 for an empty string.
     */
    public int length() {
        if (isEmpty()) {
            return 0;
        }
        return getValue().length();
    }

    @Override
    public void accept(IssuePostStats stats) {
        stats.addContentWords(length());
    }
}
