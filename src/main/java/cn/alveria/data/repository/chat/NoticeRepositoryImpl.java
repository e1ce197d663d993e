package cn.alveria.data.repository.chat;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.local.TallyStore;
import cn.alveria.data.repository.chat.util.MessageQuery;
import cn.alveria.domain.account.Account;
import cn.alveria.util.log.Logger;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * A notice conversation on the local message store (table conversationId, newest first) with its
 * unread count in the tally store under tallyKey.
 */
public class NoticeRepositoryImpl implements NoticeRepository {
    protected final ChatMessageStore localStore;
    protected final TallyStore tallyStore;
    protected final String conversationId;
    protected final String tallyKey;
    protected final Logger logger;

    private final BehaviorSubject<List<XMPPChatMessage>> messages = BehaviorSubject.create();
    private final BehaviorSubject<Integer> unreadCount = BehaviorSubject.create();

    public NoticeRepositoryImpl(io.reactivex.Observable<Account> accountObservable,
                                ChatMessageStore localStore,
                                TallyStore tallyStore,
                                String conversationId,
                                String tallyKey,
                                Logger logger) {
        this.localStore = localStore;
        this.tallyStore = tallyStore;
        this.conversationId = conversationId;
        this.tallyKey = tallyKey;
        this.logger = logger;

        // Each account has its own database: the list and the count are read again.
        accountObservable.subscribe(new Observer<Account>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Account account) {
                loadMessages();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    @Override
    public int getUnread() {
        return tallyStore.getTally(tallyKey);
    }

    @Override
    public Observable<List<XMPPChatMessage>> getMessages() {
        return messages.asObservable();
    }

    @Override
    public XMPPChatMessage getMessage(String packetId) {
        return localStore.getMessage(conversationId, packetId);
    }

    @Override
    public void saveMessage(XMPPChatMessage message) {
        localStore.saveMessage(conversationId, message);
        tallyStore.addTally(tallyKey, 1);
        loadMessages();
    }

    @Override
    public void loadMessages() {
        logger.log("loadMessages " + conversationId);
        MessageQuery query = new MessageQuery.Builder()
                .setTable(conversationId)
                .setAscending(false)
                .build();
        publish(localStore.queryMessages(query), tallyStore.getTally(tallyKey));
    }

    @Override
    public void deleteMessage(String messageId) {
        localStore.deleteMessage(conversationId, messageId);
        loadMessages();
    }

    @Override
    public void markAllRead() {
        tallyStore.setTally(tallyKey, 0);
        publishCount(0);
    }

    @Override
    public void clearConversation() {
        localStore.clearMessages(conversationId);
        tallyStore.setTally(tallyKey, 0);
        loadMessages();
    }

    @Override
    public Observable<Integer> getUnreadCount() {
        return unreadCount.asObservable();
    }

    private void publish(final List<XMPPChatMessage> list, final int count) {
        Observable.just(list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<XMPPChatMessage>>() {
                    @Override
                    public void call(List<XMPPChatMessage> result) {
                        messages.onNext(result);
                        unreadCount.onNext(count);
                    }
                });
    }

    private void publishCount(int count) {
        Observable.just(count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer result) {
                        unreadCount.onNext(result);
                    }
                });
    }
}
