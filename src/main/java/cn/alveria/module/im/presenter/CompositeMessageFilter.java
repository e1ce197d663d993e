/*
 * Runs each incoming chat message through three handlers in a fixed order and stops at the first
 * one that claims it. The constructor subscribes to the chat service's incoming stream, so every
 * message arriving after construction goes through handle, and the boolean result is dropped.
 * handle can also be called directly.
 */
package cn.alveria.module.im.presenter;

import cn.alveria.data.base.api.ChatService;
import cn.alveria.data.entity.chat.XMPPChatMessage;

public class CompositeMessageFilter implements MessageFilter {

    private GroupMessageHandler duplicateFilter;
    private ChatMessageHandler blockFilter;
    private MessageDispatcher spamFilter;

    /**
     * The chat service is not stored; it is only used here to subscribe. All three handlers are
     * called without a null check, so each must be non-null.
     */
    public CompositeMessageFilter(
                                  ChatService eventBus,
                                  GroupMessageHandler duplicateFilter,
                                  ChatMessageHandler blockFilter,
                                  MessageDispatcher spamFilter) {

        this.duplicateFilter = duplicateFilter;
        this.blockFilter = blockFilter;
        this.spamFilter = spamFilter;


        eventBus.getIncomingMessages().subscribe(new io.reactivex.Observer<XMPPChatMessage>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(XMPPChatMessage message) {
                onMessage(message);
            }

            private void onMessage(XMPPChatMessage message) {

                handle(message);
            }



            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }
        });

    }


    @Override
    public boolean handle(XMPPChatMessage message) {

        // Order matters: a message claimed by duplicateFilter never reaches blockFilter or
        // spamFilter, and one claimed by blockFilter never reaches spamFilter.
        if (duplicateFilter.handle(message)) {
            return true;
        }

        if (blockFilter.handle(message)) {
            return true;
        }

        if (spamFilter.handle(message)) {
            return true;
        }

        return false;
    }
}
