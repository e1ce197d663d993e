/*
 * Assembles and dispatches the client's backend requests. Each request method fills a parameter
 * map, appends an endpoint path to DfaceUrl.getINIT_URL() or DfaceUrl.getHTTP_URL(), and passes a
 * task to ThreadPoolUtils.execute together with the caller's Handler. The task is a
 * MyHttpRunnable, an image-upload runnable or a FileCache. Request methods return nothing, the
 * endpoint URL string, or the Future from the pool, never response data. Several methods read
 * shared singletons instead of arguments: the user id from Globals or SelfInfo, the current
 * location from LocManager, and the chat room id from XmppInfo. The last helpers stamp outgoing
 * connections with a cached User-Agent and the session cookie, and clear the WebView cookie store.
 */
package cn.alveria.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.alveria.activity.manager.Application;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.cache.FileCache;
import cn.alveria.cache.FileCache.FileType;
import cn.alveria.entities.Loc;
import cn.alveria.entities.db.CouponE;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.utils.async.ImageUploadRunnable;
import cn.alveria.utils.async.MultiImageUploadRunnable;
import cn.alveria.utils.async.MyHttpRunnable;
import cn.alveria.utils.async.MyHttpRunnable.HttpMethod;
import cn.alveria.utils.async.ThreadPoolUtils;
import cn.alveria.utils.hardware.PhoneInfoHelper;
import cn.alveria.utils.hash.HashHelper;
import cn.alveria.utils.img.ImageUtils;
import cn.alveria.utils.packages.PackagesHelper;
import cn.alveria.utils.string.StringHelper;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

import org.apache.http.client.methods.HttpRequestBase;

public class DfaceAPI {

    /**
     * Cached User-Agent string. It stays null until getUserAgent first builds it and is reused
     * from then on. Nothing here resets it, so a change in package version or device fields after
     * the first call is not reflected.
     */
    private static String agent = null;
    /**
     * Size codes for the size argument of getUrl and ImageUtils image URLs. couponsImgUrl passes
     * SIZE_MAX, which is 0, so its URLs carry size 0. Because these fields are public static and
     * non-final, callers see whatever value they currently hold.
     */
    public static int SIZE_MAX = 0;
    public static int SIZE_THUMB = 1;
    public static int SIZE_THUMB2 = 2;

    /**
     * 获得图片的URL地址
     *
     * @param urlTag 图片URL的二级地址
     * @param id     图片ID
     * @param size   图片大小
     * @return 图片的URL地址
     */
    public static String getUrl(String url, String urlTag, String id, int size) {
        return url + urlTag + "?id=" + id + "&size=" + size;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void init(Activity ctx, Handler handler) {
        // Convenience overload. It fixes the path to the init endpoint under
        // DfaceUrl.getINIT_URL() and delegates, so both overloads send exactly the same parameter
        // set and differ only in where the base URL comes from.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/init/init.json";
        init(strBaseUrl, ctx, handler);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void init(String strBaseUrl, Activity ctx, Handler handler) {
        // Builds the device-registration map from screen size, hardware identifiers and package
        // data, all read at call time. Globals.nScreenHeight and nScreenWidth are sent as whatever
        // they hold at that moment, so they should be filled before init runs.
        Map paramsMap = new HashMap();
        String model = PhoneInfoHelper.getModel();
        String version = PhoneInfoHelper.getOs();
        // model, os and mac are each read once into locals because they feed both their own
        // parameters and the hash below. Reading them once keeps the hash consistent with the
        // plain values sent beside it.
        String mac = PhoneInfoHelper.getMac(ctx.getApplicationContext());

        paramsMap.put("screen_h", String.valueOf(Globals.nScreenHeight));
        paramsMap.put("screen_w", String.valueOf(Globals.nScreenWidth));
        paramsMap.put("model", model);
        paramsMap.put("os", version);
        paramsMap.put("mac", mac);
        // HashHelper.init receives model, os version and MAC in that order, which are the same
        // strings sent under model, os and mac. Changing any of those three parameters without
        // changing this call would make the hash disagree with them.
        paramsMap.put("hash", HashHelper
                .init(model, version, mac));
        // id, imei and imsi each come from PhoneInfoHelper using the application context rather
        // than the Activity passed in.
        paramsMap.put("id", PhoneInfoHelper.getId(ctx.getApplicationContext()));
        paramsMap.put("imei", PhoneInfoHelper.getImei(ctx.getApplicationContext()));
        paramsMap.put("imsi", PhoneInfoHelper.getImsi(ctx.getApplicationContext()));
        paramsMap.put("ver", PackagesHelper.getApkVersion());
        paramsMap.put("verCode", PackagesHelper.getLocalVersionCode());
        paramsMap.put("channel", PackagesHelper.getChannelCode());
        // city is always the fixed string "1", whatever the device location is.
        paramsMap.put("city", "1");

        Log.i("DfaceAPI", paramsMap.toString());
        // Within this class, only init routes its URL through ApiHost.url before queueing. Every
        // other method hands the concatenated URL straight to MyHttpRunnable.
        ThreadPoolUtils.execute(new MyHttpRunnable(cn.alveria.data.remote.api.ApiHost.url(strBaseUrl), paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String init_upgrade(Activity ctx, Handler handler) {
        // The upgrade check uses getHTTP_URL rather than getINIT_URL and sends only the OS string
        // and the APK version. It returns the endpoint URL, not the upgrade answer.
        String strBaseUrl = DfaceUrl.getHTTP_URL() + "/init/upgrade.json";
        Map paramsMap = new HashMap();
        String version = PhoneInfoHelper.getOs();
        paramsMap.put("os", version);
        paramsMap.put("ver", PackagesHelper.getApkVersion());
        Log.i("DfaceAPI", paramsMap.toString());
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        // The returned string is the URL just built. The request itself is only queued on the
        // thread pool at this point.
        return strBaseUrl;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String init_time(Context ctx, Handler handler) {
        String strBaseUrl = DfaceUrl.getHTTP_URL() + "/init/time.json";
        Map paramsMap = new HashMap();
        // Sends the device clock as milliseconds since the epoch in decimal form, built by string
        // concatenation with "". The time is read when the request is built, not when it is sent.
        paramsMap.put("time", "" + System.currentTimeMillis());
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void sendXmppDebug(Context ctx, String uid1, String uid2, String msg) {
        String strBaseUrl = DfaceUrl.getHTTP_URL() + "/init/debug.json";
        Map paramsMap = new HashMap();
        paramsMap.put("uid1", uid1);
        paramsMap.put("uid2", uid2);
        paramsMap.put("str", msg);
        // The handler argument is the literal null, so no caller Handler is attached to this debug
        // POST. This is the only request in the class built that way.
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap, null,
                HttpMethod.HTTP_POST, ctx));
    }


    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void unbind_qq(Context ctx, Handler handler, String uid, String openid) {
        // Unbinds QQ with a POST: the user id goes under uid and the QQ openid goes under the key
        // "qq".
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/oauth2/unbind_qq.json";
        Map paramsMap = new HashMap();
        paramsMap.put("uid", uid);
        paramsMap.put("qq", openid);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void unbind_sina(Context ctx, Handler handler, String uid, String wbuid) {
        // Same pattern as unbind_qq, with the Weibo user id under wb_uid.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/oauth2/unbind_sina.json";
        Map paramsMap = new HashMap();
        paramsMap.put("uid", uid);
        paramsMap.put("wb_uid", wbuid);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
    }


    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String unbind_phone(Activity ctx, Handler handler, String phone, String code) {
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/phone/unbind.json";
        Map paramsMap = new HashMap();
        paramsMap.put("uid", phone);
        paramsMap.put("phone", code);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }

    public static String uploadPhoneContacts(Activity ctx, Handler handler, String phone, String contacts) {
        // Posts the contacts string unchanged under list, together with the phone number and the
        // raw MAC. xauth and phone_login MD5-hash the MAC first; this method and
        // getUserPhoneRelation do not.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/phone/upload_address_list.json";
        Map paramsMap = new HashMap();
        paramsMap.put("phone", phone);
        String mac = PhoneInfoHelper.getMac(ctx.getApplicationContext());
        paramsMap.put("mac", mac);
        paramsMap.put("list", contacts);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }

    /**
     * @param access_token 授权口令
     * @param expires_in   授权时间
     * @param uid          QQ的唯一ID
     * @param bind         是否绑定
     */
    public static void qq_auth(Activity ctx, Handler handler, String expires_in, String uid, String access_token, String bind) {
        // The uid argument is sent under the key openid. The hash is HashHelper.ssoHash(uid,
        // access_token), the same function sso uses for Weibo. Here expires_in stays a string,
        // while sso takes a long.
        Map paramsMap = new HashMap();
        paramsMap.put("expires_in", expires_in);
        paramsMap.put("openid", uid);
        paramsMap.put("access_token", access_token);
        paramsMap.put("hash", HashHelper.ssoHash(uid, access_token));
        paramsMap.put("bind", bind);
        // The URL is built after the map here, unlike most methods. The order makes no difference
        // because nothing in the map depends on it.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/oauth2/qq_client.json";
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap, handler, HttpMethod.HTTP_POST, ctx));
    }

    /**
     * 微博单点登陆
     *
     * @param ctx
     * @param handler
     * @param remind_in
     * @param expires_in
     * @param uid
     * @param access_token
     * @param bind
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String sso(Activity ctx, Handler handler, String remind_in,
                             long expires_in, String uid, String access_token, String bind) {
        // Weibo single sign-on. expires_in arrives as a long and is turned into text with
        // String.valueOf, so 7200 becomes "7200". The hash covers only uid and access_token, not
        // the expiry values or the bind flag.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/oauth2/sso.json";
        Map paramsMap = new HashMap();
        paramsMap.put("remind_in", remind_in);
        paramsMap.put("expires_in", String.valueOf(expires_in));
        paramsMap.put("uid", uid);
        paramsMap.put("access_token", access_token);
        paramsMap.put("hash", HashHelper.ssoHash(uid, access_token));
        paramsMap.put("bind", bind);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }

    /**
     * Dface账户登陆
     *
     * @param ctx
     * @param handler
     * @param name
     * @param pass
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void xauth(Activity ctx, Handler handler, String name,
                             String pass) {
        Map paramsMap = new HashMap();
        // The MAC is MD5-hashed before use. This hashed string is both the mac parameter and the
        // third input to xauthHash, so the plain MAC never leaves the device on this path. The
        // Activity itself is passed to getMac here, whereas phone_login passes its application
        // context.
        String mac = HashHelper.md5(PhoneInfoHelper.getMac(ctx));
        paramsMap.put("name", name);
        paramsMap.put("pass", pass);
        paramsMap.put("mac", mac);
        // xauthHash takes name, pass and the hashed MAC in that order. Renaming or reordering the
        // fields it is computed from must stay in step with the values actually sent.
        paramsMap.put("hash", HashHelper.xauthHash(name, pass, mac));
        ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL()
                + "/oauth2/login.json", paramsMap, handler, HttpMethod.HTTP_POST,
                ctx));
    }

    /**
     * 手机号登陆
     *
     * @param ctx
     * @param handler
     * @param name
     * @param pass
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void phone_login(Activity ctx, Handler handler, String name,
                                   String pass) {
        Map paramsMap = new HashMap();
        // Same scheme as xauth, but the fields are named phone and password. The hash is still
        // HashHelper.xauthHash over phone, password and the hashed MAC, so both login paths share
        // one signing rule.
        String mac = HashHelper.md5(PhoneInfoHelper.getMac(ctx.getApplicationContext()));
        paramsMap.put("phone", name);
        paramsMap.put("password", pass);
        paramsMap.put("mac", mac);
        paramsMap.put("hash", HashHelper.xauthHash(name, pass, mac));
        ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL()
                + "/phone/login.json", paramsMap, handler, HttpMethod.HTTP_POST,
                ctx));
    }


    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String get_send_sms_title(Activity ctx, Handler handler, String
            stitle) {
        // The stitle argument is sent under the key phone as a GET. The path has no .json suffix,
        // unlike most endpoints here.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/phone/sms_up";
        Map paramsMap = new HashMap();
        paramsMap.put("phone", stitle);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    /**
     * @param ctx
     * @param handler
     * @param from    短信发送方号码
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String get_sms_register_result(Activity ctx, Handler handler, String
            from) {
        // Sends the SMS sender number under phone as a POST to the registration endpoint, also
        // without a .json suffix.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/phone/do_register";
        Map paramsMap = new HashMap();
        paramsMap.put("phone", from);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }


    /**
     * 获得商家列表
     *
     * @param ctx
     * @param handler
     * @param loc
     * @param gps
     * @param wifi
     * @param cell
     * @param cellNeibor
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String shops(Activity ctx, Handler handler, Loc loc,
                               String gps, String wifi, String cell, String cellNeibor) {
        // Shop-list request around the given location. The cellNeibor argument does not reach the
        // parameter map.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/aroundme/shops.json";
        Map paramsMap = new HashMap();
        // Numbers are turned into text with String.valueOf, so a float accuracy of 30 is sent as
        // "30.0" and a double latitude keeps its full printed precision.
        paramsMap.put("lat", String.valueOf(loc.getLatitude()));
        paramsMap.put("lng", String.valueOf(loc.getLongitude()));
        paramsMap.put("accuracy", String.valueOf(loc.getAccuracy()));
        paramsMap.put("speed", String.valueOf(loc.getSpeed()));
        // bssid is put without a null check. shopReportList, by contrast, leaves an empty bssid
        // out entirely.
        paramsMap.put("bssid", loc.getBssid());
        // baidu=1 is added only for Baidu-sourced coordinates. Other sources send no baidu key at
        // all rather than "0", and only the log tag records which branch ran.
        if (loc.isBaiduLoc()) {
            paramsMap.put("baidu", "1");
            Log.e("location", "百度定位");
        } else {
            Log.e("location", "其他定位");
        }
        // The gps, wifi and cell strings are forwarded verbatim. Their format is whatever the
        // caller prepared.
        paramsMap.put("gps", gps);
        paramsMap.put("wifi", wifi);
        paramsMap.put("cell", cell);
        Log.i("location DfaceAPI.shops", paramsMap.toString());
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    /**
     * 【网络】上报商家
     *
     * @param ctx        上下文
     * @param handler    返回处理器
     * @param loc        Loc类，包含经纬度相关信息
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String shops_report(Context ctx, Handler handler, Loc loc) {
        // Reports a shop at the current location with a POST. The user id comes from
        // Globals.getId() instead of an argument. It carries the same location fields as shops,
        // but no gps, wifi or cell strings.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/aroundme/shop_report";
        Map paramsMap = new HashMap();
        paramsMap.put("uid", Globals.getId());
        paramsMap.put("lat", String.valueOf(loc.getLatitude()));
        paramsMap.put("lng", String.valueOf(loc.getLongitude()));
        paramsMap.put("accuracy", String.valueOf(loc.getAccuracy()));
        paramsMap.put("speed", String.valueOf(loc.getSpeed()));
        paramsMap.put("bssid", loc.getBssid());
        if (loc.isBaiduLoc()) {
            paramsMap.put("baidu", "1");
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }

    public static void shopHistory(Context ctx, Handler handler, String id, Long skip, Integer limit) {
        // skip must be non-null because it is converted with toString directly. limit is optional
        // and is sent as pcount only when present. For example, skip 20 with limit null sends id
        // and skip=20 only.
        String strBaseUrl = DfaceUrl.getHTTP_URL() + "/shop/history.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        paramsMap.put("skip", skip.toString());
        if (limit != null) {
            paramsMap.put("pcount", limit.toString());
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap, handler, HttpMethod.HTTP_GET, ctx));
    }


    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void logout(Context ctx, Handler handler, String pushToken) {
        // Only the push token is posted. Local cookies are cleared separately by clearSession,
        // which this method does not call.
        String strBaseUrl = DfaceUrl.getHTTP_URL() + "/oauth2/logout.json";
        Map paramsMap = new HashMap();
        paramsMap.put("pushtoken", pushToken);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap, handler, HttpMethod.HTTP_POST, ctx));
    }


    /**
     * 获得商家信息
     *
     * @param ctx
     * @param handler
     * @param id      商家ID
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String getShopInfos(Context ctx, Handler handler, String id) {
        // Full shop info under getHTTP_URL. getShopBasicInfo hits the basic endpoint with the same
        // single id parameter.
        String strBaseUrl = DfaceUrl.getHTTP_URL() + "/shop/info.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap, handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    /**
     * 获得商家基本信息
     *
     * @param ctx
     * @param handler
     * @param id      商家ID
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String getShopBasicInfo(Context ctx, Handler handler, String id) {
        String strBaseUrl = DfaceUrl.getHTTP_URL() + "/shop/basic.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap, handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    /**
     * 向PM提交商家报错
     * url:
     * /shop/report.json
     * 请求方式:
     * POST
     * 参数:
     * user_id-- 用户ID
     * sid-- 商家ID
     * rtype-- 错误类型
     * 3: 纠错
     * 5: 头像
     * name-- rtype为3为商家名
     * t-- rtype为3，商家类别ID
     * large-- rtype为3，是否是大型商户
     * tel-- rtype为3，商家电话
     * addr-- rtype为3，商家地址
     * desc-- rtype为5，文字描述
     */
    public static void shopReport(Context context, Handler handler, String user_id, String id, int type, String name,
                                  int t, int large, String tel, String addr, String desc) {
        // Both the correction and the image report go to one endpoint, told apart by rtype.
        String url = DfaceUrl.getHTTP_URL() + "/shop/report.json";
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", user_id);
        paramsMap.put("sid", id);
        paramsMap.put("rtype", type + "");
        // rtype 3 adds name, t, large, tel and addr. rtype 5 adds only desc. Any other type sends
        // just user_id, sid and rtype and ignores the remaining arguments. The ints are made into
        // text with + "", so large 1 becomes "1".
        if (type == 3) {
            paramsMap.put("name", name);
            paramsMap.put("t", t + "");
            paramsMap.put("large", large + "");
            paramsMap.put("tel", tel);
            paramsMap.put("addr", addr);
        } else if (type == 5) {
            paramsMap.put("desc", desc);
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(url, paramsMap, handler, HttpMethod.HTTP_POST, context));
    }

    /**
     * 获取auto提交的商家纠错列表
     * url:
     * /aroundme/shop_report_list.json
     * 参数:
     * uid-- 用户ID
     * lat-- 纬度
     * lng-- 经度
     * accuracy-- 精度
     * bssid-- 非空时传入
     * baidu-- 是否百度坐标
     * 0; 否
     * 1: 是
     */
    public static void shopReportList(Context context, Handler handler, String uid,
                                      double lat, double lng, float accuracy, String bssid, boolean isBaiduLoc) {
        // GET request whose numbers are made into text by string concatenation. A double lat of
        // 31.2 is sent as "31.2", and a float accuracy of 25 as "25.0".
        String url = DfaceUrl.getHTTP_URL() + "/aroundme/shop_report_list.json";
        Map paramsMap = new HashMap();
        paramsMap.put("uid", uid);
        paramsMap.put("lat", lat + "");
        paramsMap.put("lng", lng + "");
        paramsMap.put("accuracy", accuracy + "");
        // TextUtils.isEmpty treats null and "" alike, so neither sends a bssid key. A Baidu
        // location adds baidu=1; otherwise the key is absent.
        if (!TextUtils.isEmpty(bssid)) {
            paramsMap.put("bssid", bssid);
        }
        if (isBaiduLoc) {
            paramsMap.put("baidu", "1");
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(url, paramsMap, handler, HttpMethod.HTTP_GET, context));
    }

    public static void shopAuth(Context ctx, Handler handler, String id, String txt) {
        // Posts a shop claim: the shop id goes under shop_id with the free text under txt.
        String strBaseUrl = DfaceUrl.getHTTP_URL() + "/shop/auth.json";
        Map paramsMap = new HashMap();
        paramsMap.put("shop_id", id);
        paramsMap.put("txt", txt);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap, handler, HttpMethod.HTTP_POST, ctx));
    }

    /**
     * 用户列表
     *
     * @param ctx
     * @param handler
     * @param gender  0未知，1男，2女
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String aroundme_users(Activity ctx, Handler handler,
                                        String gender) {
        // gender is forwarded exactly as given, with no check against the values listed in the
        // comment above.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/aroundme/users.json";
        Map paramsMap = new HashMap();
        paramsMap.put("gender", gender);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    /**
     * 我的好友
     *
     * @param ctx
     * @param handler
     * @param userId  用户ID
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String aroundme_my4(Context ctx, Handler handler,
                                      String userId) {
        // GET for the given user under user_id. It returns the endpoint URL, not the list.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/aroundme/my4.json";
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", userId);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    /**
     * 我遇到过的商家
     *
     * @param ctx
     * @param handler
     * @param userId  用户ID
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String aroundme_myshops(Context ctx, Handler handler,
                                          String userId) {
        // Same shape as aroundme_my4 but against the my_shops path.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/aroundme/my_shops.json";
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", userId);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    /**
     * 周围的热门地点
     *
     * @param ctx
     * @param handler
     * @param loc
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String aroundme_hot(Context ctx, Handler handler, Loc loc,
                                      int page, int count) {
        // Hot-spot query around loc. Only latitude, longitude and accuracy are sent as location
        // fields; speed and bssid are not.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/aroundme/hot.json";
        Map paramsMap = new HashMap();
        paramsMap.put("lat", String.valueOf(loc.getLatitude()));
        paramsMap.put("lng", String.valueOf(loc.getLongitude()));
        paramsMap.put("accuracy", String.valueOf(loc.getAccuracy()));
        // page and count are added only when positive. Passing 0 for either leaves that key out
        // entirely, so the request carries no paging hint.
        if (page > 0) {
            paramsMap.put("page", String.valueOf(page));
        }
        if (count > 0) {
            paramsMap.put("pcount", String.valueOf(count));
        }
        if (loc.isBaiduLoc()) {
            paramsMap.put("baidu", "1");
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    /**
     * 获得附近商家列表
     *
     * @param ctx
     * @param handler
     * @param loc
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String shop_nearby(Context ctx, Handler handler, Loc loc, int page, int count, String name, int type) {
        // Shared builder behind shopsOfType and shopsOfName. Each optional filter is added only
        // when it carries information: page and count when above 0, name when
        // StringHelper.isNotEmpty accepts it, and type when above 0.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/shop/nearby.json";
        Map paramsMap = new HashMap();
        paramsMap.put("lat", String.valueOf(loc.getLatitude()));
        paramsMap.put("lng", String.valueOf(loc.getLongitude()));
        paramsMap.put("accuracy", String.valueOf(loc.getAccuracy()));
        if (page > 0) {
            paramsMap.put("page", String.valueOf(page));
        }
        if (count > 0) {
            paramsMap.put("pcount", String.valueOf(count));
        }
        if (StringHelper.isNotEmpty(name)) {
            paramsMap.put("name", String.valueOf(name));
        }
        if (type > 0) {
            paramsMap.put("type", String.valueOf(type));
        }
        if (loc.isBaiduLoc()) {
            paramsMap.put("baidu", "1");
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String shopsOfType(Context ctx, Handler handler, Loc loc, int page, int type) {
        // Passes count 0 and name null, so only page (if above 0) and type (if above 0) are added.
        // A type of 0 therefore sends the same parameters as an unfiltered nearby search.
        return shop_nearby(ctx, handler, loc, page, 0, null, type);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String shopsOfName(Context ctx, Handler handler, Loc loc, int page, String name) {
        // Passes count 0 and type 0, so the name filter and page are the only optional keys that
        // can appear.
        return shop_nearby(ctx, handler, loc, page, 0, name, 0);
    }

    /**
     * 微信分享（上报）
     *
     * @param handler
     * @param photo   {wx+";"+photo.id}
     */
    public static String reportShareWeixin(Context ctx, Handler handler, String photo) {
        // Reports a share. The same endpoint serves remoteShare, which sends weibo and qq flags
        // instead of wx.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/photos/re_share.json";
        Map paramsMap = new HashMap();
        // Splits "wx;id" on ';'. "abc;123" sends wx=abc and photo_id=123. A value with no ';' is
        // sent whole as photo_id with no wx key. "a;b;c" uses b and drops c. A null photo skips
        // the split and puts null under photo_id.
        if (photo != null) {
            String[] p = photo.split(";");
            if (p != null && p.length > 1) {
                paramsMap.put("wx", p[0]);
                photo = p[1];
            }
        }
        // The user id is taken from Globals.getId() at call time, not from the caller.
        paramsMap.put("user_id", Globals.getId());
        paramsMap.put("photo_id", photo);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }

    /**
     * Posts share flags for a photo. weibo and qq are sent as given, including null, and the user
     * id again comes from Globals.
     */
    public static String remoteShare(Context ctx, Handler handler, String photo_id, String weibo, String qq) {
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/photos/re_share.json";
        Map paramsMap = new HashMap();
        paramsMap.put("weibo", weibo);
        paramsMap.put("qq", qq);
        paramsMap.put("user_id", Globals.getId());
        paramsMap.put("photo_id", photo_id);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }

    /**
     * 热门地点关注人物
     *
     * @param ctx
     * @param handler
     * @param loc
     * @param page
     * @param pcount
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void aroundme_hot_users(Context ctx, Handler handler,
                                          Loc loc, String page, String pcount, String gender) {
        // The page and pcount strings are put unconditionally, so null or empty values are not
        // filtered out. Contrast getShopUsers, which drops them.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/aroundme/hot_users.json";
        Map paramsMap = new HashMap();
        paramsMap.put("lat", String.valueOf(loc.getLatitude()));
        paramsMap.put("lng", String.valueOf(loc.getLongitude()));
        paramsMap.put("bssid", loc.getBssid());
        paramsMap.put("page", page);
        paramsMap.put("pcount", pcount);
        if (loc.isBaiduLoc()) {
            paramsMap.put("baidu", "1");
        }
        paramsMap.put("gender", gender);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
    }

    /**
     * 商家更新的照片列表
     *
     * @param ctx
     * @param handler
     * @param id
     * @param page
     * @param pcount
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String getShopPhotos(Context ctx, Handler handler, String id, Integer page, Integer pcount) {
        // page and pcount are Integers. null omits the key, while 0 is still sent as "0".
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/shop/photos.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        if (page != null) {
            paramsMap.put("page", page.toString());
        }
        if (pcount != null) {
            paramsMap.put("pcount", pcount.toString());
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    /**
     * 个人自己的照片列表
     *
     * @param ctx
     * @param page
     * @param pcount
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String getMePhotos(Context ctx, Handler handler, Integer page, Integer pcount) {
        // Uses the same trace endpoint as traceInfo and getUserTrace. This variant adds ver from
        // PackagesHelper.getVersionName(ctx) and sends no hash or name, so the three calls differ
        // only in the parameters they attach.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/user_info/trace.json";
        Map paramsMap = new HashMap();
        if (page != null) {
            paramsMap.put("page", page.toString());
        }
        if (pcount != null) {
            paramsMap.put("pcount", pcount.toString());
        }
        paramsMap.put("ver", PackagesHelper.getVersionName(ctx));
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    /**
     * 商家的用户列表
     *
     * @param ctx
     * @param handler
     * @param id
     * @param page
     * @param pcount
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String getShopUsers(Context ctx, Handler handler, String id, String page, String pcount) {
        // The page and pcount strings are dropped when null or empty, so "" behaves like not
        // paging.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/shop/users.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        if (page != null && page.length() > 0) {
            paramsMap.put("page", page);
        }
        if (pcount != null && pcount.length() > 0) {
            paramsMap.put("pcount", pcount);
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    public static void uploadToken(Context ctx, Handler handler, String userId, String token, String app, boolean isDev) {
        // Registers a push token as a POST. isDev becomes dev "1" or "0", and that key is always
        // present.
        String url = DfaceUrl.getINIT_URL() + "/user_info/upload_token";
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", userId);
        paramsMap.put("token", token);
        paramsMap.put("app", app);
        paramsMap.put("dev", isDev ? "1" : "0");
        ThreadPoolUtils.execute(new MyHttpRunnable(url, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));

    }

    /**
     * 删除商家群聊消息
     *
     * @param ctx
     * @param handler
     * @param id      消息ID
     * @param sid     商家ID
     * @param user_id 用户ID
     */
    public static Future<?> delShopChats(Context ctx, Handler handler, String id, String sid, String user_id) {
        // Returns the Future from ThreadPoolUtils so the caller can keep a reference to this
        // request. The deletion is sent as a GET with message id, shop id and user id.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/shop/del_gchat.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        paramsMap.put("sid", sid);
        paramsMap.put("user_id", user_id);
        return ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap, handler, HttpMethod.HTTP_GET, ctx));
    }

    /**
     * 获取商家的用户
     *
     * @param ctx
     * @param handler
     * @param id
     * @param lastMsg 为true时传入total=1
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String getShopUser6s(Context ctx, Handler handler, String id, boolean lastMsg) {
        // total=1 is added only when lastMsg is true. false omits the key rather than sending 0.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/shop/user6s.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        if (lastMsg) {
            paramsMap.put("total", "1");
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    /**
     * 商家签到
     *
     * @param ctx
     * @param handler
     * @param lat
     * @param lng
     * @param accuracy
     * @param shopid
     * @param userid
     * @param bssid
     * @param speed
     * @param isBaiduLocation
     */
    public static void checkin(Activity ctx, Handler handler, String lat,
                               String lng, String accuracy, String shopid, String userid,
                               String bssid, String speed, String isBaiduLocation) {
        // Every value arrives as a ready-made string and is put unconditionally. speed travels
        // under the key od. isBaiduLocation is sent as given under baidu, whereas most other
        // location methods add baidu only when it applies.
        Map paramsMap = new HashMap();
        paramsMap.put("lat", lat);
        paramsMap.put("lng", lng);
        paramsMap.put("accuracy", accuracy);
        paramsMap.put("shop_id", shopid);
        paramsMap.put("user_id", userid);
        paramsMap.put("od", speed);
        paramsMap.put("baidu", isBaiduLocation);
        paramsMap.put("bssid", bssid);
        // The check-in endpoint sits directly under the base URL, not under a resource folder like
        // the other paths.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/checkins.json";
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
    }

    /**
     * 商家的广告牌
     *
     * @param ctx
     * @param handler
     * @param id
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Future<?> getShopBanners(Context ctx, Handler handler, String id) {
        // Returns the pool's Future, like getShopSubs and delShopChats, so these three GETs can be
        // tracked by the caller.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/shop/banners.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        return ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
    }

    /**
     * 获取商家里的套餐列表
     *
     * @param ctx
     * @param handler
     * @param id
     */
    public static Future<?> getShopSubs(Context ctx, Handler handler, String id) {
        // Single-parameter GET for the shop's packages, returning the pool's Future.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/shop/subs.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        return ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
    }

    /**
     * Builds the same POST of id to /checkins/delete.json as deleteCheckin. Callers of either get
     * identical requests.
     */
    public static void checkinDelete(Context ctx, Handler handler, String shopid) {
        Map paramsMap = new HashMap();
        paramsMap.put("id", shopid);
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/checkins/delete.json";
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));

    }

    /**
     * 创建新商家
     *
     * @param ctx
     * @param handler
     * @param lat
     * @param lng
     * @param accuracy
     * @param isBaidu
     * @param userid
     * @param sname
     * @param t
     * @param tel
     * @param addr
     * @param isLarge
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String checkinNewshop(Context ctx, Handler handler,
                                        String lat, String lng, String accuracy, boolean isBaidu,
                                        String userid, String sname, String t, String tel,
                                        String addr, boolean isLarge) {
        // Creates a shop with a POST. lat, lng and accuracy come from the arguments.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/checkins/new_shop.json";
        Map paramsMap = new HashMap();
        paramsMap.put("lat", lat);
        paramsMap.put("lng", lng);
        // bssid is read from LocManager's current location rather than the arguments, so
        // LocManager.getInstance().getLocation() must return a non-null Loc when this runs.
        paramsMap.put("bssid", LocManager.getInstance().getLocation().getBssid());
        paramsMap.put("accuracy", accuracy);
        paramsMap.put("user_id", userid);
        paramsMap.put("sname", sname);
        paramsMap.put("t", t);
        paramsMap.put("tel", tel);
        paramsMap.put("addr", addr);
        // large is always sent, "1" or "0". baidu is added only when isBaidu is true.
        paramsMap.put("large", isLarge ? "1" : "0");
        if (isBaidu) {
            paramsMap.put("baidu", "1");
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }

    /**
     * 搜索可添加的商家
     *
     * @param ctx
     * @param handler
     * @param lat
     * @param lng
     * @param accuracy
     * @param isBaidu
     * @param sname
     * @param page
     * @param pcount
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String addSearchShop(Context ctx, Handler handler,
                                       String lat, String lng, String accuracy, boolean isBaidu,
                                       String sname, int page, int pcount) {
        // Searches for shops that can be added, sent as a GET. bssid comes from LocManager exactly
        // as in checkinNewshop.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/shop/add_search.json";
        Map paramsMap = new HashMap();
        paramsMap.put("lat", lat);
        paramsMap.put("lng", lng);
        paramsMap.put("bssid", LocManager.getInstance().getLocation().getBssid());
        paramsMap.put("accuracy", accuracy);
        paramsMap.put("sname", sname);
        if (isBaidu) {
            paramsMap.put("baidu", "1");
        }
        // page and pcount are added only when positive. sname is put even when null or empty.
        if (page > 0) {
            paramsMap.put("page", String.valueOf(page));
        }
        if (pcount > 0) {
            paramsMap.put("pcount", String.valueOf(pcount));
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    public static void traceInfo(Context ctx, Handler handler, String page, String pcount, String hash) {
        // Each of page, pcount and hash is included only when non-null and non-empty, so
        // traceInfo(ctx, h, "", "", "") sends an empty map to the trace endpoint.
        Map paramsMap = new HashMap();
        if (page != null && page.length() > 0) {
            paramsMap.put("page", page);
        }
        if (pcount != null && pcount.length() > 0) {
            paramsMap.put("pcount", pcount);
        }
        if (hash != null && hash.length() > 0) {
            paramsMap.put("hash", hash);
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL()
                + "/user_info/trace.json", paramsMap, handler, HttpMethod.HTTP_GET,
                ctx));
    }

    /**
     * Identical request to checkinDelete: a POST of id to /checkins/delete.json.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void deleteCheckin(Context ctx, Handler handler, String id) {
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/checkins/delete.json";
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
    }

    public static String uploadUserlogo(Context ctx, Handler handler, String desc, String filePath) {
        // Queues an ImageUploadRunnable that uploads the file at filePath under the form field
        // user_logo[img], with desc as user_logo[t]. It returns the endpoint URL immediately.
        String url = DfaceUrl.getINIT_URL() + "/user_logos/create.json";
        Map paramsMap = new HashMap();
        paramsMap.put("user_logo[t]", desc);
        ThreadPoolUtils.execute(new ImageUploadRunnable(url, paramsMap,
                handler, "user_logo[img]", filePath));
        return url;
    }

    public static String deletePhoto(Context ctx, Handler handler, String imageID) {
        // Deletes an avatar image under user_logos. deletePhotos, by contrast, targets the photos
        // delete endpoint.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/user_logos/delete.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", imageID);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }

    public static String photoList(Activity ctx, Handler handler, String userid) {
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/user_info/photos.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", userid);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    public static String changeImagePosition(Activity ctx, Handler handler,String ids){
        // ids is sent as one string in the caller's chosen format; this method does no splitting
        // or joining.
        String strBaseUrl=DfaceUrl.getINIT_URL()+"/user_logos/change_all_position.json";
        Map paramsMap=new HashMap();
        paramsMap.put("ids",ids);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }

    public static String getSelfUserInfo(Activity ctx, Handler handler, String userid) {
        // Fetches the signed-in user's own profile by id with a GET.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/user_info/get_self.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", userid);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    public static String getPhoneAuthCode(Activity ctx, Handler handler, String phone, int type) {
        // Requests a phone verification code with a GET. The int type is sent as its decimal
        // string, so 2 becomes "2".
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/phone/init.json";
        Map paramsMap = new HashMap();
        paramsMap.put("phone", phone);
        paramsMap.put("type", String.valueOf(type));
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }


    public static String phoneRegister(Activity ctx, Handler handler, String phone, String code, String password) {
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/phone/register.json";
        Map paramsMap = new HashMap();
        paramsMap.put("phone", phone);
        paramsMap.put("code", code);
        // password is optional on registration. A null or empty password omits the key, so
        // registration with only phone and code is possible.
        if (password != null && password.length() > 0) {
            paramsMap.put("password", password);
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }

    public static String phoneForgot(Activity ctx, Handler handler, String phone, String code, String password) {
        // Resets the password: phone, code and the new password are all sent unconditionally as a
        // POST.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/phone/forgot_password.json";
        Map paramsMap = new HashMap();
        paramsMap.put("phone", phone);
        paramsMap.put("code", code);
        paramsMap.put("password", password);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }

    public static String phoneChangePass(Activity ctx, Handler handler, String phone, String old_pass, String password) {
        // The old password is sent under the key oldpass and the new one under password.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/phone/change_password.json";
        Map paramsMap = new HashMap();
        paramsMap.put("phone", phone);
        paramsMap.put("oldpass", old_pass);
        paramsMap.put("password", password);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }

    public static String phoneInitPass(Activity ctx, Handler handler, String phone, String password) {
        // Sets an initial password for the phone account, with no verification code.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/phone/set_password.json";
        Map paramsMap = new HashMap();
        paramsMap.put("phone", phone);
        paramsMap.put("password", password);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }


    public static String phoneBind(Activity ctx, Handler handler, String phone, String code, String password) {
        // Binds a phone number to the account with a POST carrying phone and code.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/phone/bind.json";
        Map paramsMap = new HashMap();
        paramsMap.put("phone", phone);
        paramsMap.put("code", code);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }


    public static void setUserName(Activity ctx, Handler handler, String name, String gender) {
        // Posts to the shared settings endpoint with name, gender and the Globals user id.
        Map paramsMap = new HashMap();
        paramsMap.put("name", name);
        paramsMap.put("gender", gender);
        paramsMap.put("user_id", Globals.getId());
        ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL()
                + "/user_info/set.json", paramsMap, handler, HttpMethod.HTTP_POST,
                ctx));
    }

    public static void setIsPush(Activity ctx, Handler handler, boolean isPush) {
        Map paramsMap = new HashMap();
        // The flag is inverted on the wire: isPush true sends no_push "0" and false sends no_push
        // "1".
        if (isPush) {
            paramsMap.put("no_push", "0");
        } else {
            paramsMap.put("no_push", "1");
        }
        paramsMap.put("user_id", Globals.getId());
        // Shares /user_info/set.json with setUserName. Each call sends only its own fields plus
        // user_id, so one does not overwrite the other's values in the request.
        ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL()
                + "/user_info/set.json", paramsMap, handler, HttpMethod.HTTP_POST,
                ctx));
    }

    /**
     * 搜索用户
     *
     * @param ctx
     * @param handler
     * @param userName   用户名
     * @param pageNumber 页码 ,允许的页码必须大于0的整数,不使用设置为0
     * @param pageSize   一页的元素数
     */
    public static String searchFriends(Activity ctx, Handler handler, String userName, int pageNumber, int pageSize) {
        // Searches users by name with a GET. name is always sent, while the paging keys are
        // optional.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/user_info/search.json";
        Map paramsMap = new HashMap();
        paramsMap.put("name", userName);
        // A pageNumber or pageSize of 0 or less leaves that key out. This matches the "0 means
        // unused" rule in the comment above.
        if (pageNumber > 0) {
            paramsMap.put("page", String.valueOf(pageNumber));
        }
        if (pageSize > 0) {
            paramsMap.put("pcount", String.valueOf(pageSize));
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    public static String getUserLords(Activity ctx, Handler handler, String userid) {
        // Single-id GET against the lords path, returning the endpoint URL.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/user_info/lords.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", userid);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    public static String getUserRelation(Activity ctx, Handler handler, String url) {
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/user_info/relation.json";
        Map paramsMap = new HashMap();
        // The argument named url is sent as the id parameter of the relation query.
        paramsMap.put("id", url);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    public static String getUserPhoneRelation(Activity ctx, Handler handler, String userId, String phone) {
        // GET with user id, raw MAC and phone number. The path has no .json suffix.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/phone/relation";
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", userId);
        String mac = PhoneInfoHelper.getMac(ctx.getApplicationContext());
        paramsMap.put("mac", mac);
        paramsMap.put("phone", phone);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    public static String getUserLastLocation(Context ctx, Handler handler, String userId) {
        // Fetches another user's last known location by id.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/user_info/last_loc";
        Map paramsMap = new HashMap();
        paramsMap.put("id", userId);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    public static String getOtherUserInfo(Context ctx, Handler handler, String userid) {
        // Basic profile of another user, in contrast to getSelfUserInfo for the signed-in user.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/user_info/basic.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", userid);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }


    public static String createFollows(Context ctx, Handler handler, String userid, String other) {
        // Follows are created and removed with POSTs carrying the same two keys, user_id and
        // follow_id; deleteFollows mirrors this on the delete path.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/follows/create.json";
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", userid);
        paramsMap.put("follow_id", other);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }

    public static String deleteFollows(Context ctx, Handler handler, String userid, String other) {
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/follows/delete.json";
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", userid);
        paramsMap.put("follow_id", other);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }

    public static String getFans(Context ctx, Handler handler, String id, String page, String pcount, String timestamp, String hash) {
        // Each optional argument is added only when non-null and non-empty. The timestamp value is
        // carried under the key name.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/follow_info/followers.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        if (page != null && page.length() > 0) {
            paramsMap.put("page", page);
        }
        if (pcount != null && pcount.length() > 0) {
            paramsMap.put("pcount", pcount);
        }
        if (timestamp != null && timestamp.length() > 0) {
            paramsMap.put("name", timestamp);
        }
        if (hash != null && hash.length() > 0) {
            paramsMap.put("hash", hash);
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    public static String getFansLocation(Context ctx, Handler handler, String userids) {
        // ids is one pre-joined string. The three location lookups differ only in their path: fan,
        // friend and good_friend.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/follow_info/fan_locs";
        Map paramsMap = new HashMap();
        paramsMap.put("ids", userids);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    public static String getFollowsLocation(Context ctx, Handler handler, String userids) {
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/follow_info/friend_locs";
        Map paramsMap = new HashMap();
        paramsMap.put("ids", userids);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    public static String getFriendsLocation(Context ctx, Handler handler, String userids) {
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/follow_info/good_friend_locs";
        Map paramsMap = new HashMap();
        paramsMap.put("ids", userids);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    public static String getFollowInfos(Context ctx, Handler handler, String userid) {
        // Friend infos and the id lists below each send a single id under id as a GET.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/follow_info/friend_infos";
        Map paramsMap = new HashMap();
        paramsMap.put("id", userid);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    public static String getFollowIds(Context ctx, Handler handler, String userid) {
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/follow_info/friend_ids";
        Map paramsMap = new HashMap();
        paramsMap.put("id", userid);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    public static String getGoodFriendIds(Context ctx, Handler handler, String userid) {
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/follow_info/good_friend_ids";
        Map paramsMap = new HashMap();
        paramsMap.put("id", userid);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    public static void getBlacklists(Context ctx, Handler handler, String id, String page, String pcount, String name, String hash) {
        // Lists the blacklist with a GET on /blacklists.json, while creation and deletion use
        // sub-paths with POST. The optional keys are dropped when null or empty.
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        if (page != null && page.length() > 0) {
            paramsMap.put("page", page);
        }
        if (pcount != null && pcount.length() > 0) {
            paramsMap.put("pcount", pcount);
        }
        if (name != null && name.length() > 0) {
            paramsMap.put("name", name);
        }
        if (hash != null && hash.length() > 0) {
            paramsMap.put("hash", hash);
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL()
                + "/blacklists.json", paramsMap, handler, HttpMethod.HTTP_GET,
                ctx));
    }

    public static void getMyLoc(Context ctx, Handler handler) {
        Map paramsMap = new HashMap();
        // Reads saved locations for the Globals user id.
        paramsMap.put("user_id", Globals.getId());
        ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL() + "/my_loc/get_locs.json", paramsMap, handler, HttpMethod.HTTP_GET, ctx));
    }


    public static void setMyLoc(Context ctx, Handler handler, String type, String sid) {
        Map paramsMap = new HashMap();
        // Saves a location choice: type and sid are sent as given, with user_id from Globals.
        paramsMap.put("user_id", Globals.getId());
        paramsMap.put("type", type);
        paramsMap.put("sid", sid);
        ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL() + "/my_loc/set_loc.json", paramsMap, handler, HttpMethod.HTTP_POST, ctx));
    }

    public static void selectMyLoc(Context ctx, Handler handler, String type, Loc loc) {
        // Delegates with extra set to null, so no name key is sent.
        selectMyLoc(ctx, handler, type, loc, null);
    }

    public static void selectMyLoc(Context ctx, Handler handler, String type, Loc loc, String extra) {
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", Globals.getId());
        paramsMap.put("type", type);
        // Only lat and lng come from loc here. Accuracy, speed and bssid are not sent, and baidu=1
        // is added for Baidu-sourced coordinates.
        paramsMap.put("lat", String.valueOf(loc.getLatitude()));
        paramsMap.put("lng", String.valueOf(loc.getLongitude()));
        // extra, when given, travels under the key name.
        if (extra != null) {
            paramsMap.put("name", extra);
        }
        if (loc.isBaiduLoc()) {
            paramsMap.put("baidu", "1");
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL() + "/my_loc/select_loc.json", paramsMap, handler, HttpMethod.HTTP_POST, ctx));
    }

    /**
     * 好友推荐
     * url:/follows/recommend
     * 参数:
     * fid- 被推荐的人ID（去掉"@"及之后的部分）
     * uid- 被推荐给的人ID（去掉"@"及之后的部分）
     * mid
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Future<?> recommendUser(Context ctx, Handler handler, String fid, String uid, String mid) {
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/follows/recommend";
        Map paramsMap = new HashMap();
        fid = fid.indexOf("@") != -1 ? fid.substring(0, fid.indexOf("@")) : fid;
        uid = uid.indexOf("@") != -1 ? uid.substring(0, uid.indexOf("@")) : uid;
        paramsMap.put("fid", fid);
        paramsMap.put("uid", uid);
        paramsMap.put("mid", mid);
        return ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
    }

    /**
     * 获取个人足迹
     *
     * @param ctx
     * @param handler
     * @param page
     * @param pcount
     * @param lastTag
     */
    public static void getUserTrace(Context ctx, Handler handler, Integer page, Integer pcount, String lastTag) {
        // Another caller of the trace endpoint. Paging keys are omitted when their Integers are
        // null.
        Map paramsMap = new HashMap();
        if (page != null) {
            paramsMap.put("page", page.toString());
        }
        if (pcount != null) {
            paramsMap.put("pcount", pcount.toString());
        }
        // lastTag is sent under name only when StringHelper.isValidate accepts it.
        if (StringHelper.isValidate(lastTag)) {
            paramsMap.put("name", lastTag);
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL() + "/user_info/trace.json", paramsMap, handler, HttpMethod.HTTP_GET, ctx));
    }

    /**
     * 创建黑名单
     *
     * @param ctx
     * @param handler
     * @param id
     * @param blockid
     * @param report
     */
    public static String createBlacklists(Context ctx, Handler handler,
                                          String id, String blockid, String report) {
        // Adds a user to the blacklist with a POST of user_id and block_id.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/blacklists/create.json";
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", id);
        paramsMap.put("block_id", blockid);
        // report is forwarded only when it equals "1". "0", "", null or any other value leaves the
        // key out.
        if (report != null && report.length() > 0) {
            if (report.equals("1")) {
                paramsMap.put("report", report);
            }
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }

    /**
     * 删除黑名单
     *
     * @param ctx
     * @param handler
     * @param id
     * @param blockid
     */
    public static String deleteBlacklists(Context ctx, Handler handler,
                                          String id, String blockid) {
        // Removes a blacklist entry with the same two keys, and never sends report.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/blacklists/delete.json";
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", id);
        paramsMap.put("block_id", blockid);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }


    public static Future<?> createPhotos(Context ctx, Handler handler, String userId, Integer syncWeibo, Integer syncQQ,
                                         String desc, Integer type, String file) {
        // Short form: passes creationDate null and isFirst false. A multiple file string therefore
        // always takes the multi-upload branch, and a single one takes ImageUploadRunnable without
        // time or total.
        return createPhotos(ctx, handler, userId, syncWeibo, syncQQ, desc, type, file, null, false);
    }

    public static Future<?> createPhotos(Context ctx, Handler handler, String userId, Integer syncWeibo, Integer syncQQ,
                                         String desc, Integer type, String file, String creationDate, boolean isFirst) {
        Map paramsMap = new HashMap();
        // Each optional field is added only when non-null, and desc must also be non-empty. userId
        // travels as photo[room], not as a user id key.
        if (syncWeibo != null) {
            paramsMap.put("photo[weibo]", syncWeibo.toString());
        }
        if (userId != null) {
            paramsMap.put("photo[room]", userId);
        }
        if (syncQQ != null) {
            paramsMap.put("photo[qq]", syncQQ.toString());
        }
        if (desc != null && desc.length() > 0) {
            paramsMap.put("photo[desc]", desc);
        }
        if (type != null) {
            paramsMap.put("photo[t]", type.toString());
        }
        // When StringHelper.isMultiple accepts the file string and isFirst is false, the whole
        // string goes to MultiImageUploadRunnable. Otherwise a single ImageUploadRunnable is used,
        // which also receives isFirst.
        if (StringHelper.isMultiple(file) && !isFirst) {
            return ThreadPoolUtils.execute(new MultiImageUploadRunnable(DfaceUrl.getINIT_URL() + "/photos/create.json", paramsMap,
                    handler, "photo[img]", file));
        } else {
            // time and total are added only for a multiple file string that still took the
            // single-upload branch (isFirst true) and has a creation date.
            if (StringHelper.isMultiple(file) && creationDate != null) {
                paramsMap.put("time", creationDate);
                // total is the size of StringHelper.getMultiple(file). A string that yields three
                // entries sends total "3".
                paramsMap.put("total", String.valueOf(StringHelper.getMultiple(file).size()));
            }
            return ThreadPoolUtils.execute(new ImageUploadRunnable(DfaceUrl.getINIT_URL() + "/photos/create.json", paramsMap,
                    handler, "photo[img]", file, isFirst));
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void photosDetail(Context ctx, Handler handler, String id) {
        // Fetches one photo's detail by id with a GET.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/photos/detail.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
    }

    /**
     * Deletes a photo by id with a POST; likePhotos and dislikePhotos below use the same
     * single-key shape.
     */
    public static void deletePhotos(Context ctx, Handler handler, String id) {
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/photos/delete.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
    }

    public static void likePhotos(Context ctx, Handler handler, String id) {
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/photos/like.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void dislikePhotos(Context ctx, Handler handler, String id) {
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/photos/dislike.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
    }


    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void reportPhotos(Context ctx, Handler handler, String id, String type) {
        // Reports a photo: type is forwarded as a string, with no check of its value.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/photos/report.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        paramsMap.put("type", type);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
    }

    /**
     * Reports a shop error. des is omitted when null or empty, because TextUtils.isEmpty covers
     * both cases.
     */
    public static void reportError(Context ctx, Handler handler, String userId, String shopId, String type, String des) {
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", userId);
        paramsMap.put("sid", shopId);
        paramsMap.put("type", type);
        if (!TextUtils.isEmpty(des)) {
            paramsMap.put("des", des);
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL() +
                "/aroundme/report_error.json", paramsMap, handler, HttpMethod.HTTP_POST, ctx));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void commentPhotos(Context ctx, Handler handler, String sid, String id, String comment) {
        // sid is optional and is sent only when StringHelper.isValidate accepts it. The photo id
        // and text are always sent.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/photos/comment.json";
        Map paramsMap = new HashMap();
        if (StringHelper.isValidate(sid)) {
            paramsMap.put("sid", sid);
        }
        paramsMap.put("id", id);
        paramsMap.put("text", comment);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void recommentPhotos(Context ctx, Handler handler, String sid, String id, String
            rid, String comment) {
        // Reply to a comment: rid is sent alongside the same optional sid and the required id and
        // text.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/photos/recomment.json";
        Map paramsMap = new HashMap();
        if (StringHelper.isValidate(sid)) {
            paramsMap.put("sid", sid);
        }
        paramsMap.put("id", id);
        paramsMap.put("rid", rid);
        paramsMap.put("text", comment);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
    }

    public static void deletecommentPhotos(Context ctx, Handler handler, String
            id, String comment) {
        // Deleting a comment also sends its text under text, next to the photo id.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/photos/delcomment.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        paramsMap.put("text", comment);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void hidecomment(Context ctx, Handler handler, String id, String uid, String comment) {
        // Hides a comment, identified by photo id, commenter uid and text.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/photos/hidecomment.json";
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        paramsMap.put("uid", uid);
        paramsMap.put("text", comment);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void userPhotos(Context ctx, Handler handler, String id, Integer page, Integer pcount) {
        // page and pcount are converted with toString, so both must be non-null. Unlike
        // getShopPhotos, there is no null check here.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/photos/users.json";
        Map paramsMap = new HashMap();
        paramsMap.put("uid", id);
        paramsMap.put("page", page.toString());
        paramsMap.put("pcount", pcount.toString());
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void otherTrace(Context ctx, Handler handler, String id, Integer page, Integer pcount) {
        // The current user comes from SelfInfo rather than Globals. ver is
        // PackagesHelper.getApkVersion(), as in init, not getVersionName. page and pcount must be
        // non-null.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/user_info/other_trace";
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", SelfInfo.getInstance().getId());
        paramsMap.put("other_id", id);
        paramsMap.put("page", page.toString());
        paramsMap.put("pcount", pcount.toString());
        paramsMap.put("ver", PackagesHelper.getApkVersion());
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
    }


    /**
     * Uploads a photo addressed to one user: id goes under photo[to_uid], and the optional type
     * goes under photo[t].
     */
    public static Future<?> createPhoto2s(Context ctx, Handler handler, String id, Integer type, String file) {
        Map paramsMap = new HashMap();
        paramsMap.put("photo[to_uid]", id);
        if (type != null) {
            paramsMap.put("photo[t]", type.toString());
        }
        return ThreadPoolUtils.execute(new ImageUploadRunnable(DfaceUrl.getINIT_URL() + "/photo2s/create.json", paramsMap,
                handler, "photo[img]", file));
    }

    /**
     * Forwards an existing photo by id from userId to toUid, returning the pool's Future.
     */
    public static Future<?> fowardPhoto2s(Context ctx, Handler handler, String pid, String userId, String toUid) {
        Map paramsMap = new HashMap();
        paramsMap.put("id", pid);
        paramsMap.put("user_id", userId);
        paramsMap.put("to_uid", toUid);
        return ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL() + "/photo2s/forward.json", paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
    }

    /**
     * Requests an upload token for sounds. The image variant below has the same parameters but
     * returns the Future.
     */
    public static void getSound2sUptoken(Context ctx, Handler handler, String userId) {
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", userId);
        ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL() + "/sound2s/uptoken", paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
    }

    public static Future<?> getImageUptoken(Context ctx, Handler handler, String userId) {
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", userId);
        return ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL() + "/photos/uptoken", paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
    }

    /**
     * Sound fetch goes through FileCache rather than MyHttpRunnable. The builder receives the base
     * URL, the API path, the SOUND file type, the id and the handler, and the resulting object is
     * run on the same pool.
     */
    public static void getSound2s(Context ctx, Handler handler, String id) {
        FileCache updater = new FileCache.Builder(ctx)
                .setBaseUrl(DfaceUrl.getINIT_URL())
                .setApiUrl("/sound2s/show")
                .setFileType(FileType.SOUND)
                .setFileId(id)
                .setHandler(handler)
                .create();
        ThreadPoolUtils.execute(updater);
    }

    /**
     * Fetches the shop menu with a POST, sending the joined shop id under id.
     */
    public static void selfmenuGet(Context ctx, Handler handler, String joinedSid) {
        Map paramsMap = new HashMap();
        paramsMap.put("id", joinedSid);
        ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL() + "/menu/get.json", paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
    }

    /**
     * Reports a menu click: key and sid come from the caller, and user_id comes from Globals.
     */
    public static void selfmenuClick(Context ctx, Handler handler, String key, String sid) {
        Map paramsMap = new HashMap();
        paramsMap.put("key", key);
        paramsMap.put("sid", sid);
        paramsMap.put("user_id", Globals.getId());
        ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL() + "/menu/click", paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
    }


    /*获得chat2中优惠券图片的URL*/
    public static String couponsImgUrl(Context ctx, String couponId) {
        // Builds a URL only and sends no request. It always asks for SIZE_MAX on the coupons image
        // endpoint.
        return ImageUtils.getPhotoUrlByUrlAndId(DfaceUrl.getINIT_URL(),
                "/coupons/img.json", couponId, SIZE_MAX);
    }


    /**
     * 使用优惠券
     *
     * @param ctx
     * @param handler
     * @param id      优惠券ID
     * @param data    其他信息
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void couponsUse(Context ctx, Handler handler, String id, String data) {
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        if (StringHelper.isValidate(data)) {
            paramsMap.put("data", data);
        }
        // The sid is taken from the XMPP room the user is in, when valid. Otherwise the coupon is
        // used with no shop id.
        if (StringHelper.isValidate(XmppInfo.getInstance().getRoomId())) {
            paramsMap.put("sid", XmppInfo.getInstance().getRoomId());
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL()
                + "/coupons/use", paramsMap, handler, HttpMethod.HTTP_POST,
                ctx));
    }

    /**
     * 批量使用优惠券
     *
     * @param ctx
     * @param handler
     * @param id_shopid_datas 优惠券ID#其他信息
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void couponsBatchUse(Context ctx, Handler handler, String id_shopid_datas) {
        // Batch coupon use is sent as a GET, with every entry packed into the single infos string.
        Map paramsMap = new HashMap();
        paramsMap.put("infos", id_shopid_datas);
        ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL()
                + "/coupons/batch_use", paramsMap, handler,
                HttpMethod.HTTP_GET, ctx));
    }

    /**
     * 删除优惠券
     *
     * @param ctx
     * @param handler
     * @param id      优惠券ID
     * @param userId  用户ID
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void couponDelete(Context ctx, Handler handler, String id, String userId) {
        // Deleting a coupon is a GET carrying the coupon id and the user id.
        Map paramsMap = new HashMap();
        paramsMap.put("id", id);
        paramsMap.put("user_id", userId);
        ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL()
                + "/coupons/delete", paramsMap, handler,
                HttpMethod.HTTP_GET, ctx));
    }

    /**
     * 批量删除优惠券
     *
     * @param ctx
     * @param handler
     * @param ids     优惠券ID
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void couponsBatchDelete(Context ctx, Handler handler, String ids) {
        Map paramsMap = new HashMap();
        paramsMap.put("ids", ids);
        ThreadPoolUtils.execute(new MyHttpRunnable(DfaceUrl.getINIT_URL()
                + "/coupons/batch_delete", paramsMap, handler,
                HttpMethod.HTTP_GET, ctx));
    }


    /**
     * 获得优惠券列表
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String getCouponsList(Context ctx, Handler handler, String userId, CouponE status, String sid,
                                        int page, int pcount, float lat, float lng) {
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/coupons/list";
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", userId);
        // status becomes text through String.valueOf, which uses CouponE's toString. A null status
        // sends "null".
        paramsMap.put("status", String.valueOf(status));
        if (StringHelper.isNotEmpty(sid)) {
            paramsMap.put("sid", sid);
        }
        // Default paging: page 0 or below becomes 1 and pcount 0 or below becomes 10. So page 0
        // with pcount -5 sends page=1 and pcount=10, while page 3 stays 3.
        page = page > 0 ? page : 1;
        pcount = pcount > 0 ? pcount : 10;
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("pcount", String.valueOf(pcount));
        // A coordinate of exactly 0 counts as absent. A lat of 0 with a lng of 121.5 sends lng
        // only.
        if (lat != 0) {
            paramsMap.put("lat", String.valueOf(lat));
        }
        if (lng != 0) {
            paramsMap.put("lng", String.valueOf(lng));
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    /**
     * 微博访问
     */
    public static void getWeibo(Context ctx, Handler handler, String access_token, String expires_in,
                                String uid, int page, int count) {
        // The timeline path is appended to the app's own INIT_URL, and only uid plus optional
        // paging keys are sent.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/2/statuses/user_timeline.json";
        Map paramsMap = new HashMap();
        paramsMap.put("uid", uid);

        // page and count are added only when positive. count keeps that name here instead of
        // pcount.
        if (page > 0) {
            paramsMap.put("page", String.valueOf(page));
        }
        if (count > 0) {
            paramsMap.put("count", String.valueOf(count));
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
    }

    /**
     * 获取微博关系网
     *
     * @param ctx
     * @param handler
     * @param wb_uid  新浪微博ID
     * @param user_id 用户id
     * @param page
     * @param count_page
     * @return
     */
    public static String getWeiboRelation(Context ctx, Handler handler, String wb_uid,
                                          String user_id, int page, int count_page) {
        // Sends user_id and wb_uid as a GET and returns the endpoint URL.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/weibo/relation.json";
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", user_id);
        paramsMap.put("wb_uid", wb_uid);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_GET, ctx));
        return strBaseUrl;
    }

    /**
     * 设置隐私参数
     * POST
     * URL
     * /user_info/privacy.json
     * 参数
     * user_id:用户id
     * pvc1:值类型integer 隐藏足迹，1,隐藏,0,不隐藏
     * pvc2:值类型integer 匿名观察，1,匿名,0,实名
     */
    public static String setPrivacy(Context ctx, Handler handler, Integer pvc1, Integer pvc2) {
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/user_info/privacy.json";
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", Globals.getId());
        // pvc1 and pvc2 are each optional, so one setting can be changed without touching the
        // other. null omits the key.
        if (pvc1 != null) {
            paramsMap.put("pvc1", pvc1.toString());
        }
        if (pvc2 != null) {
            paramsMap.put("pvc2", pvc2.toString());
        }
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }

    /**
     * 隐私设置中的推送设置
     *
     * @param ctx
     * @param handler
     */
    public static String setPrivacyPush(Context ctx, Handler handler, Integer pvc4) {
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/user_info/privacy.json";
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", Globals.getId());
        // pvc4 is converted with toString, so it must be non-null. It shares the privacy endpoint
        // with setPrivacy but sends only this one setting.
        paramsMap.put("pvc4", pvc4.toString());

        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }


    /**
     * 回传lua执行结果
     * <p/>
     * URL:
     * /lua/callback.json
     * 请求方式:
     * POST
     * 参数:
     * user_id-- 用户ID
     * ret-- 结果
     */
    public static String luaCallback(Activity ctx, Handler handler, String ret) {
        // Posts the script result string under ret, with user_id from Globals.
        String strBaseUrl = DfaceUrl.getINIT_URL() + "/lua/callback.json";
        Map paramsMap = new HashMap();
        paramsMap.put("user_id", Globals.getId());
        paramsMap.put("ret", ret);
        ThreadPoolUtils.execute(new MyHttpRunnable(strBaseUrl, paramsMap,
                handler, HttpMethod.HTTP_POST, ctx));
        return strBaseUrl;
    }

    //////间接调用方法
    public static void setHeaderSessionID(HttpRequestBase http) {
        // Sets User-Agent and a Cookie header holding only _session_id, read from Globals at call
        // time. Any other cookie header already set on the request is replaced.
        http.setHeader("User-Agent", getUserAgent());
        http.setHeader("Cookie", "_session_id=" + Globals.getHttpSessionID());
    }

    public static void setHeaderSessionID(HttpURLConnection http) {
        // HttpURLConnection counterpart of the overload above. It must keep the same header names
        // and format so both client stacks identify the session identically.
        http.setRequestProperty("User-Agent", getUserAgent());
        http.setRequestProperty("Cookie", "_session_id=" + Globals.getHttpSessionID());
    }

    private static String getUserAgent() {
        // Builds the agent once and caches it in the static field. Later calls return the cached
        // value without re-reading the package or Build fields.
        if (agent == null) {
            String ua;
            String appName = Application.getInstance().getPackageName();
            // The prefix depends on the package name: "azjy" or "azxwz" for the two named
            // packages, and plain "a" otherwise, followed by the float version.
            if (appName.equals("cn.alveria.zjy")) {
                ua = "azjy" + PackagesHelper.getLocalVersionFloat();
            } else if (appName.equals("cn.alveria.zxwz")) {
                ua = "azxwz" + PackagesHelper.getLocalVersionFloat();
            } else {
                ua = "a" + PackagesHelper.getLocalVersionFloat();
            }
            // Appends '-' brand, a space and model, then '-' Android release. For example, version
            // 2.5 on brand "Br", model "M1" and release "4.4" gives "a2.5-Br M1-4.4".
            ua += '-' + Build.BRAND + ' ' + Build.MODEL;
            ua += '-' + android.os.Build.VERSION.RELEASE;
            agent = ua;
        }
        return agent;
    }

    public static void clearSession(Context ctx) {
        // CookieSyncManager.createInstance has to run before CookieSyncManager.getInstance below,
        // which throws if no instance exists yet.
        CookieSyncManager.createInstance(ctx);
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes all cookies, then session cookies, then syncs so the cleared store is flushed.
        // The next request carries whatever session id Globals supplies through
        // setHeaderSessionID, not a WebView cookie.
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }


}
