/*
 * Wraps the server's post, photo, comment, topic and chat-media endpoints as static methods that
 * each report through a Callback. Most methods follow the same path. They check Session.isValid(),
 * build RequestParams, and send through HttpClient to one of two hosts: Session.getPostTestHost()
 * for the "v33/" endpoints or Session.getBaseUrl() for the rest. Their anonymous HttpCallback then
 * turns the reply into an onCompleted or onException call. Replies are either parsed with Gson
 * into a model, reduced to a single JSON field, or handed on as the raw string. The show helpers
 * build or reuse a URL or path without any request. The class holds no state of its own;
 * everything shared comes from Session.
 */
package cn.alveria.library.api;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.library.api.Callback.ErrorType;
import cn.alveria.library.common.FileHelper;
import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.HttpClient.HttpCallback;
import cn.alveria.library.common.HttpClient.HttpFileCallback;
import cn.alveria.library.common.Session;
import cn.alveria.library.model.PhotosDetailNewModel;
import cn.alveria.library.model.PhotosFeedsModel;
import cn.alveria.library.model.PhotosLikeUsersModel;
import cn.alveria.library.model.PhotosMeModel;
import cn.alveria.library.model.PhotosMyCommentsModel;
import cn.alveria.library.model.PhotosUsersModel;
import cn.alveria.library.model.PostSendModel;
import cn.alveria.library.model.PostsUptokenModel;
import cn.alveria.library.model.SimpleDataModel;
import cn.alveria.library.model.TopicsSearchModel;
import cn.alveria.library.model.TopicsShowModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PHOTOS模块
 */
public class Photos {
    /**
     * 获取群聊图片的上传令牌
     */
    public static void getGroupChatImageToken(Context context, String sid, final Callback<PostsUptokenModel> cb) {
        // Delegates to uptoken, so this token comes from the v33 post host and arrives as a parsed
        // PostsUptokenModel. The two chat tokens below arrive as bare strings instead.
        uptoken(context, sid, cb);
    }

    /**
     * 获取个人聊天时图片上传令牌
     */
    public static void getUserChatImageToken(Context context, final Callback<String> cb) {
        // Delegates to chatUptoken, which hands back only the "token" field of the reply and not a
        // model.
        chatUptoken(context, cb);
    }

    /**
     * 获取个人聊天时音频上传令牌
     */
    public static void getUserChatSoundToken(Context context, Callback<String> cb) {
        // Delegates to soundUptoken, which follows the same shape as the image token but calls the
        // sound endpoint.
        soundUptoken(context, cb);
    }

    /**
     * Fetches an upload token for the given user sid with a GET. The model reaches the caller only
     * when its code is 0.
     */
    private static void uptoken(final Context context, String sid, final Callback<PostsUptokenModel> cb) {
        // Without a valid session the callback fires at once on the caller's thread and no request
        // is sent. Every network method in this class opens with this same guard.
        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getPostTestHost() + "v33/posts/uptoken";
        RequestParams param = new RequestParams();
        param.add("userSid", sid);

        // Transport failures are passed to the caller unchanged, with the type and message
        // HttpClient supplied.
        HttpClient.get(context, url, param, new HttpCallback() {
            @Override
            public void onException(ErrorType type, String msg) {
                cb.onException(type, msg);
            }

            @Override
            public void onCompleted(String response) {
                // Starting from null lets two failures end in the same branch below: a
                // JsonSyntaxException, and a null return from Gson, as for an empty body.
                PostsUptokenModel result = null;
                try {
                    result = new Gson().fromJson(response, PostsUptokenModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // There are three outcomes. An unparseable reply gives ERROR_JSON_PARSE with no
                // message. Code 0 gives success. Any other code gives ERROR_LOGIC with the
                // server's error message.
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else if (result.getCode() == 0) {
                    cb.onCompleted(result);
                } else {
                    cb.onException(ErrorType.ERROR_LOGIC, result.getErrorMsg());
                }
            }
        });
    }

    /**
     * Publishes a post with a POST to the v33 host. The token argument is sent under the key
     * "mid", and the share flags are sent as plain integers. The model is delivered only when the
     * reply's code is 0.
     */
    public static void postSend(Context context, String shopSid, String userSid, String token, String content, List<String> topics
            , int total, long time, int weibo, String weiboToken, int wechat, int qq, int pvc, final Callback<PostSendModel> cb) {
        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getPostTestHost() + "v33/posts";
        RequestParams param = new RequestParams();
        param.put("shopSid", shopSid);
        param.put("userSid", userSid);
        param.put("mid", token);
        param.put("content", content);
        // Topics are joined into one comma-separated value, so ["a", "b"] is sent as "a,b". When
        // the list is null or empty the key is left out entirely.
        if (topics != null && topics.size() > 0) {
            param.put("topics", TextUtils.join(",", topics));
        }
        // The int and long values are sent as their decimal text, for example a time of 1500 is
        // sent as "1500".
        param.put("total", total);
        param.put("time", time);
        param.put("wechat", wechat);
        param.put("weibo", weibo);
        param.put("weiboToken", weiboToken);
        param.put("qq", qq);
        param.put("pvc", pvc);
        HttpClient.post(context, url, param, new HttpCallback() {

            @Override
            public void onException(ErrorType errorType, String errorString) {
                cb.onException(errorType, errorString);
            }

            @Override
            public void onCompleted(String response) {
                PostSendModel result = null;
                try {
                    result = new Gson().fromJson(response, PostSendModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else if (result.getCode() == 0) {
                    cb.onCompleted(result);
                } else {
                    cb.onException(ErrorType.ERROR_LOGIC, result.getErrorMsg());
                }
            }
        });
    }

    /**
     * Loads one photo's detail from the base host. Unlike the v33 calls, it checks only that the
     * reply parsed. A body that parses but carries a server error still reaches onCompleted.
     */
    public static void detailNew(Context context, String id, final Callback<PhotosDetailNewModel> cb) {
        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "photos/detail_new";
        RequestParams param = new RequestParams();
        param.add("id", id);
        HttpClient.get(context, url, param, new HttpCallback() {

            @Override
            public void onException(ErrorType errorType, String msg) {
                cb.onException(errorType, msg);
            }

            @Override
            public void onCompleted(String response) {
                PhotosDetailNewModel result = null;
                try {
                    result = new Gson().fromJson(response, PhotosDetailNewModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else {
                    cb.onCompleted(result);
                }
            }
        });
    }

    /**
     * Deletes a post with a POST that also names the user and topic. The overload below calls the
     * same endpoint with only the post sid.
     */
    public static void delete(Context context, String userSid, String topicSid, String postSid,
                              final Callback<SimpleDataModel> cb) {

        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getPostTestHost() + "v33/posts/delete";
        RequestParams param = new RequestParams();
        param.add("userSid", userSid);
        param.add("topicSid", topicSid);
        param.add("postSid", postSid);

        HttpClient.post(context, url, param, new HttpCallback() {
            @Override
            public void onException(ErrorType type, String msg) {
                cb.onException(type, msg);
            }

            @Override
            public void onCompleted(String response) {
                SimpleDataModel result = null;
                try {
                    result = new Gson().fromJson(response, SimpleDataModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else if (result.getCode() == 0) {
                    cb.onCompleted(result);
                } else {
                    cb.onException(ErrorType.ERROR_LOGIC, result.getErrorMsg());
                }
            }
        });
    }

    /**
     * Sends only postSid to the same delete endpoint. Results are handled exactly as in the
     * three-argument form.
     */
    public static void delete(Context context, String postSid,
                              final Callback<SimpleDataModel> cb) {

        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getPostTestHost() + "v33/posts/delete";
        RequestParams param = new RequestParams();
        param.add("postSid", postSid);

        HttpClient.post(context, url, param, new HttpCallback() {
            @Override
            public void onException(ErrorType type, String msg) {
                cb.onException(type, msg);
            }

            @Override
            public void onCompleted(String response) {
                SimpleDataModel result = null;
                try {
                    result = new Gson().fromJson(response, SimpleDataModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else if (result.getCode() == 0) {
                    cb.onCompleted(result);
                } else {
                    cb.onException(ErrorType.ERROR_LOGIC, result.getErrorMsg());
                }
            }
        });
    }

    /**
     * Removes a group-chat entry. The user_id is taken from Session, not from an argument.
     */
    public static void delGroupChat(Context context, String id, String sid, final Callback<String> cb) {

        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "shop/del_gchat";
        RequestParams param = new RequestParams();
        param.add("id", id);
        param.add("sid", sid);
        param.add("user_id", Session.getId());

        HttpClient.post(context, url, param, new HttpCallback() {
            @Override
            public void onException(ErrorType type, String msg) {
                cb.onException(type, msg);
            }

            @Override
            public void onCompleted(String response) {
                // The raw body is delivered as-is. Any failure the server reports inside the body
                // still arrives through onCompleted, and the caller has to inspect it.
                String result = response;
                cb.onCompleted(result);
            }
        });
    }

    /**
     * Reports a photo by id and type to the base host. It returns the unparsed reply string.
     */
    public static void report(Context context, String id, String type, final Callback<String> cb) {

        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "photos/report";
        RequestParams param = new RequestParams();
        param.add("id", id);
        param.add("type", type);

        HttpClient.post(context, url, param, new HttpCallback() {
            @Override
            public void onException(ErrorType type, String msg) {
                cb.onException(type, msg);
            }

            @Override
            public void onCompleted(String response) {
                String result = response;
                cb.onCompleted(result);
            }
        });
    }

    /**
     * Likes a post with a POST. The result goes through the same three-way code check as the other
     * v33 calls.
     */
    public static void like(Context context, String postSid, String userSid,
                            final Callback<SimpleDataModel> cb) {

        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getPostTestHost() + "v33/posts/like";
        RequestParams param = new RequestParams();
        param.put("postSid", postSid);
        param.put("userSid", userSid);
        HttpClient.post(context, url, param, new HttpCallback() {

            @Override
            public void onException(ErrorType errorType, String msg) {
                cb.onException(errorType, msg);
            }

            @Override
            public void onCompleted(String response) {
                SimpleDataModel result = null;
                try {
                    result = new Gson().fromJson(response, SimpleDataModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else if (result.getCode() == 0) {
                    cb.onCompleted(result);
                } else {
                    cb.onException(ErrorType.ERROR_LOGIC, result.getErrorMsg());
                }
            }
        });
    }

    /**
     * Mirror of like against the "dislike" endpoint, with identical parameters and result
     * handling.
     */
    public static void dislike(Context context, String postSid, String userSid,
                               final Callback<SimpleDataModel> cb) {

        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getPostTestHost() + "v33/posts/dislike";
        RequestParams param = new RequestParams();
        param.put("postSid", postSid);
        param.put("userSid", userSid);
        HttpClient.post(context, url, param, new HttpCallback() {

            @Override
            public void onException(ErrorType errorType, String errorString) {
                cb.onException(errorType, errorString);
            }

            @Override
            public void onCompleted(String response) {
                SimpleDataModel result = null;
                try {
                    result = new Gson().fromJson(response, SimpleDataModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else if (result.getCode() == 0) {
                    cb.onCompleted(result);
                } else {
                    cb.onException(ErrorType.ERROR_LOGIC, result.getErrorMsg());
                }
            }
        });
    }

    /**
     * 发表评论
     *
     * @param postSid     帖子id
     * @param userSid     用户id
     * @param commentText 内容
     * @param replySid    回复人id
     */
    public static void comment(Context context, String postSid, String userSid, String commentText, String replySid,
                               final Callback<SimpleDataModel> cb) {
        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getPostTestHost() + "v33/posts/comment";
        RequestParams param = new RequestParams();
        param.put("postSid", postSid);
        param.put("userSid", userSid);
        param.put("content", commentText);
        // Without a reply sid the key is not sent, so a null or "" value makes a top-level comment
        // instead of a reply.
        if (!TextUtils.isEmpty(replySid))
            param.put("replySid", replySid);

        HttpClient.post(context, url, param, new HttpCallback() {
            @Override
            public void onException(ErrorType type, String msg) {
                cb.onException(type, msg);
            }

            @Override
            public void onCompleted(String response) {
                SimpleDataModel result = null;
                try {
                    result = new Gson().fromJson(response, SimpleDataModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else if (result.getCode() == 0) {
                    cb.onCompleted(result);
                } else {
                    cb.onException(ErrorType.ERROR_LOGIC, result.getErrorMsg());
                }
            }
        });
    }


    /**
     * Posts a reply to a comment on the base host. Its three values are sent under the keys "id",
     * "rid" and "text". The reply string is returned without parsing.
     */
    public static void recomment(Context context, String id, String rid, String text,
                                 final Callback<String> cb) {

        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "photos/recomment";
        RequestParams param = new RequestParams();
        param.add("id", id);
        param.add("rid", rid);
        param.add("text", text);

        HttpClient.post(context, url, param, new HttpCallback() {
            @Override
            public void onException(ErrorType type, String msg) {
                cb.onException(type, msg);
            }

            @Override
            public void onCompleted(String response) {
                String result = response;
                cb.onCompleted(result);
            }
        });
    }

    /**
     * 删除评论
     */
    public static void delComment(Context context, String userSid, String commentSid, final Callback<SimpleDataModel> cb) {

        // Deletes a comment on the v33 host. The order of the two overrides below has no effect;
        // HttpClient calls whichever one applies.
        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getPostTestHost() + "v33/posts/delcomment";
        RequestParams param = new RequestParams();
        param.put("commentSid", commentSid);
        param.put("userSid", userSid);

        HttpClient.post(context, url, param, new HttpCallback() {
            @Override
            public void onCompleted(String response) {
                SimpleDataModel result = null;
                try {
                    result = new Gson().fromJson(response, SimpleDataModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else if (result.getCode() == 0) {
                    cb.onCompleted(result);
                } else {
                    cb.onException(ErrorType.ERROR_LOGIC, result.getErrorMsg());
                }
            }

            @Override
            public void onException(ErrorType type, String msg) {
                cb.onException(type, msg);
            }
        });
    }

    /**
     * Sends "id", "uid" and "text" to the base host's hidecomment endpoint. It returns the raw
     * reply string.
     */
    public static void hideComment(Context context, String id, String uid, String text,
                                   final Callback<String> cb) {

        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "photos/hidecomment";
        RequestParams param = new RequestParams();
        param.add("id", id);
        param.add("uid", uid);
        param.add("text", text);

        HttpClient.post(context, url, param, new HttpCallback() {
            @Override
            public void onException(ErrorType type, String msg) {
                cb.onException(type, msg);
            }

            @Override
            public void onCompleted(String response) {
                String result = response;
                cb.onCompleted(result);
            }
        });
    }

    /**
     * Fetches a page of the current user's photos from the base host. The reply is expected to be
     * a bare JSON array, not an object with a code.
     */
    public static void me(Context context, int page, int pcount,
                          final Callback<List<PhotosMeModel>> cb) {

        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "photos/me";
        RequestParams param = new RequestParams();
        // A negative page or pcount leaves that key out, so the server's default applies. For
        // example, page -1 with pcount 20 sends only pcount=20, while page 0 is still sent.
        if (page >= 0) {
            param.add("page", "" + page);
        }
        if (pcount >= 0) {
            param.add("pcount", "" + pcount);
        }

        HttpClient.get(context, url, param, new HttpCallback() {

            @Override
            public void onException(ErrorType errorType, String errorString) {
                cb.onException(errorType, errorString);
            }

            @Override
            public void onCompleted(String response) {
                List<PhotosMeModel> result = null;
                try {
                    // The anonymous TypeToken subclass keeps the element type that erasure would
                    // drop. Without it Gson could not build PhotosMeModel objects for the list.
                    result = new Gson().fromJson(response, new TypeToken<List<PhotosMeModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // An empty array parses to an empty list, which is delivered as success. Only a
                // null parse result is treated as an error.
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else {
                    cb.onCompleted(result);
                }
            }
        });
    }

    /**
     * 获取我的评论列表
     *
     * @param pcount  每页显示条数
     */
    public static void myComments(Context context, int page, int pcount,
                                  final Callback<List<PhotosMyCommentsModel>> cb) {

        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "photos/my_comments";
        RequestParams param = new RequestParams();
        // Paging follows the same rule as in me: a negative value omits the key.
        if (page >= 0) {
            param.add("page", "" + page);
        }
        if (pcount >= 0) {
            param.add("pcount", "" + pcount);
        }

        HttpClient.get(context, url, param, new HttpCallback() {

            @Override
            public void onException(ErrorType errorType, String errorString) {
                cb.onException(errorType, errorString);
            }

            @Override
            public void onCompleted(String response) {
                List<PhotosMyCommentsModel> result = null;
                try {
                    result = new Gson().fromJson(response, new TypeToken<List<PhotosMyCommentsModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else {
                    cb.onCompleted(result);
                }
            }
        });
    }

    /**
     * 获取与指定用户相关的用户列表
     */
    public static void users(Context context, int page, int pcount, String uid,
                             final Callback<List<PhotosUsersModel>> cb) {

        // The uid is always sent, while page and pcount are optional and follow the same
        // negative-means-omit rule as me. The reply must be a JSON array.
        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "photos/users";
        RequestParams param = new RequestParams();
        param.add("uid", uid);
        if (page >= 0) {
            param.add("page", "" + page);
        }
        if (pcount >= 0) {
            param.add("pcount", "" + pcount);
        }

        HttpClient.get(context, url, param, new HttpCallback() {

            @Override
            public void onException(ErrorType errorType, String errorString) {
                cb.onException(errorType, errorString);
            }

            @Override
            public void onCompleted(String response) {
                List<PhotosUsersModel> result = null;
                try {
                    result = new Gson().fromJson(response, new TypeToken<List<PhotosUsersModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else {
                    cb.onCompleted(result);
                }
            }
        });
    }

    /**
     * 喜欢列表
     */
    public static void likeUsers(Context context, String userId, String postSid, final Callback<PhotosLikeUsersModel> cb) {
        // The userId argument is sent under the key "userSid" in a GET to the v33 likers endpoint.
        // The model is returned only when its code is 0.
        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getPostTestHost() + "v33/posts/likers";
        RequestParams param = new RequestParams();
        param.add("userSid", userId);
        param.add("postSid", postSid);

        HttpClient.get(context, url, param, new HttpCallback() {
            @Override
            public void onException(ErrorType type, String msg) {
                cb.onException(type, msg);
            }

            @Override
            public void onCompleted(String response) {
                PhotosLikeUsersModel result = null;
                try {
                    result = new Gson().fromJson(response, PhotosLikeUsersModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else if (result.getCode() == 0) {
                    cb.onCompleted(result);
                } else {
                    cb.onException(ErrorType.ERROR_LOGIC, result.getErrorMsg());
                }
            }
        });
    }


    /**
     * Uses a GET even though it records a share. It sends the session user's id alongside the
     * photo id and returns the raw reply.
     */
    public static void reShare(Context context, String id,
                               final Callback<String> cb) {

        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "photos/re_share";
        RequestParams param = new RequestParams();
        param.add("user_id", Session.getId());
        param.add("photo_id", id);
        HttpClient.get(context, url, param, new HttpCallback() {

            @Override
            public void onException(ErrorType errorType, String errorString) {
                cb.onException(errorType, errorString);
            }

            @Override
            public void onCompleted(String response) {
                String result = response;
                cb.onCompleted(result);
            }
        });
    }

    /**
     * Fetches a page of the feed as a JSON array, with the same optional paging as me.
     */
    public static void feeds(Context context, int page, int pcount,
                             final Callback<List<PhotosFeedsModel>> cb) {

        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "photos/feeds";
        RequestParams param = new RequestParams();

        if (page >= 0) {
            param.add("page", "" + page);
        }
        if (pcount >= 0) {
            param.add("pcount", "" + pcount);
        }

        HttpClient.get(context, url, param, new HttpCallback() {

            @Override
            public void onException(ErrorType errorType, String errorString) {
                cb.onException(errorType, errorString);
            }

            @Override
            public void onCompleted(String response) {
                List<PhotosFeedsModel> result = null;
                try {
                    result = new Gson().fromJson(response, new TypeToken<List<PhotosFeedsModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else {
                    cb.onCompleted(result);
                }
            }
        });
    }

    /**
     * Requests a chat image token with a POST that carries the session user's id. It extracts a
     * single string from the reply.
     */
    private static void chatUptoken(Context context, final Callback<String> cb) {
        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "photo2s/uptoken";
        RequestParams param = new RequestParams();
        param.add("user_id", Session.getId());
        HttpClient.post(context, url, param, new HttpCallback() {

            @Override
            public void onException(ErrorType type, String msg) {
                cb.onException(type, msg);
            }

            @Override
            public void onCompleted(String response) {
                String result = null;
                try {
                    // If the reply is not a JSON object or has no "token" key, getString throws.
                    // The result then stays null and is reported as ERROR_JSON_PARSE.
                    result = new JSONObject(response).getString("token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else {
                    cb.onCompleted(result);
                }
            }
        });
    }

    /**
     * Resolves an image reference to a loadable URI without calling the network and without the
     * session guard. Both outcomes are delivered synchronously before the method returns.
     */
    public static void show(Context context, String id, String localFilePath, final Callback<String> cb) {

        if (!TextUtils.isEmpty(localFilePath)) {
            File file = new File(localFilePath);
            if (file.exists()) {
                cb.onCompleted("file://" + localFilePath);
                return;
            }
        }

        String imageId = id;
        // With no usable local path, the false flag selects the "photo2s/show" endpoint.
        showInternal(context, imageId, cb, false);
    }

    /**
     * Builds the server URL for an image and hands it to the callback straight away, with no
     * request. The flag chooses the endpoint, and the id is appended as given.
     */
    private static void showInternal(Context context, String id, Callback<String> cb, boolean isFromGroupChat) {
        // Example: with isFromGroupChat true and id "42", the result is the base URL followed by
        // "photos/show?id=42". With the flag false it is "photo2s/show?id=42".
        String url = Session.getBaseUrl() + (isFromGroupChat ? "photos/show" : "photo2s/show") + "?id=" + id;
        cb.onCompleted(url);
    }

    /**
     * Requests a sound upload token with a POST carrying the session user's id. The "token" field
     * is extracted exactly as in chatUptoken.
     */
    private static void soundUptoken(Context context, final Callback<String> cb) {
        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "sound2s/uptoken";
        RequestParams param = new RequestParams();
        param.add("user_id", Session.getId());
        HttpClient.post(context, url, param, new HttpCallback() {

            @Override
            public void onException(ErrorType type, String msg) {
                cb.onException(type, msg);
            }

            @Override
            public void onCompleted(String response) {
                String result = null;
                try {
                    result = new JSONObject(response).getString("token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else {
                    cb.onCompleted(result);
                }
            }
        });
    }

    /**
     * Resolves a sound reference to a local file path. The id is first tried as a path, and only
     * if no such file exists is it used as a server id to download.
     */
    public static void soundShow(Context context, final String id, final Callback<String> cb) {
        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        File file = new File(id);
        if (file.exists()) {
            cb.onCompleted(id);
        } else {
            String url = Session.getBaseUrl() + "sound2s/show";
            RequestParams param = new RequestParams();
            param.add("id", id);
            // getFile delivers the body as raw bytes rather than text, since the reply is audio
            // data.
            HttpClient.getFile(context, url, param, new HttpFileCallback() {

                @Override
                public void onCompleted(byte[] response) {
                    // The downloaded sound is stored under the audio directory, named after the id
                    // plus ".amr". For example, id "abc" becomes "abc.amr" in that folder. A later
                    // call with that full path then skips the download.
                    File file = new File(Audio.getAudioDir(context), id + ".amr");
                    // The path is reported right after the write returns, whether or not
                    // FileHelper managed to write the file.
                    FileHelper.inputstreamToFile(new ByteArrayInputStream(response), file);
                    cb.onCompleted(file.getPath());
                }

                @Override
                public void onException(ErrorType errorType, String msg) {
                    cb.onException(errorType, msg);
                }
            });
        }
    }

    /**
     * Resolves a group-chat image. It prefers a local copy from the list and otherwise builds a
     * "photos/show" URL. Like show, it does not check the session.
     */
    public static void groupShow(Context context, String id, List<String> list, final Callback<String> cb) {

        // Only the first entry of the list is tried. If that file is missing the method falls
        // through to the server URL, even when later entries exist.
        if (list != null && list.size() > 0) {
            File file = new File(list.get(0));
            if (file.exists()) {
                cb.onCompleted("file://" + list.get(0));
                return;
            }
        }

        String imageId = id;
        // The true flag selects the "photos/show" endpoint used for group-chat images.
        showInternal(context, imageId, cb, true);
    }

    /**
     * Tells the base host that a photo was shared by POSTing its id. The raw reply string is
     * returned.
     */
    public static void weixinShareSucceed(Context context, String id,
                                          final Callback<String> cb) {

        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }


        String url = Session.getBaseUrl() + "photos/wx_share";
        RequestParams param = new RequestParams();
        param.add("id", id);
        HttpClient.post(context, url, param, new HttpCallback() {

            @Override
            public void onException(ErrorType errorType, String errorString) {
                cb.onException(errorType, errorString);
            }

            @Override
            public void onCompleted(String response) {
                String result = response;
                cb.onCompleted(result);
            }
        });
    }


    /**
     * 获取话题详情
     *
     * @param pageNo     页码，小于1时按1处理
     */
    public static void topicsShow(Context context, String shopSid, String topicSid, String userSid, int pageNo, final Callback<TopicsShowModel> cb) {
        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getPostTestHost() + "v33/topics/show";
        RequestParams param = new RequestParams();
        param.put("shopSid", shopSid);
        param.put("topicSid", topicSid);
        param.put("userSid", userSid);
        // Page numbers below 1 are raised to 1. For example, 0 and -3 both request page 1, while 2
        // is sent unchanged.
        param.put("pageNo", pageNo < 1 ? 1 : pageNo);
        HttpClient.get(context, url, param, new HttpCallback() {
            @Override
            public void onException(ErrorType type, String msg) {
                cb.onException(type, msg);
            }

            @Override
            public void onCompleted(String response) {
                TopicsShowModel result = null;
                try {
                    result = new Gson().fromJson(response, TopicsShowModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else if (result.getCode() == 0) {
                    cb.onCompleted(result);
                } else {
                    cb.onException(ErrorType.ERROR_LOGIC, result.getErrorMsg());
                }
            }
        });
    }

    /**
     * 话题搜索
     */
    public static void topicsSearch(Context context, String shopId, String title, final Callback<TopicsSearchModel> cb) {
        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getPostTestHost() + "v33/topics/search";
        RequestParams param = new RequestParams();
        param.put("shopSid", shopId);
        param.put("title", title);
        HttpClient.get(context, url, param, new HttpCallback() {
            @Override
            public void onException(ErrorType type, String msg) {
                cb.onException(type, msg);
            }

            @Override
            public void onCompleted(String response) {
                TopicsSearchModel result = null;
                try {
                    result = new Gson().fromJson(response, TopicsSearchModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else if (result.getCode() == 0) {
                    cb.onCompleted(result);
                } else {
                    cb.onException(ErrorType.ERROR_LOGIC, result.getErrorMsg());
                }
            }
        });
    }

    /**
     * 用户举报话题
     */
    public static void topicReport(Context context, String shopSid, String topicSid, String userSid, final Callback<SimpleDataModel> cb) {
        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getPostTestHost() + "v33/topic/reported";
        RequestParams param = new RequestParams();
        param.put("shopSid", shopSid);
        param.put("topicSid", topicSid);
        param.put("userSid", userSid);
        // The report is sent as a GET to "v33/topic/reported", with the singular "topic". The
        // reply is checked for code 0 like the other v33 calls.
        HttpClient.get(context, url, param, new HttpCallback() {
            @Override
            public void onException(ErrorType type, String msg) {
                cb.onException(type, msg);
            }

            @Override
            public void onCompleted(String response) {
                SimpleDataModel result = null;
                try {
                    result = new Gson().fromJson(response, SimpleDataModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else if (result.getCode() == 0) {
                    cb.onCompleted(result);
                } else {
                    cb.onException(ErrorType.ERROR_LOGIC, result.getErrorMsg());
                }
            }
        });
    }

}
