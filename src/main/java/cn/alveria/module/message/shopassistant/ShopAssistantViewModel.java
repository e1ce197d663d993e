package cn.alveria.module.message.shopassistant;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.m;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.chat.SingleChatRepository;

import j.k;

import java.util.List;

/**
 * Exposes the chat repository's message stream as LiveData that survives configuration changes.
 */
public class ShopAssistantViewModel extends ViewModel {
    private m<List<XMPPChatMessage>> messages = new m<>();
    private j.i.b_2 disposables = new j.i.b_2();

    public ShopAssistantViewModel(SingleChatRepository chatRepository) {
        // The subscription starts at construction and is held in disposables, so onCleared can
        // cancel it. Errors and completion are ignored, which leaves the last emitted list in
        // place.
        disposables.a(chatRepository.getMessages().b(new k<List<XMPPChatMessage>>() {
            @Override
            public void a(List<XMPPChatMessage> xmppChatMessages) {
                messages.a(xmppChatMessages);
            }

            @Override
            public void a(Throwable e) {
            }

            @Override
            public void J_() {
            }
        }));
    }

    public LiveData<List<XMPPChatMessage>> getMessages() {
        return messages;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.c();
    }
}
