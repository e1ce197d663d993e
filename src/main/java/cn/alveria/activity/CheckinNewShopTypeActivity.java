/*
 * Lets the user pick a shop type for a shop whose name arrives in the "shopname" extra, then
 * completes a check-in once a shop comes back from the server. The name is shown in an editable
 * field, and the types from the shoptype string array are shown in a grid. Tapping a cell stores
 * that type in shoptype. httpFinish parses a response into either an error, which is toasted, or a
 * Shop, whose id and name go to CheckinRoom. CheckinRoom switches the XMPP room, opens
 * SceneActivity with the check-in parameters and finishes with the chosen type as result data.
 */
package cn.alveria.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.Shop;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.service.Smackable;
import cn.alveria.service.XMPPService;
import cn.alveria.utils.Globals;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.json.ShopJsonParser;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class CheckinNewShopTypeActivity extends BaseActivity {

	/**
	 * Stays null until a grid cell is tapped; CheckinRoom sends it back as the "shoptype" extra
	 * either way.
	 */
	private String shoptype;
	private EditText mShop;
	private String shopname;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,R.layout.activity_new_shop_type);
		shopname=this.getIntent().getStringExtra("shopname");
		mShop=(EditText) this.findViewById(R.id.tvShop);
		mShop.setText(shopname);
		// Selecting all text on focus lets the user overwrite the prefilled name in one step.
		mShop.setSelectAllOnFocus(true);
		final GridView grid = (GridView) this.findViewById(R.id.grid_base);
		grid.setAdapter(new BaseInfoAdapter(this));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view ,int position, long id) {
			    // Reads the type string by position, since every item reports id 0.
			    shoptype=(String) grid.getItemAtPosition(position);
			}
		});
		mNavBar.setLeftOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CheckinNewShopTypeActivity.this.finish();
			}
		});
		grid.requestFocus();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	protected void httpFinish(String msg, String baseUrl) {
		// The body is checked for an error first, and only when none is found is it parsed as a
		// shop.
		ErrorInfo error = JSONHelper.parseError(msg);
		if (error == null) {
			Shop shop = ShopJsonParser.parseShop(msg);
			if (shop != null) {
				// od is 0 for every check-in started from this screen.
				CheckinRoom(shop.getId(), shop.getName(), 0);
			} else {
				ToastHelper.showToast(getApplication(), R.string.info_checkin_new_shop_error);
			}
		} else {
			ToastHelper.showToast(getApplication(), error.getError());
			// The nav bar's right button is re-enabled only on this error branch; on success the
			// activity finishes instead.
			mNavBar.setRightEnabled(true);
		}
	}

	/**
	 * Grid adapter over a copy of the shoptype string array; each item is the type string itself.
	 */
	private class BaseInfoAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private String[] texts;
		private int type_length;

		public BaseInfoAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			String[] shoptype = getResources().getStringArray(R.array.shoptype);
			type_length=shoptype.length;
			texts = new String[type_length];
			for (int i = 0; i < type_length; i++) {
				texts[i] = shoptype[i];
			}
		}

		public int getCount() {
			return type_length;
		}

		public Object getItem(int position) {
			return texts[position];
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A row is inflated only when there is no view to recycle; after that only its
				// text is reset for each position.
				convertView = inflater.inflate(R.layout.gridview_create_shop_type, null);
			}
			TextView tvShopType = (TextView) convertView.findViewById(R.id.tvShopType);
			tvShopType.setText(texts[position]);
			return convertView;
		}
	}
	
	public void CheckinRoom(String roomid_, String roomname, int od) {
		// update checkin room info to system table
		XmppInfo xmpp = XmppInfo.getInstance();
		// Captured before updateXmppRoomInfos runs, so the comparison below sees the room held
		// before this check-in.
		String oldRoomId = xmpp.getRoomId();

		Smackable.updateXmppRoomInfos(roomid_, roomname);

		XMPPService.doJoinChatRoom(roomid_, getApplication());

		Map<String, Object> params = new HashMap<String, Object>();

		// Re-entering the same room, for example when the old and new ids are both "42", adds
		// checkin=false; otherwise the key is left out entirely.
		if (StringHelper.isValidate(oldRoomId) && StringHelper.isValidate(roomid_) && oldRoomId.equals(roomid_)) {
			params.put("checkin", false);
		}

		// Location fields are sent only when LocManager holds a location, and baidu=1 is added
		// only when that location reports isBaiduLoc.
		if (LocManager.getInstance(this).getLocation() != null) {
			params.put("lat", String.valueOf(LocManager.getInstance(this).getLocation().getLatitude()));
			params.put("lng", String.valueOf(LocManager.getInstance(this).getLocation().getLongitude()));
			params.put("accuracy", String.valueOf(LocManager.getInstance(this).getLocation().getAccuracy()));
			params.put("bssid", LocManager.getInstance(this).getLocation().getBssid());
		}

		params.put("shopid", roomid_);
		params.put("userid", Globals.getId());
		params.put("od", od);
		if (LocManager.getInstance(this).getLocation() != null && LocManager.getInstance(this).getLocation().isBaiduLoc()) {
			params.put("baidu", "1");
		}
		startActivity(IntentHelper.newIntentWithParams(this, SceneActivity.class, params));
		// Result code 0 is the value of Activity.RESULT_CANCELED; the chosen type travels in the
		// "shoptype" extra.
		Intent data=new Intent();
		data.putExtra("shoptype", shoptype);
		this.setResult(0,data);
		finish();
	}
}
