/*
 * Supplies every value SignatureInterceptor writes into request headers: app version, a
 * semicolon-separated user agent, a device id, the OS name, the login token, a timestamp, a random
 * digit string and a signature hash. The token is its only changing state: the constructor
 * subscribes to the account stream, each emitted Account overwrites a volatile field, and getToken
 * reads that field from whichever thread runs the request. The user agent is assembled from
 * device, network and telephony lookups, each guarded on its own so one failure leaves an empty
 * slot without shifting later fields. The signature is a hash over the sorted key=value pairs of
 * the request parameters plus a fixed secret entry.
 */
package cn.alveria.data.remote.api.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import cn.alveria.domain.account.Account;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.data.remote.api.request.SignatureInterceptor.HeaderProvider;
import cn.alveria.share.ShareHelper;
import cn.alveria.util.common.HashUtils;
import cn.alveria.util.common.TimeUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class DeviceInfoProvider implements HeaderProvider {
	private Context context;
	/**
	 * Volatile because it is written by the account observer and read on request threads; it stays
	 * null until the first Account is emitted.
	 */
	private volatile String token;

	public DeviceInfoProvider(Context context, final AccountRepository accountRepo) {
		this.context = context;
		// Each emitted item is cast to Account and replaces the token; errors and completion leave
		// the last token in place.
		accountRepo.observeAccount().subscribe(new Observer() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(Object o) {
				updateToken((Account)o);
			}

			public void updateToken(Account account) {
				token = account.getToken();
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onComplete() {
			}
		});
	}

	@Override
	public String getVersion() {
		return getAppVersion(context);
	}

	@Override
	public String getUserAgent() {
		// Field order is fixed:
		// model-sdk;Android;channel;network;carrier;versionCode;width*height;IMEI;IMSI;acmeapp;.
		// Each risky lookup has its own try, so a failure, such as the SecurityException Android
		// throws when phone-state permission is missing, writes only the separator and keeps later
		// fields in position.
		StringBuffer userAgent = new StringBuffer();
		userAgent.append(getModelAndSdk(context)).append(";");
		userAgent.append("Android").append(";");
		userAgent.append(ShareHelper.getChannel(context)).append(";");
		try {
			userAgent.append(getNetworkType(context)).append(";");
		} catch (Exception ex) {
			userAgent.append(";");
		}
		try {
			userAgent.append(getCarrierName(context)).append(";");
		} catch (Exception ex) {
			userAgent.append(";");
		}
		try {
			userAgent.append(getAppVersion(context)).append(";");
		} catch (Exception ex) {
			userAgent.append(";");
		}
		try {
			userAgent.append(getScreenSize(context)).append(";");
		} catch (Exception ex) {
			userAgent.append(";");
		}
		try {
			userAgent.append(getImei(context)).append(";");
		} catch (Exception ex) {
			userAgent.append(";");
		}
		try {
			userAgent.append(getImsi(context)).append(";");
		} catch (Exception ex) {
			userAgent.append(";");
		}
		userAgent.append("acmeapp").append(";");
		// OkHttp rejects header values outside printable ASCII, so control and non-ASCII
		// characters, such as a Chinese channel name, are dropped here.
		return filterPrintable(userAgent.toString());
	}

	@Override
	public String sign(ArrayMap<String, String> params) {
		// Mutates the caller's map; the secret entry takes part in sorting and hashing but is
		// never sent, because the interceptor builds its headers separately.
		params.put("secret", "<SIGNING_SECRET>");
		List<String> keys = new LinkedList<>(params.keySet());
		// Keys are sorted with String.compareTo, which compares UTF-16 code units, so uppercase
		// sorts before lowercase: "Zeta" comes before "alpha".
		Collections.sort(keys, new Comparator() {
			public int compare(Object o1, Object o2) {
				return compareStrings((String)o1, (String)o2);
			}

			public int compareStrings(String str1, String str2) {
				return str1.compareTo(str2);
			}
		});

		StringBuffer s = new StringBuffer();
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			// Array-style keys containing "[]" are left out of the signed string. For example,
			// keys ts, page, echoStr and secret yield "echoStr=..&page=..&secret=..&ts=..".
			if (key == null || key.contains("[]")) {
				continue;
			}

			// The separator is added only once something has been written, so skipped keys add none.
			if (s.length() > 0) {
				s.append("&");
			}
			s.append(key).append("=").append(params.get(key));
		}
		// The joined string is hashed by HashUtils.hash; the server must build the same string in
		// the same order to match.
		return HashUtils.hash(s.toString());
	}

	@Override
	public String getToken() {
		// Before any account is emitted, an empty token is sent rather than null, because OkHttp
		// rejects null header values.
		return token == null ? "" : token;
	}

	@Override
	public String getTimestamp() {
		// The current time in milliseconds goes through TimeUtils.toSeconds and is sent as a
		// decimal string.
		return String.valueOf(TimeUtils.toSeconds(System.currentTimeMillis()));
	}

	@Override
	public String getEchoStr() {
		// Six random digits, each from 0 to 8 because nextInt(9) excludes 9. Leading zeros are
		// kept because the result is a string, for example "040317".
		String echoSrt = "";
		Random rand = new Random();
		for (int i = 0; i < 6; i++) {
			echoSrt += String.valueOf(rand.nextInt(9));
		} 
		return echoSrt;
	}

	/**
	 * 去除字符串中不可打印的字符
	 */
	private String filterPrintable(String text) {
		StringBuffer res = new StringBuffer();
		char c;
		for (int i = 0, size = text.length(); i < size; i++) {
			c = text.charAt(i);
			// Keeps only codes 32 through 126, that is, space through tilde.
			if (c > 31 && c < 127) {
				res.append(c);
			}
		}
		return res.toString();
	}

	private String getAppVersion(Context context) {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			// Uses the integer versionCode, not versionName; any lookup failure yields an empty
			// string.
			return "" + info.versionCode;
		} catch (Exception ex) {
			return "";
		}
	}

	private String getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// For example, "1080*1920", in current display pixels.
		return new StringBuffer().append(dm.widthPixels).append("*").append(dm.heightPixels).toString();
	}

	/**
	 * 国际移动设备辨识码(international mobile equipment identity)，即常说的IMEI码
	 */
	private String getImei(Context context) {
		TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// May return null, in which case an empty string is returned.
		String imei = manager.getDeviceId();
		return imei == null ? "" : imei;
	}

	/**
	 * 国际移动用户识别码(International Mobile Subscriber Identity)，是区别移动用户的标志，
	 * 储存在SIM卡中
	 */
	private String getImsi(Context context) {
		TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without permission this call throws; the exception reaches getUserAgent's catch,
		// directly or through getCarrierName.
		String imsi = manager.getSubscriberId();
		if (imsi == null) {
			return "";
		}
		return imsi;
	}

	/**
	 * 获取运营商名称
	 * 
	 * @param context Context
	 * 
	 * @return 运营商名称，如果没有取到，返回空字符串
	 */
	private String getCarrierName(Context context) {
		String carrier = "";
		// The name is chosen by IMSI prefix; an empty or unmatched IMSI gives an empty string.
		String imsi = getImsi(context);
		if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
			carrier = "CMCC";
		} else if (imsi.startsWith("46001")) {
			carrier = "CMCC";
		} else if (imsi.startsWith("46003")) {
			carrier = "CTCC";
		}
		return carrier;
	}

	/**
	 * Returns "wifi", "2G", "3G", "4G", "xG" or an empty string when there is no usable active
	 * network.
	 */
	private String getNetworkType(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr == null) {
			return "";
		}
		NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
		if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
			return "";
		}

		// check Wifi
		NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Wi-Fi is checked first, so a device with both Wi-Fi and mobile connected reports "wifi".
		if (wifiInfo != null) {
			NetworkInfo.State state = wifiInfo.getState();
			if (state != null) {
				if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
					return "wifi";
				}
			}
		}

		// check Mobile network
		NetworkInfo networkINfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (networkINfo != null) {
			NetworkInfo.State state = networkINfo.getState();
			String strSubTypeName = networkINfo.getSubtypeName();
			if (state != null) {
				if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
					// The subtype comes from the active network, while the connected check above
					// uses the mobile network's state.
					switch (activeNetworkInfo.getSubtype()) {
					case TelephonyManager.NETWORK_TYPE_GPRS: // 联通2g
					case TelephonyManager.NETWORK_TYPE_CDMA: // 电信2g
					case TelephonyManager.NETWORK_TYPE_EDGE: // 移动2g
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						return "2G";
					case TelephonyManager.NETWORK_TYPE_EVDO_A: //电信 3g
					case TelephonyManager.NETWORK_TYPE_UMTS: //联通3g
					case TelephonyManager.NETWORK_TYPE_EVDO_0: //电信 3g
					case TelephonyManager.NETWORK_TYPE_HSDPA: //High Speed Downlink Packet Access
					case TelephonyManager.NETWORK_TYPE_HSUPA: //High Speed Uplink Packet Access
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B: //EV-DO Rev.B
					case TelephonyManager.NETWORK_TYPE_EHRPD: //Evolved High Rate Packet Data
					case TelephonyManager.NETWORK_TYPE_HSPAP: // （比HSPA快）
						return "3G";
					case TelephonyManager.NETWORK_TYPE_LTE:
						return "4G";
					default:
						// Subtypes not listed fall back to matching the subtype name; any other
						// name becomes "xG".
						if (strSubTypeName.equalsIgnoreCase("TD-SCDMA") || strSubTypeName.equalsIgnoreCase("WCDMA")
								|| strSubTypeName.equalsIgnoreCase("CDMA2000")) {
							return "3G";
						} else {
							return "xG";
						}
					}
				}
			}
		}
		return "";
	}

	/**
	 * Builds a UUID from two string hashes. The high half comes from "35" followed by seven
	 * digits, each the length mod 10 of a Build field; for example, a 7-character BOARD
	 * contributes "7". The low half comes from the serial number, read by reflection. If that read
	 * fails, the fixed string "serial" is hashed instead. The result depends only on build
	 * constants, so repeated calls return the same id.
	 */
	private String buildDeviceId() {
		String dev_string = "35"
				+ Build.BOARD.length() % 10
				+ Build.BRAND.length() % 10
				+ Build.CPU_ABI.length() % 10
				+ Build.DEVICE.length() % 10
				+ Build.MANUFACTURER.length() % 10
				+ Build.MODEL.length() % 10
				+ Build.PRODUCT.length() % 10;

		try {
			String serialnum = Build.class.getField("SERIAL").get(null).toString();
			return new UUID(dev_string.hashCode(), serialnum.hashCode()).toString();
		} catch (Exception ex) {
			return new UUID(dev_string.hashCode(), "serial".hashCode()).toString();
		}
	}

	private String getModelAndSdk(Context context) {
		Integer rel_sdk_int = android.os.Build.VERSION.SDK_INT;
		// For example, "Pixel-28": the model name, a dash, then the SDK level.
		return new StringBuffer().append(android.os.Build.MODEL).append("-").append(rel_sdk_int).toString();
	}

	@Override
	public String getOs() {
		return "Android";
	}

	@Override
	public String getDeviceId2() {
		// Recomputed on every request, but the value stays stable.
		return buildDeviceId();
	}
}
