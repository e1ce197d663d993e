/*
 * Turns JSON response text into app entity objects, lists and maps, with one public parse method
 * per kind of response. Most methods build a JSONObject or JSONArray and read fields through
 * getData, getDataInt, getDataLong and getDataDouble, which swallow missing keys and type errors
 * and return null, -1, -1 or 0.0 instead. Composite parsers call the single-item ones: parseTraces
 * uses parseTrace and parseTraceOfPhotos, which uses parsePhoto, and parsePhoto runs parseComments
 * and parseLikes on embedded text. Several methods write into objects obtained from getInstance()
 * calls and into the Globals new-user flag, and parseAndUpdateSelf also calls store() on them.
 * Failures are caught and logged, so callers get null, an empty or partial result, or an unchanged
 * object rather than an exception.
 */
package cn.alveria.utils.json;

import android.util.Log;

import cn.alveria.entities.Comment;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.Like;
import cn.alveria.entities.Photo;
import cn.alveria.entities.Ret;
import cn.alveria.entities.SelfMenu;
import cn.alveria.entities.SelfMenuItem;
import cn.alveria.entities.ShopHistory;
import cn.alveria.entities.SinaWeiboStatus;
import cn.alveria.entities.SuccessInfo;
import cn.alveria.entities.Trace;
import cn.alveria.entities.User;
import cn.alveria.entities.UserLogo;
import cn.alveria.entities.WXShare;
import cn.alveria.entities.db.Coupon;
import cn.alveria.entities.db.CouponE;
import cn.alveria.entities.setting.InitInfo;
import cn.alveria.entities.setting.QQInfo;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.WbInfo;
import cn.alveria.utils.Globals;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.update.UpdateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All methods are static and the class keeps no fields; any state they touch lives in the
 * getInstance() objects, Globals and UpdateManager.
 */
public class JSONHelper {
	/**
	 * Returns the value for one top-level key through toString, so a nested object or array comes
	 * back as its JSON text and a number such as 5 as "5". A missing key, unparseable input or
	 * null input yields null.
	 */
	public static String getRawStr(String result, String param) {
		try {
			JSONObject jsonobject = new JSONObject(result);
			if (jsonobject.has(param)) {
				Object obj = jsonobject.get(param);
				if (obj != null) {
					return obj.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Null-tolerant string read used by most parsers. It returns null when obj is null or lacks
	 * the key, and also null after logging when getString throws.
	 */
	public static String getData(JSONObject obj, String param) {
		try {
			if (obj != null && obj.has(param)) {
				return obj.getString(param);
			}
		} catch (Exception e) {
			Log.e("DFACE", "JsonHelper getData parse error!");
			
		}
		return null;
	}
	/**
	 * Returns null, not an empty list, when the key is absent or the array has no elements,
	 * because the list is only created on the first element. An exception part way returns the
	 * strings read so far, and a null obj also ends in null through the caught exception.
	 */
	private static List<String> getStringList(JSONObject obj, String param) {
		List<String> list = null;
		try {
			if (obj.has(param)) {
				JSONArray ja = obj.getJSONArray(param);
				if (ja != null) {
					int size = ja.length();
					for (int i = 0; i < size; i++) {
						if (list == null) {
							list = new ArrayList<String>();
						}
						String s = ja.getString(i);
						list.add(s);
					}
				}
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * Defaults to 0.0 when the key is missing or the value can't be read as a double, so a caller
	 * can't tell a missing value from a real zero.
	 */
	private static Double getDataDouble(JSONObject obj, String param) {
		try {
			if (obj != null && obj.has(param)) {
				return obj.getDouble(param);
			}
		} catch (Exception e) {
			Log.e("DFACE", "JsonHelper getDataDouble parse error!");
			
		}
		return 0.0;
	}

	/**
	 * Returns -1 for a missing key or a value that getInt rejects; parseRet, parseAddSearch and
	 * parseCouponsList pass that -1 straight through.
	 */
	private static int getDataInt(JSONObject obj, String param) {
		try {
			if (obj != null && obj.has(param)) {
				return obj.getInt(param);
			}
		} catch (Exception e) {
			Log.e("DFACE", "JsonHelper getDataInt parse error!");
			
		}
		return -1;
	}

	/**
	 * Uses the same -1 default as getDataInt; parseTime0 multiplies it, so a missing time becomes
	 * -1000 ms.
	 */
	private static Long getDataLong(JSONObject obj, String param) {
		try {
			if (obj != null && obj.has(param)) {
				return obj.getLong(param);
			}
		} catch (Exception e) {
			Log.e("DFACE", "JsonHelper getDataInt parse error!");
			
		}
		return (long) -1;
	}

	/**
	 * The contains check skips JSON parsing for responses that never mention "error". The word may
	 * still appear elsewhere in the text, so has() confirms it is a top-level key. Null input
	 * throws inside the try and returns null.
	 */
	public static ErrorInfo parseError(String result) {
		try {
			if (result.contains("error")) {
				JSONObject jsonobject = new JSONObject(result);
				if (jsonobject.has("error")) {
					ErrorInfo info = new ErrorInfo();
					info.setError(jsonobject.getString("error"));
					return info;
				}
			}
		} catch (Exception e) {
			Log.e("JSONHelper", "error:" + e.getMessage());
		}
		return null;
	}

	/**
	 * Mirrors parseError for the "success" key: the result is null unless the response is an
	 * object with that key at top level.
	 */
	public static SuccessInfo parseSuccess(String result) {
		try {
			if (result.contains("success")) {
				JSONObject jsonobject = new JSONObject(result);
				if (jsonobject.has("success")) {
					SuccessInfo info = new SuccessInfo();
					info.setSuccess(jsonobject.getString("success"));
					return info;
				}
			}
		} catch (Exception e) {
			Log.e("JSONHelper", "error:" + e.getMessage());
		}
		return null;
	}

	/**
	 * Only parses text that StringHelper.isValidate accepts; any of the four fields that is
	 * missing is left null rather than failing the whole share.
	 */
	public static WXShare parseWXShare(String result) {
		try {
			if (StringHelper.isValidate(result)) {
				JSONObject jsonobject = new JSONObject(result);
				if (jsonobject != null) {
					WXShare share = new WXShare();
					share.setTitle(getData(jsonobject, "title"));
					share.setUrl(getData(jsonobject, "url"));
					share.setThumb(getData(jsonobject, "thumb"));
					share.setDesc(getData(jsonobject, "desc"));
					return share;
				}
			}
		} catch (Exception e) {
			Log.e("JSONHelper", "error:" + e.getMessage());
		}
		return null;
	}

	/**
	 * Returns null when the text isn't a JSON object or has no "token".
	 */
	public static String parseToken(String result) {
		try {
			JSONObject jsonobject = new JSONObject(result);
			return getData(jsonobject, "token");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Fills the object from InitInfo.getInstance() with the ip, version and xmpp fields, then the
	 * clock offset. If the text isn't a JSON object, the constructor throws before any setter
	 * runs, and null is returned instead of the instance.
	 */
	public static InitInfo parseInit(String result) {
		InitInfo init = InitInfo.getInstance();
		try {
			JSONObject jsonobject = new JSONObject(result);
			init.setIp(getData(jsonobject, "ip"));
			init.setVer(getData(jsonobject, "ver"));
			init.setVersion(getData(jsonobject, "version"));
			init.setXmpp(getData(jsonobject, "xmpp"));
			parseTime0(init, jsonobject);
		} catch (Exception e) {
			e.printStackTrace();
			init = null;
		}
		return init;
	}

	/**
	 * Updates only the clock offset on the getInstance() object; returns null on unparseable text.
	 */
	public static InitInfo parseTime(String result) {
		InitInfo init = InitInfo.getInstance();
		try {
			JSONObject jsonobject = new JSONObject(result);
			parseTime0(init, jsonobject);
		} catch (Exception e) {
			e.printStackTrace();
			init = null;
		}
		return init;
	}

	/**
	 * Stores server time minus local time in milliseconds, so adding the offset to
	 * System.currentTimeMillis() gives the server's time.
	 */
	public static void parseTime0(InitInfo init, JSONObject jsonobject) {
		// server time is in seconds
		long time = getDataLong(jsonobject, "time") * 1000;
		// Example: a server "time" of 1700000005 s becomes 1700000005000 ms, and with a local
		// clock of 1700000000000 ms the offset is 5000. A missing "time" yields -1 * 1000, giving
		// a large negative offset.
		long cur = System.currentTimeMillis();
		long diff = time - cur;
		init.setTimeDiff(diff);
	}

	/**
	 * Returns null only when the text doesn't parse; a missing or non-integer "ret" gives a Ret
	 * holding -1.
	 */
	public static Ret parseRet(String result) {
		Ret ret = new Ret();
		try {
			JSONObject jsonobject = new JSONObject(result);
			ret.setRet(getDataInt(jsonobject, "ret"));
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

	/**
	 * Expects a top-level array whose element at index 1 holds a "data" array of trace entries;
	 * index 0 is not read. It always returns a list: empty when isValidate rejects the input or
	 * the input is malformed, and keeping the traces already added when an exception stops it part
	 * way.
	 */
	public static List<Trace> parseTraces(String result) {
		List<Trace> traces = new ArrayList<Trace>();
		if (StringHelper.isValidate(result)) {
			try {
				JSONArray jsonarray = new JSONArray(result);
				// Throws, ending with an empty list, when the array has fewer than two elements or
				// element 1 has no "data" array.
				JSONObject jo = jsonarray.getJSONObject(1);
				JSONArray jsonarrayA = jo.getJSONArray("data");
				for (int i = 0; i < jsonarrayA.length(); i++) {
					JSONObject traceAry = jsonarrayA.getJSONObject(i);
					// An entry carrying "photos" is expanded into one Trace per element of that
					// embedded array, each with its own photo list. An entry without that key
					// becomes a single Trace.
					if (traceAry.has("photos")) {
						// The photos value is read as text and parsed again as an array. Text that
						// isValidate rejects adds nothing for this entry.
						String photoObj = getData(traceAry, "photos");
						if (StringHelper.isValidate(photoObj)) {
							JSONArray pArray = new JSONArray(photoObj);
							if (pArray != null
									&& (pArray == null || pArray.length() != 0)) {
								for (int m = 0; m < pArray.length(); m++) {
									// parseTrace runs again for every photo element so that each
									// result is a separate Trace object. Sharing one object would
									// make each setPhotos call replace the previous photo set.
									Trace t = parseTrace(traceAry);

									if (t != null) {
										t = parseTraceOfPhotos(t,
												pArray.getJSONObject(m));

										if (t != null) {
											traces.add(t);
										} else {
											Log.e("sadfas", "asdfsf");
										}
									}
								}
							} else {
								// An empty photos array still yields one Trace, with no photos
								// attached.
								Trace t = parseTrace(traceAry);
								if (t != null) {
									traces.add(t);
								}
							}
						}
					} else {
						// Entries that parseTrace rejects, for example because of a short "time"
						// array, are dropped here and in the other branches.
						Trace t = parseTrace(traceAry);
						if (t != null) {
							traces.add(t);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return traces;
	}

	/**
	 * Attaches a photo list built from one photo element and returns the same Trace. With a
	 * "photos" array, the first Photo comes from parsePhoto on the element itself, followed by one
	 * extra Photo per index that pairs photos[i] with thumb2s[i]. Without that key, a single Photo
	 * is built from the element.
	 */
	public static Trace parseTraceOfPhotos(Trace t, JSONObject jsonobject) {
		Trace trace = t;
		try {
			List<Photo> photos = new ArrayList<Photo>();
			if (jsonobject != null) {
				JSONObject photoJson = jsonobject;
				if (photoJson.has("photos")) {
					JSONArray photoArray = photoJson.getJSONArray("photos");
					// "thumb2s" is required whenever "photos" is present. If it is missing,
					// getJSONArray throws, the outer catch runs and setPhotos is never called, so
					// the Trace comes back without this element's photos.
					JSONArray logoThumb2Array = photoJson
							.getJSONArray("thumb2s");
					if (photoArray != null && photoArray.length() > 0) {
						Photo p = parsePhoto(photoJson, false);
						p.setUser_name(getData(photoJson, "user_name"));
						p.setShop_name(getData(photoJson, "shop_name"));
						p.setId(getData(photoJson, "id"));
						p.setMid(getData(photoJson, "mid"));
						p.setDesc(getData(photoJson, "desc"));
						p.setLogo(getData(photoJson, "logo"));
						p.setLogo_thumb2(getData(photoJson, "logo_thumb2"));
						photos.add(p);
						// Example: 3 photos and 2 thumb2s give the leading Photo plus entries for
						// i = 0 and 1. At i = 2, get throws, the inner catch skips that photo and
						// the loop ends, so 3 Photos result.
						for (int i = 0; photoArray != null
								&& i < photoArray.length(); i++) {
							// Each extra Photo copies the element's names, ids and description, so
							// only the logo pair differs between them.
							Photo p1 = new Photo();

							p1.setUser_name(getData(photoJson, "user_name"));
							p1.setShop_name(getData(photoJson, "shop_name"));
							p1.setId(getData(photoJson, "id"));
							p1.setMid(getData(photoJson, "mid"));
							p1.setDesc(getData(photoJson, "desc"));

							// The casts expect both arrays to hold strings; a non-string entry is
							// skipped the same way as a missing index.
							try {
								String thumb2 = (String) logoThumb2Array.get(i);
								String logo = (String) photoArray.get(i);
								p1.setLogo_thumb2(thumb2);
								p1.setLogo(logo);
								photos.add(p1);
							} catch (Exception e0) {
							}
						}
					}
				} else {
					Photo p = parsePhoto(photoJson, false);
					p.setUser_name(getData(photoJson, "user_name"));
					p.setShop_name(getData(photoJson, "shop_name"));
					p.setId(getData(photoJson, "id"));
					p.setMid(getData(photoJson, "mid"));
					p.setDesc(getData(photoJson, "desc"));
					p.setLogo(getData(photoJson, "logo"));
					p.setLogo_thumb2(getData(photoJson, "logo_thumb2"));
					photos.add(p);
				}
			}
			// An empty "photos" array reaches here with an empty list, which replaces any photos
			// the Trace already had.
			trace.setPhotos(photos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return trace;
	}

	/**
	 * Builds a Trace from an entry's id, shop, shop_id, type and a two-element "time" array. A
	 * missing "time" key or an array shorter than two makes it return null instead of a partly
	 * filled Trace.
	 */
	public static Trace parseTrace(JSONObject jsonobject) {
		Trace trace = new Trace();
		try {
			trace.setId(getData(jsonobject, "id"));
			trace.setShop(getData(jsonobject, "shop"));
			trace.setShop_id(getData(jsonobject, "shop_id"));
			trace.setType(getData(jsonobject, "type"));
			String[] times = new String[2];
			JSONArray timeArray = jsonobject.getJSONArray("time");
			times[0] = timeArray.getString(0);
			times[1] = timeArray.getString(1);
			trace.setTime(times);
		} catch (Exception e) {
			e.printStackTrace();
			trace = null;
		}
		return trace;
	}

	/**
	 * Updates the getInstance() Weibo object only for keys that are present, keeping earlier
	 * values otherwise. It always returns that object, never null.
	 */
	public static WbInfo parseWbLogin(String result) {
		WbInfo wbinfo = WbInfo.getInstance();
		try {
			// String.valueOf turns a null result into the text "null", which fails to parse, so
			// the catch leaves the object untouched.
			JSONObject jsonobject = new JSONObject(String.valueOf(result));
			if (jsonobject != null && jsonobject.has("expires_at")) {
				wbinfo.setExpires_at(getDataLong(jsonobject, "expires_at"));
			}
			if (jsonobject != null && jsonobject.has("token")) {
				wbinfo.setToken(getData(jsonobject, "token"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wbinfo;
	}

	/**
	 * Copies id, name and password onto the SelfInfo instance and sets the global new-user flag.
	 * Only JSONException is caught here, and the getData reads catch their own errors.
	 */
	public static SelfInfo parseBasicLogin(String result) {
		SelfInfo login = SelfInfo.getInstance();
		try {
			JSONObject jsonobject = new JSONObject(String.valueOf(result));
			login.setId(getData(jsonobject, "id"));
			login.setName(getData(jsonobject, "name"));
			login.setPassword(getData(jsonobject, "password"));
			String newuser = getData(jsonobject, "newuser");
			// The flag becomes true only when "newuser" reads as exactly "1". A missing key or any
			// other value sets it false, overwriting an earlier value.
			Globals.setNewuser(newuser != null && newuser.equals("1"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return login;
	}

	/**
	 * Works like parseBasicLogin but also takes the phone and both thumbnail fields. On
	 * unparseable text nothing is changed, including the new-user flag, and the instance is still
	 * returned.
	 */
	public static SelfInfo parsePhoneLogin(String result) {
		SelfInfo login = SelfInfo.getInstance();
		try {
			JSONObject jsonobject = new JSONObject(result);
			login.setId(getData(jsonobject, "id"));
			login.setName(getData(jsonobject, "name"));
			login.setPhone(getData(jsonobject, "phone"));
			login.setPassword(getData(jsonobject, "password"));
			login.setPhone(getData(jsonobject, "phone"));
			String newuser = getData(jsonobject, "newuser");
			Globals.setNewuser(newuser != null && newuser.equals("1"));
			login.setLogo_thumb(getData(jsonobject, "logo_thumb"));
			login.setLogo_thumb2(getData(jsonobject, "logo_thumb2"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return login;
	}

	/**
	 * Takes an already parsed object. A null jsonobject makes every getData call return null, so
	 * all QQ fields are cleared and the new-user flag is set false.
	 */
	public static QQInfo parseQQLogin(JSONObject jsonobject) {
		QQInfo qqinfo = QQInfo.getInstance();
		try {
			qqinfo.setAppid(getData(jsonobject, "appid"));
			qqinfo.setQq_expires_in(getData(jsonobject, "expires_in"));
			qqinfo.setOpenid(getData(jsonobject, "openid"));
			qqinfo.setPay_token(getData(jsonobject, "pay_token"));
			qqinfo.setPf(getData(jsonobject, "pf"));
			qqinfo.setPfkey(getData(jsonobject, "pfkey"));
			qqinfo.setAccess_token(getData(jsonobject, "access_token"));
			String newuser = getData(jsonobject, "newuser");
			Globals.setNewuser(newuser != null && newuser.equals("1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return qqinfo;
	}

	/**
	 * Returns the "code" value, or null when it is missing or the text doesn't parse.
	 */
	public static String parsePhoneAuthCode(String result) {
		String s = null;
		try {
			JSONObject jsonobject = new JSONObject(result);
			if (jsonobject.has("code")) {
				s = jsonobject.getString("code");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Returns null only when the text isn't a JSON object; otherwise it delegates to the
	 * JSONObject overload.
	 */
	public static Like parseLike(String result) {
		try {
			JSONObject jsonresult = new JSONObject(result);
			return parseLike(jsonresult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Never returns null: missing keys just leave id, name or t null.
	 */
	public static Like parseLike(JSONObject jsonresult) {
		Like like = new Like();
		try {
			like.setId(getData(jsonresult, "id"));
			like.setName(getData(jsonresult, "name"));
			like.setT(getData(jsonresult, "t"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return like;
	}

	/**
	 * Each history row is itself a JSON array rather than an object. Rows that fail are skipped,
	 * and an outer parse failure returns the rows collected so far, possibly none.
	 */
	public static List<ShopHistory> parseShopHistories(String result) {
		List<ShopHistory> histories = new ArrayList<ShopHistory>();
		if (StringHelper.isValidate(result)) {
			try {
				JSONArray jsonarray = new JSONArray(result);
				for (int i = 0; i < jsonarray.length(); i++) {
					ShopHistory h = parseShopHistory(jsonarray
							.getJSONArray(i));
					if (h != null) {
						histories.add(h);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return histories;
	}

	/**
	 * Reads fields by position: 0 sender id, 1 message, 2 send time, 3 packet id. A row with fewer
	 * than four entries makes getString throw, and the half-filled object is discarded by
	 * returning null.
	 */
	public static ShopHistory parseShopHistory(JSONArray jsonresult) {
		ShopHistory history = null;
		try {
			history = new ShopHistory();
			history.setSenderId(jsonresult.getString(0));
			history.setMessage(jsonresult.getString(1));
			history.setSendTime(jsonresult.getString(2));
			history.setPacketId(jsonresult.getString(3));
		} catch (Exception e) {
			e.printStackTrace();
			history = null;
		}
		return history;
	}

	/**
	 * parsePhoto calls this on the raw "like" text. Input that isValidate rejects gives an empty
	 * list rather than null.
	 */
	public static List<Like> parseLikes(String result) {
		List<Like> likes = new ArrayList<Like>();
		if (StringHelper.isValidate(result)) {
			try {
				JSONArray jsonarray = new JSONArray(result);
				for (int i = 0; i < jsonarray.length(); i++) {
					Like like = parseLike(jsonarray.getJSONObject(i));
					if (like != null) {
						likes.add(like);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return likes;
	}

	/**
	 * Fields missing from the object come back null. Because getData catches its own errors, null
	 * is returned here only when something outside those reads throws.
	 */
	public static Comment parseComment(JSONObject jsonresult) {
		Comment comment = null;
		try {
			comment = new Comment();
			comment.setId(getData(jsonresult, "id"));
			comment.setName(getData(jsonresult, "name"));
			comment.setTxt(getData(jsonresult, "txt"));
			comment.setT(getData(jsonresult, "t"));
			comment.setHide(getData(jsonresult, "hide"));
			comment.setRid(getData(jsonresult, "rid"));
			comment.setRname(getData(jsonresult, "rname"));
		} catch (Exception e) {
			e.printStackTrace();
			comment = null;
		}
		return comment;
	}

	/**
	 * Returns null when the text isn't a JSON object.
	 */
	public static Comment parseComment(String result) {
		try {
			JSONObject jsonresult = new JSONObject(result);
			return parseComment(jsonresult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * parsePhoto uses this on a photo's embedded "comment" text. It returns an empty list for
	 * rejected or malformed input and keeps the comments parsed before a failing element.
	 */
	public static List<Comment> parseComments(String result) {
		List<Comment> comments = new ArrayList<Comment>();
		if (StringHelper.isValidate(result)) {
			try {
				JSONArray jsonarray = new JSONArray(result);
				for (int i = 0; i < jsonarray.length(); i++) {
					Comment comment = parseComment(jsonarray.getJSONObject(i));
					if (comment != null) {
						comments.add(comment);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return comments;
	}

	/**
	 * Returns the "saved" field as text, or null on a missing key or unparseable input.
	 */
	public static String parseAddFollow(String result) {
		try {
			JSONObject jsonresult = new JSONObject(result);
			return getData(jsonresult, "saved");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Elements are positional, but only present values are added. With both keys the list is
	 * [phone, txt], while a missing phone leaves txt at index 0, so callers must check the size.
	 */
	public static List<String> parseSMS_up(String result) {
		List<String> list = new ArrayList<String>();
		try {
			JSONObject jsonobject = new JSONObject(result);
			String phone = getData(jsonobject, "phone");
			if (phone != null) {
				list.add(phone);
			}
			String txt = getData(jsonobject, "txt");
			if (txt != null) {
				list.add(txt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns the "deleted" field as text; parseDeleteFollow and parseDeletePhoto read the same
	 * key.
	 */
	public static String parseDeleteBlackList(String result) {
		try {
			JSONObject jsonresult = new JSONObject(result);
			return getData(jsonresult, "deleted");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String parseDeleteFollow(String result) {
		try {
			JSONObject jsonresult = new JSONObject(result);
			return getData(jsonresult, "deleted");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the "last" field as text, or null.
	 */
	public static String parseLastLocation(String result) {
		try {
			JSONObject jsonresult = new JSONObject(result);
			return getData(jsonresult, "last");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parses a bracketed, quoted, comma-separated response by text replacement rather than as
	 * JSON. It writes the second and third fields into UpdateManager's static fields, and fewer
	 * than three fields leaves them unchanged.
	 */
	public static void parseUpgradeInfo(String result) {
		try {
			if (StringHelper.isNotEmpty(result)) {
				// Strips brackets and quotes, then turns literal backslash-r and backslash-n pairs
				// into real line breaks. Example: ["x","a" backslash-n "b","1"] becomes x,a, a
				// line break, b,1, which splits into msg[1] as the two-line text and msg[2] as
				// "1".
				String s = result.replace("[", "").replace("]", "")
						.replace("\"", "").replace("\\r", "\r")
						.replace("\\n", "\n");
				// Splitting on every comma makes the fields purely positional; msg[0] is not used.
				String[] msg = s.split(",");
				if (msg != null && msg.length >= 3) {
					UpdateManager.verNewInfo = msg[1];
					UpdateManager.force_upgrade = msg[2];

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the "users" array of a JSON object into Users that hold only name and id. An
	 * unparseable response or a missing "users" key returns an empty list, but a failure while
	 * reading an element returns null.
	 */
	public static List<User> parseWeiboFriends(String result) {
		List<User> list = new ArrayList<User>();
		JSONObject jsonobjectA = null;
		JSONArray jsonarrayA = null;
		try {
			jsonobjectA = new JSONObject(result);
			jsonarrayA = jsonobjectA.getJSONArray("users");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (jsonarrayA != null) {
			try {
				for (int i = 0; i < jsonarrayA.length(); i++) {
					User user = new User();
					JSONObject jsonresult = jsonarrayA
							.getJSONObject(i);
					if (jsonresult.has("name")) {
						user.setName(jsonresult.getString("name"));
					}
					if (jsonresult.has("id")) {
						user.setId(jsonresult.getString("id"));
					}
					list.add(user);
				}
				return list;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return list;
	}

	/**
	 * Accepts either a plain array of users or an array in which some element carries a "data"
	 * array of users. The first such "data" array wins; otherwise the outer array itself is read.
	 * Example: [{"count":2},{"data":[{"id":"7"}]}] yields one User with id "7". Input that isn't
	 * an array gives null, and a failing element returns the users read before it.
	 */
	public static List<User> parseUsers(String result) {
		List<User> list = null;
		try {
			// wrap the top-level array so it can be read as a field
			result = "{\"dataA\":" + result + "}";
			JSONObject jsonobjectA = new JSONObject(result);
			JSONArray jsonarrayA = jsonobjectA.getJSONArray("dataA");
			JSONArray jsonarray = null;
			if (jsonarrayA != null) {
				// A non-object element stops the search here, and the outer array is then read as
				// the user list.
				try {
					for (int i = 0; i < jsonarrayA.length(); i++) {
						JSONObject jo = jsonarrayA.getJSONObject(i);
						if (jo.has("data")) {
							jsonarray = jo.getJSONArray("data");
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (jsonarray == null) {
				jsonarray = jsonarrayA;
			}
			if (jsonarray != null) {
				list = new ArrayList<User>();
				for (int i = 0; i < jsonarray.length(); i++) {
					User user = new User();
					JSONObject jsonresult = jsonarray
							.getJSONObject(i);
					if (jsonresult.has("name")) {
						user.setName(jsonresult.getString("name"));
					}
					if (jsonresult.has("id")) {
						user.setId(jsonresult.getString("id"));
					}
					if (jsonresult.has("gender")) {
						user.setGender(jsonresult.getString("gender"));
					}
					if (jsonresult.has("birthday")) {
						user.setBirthday(jsonresult.getString("birthday"));
					}
					if (jsonresult.has("logo")) {
						user.setLogo(jsonresult.getString("logo"));
					}
					if (jsonresult.has("logo_thumb")) {
						user.setLogo_thumb(jsonresult.getString("logo_thumb"));
					}
					if (jsonresult.has("signature")) {
						user.setSignature(jsonresult.getString("signature"));
					}
					if (jsonresult.has("logo_thumb2")) {
						user.setLogo_thumb2(jsonresult
								.getString("logo_thumb2"));
					}
					if (jsonresult.has("wb_uid")) {
						user.setWb_uid(jsonresult.getString("wb_uid"));
					}
					if (jsonresult.has("qq_openid")) {
						user.setOpenid(jsonresult.getString("qq_openid"));
					}
					if (jsonresult.has("location")) {
						user.setLocation(jsonresult.getString("location"));
					}
					// Any "black" key marks the user as blacklisted, whatever its value.
					if (jsonresult.has("black")) {
						user.setBlackFlag(1);
					}
					// Only the text "true", in any letter case, sets follow to 1; any other value
					// sets 0.
					if (jsonresult.has("friend")) {
						String s = jsonresult.getString("friend");
						int flag = s.equalsIgnoreCase("true") ? 1 : 0;
						user.setFollow(flag);
					}
					if (jsonresult.has("lord")) {
						int lord = jsonresult.getInt("lord");
						user.setRoomLord(lord);
					}
					if (jsonresult.has("last")) {
						user.setLast(jsonresult.getString("last"));
					}
					if (jsonresult.has("time")) {
						user.setTime(jsonresult.getString("time"));
					}
					if (jsonresult.has("job")) {
						user.setJob(jsonresult.getString("job"));
					}
					// The value is first read as text, and one that isValidate rejects is skipped
					// before getInt is tried, leaving the field unset.
					if (jsonresult.has("jobtype")) {
						String jobtype = jsonresult.getString("jobtype");
						if (StringHelper.isValidate(jobtype)) {
							user.setJobtype(jsonresult.getInt("jobtype"));
						}
					}
					// pcount is checked the same way before it becomes the user's photo count.
					if (jsonresult.has("pcount")) {
						String pcount = jsonresult.getString("pcount");
						if (StringHelper.isValidate(pcount)) {
							user.setPhotos(jsonresult.getInt("pcount"));
						}
					}
					list.add(user);
				}
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns null, not an empty list, for an empty array or any failure.
	 */
	public static List<UserLogo> parseUserPhotos(String result) {
		List<UserLogo> list = new ArrayList<UserLogo>();
		try {
			// Wrapping the text lets the top-level array be fetched with getJSONArray; text that
			// is not an array then fails at that call.
			result = "{\"data\":" + result + "}";
			JSONObject jsonobject = new JSONObject(result);
			JSONArray jsonarray = jsonobject.getJSONArray("data");
			if (jsonarray.length() <= 0) {
				return null;
			}
			for (int i = 0; i < jsonarray.length(); i++) {
				UserLogo photo = new UserLogo();
				JSONObject jsonresult = jsonarray
						.getJSONObject(i);
				photo.setId(getData(jsonresult, "id"));
				photo.setLogo(getData(jsonresult, "logo"));
				photo.setLogo_thumb(getData(jsonresult, "logo_thumb"));
				photo.setLogo_thumb2(getData(jsonresult, "logo_thumb2"));
				list.add(photo);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null when the text isn't a JSON object; missing fields stay null.
	 */
	public static UserLogo parseUserLogo(String result) {
		UserLogo logo = new UserLogo();
		try {
			JSONObject jsonresult = new JSONObject(result);
			logo.setId(getData(jsonresult, "id"));
			logo.setLogo(getData(jsonresult, "logo"));
			logo.setLogo_thumb(getData(jsonresult, "logo_thumb"));
			logo.setLogo_thumb2(getData(jsonresult, "logo_thumb2"));
		} catch (Exception e) {
			e.printStackTrace();
			logo = null;
		}
		return logo;
	}

	/**
	 * Runs parseSelf and stores the profile before touching Weibo and QQ data, so the profile is
	 * saved even when the later part fails. Weibo fields are copied only when present, while
	 * qq_name is always set and becomes null if absent. Each of the two objects is then stored.
	 */
	public static SelfInfo parseAndUpdateSelf(String result) {
		SelfInfo self = parseSelf(result);
		self.store();
		try {
			// Unparseable text fails here, after self.store(), so the Weibo and QQ objects are
			// neither changed nor stored.
			JSONObject jsonobject = new JSONObject(result);
			WbInfo wbinfo = WbInfo.getInstance();
			if (jsonobject != null && jsonobject.has("wb_uid")) {
				wbinfo.setWb_uid(getData(jsonobject, "wb_uid"));
			}
			if (jsonobject != null && jsonobject.has("wb_v")) {
				// wb_v is converted to a boolean by StringHelper.isTrue.
				wbinfo.setWb_v(StringHelper.isTrue(getData(jsonobject, "wb_v")));
			}
			if (jsonobject != null && jsonobject.has("wb_vs")) {
				wbinfo.setWb_vs(getData(jsonobject, "wb_vs"));
			}
			if (jsonobject != null && jsonobject.has("wbtoken")) {
				wbinfo.setToken(getData(jsonobject, "wbtoken"));
			}
			if (jsonobject != null && jsonobject.has("wb_name")) {
				wbinfo.setWb_name(getData(jsonobject, "wb_name"));
			}
			wbinfo.store();
			QQInfo qqinfo = QQInfo.getInstance();
			if (jsonobject != null && jsonobject.has("qq_openid")) {
				qqinfo.setOpenid(getData(jsonobject, "qq_openid"));
			}
			qqinfo.setQq_name(getData(jsonobject, "qq_name"));
			if (jsonobject != null && jsonobject.has("qqtoken")) {
				qqinfo.setAccess_token(getData(jsonobject, "qqtoken"));
			}
			if (jsonobject != null && jsonobject.has("qqexpire")) {
				qqinfo.setQq_expires_in(getData(jsonobject, "qqexpire"));
			}
			qqinfo.store();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return self;
	}

	/**
	 * Delegates to JsonParser to fill the SelfInfo instance from the text, instead of the
	 * field-by-field reads in parseSelf.
	 */
	public static SelfInfo parseSelf0(String result) {
		SelfInfo self = SelfInfo.getInstance();
		JsonParser p = new JsonParser();
		p.parse(result, self);
		return self;
	}

	/**
	 * Updates only the keys the response contains, so a partial response leaves other profile
	 * fields as they were. Integer fields read through getDataInt become -1 when their value isn't
	 * numeric. The instance is always returned, even on unparseable text.
	 */
	public static SelfInfo parseSelf(String result) {
		SelfInfo usr = SelfInfo.getInstance();
		try {
			JSONObject jsonobject = new JSONObject(result);
			if (jsonobject.has("name")) {
				usr.setName(getData(jsonobject, "name"));
			}
			if (jsonobject.has("gender")) {
				usr.setGender(getData(jsonobject, "gender"));
			}
			if (jsonobject.has("birthday")) {
				usr.setBirthday(getData(jsonobject, "birthday"));
			}
			if (jsonobject.has("signature")) {
				usr.setSignature(getData(jsonobject, "signature"));
			}
			if (jsonobject.has("job")) {
				usr.setJob(getData(jsonobject, "job"));
			}
			if (jsonobject.has("city")) {
				usr.setCity(getData(jsonobject, "city"));
			}
			if (jsonobject.has("jobtype")) {
				usr.setJobtype(getDataInt(jsonobject, "jobtype"));
			}
			if (jsonobject.has("hobby")) {
				usr.setHobby(getData(jsonobject, "hobby"));
			}
			if (jsonobject.has("pvc1")) {
				usr.setPvc1(getDataInt(jsonobject, "pvc1"));
			}
			if (jsonobject.has("pvc2")) {
				usr.setPvc2(getDataInt(jsonobject, "pvc2"));
			}
			if (jsonobject.has("pvc4")) {
				usr.setPvc4(getDataInt(jsonobject, "pvc4"));
			}
			if (jsonobject.has("no_push")) {
				// A null value, "false" or "0" gives 0, and "true" or "1" gives 1; any other value
				// leaves the previous setting.
				String noPush = getData(jsonobject, "no_push");
				if (noPush == null || noPush.equals("false")
						|| noPush.equals("0")) {
					usr.setNoPush(0);
				} else if (noPush.equals("true") || noPush.equals("1")) {
					usr.setNoPush(1);
				}
			}
			if (jsonobject.has("wb_hidden")) {
				usr.setWbHidden(getDataInt(jsonobject, "wb_hidden"));
			}
			if (jsonobject.has("password")) {
				usr.setPassword(getData(jsonobject, "password"));
			}
			if (jsonobject.has("id")) {
				usr.setId(getData(jsonobject, "id"));
			}
			if (jsonobject.has("phone")) {
				usr.setPhone(getData(jsonobject, "phone"));
			}
			if (jsonobject.has("logo_thumb")) {
				usr.setLogo_thumb(getData(jsonobject, "logo_thumb"));
			}
			if (jsonobject.has("logo_thumb2")) {
				usr.setLogo_thumb2(getData(jsonobject, "logo_thumb2"));
			}
			if (jsonobject.has("logo")) {
				usr.setLogo(getData(jsonobject, "logo"));
			}
			if (jsonobject.has("head_logo_id")) {
				usr.setLogoID(getData(jsonobject, "head_logo_id"));
			}
			// Only whether psd is non-empty is kept, as a boolean, not the value itself.
			if (jsonobject.has("psd")) {
				String psd = getData(jsonobject, "psd");
				boolean b = StringHelper.isNotEmpty(psd);
				usr.setPsd(b);
			}
			if (jsonobject.has("kx")) {
				usr.setKx(getDataInt(jsonobject, "kx"));
			}
			if (jsonobject.has("pmatch")) {
				String pmatch = getData(jsonobject, "pmatch");
				// True only for the exact lowercase "true"; values such as "1" or "TRUE" give
				// false.
				boolean b = pmatch != null && pmatch.equals("true") ? true
						: false;
				usr.setPmatch(b);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return usr;
	}

	/**
	 * Unlike parseSelf, sets every field on a new User, so missing keys give null strings and a
	 * jobtype of -1. On unparseable text an empty User is returned, never null.
	 */
	public static User parseUser(String result) {
		User usr = new User();
		try {
			JSONObject jsonobject = new JSONObject(result);
			usr.setId(getData(jsonobject, "id"));
			usr.setName(getData(jsonobject, "name"));
			usr.setGender(getData(jsonobject, "gender"));
			usr.setBirthday(getData(jsonobject, "birthday"));
			usr.setSignature(getData(jsonobject, "signature"));
			usr.setJob(getData(jsonobject, "job"));
			usr.setJobtype(getDataInt(jsonobject, "jobtype"));
			usr.setHobby(getData(jsonobject, "hobby"));
			usr.setOpenid(getData(jsonobject, "qq_openid"));
			usr.setWb_uid(getData(jsonobject, "wb_uid"));
			usr.setWb_v(StringHelper.isTrue(getData(jsonobject, "wb_v")));
			usr.setWb_vs(getData(jsonobject, "wb_vs"));
			usr.setLogo_thumb(getData(jsonobject, "logo_thumb"));
			usr.setLogo_thumb2(getData(jsonobject, "logo_thumb2"));
			usr.setLogo(getData(jsonobject, "logo"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return usr;
	}

	/**
	 * Reads "statuses", or "reposts" if that is missing or JSON null, and builds one
	 * SinaWeiboStatus per element. When neither exists or any element fails, the list holds what
	 * was built so far, possibly nothing.
	 */
	public static List<SinaWeiboStatus> parseWeiboList(String result) {
		List<SinaWeiboStatus> weibolist = new ArrayList<SinaWeiboStatus>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonarray = null;
			if (!jsonObject.isNull("statuses")) {
				jsonarray = jsonObject.getJSONArray("statuses");
			} else if (!jsonObject.isNull("reposts")) {
				jsonarray = jsonObject.getJSONArray("reposts");
			}
			for (int i = 0; i < jsonarray.length(); i++) {
				SinaWeiboStatus status = new SinaWeiboStatus(
						jsonarray.getJSONObject(i));
				weibolist.add(status);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weibolist;
	}

	/**
	 * Expects a menu.button array. A button that parseSelfMenuItem can't read is left out, while a
	 * missing "menu" or "button" makes the whole result null.
	 */
	public static SelfMenu parseSelfMenu(String result) {
		SelfMenu menu = null;
		try {
			menu = new SelfMenu();
			JSONObject jsonobject = new JSONObject(result);
			JSONObject jsonM = jsonobject.getJSONObject("menu");
			JSONArray jsonarrayA = jsonM.getJSONArray("button");
			List<SelfMenuItem> menuItems = new ArrayList<SelfMenuItem>();
			for (int i = 0; i < jsonarrayA.length(); i++) {
				JSONObject jsonresult = jsonarrayA.getJSONObject(i);
				SelfMenuItem item = parseSelfMenuItem(jsonresult);
				if (item != null) {
					menuItems.add(item);
				}
			}
			menu.setMenus(menuItems);
		} catch (Exception e) {
			e.printStackTrace();
			menu = null;
		}
		return menu;
	}

	/**
	 * Reads one button and, recursively, its "sub_button" children; an empty sub_button array
	 * leaves the sub-item list unset.
	 */
	private static SelfMenuItem parseSelfMenuItem(JSONObject obj) {
		SelfMenuItem item = null;
		try {
			item = new SelfMenuItem();
			String key = getData(obj, "key");
			String name = getData(obj, "name");
			String type = getData(obj, "type");
			String url = getData(obj, "url");
			item.setKey(key);
			item.setName(name);
			item.setType(type);
			item.setUrl(url);
			if (obj.has("sub_button")) {
				JSONArray subItemArray = obj.getJSONArray("sub_button");
				if (subItemArray != null && subItemArray.length() > 0) {
					List<SelfMenuItem> subItems = new ArrayList<SelfMenuItem>();
					for (int i = 0; i < subItemArray.length(); i++) {
						SelfMenuItem subItem = parseSelfMenuItem(subItemArray
								.getJSONObject(i));
						subItems.add(subItem);
					}
					item.setSubMenuItems(subItems);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			item = null;
		}
		return item;
	}

	/**
	 * Returns null if the input isn't an array or any element isn't an object. isShop is passed to
	 * parsePhoto, which uses it to pick which name becomes the info name.
	 */
	public static List<Photo> parsePhotos(String result, boolean isShop) {
		List<Photo> list = null;
		Photo[] photos;
		try {
			result = "{\"data\":" + result + "}";
			JSONObject jsonobject = new JSONObject(result);
			JSONArray jsonarray = jsonobject.getJSONArray("data");
			list = new ArrayList<Photo>();
			photos = new Photo[jsonarray.length()];
			for (int i = 0; i < jsonarray.length(); i++) {
				photos[i] = parsePhoto(jsonarray.getJSONObject(i), isShop);
				list.add(photos[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * Maps each search result into a map with renamed keys, for example id becomes the integer
	 * "room_id" and name becomes "room_name". Missing numbers appear as -1 for room_id and visit
	 * and as 0.0 for lat and lng, and any failure returns null.
	 */
	public static List<Map<String, Object>> parseAddSearch(String result) {
		List<Map<String, Object>> list = null;
		try {
			result = "{\"data\":" + result + "}";
			JSONObject jsonobject = new JSONObject(result);
			JSONArray jsonarray = jsonobject.getJSONArray("data");
			list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject obj = jsonarray.getJSONObject(i);
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("room_id", getDataInt(obj, "id"));
				item.put("room_name", getData(obj, "name"));
				item.put("visit", getDataInt(obj, "visit"));
				item.put("group_hint", getData(obj, "group_hint"));
				item.put("distance", getData(obj, "distance"));
				item.put("lat", getDataDouble(obj, "lat"));
				item.put("lng", getDataDouble(obj, "lng"));
				list.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * Returns the "ok" field as text, or null.
	 */
	public static String parseReShare(String result) {
		String ok = null;
		try {
			JSONObject jsonobject = new JSONObject(result);
			ok = getData(jsonobject, "ok");
		} catch (Exception e) {
			e.printStackTrace();
			ok = null;
		}
		return ok;
	}

	/**
	 * Returns null when the text isn't a JSON object or the object overload fails.
	 */
	public static Photo parsePhoto(String photo, boolean isShop) {
		JSONObject obj;
		Photo photo1 = null;
		try {
			obj = new JSONObject(photo);
			photo1 = parsePhoto(obj, isShop);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return photo1;
	}

	/**
	 * Builds a Photo from one object. Comments and likes arrive as embedded JSON text, which is
	 * kept raw and also parsed into lists. Returns null only if something outside the
	 * null-tolerant getters throws.
	 */
	public static Photo parsePhoto(JSONObject obj, boolean isShop) {
		try {
			Photo ph = new Photo();

			String comment = getData(obj, "comment");
			ph.setCommentStrRaw(comment);
			ph.setComments(parseComments(comment));

			ph.setDesc(getData(obj, "desc"));

			ph.setId(getData(obj, "id"));

			ph.setImg_tmp(getData(obj, "img_tmp"));

			String like = getData(obj, "like");
			// Liked is 1 when the like text contains the current id from Globals.getId() as a
			// substring, for example an id "42" appearing inside the like text. It is 0 when
			// isValidate rejects the text or the id is not found.
			ph.setLiked(!StringHelper.isValidate(like) ? 0 : (like
					.indexOf(Globals.getId()) != -1 ?1 :0));
			ph.setLikeStrRaw(like);
			ph.setLikes(parseLikes(like));
			ph.setLogo(getData(obj, "logo"));

			ph.setLogo_thumb2(getData(obj, "logo_thumb2"));

			// These lists are null, not empty, when the key is missing or its array is empty, as
			// getStringList returns.
			ph.setOtherPhotos(getStringList(obj, "photos"));
			ph.setOtherThumb2s(getStringList(obj, "thumb2s"));

			ph.setQq(getData(obj, "qq"));
			ph.setRoom(getData(obj, "room"));

			ph.setUpdate_at(getData(obj, "update_at"));

			ph.setUser_id(getData(obj, "user_id"));
			// In a shop view the info name is the user's name; elsewhere it is the shop's name.
			// Both names are still stored separately below.
			if (isShop) {
				ph.setInfoname(getData(obj, "user_name"));
			} else {
				ph.setInfoname(getData(obj, "shop_name"));
			}
			ph.setUser_name(getData(obj, "user_name"));
			ph.setShop_name(getData(obj, "shop_name"));
			ph.setWeibo(getData(obj, "weibo"));

			ph.setTime(getData(obj, "time"));

			ph.setMid(getData(obj, "mid"));

			return ph;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String parseDeletePhoto(String result) {
		try {
			JSONObject jsonresult = new JSONObject(result);
			return getData(jsonresult, "deleted");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Keys appear in the map only when present in the response. friend and follower are Booleans
	 * from StringHelper.isTrue, and id stays a string. Unparseable text gives an empty map.
	 */
	public static Map<String, Object> parseRelation(String result) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.has("id")) {
				map.put("id", getData(jsonObj, "id"));
			}
			if (jsonObj.has("friend")) {
				map.put("friend",
						StringHelper.isTrue(getData(jsonObj, "friend")));
			}
			if (jsonObj.has("follower")) {
				map.put("follower",
						StringHelper.isTrue(getData(jsonObj, "follower")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * lat and lng are stored as strings, not numbers, and absent keys are left out of the map.
	 */
	public static Map<String, Object> parseGCJ(String result) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.has("lat")) {
				map.put("lat", getData(jsonObj, "lat"));
			}
			if (jsonObj.has("lng")) {
				map.put("lng", getData(jsonObj, "lng"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Returns null for empty text or a non-array; otherwise it returns a list sized for the array.
	 * If an element is not an object, the coupons parsed before it are kept.
	 */
	public static List<Coupon> parseCouponsList(final String jsonString) {
		List<Coupon> list = null;
		if (StringHelper.isNotEmpty(jsonString)) {
			try {
				final JSONArray jsonArr = new JSONArray(jsonString);
				final int size = jsonArr.length();
				list = new ArrayList<Coupon>(size);
				for (int i = 0; i < size; i++) {
					final JSONObject jsonObj = jsonArr.getJSONObject(i);
					final Coupon c = new Coupon();
					c.setId(getData(jsonObj, "id"));
					// Short server keys are renamed: "dat" becomes the date string and "seq" the
					// sequence id.
					c.setDateStr(getData(jsonObj, "dat"));
					c.setSeqId(getData(jsonObj, "seq"));
					c.setCouponName(getData(jsonObj, "name"));
					c.setShopName(getData(jsonObj, "shop"));
					c.setShopId(getData(jsonObj, "shop_id"));
					c.setHint(getData(jsonObj, "hint"));
					// A missing or non-integer status reaches CouponE.fromInt as -1.
					final int ii = getDataInt(jsonObj, "status");
					c.setStatus(CouponE.fromInt(ii));
					list.add(c);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Flattens the top-level keys of an object into a string map through getData. Unparseable text
	 * returns null without logging.
	 */
	public static Map<String, String> parseData(final String result) {
		Map<String, String> map = null;
		try {
			final JSONObject jsonObj = new JSONObject(result);
			Iterator<?> keys = jsonObj.keys();
			map = new HashMap<String, String>();
			while (keys.hasNext()) {
				Object keyObj = keys.next();
				String key = String.valueOf(keyObj);
				String value = getData(jsonObj, key);
				map.put(key, value);
			}
		} catch (Exception e) {
		}
		return map;
	}

	/**
	 * Returns null, not an empty list, for an empty array or text that isn't an array.
	 */
	public static List<String> parseList(String result) {
		List<String> list = null;
		try {
			JSONArray ja = new JSONArray(result);
			if (ja != null) {
				int length = ja.length();
				if (length > 0) {
					list = new ArrayList<String>(length);
					for (int i = 0; i < length; i++) {
						list.add(ja.getString(i));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Follows the same null rules as parseList, and each User carries only id, last location and
	 * time. A non-object element keeps the users read before it.
	 */
	public static List<User> parseUserLocation(String result) {
		List<User> list = null;
		try {
			JSONArray ja = new JSONArray(result);
			if (ja != null) {
				int length = ja.length();
				if (length > 0) {
					list = new ArrayList<User>(length);
					for (int i = 0; i < length; i++) {
						JSONObject jsonObj = ja.getJSONObject(i);
						User u = new User();
						u.setId(getData(jsonObj, "id"));
						u.setLast(getData(jsonObj, "last"));
						u.setTime(getData(jsonObj, "time"));
						list.add(u);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
