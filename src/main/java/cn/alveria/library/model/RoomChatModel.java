/*
 * Turns group chat history records into XMPPChatMessage objects, each marked as delivered. The
 * constructor that takes a room id also compares the response's vetag with the one cached for that
 * room, stores the new one, and records whether the history changed. Callers read the converted
 * list through getChats and the result of that comparison through hasHistoryChanged.
 */
package cn.alveria.library.model;

import android.text.TextUtils;

import cn.alveria.library.api.XMPPChatMessage;
import cn.alveria.library.api.xmpp.XMPPChatMessageParser;
import cn.alveria.library.cache.RoomChatEtagCache;
import cn.alveria.library.common.Session;

import java.util.LinkedList;
import java.util.List;

public class RoomChatModel {

    private boolean hasHistoryChanged = false;

    private List<XMPPChatMessage> chats;

    /**
     * The history-only path skips the etag check, so hasHistoryChanged stays false.
     */
    public RoomChatModel(RoomHistoryModel data) {
        this.chats = translateToXmppChat(data.getGchats());
    }

    /**
     * If there is no cached etag, or it differs from data.getVetag(), the new etag is saved and
     * the history counts as changed. For example, a cached "a" and a response "b" save "b" and set
     * true, while "b" and "b" leave the cache alone and set false.
     */
    public RoomChatModel(String roomId, RoomLatestModel data) {
        this.chats = translateToXmppChat(data.getGchats());
        String etag = RoomChatEtagCache.loadEtag(roomId);
        if (TextUtils.isEmpty(etag) || !etag.equals(data.getVetag())) {
            RoomChatEtagCache.saveEtag(roomId, data.getVetag());
            hasHistoryChanged = true;
        } else {
            hasHistoryChanged = false;
        }
    }

    /**
     * Parses each record against the current session id, keeps the input order, and gives every
     * message delivered status, since these messages came from the server history.
     */
    private List<XMPPChatMessage> translateToXmppChat(List<GroupMsgModel> data) {
        List<XMPPChatMessage> msgs = new LinkedList<XMPPChatMessage>();
        for (GroupMsgModel model : data) {
            XMPPChatMessage temp = XMPPChatMessageParser.parseHistoryChatMessage(model, Session.getId());
            temp.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED;
            msgs.add(temp);
        }
        return msgs;
    }

    public List<XMPPChatMessage> getChats() {
        return chats;
    }

    public boolean hasHistoryChanged() {
        return hasHistoryChanged;
    }
}
