/*
 * Actions delegated to the host from post list items. like, share, follow and showPostDetail take
 * an int position together with the post or its identifier; showTopicDetail and showUserDetail
 * take only a string, and showNoData and showSelfDetail take nothing.
 */
package cn.alveria.widget.viewholder;

import cn.alveria.model.PostData;

public interface OnPostListCallback {

    void showTopicDetail(final String topic);

    void showUserDetail(final String userSn);

    void showSelfDetail();

    void like(final int position, final PostData postData);

    void share(final int position, final PostData postData);

    void follow(final int position, final PostData postData);

    void showNoData();

    void showPostDetail(final int position, final String postSn);

}
