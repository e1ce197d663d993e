/*
 * Chat-room server contract: room history and latest messages, read marks, photo, sound and share
 * messages, room notices, and posting, all reporting through Callback. Two methods fetch upload
 * tokens, one for posts and one for sound, and their results are typed models. Those models are
 * separate from the calls that send messages, so a caller has to chain token, upload and send
 * steps itself.
 */
package cn.alveria.data.base.api.web;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.RoomHistoryModel;
import cn.alveria.data.entity.chat.RoomLatestModel;
import cn.alveria.data.entity.chat.SoundUploadTokenModel;
import cn.alveria.data.entity.post.PgcPostModel;
import cn.alveria.data.entity.post.PostSendModel;
import cn.alveria.data.entity.post.PostsUptokenModel;

import java.util.List;
import java.util.Map;

public interface ChatRoomApi {
    /**
     * Reports the same PostsUptokenModel type that AccountApi.getAvatarUploadToken reports.
     */
    void getPostUploadToken(Callback<PostsUptokenModel> callback);

    /**
     * Takes a timestamp plus a count for a bounded page, while getRoomLatest takes only a
     * timestamp.
     */
    void getRoomHistory(String roomId, long timestamp, int count, Callback<RoomHistoryModel> callback);

    void getRoomLatest(String roomId, long timestamp, Callback<RoomLatestModel> callback);

    void markRoomRead(String roomId, String messageId, Callback<Object> callback);

    /**
     * srcType and type are plain ints; the interface defines no named values for them.
     */
    void sendPhotoChat(String roomId, String srcId, String content, int srcType, int type, Callback<Object> callback);

    void sendSoundCallback(String srcId, String token, String url, int type, Callback<Object> callback);

    /**
     * Every field is positional apart from extras, which carries any further string pairs.
     */
    void createPgcPost(String siteId, String title, String content, long time, String cover, String link, int type, int status, Map<String, String> extras, Callback<PgcPostModel> callback);

    void sendRoomMessage(String roomId, String messageId, String userId, String reason, Callback<Object> callback);

    void sendShareToChat(String srcName, String srcIcon, String srcType, String srcId, String type, String content, String title, String srcImg, Callback<Object> callback);

    /**
     * Carries both a long time and String startTime and endTime; updateRoomNotice has the long
     * time but no start or end strings.
     */
    void createRoomNotice(String roomId, String title, String content, String imageUrl, String linkUrl, String type, String target, long time, String extra, String startTime, String endTime, Callback<Object> callback);

    void updateRoomNotice(String roomId, String noticeId, String title, String content, String imageUrl, String linkUrl, String type, long time, String extra, Callback<Object> callback);

    /**
     * Image data comes in three separate lists, and the interface itself enforces no length match
     * between them; anonymous is an int, not a boolean.
     */
    void publishPost(String siteId, String content, String title, String tags, List<String> images, List<Integer> widths, List<Integer> heights, List<String> topics, int type, long time, int duration, String soundUrl, int anonymous, int visibility, int source, Callback<PostSendModel> callback);

    void getSoundUploadToken(Callback<SoundUploadTokenModel> callback);

    /**
     * duration is passed as a String here, while publishPost takes it as an int.
     */
    void sendSoundMessage(String roomId, String userId, String url, String duration, Callback<Object> callback);
}
