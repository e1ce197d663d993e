/*
 * Post and topic server contract: comments, likes and dislikes, deletion, reports, detail views,
 * photo feeds, topic paging and search, and per-site post info. postShareCallback is the only
 * method without a Callback, so its caller gets no result or error back.
 */
package cn.alveria.data.base.api.web;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.post.PhotosFeedsModel;
import cn.alveria.data.entity.post.PhotosLikeUsersModel;
import cn.alveria.data.entity.post.PostModel;
import cn.alveria.data.entity.post.PostsShowModel;
import cn.alveria.data.entity.post.SiteRecommendPostInfoModel;
import cn.alveria.data.entity.post.SiteUgcInfoModel;
import cn.alveria.data.entity.post.TopicsSearchModel;
import cn.alveria.data.entity.post.TopicsShowModel;

import java.util.List;

public interface PostApi {
    /**
     * replyId and replyUserId identify the comment and user being answered, next to the post.
     */
    void commentPost(String postId, String content, String replyId, String replyUserId, Callback<Object> callback);

    /**
     * Deleting needs the topic id as well as the post id.
     */
    void deletePost(String topicId, String postId, Callback<Object> callback);

    void getPostDetail(String postId, Callback<PostsShowModel> callback);

    /**
     * The channel and from ints are reported with no way for the caller to learn the outcome.
     */
    void postShareCallback(String postId, int channel, int from);

    /**
     * Has exactly the same parameters and result type as getTopicPosts; callers choose between
     * them only by method name.
     */
    void getTopicDetail(long topicId, String siteId, String cursor, int count, boolean refresh, Callback<TopicsShowModel> callback);

    /**
     * Pages backward with a long before bound and a count, as getPostsPage does.
     */
    void getPhotoFeeds(long before, int count, Callback<PhotosFeedsModel> callback);

    void reportPost(String postId, String kind, Callback<Object> callback);

    void likePost(String postId, Callback<Object> callback);

    void getTopicPosts(long topicId, String siteId, String cursor, int count, boolean refresh, Callback<TopicsShowModel> callback);

    void getPostsPage(long before, int count, Callback<List<PostModel>> callback);

    void searchTopics(String keyword, String siteId, Callback<TopicsSearchModel> callback);

    void dislikePost(String postId, Callback<Object> callback);

    /**
     * Checks by shopId and topicId and reports a Callback<Object>, so any answer comes back
     * untyped.
     */
    void checkTopicReported(String shopId, String topicId, Callback<Object> callback);

    void deleteComment(String commentId, Callback<Object> callback);

    void getPhotoLikeUsers(String postId, Callback<PhotosLikeUsersModel> callback);

    void getSiteUgcInfo(String siteId, Callback<SiteUgcInfoModel> callback);

    void getSiteRecommendPostInfo(String siteId, Callback<SiteRecommendPostInfoModel> callback);
}
