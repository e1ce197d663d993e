/*
 * Declares the Retrofit calls for account work: phone, WeChat and Weibo sign-in, logout, deletion,
 * phone binding, avatars, profile and push settings, third-party binding, QR codes, check-ins,
 * footprints, coupons and audit notices. Most replies are parsed into the Response wrapper.
 * deleteUser uses NewResponse instead, and updatePushToken is parsed as a bare Object. Several GET
 * calls, such as deleteTrack, convertCoupon and the coupon resend calls, carry their arguments in
 * the URL query rather than a form body.
 */
package cn.alveria.data.remote.api.service;

import cn.alveria.data.entity.account.AuditNoticeInfoModel;
import cn.alveria.data.entity.account.PhoneAccountModel;
import cn.alveria.data.entity.account.PhoneBindModel;
import cn.alveria.data.entity.account.ThirdPartyAccountInfoModel;
import cn.alveria.data.entity.account.UserSelfInfoModel;
import cn.alveria.data.entity.coupon.CouponCountModel;
import cn.alveria.data.entity.coupon.CouponModel;
import cn.alveria.data.entity.coupon.CouponResendModel;
import cn.alveria.data.entity.coupon.SiteCouponInfo;
import cn.alveria.data.entity.post.PostsUptokenModel;
import cn.alveria.data.entity.user.LastestUserTraceModel;
import cn.alveria.data.entity.user.UserFootprintsModel;
import cn.alveria.data.remote.api.entity.NewResponse;
import cn.alveria.data.remote.api.entity.Response;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

/**
 * The three sign-in methods are the only ones that declare the static header Auth-Type: None, so
 * Retrofit adds it to just those requests. bindWechat and bindWeibo send the same openid or uid,
 * accessToken and expireIn fields without that header. signInByPhone's path starts with a slash,
 * so a base URL with a path segment keeps that segment for the other sign-ins but loses it for
 * this one. The expiry is passed as a String and sent unchanged under expireIn.
 */
public interface UserApi {

  // 手机号登录
  @FormUrlEncoded
  @Headers("Auth-Type:None")
  @POST("/api/v2/phone/sign_in")
  Call<Response<PhoneAccountModel>> signInByPhone(@Field("phone") String phone,
      @Field("code") String code);

  // 微信登录
  @FormUrlEncoded
  @Headers("Auth-Type:None")
  @POST("api/v2/oauth/wechat")
  Call<Response<PhoneAccountModel>> signInByWechat(@Field("openid") String openid,
      @Field("accessToken") String accessAccount, @Field("expireIn") String tokenExpireDate);

  // 微博登录
  @FormUrlEncoded
  @Headers("Auth-Type:None")
  @POST("api/v2/oauth/weibo")
  Call<Response<PhoneAccountModel>> signInByWeibo(@Field("uid") String uid,
      @Field("accessToken") String accessAccount, @Field("expireIn") String tokenExpireDate);

  /**
   * 删除user
   */
  @GET("api/v2/user/delete")
  Call<NewResponse<Object>> deleteUser();

  /**
   * 退出登录
   */
  @POST("api/v40/oauth/logout")
  Call<Response<Object>> logout();

  /**
   * Sends phone and time as strings and type as an int. The int is always in the body, while a
   * null phone or time is dropped. The same rule holds for every form-encoded call in this file.
   * For example, updateUserInfo always sends gender, jobtype, pvc1 and pvc2, but omits a null
   * name, birthday or signature. The server then sees a missing field, not an empty one.
   * reorderAvatars sends avatarSids[] once as a single string, not one field per avatar.
   */
  @FormUrlEncoded
  @POST("api/v2/phone/code")
  Call<Response<Object>> sendPhoneCode(
      @Field("phone") String phone,
      @Field("time") String time,
      @Field("type") int type);

  //绑定手机号
  @FormUrlEncoded
  @POST("api/v40/phone/bind")
  Call<Response<PhoneBindModel>> bindPhone(@Field("phone") String phone,
      @Field("code") String code);

  //更换绑定的手机号
  @FormUrlEncoded
  @POST("api/v40/phone/change")
  Call<Response<Object>> changePhone(@Field("newPhone") String newPhone,
      @Field("code") String code);

  /**
   * 上传用户头像
   */
  @FormUrlEncoded
  @POST("api/v40/user_info/avatar/create")
  Call<Response<Object>> createAvatar(@Field("img") String img);

  /**
   * 删除头像
   */
  @FormUrlEncoded
  @POST("api/v40/user_info/avatar/delete")
  Call<Response<Object>> deleteAvatar(@Field("avatarSid") String avatarSid);

  /**
   * 更新用户头像
   */
  @FormUrlEncoded
  @POST("api/v40/user_info/avatar/update")
  Call<Response<Object>> updateAvatar(@Field("avatarSid") String avatarSid,
      @Field("img") String img);

  /**
   * 排序头像
   */
  @FormUrlEncoded
  @POST("api/v40/user_info/avatar/reorder")
  Call<Response<Object>> reorderAvatars(@Field("avatarSids[]") String avatarSids);

  /**
   * 获取头像上传token
   */
  @GET("api/v40/user_info/avatar/uptoken")
  Call<Response<PostsUptokenModel>> getAvatarUptoken();

  /**
   * 获取个人信息
   */
  @GET("api/v40/user_info/basic")
  Call<Response<UserSelfInfoModel>> getBasicUserInfo();

  /**
   * 获取register信息
   */
  @GET("api/v40/user_info/registerInfo")
  Call<Response<UserSelfInfoModel>> getRegisterInfo();

  /**
   * 更新用户信息
   */
  @FormUrlEncoded
  @POST("api/v40/user_info/update")
  Call<Response<UserSelfInfoModel>> updateUserInfo(@Field("name") String name,
      @Field("gender") int gender, @Field("birthday") String birthday,
      @Field("signature") String signature, @Field("jobtype") int jobtype,
      @Field("pvc1") int pvc1, @Field("pvc2") int pvc2);

  /**
   * 更新Push token
   */
  @FormUrlEncoded
  @POST("api/v40/user_info/push_token")
  Call<Object> updatePushToken(@Field("app") String app, @Field("dev") String dev,
      @Field("token") String token, @Field("system") String system);

  /**
   * 关闭/打开推送
   */
  @FormUrlEncoded
  @POST("api/v40/user_info/push_setting")
  Call<Response<Object>> updatePushSetting(@Field("on") String toggle);

  /**
   * 绑定微信
   */
  @FormUrlEncoded
  @POST("api/v2/oauth/wechat/bind")
  Call<Response<ThirdPartyAccountInfoModel>> bindWechat(@Field("openid") String openid,
      @Field("accessToken") String accessToken, @Field("expireIn") String tokenExpireDate);

  /**
   * 解绑微信
   */
  @POST("api/v40/oauth/wechat/unbind")
  Call<Response<Object>> unbindWechat();

  /**
   * 绑定微博
   */
  @FormUrlEncoded
  @POST("api/v2/oauth/weibo/bind")
  Call<Response<ThirdPartyAccountInfoModel>> bindWeibo(@Field("uid") String uid,
      @Field("accessToken") String accessToken, @Field("expireIn") String tokenExpireDate);

  /**
   * 解绑微博
   */
  @POST("api/v40/oauth/weibo/unbind")
  Call<Response<Object>> unbindWeibo();

  /**
   * 获取用户二维码
   */
  @GET("api/v452/qrCode/user")
  Call<Response<String>> getUserQrCode();

  /**
   * 获取二维码图片
   */
  @GET("api/shop/perform/getQrCodePic")
  Call<Response<String>> getShopQrCodePic(@Query("userSid") String userSid);

  /**
   * 用户签到详情
   */
  @GET("api/v40/checkins/list")
  Call<Response<LastestUserTraceModel>> getCheckinsList(@Query("pageNo") int pageNo);

  /**
   * 以往足迹
   */
  @GET("api/v45/user/histroyTrack")
  Call<Response<List<UserFootprintsModel>>> getHistoryTrack(@Query("time") long time);

  /**
   * 最新一天足迹
   */
  @GET("api/v45/user/latestTrack")
  Call<Response<List<UserFootprintsModel>>> getLatestTrack(@Query("time") long time);
  /**
   * 删除足迹
   */
  @GET("api/v45/user/deleteTrack")
  Call<Response<Object>> deleteTrack(@Query("trackSid") String trackSid);

  /**
   * 首单券
   */
  @GET("api/v452/couponDown/first")
  Call<Response<List<CouponModel>>> getFirstCoupons(@Query("lng") double longitude,
      @Query("lat") double latitude);

  /**
   * 获取附近优惠券列表
   */
  @GET("api/v452/couponDown/nearby")
  Call<Response<List<CouponModel>>> getNearbyCoupons(@Query("lng") double longitude,
      @Query("lat") double latitude);

  /**
   * 优惠券转单
   */
  @GET("api/v1/couponDown/convert")
  Call<Response<CouponModel>> convertCoupon(@Query("number") String number);

  /**
   * 优惠券数量及未读数
   */
  @GET("api/v41/couponDowns/countAndUnread")
  Call<Response<CouponCountModel>> getCouponCountAndUnread(
      @Query("resendShow") int resendShow);

  /**
   * 创建优惠券转发
   */
  @GET("api/v41/couponResend/create")
  Call<Response<CouponResendModel>> createCouponResend(@Query("number") String number,
      @Query("resendType") String type,
      @Query("shopId") String shopId);

  /**
   * 取消优惠券转发
   */
  @GET("api/v41/couponDowns/cancelResend")
  Call<Response<Object>> cancelCouponResend(@Query("number") String number);

  /**
   * 获取audit信息
   */
  @GET("api/v50/audit/notice/load/info")
  Call<Response<AuditNoticeInfoModel>> getAuditNoticeInfo();

  /**
   * update audit信息
   */
  @FormUrlEncoded
  @POST("api/v50/audit/notice/update")
  Call<Response<Object>> updateAuditNotice(@Field("status") int status);

  /**
   * The leading slash makes this path resolve from the host root, unlike most paths here.
   */
  @GET("/api/v452/couponDown/shopCoupon")
  Call<Response<SiteCouponInfo>> getShopCoupon(@Query("shopSid") String shopSid);

}
