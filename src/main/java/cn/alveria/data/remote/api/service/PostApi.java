/*
 * Declares the Retrofit calls for the photo-post feed, topic details and search, post detail,
 * likes, comments, reports, deletion, likers and the site topic pages. Reads pass their arguments
 * as GET query parameters. Writes send form-encoded POST bodies. Every reply is parsed into the
 * shared Response wrapper around the model in the signature.
 */
package cn.alveria.data.remote.api.service;

import cn.alveria.data.entity.post.PhotosFeedsModel;
import cn.alveria.data.entity.post.PhotosLikeUsersModel;
import cn.alveria.data.entity.post.PostModel;
import cn.alveria.data.entity.post.PostsShowModel;
import cn.alveria.data.entity.post.SiteRecommendPostInfoModel;
import cn.alveria.data.entity.post.SiteUgcInfoModel;
import cn.alveria.data.entity.post.TopicsSearchModel;
import cn.alveria.data.entity.post.TopicsShowModel;
import cn.alveria.data.remote.api.entity.Response;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

/**
 * Paths mix the api/v40, api/v41 and v33 prefixes. getSiteUgc and getSiteBgc start with a slash,
 * so they resolve from the host root and drop any path on the base URL; all the others are
 * appended to it.
 */
public interface PostApi {

  /**
   * 晒图首页
   */
  @GET("api/v40/posts/feed")
  Call<Response<PhotosFeedsModel>> getPostFeed(@Query("time") long time,
      @Query("pageNo") int pageNo);

  /**
   * 话题详情
   */
  @GET("v33/topics/show")
  Call<Response<TopicsShowModel>> getTopicShow(@Query("time") long time,
      @Query("shopSid") String shopSid, @Query("topicSid") String topicSid,
      @Query("isHot") int isHot,
      @Query("banner") int banner,
      @Query("pageNo") int pageNo);

  /**
   * 晒图详情
   */
  @GET("v33/posts/show")
  Call<Response<PostsShowModel>> getPostShow(@Query("postSid") String postSid);

  /**
   * 分享回调
   */
  @FormUrlEncoded
  @POST("api/v40/posts/share_callback")
  Call<Response<Object>> postShareCallback(@Field("postSid") String postSid,
      @Field("channel") int channel,
      @Field("from") int from);

  /**
   * 举报
   */
  @FormUrlEncoded
  @POST("api/v40/post/report")
  Call<Response<Object>> reportPost(@Field("postSid") String postSid,
      @Field("kind") String kind);

  /**
   * 点赞
   */
  @FormUrlEncoded
  @POST("v33/posts/like")
  Call<Response<Object>> likePost(@Field("postSid") String postSid);

  /**
   * 取消点赞
   */
  @FormUrlEncoded
  @POST("v33/posts/dislike")
  Call<Response<Object>> dislikePost(@Field("postSid") String postSid);

  /**
   * Both values are sent as query parameters. A null title is left out of the URL rather than sent
   * as an empty value.
   */
  @GET("api/v40/topics/search")
  Call<Response<TopicsSearchModel>> searchTopics(@Query("shopSid") String shopSid,
      @Query("title") String title);

  /** 删除晒图*/
  @FormUrlEncoded
  @POST("v33/posts/delete")
  Call<Response<Object>> deletePost(@Field("topicSid") String topicSid,
      @Field("postSid") String postSid);

  /**
   * The Java name commentUserId is sent as userSid. If replySid is null, Retrofit leaves that
   * field out of the body.
   */
  @FormUrlEncoded
  @POST("v33/posts/comment")
  Call<Response<Object>> commentPost(@Field("postSid") String postSid,
      @Field("userSid") String commentUserId,
      @Field("content") String content,
      @Field("replySid") String replySid);

  /** 删除评论*/
  @FormUrlEncoded
  @POST("v33/posts/delcomment")
  Call<Response<Object>> deleteComment(@Field("commentSid") String commentSid);

  /**
   * The reply is typed as Response of Object, so its payload is whatever generic form the
   * converter produces.
   */
  @GET("v33/topic/reported")
  Call<Response<Object>> checkTopicReported(@Query("shopSid") String shopSid,
      @Query("topicSid") String topicSid);

  /**
   * Takes only the post id and sends no paging parameter, unlike the feed and topic calls above.
   */
  @GET("v33/posts/likers")
  Call<Response<PhotosLikeUsersModel>> getPostLikers(@Query("postSid") String postSid);

  /**
   * 获取用户的全部话题
   */
  @GET("api/v41/user/bgcs")
  Call<Response<List<PostModel>>> getUserBgcs(@Query("time") long time,
      @Query("pageNo") int pageNo);

  /**
   * 获取新话题界面的信息
   */
  @GET("/api/v452/site/ugc")
  Call<Response<SiteUgcInfoModel>> getSiteUgc(@Query("shopSid") String shopSid);

  /**
   * 获取推荐话题界面的信息
   */
  @GET("/api/v452/site/bgc")
  Call<Response<SiteRecommendPostInfoModel>> getSiteBgc(@Query("shopSid") String shopSid);

}
