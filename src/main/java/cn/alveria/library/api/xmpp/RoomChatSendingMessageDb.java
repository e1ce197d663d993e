/*
 * Stores room messages that are still being sent. Each read of a room first deletes its delivered
 * rows, so only messages not yet delivered are returned.
 */
package cn.alveria.library.api.xmpp;

import cn.alveria.library.api.XMPPChatMessage;

import java.util.List;

class RoomChatSendingMessageDb extends XMPPChatMessageDB {

    public RoomChatSendingMessageDb(String dbPath) {
        super(dbPath);
    }

    @Override
    public List<XMPPChatMessage> getChats(String uid, int beginIndex, int count, boolean isTsAsc) {
        createTable(uid);
        rmSucessMessage(uid);
        return super.getChats(uid, 0, 0, false);
    }

    private void rmSucessMessage(String uid) {
        String tabName = getSingleChatTabName(uid);
        // The status column holds the enum name, so the match is on the name string of the
        // delivered status.
        db.execSQL("DELETE FROM '" + tabName + "'" + " WHERE status='" + XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED.name() + "'");
    }
}
