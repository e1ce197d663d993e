/*
 * Loads a room's pending outgoing messages from RoomChatSendingMessageDb on a pool thread and puts
 * each one into the packet-id cache. It then, on the UI thread, stores the list in uiChatArray and
 * notifies the listener. There is no memory-cache or server fallback here.
 */
package cn.alveria.library.api.xmpp;

import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.api.XMPPChatMessage;

import java.util.List;

public class RoomChatSendingMessageMgr extends XMPPChatMessageMgr {

    @Override
    public void init(String path, XMPPChatUIImpl.XMPPChatCategoryType type) {
        db = new RoomChatSendingMessageDb(path);
        aType = type;
    }

    @Override
    public synchronized void load(final String uid, final int count, final XMPPChat.MessageLoadListener loadListener) {
        XmppThreadPool.post(new Runnable() {
            @Override
            public void run() {
                final List<XMPPChatMessage> lastMessage = db.getChats(uid, 0, count, false);
                for (XMPPChatMessage msg : lastMessage) {
                    cache.put(msg.packetId, msg);
                }
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uiChatArray.put(uid, lastMessage);
                        loadListener.onMessageLoadFinish(lastMessage.size(), true, lastMessage.size() >= count);
                    }
                });
            }
        });
    }

    /**
     * Only the per-room shown lists are cleared.
     */
    public void clear() {
        uiChatArray.clear();
    }
}
