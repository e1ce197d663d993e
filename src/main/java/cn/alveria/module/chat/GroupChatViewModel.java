/*
 * Holds the state for one group chat screen and turns the presenter's streams and callbacks into
 * LiveData. The constructor marks the group as current, makes the presenter's delete call, starts
 * a first history load, and subscribes three rx streams into a CompositeSubscription that
 * onCleared clears. loadHistory and loadNewer share loadedCount: each asks for 20 more than that
 * count and stores the count the presenter reports. The send, post and recall methods forward to
 * the presenter, giving image messages a fresh random key. Incoming messages are split by type
 * into coupon, user-coming, award and image-status events.
 */
package cn.alveria.module.chat;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.user.UserInfoDialogModel;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import cn.alveria.module.chat.model.ChatMessageDetail;
import cn.alveria.module.chat.model.ChatTagInfo;
import cn.alveria.module.chat.model.UserInfoViewModel;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.post.model.GroupImageItem;

import java.util.List;
import java.util.UUID;

public class GroupChatViewModel extends ViewModel {
    private String groupId;
    private GroupChatPresenter presenter;
    private UserRepository userRepository;
    private SingleChatRepository chatRepository;

    /**
     * Collects every subscription made in the constructor so onCleared can end them together.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Filled only by the presenter's loadHistory stream, which replaces the whole list with each
     * emission.
     */
    private MutableLiveData<List<XMPPChatMessage>> messages;
    private MutableLiveData<XMPPChatMessage> couponNotifications;

    /**
     * Each of these two is returned by its load method and also read there to skip a call while a
     * load is already marked as running.
     */
    private MutableLiveData<LoadResult> historyState;
    private MutableLiveData<LoadResult> newerState;

    private MutableLiveData<ChatMessageHolder> imageStatusEvents;
    private MutableLiveData<ChatTagInfo> userComingEvents;
    private MutableLiveData<ChatMessageDetail> userAwardEvents;

    /**
     * The message count the presenter last reported. Each load asks for this plus 20, so the first
     * request asks for 20.
     */
    private int loadedCount = 0;

    /**
     * accountRepository is used only inside this constructor and is not kept.
     */
    public GroupChatViewModel(String groupId,
                              GroupChatPresenter presenter,
                              SingleChatRepository chatRepository,
                              UserRepository userRepository,
                              AccountRepositoryImpl accountRepository) {
        subscriptions = new rx.subscriptions.CompositeSubscription();
        messages = new MutableLiveData<>();
        couponNotifications = new MutableLiveData<>();

        historyState = new MutableLiveData<>();
        newerState = new MutableLiveData<>();

        imageStatusEvents = new MutableLiveData<>();
        userComingEvents = new MutableLiveData<>();
        userAwardEvents = new MutableLiveData<>();

        this.groupId = groupId;
        this.presenter = presenter;
        this.chatRepository = chatRepository;
        this.userRepository = userRepository;

        // set current chat group id
        accountRepository.provide().setCurrentGroup(groupId);

        presenter.deleteMessageAsync(groupId);

        // load history
        loadHistory();

        // postValue hands each list to observers on the main thread, whatever thread the stream
        // emits on.
        subscriptions.add(
                presenter.loadHistory(groupId).subscribe(new rx.functions.Action1<List<XMPPChatMessage>>() {
                    @Override
                    public void call(List<XMPPChatMessage> list) {
                        onMessages(list);
                    }

                    public void onMessages(List<XMPPChatMessage> messages) {
                        GroupChatViewModel.this.messages.postValue(messages);
                    }
                }));

        // live event, notification
        subscriptions.add(
                presenter.observeIncomingMessages().onBackpressureBuffer().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<XMPPChatMessage>() {
                    @Override
                    public void call(XMPPChatMessage message) {
                        onNotification(message);
                    }

                    public void onNotification(XMPPChatMessage notification) {
                        handleNotification(notification);
                    }
                }));

        // image send status
        subscriptions.add(
                presenter.observeIncomingMessages().onBackpressureBuffer().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<XMPPChatMessage>() {
                    @Override
                    public void call(XMPPChatMessage sendStatus) {
                        onImageStatus(sendStatus);
                    }

                    public void onImageStatus(XMPPChatMessage statusEvent) {
                        handleImageStatus(statusEvent);
                    }
                }));
    }

    //------function------
    public LiveData<List<XMPPChatMessage>> getMessages() {
        return messages;
    }

    /**
     * Returns the same historyState object on every call. If its current value is loading, no new
     * request is made. Example: with loadedCount at 40, updateCount is asked for 60, and on
     * success loadedCount becomes whatever count the presenter reports.
     */
    public LiveData<LoadResult> loadHistory() {
        if (historyState.getValue() != null && historyState.getValue().isLoading())
            return historyState;
        // postValue lets this run off the main thread; observers get the value once the main
        // thread handles it.
        historyState.postValue(LoadResult.loading());
        presenter.updateCount(groupId, loadedCount + 20, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                historyState.postValue(LoadResult.success());
                loadedCount = count;
            }

            @Override
            public void onError(Throwable throwable) {
                historyState.postValue(LoadResult.error());
            }
        });

        return historyState;
    }

    /**
     * Uses the same guard and the same loadedCount + 20 request as loadHistory, but goes through
     * queryCount and reports through newerState.
     */
    public LiveData<LoadResult> loadNewer() {
        if (newerState.getValue() != null && newerState.getValue().isLoading())
            return newerState;
        newerState.postValue(LoadResult.loading());
        presenter.queryCount(groupId, loadedCount + 20, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                // the count did not grow, so nothing more is left
                if (count <= loadedCount)
                    newerState.postValue(LoadResult.ofState(4));
                else
                    newerState.postValue(LoadResult.success());
                // The count is stored even when it did not grow. With loadedCount at 40 and a
                // reported 40, the no-more state is posted, and the next call again asks for 60.
                loadedCount = count;
            }

            @Override
            public void onError(Throwable throwable) {
                newerState.postValue(LoadResult.error());
            }
        });

        return newerState;
    }

    /**
     * Forwards the draft with this groupId to the presenter; nothing is posted back to the UI.
     */
    public void saveDraft(String draft) {
        presenter.sendGroupEmojiFile(groupId, draft);
    }

    /**
     * Forwards the draft with this groupId to the presenter; no state here changes.
     */
    public void clearDraft(String draft) {
        presenter.sendGroupTextFile(groupId, draft);
    }

    public LiveData<ChatMessageHolder> getImageStatusEvents() {
        return imageStatusEvents;
    }

    public LiveData<ChatTagInfo> getUserComingEvents() {
        return userComingEvents;
    }

    public LiveData<ChatMessageDetail> getUserAwardEvents() {
        return userAwardEvents;
    }

    /**
     * A null message or a null type is dropped silently, and types other than the three group
     * kinds below do nothing. Each cast relies on the type constant matching its message subclass.
     */
    public void sendMessage(XMPPChatMessage message) {
        if (message == null)
            return;
        if (message.type == null)
            return;

        if (message.type == XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_TEXT) {
            presenter.sendGroupText((XMPPChatMessage.XMPPGroupChatTextMessage) message);
        } else if (message.type == XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_IMAGE) {
            XMPPChatMessage.XMPPGroupImageMessage msg = (XMPPChatMessage.XMPPGroupImageMessage) message;
            // Both branches give the message a new random key before handing it over. postType 2
            // goes to updateGroupImage, and any other value goes to sendGroupImage.
            if (msg.postType == 2) {
                msg.key = UUID.randomUUID().toString();
                presenter.updateGroupImage(msg);
            } else {
                msg.key = UUID.randomUUID().toString();
                presenter.sendGroupImage(msg);
            }
        } else if (message.type == XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_EMOJI) {
            presenter.sendGroupEmoji((XMPPChatMessage.XMPPGroupChatEmojiMessage) message);
        }
    }

    /**
     * Each call makes a new LiveData. doSendPost finishes synchronously, so the posted result
     * reaches observers on the main thread right after.
     */
    public LiveData<LoadResult> sendPost(Post post) {
        MutableLiveData<LoadResult> result = new MutableLiveData<>();
        doSendPost(post, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                result.postValue(LoadResult.success());
            }

            @Override
            public void onError(Throwable throwable) {
                result.postValue(LoadResult.error());
            }
        });

        return result;
    }

    private void doSendPost(Post post, Callback<Object> callback) {
        // Only GroupImageItem posts can be sent; any other post reports an error and nothing goes
        // to the presenter.
        if (!(post instanceof GroupImageItem)) {
            callback.onError(new IllegalArgumentException("postData must be class of SendingPostData"));
            return;
        }
        XMPPChatMessage.XMPPGroupImageMessage message = ((GroupImageItem) post).message();
        post.getPostId();
        post.prepare();

        // isUpdate chooses between update and send, and both paths first set a fresh UUID key on
        // the wrapped message.
        if (post.isUpdate()) {
            message.key = UUID.randomUUID().toString();
            presenter.updateGroupImage(message);
        } else {
            message.key = UUID.randomUUID().toString();
            presenter.sendGroupImage(message);
        }

        // Success is reported as soon as the presenter call returns, not when delivery completes.
        callback.onSuccess(null);
    }

    /**
     * Follows sendPost's pattern: a new LiveData per call, filled with the synchronous outcome of
     * doDeletePost.
     */
    public LiveData<LoadResult> deletePost(Post post) {
        MutableLiveData<LoadResult> result = new MutableLiveData<>();
        doDeletePost(post, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                result.postValue(LoadResult.success());
            }

            @Override
            public void onError(Throwable throwable) {
                result.postValue(LoadResult.error());
            }
        });

        return result;
    }

    private void doDeletePost(Post post, Callback<Object> callback) {
        if (!(post instanceof GroupImageItem)) {
            callback.onError(new IllegalArgumentException("postData must be class of SendingPostData"));
            return;
        }
        // The packetId comes from the wrapped message and the target from the post's id, and both
        // go to markConversationRead.
        String packetId = ((GroupImageItem) post).message().packetId;

        String targetId = post.getPostId();
        presenter.markConversationRead(targetId, packetId);

        callback.onSuccess(null);
    }

    /**
     * Both values are posted in one call. LiveData delivers only the latest pending posted value,
     * so observers normally see success alone.
     */
    public LiveData<LoadResult> recallMessage(XMPPChatMessage message) {
        MutableLiveData<LoadResult> result = new MutableLiveData<>();
        result.postValue(LoadResult.loading());

        presenter.markConversationRead(groupId, message.packetId);

        result.postValue(LoadResult.success());
        return result;
    }

    public LiveData<UserInfoViewModel> loadUserInfo(String userSid) {
        final MutableLiveData<UserInfoViewModel> result = new MutableLiveData<>();

        // On error nothing is posted, so the returned LiveData keeps no value.
        userRepository.getUserInfoDialog(null, userSid, new Callback<UserInfoDialogModel>() {
            @Override
            public void onSuccess(UserInfoDialogModel model) {
                UserInfoViewModel viewModel = UserInfoViewModel.of(model);
                result.postValue(viewModel);
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });

        return result;
    }

    /**
     * Only coupon, user-coming and award messages produce events; every other type is ignored.
     */
    private void handleNotification(XMPPChatMessage message) {
        if (message.type == XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_COUPON_NOTIFY) {
            couponNotifications.postValue(message);
        } else if (message.type == XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_USER_COMING) {
            XMPPChatMessage.XMPPGroupChatUserComingMessage userComingMessage = (XMPPChatMessage.XMPPGroupChatUserComingMessage) message;
            ChatTagInfo event = new ChatTagInfo();
            event.setTag(userComingMessage.desc);
            // The desc field fills both the tag and the label.
            event.setLabel(userComingMessage.desc);
            userComingEvents.postValue(event);
        } else if (message.type == XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_USER_AWARD) {
            XMPPChatMessage.XMPPGroupChatUserAwardMessage userAward = (XMPPChatMessage.XMPPGroupChatUserAwardMessage) message;
            ChatMessageDetail event = new ChatMessageDetail();
            event.setTitle(userAward.from);
            event.setSubtitle(userAward.icon);
            event.setContent(userAward.userName);
            event.setFooter(userAward.awardName);
            userAwardEvents.postValue(event);
        }
    }

    /**
     * Each of the three delivery statuses wraps the message with a different ChatMessageHolder
     * type constant, and any other status posts nothing.
     */
    private void handleImageStatus(XMPPChatMessage message) {
        if (message.type == XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_IMAGE) {
            if (message.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING) {
                imageStatusEvents.postValue(new ChatMessageHolder(ChatMessageHolder.TYPE_TEXT, message));
            } else if (message.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED) {
                imageStatusEvents.postValue(new ChatMessageHolder(ChatMessageHolder.TYPE_AUDIO, message));
            } else if (message.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED) {
                imageStatusEvents.postValue(new ChatMessageHolder(ChatMessageHolder.TYPE_IMAGE, message));
            }
        }
    }

    /**
     * Marks everything read in chatRepository, then has the presenter delete this group's
     * conversation.
     */
    public void leave() {
        chatRepository.markAllRead();
        presenter.deleteConversation(groupId);
    }

    //------getter/setter------
    public LiveData<XMPPChatMessage> getCouponNotifications() {
        return couponNotifications;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() unsubscribes every stream added in the constructor, which ends their posts into
        // this view model's LiveData.
        subscriptions.clear();
    }
}
