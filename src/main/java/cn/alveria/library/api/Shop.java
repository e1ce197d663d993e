/*
 * A static client for the shop-related server endpoints. Each request method first checks
 * Session.isValid, builds a URL by appending a command path to a host taken from Session, and
 * sends GET or POST through HttpClient. It parses the body with Gson and reports through one
 * Callback: ERROR_NO_AUTH when there is no session, ERROR_JSON_PARSE when parsing yields nothing,
 * and, for the v33 endpoints, ERROR_LOGIC when the server code is not 0. enterIn chains shopInfo
 * with an update of the recent-places cache. The nested Type enum maps integer shop-category codes
 * to constants, and ShopTypeSerializer uses it when parsing.
 */
package cn.alveria.library.api;

import android.content.Context;

import cn.alveria.library.cache.LastPlaceCache;
import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.Session;
import cn.alveria.library.location.Loc;
import cn.alveria.library.model.PostsShowModel;
import cn.alveria.library.model.PostsTopicsModel;
import cn.alveria.library.model.ShopAuthModel;
import cn.alveria.library.model.ShopBannersModel;
import cn.alveria.library.model.ShopBasicModel;
import cn.alveria.library.model.ShopDianpingModel;
import cn.alveria.library.model.ShopInfoModel;
import cn.alveria.library.model.ShopMenuModel;
import cn.alveria.library.model.ShopPhotoWallPreviewModel;
import cn.alveria.library.model.ShopPhotosModel;
import cn.alveria.library.model.ShopSubsModel;
import cn.alveria.library.model.ShopTopicsModel;
import cn.alveria.library.model.ShopUser6sModel;
import cn.alveria.library.model.ShopUserCountModel;
import cn.alveria.library.model.UserInfoBasicModel;
import cn.alveria.library.model.Version31GuessModel;
import cn.alveria.library.model.serializer.GenderSerializer;
import cn.alveria.library.model.serializer.JobTypeSerializer;
import cn.alveria.library.model.serializer.ShopTypeSerializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static request methods and the Type enum, with no instance or static fields, so calls
 * share no state here; session and host come from Session on each call.
 */
public class Shop {

    /**
     * Shop categories keyed by the integer code the server uses. Code 10 has no constant, so the
     * codes run 0 to 9 and then 11.
     */
    public static enum Type {
        OTHER(0),//其他
        DINING(1),//餐饮
        HOTEL(2),//宾馆
        BAR(3),//酒吧
        ENTERTAINMENT(4),//娱乐
        BUILDING(5),//写字楼
        SCHOOL(6),//学校
        STORE(7),//卖场
        SCENIC(8),//景区
        MIME(9),//小黄
        SHOPPING(11);//购物

        /**
         * The wire value for the constant, set once by the constructor; getCode returns it for
         * serializing.
         */
        private int code = 0;

        private Type(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Maps a server code back to a constant. Every unlisted value falls through to OTHER, so
         * this never returns null even though it starts from null. For example, fromInt(11) gives
         * SHOPPING, while fromInt(10) and fromInt(-1) both give OTHER.
         */
        public static Type fromInt(int code) {
            Type type = null;
            switch (code) {
                case 0:
                    type = Type.OTHER;
                    break;
                case 1:
                    type = Type.DINING;
                    break;
                case 2:
                    type = Type.HOTEL;
                    break;
                case 3:
                    type = Type.BAR;
                    break;
                case 4:
                    type = Type.ENTERTAINMENT;
                    break;
                case 5:
                    type = Type.BUILDING;
                    break;
                case 6:
                    type = Type.SCHOOL;
                    break;
                case 7:
                    type = Type.STORE;
                    break;
                case 8:
                    type = Type.SCENIC;
                    break;
                case 9:
                    type = Type.MIME;
                    break;
                case 11:
                    type = Type.SHOPPING;
                    break;
                // The catch-all makes unknown or future codes read as OTHER instead of failing, so
                // a round trip of an unknown code through fromInt and getCode yields 0, not the
                // original number.
                default:
                    type = Type.OTHER;
                    break;
            }
            return type;
        }
    }

    /**
     * An empty public constructor; every member is static, so an instance carries nothing.
     */
    public Shop() {

    }

    /**
     * Loads a shop through shopInfo and, on success, puts it at the front of the recent-places
     * cache before reporting. The callback then gets null rather than the shop model, so callers
     * learn only that the call succeeded. Errors from shopInfo, including ERROR_NO_AUTH and
     * ERROR_JSON_PARSE, pass through unchanged, and in those cases the cache is not touched.
     */
    public static void enterIn(Context c, String id, final Callback<String> cb) {
        shopInfo(c, id, new Callback<Version31GuessModel>() {
            @Override
            public void onCompleted(Version31GuessModel data) {
                saveToCache(data);
                // Completion fires only after both cache saves have run, so a caller reading
                // LastPlaceCache from this callback sees the new entry.
                cb.onCompleted(null);
            }

            @Override
            public void onException(Callback.ErrorType type, String msg) {
                cb.onException(type, msg);
            }

            // Keeps at most three recent places, newest first, with no two sharing an id. It reads
            // the memory cache, drops any earlier entry for the same id, trims the list to two,
            // and inserts the new one at index 0.
            private void saveToCache(Version31GuessModel data) {
                List<Version31GuessModel> list = LastPlaceCache.Memeory.load();
                // A null from the memory cache is treated as an empty history, so the first visit
                // starts a fresh list.
                if (null == list) {
                    list = new ArrayList<Version31GuessModel>();
                }
                // Removes only the first entry whose id matches. The break is needed because
                // removing from a list while a for-each loop keeps iterating over it throws
                // ConcurrentModificationException.
                for (Version31GuessModel department : list) {
                    if (department.getId().equals(data.getId())) {
                        list.remove(department);
                        break;
                    }
                }
                // Trims before inserting so the list ends with three items. For example, [A,B,C]
                // plus D with no match becomes [A,B] and then [D,A,B]. If D has the same id as B,
                // removal gives [A,C], no trim happens, and the result is [D,A,C].
                if (list.size() > 2) {
                    list = list.subList(0, 2);
                }
                list.add(0, data);
                // Writes the same list to the memory cache and the file cache so both hold
                // identical contents.
                LastPlaceCache.Memeory.save(list);
                LastPlaceCache.File.save(list);
            }
        });
    }

    /**
     * Fetches the shop's basic model with a GET to shop/basic carrying the id. It is the plainest
     * form of the pattern the other methods repeat: check the session, build the URL, send, then
     * parse in the callback and report exactly one outcome.
     */
    public static void basic(Context c, String id, final Callback<ShopBasicModel> cb) {
        // Without a valid session no request is made. ERROR_NO_AUTH is delivered at once on the
        // calling thread, not through HttpClient.
        if (Session.isValid()) {
            String cmd = "shop/basic";
            // The command is appended with no separator, so the base URL must already end with
            // whatever separator the path needs.
            String url = Session.getBaseUrl() + cmd;
            RequestParams param = new RequestParams();
            param.add("id", id);
            HttpClient.get(c, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    // Transport failures are passed on with the type and text HttpClient supplies,
                    // unchanged.
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    ShopBasicModel result = null;
                    // A JsonSyntaxException is caught and only logged, which leaves result null.
                    // Malformed JSON and a null result from Gson therefore end on the same path.
                    try {
                        result = new Gson().fromJson(response, ShopBasicModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // Any null result is reported as ERROR_JSON_PARSE with a null message, so the
                    // callback cannot tell a syntax error from an empty result.
                    if (null == result) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        } else {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        }
    }

    /**
     * Fetches shop details from shop/info for one id. Its flow and error mapping are the same as
     * basic, with only the endpoint and the model type different.
     */
    public static void info(Context c, String id, final Callback<ShopInfoModel> cb) {
        if (Session.isValid()) {
            String cmd = "shop/info";
            String url = Session.getBaseUrl() + cmd;
            RequestParams param = new RequestParams();
            param.add("id", id);
            HttpClient.get(c, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    ShopInfoModel result = null;
                    try {
                        result = new Gson().fromJson(response, ShopInfoModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null == result) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        } else {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        }
    }

    /**
     * Fetches user counts from shop/user_count. The ids go as one string under "ids", so several
     * shops can share one request, and the reply is read as a JSON array.
     */
    public static void userCount(Context c, String ids, final Callback<List<ShopUserCountModel>> cb) {
        if (Session.isValid()) {
            String cmd = "shop/user_count";
            String url = Session.getBaseUrl() + cmd;
            RequestParams param = new RequestParams();
            param.add("ids", ids);
            HttpClient.get(c, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<ShopUserCountModel> result = null;
                    try {
                        // The anonymous TypeToken subclass keeps the generic type
                        // List<ShopUserCountModel> at run time, so Gson builds model objects for
                        // the elements instead of generic maps.
                        result = new Gson().fromJson(response, new TypeToken<List<ShopUserCountModel>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null == result) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        } else {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        }
    }

    /**
     * Pages through a shop's photos at shop/photos and returns them as a list. page and pcount are
     * optional and are sent only when zero or more.
     */
    public static void photos(Context c, int page, int pcount, String id, final Callback<List<ShopPhotosModel>> cb) {
        if (Session.isValid()) {
            String cmd = "shop/photos";
            String url = Session.getBaseUrl() + cmd;
            RequestParams param = new RequestParams();
            param.add("id", id);
            // A negative page or count is left out of the query entirely. For example, page=0 is
            // sent as "0", while page=-1 sends no page parameter at all.
            if (page >= 0) {
                param.add("page", "" + page);
            }
            if (pcount >= 0) {
                param.add("pcount", "" + pcount);
            }
            HttpClient.get(c, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<ShopPhotosModel> result = null;
                    try {
                        result = new Gson().fromJson(response, new TypeToken<List<ShopPhotosModel>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null == result) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        } else {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        }
    }

    /**
     * Pages through a shop's users at shop/users. The optional page and pcount rules are the same
     * as in photos, and the reply is a list of basic user models.
     */
    public static void users(Context c, int page, int pcount, String id, final Callback<List<UserInfoBasicModel>> cb) {
        if (Session.isValid()) {
            String cmd = "shop/users";
            String url = Session.getBaseUrl() + cmd;
            RequestParams param = new RequestParams();
            param.add("id", id);
            if (page >= 0) {
                param.add("page", "" + page);
            }
            if (pcount >= 0) {
                param.add("pcount", "" + pcount);
            }
            HttpClient.get(c, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<UserInfoBasicModel> result = null;
                    try {
                        // A fresh Gson is built with adapters for User.Gender and User.JobType, so
                        // those fields in each user are read by GenderSerializer and
                        // JobTypeSerializer rather than by Gson's reflective default.
                        GsonBuilder gb = new GsonBuilder();
                        gb.registerTypeAdapter(User.Gender.class, new GenderSerializer());
                        gb.registerTypeAdapter(User.JobType.class, new JobTypeSerializer());
                        Gson gson = gb.create();
                        result = gson.fromJson(response, new TypeToken<List<UserInfoBasicModel>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null == result) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        } else {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        }
    }

    /**
     * Fetches shop/user6s for one shop and always sends total=1. The reply is a single
     * ShopUser6sModel, parsed with the same Gender and JobType adapters as users.
     */
    public static void user6s(Context c, String id, final Callback<ShopUser6sModel> cb) {
        if (Session.isValid()) {
            String cmd = "shop/user6s";
            String url = Session.getBaseUrl() + cmd;
            RequestParams param = new RequestParams();
            param.add("id", id);
            param.add("total", "1");
            HttpClient.get(c, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    ShopUser6sModel result = null;
                    try {
                        GsonBuilder gb = new GsonBuilder();
                        gb.registerTypeAdapter(User.Gender.class, new GenderSerializer());
                        gb.registerTypeAdapter(User.JobType.class, new JobTypeSerializer());
                        Gson gson = gb.create();
                        result = gson.fromJson(response, ShopUser6sModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null == result) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        } else {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        }
    }

    /**
     * Fetches the shop's banner list from shop/banners for one id, parsed as a JSON array.
     */
    public static void banners(Context c, String id, final Callback<List<ShopBannersModel>> cb) {
        if (Session.isValid()) {
            String cmd = "shop/banners";
            String url = Session.getBaseUrl() + cmd;
            RequestParams param = new RequestParams();
            param.add("id", id);
            HttpClient.get(c, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<ShopBannersModel> result = null;
                    try {
                        result = new Gson().fromJson(response, new TypeToken<List<ShopBannersModel>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null == result) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        } else {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        }
    }

    /**
     * Fetches sub-shops from shop/subs near a location, sending latitude, longitude and accuracy
     * from loc along with the fixed flag gcj=1. loc is dereferenced before any request, so it must
     * not be null.
     */
    public static void subs(Context c, String id, Loc loc, final Callback<List<ShopSubsModel>> cb) {
        if (Session.isValid()) {
            String cmd = "shop/subs";
            String url = Session.getBaseUrl() + cmd;
            RequestParams param = new RequestParams();
            param.add("id", id);
            // String concatenation turns each double or float into its Java decimal text, which is
            // what the server receives.
            param.add("lat", "" + loc.getLatitude());
            param.add("lng", "" + loc.getLongitude());
            param.add("accuracy", "" + loc.getAccuracy());
            param.add("gcj", "1");
            HttpClient.get(c, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<ShopSubsModel> result = null;
                    try {
                        GsonBuilder gb = new GsonBuilder();
                        // Inside Shop, Type refers to the nested enum, not java.lang.reflect.Type,
                        // so this registers ShopTypeSerializer for shop-category fields in each
                        // sub-shop.
                        gb.registerTypeAdapter(Type.class, new ShopTypeSerializer());
                        Gson gson = gb.create();
                        result = gson.fromJson(response, new TypeToken<List<ShopSubsModel>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null == result) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        } else {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        }
    }

    /**
     * Sends the shop id and the text code in a POST to shop/auth. The parameter names differ from
     * the GET calls ("shop_id" and "txt"), and the reply is parsed into ShopAuthModel.
     */
    public static void auth(Context c, String id, String code, final Callback<ShopAuthModel> cb) {
        if (Session.isValid()) {
            String cmd = "shop/auth";
            String url = Session.getBaseUrl() + cmd;
            RequestParams param = new RequestParams();
            param.add("shop_id", id);
            param.add("txt", code);
            HttpClient.post(c, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    ShopAuthModel result = null;
                    try {
                        result = new Gson().fromJson(response, ShopAuthModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null == result) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        } else {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        }
    }

    /**
     * Fetches the shop's menu from menu/get for one id.
     */
    public static void getMenu(Context c, String id, final Callback<ShopMenuModel> cb) {
        if (Session.isValid()) {
            String cmd = "menu/get";
            String url = Session.getBaseUrl() + cmd;
            RequestParams param = new RequestParams();
            param.add("id", id);
            HttpClient.get(c, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    ShopMenuModel result = null;
                    try {
                        result = new Gson().fromJson(response, ShopMenuModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null == result) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        } else {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        }
    }

    /**
     * Reports a menu key press with a POST to menu/click. It sends the shop id as "sid" and the
     * current session's user id from Session.getId(), and the reply is parsed as a ShopMenuModel,
     * the same type getMenu returns.
     */
    public static void menuClick(Context c, String id, String key, final Callback<ShopMenuModel> cb) {
        if (Session.isValid()) {
            String cmd = "menu/click";
            String url = Session.getBaseUrl() + cmd;
            RequestParams param = new RequestParams();
            param.add("sid", id);
            param.add("user_id", Session.getId());
            param.add("key", key);
            HttpClient.post(c, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    ShopMenuModel result = null;
                    try {
                        result = new Gson().fromJson(response, ShopMenuModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null == result) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        } else {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        }
    }

    /**
     * Fetches a shop from version31/shopinfo as a Version31GuessModel, reading category codes with
     * ShopTypeSerializer. enterIn depends on this call and on the model's getId to key its cache.
     */
    public static void shopInfo(Context c, String id, final Callback<Version31GuessModel> cb) {
        if (Session.isValid()) {
            String cmd = "version31/shopinfo";
            String url = Session.getBaseUrl() + cmd;
            RequestParams param = new RequestParams();
            param.add("id", id);
            HttpClient.get(c, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    Version31GuessModel result = null;
                    try {
                        GsonBuilder gb = new GsonBuilder();
                        gb.registerTypeAdapter(Type.class, new ShopTypeSerializer());
                        Gson gson = gb.create();
                        result = gson.fromJson(response, Version31GuessModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null == result) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        } else {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        }
    }

    /**
     * Fetches shop/dianping for one id. The GsonBuilder registers no adapters, so it parses the
     * same way a plain new Gson() would.
     */
    public static void dianping(Context c, String id, final Callback<ShopDianpingModel> cb) {
        if (Session.isValid()) {
            String cmd = "shop/dianping";
            String url = Session.getBaseUrl() + cmd;
            RequestParams param = new RequestParams();
            param.add("id", id);
            HttpClient.get(c, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    ShopDianpingModel result = null;
                    try {
                        GsonBuilder gb = new GsonBuilder();
                        Gson gson = gb.create();
                        result = gson.fromJson(response, ShopDianpingModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null == result) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        } else {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        }
    }

    /**
     * Fetches shop/photo_wall_preview for one id. The TypeToken here wraps a non-generic class, so
     * it resolves to the same type as passing the class itself.
     */
    public static void photoWallPreview(Context c, String id, final Callback<ShopPhotoWallPreviewModel> cb) {
        if (Session.isValid()) {
            String cmd = "shop/photo_wall_preview";
            String url = Session.getBaseUrl() + cmd;
            RequestParams param = new RequestParams();
            param.add("id", id);
            HttpClient.get(c, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    ShopPhotoWallPreviewModel result = null;
                    try {
                        result = new Gson().fromJson(response, new TypeToken<ShopPhotoWallPreviewModel>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null == result) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        } else {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        }
    }

    /**
     * Pages through a shop's posts on the host from getPostTestHost, not the base URL, and parses
     * the reply as a ShopPhotosModel. Unlike the shop/ calls, it also checks the server's result
     * code.
     */
    public static void posts(Context c, long shopId, String userId, int page, final Callback<ShopPhotosModel> cb) {
        if (Session.isValid()) {
            String cmd = "v33/posts";
            String url = Session.getPostTestHost() + cmd;
            RequestParams param = new RequestParams();
            // put is used for the numeric values so RequestParams converts the long and int to
            // text, while the string user id goes through add.
            param.put("shopSid", shopId);
            param.add("userSid", userId);
            // Page numbers start at 1, so anything lower is raised. For example, 0 or -3 sends
            // pageNo=1, while 5 sends 5.
            param.put("pageNo", page < 1 ? 1 : page);
            HttpClient.get(c, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    ShopPhotosModel result = null;
                    try {

                        result = new Gson().fromJson(response, ShopPhotosModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null == result) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        // A body that parses is still a failure unless its code is 0. Otherwise
                        // the server's error message is passed on as ERROR_LOGIC, which separates
                        // server rejections from parse failures.
                        if (result.getCode() == 0) {
                            cb.onCompleted(result);
                        } else {
                            cb.onException(Callback.ErrorType.ERROR_LOGIC, result.getErrorMsg());
                        }
                    }
                }
            });
        } else {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        }
    }

    /**
     * Pages through post topics for a shop at v33/posts/topics, with the same pageNo clamping to
     * at least 1 and the same code-0 success check as posts.
     */
    public static void postsTopics(Context c, long shopId, int page, final Callback<PostsTopicsModel> cb) {
        if (Session.isValid()) {
            String cmd = "v33/posts/topics";
            String url = Session.getPostTestHost() + cmd;
            RequestParams params = new RequestParams();
            params.put("shopSid", shopId);
            params.put("pageNo", page < 1 ? 1 : page);
            HttpClient.get(c, url, params, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    PostsTopicsModel result = null;
                    try {
                        result = new Gson().fromJson(response, PostsTopicsModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null == result) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        if (result.getCode() == 0) {
                            cb.onCompleted(result);
                        } else {
                            cb.onException(Callback.ErrorType.ERROR_LOGIC, result.getErrorMsg());
                        }
                    }
                }
            });
        } else {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        }
    }

    /**
     * Fetches a shop's topics from v33/topics. The shop id goes as a string under shopSid with no
     * paging, and a code other than 0 becomes ERROR_LOGIC.
     */
    public static void topics(Context c, String id, final Callback<ShopTopicsModel> cb) {
        if (Session.isValid()) {
            String cmd = "v33/topics";
            String url = Session.getPostTestHost() + cmd;
            RequestParams param = new RequestParams();
            param.add("shopSid", id);
            HttpClient.get(c, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    ShopTopicsModel result = null;
                    try {
                        result = new Gson().fromJson(response, ShopTopicsModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null == result) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        if (result.getCode() == 0) {
                            cb.onCompleted(result);
                        } else {
                            cb.onException(Callback.ErrorType.ERROR_LOGIC, result.getErrorMsg());
                        }
                    }
                }
            });
        } else {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        }
    }

    /**
     * Fetches one post from v33/posts/show by post id and user id, both sent as strings. A success
     * callback happens only when the parsed code is 0.
     */
    public static void postsShow(Context c, String postSid, String userSid, final Callback<PostsShowModel> cb) {
        if (Session.isValid()) {
            String cmd = "v33/posts/show";
            String url = Session.getPostTestHost() + cmd;
            RequestParams params = new RequestParams();
            params.add("postSid", postSid);
            params.add("userSid", userSid);
            HttpClient.get(c, url, params, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    PostsShowModel result = null;
                    try {
                        result = new Gson().fromJson(response, PostsShowModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null == result) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        if (result.getCode() == 0) {
                            cb.onCompleted(result);
                        } else {
                            cb.onException(Callback.ErrorType.ERROR_LOGIC, result.getErrorMsg());
                        }
                    }
                }
            });
        } else {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        }
    }
}
