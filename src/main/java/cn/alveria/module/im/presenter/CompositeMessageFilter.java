package cn.alveria.module.im.presenter;

import cn.alveria.data.base.api.ChatService;
import cn.alveria.data.entity.chat.XMPPChatMessage;

public class CompositeMessageFilter implements MessageFilter {

    private GroupMessageHandler duplicateFilter;
    private ChatMessageHandler blockFilter;
    private MessageDispatcher spamFilter;

    public CompositeMessageFilter(
                                  ChatService eventBus,
                                  GroupMessageHandler duplicateFilter,
                                  ChatMessageHandler blockFilter,
                                  MessageDispatcher spamFilter) {

        this.duplicateFilter = duplicateFilter;
        this.blockFilter = blockFilter;
        this.spamFilter = spamFilter;


        eventBus.getIncomingMessages().b(new d.a.j_2<XMPPChatMessage>() {
            @Override
            public void D_() {

            }

            @Override
            public void a_(XMPPChatMessage message) {
                onMessage(message);
            }

            private void onMessage(XMPPChatMessage message) {

                isFiltered(message);
            }



            @Override
            public void a(Throwable e) {

            }

            @Override
            public void a(d.a.b.b_2 d) {

            }
        });

    }


    public boolean isFiltered(XMPPChatMessage message) {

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
