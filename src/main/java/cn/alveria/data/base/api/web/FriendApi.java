/*
 * Friend and social-graph server contract: reporting and blacklisting users, user lookups and
 * searches, contact import, friend suggestions, paged friend, follower and blacklist lists, and
 * friend counts, all through Callback.
 */
package cn.alveria.data.base.api.web;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.Result;
import cn.alveria.data.entity.user.ContactsModel;
import cn.alveria.data.entity.user.FindFriendsModel;
import cn.alveria.data.entity.user.FriendCountModel;
import cn.alveria.data.entity.user.FriendsInfoModel;
import cn.alveria.data.entity.user.UserFootprintsModel;
import cn.alveria.data.entity.user.UserInfoBasicModel;
import cn.alveria.data.entity.user.UserInfoDialogModel;
import cn.alveria.data.entity.user.UserInfoSearchModel;

import java.util.List;

public interface FriendApi {
    /**
     * The black flag lets a single report call also ask for the user to be blacklisted, separately
     * from addToBlacklist.
     */
    void reportUser(String userId, String reason, boolean black, Callback<Object> callback);

    void getUserInfoBasic(String userId, Callback<UserInfoBasicModel> callback);

    void searchUsers(String keyword, int page, Callback<List<UserInfoSearchModel>> callback);

    /**
     * The only method here that wraps its list in Result, and the only one that pages by a before
     * bound plus count rather than by a page number.
     */
    void getFriendFootprints(String userId, long before, int count, Callback<Result<List<UserFootprintsModel>>> callback);

    /**
     * Phones arrive as an array, but name is a single String shared by the whole call.
     */
    void importContacts(String[] phones, String name, Callback<ContactsModel> callback);

    void findFriends(Callback<List<FindFriendsModel>> callback);

    /**
     * getFriends, getFollowers, getBlacklist and searchFriends page with a single int and report
     * the same FriendsInfoModel list type.
     */
    void getFriends(int page, Callback<List<FriendsInfoModel>> callback);

    void addFriend(String userId, Callback<Object> callback);

    void searchFriends(String name, int page, Callback<List<FriendsInfoModel>> callback);

    void getFriendCount(Callback<FriendCountModel> callback);

    void getFollowers(int page, Callback<List<FriendsInfoModel>> callback);

    void removeFriend(String userId, Callback<Object> callback);

    void getBlacklist(int page, Callback<List<FriendsInfoModel>> callback);

    void addToBlacklist(String userId, Callback<Object> callback);

    void removeFromBlacklist(String userId, Callback<Object> callback);

    void getUserInfoDialog(String userId, Callback<UserInfoDialogModel> callback);
}
