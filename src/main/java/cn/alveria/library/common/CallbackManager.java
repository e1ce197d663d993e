/*
 * Process-wide holder for one pending callback of each kind: QQ, Weibo and WeChat login, and
 * WeChat share. Each setter replaces the stored callback, each remove method clears it, and each
 * getter returns it or null.
 */
package cn.alveria.library.common;

import cn.alveria.library.api.Callback;
import cn.alveria.library.model.QQAccessTokenModel;
import cn.alveria.library.model.WeiXinAccessTokenModel;
import cn.alveria.library.model.WeiboAccessTokenModel;

import java.lang.ref.WeakReference;

public class CallbackManager {
    private static CallbackManager mInstance = new CallbackManager();

    public static CallbackManager getInstance() {
        return mInstance;
    }

    private CallbackManager() {
    }

    /**
     * Only weak references are held. A callback with no other strong reference can be collected,
     * and its getter then returns null, so the caller must keep its own reference while it waits.
     */
    private WeakReference<Callback<QQAccessTokenModel>> mQQLoginCallback;
    private WeakReference<Callback<WeiboAccessTokenModel>> mWBLoginCallback;
    private WeakReference<Callback<WeiXinAccessTokenModel>> mWXLoginCallback;
    private WeakReference<Callback<String>> mWXShareCallback;

    /**
     * A null cb is wrapped as well, and the getter then returns null.
     */
    public void setQQLoginCallback(Callback<QQAccessTokenModel> cb) {
        mQQLoginCallback = new WeakReference<>(cb);
    }

    public void setWBLoginCallback(Callback<WeiboAccessTokenModel> cb) {
        mWBLoginCallback = new WeakReference<>(cb);
    }

    public void setWXLoginCallback(Callback<WeiXinAccessTokenModel> cb) {
        mWXLoginCallback = new WeakReference<>(cb);
    }

    public void setWXShareCallback(Callback<String> cb) {
        mWXShareCallback = new WeakReference<>(cb);
    }

    /**
     * null comes back in three cases: nothing was set, the callback was removed, or the referent
     * was collected.
     */
    public Callback<QQAccessTokenModel> getQQLoginCallback() {
        return mQQLoginCallback == null ? null : mQQLoginCallback.get();
    }

    public Callback<WeiboAccessTokenModel> getWBLoginCallback() {
        return mWBLoginCallback == null ? null : mWBLoginCallback.get();
    }

    public Callback<WeiXinAccessTokenModel> getWXLoginCallback() {
        return mWXLoginCallback == null ? null : mWXLoginCallback.get();
    }

    public Callback<String> getWXShareCallback() {
        return mWXShareCallback == null ? null : mWXShareCallback.get();
    }

    public void removeQQLoginCallback() {
        mQQLoginCallback = null;
    }

    public void removeWBLoginCallback() {
        mWBLoginCallback = null;
    }

    public void removeWXLoginCallback() {
        mWXLoginCallback = null;
    }

    public void removeWXShareCallback() {
        mWXShareCallback = null;
    }
}
