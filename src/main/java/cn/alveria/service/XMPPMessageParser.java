/*
 * Tells apart and splits the structured chat bodies and packet ids described below. Each is...Msg
 * test guards its get...Msg reader. The readers return an empty map when the test fails, and the
 * string readers return their input unchanged. Follow ids are handed on to XMPPChatMessageParser.
 */
package cn.alveria.service;

import cn.alveria.library.api.xmpp.XMPPChatMessageParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the Gen-A chat bodies and packet ids:
 * image "[img:<img>]<count>:<desc>" (or "local:<path>" while uploading), recommended user
 * "[img:Logo<imgId>:<uid>]<desc>", sound "[sound:<id>]<seconds>" (or "[local:<path>]<seconds>"),
 * shake "[摇一摇:<text>]", coupon "[优惠券:<id>,<shop>,<name>,<hint>,<time>]", egg shell
 * "[蛋壳:...", comment ids "COMMENT...", image status ids "IMG<packet id>", follow ids "FOLLOW<uid1>,<uid2>".
 */
public class XMPPMessageParser {

	public static boolean isUserRecommendMsg(String body) {
		return body != null && body.startsWith("[img:Logo") && body.indexOf(']') != -1;
	}

	/** Keys img, uid, desc, imgcount. */
	public static Map<String, String> getUserRecommendMsg(String body) {
		// For "[img:Logo12:34]hi" the inner part is "Logo12:34", giving img "Logo12" (the Logo
		// prefix kept), uid "34", desc "hi" and imgcount "1". With no colon, uid is empty.
		Map<String, String> map = new HashMap<String, String>();
		if (isUserRecommendMsg(body)) {
			int end = body.indexOf(']');
			String inner = body.substring("[img:".length(), end);
			int colon = inner.indexOf(':');
			map.put("img", colon == -1 ? inner : inner.substring(0, colon));
			map.put("uid", colon == -1 ? "" : inner.substring(colon + 1));
			map.put("desc", body.substring(end + 1));
			map.put("imgcount", "1");
		}
		return map;
	}

	public static boolean isImgMsg(String body) {
		return body != null && ((body.startsWith("[img:") && body.indexOf(']') != -1) || body.startsWith("local:"));
	}

	/** Keys img, imgcount, desc; a local body keeps its "local:" prefix in img. */
	public static Map<String, String> getImgMsg(String body) {
		Map<String, String> map = new HashMap<String, String>();
		// The local test must come first, since isImgMsg also accepts "local:" bodies. For
		// "[img:a.jpg]3:sunset" this gives img "a.jpg", imgcount "3" and desc "sunset"; for
		// "[img:a.jpg]sunset" the count defaults to "1".
		if (body != null && body.startsWith("local:")) {
			map.put("img", body);
			map.put("imgcount", "1");
			map.put("desc", "");
		} else if (isImgMsg(body)) {
			int end = body.indexOf(']');
			String rest = body.substring(end + 1);
			int colon = rest.indexOf(':');
			map.put("img", body.substring("[img:".length(), end));
			map.put("imgcount", colon == -1 ? "1" : rest.substring(0, colon));
			map.put("desc", colon == -1 ? rest : rest.substring(colon + 1));
		}
		return map;
	}

	public static boolean isSoundMsg(String body) {
		return body != null && (body.startsWith("[sound:") || body.startsWith("[local:")) && body.indexOf(']') != -1;
	}

	/** Keys soundid, seconds. */
	public static Map<String, String> getSoundMsg(String body) {
		Map<String, String> map = new HashMap<String, String>();
		if (isSoundMsg(body)) {
			int end = body.indexOf(']');
			// The id runs from the first colon to the first ']', e.g. "[local:/sdcard/a.amr]7"
			// gives soundid "/sdcard/a.amr" and seconds "7".
			map.put("soundid", body.substring(body.indexOf(':') + 1, end));
			map.put("seconds", body.substring(end + 1));
		}
		return map;
	}

	public static boolean isShakeMsg(String body) {
		return body != null && body.startsWith("[摇一摇:") && body.endsWith("]");
	}

	public static String getShakeMsg(String body) {
		// A body that is not a shake body, including null, comes back unchanged.
		return isShakeMsg(body) ? body.substring("[摇一摇:".length(), body.length() - 1) : body;
	}

	/** Keys id, shop, name, hint, time. */
	public static Map<String, String> getCoupons(String body) {
		Map<String, String> map = new HashMap<String, String>();
		if (body != null && body.startsWith("[优惠券:") && body.endsWith("]")) {
			// The split limit of 5 lets the last field, time, keep any commas. A body with fewer
			// fields leaves the later keys out of the map, e.g. three fields give only id, shop
			// and name.
			String[] parts = body.substring("[优惠券:".length(), body.length() - 1).split(",", 5);
			String[] keys = {"id", "shop", "name", "hint", "time"};
			for (int i = 0; i < parts.length; i++) {
				map.put(keys[i], parts[i]);
			}
		}
		return map;
	}

	public static boolean isEggShellMsg(String body) {
		return body != null && body.startsWith("[蛋壳:");
	}

	public static boolean isCommentMsg(String packetId) {
		return packetId != null && packetId.startsWith("COMMENT");
	}

	public static boolean isImgStatusMsg(String packetId) {
		return packetId != null && packetId.startsWith("IMG");
	}

	public static String getImgStatusMsg(String packetId) {
		// Strips the IMG prefix, e.g. "IMGabc" gives the packet id "abc"; other ids come back
		// unchanged.
		return isImgStatusMsg(packetId) ? packetId.substring("IMG".length()) : packetId;
	}

	public static boolean isFollowMsg(String packetId) {
		return XMPPChatMessageParser.isFollowMsg(packetId);
	}

	public static Map<String, String> getFollowMsg(String packetId) {
		return XMPPChatMessageParser.getFollowMsg(packetId);
	}
}
