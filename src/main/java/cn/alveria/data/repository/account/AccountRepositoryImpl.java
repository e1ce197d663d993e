/*
 * Holds the signed-in user's account data in three layers: a prefs cache, in-memory fields, and
 * two BehaviorSubjects that push mapped AccountState to the UI. Network work goes through
 * AccountApi. updateSelfInfo keeps the profile field, the cache and selfInfoSubject in step, while
 * the getters fill their fields lazily from the cache. The login methods wrap callback requests in
 * Observables; on success each one records the login type, stores a partial profile and saves the
 * session with login state 1. Logout clears the same data and saves an empty session with state 0.
 * A listener set up in the constructor refreshes the profile each time the foreground observable
 * emits true while login state is 1.
 */
package cn.alveria.data.repository.account;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.AccountApi;
import cn.alveria.data.entity.account.AuditNoticeInfoModel;
import cn.alveria.data.entity.account.LoginType;
import cn.alveria.data.entity.account.PhoneAccountModel;
import cn.alveria.data.entity.account.PhoneBindModel;
import cn.alveria.data.entity.account.PushSettingsModel;
import cn.alveria.data.entity.account.ThirdPartyAccountInfoModel;
import cn.alveria.data.entity.account.UserSelfInfoModel;
import cn.alveria.data.entity.post.PostsUptokenModel;
import cn.alveria.data.entity.user.LastestUserTraceModel;
import cn.alveria.data.entity.user.UserFootprintsModel;
import cn.alveria.data.entity.user.UserLogosPhotosModel;
import cn.alveria.data.exception.NetworkException;
import cn.alveria.data.exception.ParseException2;
import cn.alveria.data.exception.ServerException;
import cn.alveria.data.repository.account.mapper.UserProfileMapper;
import cn.alveria.data.repository.account.prefs.AccountPrefsSource;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.account.Account;
import cn.alveria.domain.account.AccountState;
import cn.alveria.util.lifecycle.ForegroundState;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class AccountRepositoryImpl implements SourceProvider {
    /**
     * Prefs-backed store for the profile, push settings, logo list, last user and login type; it
     * is the fallback for every lazy getter below.
     */
    private AccountPrefsSource cache;
    private AccountApi remoteSource;
    private UserProfileMapper stateMapper;
    /**
     * Session store holding the login state and the Account (sid, token). This class writes state
     * 0 on logout, 1 on login and 3 when the server reports the user blocked.
     */
    private SessionRepositoryImpl localStore;

    /**
     * In-memory copies filled lazily from the cache; null means not loaded yet, or cleared, so the
     * next getter call reads the cache again.
     */
    private UserSelfInfoModel userSelfInfo;
    private PushSettingsModel pushSettings;
    private List<UserLogosPhotosModel> logosPhotos;

    /**
     * Replays the latest mapped profile state to each new subscriber; provide() reads its current
     * value directly.
     */
    private BehaviorSubject<AccountState> selfInfoSubject = BehaviorSubject.create();
    /**
     * Fed only by updateProfile, separately from selfInfoSubject, so listeners here never see
     * login or logout changes.
     */
    private BehaviorSubject<AccountState> changeSubject = BehaviorSubject.create();

    public AccountRepositoryImpl(SessionRepositoryImpl localStore,
                                 AccountApi remoteSource,
                                 AccountPrefsSource cache,
                                 ForegroundState foregroundState) {
        this.localStore = localStore;
        this.remoteSource = remoteSource;
        this.cache = cache;
        stateMapper = new UserProfileMapper();

        // Seeds the subject with the mapped empty profile, so getSelfInfoState subscribers and
        // provide() have a value before any profile is loaded.
        selfInfoSubject.onNext(stateMapper.toUiModel((UserSelfInfoModel) null));
        foregroundState.getForegroundObservable()
                .subscribe(new Observer() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The Observer is raw, so each emission arrives as Object and is cast to
                        // Boolean before the check.
                        onForegroundChanged((Boolean) o);
                    }

                    public void onForegroundChanged(Boolean foreground) {
                        // login state 1: signed in
                        if (foreground && localStore.getLoginState() == 1) {
                            // refreshSelfInfo returns a cold Observable, so this subscribe is what
                            // actually sends the request; the LoadResult is ignored and only the
                            // side effects on the profile and login state matter.
                            refreshSelfInfo().subscribe();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    public void refresh() {
        // The session is restored first, then the cached profile is published to selfInfoSubject.
        localStore.restoreSession();
        loadSelfInfo();
    }

    private void loadSelfInfo() {
        // A null cache result is published as the mapped empty state.
        userSelfInfo = cache.getSelfInfo();
        selfInfoSubject.onNext(stateMapper.toUiModel(userSelfInfo));
    }

    /**
     * The single path that changes the profile together: field, then subject, then cache. Passing
     * null clears the cache entry instead of writing it.
     */
    private void updateSelfInfo(UserSelfInfoModel selfInfo) {
        userSelfInfo = selfInfo;
        selfInfoSubject.onNext(stateMapper.toUiModel(selfInfo));
        if (selfInfo != null) {
            cache.setSelfInfo(userSelfInfo);
        } else {
            cache.clearSelfInfo();
        }
    }

    public UserSelfInfoModel getUserSelfInfo() {
        // Lazy load: when the cache is empty too, this returns null and the next call tries the
        // cache again.
        if (userSelfInfo == null) {
            userSelfInfo = cache.getSelfInfo();
        }
        return userSelfInfo;
    }

    /**
     * A null argument removes the cached settings, so the next getPushSettings falls back to a
     * default model.
     */
    public void setPushSettings(PushSettingsModel pushSettings) {
        this.pushSettings = pushSettings;
        if (pushSettings != null) {
            cache.setPushSettings(pushSettings);
        } else {
            cache.clearPushSettings();
        }
    }

    public PushSettingsModel getPushSettings() {
        if (pushSettings == null) {
            pushSettings = cache.getPushSettings();
        }
        // A default model is created when neither memory nor cache has one, so this getter never
        // returns null; that default is kept in the field only and is not written to the cache.
        if (pushSettings == null) {
            pushSettings = new PushSettingsModel();
        }
        return pushSettings;
    }

    /**
     * Null clears the cache, but an empty list is stored as-is, and fetchLogosPhotos treats an
     * empty list as a cache miss.
     */
    public void setLogosPhotos(List<UserLogosPhotosModel> logosPhotos) {
        this.logosPhotos = logosPhotos;
        if (logosPhotos != null) {
            cache.setSelfLogos(logosPhotos);
        } else {
            cache.clearSelfLogos();
        }
    }

    public List<UserLogosPhotosModel> getLogosPhotos() {
        if (logosPhotos == null) {
            logosPhotos = cache.getSelfLogos();
        }
        return logosPhotos;
    }

    public String getToken() {
        // Returns whatever recordLogin last stored as the last user, which is the phone number
        // from the most recent phone login; Weixin and Weibo logins leave it unchanged.
        return cache.getLastUser();
    }

    public void updateUserInfo(String name, Integer gender, String signature, String birthday, Integer height, Integer weight, Integer shoe, Callback<UserSelfInfoModel> callback) {
        remoteSource.updateUserProfile(name, gender, signature, birthday, height, weight, shoe, callback);
    }

    public void fetchUserSelfInfo(boolean updateCache, Callback<UserSelfInfoModel> callback) {
        // With updateCache false, the cached profile is used only if both name and LogoThumb2 are
        // non-empty. For example, a cached profile named "A" with an empty LogoThumb2 still goes
        // to the network.
        if (!updateCache) {
            UserSelfInfoModel userSelfInfo = getUserSelfInfo();
            if (userSelfInfo != null && !TextUtils.isEmpty(userSelfInfo.getName()) &&
                    !TextUtils.isEmpty(userSelfInfo.getLogoThumb2())) {
                callback.onSuccess(userSelfInfo);
                return;
            }
        }

        remoteSource.getCurrentUser(new Callback<UserSelfInfoModel>() {
            @Override
            public void onSuccess(UserSelfInfoModel data) {
                // A successful fetch goes through updateSelfInfo, so the cache and selfInfoSubject
                // get the new profile before the caller's callback runs.
                updateSelfInfo(data);
                callback.onSuccess(data);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    public void fetchLogosPhotos(boolean updateCache, Callback<List<UserLogosPhotosModel>> callback) {
        // The cached list is returned only when it has at least one entry. After a server answer
        // with no avatars, the empty list is cached and every later call with updateCache false
        // asks the server again.
        if (!updateCache) {
            List<UserLogosPhotosModel> logosPhotos = getLogosPhotos();
            if (logosPhotos != null && logosPhotos.size() > 0) {
                callback.onSuccess(logosPhotos);
                return;
            }
        }

        remoteSource.getCurrentUser(new Callback<UserSelfInfoModel>() {
            @Override
            public void onSuccess(UserSelfInfoModel data) {
                // Logos come from the same current-user request as the profile, but only the
                // avatar list is kept; the profile field and cache are not updated here.
                List<UserLogosPhotosModel> logosPhotos = transformSelfPhotos(data.getAvatarList());
                setLogosPhotos(logosPhotos);
                callback.onSuccess(logosPhotos);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /**
     * The profile's avatars as photo models (thumbnails by the "-small"/"-thumb" suffixes); a null
     * list yields an empty list.
     */
    private static List<UserLogosPhotosModel> transformSelfPhotos(List<UserSelfInfoModel.User.Avatar> avatars) {
        List<UserLogosPhotosModel> models = new ArrayList<>();
        if (avatars != null) {
            for (UserSelfInfoModel.User.Avatar avatar : avatars) {
                UserLogosPhotosModel model = new UserLogosPhotosModel();
                model.setId(avatar.getAvatarSid());
                model.setLogo(avatar.getImg());
                model.setLogoThumb(avatar.getImg() + "-small");
                model.setLogoThumb2(avatar.getImg() + "-thumb");
                models.add(model);
            }
        }
        return models;
    }

    /**
     * The Context parameters on this and the following bind and fetch methods are not used; each
     * call forwards straight to the API callback.
     */
    public void sendCode(Context context, String phone, Callback<Object> callback) {
        remoteSource.sendCode(phone, callback);
    }

    public void bindPhone(Context context, String phone, String code, Callback<PhoneBindModel> callback) {
        remoteSource.bindPhone(phone, code, callback);
    }

    public void changePhone(Context context, String phone, String code, Callback<Object> callback) {
        remoteSource.changePhone(phone, code, callback);
    }

    /**
     * Get user info from server
     */
    public void fetchUserInfo(Context context, int userId, final Callback<UserSelfInfoModel> callback) {
        remoteSource.getUserSelfInfoById(userId, callback);
    }

    public void bindWeibo(Context context, String type, String openId, String accessToken, Callback<ThirdPartyAccountInfoModel> callback) {
        remoteSource.bindWeibo(type, openId, accessToken, callback);
    }

    public void bindWechat(Context context, String type, String openId, String accessToken, Callback<ThirdPartyAccountInfoModel> callback) {
        remoteSource.bindWechat(type, openId, accessToken, callback);
    }

    public void unbindWeibo(Context context, Callback<Object> callback) {
        remoteSource.unbindWeibo(callback);
    }

    public void unbindWechat(Context context, Callback<Object> callback) {
        remoteSource.unbindWechat(callback);
    }

    /**
     * Unlike fetchUserSelfInfo, this hands forceUpdate to the API and does not touch the local
     * profile, cache or subjects.
     */
    public void fetchSelfInfo(Context context, boolean forceUpdate, Callback<UserSelfInfoModel> callback) {
        remoteSource.refreshUserSelfInfo(forceUpdate, callback);
    }

    public void setFollowedMePush(Context context, boolean followedMePush, Callback<Object> callback) {
        UserSelfInfoModel selfInfo = getUserSelfInfo();
        // Without a profile in memory or cache, the caller gets a ParseException2 and no request
        // is sent.
        if (selfInfo == null) {
            callback.onError(new ParseException2());
            return;
        }

        // The flag is set on the in-memory model before the server answers and is not written back
        // to the cache, so it stays set even if the request fails.
        selfInfo.setFollowedMePushOn(followedMePush);
        remoteSource.updatePushSetting(followedMePush, callback);
    }

    // Emits 0 when not signed in (or the check failed), 1 when name or logo is missing,
    // 2 when a phone number still has to be bound, 3 when the profile is complete.
    public Observable<Integer> checkProfileState() {
        // Each subscription runs the checks again, and the emitter is completed on every path, so
        // a subscriber always gets exactly one value or an error.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // This covers states other than 1, including 3 (blocked) set by refreshSelfInfo,
                // which also yields 0.
                if (localStore.getLoginState() != 1) {
                    e.onNext(0);
                    e.onComplete();
                    return;
                }

                // A signed-in state without a session sid and token is treated as signed out
                // rather than sending a request that has no credentials.
                if (localStore.getSession() == null || TextUtils.isEmpty(localStore.getSession().getSid()) || TextUtils.isEmpty(localStore.getSession().getToken())) {
                    e.onNext(0);
                    e.onComplete();
                    return;
                }

                // Passing false lets a cached profile with name and LogoThumb2 answer without a
                // request; otherwise the server profile is fetched and cached through
                // updateSelfInfo.
                fetchUserSelfInfo(false, new Callback<UserSelfInfoModel>() {
                    @Override
                    public void onSuccess(UserSelfInfoModel data) {
                        if (isProfileIncomplete(data)) {
                            e.onNext(1);
                            e.onComplete();
                        } else if (isPhoneMissing(data)) {
                            e.onNext(2);
                            e.onComplete();
                        } else {
                            e.onNext(3);
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Server and network failures fall back to 0, the same as signed out; any
                        // other Throwable reaches the subscriber's onError.
                        if (error instanceof ServerException || error instanceof NetworkException) {
                            e.onNext(0);
                            e.onComplete();
                        } else {
                            e.onError(error);
                        }
                    }

                    // This checks Logo, not the LogoThumb2 that fetchUserSelfInfo checks, so a
                    // cached profile can pass the cache check and still yield 1.
                    private boolean isProfileIncomplete(UserSelfInfoModel data) {
                        return TextUtils.isEmpty(data.getName()) || TextUtils.isEmpty(data.getLogo());
                    }

                    private boolean isPhoneMissing(UserSelfInfoModel data) {
                        // Phone logins are never asked for a phone. For example, a Weibo login
                        // with name and logo set but no phone yields 2, while the same profile
                        // after a phone login yields 3.
                        if (cache.getLoginType() == LoginType.PHONE.ordinal()) {
                            return false;
                        } else {
                            return TextUtils.isEmpty(data.getPhone());
                        }
                    }
                });
            }
        });
    }

    public Observable<LoadResult> requestPhoneCode(String phone) {
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(ObservableEmitter<LoadResult> e) throws Exception {
                // Failures are folded into LoadResult.error() and the stream still completes
                // normally, so subscribers need no onError handling.
                remoteSource.sendCode(phone, new Callback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        e.onNext(LoadResult.success());
                        e.onComplete();
                    }

                    @Override
                    public void onError(Throwable error) {
                        e.onNext(LoadResult.error());
                        e.onComplete();
                    }
                });
            }
        });
    }

    public Observable<UserSelfInfoModel> loginByPhone(String phone, String code) {
        return Observable.create(new ObservableOnSubscribe<UserSelfInfoModel>() {
            @Override
            public void subscribe(ObservableEmitter<UserSelfInfoModel> e) throws Exception {
                // On success the steps run in order: login type and last user, then a partial
                // profile through updateSelfInfo, then the session with login state 1.
                remoteSource.loginByPhone(phone, code, new Callback<PhoneAccountModel>() {
                    @Override
                    public void onSuccess(PhoneAccountModel data) {
                        recordLogin(LoginType.PHONE, phone);
                        saveAccountModel(data);

                        saveToken(data.getUser().getUserSid(), data.getToken(), 1);
                        // Emits the field that saveAccountModel has just set through
                        // updateSelfInfo, not the raw response.
                        e.onNext(userSelfInfo);
                        e.onComplete();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Unlike requestPhoneCode, login failures reach the subscriber as onError
                        // with the API's Throwable.
                        e.onError(error);
                    }
                });
            }
        });
    }

    public Observable<UserSelfInfoModel> loginByWeixin(String openId, String type, String accessToken) {
        return Observable.create(new ObservableOnSubscribe<UserSelfInfoModel>() {
            @Override
            public void subscribe(ObservableEmitter<UserSelfInfoModel> e) throws Exception {
                remoteSource.signInByWechat(openId, type, accessToken, new Callback<PhoneAccountModel>() {
                    @Override
                    public void onSuccess(PhoneAccountModel data) {
                        // Same sequence as loginByPhone, except recordLogin stores only the login
                        // type; openId is not written as last user.
                        recordLogin(LoginType.WEIXIN, openId);
                        saveAccountModel(data);

                        saveToken(data.getUser().getUserSid(), data.getToken(), 1);
                        e.onNext(userSelfInfo);
                        e.onComplete();
                    }

                    @Override
                    public void onError(Throwable error) {
                        e.onError(error);
                    }
                });
            }
        });
    }

    public Observable<UserSelfInfoModel> loginByWeibo(String openId, String type, String accessToken) {
        return Observable.create(new ObservableOnSubscribe<UserSelfInfoModel>() {
            @Override
            public void subscribe(ObservableEmitter<UserSelfInfoModel> e) throws Exception {
                remoteSource.signInByWeibo(openId, type, accessToken, new Callback<PhoneAccountModel>() {
                    @Override
                    public void onSuccess(PhoneAccountModel data) {
                        // Same sequence as loginByWeixin, recording LoginType.WEIBO.
                        recordLogin(LoginType.WEIBO, openId);
                        saveAccountModel(data);

                        saveToken(data.getUser().getUserSid(), data.getToken(), 1);
                        e.onNext(userSelfInfo);
                        e.onComplete();
                    }

                    @Override
                    public void onError(Throwable error) {
                        e.onError(error);
                    }
                });
            }
        });
    }

    public Observable<LoadResult> logout() {
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(ObservableEmitter<LoadResult> e) throws Exception {
                // Local data is cleared only after the server accepts the logout. On failure the
                // profile and session stay as they were, and the stream emits LoadResult.error()
                // instead of erroring.
                remoteSource.logout(new Callback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        clearLocalData();
                        // Empty sid and token with login state 0 make checkProfileState and the
                        // foreground listener treat the user as signed out.
                        saveToken("", "", 0);
                        e.onNext(LoadResult.success());
                        e.onComplete();
                    }

                    @Override
                    public void onError(Throwable error) {
                        e.onNext(LoadResult.error());
                        e.onComplete();
                    }
                });
            }
        });
    }

    private void logoutInternal(ObservableEmitter e) throws Exception {
        // Calls deleteUser and, on success, clears local data and the session exactly as logout
        // does; logoutAsync wraps this in an Observable.
        remoteSource.deleteUser(new Callback<Object>() {

            @Override
            public void onSuccess(Object data) {
                clearLocalData();
                saveToken("", "", 0);
                e.onNext(LoadResult.success());
                e.onComplete();
            }

            @Override
            public void onError(Throwable error) {
                e.onNext(LoadResult.error());
                e.onComplete();
            }
        });
    }

    public Observable<LoadResult> logoutAsync() {
        return Observable.create(e -> logoutInternal(e));
    }

    /**
     * The parameter is stored as last user only for phone logins; the ordinal stored as login type
     * is what isPhoneMissing compares against.
     */
    private void recordLogin(LoginType type, String phone) {
        if (type == LoginType.PHONE) {
            cache.setLastUser(phone);
        }

        cache.setLoginType(type.ordinal());
    }

    private void saveAccountModel(PhoneAccountModel data) {
        // Builds a partial profile from the login response. Avatar goes only into LogoThumb and
        // TmpUserLogo, so this method sets neither Logo nor LogoThumb2, the fields the profile
        // checks look at.
        UserSelfInfoModel selfInfo = new UserSelfInfoModel();
        selfInfo.setName(data.getUser().getName());
        selfInfo.setPassword("");
        selfInfo.setId(data.getUser().getUserSid());
        selfInfo.setLogoThumb(data.getUser().getAvatar());
        selfInfo.setTmpUserLogo(data.getUser().getAvatar());
        selfInfo.setTmpUserName(data.getUser().getName());
        selfInfo.setPhone(data.getUser().getPhone());
        updateSelfInfo(selfInfo);
    }

    private void saveToken(String userSid, String token, int loginState) {
        // The login state is written before the session, and both go to the session store.
        localStore.setLoginState(loginState);
        localStore.saveSession(new Account(userSid, token));
    }

    private void clearLocalData() {
        // updateSelfInfo(null) already publishes the mapped empty state, so with the emit below
        // subscribers receive the signed-out state twice.
        updateSelfInfo(null);
        setLogosPhotos(null);
        setPushSettings(null);

        selfInfoSubject.onNext(stateMapper.toUiModel(null));
    }

    public Observable<LoadResult> verifyPhone(String phone) {
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(ObservableEmitter<LoadResult> e) throws Exception {
                // Sends the phone with fixed extra arguments and folds the outcome into a
                // LoadResult that always completes.
                remoteSource.updatePushToken(phone, "dface", false, new Callback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        e.onNext(LoadResult.success());
                        e.onComplete();
                    }

                    @Override
                    public void onError(Throwable error) {
                        e.onNext(LoadResult.error());
                        e.onComplete();
                    }
                });
            }
        });
    }

    public Observable<LoadResult> refreshSelfInfo() {
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(ObservableEmitter<LoadResult> e) throws Exception {
                remoteSource.getCurrentUser(new Callback<UserSelfInfoModel>() {
                    @Override
                    public void onSuccess(UserSelfInfoModel data) {
                        // Success is emitted and the stream completed before local state changes,
                        // so a subscriber reacting at once may still read the previous profile.
                        e.onNext(LoadResult.success());
                        e.onComplete();

                        // login state 3: blocked
                        if (data != null && data.isBlocked()) {
                            // Only a blocked flag changes the login state here; an unblocked
                            // profile leaves the state unchanged.
                            localStore.setLoginState(3);
                        }

                        // The field and subject are updated but the prefs cache is not, so
                        // refresh() later republishes the older cached copy. A null response is
                        // stored and published as the empty state.
                        userSelfInfo = data;
                        selfInfoSubject.onNext(stateMapper.toUiModel(data));
                    }

                    @Override
                    public void onError(Throwable error) {
                        e.onNext(LoadResult.error());
                        e.onComplete();
                    }
                });
            }
        });
    }

    public Observable<AccountState> getChangeState() {
        return changeSubject;
    }

    public Observable<LoadResult> updateProfile() {
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(ObservableEmitter<LoadResult> e) throws Exception {
                // The fetched profile goes only to changeSubject; the profile field, cache and
                // selfInfoSubject are left unchanged.
                remoteSource.getSelfProfile(new Callback<UserSelfInfoModel>() {
                    @Override
                    public void onSuccess(UserSelfInfoModel data) {
                        e.onNext(LoadResult.success());
                        e.onComplete();
                        changeSubject.onNext(stateMapper.toUiModel(data));
                    }

                    @Override
                    public void onError(Throwable error) {
                        e.onNext(LoadResult.error());
                        e.onComplete();
                    }
                });
            }
        });
    }

    public Observable<AuditNoticeInfoModel> getAuditNotice() {
        // Unlike most wrappers here, API failures reach the subscriber through onError, not a
        // LoadResult.
        return Observable.create(e -> fetchAuditNotice(e));
    }

    private void fetchAuditNotice(ObservableEmitter e) throws Exception {
        remoteSource.getAuditNotice(new Callback<AuditNoticeInfoModel>() {
            @Override
            public void onSuccess(AuditNoticeInfoModel data) {
                e.onNext(data);
                e.onComplete();
            }

            @Override
            public void onError(Throwable error) {
                e.onError(error);
            }
        });
    }

    public Observable<LoadResult> updateAuditNotice(int status) {
        // The status is forwarded unchanged; failures become LoadResult.error() and the stream
        // completes.
        return Observable.create(e -> updateAuditNoticeInternal(status, e));
    }

    private void updateAuditNoticeInternal(int status, ObservableEmitter e) throws Exception {
        remoteSource.updateAuditNotice(status, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                e.onNext(LoadResult.success());
                e.onComplete();
            }

            @Override
            public void onError(Throwable error) {
                e.onNext(LoadResult.error());
                e.onComplete();
            }
        });
    }

    public Observable<AccountState> getSelfInfoState() {
        return selfInfoSubject;
    }

    @Override
    public AccountState provide() {
        // The last state published to selfInfoSubject, starting with the empty state seeded in the
        // constructor.
        return selfInfoSubject.getValue();
    }

    // -------------------------公共基础方法

    public void createAvatar(String img, Callback<Object> callback) {
        // Avatar changes go straight to the server; the cached logo list is not refreshed, so
        // fetchLogosPhotos(true) is needed to see them.
        remoteSource.createAvatar(img, callback);
    }

    public void updateAvatar(String avatarSid, String img, Callback<Object> callback) {
        remoteSource.updateAvatar(avatarSid, img, callback);
    }

    public void reorderAvatars(List<String> avatarSids, Callback<Object> callback) {
        remoteSource.reorderAvatars(avatarSids, callback);
    }

    public void deleteAvatar(String avatarSid, Callback<Object> callback) {
        remoteSource.deleteAvatar(avatarSid, callback);
    }

    public void getUserQrCode(Callback<String> callback) {
        remoteSource.getUserQrCode(callback);
    }

    public void getAvatarUploadToken(Callback<PostsUptokenModel> callback) {
        remoteSource.getAvatarUploadToken(callback);
    }

    public void getShopQrCodePic(String userSid, Callback<String> callback) {
        remoteSource.getShopQrCodePic(userSid, callback);
    }

    public void deleteTrack(String trackId, Callback<Object> callback) {
        remoteSource.deleteTrack(trackId, callback);
    }

    public void fetchFootprints(long userImage, Callback<List<UserFootprintsModel>> callback) {
        // Footprint and trace calls pass their arguments unchanged to the API, and nothing from
        // them is cached here.
        remoteSource.getUserFootprints(userImage, callback);
    }

    public void fetchFootprintsPage(long zero, Callback<List<UserFootprintsModel>> callback) {
        remoteSource.getUserFootprintsPage(zero, callback);
    }

    public void fetchTrace(int imageId, Callback<LastestUserTraceModel> callback) {
        remoteSource.getLatestUserTrace(imageId, callback);
    }
}
