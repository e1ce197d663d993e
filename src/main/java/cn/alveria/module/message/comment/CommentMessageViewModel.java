/*
 * Holds the comment list and the navigation requests for the comment message screen. The
 * constructor subscribes to the repository's message stream, maps each emitted list through the
 * mapper and publishes it, and the click handlers publish an id to one of three LiveData values
 * that the activity turns into navigation. The subscription is ended in onCleared.
 */
package cn.alveria.module.message.comment;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.chat.SingleChatRepository;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import java.util.List;

public class CommentMessageViewModel extends ViewModel {

  private MutableLiveData<List<CommentItem>> comments;
  private MutableLiveData<String> userIds;
  private MutableLiveData<String> shopIds;
  private MutableLiveData<String> postIds;
  private SingleChatRepository repository;
  private CommentMessageMapper mapper;
  private CompositeSubscription subscriptions;

  public CommentMessageViewModel(SingleChatRepository repository) {
    comments = new MutableLiveData<>();
    userIds = new MutableLiveData<>();
    shopIds = new MutableLiveData<>();
    postIds = new MutableLiveData<>();
    subscriptions = new CompositeSubscription();
    this.repository = repository;
    mapper = new CommentMessageMapper();

    // Moving delivery to the main thread is required, because setValue in updateComments may only
    // be called there.
    subscriptions.add(repository.getMessages().observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<XMPPChatMessage>>() {
          @Override public void call(List<XMPPChatMessage> xmppChatMessages) {
            updateComments(xmppChatMessages);
          }
        }));
  }

  private void updateComments(List<XMPPChatMessage> xmppChatMessages) {
    comments.setValue(mapper.toItems(xmppChatMessages));
  }

  public LiveData<List<CommentItem>> getComments() {
    return comments;
  }

  /**
   * Only marks all messages read in the repository; the current comment list stays until the
   * stream emits a new one.
   */
  public void clearMessages() {
    repository.markAllRead();
  }

  public void loadMessages() {
    repository.loadMessages();
  }

  public LiveData<String> getUserIds() {
    return userIds;
  }

  public LiveData<String> getShopIds() {
    return shopIds;
  }

  public void onItemClick(CommentItem item) {
    // For shops every 's' character is removed from the user id before it is published, so "s42"
    // becomes "42"; other ids go out unchanged.
    if (item.isShop()) {
      shopIds.setValue(item.getUserId()
          .replace("s", ""));
    } else {
      userIds.setValue(item.getUserId());
    }
  }

  public LiveData<String> getPostIds() {
    return postIds;
  }

  public void onPostIdClick(CommentItem item) {
    postIds.setValue(item.getPostId());
  }

  @Override protected void onCleared() {
    super.onCleared();
    // Unsubscribing the composite also makes it refuse any later additions, which suits a view
    // model that is finished.
    subscriptions.unsubscribe();
  }
}
