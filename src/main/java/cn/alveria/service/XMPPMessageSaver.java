/*
 * Turns incoming and outgoing XMPP messages into rows in the app's SQLite tables and keeps the
 * delivery state of those rows in step with the in-memory message queues. Room traffic goes
 * through parseChatRoomMessage and the receivedChatRoomMessageToDB overloads into table_room_chat,
 * which sort each message by sender and body format into type and type_detail codes. One-to-one
 * traffic goes into table_user_chat, and feed, comment, visit, coupon and new-user notices go into
 * their own tables. After a successful insert, most receive paths send a delivery receipt back to
 * the sender and raise a badge count. Senders are normalised by the private jid helpers, and
 * stored times come from a delay extension when the message carries one, otherwise from the
 * current clock.
 */
package cn.alveria.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.alveria.R;
import cn.alveria.activity.manager.Application;
import cn.alveria.entities.Photo;
import cn.alveria.entities.ShopHistory;
import cn.alveria.entities.User;
import cn.alveria.entities.db.Coupon;
import cn.alveria.entities.db.CouponE;
import cn.alveria.entities.db.RoomChatTable;
import cn.alveria.entities.db.RoomNewUser;
import cn.alveria.entities.db.StatusE;
import cn.alveria.entities.db.UserChat;
import cn.alveria.entities.db.UserInfo;
import cn.alveria.service.xmpp.DfaceImagesExtension;
import cn.alveria.service.xmpp.DfacePhotosExtension;
import cn.alveria.service.xmpp.DfaceShopExtension;
import cn.alveria.service.xmpp.DfaceThumb2sExtension;
import cn.alveria.service.xmpp.DfaceUrlExtension;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceAPICaller;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.Globals;
import cn.alveria.utils.date.DateHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.notifaction.DfaceNotification;
import cn.alveria.utils.sqlite.DBOperation;
import cn.alveria.utils.sqlite.DfaceDBHelper;
import cn.alveria.utils.string.StringHelper;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.packet.DelayInformation;
import org.jivesoftware.smackx.packet.MessageEvent;

/**
 * XMPP 各类型消息保存到DB
 */
public class XMPPMessageSaver {

	static private final String TAG = XMPPMessageSaver.class.getSimpleName();

	/**
	 * Runs on the worker thread that saveUserInfoToDb starts and handles the reply to that
	 * thread's user-info request; the reply arrives with what 2 and a JSON string in obj.
	 */
	public static class MyUserInfoHandler extends Handler {

		private Context ctx = null;
		/**
		 * Row id in table_user_chat whose name column is filled in once the other user's name is
		 * known.
		 */
		private long rowId;
		/**
		 * Message body shown in the notification after the name lookup succeeds.
		 */
		private String message;

		public MyUserInfoHandler(Context ctx, long rowId, String message) {
			this.ctx = ctx;
			this.rowId = rowId;
			this.message = message;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2: {
				String jsonResult = (String) msg.obj;
				// A reply that does not parse to a user leaves the row without a name and shows no
				// notification, but the looper below still quits.
				User otherUser = JSONHelper.parseUser(jsonResult);
				if (otherUser != null) {
					// Fills the sender's name into the chat row that was saved before the name was
					// known, and then caches the user so later lookups by jid find it locally.
					DfaceDBCaller.create(DBOperation.UPDATE_USERNAME).call("table_user_chat", rowId, otherUser.getName());
					DfaceDBCaller.create(DBOperation.UPDATE_OR_INSERT_USERINFO).call(otherUser);
					// 显示通知
					DfaceNotification.getInstance().showXmppMsgNotification(otherUser.getName(), otherUser.getJid(), message);
				}
				break;
			}
			}
			// what 1 only announces the request; the reply that follows ends the thread.
			if (msg.what != 1) {
				getLooper().quit();
			}
		}
		
	}
	
	/**
	 * 清除指定场景的数据库的聊天记录
	 * 
	 * @param roomId
	 * @param context
	 */
	static public void clearChatRoomDB(String roomId, Context context) {
		// Counts the room's stored rows first, so the delete only runs when there is something to
		// remove.
		int count = RoomChatTable.getCountByRoomId(DfaceDBHelper.getInstance(context), roomId);
		if (count > 0) {
			RoomChatTable.delAllByRoomId(DfaceDBHelper.getInstance(context), roomId);
		}
	}

	/**
	 * Rebuilds each shop history entry as a room Message and feeds it through the same parser as
	 * live traffic, returning how many entries were actually stored.
	 */
	static public int receivedShopHistoriesToDB(String roomId, List<ShopHistory> histories, Context context) {
		int count = 0;
		if (histories != null && histories.size() > 0) {
			for (ShopHistory shopHistory : histories) {
				Log.d("XMPPMessageSaver-History", shopHistory.getPacketId() + "," + shopHistory.getMessage());
				Message msg = new Message();
				msg.setPacketID(shopHistory.getPacketId());
				// The sender id goes after the slash, so getRoomFrom reads it back as the sender;
				// for example, sender id 42 becomes 42 plus the chat domain suffix.
				msg.setFrom(roomId + "@c.chat.example/" + shopHistory.getSenderId());
				msg.setBody(shopHistory.getMessage());
				// getSendTime must be a decimal count of seconds; it is scaled to milliseconds, so
				// "1000" becomes Date(1000000), and Long.parseLong throws on any other text.
				Date rcvTime = new Date(Long.parseLong(shopHistory.getSendTime()) * 1000L);
				// Attaching the delay extension makes getMessageTimeStr store the original send
				// time instead of the time of this import.
				DelayInformation delayInformation = new DelayInformation(rcvTime);
				msg.addExtension(delayInformation);
				// History is passed as true, so entries sent by the local user are inserted as new
				// rows instead of only updating an existing row's status.
				if (parseChatRoomMessage(msg, roomId, true)) {
					++count;
				}
			}
		}
		return count;
	}

	/**
	 * 解析不同格式的聊天消息体
	 * 
	 * @param msg
	 * @param msgRoomId
	 * @return
	 */
	static public boolean parseChatRoomMessage(Message msg, String msgRoomId, boolean isHistory) {
		// Stays -1 only when the chosen save path reports failure; the own-message status update
		// path returns 1, so it counts as success.
		long rowId = -1;
		Log.d(TAG, msgRoomId + "," + Globals.isInScene);
		// 图片消息(自己发的，别人发的)
		DfaceUrlExtension rcvUrl = DfaceUrlExtension.getExtension(msg);
		if (XMPPMessageParser.isImgMsg(msg.getBody())) {
			String from = getRoomFrom(msg);
			int type = 1;
			int type_detail = 3;
			// Image messages from the local user get type 0 and type_detail 3 when the packet id
			// marks a comment and 1 otherwise; images from anyone else get type 1 and type_detail
			// 3, or 8 with a link extension.
			if (from.equals(Globals.getJid())) {
				if (XMPPMessageParser.isCommentMsg(msg.getPacketID())) {
					type = 0;
					type_detail = 3;
				} else {
					type = 0;
					type_detail = 1;
				}
			} else {
				type = 1;
				type_detail = 3;
				// 别人发送的带链接的图片消息
				if (rcvUrl != null) {
					type_detail = 8;
				}
			}
			rowId = receivedChatRoomMessageToDB(msgRoomId, msg, type, type_detail, Application.getInstance());
		} else if (XMPPMessageParser.isShakeMsg(msg.getBody())) {
			// 摇一摇消息
			String shakeString = XMPPMessageParser.getShakeMsg(msg.getBody());
			// Builds a copy whose body is the unwrapped shake text, so the generic save path
			// stores that text and not the wrapped form.
			Message msgTemp = new Message();
			msgTemp.setFrom(msg.getFrom());
			msgTemp.setPacketID(msg.getPacketID());
			msgTemp.setTo(msg.getTo());
			msgTemp.setBody(shakeString);
			// Copying the extensions keeps the delay stamp and any url extension, so the stored
			// time and the link branch still see the original message's data.
			msgTemp.addExtensions(msg.getExtensions());// 保留原始消息收到的时间
														// 发送者
			rowId = receivedChatRoomMessageToDB(msgRoomId, msgTemp, isHistory, Application.getInstance());
		} else {
			// 一般消息
			rowId = receivedChatRoomMessageToDB(msgRoomId, msg, isHistory, Application.getInstance());
		}
		// Any row id other than -1, including 0, counts as stored.
		return rowId != -1L ? true : false;
	}

	/**
	 * 保存接收到的聊天室消息到DB
	 * 
	 * @param roomId
	 * @param msg
	 * @param isHistory
	 *            是否历史消息
	 * @param context
	 */
	static public long receivedChatRoomMessageToDB(String roomId, Message msg, boolean isHistory, Context context) {
		// Chooses type and type_detail from the sender and hands the insert to the overload that
		// takes them; own live messages update an existing row instead.
		long rowId = -1;
		String from = getRoomFrom(msg);
		// getRoomFrom reduces a full room address to the occupant part plus the chat domain, so
		// this matches the local user's own jid.
		if (from.equals(Globals.getJid())) {// 自己发送的聊天室消息
			if (isHistory) {
				// 历史记录
				rowId = receivedChatRoomMessageToDB(roomId, msg, 0, 0, context);
			} else {
				String packetId = msg.getPacketID();
				// The row was inserted earlier by sendedChatRoomMessageToDB with DELIVERING
				// status; a live copy coming back from the room only moves that row to DELIVERED,
				// so no second row is inserted.
				rowId = updateRoomMsgStatus(roomId, packetId, StatusE.DELIVERED, context);
			}
		} else if (from.equals(roomId + "@c.chat.example")) {// 聊天室主题
			rowId = receivedChatRoomMessageToDB(roomId, msg, 1, 4, context);
		} else {// 别人回复的聊天室消息
			DfaceUrlExtension rcvUrl = DfaceUrlExtension.getExtension(msg);
			if (rcvUrl != null) {
				rowId = receivedChatRoomMessageToDB(roomId, msg, 1, 7, context);
			} else {
				// 纯文本聊天消息
				rowId = receivedChatRoomMessageToDB(roomId, msg, 1, 2, context);
			}
		}
		return rowId;
	}

	/**
	 * Stores a shared photo as a room row; the packet id is "topic" plus the room id, so each room
	 * has one fixed id for this kind of row.
	 */
	static public long saveChatRoomTopicMessageToDB(String roomId, Photo photo, Context context) {
		ContentValues cv = new ContentValues();
		cv.put("jid", photo.getUser_id() + "@chat.example");
		cv.put("room_id", roomId);
		cv.put("packet_id", "topic" + roomId);
		cv.put("time", DateHelper.getCurrentDate());
		cv.put("status", StatusE.DELIVERED.getCode());
		// The row is stored as the local user's own (type 0, type_detail 14) only when a valid
		// local id equals the photo owner's id; otherwise it gets type 1 and type_detail 11.
		if (StringHelper.isValidate(Globals.getId()) && Globals.getId().equals(photo.getUser_id())) {
			cv.put("type", 0);
			cv.put("type_detail", 14);
		} else {
			cv.put("type", 1);
			cv.put("type_detail", 11);
		}
		// Message falls back from the photo description, to the owner's name plus a fixed phrase,
		// to the phrase alone.
		if (StringHelper.isValidate(photo.getDesc())) {
			cv.put("message", photo.getDesc());
		} else if (StringHelper.isValidate(photo.getUser_name())) {
			cv.put("message", photo.getUser_name() + " 分享了一张照片");
		} else {
			cv.put("message", "分享了一张照片");
		}
		cv.put("liked", photo.getLiked());
		cv.put("likes_num", photo.getLikesNum());
		cv.put("likes", photo.getLikeStrRaw());
		cv.put("comments_num", photo.getCommentsNum());
		cv.put("comments", photo.getCommentStrRaw());
		cv.put("ext_id", photo.getId());

		long rowId = DfaceDBHelper.getInstance(context).insert("table_room_chat", cv);
		// The badge is raised whatever the insert returned, unlike receivedChatRoomMessageToDB,
		// which checks the row id first.
		Application.updateSceneBadge(1L);

		return rowId;
	}

	/**
	 * Stores a room member-count notice; the packet id is "users" plus the room id, and the ids
	 * string goes into ext_id.
	 */
	static public long receivedChatRoomUsersMessageToDB(String roomId, String roomName, int users, String ids, Context context) {
		ContentValues cv = new ContentValues();
		cv.put("jid", roomId + "@chat.example");
		cv.put("room_id", roomId);
		cv.put("packet_id", "users" + roomId);
		cv.put("time", DateHelper.getCurrentDate());
		cv.put("status", StatusE.DELIVERED.getCode());
		cv.put("type", 1);
		cv.put("type_detail", 12);
		String format = context.getString(R.string.info_message_room_users);
		// The format resource receives the user count first and the room name second, so its
		// placeholders must take them in that order.
		cv.put("message", String.format(format, users, roomName));
		cv.put("ext_id", ids);

		long rowId = DfaceDBHelper.getInstance(context).insert("table_room_chat", cv);
		Application.updateSceneBadge(1L);
		return rowId;
	}

	/**
	 * 保存发送的聊天室消息(包含文字，连接，图片)
	 * 
	 * @param roomId
	 * @param msg
	 * @param ctx
	 */
	static public void sendedChatRoomMessageToDB(String roomId, Message msg, Context ctx) {
		ContentValues cv = new ContentValues();
		cv.put("packet_id", msg.getPacketID());
		cv.put("room_id", roomId);
		cv.put("jid", Globals.getJid());
		// Shake messages are stored by their unwrapped text, matching how the receive path stores
		// them.
		if (XMPPMessageParser.isShakeMsg(msg.getBody())) {
			String shakeMsg = XMPPMessageParser.getShakeMsg(msg.getBody());
			cv.put("message", shakeMsg);
		} else {
			cv.put("message", msg.getBody());
		}
		cv.put("time", DateHelper.getCurrentDate());
		cv.put("status", StatusE.DELIVERING.getCode());
		cv.put("type", 0);
		cv.put("type_detail", 0);

		DfaceDBHelper.getInstance(ctx).insert("table_room_chat", cv);
	}

	/**
	 * 更新指定聊天室的消息状态
	 * 
	 * @param roomId
	 * @param packetId
	 * @param status
	 * @param ctx
	 * @return
	 */
	static public long updateRoomMsgStatus(String roomId, String packetId, StatusE status, Context ctx) {
		RoomChatTable.updateRoomMsgStatus(DfaceDBHelper.getInstance(ctx), roomId, packetId, status);
		RoomMessageQueue roomMessageQueue = Smackable.getInstance().getRoomMessageQueue(roomId);
		if (roomMessageQueue != null) {
			roomMessageQueue.update(packetId, status);
		}
		return 1;
	}

	/**
	 * 更新指定聊天室的消息状态，时间
	 * 
	 * @param roomId
	 * @param packetId
	 * @param status
	 * @param ctx
	 * @return
	 */
	static public long updateRoomMsgStatusAndTime(String roomId, String packetId, StatusE status, Context ctx) {
		// The in-memory queue is touched only when the database helper does not report -1, and
		// that same count is returned.
		long count = RoomChatTable.updateRoomMsgStatusAndTime(DfaceDBHelper.getInstance(ctx), roomId, packetId, status, DateHelper.getCurrentDate());
		if (count != -1L) {
			RoomMessageQueue roomMessageQueue = Smackable.getInstance().getRoomMessageQueue(roomId);
			if (roomMessageQueue != null) {
				roomMessageQueue.update(packetId, status);
			}
		}
		return count;
	}

	/**
	 * 保存接收到的聊天室消息到DB(文本，连接，图片)
	 * 
	 * @param roomId
	 * @param msg
	 * @param ctx
	 * @return
	 */
	static public long receivedChatRoomMessageToDB(String roomId, Message msg, int type, int type_detail, Context ctx) {
		ContentValues cv = new ContentValues();
		String from = getRoomFrom(msg);
		cv.put("jid", from);
		cv.put("room_id", roomId);
		cv.put("packet_id", msg.getPacketID());
		cv.put("time", getMessageTimeStr(msg));
		cv.put("status", StatusE.DELIVERED.getCode());
		cv.put("type", type);
		cv.put("type_detail", type_detail);
		DfaceUrlExtension rcvUrl = DfaceUrlExtension.getExtension(msg);
		DfaceImagesExtension rcvImages = DfaceImagesExtension.getExtension(msg);
		// Image type_details 1, 3 and 8 parse the body into desc, img and imgcount; the
		// description becomes the message text.
		if (type_detail == 3 || type_detail == 1 || type_detail == 8) {
			Map<String, String> imgs = XMPPMessageParser.getImgMsg(msg.getBody());
			String _desc = imgs.get("desc");
			String _img = imgs.get("img");
			String _imgcount = imgs.get("imgcount");
			cv.put("message", _desc);
			// 如果是本地路径 填写在local_path字段; .startsWith("local:")如果不是，则服务器图片
			if (_img.startsWith("local:")) {
				if (rcvImages != null) {
					cv.put("img_paths", rcvImages.getImages());
					cv.put("img_thumbnail_paths", rcvImages.getThumbnails());
					cv.put("path_num", StringHelper.getMultipleNum(rcvImages.getImages()));
					cv.put("local_path", rcvImages.getImages());
				} else {
					cv.put("local_path", _img);
					cv.put("path_num", _imgcount);
				}
			} else {
				// A non-local img value is stored as ext_id, with imgcount as the number of paths.
				cv.put("ext_id", _img);
				cv.put("path_num", _imgcount);
			}
			if (rcvUrl != null) {
				cv.put("url", rcvUrl.getUrl());
			}
		} else if (type_detail == 7) {
			cv.put("message", msg.getBody());
			if (rcvUrl != null) {
				cv.put("url", rcvUrl.getUrl());
			}
		} else if (type_detail == 2) {
			// Plain text from others that is exactly "0" followed by one digit 1 to 9, such as
			// "03", is not stored; the -1 makes parseChatRoomMessage return false.
			if (isRoomRobotASKMessage(msg.getBody())) {
				return -1;
			}
			cv.put("message", msg.getBody());
		} else {
			cv.put("message", msg.getBody());
		}

		long rowId = DfaceDBHelper.getInstance(ctx).insert("table_room_chat", cv);
		// The badge is raised only when the insert produced a positive row id.
		if (rowId > 0) {
			Application.updateSceneBadge(1L);
		}

		return rowId;
	}

	/**
	 * 保存接收到的优惠券消息到DB
	 * 
	 * @param msg
	 * @param ctx
	 */
	static public void receivedCouponMessageToDB(Message msg, Context ctx) {
		Map<String, String> coupons = XMPPMessageParser.getCoupons(msg.getBody());
		String from = getChatFrom(msg);
		String to = getChatTo(msg);

		ContentValues cv = new ContentValues();
		cv.put("packet_id", msg.getPacketID());
		cv.put("id", coupons.get("id"));
		cv.put("shop", coupons.get("shop"));
		cv.put("name", coupons.get("name"));
		cv.put("hint", coupons.get("hint"));
		cv.put("time", coupons.get("time"));
		cv.put("status", CouponE.UNUSED.getCode());
		cv.put("senderjid", from);
		cv.put("receiverjid", to);
		cv.put("msg_status", StatusE.DELIVERED.getCode());

		// A coupon whose id is already stored is skipped, and no receipt goes out for the repeat.
		Cursor cursor = Coupon.getCouponByID(DfaceDBHelper.getInstance(ctx), coupons.get("id"));
		if (cursor == null || (cursor != null && cursor.getCount() <= 0)) {
			long rowId = DfaceDBHelper.getInstance(ctx).insert("table_coupon", cv);
			if (rowId != -1) {
				// 发送收到该消息的回执
				XMPPService.doSendChatStatusMessage(from, cv.getAsString("packet_id"), StatusE.DELIVERED, ctx);
			}
		}
		// The cursor is closed on every path, whether or not an insert happened.
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * 保存接收到的信息到消息主页
	 * 
	 * @param msg
	 * @param ctx
	 */
	static public void receivedNewsFeedMessageToDB(Message msg, Context ctx) {
		ContentValues cv = new ContentValues();
		String from = getChatFrom(msg);
		String to = getChatTo(msg);
		// 避免自己发的信息
		if (from.equals(Globals.getJid())) {
			cv.put("jid1", from);
			cv.put("jid2", to);
		} else {
			cv.put("jid1", to);
			cv.put("jid2", from);
		}
		cv.put("packet_id", msg.getPacketID());
		cv.put("name1", Globals.getUsername());
		// The name is looked up by the sender's jid; if it is not cached, the row is saved without
		// name2 and a background request for that user's info is started with no callback.
		String name2 = UserInfo.getUsernameByJid(DfaceDBHelper.getInstance(ctx), from);
		if (name2 != null) {
			cv.put("name2", name2);
		} else {
			// 通过http根据id获取用户名字
			String otherUserId = cv.getAsString("jid2");
			// getChatFrom and getChatTo add the domain suffix when it is missing, so jid2 has an
			// "@" and the substring keeps the part before it.
			otherUserId = otherUserId.substring(0, otherUserId.indexOf("@"));
			DfaceAPICaller.getOtherUserInfo(otherUserId, null);
		}
		// Stored in milliseconds from the delay stamp when present, otherwise from the
		// offset-adjusted current time.
		cv.put("time", getMessageTimeLong(msg));
		if (XMPPMessageParser.isImgMsg(msg.getBody())) {
			Map<String, String> imgs = XMPPMessageParser.getImgMsg(msg.getBody());
			String img = imgs.get("img");
			String desc = imgs.get("desc");

			cv.put("ext_id", img);
			cv.put("message", desc);
			DfaceThumb2sExtension thumb2sExtension = DfaceThumb2sExtension.getExtension(msg);
			if (thumb2sExtension != null) {
				String thumb2s = thumb2sExtension.getThumbnails();
				if (thumb2s != null) {
					cv.put("thumb2s", thumb2s);
					// path_num is one more than the number of comma-separated thumbnails, so "a,b"
					// gives 3; when the extension exists but has no thumbnails, path_num is not
					// set.
					cv.put("path_num", thumb2s.split(",").length + 1);
				}
			} else {
				cv.put("path_num", 1);
			}
			DfacePhotosExtension photosExtension = DfacePhotosExtension.getExtension(msg);
			if (photosExtension != null) {
				String photos = photosExtension.getPhotos();
				if (photos != null) {
					cv.put("largeImages", photos);
				}
			}
			cv.put("type_detail", 3);
		} else {
			cv.put("message", msg.getBody());
			cv.put("type_detail", 2);
		}
		DfaceShopExtension shopExtension = DfaceShopExtension.getExtension(msg);
		if (shopExtension != null) {
			cv.put("sid", shopExtension.getSid());
			cv.put("sname", shopExtension.getSname());
		}
		cv.put("status", StatusE.DELIVERED.getCode());

		long rowId = DfaceDBHelper.getInstance(ctx).insert("table_news_feed", cv);
		if (rowId != -1) {
			// 发送收到该消息的回执
			XMPPService.doSendChatStatusMessage(from, cv.getAsString("packet_id"), StatusE.DELIVERED, ctx);
			// The news feed reports to the badge with first argument 0, whereas the comment, visit
			// and chat paths pass 1.
			Application.updateBadgeCount(0L, true);
		}
	}

	/**
	 * 保存接收到的评论到评论主页
	 * 
	 * @param msg
	 * @param ctx
	 */
	static public void receivedCommentMessageToDB(Message msg, Context ctx) {
		String packetId = msg.getPacketID();
		// The packet id is read as text up to "T", the target id, a comma and seconds; with no
		// "T", indexOf gives -1, so the id starts at 0.
		int extIdStart = packetId != null ? packetId.indexOf("T") + 1 : 0;
		int timeSeparator = packetId != null ? packetId.indexOf(",") : -1;
		// Rejects a null packet id or one with no comma after the "T"; for example "aT55,1000"
		// gives start 2 and comma 4, so it passes.
		if (timeSeparator < extIdStart) {
			return;
		}
		long timeSeconds;
		try {
			// The text after the comma must be a whole number of seconds, or the message is
			// dropped; in the example, "1000" parses to 1000.
			timeSeconds = Long.parseLong(packetId.substring(timeSeparator + 1));
		} catch (NumberFormatException e) {
			return;
		}
		ContentValues cv = new ContentValues();
		String from = getChatFrom(msg);
		String to = getChatTo(msg);
		// 避免自己发的信息
		if (from.equals(Globals.getJid())) {
			cv.put("jid1", from);
			cv.put("jid2", to);
		} else {
			cv.put("jid1", to);
			cv.put("jid2", from);
		}
		cv.put("packet_id", msg.getPacketID());
		cv.put("name1", Globals.getUsername());
		String name2 = UserInfo.getUsernameByJid(DfaceDBHelper.getInstance(ctx), from);
		if (name2 != null) {
			cv.put("name2", name2);
		} else {
			// 通过http根据id获取用户名字
			String otherUserId = cv.getAsString("jid2");
			otherUserId = otherUserId.substring(0, otherUserId.indexOf("@"));
			DfaceAPICaller.getOtherUserInfo(otherUserId, null);
		}
		// CommentFeed表 表头：jid1|jid2|name1|name2|ext_id|time|num|packetId|msg
		String ext_id = packetId.substring(extIdStart, timeSeparator);
		cv.put("ext_id", ext_id);
		cv.put("time", timeSeconds * 1000);
		String _body = msg.getBody();
		String commentMsg = _body;
		int num = 0;
		// 消息体格式为 "数量:内容"
		if (_body != null) {
			// A body such as "3:nice" gives num 3 and message "nice"; if the text before the colon
			// is not a number, as in "ab:x", num stays 0 and the whole body is kept.
			int index = _body.indexOf(":");
			if (index != -1) {
				String commentNum = _body.substring(0, index);
				try {
					num = Integer.parseInt(commentNum);
					commentMsg = _body.substring(index + 1);
				} catch (NumberFormatException e) {
				}
			}
		}
		cv.put("message", commentMsg);
		cv.put("path_num", num);
		cv.put("type_detail", 3);
		cv.put("status", StatusE.DELIVERED.getCode());

		long rowId = DfaceDBHelper.getInstance(ctx).insert("table_comment_feed", cv);
		if (rowId != -1) {
			// 发送收到该消息的回执
			XMPPService.doSendChatStatusMessage(from, cv.getAsString("packet_id"), StatusE.DELIVERED, ctx);
			Application.updateBadgeCount(1L, true);
		}
	}

	/**
	 * Stores a visit notice in table_visit_feed with an empty message; it sends no receipt, unlike
	 * the other feed paths.
	 */
	static public void receivedVisitMessageToDB(Message msg, Context ctx) {
		ContentValues cv = new ContentValues();
		String from = getChatFrom(msg);
		String to = getChatTo(msg);

		// 避免自己发的消息
		if (from.equals(Globals.getJid())) {
			cv.put("jid1", from);
			cv.put("jid2", to);
		} else {
			cv.put("jid1", to);
			cv.put("jid2", from);
		}
		cv.put("packet_id", msg.getPacketID());

		cv.put("name1", Globals.getUsername());
		String name2 = UserInfo.getUsernameByJid(DfaceDBHelper.getInstance(ctx), from);
		if (name2 != null) {
			cv.put("name2", name2);
		} else {
			// 通过http根据id获取用户名字
			String otherUserId = cv.getAsString("jid2");
			otherUserId = otherUserId.substring(0, otherUserId.indexOf("@"));
			DfaceAPICaller.getOtherUserInfo(otherUserId, null);
		}

		// Uses the offset-adjusted current time, not the message's delay stamp, so the stored time
		// is when the notice was processed.
		cv.put("time", Globals.getCurrentOffsetTime());

		String body = "";
		cv.put("message", body);
		// type_detail is stored as the text "null", not as a number.
		cv.put("type_detail", "null");
		cv.put("status", StatusE.DELIVERED.getCode());

		long rowId = DfaceDBHelper.getInstance(ctx).insert("table_visit_feed", cv);
		if (rowId != -1) {
			Application.updateBadgeCount(1L, true);
		}
	}

	/**
	 * 房间里加入新用户的消息
	 * 
	 * @param msg
	 */
	static public void receivedRoomNewUserMessageToDB(Message msg, Context ctx) {
		String from = getChatFrom(msg);
		String to = getChatTo(msg);
		// 代表房间ID
		String packetId = msg.getPacketID();
		// A packet id such as "x,9" gives room id "9"; a null packet id or one with no comma stops
		// here without writing anything.
		String[] packetIdParts = packetId != null ? packetId.split(",") : new String[0];
		if (packetIdParts.length < 2) {
			return;
		}
		String roomId = packetIdParts[1];
		// 查询新用户对应该房间ID的数量 大于5个 则不保存到数据库了
		if (RoomNewUser.getCountOfRoomNewUser(DfaceDBHelper.getInstance(ctx), from, roomId) < 5) {
			ContentValues cv = new ContentValues();
			if (from.equals(Globals.getJid())) {
				cv.put("jid1", from);
				cv.put("jid2", to);
			} else {
				cv.put("jid1", to);
				cv.put("jid2", from);
			}
			cv.put("packet_id", packetId);
			cv.put("room_id", roomId);
			DfaceDBHelper.getInstance(ctx).insert("table_room_new_user", cv);
		}
	}

	/**
	 * 保存发送的单聊消息到DB
	 * 
	 * @param msg
	 * @param ctx
	 * @return 当前聊天消息
	 */
	static public long sendedUserChatMessageToDB(Message msg, String to, String otherUserName, int type_detail, Context ctx) {
		// Uses DELIVERING as the starting status, which a later receipt moves forward.
		return sendedUserChatMessageToDB(msg, to, otherUserName, type_detail, StatusE.DELIVERING, ctx);
	}

	/**
	 * 保存发送的单聊消息到DB
	 * 
	 * @param msg
	 * @param ctx
	 * @return 当前聊天消息
	 */
	static public long sendedUserChatMessageToDB(Message msg, String to, String otherUserName, int type_detail, StatusE status, Context ctx) {
		ContentValues cv = new ContentValues();
		// jid1|jid2|name1|name2|message|time|status
		cv.put("packet_id", msg.getPacketID());
		cv.put("jid1", Globals.getJid());
		cv.put("name1", Globals.getUsername());
		// A bare user id gets the chat domain suffix appended, so "42" is stored as 42 plus the
		// suffix and matches the jids that received messages carry.
		if (to.indexOf("@chat.example") == -1) {
			to = to + "@chat.example";
		}
		cv.put("jid2", to);
		cv.put("name2", otherUserName);

		switch (type_detail) {
		case 1: {
			cv.put("message", msg.getBody());
			break;
		}
		case 9: {
			// Recommendation bodies keep the recommended user's id in message, the image in ext_id
			// and the text in desc.
			Map<String, String> recommend = XMPPMessageParser.getUserRecommendMsg(msg.getBody());
			String img = recommend.get("img");
			String uid = recommend.get("uid");
			String desc = recommend.get("desc");
			String imgNumber = recommend.get("imgcount");
			cv.put("ext_id", img);
			cv.put("message", uid);
			cv.put("desc", desc);
			break;
		}
		case 0:
			if (XMPPMessageParser.isShakeMsg(msg.getBody())) {
				String shakeMsg = XMPPMessageParser.getShakeMsg(msg.getBody());
				cv.put("message", shakeMsg);
			} else {
				cv.put("message", msg.getBody());
			}
			break;
		case 5:
			// The body must carry soundid and a numeric seconds value; Integer.parseInt throws if
			// seconds is missing or not a number.
			Map<String, String> soundMsgs = XMPPMessageParser.getSoundMsg(msg.getBody());
			String soundId = soundMsgs.get("soundid");
			String seconds = soundMsgs.get("seconds");
			cv.put("message", msg.getBody());
			// The sender's own voice message starts out as played, while received ones start as
			// unplayed in receivedUserChatMessageToDB.
			cv.put("played", true);
			cv.put("local_path", soundId);
			cv.put("seconds", Integer.parseInt(seconds));
			break;
		default:
			cv.put("message", msg.getBody());
			break;
		}
		cv.put("type", 0);
		cv.put("type_detail", type_detail);
		cv.put("time", DateHelper.getCurrentDate());
		cv.put("time_long", Globals.getCurrentOffsetTime());
		cv.put("status", status.getCode());

		// 蛋壳消息直接设置为已送达
		if (XMPPMessageParser.isEggShellMsg(msg.getBody())) {
			cv.put("status", StatusE.DELIVERED.getCode());
		}

		// Only type_detail 0 is placed in the peer-to-peer queue, so receipts for those ids can
		// update the queue as well as the row.
		if (type_detail == 0) {
			Smackable.getP2PMessageQueue().put(msg, to, otherUserName, type_detail, StatusE.DELIVERING);
		}

		long rowId = 0;
		rowId = DfaceDBHelper.getInstance(ctx).insert("table_user_chat", cv);
		return rowId;
	}

	/**
	 * 保存发送的语音单聊消息到DB
	 * 
	 * @param ctx
	 * @param to
	 * @param otherUserName
	 * @param filepath
	 * @param fileLengthInSeconds
	 * @return
	 */
	static public long sendedUserChatSoundMessageToDB(Context ctx, String to, String otherUserName, String filepath, int fileLengthInSeconds) {
		// jid1|jid2|name1|name2|message|time|status
		Message msg = new Message();
		msg.setFrom(Globals.getJid());
		msg.setPacketID(buildPacketId());
		msg.setBody("[local:" + filepath + "]" + fileLengthInSeconds);
		return sendedUserChatMessageToDB(msg, to, otherUserName, 5, ctx);
	}

	/**
	 * 保存发送的图片单聊消息到DB
	 * 
	 * @param ctx
	 * @param to
	 * @param otherUserName
	 * @param filepath
	 * @return
	 */
	static public long sendedUserChatImageMessageToDB(Context ctx, String to, String otherUserName, String filepath) {
		// jid1|jid2|name1|name2|message|time|status
		Message msg = new Message();
		msg.setFrom(Globals.getJid());
		msg.setPacketID(buildPacketId());
		// Adds the "local:" prefix only when the path does not already contain it, so it is never
		// doubled.
		if (StringHelper.isValidate(filepath) && filepath.indexOf("local:") != -1) {
			msg.setBody(filepath);
		} else {
			msg.setBody("local:" + filepath);
		}
		return sendedUserChatMessageToDB(msg, to, otherUserName, 1, ctx);
	}

	/**
	 * 保存发送的推荐用户单聊消息到DB
	 * 
	 * @param ctx
	 * @param to
	 * @param otherUserName
	 * @param uid
	 * @param imgId
	 * @param desc
	 */
	static public String sendedUserChatRecommendUserMessageToDB(Context ctx, String to, String otherUserName, String uid, String imgId, String desc) {
		Message msg = new Message();
		msg.setFrom(Globals.getJid());
		String packetId = buildPacketId();
		msg.setPacketID(packetId);
		// For image id 7, user id 42 and text "hi", the body is "[img:Logo7:42]hi".
		StringBuffer sb = new StringBuffer();
		sb.append("[img:");
		sb.append("Logo").append(imgId).append(":").append(uid);
		sb.append("]").append(desc);
		String msgStr = sb.toString();
		msg.setBody(msgStr);
		sendedUserChatMessageToDB(msg, to, otherUserName, 9, ctx);
		return packetId;
	}

	/**
	 * 保存发送的图片聊天室消息到DB
	 * 
	 * @param ctx
	 * @param filepath
	 * @param desc
	 * @param roomId
	 * @return
	 */
	static public long sendedChatRoomImageMessageToDB(Context ctx, String filepath, String desc, String roomId) {
		Message msg = new Message();
		msg.setFrom(Globals.getJid());
		msg.setPacketID(buildPacketId());
		if (StringHelper.isValidate(filepath)) {
			String imgFirst = StringHelper.getFirstValid(filepath);
			// A single path goes straight into the body; with several paths, only the first valid
			// one goes into the body and the whole list goes into an images extension.
			if (filepath.equals(imgFirst)) {
				msg.setBody("[img:local:" + filepath + "]" + desc);
			} else {
				msg.setBody("[img:local:" + StringHelper.getFirstValid(filepath) + "]" + desc);
				// The replace puts the prefix after each ";", so "a;b" becomes "a;local:b", which
				// is then passed to addPrefix; the same string is used for both images and
				// thumbnails.
				String images = StringHelper.addPrefix(filepath.replace(";", ";local:"), "local:");
				msg.addExtension(new DfaceImagesExtension(images, images));
			}
		}
		return receivedChatRoomMessageToDB(roomId, msg, 0, 1, ctx);
	}

	/**
	 * 接收到单聊的消息保存到DB
	 * 
	 * @param msg
	 * @param ctx
	 */
	static public void receivedUserChatMessageToDB(Message msg, Context ctx) {
		ContentValues cv = new ContentValues();
		Map<String, String> imgs = null;
		String from = getChatFrom(msg);
		String to = getChatTo(msg);
		// 避免自己发的信息
		if (from.equals(Globals.getJid())) {
			cv.put("jid1", from);
			cv.put("jid2", to);
		} else {
			cv.put("jid1", to);
			cv.put("jid2", from);
		}
		cv.put("packet_id", msg.getPacketID());
		// The checks run in a fixed order (recommendation, image, sound, shake, follow, plain),
		// and the first match decides the columns, so a body matching two formats takes the
		// earlier branch.
		if (XMPPMessageParser.isUserRecommendMsg(msg.getBody())) {
			Map<String, String> recommend = XMPPMessageParser.getUserRecommendMsg(msg.getBody());
			String img = recommend.get("img");
			String uid = recommend.get("uid");
			String desc = recommend.get("desc");
			String imgNumber = recommend.get("imgcount");
			cv.put("ext_id", img);
			cv.put("message", uid);
			cv.put("desc", desc);
			cv.put("path_num", imgNumber);

			if (from.equals(Globals.getJid())) {
				cv.put("type", 0);
				cv.put("type_detail", 9);
			} else {
				cv.put("type", 1);
				cv.put("type_detail", 10);
			}
		} else if (XMPPMessageParser.isImgMsg(msg.getBody())) {
			imgs = XMPPMessageParser.getImgMsg(msg.getBody());
			String _img = imgs.get("img");
			cv.put("message", _img);
			if (from.equals(Globals.getJid())) {
				cv.put("type", 0);
				cv.put("type_detail", 1);
			} else {
				cv.put("type", 1);
				cv.put("type_detail", 3);
			}
		} else if (XMPPMessageParser.isSoundMsg(msg.getBody())) {
			// 语音消息
			Map<String, String> soundMsgs = XMPPMessageParser.getSoundMsg(msg.getBody());
			String soundId = soundMsgs.get("soundid");
			String seconds = soundMsgs.get("seconds");
			cv.put("message", msg.getBody());
			cv.put("ext_id", soundId);
			// A missing or non-numeric duration is stored as 0 seconds.
			int soundSeconds = 0;
			try {
				soundSeconds = Integer.parseInt(seconds);
			} catch (NumberFormatException e) {
			}
			cv.put("seconds", soundSeconds);
			cv.put("played", false);
			if (from.equals(Globals.getJid())) {
				cv.put("type", 0);
				cv.put("type_detail", 5);
			} else {
				cv.put("type", 1);
				cv.put("type_detail", 6);
			}
		} else if (XMPPMessageParser.isShakeMsg(msg.getBody())) {
			String shakeMsg = XMPPMessageParser.getShakeMsg(msg.getBody());
			cv.put("message", shakeMsg);

			if (from.equals(Globals.getJid())) {
				cv.put("type", 0);
				cv.put("type_detail", 0);
			} else {
				cv.put("type", 1);
				cv.put("type_detail", 2);
			}
		} else if (XMPPMessageParser.isFollowMsg(msg.getPacketID())) {
			// Follow notices are identified by packet id, not body; the two user ids from it
			// record that uid1 has a fan relation to uid2 before the body is stored as plain text.
			Map<String, String> infos = XMPPMessageParser.getFollowMsg(msg.getPacketID());
			String uid1 = infos.get("uid1");
			String uid2 = infos.get("uid2");
			User user1 = new User();
			user1.setId(uid1);
			user1.setFans(1);
			DfaceDBCaller.create(DBOperation.INSERT_OR_UPDATE_USER_RELATION).call(user1, uid2, false);
			cv.put("message", msg.getBody());
			if (from.equals(Globals.getJid())) {
				cv.put("type", 0);
				cv.put("type_detail", 0);
			} else {
				cv.put("type", 1);
				cv.put("type_detail", 2);
			}
		} else {
			cv.put("message", msg.getBody());
			if (from.equals(Globals.getJid())) {
				cv.put("type", 0);
				cv.put("type_detail", 0);
			} else {
				cv.put("type", 1);
				DfaceUrlExtension ext = DfaceUrlExtension.getExtension(msg);
				if (ext != null) {
					cv.put("url", ext.getUrl());
					cv.put("type_detail", 7);
				} else {
					cv.put("type_detail", 2);
				}
			}
		}

		cv.put("name1", Globals.getUsername());
		String name2 = UserInfo.getUsernameByJid(DfaceDBHelper.getInstance(ctx), from);
		if (name2 != null) {
			cv.put("name2", name2);
		}

		cv.put("time", getMessageTimeStr(msg));
		cv.put("time_long", getMessageTimeLong(msg));
		// The chat counts as open only when the sender is the current receiver jid and the chat
		// screen flag is set; such messages are stored already DISPLAYED.
		boolean isInCurrentUserChat = false;
		if (StringHelper.isValidate(from) && StringHelper.isValidate(Globals.receiverJid)) {
			isInCurrentUserChat = from.equals(Globals.receiverJid) && Globals.isInUserChat;
		}
		if (isInCurrentUserChat) {
			cv.put("status", StatusE.DISPLAYED.getCode());
		} else {
			cv.put("status", StatusE.DELIVERED.getCode());
		}

		long rowId = DfaceDBHelper.getInstance(ctx).insert("table_user_chat", cv);
		// Messages arriving in the open chat with their sender do not raise the badge.
		if (rowId != -1 && !(Globals.isInUserChat && StringHelper.isValidate(from) && StringHelper.isValidate(Globals.receiverJid) && from.equals(Globals.receiverJid))) {
			Application.updateBadgeCount(1L, true);
		}
		if (rowId != -1) {
			if (isInCurrentUserChat) {
				// With the chat open, both delivered and displayed receipts are sent right away.
				XMPPService.doSendChatStatusMessage(from, cv.getAsString("packet_id"), StatusE.DELIVERED, ctx);
				XMPPService.doSendChatStatusMessage(from, cv.getAsString("packet_id"), StatusE.DISPLAYED, ctx);
			} else {
				// 先发送收到消息的ack(此处不要给发送者回复显示状态，等到打开后，再发送显示状态更新通知消息)
				XMPPService.doSendChatStatusMessage(from, cv.getAsString("packet_id"), StatusE.DELIVERED, ctx);
				// 保存发送一次的"显示"的聊天状态通知
				ContentValues cv2 = new ContentValues();
				// Otherwise a pending displayed notice is stored with sended 0, to be sent when
				// the chat is opened.
				cv2.put("jid1", Globals.getJid());
				cv2.put("jid2", from);
				cv2.put("packet_id", cv.getAsString("packet_id"));
				cv2.put("status", StatusE.DISPLAYED.getCode());
				cv2.put("sended", 0);
				DfaceDBCaller.create(DBOperation.INSERT).call("table_chat_status_notify", cv2);
			}
		}
		// 用户名不存在时 在根据用户ID查询用户名 并更新到DB
		String userId = cv.getAsString("jid2");
		// Strips everything from the last "@", so the remaining user id is what the info request
		// takes.
		if (userId.lastIndexOf("@") != -1) {
			userId = userId.substring(0, userId.lastIndexOf("@"));
		}
		if (rowId != -1) {
			if (name2 == null) {
				// When the sender's name is not cached, the notification waits until the
				// background lookup returns it.
				saveUserInfoToDb(ctx, rowId, msg.getBody(), from, userId);
			} else {
				// 显示通知
				DfaceNotification.getInstance().showXmppMsgNotification(name2, from, msg.getBody());
			}
		}
		// 更新所有已发送的消息状态
		updateAllUserChatMessage(cv.getAsString("jid1"), cv.getAsString("jid2"), cv.getAsString("packet_id"), StatusE.DISPLAYED, ctx);
	}

	/**
	 * Starts a new thread for each call; the handler it creates updates row rowId and shows the
	 * notification once the reply with the user's info arrives.
	 */
	static private void saveUserInfoToDb(final Context context, final long rowId, final String msgBody, final String from, final String userId) {
		new Thread() {
			public void run() {
				// Gives this worker thread its own message queue, so the handler created next is
				// bound to it; Looper.loop() then blocks and keeps the thread alive to receive the
				// reply. The handler quits the looper once the reply is handled, so the thread
				// then ends.
				Looper.prepare();
				Handler userInfoHandler = new XMPPMessageSaver.MyUserInfoHandler(context, rowId, msgBody);
				if (from.equals(Globals.getId())) {
					DfaceAPI.getOtherUserInfo(context, userInfoHandler, userId);
				} else {
					DfaceAPI.getOtherUserInfo(context, userInfoHandler, userId);
				}
				Looper.loop();
			}
		}.start();
	}

	/**
	 * 更新单聊消息
	 * 
	 * @param jid1
	 * @param jid2
	 * @param messagePacketId
	 * @param stat
	 * @param ctx
	 * @return
	 */
	static public long updateUserChatMessageStatus(String jid1, String jid2, String messagePacketId, StatusE stat, Context ctx) {
		long updateCount = UserChat.updateUserChatStatus(DfaceDBHelper.getInstance(ctx), jid1, jid2, messagePacketId, stat);
		if (updateCount > 0) {
			Log.d("XMPPMessageQueue", "jid1=" + jid1 + ",jid2=" + jid2 + ",packetId=" + messagePacketId + ",status=" + stat + ",update count=" + updateCount);
			Smackable.getP2PMessageQueue().update(jid2, messagePacketId, stat);
		}
		Smackable.sendBroadcast("action_chat_messagee", 2, jid2, ctx);
		return updateCount;
	}

	/**
	 * 根据多媒体消息ID，更新多媒体消息状态
	 * 
	 * @param user
	 * @param receiver
	 * @param messagePacketId
	 * @param stat
	 * @param ctx
	 */
	static public void updateUserChatImgMessageStatus(String user, String receiver, String messagePacketId, StatusE stat, Context ctx) {
		long rowId = UserChat.updateUserChatImgStatus(DfaceDBHelper.getInstance(ctx), user, receiver, messagePacketId, stat);
		if (rowId > 0) {
			// 进入消息列表页面通知
			Smackable.sendBroadcast("action_chat_messagee", 2, receiver, ctx);
		}
	}

	/**
	 * 根据数据库记录的rowId，更新数据库
	 * 
	 * @param from
	 * @param rowId
	 * @param stat
	 * @param ctx
	 */
	static public void updateUserChatMessageStatus(String from, long rowId, StatusE stat, Context ctx) {
		long count = UserChat.updateUserChatStatus(DfaceDBHelper.getInstance(ctx), rowId, stat);
		if (count > 0) {
			// 进入消息列表页面通知
			Smackable.sendBroadcast("action_chat_messagee", 2, from, ctx);
		}
	}

	/**
	 * 更新指定单聊消息状态
	 * 
	 * @param to
	 * @param packetId
	 * @param stat
	 * @param ctx
	 */
	static public void updateUserChatMessageStatusAndTime(String to, String packetId, StatusE stat, Context ctx) {
		// Updates the row by packet id alone, setting both the text time and the offset-adjusted
		// millisecond time, then updates the queue entry for the recipient.
		UserChat.updateUserChat(DfaceDBHelper.getInstance(ctx), packetId, DateHelper.getCurrentDate(), Globals.getCurrentOffsetTime(), stat);
		Smackable.getP2PMessageQueue().update(to, packetId, stat);
	}

	/**
	 * 更新单聊消息状态
	 * 
	 * @param msg
	 * @param ctx
	 */
	static public boolean receivedUserChatMessageStatus(Message msg, Context ctx) {
		String from = getChatFrom(msg);
		String to = getChatTo(msg);
		MessageEvent event = null;
		// Receipts for anyone else are ignored and return false.
		if (to.equals(Globals.getJid())) {
			event = (MessageEvent) msg.getExtension("x", "jabber:x:event");

			// 多媒体消息更新
			if (event != null && XMPPMessageParser.isImgStatusMsg(event.getPacketID())) {
				if (event != null) {
					if (event.isDelivered()) {
						// 更新指定多媒体消息id的发送状态
						updateUserChatImgMessageStatus(to, from, XMPPMessageParser.getImgStatusMsg(event.getPacketID()), StatusE.DELIVERED, ctx);
						return true;
					}
				}
				if (event != null) {
					if (event.isDisplayed()) {
						// 更新指定多媒体消息id的显示状态
						updateUserChatImgMessageStatus(to, from, XMPPMessageParser.getImgStatusMsg(event.getPacketID()), StatusE.DISPLAYED, ctx);
						return true;
					}
				}
			} else {
				if (event != null) {
					// The flags are checked in the order offline, delivered, displayed, and only
					// the first one set is applied, since each branch returns.
					if (event.isOffline()) {
						// 更新指定消息id的发送状态
						updateUserChatMessageStatus(to, from, event.getPacketID(), StatusE.DELIVERED, ctx);
						return true;
					}
				}
				if (event != null) {
					if (event.isDelivered()) {
						// 若event没有离线标识，则更新指定消息id的发送状态
						updateUserChatMessageStatus(to, from, event.getPacketID(), StatusE.DELIVERED, ctx);
						return true;
					}
				}
				if (event != null) {
					if (event.isDisplayed()) {
						// 若event没有离线标识，则更新指定消息id的显示状态
						updateUserChatMessageStatus(to, from, event.getPacketID(), StatusE.DISPLAYED, ctx);
						// 更新当前会话消息状态
						updateAllUserChatMessage(to, from, event.getPacketID(), StatusE.DISPLAYED, ctx);
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * 获得聊天室消息发送者
	 * 
	 * @param msg
	 * @return
	 */
	static private String getRoomFrom(Message msg) {
		// Room senders are named by the part after the last slash; for example "r1@" plus the room
		// domain plus "/42" becomes "42", and then 42 plus the chat domain suffix.
		String from = msg.getFrom();
		if (from.lastIndexOf("/") != -1) {
			from = from.substring(from.lastIndexOf("/") + 1);
		}
		if (from.indexOf("@") == -1) {
			from = from + "@chat.example";
		}
		return from;
	}

	/**
	 * 获得聊天室消息接收者
	 * 
	 * @param msg
	 * @return
	 */
	static private String getRoomTo(Message msg) {
		// Same rule as getRoomFrom, applied to the recipient.
		String to = msg.getTo();
		if (to.lastIndexOf("/") != -1) {
			to = to.substring(to.lastIndexOf("/") + 1);
		}
		if (to.indexOf("@") == -1) {
			to = to + "@chat.example";
		}
		return to;
	}

	/**
	 * 获得单聊消息发起者
	 * 
	 * @param msg
	 * @return
	 */
	static private String getChatFrom(Message msg) {
		// One-to-one senders keep the part before the last slash, so a device resource is dropped;
		// "42@" plus the domain plus "/phone" becomes "42@" plus the domain.
		String from = msg.getFrom();
		if (from.lastIndexOf("/") != -1) {
			from = from.substring(0, from.lastIndexOf("/"));
		}
		if (from.indexOf("@") == -1) {
			from = from + "@chat.example";
		}
		return from;
	}

	/**
	 * 获得单聊消息接收者
	 * 
	 * @param msg
	 * @return
	 */
	static private String getChatTo(Message msg) {
		String to = msg.getTo();
		if (to.lastIndexOf("/") != -1) {
			to = to.substring(0, to.lastIndexOf("/"));
		}
		if (to.indexOf("@") == -1) {
			to = to + "@chat.example";
		}
		return to;
	}

	static private String getMessageTimeStr(Message msg) {
		// Messages replayed from history or stored offline carry this delay stamp, which gives
		// their real send time; live messages fall back to the current date.
		DelayInformation delayInformation = (DelayInformation) msg.getExtension("x", "jabber:x:delay");
		String timeStr = null;
		if (delayInformation != null) {
			timeStr = DateHelper.parseTime(delayInformation.getStamp());
		} else {
			Log.d(TAG, "DelayInformation error");
			timeStr = DateHelper.getCurrentDate();
		}
		return timeStr;
	}

	/**
	 * Same choice as getMessageTimeStr, returning milliseconds; the fallback uses the
	 * offset-adjusted clock instead of the device date.
	 */
	static private Long getMessageTimeLong(Message msg) {
		DelayInformation delayInformation = (DelayInformation) msg.getExtension("x", "jabber:x:delay");
		Long timeLong = null;
		if (delayInformation != null) {
			timeLong = delayInformation.getStamp().getTime();
		} else {
			Log.d(TAG, "DelayInformation error");
			timeLong = Globals.getCurrentOffsetTime();
		}
		return timeLong;
	}

	static public String buildPacketId() {
		// A random UUID in its 36-character text form.
		return UUID.randomUUID().toString();
	}

	/**
	 * Copies every extension of oldMsg onto newMsg; nothing is copied when either message is null.
	 */
	static private void addExtensions(Message newMsg, Message oldMsg) {
		if (oldMsg != null) {
			Collection<ExtensionElement> packetExtensions = oldMsg.getExtensions();
			for (ExtensionElement packetExtension : packetExtensions) {
				if (newMsg != null) {
					newMsg.addExtension(packetExtension);
				} else {
					return;
				}
			}
		}
	}

	/**
	 * Runs the bulk status update through DfaceDBCaller and broadcasts from the callback; the
	 * callback expects a Long count and sends nothing when it is 0.
	 */
	static private void updateAllUserChatMessage(final String jid1, final String jid2, String messagePacketId, StatusE stat, final Context ctx) {
		DfaceDBCaller.create(DBOperation.UPDATE_ALL_SENDED_USERCHAT_STATUS, new DfaceDBCaller.DBPostCallback() {
			public void onPostExecute(Object result) {
				long count = (Long) result;
				if (count > 0) {
					// 进入消息列表页面通知
					Smackable.sendBroadcast("action_chat_messagee", 2, jid2, ctx);
				}
			}
		}).call(jid1, jid2, messagePacketId, stat);
	}

	/**
	 * Matches only two-character strings "01" to "09"; "10", "00" and "011" do not match, and an
	 * invalid string returns false.
	 */
	static private boolean isRoomRobotASKMessage(String msg) {
		if (StringHelper.isValidate(msg)) {
			return msg.matches("0[1-9]");
		} else {
			return false;
		}
	}

}
