/*
 * Declares the Retrofit calls for coordinate conversion, browsable and nearby shops, shop search
 * and info, shop reports, ad view logging and ad lists. No method here wraps its model in
 * Response. Each Call is parsed straight into a model, a list of models or an untyped Object.
 */
package cn.alveria.data.remote.api.service;

import cn.alveria.data.entity.shop.AroundmeNearbyModel;
import cn.alveria.data.entity.shop.AroundmeShopsModel;
import cn.alveria.data.entity.shop.LianlianAdsModel;
import cn.alveria.data.entity.shop.LocModel;
import cn.alveria.data.entity.shop.Version31GuessModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

/**
 * Latitude and longitude go out as double query parameters, and accuracy and speed as floats.
 * Being primitives, they are always present. String parameters such as gcj, desc, name and type
 * are dropped from the URL when null. reportShop posts under short wire names (sid, rtype, t,
 * large, tel, addr) that differ from its Java parameter names. Renaming a parameter changes
 * nothing sent, but editing an annotation value does. getLianlianAds sends only the two
 * coordinates.
 */
public interface ShopApi {

  /**
   * 获取真实位置
   */
  @GET("loc/real2gcj")
  Call<LocModel> getRealLocation(
      @Query("lat") double latitude, @Query("lng") double longitude);

  /**
   * 逛一逛Feed流
   */
  @GET("aroundme/shops")
  Call<List<AroundmeShopsModel>> getAroundmeShops(
      @Query("lat") double latitude, @Query("lng") double longitude,
      @Query("accuracy") float accuracy, @Query("speed") float speed, @Query("gcj") String gcj,
      @Query("desc") String desc);

  /**
   * 附近的群
   */
  @GET("shop/nearby")
  Call<List<AroundmeNearbyModel>> getNearbyShops(
      @Query("lat") double latitude, @Query("lng") double longitude,
      @Query("accuracy") float accuracy, @Query("page") int page,
      @Query("pcount") int pcount, @Query("name") String name, @Query("type") String type,
      @Query("gcj") String gcj, @Query("ver") int ver);

  /**
   * 搜索要添加附近群
   */
  @GET("shop/add_search")
  Call<List<AroundmeNearbyModel>> searchShopToAdd(
      @Query("lat") double latitude, @Query("lng") double longitude,
      @Query("accuracy") float accuracy, @Query("sname") String shopName, @Query("gcj") String gcj);

  /**
   * 商户信息
   */
  @GET("version31/shopinfo")
  Call<Version31GuessModel> getShopInfo(@Query("id") String shopId);

  /**
   * 举报商户
   */
  @FormUrlEncoded
  @POST("shop/report")
  Call<Object> reportShop(@Field("user_id") String userId, @Field("sid") String shopId,
      @Field("rtype") int type, @Field("name") String shopName, @Field("t") int shopCategory,
      @Field("large") String shopCategorySecond,
      @Field("tel") String shopTel, @Field("addr") String shopAddress,
      @Field("desc") String desc);

  /**
   * 图片广告浏览统计
   */
  @FormUrlEncoded
  @POST("v35/view_logs")
  Call<Object> logViewLog(
      @Field("url") String jumpUrl,
      @Field("type") String advtType,
      @Field("advt_id") String advtId,
      @Field("img") String advtImg);

  /**
   * 链链广告
   */
  @GET("v33/advts")
  Call<List<LianlianAdsModel>> getLianlianAds(
      @Query("lat") double latitude,
      @Query("lng") double longitude);


}
