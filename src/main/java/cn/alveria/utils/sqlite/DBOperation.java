/*
 * Each constant of this enum names one SQLite operation and, in its own exec, unpacks the untyped
 * argument array by position, casts each element to the type the target static helper takes, and
 * forwards the call together with the database helper from getDbHelper. Callers choose a constant
 * and pass arguments in exactly the order its casts read them. A wrong type fails with
 * ClassCastException when the cast runs, a short array fails with ArrayIndexOutOfBoundsException,
 * and a null that is unboxed to a primitive fails with NullPointerException. Constants that return
 * null discard any result of the call they wrap, so their callers always get null.
 */
package cn.alveria.utils.sqlite;

import android.content.ContentValues;

import cn.alveria.activity.manager.Application;
import cn.alveria.entities.User;
import cn.alveria.entities.db.ChatStatusNotify;
import cn.alveria.entities.db.CommentFeed;
import cn.alveria.entities.db.Coupon;
import cn.alveria.entities.db.CouponE;
import cn.alveria.entities.db.HotUserlist;
import cn.alveria.entities.db.LastLoc;
import cn.alveria.entities.db.NewsFeed;
import cn.alveria.entities.db.RoomChatTable;
import cn.alveria.entities.db.StatusE;
import cn.alveria.entities.db.UserChat;
import cn.alveria.entities.db.UserChatDraft;
import cn.alveria.entities.db.UserInfo;
import cn.alveria.entities.db.UserRelation;
import cn.alveria.entities.db.VisitFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the IDbWork contract through constant-specific class bodies, so one exec(Object...)
 * signature dispatches to about sixty different helpers without a switch; adding an operation
 * means adding a constant whose exec casts its own arguments.
 */
public enum DBOperation implements IDbWork {
    /**
     * 插入
     */
    INSERT {
        @Override
        public Object exec(Object... params) {
            // Goes straight to the helper instead of an entity class; params[0] must be a String
            // and params[1] a ContentValues, in that order, and the helper's result is returned as
            // is.
            return getDbHelper().insert((String) params[0], (ContentValues) params[1]);
        }
    },
    /**
     * 插入用户
     */
    UPDATE_OR_INSERT_USERINFO {
        @Override
        public Object exec(Object... params) {
            // The helper's return value is boxed into Object, so callers must cast it back to
            // whatever updateOrInsertUserinfo returns.
            return UserInfo.updateOrInsertUserinfo(getDbHelper(), (User) params[0]);
        }
    },
    /**
     * 插入用户列表
     */
    UPDATE_OR_INSERT_USERINFO_LIST {
        @Override
        public Object exec(Object... params) {
            // The cast to List<User> is unchecked: only the List type is verified here, and a list
            // holding other element types fails later, inside the helper, when an element is read
            // as a User.
            UserInfo.updateOrInsertUserinfoList(getDbHelper(), (List<User>) params[0]);
            // Any result of the list update is dropped; the caller always receives null, whether
            // or not rows changed.
            return null;
        }
    },
    /**
     * 更新消息中的昵称
     */
    UPDATE_ALL_NEWS_FEED_USERNAME2 {
        @Override
        public Object exec(Object... params) {
            // Three Strings are passed in order; because all share one type, swapping them still
            // compiles and runs with no cast error, so argument order is the caller's
            // responsibility.
            return NewsFeed.updateAllNewsFeedUsername2(getDbHelper(), (String) params[0],
                    (String) params[1], (String) params[2]);
        }
    },
    /**
     * 更新消息的时间
     */
    UPDATE_NEWS_FEED_TIME {
        @Override
        public Object exec(Object... params) {
            // params[1] must be a boxed Long: passing the literal 5 autoboxes to Integer and the
            // cast throws ClassCastException, while 5L works.
            return NewsFeed.updateNewsFeedTime(getDbHelper(), (String) params[0],
                    (Long) params[1]);
        }
    },
    /**
     * 更新访问人的昵称
     */
    UPDATE_VISIT_FEED_USERNAME2 {
        @Override
        public Object exec(Object... params) {
            // The two Strings are forwarded in order and nothing from the call is returned.
            VisitFeed.updateUsername(getDbHelper(),
                    (String) params[0], (String) params[1]);
            return null;
        }
    },
    /**
     * 删除所有评论
     */

    DEL_ALL_COMMENT {
        @Override
        public Object exec(Object... params) {
            // The same Long rule as UPDATE_NEWS_FEED_TIME applies to params[1]; an int value must
            // be widened to long before it is boxed.
            return CommentFeed.delAll(getDbHelper(),
                    (String) params[0], (Long) params[1]);
        }
    },
    /**
     * 清空聊天记录
     */
    DELETE_ALL_CHAT {
        @Override
        public Object exec(Object... params) {
            return UserChat.deleteAllChat(getDbHelper(), (String) params[0]);
        }
    },
    /**
     * 更新所有评论的状态
     */
    UPDATE_ALL_COMMENT_FEED_STATUS {
        @Override
        public Object exec(Object... params) {
            // params[1] must be a StatusE constant; a null passes the reference cast and reaches
            // the helper unchanged.
            return CommentFeed.updateAllStatus(getDbHelper(),
                    (String) params[0], (StatusE) params[1]);
        }
    },
    /**
     * 获取所有聊天状态通知
     */
    GET_ALL_CHAT_STATUS_NOTIFY {
        @Override
        public Object exec(Object... params) {
            // Two Strings followed by a StatusE, in that order.
            return ChatStatusNotify.getAll(getDbHelper(), (String) params[0],
                    (String) params[1], (StatusE) params[2]);
        }
    },
    /**
     * 更新所有聊天状态通知
     */
    UPDATE_ALL_CHAT_STATUS_NOTIFY {
        @Override
        public Object exec(Object... params) {
            return ChatStatusNotify.updateAll(getDbHelper(), (String) params[0],
                    (String) params[1]);
        }
    },
    /**
     * 获取和所有人的未读聊天条数
     */
    GET_ALL_UNREADED_USERCHAT_COUNT {
        @Override
        public Object exec(Object... params) {
            // Returns whatever the count helper returns, boxed; callers cast it to that type
            // before reading the number.
            return UserChat.getAllUnreadedUserChatCount(getDbHelper(),
                    (String) params[0], (String) params[1], (StatusE) params[2]);
        }
    },
    /**
     * 将收到的用户聊天状态全部改掉
     */
    UPDATE_ALL_RECEIVED_USERCHAT_STATUS {
        @Override
        public Object exec(Object... params) {
            // Argument shape matches GET_ALL_UNREADED_USERCHAT_COUNT: two Strings, then a StatusE.
            return UserChat.updateAllReceivedUserChatStatus(getDbHelper(),
                    (String) params[0], (String) params[1], (StatusE) params[2]);
        }
    },
    /**
     * 将发射出去的用户聊天状态全部改掉
     */
    UPDATE_ALL_SENDED_USERCHAT_STATUS {
        @Override
        public Object exec(Object... params) {
            // Four arguments: three Strings and then a StatusE, one more String than the
            // received-chat variant above.
            return UserChat.updateAllSendedUserChatStatus(getDbHelper(),
                    (String) params[0], (String) params[1], (String) params[2], (StatusE) params[3]);
        }
    },
    /**
     * 更新消息状态
     */
    UPDATE_CHAT_MESSAGE_STATUS {
        @Override
        public Object exec(Object... params) {
            // Two Strings followed by a StatusE, sent to the room chat table rather than the user
            // chat table.
            return RoomChatTable.updateChatMessageStatus(getDbHelper(),
                    (String) params[0], (String) params[1], (StatusE) params[2]);
        }
    },
    /**
     * 更新场景消息状态
     */
    UPDATE_SCENE_CHAT_MESSAGE_STATUS {
        @Override
        public Object exec(Object... params) {
            // params[2] is cast to the concrete ArrayList, so any other List implementation (for
            // example one from Arrays.asList) throws ClassCastException even if it holds Strings.
            return RoomChatTable.updateSceneChatMessageStatus(getDbHelper(),
                    (String) params[0], (String) params[1], (ArrayList<String>) params[2], (StatusE) params[3]);
        }
    },
    /**
     * 更新消息的时间和状态
     */
    UPDATE_CHAT_MESSAGE_TIME_AND_STATUS {
        @Override
        public Object exec(Object... params) {
            // Three Strings and a StatusE; even the time value travels as a String here, unlike
            // the Long used by UPDATE_NEWS_FEED_TIME.
            return RoomChatTable.updateChatMessageTimeAndStatus(getDbHelper(),
                    (String) params[0], (String) params[1], (String) params[2], (StatusE) params[3]);
        }
    },
    /**
     * 更新消息的packid
     */
    UPDATE_PACKETID {
        @Override
        public Object exec(Object... params) {
            // Despite the constant name, the call goes to UserChat rather than RoomChatTable.
            return UserChat.updateChatMessagePacketId(getDbHelper(),
                    (String) params[0], (String) params[1], (String) params[2]);
        }
    },
    /**
     * 更新消息的扩展状态
     */
    UPDATE_EXT_MESSAGE_AND_STATUS {
        @Override
        public Object exec(Object... params) {
            // Five arguments, four Strings and then a StatusE, the longest argument list in this
            // enum.
            return RoomChatTable.updateMessageStatusForRowid(getDbHelper(),
                    (String) params[0], (String) params[1], (String) params[2], (String) params[3],
                    (StatusE) params[4]);
        }
    },
    /**
     * 删除表中所有记录
     */
    DEL_ALL {
        @Override
        public Object exec(Object... params) {
            // A direct helper call like INSERT; only params[0] is read, and any extra elements are
            // ignored.
            return getDbHelper().delAll((String) params[0]);
        }
    },
    /**
     * 删除和某人的聊天记录
     */
    DEL_USERCHAT_BY_JID2 {
        @Override
        public Object exec(Object... params) {
            // A single String selects which chat history is removed.
            return UserChat.delUserchatByJID2(getDbHelper(), (String) params[0]);
        }
    },
    /**
     * 更新数据库中的聊天记录昵称
     */
    UPDATE_USERNAME {
        @Override
        public Object exec(Object... params) {
            // params[1] has to be a Long (see UPDATE_NEWS_FEED_TIME); the result is dropped and
            // null is returned.
            UserChat.updateUserName(getDbHelper(),
                    (String) params[0], (Long) params[1], (String) params[2]);
            return null;
        }
    },
    /**
     * 获取所有的评论提示信息的统计
     */
    GET_UNREADED_COMMENT_FEED_STATISTICS {
        @Override
        public Object exec(Object... params) {
            // Only params[0] is read; the statistics object the helper builds is returned as is.
            return CommentFeed.getUnreadStatistics(getDbHelper(), (String) params[0]);
        }
    },
    /**
     * 获取未读的消息总数
     */

    GET_TOTAL_UNREADED_NEWS_FEED {
        @Override
        public Object exec(Object... params) {
            // Only params[0] is read; the helper's total is boxed into Object.
            return NewsFeed.getTotalUnreadedNewsFeed(getDbHelper(), (String) params[0]);
        }
    },
    /**
     * 删除聊天状态通知
     */

    DEL_CHAT_STATUS_NOTIFY {
        @Override
        public Object exec(Object... params) {
            // A String followed by a StatusE.
            return ChatStatusNotify.delete(getDbHelper(), (String) params[0],
                    (StatusE) params[1]);
        }
    },
    /**
     * 获取未读的聊天总数
     */
    GET_TOTAL_UNREADED_COUNT {
        @Override
        public Object exec(Object... params) {
            // Only params[0] is read.
            return UserChat.getTotalUnreadedCount(getDbHelper(), (String) params[0]);
        }
    },
    USE_COUPON {
        @Override
        public Object exec(Object... params) {
            // params[3] is cast to Integer, not unboxed, so a null here reaches the helper
            // unchanged instead of failing in this method.
            return Coupon.useCoupon(getDbHelper(), (String) params[0], (String) params[1], (String) params[2], (Integer) params[3]);
        }
    },
    UPDATE_COUPON_STATUS {
        @Override
        public Object exec(Object... params) {
            // The (int) cast on an Object first casts to Integer and then unboxes, so a null
            // throws NullPointerException and a Long throws ClassCastException.
            return Coupon.updateCouponStatus(getDbHelper(), (String) params[0], (CouponE) params[1], (int) params[2]);
        }
    },
    /**
     * Same arguments as UPDATE_COUPON_STATUS except that params[0] is a List of coupon ids instead
     * of a single id.
     */
    BATCH_UPDATE_COUPON_STATUS {
        @Override
        public Object exec(Object... params) {
            // The List cast makes the compiler bind to the List overload of updateCouponStatus
            // instead of the single-id overload that UPDATE_COUPON_STATUS reaches; the overload is
            // chosen by this static type.
            Coupon.updateCouponStatus(getDbHelper(), (List<String>) params[0], (CouponE) params[1], (int) params[2]);
            return null;
        }
    },
    BATCH_UPDATE_COUPON_SYNC_COUNT {
        @Override
        public Object exec(Object... params) {
            // Unchecked List<Coupon> cast; the result is dropped.
            Coupon.updateCouponSyncCount(getDbHelper(), (List<Coupon>) params[0]);
            return null;
        }
    },
    GET_COUPONS_BY_STATUS {
        @Override
        public Object exec(Object... params) {
            // params[1] is unboxed through (int), so it must be a non-null Integer.
            return Coupon.getCouponsByStatus(getDbHelper(), (CouponE) params[0], (int) params[1]);
        }
    },
    DEL_COUPON_BY_ID {
        @Override
        public Object exec(Object... params) {
            // The single-id overload; BATCH_DELETE_COUPON_BY_ID_LIST reaches the List overload of
            // the same method name.
            return Coupon.delCouponById(getDbHelper(), (String) params[0]);
        }
    },
    BATCH_DELETE_COUPON_BY_ID_LIST {
        @Override
        public Object exec(Object... params) {
            // The List cast selects the list overload; the result is dropped and null is returned.
            Coupon.delCouponById(getDbHelper(), (List<String>) params[0]);
            return null;
        }
    },
    DEL_HOTLIST_BY_TYPEID {
        @Override
        public Object exec(Object... params) {
            // An Integer cast with no unboxing, so a null type id is forwarded to the helper.
            return HotUserlist.delHotListByTypeId(getDbHelper(), (Integer) params[0]);
        }
    },
    INSERT_OR_UPDATE_HOT_USER_DB {
        @Override
        public Object exec(Object... params) {
            // The User, then an int (unboxed, so not null), then a String.
            return HotUserlist.insertOrUpdateHotUserDB(getDbHelper(), (User) params[0], (int) params[1], (String) params[2]);
        }
    },
    INSERT_OR_UPDATE_HOT_LIST_DB {
        @Override
        public Object exec(Object... params) {
            // Unlike INSERT_OR_UPDATE_HOT_USER_DB, the middle argument stays a boxed Integer and
            // may be null.
            HotUserlist.insertOrUpdateHotListDB(getDbHelper(), (List<User>) params[0], (Integer) params[1], (String) params[2]);
            return null;
        }
    },
    DEL_NEWS_FEED_BY_PACKEDID {
        @Override
        public Object exec(Object... params) {
            return NewsFeed.delNewsFeedByPacketId(getDbHelper(), (String) params[0]);
        }
    },
    UPDATE_ALL_NEWS_FEED_STATUS {
        @Override
        public Object exec(Object... params) {
            // A String followed by a StatusE.
            return NewsFeed.updateAllNewsFeedStatus(getDbHelper(), (String) params[0], (StatusE) params[1]);
        }
    },
    GET_ROOM_CHAT_SKIP {
        @Override
        public Object exec(Object... params) {
            return RoomChatTable.getRoomChatSkip(getDbHelper(), (String) params[0]);
        }
    },
    UPDATE_ALL_COMMENT_FEED_USERNAME2 {
        @Override
        public Object exec(Object... params) {
            return CommentFeed.updateAllUsername2(getDbHelper(),
                    (String) params[0], (String) params[1], (String) params[2]);
        }
    },
    GET_ALL_SENDED_CHAT_STATUS_NOTIFY {
        @Override
        public Object exec(Object... params) {
            return ChatStatusNotify.getAllSended(getDbHelper(), (String) params[0]);
        }
    },
    GET_COUNT_BY_ROOMID {
        @Override
        public Object exec(Object... params) {
            return RoomChatTable.getCountByRoomId(getDbHelper(), (String) params[0]);
        }
    },
    DEL_ALL_BY_ROOMID {
        @Override
        public Object exec(Object... params) {
            return RoomChatTable.delAllByRoomId(getDbHelper(), (String) params[0]);
        }
    },
    INSERT_ROOMCHAT {
        @Override
        public Object exec(Object... params) {
            // A raw List with no element type, so nothing about the elements is checked before the
            // helper reads them.
            RoomChatTable.insertRoomChat(getDbHelper(), (List) params[0]);
            return null;
        }
    },
    GET_COUPON_BY_ID {
        @Override
        public Object exec(Object... params) {
            return Coupon.getCouponByID(getDbHelper(), (String) params[0]);
        }
    },
    GET_USERNAME_BY_JID {
        @Override
        public Object exec(Object... params) {
            return UserInfo.getUsernameByJid(getDbHelper(), (String) params[0]);
        }
    },
    UPDATE_USER_CHAT_STATUS {
        @Override
        public Object exec(Object... params) {
            return UserChat.updateUserChatStatus(getDbHelper(),
                    (String) params[0], (String) params[1], (String) params[2], (StatusE) params[3]);
        }
    },
    UPDATE_USER_CHAT_IMG_STATUS {
        @Override
        public Object exec(Object... params) {
            return UserChat.updateUserChatImgStatus(getDbHelper(),
                    (String) params[0], (String) params[1], (String) params[2], (StatusE) params[3]);
        }
    },
    DEL_BY_PACKETID {
        @Override
        public Object exec(Object... params) {
            // Two Strings go straight to the helper's delByPacketId, bypassing the entity classes.
            return getDbHelper().delByPacketId(
                    (String) params[0], (String) params[1]);
        }
    },
    UPDATE_CHAT_MESSAGE_LOCALPATH {
        @Override
        public Object exec(Object... params) {
            return UserChat.updateUserChatLocalPath(getDbHelper(), (String) params[0],
                    (String) params[1]);
        }
    },
    UPDATE_CHAT_MESSAGE_PLAYED {
        @Override
        public Object exec(Object... params) {
            // params[1] is a boxed Integer, so null passes this cast.
            return UserChat.updateUserChatPlayed(getDbHelper(), (String) params[0],
                    (Integer) params[1]);
        }
    },
    IS_GOODFRIEND {
        @Override
        public Object exec(Object... params) {
            // Two Strings; the helper's answer comes back boxed, so callers must cast it before
            // testing it.
            return UserRelation.isGoodFriend(getDbHelper(), (String) params[0],
                    (String) params[1]);
        }
    },
    UPDATE_ALL_DELIVERING_USERCHAT_TO_FAILED {
        @Override
        public Object exec(Object... params) {
            return UserChat.updateAllDeliveringUserChatToFailed(getDbHelper(),
                    (String) params[0]);
        }
    },
    GET_USERCHAT_BY_PACKETID {
        @Override
        public Object exec(Object... params) {
            return UserChat.getUserChatByPacketId(getDbHelper(),
                    (String) params[0]);
        }
    },
    INSERT_OR_UPDATE_COUPON {
        @Override
        public Object exec(Object... params) {
            return Coupon.insertOrUpdateCoupon(getDbHelper(),
                    (Coupon) params[0]);
        }
    },
    INSERT_OR_UPDATE_COUPON_LIST {
        @Override
        public Object exec(Object... params) {
            Coupon.insertOrUpdateCoupon(getDbHelper(), (List<Coupon>) params[0]);
            return null;
        }
    },
    UPDATE_COUPON_READED {
        @Override
        public Object exec(Object... params) {
            Coupon.updateAllReaded(getDbHelper(), (String) params[0]);
            return null;
        }
    },
    UPDATE_ROOMCHAT_LIKE {
        @Override
        public Object exec(Object... params) {
            return RoomChatTable.updateRoomChatLiked(getDbHelper(), (String) params[0], (Integer) params[1], (Integer) params[2]);
        }
    },
    GET_ALL_RELATIONS_USER_LIST {
        @Override
        public Object exec(Object... params) {
            // The first argument is unboxed through (int) and must be a non-null Integer; the
            // String comes second.
            return UserRelation.getAllRelationsUserList(getDbHelper(), (int) params[0], (String) params[1]);
        }
    },
    GET_USER_RELATION {
        @Override
        public Object exec(Object... params) {
            return UserRelation.getUserRelation(getDbHelper(), (String) params[0], (String) params[1]);
        }
    },
    INSERT_OR_UPDATE_USER_RELATION {
        @Override
        public Object exec(Object... params) {
            // (boolean) unboxes a Boolean, so null throws NullPointerException; the arguments are
            // User, String, boolean.
            return UserRelation.insertOrUpdateUserRelation(getDbHelper(), (User) params[0], (String) params[1], (boolean) params[2]);
        }
    },
    INSERT_OR_UPDATE_USER_LIST_RELATION {
        @Override
        public Object exec(Object... params) {
            // A raw List selects the list overload of insertOrUpdateUserRelation; the result is
            // dropped.
            UserRelation.insertOrUpdateUserRelation(getDbHelper(), (List) params[0], (String) params[1], (boolean) params[2]);
            return null;
        }
    },
    UPDATE_USER_LIST_LOCATION {
        @Override
        public Object exec(Object... params) {
            UserInfo.updateUserListLocation(getDbHelper(), (List<User>) params[0]);
            return null;
        }
    },
    UPDATE_ALL_UNREADED_TO_IGNORE {
        @Override
        public Object exec(Object... params) {
            // params is never read, so this constant can be run with no arguments at all.
            return UserChat.updateAllUnreadedToIgnore(getDbHelper());
        }
    },
    INSERT_OR_UPDATE_TRACE {
        @Override
        public Object exec(Object... params) {
            // Two Strings and a ContentValues, in that order.
            return LastLoc.insertOrUpdateTrace(getDbHelper(), (String) params[0], (String) params[1], (ContentValues) params[2]);
        }
    },
    GET_LAST_TRACE {
        @Override
        public Object exec(Object... params) {
            // params[1] is a boxed Integer and may be null.
            return LastLoc.getLastTrace(getDbHelper(), (String) params[0], (Integer) params[1]);
        }
    },
    INSERT_OR_UPDATE_USERCHAT_DRAFT {
        @Override
        public Object exec(Object... params) {
            // Three Strings whose order only the caller can keep right, as no cast tells them
            // apart.
            return UserChatDraft.insertOrUpdateUserChatDraft(getDbHelper(), (String) params[0], (String) params[1], (String) params[2]);
        }
    },
    GET_ALL_USERCHAT_DRAFT {
        @Override
        public Object exec(Object... params) {
            return UserChatDraft.getAllUserchatDrafts(getDbHelper(), (String) params[0]);
        }
    },
    DELETE_USERCHAT_DRAFT {
        @Override
        public Object exec(Object... params) {
            // Two Strings, the same pair shape that the draft insert above starts with.
            return UserChatDraft.deleteUserChatDraft(getDbHelper(), (String) params[0], (String) params[1]);
        }
    },
    DELETE_ALL_DRAFT {
        @Override
        public Object exec(Object... params) {
            return UserChatDraft.deleteAllUserChatDraft(getDbHelper(), (String) params[0]);
        }
    };

    /**
     * Shared by every constant; it fetches the helper through getInstance with the Application
     * instance on each exec call rather than caching it in a field.
     */
    public DfaceDBHelper getDbHelper() {
        return DfaceDBHelper.getInstance(Application.getInstance());
    }

    @Override
    public Object exec(Object... params) {
        // Each constant in this enum supplies its own override, so this null-returning body serves
        // only as the enum-level fallback for the IDbWork method.
        return null;
    }

}
