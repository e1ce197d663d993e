/*
 * Runs a chat screen's logic: it pages the message count through the IM presenter, reacts to
 * incoming and sent messages, loads the other user's profile for the title and relation hint, and
 * follows that user on request. setUserSid and attachActivity must run first, because the queries
 * read userSid and followUser and scanMediaFile read the stored contexts. onStart subscribes and
 * onStop clears, while onResume reloads the count and the profile. Paging and count refresh both
 * write messageCount, each behind its own in-flight flag.
 */
package cn.alveria.module.chat.presenter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import cn.alveria.component.lifecycle.LifecyclePresenter;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.chat.view.ChatView;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.util.ErrorHandler;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import java.util.concurrent.TimeUnit;

public class ChatDetailPresenter extends LifecyclePresenter<ChatView> {
    private boolean reachedEnd = false;
    private boolean isLoading = false;
    /**
     * Separate from isLoading, so a count refresh may overlap a page load.
     */
    private boolean isCountLoading = false;
    private int messageCount = 0;
    private String userSid;
    /**
     * Null until loadRelation succeeds.
     */
    private Topic relation;
    private Context activityContext;
    private Context appContext;
    private UserRepository relationRepository;
    private PrivateChatPresenter imManager;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ChatDetailPresenter(UserRepository relationRepository, PrivateChatPresenter imManager) {
        this.relationRepository = relationRepository;
        this.imManager = imManager;
    }

    public void attachActivity(Activity activity) {
        this.activityContext = activity;
        this.appContext = activity.getApplicationContext();
    }

    public void setUserSid(String userSid) {
        this.userSid = userSid;
    }

    public void createViewProxy() {
        loadMessages();
    }

    /**
     * Incoming messages refresh the list after 500 ms. delay emits on a background scheduler, so
     * observeOn returns to the main thread before the view is touched.
     */
    @Override
    public void onStart() {
        // 观察自己的会话
        Subscription incoming = imManager.observeIncomingMessages()
                .delay(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<XMPPChatMessage>() {
                    @Override
                    public void call(XMPPChatMessage xmppMessage) {
                        getView().refreshMessages();
                    }
                });
        // 观察自己的会话
        Subscription outgoing = imManager.observeSentMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<XMPPChatMessage>() {
                    @Override
                    public void call(XMPPChatMessage xmppMessage) {
                        getView().onNewMessage();
                    }
                });
        subscriptions.add(incoming);
        subscriptions.add(outgoing);
    }

    /**
     * Runs on every resume, so the title and relation hint follow changes made while paused.
     */
    @Override
    public void onResume() {
        loadMessageCount();
        loadRelation();
    }

    @Override
    public void onPause() {
        imManager.deleteConversation(userSid);
    }

    @Override
    public void onStop() {
        // clear() keeps the composite reusable for the next onStart, unlike unsubscribe(), after
        // which any added subscription is cancelled at once.
        subscriptions.clear();
    }

    public void sendMessage(String text) {
        imManager.sendImageFile(userSid, text, text);
    }

    public void refreshMessageCount() {
        loadMessageCount();
    }

    /**
     * Reads relation, which is set only after loadRelation succeeds; a call before that does
     * nothing.
     */
    public void followUser() {
        if (relation == null) {
            return;
        }
        if (relation.isReported()) {
            getView().showToast("由于对方设置你无法关注");
        } else {
            // Passes the activity context; the result is only shown to the user.
            relationRepository.followUser(activityContext, userSid, new Callback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    getView().showToast("已成功关注");
                }

                @Override
                public void onError(Throwable e) {
                    ErrorHandler.showError(e);
                }
            });
        }
    }

    /**
     * Queries with messageCount + 20 and compares the reply with the old count. Example: with 40
     * stored, a reply of 55 shows the has-more marker and stores 55, while a reply of 40 shows the
     * no-more text. Returns early, without showing loading, while reachedEnd or isLoading is set.
     */
    private void loadMessages() {
        if (reachedEnd) {
            return;
        }
        if (isLoading) {
            return;
        }
        isLoading = true;

        getView().showLoading();
        imManager.queryCount(userSid, messageCount + 20, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // Reset before the reachedEnd check, so later calls are not blocked.
                isLoading = false;
                if (!reachedEnd) {
                    // Must compare before messageCount is overwritten below.
                    showLoadMoreResult(integer > messageCount);
                    messageCount = integer;
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Clears the flag so the next scroll can retry, hides the loading indicator and
                // reports the error.
                isLoading = false;
                getView().hideLoading();
                ErrorHandler.showError(e);
            }
        });
    }

    /**
     * Same query as paging, but it only updates messageCount; errors just clear the flag.
     */
    private void loadMessageCount() {
        if (isCountLoading) {
            return;
        }
        isCountLoading = true;
        imManager.queryCount(userSid, messageCount + 20, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                isCountLoading = false;
                messageCount = integer;
            }

            @Override
            public void onError(Throwable e) {
                isCountLoading = false;
            }
        });
    }

    /**
     * On success, stores the profile for followUser, shows its author as the title and picks the
     * hint. Errors are ignored, which keeps any earlier relation.
     */
    private void loadRelation() {
        relationRepository.getUserInfo(true, userSid, new Callback<Topic>() {
            @Override
            public void onSuccess(Topic response) {
                relation = response;
                getView().showTitle(response.getAuthor());
                showRelationHint(response);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Needs attachActivity first; passes no MIME type and no completion callback.
     */
    public void scanMediaFile(String path) {
        MediaScannerConnection.scanFile(appContext, new String[]{path}, null, null);
    }

    /**
     * Checks in order: a fixed sid, a null relation (no change), collapsed, archived, then a hint.
     */
    private void showRelationHint(Topic relation) {
        if (TextUtils.equals(userSid, "507f6bf3421aa93f40000005")) {
            getView().showSelfProfileState();
        } else if (relation == null) {

        } else if (relation.isCollapsed()) {
            getView().showBlockedState();
        } else if (relation.isArchived()) {
            getView().showDeactivatedState();
        } else {
            String subject;
            if (relation.isRecommended()) {
                // Example: recommended and not anonymous gives 她; not recommended gives the
                // neutral TA.
                subject = relation.isAnonymous() ? "他" : "她";
            } else {
                subject = "TA";
            }
            // Locked relations reuse the self-profile state; hidden ones get the follows-you text,
            // and all others get an invitation to follow.
            if (relation.isLocked()) {
                getView().showSelfProfileState();
            } else if (relation.isHidden()) {
                getView().showRelationHint(subject + "已经关注了你哦");
            } else {
                getView().showRelationHint("关注" + subject + "后很可能获得对方更多动态哦");
            }
        }
    }

    private void showLoadMoreResult(boolean hasResult) {
        if (hasResult) {
            // 有更多啊～
            getView().showHasMore();
        } else {
            getView().showInfo("没有更多消息了~");
        }
    }
}
