/*
 * Actions delegated to the host from post detail views: the show methods take identifier strings,
 * showLikedUsers and showSelfDetail take nothing, and like takes the whole PostData.
 */
package cn.alveria.widget.viewholder;

import cn.alveria.model.PostData;

public interface OnPostDetailCallback {

    void showLikedUsers();

    void showSelfDetail();

    void showShopDetail(final String shopSn);

    void showTopicDetail(final String topic);

    void showUserDetail(final String userSn);

    void like(final PostData postData);


}
