package cn.alveria.library.api.xmpp;

import android.content.ContentValues;
import android.database.Cursor;

import cn.alveria.library.api.XMPPChatMessage;

/**
 * Db for room messages; adds marking the coupon notices of a room as read.
 */
class RoomChatMessageDb extends XMPPChatMessageDB {

    public RoomChatMessageDb(String dbPath) {
        super(dbPath);
    }

    /**
     * Rewrites the stored JSON of every coupon notice of the room with hasRead set.
     */
    public void setAllCouponAsRead(String uid) {
        createTable(uid);
        String tabName = getSingleChatTabName(uid);
        String typeKey = XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_COUPON_NOTIFY.getKey();
        Cursor c = db.rawQuery("SELECT packetId, object FROM '" + tabName + "' WHERE type=?", new String[]{typeKey});
        try {
            while (c.moveToNext()) {
                XMPPChatMessage msg = Utils.getMessageWithType(XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_COUPON_NOTIFY,
                        c.getString(1));
                if (msg == null) {
                    continue;
                }
                ((XMPPChatMessage.XMPPGroupCouponNotifyMessage) msg).hasRead = true;
                ContentValues values = new ContentValues();
                values.put("object", msg.toJson());
                db.update(tabName, values, "packetId=?", new String[]{c.getString(0)});
            }
        } finally {
            c.close();
        }
    }
}
