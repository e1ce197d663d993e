/*
 * Turns incoming Smack message packets and stored group-history records into typed chat message
 * objects. parseMessage first splits on the packet type (group chat, one-to-one chat, anything
 * else). It then picks a message class by packet-id and body prefixes, fills sender, recipient,
 * packet id, text and the fields that kind needs, and returns null for kinds it drops. The
 * instance keeps the current user's uid, which must be set through setMyUID before parseMessage
 * runs, because every built message asks whether that uid sent it. The static helpers convert
 * between uids and JIDs and split follow ids, and parseHistoryChatMessage needs no instance state
 * because it takes the uid as an argument.
 */
package cn.alveria.library.api.xmpp;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.alveria.library.api.XMPPChatMessage;
import cn.alveria.library.api.xmpp.XMPPChatMessageImpl.XMPPChatCommentMessageImpl;
import cn.alveria.library.api.xmpp.XMPPChatMessageImpl.XMPPChatCouponMessageImpl;
import cn.alveria.library.api.xmpp.XMPPChatMessageImpl.XMPPChatFeedMessageImpl;
import cn.alveria.library.api.xmpp.XMPPChatMessageImpl.XMPPChatFollowMessageImpl;
import cn.alveria.library.api.xmpp.XMPPChatMessageImpl.XMPPChatImageMessageImpl;
import cn.alveria.library.api.xmpp.XMPPChatMessageImpl.XMPPChatSystemNoticeMessageImpl;
import cn.alveria.library.api.xmpp.XMPPChatMessageImpl.XMPPChatTextMessageImpl;
import cn.alveria.library.api.xmpp.XMPPChatMessageImpl.XMPPChatTextNotifyMessageImpl;
import cn.alveria.library.api.xmpp.XMPPChatMessageImpl.XMPPChatVoiceMessageImpl;
import cn.alveria.library.api.xmpp.XMPPChatMessageImpl.XMPPChatWebMessageImpl;
import cn.alveria.library.api.xmpp.XMPPChatMessageImpl.XMPPGroupChatTextMessageImpl;
import cn.alveria.library.api.xmpp.XMPPChatMessageImpl.XMPPGroupChatTextNotifyMessageImpl;
import cn.alveria.library.api.xmpp.XMPPChatMessageImpl.XMPPGroupCouponHintMessageImpl;
import cn.alveria.library.api.xmpp.XMPPChatMessageImpl.XMPPGroupCouponNotifyMessageImpl;
import cn.alveria.library.api.xmpp.XMPPChatMessageImpl.XMPPGroupImageMessageImpl;
import cn.alveria.library.api.xmpp.XMPPChatMessageImpl.XMPPGroupWebMessageImpl;
import cn.alveria.library.api.xmpp.XMPPChatMessageImpl.XMPPNormalVisitMessageImpl;
import cn.alveria.library.model.GroupMsgModel;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONException;
import org.json.JSONObject;

public class XMPPChatMessageParser {

	/**
	 * Uid of the signed-in user, compared with each sender to fill isPostByMyself; it stays null
	 * until setMyUID is called.
	 */
	private String myUID;

	/**
	 * Package-private, so only classes in this package can create a parser.
	 */
	XMPPChatMessageParser() {
	}

	public void setMyUID(String myUID) {
		this.myUID = myUID;
	}

	public String getMyUID() {
		return myUID;
	}

	private String getJID(final String raw) {
		String JID = raw;
		if (raw.lastIndexOf("/") != -1) {
			JID = raw.substring(0, raw.lastIndexOf("/"));
		}
		return JID;
	}

	/**
	 * The call is made on the stored uid, so parsing before setMyUID throws instead of returning
	 * false.
	 */
	private boolean isPostByMyself(final String from) {
		// Case-insensitive compare; callers pass a bare uid or a group member nickname.
		return getMyUID().equalsIgnoreCase(from);
	}

	/**
	 * Null-safe prefix test, so getFollowMsg can be handed a null id.
	 */
	public static boolean isFollowMsg(String data) {
		return data != null && data.startsWith("FOLLOW");
	}

	/**
	 * Returns an empty map for non-follow ids or ids without a comma, so callers get null from
	 * both keys rather than an exception.
	 */
	public static Map<String, String> getFollowMsg(String data) {
		Map<String, String> map = new HashMap<String, String>();

		if (isFollowMsg(data)) {
			int index = data.indexOf(",");

			if (index != -1) {
				// The first 'W' is the last letter of the prefix, so uid1 is everything between
				// the prefix and the first comma: "FOLLOW12,34" gives uid1 "12" and uid2 "34".
				String uid1 = data.substring(data.indexOf("W") + 1, index);
				String uid2 = data.substring(index + 1);

				map.put("uid1", uid1);
				map.put("uid2", uid2);
			}
		}
		return map;
	}

	public XMPPChatMessage parseMessage(Packet packet) {
		XMPPChatMessage message = null;
		Message msg = (Message) packet;
		String from = getUid(getJID(msg.getFrom()));
		String to = getUid(getJID(msg.getTo()));

		// A packet without an id is only logged and yields null.
		if (TextUtils.isEmpty(msg.getPacketID())) {// packet id
			Log.d("chat", "parse message error");
		} else {
			String msgId = msg.getPacketID();// message id
			String msgBody = msg.getBody();// message body
			// A missing body becomes empty so the prefix checks below cannot throw.
			if (msgBody == null) {
				msgBody = "";
			}
			// Order matters here: body prefixes are tested first, then id prefixes, then the
			// sender-address test, then MIX, then plain text, so a MIX id from an address lacking
			// the domain ends up as a notice, not a web message.
			if (msg.getType() == Message.Type.groupchat) {
				// The faq image, sound and second bracketed body prefixes, and the ckn and COMMENT
				// ids, all return null, so group chat never yields those kinds.
				if (msgBody.startsWith("[img:faq")) {
					return null;
				} else if (msgBody.startsWith("[img:")) {// 新图片
					// In group messages the sender is the resource after the last '/', and the
					// recipient is the part of the room address before '@'.
					message = new XMPPGroupImageMessageImpl();
					((XMPPGroupImageMessageImpl) message).isPostByMyself = isPostByMyself(
							getFromUidFromGroupMsg(msg.getFrom()));
					((XMPPGroupImageMessageImpl) message).packetId = msgId;
					((XMPPGroupImageMessageImpl) message).from = getFromUidFromGroupMsg(msg.getFrom());
					((XMPPGroupImageMessageImpl) message).to = getShopIdFromGroupMsg(msg.getFrom());

					// After removing "[img:" the layout is id ']' count ':' text;
					// "[img:abc]3:hello" gives "abc]3:hello", index1 3 and index2 5.
					msgBody = msgBody.substring(5);
					int index1 = msgBody.indexOf("]");
					int index2 = msgBody.indexOf(":", index1 + 1);

					if (index1 != -1) {
						((XMPPGroupImageMessageImpl) message).imageId = msgBody.substring(0, index1);
					}
					// A count is accepted only when exactly one character sits between ']' and
					// ':', so the example yields count "3" and text "hello"; "abc]hi" has no ':'
					// and falls back to count "1" and text "hi".
					if (index2 != -1 && index2 - index1 == 2) {
						((XMPPGroupImageMessageImpl) message).imageCount = msgBody.substring(index1 + 1, index2);
						((XMPPGroupImageMessageImpl) message).text = msgBody.substring(index2 + 1);
					} else {
						((XMPPGroupImageMessageImpl) message).imageCount = "1";
						((XMPPGroupImageMessageImpl) message).text = msgBody.substring(index1 + 1);
					}
				} else if (msgBody.startsWith("[sound:")) {
					return null;
				} else if (msgBody.startsWith("[摇一摇:")) {
					return null;
				} else if (msgId.startsWith("ckn")) {
					return null;
				} else if (msgId.startsWith("COMMENT")) {
					return null;
				} else if (msgId.startsWith("coupon")) {
					// For coupon notices the sender is the room's local part and the recipient is
					// the local part of the receiving address.
					message = new XMPPGroupCouponNotifyMessageImpl();
					((XMPPGroupCouponNotifyMessageImpl) message).isPostByMyself = isPostByMyself(
							getFromUidFromGroupMsg(msg.getFrom()));
					((XMPPGroupCouponNotifyMessageImpl) message).packetId = msgId;
					((XMPPGroupCouponNotifyMessageImpl) message).text = msgBody;

					((XMPPGroupCouponNotifyMessageImpl) message).from = getShopIdFromGroupMsg(msg.getFrom());
					((XMPPGroupCouponNotifyMessageImpl) message).to = getToUidFromGroupMsg(msg.getTo());

					// Only texts containing the coupon-sharing phrase count as not coming from a
					// check-in; every other coupon text sets isFromCheckin to true.
					if (((XMPPGroupCouponNotifyMessageImpl) message).text.contains("分享优惠券")) {
						((XMPPGroupCouponNotifyMessageImpl) message).isFromCheckin = false;
					} else {
						((XMPPGroupCouponNotifyMessageImpl) message).isFromCheckin = true;
					}

				} else if (msgId.startsWith("CPHINT")) {
					message = new XMPPGroupCouponHintMessageImpl();
					((XMPPGroupCouponHintMessageImpl) message).isPostByMyself = isPostByMyself(
							getFromUidFromGroupMsg(msg.getFrom()));
					((XMPPGroupCouponHintMessageImpl) message).packetId = msgId;
					((XMPPGroupCouponHintMessageImpl) message).text = msgBody;

					((XMPPGroupCouponHintMessageImpl) message).from = getShopIdFromGroupMsg(msg.getFrom());
					((XMPPGroupCouponHintMessageImpl) message).to = getToUidFromGroupMsg(msg.getTo());

				} else if (!msg.getFrom().contains("chat.example/")) {
					// Any group packet whose sender lacks the domain followed by '/' becomes a
					// text notice, whatever its id, unless an earlier branch already matched it.
					message = new XMPPGroupChatTextNotifyMessageImpl();
					((XMPPGroupChatTextNotifyMessageImpl) message).isPostByMyself = isPostByMyself(
							getFromUidFromGroupMsg(msg.getFrom()));
					((XMPPGroupChatTextNotifyMessageImpl) message).packetId = msgId;
					((XMPPGroupChatTextNotifyMessageImpl) message).text = msgBody;

					((XMPPGroupChatTextNotifyMessageImpl) message).from = getShopIdFromGroupMsg(msg.getFrom());
					((XMPPGroupChatTextNotifyMessageImpl) message).to = getToUidFromGroupMsg(msg.getTo());

					// The shop id comes from an optional "x" extension in the "dface:notice"
					// namespace; without it shopId stays unset.
					GchatNoticeExtensionElement gnee = (GchatNoticeExtensionElement) packet.getExtension("x",
							"dface:notice");
					if (gnee != null) {
						((XMPPGroupChatTextNotifyMessageImpl) message).shopId = gnee.getShopId();
					}
				} else if (msgId.startsWith("MIX")) {
					// Web messages carry Base64-encoded JSON in the body, and both description and
					// text take its "text" field.
					message = new XMPPGroupWebMessageImpl();
					((XMPPGroupWebMessageImpl) message).isPostByMyself = isPostByMyself(
							getFromUidFromGroupMsg(msg.getFrom()));
					((XMPPGroupWebMessageImpl) message).packetId = msgId;
					((XMPPGroupWebMessageImpl) message).from = getFromUidFromGroupMsg(msg.getFrom());
					((XMPPGroupWebMessageImpl) message).to = getShopIdFromGroupMsg(msg.getFrom());

					// The bytes are turned into a string with the platform default charset; if the
					// JSON does not parse, the trace is printed and the message is still returned
					// with those fields unset.
					String body = new String(Base64.decode(msgBody, Base64.DEFAULT));
					try {
						JSONObject obj = new JSONObject(body);
						((XMPPGroupWebMessageImpl) message).title = obj.optString("title");
						((XMPPGroupWebMessageImpl) message).webUrl = obj.optString("url");
						((XMPPGroupWebMessageImpl) message).description = obj.optString("text");
						((XMPPGroupWebMessageImpl) message).text = obj.optString("text");
						((XMPPGroupWebMessageImpl) message).imageUrl = obj.optString("img");

					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else if (!TextUtils.isEmpty(msgBody)) {
					// Reached only for non-empty bodies, so an empty group body with no matching
					// id yields null.
					message = new XMPPGroupChatTextMessageImpl();
					((XMPPGroupChatTextMessageImpl) message).isPostByMyself = isPostByMyself(
							getFromUidFromGroupMsg(msg.getFrom()));
					((XMPPGroupChatTextMessageImpl) message).packetId = msgId;
					((XMPPGroupChatTextMessageImpl) message).text = msgBody;

					((XMPPGroupChatTextMessageImpl) message).from = getFromUidFromGroupMsg(msg.getFrom());
					((XMPPGroupChatTextMessageImpl) message).to = getShopIdFromGroupMsg(msg.getFrom());
				}
			} else if (msg.getType() == Message.Type.chat) {
				// One-to-one chat checks id prefixes first (NOTICE, SYSTEM, FOLLOW, COMMENT,
				// FEED), so a coupon body under a NOTICE id is still parsed as a notice.
				if (msgId.startsWith("NOTICE")) {// Notice消息
					message = new XMPPChatTextNotifyMessageImpl();
					((XMPPChatTextNotifyMessageImpl) message).isPostByMyself = isPostByMyself(from);
					((XMPPChatTextNotifyMessageImpl) message).packetId = msgId;
					((XMPPChatTextNotifyMessageImpl) message).text = msgBody;

					((XMPPChatTextNotifyMessageImpl) message).from = from;
					((XMPPChatTextNotifyMessageImpl) message).to = to;

				} else if (msgId.startsWith("SYSTEM")) {// 系统通知消息

					message = new XMPPChatSystemNoticeMessageImpl();
					((XMPPChatSystemNoticeMessageImpl) message).isPostByMyself = isPostByMyself(from);
					((XMPPChatSystemNoticeMessageImpl) message).packetId = msgId;
					((XMPPChatSystemNoticeMessageImpl) message).text = msgBody;

					((XMPPChatSystemNoticeMessageImpl) message).from = from;
					((XMPPChatSystemNoticeMessageImpl) message).to = to;

					// Shop id and name are copied only when the packet carries the shop extension.
					XMPPShopExtension shopExtension = XMPPShopExtension.getExtension(msg);
					if (shopExtension != null) {
						((XMPPChatSystemNoticeMessageImpl) message).sid = shopExtension.getSid();
						((XMPPChatSystemNoticeMessageImpl) message).sName = shopExtension.getSname();
					}

				} else if (msgId.startsWith("FOLLOW")) {// 看和被看消息
					// uid1 is stored as user and uid2 as me; an id without a comma leaves both
					// null.
					Map<String, String> infos = getFollowMsg(msgId);
					String uid1 = infos.get("uid1");
					String uid2 = infos.get("uid2");

					message = new XMPPChatFollowMessageImpl();
					((XMPPChatFollowMessageImpl) message).isPostByMyself = isPostByMyself(from);
					((XMPPChatFollowMessageImpl) message).packetId = msgId;
					((XMPPChatFollowMessageImpl) message).text = msgBody;

					((XMPPChatFollowMessageImpl) message).from = from;
					((XMPPChatFollowMessageImpl) message).to = to;

					((XMPPChatFollowMessageImpl) message).user = uid1;
					((XMPPChatFollowMessageImpl) message).me = uid2;

				} else if (msgId.startsWith("COMMENT")) {// 评论消息
					message = new XMPPChatCommentMessageImpl();
					((XMPPChatCommentMessageImpl) message).isPostByMyself = isPostByMyself(from);
					((XMPPChatCommentMessageImpl) message).packetId = msgId;
					// The shown text is what follows the first ':' in the body, or the whole body
					// when there is none.
					int countEndIndex = msgBody.indexOf(":");
					if (countEndIndex != -1) {
						((XMPPChatCommentMessageImpl) message).text = msgBody.substring(countEndIndex + 1);
					} else {
						((XMPPChatCommentMessageImpl) message).text = msgBody;
					}

					((XMPPChatCommentMessageImpl) message).from = from;
					((XMPPChatCommentMessageImpl) message).to = to;

					// The image id runs from index 7, just past "COMMENT", up to the first comma:
					// "COMMENTabc,9" gives "abc"; without a comma imageId stays unset.
					int imageIdEndIndex = msgId.indexOf(',');
					if (imageIdEndIndex != -1) {
						((XMPPChatCommentMessageImpl) message).imageId = msgId.substring(7, imageIdEndIndex);
					}
				} else if (msgId.startsWith("FEED")) {// Feed消息

					message = new XMPPChatFeedMessageImpl();
					((XMPPChatFeedMessageImpl) message).isPostByMyself = isPostByMyself(from);
					((XMPPChatFeedMessageImpl) message).packetId = msgId;
					((XMPPChatFeedMessageImpl) message).text = msgBody;

					((XMPPChatFeedMessageImpl) message).from = from;
					((XMPPChatFeedMessageImpl) message).to = to;

					((XMPPChatFeedMessageImpl) message).imageId = msgBody.length() >= 5 ? msgBody.substring(5) : "";
					// The first five characters are dropped and the rest is split at ']':
					// "[img:x1]nice" gives imageId "x1" and text "nice"; bodies shorter than five
					// characters give an empty id and keep the full body as text.
					int index = ((XMPPChatFeedMessageImpl) message).imageId.indexOf("]");
					if (index != -1) {
						((XMPPChatFeedMessageImpl) message).text = ((XMPPChatFeedMessageImpl) message).imageId
								.substring(index + 1);
						((XMPPChatFeedMessageImpl) message).imageId = ((XMPPChatFeedMessageImpl) message).imageId
								.substring(0, index);
					}
				} else if (msgBody.startsWith("[优惠券:")) {// 优惠券

					// Coupon bodies are matched only after every id prefix above has failed.
					message = new XMPPChatCouponMessageImpl();
					((XMPPChatCouponMessageImpl) message).isPostByMyself = isPostByMyself(from);
					((XMPPChatCouponMessageImpl) message).packetId = msgId;
					((XMPPChatCouponMessageImpl) message).text = msgBody;

					((XMPPChatCouponMessageImpl) message).from = from;
					((XMPPChatCouponMessageImpl) message).to = to;

				} else {
					if (msgId.startsWith("[摇一摇:")) {// 摇一摇

					}
					if (msgBody.startsWith("[sound:")) {// 音频消息

						message = new XMPPChatVoiceMessageImpl();
						((XMPPChatVoiceMessageImpl) message).isPostByMyself = isPostByMyself(from);
						((XMPPChatVoiceMessageImpl) message).packetId = msgId;
						((XMPPChatVoiceMessageImpl) message).text = msgBody;

						((XMPPChatVoiceMessageImpl) message).from = from;
						((XMPPChatVoiceMessageImpl) message).to = to;

						((XMPPChatVoiceMessageImpl) message).soundId = msgBody.substring(7);
						// "[sound:" is seven characters, so "[sound:s42]5" gives soundId "s42" and
						// seconds "5"; without ']' the whole remainder is the id and seconds stays
						// unset.
						int index = ((XMPPChatVoiceMessageImpl) message).soundId.indexOf("]");
						if (index != -1) {
							((XMPPChatVoiceMessageImpl) message).seconds = ((XMPPChatVoiceMessageImpl) message).soundId
									.substring(index + 1);
							((XMPPChatVoiceMessageImpl) message).soundId = ((XMPPChatVoiceMessageImpl) message).soundId
									.substring(0, index);
						}

					} else if (msgBody.startsWith("[img:Logo")) {// logo图片（过滤）
						// Logo images are dropped; this test must stay ahead of the "[img:U"
						// branch.
						return null;
					} else if (msgBody.startsWith("[img:U")) {// 图片消息

						message = new XMPPChatImageMessageImpl();
						((XMPPChatImageMessageImpl) message).isPostByMyself = isPostByMyself(from);
						((XMPPChatImageMessageImpl) message).packetId = msgId;
						((XMPPChatImageMessageImpl) message).text = msgBody;

						((XMPPChatImageMessageImpl) message).from = from;
						((XMPPChatImageMessageImpl) message).to = to;

						((XMPPChatImageMessageImpl) message).imageId = msgBody.substring(5);
						// Only the id between "[img:" and ']' is kept, e.g. "[img:U7]" gives "U7",
						// while text holds the full body.
						int index = ((XMPPChatImageMessageImpl) message).imageId.indexOf("]");
						if (index != -1) {
							((XMPPChatImageMessageImpl) message).imageId = ((XMPPChatImageMessageImpl) message).imageId
									.substring(0, index);
						}
					} else if (msgId.startsWith("MIX")) {// 网页消息
						// Unlike group chat, the MIX id is tested after the body prefixes, so a
						// MIX packet whose body starts with "[sound:" becomes a voice message.
						message = new XMPPChatWebMessageImpl();
						((XMPPChatWebMessageImpl) message).isPostByMyself = isPostByMyself(from);
						((XMPPChatWebMessageImpl) message).packetId = msgId;
						((XMPPChatWebMessageImpl) message).from = from;
						((XMPPChatWebMessageImpl) message).to = to;

						String body = new String(Base64.decode(msgBody, Base64.DEFAULT));
						try {
							JSONObject obj = new JSONObject(body);
							((XMPPChatWebMessageImpl) message).title = obj.optString("title");
							((XMPPChatWebMessageImpl) message).webUrl = obj.optString("url");
							((XMPPChatWebMessageImpl) message).description = obj.optString("text");
							((XMPPChatWebMessageImpl) message).text = obj.optString("text");
							((XMPPChatWebMessageImpl) message).imageUrl = obj.optString("img");

						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else if (!TextUtils.isEmpty(msgBody)) {

						message = new XMPPChatTextMessageImpl();
						((XMPPChatTextMessageImpl) message).isPostByMyself = isPostByMyself(from);
						((XMPPChatTextMessageImpl) message).packetId = msgId;
						((XMPPChatTextMessageImpl) message).text = msgBody;

						((XMPPChatTextMessageImpl) message).from = from;
						((XMPPChatTextMessageImpl) message).to = to;
					}
				}

			} else if (msgId.startsWith("VISIT")) {
				// Packets that are neither group nor one-to-one chat produce a message only for
				// VISIT ids; CKN and all other ids leave the result null.
				message = new XMPPNormalVisitMessageImpl();
				((XMPPNormalVisitMessageImpl) message).isPostByMyself = isPostByMyself(from);
				((XMPPNormalVisitMessageImpl) message).packetId = msgId;
				((XMPPNormalVisitMessageImpl) message).text = msgBody;

				((XMPPNormalVisitMessageImpl) message).from = from;
				((XMPPNormalVisitMessageImpl) message).to = to;
			} else if (msgId.startsWith("CKN")) {
				// CKN类型的消息不支持解析
			}
		}

		// Null here means the packet was dropped, lacked an id, or matched no branch.
		return message;
	}

	/**
	 * 从群聊消息地址中解析出UID（取第一个"/"之后的部分）
	 */
	public static String getUidOfGroupMsg(final String msg) {
		// Splits at the first '/', unlike getFromUidFromGroupMsg, which uses the last:
		// "room@host/a/b" gives "a/b" here but "b" there.
		String result = msg;
		int index = msg.indexOf("/");
		if (index != -1) {
			result = msg.substring(index + 1);
		}
		return result;
	}

	public static String getJid(final String uid) {
		String jid = uid;
		if (!TextUtils.isEmpty(uid) && !uid.contains("@")) {
			jid = uid + "@chat.example";
		}
		return jid;
	}

	/**
	 * Cuts before the last '@', so "a@b@c" gives "a@b"; null, empty and '@'-free values are
	 * returned unchanged.
	 */
	public static String getUid(final String jid) {
		String uid = jid;
		if (!TextUtils.isEmpty(jid) && jid.lastIndexOf("@") != -1) {
			uid = jid.substring(0, jid.lastIndexOf("@"));
		}
		return uid;
	}

	/**
	 * Builds a group image, web or text message from a stored record; it never returns null, sets
	 * the timestamp from the record, and needs non-null text, id and uid.
	 */
	public static XMPPChatMessage parseHistoryChatMessage(final GroupMsgModel message, final String myUid) {
		XMPPChatMessage chatMessage = null;
		String from = message.getFrom();
		String messageId = message.getMid();
		String room = message.getRoom();
		long time = message.getTime();
		String txt = message.getTxt();
		if (txt.startsWith("[img:")) {
			chatMessage = new XMPPGroupImageMessageImpl();
			((XMPPGroupImageMessageImpl) chatMessage).isPostByMyself = myUid.equalsIgnoreCase(from);
			((XMPPGroupImageMessageImpl) chatMessage).packetId = messageId;
			((XMPPGroupImageMessageImpl) chatMessage).from = from;
			((XMPPGroupImageMessageImpl) chatMessage).to = room;
			((XMPPGroupImageMessageImpl) chatMessage).ts = time;
			String temp = txt.substring(5);
			int imageIdEndIndex = temp.indexOf("]");
			if (imageIdEndIndex != -1) {
				((XMPPGroupImageMessageImpl) chatMessage).imageId = temp.substring(0, imageIdEndIndex);
			}
			// This differs from live parsing: a count longer than one character is rejected, so
			// "[img:abc]12:x" gives count "1" and text "12:x", while "[img:abc]3:x" gives count
			// "3" and text "x".
			int countEndIndex = temp.indexOf(":", imageIdEndIndex + 1);
			if (countEndIndex != -1) {
				((XMPPGroupImageMessageImpl) chatMessage).imageCount = temp.substring(imageIdEndIndex + 1,
						countEndIndex);
				if (((XMPPGroupImageMessageImpl) chatMessage).imageCount.length() != 1) {
					((XMPPGroupImageMessageImpl) chatMessage).imageCount = "1";
					((XMPPGroupImageMessageImpl) chatMessage).text = temp.substring(imageIdEndIndex + 1);
				} else {
					((XMPPGroupImageMessageImpl) chatMessage).text = temp.substring(countEndIndex + 1);
				}
			} else {
				((XMPPGroupImageMessageImpl) chatMessage).imageCount = "1";
				((XMPPGroupImageMessageImpl) chatMessage).text = temp.substring(imageIdEndIndex + 1);
			}
		} else if (messageId.startsWith("MIX")) {
			chatMessage = new XMPPGroupWebMessageImpl();
			((XMPPGroupWebMessageImpl) chatMessage).isPostByMyself = myUid.equalsIgnoreCase(from);
			((XMPPGroupWebMessageImpl) chatMessage).packetId = messageId;
			((XMPPGroupWebMessageImpl) chatMessage).from = from;
			((XMPPGroupWebMessageImpl) chatMessage).to = room;
			((XMPPGroupWebMessageImpl) chatMessage).ts = time;

			// Same Base64 JSON layout as live web messages; on a parse failure the message is
			// returned with its web fields unset.
			String body = new String(Base64.decode(txt, Base64.DEFAULT));
			try {
				JSONObject obj = new JSONObject(body);
				((XMPPGroupWebMessageImpl) chatMessage).title = obj.optString("title");
				((XMPPGroupWebMessageImpl) chatMessage).webUrl = obj.optString("url");
				((XMPPGroupWebMessageImpl) chatMessage).description = obj.optString("text");
				((XMPPGroupWebMessageImpl) chatMessage).text = obj.optString("text");
				((XMPPGroupWebMessageImpl) chatMessage).imageUrl = obj.optString("img");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			// Every other record, including one with empty text, becomes a plain group text
			// message.
			chatMessage = new XMPPGroupChatTextMessageImpl();
			((XMPPGroupChatTextMessageImpl) chatMessage).isPostByMyself = myUid.equalsIgnoreCase(from);
			((XMPPGroupChatTextMessageImpl) chatMessage).packetId = messageId;
			((XMPPGroupChatTextMessageImpl) chatMessage).text = txt;
			((XMPPGroupChatTextMessageImpl) chatMessage).from = from;
			((XMPPGroupChatTextMessageImpl) chatMessage).to = room;
			((XMPPGroupChatTextMessageImpl) chatMessage).ts = time;
		}
		return chatMessage;
	}

	private String getShopIdFromGroupMsg(String msg) {
		String result = msg;
		int index = msg.indexOf('@');
		if (index != -1) {
			result = msg.substring(0, index);
		}
		return result;
	}

	/**
	 * The member name after the last '/' in a room address, compared with myUID to mark a user's
	 * own group messages.
	 */
	private String getFromUidFromGroupMsg(String msg) {
		String result = msg;
		int index = msg.lastIndexOf('/');
		if (index != -1) {
			result = msg.substring(index + 1);
		}
		return result;
	}

	/**
	 * Applies the same first-'@' cut to the recipient address, so a bare uid stays unchanged.
	 */
	private String getToUidFromGroupMsg(String msg) {
		String result = msg;
		int index = msg.indexOf('@');
		if (index != -1) {
			result = msg.substring(0, index);
		}
		return result;
	}
}
