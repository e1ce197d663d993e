/*
 * Defines the command set that XMPPService dispatches: each constant carries its own exec, which
 * reads its intent extras and runs the matching Smackable call on a new thread. Every exec starts
 * a fresh Thread, so the service's onStartCommand never blocks on network work. Most constants
 * read their extras before the thread starts. JOIN_CHATROOM, SEND_CHAT_STATUS and SEND_CHATROOM
 * fall back to smackable.reconnect(true) when their call returns false. The extra keys read here
 * must match the ones written by XMPPService's helpers.
 */
package cn.alveria.service;

import android.content.Context;
import android.content.Intent;

import cn.alveria.entities.db.ChatStatusNotify;
import cn.alveria.entities.db.StatusE;

import java.util.ArrayList;

public enum XmppActionE {

	/**
	 * Connects on a background thread and reads no extras.
	 */
	INIT() {
		@Override
		public void exec(final Intent intent,final Smackable smackable,final Context ctx) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					smackable.connect();
				}}).start();
		}
	},
	
	PRESENCE(){
		@Override
		public void exec(final Intent intent,final Smackable smackable,final Context ctx) {
			new Thread(new Runnable() {
				public void run() {
					// The extra is read inside the worker thread. If it is absent, presence is
					// sent as available.
					smackable.sendPresence(intent.getBooleanExtra("available", true));
				}}).start();
		}
	},
	
	JOIN_CHATROOM(){
		@Override
		public void exec(final Intent intent,final Smackable smackable,final Context ctx) {
			final String room = intent.getStringExtra("room");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// A failed rejoin, signalled by false, triggers an immediate reconnect instead
					// of retrying the join.
					if(null != smackable && !smackable.rejoinChatRoom(room)){
						smackable.reconnect(true);
					}
				}}).start();
		}
	},

	SEND_CHAT(){
		@Override
		public void exec(final Intent intent,final Smackable smackable,final Context ctx) {
			final String receiver = intent.getStringExtra("receiver");
			final String msg = intent.getStringExtra("message");
            final String receiverName = intent.getStringExtra("receiver_name");
			new Thread(new Runnable() {
				@Override
				public void run() {
					smackable.sendP2PMessage(receiver, receiverName, msg, ctx);
				}}).start();
		}
	},

	RESEND_CHAT(){
		@Override
		public void exec(final Intent intent,final Smackable smackable,final Context ctx) {
			final String packet_id = intent.getStringExtra("packet_id");
			final String receiver = intent.getStringExtra("receiver");
			final String msg = intent.getStringExtra("message");
            final String receiverName = intent.getStringExtra("receiver_name");
            final boolean updateResendTime = intent.getBooleanExtra("update_resend_time", false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					smackable.resendP2PMessage(packet_id, receiver, receiverName, msg, updateResendTime, ctx);
				}}).start();
		}
	},

	SEND_CHAT_STATUS(){
		@Override
		public void exec(final Intent intent,final Smackable smackable,final Context ctx) {
			final String receiver = intent.getStringExtra("receiver");
			final String packetId = intent.getStringExtra("packet_id");
			// A missing status extra falls back to DELIVERED's code before it is mapped back with
			// fromInt.
			final int status = intent.getIntExtra("status", StatusE.DELIVERED.getCode());
			new Thread(new Runnable() {
				@Override
				public void run() {
					// When sending the status returns false, an immediate reconnect is forced. The
					// status is not resent here.
					if(!smackable.sendChatStatus(receiver, packetId, StatusE.fromInt(status), ctx)){
						smackable.reconnect(true);
					}
				}}).start();
		}
	},

	BATCH_SEND_CHAT_STATUS(){
		@Override
		public void exec(final Intent intent,final Smackable smackable,final Context ctx) {
			final String receiver = intent.getStringExtra("receiver");
			@SuppressWarnings("unchecked")
			final ArrayList<ChatStatusNotify> statusList = (ArrayList<ChatStatusNotify>) intent.getSerializableExtra("statusList");

			new Thread(new Runnable() {
				@Override
				public void run() {
					// getSerializableExtra yields null when the "statusList" extra is absent, in
					// which case the batch is skipped.
					if(null != statusList){
						smackable.batchSendChatStatus(receiver, statusList, ctx);
					}
				}}).start();
		}
	},

	SEND_CHATROOM(){
		@Override
		public void exec(final Intent intent,final Smackable smackable,final Context ctx) {
			final String msg = intent.getStringExtra("message");
			// Reads "room", the key written by doSendMessageToChatRoom.
			final String roomid = intent.getStringExtra("room");
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					// On a false result the message is not retried. Only a reconnect is triggered.
					if(!smackable.sendMUCMessageRoom(roomid, msg)){
						smackable.reconnect(true);
					}
				}}).start();
		}
	},

    RESEND_CHATROOM(){
        @Override
        public void exec(final Intent intent,final Smackable smackable,final Context ctx) {
            final String msg = intent.getStringExtra("message");
            final String packetId = intent.getStringExtra("packetId");
			// Camel-case keys "roomId" and "packetId" are used here, matching the chat-room resend
			// helpers rather than the "room" and "packet_id" keys used elsewhere.
			final String roomId = intent.getStringExtra("roomId");
			// Defaults to false, so doResendMessageToChatRoom, which omits the flag, leaves the
			// resend time unchanged.
			final boolean updateResendTime = intent.getBooleanExtra("update_resend_time", false);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    smackable.resendMUCMessage(roomId, msg, packetId, updateResendTime);
                }}).start();
        }
    },

	DISCONNECT(){
		@Override
		public void exec(final Intent intent,final Smackable smackable,final Context ctx){
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The false flag is passed on to Smackable's disconnect.
					smackable.disconnect(false);
				}}).start();
		}
	},

	RECONNECT(){
		@Override
		public void exec(final Intent intent,final Smackable smackable,final Context ctx){
			// A missing "right_now" extra reads as false, matching doReconnect, which omits the
			// extra unless an immediate reconnect is asked for.
			final Boolean rightNow = intent.getBooleanExtra("right_now", false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					smackable.reconnect(rightNow);
				}}).start();
		}
	};

	/**
	 * This is the intent extra key under which the action constant itself travels.
	 */
	public static final String INTENT_STR = "xmpp_action";

	/**
	 * Each constant must return quickly and do its Smackable work off the calling thread. The ctx
	 * passed in is the service's application context.
	 */
	public abstract void exec(final Intent intent,final Smackable smackable, final Context ctx);
}
