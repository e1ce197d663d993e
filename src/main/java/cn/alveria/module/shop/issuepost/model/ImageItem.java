/*
 * One image in the post body. It adds to the stats' content image count only when a photo with a
 * non-null URI is set.
 */
package cn.alveria.module.shop.issuepost.model;

import cn.alveria.module.shop.issuepost.IssuePostStats;

public class ImageItem extends PostItem<PhotoModel> {

    @Override
    public void accept(IssuePostStats stats) {
        if (getValue() != null && getValue().getUri() != null) {
            stats.addContentImage();
        }
    }

    public PhotoModel getPhoto() {
        return getValue();
    }
}
