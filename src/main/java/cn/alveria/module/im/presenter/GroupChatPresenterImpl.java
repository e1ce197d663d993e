/*
 * Implements the group chat presenter by delegating: sends go to six type-specific senders,
 * history and counts go to the two message repositories, and read marks go to the chat room API.
 * The constructor stores its dependencies and then builds the senders, which all share one
 * incomingMessages subject that observeIncomingMessages returns. It also subscribes to the account
 * stream, and the latest user id becomes conversationId, which each new send passes as its second
 * argument. Sends made before the first account arrives pass null there. Resend methods take an
 * existing message object instead of a fresh UUID.
 */
package cn.alveria.module.im.presenter;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.ChatService;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupChatEmojiMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupChatTextMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupImageMessage;
import cn.alveria.data.entity.coupon.CouponKind;
import cn.alveria.data.repository.chat.ChatMessageRepository;
import cn.alveria.data.repository.chat.MessageRepository;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.domain.account.Account;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.module.im.presenter.send.GroupCouponWebSender;
import cn.alveria.module.im.presenter.send.GroupEmojiSender;
import cn.alveria.module.im.presenter.send.GroupImageSender;
import cn.alveria.module.im.presenter.send.GroupPgcSender;
import cn.alveria.module.im.presenter.send.GroupTextSender;
import cn.alveria.module.im.presenter.send.GroupWebSender;
import cn.alveria.module.im.presenter.uploader.PgcPostData;
import cn.alveria.module.im.presenter.uploader.UploadService;
import cn.alveria.module.im.uuid.UuidGenerator;

import java.util.List;

/**
 * 群聊对话窗口代理
 */
public class GroupChatPresenterImpl implements GroupChatPresenter {

    private ChatService eventBus;
    private UploadService uploadService;
    private ChatMessageRepository groupChatRepository;
    private MessageRepository groupHistoryRepository;
    private ChatRoomApi cacheManager;
    private SourceProvider userRepository;
    private AccountRepository sessionEvents;

    /**
     * Set only by account emissions or setConversationId, and read by each new send.
     */
    private String conversationId;

    /**
     * Created by the field initializer, so it already exists when initPresenters hands it to the
     * senders. observeIncomingMessages returns this same instance.
     */
    private rx.subjects.PublishSubject<XMPPChatMessage> incomingMessages = rx.subjects.PublishSubject.create();
    private rx.subjects.PublishSubject<XMPPChatMessage> sentMessages = rx.subjects.PublishSubject.create();

    private GroupTextSender groupTextSender;
    private GroupEmojiSender groupEmojiSender;
    /**
     * Despite its name this holds a GroupImageSender; both sendGroupVoice and sendGroupImage go
     * through it.
     */
    private GroupImageSender     groupVoiceSender;
    private GroupPgcSender groupPgcSender;
    private GroupWebSender groupMixSender;
    private GroupCouponWebSender groupCouponSender;

    public GroupChatPresenterImpl( ChatService eventBus, UploadService uploadService,
            ChatMessageRepository groupChatRepository,
            MessageRepository groupHistoryRepository,
            ChatRoomApi cacheManager, SourceProvider userRepository,
            AccountRepository sessionEvents) {

        this.eventBus = eventBus;
        this.uploadService = uploadService;
        this.groupChatRepository = groupChatRepository;
        this.groupHistoryRepository = groupHistoryRepository;
        this.cacheManager = cacheManager;
        this.userRepository = userRepository;
        this.sessionEvents = sessionEvents;

        // Must run after the assignments above, since the senders are built from these fields;
        // called earlier they would receive nulls.
        initPresenters();
    }

    private void initPresenters() {

        // The text, emoji, mixed and coupon senders get the chat room API. The image and PGC
        // senders get the upload service and also the history repository.
        groupTextSender = new GroupTextSender(incomingMessages, cacheManager, userRepository,
                groupChatRepository);
        groupEmojiSender = new GroupEmojiSender(incomingMessages, cacheManager, userRepository,
                groupChatRepository);
        groupVoiceSender = new GroupImageSender(incomingMessages, uploadService, userRepository,
                groupChatRepository, groupHistoryRepository);
        groupPgcSender = new GroupPgcSender(incomingMessages, uploadService, userRepository,
                groupChatRepository, groupHistoryRepository);
        groupMixSender = new GroupWebSender(incomingMessages, cacheManager, userRepository,
                groupChatRepository);
        groupCouponSender = new GroupCouponWebSender(incomingMessages, cacheManager, userRepository,
                groupChatRepository);

        // Errors and completion are ignored, so after either one conversationId keeps its last
        // value.
        sessionEvents.observeAccount()
                .subscribe(new io.reactivex.Observer<Account>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Account account) {
                        handleAccount(account);
                    }

                    private void handleAccount(Account account) {
                        setConversationId(account.getUserId());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }
                });
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public rx.Observable<XMPPChatMessage> observeIncomingMessages() {
        return incomingMessages;
    }

    @Override
    public rx.Observable<XMPPChatMessage> observeSentMessages() {
        return sentMessages;
    }

    /**
     * 历史会话
     */
    @Override
    public rx.Observable<List<XMPPChatMessage>> loadHistory(String userId) {
        return groupChatRepository.getMessages(userId);
    }

    @Override
    public void markConversationRead(String userId, String timestamp) {

        // The server call's outcome is ignored, and the local deletes below run at once without
        // waiting for it. This call takes the timestamp first and then the user id, the reverse of
        // the delete calls.
        cacheManager.markRoomRead(timestamp, userId, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(Throwable t) {

            }
        });

        // Removes the entry at this timestamp from both the chat store and the history store.
        groupChatRepository.deleteMessage(userId, timestamp);
        groupHistoryRepository.deleteMessage(userId, timestamp);
    }

    /**
     * Its only effect is to set the chat service's current user to the given id.
     */
    private void clearLocalMessages(String userId, io.reactivex.ObservableEmitter emitter) throws Exception {
        eventBus.setCurrentUser(userId);
    }

    @Override
    public void deleteMessageAsync(String userId) {

        // Runs on a thread from Schedulers.newThread. Because subscribe() is given no error
        // consumer, any exception thrown inside goes to RxJavaPlugins' global error handler.
        io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Object>) emitter -> {

            clearLocalMessages(userId, emitter);

        }).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .subscribe();
    }

    @Override
    public void sendGroupEmojiFile(String emoji, String to) {
        // A fresh UUID per call gives each new message its own id.
        groupEmojiSender.sendEmojiMessage(UuidGenerator.randomUuid(), conversationId, emoji, to);
    }

    @Override
    public void sendGroupText(XMPPGroupChatTextMessage message) {
        groupTextSender.resendTextMessage(message);
    }

    @Override
    public void sendGroupTextFile(String text, String to) {
        groupTextSender.sendTextMessage(UuidGenerator.randomUuid(), conversationId, text, to);
    }

    @Override
    public void sendGroupEmoji(XMPPGroupChatEmojiMessage message) {

        groupEmojiSender.resendEmojiMessage(message);
    }

    @Override
    public void sendGroupVoice(String path, String desc, List<String> sendPaths,
            List<String> realUrl, String to, int duration, String originPath, String friendlyName) {

        groupVoiceSender.sendImageMessage(UuidGenerator.randomUuid(), conversationId, path,
                desc, sendPaths, realUrl, to, duration, originPath, friendlyName);
    }

    @Override
    public void sendGroupImage(XMPPGroupImageMessage message) {
        // Resends use the same GroupImageSender as new voice sends.
        groupVoiceSender.resendImageMessage(message);
    }

    @Override
    public void sendPgcPost(String path, String desc, PgcPostData json, String to) {
        groupPgcSender.sendPgcMessage(UuidGenerator.randomUuid(), conversationId, path, desc, json,
                to);
    }

    @Override
    public void updateGroupImage(XMPPGroupImageMessage message) {
        // The image message is handed to the PGC sender's resend, not to the image sender.
        groupPgcSender.resendPgcMessage(message);
    }

    @Override
    public void sendMixedMessage(String text, String img, String homeUrl, String userId, String homeId,
            String title, String desc, Callback<Object> handler) {
        // Mixed message ids get a MIX prefix, for example MIX followed by a 36-character UUID, 39
        // characters in all. The coupon send below uses the same prefix.
        groupMixSender.sendWebMessage("MIX" + UuidGenerator.randomUuid(),
                conversationId, text, img, homeUrl, userId, homeId, title, desc, handler);
    }

    @Override
    public void sendCouponMessage(String text, String img, String homeUrl, String userId,
            String homeId, String title, String desc, CouponKind kind, String couponId,
            Callback<Object> handler) {

        groupCouponSender.sendCouponWebMessage(
                "MIX" + UuidGenerator.randomUuid(), conversationId, text, img,
                homeUrl, userId, homeId, title, desc, kind, couponId, handler);
    }

    @Override
    public void loadMessagesPage(boolean forward, String conversation, Callback<List<XMPPChatMessage>> handler) {
        // Paging is delegated entirely to the history repository, with the forward flag and the
        // handler passed straight through.
        groupHistoryRepository.loadMessages(forward, conversation, handler);
    }

    @Override
    public void queryCount(String userId, int size, Callback<Integer> callback) {
        // queryCount is served by the chat repository's loadMessages, and results go to the
        // callback.
        groupChatRepository.loadMessages(userId, size, callback);
    }

    @Override
    public void updateCount(String userId, int size, Callback<Integer> callback) {
        // updateCount is served by the chat repository's loadMoreMessages with the same arguments
        // as queryCount.
        groupChatRepository.loadMoreMessages(userId, size, callback);
    }

    @Override
    public void deleteConversation(String userId) {
        // Clears the conversation only in the chat repository; the history repository is not
        // touched here.
        groupChatRepository.clearConversation(userId);
    }
}
