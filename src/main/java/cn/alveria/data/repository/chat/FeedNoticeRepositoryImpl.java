package cn.alveria.data.repository.chat;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.local.TallyStore;
import cn.alveria.domain.account.Account;
import cn.alveria.util.log.Logger;

/**
 * The feed notice conversation: the feed itself comes from the server, so only the latest feed
 * message is kept; every one of them still counts towards the badge.
 */
public class FeedNoticeRepositoryImpl extends NoticeRepositoryImpl {

    public FeedNoticeRepositoryImpl(io.reactivex.Observable<Account> accountObservable,
                                    ChatMessageStore localStore,
                                    TallyStore tallyStore,
                                    String conversationId,
                                    String tallyKey,
                                    Logger logger) {
        super(accountObservable, localStore, tallyStore, conversationId, tallyKey, logger);
    }

    @Override
    public void saveMessage(XMPPChatMessage message) {
        localStore.clearMessages(conversationId);
        super.saveMessage(message);
    }
}
