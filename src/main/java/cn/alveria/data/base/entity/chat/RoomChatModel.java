/*
 * Turns a room's history or latest-message response into XMPP chat messages marked delivered for
 * the current user. The latest-message constructor also compares the response's vetag with the one
 * RoomVetagStore keeps per room. It saves new values and reports through hasHistoryChanged whether
 * the room's history differs from what was last seen.
 */
package cn.alveria.data.base.entity.chat;

import android.text.TextUtils;

import cn.alveria.module.im.data.local.RoomVetagStore;
import cn.alveria.module.im.data.entity.XMPPChatMessage;
import cn.alveria.module.im.data.remote.xmpp.GroupMsgConverter;

import java.util.LinkedList;
import java.util.List;

public class RoomChatModel {

    private List<XMPPChatMessage> chats;
    private boolean hasHistoryChanged = false;

    public RoomChatModel(RoomHistoryModel history, String currentUserId) {
        chats = translateToXmppChat(history.getGchats(), currentUserId);
    }

    /**
     * Flags a history change only when a vetag was stored before and differs from the new one; the
     * first fetch stores the vetag and reports no change.
     */
    public RoomChatModel(String rid, RoomLatestModel latest, String currentUserId) {
        chats = translateToXmppChat(latest.getGchats(), currentUserId);
        String storedVetag = RoomVetagStore.getVetag(rid);
        // For example, stored x with latest y saves y and flags a change; stored x with latest x
        // leaves the store alone; a null latest vetag counts as different.
        if (!TextUtils.isEmpty(storedVetag) && !storedVetag.equals(latest.getVetag())) {
            RoomVetagStore.saveVetag(rid, latest.getVetag());
            hasHistoryChanged = true;
        } else {
            if (TextUtils.isEmpty(storedVetag)) {
                RoomVetagStore.saveVetag(rid, latest.getVetag());
            }
            hasHistoryChanged = false;
        }
    }

    /**
     * An empty or null userId yields an empty list without reading models; otherwise models must
     * be non-null, and each converted message is forced to delivered status.
     */
    private List<XMPPChatMessage> translateToXmppChat(List<GroupMsgModel> models, String userId) {
        List<XMPPChatMessage> list = new LinkedList<>();
        if (!TextUtils.isEmpty(userId)) {
            for (GroupMsgModel model : models) {
                XMPPChatMessage chat = GroupMsgConverter.convert(model, userId);
                chat.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED;
                list.add(chat);
            }
        }
        return list;
    }

    public List<XMPPChatMessage> getChats() {
        return chats;
    }

    public boolean hasHistoryChanged() {
        return hasHistoryChanged;
    }

}
