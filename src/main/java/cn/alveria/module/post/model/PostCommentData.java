/*
 * Holds one post comment as flat fields, filled either from a PostCommentModel plus the current
 * UserSession or, through the no-arg constructor, by PostCommentData$$Parcelable. The getters
 * derive display flags from raw codes: master 1 marks the post owner, type 2 a shop, and a
 * non-empty replyName a reply. isCommentByMe is computed once at construction against the session
 * user and is then kept as plain data, including through parcelling.
 */
package cn.alveria.module.post.model;

import android.text.TextUtils;

import cn.alveria.data.base.entity.post.PostCommentModel;
import cn.alveria.data.module.session.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

import static cn.alveria.util.DateFormatter.format;
import static cn.alveria.util.common.TimeUtils.toMillis;

/**
 * 帖子评论
 */
@Parcel
public class PostCommentData {
    String sid;
    String content;
    String userSid;
    String userName;
    String userLogo;
    String replyName;
    long time;
    boolean black;
    boolean beBlacked;
    String replySid;
    int master;
    int type;
    //内部属性
    boolean isCommentByMe;

    /**
     * Builds one entry per model in input order, using the same session for every entry. An empty
     * input gives an empty list.
     */
    public static List<PostCommentData> transform(List<PostCommentModel> comments, UserSession userSession) {
        List<PostCommentData> ret = new ArrayList<>();
        for (PostCommentModel comment : comments) {
            ret.add(new PostCommentData(comment, userSession));
        }
        return ret;
    }

    /**
     * Used by the parcel reader, which sets every field itself.
     */
    public PostCommentData() {
    }


    public PostCommentData(PostCommentModel bean, UserSession session) {
        sid = bean.getCommentId();
        content = bean.getContent();
        userSid = bean.getUserSid();
        userName = bean.getUserName();
        userLogo = bean.getAvatar();
        replyName = bean.getReplyName();
        time = bean.getTime();
        black = bean.isBlack();
        beBlacked = bean.isBeBlacked();
        replySid = bean.getReplySid();
        master = bean.getMaster();
        type = bean.getUserType();

        // The model's user sid must not be null here, since equals is called on it. The result is
        // fixed at this point and does not follow later session changes.
        isCommentByMe = userSid.equals(session.getUserSid());
    }

    public String getId() {
        return sid;
    }

    public boolean isCommentByMe() {
        return isCommentByMe;
    }

    public boolean isCommentByMaster() {
        return master == 1;
    }

    public boolean isCommentByShop() {
        return type == 2;
    }

    public boolean isRecomment() {
        // Null and empty reply names both count as not a reply.
        return !TextUtils.isEmpty(replyName);
    }

    public String getUserId() {
        return userSid;
    }

    public String getUserName() {
        // Null becomes an empty string so callers can show it directly.
        return null == userName ? "" : userName;
    }

    public String getTime() {
        // The stored time is passed through toMillis before it is formatted.
        return format(toMillis(time));
    }

    public String getUserAvatar() {
        return userLogo;
    }

    public String getContent() {
        return content;
    }

    public String getRecommentUserName() {
        return replyName;
    }

    public boolean isBlack() {
        return black;
    }

    public boolean isBlacked() {
        return beBlacked;
    }

    public String getReplySid() {
        return replySid;
    }
}
