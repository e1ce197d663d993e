/*
 * Account server contract in which every method returns void and hands its outcome to a Callback,
 * so models arrive through onSuccess and failures through onError. Calls whose reply carries
 * nothing the caller reads use Callback<Object>. The methods cover profile reads and edits, phone
 * login and binding, WeChat and Weibo sign-in and binding, avatar management, push settings,
 * footprints and traces, QR codes, logout and user deletion.
 */
package cn.alveria.data.base.api.web;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.account.AuditNoticeInfoModel;
import cn.alveria.data.entity.account.PhoneAccountModel;
import cn.alveria.data.entity.account.PhoneBindModel;
import cn.alveria.data.entity.account.ThirdPartyAccountInfoModel;
import cn.alveria.data.entity.account.UserSelfInfoModel;
import cn.alveria.data.entity.post.PostsUptokenModel;
import cn.alveria.data.entity.user.LastestUserTraceModel;
import cn.alveria.data.entity.user.UserFootprintsModel;

import java.util.List;

public interface AccountApi {
    void getUserSelfInfoById(int userId, Callback<UserSelfInfoModel> callback);

    /**
     * Bounded by a since value, whereas getUserFootprintsPage takes a before value; the two
     * methods return the same list type and differ only in that bound.
     */
    void getUserFootprints(long since, Callback<List<UserFootprintsModel>> callback);

    void unbindWechat(Callback<Object> callback);

    void sendCode(String phone, Callback<Object> callback);

    /**
     * The boxed Integer parameters accept null, unlike the primitive int and boolean parameters
     * elsewhere in this interface; what null means is left to the implementation.
     */
    void updateUserProfile(String name, Integer gender, String signature, String birthday, Integer age, Integer industry, Integer job, Callback<UserSelfInfoModel> callback);

    /**
     * Phone login, WeChat sign-in and Weibo sign-in all report a PhoneAccountModel, so callers can
     * handle the three login routes the same way.
     */
    void loginByPhone(String phone, String code, Callback<PhoneAccountModel> callback);

    void signInByWechat(String openId, String accessToken, String platform, Callback<PhoneAccountModel> callback);

    void updatePushToken(String key, String value, boolean enabled, Callback<Object> callback);

    void reorderAvatars(List<String> avatarSids, Callback<Object> callback);

    /**
     * The force flag is the only difference from getSelfProfile and getCurrentUser, which report
     * the same UserSelfInfoModel.
     */
    void refreshUserSelfInfo(boolean force, Callback<UserSelfInfoModel> callback);

    void getLatestUserTrace(int userId, Callback<LastestUserTraceModel> callback);

    void getUserFootprintsPage(long before, Callback<List<UserFootprintsModel>> callback);

    void unbindWeibo(Callback<Object> callback);

    void createAvatar(String img, Callback<Object> callback);

    /**
     * Binding a phone yields a PhoneBindModel, while bindWechat and bindWeibo yield a
     * ThirdPartyAccountInfoModel.
     */
    void bindPhone(String phone, String code, Callback<PhoneBindModel> callback);

    void bindWechat(String openId, String accessToken, String platform, Callback<ThirdPartyAccountInfoModel> callback);

    void updatePushSetting(boolean enabled, Callback<Object> callback);

    void updateAuditNotice(int status, Callback<Object> callback);

    void logout(Callback<Object> callback);

    void deleteAvatar(String avatarSid, Callback<Object> callback);

    void changePhone(String phone, String code, Callback<Object> callback);

    void signInByWeibo(String openId, String accessToken, String platform, Callback<PhoneAccountModel> callback);

    void deleteUser(Callback<Object> callback);

    /**
     * Reports a plain String rather than a model, as getUserQrCode does.
     */
    void getShopQrCodePic(String userSid, Callback<String> callback);

    void updateAvatar(String avatarSid, String img, Callback<Object> callback);

    void bindWeibo(String openId, String accessToken, String platform, Callback<ThirdPartyAccountInfoModel> callback);

    void getCurrentUser(Callback<UserSelfInfoModel> callback);

    void deleteTrack(String trackId, Callback<Object> callback);

    void getSelfProfile(Callback<UserSelfInfoModel> callback);

    void getAvatarUploadToken(Callback<PostsUptokenModel> callback);

    void getUserQrCode(Callback<String> callback);

    void getAuditNotice(Callback<AuditNoticeInfoModel> callback);
}
