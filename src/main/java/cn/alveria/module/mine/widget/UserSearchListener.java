/*
 * Row and follow-button taps for search results, each with the row's adapter position.
 */
package cn.alveria.module.mine.widget;

import cn.alveria.data.entity.user.UserInfoSearchModel;

public interface UserSearchListener {
    void onItemClick(UserInfoSearchModel item, int position);

    void onFollowClick(UserInfoSearchModel item, int position);
}
