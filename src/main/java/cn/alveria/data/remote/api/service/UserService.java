/*
 * Declares user-related HTTP endpoints as a Retrofit interface: other users' profiles and cards,
 * friend and blacklist lists, friend and user search, footprints, follow and unfollow,
 * blacklisting and reporting. Retrofit builds the implementation. Each method only returns a Call
 * wrapping Response<T>, and no request goes out until the caller executes or enqueues that Call.
 * GET methods send their arguments as query parameters, and POST methods send them as form-encoded
 * fields. Paths without a leading slash are resolved against the base URL. getUserCard's path
 * starts with "/", so it is resolved from the host root and ignores any path segment in the base
 * URL.
 */
package cn.alveria.data.remote.api.service;

import cn.alveria.data.entity.user.ContactsModel;
import cn.alveria.data.entity.user.FindFriendsModel;
import cn.alveria.data.entity.user.FriendCountModel;
import cn.alveria.data.entity.user.FriendsInfoModel;
import cn.alveria.data.entity.user.UserFootprintsModel;
import cn.alveria.data.entity.user.UserInfoBasicModel;
import cn.alveria.data.entity.user.UserInfoDialogModel;
import cn.alveria.data.entity.user.UserInfoSearchModel;
import cn.alveria.data.remote.api.entity.Response;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

/**
 * 用户
 */
public interface UserService {

    /**
     * Fetches one user's basic profile with a single userSid query, for example userSid "abc"
     * requests api/v40/user_info/other?userSid=abc relative to the base URL. Retrofit omits a null
     * query value, so a null userSid sends no parameter at all. getOthersUserInfo is the batch
     * form: its String[] userSids repeats the userSids parameter once per element, and it also
     * sends sessionUserSid.
     */
    @GET("api/v40/user_info/other")
    Call<Response<UserInfoBasicModel>> getOtherUserInfo(@Query("userSid") String userSid);

    /**
     * get指代接口"发现朋友 推荐执行"
     * 接口地址:/api/v41/user/commendUser
     */
    @GET("api/v41/user/commendUser")
    Call<Response<List<FindFriendsModel>>> getCommendUsers();

    /**
     * get指代接口"朋友/黑名单列表"
     * 接口地址:/api/v41/user/friends
     * 详细内容:1:朋友，0:黑名单
     * 请求参数:type
     *          pageNo
     */
    @GET("api/v41/user/friends")
    Call<Response<List<FriendsInfoModel>>> getFriends(@Query("type") int type,
                                                      @Query("pageNo") int pageNo);
    /**
     * get指代接口"查看其它人旧版足迹接口"
     * 接口地址:/api/v45/user/otherTrack
     * 请求参数:otherUserSid
     *          pageNo
     *          time
     */
    @GET("api/v45/user/otherTrack")
    Call<Response<List<UserFootprintsModel>>> getOtherTrack(@Query("otherUserSid") String otherUserSid,
                                                      @Query("pageNo") int pageNo,
                                                      @Query("time") long time);

    /**
     * get指代接口"朋友搜索"
     * 接口地址:/api/v41/user/frineds/search
     * 请求参数:name
     *          pageNo
     */
    @GET("api/v41/user/frineds/search")
    Call<Response<List<FriendsInfoModel>>> searchFriends(@Query("name") String name, @Query("pageNo") int pageNo);

    /**
     * get指代接口"用户搜索"
     * 接口地址:/api/v41/user/searchUser
     * 请求参数:name
     *          pageNo
     */
    @GET("api/v41/user/searchUser")
    Call<Response<List<UserInfoSearchModel>>> searchUsers(@Query("name") String name, @Query("pageNo") int pageNo);

    /**
     * get指代接口"根据用户sid 返回用户信息"
     * 接口地址:/api/v40/user_info/others
     * 请求参数:userSids
     *          sessionUserSid
     */
    @GET("api/v40/user_info/others")
    Call<Response<ContactsModel>> getOthersUserInfo(@Query("userSids") String[] userSids,
                                                    @Query("sessionUserSid") String sessionUserSid);

    /**
     * post指代接口"拉黑用户"
     * 接口地址:/api/v41/user/pullBlack
     * 请求参数:blackUserSid
     */
    @FormUrlEncoded
    @POST("api/v41/user/pullBlack")
    Call<Response<Object>> pullBlack(@Field("blackUserSid") String blackUserSid);

    /**
     * post指代接口"取消拉黑"
     * 接口地址:/api/v41/user/cancelBlack
     * 请求参数:blackUserSid
     */
    @FormUrlEncoded
    @POST("api/v41/user/cancelBlack")
    Call<Response<Object>> cancelBlack(@Field("blackUserSid") String blackUserSid);

    /**
     * post指代接口"关注"
     * 接口地址:/api/v41/user/follow
     * 请求参数:followUserSid
     */
    @FormUrlEncoded
    @POST("api/v41/user/follow")
    Call<Response<Object>> followUser(@Field("followUserSid") String followUserSid);

    /**
     * post指代接口"取关/取消关注"
     * 接口地址:/api/v41/user/cancelFollow
     * 请求参数:followUserSid
     */
    @FormUrlEncoded
    @POST("api/v41/user/cancelFollow")
    Call<Response<Object>> cancelFollow(@Field("followUserSid") String followUserSid);

    /**
     * post指代接口"新版举报用户"
     * 接口地址:/api/v41/user/report
     * 请求参数:reportedSid
     *          reason
     *          black
     */
    @FormUrlEncoded
    @POST("api/v41/user/report")
    Call<Response<Object>> reportUser(@Field("reportedSid") String reportedSid, @Field("reason") String reason,
                           @Field("black") String black);

    /**
     * GET指代接口"获取朋友数量"
     * 接口地址:/api/v41/user/friendCount
     * 详细内容:我的朋友数量
     */
    @GET("api/v41/user/friendCount")
    Call<Response<FriendCountModel>> getFriendCount();

    /**
     * GET指代接口"获取对方user卡片信息"
     * 接口地址:/api/v45/user/card
     * 请求参数:userSid
     */
    @GET("/api/v45/user/card")
    Call<Response<UserInfoDialogModel>> getUserCard(@Query("userSid") String userSid);

}
