/*
 * Holds the message list for the shop assistant screen as LiveData. The constructor subscribes to
 * the repository's message stream at once and posts each emitted list, and onCleared ends that
 * subscription when the owner is finished.
 */
package cn.alveria.module.message.shopassistant;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.chat.SingleChatRepository;

import rx.Subscriber;

import java.util.List;

public class ShopAssistantViewModel extends ViewModel {
    private MutableLiveData<List<XMPPChatMessage>> messages = new MutableLiveData<>();
    private rx.subscriptions.CompositeSubscription disposables = new rx.subscriptions.CompositeSubscription();

    public ShopAssistantViewModel(SingleChatRepository chatRepository) {
        disposables.add(chatRepository.getMessages().subscribe(new Subscriber<List<XMPPChatMessage>>() {
            @Override
            public void onNext(List<XMPPChatMessage> xmppChatMessages) {
                // postValue can be called from any thread; if several lists arrive before the main
                // thread runs, only the last one is delivered.
                messages.postValue(xmppChatMessages);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onCompleted() {
            }
        }));
    }

    public LiveData<List<XMPPChatMessage>> getMessages() {
        return messages;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }
}
