/*
 * Wraps Sina Weibo login and a few REST calls. Login builds an SsoHandler, keeps it in a static
 * field, and starts authorization with an AuthListener. The host activity must later pass its
 * activity result to loginCallback, which forwards it only while that handler exists. The API
 * helpers read the token and uid from the shared WbInfo object, build a parameter map, queue a
 * MyHttpRunnable on the thread pool and return the request URL at once, so results arrive through
 * the supplied Handler rather than through the return value.
 */
package cn.alveria.weibo.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import cn.alveria.activity.login.LoginTransientActivity;
import cn.alveria.entities.setting.WbInfo;
import cn.alveria.utils.async.MyHttpRunnable;
import cn.alveria.utils.async.ThreadPoolUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SinaHelper {
    /**
     * Set by loginOauth and read by loginCallback. A second login replaces it, so callbacks go to
     * the latest authorization.
     */
    private static SsoHandler mSsoHandler;

    /**
     * Each endpoint constant below is a path that is appended to this base to form a request URL.
     */
    public static final String SINA_WEIBO_URL = "https://api.weibo.com";
    public static final String SINA_OAUTH2 = "/oauth2/authorize";
    public static final String SINA_FRIENDS = "/2/friendships/friends.json";
    public static final String SINA_FOLLOWERS = "/2/friendships/followers.json";
    public static final String SINA_GET_TOKEN = "/oauth2/get_token_info";
    public static final String SINA_GOODFRIENDS = "/2/friendships/friends/bilateral.json";
    public static final String SINA_GET_BASEINFO = "/2/users/show.json";
    public static final String SINA_UPDATE = "/2/statuses/update.json";

    // 应用的APP_KEY
    public static final String APP_KEY = "YOUR_APP_KEY";

    // 应用的回调url
    public static final String REDIRECT_URL = "http://www.app.example/sina_callback.html";

    // 应用申请的高级权限
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    /**
     * Validity is decided by the token object that WbInfo builds from its stored values.
     */
    public static boolean isSessionValid() {
        WbInfo wbinfo = WbInfo.getInstance();
        Oauth2AccessToken oauthToken = wbinfo.oauthToken();
        return oauthToken.isSessionValid();
    }

    /**
     * 展现新浪微博授权窗口
     *
     * @param from  from Activity
     * @param to    to Activity
     * @param band 绑定还是解绑
     */
    public static void loginOauth(Activity from, Class<?> to, String band) {
        // A new AuthInfo, WeiboAuth and SsoHandler are built on every call, all bound to the
        // calling activity.
        WeiboAuth.AuthInfo mAuthInfo = new WeiboAuth.AuthInfo(from, APP_KEY, REDIRECT_URL, SCOPE);
        WeiboAuth mWeiboAuth = new WeiboAuth(from, mAuthInfo);
        mSsoHandler = new SsoHandler(from, mWeiboAuth);
        if (mSsoHandler != null)
            mSsoHandler.authorize(new AuthListener(from, to, band));
    }

    /**
     * Identical to loginOauth; both take the same authorization path.
     */
    public static void loginSso(Activity from, Class<?> to, String band) {
        loginOauth(from, to, band);
    }

    /**
     * Fixes the target to LoginTransientActivity, so a successful bind or unbind lands there with
     * the bind flag set to band.
     */
    public static void bandSinaSso(Activity activity, String band) {
        loginOauth(activity, LoginTransientActivity.class, band);
    }

    /**
     * Results with a null Intent are dropped, as are any that arrive before a login has created
     * the handler.
     */
    public static void loginCallback(int requestCode, int resultCode, Intent data) {
        if (data != null
                && mSsoHandler != null)
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);

    }

    /**
     * 获取微博双向关注列表
     */
    public static String getWeiboGoodFriends(Context ct, Handler bookMsgHandler, String id,
                                             String page, String pcount, String name, String hash) {
        // Builds the bilateral-friends request. For example, page "" and pcount "20" send source,
        // access_token, uid and count=20, with no cursor key at all.
        String url = SINA_WEIBO_URL + SINA_GOODFRIENDS;

        WbInfo wbinfo = WbInfo.getInstance();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("source", APP_KEY);
        paramsMap.put("access_token", wbinfo.getToken());
        paramsMap.put("uid", wbinfo.getWb_uid());
        if (page != null && page.length() > 0) {
            paramsMap.put("cursor", page); // 返回值中的previous_cursor和
            // next_cursor分别表示前、后一页的cursor，为0表示没有上、下页了
        }
        if (pcount != null && pcount.length() > 0) {
            paramsMap.put("count", pcount); // 分页时单页返回的记录条数，默认为50。
        }
        // This only queues the request; the URL is returned before any response exists, and the
        // response is delivered to bookMsgHandler.
        ThreadPoolUtils.execute(new MyHttpRunnable(url, paramsMap,
                bookMsgHandler, MyHttpRunnable.HttpMethod.HTTP_GET, ct));
        return url;
    }

    /**
     * 获取微博friends列表
     */
    public static String getWeiboFriends(Context ct, Handler bookMsgHandler, String id,
                                         String page, String pcount, String name, String hash) {
        // Same parameters and paging rules as getWeiboGoodFriends, differing only in the endpoint
        // path.
        String url = SINA_WEIBO_URL + SINA_FRIENDS;
        WbInfo wbinfo = WbInfo.getInstance();

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("source", APP_KEY);
        paramsMap.put("access_token", wbinfo.getToken());
        paramsMap.put("uid", wbinfo.getWb_uid());
        if (page != null && page.length() > 0) {
            paramsMap.put("cursor", page); // 返回值中的previous_cursor和
            // next_cursor分别表示前、后一页的cursor，为0表示没有上、下页了
        }
        if (pcount != null && pcount.length() > 0) {
            paramsMap.put("count", pcount); // 分页时单页返回的记录条数，默认为50。
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(url, paramsMap,
                bookMsgHandler, MyHttpRunnable.HttpMethod.HTTP_GET, ct));
        return url;
    }

    /**
     * 获取微博followers列表
     */
    public static String getWeiboFollowers(Context ct, Handler bookMsgHandler, String id,
                                           String page, String pcount, String name, String hash) {
        // Same as getWeiboFriends, but for the followers path.
        String url = SINA_WEIBO_URL + SINA_FOLLOWERS;

        WbInfo wbinfo = WbInfo.getInstance();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("source", APP_KEY);
        paramsMap.put("access_token", wbinfo.getToken());
        paramsMap.put("uid", wbinfo.getWb_uid());
        if (page != null && page.length() > 0) {
            paramsMap.put("cursor", page); // 返回值中的previous_cursor和
            // next_cursor分别表示前、后一页的cursor，为0表示没有上、下页了
        }
        if (pcount != null && pcount.length() > 0) {
            paramsMap.put("count", pcount); // 分页时单页返回的记录条数，默认为50。
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(url, paramsMap,
                bookMsgHandler, MyHttpRunnable.HttpMethod.HTTP_GET, ct));
        return url;
    }

    /**
     * 通过微博邀请好友
     */
    public static String inviteFriends(Context ct, Handler bookMsgHandler, String listid,
                                       String txt) {
        // Posts a status rather than reading data, using HTTP POST and sending no source
        // parameter.
        String url = SINA_WEIBO_URL + SINA_UPDATE;

        Map<String, String> paramsMap = new HashMap<String, String>();
        WbInfo wbinfo = WbInfo.getInstance();
        paramsMap.put("access_token", wbinfo.getToken());
        paramsMap.put("visible", "0");
        // The status is the text followed by a space and listid; with txt "hi" and listid "abc",
        // it becomes "hi abc".
        paramsMap.put("status", txt + " " + listid);
        ThreadPoolUtils.execute(new MyHttpRunnable(url, paramsMap,
                bookMsgHandler, MyHttpRunnable.HttpMethod.HTTP_POST, ct));
        // Logs the final status text after the request has been queued.
        Log.v("inviteFriends", "通过微博邀请好友：" + paramsMap.get("status"));
        return url;
    }

    /**
     * 以当前登陆用户的身份，根据用户UID获取用户资料，包含粉丝数、微博数、关注数
     */
    public static String getFriendInfo(Context ct, Handler bookMsgHandler, String friend_wbid) {
        // Looks up the user given by friend_wbid rather than the logged-in uid; the token still
        // comes from WbInfo.
        String url = SINA_WEIBO_URL + SINA_GET_BASEINFO;
        Map<String, String> paramsMap = new HashMap<String, String>();
        WbInfo wbinfo = WbInfo.getInstance();
        paramsMap.put("access_token", wbinfo.getToken());
        paramsMap.put("uid", friend_wbid);
        ThreadPoolUtils.execute(new MyHttpRunnable(url, paramsMap,
                bookMsgHandler, MyHttpRunnable.HttpMethod.HTTP_GET, ct));
        return url;
    }
}
