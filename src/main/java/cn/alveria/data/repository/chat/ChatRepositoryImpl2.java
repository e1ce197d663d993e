/*
 * Keeps group chat messages in a local store in step with a chat room web API and pushes each
 * room's messages to observers. Save, delete and update write to the store on an IO thread and
 * then call notifyDataChanged, which re-queries the room's table and emits the list through a
 * per-room BehaviorSubject handed out by getMessages. Paging reads a page from the local store
 * first and asks the server only when that page is short, saving fetched messages before they
 * reach the subject. Every emission of the injected account stream marks stored messages still in
 * delivering status as failed.
 */
package cn.alveria.data.repository.chat;

import cn.alveria.domain.account.Account;
import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.entity.chat.RoomChatModel;
import cn.alveria.data.entity.chat.RoomHistoryModel;
import cn.alveria.data.entity.chat.RoomLatestModel;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.remote.xmpp.GroupMessageConverter;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.local.ChatMessageStoreImpl;
import cn.alveria.data.repository.chat.util.MessageQuery;
import cn.alveria.util.common.TimeUtils;
import cn.alveria.util.log.Logger;

import android.support.v4.util.Pair;


import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRepositoryImpl2 implements ChatMessageRepository {
    private ChatMessageStore localStore;
    private ChatRoomApi roomApi;
    private GroupMessageConverter xmppClient;
    private Logger logger;
    /**
     * One BehaviorSubject per room id, created on first lookup in getOrCreateSubject; entries are
     * only ever added here, never removed. Each subject replays its latest list to any new
     * subscriber.
     */
    private Map<String, BehaviorSubject<List<XMPPChatMessage>>> subjectCache = new HashMap<>();


    /**
     * The fields are assigned before subscribing because an account stream that emits on
     * subscription would run markDeliveringAsFailed at once, and that pass needs localStore to be
     * set.
     */
    public ChatRepositoryImpl2(io.reactivex.Observable<Account> accountUpdateObservable,
                               ChatMessageStore localStore,
                               ChatRoomApi roomApi,
                               GroupMessageConverter xmppClient,
                               Logger logger) {
        this.localStore = localStore;
        this.roomApi = roomApi;
        this.xmppClient = xmppClient;
        this.logger = logger;

        subscribeToEvents(accountUpdateObservable);
    }

    private void subscribeToEvents(io.reactivex.Observable<Account> accountUpdateObservable) {
        // The Disposable is not kept and onError and onComplete do nothing, so the subscription
        // lasts as long as the account stream and errors on that stream are ignored.
        accountUpdateObservable.subscribe(new Observer<Account>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Account value) {
                markDeliveringAsFailed();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * For each chat id, queries messages in DELIVERING status, flips them to DELIVER_FAILED in
     * memory and writes the batch back with updateMessages. getChatIds runs on the calling thread
     * because it is evaluated when from is built; the per-chat queries and writes run on an IO
     * thread. A chat with no delivering messages still passes an empty list to updateMessages.
     */
    private void markDeliveringAsFailed() {
        // Throws ClassCastException unless the injected store is a ChatMessageStoreImpl, since
        // getChatIds is only reached through that type.
        ChatMessageStoreImpl store = (ChatMessageStoreImpl) localStore;

        Observable.from(store.getChatIds())
                .map(new Func1<String, Pair<String, List<XMPPChatMessage>>>() {
                    @Override
                    public Pair<String, List<XMPPChatMessage>> call(String groupId) {
                        MessageQuery task = new MessageQuery.Builder()
                                .setTable(groupId)
                                .setStatuses(new XMPPChatMessage.MessageStatus[]{XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING})
                                .build();
                        List<XMPPChatMessage> messages = localStore.queryMessages(task);

                        for (XMPPChatMessage message : messages) {
                            // The change lives only in these objects until updateMessages persists
                            // the list in the subscriber below.
                            message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED;
                        }

                        return new Pair<>(groupId, messages);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Pair<String, List<XMPPChatMessage>>>() {
                    @Override
                    public void call(Pair<String, List<XMPPChatMessage>> pair) {
                        localStore.updateMessages(pair.first, pair.second);
                    }
                });
    }

    /**
     * Returns at once; the store write and the refresh run on an IO thread. The write must come
     * before notifyDataChanged so that the re-query sees the new message. The emitted empty string
     * carries no data and only completes the stream.
     */
    @Override
    public void saveMessage(final String roomId, final XMPPChatMessage message) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                localStore.saveMessage(roomId, message);
                notifyDataChanged(roomId);
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Same pattern as saveMessage: the delete runs first on an IO thread, then the room's subject
     * is refreshed from the store.
     */
    @Override
    public void deleteMessage(final String roomId, final String messageId) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                localStore.deleteMessage(roomId, messageId);
                notifyDataChanged(roomId);
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }


    /**
     * Same pattern as saveMessage: the update is written first, so the refreshed list already
     * holds the changed message.
     */
    @Override
    public void updateMessage(final String roomId, final XMPPChatMessage message) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                localStore.updateMessage(roomId, message);
                notifyDataChanged(roomId);
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }


    /**
     * The first call for a room starts a full-table query; later subscribers get the latest list
     * at once. That list is either the whole table from notifyDataChanged or a single page from
     * loadMessages or loadMoreMessages, whichever was emitted last.
     */
    @Override
    public Observable<List<XMPPChatMessage>> getMessages(String roomId) {
        return getOrCreateSubject(roomId);
    }

    /**
     * The subject goes into the cache before notifyDataChanged is called. When that refresh emits
     * later on the main thread, its lookup then finds this same subject instead of creating a
     * second one.
     */
    private BehaviorSubject<List<XMPPChatMessage>> getOrCreateSubject(String roomId) {
        if (subjectCache.containsKey(roomId)) {
            return subjectCache.get(roomId);
        } else {
            BehaviorSubject<List<XMPPChatMessage>> subject = BehaviorSubject.create();
            subjectCache.put(roomId, subject);
            notifyDataChanged(roomId);
            return subject;
        }
    }

    /**
     * Queries every message in the room's table, with no type, status or limit filter, and emits
     * the list on the main thread. Observable.just takes a value that has already been computed,
     * so queryMessages runs on the calling thread and subscribeOn only moves the emission; from
     * save, delete and update that calling thread is already IO.
     */
    private void notifyDataChanged(String roomId) {
        logger.log("notifyDataChanged" + roomId);
        MessageQuery task = new MessageQuery.Builder()
                .setTable(roomId)
                .build();

        Observable.just(localStore.queryMessages(task))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<XMPPChatMessage>>() {
                    @Override
                    public void call(List<XMPPChatMessage> messageList) {
                        // If the room has no subject yet, this lookup creates one and so schedules
                        // one more refresh of the same room.
                        getOrCreateSubject(roomId).onNext(messageList);
                    }
                });
    }

    /**
     * 加载的时候，首先加载本地消息，不足一页的时候再去云端加载消息
     *
     * @param roomId   群id
     * @param pageSize 每页大小
     * @param callback 加载结果回调，返回加载的消息数
     */
    @Override
    public void loadMessages(String roomId, int pageSize, Callback<Integer> callback) {
        // concat subscribes to the server branch only after the local branch completes without a
        // value, and take(1) stops at the first list, so the server is asked only when the local
        // page is short. Example with pageSize 20: 20 local messages pass the filter and are
        // emitted; 5 local messages are filtered out and loadEarlierMessages runs. defaultIfEmpty
        // makes the callback report 0 if no branch emits.
        Observable.concat(
                loadNotifyMessages(roomId, pageSize)
                        .filter(new Func1<List<XMPPChatMessage>, Boolean>() {
                            @Override
                            public Boolean call(List<XMPPChatMessage> messages) {
                                return messages.size() >= pageSize;
                            }
                        }),
                loadEarlierMessages(roomId, pageSize)
        )
                .take(1)
                .defaultIfEmpty(new ArrayList<XMPPChatMessage>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<XMPPChatMessage>>() {
                    @Override
                    public void call(List<XMPPChatMessage> xmppChatMessages) {
                        // Only the loaded page goes to the subject, so getMessages subscribers see
                        // this page in place of the full list last emitted by notifyDataChanged.
                        // The callback gets the page's size, for example 7 when seven messages
                        // came back.
                        getOrCreateSubject(roomId).onNext(xmppChatMessages);
                        callback.onSuccess(xmppChatMessages.size());
                    }
                });
    }

    /**
     * 加载更多消息，先从云端加载最新的消息
     *
     * @param roomId   群id
     * @param pageSize 每页大小
     * @param callback 加载结果回调，返回加载的消息数
     */
    @Override
    public void loadMoreMessages(String roomId, int pageSize, Callback<Integer> callback) {
        // Tries three sources in order and keeps the first full page: newer messages from the
        // server after the latest local timestamp, then the local page, then older history. A
        // short server result is still saved by loadLaterMessages before the filter drops it, so
        // the local branch that follows reads a store that already holds it.
        Observable.concat(
                loadLaterMessages(roomId, pageSize)
                        .filter(new Func1<List<XMPPChatMessage>, Boolean>() {
                            @Override
                            public Boolean call(List<XMPPChatMessage> messages) {
                                return messages.size() >= pageSize;
                            }
                        }),
                loadNotifyMessages(roomId, pageSize)
                        .filter(new Func1<List<XMPPChatMessage>, Boolean>() {
                            @Override
                            public Boolean call(List<XMPPChatMessage> messages) {
                                return messages.size() >= pageSize;
                            }
                        }),
                loadEarlierMessages(roomId, pageSize)
        )
                .take(1)
                .defaultIfEmpty(new ArrayList<XMPPChatMessage>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<XMPPChatMessage>>() {
                    @Override
                    public void call(List<XMPPChatMessage> xmppChatMessages) {
                        getOrCreateSubject(roomId).onNext(xmppChatMessages);
                        callback.onSuccess(xmppChatMessages.size());
                    }
                });
    }


    /**
     * Reads the store synchronously on the caller's thread and does not touch any subject.
     */
    @Override
    public XMPPChatMessage getMessage(String roomId, String packetId) {
        return localStore.getMessage(roomId, packetId);
    }

    /**
     * Deletes nothing. It marks each stored group coupon notification in the room as read and
     * writes those messages back on an IO thread; other message types are left alone and the
     * room's subject is not refreshed.
     */
    @Override
    public void clearConversation(String roomId) {
        Observable.create(new Observable.OnSubscribe<List<XMPPChatMessage>>() {
            @Override
            public void call(Subscriber<? super List<XMPPChatMessage>> subscriber) {
                MessageQuery task = new MessageQuery.Builder()
                        .setTable(roomId)
                        .setTypes(new XMPPChatMessage.MessageType[]{XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_COUPON_NOTIFY})
                        .build();

                subscriber.onNext(localStore.queryMessages(task));
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<List<XMPPChatMessage>, Observable<List<XMPPChatMessage>>>() {
            @Override
            public Observable<List<XMPPChatMessage>> call(List<XMPPChatMessage> xmppMessages) {
                for (XMPPChatMessage message : xmppMessages) {
                    // The instanceof check guards the cast. A message of the coupon type that is
                    // not this subclass passes through unchanged but is still written back.
                    if (message instanceof XMPPChatMessage.XMPPGroupCouponNotifyMessage) {
                        ((XMPPChatMessage.XMPPGroupCouponNotifyMessage) message).hasRead = true;
                    }
                }
                return Observable.just(xmppMessages);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<List<XMPPChatMessage>>() {
                    @Override
                    public void call(List<XMPPChatMessage> messages) {
                        localStore.updateMessages(roomId, messages);
                    }
                });
    }


    /**
     * Fetches history older than the oldest local message, saves it and chooses what to return by
     * count. Example with pageSize 20: 20 or more fetched messages are returned as they are; 8
     * fetched messages lead to a local re-read of the newest 20 notify-type messages, taken after
     * the save.
     */
    private Observable<List<XMPPChatMessage>> loadEarlierMessages(final String roomId, final int pageSize) {
        return oldestTimestamp(roomId)
                .flatMap(new Func1<Long, Observable<List<XMPPChatMessage>>>() {
                    @Override
                    public Observable<List<XMPPChatMessage>> call(Long timestamp) {
                        return fetchRoomHistory(roomId, timestamp);
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<List<XMPPChatMessage>, List<XMPPChatMessage>>() {
                    @Override
                    public List<XMPPChatMessage> call(List<XMPPChatMessage> messages) {
                        // An empty list, which is also what fetchRoomHistory emits on an API
                        // error, skips the save. The observeOn above makes this save run on an IO
                        // thread, whatever thread the API callback emitted on.
                        if (messages.size() > 0) {
                            localStore.saveMessages(roomId, messages);
                        }

                        return messages;
                    }
                })
                .flatMap(new Func1<List<XMPPChatMessage>, Observable<List<XMPPChatMessage>>>() {
                    @Override
                    public Observable<List<XMPPChatMessage>> call(List<XMPPChatMessage> messages) {
                        if (messages.size() < pageSize) {
                            return loadNotifyMessages(roomId, pageSize);
                        } else {
                            return Observable.just(messages);
                        }
                    }
                });
    }

    /**
     * Asks the server for messages after the newest local timestamp and saves any it gets. There
     * is no count check here; callers filter by pageSize. The map runs on the IO thread set by
     * fetchLatestRoom's observeOn, after any history clear that method performs.
     */
    private Observable<List<XMPPChatMessage>> loadLaterMessages(final String roomId, final int pageSize) {
        return latestTimestamp(roomId)
                .flatMap(new Func1<Long, Observable<List<XMPPChatMessage>>>() {
                    @Override
                    public Observable<List<XMPPChatMessage>> call(Long timestamp) {
                        return fetchLatestRoom(roomId, timestamp);
                    }
                })
                .map(new Func1<List<XMPPChatMessage>, List<XMPPChatMessage>>() {
                    @Override
                    public List<XMPPChatMessage> call(List<XMPPChatMessage> messages) {
                        if (messages.size() > 0) {
                            localStore.saveMessages(roomId, messages);
                        }
                        return messages;
                    }
                });
    }

    /**
     * 根据某个消息的时间戳从服务器获取额外消息
     *
     * @param timestamp 时间戳，服务器查询的消息会在这个时间戳之前
     * @return 获取到的消息, 出错时为空列表
     */
    private Observable<List<XMPPChatMessage>> fetchRoomHistory(final String roomId, final long timestamp) {
        // subscribeOn makes the API request start on the main thread. The timestamp is passed
        // through TimeUtils.toSeconds before it is sent.
        return Observable.create(new Observable.OnSubscribe<List<XMPPChatMessage>>() {
            @Override
            public void call(final Subscriber<? super List<XMPPChatMessage>> subscriber) {
                roomApi.getRoomHistory(roomId, TimeUtils.toSeconds(timestamp), 1, new Callback<RoomHistoryModel>() {
                    @Override
                    public void onSuccess(RoomHistoryModel model) {
                        RoomChatModel chatModel = new RoomChatModel(model, xmppClient);
                        subscriber.onNext(chatModel.getChats());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable t) {
                        subscriber.onNext(new ArrayList<XMPPChatMessage>());
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private Observable<List<XMPPChatMessage>> fetchLatestRoom(final String roomId, final long timestamp) {
        return Observable.create(new Observable.OnSubscribe<RoomChatModel>() {
            @Override
            public void call(final Subscriber<? super RoomChatModel> subscriber) {
                roomApi.getRoomLatest(roomId, TimeUtils.toSeconds(timestamp), new Callback<RoomLatestModel>() {
                    @Override
                    public void onSuccess(RoomLatestModel model) {
                        RoomChatModel chatModel = new RoomChatModel(roomId, model, xmppClient);
                        subscriber.onNext(chatModel);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Null marks a failed request. The flatMap below turns it into an empty
                        // list, so this observable never signals an error.
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                });
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<RoomChatModel, Observable<List<XMPPChatMessage>>>() {
                    @Override
                    public Observable<List<XMPPChatMessage>> call(RoomChatModel model) {
                        List<XMPPChatMessage> messages = new ArrayList<>();
                        if (model != null) {
                            // 如果历史发生变化，那么清理本地群消息历史
                            if (model.hasHistoryChanged()) {
                                // The clear runs before the new chats are returned, so the
                                // caller's save fills the room's table from this result alone.
                                localStore.clearMessages(roomId);
                            }

                            messages.addAll(model.getChats());
                        }

                        return Observable.just(messages);
                    }
                });
    }

    /**
     * 从本地加载指定类型的群消息
     *
     * @param roomId   群id
     * @param pageSize 分页大小
     * @return 消息观察者
     */
    private Observable<List<XMPPChatMessage>> loadNotifyMessages(final String roomId, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<List<XMPPChatMessage>>() {
            @Override
            public void call(final Subscriber<? super List<XMPPChatMessage>> subscriber) {
                // Limited to seven group message types and to the newest pageSize of them, newest
                // first. Messages of other types in the table do not count toward the page.
                MessageQuery task = new MessageQuery.Builder()
                        .setTable(roomId)
                        .setTypes(XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_TEXT_NOTIFY,
                                XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_COUPON_NOTIFY,
                                XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_TEXT,
                                XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_IMAGE,
                                XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_WEB,
                                XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_EMOJI, XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_USER_COMING)
                        .setLimit(pageSize)
                        .setAscending(false)
                        .build();

                List<XMPPChatMessage> chatList = localStore.queryMessages(task);

                subscriber.onNext(chatList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sorting ascending with limit 1 gives the oldest stored message. An empty table falls back to
     * the current time, so the history request then uses now as its reference point.
     */
    private Observable<Long> oldestTimestamp(final String roomId) {
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(final Subscriber<? super Long> subscriber) {
                long currentTs = System.currentTimeMillis();
                MessageQuery task = new MessageQuery.Builder()
                        .setTable(roomId)
                        .setLimit(1)
                        .setAscending(true)
                        .build();

                List<XMPPChatMessage> chats = localStore.queryMessages(task);

                subscriber.onNext(chats.size() > 0 ? chats.get(0).ts : currentTs);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same query sorted descending, which gives the newest stored message's ts. An empty table
     * also falls back to the current time.
     */
    private Observable<Long> latestTimestamp(final String roomId) {
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                long currentTs = System.currentTimeMillis();
                MessageQuery task = new MessageQuery.Builder()
                        .setTable(roomId)
                        .setLimit(1)
                        .setAscending(false)
                        .build();

                List<XMPPChatMessage> chats = localStore.queryMessages(task);

                subscriber.onNext(chats.size() > 0 ? chats.get(0).ts : currentTs);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

}
