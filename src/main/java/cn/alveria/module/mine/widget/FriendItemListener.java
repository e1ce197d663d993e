/*
 * Callbacks for friend rows; onImageClick gets the photo index first, then the row position.
 */
package cn.alveria.module.mine.widget;

import cn.alveria.module.mine.item.FriendItem;

public interface FriendItemListener {
    void onItemClick(FriendItem item, int position);

    void onImageClick(FriendItem item, int position, int itemPosition);

    void onFollowClick(FriendItem item, int position);
}
