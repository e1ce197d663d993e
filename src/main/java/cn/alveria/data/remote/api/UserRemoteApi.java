/*
 * Implements AccountApi for account, profile, avatar, push and footprint operations by turning
 * each request into a Retrofit call on the injected UserApi service and passing it, with the
 * caller's callback, to ApiCallHandler. Most calls go through requestResponse; deleteUser uses
 * requestNewResponse and updatePushToken uses request. The third-party sign-in and binding methods
 * forward to private helpers of the same shape. updateUserProfile is the one two-step flow: it
 * reads the current user first, then sends a full update that fills every argument left null from
 * that reading.
 */
package cn.alveria.data.remote.api;

import android.text.TextUtils;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.AccountApi;
import cn.alveria.data.entity.account.AuditNoticeInfoModel;
import cn.alveria.data.entity.account.PhoneAccountModel;
import cn.alveria.data.entity.account.PhoneBindModel;
import cn.alveria.data.entity.account.ThirdPartyAccountInfoModel;
import cn.alveria.data.entity.account.UserSelfInfoModel;
import cn.alveria.data.entity.post.PostsUptokenModel;
import cn.alveria.data.entity.user.LastestUserTraceModel;
import cn.alveria.data.entity.user.UserFootprintsModel;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.UserApi;

import java.util.List;

/**
 * 用户网络数据访问类
 *
 */

public class UserRemoteApi implements AccountApi {

    /**
     * Every network call in this class is built from this one service.
     */
    private UserApi userService;

    private ApiCallHandler callExecutor;

    /**
     * Both collaborators are stored as given; no null check is made.
     */
    public UserRemoteApi(UserApi userService, ApiCallHandler callExecutor) {
        this.userService = userService;
        this.callExecutor = callExecutor;
    }

    @Override
    public void sendCode(String phone, Callback<Object> callback) {
        // The second argument is the current Unix time in whole seconds, as a decimal string, made
        // by integer division; 1712345678901 ms becomes "1712345678".
        retrofit2.Call call = userService.sendPhoneCode(phone, System.currentTimeMillis() / 1000 + "", 1);
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void bindPhone(String phone, String code, Callback<PhoneBindModel> callback) {
        retrofit2.Call call = userService.bindPhone(phone, code);
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void changePhone(String phone, String code, Callback<Object> callback) {
        retrofit2.Call call = userService.changePhone(phone, code);
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void loginByPhone(String phone, String code, Callback<PhoneAccountModel> callback) {
        retrofit2.Call call = userService.signInByPhone(phone, code);
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void logout(Callback<Object> callback) {
        retrofit2.Call call = userService.logout();
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void deleteUser(Callback<Object> callback) {
        retrofit2.Call call = userService.deleteUser();
        // Uses requestNewResponse rather than requestResponse, as scanQrCode does in AppRemoteApi.
        callExecutor.requestNewResponse(call, callback);
    }

    /**
     * This and the methods below delegate to private helpers.
     */
    @Override
    public void signInByWeibo(String openId, String accessToken, String platform, Callback<PhoneAccountModel> callback) {
        signInByWeiboRequest(openId, accessToken, platform, callback);
    }

    @Override
    public void bindWeibo(String openId, String accessToken, String platform, Callback<ThirdPartyAccountInfoModel> callback) {
        bindWeiboRequest(openId, accessToken, platform, callback);
    }

    @Override
    public void bindWechat(String openId, String accessToken, String platform, Callback<ThirdPartyAccountInfoModel> callback) {
        bindWechatRequest(openId, accessToken, platform, callback);
    }

    @Override
    public void unbindWechat(Callback<Object> callback) {
        unbindWechatRequest(callback);
    }

    @Override
    public void signInByWechat(String openId, String accessToken, String platform, Callback<PhoneAccountModel> callback) {
        signInByWechatRequest(openId, accessToken, platform, callback);
    }

    @Override
    public void unbindWeibo(Callback<Object> callback) {
        unbindWeiboRequest(callback);
    }

    /**
     * Each helper below builds one call from its arguments and hands it to requestResponse; none
     * adds checks.
     */
    private void unbindWeiboRequest(Callback<Object> callback) {
        retrofit2.Call call = userService.unbindWeibo();
        callExecutor.requestResponse(call, callback);
    }

    private void signInByWeiboRequest(String openId, String accessToken, String platform, Callback<PhoneAccountModel> callback) {
        retrofit2.Call call = userService.signInByWeibo(openId, accessToken, platform);
        callExecutor.requestResponse(call, callback);
    }

    private void bindWeiboRequest(String openId, String accessToken, String platform, Callback<ThirdPartyAccountInfoModel> callback) {
        retrofit2.Call call = userService.bindWeibo(openId, accessToken, platform);
        callExecutor.requestResponse(call, callback);
    }

    private void bindWechatRequest(String openId, String accessToken, String platform, Callback<ThirdPartyAccountInfoModel> callback) {
        retrofit2.Call call = userService.bindWechat(openId, accessToken, platform);
        callExecutor.requestResponse(call, callback);
    }

    private void unbindWechatRequest(Callback<Object> callback) {
        retrofit2.Call call = userService.unbindWechat();
        callExecutor.requestResponse(call, callback);
    }

    private void signInByWechatRequest(String openId, String accessToken, String platform, Callback<PhoneAccountModel> callback) {
        retrofit2.Call call = userService.signInByWechat(openId, accessToken, platform);
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void getCurrentUser(Callback<UserSelfInfoModel> callback) {
        retrofit2.Call call = userService.getBasicUserInfo();
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void getSelfProfile(Callback<UserSelfInfoModel> callback) {
        retrofit2.Call call = userService.getRegisterInfo();
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void updateUserProfile(String name, Integer gender, String birthday, String job, Integer jobType, Integer hasFriend, Integer hasFollow, Callback<UserSelfInfoModel> callback) {
        // The update is sent only from inside the success callback, so it always follows a
        // completed read of the current user, and nothing is sent if the read fails.
        getCurrentUser(new Callback<UserSelfInfoModel>() {
            @Override
            public void onSuccess(UserSelfInfoModel model) {
                // Name uses an emptiness check, so both null and an empty string keep the current
                // name; the other fields are replaced by any non-null value, even an empty string.
                if (!TextUtils.isEmpty(name)) {
                    // The fetched user object is changed in place before the update is sent.
                    model.getUser().setName(name);
                }
                // gender, jobType and the two flags are boxed so that null can mean keep the
                // current value.
                if (gender != null) {
                    model.getUser().setGender(gender);
                }
                if (birthday != null) {
                    model.getUser().setBirthday(birthday);
                }
                if (job != null) {
                    // The job argument is stored as the user's signature, and when job is null the
                    // current signature fills the job slot of the request.
                    model.getUser().setSignature(job);
                }
                if (jobType != null) {
                    model.getUser().setJobType(jobType);
                }
                if (hasFriend != null) {
                    // hasFriend and hasFollow map to pvc1 and pvc2 on the user.
                    model.getUser().setPvc1(hasFriend);
                }
                if (hasFollow != null) {
                    model.getUser().setPvc2(hasFollow);
                }
                // The given values are sent, and the current ones for those left null.
                updateUserInfoRequest(TextUtils.isEmpty(name) ? model.getName() : name,
                        gender != null ? gender : model.getGender(),
                        birthday != null ? birthday : model.getBirthday(),
                        job != null ? job : model.getSignature(),
                        jobType != null ? jobType : model.getJobType(),
                        hasFriend != null ? hasFriend : model.getPvc1(),
                        hasFollow != null ? hasFollow : model.getPvc2(),
                        callback);
            }

            // A failed read is passed on to the callback.
            @Override
            public void onError(Throwable throwable) {
                // The update is skipped in this case, so the caller sees exactly one error and no
                // second callback.
                callback.onError(throwable);
            }
        });
    }

    /**
     * Takes primitives, so the boxed values chosen in updateUserProfile are unboxed at this call.
     */
    private void updateUserInfoRequest(String name, int gender, String birthday, String job, int jobType, int hasFriend, int hasFollow, Callback<UserSelfInfoModel> callback) {
        retrofit2.Call call = userService.updateUserInfo(name, gender, birthday, job, jobType, hasFriend, hasFollow);
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void getUserSelfInfoById(int id, Callback<UserSelfInfoModel> callback) {
        // Goes through the read-then-update flow with only the sixth argument set; for example, id
        // 5 is sent as hasFriend 5, and every other field is resent from the current profile.
        updateUserProfile(null, null, null, null, null, id, null, callback);
    }

    @Override
    public void refreshUserSelfInfo(boolean hasFriend, Callback<UserSelfInfoModel> callback) {
        // The flag goes in the hasFollow slot: true sends 1, false sends 0, and the other fields
        // are resent unchanged.
        updateUserProfile(null, null, null, null, null, null, hasFriend ? 1 : 0, callback);
    }

    @Override
    public void updatePushSetting(boolean toBeViewed, Callback<Object> callback) {
        // The boolean goes out as the string "1" or "0".
        retrofit2.Call call = userService.updatePushSetting(toBeViewed ? "1" : "0");
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void updatePushToken(String cid, String did, boolean status, Callback<Object> callback) {
        // Arguments are reordered for the service: did first, then status as "1" for true or "2"
        // for false, then cid, then a fixed "1".
        retrofit2.Call call = userService.updatePushToken(did, status ? "1" : "2", cid, "1");
        // This is the only call here that uses request instead of requestResponse.
        callExecutor.request(call, callback);
    }

    @Override
    public void createAvatar(String img, Callback<Object> callback) {
        retrofit2.Call call = userService.createAvatar(img);
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void updateAvatar(String avatarSid, String img, Callback<Object> callback) {
        retrofit2.Call call = userService.updateAvatar(avatarSid, img);
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void reorderAvatars(List<String> ids, Callback<Object> callback) {
        // A null or empty list sends an empty string; otherwise the ids are joined with commas in
        // list order, so ["a", "b"] becomes "a,b".
        retrofit2.Call call = userService.reorderAvatars((ids != null && ids.size() > 0) ? TextUtils.join(",", ids) : "");
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void deleteAvatar(String avatarSid, Callback<Object> callback) {
        retrofit2.Call call = userService.deleteAvatar(avatarSid);
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void getAvatarUploadToken(Callback<PostsUptokenModel> callback) {
        retrofit2.Call call = userService.getAvatarUptoken();
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void getShopQrCodePic(String params, Callback<String> callback) {
        retrofit2.Call call = userService.getShopQrCodePic(params);
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void getUserQrCode(Callback<String> callback) {
        retrofit2.Call call = userService.getUserQrCode();
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void getUserFootprints(long params, Callback<List<UserFootprintsModel>> callback) {
        // The long is passed straight through as the latest-track query value.
        retrofit2.Call call = userService.getLatestTrack(params);
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void getUserFootprintsPage(long t, Callback<List<UserFootprintsModel>> callback) {
        // Has the same element type as getUserFootprints, but the long t goes to the history-track
        // query.
        retrofit2.Call call = userService.getHistoryTrack(t);
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void deleteTrack(String tid, Callback<Object> callback) {
        retrofit2.Call call = userService.deleteTrack(tid);
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void getLatestUserTrace(int clientType, Callback<LastestUserTraceModel> callback) {
        // clientType is forwarded unchanged to the check-ins list call.
        retrofit2.Call call = userService.getCheckinsList(clientType);
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void getAuditNotice(Callback<AuditNoticeInfoModel> callback) {
        retrofit2.Call call = userService.getAuditNoticeInfo();
        callExecutor.requestResponse(call, callback);
    }

    @Override
    public void updateAuditNotice(int status, Callback<Object> callback) {
        // status is forwarded as an int without range checks.
        retrofit2.Call call = userService.updateAuditNotice(status);
        callExecutor.requestResponse(call, callback);
    }
}
