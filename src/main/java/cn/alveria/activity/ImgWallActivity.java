/*
 * Base screen for a paged wall of photos. onCreate picks type SHOP for ShopImgwallActivity and
 * OTHER for everything else, then wires either a pull-to-refresh list or a plain list. It builds
 * the adapter and then calls init, bindActions and getImgWall in that order. getImgWall requests
 * five photos per page with a new ImgWallHandler. The handler appends parsed photos to the shared
 * photos list, refreshes the adapter, and steps mPage back when a load fails. Pulling up at the
 * end of the list increments mPage and loads the next page.
 */
package cn.alveria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.adapter.ImageWallAdapter;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.Photo;
import cn.alveria.ui.KeyboardLinearLayout;
import cn.alveria.ui.MessageEditorUI;
import cn.alveria.ui.OnKeyboardStateChangeListener;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.anim.AnimHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ImgWallActivity extends BaseActivity {
	/**
	 * Read from the intent extra "position" with -1 as the default. After the first successful
	 * load it is used once to scroll to that photo, then it is reset to -1.
	 */
	public int initPosition;
	public ImageWallAdapter imgWallAdapter;
	public List<Photo> photos;
	protected ListView lvImgwall;
	public PullToRefreshListView pullToRefreshListView;
	private boolean pullToRefreshInited = false;
	/**
	 * When non-null at onCreate time, this view is added as a list header.
	 */
	protected View listviewTop = null;
	private TextView emptyTextView;
	private IMGWALL_TYPE imgwallType;
	private KeyboardLinearLayout llytKeyboard;
	private MessageEditorUI messageEditorUI;
	private String roomName="";
	/**
	 * Starts at 1, rises by one on each pull-up and falls back by one when a load fails, never
	 * below 1.
	 */
	public int mPage = 1;
	/**
	 * For USERINFO, a request is sent only when this id is valid.
	 */
	protected String mUserinfoID;

	protected void onCreate(Bundle savedInstanceState, int xmlRes, int listitemLayout) {
		super.onCreate(savedInstanceState, xmlRes);
		if(this instanceof ShopImgwallActivity){
			imgwallType = IMGWALL_TYPE.SHOP;
		} else{
			imgwallType = IMGWALL_TYPE.OTHER;
		}
		llytKeyboard = (KeyboardLinearLayout)findViewById(R.id.llytKeyboard);
		View lvImgwallView = findViewById(R.id.lvImgwall);
		if(lvImgwallView instanceof PullToRefreshListView){
			pullToRefreshListView = (PullToRefreshListView) lvImgwallView;
			lvImgwall = pullToRefreshListView.getRefreshableView();
			this.initPullToRefresh();
		}else{
			pullToRefreshListView = null;
			lvImgwall = (ListView)lvImgwallView;
		}
		messageEditorUI = (MessageEditorUI)findViewById(R.id.llytMessageEditor);
		// photos may still be null here. The handler later passes the list it builds through
		// setDataList.
		imgWallAdapter = new ImageWallAdapter(this, photos, listitemLayout,imgwallType,messageEditorUI);
		// Headers are added here and in init before init attaches the adapter, which older
		// ListView versions require.
		if(listviewTop!=null) lvImgwall.addHeaderView(listviewTop);
		this.init();
		this.bindActions();
		this.getImgWall();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes a visible message editor and only leaves the screen when the editor is
		// hidden.
		if (keyCode == KeyEvent.KEYCODE_BACK && messageEditorUI.getVisibility()==View.VISIBLE) {
			messageEditorUI.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initPullToRefresh() {
		// The guard makes sure the mode, labels and listener are set up only once.
		if(!pullToRefreshInited) {
			// Only pulling from the end is enabled, so the gesture loads more photos and never
			// reloads the first page.
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			View emptyDataView = createEmptyView(R.string.info_emptyview_load);
			if (emptyDataView != null) {
				emptyTextView = (TextView) emptyDataView.findViewById(R.id.emptyDataTextView);
				this.pullToRefreshListView.setEmptyView(emptyDataView);
			}

			pullToRefreshListView.getFooterLayout().setPullLabel(
					getString(R.string.info_pulltorefresh_load_pullup));
			pullToRefreshListView.getFooterLayout().setReleaseLabel(
					getString(R.string.info_pulltorefresh_load_release));
			pullToRefreshListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
						@Override
						public void onRefresh(PullToRefreshBase<ListView> refreshView) {
							if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
								mPage++;
								getImgWall();
							}
						}
					});
			pullToRefreshInited = true;
		}
	}
	private void init(){
		initPosition = getIntent().getIntExtra("position", -1);
		if(imgwallType == IMGWALL_TYPE.SHOP){
			this.roomName = getIntent().getStringExtra("roomName");
			// For shops, a header showing the room name from the intent is added before the
			// adapter is attached.
			View shopName = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listtop_shop_imgwall, null);
			TextView tvName = (TextView)shopName.findViewById(R.id.tvName);
			tvName.setText(roomName);
			lvImgwall.addHeaderView(shopName);
			imgWallAdapter.setRoomName(roomName);
		}
		// All types except USERINFO get the swing-in animation wrapper. USERINFO gets the adapter
		// directly.
		if(imgwallType != IMGWALL_TYPE.USERINFO){
			AnimHelper.initListSwingBottomInAdapter(lvImgwall, imgWallAdapter);
		}else{
			lvImgwall.setAdapter(imgWallAdapter);
		}
	}
	
	private void bindActions(){
		if(imgwallType != IMGWALL_TYPE.USERINFO){
			mNavBar.setLeftOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {cancel();}
			});
		}
		if(llytKeyboard!=null){
			llytKeyboard.setOnKeyboardStateChangeListener(new OnKeyboardStateChangeListener() {
				@Override
				public void onKeyBoardStateChange(int keyBoardstate) {
					switch (keyBoardstate) {
					// State -3 hides the bottom toolbar and -2 shows it again. Other states are
					// ignored.
					case -3:
						View llytBottomTools = findViewById(R.id.llytBottomTools);
						if(llytBottomTools!=null) llytBottomTools.setVisibility(View.GONE);
						
						break;
					case -2:
						llytBottomTools = findViewById(R.id.llytBottomTools);
						if(llytBottomTools!=null) llytBottomTools.setVisibility(View.VISIBLE);
						break;
					}
				}
			});
		}
		
	}
	protected void getImgWall(){
		Log.d("ImgWallActivity", "type="+imgwallType+", page="+mPage);
		switch (imgwallType) {
		case SHOP:
			String roomId=getIntent().getStringExtra( "roomId");
			// Each request asks for page mPage with five photos.
			DfaceAPI.getShopPhotos(getApplication(), new ImgWallHandler(), roomId, mPage, 5);
			break;
		case ME:
			DfaceAPI.getMePhotos(getApplication(), new ImgWallHandler(), mPage, 5);
			break;
		case USERINFO:
			if(StringHelper.isValidate(mUserinfoID)){
				DfaceAPI.userPhotos(getApplication(), new ImgWallHandler(), mUserinfoID, mPage, 5);
			}
			break;
		default:
			break;
		}
	}
	private class ImgWallHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			// The empty message is set whenever no photos are held yet and the message is not 1,
			// so a failed or empty first load shows it.
			if((photos == null || photos.isEmpty())&& msg.what != 1){
				if(emptyTextView != null){
					emptyTextView.setText(R.string.info_imgwall_empty);
				}
			}
			switch (msg.what) {
			case 2:
				Log.d(ImgWallActivity.class.getSimpleName(), msg.obj.toString());
				ErrorInfo error = JSONHelper.parseError((String)msg.obj);
				if (error == null) {
					List<Photo> tPhotos;
					switch (imgwallType) {
					case SHOP:
						// Shop replies are parsed with the flag true, ME and USERINFO replies with
						// false.
						tPhotos = JSONHelper.parsePhotos((String)msg.obj, true);
						if(tPhotos!=null&&tPhotos.size()>0){
							// The first non-empty page becomes the list, and later pages are
							// appended to it. An empty page leaves photos unchanged.
							if(photos == null){
								photos = tPhotos;
							} else {
								photos.addAll(tPhotos);
							}
						}
						break;
					case ME:
					case USERINFO:
						tPhotos = JSONHelper.parsePhotos((String)msg.obj, false);
						if(tPhotos!=null&&tPhotos.size()>0){
							if(photos == null){
								photos = tPhotos;
							} else {
								photos.addAll(tPhotos);
							}
						}
						break;
					default:
						break;
					}
					imgWallAdapter.setDataList(photos);
					imgWallAdapter.notifyDataSetChanged();
					// For example, initPosition 3 with one header selects row 4. Resetting it
					// stops later pages from jumping back. Position 0 needs no scroll.
					if(initPosition>0){
						lvImgwall.setSelection(initPosition+lvImgwall.getHeaderViewsCount());
						initPosition=-1;
					}
				} else {
					// Rolling back means the next pull retries the same page. For example, a
					// failed page 3 leaves mPage at 2.
					if (mPage > 1) {
						mPage--;
					}
					ToastHelper.showToast(getApplication(), R.string.info_imgwall_error);
				}
				// Stops the pull indicator whatever the outcome.
				if (pullToRefreshListView != null) {
					pullToRefreshListView.onRefreshComplete();
				}
				break;
			// Message 3 rolls the page back like an error reply, but shows no toast.
			case 3:
				if (mPage > 1) {
					mPage--;
				}
				if (pullToRefreshListView != null) {
					pullToRefreshListView.onRefreshComplete();
				}
				break;
			default:
				break;
			}
		}
	}
	
	public enum IMGWALL_TYPE{
		SHOP, ME, USERINFO, OTHER;
	}
}
