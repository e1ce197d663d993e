/*
 * Implements ChatService on top of a Smack XMPP TCP connection. It follows the account stream to
 * log in and out, and the foreground and network streams to send presence. It sends one-to-one
 * text and emoji messages and joins group rooms. Delivery status for sent messages comes out
 * through getMessages, and received messages come out through getIncomingMessages. Login runs as a
 * chain: connect on XmppTaskExecutor, then the connected callback logs in, then the authenticated
 * callback sends presence. Connection changes are reported as integer codes to StateForwarder, and
 * resetConnection replaces the whole connection along with its chat and room caches.
 */
package cn.alveria.data.remote.xmpp;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.data.base.api.ChatService;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.MessageStatus;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatEmojiMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatTextMessage;
import cn.alveria.data.remote.xmpp.extension.Extension.Emoji;
import cn.alveria.data.remote.xmpp.extension.Extension.Text;
import cn.alveria.data.remote.xmpp.extension.MessageExtension;
import cn.alveria.data.remote.xmpp.extension.MessageExtensionProvider;
import cn.alveria.data.remote.xmpp.extension.NoticeExtensionProvider;
import cn.alveria.data.remote.xmpp.extension.PhotoExtensionProvider;
import cn.alveria.data.remote.xmpp.extension.TopicExtensionProvider;
import cn.alveria.data.remote.xmpp.extension.ShopExtension;
import cn.alveria.domain.account.Account;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.domain.account.LoginStateCallback;
import cn.alveria.util.common.AppUtils;
import cn.alveria.util.lifecycle.ForegroundState;
import cn.alveria.util.network.NetworkStatus;
import cn.alveria.util.log.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.delay.provider.LegacyDelayInformationProvider;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.muc.provider.MUCUserProvider;
import org.jivesoftware.smackx.xevent.MessageEventManager;
import org.jivesoftware.smackx.xevent.MessageEventNotificationListener;
import org.jivesoftware.smackx.xevent.provider.MessageEventProvider;

public class XmppConnectionManager implements ChatService {
    private LoginStateCallback loginState;
    /**
     * Keyed by the full recipient JID, including the domain, taken from the outgoing message's
     * "to".
     */
    private Map<String, Chat> chatsByJid = new HashMap<>();
    /**
     * Keyed by the bare room id. The conference domain is added only when the room is created.
     */
    private Map<String, MultiUserChat> roomsByJid = new HashMap<>();
    private XMPPTCPConnectionConfiguration connectionConfig;
    private AbstractXMPPConnection connection;
    private ChatManager chatManager;
    private MultiUserChatManager mucManager;
    private ConnectionListener connectionListener;
    private StanzaListener stanzaListener;
    private Logger logger;

    private MessageEventManager messageEventManager;
    private MessageEventNotificationListener messageEventListener;

    /**
     * Set when the stream closes with the matching error. sendPresence consumes it once and
     * reports code 4.
     */
    private boolean replacedByNewConnection = false;
    /**
     * Set when the stream closes with the matching error. sendPresence consumes it once and
     * reports code 5.
     */
    private boolean userBlocked = false;

    /**
     * Messages waiting for a status update, keyed by packetId. Entries are added on the caller's
     * thread and removed from listener and executor threads, which is why the map is synchronized.
     */
    private Map<String, XMPPChatMessage> pendingMessages = Collections.synchronizedMap(new HashMap<String, XMPPChatMessage>());

    /**
     * Null after logout. Logins driven by the account stream store the account sid here, with an
     * empty password.
     */
    private String userName;
    private String password;

    private ChatEventListener stateListener;
    /**
     * Receives the owner id in saveCredentials and turns each incoming message stanza into an
     * XMPPChatMessage.
     */
    private PacketMessageConverter accountStore;

    /**
     * Carries status updates for messages sent through sendMessage. As a PublishSubject, it shows
     * a subscriber only the emissions made after that subscriber joined.
     */
    private PublishSubject<XMPPChatMessage> sendSubject = PublishSubject.create();
    private PublishSubject<XMPPChatMessage> receiveSubject = PublishSubject.create();

    private Context context;

    /**
     * initProviders runs before the subscriptions so that the connection and stateListener already
     * exist. An account or foreground stream that emits on subscribe would call login or
     * setPresence immediately.
     */
    public XmppConnectionManager(Context context,
                                 LoginStateCallback loginState,
                                 AccountRepository accountRepository,
                                 ForegroundState foregroundState,
                                 NetworkStatus networkStatus,
                                 Logger logger) {
        this.context = context;
        this.loginState = loginState;
        this.logger = logger;
        initProviders();

        accountRepository.getAccount()
                .subscribe(new Observer<Account>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Account account) {
                        handleAccount(account);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleAccount(Account account) {
                        // A null account or an empty sid logs out. Otherwise the sid is used as
                        // the XMPP user name with an empty password.
                        if (null == account || TextUtils.isEmpty(account.getSid())) {
                            logout();
                        } else {
                            login(account.getSid(), "");
                        }
                    }
                });

        foregroundState.getForegroundObservable().subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                handleForeground(aBoolean);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            private void handleForeground(Boolean aBoolean) {
                setPresence(aBoolean);
            }
        });

        // Any emission resends available presence, whatever string it carries.
        networkStatus.getConnectedSubject().subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                handleNetwork(s);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            private void handleNetwork(String s) {
                // network changed, resend presence
                setPresence(true);
            }
        });
    }

    @Override
    public Observable<XMPPChatMessage> getMessages() {
        // Status updates are never null as emitted here, but the filter keeps subscribers free of
        // nulls in any case.
        return sendSubject.filter(new Predicate<XMPPChatMessage>() {
            @Override
            public boolean test(XMPPChatMessage message) throws Exception {
                return message != null;
            }
        });
    }

    @Override
    public Observable<XMPPChatMessage> getIncomingMessages() {
        return receiveSubject;
    }

    // login related functions
    public void login(String name, String psw) {
        logger.log("login - " + name);
        if (!isValidUser(name)) {
            logger.log("invalid user");
            return;
        }

        // The first login always counts as a change because no name is stored yet. The old
        // connection is reset only if it is authenticated, and the new user then logs in on a
        // fresh connection.
        if (isUserChanged(name)) {
            logger.log("user changed");
            saveCredentials(name, psw);
            if (connection.isAuthenticated()) {
                stateListener.onUnreadChanged(6); // set state
                resetConnection();  // reset connection with new user
            }
        }


        // ensure connection
        if (!connection.isConnected()) {
            logger.log("not connected");
            connectInternal();
            return;
        }

        // ensure auth
        if (!connection.isAuthenticated()) {
            logger.log("not authed");
            loginInternal();
            return;
        }

        // send presence
        sendPresence(true);
    }

    private boolean isValidUser(String name) {
        return !TextUtils.isEmpty(name);
    }

    /**
     * True when no name is stored or the name differs. Logging in again with the same name does
     * not save the credentials again.
     */
    private boolean isUserChanged(String name) {
        return TextUtils.isEmpty(userName)
                || !name.equals(userName);
    }

    private void saveCredentials(String name, String psw) {
        userName = name;
        password = psw;

        accountStore.setOwnerId(userName);
    }

    /**
     * connect() runs on XmppTaskExecutor, and failures are only logged. Success continues in the
     * connected callback.
     */
    private void connectInternal() {
        logger.log("connectInternal");
        XmppTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    connection.connect();
                } catch (Exception e) {
                    logger.log("connect error " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    private void loginInternal() {
        logger.log("loginInternal");
        try {
            // Each login uses a fresh resource from buildResource, which is stamped to the
            // millisecond.
            connection.login(userName, password, buildResource());
        } catch (Exception e) {
            logger.log("login error " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The resource is a prefix, then the version, then "-", then the time as MMdd-HHmmss.SSS. For
     * example, prefix "a" with version "1.2" at 5 March 14:07:09.123 gives "a1.2-0305-140709.123".
     * Two specific package names get their own prefixes, and all others get "a".
     */
    private String buildResource() {
        String packageName = context.getPackageName();
        SimpleDateFormat format = new SimpleDateFormat("MMdd-HHmmss.SSS");

        String versionName = AppUtils.getVersionName(context);

        String resource;
        if (packageName.equals("cn.alveria.zjy"))
            resource = "azjy" + versionName + "-" + format.format(new Date(System.currentTimeMillis()));
        else if (packageName.equals("cn.alveria.zxwz"))
            resource = "azxwz" + versionName + "-" + format.format(new Date(System.currentTimeMillis()));
        else
            resource = "a" + versionName + "-" + format.format(new Date(System.currentTimeMillis()));
        return resource;
    }

    /**
     * Clears the credentials and then builds a new connection without connecting it. Presence and
     * login stay off until login is called again.
     */
    public void logout() {
        logger.log("logout");
        saveCredentials(null, null);
        logoutInternal();
    }

    private void logoutInternal() {
        resetConnection();
    }

    public void setPresence(boolean online) {
        sendPresence(online);
    }

    /**
     * Sends available or unavailable presence. When not connected, it reconnects if a user is set.
     * Otherwise it reports a pending blocked state (5) or replaced state (4) once and clears that
     * flag. The blocked check comes first.
     */
    private void sendPresence(boolean online) {
        logger.log("sendPresence - " + online);
        if (connection == null) {
            return;
        }

        Presence presence = online
                ? new Presence(Presence.Type.available)
                : new Presence(Presence.Type.unavailable);
        try {
            connection.sendStanza(presence);
        } catch (SmackException.NotConnectedException nce) {
            if (isValidUser(userName)) {
                connectInternal();
            } else if (userBlocked) {
                userBlocked = false;
                stateListener.onUnreadChanged(5);
            } else if (replacedByNewConnection) {
                replacedByNewConnection = false;
                stateListener.onUnreadChanged(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message is registered in pendingMessages before sending, so status callbacks can find it
     * by packetId. Types other than text and emoji are dropped immediately and never get a status
     * update.
     */
    @Override
    public void sendMessage(XMPPChatMessage textMessage) {
        logger.log("sendMessage - " + textMessage.packetId);
        pendingMessages.put(textMessage.packetId, textMessage);
        if (textMessage instanceof XMPPChatTextMessage) {
            sendTextMessage((XMPPChatTextMessage) textMessage);
        } else if (textMessage instanceof XMPPChatEmojiMessage) {
            sendEmojiMessage((XMPPChatEmojiMessage) textMessage);
        } else {
            pendingMessages.remove(textMessage.packetId);
            // not supported yet
        }
    }

    /**
     * Joins the room for the given id, using the stored name and password as nickname and
     * password. maxStanzas 0 asks the server for no history. Failures are only printed.
     */
    @Override
    public void setCurrentUser(String user) {
        logger.log("joinGroupChat - " + user);

        try {
            MultiUserChat muc = getOrCreateMultiUserChat(user);
            DiscussionHistory history = new DiscussionHistory();
            history.setMaxStanzas(0);
            muc.join(userName, password, history, connection.getPacketReplyTimeout());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds extension type "0" with a Text payload, and the body repeats the text. The stanza id
     * is set to packetId so that delivery events and error stanzas can be matched back in
     * pendingMessages.
     */
    private void sendTextMessage(XMPPChatTextMessage textMessage) {
        // build data
        MessageExtension messageExtension = new MessageExtension();
        messageExtension.setType("0");
        messageExtension.setTime(System.currentTimeMillis());
        Text text = new Text();
        text.setContent(textMessage.text);
        text.setMaster(String.valueOf(textMessage.master));
        text.setFromId(textMessage.from);
        text.setToId(textMessage.to);
        messageExtension.setData(text);

        // build body
        Message message = new Message();
        message.setType(Message.Type.chat);
        message.setBody(textMessage.text);
        message.setStanzaId(textMessage.packetId);
        message.setFrom(PacketMessageConverter.appendDomain(textMessage.from));
        message.setTo(PacketMessageConverter.appendDomain(textMessage.to));

        // add data to body
        message.addExtension(messageExtension);

        // build message & send
        sendRawMessage(message);
    }

    /**
     * Same as the text path, but uses extension type "1" with an Emoji payload.
     */
    private void sendEmojiMessage(XMPPChatEmojiMessage emojiMessage) {
        MessageExtension messageExtension = new MessageExtension();
        messageExtension.setType("1");
        messageExtension.setTime(System.currentTimeMillis());
        Emoji emoji = new Emoji();
        emoji.setContent(emojiMessage.text);
        emoji.setMaster(String.valueOf(emojiMessage.master));
        emoji.setFromId(emojiMessage.from);
        emoji.setToId(emojiMessage.to);

        messageExtension.setData(emoji);

        Message message = new Message();
        message.setType(Message.Type.chat);
        message.setBody(emojiMessage.text);
        message.setStanzaId(emojiMessage.packetId);

        message.setFrom(PacketMessageConverter.appendDomain(emojiMessage.from));
        message.setTo(PacketMessageConverter.appendDomain(emojiMessage.to));

        message.addExtension(messageExtension);

        sendRawMessage(message);
    }

    /**
     * Requests all four event notifications so the message event listener can report delivered,
     * offline or cancelled. On NotConnectedException the message is marked failed (2) and a
     * reconnect starts on the executor. Any other error only marks it failed.
     */
    private void sendRawMessage(final Message message) {
        Chat chat = getOrCreateChat(message.getTo());

        MessageEventManager.addNotificationsRequests(message, true, true, true, true);
        try {
            chat.sendMessage(message);
        } catch (SmackException.NotConnectedException e) {
            XmppTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    updateMessageStatus(message.getStanzaId(), 2);

                    // reconnect now
                    connectInternal();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            XmppTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    updateMessageStatus(message.getStanzaId(), 2);
                }
            });
        }
    }

    /**
     * Creates one Chat per recipient JID with no listener and reuses it until resetConnection
     * clears the cache.
     */
    private Chat getOrCreateChat(String buddyJid) {
        Chat chat = chatsByJid.get(buddyJid);
        if (chat == null) {
            chat = chatManager.createChat(buddyJid, null);
            chatsByJid.put(buddyJid, chat);
        }
        return chat;
    }

    /**
     * The room JID is the id plus the fixed conference domain. Rooms are cached and, like chats,
     * the cache is cleared on reset.
     */
    private MultiUserChat getOrCreateMultiUserChat(String jidNo) {
        MultiUserChat result = roomsByJid.get(jidNo);
        if (result == null) {
            result = mucManager.getMultiUserChat(jidNo + "@c.chat.example");
            roomsByJid.put(jidNo, result);
        }
        return result;
    }

    /**
     * Providers are registered before the connection is built. accountStore and stateListener are
     * created afterward, which works because the callbacks that use them only run once events
     * arrive.
     */
    private void initProviders() {
        registerExtensionProviders();
        initConnection();
        accountStore = new PacketMessageConverter();
        stateListener = new StateForwarder(loginState);
    }

    private void registerExtensionProviders() {
        // add delay info provider
        ProviderManager.addExtensionProvider("x", "jabber:x:delay", new LegacyDelayInformationProvider());
        // add message event provider
        ProviderManager.addExtensionProvider("x", "jabber:x:event", new MessageEventProvider());
        // muc user
        ProviderManager.addExtensionProvider("x", "http://jabber.org/protocol/muc#user", new MUCUserProvider());

        // shop extend
        ProviderManager.addExtensionProvider("x", "dface.shop", new ShopExtension.ShopExtensionProvider());

        // notice extend
        ProviderManager.addExtensionProvider("x", "dface:notice", new NoticeExtensionProvider());

        // topic extend
        ProviderManager.addExtensionProvider("x", "dface:topic", new TopicExtensionProvider());

        // photo extend
        ProviderManager.addExtensionProvider("x", "dface:photo", new PhotoExtensionProvider());

        // message extend
        ProviderManager.addExtensionProvider("x", "dface:message", new MessageExtensionProvider());
    }

    private void initConnection() {
        logger.log("initConnection");
        buildConnectionConfig();
        connection = new XMPPTCPConnection(connectionConfig);
        initMessageEvents();
        initConnectionListener();
        initStanzaListener();
        initChatManager();
        initMucManager();
    }

    /**
     * A setting of "host:5223" gives host "host" and port 5223, while a plain "host" gives port
     * 5222. The split uses the last colon. TLS is required and compression is off.
     */
    private void buildConnectionConfig() {
        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();
        // Setting "alveria.xmpp": host, or host:port (port 5222 when left out).
        String server = System.getProperty("alveria.xmpp", "xmpp.chat.example");
        int colon = server.lastIndexOf(':');
        builder.setHost(colon < 0 ? server : server.substring(0, colon));
        builder.setPort(colon < 0 ? 5222 : Integer.parseInt(server.substring(colon + 1)));
        builder.setServiceName("chat.example");
        builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        builder.setCompressionEnabled(false);
        connectionConfig = builder.build();
    }

    /**
     * Delivered and offline notifications map to code 1 (delivered), and cancelled maps to 3
     * (failed). Displayed and composing notifications are ignored.
     */
    private void initMessageEvents() {
        messageEventManager = MessageEventManager.getInstanceFor(connection);

        messageEventListener = new MessageEventNotificationListener() {
            @Override
            public void deliveredNotification(String from, String packetId) {
                updateMessageStatus(packetId, 1);
            }

            @Override
            public void displayedNotification(String from, String packetId) {

            }

            @Override
            public void composingNotification(String from, String packetId) {

            }

            @Override
            public void offlineNotification(String from, String packetId) {
                updateMessageStatus(packetId, 1);
            }

            @Override
            public void cancelledNotification(String from, String packetId) {
                updateMessageStatus(packetId, 3);
            }
        };
        messageEventManager.addMessageEventNotificationListener(messageEventListener);
    }

    /**
     * Removing the entry means each message gets at most one status update, and unknown ids are
     * ignored. Codes 0 and 1 mean delivered, 2 and 3 mean failed. Any other code leaves the status
     * unchanged but still emits the message.
     */
    private void updateMessageStatus(String stanzaId, int statusCode) {
        XMPPChatMessage packetMessage = pendingMessages.remove(stanzaId);
        if (packetMessage != null) {
            switch (statusCode) {
                case 0: {
                    packetMessage.status = MessageStatus.MESSAGE_STATUS__DELIVERED;
                    break;
                }
                case 1: {
                    packetMessage.status = MessageStatus.MESSAGE_STATUS__DELIVERED;
                    break;
                }
                case 2: {
                    packetMessage.status = MessageStatus.MESSAGE_STATUS__DELIVER_FAILED;
                    break;
                }
                case 3: {
                    packetMessage.status = MessageStatus.MESSAGE_STATUS__DELIVER_FAILED;
                    break;
                }
            }
            sendSubject.onNext(packetMessage);
        }
    }

    private void initConnectionListener() {
        // connected reports 1 and logs in if a user is set and not yet authenticated.
        // authenticated reports 3 and sends presence. A normal close reports 2.
        connectionListener = new ConnectionListener() {
            @Override
            public void connected(XMPPConnection connection) {
                logger.log("connected");
                stateListener.onUnreadChanged(1);
                if (!connection.isAuthenticated() && isValidUser(userName)) {
                    loginInternal();
                }
            }

            @Override
            public void authenticated(XMPPConnection connection, boolean resumed) {
                logger.log("authenticated");
                stateListener.onUnreadChanged(3);
                sendPresence(true);
            }

            @Override
            public void connectionClosed() {
                logger.log("connectionClosed");
                stateListener.onUnreadChanged(2);
            }

            // Errors are recognised by a substring of the stream error message. Each match clears
            // the credentials, rebuilds the connection, sets a flag for sendPresence and reports
            // code 4 or 5. Other errors report nothing here.
            @Override
            public void connectionClosedOnError(Exception e) {
                logger.log("connectionClosedOnError");
                if (isReplacedError(e)) {
                    replacedByNewConnection = true;
                    saveCredentials(null, null);
                    resetConnection();
                    stateListener.onUnreadChanged(4);
                }

                if (isBlockedError(e)) {
                    userBlocked = true;
                    saveCredentials(null, null);
                    resetConnection();
                    stateListener.onUnreadChanged(5);
                }
            }

            private boolean isReplacedError(Exception e) {
                return e != null
                        && e instanceof XMPPException.StreamErrorException
                        && e.getMessage() != null
                        && e.getMessage().contains("Replaced by new connection");
            }

            private boolean isBlockedError(Exception e) {
                return e != null
                        && e instanceof XMPPException.StreamErrorException
                        && e.getMessage() != null
                        && e.getMessage().contains("User blocked");
            }

            @Override
            public void reconnectingIn(int seconds) {
                logger.log("reconnectingIn " + seconds);

            }

            @Override
            public void reconnectionSuccessful() {
                logger.log("reconnectionSuccessful");
                stateListener.onUnreadChanged(1);
            }

            @Override
            public void reconnectionFailed(Exception e) {
                logger.log("reconnectionFailed");
                stateListener.onUnreadChanged(2);
            }
        };

        connection.addConnectionListener(connectionListener);
    }

    /**
     * Chats and rooms belong to the old connection, so both caches are cleared before a new
     * connection is built.
     */
    private void resetConnection() {
        logger.log("resetConnection");
        destroyConnection();
        chatsByJid.clear();
        roomsByJid.clear();
        initConnection();
    }

    /**
     * The listeners are removed before disconnect, so a deliberate reset does not trigger this
     * manager's connectionClosed callback or code 2.
     */
    private void destroyConnection() {
        logger.log("destroyConnection");
        connection.removeConnectionListener(connectionListener);
        messageEventManager.removeMessageEventNotificationListener(messageEventListener);
        connection.removePacketListener(stanzaListener);

        try {
            if (connection.isConnected()) {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initStanzaListener() {
        // Work moves onto XmppTaskExecutor. A CANCEL error stanza with a sender and an id marks
        // that message failed. A chat message is acknowledged with a delivered notification, and
        // failures of that acknowledgement are ignored. Any message that the converter turns into
        // null is dropped.
        stanzaListener = new StanzaListener() {
            @Override
            public void processPacket(final Stanza packet) throws SmackException.NotConnectedException {
                XmppTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (packet instanceof Message) {
                            Message message = (Message) packet;
                            if (message.getType() == Message.Type.error) {
                                if (message.getError().getType() == XMPPError.Type.CANCEL
                                        && !TextUtils.isEmpty(message.getFrom())
                                        && !TextUtils.isEmpty(message.getStanzaId())) {
                                    updateMessageStatus(message.getStanzaId(), 2);
                                }
                            } else {
                                if (message.getType().equals(Message.Type.chat)) {
                                    try {
                                        messageEventManager.sendDeliveredNotification(packet.getFrom(), packet.getStanzaId());

                                    } catch (Exception e) {
                                    }
                                }
                                XMPPChatMessage incomingMessage = accountStore.toChatMessage(packet);
                                if (incomingMessage == null) {
                                    return;
                                }
                                incomingMessage.status = MessageStatus.MESSAGE_STATUS__DELIVERED;

                                receiveSubject.onNext(incomingMessage);
                            }
                        }
                    }
                });
            }
        };

        // Only Message stanzas reach this listener.
        connection.addAsyncStanzaListener(stanzaListener, StanzaTypeFilter.MESSAGE);
    }

    private void initChatManager() {
        chatManager = ChatManager.getInstanceFor(connection);
    }

    private void initMucManager() {
        mucManager = MultiUserChatManager.getInstanceFor(connection);
    }

    /**
     * Passes connection codes on to LoginStateCallback: 4 becomes 2 and 5 becomes 3. No other code
     * reaches the callback.
     */
    private static class StateForwarder implements ChatService.ChatEventListener {
        private ChatEventListener listener;

        private LoginStateCallback callbacks;

        public StateForwarder(LoginStateCallback callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void onUnreadChanged(int newCount) {
            switch (newCount) {
                case 4:
                    callbacks.onStateChanged(2);
                    break;
                case 5:
                    callbacks.onStateChanged(3);
                    break;
                default:
                    break;

            }
            if (listener != null) {
                listener.onUnreadChanged(newCount);
            }
        }
    }
}
