/*
 * Runs a shop's group chat room: it checks the user in, joins the XMPP room, records a visit trace
 * and lists the room's messages from a content URI through the inherited loader. It re-reads that
 * URI with restartLoader(0) whenever a message, history page, upload state or connection state
 * changes. Outgoing text goes straight to XMPPService, while images pass through picker, zoom and
 * description screens and come back through onActivityResult to UploadService. The upload
 * callbacks find their parameter map in imgToUpload by path and write delivery status to the
 * database. Server history arrives in pages through doGetRecords, and ChatAdapter draws each
 * cursor row as one of ten bubble layouts, sharing the shop, mRoomId and lastTime fields with the
 * activity.
 */
package cn.alveria.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.ImgUploadActivity.ActivityType;
import cn.alveria.activity.imgwall.ImgWallItemHolder;
import cn.alveria.activity.manager.Application;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.activity_new.MyDefaultChatActivity;
import cn.alveria.activity_new.ShopDetailActivity;
import cn.alveria.entities.Comment;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.Photo;
import cn.alveria.entities.SelfMenuItem;
import cn.alveria.entities.Shop;
import cn.alveria.entities.Shop.CallBack;
import cn.alveria.entities.ShopHistory;
import cn.alveria.entities.User;
import cn.alveria.entities.User.GetUserListener;
import cn.alveria.entities.db.RoomNewUser;
import cn.alveria.entities.db.StatusE;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.fragment.SceneNewComerFragment.ShowSceneNewComerHandler;
import cn.alveria.service.Smackable;
import cn.alveria.service.UploadService;
import cn.alveria.service.UploadService.MultiUploadCallback;
import cn.alveria.service.UploadService.UploadType;
import cn.alveria.service.XMPPMessageSaver;
import cn.alveria.service.XMPPService;
import cn.alveria.ui.EmojiTextView;
import cn.alveria.ui.KeyboardInterceptLinearLayout;
import cn.alveria.ui.MessageEditorUI;
import cn.alveria.ui.MessageEditorUI.EditorType;
import cn.alveria.ui.MessageEditorUI.MessageType;
import cn.alveria.ui.OnKeyboardStateChangeListener;
import cn.alveria.ui.ProgressUI;
import cn.alveria.ui.dialog.SceneEnterDialog;
import cn.alveria.ui.highlighter.HighlighterImageView;
import cn.alveria.ui.listview.autoload.AutoLoadListView;
import cn.alveria.ui.listview.autoload.AutoLoadListView.OnLoadingListener;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.DfaceDBCaller.DBPostCallback;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.DfaceUtil;
import cn.alveria.utils.DfaceUtil.WeixinShareType;
import cn.alveria.utils.Globals;
import cn.alveria.utils.date.DateHelper;
import cn.alveria.utils.dimension.DimensionHelper;
import cn.alveria.utils.hardware.PhoneInfoHelper;
import cn.alveria.utils.img.ImageUtils;
import cn.alveria.utils.img.ImageWorker.Type;
import cn.alveria.utils.img.ImgHelper;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.sqlite.DBOperation;
import cn.alveria.utils.sqlite.DfaceDBHelper;
import cn.alveria.utils.sqlite.MySQLiteProvider;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;
import cn.alveria.utils.url.UrlHelper;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Relies on fields and helpers the parent chat activity declares, such as adapter, lvConversation,
 * uri, messageEditor, autoLoadListView, canAutoScroll, selectedPos and restartLoader. It receives
 * editor actions as OnSendMessageListener and image upload progress as MultiUploadCallback, and it
 * registers itself as the listener for both.
 */
public class SceneActivity extends MyDefaultChatActivity implements MessageEditorUI.OnSendMessageListener, MultiUploadCallback {
    private static final String TAG = SceneActivity.class.getSimpleName();
    /**
     * Stays null until Shop.getInfo answers. Until then image picks use the plain pickers,
     * newcomer prompts are skipped, admin styling is off and a tap on the room-users row shows a
     * toast.
     */
    private Shop shop;
    /**
     * First read from the shopid extra in onCreate and again in checkin, then replaced by the id
     * of the loaded shop. Every send, upload, history fetch and context action goes to whatever
     * room this field holds at that moment.
     */
    private String mRoomId = null;
    /**
     * Starts from the user extra and is overwritten by the total count getShopUsers receives; the
     * room-users message is stored with this value plus one.
     */
    private int userNum;
    /**
     * Scratch value that getView writes from the row just above the one being drawn, so it only
     * means something inside a single getView call.
     */
    private long lastTime;
    /**
     * Created on the first showNewComer call after the shop is known, and bound to that shop id
     * and the current user id.
     */
    private Handler newComerHandler;
    private BroadcastReceiver receiver;
    private View.OnClickListener roomUsersOnClickListener;
    /**
     * Upload parameter maps for the images this instance queued, keyed by the local path string;
     * for several images the key is the whole joined path list. uploadStatus is set to 1 when
     * queued, 2 on start and on progress, 4 on failure, and 3 once the delivered status is saved.
     * Entries leave the map after a final finish or a failure.
     */
    private Map<String, Map<String, Object>> imgToUpload = new HashMap<String, Map<String, Object>>();

    private KeyboardInterceptLinearLayout keyboardLinearLayout;
    /**
     * Null until a join or leave broadcast arrives, then true or false. Only a join that follows a
     * false state fetches the first history page again, so the first join after onCreate does not
     * repeat the fetch onCreate already made.
     */
    private Boolean isLastJoined = null;
    
    /**
     * Running count of history rows the server returned but the database did not save. It is added
     * to the skip offset of each older-page request so that the same rows are not asked for again.
     */
    private int duplicateCount = 0;

    /**
     * Order matters here. The layout must be set before bindItemActions looks up views, mRoomId
     * must be read before the URI and the room join use it, and the loader starts only after the
     * first history request has been sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_scene);
        // Created with no cursor. The loader started by initLoader(0) supplies one, and getCount
        // reports 0 until it does.
        adapter = new ChatAdapter(this, R.layout.listitem_message_send_txt, null, new String[] { "time", "message" }, new int[] { R.id.tvMessageTime, R.id.tvMessageBody }, 0);
        lvConversation.setAdapter(adapter);

        mRoomId = getIntent().getStringExtra("shopid");
        // The content URI the inherited loader queries, scoped to this room's chat rows. It keeps
        // the room from the intent even after mRoomId is replaced by the loaded shop id.
        uri = Uri.withAppendedPath(MySQLiteProvider.ROOMCHAT_URI, mRoomId);
        bindItemActions();
        // Called with null, so at this point only the has_menu extra can trigger a menu fetch.
        initSelfMenu(null);

        // checkin also sets mRoomId and userNum from the extras, so it must run before
        // joinChatRoom, which joins whatever room mRoomId names.
        checkin();
        joinChatRoom();
        // Shop info arrives later through a callback, so everything that reads shop must cope with
        // a null value until then.
        saveTrace();
        // Removes the stored new-user rows for this room and the current user, so opening the room
        // counts as having seen them.
        clearRoomNewUser();

        // A non-null skip selects the first-load path of doGetRecords. It asks the server for 30
        // rows from offset 0 and, when that request ends, fetches the room users and the self
        // menu.
        doGetRecords(0l, 30);
        // Starts the inherited loader for the room URI; later refreshes go through
        // restartLoader(0) with the same id.
        initLoader(0);
        ViewConfiguration.get(this);
        // The enter animation dialog is shown first. Its dismissal triggers showNewComer, which
        // does nothing if the shop has not loaded by then.
        SceneEnterDialog dialog = new SceneEnterDialog(this, R.style.SceneEnterDialog);
        dialog.showAndDoAnimation();
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                LogHelper.d("debug", "dialog on dismiss");
                showNewComer();
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The title comes from the shared XmppInfo room name, not from the shop, so it shows
        // whatever room name XmppInfo holds when the activity is created.
        getSupportActionBar().setTitle(XmppInfo.getInstance().getRoomName());
        // The receiver registered here is removed in onDestroy, so the new-user prompt keeps
        // working while the activity is stopped but not yet destroyed.
        registerReceiver();
    }

    /**
     * Clears the room's new-user rows a second time so users announced while the room was open are
     * not left pending, then drops the receiver registered in onCreate before the parent tears
     * down.
     */
    @Override
    protected void onDestroy() {
        clearRoomNewUser();
        unregisterReceiver();
        super.onDestroy();
    }

    /**
     * Loads the shop for the intent's shopid; the result goes to updateShopInfo, which ignores a
     * null shop.
     */
    private void saveTrace() {
        String id = getIntent().getStringExtra("shopid");
        Shop.getInfo(this, id, new CallBack() {
            @Override
            public void onFinished(final Shop shop) {
                updateShopInfo(shop);
            }
        });
    }

    /**
     * A non-null shop replaces mRoomId with its id, becomes the shared shop used by the adapter,
     * menus and pickers, and is written to the trace table with that id.
     */
    private void updateShopInfo(final Shop shop) {
        if (shop != null) {
            mRoomId = shop.getId();
            this.shop = shop;
            insertOrUpdateTrace(shop);
        }
    }

    /**
     * Uses the intent's shopid rather than mRoomId, so it clears the room the activity was opened
     * for even after the shop id has replaced mRoomId.
     */
    private void clearRoomNewUser() {
        String roomId = getIntent().getStringExtra("shopid");
        RoomNewUser.clearRoomNewUser(DfaceDBHelper.getInstance(this), roomId, Globals.getJid());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.scene, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Both items open a screen for the current mRoomId. The value returned is still the parent's,
     * because super is called after the switch even for handled items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_shop_detail:
            Intent intent = new Intent(this, ShopDetailActivity.class);
            intent.putExtra("shop_id", mRoomId);
            startActivity(intent);
            break;
        case R.id.action_other_users:
             ShopActivity.ShowShopActivity(this, mRoomId);
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The two action names must match the broadcast senders exactly. Both actions reach
     * handleReceive, but it acts only on the chat action.
     */
    private void registerReceiver() {
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                handleReceive(intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_chat_messagee");
        filter.addAction("action_xmpp_connection_status");
        registerReceiver(receiver, filter);
    }

    /**
     * Either the intent's own flags or its flag extra equal to 103 triggers the prompt, so a
     * sender may use either field.
     */
    private void handleReceive(Intent intent) {
        if (intent.getAction().equals("action_chat_messagee")) {
            int flags = intent.getIntExtra("flag", -1);
            // 103: a new user entered the room
            if (intent.getFlags() == 103 || flags == 103) {
                LogHelper.d("debug", "new user come");
                showNewComer();
            }
        }
    }

    private void unregisterReceiver() {
        unregisterReceiver(receiver);
    }

    /**
     * Must run after the layout is set, since it looks up keyboardLinearLayout and hooks
     * autoLoadListView and messageEditor.
     */
    private void bindItemActions() {
        // Shared by every room-users row in the adapter. It opens the shop user list only when the
        // shop is loaded with a valid id, and otherwise shows a toast.
        roomUsersOnClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shop != null && StringHelper.isValidate(shop.getId())) {
                    ShopActivity.ShowShopActivity(SceneActivity.this, shop.getId());
                } else {
                    ToastHelper.showToast(getApplication(), R.string.info_no_shopid);
                }

            }
        };
        // Tapping or pulling the list header loads an older page. The null arguments select the
        // path that computes the skip from the database.
        if (autoLoadListView != null) {
            autoLoadListView.setHeaderClickToLoad(true);
            autoLoadListView.setOnHeadLoadingListener(new OnLoadingListener() {
                @Override
                public void onLoading(AutoLoadListView autoLoadListView) {
                    doGetRecords(null, null);
                }
            });
        }

        // The cast requires the activity_scene layout to contain this id as a
        // KeyboardInterceptLinearLayout; another view type would throw here.
        keyboardLinearLayout = (KeyboardInterceptLinearLayout) findViewById(R.id.keyboardLinearLayout);
        keyboardLinearLayout.setOnKeyboardStateChangeListener(new OnKeyboardStateChangeListener() {

            @Override
            public void onKeyBoardStateChange(int state) {
                switch (state) {
                default:
                    break;
                }
            }
        });

        // Makes onSendMessage receive every send, pick, shake and menu action from the editor.
        messageEditor.setOnSendMessageListener(this);
    }

    /**
     * Joins the room named by mRoomId at call time. CheckinRoom also joins before it starts this
     * activity, so in that case a second join request is sent.
     */
    private void joinChatRoom() {
        XMPPService.doJoinChatRoom(mRoomId, getApplication());
    }

    /**
     * Each time the activity becomes visible it asks UploadService to retry image uploads.
     */
    @Override
    protected void onStart() {
        super.onStart();
        UploadService.RetryUploadImage(this);
    }

    /**
     * EventBus registration here pairs with the unregister in onPause, so onEvent only receives
     * self-menu clicks while the room is in the foreground. Globals.isInScene follows the same
     * window, and the scene badge is cleared on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        Application.clearSceneBadge();
        Globals.isInScene = true;
    }

    /**
     * Queries the room's rows again when coming back from the stopped state so messages saved in
     * the meantime appear; isRestart is the parent's flag.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        isRestart = true;
        restartLoader(0);
    }

    /**
     * Unregisters from EventBus before the parent pauses, matching the register in onResume, and
     * marks the scene as no longer in front.
     */
    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
        Globals.isInScene = false;
    }

    /**
     * A positive answer hands the row to resendMessage; a negative one only dismisses the dialog.
     */
    private void showResendConfirmDialog(final MessageType messageType, final SelectedItem selected) {
        new AlertDialog.Builder(this).setTitle("重发该消息？").setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                resendMessage(messageType, selected);
            }
        }).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * A null message type, which comes from type_detail values other than 0, 1, 5 and 9, does
     * nothing. Text is resent under the row's existing packet id, while images first mark the row
     * DELIVERING with the current time and only re-upload when that update touched a row.
     */
    public void resendMessage(MessageType messageType, final SelectedItem selected) {
        if (messageType == null) {
            return;
        }
        // Lets the list follow the resent message; the older-history path in doGetRecords turns
        // this off again.
        canAutoScroll = true;
        switch (messageType) {
        case TXT_EMOTION:
            String message = selected.getMessage();
            // An empty text is not resent and plays no sound.
            if (!("").equals(message)) {
                XMPPService.doResendMessageToChatRoomAndUpdateTime(mRoomId, selected.getPackedId(), message, getApplication());
                Globals.playSound(3);
            }
            break;
        case IMAGE_PICK:
        case IMAGE_CAPTURE:
            final String localPath = selected.getLocalPath();
            final String desc = selected.getMessage();
            // The callback result is the number of updated rows; zero means the row no longer
            // exists and nothing is re-uploaded. The row id is reused so the upload callbacks
            // update the same message instead of a new one.
            DfaceDBCaller.create(DBOperation.UPDATE_CHAT_MESSAGE_TIME_AND_STATUS, new DBPostCallback() {
                @Override
                public void onPostExecute(Object result) {
                    if ((Long) result != 0) {
                        // Type 0 and the parsed row id go into the new upload map, so failures and
                        // finishes land on this row.
                        startReuploadImage(localPath, desc, 0, Long.parseLong(selected.getRowId()));
                    }
                }
            }).call("table_room_chat", selected.getRowId(), DateHelper.getCurrentDate(), StatusE.DELIVERING);
            break;
        default:
            break;
        }

    }

    /**
     * An invalid path does nothing. The stored local_path may carry a local: prefix, which is
     * removed so the imgToUpload key matches the path updateProgress looks up after stripping the
     * same prefix.
     */
    private void startReuploadImage(String localPath, String desc, int type, long rowId) {
        if (StringHelper.isValidate(localPath)) {

            if (localPath.indexOf("local:") != -1) {
                localPath = localPath.replace("local:", "");
            }
            // Refreshing before the upload starts shows the row's new DELIVERING state.
            restartLoader(0);
            Map<String, Object> upload = new HashMap<String, Object>();
            upload.put("from", Globals.getId());
            upload.put("path", localPath);
            // A joined multi-image path also gets the split list and its size; for example, a list
            // of four files gives imgNum 4.
            if (StringHelper.isMultiple(localPath)) {
                ArrayList<String> imgList = StringHelper.getMultiple(localPath);
                upload.put("imgList", imgList);
                upload.put("imgNum", imgList.size());
            }
            upload.put("upload_type", UploadType.IMG_SCENE);
            upload.put("roomId", mRoomId);
            upload.put("type", type);
            // The same starting values onActivityResult uses: status 1 and progress 0 until
            // onUploadStart moves the map to status 2.
            upload.put("uploadStatus", 1);
            upload.put("rowId", rowId);
            upload.put("progress", 0);
            if (StringHelper.isValidate(desc)) {
                upload.put("desc", desc);
            }
            // Keyed by path, so queuing the same path again replaces the earlier map and later
            // callbacks update only the newer one.
            imgToUpload.put(localPath, upload);
            UploadService.doUpload(this, upload, UploadType.IMG_SCENE, this);
        }
    }

    /**
     * Text is sent only when it is non-empty, and the editor is cleared first. Image actions open
     * a picker whose result returns in onActivityResult, using the shop's caption and filter
     * settings when the shop is loaded and the plain pickers otherwise.
     */
    @Override
    public void onSendMessage(MessageType messageType) {
        canAutoScroll = true;
        switch (messageType) {
        case TXT_EMOTION:
            String message = messageEditor.getMessage();
            if (!("").equals(message)) {
                messageEditor.clearMessage();
                XMPPService.doSendMessageToChatRoom(mRoomId, message, getApplication());
                Globals.playSound(3);
            }
            break;
        case IMAGE_PICK:
            // Debug builds open the multi-image picker; other builds open the scene picker with
            // the shop's filter name, filters and filter size.
            if (shop != null) {
                if (Globals.isDebug()) {
                    ImgUploadActivity.startPickMoreActivity(this, shop == null ? "" : shop.getText(), ActivityType.SCENE);
                } else {
                    ImgUploadActivity.startScenePickActivity(this, shop.getText(), true, true, shop.getFilter_name(), shop.getFilters(), shop.getFilterWidth(), shop.getFilterHeight(), ActivityType.SCENE);
                }
            } else {
                ImgUploadActivity.startPickActivity(this, null, false, true, true, ActivityType.SCENE);
            }
            break;
        case IMAGE_CAPTURE:
            // Capture follows the same rule as picking: shop filters when the shop is known, the
            // plain capture screen when it is not.
            if (shop != null) {
                ImgUploadActivity.startSceneCaptureActivity(this, shop.getText(), true, true, shop.getFilter_name(), shop.getFilters(), shop.getFilterWidth(), shop.getFilterHeight(),
                        ActivityType.SCENE);
            } else {
                ImgUploadActivity.startCaptureActivity(this, null, false, true, true, ActivityType.SCENE);
            }
            break;
        case SHAKE:
            // A shake is sent as an ordinary room text built from the user name, so it goes
            // through the same XMPP path as typed text.
            message = "[摇一摇:" + Globals.getUsername() + "]";
            XMPPService.doSendMessageToChatRoom(mRoomId, message, getApplication());
            Globals.playSound(3);
            break;
        case SELFMENU_CLICK:
            // Both self-menu cases act only if the editor reports a clicked item: a click item
            // sends its key to the server for this room, and a view item opens its URL.
            SelfMenuItem clickedMenuItem = messageEditor.getClickedSelfMenuItem();
            if (clickedMenuItem != null) {
                DfaceAPI.selfmenuClick(this, null, clickedMenuItem.getKey(), mRoomId);
            }
            break;
        case SELFMENU_VIEW:
            clickedMenuItem = messageEditor.getClickedSelfMenuItem();
            if (clickedMenuItem != null) {
                UrlHelper.doClickLink(clickedMenuItem.getUrl(), this);
            }
            break;
        // Queues five uploads of a fixed four-path list, each with a time-stamped description and
        // row id 0, through the same method a resend uses.
        case DEBUG:
            for (int i = 0; i < 5; i++) {
                String path = "/storage/emulated/0/dface/img/upload/b5/dd2eb4203f2d5d357fab5fce9fe908b5.cache2;" + 
                        "/storage/emulated/0/dface/img/upload/c7/ab82a72cdeb611ab5853c714c4d834c7.cache2;" + 
                        "/storage/emulated/0/dface/img/upload/db/04ea3f619c0b31d7e8ec5f481d45afdb.cache2;" + 
                        "/storage/emulated/0/dface/img/upload/52/f553bd8c83ab3b17585bb290ab37c752.cache2";
                String desc = DateHelper.getCurrentDate("HH时mm分") + "-" + String.valueOf(i);
                startReuploadImage(path, desc, 0, 0);
            }
            break;
        default:
            break;
        }

    }

    /**
     * When the intent has a has_menu extra, that extra alone decides: a value above zero fetches
     * the menu, and zero or less fetches nothing even if the shop reports a menu. Only without the
     * extra does a non-null shop's hasMenu decide.
     */
    private void initSelfMenu(Shop shop) {
        Intent intent = getIntent();
        if (intent.hasExtra("has_menu")) {
            Integer hasMenu = intent.getIntExtra("has_menu", -1);
            if (hasMenu > 0) {
                DfaceAPI.selfmenuGet(this, new MySelfMenuGetHandler(hasMenu), mRoomId);
            }
        } else if (shop != null && shop.hasMenu()) {
            DfaceAPI.selfmenuGet(this, new MySelfMenuGetHandler(shop.getHasMenu()), mRoomId);
        }
    }

    /**
     * The checkin extra defaults to true. The server check-in is posted only when od is non-zero,
     * which CheckinRoom sets to 1. The location extras are absent, and so null, when CheckinRoom
     * had no location.
     */
    private void checkin() {  
        Intent intent = getIntent();
        boolean checkin = intent.getBooleanExtra("checkin", true);
        if (checkin) {
            // 获取参数
            intent.getIntExtra("loctype", 1);
            String lat = intent.getStringExtra("lat");
            String lng = intent.getStringExtra("lng");
            String accuracy = intent.getStringExtra("accuracy");
            String shopid = intent.getStringExtra("shopid");
            String userid = intent.getStringExtra("userid");
            String od = String.valueOf(intent.getIntExtra("od", 0));
            String baidu = intent.getStringExtra("baidu");
            String bssid = intent.getStringExtra("bssid");
            // userNum and mRoomId are set here even when no server check-in follows, as long as
            // the checkin extra is not false.
            userNum = intent.getIntExtra("user", 0);
            mRoomId = shopid;
            if (intent.getIntExtra("od", 0) != 0) { // 打卡
                DfaceAPI.checkin(this, null, lat, lng, accuracy, shopid, userid, bssid, od, baidu);
            }
        }
    }

    /**
     * Builds the trace row for this user and room from the loaded shop and inserts or updates it
     * by user id and room id. bssid is included only when LocManager has a location.
     */
    private void insertOrUpdateTrace(Shop shop) {
        ContentValues values = new ContentValues();
        values.put("user_id", Globals.getId());
        values.put("room_id", mRoomId);
        values.put("room_name", XmppInfo.getInstance().getRoomName());
        values.put("lat", shop.getLat());
        values.put("lng", shop.getLng());
        if (LocManager.getInstance().getLocation() != null) {
            values.put("bssid", LocManager.getInstance().getLocation().getBssid());
        }
        values.put("time_long", Globals.getCurrentOffsetTime());
        values.put("visit", 0);
        values.put("distance", DateHelper.getCurrentDate("MM-dd"));
        values.put("users", shop.getUser());
        values.put("type", shop.getType());
        values.put("od", shop.getOd());
        values.put("has_menu", shop.getHasMenu());
        // Runs after updateShopInfo has set mRoomId to the shop id, so the trace is filed under
        // the loaded shop.
        DfaceDBCaller.create(DBOperation.INSERT_OR_UPDATE_TRACE).call(Globals.getId(), mRoomId, values);
    }

    /**
     * Connection and join broadcasts set isLastJoined: flags 8 and 99 mark the room as joined, 9
     * and 100 as not joined. For a sequence 99, 100, 99 the first join only reloads, the leave
     * stores false, and the second join fetches the first 30 rows again before reloading. A chat
     * broadcast with flag 3 only reloads the list.
     */
    @Override
    public void onReceiveMessage(Context ctx, Intent broadCastIntent) {
        int flag = broadCastIntent.getIntExtra("flag", -1);

        if ("action_xmpp_connection_status".equals(broadCastIntent.getAction()) || "action_xmpp_join_chatroom".equals(broadCastIntent.getAction())) {
            switch (flag) {
            case 8:
            case 99:
            	if(isLastJoined != null && !isLastJoined){
            		doGetRecords(0l, 30);
            	}
                
            	restartLoader(0);
            	isLastJoined = true;
                break;
            case 9:
            case 100:
            	isLastJoined = false;
            	break; 
            default:
                break;
            }
        } else if ("action_chat_messagee".equals(broadCastIntent.getAction())) {
            switch (flag) {
            case 3:
                restartLoader(0);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Image sending runs as a chain: camera or gallery results (codes 1 and 2) go to the zoom
     * screen with code 10, its result goes to the description screen with code 9, and code 9 saves
     * the message row and starts the upload. Code 11 takes its upload maps from a sticky ArrayList
     * event on EventBus.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> uploads = EventBus.getDefault().removeStickyEvent(ArrayList.class);
                if(uploads != null){
                    for (Map<String, Object> map : uploads) {
                        // Each map is keyed by its own path so the upload callbacks can find it.
                        imgToUpload.put((String) map.get("path"), map);
                        UploadService.doUpload(this, map, UploadType.IMG_SCENE, this);
                    }
                }
                // Reloads even when no maps were found, so rows saved by the upload screen appear.
                restartLoader(0);
            }
            // 拍照或者查看相册
            else if (requestCode == 2 || requestCode == 1) {
                // A missing or invalid image file stops the chain here.
                String imageFile = ImgHelper.doImageLoad(this, requestCode, resultCode, intent);
                if (!StringHelper.isInvalidate(imageFile)) {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("activity", "scene");
                    params.put("type", requestCode);
                    params.put("imgfile", imageFile);
                    startActivityForResult(IntentHelper.newIntentWithParams(this, ImgZoomActivity.class, params), 10);
                }
            }
            // 描述照片
            else if (requestCode == 9 && resultCode == RESULT_OK) {
                // Only the first path of the returned list is used.
                String tempPath = intent.getStringArrayListExtra("params_file_path").get(0);
                String desc = intent.getStringExtra("params_desc");
                final String path = tempPath;
                // The row must exist before the upload, since its id is what the callbacks update;
                // -1 means it was not saved, and then nothing is uploaded.
                long rowId = XMPPMessageSaver.sendedChatRoomImageMessageToDB(this, path, desc, mRoomId);
                if (rowId != -1) {
                    int type = intent.getExtras().getInt("params_type");
                    int weibo = intent.getExtras().getInt("params_weibo");
                    int qq = intent.getExtras().getInt("params_qq");
                    // The boolean extra becomes a share type stored under weixin_timeline, the
                    // same key onUploadFinish checks in the upload's result data.
                    WeixinShareType weixinTimeLine = intent.getBooleanExtra("params_weixin", false) ? WeixinShareType.SHARE_TIMELINE : WeixinShareType.SHARE_NONE;
                    Map<String, Object> upload = new HashMap<String, Object>();
                    upload.put("desc", desc);
                    upload.put("path", path);
                    upload.put("roomId", mRoomId);
                    upload.put("type", type);
                    upload.put("weibo", weibo);
                    upload.put("qq", qq);
                    upload.put("uploadStatus", 1);
                    upload.put("rowId", rowId);
                    upload.put("progress", 0);
                    upload.put("weixin_timeline", weixinTimeLine);
                    imgToUpload.put(path, upload);
                    UploadService.doUpload(this, upload, UploadType.IMG_SCENE, this);
                    // Reloading after the upload is queued shows the new row with its delivering
                    // state.
                    restartLoader(0);
                }
            } else if (requestCode == 10 && resultCode == RESULT_OK) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("params_type", intent.getExtras().getInt("type"));
                params.put("params_file_path", new ArrayList<String>(java.util.Arrays.asList(intent.getStringExtra("imgfile"))));
                // The description screen is prefilled with the shop text when the shop is loaded.
                if (shop != null && StringHelper.isValidate(shop.getText())) {
                    params.put("params_desc", shop.getText());
                }
                startActivityForResult(IntentHelper.newIntentWithParams(this, DescImgActivity.class, params), 9);
            }
        }
    }

    /**
     * Fetches the room's users after the first history request. On success it keeps up to five ids
     * joined by colons, for example ids 7, 9 and 12 give 7:9:12, the same format buildRoomUsers
     * splits.
     */
    private void getShopUsers() {
        // The room id is captured once so the request and the database writes use the same shop
        // even if mRoomId changes meanwhile.
        final String shopId = mRoomId;
        if (StringHelper.isValidate(shopId)) {
            DfaceAPI.getShopUser6s(getApplication(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                    case 2:
                        // An error object in the reply skips all the writes below.
                        ErrorInfo error = JSONHelper.parseError(String.valueOf(msg.obj));
                        if (error == null) {
                            // 获取用户信息
                            String resultOfUsers = JSONHelper.getRawStr(String.valueOf(msg.obj), "users");
                            if (StringHelper.isValidate(resultOfUsers)) {
                                List<User> mData = JSONHelper.parseUsers(resultOfUsers);
                                if (mData != null) {
                                    // Caps the list at five entries; a null entry adds no id.
                                    int size = Math.min(mData.size(), 5);
                                    StringBuilder userIds = new StringBuilder();
                                    for (int i = 0; i < size; i++) {
                                        User user = mData.get(i);
                                        if (user != null) {
                                            userIds.append(user.getId());
                                            if (i != size - 1) {
                                                userIds.append(":");
                                            }
                                        }
                                    }
                                    // 先插入或更新热门列表db，再通知更新视图
                                    DfaceDBCaller.create(DBOperation.INSERT_OR_UPDATE_HOT_LIST_DB).call(mData, 2, shopId);
                                    // 同时更新普通用户视图
                                    DfaceDBCaller.create(DBOperation.UPDATE_OR_INSERT_USERINFO_LIST).call(mData);
                                    // A total in the reply replaces userNum; without one the count
                                    // from the intent remains.
                                    String numOfTotal = JSONHelper.getRawStr(String.valueOf(msg.obj), "total");
                                    if (StringHelper.isValidate(numOfTotal)) {
                                        userNum = Integer.parseInt(numOfTotal);
                                    }
                                    // The room-users message is saved with userNum plus one and
                                    // the id list, and the list is reloaded only if a row was
                                    // saved.
                                    if (userNum >= 0 && userIds.length() > 0) {
                                        if (XMPPMessageSaver.receivedChatRoomUsersMessageToDB(mRoomId, XmppInfo.getInstance().getRoomName(), userNum + 1, userIds.toString(), SceneActivity.this) > 0) {
                                            restartLoader(0);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                    }
                }
            }, shopId, true);

        }

    }

    /**
     * Two modes. A null skip loads an older page: the database supplies the skip for this room,
     * duplicateCount is added, and the reply is saved with auto-scroll off, while a failure reply
     * ends the header loading state. A non-null skip is the first load: success saves the rows
     * with auto-scroll on, and either success or failure then fetches the room users and the self
     * menu.
     */
    private void doGetRecords(final Long skip, final Integer pCount) {
        if (skip == null) {
            DfaceDBCaller.create(DBOperation.GET_ROOM_CHAT_SKIP, new DBPostCallback() {
                @Override
                public void onPostExecute(Object result) {
                    // For example, a database skip of 60 with 3 earlier duplicates asks the server
                    // for rows from offset 63.
                    final long pageId = (Long) result;
                    DfaceAPI.shopHistory(getApplicationContext(), new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                            case 2:
                                List<ShopHistory> shopHistories = JSONHelper.parseShopHistories((String) msg.obj);
                                if (shopHistories != null) {
                                    // isGetHistory marks that an older page was merged, and
                                    // auto-scroll is turned off so the list does not jump away
                                    // from what the user is reading.
                                    isGetHistory = true;
                                    canAutoScroll = false;
                                    // With 30 rows received and 27 saved, duplicateCount grows by
                                    // 3.
                                    int saveCount = XMPPMessageSaver.receivedShopHistoriesToDB(mRoomId, shopHistories, getApplication());
                                    //同步返回的消息数据比实际入库条数相差的数量，则说明有重复数据没有入库
                                    duplicateCount += Math.max(shopHistories.size() - saveCount, 0);
                                    restartLoader(0);
                                }
                                break;
                            case 3:
                                // Only the failure reply ends the header loading indicator in this
                                // branch.
                                autoLoadListView.onLoadingFinish();
                                break;
                            default:
                                break;
                            }
                        }
                    }, mRoomId, duplicateCount + pageId, pCount);
                }
            }).call(mRoomId);
        } else {
            DfaceAPI.shopHistory(getApplicationContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Users and menu are requested once this first response arrives, whatever its
                    // outcome.
                    if (msg.what == 2 || msg.what == 3) {
                        getShopUsers();
                        initSelfMenu(null);
                    }
                    switch (msg.what) {
                    case 2:
                        List<ShopHistory> shopHistories = JSONHelper.parseShopHistories((String) msg.obj);
                        if (shopHistories != null) {
                            canAutoScroll = true;
                            // The saved count is not used on this path, so duplicateCount only
                            // grows from older-page loads.
                            XMPPMessageSaver.receivedShopHistoriesToDB(mRoomId, shopHistories, getApplication());
                            restartLoader(0);
                        }
                        break;
                    default:
                        break;
                    }
                }
            }, mRoomId, skip, pCount);
        }

    }

    /**
     * Keys this instance never put in imgToUpload are ignored here and in the other upload
     * callbacks.
     */
    @Override
    public void onUploadStart(String key) {
        LogHelper.d(TAG, "onUploadStart  " + key);
        Map<String, Object> upload = imgToUpload.get(key);
        if (upload != null) {
            upload.put("uploadStatus", 2);
            upload.put("progress", 0);
        }
    }

    /**
     * Only the map is updated; the list is not redrawn from here.
     */
    @Override
    public void onUploadProgress(String key, int progress) {
        LogHelper.d(TAG, "onUploadProgress  " + key + "   " + progress);
        Map<String, Object> upload = imgToUpload.get(key);
        if (upload != null) {
            upload.put("uploadStatus", 2);
            upload.put("progress", progress);
        }
    }

    /**
     * Marks the map failed, reads the failed paths if the result data carries them, and stores
     * FAILED on the message row. If a part already finished, the photo saved by onUploadFinishPart
     * supplies its packet id as well. The entry is removed and the list reloaded only after the
     * database update completes.
     */
    @Override
    public void onUploadFailed(final String key, String serverResponse, Bundle data) {
        LogHelper.d(TAG, "onUploadFailed  " + key + "   " + serverResponse + "  " + data);
        Map<String, Object> upload = imgToUpload.get(key);
        if (upload != null) {
            ToastHelper.showToast(getApplication(), "发送失败");
            upload.put("uploadStatus", 4);
            Long rowId = (Long) upload.get("rowId");
            ArrayList<String> errorPath = null;
            if (data != null) {
                errorPath = data.getStringArrayList("key_error_paths");
            }
            if (!upload.containsKey("photo")) {
                DfaceDBCaller.create(DBOperation.UPDATE_SCENE_CHAT_MESSAGE_STATUS, new DBPostCallback() {
                    @Override
                    public void onPostExecute(Object result) {
                        imgToUpload.remove(key);
                        restartLoader(0);
                    }
                }).call(rowId.toString(), null, errorPath, StatusE.FAILED);
            } else {
                Photo photo = (Photo) upload.get("photo");
                DfaceDBCaller.create(DBOperation.UPDATE_SCENE_CHAT_MESSAGE_STATUS, new DBPostCallback() {
                    @Override
                    public void onPostExecute(Object result) {
                        imgToUpload.remove(key);
                        restartLoader(0);
                    }
                }).call(rowId.toString(), photo.getPacketId(), errorPath, StatusE.FAILED);
            }
        }
    }

    /**
     * Marks the row FAILED for the failed paths but keeps the entry in imgToUpload and does not
     * reload, so later callbacks for the same key still find it. The result data must not be null
     * here.
     */
    @Override
    public void onUploadFailedPart(String key, String serverResponse, Bundle data) {
        LogHelper.d(TAG, "onUploadFailedPart  " + key + "   " + serverResponse + "  " + data);
        Map<String, Object> upload = imgToUpload.get(key);
        if (upload != null) {
            Long rowId = (Long) upload.get("rowId");
            ArrayList<String> errorPath = data.getStringArrayList("key_upload_status_error_paths");
            if (!upload.containsKey("photo")) {
                DfaceDBCaller.create(DBOperation.UPDATE_SCENE_CHAT_MESSAGE_STATUS).call(rowId.toString(), null, errorPath, StatusE.FAILED);
            } else {
                Photo photo = (Photo) upload.get("photo");
                DfaceDBCaller.create(DBOperation.UPDATE_SCENE_CHAT_MESSAGE_STATUS).call(rowId.toString(), photo.getPacketId(), errorPath, StatusE.FAILED);
            }
        }
    }

    /**
     * Uses the photo parsed from the final response, or the one stored by an earlier part finish
     * when the response has none, to mark the row delivered, and then forgets the key. A WeChat
     * share runs only when the result data asks for one and a photo is known.
     */
    @Override
    public void onUploadFinish(final String key, String serverResponse, final Bundle data) {
        LogHelper.d(TAG, "onUploadFinish  " + key + "   " + serverResponse + "  " + data);
        Map<String, Object> upload = imgToUpload.get(key);
        Photo photo = null;
        if (upload != null) {
            photo = JSONHelper.parsePhoto(serverResponse, true);
            if (photo != null) {
                updateExtAndStatusAndAddPhotoToShop(key, upload, photo, false);
            } else {
                photo = (Photo) upload.get("photo");
                updateExtAndStatusAndAddPhotoToShop(key, upload, photo, false);
            }
            imgToUpload.remove(key);
        }
        // This check runs even when the key was not tracked, but without a tracked key photo stays
        // null and no share is made.
        if (data != null && data.containsKey("weixin_timeline")) {
            final WeixinShareType share = WeixinShareType.fromInt(data.getInt("weixin_timeline"));
            if (share != WeixinShareType.SHARE_NONE && photo != null) {
                final Photo p = photo;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The share image is the path from the result data, or the first file of a
                        // multi-path key when that is empty.
                        String imgfile = data.getString("path");
                        if (StringHelper.isEmpty(imgfile)) {
                            ArrayList<String> imgs = StringHelper.getMultiple(key);
                            if (imgs != null && imgs.size() > 0) {
                                imgfile = imgs.get(0);
                            }
                        }
                        DfaceUtil.sendPhotoIDToWeixin(SceneActivity.this, imgfile, p.getId(), p.getDesc(), p.getShop_name(), share);
                    }
                });
            }
        }
    }

    /**
     * Saves the part's photo and packet id into the map and the row without changing the delivery
     * status.
     */
    @Override
    public void onUploadFinishPart(String key, String serverResponse, Bundle data) {
        LogHelper.d(TAG, "onUploadFinishPart  " + key + "   " + serverResponse + "  " + data);
        Map<String, Object> upload = imgToUpload.get(key);
        if (upload != null) {
            Photo photo = JSONHelper.parsePhoto(serverResponse, true);
            updateExtAndStatusAndAddPhotoToShop(key, upload, photo, true);
        }
    }

    /**
     * A null photo does nothing. A part finish stores the photo and packet id. A final finish
     * writes the packet id, photo id and DELIVERED once: the uploadStatus 3 check skips a second
     * final finish, and status 3 is set only after the database update.
     */
    private void updateExtAndStatusAndAddPhotoToShop(String key, final Map<String, Object> upload, Photo photo, boolean partFinish) {
        if (photo != null) {
            if (partFinish) {
                upload.put("photo", photo);
                Long rowId = (Long) upload.get("rowId");
                DfaceDBCaller.create(DBOperation.UPDATE_PACKETID).call("table_room_chat", rowId.toString(), photo.getPacketId());
            } else if ((Integer) upload.get("uploadStatus") != 3) {
                Long rowId = (Long) upload.get("rowId");
                // The callback keeps its own reference to the map, so it still works after
                // onUploadFinish has removed the key.
                DfaceDBCaller.create(DBOperation.UPDATE_EXT_MESSAGE_AND_STATUS, new DBPostCallback() {
                    @Override
                    public void onPostExecute(Object result) {
                        upload.put("uploadStatus", 3);
                        restartLoader(0);
                    }
                }).call("table_room_chat", rowId.toString(), photo.getPacketId(), photo.getId(), StatusE.DELIVERED);
            }
        }
    }

    /**
     * Applies the self-menu reply. The menu is installed when the reply is not an error, and the
     * editor switches to menu mode only if setSelfMenu accepts it and Shop.showMenuWenLoad
     * approves the stored hasMenu value.
     */
    private class MySelfMenuGetHandler extends Handler {
        private Integer hasMenu;

        public MySelfMenuGetHandler(Integer hasMenu) {
            this.hasMenu = hasMenu;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 2:
                if (msg.obj != null) {
                    LogHelper.d(TAG, (String) msg.obj);
                    ErrorInfo error = JSONHelper.parseError((String) msg.obj);
                    if (error == null) {
                        if (messageEditor.setSelfMenu((String) msg.obj)) {
                            if (Shop.showMenuWenLoad(hasMenu)) {
                                messageEditor.setEditorType(EditorType.SELFMENU);
                            }
                        }
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Binds the room's chat rows to ten bubble layouts through one holder per view, reading the
     * activity's shop, lastTime and imgToUpload on each bind.
     */
    private class ChatAdapter extends SimpleCursorAdapter {
        private static final int TYPE_DETAIL_ROOM_USERS = 9;
        private static final int TYPE_DETAIL_SEND_IMG_TOPIC = 8;
        private static final int TYPE_DETAIL_RECEIVE_IMG_TOPIC = 7;
        private static final int TYPE_DETAIL_RECEIVE_IMG_LINK = 6;
        private static final int TYPE_DETAIL_RECEIVE_TXT_LINK = 5;
        private Context context = null;
        private LayoutInflater inflater = null;
        private final static int TYPE_DETAIL_SEND_TXT = 0;
        private final static int TYPE_DETAIL_SEND_IMG = 1;
        private final static int TYPE_DETAIL_RECEIVE_TXT = 2;
        private final static int TYPE_DETAIL_RECEIVE_IMG = 3;
        private final static int TYPE_DETAIL_SYS = 4;

        public ChatAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
            super(context, layout, c, from, to, flags);
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        /**
         * Returns 0 while there is no cursor, so the list stays empty until the loader delivers
         * one.
         */
        @Override
        public int getCount() {
            return getCursor() != null ? getCursor().getCount() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getCursor().getExtras();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Moves the shared cursor to the position as a side effect. Unmapped type_detail values
         * draw as sent text; for example type_detail 11 draws as a received image topic (7) and 12
         * as the room-users row (9).
         */
        @Override
        public int getItemViewType(int position) {
            int type = TYPE_DETAIL_SEND_TXT;
            Cursor cursor = getCursor();
            if (position < cursor.getCount()) cursor.moveToPosition(position);
            int msg_status_type = cursor.getInt(cursor.getColumnIndex("type_detail"));
            switch (msg_status_type) {
            case 0:
                type = TYPE_DETAIL_SEND_TXT;
                break;
            case 1:
                type = TYPE_DETAIL_SEND_IMG;
                break;
            case 2:
                type = TYPE_DETAIL_RECEIVE_TXT;
                break;
            case 3:
                type = TYPE_DETAIL_RECEIVE_IMG;
                break;
            case 4:
                type = TYPE_DETAIL_SYS;
                break;
            case 7:
                type = TYPE_DETAIL_RECEIVE_TXT_LINK;
                break;
            case 8:
                type = TYPE_DETAIL_RECEIVE_IMG_LINK;
                break;
            case 11:
                type = TYPE_DETAIL_RECEIVE_IMG_TOPIC;
                break;
            case 14:
                type = TYPE_DETAIL_SEND_IMG_TOPIC;
                break;
            case 12:
                type = TYPE_DETAIL_ROOM_USERS;
                break;
            default:
                break;
            }
            return type;
        }

        @Override
        public int getViewTypeCount() {
            // Twelve is above the largest type, 9, and every type returned must be below this
            // count for view recycling to work.
            return 12;
        }

        /**
         * The previous row's time is read into lastTime before the cursor moves to the current
         * row, because both reads share one cursor. The sender id, admin flag, listeners and bound
         * data all come from the current row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {        	
            ChatHolder chatHolder;
            Cursor cursor = getCursor();
            if (position > 0) {
                cursor.moveToPosition(position - 1);
                lastTime = DateHelper.parseTime(cursor.getString(cursor.getColumnIndex("time")));
            }
            if (position < cursor.getCount()) cursor.moveToPosition(position);
            final int viewType = getItemViewType(position);
            // The sender id is the jid with its domain removed and is used for logos and the admin
            // check.
            final String id = getUserId(cursor);
            final boolean isAdmin = checkAdmin(shop, id, cursor);
            // A new view is inflated per type; getItemViewType only returns the ten handled types,
            // so one case always inflates. For topic rows the admin or plain layout is picked only
            // at inflation, and a recycled view keeps the layout it was first built with while
            // buildTopicContent restyles its backgrounds.
            if (convertView == null) {
                chatHolder = new ChatHolder();
                switch (viewType) {
                case TYPE_DETAIL_SEND_TXT:
                    convertView = inflater.inflate(R.layout.listitem_message_send_txt, null);
                    chatHolder.tvMessageTime = (TextView) convertView.findViewById(R.id.tvMessageTime);
                    chatHolder.ivMessageHead = (ImageView) convertView.findViewById(R.id.ivMessageHead);
                    chatHolder.tvMessageBody = (EmojiTextView) convertView.findViewById(R.id.tvMessageBody);
                    chatHolder.msgStatusLaoyut = convertView.findViewById(R.id.msg_status_layout);
                    chatHolder.tvMessageStatus = (TextView) convertView.findViewById(R.id.tvMessageStatus);
                    chatHolder.ivMessageHeadCrown = (ImageView) convertView.findViewById(R.id.ivMessageHeadCrown);
                    break;
                case TYPE_DETAIL_SEND_IMG:
                    convertView = inflater.inflate(R.layout.listitem_message_send_img, null);
                    chatHolder.tvMessageTime = (TextView) convertView.findViewById(R.id.tvMessageTime);
                    chatHolder.ivMessageHead = (ImageView) convertView.findViewById(R.id.ivMessageHead);
                    chatHolder.messageBodyLayout = (ViewGroup) convertView.findViewById(R.id.messageBodyLayout);
                    chatHolder.ivMessageBody = (ProgressUI) convertView.findViewById(R.id.ivMessageBody);
                    chatHolder.tvMessageBody = (EmojiTextView) convertView.findViewById(R.id.tvMessageBody);
                    chatHolder.msgStatusLaoyut = convertView.findViewById(R.id.msg_status_layout);
                    chatHolder.tvMessageStatus = (TextView) convertView.findViewById(R.id.tvMessageStatus);
                    chatHolder.ivMessageHeadCrown = (ImageView) convertView.findViewById(R.id.ivMessageHeadCrown);
                    break;
                case TYPE_DETAIL_RECEIVE_TXT:
                    convertView = inflater.inflate(R.layout.listitem_message_receive_txt, null);
                    chatHolder.tvMessageTime = (TextView) convertView.findViewById(R.id.tvMessageTime);
                    chatHolder.ivMessageHead = (ImageView) convertView.findViewById(R.id.ivMessageHead);
                    chatHolder.tvMessageBody = (EmojiTextView) convertView.findViewById(R.id.tvMessageBody);
                    chatHolder.ivMessageHeadCrown = (ImageView) convertView.findViewById(R.id.ivMessageHeadCrown);
                    break;
                case TYPE_DETAIL_RECEIVE_IMG:
                    convertView = inflater.inflate(R.layout.listitem_message_receive_img, null);
                    chatHolder.tvMessageTime = (TextView) convertView.findViewById(R.id.tvMessageTime);
                    chatHolder.ivMessageHead = (ImageView) convertView.findViewById(R.id.ivMessageHead);
                    chatHolder.messageBodyLayout = (ViewGroup) convertView.findViewById(R.id.messageBodyLayout);
                    chatHolder.ivMessageBody = (ProgressUI) convertView.findViewById(R.id.ivMessageBody);
                    chatHolder.tvMessageBody = (EmojiTextView) convertView.findViewById(R.id.tvMessageBody);
                    chatHolder.ivMessageHeadCrown = (ImageView) convertView.findViewById(R.id.ivMessageHeadCrown);
                    break;
                case TYPE_DETAIL_SYS:
                    convertView = inflater.inflate(R.layout.listitem_message_sys, null);
                    chatHolder.tvMessageBody = (EmojiTextView) convertView.findViewById(R.id.tvMessageBody);
                    chatHolder.ivMessageMoreAction = (ImageView) convertView.findViewById(R.id.ivMessageMoreAction);
                    break;
                case TYPE_DETAIL_RECEIVE_TXT_LINK:
                    convertView = inflater.inflate(R.layout.listitem_message_receive_txt_link, null);
                    chatHolder.tvMessageTime = (TextView) convertView.findViewById(R.id.tvMessageTime);
                    chatHolder.ivMessageHead = (ImageView) convertView.findViewById(R.id.ivMessageHead);
                    chatHolder.tvMessageBody = (EmojiTextView) convertView.findViewById(R.id.tvMessageBody);
                    chatHolder.ivMessageHeadCrown = (ImageView) convertView.findViewById(R.id.ivMessageHeadCrown);
                    break;
                case TYPE_DETAIL_RECEIVE_IMG_LINK:
                    convertView = inflater.inflate(R.layout.listitem_message_receive_img_link, null);
                    chatHolder.tvMessageTime = (TextView) convertView.findViewById(R.id.tvMessageTime);
                    chatHolder.ivMessageHead = (ImageView) convertView.findViewById(R.id.ivMessageHead);
                    chatHolder.ivMessageBody = (ProgressUI) convertView.findViewById(R.id.ivMessageBody);
                    chatHolder.tvMessageBody = (EmojiTextView) convertView.findViewById(R.id.tvMessageBody);
                    chatHolder.ivMessageHeadCrown = (ImageView) convertView.findViewById(R.id.ivMessageHeadCrown);
                    chatHolder.messageBodyLayout = (ViewGroup) convertView.findViewById(R.id.messageBodyLayout);
                    break;
                case TYPE_DETAIL_RECEIVE_IMG_TOPIC:
                case TYPE_DETAIL_SEND_IMG_TOPIC:
                    if (isAdmin) {
                        if (viewType == TYPE_DETAIL_SEND_IMG_TOPIC) {
                            convertView = inflater.inflate(R.layout.listitem_message_send_img_topic_admin, null);
                        } else {
                            convertView = inflater.inflate(R.layout.listitem_message_receive_img_topic_admin, null);
                        }
                    } else {
                        if (viewType == TYPE_DETAIL_SEND_IMG_TOPIC) {
                            convertView = inflater.inflate(R.layout.listitem_message_send_img_topic, null);
                        } else {
                            convertView = inflater.inflate(R.layout.listitem_message_receive_img_topic, null);
                        }
                    }
                    chatHolder.tvMessageTime = (TextView) convertView.findViewById(R.id.tvMessageTime);
                    chatHolder.ivMessageHead = (ImageView) convertView.findViewById(R.id.ivMessageHead);
                    chatHolder.messageBodyLayout = (ViewGroup) convertView.findViewById(R.id.messageBodyLayout);
                    chatHolder.ivMessageBody = (ProgressUI) convertView.findViewById(R.id.ivMessageBody);
                    chatHolder.tvMessageBody = (EmojiTextView) convertView.findViewById(R.id.tvMessageBody);
                    chatHolder.ivMessageHeadCrown = (ImageView) convertView.findViewById(R.id.ivMessageHeadCrown);
                    chatHolder.ivLike = (ImageView) convertView.findViewById(R.id.ivLike);
                    chatHolder.tvLikeNum = (TextView) convertView.findViewById(R.id.tvLikeNum);
                    chatHolder.ivComment = convertView.findViewById(R.id.ivComment);
                    chatHolder.tvCommentNum = (TextView) convertView.findViewById(R.id.tvCommentNum);
                    chatHolder.llytComment = (ViewGroup) convertView.findViewById(R.id.llytComment);
                    chatHolder.rlytTemp = (ViewGroup) convertView.findViewById(R.id.rlytTemp);
                    chatHolder.ivMore = convertView.findViewById(R.id.ivMore);
                    chatHolder.ivTemp = convertView.findViewById(R.id.ivTemp);
                    chatHolder.rlytTopicBody = convertView.findViewById(R.id.rlytTopicBody);
                    break;
                case TYPE_DETAIL_ROOM_USERS:
                    convertView = inflater.inflate(R.layout.listitem_message_room_users, null);
                    chatHolder.messageBodyLayout = (ViewGroup) convertView.findViewById(R.id.messageBodyLayout);
                    chatHolder.tvMessageBody = (EmojiTextView) convertView.findViewById(R.id.tvMessageBody);
                    chatHolder.ivMessageMoreAction = (ImageView) convertView.findViewById(R.id.ivMessageMoreAction);
                    chatHolder.llytTemp = convertView.findViewById(R.id.llytTemp);
                    break;
                default:
                    break;
                }
                convertView.setTag(chatHolder);
            } else {
                chatHolder = (ChatHolder) convertView.getTag();
            }

            // Status, position and admin flag are captured for the context menu; resend is offered
            // only for a FAILED sent image.
            final StatusE status = StatusE.fromInt(cursor.getInt(cursor.getColumnIndex("status")));
            OnCreateContextMenuListener onCreateContextMenuListener = new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
                    // Records which row the menu belongs to, so onContextItemSelected can read it
                    // back through selectedPos.
                    selectedPos = position;
                    final int typedetail = getItemViewType(position);
                    Intent intent = new Intent();
                    intent.putExtra("typedetail", typedetail);
                    intent.putExtra("isAdmin", isAdmin);
                    if (status == StatusE.FAILED && typedetail == TYPE_DETAIL_SEND_IMG) {
                        intent.putExtra("hasResend", true);
                        SceneActivity.this.createContextMenu(menu, v, menuInfo, intent);
                    } else {
                        intent.putExtra("hasResend", false);
                        SceneActivity.this.createContextMenu(menu, v, menuInfo, intent);
                    }
                }
            };
            // The link listener gets the row's url, message text and first photo id.
            final String url = cursor.getString(cursor.getColumnIndex("url"));
            final String title = cursor.getString(cursor.getColumnIndex("message"));
            final String firstPhotoId = StringHelper.getFirstValid(cursor.getString(cursor.getColumnIndex("ext_id")));
            OnClickListener linkOnClickListener = new MyLinkClickListener(url, title, firstPhotoId);
            OnClickListener moreActionOnClickListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(IntentHelper.newIntent(SceneActivity.this, CouponActivity.class));
                }
            };
            // 添加事件监听器
            if (chatHolder.ivMessageHead != null) {
                // Heads open the sender by full jid.
                chatHolder.ivMessageHead.setOnClickListener(new MyHeadOnClickListener(cursor.getString(cursor.getColumnIndex("jid"))));
            }
            // Only sent layouts have a status area. Tapping it on a FAILED row maps the row's type
            // detail 0, 1, 5 or 9 to a message type and asks before resending; other rows do
            // nothing.
            if (chatHolder.msgStatusLaoyut != null && chatHolder.tvMessageStatus != null) {
                chatHolder.msgStatusLaoyut.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPos = position;
                        SelectedItem selected = SelectedItem.getSelectedItem(adapter, selectedPos, "table_room_chat");
                        MessageType messageType = null;
                        switch (selected.getTypeDetail()) {
                        case 0:
                            messageType = MessageType.TXT_EMOTION;
                            break;
                        case 1:
                            messageType = MessageType.IMAGE_PICK;
                            break;
                        case 5:
                            messageType = MessageType.SOUND;
                            break;
                        case 9:
                            messageType = MessageType.RECOMMEND_USER;
                            break;
                        default:
                            break;
                        }
                        if (status == StatusE.FAILED) {
                            showResendConfirmDialog(messageType, selected);
                        }
                    }
                });
            }
            // Text, link and system rows get the context menu on their body text; image rows get
            // it on the bubble.
            switch (viewType) {
            case TYPE_DETAIL_SEND_TXT:
                chatHolder.tvMessageBody.setOnCreateContextMenuListener(onCreateContextMenuListener);
                break;
            case TYPE_DETAIL_SEND_IMG:
            case TYPE_DETAIL_SEND_IMG_TOPIC:
            case TYPE_DETAIL_RECEIVE_IMG_TOPIC:
            case TYPE_DETAIL_RECEIVE_IMG:
                final String localpath = cursor.getString(cursor.getColumnIndex("local_path"));
                OnClickListener imgClickListener = null;
                OnClickListener imgDetailOnClickListener = null;
                if (StringHelper.isValidate(localpath)) {// 如果是未发送的图片，则显示本地路径
                    imgClickListener = new MyPhotoClickListener(localpath);
                } else {
                    String ids = cursor.getString(cursor.getColumnIndex("ext_id"));
                    String imgId = StringHelper.getFirstValid(ids);
                    if (StringHelper.isValidate(imgId)) {// 显示远程图片
                        imgClickListener = new MyPhotoClickListener(imgId);
                    }
                }
                String ids = cursor.getString(cursor.getColumnIndex("ext_id"));
                String imgId = StringHelper.getFirstValid(ids);
                if (StringHelper.isValidate(imgId)) {// 显示远程图片
                    imgDetailOnClickListener = new MyImgDetailOnClickListener(imgId);
                }
                // The bubble opens photo details when a photo id exists; otherwise its listener is
                // set to null, which also clears one left by a recycled view.
                chatHolder.messageBodyLayout.setOnClickListener(imgDetailOnClickListener);
                chatHolder.messageBodyLayout.setOnCreateContextMenuListener(onCreateContextMenuListener);
                // The image itself opens details for topic and received rows. A sent image opens
                // details once its photo id is known and the local file viewer before that.
                if (viewType == TYPE_DETAIL_SEND_IMG_TOPIC || viewType == TYPE_DETAIL_RECEIVE_IMG_TOPIC) {
                    chatHolder.ivMessageBody.getImageView().setOnClickListener(imgDetailOnClickListener);
                    // Topic rows also wire the like button with this row's cursor, the more icon
                    // to details, and the comment icon to details with the flag set to true.
                    OnClickListener likeOnClickListener = new MyLikeClickListener(chatHolder.ivLike, chatHolder.tvLikeNum, cursor, isAdmin, viewType == TYPE_DETAIL_SEND_IMG_TOPIC);
                    chatHolder.ivLike.setOnClickListener(likeOnClickListener);
                    chatHolder.ivMore.setOnClickListener(new MyImgDetailOnClickListener(imgId));
                    chatHolder.ivComment.setOnClickListener(new MyImgDetailOnClickListener(imgId, true));
                } else if (viewType == TYPE_DETAIL_RECEIVE_IMG) {
                    chatHolder.ivMessageBody.getImageView().setOnClickListener(imgDetailOnClickListener);
                } else if (imgDetailOnClickListener != null) {
                    chatHolder.ivMessageBody.getImageView().setOnClickListener(imgDetailOnClickListener);
                } else {
                    chatHolder.ivMessageBody.getImageView().setOnClickListener(imgClickListener);
                }

                break;
            case TYPE_DETAIL_RECEIVE_TXT:
                chatHolder.tvMessageBody.setOnCreateContextMenuListener(onCreateContextMenuListener);
                break;
            case TYPE_DETAIL_SYS:
                final String packetID = cursor.getString(cursor.getColumnIndex("packet_id"));
                // Packet ids starting with coupon open the coupon screen; other system rows clear
                // the listeners, since a recycled view would keep the old ones.
                if (packetID.startsWith("coupon")) {
                    chatHolder.tvMessageBody.setOnClickListener(moreActionOnClickListener);
                    chatHolder.ivMessageMoreAction.setOnClickListener(moreActionOnClickListener);
                } else {
                    chatHolder.tvMessageBody.setOnClickListener(null);
                    chatHolder.ivMessageMoreAction.setOnClickListener(null);
                }
                chatHolder.tvMessageBody.setOnCreateContextMenuListener(onCreateContextMenuListener);
                break;
            case TYPE_DETAIL_RECEIVE_TXT_LINK:
                chatHolder.tvMessageBody.setOnClickListener(linkOnClickListener);
                chatHolder.tvMessageBody.setOnCreateContextMenuListener(onCreateContextMenuListener);
                break;
            case TYPE_DETAIL_RECEIVE_IMG_LINK:
                chatHolder.ivMessageBody.getImageView().setOnClickListener(linkOnClickListener);
                chatHolder.messageBodyLayout.setOnClickListener(linkOnClickListener);
                chatHolder.messageBodyLayout.setOnCreateContextMenuListener(onCreateContextMenuListener);
                break;
            default:
                break;
            }
            long currentTime = DateHelper.parseTime(cursor.getString(cursor.getColumnIndex("time")));
            // System and room-users rows have no time view. Other rows show the time when they are
            // the first row or when DateHelper.isWithin reports the gap from the previous row as
            // outside 300000 ms; with a previous row at 10:00, a message at 10:03 hides its time
            // and one at 10:06 shows it.
            if (viewType != TYPE_DETAIL_SYS && viewType != TYPE_DETAIL_ROOM_USERS) {
                //判断时间间隔限定符为5*60*1000,及5分钟，如果间隔时间则显示，否则隐藏
                if ((DateHelper.isWithin(lastTime, currentTime, 5 * 60 * 1000) && position != 0) || viewType == TYPE_DETAIL_SYS) {
                    chatHolder.tvMessageTime.setVisibility(View.GONE);
                } else {
                    chatHolder.tvMessageTime.setVisibility(View.VISIBLE);
                    chatHolder.tvMessageTime.setText(DateHelper.parseMessageTime(cursor.getString(cursor.getColumnIndex("time"))));
                }
            }
            // Called before binding so the topic branch of buildTopicContent can override the
            // bubble background set here.
            updateForCrown(viewType, chatHolder, shop, isAdmin, cursor);
            switch (viewType) {
            case TYPE_DETAIL_SEND_TXT:
                // No break: sent text sets its status and then falls through to the received-text
                // binding for head and body.
                setMessageStatus(chatHolder, status);
            case TYPE_DETAIL_RECEIVE_TXT:
                showUserLogoById(id, chatHolder.ivMessageHead);
                chatHolder.tvMessageBody.setText(cursor.getString(cursor.getColumnIndex("message")));
                break;
            case TYPE_DETAIL_SEND_IMG:
                showUserLogoById(id, chatHolder.ivMessageHead);
                // The picture comes from the local file while local_path is set, and from the
                // first remote photo id otherwise.
                updateProgress(chatHolder, isAdmin, cursor);
                // 图片描述
                String message = cursor.getString(cursor.getColumnIndex("message"));
                // path_num above 1 adds a count label, so 4 gives 共 4 张. A description adds 5 dp
                // padding around the image and shows the text; without one the padding is removed
                // and the text hidden.
                int count = cursor.getInt(cursor.getColumnIndex("path_num"));
                if (StringHelper.isValidate(message)) {
                    chatHolder.ivMessageBody.setPadding(DimensionHelper.ONE_DIP_OF_PIXEL * 5, DimensionHelper.ONE_DIP_OF_PIXEL * 5, DimensionHelper.ONE_DIP_OF_PIXEL * 5, DimensionHelper.ONE_DIP_OF_PIXEL * 5);
                    chatHolder.tvMessageBody.setVisibility(View.VISIBLE);
                    chatHolder.tvMessageBody.setText(message);
                } else {
                    chatHolder.ivMessageBody.setPadding(0, 0, 0, 0);
                    chatHolder.tvMessageBody.setVisibility(View.GONE);
                }
                //图片数量
                if (count > 1) {
                    chatHolder.ivMessageBody.setNumText("共 " + count + " 张");
                } else {
                    chatHolder.ivMessageBody.setNumText(null);
                }
                setMessageStatus(chatHolder, status);
                Log.i(TAG, "_ID:" + cursor.getInt(cursor.getColumnIndex("_id")) + "---STATUS:" + cursor.getInt(cursor.getColumnIndex("status")) + "---PACKETID:" + cursor.getString(cursor.getColumnIndex("packet_id")) + "---EXT_ID:" + cursor.getString(cursor.getColumnIndex("ext_id")));
                Log.i(TAG, "MSG:" +  cursor.getString(cursor.getColumnIndex("message"))+"---PATH_NUM:" + cursor.getInt(cursor.getColumnIndex("path_num")) + "---IMG_PATHS:" + cursor.getString(cursor.getColumnIndex("img_paths")) + "---LOCAL_PATH" + cursor.getString(cursor.getColumnIndex("local_path")));
                break;
            case TYPE_DETAIL_RECEIVE_IMG:
                showUserLogoById(id, chatHolder.ivMessageHead);
                String ids = cursor.getString(cursor.getColumnIndex("ext_id"));
                String imgId = StringHelper.getFirstValid(ids);
                int num = cursor.getInt(cursor.getColumnIndex("path_num"));
                // The received image loads from the URL ImageUtils builds for the first photo id.
                DfaceImageLoader.getInstance().display(chatHolder.ivMessageBody.getImageView(), ImageUtils.getPhotoUrlById(imgId, 2, ImageUtils.ImgType.PHOTO), Type.NORMAL);
                // 图片描述
                String imgMessage = cursor.getString(cursor.getColumnIndex("message"));
                if (StringHelper.isValidate(imgMessage)) {
                    chatHolder.ivMessageBody.setPadding(DimensionHelper.ONE_DIP_OF_PIXEL * 5, DimensionHelper.ONE_DIP_OF_PIXEL * 5, DimensionHelper.ONE_DIP_OF_PIXEL * 5, DimensionHelper.ONE_DIP_OF_PIXEL * 5);
                    chatHolder.tvMessageBody.setVisibility(View.VISIBLE);
                    chatHolder.tvMessageBody.setText(imgMessage);
                } else {
                    chatHolder.ivMessageBody.setPadding(0, 0, 0, 0);
                    chatHolder.tvMessageBody.setVisibility(View.GONE);
                }
                //图片数量
                if (num > 1) {
                    chatHolder.ivMessageBody.setNumText("共 " + num + " 张");
                } else {
                    chatHolder.ivMessageBody.setNumText(null);
                }
                break;
            case TYPE_DETAIL_SYS:
                chatHolder.tvMessageBody.setText(cursor.getString(cursor.getColumnIndex("message")));
                final String packetID1 = cursor.getString(cursor.getColumnIndex("packet_id"));
                // Only coupon system messages show the more-action icon.
                if (packetID1.startsWith("coupon")) {
                    chatHolder.ivMessageMoreAction.setVisibility(View.VISIBLE);
                } else {
                    chatHolder.ivMessageMoreAction.setVisibility(View.GONE);
                }
                break;
            case TYPE_DETAIL_RECEIVE_TXT_LINK:
                showUserLogoById(id, chatHolder.ivMessageHead);
                chatHolder.tvMessageBody.setText(cursor.getString(cursor.getColumnIndex("message")));
                break;
            case TYPE_DETAIL_RECEIVE_IMG_LINK:
                showUserLogoById(id, chatHolder.ivMessageHead);
                ids = cursor.getString(cursor.getColumnIndex("ext_id"));
                imgId = StringHelper.getFirstValid(ids);
                DfaceImageLoader.getInstance().display(chatHolder.ivMessageBody.getImageView(), ImageUtils.getPhotoUrlById(imgId, 2, ImageUtils.ImgType.PHOTO), Type.NORMAL);
                chatHolder.tvMessageBody.setText(cursor.getString(cursor.getColumnIndex("message")));
                break;
            case TYPE_DETAIL_SEND_IMG_TOPIC:
            case TYPE_DETAIL_RECEIVE_IMG_TOPIC:
                showUserLogoById(id, chatHolder.ivMessageHead);
                imgId = StringHelper.getFirstValid(cursor.getString(cursor.getColumnIndex("ext_id")));
                DfaceImageLoader.getInstance().display(chatHolder.ivMessageBody.getImageView(), ImageUtils.getPhotoUrlById(imgId, 2, ImageUtils.ImgType.PHOTO), Type.NORMAL);
                // Topic rows fill their text, like and comment parts in buildTopicContent, which
                // is told whether the topic was sent.
                buildTopicContent(chatHolder, cursor, (viewType == TYPE_DETAIL_SEND_IMG_TOPIC) ? true : false, isAdmin);
                break;
            case TYPE_DETAIL_ROOM_USERS:
                chatHolder.tvMessageBody.setText(cursor.getString(cursor.getColumnIndex("message")));
                String roomUsers = cursor.getString(cursor.getColumnIndex("ext_id"));
                // The more icon and the head strip open the shop user list only when at least one
                // head was added.
                if (buildRoomUsers(chatHolder, roomUsers)) {
                    chatHolder.ivMessageMoreAction.setOnClickListener(roomUsersOnClickListener);
                    chatHolder.llytTemp.setOnClickListener(roomUsersOnClickListener);
                }
                break;
            default:
                break;
            }
            return convertView;
        }

        /**
         * Debug builds only: image rows show their packet id and local path in a toast on tap, and
         * other rows lose their body click listener.
         */
        private void debugMsgInfo(final ChatHolder chatHolder, final int position) {
            if (Globals.isDebug()) {
                int itemViewType = getItemViewType(position);
                if (itemViewType == TYPE_DETAIL_RECEIVE_IMG || itemViewType == TYPE_DETAIL_SEND_IMG) {
                    chatHolder.ivMessageBody.getImageView().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Cursor cursor = getCursor();
                            cursor.moveToPosition(position);
                            String packetId = cursor.getString(cursor.getColumnIndex("packet_id"));
                            String localpath = cursor.getString(cursor.getColumnIndex("local_path"));
                            String msg = packetId + "," + localpath;
                            ToastHelper.showToast(SceneActivity.this, msg);
                        }
                    });
                } else {
                    if (chatHolder.tvMessageBody != null) {
                    	chatHolder.tvMessageBody.setOnClickListener(null);
                    }
                }
            }
        }

        /**
         * Resolves the user asynchronously and sets the circular logo only when a user is found;
         * otherwise the view keeps whatever it showed.
         */
        private void showUserLogoById(String id, final ImageView imageView) {
            User.getById(getApplication(), id, new GetUserListener() {

                @Override
                public void onFinish(User user) {
                    if (user != null) {
                        DfaceImageLoader.getInstance().displayOnUiThread(SceneActivity.this, imageView, user.getLogo_thumb2(), Type.CIRCLE_LOGO);
                    }
                }
            });
        }

        /**
         * FAILED and DELIVERING show their badge. Any other status hides it with INVISIBLE, which
         * keeps its space in the layout.
         */
        private void setMessageStatus(ChatHolder chatHolder, final StatusE status) {
            if (status == StatusE.FAILED) {
                chatHolder.tvMessageStatus.setVisibility(View.VISIBLE);
                chatHolder.tvMessageStatus.setText(null);
                chatHolder.tvMessageStatus.setBackgroundResource(R.drawable.bg_message_status_failed);
            } else if (status == StatusE.DELIVERING) {
                chatHolder.tvMessageStatus.setVisibility(View.VISIBLE);
                chatHolder.tvMessageStatus.setText(null);
                chatHolder.tvMessageStatus.setBackgroundResource(R.drawable.bg_message_status_delivering);
            } else {
                chatHolder.tvMessageStatus.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * The tag is cleared, then set to the stripped local path only while imgToUpload tracks
         * that path, so a recycled view does not keep an earlier row's path. A local file that
         * cannot be decoded shows the capture placeholder.
         */
        private void updateProgress(ChatHolder chatHolder, final boolean isAdmin , Cursor cursor) {
        	chatHolder.ivMessageBody.setTag(null);
        	String localPath = cursor.getString(cursor.getColumnIndex("local_path"));
        	if (StringHelper.isValidate(localPath)) {
        		localPath = localPath.replace("local:", "");
        		// 加载本地图片
        		Bitmap bmp = ImgHelper.getDisplayImg(StringHelper.getFirstValid(localPath), chatHolder.ivMessageBody.getImageView());
        		if (bmp != null) {
        			chatHolder.ivMessageBody.getImageView().setImageBitmap(bmp);
        		} else {
        			chatHolder.ivMessageBody.getImageView().setImageResource(R.drawable.ic_img_capture);
        		}
        		if (imgToUpload.containsKey(localPath)) {
        			chatHolder.ivMessageBody.setTag(localPath);
        			Map<String, Object> map = imgToUpload.get(localPath);

        		}
        	} else {
        		String ids = cursor.getString(cursor.getColumnIndex("ext_id"));
        		String imgId = StringHelper.getFirstValid(ids);
        		DfaceImageLoader.getInstance().display(chatHolder.ivMessageBody.getImageView(), ImageUtils.getPhotoUrlById(imgId, 2, ImageUtils.ImgType.PHOTO), Type.NORMAL);
        	}
        }

        /**
         * For example 123@host gives 123; a jid without @ is returned unchanged.
         */
        private String getUserId(Cursor cursor) {
            String id = cursor.getString(cursor.getColumnIndex("jid"));
            if (id.lastIndexOf("@") != -1) {
                id = id.substring(0, id.lastIndexOf("@"));
            }
            return id;
        }

        /**
         * True when the shop is loaded, the id is non-empty, and the sender is listed as shop
         * staff or is the shop's own room account, whose jid is s plus the shop id at the fixed
         * chat domain; for shop 42 that is s42 at that domain.
         */
        private boolean checkAdmin(final Shop shop, final String id, Cursor cursor) {
            if (shop != null && StringHelper.isNotEmpty(id)) {
                String sender = cursor.getString(cursor.getColumnIndex("jid"));
                String senderJid = "s" + shop.getId() + "@im.example";
                if (shop.containsStaff(id) || sender.equals(senderJid)) { return true; }
            }
            return false;
        }

        /**
         * System and room-users rows are left alone. Received rows whose packet id starts with faq
         * in any case use the robot bubble. Sent text uses it when the whole message is 0, 0
         * followed by 1 to 9, or 0, any digit and 1 to 9, so 0, 05 and 001 match while 00 and 10
         * do not.
         */
        private void updateForCrown(final int type, final ChatHolder chatHolder, final Shop shop, final boolean isAdmin, Cursor cursor) {
            if (type == TYPE_DETAIL_SYS || type == TYPE_DETAIL_ROOM_USERS) { return; }
            final String packetId = cursor.getString(cursor.getColumnIndex("packet_id"));
            final String message = cursor.getString(cursor.getColumnIndex("message"));
            int resAdmin = 0;
            int resNor = 0;
            switch (type) {
            case TYPE_DETAIL_RECEIVE_TXT_LINK:
            case TYPE_DETAIL_RECEIVE_TXT:
                if (packetId.toLowerCase(Locale.getDefault()).startsWith("faq")) {
                    resAdmin = R.drawable.sl_message_receive_robot;
                    resNor = R.drawable.sl_message_receive_robot;
                } else {
                    resAdmin = R.drawable.sl_message_receive_admin;
                    resNor = R.drawable.sl_message_receive;
                }
                break;
            case TYPE_DETAIL_RECEIVE_IMG:
            case TYPE_DETAIL_RECEIVE_IMG_LINK:
                if (packetId.toLowerCase(Locale.getDefault()).startsWith("faq")) {
                    resAdmin = R.drawable.sl_message_receive_robot;
                    resNor = R.drawable.sl_message_receive_robot;
                } else {
                    resAdmin = R.drawable.sl_message_receive_admin;
                    resNor = R.drawable.sl_message_receive;
                }
                break;
            case TYPE_DETAIL_SEND_IMG:
                resAdmin = R.drawable.sl_message_send_admin;
                resNor = R.drawable.sl_message_send;
                break;
            case TYPE_DETAIL_SEND_TXT:
                if (message.matches("(^0[1-9]?)|(0[0-9][1-9])")) {
                    resAdmin = R.drawable.sl_message_send_robot;
                    resNor = R.drawable.sl_message_send_robot;
                } else {
                    resAdmin = R.drawable.sl_message_send_admin;
                    resNor = R.drawable.sl_message_send;
                }
                break;
            case TYPE_DETAIL_RECEIVE_IMG_TOPIC:
                resAdmin = R.drawable.sl_message_receive_topic_admin_body;
                resNor = R.drawable.sl_message_receive_topic_body;
                break;
            

            case TYPE_DETAIL_SEND_IMG_TOPIC:
                resAdmin = R.drawable.sl_message_send_topic_admin_body;
                resNor = R.drawable.sl_message_send_topic_body;
                break;

            default:
                break;
            }
            // Text rows style the text view and other rows the bubble layout; the crown shows only
            // for admins and only where the layout has one.
            if (isAdmin) {
                if (type == TYPE_DETAIL_SEND_TXT || type == TYPE_DETAIL_RECEIVE_TXT || type == TYPE_DETAIL_RECEIVE_TXT_LINK) {
                	chatHolder.tvMessageBody.setBackgroundResource(resAdmin);
                } else {
                	chatHolder.messageBodyLayout.setBackgroundResource(resAdmin);
                }
                if (chatHolder.ivMessageHeadCrown != null) {
                	chatHolder.ivMessageHeadCrown.setVisibility(View.VISIBLE);
                }

            } else {
                if (type == TYPE_DETAIL_SEND_TXT || type == TYPE_DETAIL_RECEIVE_TXT || type == TYPE_DETAIL_RECEIVE_TXT_LINK) {
                	chatHolder.tvMessageBody.setBackgroundResource(resNor);
                } else {
                	chatHolder.messageBodyLayout.setBackgroundResource(resNor);
                }
                if (chatHolder.ivMessageHeadCrown != null) {
                	chatHolder.ivMessageHeadCrown.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Icon colours follow admin first, then sent or received, and a liked row then switches
         * the like icon to red. Both comment branches set the paddings, margins, bubble background
         * and comment visibility, so a recycled view is restyled for its new row.
         */
        private void buildTopicContent(ChatHolder chatHolder, Cursor cursor, boolean isSend, final boolean isAdmin) {
            final String message = cursor.getString(cursor.getColumnIndex("message"));
            if (isAdmin) {
            	chatHolder.ivLike.setBackgroundResource(R.drawable.ic_message_topic_like_yellow);
            	chatHolder.ivComment.setBackgroundResource(R.drawable.ic_message_topic_comment_yellow);
                chatHolder.ivMore.setBackgroundResource(R.drawable.ic_message_topic_more_yellow);

                chatHolder.rlytTemp.setBackgroundResource(R.drawable.sl_message_receive_topic_admin_img);

                chatHolder.ivTemp.setBackgroundResource(R.drawable.ic_seperate_dot_yellow);
            } else if (isSend) {
            	chatHolder.ivLike.setBackgroundResource(R.drawable.ic_message_topic_like_gray);
            	chatHolder.ivComment.setBackgroundResource(R.drawable.ic_message_topic_comment_gray);
                chatHolder.rlytTemp.setBackgroundResource(R.drawable.sl_message_send_topic_img);
                chatHolder.ivMore.setBackgroundResource(R.drawable.ic_message_topic_more_gray);
                chatHolder.ivTemp.setBackgroundResource(R.drawable.ic_seperate_dot_white);
            } else {
            	chatHolder.ivLike.setBackgroundResource(R.drawable.ic_message_topic_like_blue);
            	chatHolder.ivComment.setBackgroundResource(R.drawable.ic_message_topic_comment_blue);
                chatHolder.rlytTemp.setBackgroundResource(R.drawable.sl_message_receive_topic_img);
                chatHolder.ivMore.setBackgroundResource(R.drawable.ic_message_topic_more_blue);
                chatHolder.ivTemp.setBackgroundResource(R.drawable.ic_seperate_dot_blue);
            }
            if (StringHelper.isValidate(message)) {
                chatHolder.tvMessageBody.setText(message);
            } else {
            	chatHolder.tvMessageBody.setText(R.string.info_message_img_share_default);
            }
            int isLiked = cursor.getInt(cursor.getColumnIndex("liked"));
            if (isLiked != 0) {
            	chatHolder.ivLike.setBackgroundResource(R.drawable.ic_message_topic_like_red);
            }
            // A zero like count hides the number but keeps its space.
            int likesNum = cursor.getInt(cursor.getColumnIndex("likes_num"));
            if (likesNum > 0) {
            	chatHolder.tvLikeNum.setVisibility(View.VISIBLE);
            	chatHolder.tvLikeNum.setText(String.valueOf(likesNum));
            } else {
            	chatHolder.tvLikeNum.setVisibility(View.INVISIBLE);
            }
            int commentNum = cursor.getInt(cursor.getColumnIndex("comments_num"));
            // With comments, the bubble gets padded topic backgrounds and the comment list is
            // rebuilt. Without them it falls back to a compact plain bubble and hides the list.
            if (commentNum > 0) {
            	chatHolder.tvCommentNum.setVisibility(View.VISIBLE);
            	chatHolder.tvCommentNum.setText(String.valueOf(commentNum));
            	chatHolder.llytComment.setVisibility(View.VISIBLE);
            	chatHolder.ivMessageBody.setPadding(DimensionHelper.ONE_DIP_OF_PIXEL * 5, DimensionHelper.ONE_DIP_OF_PIXEL * 5, DimensionHelper.ONE_DIP_OF_PIXEL * 5, DimensionHelper.ONE_DIP_OF_PIXEL * 5);
                chatHolder.rlytTopicBody.setPadding(DimensionHelper.ONE_DIP_OF_PIXEL * 5, 0, DimensionHelper.ONE_DIP_OF_PIXEL * 5, 0);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) chatHolder.ivTemp.getLayoutParams();
                lp.setMargins(DimensionHelper.ONE_DIP_OF_PIXEL * 5, DimensionHelper.ONE_DIP_OF_PIXEL * 5, DimensionHelper.ONE_DIP_OF_PIXEL * 5, DimensionHelper.ONE_DIP_OF_PIXEL * 5);
                chatHolder.ivTemp.setLayoutParams(lp);
                if (isAdmin) {
                    if (isSend) {
                        chatHolder.messageBodyLayout.setBackgroundResource(R.drawable.sl_message_send_topic_admin_body);
                    } else {
                        chatHolder.messageBodyLayout.setBackgroundResource(R.drawable.sl_message_receive_topic_admin_body);
                    }
                } else {
                    if (isSend) {
                        chatHolder.messageBodyLayout.setBackgroundResource(R.drawable.sl_message_send_topic_body);
                    } else {
                        chatHolder.messageBodyLayout.setBackgroundResource(R.drawable.sl_message_receive_topic_body);
                    }
                }
                String commentStr = cursor.getString(cursor.getColumnIndex("comments"));
                buildCommentForTopic(chatHolder, commentNum, commentStr);
            } else {
            	chatHolder.ivMessageBody.setPadding(0, 0, DimensionHelper.ONE_DIP_OF_PIXEL * 5, 0);
                chatHolder.rlytTopicBody.setPadding(0, 0, 0, 0);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) chatHolder.ivTemp.getLayoutParams();
                lp.setMargins(0, DimensionHelper.ONE_DIP_OF_PIXEL * 5, 0, DimensionHelper.ONE_DIP_OF_PIXEL * 5);
                chatHolder.ivTemp.setLayoutParams(lp);
                if (isAdmin) {
                    if (isSend) {
                        chatHolder.messageBodyLayout.setBackgroundResource(R.drawable.sl_message_send_admin);
                    } else {
                        chatHolder.messageBodyLayout.setBackgroundResource(R.drawable.sl_message_receive_admin);
                    }
                } else {
                    if (isSend) {
                        chatHolder.messageBodyLayout.setBackgroundResource(R.drawable.sl_message_send);
                    } else {
                        chatHolder.messageBodyLayout.setBackgroundResource(R.drawable.sl_message_receive);
                    }
                }
                chatHolder.rlytTemp.setBackgroundResource(0);
                chatHolder.tvCommentNum.setVisibility(View.INVISIBLE);
                chatHolder.llytComment.setVisibility(View.GONE);
            }
        }

        /**
         * Shows at most the last three comments, newest first. For example, 5 comments give size
         * 2, so indices 4, 3 and 2 are added, with a separator after 4 and 3 only. The container
         * is cleared and refilled on each call.
         */
        private void buildCommentForTopic(ChatHolder holder, int commentNum, String commentStr) {
            holder.llytComment.removeAllViews();
            if (holder.llytComment.getChildCount() <= 0) {
                holder.llytComment.removeAllViews();
                // Comments are parsed from the row's comments JSON column.
                List<Comment> comments = JSONHelper.parseComments(commentStr);
                int size = Math.max(0, comments.size() - 3);
                int margin = DimensionHelper.dipToPixel(SceneActivity.this, 5);
                for (int i = comments.size() - 1; i >= size; i--) {
                    View view = ImgWallItemHolder.getCommentView(context, comments.get(i), null, 0, getResources().getColor(R.color.txt_item_message_topic_comment_username), false);
                    TextView tv = (TextView) view.findViewById(R.id.comment_message);
                    // Each comment shows as one ellipsized, non-clickable line.
                    tv.setSingleLine(true);
                    tv.setEllipsize(TruncateAt.END);
                    tv.setClickable(false);
                    holder.llytComment.addView(view);
                    if (i != size) {
                        ImageView line = new ImageView(context);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, margin, 0, margin);
                        line.setLayoutParams(lp);
                        line.setBackgroundResource(R.drawable.ic_seperate_dot_white);
                        holder.llytComment.addView(line);
                    }
                }
            }

        }

        /**
         * Shows up to five 40 dp heads with 5 dp margins, built from a colon-separated id list;
         * "a:b" gives two heads. The layout is cleared first, and the result is true if heads
         * were added. An empty or invalid list returns false.
         */
        private boolean buildRoomUsers(ChatHolder holder, String roomUsers) {
            boolean hasUsers = false;
            holder.messageBodyLayout.removeAllViews();
            if (StringHelper.isValidate(roomUsers)) {
                if (holder.messageBodyLayout.getChildCount() > 0) {
                    hasUsers = true;
                } else {
                    // Only the first five ids get heads. Each head loads its logo and opens that
                    // user on tap, and all heads share one layout params object.
                    String[] users = roomUsers.split(":");
                    int demenOfHead = DimensionHelper.dipToPixel(context, 40);
                    int margin = DimensionHelper.dipToPixel(context, 5);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(margin, margin, margin, margin);
                    lp.width = demenOfHead;
                    lp.height = demenOfHead;
                    int size = Math.min(users.length, 5);
                    for (int i = 0; i < size; i++) {
                        ImageView userHead = new HighlighterImageView(context);
                        showUserLogoById(users[i], userHead);
                        userHead.setOnClickListener(new MyHeadOnClickListener(users[i]));
                        holder.messageBodyLayout.addView(userHead, lp);
                        hasUsers = true;
                    }
                }
            }

            return hasUsers;
        }

        /**
         * Holds the views of one inflated layout. Fields a layout lacks stay null, which is why
         * heads, status areas and crowns are null-checked.
         */
        private class ChatHolder {
            private TextView tvMessageTime;
            private TextView tvMessageStatus;
            private ImageView ivMessageHead;
            private ImageView ivMessageHeadCrown;
            private ProgressUI ivMessageBody;
            private ImageView ivMessageMoreAction;
            private EmojiTextView tvMessageBody;
            private View msgStatusLaoyut;
            
            private ViewGroup messageBodyLayout;
            
            private View rlytTopicBody;
            private View ivComment,ivMore, ivTemp;
            private View llytTemp;
            private ViewGroup rlytTemp;
            private ImageView ivLike;
            private TextView tvLikeNum;
            private TextView tvCommentNum;
            private ViewGroup llytComment;

        }
    }

    interface OnShopInfoGettedListener {
        void onShopInfoGetted();
    }

    /**
     * Starts the room from elsewhere: it stores the room info, joins the room and passes location,
     * room, user and menu extras. loctype is 3 and baidu is 1 for a Baidu location, loctype 1
     * otherwise; od is 1 so checkin posts a check-in; has_menu is passed only when non-null, so
     * without it initSelfMenu falls back to the shop.
     */
    public static void CheckinRoom(Context ctx, String roomid, String roomname, Integer has_menu) {
        Smackable.updateXmppRoomInfos(roomid, roomname);
        XMPPService.doJoinChatRoom(roomid, ctx.getApplicationContext());
        Map<String, Object> params = new HashMap<String, Object>();
        if (LocManager.getInstance().getLocation() != null) {
            if (LocManager.getInstance().getLocation().isBaiduLoc()) {
                params.put("loctype", 3);
            } else {
                params.put("loctype", 1);
            }
            params.put("lat", String.valueOf(LocManager.getInstance().getLocation().getLatitude()));
            params.put("lng", String.valueOf(LocManager.getInstance().getLocation().getLongitude()));
            params.put("accuracy", String.valueOf(LocManager.getInstance().getLocation().getAccuracy()));
            params.put("bssid", LocManager.getInstance().getLocation().getBssid());
        }
        params.put("shopid", roomid);
        params.put("roomname", roomname);
        params.put("userid", Globals.getId());
        if (has_menu != null) {
            params.put("has_menu", has_menu);
        }
        params.put("od", 1);
        if (LocManager.getInstance().getLocation() != null && LocManager.getInstance().getLocation().isBaiduLoc()) {
            params.put("baidu", "1");
        }
        ctx.startActivity(IntentHelper.newIntentWithParams(ctx, SceneActivity.class, params));
    }

    /**
     * Debounced: each call cancels the pending message 11 and schedules it 3 s later, so calls at
     * 0 s and 2 s make it fire once at 5 s. Nothing happens before the shop loads.
     */
    private void showNewComer() {
        if (shop != null) {
            LogHelper.d("debug", "showNewComer");
            if (newComerHandler == null) {
                newComerHandler = new ShowSceneNewComerHandler(getApplicationContext(), shop.getId(), Globals.getId());
                newComerHandler.sendEmptyMessageDelayed(11, 3000);
            } else {
                newComerHandler.removeMessages(11);
                newComerHandler.sendEmptyMessageDelayed(11, 3000);
            }
        }
    }

    public void onEvent(final MessageEditorUI.SelfMenuClickEvent event) {
        // Records self-menu taps for analytics. The shop name is empty until shop is loaded.
        MobclickAgent.onEvent(getBaseContext(), "scene_menu_top_click", Globals.getUsername() + "," + (shop == null ? "" : shop.getName()) + "," + event.index);
    }

    /**
     * selectedPos was set when the menu was built, so the chosen row is read again here. Delete
     * removes the local row by packet id, then asks the server to delete as well when the user is
     * an admin or sent it; replies 3 or 100 show an error toast. Copy picks the ClipData method
     * from API 11 on, resend maps the type detail as the status tap does, and forward opens the
     * user chooser with code 12.
     */
    @Override
    public boolean onContextItemSelected(final android.view.MenuItem item) {
        boolean ret = true;
        final SelectedItem selected = SelectedItem.getSelectedItem(adapter, selectedPos, "table_room_chat");
        switch (item.getItemId()) {
        case 0:// 删除消息

            DfaceDBCaller.create(DBOperation.DEL_BY_PACKETID, new DBPostCallback() {
                @Override
                public void onPostExecute(Object result) {
                    restartLoader(0);
                    boolean isAdmin = item.getIntent().getBooleanExtra("isAdmin", false);
                    if (isAdmin || selected.getSendJid().equals(Globals.getJid())) {
                        DfaceAPI.delShopChats(SceneActivity.this, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                switch (msg.what) {
                                case 3:
                                case 100:
                                    ToastHelper.showToast(SceneActivity.this, R.string.info_scene_del_chat_error);
                                    break;
                                default:
                                    break;
                                }
                            }
                        }, selected.getPackedId(), selected.getReceiverJid(), Globals.getId());
                    }
                }
            }).call("table_room_chat", selected.getPackedId());

            break;
        case 1:
            if (PhoneInfoHelper.getSdk() >= Build.VERSION_CODES.HONEYCOMB) {
                createClipData11(selected);
            } else {
                createClipData(selected);
            }
            break;
        case 2:
            MessageType messageType = null;
            switch (selected.getTypeDetail()) {
            case 0:
                messageType = MessageType.TXT_EMOTION;
                break;
            case 1:
                messageType = MessageType.IMAGE_PICK;
                break;
            case 5:
                messageType = MessageType.SOUND;
                break;
            case 9:
                messageType = MessageType.RECOMMEND_USER;
                break;
            default:
                break;
            }
            resendMessage(messageType, selected);
            break;
        default:
            // Ids 0 to 2 are handled above; only id 3 is handled here, and every other id goes to
            // the parent.
            if (selected != null) {
                switch (item.getItemId()) {
                case 3: {// 转发好友
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("selected_item", selected);
                    startActivityForResult(IntentHelper.newIntentWithParams(SceneActivity.this, ChooseUserActivity.class, params), 12);
                    return true;
                }
                default:
                    break;
                }
            }
            ret = super.onContextItemSelected(item);
            break;
        }
        return ret;
    }

    /**
     * Item ids match onContextItemSelected: 0 delete for every row, 1 copy and 3 forward for sent
     * or received text, and 2 resend only when hasResend is set. The intent rides on the delete
     * item so the admin flag can be read when it is chosen.
     */
    @Override
    protected void createContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo, Intent intent) {
        int typedetail = intent.getIntExtra("typedetail", -1);
        boolean hasResend = intent.getBooleanExtra("hasResend", false);
        android.view.MenuItem delItem = menu.add(0, 0, 0, "删除消息");
        delItem.setIntent(intent);
        switch (typedetail) {
        case ChatAdapter.TYPE_DETAIL_SEND_TXT:
        case ChatAdapter.TYPE_DETAIL_RECEIVE_TXT:
            menu.add(0, 1, 0, "复制消息");
            menu.add(0, 3, 0, "转发给好友");
            break;
        default:
            break;
        }
        if (hasResend) {
            menu.add(0, 2, 0, "重发");
        }
    }
}
