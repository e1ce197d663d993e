/*
 * Repository over the local chat message store alone, with no server access and no observers to
 * notify. On each account update it marks messages still in delivering status as failed, the same
 * way ChatRepositoryImpl2 does. Save, delete and update call the store directly on the caller's
 * thread. loadMessages reads either a group's undelivered messages, then removes its delivered
 * ones, or the whole group. In both cases the callback gets only messages that are neither
 * delivered nor displayed.
 */
package cn.alveria.data.repository.chat;

import cn.alveria.domain.account.Account;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.local.ChatMessageStoreImpl;
import cn.alveria.data.repository.chat.util.MessageQuery;

import android.support.v4.util.Pair;


import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageRepositoryImpl implements MessageRepository {
    private ChatMessageStore localStore;


    /**
     * localStore is set before subscribing because an account stream that emits on subscription
     * would run markDeliveringAsFailed, which needs the store, at once.
     */
    public MessageRepositoryImpl(io.reactivex.Observable<Account> accountUpdateObservable, ChatMessageStore localStore) {
        this.localStore = localStore;

        subscribeToEvents(accountUpdateObservable);
    }

    private void subscribeToEvents(io.reactivex.Observable<Account> accountUpdateObservable) {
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
     * Same per-chat pass as in the chat repository: messages in DELIVERING status become
     * DELIVER_FAILED and are written back on an IO thread, with getChatIds evaluated on the
     * calling thread.
     */
    private void markDeliveringAsFailed() {
        // Requires the store to be ChatMessageStoreImpl, otherwise this cast throws on each
        // account update.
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
     * Runs synchronously on the caller's thread; nothing is refreshed afterwards.
     */
    @Override
    public void saveMessage(String id, XMPPChatMessage chatMessage) {
        localStore.saveMessage(id, chatMessage);
    }

    @Override
    public void deleteMessage(String id, String messageId) {
        localStore.deleteMessage(id, messageId);
    }
    @Override
    public void updateMessage(String groupId, XMPPChatMessage message) {
        localStore.updateMessage(groupId, message);
    }

    /**
     * DELIVERED and DISPLAYED messages are dropped and all others are kept in the store's order.
     * Example: [DELIVERING, DELIVERED, DELIVER_FAILED, DISPLAYED] yields [DELIVERING,
     * DELIVER_FAILED]. A null list gives an empty list, not an error.
     */
    @Override
    public void loadMessages(final boolean markDelivered, final String groupId, final Callback<List<XMPPChatMessage>> callback) {
        loadMessagesFrom(markDelivered, groupId, new Callback<List<XMPPChatMessage>>() {
            @Override
            public void onSuccess(List<XMPPChatMessage> messageList) {
                List<XMPPChatMessage> chatMessageList = new ArrayList<XMPPChatMessage>();
                boolean hasRead = false;
                if (messageList != null) {
                    for (XMPPChatMessage chatMessage : messageList) {
                        // 已经送达或者已读的消息不返回
                        if (chatMessage.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED ||
                                chatMessage.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DISPLAYED) {
                            if (!markDelivered) {
                                if (!hasRead) {
                                    hasRead = true;
                                }
                            }
                        } else {
                            chatMessageList.add(chatMessage);
                        }
                    }
                }

                callback.onSuccess(chatMessageList);
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });
    }

    /**
     * No scheduler is set, so the query and the callback both run synchronously on the calling
     * thread before this method returns. markDelivered true reads DELIVERING and DELIVER_FAILED
     * messages; false reads every message. Both queries return newest first.
     */
    private void loadMessagesFrom(final boolean markDelivered, final String groupId, final Callback<List<XMPPChatMessage>> callback) {

        Observable
                .create(new Observable.OnSubscribe<List<XMPPChatMessage>>() {
                    @Override
                    public void call(Subscriber<? super List<XMPPChatMessage>> subscriber) {
                        List<XMPPChatMessage> chatList = markDelivered ? loadUndelivered(groupId) : loadAll(groupId);
                        subscriber.onNext(chatList);
                        subscriber.onCompleted();

                        // This runs after the list has been emitted and handed to the callback, so
                        // the deletion that follows on an IO thread cannot change what the
                        // callback received.
                        if (markDelivered) {
                            markDelivered(groupId);
                        }
                    }
                })
                .subscribe(new Action1<List<XMPPChatMessage>>() {
                    @Override
                    public void call(List<XMPPChatMessage> messageList) {
                        callback.onSuccess(messageList);
                    }
                });
    }

    /**
     * Messages that are still sending or that failed to send, newest first, with no limit.
     */
    private List<XMPPChatMessage> loadUndelivered(String groupId) {
        MessageQuery task = new MessageQuery.Builder()
                .setTable(groupId)
                .setStatuses(new XMPPChatMessage.MessageStatus[]{
                        XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING,
                        XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED
                })
                .setAscending(false)
                .build();

        return localStore.queryMessages(task);
    }

    private List<XMPPChatMessage> loadAll(String groupId) {
        MessageQuery task = new MessageQuery.Builder()
                .setTable(groupId)
                .setAscending(false)
                .build();

        return localStore.queryMessages(task);
    }

    /**
     * Removes every stored message in the group whose status is DELIVERED: it collects their
     * packet ids and passes them to deleteMessages on an IO thread. When no message matches,
     * deleteMessages still gets called with an empty id list.
     */
    private void markDelivered(final String groupId) {
        Observable
                .create(new Observable.OnSubscribe<List<XMPPChatMessage>>() {
                    @Override
                    public void call(Subscriber<? super List<XMPPChatMessage>> subscriber) {
                        MessageQuery task = new MessageQuery.Builder()
                                .setTable(groupId)
                                .setStatuses(new XMPPChatMessage.MessageStatus[]{
                                        XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED
                                })
                                .build();
                        List<XMPPChatMessage> chatList = localStore.queryMessages(task);
                        subscriber.onNext(chatList);
                        subscriber.onCompleted();
                    }
                })
                .flatMap(new Func1<List<XMPPChatMessage>, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(List<XMPPChatMessage> xmppMessages) {
                        List<String> packetIds = new ArrayList<>();
                        for (XMPPChatMessage message : xmppMessages) {
                            packetIds.add(message.packetId);
                        }
                        return Observable.just(packetIds);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> messages) {
                        localStore.deleteMessages(groupId, messages);
                    }
                });
    }
}
