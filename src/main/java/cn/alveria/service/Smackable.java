/*
 * Holds one Smack XMPP connection at a time and routes chat traffic through it. connect()
 * configures, connects and logs in, then rejoins the room of every queue in roomQueues;
 * reconnect() keeps retrying failed logins on a static scheduled executor. Incoming messages reach
 * messageListener on Smack's threads, which passes each to an XMPPMessageSaver method chosen by
 * type, packet id and body, then sends a broadcast. Single-chat messages are recorded through
 * XMPPMessageSaver or the P2P queue before send() is tried, and room messages go through the
 * RoomMessageQueue kept for each room id.
 */
package cn.alveria.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.alveria.activity.manager.Application;
import cn.alveria.entities.db.ChatStatusNotify;
import cn.alveria.entities.db.StatusE;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.service.xmpp.DfaceImagesExtension;
import cn.alveria.service.xmpp.DfacePhotosExtension;
import cn.alveria.service.xmpp.DfaceShopExtension;
import cn.alveria.service.xmpp.DfaceThumb2sExtension;
import cn.alveria.service.xmpp.DfaceUrlExtension;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.packet.MessageEvent;
import org.xmlpull.v1.XmlPullParser;

/**
 * The one XMPP connection of the Gen-A chat (Smack 4.1): connects with the account of XmppInfo,
 * saves what arrives through XMPPMessageSaver, and sends single and room messages (rooms through
 * their RoomMessageQueue, unanswered single messages are resent by the P2PMessageQueue).
 */
public class Smackable {

	private static final String TAG = Smackable.class.getSimpleName();
	private static final long RECONNECT_DELAY = 5000L;

	/**
	 * Static state is guarded by the Smackable.class monitor: the static synchronized methods and
	 * the block in reconnect all lock it, while connect and disconnect lock the instance.
	 */
	private static Smackable instance;
	private static P2PMessageQueue p2pMessageQueue;
	private static ScheduledExecutorService reconnectService;

	private final Context ctx;
	private XMPPTCPConnection xmppConnection;
	private Connection connection;
	/**
	 * A concurrent map, because it is read by connect and the send methods on caller threads and
	 * filled by rejoinChatRoom.
	 */
	private final Map<String, RoomMessageQueue> roomQueues = new ConcurrentHashMap<String, RoomMessageQueue>();

	private Smackable(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Built lazily with the application context, so the instance can outlive any Activity that
	 * calls it.
	 */
	public static synchronized Smackable getInstance() {
		if (instance == null) {
			instance = new Smackable(Application.getInstance());
		}
		return instance;
	}

	public static synchronized P2PMessageQueue getP2PMessageQueue() {
		if (p2pMessageQueue == null) {
			p2pMessageQueue = new P2PMessageQueue(Application.getInstance());
		}
		return p2pMessageQueue;
	}

	/**
	 * Reads instance without locking and gives false until getInstance has run and a login has
	 * succeeded.
	 */
	public static boolean isAuthenticated() {
		Smackable smackable = instance;
		return smackable != null && smackable.xmppConnection != null && smackable.xmppConnection.isAuthenticated();
	}

	/**
	 * The jid extra is added only when non-null, so receivers of connection-status broadcasts get
	 * only the flag.
	 */
	public static void sendBroadcast(String action, int flag, String jid, Context ctx) {
		Intent intent = new Intent(action);
		intent.putExtra("flag", flag);
		if (jid != null) {
			intent.putExtra("jid", jid);
		}
		ctx.sendBroadcast(intent);
	}

	public static void updateXmppRoomInfos(String roomId, String roomName) {
		XmppInfo.getInstance().setRoomId(roomId);
		XmppInfo.getInstance().setRoomName(roomName);
	}

	public static void clearChatRoomDB(Context context, String roomId) {
		XMPPMessageSaver.clearChatRoomDB(roomId, context);
	}

	public static synchronized void shutDownReconnectionService(boolean rightNow) {
		if (reconnectService != null) {
			if (rightNow) {
				reconnectService.shutdownNow();
			} else {
				reconnectService.shutdown();
			}
			reconnectService = null;
		}
	}

	/**
	 * Without a username, returns false and sends no status broadcast. An already connected
	 * connection is reused and only login is retried, so the message listener is added once per
	 * connection object.
	 */
	public synchronized boolean connect() {
		if (isAuthenticated()) {
			return true;
		}
		XmppInfo info = XmppInfo.getInstance();
		if (info.getUsername() == null) {
			return false;
		}
		try {
			if (xmppConnection == null || !xmppConnection.isConnected()) {
				registerProviders();
				// The host setting may carry the port ("host:port").
				String[] host = info.getHost().split(":");
				XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
						.setHost(host[0])
						.setPort(Integer.parseInt(host.length > 1 ? host[1] : info.getPort()))
						// The chat's JIDs (toJid, XMPPMessageSaver) are on chat.example, not on getServerName().
						.setServiceName("chat.example")
						.setUsernameAndPassword(info.getUsername(), info.getPassword())
						.setResource(info.getResource())
						.setSecurityMode(ConnectionConfiguration.SecurityMode.required)
						.build();
				xmppConnection = new XMPPTCPConnection(config);
				// The type filter ensures messageListener sees only Message stanzas, which makes
				// its cast safe.
				xmppConnection.addAsyncStanzaListener(messageListener, new StanzaTypeFilter(Message.class));
				connection = new Connection(xmppConnection);
				xmppConnection.connect();
			}
			xmppConnection.login();
		} catch (Exception e) {
			Log.e(TAG, "connect failed: " + e);
			sendBroadcast(BroadcastAction.CONNECTION_STATUS, 100, null, ctx);
			return false;
		}
		sendBroadcast(BroadcastAction.CONNECTION_STATUS, 99, null, ctx);
		getP2PMessageQueue().updateAllFailedToDelivering();
		// Rooms are rejoined with the new Connection wrapper, because each queue was given the
		// earlier one.
		for (RoomMessageQueue queue : roomQueues.values()) {
			queue.joinRoom(connection);
		}
		return true;
	}

	private static void registerProviders() {
		ProviderManager.addExtensionProvider(MessageEvent.ELEMENT, MessageEvent.NAMESPACE, new MessageEvent.Provider());
		addProvider(DfaceImagesExtension.ELEMENT, DfaceImagesExtension.NAMESPACE, new DfaceImagesExtension.Provider());
		addProvider(DfacePhotosExtension.ELEMENT, DfacePhotosExtension.NAMESPACE, new DfacePhotosExtension.Provider());
		addProvider(DfaceShopExtension.ELEMENT, DfaceShopExtension.NAMESPACE, new DfaceShopExtension.Provider());
		addProvider(DfaceThumb2sExtension.ELEMENT, DfaceThumb2sExtension.NAMESPACE, new DfaceThumb2sExtension.Provider());
		addProvider(DfaceUrlExtension.ELEMENT, DfaceUrlExtension.NAMESPACE, new DfaceUrlExtension.Provider());
	}

	/**
	 * Smack 4.1 takes only ExtensionElementProviders; the Smack 3 style providers of service.xmpp are
	 * wrapped.
	 */
	private static void addProvider(String element, String namespace, final PacketExtensionProvider provider) {
		// The adapter turns any exception from the old provider into a SmackException, the only
		// checked type parse may throw.
		ProviderManager.addExtensionProvider(element, namespace, new ExtensionElementProvider<ExtensionElement>() {
			@Override
			public ExtensionElement parse(XmlPullParser parser, int initialDepth) throws SmackException {
				try {
					return provider.parseExtension(parser);
				} catch (Exception e) {
					throw new SmackException(e);
				}
			}
		});
	}

	private final StanzaListener messageListener = new StanzaListener() {
		@Override
		public void processPacket(Stanza packet) {
			Message msg = (Message) packet;
			if (msg.getType() == Message.Type.groupchat) {
				String from = msg.getFrom();
				String roomId = from.substring(0, from.indexOf('@') < 0 ? from.length() : from.indexOf('@'));
				boolean isHistory = msg.getExtension("delay", "urn:xmpp:delay") != null || msg.getExtension("x", "jabber:x:delay") != null;
				if (XMPPMessageSaver.parseChatRoomMessage(msg, roomId, isHistory)) {
					sendBroadcast(BroadcastAction.CHAT_MESSAGE, 3, null, ctx);
				}
			} else if (msg.getBody() == null) {
				XMPPMessageSaver.receivedUserChatMessageStatus(msg, ctx);
			} else {
				// Packet id "COMMENT<photo id>,<seconds>": a comment on a photo; "FEED...": a news feed
				// entry; a "[优惠券:" body: a coupon; anything else is user chat.
				if (XMPPMessageParser.isCommentMsg(msg.getPacketID())) {
					XMPPMessageSaver.receivedCommentMessageToDB(msg, ctx);
				} else if (msg.getPacketID() != null && msg.getPacketID().startsWith("FEED")) {
					XMPPMessageSaver.receivedNewsFeedMessageToDB(msg, ctx);
				} else if (msg.getBody().startsWith("[优惠券:")) {
					XMPPMessageSaver.receivedCouponMessageToDB(msg, ctx);
				} else {
					XMPPMessageSaver.receivedUserChatMessageToDB(msg, ctx);
				}
				// The broadcast is sent with the sender JID after any of the four saves. The
				// packet-id tests run before the body test, so a comment id wins over a coupon
				// body.
				sendBroadcast(BroadcastAction.CHAT_MESSAGE, 2, msg.getFrom(), ctx);
			}
		}
	};

	/**
	 * Silently does nothing when not logged in; a send failure is only logged.
	 */
	public void sendPresence(boolean available) {
		if (!isAuthenticated()) {
			return;
		}
		try {
			xmppConnection.sendStanza(new Presence(available ? Presence.Type.available : Presence.Type.unavailable));
		} catch (Exception e) {
			Log.e(TAG, "sendPresence failed: " + e);
		}
	}

	public RoomMessageQueue getRoomMessageQueue(String roomId) {
		return roomQueues.get(roomId);
	}

	/**
	 * A new queue is stored even when there is no connection or login yet. The next successful
	 * connect() joins it, and the return value says whether the room is usable now.
	 */
	public boolean rejoinChatRoom(String roomId) {
		if (roomId == null) {
			return false;
		}
		RoomMessageQueue queue = roomQueues.get(roomId);
		if (queue == null) {
			// The queue joins the room when it is built.
			queue = new RoomMessageQueue(ctx, roomId, connection);
			roomQueues.put(roomId, queue);
			return connection != null && connection.isAuthenticated();
		}
		return queue.joinRoom(connection);
	}

	/**
	 * rejoinChatRoom makes sure a queue exists before the lookup that follows; the result is
	 * whatever the queue's send reports.
	 */
	public boolean sendMUCMessageRoom(String roomId, String msg) {
		if (roomQueues.get(roomId) == null) {
			rejoinChatRoom(roomId);
		}
		return roomQueues.get(roomId).sendMUCMessage(msg);
	}

	public void resendMUCMessage(String roomId, String msg, String packetId, boolean updateResendTime) {
		if (roomQueues.get(roomId) == null) {
			rejoinChatRoom(roomId);
		}
		roomQueues.get(roomId).resendMUCMessage(msg, packetId, updateResendTime);
	}

	private String toJid(String user) {
		return user.indexOf('@') == -1 ? user + "@chat.example" : user;
	}

	/**
	 * The message gets a fresh packet id and is written to the database before sending, so it is
	 * recorded even when send() fails, and that result is not checked here.
	 */
	public void sendP2PMessage(String receiver, String receiverName, String msg, Context ctx) {
		Message m = new Message(toJid(receiver), Message.Type.chat);
		m.setBody(msg);
		m.setPacketID(XMPPMessageSaver.buildPacketId());
		XMPPMessageSaver.sendedUserChatMessageToDB(m, receiver, receiverName, 0, ctx);
		sendBroadcast(BroadcastAction.CHAT_MESSAGE, 2, toJid(receiver), ctx);
		send(m);
	}

	/**
	 * Reusing the old packet id keeps the queue entry and the stored row matched to the same
	 * message. The stored status and time change only when updateResendTime is set.
	 */
	public void resendP2PMessage(String packetId, String receiver, String receiverName, String msg, boolean updateResendTime, Context ctx) {
		Message m = new Message(toJid(receiver), Message.Type.chat);
		m.setBody(msg);
		m.setPacketID(packetId);
		getP2PMessageQueue().updateOrPut(packetId, m, toJid(receiver), receiverName, 0, StatusE.DELIVERING);
		if (updateResendTime) {
			XMPPMessageSaver.updateUserChatMessageStatusAndTime(toJid(receiver), packetId, StatusE.DELIVERING, ctx);
		}
		send(m);
	}

	/**
	 * Builds a message-event extension pointing at packetId. DELIVERED sets only the delivered
	 * flag, DISPLAYED only the displayed flag, and any other status sends both as false.
	 */
	public boolean sendChatStatus(String receiver, String packetId, StatusE status, Context ctx) {
		Message m = new Message(toJid(receiver), Message.Type.chat);
		org.jivesoftware.smackx.xevent.packet.MessageEvent event = new org.jivesoftware.smackx.xevent.packet.MessageEvent();
		event.setStanzaId(packetId);
		event.setDelivered(status == StatusE.DELIVERED);
		event.setDisplayed(status == StatusE.DISPLAYED);
		m.addExtension(event);
		return send(m);
	}

	/**
	 * Stops at the first failed send and tries to reconnect at once, so the rest of the list is
	 * not sent in this call.
	 */
	public void batchSendChatStatus(String receiver, ArrayList<ChatStatusNotify> statusList, Context ctx) {
		for (ChatStatusNotify notify : statusList) {
			if (!sendChatStatus(receiver, notify.getPacketId(), notify.getStatus(), ctx)) {
				reconnect(true);
				return;
			}
		}
	}

	/**
	 * Returns false instead of throwing, both when not logged in and when sending fails, so
	 * callers can react to the boolean.
	 */
	private boolean send(Message m) {
		if (!isAuthenticated()) {
			return false;
		}
		try {
			xmppConnection.sendStanza(m);
			return true;
		} catch (Exception e) {
			Log.e(TAG, "send failed: " + e);
			return false;
		}
	}

	/**
	 * Shutting down the reconnect service first keeps a pending scheduled attempt from logging in
	 * again after this disconnect. Flag 100 is broadcast even when nothing was connected.
	 */
	public synchronized void disconnect(boolean shutDownReconnect) {
		if (shutDownReconnect) {
			shutDownReconnectionService(true);
		}
		if (xmppConnection != null && xmppConnection.isConnected()) {
			xmppConnection.disconnect();
		}
		sendBroadcast(BroadcastAction.CONNECTION_STATUS, 100, null, ctx);
	}

	/**
	 * Does exactly what disconnect does.
	 */
	public void disconnectRightNow(boolean shutDownReconnect) {
		disconnect(shutDownReconnect);
	}

	/**
	 * Right now connects on the calling thread; otherwise one attempt is scheduled after
	 * RECONNECT_DELAY, and a failed attempt schedules the next.
	 */
	public void reconnect(boolean rightNow) {
		if (rightNow) {
			if (!isAuthenticated() && !connect()) {
				reconnect(false);
			}
			return;
		}
		// The executor is created lazily under the class lock. Each failed scheduled attempt
		// schedules another, so logins are retried every 5000 ms until one succeeds.
		synchronized (Smackable.class) {
			if (reconnectService == null) {
				reconnectService = Executors.newSingleThreadScheduledExecutor();
			}
			reconnectService.schedule(new Runnable() {
				@Override
				public void run() {
					if (!isAuthenticated() && !connect()) {
						reconnect(false);
					}
				}
			}, RECONNECT_DELAY, TimeUnit.MILLISECONDS);
		}
	}
}
