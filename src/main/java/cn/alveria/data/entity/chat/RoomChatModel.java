/*
 * Turns a room's group messages, from either a history or a latest response, into XMPPChatMessage
 * objects marked delivered, using GroupMessageConverter. The latest-response constructor also
 * compares the response's vetag with the one saved in RoomChatPrefs for that room, stores the new
 * tag when it differs, and records whether it changed.
 */
package cn.alveria.data.entity.chat;

import android.text.TextUtils;

import cn.alveria.data.remote.xmpp.GroupMessageConverter;
import cn.alveria.data.repository.chat.local.RoomChatPrefs;

import java.util.LinkedList;
import java.util.List;

public class RoomChatModel {

    private List<XMPPChatMessage> chats;

    private GroupMessageConverter dataMapper;

    private boolean hasHistoryChanged = false;

    public RoomChatModel(RoomHistoryModel historyModel, GroupMessageConverter dataMapper) {
        // dataMapper must be assigned before translateToXmppChat runs, because the conversion uses
        // it.
        this.dataMapper = dataMapper;
        chats = translateToXmppChat(historyModel.getGchats());
    }

    public RoomChatModel(String roomId, RoomLatestModel latestModel, GroupMessageConverter dataMapper) {
        this.dataMapper = dataMapper;
        chats = translateToXmppChat(latestModel.getGchats());
        // TextUtils.equals treats two nulls as equal. A missing tag on both sides counts as
        // unchanged, and a first load with no saved tag but a non-null vetag counts as changed.
        if (TextUtils.equals(RoomChatPrefs.get(roomId), latestModel.getVetag())) {
            hasHistoryChanged = false;
        } else {
            RoomChatPrefs.put(roomId, latestModel.getVetag());
            hasHistoryChanged = true;
        }
    }

    private List<XMPPChatMessage> translateToXmppChat(List<GroupMsgModel> gm) {
        // Returns an empty list, never null, when gchats is null.
        List<XMPPChatMessage> messageList = new LinkedList<>();
        if (gm != null) {
            for (GroupMsgModel row : gm) {
                XMPPChatMessage entry = dataMapper.toChatMessage(row);
                // Each converted message is forced to delivered, whatever status the converter
                // set.
                entry.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED;
                messageList.add(entry);
            }
        }
        return messageList;
    }

    public List<XMPPChatMessage> getChats() {
        return chats;
    }

    public boolean hasHistoryChanged() {
        return hasHistoryChanged;
    }
}
