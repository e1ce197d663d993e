/*
 * Serves user and friend-relation data to callers. Most callback-style methods pass their
 * arguments straight to FriendApi. getUserInfo and findFriends add a cache layer through
 * userInfoCache and recommendCache. getContacts and getFollowContacts reshape the returned friend
 * list into a ContactsModel. The Observable-based interface methods hand off to localSource for
 * reading users and to remoteSource for block, unblock, follow and unfollow.
 */
package cn.alveria.data.repository.user;

import android.content.Context;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.Result;
import cn.alveria.data.base.api.web.FriendApi;
import cn.alveria.data.entity.user.ContactsModel;
import cn.alveria.data.entity.user.FindFriendsModel;
import cn.alveria.data.entity.user.FriendCountModel;
import cn.alveria.data.entity.user.FriendsInfoModel;
import cn.alveria.data.entity.user.UserFootprintsModel;
import cn.alveria.data.entity.user.UserInfoBasicModel;
import cn.alveria.data.entity.user.UserInfoDialogModel;
import cn.alveria.data.entity.user.UserInfoSearchModel;
import cn.alveria.data.repository.user.cache.RecommendCache;
import cn.alveria.data.repository.user.mapper.UserInfoMapper;
import cn.alveria.data.repository.user.source.RelationRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.LoadResult;
import cn.alveria.model.topic.Topic;

import io.reactivex.Observable;

import java.util.List;

public class UserRepository implements RelationRepository, cn.alveria.data.repository.user.source.UserRepository {

    /**
     * Remote endpoint used by every callback-style method.
     */
    private FriendApi apiService;

    /**
     * Holds the last non-empty friend recommendation list, which findFriends writes and reads.
     */
    private RecommendCache recommendCache;
    /**
     * Keyed by user id and written only by getUserInfo after a successful fetch.
     */
    private DataStore<Topic> userInfoCache;

    /**
     * Typed by the source interface of the same simple name; answers getUser and refreshUser.
     */
    private cn.alveria.data.repository.user.source.UserRepository localSource;
    /**
     * Receives every relation change: block, unblock, follow and unfollow.
     */
    private RelationRepository remoteSource;
    private UserInfoMapper infoMapper = new UserInfoMapper();

    public UserRepository(FriendApi apiService,
                          RecommendCache recommendCache,
                          DataStore<Topic> userInfoCache,
                          cn.alveria.data.repository.user.source.UserRepository localSource,
                          RelationRepository remoteSource
    ) {
        this.apiService = apiService;
        this.recommendCache = recommendCache;
        this.userInfoCache = userInfoCache;
        this.localSource = localSource;
        this.remoteSource = remoteSource;
    }

    /**
     * 获取好友动态
     */
    public void getFootprints(Context context, String lastDynamicId, long offerParam, int tag,
                                 Callback<Result<List<UserFootprintsModel>>> callback) {
        this.apiService.getFriendFootprints(lastDynamicId, offerParam, tag, callback);
    }

    /**
     * 添加好友
     */
    public void followUser(Context context, String userId,  Callback<Object> callback) {
        this.apiService.addFriend(userId, callback);
    }

    /**
     * 移除好友（解除关注）
     */
    public void unfollowUser(Context context, String userId,  Callback<Object> callback) {
        this.apiService.removeFriend(userId, callback);
    }

    /**
     * 获取用户信息，本地有的话返回本地的数据，本地没有从远程获取
     */
    public void getUserInfo(boolean updateWhenExist, String userId,  Callback<Topic> callback){

        //直接返回本地缓存的数据
        if (!updateWhenExist){
            // On a cache hit the callback fires once and no request is made. When updateWhenExist
            // is true, the cache is skipped and the network is always called.
            Topic topic = userInfoCache.get(userId);
            if (topic != null){
                callback.onSuccess(topic);
                return;
            }
        }

        this.apiService.getUserInfoBasic(userId, new Callback<UserInfoBasicModel>() {
            @Override
            public void onSuccess(UserInfoBasicModel model) {
                Topic topic = infoMapper.map(model);
                // Stored under the id the server returned, model.getId(), not the userId argument,
                // so later lookups hit only when the two match.
                userInfoCache.put(model.getId(), topic);
                callback.onSuccess(topic);
            }

            @Override
            public void onError(Throwable e) {
                // On error nothing is cached and the error is passed through unchanged.
                callback.onError(e);
            }
        });
    }

    /**
     * 根据用户昵称模糊搜索
     */
    public void searchUsers(Context context,String nickName, int page,  Callback<List<UserInfoSearchModel>> callback) {
        this.apiService.searchUsers(nickName, page, callback);
    }

    /**
     * 发现朋友-推荐的好友。本地有的话先返回本地的数据，然后从远程获取。
     */
    public void findFriends(Context context, boolean force, Callback<List<FindFriendsModel>> callback) {

        //先返回本地缓存的数据
        if (!force){
            // The callback can fire twice: once with the cached list and once with the network
            // result. For example, with 5 cached entries and force false, onSuccess gets the 5
            // entries and then the fresh list. With an empty or null cache, only the network call
            // reports.
            List<FindFriendsModel> cache = recommendCache.getFriends();
            if (cache != null && cache.size() > 0){
                callback.onSuccess(cache);
            }
        }

        this.apiService.findFriends(new Callback<List<FindFriendsModel>>() {
            @Override
            public void onSuccess(List<FindFriendsModel> ret) {

                // Only non-empty results replace the cache, so an empty or null response keeps the
                // old recommendations. The callback still receives ret, even when it is null or
                // empty.
                if (ret != null && ret.size() > 0){
                    recommendCache.saveFriends(ret);
                }

                callback.onSuccess(ret);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    /**
     * 举报用户
     */
    public void reportUser(Context context, String userId, String reason, boolean black, Callback<Object> callback) {
        this.apiService.reportUser(userId, reason, black, callback);
    }

    /**
     * 获取好友通讯录
     */
    public void getContacts(Context context, int offerParam, Callback<ContactsModel> callback) {
        this.apiService.getFriends(offerParam, new Callback<List<FriendsInfoModel>>() {
            @Override
            public void onSuccess(List<FriendsInfoModel> ret) {
                // The raw friend list is grouped into a ContactsModel before the callback sees it.
                callback.onSuccess(ContactsModel.transform(ret));
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    /**
     * 获取关注列表
     */
    public void getFollowContacts(Context context, int offerParam, Callback<ContactsModel> callback) {

        // Same flow as getContacts, but it pages through followers using offerParam.
        this.apiService.getFollowers(offerParam, new Callback<List<FriendsInfoModel>>() {
            @Override
            public void onSuccess(List<FriendsInfoModel> ret) {
                callback.onSuccess(ContactsModel.transform(ret));
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    /**
     * 获取好友，粉丝总数
     */
    public void getFriendCount(Context context, Callback<FriendCountModel> callback) {
        this.apiService.getFriendCount(callback);
    }

    /**
     * 获取用户的关注
     */
    public void searchFriends(Context context, String name, int page,  Callback<List<FriendsInfoModel>> callback) {
        this.apiService.searchFriends(name, page, callback);
    }

    /**
     * 通过通讯录电话导入获好友
     */
    public void getContactsByPhones(Context context,String[] phones, String ipCode,  Callback<ContactsModel> callback) {
        // The phone numbers and ipCode go to the server unchanged, and the ContactsModel comes
        // back directly from the API.
        this.apiService.importContacts(phones, ipCode, callback);
    }

    /**
     * 获取用户信息对话框
     */
    public void getUserInfoDialog(Context context, String uid,  Callback<UserInfoDialogModel> callback) {
        this.apiService.getUserInfoDialog(uid, callback);
    }

    /**
     * 获取谁屏蔽我的
     */
    public void getBlacklist(int offerParam, Callback<List<FriendsInfoModel>> callback) {
        this.apiService.getBlacklist(offerParam, callback);
    }


    @Override
    public Observable<Topic> getUser(String userId) {
        // No cache here; the local source alone decides how the user is loaded.
        return localSource.getUser(userId);
    }

    @Override
    public Observable<LoadResult> refreshUser(String userId) {
        return localSource.refreshUser(userId);
    }

    @Override
    public Observable<LoadResult> block(String userId) {
        // Relation changes go only to the remote source, and the result arrives as a LoadResult
        // stream.
        return remoteSource.block(userId);
    }

    @Override
    public Observable<LoadResult> unblock(String userId) {
        return remoteSource.unblock(userId);
    }

    @Override
    public Observable<LoadResult> follow(String userId) {
        return remoteSource.follow(userId);
    }

    @Override
    public Observable<LoadResult> unfollow(String userId) {
        return remoteSource.unfollow(userId);
    }
}
