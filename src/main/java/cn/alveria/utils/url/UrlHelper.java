/*
 * Routes a clicked link. URLs that start with the custom scheme prefix are split into path
 * segments and sent to an in-app screen; any other URL opens in ShareWebViewActivity with an
 * optional title and photo id. customLinks chooses by the first segment and sometimes the second,
 * starting screens through plain Intents, IntentHelper or the Router. A segment that matches no
 * branch does nothing. The chat path also writes the shared Globals.receiverJid before navigating.
 */
package cn.alveria.utils.url;

import android.app.Activity;
import android.content.Intent;

import cn.alveria.R;
import cn.alveria.activity.CouponActivity;
import cn.alveria.activity.FriendListActivity;
import cn.alveria.activity.HotActivity;
import cn.alveria.activity.ImgDetailActivity;
import cn.alveria.activity.ImgUploadActivity;
import cn.alveria.activity.MeActivity;
import cn.alveria.activity.SceneActivity;
import cn.alveria.activity.ShareWebViewActivity;
import cn.alveria.activity.UserInfoActivity;
import cn.alveria.activity_new.MyPhotoWallActivity;
import cn.alveria.activity_new.NewMainActivity;
import cn.alveria.component.router.Router;
import cn.alveria.utils.DfaceUrl;
import cn.alveria.utils.Globals;
import cn.alveria.utils.intent.IntentHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlHelper {

	private static final String DFACE_URL_SCHEMA = "dface://scheme";

	public static void doClickLink(String url, Activity activity) {
		doClickLink(url, activity, null);
	}

	public static void doClickLink(String url, Activity activity, String title) {
		doClickLink(url, activity, title, null);
	}

	/**
	 * url must not be null, because startsWith would throw. title and photoid may be null, which
	 * is what the shorter overloads pass.
	 */
	public static void doClickLink(String url, Activity activity, String title, String photoid) {

		if (url.startsWith(DFACE_URL_SCHEMA)) {
			customLinks(url, activity);
		} else {
			ShareWebViewActivity.ShowShareWebView(activity, title, url, photoid);
		}

		return;
	}

	public static void customLinks(String url, Activity activity) {
		String[] paths = url.substring(DFACE_URL_SCHEMA.length() + 1).split("/");

		if (paths[0].compareTo("main") == 0) {
			Intent intent = new Intent(activity, NewMainActivity.class);
			activity.startActivity(intent);
		} else if (paths[0].compareTo("scene") == 0) {
			// Avoids opening a second SceneActivity on top of the one already showing.
			if (activity instanceof SceneActivity == false) {
				Intent intent = IntentHelper.newIntent(activity, SceneActivity.class);
				intent.putExtra("checkin", false);
				activity.startActivity(intent);
			}
		} else if (paths[0].compareTo("seek") == 0) {
			Intent intent = new Intent(activity, NewMainActivity.class);

			// The extra separates this case from the plain "main" link, which opens the same
			// activity without it.
			intent.putExtra("dolocate", true);
			activity.startActivity(intent);
		} else if (paths[0].compareTo("near") == 0) {
			if (paths.length > 1 && paths[1].compareTo("user") == 0) {
				Map<String, Object> params = new HashMap<String, Object>();

				params.put("from", "menuui");
				activity.startActivity(IntentHelper.newIntentWithParams(activity,
						HotActivity.class, params));
			}

			if (paths.length > 1 && paths[1]
					.compareTo("shop") == 0) {
			}
		} else if (paths[0].compareTo("record") == 0) {
			// Checking the length first makes the paths[1] accesses in the following branches
			// valid.
			if (paths.length == 1) {
				Intent intent = new Intent(activity, NewMainActivity.class);

				intent.putExtra("toliaoliao", true);
				activity.startActivity(intent);
			} else if (paths[1].compareTo("coupon") == 0) {
				activity.startActivity(IntentHelper.newIntent(activity, CouponActivity.class));
			} else if (paths[1].compareTo("user") == 0) {
				String[] arr = null;
				String userId = null;
				String userName = null;

				// Only exactly three segments are parsed. "record/user/42?name=Ann%20B" gives arr
				// ["42","name=Ann%20B"], so userId is "42" and the name decodes to "Ann B". A
				// value containing a second "=" splits into three parts, and the name is then
				// ignored.
				if (paths.length == 3) {

					arr = paths[2].split("\\?");
				}

				if (arr != null && arr.length == 1) {

					userId = arr[0];
				} else if (arr != null && arr.length == 2) {
					userId = arr[0];

					String[] arr2 = arr[1].split("=");

					if (arr2.length == 2) {
						userName = arr2[1];

						if (userName != null && !userName.trim().equals("")) {
							try {
								// UTF-8 is a charset every Java platform must support, so this
								// catch is not expected to run.
								userName = URLDecoder.decode(userName, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					}
				}

				if (userId != null) {
					String userJid = userId;

					// An id without '@' gets a fixed domain suffix to form the JID stored in
					// Globals.receiverJid. The Router still receives the bare userId.
					if (userJid.indexOf('@') == -1) {
						userJid = userJid + "@chat.example";
					}

					Map<String, Object> params = new HashMap<String, Object>();
					Globals.receiverJid = userJid;
					params.put("directToBottom", true);

					if (userName != null) {
						params.put("name", userName);
					}

					Router.getInstance().createRequest("/chat").putString("USER_ID", userId)
							.navigate(activity);
				}
			}
		} else if (paths[0].compareTo("friend") == 0) {
			if (paths.length > 1 && (paths[1].compareTo("good") == 0 || paths[1].compareTo("follow") == 0 || paths[1]
					.compareTo("fan") == 0)) {
				activity.startActivity(IntentHelper.newIntent(activity, FriendListActivity.class));
			}
		} else if (paths[0].compareTo("setting") == 0) {
			if (paths.length == 1) {
				Router.getInstance().createRequest("/settings").open(activity);
			} else if (paths[1].compareTo("help") == 0) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("url",
						DfaceUrl.getINIT_URL() + "/help/index");
				params.put("title", activity.getString(R.string.set_help_help_title));
				params.put("adapt", true);

				Intent intent = IntentHelper.newIntentWithParams(activity, ShareWebViewActivity.class, params);

				// Clears whatever flags IntentHelper put on the intent when the help page is
				// opened from inside a ShareWebViewActivity.
				if (activity instanceof ShareWebViewActivity) {
					intent.setFlags(0);
				}

				activity.startActivity(intent);
			} else if (paths[1].compareTo("blacklist") == 0) {
				Router.getInstance().createRequest("/blackList").open(activity);
			}
		} else if (paths[0].compareTo("atme") == 0) {
			if (paths.length == 1) {
				activity.startActivity(IntentHelper.newIntent(activity, MeActivity.class));
			} else if (paths[1].compareTo("gallery") == 0) {
				activity.startActivity(
						IntentHelper.newIntent(activity, MyPhotoWallActivity.class));
			} else if (paths[1].compareTo("footmark") == 0) {
				activity.startActivity(
						IntentHelper.newIntent(activity, MyPhotoWallActivity.class));
			}
		} else if (paths[0].compareTo("getphoto") == 0) {
			if (paths.length == 1) {
				ImgUploadActivity.popUploadDialog(activity);
			} else if (paths[1].compareTo("camera") == 0) {
				ImgUploadActivity.startCaptureActivityDefault(activity);
			} else if (paths[1].compareTo("gallery") == 0) {
				ImgUploadActivity.startPickActivityDefault(activity);
			}
		} else if (paths[0].compareTo("user") == 0) {
			// For "user/info?id=7", splitting on "=" gives ["info?id","7"], so friendid is "7". A
			// segment of just "info?id=" splits to one part and nothing opens.
			if (paths.length > 1 && paths[1].startsWith("info?id=")) {
				String[] arr = paths[1].split("=");

				if (arr.length > 1) {
					String userId = arr[1];
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("friendid", userId);
					activity.startActivity(
							IntentHelper.newIntentWithParams(activity, UserInfoActivity.class,
									params));
				}
			}
		} else if (paths[0].startsWith("photo?id=")) {
			// Here the id sits in the first segment: "photo?id=abc" yields "abc".
			String[] arr = paths[0].split("=");

			if (arr.length > 1) {
				ImgDetailActivity.showImgDetail(arr[1], 4, null, activity);
			}
		} else if (paths[0].startsWith("sms")) {

		} else if (paths[0].startsWith("tel")) {

		}
	}
}
