/*
 * Implements the private chat presenter: sends go to five type-specific senders, while history,
 * saved strings, deletes and unread counts go to the chat message store. After storing its
 * dependencies, the constructor wires everything in initPresenters, which builds the senders
 * around one shared incomingMessages subject. It also subscribes to the chat service, so each
 * arriving message is stored and then re-emitted on that subject, and subscribes to the account
 * stream to keep conversationId current. conversationId is the second argument to each new send
 * and stays null until the first account arrives.
 */
package cn.alveria.module.im.presenter;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.ChatService;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatEmojiMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatImageMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatTextMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatVoiceMessage;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.ChatMessageStore;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.domain.account.Account;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.module.im.presenter.send.EmojiMessageSender;
import cn.alveria.module.im.presenter.send.ImageMessageSender;
import cn.alveria.module.im.presenter.send.TextMessageSender;
import cn.alveria.module.im.presenter.send.VoiceMessageSender;
import cn.alveria.module.im.presenter.send.WebMessageSender;
import cn.alveria.module.im.presenter.uploader.UploadService;
import cn.alveria.module.im.uuid.UuidGenerator;

import java.util.List;

/**
 * 私信对话窗口代理
 */
public class PrivateChatPresenterImpl implements PrivateChatPresenter {

    private ChatService eventBus;
    private UploadService uploadService;
    private ChatMessageStore chatRepository;
    private ChatHistoryRepository chatSessionRepository;
    private ChatRoomApi cacheManager;
    private SourceProvider userRepository;
    private AccountRepository sessionEvents;

    private String conversationId;

    /**
     * Handed to all five senders and to the chat service observer, and observeIncomingMessages
     * returns this same instance.
     */
    private rx.subjects.PublishSubject<XMPPChatMessage> incomingMessages = rx.subjects.PublishSubject.create();
    private rx.subjects.PublishSubject<XMPPChatMessage> sentMessages = rx.subjects.PublishSubject.create();

    private TextMessageSender textSender;
    private EmojiMessageSender emojiSender;
    private ImageMessageSender imageSender;
    private VoiceMessageSender voiceSender;
    private WebMessageSender mixSender;


    public PrivateChatPresenterImpl(ChatService eventBus, UploadService uploadService,
                                    ChatMessageStore chatRepository,
                                    ChatHistoryRepository chatSessionRepository,
                                    ChatRoomApi cacheManager,
                                    SourceProvider userRepository,
                                    AccountRepository sessionEvents) {

        this.eventBus = eventBus;
        this.uploadService = uploadService;
        this.chatRepository = chatRepository;
        this.chatSessionRepository = chatSessionRepository;
        this.cacheManager = cacheManager;
        this.userRepository = userRepository;
        this.sessionEvents = sessionEvents;

        // Runs last because the senders and observers use the fields assigned above; called
        // earlier they would receive nulls.
        initPresenters();
    }



    private void initPresenters() {


        // The text and emoji senders get the chat service and user source, the image and voice
        // senders get the upload service, and the mixed sender gets the chat room API. All five
        // share the message store and history repository.
        textSender = new TextMessageSender(incomingMessages, eventBus, userRepository, chatRepository,
                chatSessionRepository);
        emojiSender = new EmojiMessageSender(incomingMessages, eventBus, userRepository, chatRepository,
                chatSessionRepository);
        imageSender = new ImageMessageSender(incomingMessages, uploadService, chatRepository,
                chatSessionRepository);
        voiceSender = new VoiceMessageSender(incomingMessages, uploadService, chatRepository,
                chatSessionRepository);
        mixSender = new WebMessageSender(incomingMessages, cacheManager, chatRepository, chatSessionRepository);

        // Errors and completion are ignored, and after an error this presenter stops receiving
        // chat service messages.
        eventBus.getMessages().subscribe(new io.reactivex.Observer<XMPPChatMessage>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(XMPPChatMessage message) {
                handleMessage(message);
            }

            private void handleMessage(XMPPChatMessage chatMessage) {
                // The message is keyed by its to field, not by conversationId. If storing throws,
                // the message is not emitted on incomingMessages.
                chatRepository.putMessage(chatMessage.to, chatMessage);

                incomingMessages.onNext(chatMessage);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }
        });

        // Each account emission replaces conversationId with that account's user id, and errors or
        // completion leave the last value in place.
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
        // History is read from the same store that the incoming-message observer writes to.
        return chatRepository.getMessages(userId);
    }

    /**
     * 缓存会话
     */
    @Override
    public void saveMessage(String userId, String message) {
        // Stores a plain string under the user id, through putString rather than the putMessage
        // used for incoming messages.
        chatRepository.putString(userId, message);
    }

    /**
     * 删除会话
     */
    @Override
    public void deleteMessage(String userId) {
        // Clears the user's messages through clearMessages, whereas deleteConversation below calls
        // remove on the same store.
        chatRepository.clearMessages(userId);
    }

    /**
     * 删除message
     */
    @Override
    public void recallMessage(String userId, String message) {
        // Removes one value from the user's entry rather than the whole conversation.
        chatRepository.removeValue(userId, message);
    }

    /**
     * 删除对话
     */
    @Override
    public void deleteConversation(String userId) {
        chatRepository.remove(userId);
    }

    /**
     * 发送文本
     */
    @Override
    public void sendTextFile(String text, String to) {
        // A new UUID is generated per call as the message id.
        textSender.send(UuidGenerator.randomUuid(), conversationId, text, to);
    }

    @Override
    public void sendText(XMPPChatTextMessage message) {
        textSender.resend(message);
    }

    /**
     * 发送表情
     */
    @Override
    public void sendEmojiFile(String emoji, String to) {
        emojiSender.send(UuidGenerator.randomUuid(), conversationId, emoji, to);
    }

    @Override
    public void sendEmoji(XMPPChatEmojiMessage message) {
        emojiSender.resend(message);
    }

    /**
     * 发送图片
     */
    @Override
    public void sendImageFile(String path, String desc, String to) {

        // The fifth argument is null for every new image send from this presenter.
        imageSender.send(UuidGenerator.randomUuid(), conversationId, path, desc, null, to);
    }

    @Override
    public void sendImage(XMPPChatImageMessage message) {
        imageSender.resend(message);
    }

    /**
     * 发送语音
     */
    @Override
    public void sendVoiceFile(String path, String size, int duration, String to) {
        // The voice sender receives path, size and duration, and the size parameter here is the
        // one the interface names desc.
        voiceSender.send(UuidGenerator.randomUuid(), conversationId, path, size, duration);
    }

    @Override
    public void sendVoice(XMPPChatVoiceMessage message) {
        voiceSender.resend(message);
    }

    @Override
    public void sendMixedMessage(String text, String img, String homeUrl, String userId, String homeId,
                                 String title, String desc, Callback<Object> handler) {
        // Mixed message ids are MIX plus a UUID, for example MIX followed by a 36-character UUID,
        // 39 characters in all.
        mixSender.send("MIX" + UuidGenerator.randomUuid(), conversationId, text, img,
                homeUrl, userId, homeId, title, desc, handler);
    }

    @Override
    public void queryCount(String userId, int size, Callback<Integer> callback) {
        // queryCount is served by updateUnreadCount on the store, and results go to the callback.
        chatRepository.updateUnreadCount(userId, size, callback);
    }
}
