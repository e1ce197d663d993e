/*
 * Exposes the repository's message lists as LiveData for the assistant screen. The constructor
 * subscribes once without setting a scheduler, so onNext may run on whatever thread the repository
 * emits on; postValue is used because it is allowed from any thread, unlike setValue. Completion
 * and error callbacks take no action.
 */
package cn.alveria.module.message.lianassistant;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.chat.SingleChatRepository;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

import java.util.List;

public class LianAssistantViewModel extends ViewModel {

  private MutableLiveData<List<XMPPChatMessage>> messages;

  private CompositeSubscription subscriptions;

  public LianAssistantViewModel(SingleChatRepository repository) {
    messages = new MutableLiveData<>();
    subscriptions = new CompositeSubscription();

    subscriptions.add(repository.getMessages().subscribe(new Subscriber<List<XMPPChatMessage>>() {
      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {

      }

      @Override public void onNext(List<XMPPChatMessage> items) {
        messages.postValue(items);
      }
    }));
  }

  public LiveData<List<XMPPChatMessage>> getMessages() {
    return messages;
  }

  @Override protected void onCleared() {
    super.onCleared();
    // clear unsubscribes the held subscription but leaves the composite itself usable.
    subscriptions.clear();
  }
}
