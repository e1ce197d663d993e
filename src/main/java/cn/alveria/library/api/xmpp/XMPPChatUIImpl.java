package cn.alveria.library.api.xmpp;

import android.content.Context;

import cn.alveria.library.api.Login;
import cn.alveria.library.api.XMPPChatUI;
import cn.alveria.library.common.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * The stores behind XMPPChatUI, one database file per store and login user, and the unread
 * counters of the session.
 */
class XMPPChatUIImpl extends XMPPChatUI {

    enum XMPPChatCategoryType {
        XMPP_CHAT_CATEGORY_CHAT,
        XMPP_CHAT_CATEGORY_HISTORY,
        XMPP_CHAT_CATEGORY_COMMENT,
        XMPP_CHAT_CATEGORY_SYSTEM,
        XMPP_CHAT_CATEGORY_VISIT,
        XMPP_CHAT_CATEGORY_ADD,
        XMPP_CHAT_CATEGORY_ROOM,
        XMPP_CHAT_CATEGORY_ROOM_SENDING
    }

    private final P2PChatMessageMgr chatMessagerMgr = new P2PChatMessageMgr();
    private final XMPPChatMessageMgr chatHistoryMgr = new XMPPChatMessageMgr();
    private final XMPPChatMessageMgr commentMessagerMgr = new XMPPChatMessageMgr();
    private final XMPPChatMessageMgr systemMessagerMgr = new XMPPChatMessageMgr();
    private final XMPPChatMessageMgr visitMessagerMgr = new XMPPChatMessageMgr();
    private final XMPPChatMessageMgr addMessagerMgr = new XMPPChatMessageMgr();
    private final RoomChatMessageMgr roomChatMessagerMgr = new RoomChatMessageMgr();
    private final RoomChatSendingMessageMgr roomChatSendingMessagerMgr = new RoomChatSendingMessageMgr();
    private final XMPPChatTallyMgr chatTallyMgr = new XMPPChatTallyMgr();

    /**
     * Opens the stores of the user now logged in.
     */
    public void init() {
        chatMessagerMgr.init(dbFile("chat"), XMPPChatCategoryType.XMPP_CHAT_CATEGORY_CHAT);
        chatHistoryMgr.init(dbFile("history"), XMPPChatCategoryType.XMPP_CHAT_CATEGORY_HISTORY);
        commentMessagerMgr.init(dbFile("comment"), XMPPChatCategoryType.XMPP_CHAT_CATEGORY_COMMENT);
        systemMessagerMgr.init(dbFile("system"), XMPPChatCategoryType.XMPP_CHAT_CATEGORY_SYSTEM);
        visitMessagerMgr.init(dbFile("visit"), XMPPChatCategoryType.XMPP_CHAT_CATEGORY_VISIT);
        addMessagerMgr.init(dbFile("add"), XMPPChatCategoryType.XMPP_CHAT_CATEGORY_ADD);
        roomChatMessagerMgr.init(dbFile("room"), XMPPChatCategoryType.XMPP_CHAT_CATEGORY_ROOM);
        roomChatSendingMessagerMgr.init(dbFile("room_sending"), XMPPChatCategoryType.XMPP_CHAT_CATEGORY_ROOM_SENDING);
    }

    private static String dbFile(String name) {
        Context context = Application.getContext();
        String user = Login.getUserId();
        java.io.File file = context.getDatabasePath("xmpp_" + (user == null ? "guest" : user) + "_" + name + ".db");
        file.getParentFile().mkdirs();
        return file.getPath();
    }

    P2PChatMessageMgr getChatMessagerMgr() {
        return chatMessagerMgr;
    }

    XMPPChatMessageMgr getChatHistoryMgr() {
        return chatHistoryMgr;
    }

    XMPPChatMessageMgr getCommentMessagerMgr() {
        return commentMessagerMgr;
    }

    XMPPChatMessageMgr getSystemMessagerMgr() {
        return systemMessagerMgr;
    }

    XMPPChatMessageMgr getVisitMessagerMgr() {
        return visitMessagerMgr;
    }

    XMPPChatMessageMgr getAddMessagerMgr() {
        return addMessagerMgr;
    }

    RoomChatMessageMgr getRoomChatMessagerMgr() {
        return roomChatMessagerMgr;
    }

    RoomChatSendingMessageMgr getRoomChatSendingMessagerMgr() {
        return roomChatSendingMessagerMgr;
    }

    XMPPChatTallyMgr getChatTallyMgr() {
        return chatTallyMgr;
    }

    @Override
    public XMPPChatMessager getChatMessager() {
        return chatMessagerMgr;
    }

    @Override
    public XMPPChatMessager getChatHistory() {
        return chatHistoryMgr;
    }

    @Override
    public XMPPChatMessager getCommentMessager() {
        return commentMessagerMgr;
    }

    @Override
    public XMPPChatMessager getRoomChatMessager() {
        return roomChatMessagerMgr;
    }

    @Override
    public XMPPChatMessager getRoomChatSendingMessager() {
        return roomChatSendingMessagerMgr;
    }

    @Override
    public XMPPChatMessager getVisitMessager() {
        return visitMessagerMgr;
    }

    @Override
    public XMPPChatTally getChatTally() {
        return chatTallyMgr;
    }

    /**
     * Unread counters of the session: chat messages per user, and the totals of the other kinds.
     */
    static class XMPPChatTallyMgr extends XMPPChatTally {
        private final Map<String, Integer> chatUnread = new HashMap<String, Integer>();
        private final Map<String, Integer> feedBadge = new HashMap<String, Integer>();
        private int roomChatMessageReceived;
        private int couponReceived;
        private int systemMessageUpdate;
        private int whoVisitMe;
        private int commentReceived;

        synchronized void increaseTallyChatUnread(String uid) {
            chatUnread.put(uid, getTallyChatUnread(uid) + 1);
        }

        synchronized int getTallyChatUnread(String uid) {
            Integer count = chatUnread.get(uid);
            return count == null ? 0 : count;
        }

        synchronized void increaseTallyFeedBadge(String uid) {
            Integer count = feedBadge.get(uid);
            feedBadge.put(uid, count == null ? 1 : count + 1);
        }

        synchronized void increaseTallyRoomChatMessageReceived() {
            roomChatMessageReceived++;
        }

        synchronized void increaseTallyCouponReceived() {
            couponReceived++;
        }

        synchronized void increaseTallySystemMessageUpdate() {
            systemMessageUpdate++;
        }

        synchronized void increaseTallyWhoVisitMe() {
            whoVisitMe++;
        }

        synchronized void increaseTallyComment() {
            commentReceived++;
        }

        @Override
        public synchronized int getTallyCommentReceived() {
            return commentReceived;
        }

        @Override
        public synchronized int getTallyCouponReceived() {
            return couponReceived;
        }

        @Override
        public synchronized void zeroTallyChatUnread(String uid) {
            chatUnread.remove(uid);
        }

        @Override
        public synchronized void zeroTallyCommentReceived() {
            commentReceived = 0;
        }

        @Override
        public synchronized void zeroTallyCouponReceived() {
            couponReceived = 0;
        }
    }
}
