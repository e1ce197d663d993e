/*
 * Implements ChatRoomApi over the ChatApi Retrofit service: each method builds one call and hands
 * it, with the caller's callback, to ApiCallHandler. Some methods first adapt their arguments.
 * String room ids and limits are parsed to integers, lists are joined into comma-separated
 * strings, and single values are wrapped in one-element lists. The two room-message sends share
 * requestPostAction and differ only in the status they pass. Parsing happens on the calling
 * thread, so a null or non-numeric string throws NumberFormatException before any call is built.
 */
package cn.alveria.data.remote.api;

import android.text.TextUtils;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.entity.chat.RoomHistoryModel;
import cn.alveria.data.entity.chat.RoomLatestModel;
import cn.alveria.data.entity.chat.SoundUploadTokenModel;
import cn.alveria.data.entity.post.PgcPostModel;
import cn.alveria.data.entity.post.PostSendModel;
import cn.alveria.data.entity.post.PostsUptokenModel;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.ChatApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostRemoteImpl implements ChatRoomApi {

    private ChatApi api;
    private ApiCallHandler requestHandler;

    public PostRemoteImpl(ChatApi api, ApiCallHandler requestHandler) {
        this.api = api;
        this.requestHandler = requestHandler;
    }

    @Override
    public void getPostUploadToken(Callback<PostsUptokenModel> callback) {
        retrofit2.Call call = api.getPostsUptoken();
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void getSoundUploadToken(Callback<SoundUploadTokenModel> callback) {
        retrofit2.Call call = api.getSoundUptoken();
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void sendSoundCallback(String srcId, String token, String url, int type, Callback<Object> callback) {
        // Arguments are forwarded in the same order they arrive.
        retrofit2.Call call = api.sendSoundCallback(srcId, token, url, type);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void sendPhotoChat(String roomId, String srcId, String content, int srcType, int type, Callback<Object> callback) {
        retrofit2.Call call = api.sendPhotoChat(roomId, srcId, content, srcType, type);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void sendShareToChat(String srcName, String srcIcon, String srcType, String srcId, String type, String content, String title, String srcImg, Callback<Object> callback) {
        // The service takes srcType, srcId, type and content first, then srcName, title, srcIcon
        // and srcImg, an order different from this method's parameters.
        retrofit2.Call call = api.sendShareToChat(srcType, srcId, type, content, srcName, title, srcIcon, srcImg);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void getRoomHistory(String limit, long timestamp, int offset, Callback<RoomHistoryModel> callback) {
        // Parses limit, so "20" becomes 20; null or non-decimal text throws NumberFormatException.
        // The parsed value is sent as the first argument of getRoomHistory.
        int id = Integer.valueOf(limit);
        retrofit2.Call call = api.getRoomHistory(id, timestamp, offset);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void getRoomLatest(String limit, long latestTs, Callback<RoomLatestModel> callback) {
        // Same parsing rule as getRoomHistory: limit must be a decimal integer string or the call
        // is never built.
        retrofit2.Call call = api.getLatestRoom(Integer.valueOf(limit), latestTs);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void sendRoomMessage(String roomId, String userToken, String msgId, String type, Callback<Object> callback) {
        // Passes msgId first and type fourth, so they land in the requestPostAction parameters
        // named type and msgId; the status is 0.
        requestPostAction(msgId, Integer.valueOf(roomId), userToken, type, 0, callback);
    }

    @Override
    public void sendSoundMessage(String roomId, String userToken, String msgId, String type, Callback<Object> callback) {
        // Status 1 here against 0 for sendRoomMessage; roomId must parse as an integer or this
        // throws.
        requestPostAction(msgId, Integer.valueOf(roomId), userToken, type, 1, callback);
    }

    /**
     * Both callers pass msgId into the first parameter and type into the fourth. All values are
     * forwarded positionally, so api.sendRoomMessage receives msgId, room id, token, type, status
     * in that order.
     */
    private void requestPostAction(String type, int id, String token, String msgId, int status, Callback<Object> callback) {
        retrofit2.Call call = api.sendRoomMessage(type, id, token, msgId, status);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void createRoomNotice(String srcType, String srcId, String title, String srcName, String srcIcon, String srcImg, String content, long pubTime, String acContent, String acTime, String acAdd, Callback<Object> callback) {
        // Reorders the arguments for the service: title comes first, pubTime follows srcId, and
        // acContent, acTime and acAdd go last.
        retrofit2.Call call = api.sendShareToGroupChat(title, srcName, srcIcon, srcImg, content, srcType, srcId, pubTime, acContent, acTime, acAdd);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void updateRoomNotice(String srcType, String srcId, String title, String srcName, String srcIcon, String srcImg, String content, long pubTime, String acTime, Callback<Object> callback) {
        // Uses the same service call as createRoomNotice. Empty strings go in the two slots that
        // createRoomNotice fills from acContent and acTime, and acTime goes in the slot it fills
        // from acAdd.
        retrofit2.Call call = api.sendShareToGroupChat(title, srcName, srcIcon, srcImg, content, srcType, srcId, pubTime, "", "", acTime);

        requestHandler.requestResponse(call, callback);    }

    @Override
    public void publishPost(String createType, String title, String siteId, String siteName, List<String> photos, List<Integer> starts, List<Integer> photoW, List<String> photoH, int photoType, long modelType, int topicId, String topicName, int from, int loginFlag, int coupon_allowed, Callback<PostSendModel> callback) {
        // Each list is joined with commas: photos [a.jpg, b.jpg] becomes "a.jpg,b.jpg", starts [3,
        // 5] becomes "3,5", and a null or empty list becomes "". The joined strings reach
        // createPost in the order photoH, photos, starts, photoW, with title ahead of createType.
        retrofit2.Call call =
                api.createPost(title,
                        createType,
                        siteId,
                        siteName,
                        photoH != null && photoH.size() > 0 ? TextUtils.join(",", photoH) : "",
                        photos != null && photos.size() > 0 ? TextUtils.join(",", photos) : "",
                        starts != null && starts.size() > 0 ? TextUtils.join(",", starts) : "",
                        photoW != null && photoW.size() > 0 ? TextUtils.join(",", photoW) : "",
                        photoType, modelType, from, topicId, topicName, loginFlag, coupon_allowed);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void createPgcPost(String photo, String cover, String site, long siteId, String siteName, String title,
                              int from, int coupon_allowed, Map<String, String> modelMeta, Callback<PgcPostModel> callback) {
        // cover is passed before photo, and title, from and coupon_allowed each travel as a
        // one-element list. The 1 is fixed. The last two arguments are new empty HashMaps, so
        // nothing from the caller reaches them.
        retrofit2.Call call = api.createPgcPost(cover, photo, site, siteName, Collections.singletonList(title),
                Collections.singletonList(from), Collections.singletonList(coupon_allowed), 1,
                siteId, modelMeta, new HashMap<>(), new HashMap<>());
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void markRoomRead(String userToken, String srcId, Callback<Object> callback) {
        // Marking a room as read is done through the service's deleteRoomMessage call, with the
        // token and srcId.
        retrofit2.Call call = api.deleteRoomMessage(userToken, srcId);
        requestHandler.requestResponse(call, callback);
    }

}
