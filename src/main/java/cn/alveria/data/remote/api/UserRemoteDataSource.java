/*
 * Implements FriendApi by building Retrofit calls from UserService for footprints, following,
 * blacklists, friend lists, searches, reports and contact import, and passing each call to the
 * shared ApiCallHandler. Every call except the footprint one goes to requestResponse with the
 * caller's callback unchanged. The three friend-list methods share one helper that picks the list
 * by a numeric type and floors the limit at 1. The footprint call uses requestResponseWithError
 * instead and wraps its outcomes in a Result, so some server error codes reach the caller as
 * successes.
 */
package cn.alveria.data.remote.api;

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
import cn.alveria.data.exception.ParseException2;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.request.ErrorCallback;
import cn.alveria.data.remote.api.service.UserService;
import retrofit2.Call;

import java.util.List;

/**
 * 用户相关接口
 */
public class UserRemoteDataSource implements FriendApi {

    private UserService userApi;

    private ApiCallHandler requestExecutor;

    /**
     * Keeps the service and the handler as given, with no null checks.
     */
    public UserRemoteDataSource(UserService userApi, ApiCallHandler requestExecutor) {
        this.userApi = userApi;
        this.requestExecutor = requestExecutor;
    }

    @Override
    public void getFriendFootprints(String userId, long timestamp, int page,
                                    Callback<Result<List<UserFootprintsModel>>> uiCallback) {
        // The service takes page before timestamp, the reverse of this method's parameters.
        Call request = userApi.getOtherTrack(userId, page, timestamp);
        requestExecutor.requestResponseWithError(request, new Callback<List<UserFootprintsModel>>() {
            @Override
            public void onSuccess(List<UserFootprintsModel> entity) {
                // A plain success is wrapped through Result.success with an empty message.
                uiCallback.onSuccess(Result.success("", entity));
            }

            @Override
            public void onError(Throwable error) {
                uiCallback.onError(error);
            }
        }, new ErrorCallback<List<UserFootprintsModel>>() {
            @Override
            public void onError(int code, String message, List<UserFootprintsModel> entity) {
                // Some server error codes are delivered as results carrying their own result code
                switch (code) {
                    // For example, code 4301 reaches the caller as a successful Result with code
                    // 1001 and the server's message and entity, and 4302 gives code 1002. Any
                    // other code, such as 5000, becomes onError with a ParseException2 that
                    // carries the message.
                    case 4300:
                    case 4301:
                    case 4303:
                        uiCallback.onSuccess(new Result<>(1001, message, entity));
                        break;
                    case 4302:
                        uiCallback.onSuccess(new Result<>(1002, message, entity));
                        break;
                    default:
                        uiCallback.onError(new ParseException2(message));
                        break;
                }
            }
        });
    }

    @Override
    public void addFriend(String userId, Callback<Object> uiCallback) {
        // Adding a friend calls followUser, and removeFriend calls cancelFollow; both take only
        // the userId.
        Call request = userApi.followUser(userId);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void removeFriend(String userId, Callback<Object> uiCallback) {
        Call request = userApi.cancelFollow(userId);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void getUserInfoBasic(String userId, Callback<UserInfoBasicModel> uiCallback) {
        Call request = userApi.getOtherUserInfo(userId);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void searchUsers(String s, int page, Callback<List<UserInfoSearchModel>> uiCallback) {
        // Page is floored at 1, so 0 or a negative page is sent as 1.
        Call request = userApi.searchUsers(s, page < 1 ? 1 : page);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void findFriends(Callback<List<FindFriendsModel>> uiCallback) {
        // Suggested users come from the getCommendUsers endpoint, which takes no parameters.
        Call request = userApi.getCommendUsers();
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void reportUser(String reportedSid, String reason, boolean black, Callback<Object> uiCallback) {
        // The black flag is sent as "1" when set, otherwise "0".
        Call request = userApi.reportUser(reportedSid, reason, black ? "1" : "0");
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void getFriends(int limit, Callback<List<FriendsInfoModel>> uiCallback) {
        // Type 3 selects this list in requestFriends; followers use type 2 and the blacklist uses
        // type 4.
        requestFriends(3, limit, uiCallback);
    }

    @Override
    public void getFollowers(int limit, Callback<List<FriendsInfoModel>> uiCallback) {
        requestFriends(2, limit, uiCallback);
    }

    @Override
    public void getBlacklist(int limit, Callback<List<FriendsInfoModel>> uiCallback) {
        requestFriends(4, limit, uiCallback);
    }

    @Override
    public void addToBlacklist(String uid, Callback<Object> uiCallback) {
        // Blocking and unblocking map to pullBlack and cancelBlack, and each takes only the uid.
        Call request = userApi.pullBlack(uid);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void removeFromBlacklist(String uid, Callback<Object> uiCallback) {
        Call request = userApi.cancelBlack(uid);
        requestExecutor.requestResponse(request, uiCallback);
    }

    private void requestFriends(int type, int limit, Callback<List<FriendsInfoModel>> uiCallback) {
        // Limit is floored at 1: a limit of 0 or -3 is sent as 1, while 20 stays 20.
        Call request = userApi.getFriends(type, limit < 1 ? 1 : limit);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void getFriendCount(Callback<FriendCountModel> uiCallback) {
        Call request = userApi.getFriendCount();
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void searchFriends(String key, int page, Callback<List<FriendsInfoModel>> uiCallback) {
        // Unlike searchUsers, page is passed through without a floor, so 0 is sent as 0.
        Call request = userApi.searchFriends(key, page);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void importContacts(String[] phones, String schid, Callback<ContactsModel> uiCallback) {
        // The phone-number array and schid go to the getOthersUserInfo endpoint, and the array is
        // passed as given.
        Call request = userApi.getOthersUserInfo(phones, schid);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void getUserInfoDialog(String userId, Callback<UserInfoDialogModel> uiCallback) {
        // The dialog data is loaded from the user-card endpoint.
        Call request = userApi.getUserCard(userId);
        requestExecutor.requestResponse(request, uiCallback);
    }
}
