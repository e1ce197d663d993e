/*
 * Runs an Android service that turns calls to its static do* helpers into start-service intents,
 * each tagged with an XmppActionE constant plus the extras that constant reads. When an intent
 * arrives, onStartCommand hands it to the constant's exec together with the Smackable singleton,
 * so helpers can be called from anywhere without holding a connection. The only exception is
 * doDisconnectRightNow, which calls Smackable directly on the caller's thread. Binding returns the
 * service instance itself, onCreate sets up network status tracking, and onDestroy shuts down
 * Smackable's reconnection service.
 */
package cn.alveria.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import cn.alveria.entities.db.ChatStatusNotify;
import cn.alveria.entities.db.StatusE;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.receiver.ConnectionChangeReceiver;

import java.util.ArrayList;

public class XMPPService extends Service {

	private static final String TAG = XMPPService.class.getSimpleName();
	/**
	 * A single binder is created per service instance and returned to every client that binds.
	 */
	private final IBinder mBinder = new XMPPServiceBinder();
	private Context ctx;

	public XMPPService() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With START_STICKY the system may restart the service after killing it and pass a null
		// intent, so a null intent is skipped rather than dispatched.
		if(null != intent){
            handlerIntent(intent);
            Log.e(TAG,"XMPPService onStartCommand : " + intent.getAction());
        }
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The application context is kept rather than the service, and it is what each action's
		// exec receives.
		this.ctx = getApplicationContext();
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		ConnectionChangeReceiver.initNetworkStatus(this); // 初始化网络状态
		Log.e(TAG,"XMPPService onCreate");
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// The true flag is passed on to Smackable when the service is torn down.
		Smackable.shutDownReconnectionService(true);
		Log.e(TAG,"XMPPService onDestroy");
	}

	public class XMPPServiceBinder extends Binder {
		public XMPPService getService() {
			Log.e(TAG,"XMPPServiceBinder getService");
			// Gives bound clients the outer service object itself, so they can call it in-process.
			return XMPPService.this;
		}
	}

	private void handlerIntent(Intent intent){//这里使用执行模式
		// The action is stored as a Serializable enum under INTENT_STR by every helper. Each exec
		// starts its own thread, so this call returns at once.
		XmppActionE actionE = (XmppActionE) intent.getSerializableExtra(XmppActionE.INTENT_STR);
		actionE.exec(intent, Smackable.getInstance(), ctx);
	}

	/************************对Xmpp的所有操作************************/

	public static void doInit(XmppInfo xmppInfos, Context ctx) {
		// Without an XmppInfo that has a username, nothing is sent and no connect is attempted.
		if (xmppInfos != null && xmppInfos.getUsername() != null) {
			Intent i = new Intent(ctx, XMPPService.class);
			i.putExtra(XmppActionE.INTENT_STR, XmppActionE.INIT);
			ctx.startService(i);
		}
	}

	public static void doJoinChatRoom(String room, Context ctx) {
		Intent i = new Intent(ctx, XMPPService.class);
		i.putExtra(XmppActionE.INTENT_STR, XmppActionE.JOIN_CHATROOM);
		i.putExtra("room", room);
		ctx.startService(i);
	}

	public static void doSendMessage(String receiver, String receiverName, String msg, Context ctx) {
		Intent i = new Intent(ctx, XMPPService.class);
		i.putExtra(XmppActionE.INTENT_STR, XmppActionE.SEND_CHAT);
		i.putExtra("receiver", receiver);
		i.putExtra("message", msg);
		i.putExtra("receiver_name", receiverName);
		ctx.startService(i);
	}

    public static void doResendMessageAndUpdateTime(String packet_id, String receiver, String receiverName, String msg, Context ctx) {
        // Differs from the five-argument overload only in asking the resend to update its resend
        // time.
        doResendMessage(packet_id, receiver, receiverName, msg, true, ctx);
    }

	public static void doResendMessage(String packet_id, String receiver, String receiverName, String msg, Context ctx) {
		doResendMessage(packet_id, receiver, receiverName, msg, false, ctx);
	}

	/**
	 * Every extra key here must match what RESEND_CHAT reads, including the "update_resend_time"
	 * flag.
	 */
	public static void doResendMessage(String packet_id, String receiver, String receiverName, String msg, boolean update_resend_time, Context ctx) {
		Intent i = new Intent(ctx, XMPPService.class);
		i.putExtra(XmppActionE.INTENT_STR, XmppActionE.RESEND_CHAT);
		i.putExtra("packet_id", packet_id);
		i.putExtra("receiver", receiver);
		i.putExtra("message", msg);
		i.putExtra("receiver_name", receiverName);
        i.putExtra("update_resend_time", update_resend_time);
		ctx.startService(i);
	}

	public static void doSendChatStatusMessage(String receiver, String packetId, StatusE status, Context ctx){
		Intent i = new Intent(ctx, XMPPService.class);
		i.putExtra(XmppActionE.INTENT_STR, XmppActionE.SEND_CHAT_STATUS);
		i.putExtra("receiver", receiver);
		i.putExtra("packet_id", packetId);
		// The status travels as its int code and is turned back into a StatusE by
		// SEND_CHAT_STATUS. For example, a DELIVERED status becomes DELIVERED.getCode() here and
		// is restored with StatusE.fromInt there.
		i.putExtra("status", status.getCode());
		ctx.startService(i);
	}

	public static void doBatchSendChatStatusMessage(String receiver, ArrayList<ChatStatusNotify> packetIdList, Context ctx) {
		Intent i = new Intent(ctx, XMPPService.class);
		i.putExtra(XmppActionE.INTENT_STR, XmppActionE.BATCH_SEND_CHAT_STATUS);
		i.putExtra("receiver", receiver);
		// The list is put in as a Serializable ArrayList, so its ChatStatusNotify elements must
		// themselves be serializable for the intent to be delivered.
		i.putExtra("statusList", packetIdList);
		ctx.startService(i);
	}

	public static void doSendMessageToChatRoom(String room, String msg, Context ctx) {
		Intent i = new Intent(ctx, XMPPService.class);
		// The chat-room send uses the key "room", while both chat-room resend helpers below use
		// "roomId" and "packetId".
		i.putExtra(XmppActionE.INTENT_STR, XmppActionE.SEND_CHATROOM);
		i.putExtra("message", msg);
		i.putExtra("room", room);
		ctx.startService(i);
	}

    /**
     * The argument order is (room, packetId, msg), which differs from doResendMessageToChatRoom's
     * (room, msg, packetId), so callers switching between them must reorder.
     */
    public static void doResendMessageToChatRoomAndUpdateTime(String room, String packetId, String msg, Context ctx) {
        Intent i = new Intent(ctx, XMPPService.class);
        i.putExtra(XmppActionE.INTENT_STR, XmppActionE.RESEND_CHATROOM);
        i.putExtra("roomId", room);
        i.putExtra("packetId", packetId);
        i.putExtra("message", msg);
        i.putExtra("update_resend_time", true);
        ctx.startService(i);
    }

	public static void doResendMessageToChatRoom(String room, String msg, String packetId, Context ctx) {
		Intent i = new Intent(ctx, XMPPService.class);
		i.putExtra(XmppActionE.INTENT_STR, XmppActionE.RESEND_CHATROOM);
        i.putExtra("roomId", room);
		i.putExtra("message", msg);
		i.putExtra("packetId", packetId);
		// No "update_resend_time" extra is added, so RESEND_CHATROOM reads its default of false.
		ctx.startService(i);
	}

	public static void doDisconnectRightNow(Context ctx, boolean shutDownReconnect) {
		// This bypasses the service and runs the disconnect on the caller's thread.
		Smackable.getInstance().disconnectRightNow(shutDownReconnect);
	}

	public static void doReconnect(Context ctx, boolean doItRightNow) {
		Intent i = new Intent(ctx, XMPPService.class);
		i.putExtra(XmppActionE.INTENT_STR, XmppActionE.RECONNECT);
		// "right_now" is added only when true. RESEND's reader defaults the missing extra to
		// false, so leaving it out means a reconnect that is not immediate.
		if(doItRightNow){
			i.putExtra("right_now", true);
		}
		ctx.startService(i);
	}

	public static void doSendPresence(Context ctx, boolean available) {
		Intent i = new Intent(ctx, XMPPService.class);
		i.putExtra(XmppActionE.INTENT_STR, XmppActionE.PRESENCE);
		// The flag is passed on to PRESENCE, which defaults to true if the extra is missing.
		i.putExtra("available", available);
		ctx.startService(i);
    }
}
