package cn.alveria.data.repository.chat;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.local.TallyStore;
import cn.alveria.data.repository.chat.util.MessageQuery;
import cn.alveria.domain.account.Account;
import cn.alveria.util.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * One-to-one conversations on the local message store, one table per other user id; unread counts
 * in the tally store under "chat:" + user id. Each conversation shows its latest page of messages.
 */
public class ChatRepositoryImpl implements ChatRepository, ChatClientRepository {
    private static final int DEFAULT_PAGE = 20;

    private ChatMessageStore localStore;
    private TallyStore tallyStore;
    private Logger logger;

    private final Map<String, BehaviorSubject<List<XMPPChatMessage>>> subjects = new HashMap<>();
    private final Map<String, Integer> pageSizes = new HashMap<>();

    public ChatRepositoryImpl(io.reactivex.Observable<Account> accountObservable,
                              ChatMessageStore localStore,
                              TallyStore tallyStore,
                              Logger logger) {
        this.localStore = localStore;
        this.tallyStore = tallyStore;
        this.logger = logger;

        // Another account has other conversations: the shown pages are dropped.
        accountObservable.subscribe(new Observer<Account>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Account account) {
                synchronized (subjects) {
                    subjects.clear();
                    pageSizes.clear();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static String tallyKey(String userId) {
        return "chat:" + userId;
    }

    @Override
    public void putMessage(String userId, XMPPChatMessage message) {
        localStore.saveMessage(userId, message);
        notifyDataChanged(userId);
    }

    @Override
    public void putLastMessage(String userId, XMPPChatMessage message) {
        localStore.saveMessage(userId, message);
        if (!message.isPostByMyself) {
            tallyStore.addTally(tallyKey(userId), 1);
        }
        notifyDataChanged(userId);
    }

    @Override
    public XMPPChatMessage getLastMessage(String userId, String packetId) {
        return localStore.getMessage(userId, packetId);
    }

    @Override
    public void putString(String userId, String packetId) {
        localStore.deleteMessage(userId, packetId);
        notifyDataChanged(userId);
    }

    @Override
    public Observable<List<XMPPChatMessage>> getMessages(String userId) {
        // Only the latest page counts. A burst of incoming messages hands on a page each, faster than
        // a screen's observeOn takes them (16 at most on Android): without this the screen's
        // subscription ended with a MissingBackpressureException and the chat showed no new message.
        return subject(userId).onBackpressureLatest();
    }

    @Override
    public void updateUnreadCount(final String userId, final int size, final Callback<Integer> callback) {
        synchronized (subjects) {
            pageSizes.put(userId, size);
        }
        markRead(userId);
        // Queried on the main thread as it is handed on, as in notifyDataChanged.
        Observable.just(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String id) {
                        List<XMPPChatMessage> messages = queryPage(id);
                        subject(id).onNext(messages);
                        callback.onSuccess(messages.size());
                    }
                });
    }

    @Override
    public void clearMessages(String userId) {
        localStore.clearMessages(userId);
        tallyStore.setTally(tallyKey(userId), 0);
        notifyDataChanged(userId);
    }

    @Override
    public void removeValue(String userId, String packetId) {
        localStore.deleteMessage(userId, packetId);
        notifyDataChanged(userId);
    }

    @Override
    public void remove(String userId) {
        synchronized (subjects) {
            pageSizes.remove(userId);
        }
    }

    @Override
    public int getUnreadCount(String userId) {
        return tallyStore.getTally(tallyKey(userId));
    }

    @Override
    public void markRead(String userId) {
        tallyStore.setTally(tallyKey(userId), 0);
    }

    private BehaviorSubject<List<XMPPChatMessage>> subject(String userId) {
        synchronized (subjects) {
            BehaviorSubject<List<XMPPChatMessage>> subject = subjects.get(userId);
            if (subject == null) {
                subject = BehaviorSubject.create();
                subjects.put(userId, subject);
                subject.onNext(queryPage(userId));
            }
            return subject;
        }
    }

    /** The latest page of the conversation, newest first. */
    private List<XMPPChatMessage> queryPage(String userId) {
        Integer size;
        synchronized (subjects) {
            size = pageSizes.get(userId);
        }
        MessageQuery query = new MessageQuery.Builder()
                .setTable(userId)
                .setLimit(size != null ? size : DEFAULT_PAGE)
                .setAscending(false)
                .build();
        return localStore.queryMessages(query);
    }

    private void notifyDataChanged(final String userId) {
        logger.log("notifyDataChanged " + userId);
        synchronized (subjects) {
            if (!subjects.containsKey(userId)) {
                return;
            }
        }
        // Queried on the main thread as it is handed on: messages saved at once on several
        // threads would otherwise hand on their pages in any order, and an older page last.
        Observable.just(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String id) {
                        subject(id).onNext(queryPage(id));
                    }
                });
    }
}
