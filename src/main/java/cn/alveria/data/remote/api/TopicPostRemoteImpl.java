/*
 * Implements the web-layer PostApi for posts, comments, likes, feeds and topics. Each operation
 * maps to one call on the Retrofit PostApi service, which is passed with the caller's callback to
 * ApiCallHandler. Paged requests raise their offset or page to at least 1 before sending, and
 * commentPost replaces a null message id with an empty string. Topic detail and topic posts share
 * requestTopicsShow and differ only in a type value. postShareCallback takes no callback from its
 * caller and gives the handler one that does nothing.
 */
package cn.alveria.data.remote.api;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.post.PhotosFeedsModel;
import cn.alveria.data.entity.post.PhotosLikeUsersModel;
import cn.alveria.data.entity.post.PostModel;
import cn.alveria.data.entity.post.PostsShowModel;
import cn.alveria.data.entity.post.SiteRecommendPostInfoModel;
import cn.alveria.data.entity.post.SiteUgcInfoModel;
import cn.alveria.data.entity.post.TopicsSearchModel;
import cn.alveria.data.entity.post.TopicsShowModel;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.PostApi;

import java.util.List;

public class TopicPostRemoteImpl implements cn.alveria.data.base.api.web.PostApi {

    /**
     * The Retrofit service, which has the same simple name as the implemented interface; that is
     * why the class declaration names the interface by its full package.
     */
    private PostApi postApi;
    private ApiCallHandler requestHandler;

    public TopicPostRemoteImpl(PostApi postApi, ApiCallHandler requestHandler) {
        this.postApi = postApi;
        this.requestHandler = requestHandler;
    }

    @Override
    public void getPostDetail(String postId, Callback<PostsShowModel> callback) {
        retrofit2.Call call = postApi.getPostShow(postId);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void deletePost(String topicId, String postId, Callback<Object> callback) {
        retrofit2.Call call = postApi.deletePost(topicId, postId);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void reportPost(String postId, String kind, Callback<Object> callback) {
        retrofit2.Call call = postApi.reportPost(postId, kind);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void likePost(String postId, Callback<Object> callback) {
        retrofit2.Call call = postApi.likePost(postId);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void dislikePost(String postId, Callback<Object> callback) {
        retrofit2.Call call = postApi.dislikePost(postId);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void commentPost(String token, String postId, String content, String messageId, Callback<Object> callback) {
        // postId goes ahead of token in the service call, and a null messageId is sent as "" so
        // the service never receives null for it.
        retrofit2.Call call = postApi.commentPost(postId, token, content, messageId == null ? "" : messageId);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void deleteComment(String commentId, Callback<Object> callback) {
        retrofit2.Call call = postApi.deleteComment(commentId);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void getPhotoLikeUsers(String postId, Callback<PhotosLikeUsersModel> callback) {
        retrofit2.Call call = postApi.getPostLikers(postId);
        requestHandler.requestResponse(call, callback);
    }


    @Override
    public void getPhotoFeeds(long timestamp, int offset, Callback<PhotosFeedsModel> callback) {
        // Offsets below 1 are raised to 1, so 0 or -3 is sent as 1, while 4 is sent as 4.
        retrofit2.Call call = postApi.getPostFeed(timestamp, offset < 1 ? 1 : offset);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void getPostsPage(long timestamp, int offset, Callback<List<PostModel>> callback) {
        // Same clamp as getPhotoFeeds, applied to the service's getUserBgcs call.
        retrofit2.Call call = postApi.getUserBgcs(timestamp, offset < 1 ? 1 : offset);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void getSiteUgcInfo(String siteId, Callback<SiteUgcInfoModel> callback) {
        retrofit2.Call call = postApi.getSiteUgc(siteId);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void getSiteRecommendPostInfo(String siteId, Callback<SiteRecommendPostInfoModel> callback) {
        retrofit2.Call call = postApi.getSiteBgc(siteId);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void getTopicDetail(long topicId, String flag, String token, int page, boolean isLast, Callback<TopicsShowModel> callback) {
        // Sends type 1; getTopicPosts goes through the same path with 0.
        requestTopicsShow(topicId, flag, token, page, 1, isLast, callback);
    }

    @Override
    public void getTopicPosts(long topicId, String flag, String token, int page, boolean isLast, Callback<TopicsShowModel> callback) {
        requestTopicsShow(topicId, flag, token, page, 0, isLast, callback);
    }

    private void requestTopicsShow(long topicId, String flag, String token, int page, int type, boolean isLast, Callback<TopicsShowModel> callback) {
        // isLast becomes 1 or 0, and page is clamped to at least 1, so page 0 is sent as 1. type
        // sits between token and the isLast flag in the service call.
        retrofit2.Call call = postApi.getTopicShow(topicId, flag, token, type, isLast ? 1 : 0, page < 1 ? 1 : page);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void searchTopics(String query, String flag, Callback<TopicsSearchModel> callback) {
        retrofit2.Call call = postApi.searchTopics(query, flag);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void checkTopicReported(String shopId, String topicId, Callback<Object> callback) {
        retrofit2.Call call = postApi.checkTopicReported(shopId, topicId);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void postShareCallback(String postId, int channel, int from) {
        // This method takes no callback, so the caller cannot learn whether the share report
        // succeeded.
        retrofit2.Call call = postApi.postShareCallback(postId, channel, from);
        // The result of this request is ignored.
        requestHandler.requestResponse(call, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }
}
