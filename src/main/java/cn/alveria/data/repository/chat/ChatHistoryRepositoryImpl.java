package cn.alveria.data.repository.chat;

import android.text.TextUtils;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.ChatHistory;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;
import cn.alveria.data.repository.chat.util.MessageQuery;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.domain.account.Account;
import cn.alveria.model.topic.Topic;
import cn.alveria.util.log.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The recent chat list: the last message of each conversation is kept in the local store (table
 * HISTORY_TABLE) as a copy whose packet id is the conversation id. A one-to-one conversation is
 * named by the other user's id, a notice conversation by its repository's id. Unread counts come
 * from the conversation's own repository.
 */
public class ChatHistoryRepositoryImpl implements ChatHistoryRepository {
    private static final String HISTORY_TABLE = "____CHAT_HISTORY";
    private static final String FEED_UID = "____MESSAGE_FEED_UUID";

    private ChatMessageStore localStore;
    private SingleChatRepository commentRepository;
    private SingleChatRepository visitRepository;
    private SingleChatRepository awardRepository;
    private SingleChatRepository couponRepository;
    private UserRepository userRepository;
    private cn.alveria.data.repository.chat.ChatMessageStore chatRepository;
    private ChatMessageJsonMapper mapper;
    private SingleChatRepository systemRepository;
    private DataStore<Topic> userStore;
    private Logger logger;

    private String currentUserId;
    private final Set<String> requestedUsers = new HashSet<>();
    private final BehaviorSubject<List<ChatHistory>> history = BehaviorSubject.create();
    private final BehaviorSubject<Integer> unreadCount = BehaviorSubject.create();

    public ChatHistoryRepositoryImpl(io.reactivex.Observable<Account> accountObservable,
                                     ChatMessageStore localStore,
                                     SingleChatRepository commentRepository,
                                     SingleChatRepository visitRepository,
                                     SingleChatRepository awardRepository,
                                     SingleChatRepository couponRepository,
                                     UserRepository userRepository,
                                     cn.alveria.data.repository.chat.ChatMessageStore chatRepository,
                                     ChatMessageJsonMapper mapper,
                                     SingleChatRepository systemRepository,
                                     DataStore<Topic> userStore,
                                     Logger logger) {
        this.localStore = localStore;
        this.commentRepository = commentRepository;
        this.visitRepository = visitRepository;
        this.awardRepository = awardRepository;
        this.couponRepository = couponRepository;
        this.userRepository = userRepository;
        this.chatRepository = chatRepository;
        this.mapper = mapper;
        this.systemRepository = systemRepository;
        this.userStore = userStore;
        this.logger = logger;

        accountObservable.subscribe(new Observer<Account>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Account account) {
                currentUserId = account.getUserId();
                refresh();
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
    public Observable<List<ChatHistory>> getHistory() {
        refresh();
        return history.asObservable();
    }

    @Override
    public void saveMessage(XMPPChatMessage message) {
        String uid = conversationOf(message);
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        XMPPChatMessage copy = mapper.normalize(message);
        if (copy == null) {
            return;
        }
        copy.packetId = uid;
        localStore.saveMessage(HISTORY_TABLE, copy);
        refresh();
    }

    @Override
    public void markRead(String uid) {
        SingleChatRepository notice = noticeRepository(uid);
        if (notice != null) {
            notice.markAllRead();
        } else if (!FEED_UID.equals(uid)) {
            chatRepository.markRead(uid);
        }
        refresh();
    }

    @Override
    public Observable<Integer> getUnreadCount() {
        return unreadCount.asObservable();
    }

    /** The conversation a message belongs to: a notice conversation or the other user's id. */
    private String conversationOf(XMPPChatMessage message) {
        if (message instanceof XMPPChatMessage.XMPPChatCommentMessage) {
            return commentRepository.getConversationId();
        } else if (message instanceof XMPPChatMessage.XMPPNormalVisitMessage) {
            return visitRepository.getConversationId();
        } else if (message instanceof XMPPChatMessage.XMPPAwardNoticeMessage) {
            return awardRepository.getConversationId();
        } else if (message instanceof XMPPChatMessage.XMPPCouponNoticeMessage) {
            return couponRepository.getConversationId();
        } else if (message instanceof XMPPChatMessage.XMPPChatSystemNoticeMessage) {
            return systemRepository.getConversationId();
        } else if (message instanceof XMPPChatMessage.XMPPChatFeedMessage) {
            return FEED_UID;
        }
        boolean mine = message.isPostByMyself
                || (currentUserId != null && currentUserId.equals(message.from));
        return mine ? message.to : message.from;
    }

    private SingleChatRepository noticeRepository(String uid) {
        SingleChatRepository[] notices = {commentRepository, visitRepository, awardRepository, couponRepository, systemRepository};
        for (SingleChatRepository notice : notices) {
            if (notice.getConversationId().equals(uid)) {
                return notice;
            }
        }
        return null;
    }

    private int unreadOf(String uid) {
        SingleChatRepository notice = noticeRepository(uid);
        if (notice != null) {
            return notice.getUnread();
        }
        return FEED_UID.equals(uid) ? 0 : chatRepository.getUnreadCount(uid);
    }

    private synchronized void refresh() {
        MessageQuery query = new MessageQuery.Builder()
                .setTable(HISTORY_TABLE)
                .setAscending(false)
                .build();
        List<ChatHistory> chats = new ArrayList<>();
        int total = 0;
        for (XMPPChatMessage message : localStore.queryMessages(query)) {
            ChatHistory chat = new ChatHistory(message);
            int unread = unreadOf(chat.getUid());
            chat.setUnreadCount(unread);
            total += unread;
            if (noticeRepository(chat.getUid()) == null && !FEED_UID.equals(chat.getUid())) {
                Topic user = userStore.get(chat.getUid());
                if (user != null) {
                    chat.setUserInfo(user);
                } else {
                    requestUser(chat.getUid());
                }
            }
            chats.add(chat);
        }
        logger.log("history " + chats.size() + " unread " + total);
        history.onNext(chats);
        unreadCount.onNext(total);
    }

    /** Asks the server once for a user missing from the user store, then shows the list again. */
    private void requestUser(final String uid) {
        if (!requestedUsers.add(uid)) {
            return;
        }
        userRepository.getUserInfo(false, uid, new Callback<Topic>() {
            @Override
            public void onSuccess(Topic topic) {
                userStore.put(uid, topic);
                refresh();
            }

            @Override
            public void onError(Throwable t) {
                logger.log("user info failed " + t);
            }
        });
    }
}
