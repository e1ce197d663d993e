/*
 * Declares the Retrofit calls for shop chat rooms, photo and voice chat messages, shared cards,
 * upload tokens and post creation. Each method only describes an HTTP request. Retrofit generates
 * the implementation, and nothing is sent until the returned Call is executed or enqueued. Every
 * path starts without a slash, so it is appended to the base URL's path. Every reply is parsed
 * into the shared Response wrapper around the model named in the signature.
 */
package cn.alveria.data.remote.api.service;

import cn.alveria.data.entity.chat.RoomHistoryModel;
import cn.alveria.data.entity.chat.RoomLatestModel;
import cn.alveria.data.entity.chat.SoundUploadTokenModel;
import cn.alveria.data.entity.post.PgcPostModel;
import cn.alveria.data.entity.post.PostSendModel;
import cn.alveria.data.entity.post.PostsUptokenModel;
import cn.alveria.data.remote.api.entity.Response;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

public interface ChatApi {

  /**
   * 获取最新聊天室
   */
  @GET("api/v40/rooms/latest")
  Call<Response<RoomLatestModel>> getLatestRoom(@Query("shopSid") int shopSid,
      @Query("time") long time);

  /**
   * 获取聊天室历史信息
   */
  @GET("api/v40/rooms/history")
  Call<Response<RoomHistoryModel>> getRoomHistory(@Query("shopSid") int shopSid,
      @Query("time") long time, @Query("pageNo") int pageNo);

  /**
   * 发送聊天室消息
   */
  @FormUrlEncoded
  @POST("api/v40/rooms/send_msg")
  Call<Response<Object>> sendRoomMessage(@Field("mid") String mid,
      @Field("room") int shopSid, @Field("user_id") String userId,
      @Field("txt") String txt, @Field("type") int type);

  /**
   * 删除聊天室消息
   */
  @FormUrlEncoded
  @POST("api/v40/rooms/delete")
  Call<Response<Object>> deleteRoomMessage(@Field("mid") String mid,
      @Field("shopSid") String shopSid);

  /**
   * 获取uptoken信息
   */
  @GET("v33/posts/uptoken")
  Call<Response<PostsUptokenModel>> getPostsUptoken();

  /**
   * 发图片聊天消息
   */
  @FormUrlEncoded
  @POST("api/v40/chats/photo")
  Call<Response<Object>> sendPhotoChat(
      @Field("from") String userSid,
      @Field("to") String toUserSid,
      @Field("key") String keySid,
      @Field("width") int width,
      @Field("height") int height);

  /**
   * 分享到群聊
   */
  @FormUrlEncoded
  @POST("api/v41/xmpp/send_share_gchat")
  Call<Response<Object>> sendShareToGroupChat(
      @Field("shopSid") String roomSid,
      @Field("title") String title,
      @Field("text") String text,
      @Field("img") String imageUrl,
      @Field("url") String jumpUrl,
      @Field("mid") String messageId,
      @Field("userSid") String userSid,
      @Field("time") long timestamp,
      @Field("xmppExtenseMap[couponNum]") String couponNum,
      @Field("xmppExtenseMap[couponType]") String couponType,
      @Field("xmppExtenseMap[shareType]") String shareType);

  /**
   * 分享到单人聊天
   */
  @FormUrlEncoded
  @POST("api/v41/xmpp/send_share_chat")
  Call<Response<Object>> sendShareToChat(
      @Field("title") String title,
      @Field("text") String text,
      @Field("img") String imageUrl,
      @Field("url") String jumpUrl,
      @Field("mid") String messageId,
      @Field("fromUid") String fromUid,
      @Field("toUid") String userSid,
      @Field("xmppExtenseMap[shareType]") String shareType);

  /**
   * 语音上传Key
   */
  @GET("api/v42/sound/uptoken")
  Call<Response<SoundUploadTokenModel>> getSoundUptoken();

  /**
   * 语音上传Callback
   */
  @FormUrlEncoded
  @POST("api/v42/sound/callback")
  Call<Response<Object>> sendSoundCallback(
      @Field("fromUserSid") String fromUserSid,
      @Field("toUserSid") String toUserSid,
      @Field("key") String key,
      @Field("seconds") int seconds);

  /**
   * 发布post
   */
  @FormUrlEncoded
  @POST("api/v40/posts")
  Call<Response<PostSendModel>> createPost(
      @Field("shopSid") String shopSid,
      @Field("userSid") String userSid,
      @Field("mid") String mid,
      @Field("content") String content,
      @Field("topics") String topics,
      @Field("keys[]") String keysId,
      @Field("width[]") String keysWidth,
      @Field("height[]") String keysHeight,
      @Field("total") int total,
      @Field("time") long time,
      @Field("wechat") int shareToWeChar,
      @Field("weibo") int shareToWeiboTimeline,
      @Field("weiboToken") String shareToWeiboToken,
      @Field("qq") int shareToQQ,
      @Field("pvc") int pvc);

  /**
   * 发布PGC post
   */
  @FormUrlEncoded
  @POST("api/v45/post/pgc/create")
  Call<Response<PgcPostModel>> createPgcPost(
      @Field("shopSid") String shopSid,
      @Field("userSid") String userSid,
      @Field("mid") String mid,
      @Field("content") String content,
      @Field("keys[]") List<String> keysId,
      @Field("width[]") List<Integer> keysWidth,
      @Field("height[]") List<Integer> keysHeight,
      @Field("total") int total,
      @Field("time") long time,
      @FieldMap()Map<String,String> shareChannel,
      @FieldMap()Map<String,String> tap1,
      @FieldMap()Map<String,String> tap2);

}
