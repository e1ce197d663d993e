/*
 * Holds one shop's data and moves the user into that shop's scene screen, with an optional
 * passphrase check first. enterIn decides the path. If StringHelper.isValidate accepts the shop's
 * group hint, a dialog collects input and auth sends it to DfaceAPI.shopAuth. Only an accepted
 * reply clears the hint and joins. Otherwise doJoinChatRoom runs at once: it records the room,
 * builds parameters from the current location and shop fields, and starts SceneActivity. getInfo
 * separately fetches a shop by id and passes the parsed result to a CallBack.
 */
package cn.alveria.entities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.alveria.R;
import cn.alveria.activity.SceneActivity;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.service.Smackable;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.Globals;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.json.ShopJsonParser;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * shop entity
 * 
 */
public class Shop {

	public static final String SHOP_ID = "shop_id";
	public static final String GROUP_HINT = "group_hint";

	private String t;
	private String lat;
	private String lng;
	private String name;
	private String id;
	private String notice;
	private String text;
	private Photo[] photos;
	private List<String> staffs;
	private String filter_name;
	private String filters;
	private int od;

	private Integer filterHeight;
	private Integer filterWidth;
	/**
	 * Reads as a menu mode: null or 0 means no menu, any other value means there is a menu, and 2
	 * also means the menu opens on load.
	 */
	private Integer hasMenu;
	private Integer type;
	private int user;
	private String addr;
	private String male;
	private String female;
	private String sub;
	private String tel;
	private long timei;
	private boolean sign;
	private String logo;
	private String city;
	private int coupon;
	private String group_hint;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Photo[] getPhotos() {
		return photos;
	}

	public void setPhotos(Photo[] photos) {
		this.photos = photos;
	}

	public List<String> getStaffs() {
		return staffs;
	}

	/**
	 * A null staff list yields false rather than throwing.
	 */
	public boolean containsStaff(String staffId) {
		return staffs != null && staffs.contains(staffId);
	}

	public void setStaffs(List<String> staffs) {
		this.staffs = staffs;
	}

	public int getUser() {
		return user;
	}

	public void setUser(int users) {
		this.user = users;
	}

	public String getFilter_name() {
		return filter_name;
	}

	public void setFilter_name(String filter_name) {
		this.filter_name = filter_name;
	}

	public String getFilters() {
		return filters;
	}

	public void setFilters(String filters) {
		this.filters = filters;
	}

	public Integer getFilterHeight() {
		return filterHeight;
	}

	public Integer getFilterWidth() {
		return filterWidth;
	}

	public void setFilterHeight(Integer filterHeight) {
		this.filterHeight = filterHeight;
	}

	public void setFilterWidth(Integer filterWidth) {
		this.filterWidth = filterWidth;
	}

	public int getOd() {
		return od;
	}

	public void setOd(int od) {
		this.od = od;
	}

	public Integer getHasMenu() {
		return hasMenu;
	}

	public void setHasMenu(Integer hasMenu) {
		this.hasMenu = hasMenu;
	}

	/**
	 * For example, 1 and 2 both give true here, but only 2 makes showMenuWhenLoad true.
	 */
	public boolean hasMenu() {
		return hasMenu != null && hasMenu != 0;
	}

	public boolean showMenuWhenLoad() {
		return hasMenu != null && hasMenu == 2;
	}

	/**
	 * Static forms apply the same two rules to a raw value, for callers that have no Shop object.
	 */
	public static boolean hasMenu(Integer hasMenu) {
		return hasMenu != null && hasMenu != 0;
	}

	public static boolean showMenuWenLoad(Integer hasMenu) {
		return hasMenu != null && hasMenu == 2;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public boolean isSign() {
		return sign;
	}

	public void setSign(boolean sign) {
		this.sign = sign;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getSub() {
		return sub;
	}

	public void setSub(String sub) {
		this.sub = sub;
	}

	public long getTimei() {
		return timei;
	}

	public void setTimei(long timei) {
		this.timei = timei;
	}

	public String getMale() {
		return male;
	}

	public void setMale(String male) {
		this.male = male;
	}

	public String getFemale() {
		return female;
	}

	public void setFemale(String female) {
		this.female = female;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getCoupon() {
		return coupon;
	}

	public void setCoupon(int coupon) {
		this.coupon = coupon;
	}

	public String getGroup_hint() {
		return group_hint;
	}

	public void setGroup_hint(String group_hint) {
		this.group_hint = group_hint;
	}

	/**
	 * The hint decides the path: an accepted hint means the user must pass the dialog and server
	 * check first, otherwise the scene opens directly.
	 */
	public void enterIn(Context context) {
		LogHelper.d("debug", "enter in " + getGroup_hint());
		if (StringHelper.isValidate(getGroup_hint())) {
			showAuthDialog(context, getGroup_hint());
		} else {
			doJoinChatRoom(context, this);
		}
	}

	/**
	 * The dialog title is the hint itself, and the user's typed text becomes the auth message.
	 */
	private void showAuthDialog(final Context context, String hint) {
		View layout = LayoutInflater.from(context).inflate(R.layout.dlg_with_hint, null);
		final EditText etMessage = (EditText) layout.findViewById(R.id.etMessage);
		new AlertDialog.Builder(context).setView(layout).setTitle(hint)
				.setPositiveButton(R.string.btn_group_auth_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Editable editable = etMessage.getText();
						// Null or rejected input skips auth and shows a toast asking for input.
						if (editable != null) {
							String data = editable.toString();
							if (StringHelper.isValidate(data)) {
								auth(context, data);
								dialog.dismiss();
								return;
							}
						}
						ToastHelper.showToast(context, R.string.info_input_needs);
					}
				}).setNegativeButton(R.string.btn_group_auth_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * The reply's ret code picks the outcome: 0 shows a failure toast, 1 joins, and 2 shows a
	 * wait-for-certification toast. Any other code does nothing.
	 */
	private void auth(final Context context, String msg) {
		DfaceAPI.shopAuth(context, new DfaceBaseHandler(context) {

			@Override
			protected void httpFinish(String msg, String baseUrl) {
				Ret ret = JSONHelper.parseRet(msg);
				switch (ret.getRet()) {
				case 0:
					ToastHelper.showToast(context, R.string.info_group_auth_failed);
					break;
				case 1:
					// Clearing the hint before joining means a later enterIn on this same object
					// skips the dialog.
					updateGroupHint();
					doJoinChatRoom(context, Shop.this);
					break;
				case 2:
					ToastHelper.showToast(context, R.string.info_group_auth_wait_certification);
					break;
				}
			}
		}, getId(), msg);
	}

	private void updateGroupHint() {
		setGroup_hint(null);
	}

	/**
	 * Static and taking the Shop as an argument, so callers can open the scene without the hint
	 * check. The shop id serves as the room id both for Smackable and for the "shopid" parameter.
	 */
	public static void doJoinChatRoom(Context context, Shop shop) {
		String newRoomId = shop.getId();
		Smackable.updateXmppRoomInfos(newRoomId, shop.getName());

		Map<String, Object> params = new HashMap<String, Object>();
		// Location values are turned into strings, while "od", "has_menu" and "user" go in as
		// numbers. has_menu may be null when the shop never set it.
		Loc loc = LocManager.getInstance(context).getLocation();
		params.put("lat", String.valueOf(loc.getLatitude()));
		params.put("lng", String.valueOf(loc.getLongitude()));
		params.put("bssid", loc.getBssid());
		params.put("accuracy", String.valueOf(loc.getAccuracy()));
		params.put("shopid", newRoomId);
		params.put("userid", Globals.getId());
		// Always 1 here; the shop's own od field is not used.
		params.put("od", 1);
		params.put("has_menu", shop.getHasMenu());
		// The "baidu" flag is only added for a Baidu-sourced location, so its absence marks any
		// other source.
		if (loc.isBaiduLoc()) {
			params.put("baidu", "1");
		}
		params.put("user", shop.getUser());
		context.startActivity(IntentHelper.newIntentWithParams(context, SceneActivity.class, params));
	}

	/**
	 * Returns at once; the result arrives later through callBack.
	 */
	public static void getInfo(Context context, String id, CallBack callBack) {
		DfaceAPI.getShopInfos(context, new GetShopInfoHandler(context, callBack), id);
	}

	public interface CallBack {
		public void onFinished(Shop shop);
	}

	/**
	 * Static, so the handler holds only the callback and no reference to an enclosing Shop.
	 */
	private static class GetShopInfoHandler extends DfaceBaseHandler {
		CallBack callBack;

		public GetShopInfoHandler(Context ctx, CallBack callBack) {
			super(ctx);
			this.callBack = callBack;
		}

		@Override
		protected void httpFinish(String msg, String baseUrl) {
			// With no callback the response is not parsed at all.
			if (callBack != null) {
				callBack.onFinished(ShopJsonParser.parseShop(msg));
			}
		}

	}
}
