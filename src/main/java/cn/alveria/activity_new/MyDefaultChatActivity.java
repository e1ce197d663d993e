/*
 * Base screen for a chat conversation: it loads message rows through a CursorLoader on uri into
 * the list held by an AutoLoadListView. After each load it chooses between jumping to the bottom,
 * holding the user's place, or keeping the view steady after older history is added above. The
 * scroll listener and onResume keep canAutoScroll up to date, and onLoadFinished reads it.
 * Subclasses supply uri and adapter, set isGetHistory or isRestart before reloading, and handle
 * the three registered broadcasts in onReceiveMessage. SelectedItem copies one cursor row, which
 * is used to forward a message picked in another screen, and the inner listeners handle taps on
 * rows.
 */
package cn.alveria.activity_new;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.ImgDetailActivity;
import cn.alveria.activity.ShareWebViewActivity;
import cn.alveria.activity.UserInfoActivity;
import cn.alveria.entities.db.StatusE;
import cn.alveria.service.XMPPMessageSaver;
import cn.alveria.service.XMPPService;
import cn.alveria.ui.MessageEditorUI;
import cn.alveria.ui.listview.autoload.AutoLoadListView;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.Globals;
import cn.alveria.utils.emoji.EmojiParseMsgUtil;
import cn.alveria.utils.img.ImageUtils;
import cn.alveria.utils.img.PauseOnScrollListener;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.sqlite.DBOperation;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;
import cn.alveria.utils.url.UrlHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses must set uri and adapter before a loader is started, and must implement
 * onReceiveMessage.
 */
public abstract class MyDefaultChatActivity extends MyBroadcastActivity implements LoaderManager.LoaderCallbacks<Cursor>{
	private static final String TAG = MyDefaultChatActivity.class.getSimpleName();
	
	/**
	 * Ids for context-menu items; createContextMenu is empty here, so subclasses build the menu
	 * with these ids.
	 */
	protected static final int MENU_DEL = 0;
	protected static final int MENU_COPY = 1;
	protected static final int MENU_RESEND = 2;
	protected static final int MENU_SHARE = 3;
	
	protected String mTitle;	
	protected AutoLoadListView autoLoadListView;
	protected ListView lvConversation;
	protected SimpleCursorAdapter adapter;
	/**
	 * Cursor position handed to SelectedItem.getSelectedItem; nothing in this class changes it
	 * from 0.
	 */
	protected int selectedPos = 0;
	/**
	 * True while the user sits at the last row; cleared when a touch scroll starts or the list
	 * settles away from the bottom, and set again in onResume.
	 */
	public boolean canAutoScroll = true;
	/**
	 * Null until the first auto-scroll load reads the "directToBottom" extra; after one jump it is
	 * false, so only the first load jumps.
	 */
	protected Boolean directToBottom = null;
	/**
	 * True while the list is not idle; fastScrollToBottom does nothing then, so it does not fight
	 * a fling in progress.
	 */
	private boolean isScroll = false;
	/**
	 * Set before older messages are loaded; onLoadFinished restores the reading position and then
	 * clears it.
	 */
	protected boolean isGetHistory = false;
	/**
	 * When set, the next auto-scroll load only switches the transcript mode to normal instead of
	 * scrolling; it is cleared afterwards.
	 */
	protected boolean isRestart = false;
	 
	/**
	 * Content uri for every loader; onCreateLoader ignores the id and args, so all loaders query
	 * this uri with no projection or selection.
	 */
	protected Uri uri;
	
	public MessageEditorUI messageEditor;

	@Override
	protected void onCreate(Bundle savedInstanceState, int layoutId) {
		super.onCreate(savedInstanceState, layoutId);
		
		// The layout must contain these ids with these view types, otherwise the casts throw
		// ClassCastException.
		messageEditor = (MessageEditorUI) findViewById(R.id.llytMessageEditor);
    	View v = findViewById(R.id.lvConversation);
		autoLoadListView = (AutoLoadListView) v;
		lvConversation = autoLoadListView.getContentView();
		
		// bindActions needs both views found, so it runs after the lookups.
		bindActions();
	}
	
	   /** Bind actions */
	private void bindActions() {
		lvConversation.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch down collapses the editor; returning false leaves scrolling and clicks
				// to the list.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					messageEditor.setEditorType(MessageEditorUI.EditorType.NONE);
				}
				return false;
			}
		});

		// The state tracking lives in the anonymous listener passed in here together with the
		// shared image loader.
		AbsListView.OnScrollListener listener = new PauseOnScrollListener(DfaceImageLoader.getInstance(), false, true, new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					int mode = view.getTranscriptMode();
					// onLoadFinished may have set NORMAL to hold the user's place; going back to
					// ALWAYS_SCROLL once the list is idle lets new rows scroll it again.
					if (mode != AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL) {
						view.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					}
					isScroll = false;
					// With 50 rows, a last visible position of 49 sets canAutoScroll true; a last
					// visible position of 30 sets it false.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						canAutoScroll = true;
					} else {
						canAutoScroll = false;
					}
				} else {
					isScroll = true;
				}
				// A drag clears the flag at once, so a load that arrives mid-drag does not pull
				// the list down.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
					canAutoScroll = false;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		autoLoadListView.setOnScrollListener(listener);
	}
	
	/**
	 * Empty hook for subclasses, which may use the MENU_ ids.
	 */
	protected void createContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo, Intent intent) {
	}
	
	/**
	 * Uses the API 11 clipboard classes; the annotation only affects lint, so a caller must check
	 * the platform version itself.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void createClipData11(SelectedItem selectedItem){
		// Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("clipboard_label", selectedItem.getMessage());
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);
	}
	
	@SuppressWarnings("deprecation")
	protected void createClipData(SelectedItem selectedItem){
		// The older text clipboard, present on every API level but deprecated.
		android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(selectedItem.getMessage());
	}
	
	public void initLoader(int loaderId){ 
		// Reuses an existing loader with this id, if there is one; restartLoader drops it and
		// queries again, and the code below calls it with id 0 after each database write.
		getSupportLoaderManager().initLoader(loaderId, null, MyDefaultChatActivity.this);
	}
	
	public void restartLoader(int loaderId){
		getSupportLoaderManager().restartLoader(loaderId, null, MyDefaultChatActivity.this);
	}
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(getApplication(), uri, null, null, null, null);
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {  
		// Scroll handling runs only when loader, cursor and adapter all exist.
		if(loader != null && data != null && adapter != null){
			// An empty result on an empty adapter is swapped with no scrolling or paging changes.
			if (data.getCount() == 0 && adapter.getCount() == 0) {
				adapter.swapCursor(data);
				return;
			}
			// Number of new rows; it must be computed before swapCursor changes the adapter count.
			// Going from 20 to 35 rows gives 15; a delete that leaves 18 gives -2, which is
			// clamped to 0.
			int select = data.getCount() - adapter.getCount();
			if(select < 0)	select = 0; 
			adapter.swapCursor(data);
			if (canAutoScroll) { //show message instantly, win! : )
				if (directToBottom == null) {
					// Read only once, on the first load that reaches this branch.
					directToBottom = getIntent().getBooleanExtra("directToBottom", false);
				}
				if (directToBottom) {
					// Jumps straight to the last row with no animation.
					lvConversation.setSelection(lvConversation.getCount() - 1);
					directToBottom = false;
				} else if(isRestart){
					lvConversation.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
					isRestart = false;
				} else {
					// Default case: smooth scroll, with a forced jump after 1000 ms when far from
					// the end.
					fastScrollToBottom(1000);
				}
			} else {
				if(canAutoScroll == false && isGetHistory == false){
					// Away from the bottom and not paging history: NORMAL mode keeps new rows from
					// dragging the view off what the user is reading.
					lvConversation.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
				}
				if(isGetHistory){
					if(autoLoadListView != null){
						lvConversation.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
						// Offset is header size plus one divider, plus a second divider when a
						// dummy header exists; with a header of 60 and a divider of 2 that is 62,
						// or 64. After 15 older rows load with 1 header view, row 16 (the row that
						// was first before) is placed at that offset, so the view does not move.
						int offset = autoLoadListView.getHeaderSize() + lvConversation.getDividerHeight();
						if(autoLoadListView.getDummyHeader() != null){
							offset += lvConversation.getDividerHeight();
						} 
						lvConversation.setSelectionFromTop(select + autoLoadListView.getHeaderViewsCount(), offset);
					}
					isGetHistory = false;
				}
				if(autoLoadListView != null && autoLoadListView.isLoading()){
					// Calls the boolean overload with true when no rows were added, and the plain
					// overload otherwise.
					if(select == 0){
						autoLoadListView.onLoadingFinish(true);
					} else {
						autoLoadListView.onLoadingFinish();
					}
				}
			}
		} else {
			// Any null among loader, cursor and adapter leads here, and the cursor is swapped in
			// with no scrolling.
			adapter.swapCursor(data);
		}
	}
	
	private void fastScrollToBottom(int delay) {
		if (!isScroll) {
			lvConversation.smoothScrollToPosition(lvConversation.getCount() - 1); 
			// A smooth scroll over many rows is slow, so beyond 20 rows the animation is stopped
			// after the delay and the list jumps. Count 100 with first visible 10 gives 90, so it
			// jumps after 1000 ms; with first visible 85 it gives 15, so it only smooth-scrolls.
			if (lvConversation.getCount() - lvConversation.getFirstVisiblePosition() > 20) {
				lvConversation.postDelayed(new Runnable() {
					@Override
					public void run() {
						lvConversation.smoothScrollBy(0, 0);
						lvConversation.setSelection(lvConversation.getCount() - 1);
					}}, delay);
				}
		}
	}
		
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		loader.reset();
		// Detaches the cursor so the adapter no longer reads it.
		adapter.swapCursor(null);
	}
	
	/** Register broadcast receiver */
	@Override
	public void initBroadcastReceiver() {
		// Every action below goes to onReceiveMessage unfiltered; the subclass must tell them
		// apart by intent action.
		boardcastReceiver = new BroadcastReceiver() {
			@Override    
			public void onReceive(Context context, Intent intent) {  
				onReceiveMessage(context, intent);
			}
		}; 
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_chat_messagee");
		filter.addAction("action_xmpp_connection_status");
		filter.addAction("action_xmpp_join_chatroom");
		registerReceiver(boardcastReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The title is taken only from a non-empty "name" extra, after emoji conversion to HTML.
		if (StringHelper.isNotEmpty(getIntent().getStringExtra("name"))) {
			getSupportActionBar().setTitle(EmojiParseMsgUtil.convetToHtml(getIntent().getStringExtra("name"), getApplicationContext(), 20));
		}
		// Coming back to the screen treats the user as being at the bottom, so the next load
		// scrolls down.
		canAutoScroll = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		messageEditor.setEditorType(MessageEditorUI.EditorType.NONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first collapses an expanded message editor
		if (keyCode == KeyEvent.KEYCODE_BACK && messageEditor.needsCollapse()) {
			messageEditor.setEditorType(MessageEditorUI.EditorType.NONE);
			// Skipping super keeps the activity open; a second Back, with the editor already
			// collapsed, reaches super.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Forward a selected message to the chosen user */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only request code 12 with OK and data; the picker must return "userjid",
		// "receiver" and a SelectedItem under "selected_item".
		if (requestCode == 12 && resultCode == RESULT_OK && data != null) {
			final String userjid = data.getStringExtra("userjid");
			final String receiverName = data.getStringExtra("receiver");
			if (userjid != null) {
				SelectedItem selected = (SelectedItem) data.getSerializableExtra("selected_item");
				String sendedMessage = selected.getMessage();
				int type = selected.getTypeDetail();
				// Anything other than type_detail 1 or 3 is re-sent as plain text through
				// XMPPService.
				if (type != 1 && type != 3) {
					XMPPService.doSendMessage(userjid, receiverName, sendedMessage, getApplication());
					Globals.playSound(3);
					ToastHelper.showToast(getBaseContext(), "\u6d88\u606f\u5df2\u7ecf\u8f6c\u53d1\u7ed9 " + receiverName);
				} else {
					String localPath;
					// For type 1 the message column holds the local path and ext_id holds the
					// photo id, so sendedMessage becomes the id. For type 3 the message is the id
					// and the path comes from localPath, or else from the image cache file for its
					// photo URL.
					if (type == 1) {
						localPath = selected.getMessage();
						sendedMessage = selected.getExtId();
					} else if (selected.getLocalPath() != null) {
						localPath = selected.getLocalPath();
					} else {
						localPath = DfaceImageLoader.getInstance()
								.getCachedFile(ImageUtils.getPhotoUrlById(sendedMessage, 2, ImageUtils.ImgType.PHOTO2S))
								.getPath();
					}
					final String photoId = sendedMessage;
					// The outgoing row is stored first and shown by reloading; -1 means the insert
					// failed, and then nothing is sent.
					final long rowId = XMPPMessageSaver.sendedUserChatImageMessageToDB(this, userjid, receiverName, localPath);
					if (rowId != -1L) {
						restartLoader(0);
						DfaceAPI.fowardPhoto2s(this, new Handler() {
							@Override
							public void handleMessage(Message msg) {
								// Code 2: the row is marked delivered, the "mid" from the JSON
								// reply and the photo id are written into it, then it reloads.
								// Codes 3 and 100 mark it failed. Other codes leave the status
								// unchanged.
								switch (msg.what) {
								case 2: {
									XMPPMessageSaver.updateUserChatMessageStatus(userjid, rowId, StatusE.DELIVERED, MyDefaultChatActivity.this);
									String messageId = JSONHelper.getRawStr((String) msg.obj, "mid");
									if (messageId != null) {
										DfaceDBCaller.create(DBOperation.UPDATE_EXT_MESSAGE_AND_STATUS, new DfaceDBCaller.DBPostCallback() {
											@Override
											public void onPostExecute(Object result) {
												restartLoader(0);
											}
										}).call("table_user_chat", String.valueOf(rowId), messageId, photoId, StatusE.DELIVERED);
									}
									ToastHelper.showToast(getBaseContext(), "\u6d88\u606f\u5df2\u7ecf\u8f6c\u53d1\u7ed9 " + receiverName);
									break;
								}
								case 3:
								case 100:
									XMPPMessageSaver.updateUserChatMessageStatus(userjid, rowId, StatusE.FAILED, MyDefaultChatActivity.this);
									ToastHelper.showToast(getBaseContext(), "\u6d88\u606f\u8f6c\u9001\u5931\u8d25");
									break;
								default:
									break;
								}
							}
						}, sendedMessage, Globals.getSelf().getId(), StringHelper.toUID(userjid));
					} else {
						ToastHelper.showToast(getBaseContext(), "\u672a\u77e5\u9519\u8bef ");
					}
				}
			}
		}
	}
	
	/**
	 * Runs for each of the three registered actions, on the main thread, since the receiver is
	 * registered with no handler.
	 */
	public abstract void onReceiveMessage(Context context, Intent intent);
     
	/**
	 * Serializable so it can travel as an intent extra, as onActivityResult reads it back.
	 */
	public static class SelectedItem implements Serializable{
		private static final long serialVersionUID = -7690263238678264667L;
		private String rowId;
		private String message;
		private String extId;
		private String receiverJid;
		private String sendJid;
		private int type;
		/**
		 * Chooses the forward path in onActivityResult: 1 and 3 take the image path, anything else
		 * is sent as text.
		 */
		private int typeDetail;
		private int seconds;
		private String receiverUsername;
		private String packedId;
		private String desc;
		/**
		 * pathNum, localPath and failedPath are filled only for "table_room_chat" rows.
		 */
		private int pathNum;
		private String localPath;
		private String failedPath;
		
		
		public String getSendJid() {
			return sendJid;
		}
		
		public void setSendJid(String sendJid) {
			this.sendJid = sendJid;
		}
		
		public String getPackedId() {
			return packedId;
		}
		
		public void setPackedId(String packedId) {
			this.packedId = packedId;
		}
		
		public String getMessage() {
			return message;
		}
		
		public void setMessage(String message) {
			this.message = message;
		}
		
		public String getExtId() {
			return extId;
		}
		
		public void setExtId(String extId) {
			this.extId = extId;
		}
		
		public int getType() {
			return type;
		}
		
		public void setType(int type) {
			this.type = type;
		}

		public void setTypeDetail(int typeDetail) {
			this.typeDetail = typeDetail;
		}

		public int getTypeDetail() {
			return typeDetail;
		}

		public String getReceiverJid() {
			return receiverJid;
		}

		public void setReceiverJid(String receiverJid) {
			this.receiverJid = receiverJid;
		}

		public String getRowId() {
			return rowId;
		}

		public void setRowId(String rowId) {
			this.rowId = rowId;
		}

		public int getSeconds() {
			return seconds;
		}

		public void setSeconds(int seconds) {
			this.seconds = seconds;
		}

		public String getReceiverUsername() {
			return receiverUsername;
		}

		public void setReceiverUsername(String receiverUsername) {
			this.receiverUsername = receiverUsername;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public int getPathNum() {
			return pathNum;
		}

		public void setPathNum(int pathNum) {
			this.pathNum = pathNum;
		}

		public String getLocalPath() {
			return localPath;
		}

		public void setLocalPath(String localPath) {
			this.localPath = localPath;
		}

		public String getFailedPath() {
			return failedPath;
		}

		public void setFailedPath(String failedPath) {
			this.failedPath = failedPath;
		}

		/**
		 * Always returns a non-null item. Fields stay null or 0 when the adapter or cursor is
		 * null, the position is out of range, the move fails, or the table name is neither known
		 * name. It moves the adapter's shared cursor as a side effect. For user chat, jid1 is the
		 * sender, jid2 the receiver and name2 the receiver name; for room chat, room_id fills
		 * receiverJid.
		 */
		public static SelectedItem getSelectedItem(SimpleCursorAdapter adapter, int selectedPos,String tableName){
			SelectedItem selectedItem = new SelectedItem();
			if (adapter != null) {
				Cursor cur = adapter.getCursor();
				if (cur != null && cur.getCount() > selectedPos) {
					if(cur.moveToPosition(selectedPos)){
						if(tableName.equals("table_user_chat")){
							selectedItem.setRowId(cur.getString(cur.getColumnIndex("_id")));
							selectedItem.setPackedId(cur.getString(cur.getColumnIndex("packet_id")));
							selectedItem.setMessage(cur.getString(cur.getColumnIndex("message")));
							selectedItem.setExtId(cur.getString(cur.getColumnIndex("ext_id")));
							selectedItem.setSendJid(cur.getString(cur.getColumnIndex("jid1")));
							selectedItem.setReceiverJid(cur.getString(cur.getColumnIndex("jid2")));
							selectedItem.setType(cur.getInt(cur.getColumnIndex("type")));
							selectedItem.setTypeDetail(cur.getInt(cur.getColumnIndex("type_detail")));
							selectedItem.setSeconds(cur.getInt(cur.getColumnIndex("seconds")));
							selectedItem.setReceiverUsername(cur.getString(cur.getColumnIndex("name2")));
							selectedItem.setDesc(cur.getString(cur.getColumnIndex("desc")));
						} else if(tableName.equals("table_room_chat")){
							selectedItem.setRowId(cur.getString(cur.getColumnIndex("_id")));
							selectedItem.setSendJid(cur.getString(cur.getColumnIndex("jid")));
							selectedItem.setPackedId(cur.getString(cur.getColumnIndex("packet_id")));
							selectedItem.setMessage(cur.getString(cur.getColumnIndex("message")));
							selectedItem.setExtId(cur.getString(cur.getColumnIndex("ext_id")));
							selectedItem.setReceiverJid(cur.getString(cur.getColumnIndex("room_id")));
							selectedItem.setType(cur.getInt(cur.getColumnIndex("type")));
							selectedItem.setTypeDetail(cur.getInt(cur.getColumnIndex("type_detail")));
							selectedItem.setPathNum(cur.getInt(cur.getColumnIndex("path_num")));
							
							selectedItem.setLocalPath(cur.getString(cur.getColumnIndex("local_path")));
							selectedItem.setFailedPath(cur.getString(cur.getColumnIndex("failed_path")));
							Log.i(TAG, " " + selectedItem.getRowId() + " " + cur.getInt(cur.getColumnIndex("status")) + selectedItem.getPackedId() + " " + selectedItem.getFailedPath());
							Log.i(TAG, " " + selectedItem.getMessage() + " " + selectedItem.getLocalPath());
						}
					}
				}	
			}
			return selectedItem;
		}
	}
	
	/**
	 * Opens UserInfoActivity with the given id under "friendid", with no validation.
	 */
	public class MyUserInfoOnClickListener implements View.OnClickListener{
		private String userId;
    	
    	public MyUserInfoOnClickListener(String userId){
        	this.userId = userId;
        }

		@Override
		public void onClick(View v) {
			Map<String, Object> map = new HashMap<String, Object>();
    		map.put("friendid", userId);
    		startActivity(IntentHelper.newIntentWithParams(MyDefaultChatActivity.this, UserInfoActivity.class, map));
		}
	}
	
	public class MyImgDetailOnClickListener implements View.OnClickListener{
    	private String imgId;
    	private boolean showReply = false;
    	
		public MyImgDetailOnClickListener(String imgId) {
			this(imgId, false);
		}

		public MyImgDetailOnClickListener(String imgId, boolean showReply) {
			this.imgId = imgId;
			this.showReply = showReply;
		}

		@Override
		public void onClick(View v) {
			// showReply only picks which showImgDetail overload runs; the other arguments are the
			// same.
			if (!showReply) {
				ImgDetailActivity.showImgDetail(imgId,
						4, null,
						MyDefaultChatActivity.this);
			} else {
				ImgDetailActivity
						.showImgDetail(imgId, 4,
								null, true, MyDefaultChatActivity.this);
			}
		}
    }
	
	public class MyPhotoClickListener implements View.OnClickListener{
    	private String imageid;
    	private boolean isPhoto2s = false;

    	public MyPhotoClickListener(String imageid){
    		this(imageid, false);
    	}
    	
    	public MyPhotoClickListener(String imageid, boolean isPhoto2s){
    		this.imageid = imageid;
    		this.isPhoto2s = isPhoto2s;
    	}
    	
		@Override
		public void onClick(View v) {
			// Taps with an invalid id are ignored.
			if(StringHelper.isValidate(imageid)){
				showLagerImgById(v, imageid, isPhoto2s, MyDefaultChatActivity.this);
			}
		}
    }
	
	public class MyHeadOnClickListener implements View.OnClickListener{
    	private String id;
    	
    	public MyHeadOnClickListener(String jidOrId){
    		if(StringHelper.isValidate(jidOrId)){
    			id = jidOrId;
    			// The part before the last '@' is kept: "12345@host" becomes "12345", and a string
    			// with no '@' is used whole. Invalid input leaves id null, so onClick shows the
    			// toast.
    			if(jidOrId.lastIndexOf("@") != -1){
    				id = jidOrId.substring(0, jidOrId.lastIndexOf("@"));
    			}
    		}
    	}
    	
    	@Override
        public void onClick(View v) {
    		if(StringHelper.isValidate(id)){
    			Map<String, Object> map = new HashMap<String, Object>();
        		map.put("friendid", id);
        		startActivity(IntentHelper.newIntentWithParams(MyDefaultChatActivity.this, UserInfoActivity.class, map));
    		} else {
    			ToastHelper.showToast(getApplication(), R.string.info_no_sina_weibo);
    		}
        }
    }

	public class MyLinkClickListener implements View.OnClickListener {
		private String url, title, photoid;

		public MyLinkClickListener(String url, String title, String photoid) {
			this.url = url;
			this.title = title;
			this.photoid = photoid;
		}

		@Override
		public void onClick(View v) {
			// A null url is ignored; the custom scheme prefix is handled in the app, and any other
			// url opens in the share web view.
			if (url != null) {
				if (url.startsWith("dface://scheme")) {					
					UrlHelper.customLinks(url, MyDefaultChatActivity.this);
				} else {
					ShareWebViewActivity.ShowShareWebView(MyDefaultChatActivity.this, title, url, photoid);
				}
			}
		}
	}
    
    public class MyLikeClickListener implements View.OnClickListener{
		private String packetId;
    	private int liked;
    	private String imgId;
    	private int likeNum;
    	private ImageView ivLike;
    	private TextView tvLikeNum;
    	private boolean isAdmin = false;
    	private boolean isSend = false;
    	
    	/**
    	 * Copies the like state from the cursor's current row when it is built; later clicks
    	 * toggle this copy, not the cursor.
    	 */
    	public MyLikeClickListener(ImageView iv, TextView tv, Cursor cursor, boolean isAdmin, boolean isSend){
    		this.packetId = cursor.getString(cursor.getColumnIndex("packet_id"));
    		this.liked = cursor.getInt(cursor.getColumnIndex("liked"));
    		this.likeNum = cursor.getInt(cursor.getColumnIndex("likes_num"));
    		this.imgId = cursor.getString(cursor.getColumnIndex("ext_id"));
    		this.ivLike = iv;
    		this.tvLikeNum = tv;
    		this.isAdmin = isAdmin;
    		this.isSend = isSend;
    	}
    	
		@Override
		public void onClick(View v) {
			// The UI and counter change before the API call returns. The count never drops below
			// 0: unliking at 1 gives 0, and the label is then hidden.
			if(liked == 0){
				liked = 1;
				likeNum++;
				ivLike.setBackgroundResource(R.drawable.ic_message_topic_like_red);
				DfaceAPI.likePhotos(MyDefaultChatActivity.this, null, imgId);
			} else {
				liked = 0; 
				likeNum = Math.max(likeNum - 1, 0);
				// The unliked icon colour depends on admin first, then on whether the message was
				// sent by the user.
				if(isAdmin){
					ivLike.setBackgroundResource(R.drawable.ic_message_topic_like_yellow);
				} else if(isSend){
					ivLike.setBackgroundResource(R.drawable.ic_message_topic_like_gray);
				} else {
					ivLike.setBackgroundResource(R.drawable.ic_message_topic_like_blue);
				}
				DfaceAPI.dislikePhotos(MyDefaultChatActivity.this, null, imgId);
			}
			
			if(likeNum > 0){
				tvLikeNum.setVisibility(View.VISIBLE);
				tvLikeNum.setText(likeNum + "");
			} else {
				tvLikeNum.setVisibility(View.INVISIBLE);
			}
			
			// Saves the new liked flag and count by packet id, and reloads only when the update
			// returns a positive Long.
			DBOperation dbo = DBOperation.UPDATE_ROOMCHAT_LIKE;
			DfaceDBCaller.create(dbo, new DfaceDBCaller.DBPostCallback(){
				@Override
				public void onPostExecute(Object result) {
					Long result_retval = (Long) result;
					if(result_retval > 0){
						restartLoader(0);
					}
				}
			}).call(packetId, liked, likeNum);
		}
    }
    
    
    public class MyMoreActionOnClickListener implements View.OnClickListener{
		private int type;
    	private String photoId;
    	private String username;
    	
    	public MyMoreActionOnClickListener(int type, String photoId, String username){
    		this.type = type;
    		this.photoId = photoId;
    		this.username = username;
    	}
    	
		@Override
		public void onClick(View v) {
				// Only type 4 opens the image detail screen; any other type does nothing.
				if (type == 4) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("photoId", photoId);
					map.put("type", type);
					map.put("username", username);
					startActivity(IntentHelper.newIntentWithParams(MyDefaultChatActivity.this,
							ImgDetailActivity.class, map));
				}
		}
    }

}
