package cn.alveria.data.remote.api.service;

import cn.alveria.data.entity.account.MyCollectionsModel;
import cn.alveria.data.entity.account.MyOrdersModel;
import cn.alveria.data.entity.account.PaymentModel;
import cn.alveria.data.entity.app.AdModel;
import cn.alveria.data.entity.guangguang.GuangAdsModel;
import cn.alveria.data.entity.guangguang.GuangGuangModel;
import cn.alveria.data.entity.guangguang.GuangHotTopicsEntity;
import cn.alveria.data.entity.guangguang.GuangRecommendDetailModel;
import cn.alveria.data.entity.guangguang.GuangRecommendTopicListModel;
import cn.alveria.data.entity.guangguang.GuangShopsModel;
import cn.alveria.data.entity.post.PostBannerModel;
import cn.alveria.data.entity.post.TopicsSearchModel;
import cn.alveria.data.entity.shop.CheckinUsersModel;
import cn.alveria.data.entity.shop.CheckinsModel;
import cn.alveria.data.entity.shop.CreatShopModel;
import cn.alveria.data.entity.shop.HotSearchShopModel;
import cn.alveria.data.entity.shop.RecommendShopModel;
import cn.alveria.data.entity.shop.ShopGuideSearchModel;
import cn.alveria.data.entity.shop.ShopMyInfoModel;
import cn.alveria.data.entity.shop.ShopPhotosModel;
import cn.alveria.data.entity.shop.ShopQuestionsModel;
import cn.alveria.data.entity.shop.ShopTopicsModel;
import cn.alveria.data.entity.shop.ShopUserModel;
import cn.alveria.data.entity.shop.ShopsAppsModel;
import cn.alveria.data.entity.shop.ShopsBasicModel;
import cn.alveria.data.entity.shop.SiteAliveInfoModel;
import cn.alveria.data.entity.shop.SiteGuideModel;
import cn.alveria.data.remote.api.entity.NewResponse;
import cn.alveria.data.remote.api.entity.Response;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

/**
 * Shop相关Service
 */
public interface ShopService {


    /**
     * 签到
     * @param lat 坐标
     * @param lng 坐标
     * @param accuracy 坐标精度
     * @param shopSid shop sid
     * @param shopOrder shop order
     * @param gcj 是否火星坐标系 1：是
     */
    @FormUrlEncoded
    @POST("api/v40/checkins/create")
    Call<Response<CheckinsModel>> createCheckin(@Field("lat") double lat, @Field("lng") double lng, @Field("accuracy") float accuracy,
                                                @Field("shopSid") String shopSid, @Field("shopOrder") String shopOrder, @Field("gcj") String gcj);

    /**
     * 创建shop
     * @param creator 创建者SID
     * @param name 名称
     * @param type 分类ID
     * @param large 大类名字
     * @param tel 电话
     * @param address 位置
     * @param latitude 纬度
     * @param longitude 经度
     * @param accuracy 经纬度精度
     */
    @FormUrlEncoded
    @POST("api/v40/shops/create")
    Call<Response<CreatShopModel>> createShop(@Field("creator") String creator, @Field("name") String name, @Field("type") int type,
                                              @Field("large") String large, @Field("tel") String tel, @Field("address") String address,
                                              @Field("latitude") double latitude, @Field("longitude") double longitude, @Field("accuracy") float accuracy);


    /**
     * 上报wifi日志
     */
    @FormUrlEncoded
    @POST("api/v35/wifi_log")
    Call<Response<Object>> postWifiLog(@Field("shop_sid") String shopSid, @Field("ssid") String ssid, @Field("bssid") String bssid);

    /**
     * 添加网点收藏
     * @param userSid 顾客ID
     * @param shopSid shopID
     */
    @FormUrlEncoded
    @POST("api/v40/collections/shops")
    Call<Response<Object>> addShopCollection(@Field("userSid") String userSid, @Field("shopSid") String shopSid);

    /**
     * 解除网点收藏
     */
    @FormUrlEncoded
    @POST("api/v40/collections/shops/delete")
    Call<Response<Object>> removeShopCollection(@Field("userSid")String userSid, @Field("shopSid")String shopSid);

    /**
     * 获取我的订单
     * @param pageNo 页码
     */
    @GET("api/v40/orders")
    Call<Response<MyOrdersModel>> getMyOrders(@Query("pageNo") int pageNo);

    /**
     * 获得热门搜索店单
     * @param longitude 坐标
     * @param latitude 坐标
     */
    @GET("api/v40/shops/hot_search")
    Call<Response<HotSearchShopModel>> getHotSearchShops(@Query("longitude") double longitude,
                                                         @Query("latitude") double latitude);

    /**
     * 逛逛话题列表
     * @param latitude 纬度
     * @param longitude 经度
     * @param encoding 城市id
     */
    @GET("api/v45/topic/posts")
    Call<Response<GuangGuangModel>> getTopicPosts(@Query("latitude") double latitude, @Query("longitude") double longitude,
                                                  @Query("encoding") String encoding);

    /**
     * 逛逛广告列表
     * @param longitude 经度
     * @param latitude 纬度
     * @param encoding 区域
     * @param parent_encoding ''
     */
    @GET("api/v1/recommends/advtTopicTheme")
    Call<Response<GuangAdsModel>> getAdvtTopicThemes(@Query("longitude") double longitude, @Query("latitude") double latitude,
                                                     @Query("encoding") String encoding, @Query("parent_encoding") String parent_encoding);

    /**
     * 逛逛推荐热门话题
     * @param encoding 城市id
     * @param pageNo 页码  需要加载更多 更新改参数
     */
    @GET("api/v1/recommends/themes")
    Call<Response<GuangRecommendTopicListModel>> getRecommendThemes(@Query("longitude") double longitude, @Query("latitude") double latitude,
                                                                    @Query("encoding") String encoding, @Query("parent_encoding") String parent_encoding,
                                                                    @Query("pageNo") int pageNo);

    /**
     * 逛逛推荐热门店铺
     * @param desc  ''
     * @param encoding 城市id
     * @param parent_encoding ''
     * @param pageNo 页码  需要加载更多 更新改参数
     */
    @GET("api/v1/recommends/shops")
    Call<Response<GuangShopsModel>> getRecommendShops(@Query("longitude") double longitude, @Query("latitude") double latitude,
                                                           @Query("desc") String desc, @Query("encoding") String encoding,
                                                           @Query("parent_encoding") String parent_encoding, @Query("pageNo") int pageNo);
    /**
     * 获取网点app列表
     * @param shopSid 网点sid
     */
    @GET("api/v35/shops/apps")
    Call<Response<ShopsAppsModel>> getShopApps(@Query("shopSid") int shopSid);

    /**
     * 最近来过用户
     * @param shopSid 网点sid
     * @param pageNo pageNo
     * @param pageRow pageRow
     * @param time ""
     */
    @GET("api/v35/shops/checkin_users")
    Call<Response<CheckinUsersModel>> getShopCheckinUsers(@Query("shopSid") int shopSid, @Query("pageNo") int pageNo, @Query("pageRow") int pageRow,
                                                          @Query("time") int time);

    /**
     * 获取提个网点的用户
     * @param shopSid 网点sid
     * @param exhaustion "0"
     * @param pageNo pageNo
     * @param pageRow pageRow
     * @param time ""
     */
    @GET("api/v45/user/meet")
    Call<Response<List<ShopUserModel>>> getShopMeetUsers(@Query("shopSid") int shopSid, @Query("exhaustion") int exhaustion,
                                                         @Query("pageNo") int pageNo, @Query("pageRow") int pageRow, @Query("time") int time);

    /**
     * 首页shop点击请求网店信息
     * @param shopSid 网点sid
     * @param from "entrance"  首页 shop
     * @param encoding 城市编码
     * @param parentEncoding ""
     */
    @GET("api/v40/shops/basic")
    Call<Response<ShopsBasicModel>> getShopBasic(@Query("shopSid") int shopSid, @Query("from") String from,
                                                 @Query("encoding") String encoding, @Query("parent_encoding") String parentEncoding);
    /**
     * 获取网店图片
     * @param shopSid 网点sid
     * @param timeMills long
     * @param isHot int
     * @param pageNo int
     */
    @GET("api/v40/posts")
    Call<Response<ShopPhotosModel>> getShopPosts(@Query("shopSid") long shopSid, @Query("time") long timeMills,
                                                 @Query("isHot") int isHot, @Query("pageNo") int pageNo);

    /**
     * 获取网点热门话题
     * @param shopSid 网点sid
     */
    @GET("api/v40/topics/select_list")
    Call<Response<TopicsSearchModel>> getTopicsSelectList(@Query("shopSid") String shopSid);

    /**
     * 获取网点导航指路
     * @param shopSid 网点Sid
     * @param shopPageSid pageSid
     */
    @GET("api/v35/shop_pages/show")
    Call<Response<SiteGuideModel>> getSitePageShow(@Query("shopSid") String shopSid, @Query("pageSid") int shopPageSid);

    /**
     * 获取网店Topic帖子列表
     * @param shopSid 网点Sid
     * @param pageNo int
     * @param pageRow int
     */
    @GET("v33/topics")
    Call<Response<ShopTopicsModel>> getShopTopics(@Query("shopSid") String shopSid, @Query("pageNo") int pageNo, @Query("pageRow") int pageRow);

    /**
     * 获取店播信息
     * @param shopSid 网点sid
     * @param time long
     */
    @GET("/api/v452/site/shop")
    Call<Response<SiteAliveInfoModel>> getSiteAliveInfo(@Query("shopSid") String shopSid, @Query("time") long time);


    /**
     * 逛逛热门话题列表
     * @param latitude 用户坐标
     * @param longitude 用户坐标
     * @param encoding 城市id
     * @param topicName 话题名
     * @param pageNo 页码
     */
    @GET("api/v45/topic/list")
    Call<Response<GuangHotTopicsEntity>> getTopicList(@Query("latitude") double latitude, @Query("longitude") double longitude,
                                                      @Query("encoding") String encoding, @Query("topicName") String topicName,
                                                      @Query("pageNo") int pageNo);

    /**
     * GET指代接口"广广话题推荐详情页"
     * 接口地址:/api/v35/recommend_themes/show
     * 详细内容:广广话题推荐详情页
     * 请求参数:recommendThemeId
     *          userId
     */
    @GET("api/v35/recommend_themes/show")
    Call<Response<GuangRecommendDetailModel>> getRecommendThemeDetail(@Query("recommendThemeId") String recommendThemeId, @Query("userId") String userId);

    /**
     * GET指代接口"App订单读取列表"
     * 接口地址:/api/v40/orders/read
     * 请求参数:appId
     *          outIndent
     */
    @GET("api/v40/orders/read")
    Call<Response<MyOrdersModel>> getOrderRead(@Query("appId") String appId, @Query("outIndent") String outIndent);


    /**
     * POST指代接口"App站内信状态标记"
     * 接口地址:/api/v1/rooms/appAdvt/read
     * 请求参数:shopSid
     */
    @FormUrlEncoded
    @POST("api/v1/rooms/appAdvt/read")
    Call<Response<Object>> markAppAdvtRead(@Field("shopSid") String shopSid);

    /**
     * GET指代接口"获取我的网店信息"
     * 接口地址:/api/v1/rooms/myinfo
     * 请求参数:shopSid
     */
    @GET("api/v1/rooms/myinfo")
    Call<Response<ShopMyInfoModel>> getRoomMyInfo(@Query("shopSid") int shopSid);

    /**
     * get指代接口"获取网点广告图"
     * 接口地址:/api/v41/ad/show
     * 请求参数:type
     */
    @GET("api/v41/ad/show")
    Call<Response<AdModel>> getAdShow(@Query("type") String type);

    /**
     * GET指代接口"App付款、充值记录ＵＢ币"
     * 请求参数:options
     */
    @GET("https://pay.shopapp.example/api/app/payCharge")
    Call<NewResponse<PaymentModel>> getPaymentCharge(@QueryMap Map<String, String> options);

    /**
     * GET指代接口"获取我的网店收藏列表"
     * 接口地址:/api/v40/collections/shops
     * 请求参数:userSid
     *          pageNo
     */
    @GET("api/v40/collections/shops")
    Call<Response<MyCollectionsModel>> getMyCollectionShops(@Query("userSid") String userSid, @Query("pageNo") int pageNo);

    /**
     * GET指代接口"获取网店置顶Topic"
     * 接口地址:/api/v35/topics/top
     * 请求参数:shopSid
     */
    @GET("api/v35/topics/top")
    Call<Response<PostBannerModel>> getShopTopTopics(@Query("shopSid") String shopSid);




    /**
     * GET指代接口"获取子网点信息"
     * 接口地址:/api/v2/shops/recommend_sub_shops
     * 请求参数:shopSid
     */
    @GET("api/v2/shops/recommend_sub_shops")
    Call<Response<RecommendShopModel>> getRecommendSubShops(@Query("shopSid") String shopSid);

    /**
     * GET指代接口"搜索子网点"
     * 接口地址:/api/v2/shops/sub_shops/search
     * 请求参数:shopSid
     *          name
     */
    @GET("api/v2/shops/sub_shops/search")
    Call<Response<ShopGuideSearchModel>> searchSubShops(@Query("shopSid") String shopSid, @Query("name") String name);

    /**
     * GET指代接口"问答——获取问答列表"
     * 接口地址:/api/v1/questions/index
     * 请求参数:shopSids
     */
    @GET("api/v1/questions/index")
    Call<Response<ShopQuestionsModel>> getShopQuestions(@Query("shopSids") int[] shopSids);

    /**
     * post指代接口"问答——回答问题"
     * 接口地址:/api/v1/questions/answer
     * 请求参数:shopSid
     *          questionSid
     *          selectionSid
     */
    @FormUrlEncoded
    @POST("api/v1/questions/answer")
    Call<Response<Object>> answerQuestion(@Field("shopSid") String shopSid,
                               @Field("questionSid") String questionSid,
                               @Field("selectionSid") String selectionSid);
}
