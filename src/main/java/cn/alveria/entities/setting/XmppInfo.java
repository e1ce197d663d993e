/*
 * Singleton holding the XMPP login parameters: host, username and password are read on each call
 * from the InitInfo and SelfInfo stores, while port and server name are fixed constants. Only the
 * room id and name are held in this object. getInstance creates the instance lazily under a lock
 * and calls load() once. setXmppHost persists a new host to InitInfo and restarts the XMPP
 * connection.
 */
package cn.alveria.entities.setting;

import android.net.Uri;

import cn.alveria.activity.manager.Application;
import cn.alveria.service.XMPPService;
import cn.alveria.utils.Globals;
import cn.alveria.utils.date.DateHelper;
import cn.alveria.utils.packages.PackagesHelper;
import cn.alveria.utils.string.StringHelper;

/**
 * xmpp 的类
 * 
 */
public class XmppInfo extends AbstractSpStore {

	/**
	 * singleton
	 */
	private static XmppInfo instance = null;

	private String roomId = null;// 群组时往特定群组发信息时用到
	private String roomName = null;// 群组时往特定群组发信息时用到

	private XmppInfo() {
	}

	public static synchronized XmppInfo getInstance() {
		if (instance == null) {
			instance = new XmppInfo();
			instance.load();
		}

		return instance;
	}

	/**
	 * Returns the plain password when the push registration id is not valid. Otherwise it appends
	 * a one-character type and the URI-encoded id: "5" in debug builds and "6" otherwise, giving
	 * password + "6" + encoded id in a release build.
	 */
	public String genPasswordXiaomi() {
		String ret = getPassword();
		final String regid = XiaomiPush.getInstance().getRegId();
		if (StringHelper.isValidate(regid)) {
			final String type;
			if (Globals.isDebug()) {
				type = "5";
			} else {
				type = "6";
			}
			ret = ret + type + Uri.encode(regid);
		}

		return ret;
	}

	public String getHost() {
		return InitInfo.getInstance().getXmpp();
	}

	public String getPort() {
		return "5222";
	}

	/**
	 * The value changes every minute because of the time stamp. So two calls can return different
	 * values, and callers should not expect it to be stable.
	 */
	public String getResource() {
		final String ret;

		// 前缀 + 版本号 + "-" + 时间(MMdd-HHmm)
		final String appname = Application.getInstance().getPackageName();
		final StringBuilder sb = new StringBuilder();
		sb.append(PackagesHelper.getLocalVersionFloat()).append("-").append(DateHelper.getCurrentDate("MMdd-HHmm"));
		// Only the prefix depends on the package name: "azjy", "azxwz" or plain "a" is inserted in
		// front of version-MMdd-HHmm.
		if (appname.equals("cn.alveria.zjy")) {
			sb.insert(0, "azjy");
			ret = sb.toString();
		} else if (appname.equals("cn.alveria.zxwz")) {
			sb.insert(0, "azxwz");
			ret = sb.toString();
		} else {
			sb.insert(0, "a");
			ret = sb.toString();
		}
		return ret;
	}

	public String getUsername() {
		return SelfInfo.getInstance().getId();
	}

	public String getPassword() {
		return SelfInfo.getInstance().getPassword();
	}

	public String getServerName() {
		return "alveria.cn";
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String xmpp_roomId) {
		this.roomId = xmpp_roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String xmpp_roomName) {
		this.roomName = xmpp_roomName;
	}

	public boolean isInvalid() {
		return StringHelper.isInvalidate(getHost()) || StringHelper.isInvalidate(getUsername()) || StringHelper.isInvalidate(getPassword())
				|| StringHelper.isInvalidate(getResource());
	}

	/**
	 * 设置xmpp主机地址，如果主机地址变换将触发xmpp重连
	 * 
	 * @param xmppUrl
	 */
	public static void setXmppHost(String xmppUrl) {
		final XmppInfo xmpp = XmppInfo.getInstance();
		// The host is stored and a reconnect is triggered only when the URL differs from the
		// current one. Passing the same URL does nothing.
		if (!xmpp.getHost().equals(xmppUrl)) {
			final InitInfo init = InitInfo.getInstance();
			init.setXmpp(xmppUrl);
			// The host is stored before the reconnect so that getHost() returns the new value when
			// the connection is rebuilt.
			init.store();

			XMPPService.doReconnect(Application.getInstance(), true);
		}
	}
}
