/*
 * The post's header image. When visited, it tells IssuePostStats whether a photo with a non-null
 * URI is set.
 */
package cn.alveria.module.shop.issuepost.model;

import cn.alveria.module.shop.issuepost.IssuePostStats;

public class HeaderImageItem extends PostItem<PhotoModel> {

    @Override
    public void accept(IssuePostStats stats) {
        stats.setHasHeaderImage(getValue() != null && getValue().getUri() != null);
    }

    public PhotoModel getPhoto() {
        return getValue();
    }
}
