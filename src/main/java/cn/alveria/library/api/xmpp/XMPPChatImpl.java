/*
 * Keeps one XMPP client for the app. It builds a Smack TCP connection, reacts to connection events
 * and message-event receipts, and sorts incoming message stanzas into the chat UI's message
 * managers, tallies and listeners. Outgoing user text goes over XMPP. Room text, images, voice and
 * logo recommendations are first stored locally as DELIVERING, then sent through the Room,
 * UploadService and Follows helpers, whose callbacks set DELIVERED or DELIVER_FAILED. The call
 * order is init(), then login(): a new user rebuilds the connection and chat UI, and the connect,
 * login and presence steps follow through callbacks on XmppThreadPool. The credentials, the Chat
 * cache and the set of in-flight packet ids are shared by all these paths.
 */
package cn.alveria.library.api.xmpp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Follows;
import cn.alveria.library.api.Room;
import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.api.XMPPChatMessage;
import cn.alveria.library.api.XMPPChatUI;
import cn.alveria.library.common.Application;
import cn.alveria.library.common.PackageHelper;
import cn.alveria.library.service.UploadService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.filter.StanzaFilter;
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

/**
 * Implements the XMPPChat contract on Smack 4-style APIs. Most public methods assume init() has
 * run, and the message paths assume a login has created chatUI.
 */
public class XMPPChatImpl extends XMPPChat {

	/**
	 * Created eagerly when the class loads, so initInternal runs then and needs
	 * Application.getContext() to be usable at that point.
	 */
	private static XMPPChatImpl instance = new XMPPChatImpl();

	public static XMPPChatImpl getInstance() {
		return instance;
	}

	/**
	 * Default host only; initConnectionConfiguration lets the "alveria.xmpp" system property
	 * replace it, while the service name and port stay fixed.
	 */
	private static final String HOST = "xmpp.chat.example";
	private static final String SERVER_NAME = "chat.example";
	private static final int PORT = 5222;
	/**
	 * These fields are replaced together by each initConnection call, so anything holding an older
	 * connection or manager is left behind by a reset.
	 */
	private XMPPTCPConnectionConfiguration configuration;
	private AbstractXMPPConnection connection;
	private XMPPChatMessageParser parser;
	private XMPPChat.NotificationListener notificationListener;
	private XMPPChat.ConnectChangeListener connectChangeListener;
	private XMPPChat.ChatMessageListener chatListener;
	private XMPPChat.ChatMessageListener roomChatListener;
	private StanzaListener stanzaListener;
	private MessageEventManager messageEventManager;
	private MessageEventNotificationListener messageEventNotificationListener;
	private ConnectionListener connectionListener;
	private ChatManager chatManager;
	private MultiUserChatManager multiUserChatManager;
	/**
	 * Set only after a successful room join; clearConnectionCache resets it to an empty string.
	 */
	private String lastRoomId;
	private String userId;
	private String userPwd;
	/**
	 * Re-entry guards for loginInternal and connectInternal. Both are cleared on the success path
	 * and on the exception path, so one failure does not block later attempts.
	 */
	private boolean isLogining = false;
	private boolean isConnecting = false;
	/**
	 * Holds one Smack Chat per recipient JID, created lazily by getOrGenChat. It is cleared on
	 * reset because these Chats belong to the old connection's ChatManager.
	 */
	private Map<String,Chat> chatList = new HashMap<String, Chat>();
	/**
	 * Packet ids whose send has not finished, as reported by isMsgSending. It is created in
	 * initConnection, so it is null until init() runs, and a reset replaces it with an empty set.
	 */
	private Set<String> sendingMsgs;
	/**
	 * Latest upload percentage per room-image packet id, filled by the upload progress callback
	 * and removed on finish or failure.
	 */
	private Map<String, Integer> sendingMsgsProgress;
	private XMPPChatUIImpl chatUI;
	private Context context;
	private OnXmppInitListener onXmppInitListener;
	/**
	 * Set when the stream closes with a conflict or blocked error. sendPresence later reports the
	 * flag once and clears it, when a send fails with no user logged in.
	 */
	private boolean isConnectConflict = false;
	private boolean isAccountBlocked = false;

	/**
	 * Only loads providers and the parser. The connection itself is not created until init() is
	 * called.
	 */
	public XMPPChatImpl(){
		initInternal();
	}

	private void initInternal(){
		context = Application.getContext();
		initProviders();
		parser = new XMPPChatMessageParser();
	}

	/**
	 * Registers extension providers for element "x" in Smack's static ProviderManager, so the
	 * listed namespaces are parsed into typed extensions on every connection in the process, not
	 * just this one.
	 */
	private void initProviders(){
		ProviderManager.addExtensionProvider("x", "jabber:x:delay",
				new LegacyDelayInformationProvider());
		ProviderManager.addExtensionProvider("x", "jabber:x:event",
				new MessageEventProvider());
		ProviderManager.addExtensionProvider("x",
				"http://jabber.org/protocol/muc#user", new MUCUserProvider());
		ProviderManager.addExtensionProvider("x",
				"dface.shop", new XMPPShopExtension.Provider());
		ProviderManager
				.addExtensionProvider("x",
						"dface:notice",
						new GchatNoticeExtensionProvider());
	}

	/**
	 * Replaces any earlier chat UI with a fresh one, so messages held by the old instance are no
	 * longer reachable through getChatUI. The init listener must be set before login to receive
	 * onComplete.
	 */
	private void initChatUI() {
		chatUI = new XMPPChatUIImpl();
		chatUI.init();
		if (onXmppInitListener != null) {
			onXmppInitListener.onComplete();
		}
	}

	/**
	 * Builds the connection and its listeners without connecting; connect() or login() starts the
	 * network work.
	 */
	@Override
	public void init() {
		logXmppInfo("init()");
		initConnection();
	}

	/**
	 * The order matters: the configuration must exist before the connection, and each manager and
	 * listener is bound to that exact connection object. resetConnection calls this again, so
	 * every reset yields a new, unconnected connection with fresh listeners and empty
	 * send-tracking collections.
	 */
	private void initConnection() {
		logXmppInfo("initConnection()");
		initConnectionConfiguration();
		connection = new XMPPTCPConnection(configuration);

		initMessageEventManager();
		initConnectionListener();
		initMessageListener();
		initChatManagerListener();
		initMultiUserChatManager();

		sendingMsgs = new HashSet<>();
		sendingMsgsProgress = new HashMap<String, Integer>();
	}

	private void initConnectionConfiguration() {
		XMPPTCPConnectionConfiguration.Builder configBuilder = XMPPTCPConnectionConfiguration.builder();
		// The host can be redirected through a JVM system property; without it the built-in
		// default is used.
		configBuilder.setHost(System.getProperty("alveria.xmpp", HOST));
		configBuilder.setPort(PORT);
		configBuilder.setServiceName(SERVER_NAME);
		// With SecurityMode.required, Smack fails the connection if the server does not offer TLS
		// or the TLS negotiation fails.
		configBuilder
				.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
		configBuilder.setCompressionEnabled(false);
		// Turns on Smack's debugger output for this connection.
		configBuilder.setDebuggerEnabled(true);
		configuration = configBuilder.build();
	}

	/**
	 * Handles Message Events (jabber:x:event) receipts for P2P messages sent by doSendMessage.
	 * Delivered and offline receipts both count as a successful send, cancelled counts as a
	 * failure, and displayed and composing are only logged. The status work is posted to
	 * XmppThreadPool instead of running on the thread that delivered the receipt.
	 */
	private void initMessageEventManager() {
		messageEventManager = MessageEventManager.getInstanceFor(connection);
		messageEventNotificationListener = new MessageEventNotificationListener() {

			@Override
			public void deliveredNotification(final String from, final String packetID) {
				logXmppInfo("deliveredNotification - from:" + from
						+ " packetId:" + packetID);
				XmppThreadPool.post(new Runnable() {
					@Override
					public void run() {
						// The receipt's sender and packet id are used as the lookup key, and the
						// packet id equals the stanza id given by sendP2PMessage.
						chatUI.getChatMessagerMgr().updateChatStatus(from, packetID,
								XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED);
						XMPPChatMessage message = chatUI.getChatMessagerMgr().getChatFromPacketId(from, packetID);
						if (chatListener != null) {
							chatListener.onTextSendSuccess(message);
						}
					}
				});
			}

			@Override
			public void displayedNotification(String from, String packetID) {
				logXmppInfo("displayedNotification - from:" + from
						+ " packetId:" + packetID);
			}

			@Override
			public void composingNotification(String from, String packetID) {
				logXmppInfo("composingNotification - from:" + from
						+ " packetId:" + packetID);
			}

			// An offline event means the server stored the message for a recipient who is not
			// online. From the sender's side that is treated exactly like delivery.
			@Override
			public void offlineNotification(final String from, final String packetID) {
				logXmppInfo("offlineNotification - from:" + from
						+ " packetId:" + packetID);
				XmppThreadPool.post(new Runnable() {
					@Override
					public void run() {
						chatUI.getChatMessagerMgr().updateChatStatus(from, packetID,
								XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED);
						XMPPChatMessage message = chatUI.getChatMessagerMgr().getChatFromPacketId(from, packetID);
						if(chatListener != null){
							chatListener.onTextSendSuccess(message);
						}
					}
				});
			}

			// A cancelled event marks the P2P message failed and fires onTextSendFailed through
			// updateMessageFailed.
			@Override
			public void cancelledNotification(final String from, final String packetID) {
				logXmppInfo("cancelledNotification - from:" + from
						+ " packetId:" + packetID);
				XmppThreadPool.post(new Runnable() {
					@Override
					public void run() {
						updateMessageFailed(from, packetID);
					}
				});
			}
		};
		// Registered on this connection's MessageEventManager. destroyConnection removes it before
		// the connection is dropped.
		messageEventManager
				.addMessageEventNotificationListener(messageEventNotificationListener);
	}

	/**
	 * Maps Smack connection callbacks to ConnectChangeListener statuses. It also chains the
	 * connected callback into login and the authenticated callback into presence, which is how
	 * connect() alone ends with an online, authenticated session.
	 */
	private void initConnectionListener() {
		connectionListener = new ConnectionListener() {

			@Override
			public void reconnectionSuccessful() {
				logXmppInfo("ConnectionListener reconnectionSuccessful()");
				reportConnected();
			}

			@Override
			public void reconnectionFailed(Exception e) {
				logXmppInfo("ConnectionListener reconnectionFailed() - "
						+ e.getMessage());
				reportDisconnected();
			}

			@Override
			public void reconnectingIn(int seconds) {
				logXmppInfo("ConnectionListener reconnectingIn() - " + seconds);
			}

			// Only two stream errors get special handling; every other error close is logged and
			// reported through no callback here. Both checks run, not as an else-if.
			@Override
			public void connectionClosedOnError(Exception e) {
				logXmppInfo("ConnectionListener connectionClosedOnError() - "
						+ e.getMessage() + " type:" + e.getClass().getName());
				if (isConnectConflict(e)) {
					logXmppInfo("xmpp connection conflict");
					isConnectConflict = true;
					// The user is cleared before the reset. Otherwise the new connection's
					// connected callback would see a valid userId and log straight back in,
					// replacing the other session again.
					setUser(null,null);
					resetConnection();
					reportConnectConflict();
				}
				if (isAccountBlocked(e)) {
					logXmppInfo("xmpp account blocked");
					isAccountBlocked = true;
					setUser(null,null);
					resetConnection();
					reportAccountBlocked();
				}
			}

			// The check is a substring match on the stream error message text. It needs a
			// StreamErrorException with a non-null message, so any other wording does not count as
			// a conflict.
			private boolean isConnectConflict(Exception e) {
				return (e != null && e instanceof XMPPException.StreamErrorException && e
						.getMessage() != null)
						&& (e.getMessage().contains("Replaced by new connection"));
			}

			// Same matching rule as the conflict check, but looking for the "User blocked" text.
			private boolean isAccountBlocked(Exception e) {
				return (e != null && e instanceof XMPPException.StreamErrorException && e
						.getMessage() != null)
						&& (e.getMessage().contains("User blocked"));
			}

			@Override
			public void connectionClosed() {
				logXmppInfo("ConnectionListener connectionClosed()");
				reportDisconnected();
			}

			// Reports CONNECTED first. If the stream is not yet authenticated and credentials are
			// present, it posts loginInternal. After logout, a conflict or a block, userId is
			// null, so a reconnect stays anonymous.
			@Override
			public void connected(XMPPConnection c) {
				logXmppInfo("ConnectionListener connected() - user:"
						+ c.getUser());
				reportConnected();
				if (!c.isAuthenticated() && isUserValid(userId)) {
					XmppThreadPool.post(new Runnable() {
						@Override
						public void run() {
							loginInternal();
						}
					});

				}
			}

			// Fires on a fresh login and on a resumed stream alike. The resumed flag is only
			// logged, and available presence is sent either way.
			@Override
			public void authenticated(XMPPConnection c, boolean resumed) {
				logXmppInfo("ConnectionListener authenticated() - user:"
						+ c.getUser() + " resumed:" + resumed);
				reportLoginSuccess();
				sendPresence(true);
			}
		};
		connection.addConnectionListener(connectionListener);
	}

	/**
	 * Receives every message stanza asynchronously and handles it on XmppThreadPool. Error stanzas
	 * can only mark a send as failed. Everything else goes through the parser and then through two
	 * independent if-else chains: room message types first, then P2P, system and notification
	 * types. Each branch removes duplicates by packet id before storing, counting and notifying.
	 */
	private void initMessageListener() {
		stanzaListener = new StanzaListener() {

			@Override
			public void processPacket(Stanza packet)
					throws SmackException.NotConnectedException {
				XmppThreadPool.post(new Runnable() {
					@Override
					public void run() {
						if (packet instanceof Message) {
							Message message = (Message) packet;
							if (message.getType() == Message.Type.error) {
								// Only CANCEL-type errors that carry a stanza id become a failed
								// send; other error types are dropped silently.
								if (message.getError().getType() == XMPPError.Type.CANCEL && !TextUtils.isEmpty(message.getStanzaId()) && !TextUtils.isEmpty(message.getStanzaId())) {
									updateMessageFailed(message.getFrom(),message.getStanzaId());
								}
							} else {
								// A null result means the parser did not map the stanza to a known
								// message type, and nothing further happens.
								XMPPChatMessage m = parser
										.parseMessage(packet);
								if (m != null) {
									// Incoming messages are stored as already delivered, whatever
									// status the parser set.
									m.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED;
									// Notify, coupon and hint room messages are keyed by m.from.
									// Room text, image and web messages are keyed by m.to, the
									// room. A duplicate returns from run() at once, which also
									// skips the second chain.
									if (m instanceof XMPPChatMessage.XMPPGroupChatTextNotifyMessage) {
										if(chatUI.getRoomChatMessagerMgr().getChatFromPacketId(m.from, m.packetId) != null)
											return;
										chatUI.getRoomChatMessagerMgr().addChat(m.from, m);
										onGroupChatMessageReceived(m);
										if (notificationListener != null) {
											notificationListener.onRoomChatMessageReceived(m);
										}
									} else if (m instanceof XMPPChatMessage.XMPPGroupChatTextMessage) {
										// The echo is dropped because sendRoomMessage already
										// stored the local copy under the room id with
										// isPostByMyself set. Storing the echo would show the
										// message twice.
										if(chatUI.getRoomChatMessagerMgr().getChatFromPacketId(m.to, m.packetId) != null || m.isPostByMyself)//过滤掉自己发表的消息
											return;
										chatUI.getRoomChatMessagerMgr().addChat(m.to, m);
										chatUI.getChatTallyMgr()
												.increaseTallyRoomChatMessageReceived();
										onGroupChatMessageReceived(m);
										if (notificationListener != null) {
											notificationListener
													.onRoomChatMessageReceived(m);
										}
									} else if (m instanceof XMPPChatMessage.XMPPGroupImageMessage) {
										// Same rule as room text: an own image echo is ignored,
										// since sendRoomImageMessage already stored it under the
										// room id.
										if(chatUI.getRoomChatMessagerMgr().getChatFromPacketId(m.to, m.packetId) != null || m.isPostByMyself)//过滤掉自己发表的消息
											return;
										chatUI.getRoomChatMessagerMgr().addChat(m.to, m);
										chatUI.getChatTallyMgr()
												.increaseTallyRoomChatMessageReceived();
										onGroupChatMessageReceived(m);
										if (notificationListener != null) {
											notificationListener
													.onRoomChatMessageReceived(m);
										}
									} else if (m instanceof XMPPChatMessage.XMPPGroupCouponNotifyMessage) {
										// A room coupon bumps the coupon tally instead of the
										// room-message tally and fires both
										// onRoomChatMessageReceived and onCouponReceived.
										if(chatUI.getRoomChatMessagerMgr().getChatFromPacketId(m.from, m.packetId) != null)
											return;
										chatUI.getRoomChatMessagerMgr().addChat(m.from, m);
										chatUI.getChatTallyMgr().increaseTallyCouponReceived();
										onGroupChatMessageReceived(m);
										if (notificationListener != null) {
											notificationListener.onRoomChatMessageReceived(m);
											notificationListener.onCouponReceived(m);
										}
									} else if (m instanceof XMPPChatMessage.XMPPGroupCouponHintMessage) {
										if(chatUI.getRoomChatMessagerMgr().getChatFromPacketId(m.from, m.packetId) != null)
											return;
										chatUI.getRoomChatMessagerMgr().addChat(m.from, m);
										chatUI.getChatTallyMgr()
												.increaseTallyRoomChatMessageReceived();
										onGroupChatMessageReceived(m);
										if (notificationListener != null) {
											notificationListener.onRoomChatMessageReceived(m);
										}
									} else if (m instanceof XMPPChatMessage.XMPPGroupWebMessage) {
										// Web messages are keyed by the room and counted like room
										// text, but with no isPostByMyself filter.
										if(chatUI.getRoomChatMessagerMgr().getChatFromPacketId(m.to, m.packetId) != null)
											return;
										chatUI.getRoomChatMessagerMgr().addChat(m.to, m);
										chatUI.getChatTallyMgr()
												.increaseTallyRoomChatMessageReceived();
										onGroupChatMessageReceived(m);
										if (notificationListener != null) {
											notificationListener.onRoomChatMessageReceived(m);
										}
									}

									// P2P branches skip the work when the packet id is already
									// stored, instead of returning, so a duplicate ends handling
									// without notifying. Text-notify messages are stored without
									// any unread count or history entry.
									if (m instanceof XMPPChatMessage.XMPPChatTextNotifyMessage) {
										if (chatUI.getChatMessagerMgr()
												.getChatFromPacketId(m.from, m.packetId) == null) {
											chatUI.getChatMessagerMgr()
													.addChat(m.from, m);
											if (notificationListener != null) {
												notificationListener
														.onChatMessageReceived(m);
											}
										}
									} else if (m instanceof XMPPChatMessage.XMPPChatFollowMessage) {
										// A follow message is stored in three places: the
										// add-messages manager, the sender's P2P conversation and
										// the shared history bucket. It raises the sender's unread
										// count and fires onWhoAddMe, not onChatMessageReceived.
										if (chatUI.getAddMessagerMgr()
												.getChatFromPacketId(m.from, m.packetId) == null) {
											chatUI.getAddMessagerMgr()
													.addChat(m.from, m);
											chatUI.getChatTallyMgr()
													.increaseTallyChatUnread(m.from);
											chatUI.getChatMessagerMgr().addChat(m.from, m);

											// 添加到历史记录
											XMPPChatMessage copy_m = new XMPPChatMessageImpl.XMPPChatFollowMessageImpl();
											// History entries are built from the message's JSON
											// and then have packetId set to the peer id. For a
											// message from uid "42", the history bucket entry
											// carries "42" while the conversation entry keeps the
											// stanza id.
											copy_m = copy_m.fromJson(m.toJson());
											copy_m.packetId = m.from;
											chatUI.getChatHistoryMgr().addChat(
													"____MESSAGE_HISTORY_UUID",
													copy_m);

											if (notificationListener != null) {
												notificationListener
														.onWhoAddMe(m);
											}
										}
									} else if (m instanceof XMPPChatMessage.XMPPChatCouponMessage) {
										// Coupon messages go into the sender's conversation and
										// the coupon tally only. They add no unread count and no
										// history entry, and fire both the chat and coupon
										// notifications.
										if (chatUI.getChatMessagerMgr()
												.getChatFromPacketId(m.from, m.packetId) == null) {
											chatUI.getChatTallyMgr()
													.increaseTallyCouponReceived();
											chatUI.getChatMessagerMgr().addChat(m.from, m);
											onChatMessageReceived(m);
											if (notificationListener != null) {
												notificationListener
														.onChatMessageReceived(m);
												notificationListener
														.onCouponReceived(m);
											}
										}
									} else if (m instanceof XMPPChatMessage.XMPPChatVoiceMessage) {
										// Voice, image, text and web messages follow the same
										// pattern: dedupe, unread tally per sender, store in the
										// conversation, add a history copy keyed by the peer, then
										// notify the chat listener and the notification listener.
										if (chatUI.getChatMessagerMgr()
												.getChatFromPacketId(m.from, m.packetId) == null) {
											chatUI.getChatTallyMgr()
													.increaseTallyChatUnread(m.from);
											chatUI.getChatMessagerMgr().addChat(m.from,m);

											XMPPChatMessage copy_m = new XMPPChatMessageImpl.XMPPChatVoiceMessageImpl();
											copy_m = copy_m.fromJson(m.toJson());
											copy_m.packetId = m.from;
											chatUI.getChatHistoryMgr().addChat(
													"____MESSAGE_HISTORY_UUID",
													copy_m);

											onChatMessageReceived(m);
											if (notificationListener != null) {
												notificationListener.onChatMessageReceived(m);
											}
										}
									} else if (m instanceof XMPPChatMessage.XMPPChatLogoMessage) {
										// logo messages are not handled here

									} else if (m instanceof XMPPChatMessage.XMPPChatImageMessage) {
										if (chatUI.getChatMessagerMgr()
												.getChatFromPacketId(m.from, m.packetId) == null) {
											chatUI.getChatTallyMgr()
													.increaseTallyChatUnread(m.from);
											chatUI.getChatMessagerMgr().addChat(m.from,m);

											// 添加到历史记录
											XMPPChatMessage copy_m = new XMPPChatMessageImpl.XMPPChatImageMessageImpl();
											copy_m = copy_m.fromJson(m.toJson());
											copy_m.packetId = m.from;
											chatUI.getChatHistoryMgr().addChat(
													"____MESSAGE_HISTORY_UUID",
													copy_m);

											onChatMessageReceived(m);
											if (notificationListener != null) {
												notificationListener
														.onChatMessageReceived(m);
											}
										}
									} else if (m instanceof XMPPChatMessage.XMPPChatTextMessage) {
										if (chatUI.getChatMessagerMgr()
												.getChatFromPacketId(m.from, m.packetId) == null) {
											chatUI.getChatTallyMgr()
													.increaseTallyChatUnread(m.from);
											chatUI.getChatMessagerMgr().addChat(m.from, m);

											// 添加到历史记录
											XMPPChatMessage copy_m = new XMPPChatMessageImpl.XMPPChatTextMessageImpl();
											copy_m = copy_m.fromJson(m.toJson());
											copy_m.packetId = m.from;
											chatUI.getChatHistoryMgr().addChat(
													"____MESSAGE_HISTORY_UUID",
													copy_m);
											onChatMessageReceived(m);
											if (notificationListener != null) {
												notificationListener
														.onChatMessageReceived(m);
											}
										}
									} else if (m instanceof XMPPChatMessage.XMPPChatWebMessage) {
										// Unlike the other history copies, the web copy's text is
										// replaced by a link label followed by the page title, so
										// the history entry shows a summary instead of the raw
										// body.
										if (chatUI.getChatMessagerMgr()
												.getChatFromPacketId(m.from, m.packetId) == null) {
											chatUI.getChatTallyMgr()
													.increaseTallyChatUnread(m.from);
											chatUI.getChatMessagerMgr().addChat(m.from, m);

											// 添加到历史记录
											XMPPChatMessage copy_m = new XMPPChatMessageImpl.XMPPChatWebMessageImpl();
											copy_m = copy_m.fromJson(m.toJson());
											copy_m.packetId = m.from;
											copy_m.text = "[链接]" + ((XMPPChatMessage.XMPPChatWebMessage)m).title;
											chatUI.getChatHistoryMgr().addChat(
													"____MESSAGE_HISTORY_UUID",
													copy_m);
											onChatMessageReceived(m);
											if (notificationListener != null) {
												notificationListener
														.onChatMessageReceived(m);
											}
										}
									} else if (m instanceof XMPPChatMessage.XMPPChatSystemNoticeMessage) {
										// System notices share one fixed bucket id instead of a
										// per-sender key. Their history copy gets the history
										// bucket id as its packetId, not a peer id.
										if (chatUI.getSystemMessagerMgr()
												.getChatFromPacketId(
														"____MESSAGE_SYSTEM_UUID",
														m.packetId) == null) {
											chatUI.getSystemMessagerMgr().addChat(
													"____MESSAGE_SYSTEM_UUID",
													m);
											chatUI.getChatTallyMgr()
													.increaseTallySystemMessageUpdate();

											// 添加到历史记录
											XMPPChatMessage copy_m = new XMPPChatMessageImpl.XMPPChatSystemNoticeMessageImpl();
											copy_m = copy_m.fromJson(m.toJson());
											copy_m.packetId = "____MESSAGE_HISTORY_UUID";
											chatUI.getChatHistoryMgr().addChat(
													"____MESSAGE_HISTORY_UUID",
													copy_m);
											if (notificationListener != null) {
												notificationListener
														.onSystemMessageUpdate(m);
											}
										}
									} else if (m instanceof XMPPChatMessage.XMPPNormalVisitMessage) {
										// Visit messages use their own fixed bucket. Their history
										// copy carries the visit bucket id as its packetId, and
										// the notification callback is onWhoVisitMe.
										if (chatUI.getVisitMessagerMgr()
												.getChatFromPacketId(
														"____MESSAGE_VISIT_UUID",
														m.packetId) == null) {
											chatUI.getVisitMessagerMgr().addChat(
													"____MESSAGE_VISIT_UUID",
													m);
											chatUI.getChatTallyMgr()
													.increaseTallyWhoVisitMe();

											// 添加到历史记录
											XMPPChatMessage copy_m = new XMPPChatMessageImpl.XMPPNormalVisitMessageImpl();
											copy_m = copy_m.fromJson(m.toJson());
											copy_m.packetId = "____MESSAGE_VISIT_UUID";
											chatUI.getChatHistoryMgr().addChat(
													"____MESSAGE_HISTORY_UUID",
													copy_m);
											onChatMessageReceived(m);
											if (notificationListener != null) {
												notificationListener
														.onWhoVisitMe(m);
											}
										}
									} else if (m instanceof XMPPChatMessage.XMPPChatCommentMessage) {
										// Comment messages are stored and counted but get no
										// history entry.
										if (chatUI.getCommentMessagerMgr()
												.getChatFromPacketId(
														"____MESSAGE_COMMENT_UUID",
														m.packetId) == null) {

											chatUI.getCommentMessagerMgr().addChat(
													"____MESSAGE_COMMENT_UUID",
													m);
											chatUI.getChatTallyMgr()
													.increaseTallyComment();
											onChatMessageReceived(m);
											if (notificationListener != null) {
												notificationListener
														.onCommentMessageReceived(m);
											}
										}
									} else if (m instanceof XMPPChatMessage.XMPPChatFeedMessage) {
										// 不入库，直接通知
										chatUI.getChatTallyMgr().increaseTallyFeedBadge(m.from);
										// Feed messages are neither stored nor deduplicated. Every
										// arrival bumps the sender's feed badge and notifies, so a
										// repeated stanza counts twice.
										if (notificationListener != null) {
											notificationListener
													.onFeedBadgeUpdate(m);
										}
									}
								}
							}
						}
					}
				});
			}
		};
		// The filter admits only Message stanzas, so presence and IQ stanzas never reach this
		// listener.
		connection.addAsyncStanzaListener(stanzaListener,
				buildPacketFilter());
	}

	private StanzaFilter buildPacketFilter() {
		return StanzaTypeFilter.MESSAGE;
	}

	/**
	 * Chats are created through this manager with no per-chat listener. Incoming messages are
	 * handled only by the stanza listener above.
	 */
	private void initChatManagerListener() {
		chatManager = ChatManager.getInstanceFor(connection);
	}

	private void initMultiUserChatManager() {
		multiUserChatManager = MultiUserChatManager.getInstanceFor(connection);
	}

	/**
	 * Listeners are detached before the disconnect. The deliberate close therefore triggers no
	 * connectionClosed or disconnected report, and stale receipts cannot reach the next
	 * connection's state.
	 */
	private void destroyConnection() {
		logXmppInfo("destroyConnection()");
		connection.removeConnectionListener(connectionListener);
		messageEventManager
				.removeMessageEventNotificationListener(messageEventNotificationListener);
		connection.removePacketListener(stanzaListener);
		sendingMsgs.clear();
		logXmppInfo("connection.disconnect()");
		try {
			// Disconnects only a live connection. Any failure is logged and swallowed so that
			// resetConnection still goes on to build the new connection.
			if(connection.isConnected()){
				connection.disconnect();
			}
		} catch (Exception e) {
			logXmppInfo("connection.disconnect() failed - " + e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * 清除未释放占位缓存
	 */
	private void clearConnectionCache() {
		// Chats bound to the old ChatManager must not be reused once initConnection creates a new
		// one.
		chatList.clear();
		lastRoomId = "";
	}

	/**
	 * destroy connection and reset with clean placeholders
	 */
	private void resetConnection() {
		// Leaves a new, unconnected connection. The caller or a later login must start the
		// connect.
		destroyConnection();
		clearConnectionCache();
		initConnection();
	}

	/**
	 * Always returns true. The outcome of the send arrives later through the message-event
	 * receipts or an error stanza. When the connection is down, a reconnect is posted but this
	 * message is not resent, so its stored status stays as the caller left it.
	 */
	public boolean doSendMessage(String toJid, Message msg) {
		Chat chat = getOrGenChat(toJid);
		// Asks for offline, delivered, displayed and composing events. These requests are what
		// make the peer's client send the receipts handled in initMessageEventManager.
		MessageEventManager.addNotificationsRequests(msg, true, true, true,
				true);
		try {
			// If toJid is empty and nothing is cached for it, chat is null here. The resulting
			// exception is caught and logged by the general catch below.
			chat.sendMessage(msg);
		} catch (SmackException.NotConnectedException e) {
			logXmppInfo("chat.sendMessage() failed NotConnectedException - " + e.getMessage());
			XmppThreadPool.post(new Runnable() {
				@Override
				public void run() {
					connectInternal();
				}
			});
		} catch (Exception e) {
			logXmppInfo("chat.sendMessage() failed other Exception - " + e.getMessage());
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Returns the cached Chat for the JID, or creates and caches one. Empty JIDs are never cached
	 * and come back as whatever the map holds, normally null.
	 */
	private Chat getOrGenChat(String toJid) {
		Chat chat = chatList.get(toJid);
		if (chat == null && !TextUtils.isEmpty(toJid)) {
			chat = chatManager.createChat(toJid, null);
			chatList.put(toJid, chat);
		}
		return chat;
	}

	/**
	 * Shared by cancelled receipts and CANCEL error stanzas. It marks the P2P entry DELIVER_FAILED
	 * and passes the stored message, looked up by sender and packet id, to onTextSendFailed.
	 */
	private void updateMessageFailed(String from, String mid) {
		logXmppInfo("updateMessageFailed - from:" + from + " mid:" + mid);
		chatUI.getChatMessagerMgr().updateChatStatus(from, mid,
				XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED);
		XMPPChatMessage message = chatUI.getChatMessagerMgr().getChatFromPacketId(from, mid);
		if (chatListener != null) {
			chatListener.onTextSendFailed(message);
		}
	}

	@Override
	public void connect() {
		logXmppInfo("connect()");
		connectInternal();
	}

	/**
	 * Blocks the calling thread for the whole connect. Calls made while one is running are
	 * skipped, not queued. Errors are only logged, and success shows up through the connected
	 * callback.
	 */
	private void connectInternal() {
		logXmppInfo("connectInternal()");
		if(!isConnecting) {
			try {
				isConnecting = true;
				connection.connect();
				isConnecting = false;
			} catch (Exception e) {
				isConnecting = false;
				logXmppInfo("connection.connect() failed - " + e.getMessage());
				logDebugInfo("connect error:" + e.getCause() + " - " + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Both logging helpers write to the same debug tag.
	 */
	private void logDebugInfo(String msg){
		Log.d("xmppchat", msg);
	}

	private void logXmppInfo(String msg){
		Log.d("xmppchat", msg);
	}

	@Override
	public void disconnect() {
		logXmppInfo("disconnect()");
		disconnectInternal();
	}

	/**
	 * Disconnects without checking state or detaching listeners, so connectionClosed fires and
	 * reports DISCONNECTED.
	 */
	private void disconnectInternal() {
		logXmppInfo("disconnectInternal()");
		try {
			connection.disconnect();
		} catch (Exception e) {
			logXmppInfo("connection.disconnect() failed - " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Example: the first login("a","p") finds no stored user, so it stores the credentials,
	 * rebuilds the connection and chat UI, and posts a connect. The connected callback then posts
	 * loginInternal, and authenticated sends presence. A later login("a","q") counts as unchanged
	 * because only the user id is compared. It just sends presence, or logs in again with the old
	 * password "p".
	 */
	@Override
	public void login(String user, String password) {
		logXmppInfo("login() user:" + user);
		if (!isUserValid(user)) {
			logXmppInfo("user invalid");
			return;
		}
		// A changed user discards the old connection, chats and chat UI before anything else, so
		// no state from the previous account survives.
		if (hasUserChanged(user)) {
			logXmppInfo("user changed");
			setUser(user, password);
			resetConnection();
			initChatUI();
		}
		// Only one follow-up is posted. When the connection is down, the login happens later
		// through the connected callback, not here.
		if (!connection.isConnected()) {
			logXmppInfo("connection not connected");
			XmppThreadPool.post(new Runnable() {
				@Override
				public void run() {
					connectInternal();
				}
			});
		} else if (!connection.isAuthenticated()) {
			logXmppInfo("connection not authenticated");
			XmppThreadPool.post(new Runnable() {
				@Override
				public void run() {
					loginInternal();
				}
			});
		} else {
			sendPresence(true);
		}
	}

	/**
	 * Also gives the parser the current uid. Passing null clears both, and after that the
	 * connected callback will not log in.
	 */
	private void setUser(String user, String password) {
		userId = user;
		userPwd = password;
		parser.setMyUID(userId);
	}

	/**
	 * Uses the stored credentials and a fresh resource string on every attempt. A second call
	 * while one is running returns at once. Success is reported by the authenticated callback, and
	 * failure is only logged.
	 */
	private void loginInternal() {
		logXmppInfo("loginInternal()");
		if (isLogining) {
			logXmppInfo("logining");
			return;
		}
		try {
			isLogining = true;
			logXmppInfo("connection.login()");
			String loginResource = getResource();
			connection.login(userId, userPwd,loginResource);
			isLogining = false;
		} catch (Exception e) {
			isLogining = false;
			logXmppInfo("connection.login() failed - " + e.getMessage());
			e.printStackTrace();
			logDebugInfo("login error:" + e.getCause() + " - "+ e.getMessage());
		}
	}

	/**
	 * Builds the resource from a package-specific prefix, the app version name and a timestamp
	 * down to milliseconds. Each login therefore presents a different full JID. Two particular
	 * package names get their own prefixes, and any other package gets "a".
	 */
	private static String getResource() {
		String pkg = Application.getContext().getPackageName();
		SimpleDateFormat sdf = new SimpleDateFormat("MMdd-HHmmss.SSS");
		String suffix = PackageHelper.getVersionName() + "-" + sdf.format(new Date(System.currentTimeMillis()));
		if(pkg.equals("cn.alveria.zjy")){
			suffix = "azjy" + suffix;
		}else if(pkg.equals("cn.alveria.zxwz")){
			suffix = "azxwz" + suffix;
		}else{
			suffix = "a" + suffix;
		}
		return suffix;
	}

	/**
	 * The user is cleared right away on the calling thread, so a connected callback racing with
	 * the posted reset will not log back in.
	 */
	@Override
	public void logout() {
		logXmppInfo("logout()");
		setUser(null,null);
		XmppThreadPool.post(new Runnable() {
			@Override
			public void run() {
				logoutInternal();
			}
		});
	}

	/**
	 * Logging out means dropping the whole connection; no unavailable presence is sent first.
	 */
	private void logoutInternal() {
		logXmppInfo("logoutInternal()");
		resetConnection();
	}

	/**
	 * Sends presence without checking connection state. sendPresence handles the not-connected
	 * case.
	 */
	@Override
	public void changeOnline(boolean online) {
		logXmppInfo("changeOnline() " + online);
		logXmppInfo("connect status - isConnected:" + connection.isConnected()
				+ " isAuthenticated:" + connection.isAuthenticated()
				+ " getConnectionCounter:" + connection.getConnectionCounter());
		sendPresence(online);
	}

	/**
	 * When the connection is down and a user is set, a reconnect is posted. With no user, a
	 * pending blocked flag is reported before a conflict flag. For example, after a conflict
	 * userId is null, so the first changeOnline(true) reports CONFILECT and clears the flag, and a
	 * second call reports nothing.
	 */
	private void sendPresence(boolean available) {
		if (connection != null) {
			Presence presence;
			if (available) {
				presence = new Presence(Presence.Type.available);
			} else {
				presence = new Presence(Presence.Type.unavailable);
			}
			try {
				connection.sendStanza(presence);
			} catch (SmackException.NotConnectedException e) {
				logXmppInfo("chat.sendMessage() failed NotConnectedException - " + e.getMessage());
				if (isUserValid(userId)) {
					XmppThreadPool.post(new Runnable() {
						@Override
						public void run() {
							connectInternal();
						}
					});
				} else if (isAccountBlocked) {
					isAccountBlocked = false;
					reportAccountBlocked();
				} else if (isConnectConflict) {
					isConnectConflict = false;
					reportConnectConflict();
				}
			} catch (Exception e) {
				logXmppInfo("chat.sendMessage() failed other Exception - " + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	
	@Override
	public void setNotificationListener(NotificationListener l) {
		notificationListener = l;
	}

	@Override
	public void setConnectChangeListener(ConnectChangeListener l) {
		connectChangeListener = l;
	}

	@Override
	public void setChatMessageListener(ChatMessageListener l) {
		chatListener = l;
	}

	@Override
	public void setGroupMessageListener(ChatMessageListener l) {
		roomChatListener = l;
	}

	@Override
	public void setOnXmppInitListener(OnXmppInitListener l) {
		onXmppInitListener = l;
	}
	
	/**
	 * Joining always takes the no-history path below.
	 */
	@Override
	public void joinRoom(String roomId) {
		rejoinChatRoom(roomId);
	}

	/*
	 * Joins the chat room without requesting any history.
	 */
	private void rejoinChatRoom(String room) {
		// The room id gets a fixed MUC domain suffix. The user id is the nickname and the login
		// password the room password. With zero history stanzas the server sends no backlog on
		// join. The wait uses the connection's reply timeout, and failures are logged without
		// updating lastRoomId.
		try {
			MultiUserChat muc = multiUserChatManager.getMultiUserChat(room + "@c.chat.example");
			DiscussionHistory history = new DiscussionHistory();
			history.setMaxStanzas(0);
			muc.join(userId, userPwd, history, connection.getPacketReplyTimeout());
			lastRoomId = room;
		} catch (Exception e) {
			logXmppInfo("join room failed - " + e.getMessage());
			e.printStackTrace();
		}
	}
	

	/**
	 * 发送p2p 聊天消息
	 * 
	 * @param toUid
	 * @param text
	 */
	@Override
	public void chatToUserText(String toUid, String text) {
		// The id stays in sendingMsgs only while sendP2PMessage runs on the calling thread.
		// Delivery is tracked afterwards through the stored status, not through this set.
		String packetId = buildPacketId();
		sendingMsgs.add(packetId);
		sendP2PMessage(packetId, toUid, text);
		sendingMsgs.remove(packetId);
	}

	/**
	 * 重发P2P消息
	 * 
	 * @param packetId
	 */
	@Override
	public void chatToUserTextAgain(String packetId, String toUid, String text) {
		// Reuses the original packet id, so later receipts and the UI still refer to the same
		// message entry.
		sendingMsgs.add(packetId);
		resendP2PMessage(packetId, toUid, text, true);
		sendingMsgs.remove(packetId);
	}

	/**
	 * Stores the outgoing message first as DELIVERING under the recipient uid, adds a history copy
	 * keyed by the recipient, and shows it through onMessageReceived. Only then does it send over
	 * XMPP, so the entry exists before any receipt can arrive.
	 */
	public void sendP2PMessage(String packetId, String toUid, String txt) {
		String toJid = XMPPChatMessageParser.getJid(toUid);
		String fromJid = XMPPChatMessageParser.getJid(userId);
		Message msg = new Message();
		msg.setType(Message.Type.chat);
		msg.setBody(txt);
		// The stanza id equals the local packet id, which lets the delivered, offline and
		// cancelled receipts find this entry again.
		msg.setStanzaId(packetId);
		msg.setFrom(fromJid);
		msg.setTo(toJid);

		XMPPChatMessage chatMessage = new XMPPChatMessageImpl.XMPPChatTextMessageImpl();
		chatMessage.isPostByMyself = true;
		chatMessage.packetId = packetId;
		chatMessage.text = txt;
		chatMessage.from = userId;
		chatMessage.to = toUid;
		chatMessage.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING;
		
		chatUI.getChatMessagerMgr().addChat(toUid, chatMessage);
		/*add history message*/
		XMPPChatMessage copy_m = new XMPPChatMessageImpl.XMPPChatTextMessageImpl();
		copy_m = copy_m.fromJson(chatMessage.toJson());
		copy_m.packetId = chatMessage.to;
		chatUI.getChatHistoryMgr().addChat("____MESSAGE_HISTORY_UUID",copy_m);
		onChatMessageReceived(chatMessage);
		
		// xmpp start send
		doSendMessage(toJid, msg);
	}

	public void resendP2PMessage(String packetId, String toUid, String txt,
			boolean updateTime) {
		// With updateTime, the old entry is removed before sendP2PMessage adds a fresh DELIVERING
		// one under the same id.
		if (updateTime) {
			chatUI.getChatMessagerMgr().removeChat(toUid,
					packetId);
		}
		sendP2PMessage(packetId, toUid, txt);
	}

	/**
	 * 发送聊天室文字消息
	 * 
	 * @param roomId
	 * @param text
	 */
	@Override
	public void chatToRoomText(String roomId, String text) {
		// For room text the id stays in sendingMsgs until the Room.sendMsg callback removes it,
		// not just during this call.
		String packetId = buildPacketId();
		sendingMsgs.add(packetId);
		sendRoomMessage(packetId, roomId, text);
	}
	
	/**
	 * 重发Chatroom消息
	 * 
	 * @param packetId
	 */
	@Override
	public void chatToRoomTextAgain(String packetId, String roomId, String text) {
		// The resend keeps the packet id, so the callbacks update the same room entry.
		sendingMsgs.add(packetId);
		resendRoomMessage(packetId, roomId, text, true);
	}

	/**
	 * Room text is not sent through the MUC; it goes through Room.sendMsg, and the callback
	 * settles the stored status. The copy stored here carries isPostByMyself, which makes the
	 * stanza listener ignore the server's echo.
	 */
	private void sendRoomMessage(String packetId, String roomId, String text) {
		XMPPChatMessage.XMPPGroupChatTextMessage groupChatMessage = new XMPPChatMessageImpl.XMPPGroupChatTextMessageImpl();
		groupChatMessage.isPostByMyself = true;
		groupChatMessage.packetId = packetId;
		groupChatMessage.text = text;
		groupChatMessage.from = userId;
		groupChatMessage.to = roomId;
		groupChatMessage.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING;

		chatUI.getRoomChatMessagerMgr().addChat(roomId, groupChatMessage);

		onGroupChatMessageReceived(groupChatMessage);

		Room.sendMsg(context, roomId, packetId, text, new Callback<String>() {
			@Override
			public void onCompleted(String response) {
				chatUI.getRoomChatMessagerMgr().updateChatStatus(roomId, packetId,
						XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED);
				sendingMsgs.remove(packetId);
				if (roomChatListener != null) {
					roomChatListener.onTextSendSuccess(groupChatMessage);
				}
			}

			@Override
			public void onException(Callback.ErrorType type, String detail) {
				chatUI.getRoomChatMessagerMgr().updateChatStatus(roomId, packetId,
						XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED);
				sendingMsgs.remove(packetId);
				if (roomChatListener != null) {
					roomChatListener.onTextSendFailed(groupChatMessage);
				}
			}
		});
	}

	private void resendRoomMessage(String packetId, String roomId,
			String txt, boolean updateTime) {
		if (updateTime) {
			chatUI.getRoomChatMessagerMgr().removeChat(roomId,
					packetId);
		}
		sendRoomMessage(packetId, roomId, txt);
	}

	/**
	 * 发送p2p图片消息
	 * 
	 * @param toUid
	 * @param imagePath
	 * @param key
	 */
	@Override
	public void chatToUserImage(String toUid, String imagePath, String key) {
		// The local entry is shown as DELIVERING before the upload starts. The upload callbacks
		// then set the final status and clear the id from sendingMsgs.
		String packetId = buildPacketId();
		sendingMsgs.add(packetId);
		sendUserImageMessage(packetId, userId, toUid, imagePath, null, key,
				XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING);
		uploadUserImage(packetId, userId, toUid, imagePath, null, key);
	}
	
	
	/**
	 * 重发用户图片消息
	 * 
	 * @param packetId
	 */
	@Override
	public void chatToUserImageAgain(String packetId, String toUid, String image, String key) {
		sendingMsgs.add(packetId);
		resendUserImageMessage(packetId, userId, toUid, image, null, key, true);
		
	}

	private void sendUserImageMessage(String packetId, String from, String to,
			String imagePath, String desc, String key,
			XMPPChatMessage.MessageStatus status) {
		// Example: packetId "abc" with desc "hi" gives "[img:abc]hi". The callers in this class
		// pass a null desc, so the text is just "[img:abc]".
		String txt = "[img:" + packetId + "]";
		if (!TextUtils.isEmpty(desc)) {
			txt = txt + desc;
		}
		XMPPChatMessage.XMPPChatImageMessage chatImageMessage = new XMPPChatMessageImpl.XMPPChatImageMessageImpl();
		chatImageMessage.isPostByMyself = true;
		chatImageMessage.packetId = packetId;
		chatImageMessage.text = txt;
		chatImageMessage.from = from;
		chatImageMessage.to = to;
		// The image id is the local packet id; the upload result does not replace it for P2P
		// images.
		chatImageMessage.imageId = packetId;
		chatImageMessage.status = status;
		chatImageMessage.localPath = imagePath;
		chatImageMessage.key = key;

		chatUI.getChatMessagerMgr().addChat(to,chatImageMessage);

		// 添加到历史记录
		XMPPChatMessage copy_m = new XMPPChatMessageImpl.XMPPChatImageMessageImpl();
		copy_m = copy_m.fromJson(chatImageMessage.toJson());
		copy_m.packetId = chatImageMessage.to;
		chatUI.getChatHistoryMgr().addChat(
				"____MESSAGE_HISTORY_UUID", copy_m);

		onChatMessageReceived(chatImageMessage);
	}

	/**
	 * The upload callbacks look up and update the entry by recipient and packet id, the same key
	 * sendUserImageMessage stored it under.
	 */
	private void uploadUserImage(final String packetId, final String from, final String to,
			String image, String desc, String key) {
		UploadService.UserImageParam param = new UploadService.UserImageParam();
		param.packetId = packetId;
		param.file = image;
		param.to = to;
		UploadService.uploadUserImage(context, key, param,
				new UploadService.UploadCallback() {
					@Override
					public void OnUploadBegin(UploadService.UploadType type,String userKey) {
						if (chatListener != null) {
							chatListener.onImageSending(userKey);
						}
					}

					@Override
					public void onUploadProgress(UploadService.UploadType type, String userKey, int current, int total) {
					}

					// Success sets DELIVERED, clears the in-flight mark and passes the stored
					// entry to onImageSendSuccess.
					@Override
					public void onUploadFinish(UploadService.UploadType type,String userKey, Bundle bundle) {
						logXmppInfo("uploadUserImage onUploadFinish - to:"
								+ to + " packetId:" + packetId);
						chatUI.getChatMessagerMgr().updateChatStatus(
								to, packetId,
								XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED);
						sendingMsgs.remove(packetId);
						if (chatListener != null) {
							chatListener.onImageSendSuccess(userKey,
									chatUI.getChatMessagerMgr().getChatFromPacketId(to, packetId));
						}
					}

					// Failure sets DELIVER_FAILED and clears the in-flight mark. The listener gets
					// the error type but no message object.
					@Override
					public void OnUploadFailed(UploadService.UploadType type, String userKey, UploadService.UploadErrorType error) {
						chatUI.getChatMessagerMgr().updateChatStatus(
								to, packetId,
								XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED);
						sendingMsgs.remove(packetId);
						if (chatListener != null) {
							chatListener.onImageSendFailed(userKey, error);
						}
					}
				});
	}

	private void resendUserImageMessage(String packetId, String from, String to, String imagePath,
			String desc, String key, boolean updateTime) {
		if(updateTime){
			chatUI.getChatMessagerMgr().removeChat(to, packetId);
		}
		sendUserImageMessage(packetId, from, to, imagePath, desc, key,XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING);
		uploadUserImage(packetId, from, to, imagePath, desc, key);
	}

	/**
	 * 发送chatroom 图片消息
	 * 
	 * @param roomId
	 * @param imageList
	 * @param topics
	 * @param desc
	 * @param shareTo
	 * @param weiboToken
	 * @param key
	 */
	@Override
	public void chatToRoomImage(String roomId, List<String> imageList, List<String> topics, String desc,
			int shareTo, String weiboToken, String key) {
		// Stores and shows the room image locally, then starts the upload, which carries the share
		// options and the weibo token.
		String packetId = buildPacketId();
		sendingMsgs.add(packetId);

		sendRoomImageMessage(packetId, userId, roomId, imageList, topics, null,
				desc, shareTo, key,
				XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING);
		uploadRoomImage(packetId, userId, roomId, imageList, topics, desc, shareTo,
				weiboToken, key);
	}
	
	
	/**
	 * 重发Chatroom 图片消息
	 * 
	 * @param packetId
	 * @param room
	 * @param image
	 * @param topics
	 * @param description
	 * @param shareTo
	 * @param weiboToken
	 * @param key
	 */
	@Override
	public void chatToRoomImageAgain(String packetId, String room, List<String> image, List<String> topics,
			String description, int shareTo, String weiboToken, String key) {
		// Resend keeps the packet id and passes a null imageId, as a first send does.
		sendingMsgs.add(packetId);
		resendRoomImageMessage(packetId, userId, room, image, topics, null, description, shareTo, weiboToken, key ,true);
	}
	

	/**
	 * Called twice per successful send: first with the local packet id and DELIVERING, then from
	 * the upload finish callback with the server's mid, photo id and DELIVERED. The second call
	 * adds a new entry under mid; the entry stored under the local packet id is not changed by it.
	 */
	private void sendRoomImageMessage(String packetId, String from, String to, List<String> images,
			List<String> topics, String imageId, String description, int shareTo, String key,
			XMPPChatMessage.MessageStatus status) {

		XMPPChatMessage.XMPPGroupImageMessage groupImageMessage = new XMPPChatMessageImpl.XMPPGroupImageMessageImpl();
		groupImageMessage.isPostByMyself = true;
		groupImageMessage.packetId = packetId;
		groupImageMessage.text = description;
		groupImageMessage.from = from;
		groupImageMessage.to = to;
		groupImageMessage.imageId = imageId;
		groupImageMessage.shareTo = shareTo;
		groupImageMessage.status = status;
		groupImageMessage.key = key;
		// images must be non-null. imageCount is its size as a string, so three paths give "3".
		groupImageMessage.imageCount = images.size() + "";
		groupImageMessage.localPaths = images;
		groupImageMessage.topics = topics;

		chatUI.getRoomChatMessagerMgr().addChat(to, groupImageMessage);
		// The message is also recorded in the sending manager. The failure callback updates it
		// there as well as in the room manager.
		chatUI.getRoomChatSendingMessagerMgr().addChat(to, groupImageMessage);
		onGroupChatMessageReceived(groupImageMessage);

	}

	private void uploadRoomImage(final String packetId, final String from, final String to, List<String> images,
			List<String> topics, String description, int shareTo, String weiboToken, final String key) {
		UploadService.SceneImageParam param = new UploadService.SceneImageParam();
		param.file = images;
		param.to = to;
		param.photo_room = to;
		// shareTo bit flags: 0x1 weibo, 0x10 weixin friend, 0x100 weixin timeline
		param.photo_weibo = (shareTo & 1) == 1;
		// The weibo token goes into the request only when the weibo bit is set and the token is
		// non-empty.
		if (param.photo_weibo && !TextUtils.isEmpty(weiboToken)) {
			param.wbtoken = weiboToken;
		}
		// The share targets are hex digits, not adjacent bits. shareTo 0x11 gives weibo plus
		// friend. 0x110 also gives friend, because friend is checked before timeline. 0x101 gives
		// weibo plus timeline, and 0x1 alone gives SHARE_NONE for weixin.
		if ((shareTo & 0x10) == 0x10) {
			param.photo_wx = UploadService.WeixinShareType.SHARE_FRIEND;
		} else if ((shareTo & 0x100) == 0x100) {
			param.photo_wx = UploadService.WeixinShareType.SHARE_TIMELINE;
		} else {
			param.photo_wx = UploadService.WeixinShareType.SHARE_NONE;
		}
		param.photo_desc = description;
		param.photo_tag = "";
		param.photo_t = "2";
		param.filter1 = "";
		param.filter2 = "";
		// total and time are sent as decimal strings. total counts the file paths, and time is the
		// current epoch milliseconds.
		param.total = param.file.size() + "";
		param.time = System.currentTimeMillis() + "";
		param.msgId = packetId;
		param.topics = topics;

		UploadService.uploadSceneImage(context, key, param, new UploadService.UploadCallback() {
			@Override
			public void OnUploadBegin(UploadService.UploadType type, String userKey) {
				if (roomChatListener != null) {
					roomChatListener.onImageSending(userKey);
				}
			}

			@Override
			public void onUploadProgress(UploadService.UploadType type, String userKey, int current, int total) {
				// Looks the entry up under the local packet id on every progress tick, so the
				// entry stored by sendRoomImageMessage must still be there.
				XMPPChatMessage.XMPPGroupImageMessage msg = (XMPPChatMessage.XMPPGroupImageMessage)chatUI.getRoomChatMessagerMgr().getChatFromPacketId(to,packetId);
				// Integer arithmetic: current 3 of total 8 gives 300/8 = 37. A total of 0 throws
				// ArithmeticException. current*100 is int math, so it overflows once current
				// passes about 21.4 million.
				msg.percent = current * 100 / total;
				sendingMsgsProgress.put(packetId, msg.percent);
				if (roomChatListener != null) {
					roomChatListener.onImageSendingProgress(userKey, current, total);
				}
			}

			@Override
			public void onUploadFinish(UploadService.UploadType type, String userKey, Bundle bundle) {
				if (sendingMsgsProgress.containsKey(packetId)) {
					sendingMsgsProgress.remove(packetId);
				}
				// The server's message id and photo id come back in the result bundle and become
				// the key and imageId of the DELIVERED entry.
				String mid = bundle.getString("mid");
				String imageId = bundle.getString("photo_id");
				sendRoomImageMessage(mid, from, to, images, topics, imageId, description, shareTo, key,
						XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED);
				sendingMsgs.remove(packetId);
				// The success listener receives the entry stored under the original local packet
				// id, not the one just added under mid.
				if (roomChatListener != null) {
					roomChatListener.onImageSendSuccess(userKey,
							chatUI.getRoomChatMessagerMgr().getChatFromPacketId(to,packetId));
				}
			}

			@Override
			public void OnUploadFailed(UploadService.UploadType type, String userKey, UploadService.UploadErrorType error) {
				if (sendingMsgsProgress.containsKey(packetId)) {
					sendingMsgsProgress.remove(packetId);
				}
				// Failure marks the entry in both the room manager and the sending manager, keyed
				// by the local packet id.
				chatUI.getRoomChatMessagerMgr().updateChatStatus(to, packetId,
						XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED);
				chatUI.getRoomChatSendingMessagerMgr().updateChatStatus(to, packetId,
						XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED);
				sendingMsgs.remove(packetId);
				if (roomChatListener != null) {
					roomChatListener.onImageSendFailed(userKey, error);
				}
			}
		});

	}

	private void resendRoomImageMessage(String packetId, String from, String to, List<String> imageList,
			List<String> topics, String imageId, String description, int shareTo, String weiboToken,
			String key, boolean updateTime) {
		if(updateTime){
			chatUI.getRoomChatMessagerMgr().removeChat(to, packetId);
		}
		sendRoomImageMessage(packetId, from, to, imageList, topics, imageId, description,
				shareTo, key,XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING);
		uploadRoomImage(packetId, from, to, imageList, topics, description, shareTo, weiboToken, key);
	}

	/**
	 * chat to user a voice message
	 * 
	 * @param seconds
	 *            voice length
	 */
	@Override
	public void chatToUserVoice(String toUid, String soundPath, int seconds, String key) {
		// Same order as images: show a DELIVERING entry first, then upload. The upload callbacks
		// set the final status and clear the in-flight mark.
		String packetId = buildPacketId();
		sendingMsgs.add(packetId);
		sendUserSoundMessage(packetId, userId, toUid, soundPath, seconds,
				XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING);
		uploadUserSound(packetId, userId, toUid, soundPath, seconds, key);
	}
	
	/**
	 * chat to user a voice message again
	 * 
	 * @param seconds
	 *            voice length
	 */
	@Override
	public void chatToUserVoiceAgain(String packetId, String toUid, String soundPath, int seconds, String key) {
		sendingMsgs.add(packetId);
		// The packet id is passed for both the packet and sound id arguments, so the resent
		// message keeps its identity.
		resendUserSoundMessage(packetId, userId, toUid, packetId, soundPath, seconds, key, true);
	}

	private void sendUserSoundMessage(String packetId, String from, String to,
			String soundPath, int playtime, XMPPChatMessage.MessageStatus status) {
		// Example: packetId "abc" and 5 seconds give "[sound:abc]5".
		String txt = "[sound:" + packetId + "]" + playtime;
		XMPPChatMessage.XMPPChatVoiceMessage chatVoiceMessage = new XMPPChatMessageImpl.XMPPChatVoiceMessageImpl();
		chatVoiceMessage.isPostByMyself = true;
		chatVoiceMessage.packetId = packetId;
		chatVoiceMessage.text = txt;
		chatVoiceMessage.from = from;
		chatVoiceMessage.to = to;
		chatVoiceMessage.soundId = packetId;
		chatVoiceMessage.seconds = playtime + "";
		chatVoiceMessage.localPath = soundPath;
		chatVoiceMessage.status = status;
		// The message's key field holds the local sound path. The caller's key argument reaches
		// only uploadUserSound.
		chatVoiceMessage.key = soundPath;

		chatUI.getChatMessagerMgr().addChat(to,chatVoiceMessage);

		// 添加到历史记录
		XMPPChatMessage copy_m = new XMPPChatMessageImpl.XMPPChatVoiceMessageImpl();
		copy_m = copy_m.fromJson(chatVoiceMessage.toJson());
		copy_m.packetId = chatVoiceMessage.to;
		chatUI.getChatHistoryMgr().addChat(
				"____MESSAGE_HISTORY_UUID", copy_m);

		onChatMessageReceived(chatVoiceMessage);
	}

	/**
	 * Progress is ignored. Finish and failure set the status under the recipient and packet id and
	 * clear the in-flight mark.
	 */
	private void uploadUserSound(final String packetId, final String from, final String to
			, String soundPath, int seconds, final String key) {
		UploadService.UserSoundParam param = new UploadService.UserSoundParam();
		param.packetId = packetId;
		param.file = soundPath;
		param.seconds = seconds;
		param.to = to;
		UploadService.uploadUserSound(context, key, param, new UploadService.UploadCallback() {
			@Override
			public void OnUploadBegin(UploadService.UploadType type, String userKey) {
				if (chatListener != null) {
					chatListener.onVoiceSending(userKey);
				}
			}

			@Override
			public void onUploadProgress(UploadService.UploadType type, String userKey, int current, int total) {
			}

			@Override
			public void onUploadFinish(UploadService.UploadType type, String userKey, Bundle bundle) {
				logXmppInfo("uploadUserSound onUploadFinish - to:"+ to + " packetId:" + packetId);
				chatUI.getChatMessagerMgr().updateChatStatus(to, packetId,
						XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED);
				sendingMsgs.remove(packetId);
				if (chatListener != null) {
					chatListener.onVoiceSendSuccess(userKey);
				}
			}

			@Override
			public void OnUploadFailed(UploadService.UploadType type, String userKey, UploadService.UploadErrorType error) {
				chatUI.getChatMessagerMgr().updateChatStatus(to, packetId,
						XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED);
				sendingMsgs.remove(packetId);
				if (chatListener != null) {
					chatListener.onVoiceSendFailed(userKey, error);
				}
			}
		});
	}


	private void resendUserSoundMessage(String packetId, String from, String to, String soundId, String soundPath,
			int seconds, String key, boolean updateTime){
		if(updateTime){
			chatUI.getChatMessagerMgr().removeChat(to, packetId);
		}
		sendUserSoundMessage(packetId, from, to, soundPath, seconds,
				XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING);
		uploadUserSound(packetId, from, to, soundPath, seconds, key);
		
	}
	
	/**
	 * send user logo recommendation
	 * 
	 * @param toUid
	 */
	@Override
	public void chatToUserLogo(final String toUid, final String recommentId) {
		// Logo recommendations never enter sendingMsgs, so isMsgSending is false for them even
		// while Follows.recommend is still running.
		String from = userId;
		String to = toUid;
		String logoId = "Logo" + recommentId;
		// The id is final so the Follows callback can use it to find the stored entry.
		final String packetId = buildPacketId();
		sendUserLogoMessage(packetId, from, to, logoId, recommentId,
				XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING);
		Follows.recommend(context, toUid, recommentId, packetId, new Callback<String>() {
			@Override
			public void onCompleted(String response) {
				chatUI.getChatMessagerMgr().updateChatStatus(toUid, packetId,
						XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED);
				if (chatListener != null) {
					chatListener.onLogoSendSuccess(recommentId);
				}
			}

			@Override
			public void onException(Callback.ErrorType type, String detail) {
				chatUI.getChatMessagerMgr().updateChatStatus(toUid, packetId,
						XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED);
				if (chatListener != null) {
					chatListener.onLogoSendFailed(recommentId);
				}
			}
		});
	}

	private void sendUserLogoMessage(String packetId, String from, String to,
			String logoId, String userId,
			XMPPChatMessage.MessageStatus status) {
		// The userId parameter hides the field and receives the recommended id here. With
		// recommendation id "7", logoId is "Logo7" and the text is "[img:Logo7:7]".
		String txt = "[img:" + logoId + ":" + userId + "]";
		XMPPChatMessage.XMPPChatLogoMessage chatLogoMessage = new XMPPChatMessageImpl.XMPPChatLogoMessageImpl();
		chatLogoMessage.isPostByMyself = true;
		chatLogoMessage.packetId = packetId;
		chatLogoMessage.text = txt;
		chatLogoMessage.from = from;
		chatLogoMessage.to = to;
		chatLogoMessage.status = status;

		chatUI.getChatMessagerMgr().addChat(to,chatLogoMessage);

		XMPPChatMessage copy_m = new XMPPChatMessageImpl.XMPPChatLogoMessageImpl();
		copy_m = copy_m.fromJson(chatLogoMessage.toJson());
		copy_m.packetId = chatLogoMessage.to;
		chatUI.getChatHistoryMgr().addChat(
				"____MESSAGE_HISTORY_UUID", copy_m);

		onChatMessageReceived(chatLogoMessage);
	}

	/**
	 * Null until a login with a new user has run initChatUI.
	 */
	@Override
	public XMPPChatUI getChatUI() {
		return chatUI;
	}

	/**
	 * True only for ids whose send or upload has not yet reached a final callback. For P2P text
	 * that window closes as soon as the XMPP send call returns.
	 */
	@Override
	public boolean isMsgSending(String packetId) {
		return sendingMsgs.contains(packetId);
	}

	/**
	 * Each report helper does nothing when no connect-change listener is set; none queue the
	 * status for later.
	 */
	private void reportConnected() {
		if (connectChangeListener != null) {
			connectChangeListener
					.onConnectChanged(XMPPChat.ConnectChangeListener.ConnectStatus.CONNECT_STATUS__CONNECTED);
		}
	}

	private void reportLoginSuccess() {
		if (connectChangeListener != null) {
			connectChangeListener
					.onConnectChanged(XMPPChat.ConnectChangeListener.ConnectStatus.CONNECT_STATUS__LOGIN_SUCCESS);
		}
	}

	private void reportConnecting() {
		if (connectChangeListener != null) {
			connectChangeListener
					.onConnectChanged(XMPPChat.ConnectChangeListener.ConnectStatus.CONNECT_STATUS__CONNECTING);
		}
	}

	private void reportDisconnected() {
		if (connectChangeListener != null) {
			connectChangeListener
					.onConnectChanged(XMPPChat.ConnectChangeListener.ConnectStatus.CONNECT_STATUS__DISCONNECTED);
		}
	}

	private void reportConnectConflict() {
		if (connectChangeListener != null) {
			connectChangeListener
					.onConnectChanged(XMPPChat.ConnectChangeListener.ConnectStatus.CONNECT_STATUS__CONFILECT);
		}
	}

	private void reportAccountBlocked() {
		if (connectChangeListener != null) {
			connectChangeListener
					.onConnectChanged(XMPPChat.ConnectChangeListener.ConnectStatus.CONNECT_STATUS__BLOCKED);
		}
	}

	/**
	 * Also used for locally sent P2P messages, so the chat listener shows outgoing entries the
	 * same way as incoming ones.
	 */
	private void onChatMessageReceived(XMPPChatMessage msg) {
		if (chatListener != null) {
			chatListener.onMessageReceived(msg);
		}
	}

	/**
	 * Routes to the room listener; sendRoomMessage and sendRoomImageMessage use it for their local
	 * copies too.
	 */
	private void onGroupChatMessageReceived(XMPPChatMessage msg) {
		if (roomChatListener != null) {
			roomChatListener.onMessageReceived(msg);
		}
	}

	/**
	 * A random type-4 UUID in its 36-character text form, used both as the XMPP stanza id and as
	 * the local message key.
	 */
	public static String buildPacketId() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Null and the empty string both count as no user.
	 */
	private boolean isUserValid(String user) {
		return !TextUtils.isEmpty(user);
	}

	/**
	 * user must be non-null, which login has already checked. The comparison is exact and
	 * case-sensitive, and a missing stored user always counts as a change.
	 */
	private boolean hasUserChanged(String user) {
		return TextUtils.isEmpty(userId) || !user.equals(userId);
	}

}
