/*
 * Fetches and sends chat-room messages and posts web shares to a group chat. The two fetch helpers
 * are private: they check Session.isValid(), send a GET, and parse the JSON into RoomHistoryModel
 * or RoomLatestModel. The public getRoomChat methods wrap those results in a RoomChatModel before
 * passing them to the caller. sendMsg and sendRoomWebShare post form fields and return the raw
 * response text.
 */
package cn.alveria.library.api;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.Session;
import cn.alveria.library.model.RoomChatModel;
import cn.alveria.library.model.RoomHistoryModel;
import cn.alveria.library.model.RoomLatestModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

/**
 * 聊天室接口
 */
public class Room {

    /**
     * 拉取聊天室历史记录
     * http://localhost/v33/room/history?id=1&time=1356595388
     *
     * @param shopId 店面ID
     * @param msgId  最后一条聊天记录mid
     * @param time
     *
     * @param pcount 一次返回聊天室历史记录条数
     * @param cb     数据回调
     */
    private static void roomHistory(final Context context, String shopId, String msgId, long time, int pcount, final Callback<RoomHistoryModel> cb) {
        //检查会话是否有效
        if (!Session.isValid()) {
            // When the session is invalid, no request is made and the caller gets ERROR_NO_AUTH
            // with a null message.
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "v33/room/history";

        RequestParams param = new RequestParams();
        // All four fields are always sent, unlike roomLatest. The numbers are turned into decimal
        // strings, so a time of 1356595388 and a pcount of 20 become "1356595388" and "20".
        param.add("id", shopId);
        param.add("mid", msgId);
        param.add("time", "" + time);
        param.add("pcount", "" + pcount);

        // These reads use GET, while the send calls in this class use POST.
        HttpClient.get(context, url, param, new HttpClient.HttpCallback() {

            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {

                //解析Json数据
                RoomHistoryModel result = null;
                try {
                    Gson gson = new Gson();
                    // The TypeToken names a non-generic class, so it gives the same Type as
                    // RoomHistoryModel.class.
                    Type type = new TypeToken<RoomHistoryModel>() {
                    }.getType();
                    result = gson.fromJson(response, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // A null result, from a JsonSyntaxException or an empty body, is reported as
                // ERROR_JSON_PARSE, and onCompleted is skipped.
                if (result == null) {
                    cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                }
                else {
                    cb.onCompleted(result);
                }
            }
        });
    }

    /**
     * 获取聊天室最新消息
     * http://localhost/v33/room/latest?id=1&time=1356595388&mid=100
     *
     * @param shopId 店面ID
     * @param msgId  最后一条聊天记录mid，为空则不传
     * @param time   最后一条聊天记录时间，不大于0则不传
     * @param cb     数据回调
     */
    private static void roomLatest(final Context context, String shopId, String msgId, long time, final Callback<RoomLatestModel> cb) {
        //检查会话是否有效
        if (!Session.isValid()) {
            // Same early exit as roomHistory: no request is made without a valid session.
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "v33/room/latest";

        RequestParams param = new RequestParams();
        param.add("id", shopId);
        // An empty or null msgId leaves out mid. With msgId "" and time 0, only "id" is sent.
        if (!TextUtils.isEmpty(msgId)) {
            param.add("mid", msgId);
        }
        // Only a positive time is sent. 0 or a negative value means no time filter is passed.
        if (time > 0) {
            param.add("time", "" + time);
        }

        HttpClient.get(context, url, param, new HttpClient.HttpCallback() {

            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                //解析Json数据
                RoomLatestModel result = null;
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RoomLatestModel>() {
                    }.getType();
                    result = gson.fromJson(response, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                if (result == null) {
                    cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                }
                else {
                    cb.onCompleted(result);
                }
            }
        });
    }

    /**
     * 发送聊天消息
     * http://localhost/room/send_msg
     *
     * @param context 上下文
     * @param shopId  店面ID
     * @param msg     消息内容
     * @param msgId   消息ID
     * @param cb      数据回调
     */
    public static void sendMsg(final Context context, String shopId, String msgId, String msg, final Callback<String> cb) {
        // Unlike sendRoomWebShare, this send requires a valid session first.
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "room/send_msg";

        RequestParams param = new RequestParams();
        // The sender id comes from Session, not from a parameter, so it always matches the current
        // session.
        param.add("user_id", Session.getId());
        param.add("room", shopId);
        param.add("txt", msg);
        param.add("mid", msgId);

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                String result = response;
                cb.onCompleted(result);
            }
        });
    }

    /**
     * 获取最新的聊天记录
     *
     * @param aRoomId 头请求的id
     * @param aTime   上次更新的时间
     * @param aMid    上次更新的msgid
     * @param cb      回调
     */
    public static void getRoomChatLatestRoomId(final Context context, final String aRoomId, String aMid, long aTime, final Callback<RoomChatModel> cb) {
        // roomLatest is given aRoomId as shopId. The same id is also stored in the RoomChatModel,
        // because the latest reply is wrapped together with the room id.
        roomLatest(context, aRoomId, aMid, aTime, new Callback<RoomLatestModel>() {
            @Override
            public void onCompleted(RoomLatestModel data) {
                // Parse failures and auth failures never reach this point, because roomLatest
                // routes them to onException.
                cb.onCompleted(new RoomChatModel(aRoomId, data));
            }

            @Override
            public void onException(Callback.ErrorType type, String error) {
                cb.onException(type, error);
            }
        });
    }


    /**
     * 获取聊天历史记录
     *
     * @param aRoomId 头请求的id
     * @param aMid    上次更新的Msgid
     * @param aTime   上次更新的time
     * @param pcount  返回数据的条数
     * @param cb      回调
     */
    public static void getRoomChatHistoryRoomId(final Context context, final String aRoomId, String aMid, long aTime, int pcount, final Callback<RoomChatModel> cb) {
        roomHistory(context, aRoomId, aMid, aTime, pcount, new Callback<RoomHistoryModel>() {
            @Override
            public void onCompleted(RoomHistoryModel data) {
                // The history wrapper gets only the parsed data, with no room id, unlike the
                // latest wrapper.
                cb.onCompleted(new RoomChatModel(data));
            }

            @Override
            public void onException(Callback.ErrorType type, String error) {
                cb.onException(type, error);
            }
        });
    }


    /**
     * 发送网页内容到群聊里
     *
     * @param context 上下文
     * @param mid     地理位置的mid
     * @param sid     地理位置的sid
     * @param title   标题名
     * @param content 内容
     * @param image   网页内容抓取到的图片
     * @param link    网页链接
     * @param cb
     */
    public static void sendRoomWebShare(final Context context, String mid, String sid, String title, String content, String image, String link, final Callback<String> cb) {
        // The path is under users/ rather than room/. No Session.isValid() check is made before
        // posting.
        String url = Session.getBaseUrl() + "users/send_share_gchat";

        RequestParams param = new RequestParams();
        param.add("mid", mid); //地理位置的mid
        param.add("sid", sid);//地理位置的sid
        param.add("title", title);
        param.add("text", content);
        param.add("img", image);
        param.add("url", link);

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                String result = response;
                // The raw server response is returned unparsed.
                cb.onCompleted(result);
            }
        });
    }


}
