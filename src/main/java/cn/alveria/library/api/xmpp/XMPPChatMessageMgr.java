/*
 * Sits in front of XMPPChatMessageDB and keeps two in-memory views: one map from packetId to
 * message shared by all conversations, and one display-ordered list per uid. Adds, removals and
 * status changes update memory at once on the calling thread, then post the matching database call
 * to XmppThreadPool. load answers from memory when the list already holds enough messages.
 * Otherwise it reads the database on the pool and installs the result on the main thread before
 * calling the listener. Until init runs, db is null and every database step is skipped.
 */
package cn.alveria.library.api.xmpp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.api.XMPPChatMessage;
import cn.alveria.library.api.XMPPChatUI;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class XMPPChatMessageMgr extends XMPPChatUI.XMPPChatMessager {

    protected XMPPChatMessageDB db;

    //no order array
    protected Map<String, XMPPChatMessage> cache = new HashMap<String, XMPPChatMessage>();

    //ui order array, for quick display
    protected Map<String, List<XMPPChatMessage>> uiChatArray = new HashMap<String, List<XMPPChatMessage>>();

    /**
     * One timestamp for the whole instance, not one per uid, so a message's time flag depends on
     * the message added just before it in any conversation.
     */
    protected long lastMessageTs = 0;

    /**
     * Set by init and read only in addChatToMem, where it decides where a new message goes in the
     * list.
     */
    XMPPChatUIImpl.XMPPChatCategoryType aType;

    /**
     * Static and bound to the main looper, so callbacks posted here run on the main thread for
     * every instance.
     */
    protected static Handler uiThreadHandler = new Handler(Looper.getMainLooper());

    public void init(String file, XMPPChatUIImpl.XMPPChatCategoryType aType) {
        db = new XMPPChatMessageDB(file);
        this.aType = aType;
    }

    protected boolean hasDbInited() {
        return db != null;
    }

    @Override
    public int getChatCount(String uid) {
        // Answers from memory only, so a uid not yet loaded or added counts as 0 even when the
        // database has rows.
        return uiChatArray.containsKey(uid) ? uiChatArray.get(uid).size() : 0;
    }

    @Override
    public XMPPChatMessage getChat(String uid, int index) {
        // Also memory only. index must not be negative, since only the upper bound is checked
        // before List.get.
        return (uiChatArray.containsKey(uid) && index < uiChatArray.get(uid).size())
                ? uiChatArray.get(uid).get(index) : null;
    }

    @Override
    protected XMPPChatMessage getChatFromPacketId(String uid, String packetId) {
        // Checks the cache first. On a miss it queries the database on the calling thread and
        // caches any result, so later lookups of the same packetId skip the query.
        XMPPChatMessage msg = cache.get(packetId);
        if (msg == null) {
            msg = getChatFromDb(uid, packetId);
            if (msg != null) cacheChat(msg);
        }
        return msg;
    }

    private XMPPChatMessage getChatFromDb(String uid, String packetId) {
        return hasDbInited() ? db.getChatFromPacketId(uid, packetId) : null;
    }

    @Override
    protected void addChat(String uid, XMPPChatMessage msg) {
        addChatToMem(uid, msg);
        addChatToDb(uid, msg);
    }

    private void addChatToMem(String uid, XMPPChatMessage msg) {

        long diff = msg.ts - lastMessageTs;
        // Shows the time for the first message seen, or when more than five whole minutes have
        // passed since the previous message. Integer division truncates: a gap of 330000 ms is 330
        // s, or 5 min, so the time is not shown; 360000 ms is 6 min, so it is. A message older
        // than the previous one gives a negative gap and is not shown.
        msg.isTimeShow = (lastMessageTs == 0 || (diff / 1000) / 60 > 5);

        lastMessageTs = msg.ts;

        cacheChat(msg);

        if (uiChatArray.get(uid) == null) {
            List<XMPPChatMessage> list = new LinkedList<XMPPChatMessage>();
            list.add(msg);
            uiChatArray.put(uid, list);
        } else {

            // The history list keeps the newest entry at the front. A message with a known
            // packetId is moved to index 0 rather than added twice.
            if (uid.equals("____MESSAGE_HISTORY_UUID")) {
                for (int i = 0; i < uiChatArray.get(uid).size(); i++) {
                    XMPPChatMessage aMsg = uiChatArray.get(uid).get(i);
                    if (aMsg.packetId.equals(msg.packetId)) {
                        uiChatArray.get(uid).remove(i);
                        uiChatArray.get(uid).add(0, msg);
                        return;
                    }
                }
                uiChatArray.get(uid).add(0, msg);
            } else if (uid.equals("____MESSAGE_COMMENT_UUID")) {
                // Comment messages always go to the front, with no check for an existing packetId.
                uiChatArray.get(uid).add(0, msg);
            } else if (aType == XMPPChatUIImpl.XMPPChatCategoryType.XMPP_CHAT_CATEGORY_CHAT || aType == XMPPChatUIImpl.XMPPChatCategoryType.XMPP_CHAT_CATEGORY_ROOM) {

                // For chat and room categories, a message with a known packetId replaces the old
                // one at the same position. A new one is inserted at the front.
                for (int i = 0; i < uiChatArray.get(uid).size(); i++) {
                    XMPPChatMessage aMsg = uiChatArray.get(uid).get(i);
                    if (aMsg.packetId.equals(msg.packetId)) {
                        uiChatArray.get(uid).set(i, msg);
                        return;
                    }
                }
                uiChatArray.get(uid).add(0, msg);
            } else {

                // Every other category also replaces in place, but appends new messages at the
                // end.
                for (int i = 0; i < uiChatArray.get(uid).size(); i++) {
                    XMPPChatMessage aMsg = uiChatArray.get(uid).get(i);
                    if (aMsg.packetId.equals(msg.packetId)) {
                        uiChatArray.get(uid).set(i, msg);
                        return;
                    }
                }
                uiChatArray.get(uid).add(msg);
            }


        }

    }

    protected void addChatToDb(final String uid, final XMPPChatMessage msg) {
        if (hasDbInited()) {
            // The Runnable holds the same msg object, so any change made to it before the pool
            // runs is what gets saved.
            XmppThreadPool.post(new Runnable() {
                @Override
                public void run() {
                    db.addChat(uid, msg);
                }
            });
        }
    }

    protected void addChatsToDb(final String uid, final List<XMPPChatMessage> msgs) {
        if (hasDbInited()) {
            XmppThreadPool.post(new Runnable() {
                @Override
                public void run() {
                    db.addChats(uid, msgs);
                }
            });
        }
    }

    protected void cacheChat(XMPPChatMessage msg) {
        // Keyed by packetId alone, so a message with the same packetId from another conversation
        // replaces this entry.
        cache.put(msg.packetId, msg);
    }

    protected void cacheChats(List<XMPPChatMessage> msgs) {
        for (XMPPChatMessage msg : msgs) {
            cacheChat(msg);
        }
    }

    protected void uncacheChat(XMPPChatMessage msg) {
        if (cache.containsKey(msg.packetId)) {
            cache.remove(msg.packetId);
        }
    }

    protected void uncacheChats(List<XMPPChatMessage> msgs) {
        for (XMPPChatMessage msg : msgs) {
            uncacheChat(msg);
        }
    }


    @Override
    public void removeChat(String uid, String packetId) {
        removeChatFromMem(uid, packetId);
        removeChatFromDb(uid, packetId);
    }

    private void removeChatFromMem(String uid, String packetId) {
        if (cache.containsKey(packetId)) {
            cache.remove(packetId);
        }

        if (uiChatArray.containsKey(uid)) {

            List<XMPPChatMessage> list = uiChatArray.get(uid);

            // Removes only the first list entry with this packetId.
            for (int i = 0; i < list.size(); i++) {
                XMPPChatMessage aMsg = list.get(i);
                if (aMsg.packetId.equals(packetId)) {

                    list.remove(i);

                    break;
                }
            }
        }
    }

    private void removeChatFromDb(final String uid, final String packetId) {
        if (hasDbInited()) {
            XmppThreadPool.post(new Runnable() {
                @Override
                public void run() {
                    db.removeChat(uid, packetId);
                }
            });

        }
    }

    @Override
    public void removeUser(String uid) {
        removeChatsFromMem(uid);
        removeUserFromDb(uid);
    }

    private void removeChatsFromMem(String uid) {
        if (uiChatArray.containsKey(uid)) {
            // Drops the whole list for this uid, but its messages stay in the packetId cache.
            uiChatArray.get(uid).clear();
            uiChatArray.remove(uid);
        }
    }

    private void removeUserFromDb(final String uid) {
        if (hasDbInited()) {
            XmppThreadPool.post(new Runnable() {
                @Override
                public void run() {
                    db.removeUser(uid);
                }
            });
        }
    }


    public void updateChatStatus(String uid, String packetId, XMPPChatMessage.MessageStatus status) {
        // The cached object is changed in place, so any list holding that same object shows the
        // new status. The database update is queued separately.
        XMPPChatMessage msg = cache.get(packetId);
        if (msg != null) msg.status = status;
        updateChatStatusToDb(uid, packetId, status);
    }


    private void updateChatStatusToDb(final String uid, final String packetId, final XMPPChatMessage.MessageStatus status) {
        if (hasDbInited()) {
            XmppThreadPool.post(new Runnable() {
                @Override
                public void run() {
                    db.updateChatMessageStatus(uid, packetId, status);
                }
            });
        }
    }


    @Override
    public synchronized void load(final String uid, final int count,
                                  final XMPPChat.MessageLoadListener listener) {
        // The memory check and list replacement both run on the main thread; only the database
        // query moves to the pool.
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!tryLoadFromMem(uid, count, listener)) {
                    // History, comment, visit and system lists are read newest-first; every other
                    // uid is read oldest-first.
                    boolean orderByTsAsc = !uid.equals("____MESSAGE_HISTORY_UUID");
                    if (uid.equals("____MESSAGE_COMMENT_UUID") || uid.equals("____MESSAGE_VISIT_UUID")
                            || uid.equals("____MESSAGE_SYSTEM_UUID")) {
                        orderByTsAsc = false;
                    }
                    final boolean asc = orderByTsAsc;
                    XmppThreadPool.post(new Runnable() {
                        @Override
                        public void run() {
                            loadFromDb(uid, count, asc, listener);
                        }
                    });
                }
            }

        });
    }

    protected boolean tryLoadFromMem(final String uid, final int count,
                                     final XMPPChat.MessageLoadListener listener) {
        if (uiChatArray.containsKey(uid)) {
            Log.d("nexiaoh", "has mem cache");
            final List<XMPPChatMessage> list = uiChatArray.get(uid);
            // Memory is enough when the list holds at least count items, and a count of zero or
            // less is always met by an existing list. The listener runs in a later main-thread
            // post, and its last argument is true because the size was just checked.
            if (list.size() >= count) {
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("nexiaoh", "no need load from db");
                        listener.onMessageLoadFinish(list.size(), true, list.size() >= count);
                    }
                });
                return true;
            }
        }
        return false;
    }

    protected boolean tryLoadFromDb(final String uid, final int count, boolean isOrderByTsAsc,
                                    final XMPPChat.MessageLoadListener listener) {
        // Queries on the calling thread and installs the list only when it fills count. Otherwise
        // it returns false and leaves the list alone, though the rows read are still cached.
        if (!hasDbInited()) return false;
        final List<XMPPChatMessage> list = db.getChats(uid, 0, count, isOrderByTsAsc);
        for (XMPPChatMessage msg : list) {
            cacheChat(msg);
        }
        if (list.size() >= count) {
            uiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    uiChatArray.put(uid, list);
                    listener.onMessageLoadFinish(list.size(), true, list.size() >= count);
                }
            });
            return true;
        }
        return false;
    }

    protected void loadFromDb(final String uid, final int count, boolean isOrderByTsAsc,
                              final XMPPChat.MessageLoadListener listener) {
        // Without a database, the listener is still answered, using the current memory size.
        if (!hasDbInited()) {
            uiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    int size = getChatCount(uid);
                    listener.onMessageLoadFinish(size, true, size >= count);
                }
            });
            return;
        }
        // Runs on the pool thread, and a count of zero or less reads the whole table. On the main
        // thread the result then replaces the uid's list, dropping any messages that existed only
        // in memory.
        final List<XMPPChatMessage> list = db.getChats(uid, 0, count, isOrderByTsAsc);
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                cacheChats(list);
                uiChatArray.put(uid, list);
                listener.onMessageLoadFinish(list.size(), true, list.size() >= count);
            }
        });
    }

    protected void updateChatStatusToFailed(final String uid) {
        if (hasDbInited()) {
            XmppThreadPool.post(new Runnable() {
                @Override
                public void run() {
                    // Marks this uid's delivering messages as failed in the database only; the
                    // status of cached objects is not changed.
                    db.updateAllChatMessageStatusToFailed(uid);
                }
            });
        }
    }
}
