/*
 * Loads a room's chat messages and delivers them to a listener on the UI thread, trying the memory
 * cache first, then the local database, then the server. Work runs on XmppThreadPool, and results
 * reach the UI through uiThreadHandler, which also stores the shown list per room in uiChatArray.
 * Chats from the server are written with addChatsToDb and put in the packet cache with cacheChats
 * before they are read back. loadLatestRoomChatMessage first fetches messages newer than the
 * newest stored one and then falls back to the load chain. init must run first, since every load
 * path reads db.
 */
package cn.alveria.library.api.xmpp;

import android.util.Log;

import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Room;
import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.api.XMPPChatMessage;
import cn.alveria.library.common.Application;
import cn.alveria.library.model.RoomChatModel;

import java.util.List;

public class RoomChatMessageMgr extends XMPPChatMessageMgr {

    /**
     * Installs the room-specific database and category type; load and loadLatestRoomChatMessage
     * dereference db, so this must be called before them.
     */
    @Override
    public void init(String path, XMPPChatUIImpl.XMPPChatCategoryType type) {
        db = new RoomChatMessageDb(path);
        aType = type;
    }

    /**
     * The public entry point never forces a reload, so a hit in the memory cache ends the request
     * there.
     */
    @Override
    public synchronized void load(final String uid, final int count, final XMPPChat.MessageLoadListener loadListener) {
        load(uid, count, false, loadListener);
    }

    /**
     * Fallback chain on a pool thread: memory (skipped when forceLoad is true), then the database,
     * then the server. If the database cannot fill the page but holds an oldest message, history
     * older than that message is fetched. If it holds no message, the newest page is fetched from
     * the server. Results from these server paths reach the listener through onMessageLoadFinish
     * on the UI thread.
     */
    private void load(final String uid, final int count, final boolean forceLoad, final XMPPChat.MessageLoadListener listener) {
        XmppThreadPool.post(new Runnable() {
            @Override
            public void run() {
                if (forceLoad || !tryLoadFromMem(uid, count, listener)) {//读取内存缓存
                    if (tryLoadFromDb(uid, count, false, listener)) {
                        logRoomChat("load room chat from db");
                    } else {
                        // The oldest stored message anchors the server request for history that
                        // precedes it.
                        XMPPChatMessage lastMsg = db.getOldestMessage(uid);
                        if (lastMsg != null) {

                            loadMoreRoomChatHistory(uid, lastMsg, count, listener);

                        } else {
                            logRoomChat("room chat no history");
                            // An empty packet id and a zero timestamp mean there is no local
                            // anchor, so the server is asked for the latest page.
                            Room.getRoomChatLatestRoomId(Application.getContext(), uid, "", 0, new Callback<RoomChatModel>() {

                                @Override
                                public void onCompleted(final RoomChatModel msgList) {
                                    // The callback thread is not relied on; database and cache
                                    // work is moved back onto the pool.
                                    XmppThreadPool.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            logRoomChat("load room chat history succeed");
                                            // An empty server reply reports zero messages with the
                                            // has-more flag false.
                                            if (msgList.getChats().size() == 0) {

                                                uiThreadHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        listener.onMessageLoadFinish(0, true, false);
                                                    }
                                                });

                                            } else {

                                                addChatsToDb(uid, msgList.getChats());
                                                cacheChats(msgList.getChats());
                                                // Example: with count 20, a reply of 25 chats gives
                                                // -5, so the first 20 are shown. A reply of 12 chats
                                                // gives 8, so older history is fetched.
                                                final int needCount = count - msgList.getChats().size();
                                                if (needCount <= 0) {
                                                    uiThreadHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // This branch only runs when at least count chats
                                                            // came back, so subList(0, count) stays in range.
                                                            List<XMPPChatMessage> msgList2 = msgList.getChats().subList(0, count);
                                                            uiChatArray.put(uid, msgList2);
                                                            listener.onMessageLoadFinish(msgList2.size(), true, msgList2.size() >= count);
                                                        }
                                                    });
                                                } else {
                                                    // The database is read again after addChatsToDb, so
                                                    // this anchor is the oldest of the chats just
                                                    // stored.
                                                    XMPPChatMessage lastMsg = db.getOldestMessage(uid);
                                                    if (lastMsg != null) {
                                                        loadMoreRoomChatHistory(uid, lastMsg, count, listener);
                                                    } else {
                                                        uiThreadHandler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                listener.onMessageLoadFinish(0, true, false);
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onException(ErrorType errorType, String msg) {
                                    logRoomChat("load room chat history failed");
                                    uiThreadHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On failure the room's already-shown list is
                                            // reported; the last flag is true only if that list
                                            // already reaches count.
                                            if (uiChatArray.containsKey(uid)) {
                                                List<XMPPChatMessage> list = uiChatArray.get(uid);
                                                listener.onMessageLoadFinish(list.size(), true, list.size() >= count ? true : false);
                                            } else {
                                                listener.onMessageLoadFinish(0, true, false);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                } else {
                    logRoomChat("load room chat from mem");
                }
            }
        });

    }

    /**
     * Fetches history older than lastMsg and asks only for what the database still lacks. For
     * example, userLoadCount 20 with 7 stored chats requests 13. It then re-reads the first
     * userLoadCount rows from the database (isTsAsc false) for display.
     */
    private void loadMoreRoomChatHistory(final String roomId, final XMPPChatMessage lastMsg, final int userLoadCount, final XMPPChat.MessageLoadListener listener) {
        logRoomChat("loadMoreRoomChatHistory()");
        final int needCount = userLoadCount - db.getChatCount(roomId);
        // The room id sent to the server comes from lastMsg.to; lastMsg's packet id and timestamp
        // mark where older history starts.
        Room.getRoomChatHistoryRoomId(Application.getContext(), lastMsg.to, lastMsg.packetId, lastMsg.ts, needCount, new Callback<RoomChatModel>() {

            @Override
            public void onCompleted(final RoomChatModel data) {
                XmppThreadPool.post(new Runnable() {
                    @Override
                    public void run() {
                        logRoomChat("load more room chat history succeed");
                        addChatsToDb(roomId, data.getChats());
                        // Reading back from the database, instead of showing data.getChats()
                        // directly, merges the fetched chats with the ones already stored.
                        final List<XMPPChatMessage> lastMessage = db.getChats(roomId, 0, userLoadCount, false);
                        cacheChats(lastMessage);
                        uiThreadHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                uiChatArray.put(roomId, lastMessage);
                                listener.onMessageLoadFinish(lastMessage.size(),
                                        true,
                                        lastMessage.size() >= userLoadCount);
                            }
                        });
                    }
                });
            }

            @Override
            public void onException(ErrorType error, String msg) {
                logRoomChat("load more room chat history failed");
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiChatArray.containsKey(roomId)) {
                            List<XMPPChatMessage> list = uiChatArray.get(roomId);
                            listener.onMessageLoadFinish(list.size(), true, list.size() >= userLoadCount ? true : false);
                        } else {
                            listener.onMessageLoadFinish(0, true, false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Syncs a room with the server, starting after the newest stored message, and then answers the
     * listener. Depending on the reply it drops changed history, serves the page straight from the
     * database, or falls back to load.
     */
    public void loadLatestRoomChatMessage(final String roomId, final int userNeedCount, final XMPPChat.MessageLoadListener listener) {
        logRoomChat("loadLatestRoomChatMessage()");
        XmppThreadPool.post(new Runnable() {
            @Override
            public void run() {
                // With no stored message, the request uses an empty packet id and timestamp 0, the
                // same request load sends for a room without history.
                final XMPPChatMessage lastMsg = db.getLatestMessage(roomId);
                Room.getRoomChatLatestRoomId(Application.getContext(), roomId, lastMsg == null ? "" : lastMsg.packetId, lastMsg == null ? 0 : lastMsg.ts, new Callback<RoomChatModel>() {

                    @Override
                    public void onCompleted(final RoomChatModel msgList) {
                        logRoomChat("load latest room chat succeed");
                        XmppThreadPool.post(new Runnable() {
                            @Override
                            public void run() {
                                // A history change clears the room's stored chats before the new
                                // ones are added, so rows from the replaced history are not mixed
                                // in.
                                if (msgList.hasHistoryChanged()) {
                                    db.removeUser(roomId);
                                }
                                if (msgList.getChats().size() > 0) {
                                    addChatsToDb(roomId, msgList.getChats());
                                }
                                if (msgList.hasHistoryChanged()) {//当加载最新消息是发现历史消息有改变时,直接加载最新的U个消息
                                    // forceLoad is true here so the memory cache, which may still
                                    // hold the replaced history, is skipped.
                                    load(roomId, userNeedCount, true, listener);
                                } else if (uiChatArray.get(roomId) != null && uiChatArray.get(roomId).size() + msgList.getChats().size() >= userNeedCount) {
                                    final List<XMPPChatMessage> lastMessage = db.getChats(roomId, 0, userNeedCount, false);
                                    uiThreadHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            uiChatArray.put(roomId, lastMessage);
                                            listener.onMessageLoadFinish(lastMessage.size(),
                                                    true,
                                                    lastMessage.size() >= userNeedCount);
                                        }
                                    });
                                } else {
                                    // Otherwise the normal chain runs, and it may answer from the
                                    // memory cache.
                                    load(roomId, userNeedCount, listener);
                                }
                            }
                        });
                    }

                    @Override
                    public void onException(ErrorType et, String msg) {
                        logRoomChat("load latest room chat failed");
                        // A failed sync still answers the listener from the local chain.
                        load(roomId, userNeedCount, listener);
                    }
                });
            }
        });
    }

    /**
     * Marks every cached group coupon notice as read immediately, then updates the database on the
     * pool; uid is used only for the database update.
     */
    public void setAllCouponAsRead(final String uid) {
        for (XMPPChatMessage msg : cache.values()) {
            if (msg.type == XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_COUPON_NOTIFY) {
                XMPPChatMessage.XMPPGroupCouponNotifyMessage couponMsg = (XMPPChatMessage.XMPPGroupCouponNotifyMessage) msg;
                couponMsg.hasRead = true;
            }
        }
        setAllCouponAsReadToDb(uid);
    }


    private void setAllCouponAsReadToDb(final String uid) {
        // Without an initialised database, only the in-memory copies change.
        if (hasDbInited()) {
            XmppThreadPool.post(new Runnable() {
                @Override
                public void run() {
                    ((RoomChatMessageDb) db).setAllCouponAsRead(uid);
                }
            });
        }
    }

    private void logRoomChat(String log) {
        Log.d("roomChat", log);
    }

    /**
     * Generates a fresh packet id with XMPPChatImpl.buildPacketId and delegates to the overload.
     */
    public void addLocalWebMessage(String from, final String to, String title, String url, String descr, String text, String image) {
        final String packetId = XMPPChatImpl.buildPacketId();
        addLocalWebMessage(packetId, from, to, title, url, descr, text, image);
    }

    /**
     * Builds an outgoing group web message, timestamped now, marked as posted by this user and
     * already delivered, and stores it under the room id "to" through addChat.
     */
    public void addLocalWebMessage(String packetId, String from, final String to, String title, String url, String descr, String text, String image) {
        XMPPChatMessage.XMPPGroupWebMessage msg = new XMPPChatMessageImpl.XMPPGroupWebMessageImpl();
        msg.packetId = packetId;
        msg.title = title;
        msg.webUrl = url;
        msg.description = descr;
        msg.text = text;
        msg.imageUrl = image;
        msg.ts = System.currentTimeMillis();
        msg.from = from;
        msg.to = to;
        msg.isPostByMyself = true;
        msg.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED;
        addChat(to, msg);
    }

    /**
     * Only the per-room shown lists are cleared here.
     */
    public void clear() {
        uiChatArray.clear();
    }
}
