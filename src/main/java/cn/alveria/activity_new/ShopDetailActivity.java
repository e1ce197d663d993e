/*
 * Shows a shop's detail screen: a photo wall with a header on top, and a bottom self-menu that
 * slides in and out as the wall scrolls. onCreate reads the shop id from the intent, adds the
 * photo-wall and menu fragments, and starts three requests for basic info, users and banners. The
 * info and menu handlers call back into the activity through a weak reference. The user and banner
 * handlers post EventBus events that the header, info and user fragments consume. When the shop
 * info arrives, setShop stores it and, if the activity is resumed and the shop has a menu, shows
 * the menu and fetches its items; an options item opens a report dialog that either sends a report
 * at once or opens a separate report screen.
 */
package cn.alveria.activity_new;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.entities.SelfMenu;
import cn.alveria.entities.SelfMenuItem;
import cn.alveria.entities.Shop;
import cn.alveria.entities.User;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.fragment.PhotoWallFragment;
import cn.alveria.fragment.ShopHeaderFragment;
import cn.alveria.fragment.ShopInfoFragment;
import cn.alveria.fragment.ShopOtherUserFragment;
import cn.alveria.fragment.ShopPhotoWallFragment;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.ui.MessageEditorUI;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.Globals;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.json.JsonParser;
import cn.alveria.utils.json.ShopJsonParser;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.url.UrlHelper;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public class ShopDetailActivity extends BaseActivity {
    /**
     * Intent extra key for the visitor flag; startShopDetailActivity writes it, and onCreate reads
     * it with 1 as the default when it is absent.
     */
    public static final String VISITOR = "visitor";
    private int visitor;
    /**
     * Stays null until the basic-info response reaches setShop; the scroll callbacks and the
     * report dialog check it before they use it.
     */
    private Shop mShop;
    private ShopPhotoWallFragment mShopPhotoWallFragment;
    private ShopMenuFragment mShopMenuFragment;
    /**
     * Optional "group_hint" extra, copied onto the shop in setShop; it is null when the screen is
     * opened through startShopDetailActivity, which never sets it.
     */
    private String groupHint;

    private View photoWallNoData;
    /**
     * True only between onResume and onPause; setShop shows and fetches the menu only while this
     * is set.
     */
    private boolean isReady = false;
    /**
     * Kept as a field because onScrollHeader changes its alpha (0 to 255) long after onCreate has
     * set it on the action bar.
     */
    private Drawable actionBarBackgroundDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, which receives the layout, so that the action bar is
        // laid over the content instead of pushing it down.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState, R.layout.activity_shop_detail);
        actionBar.setDisplayShowTitleEnabled(false); // 不显示标题
        actionBarBackgroundDrawable = getResources().getDrawable(R.drawable.bg_actionbar_blue);
        actionBar.setBackgroundDrawable(actionBarBackgroundDrawable);
        // Alpha 0 makes the bar fully transparent at first; onScrollHeader raises it as the header
        // scrolls away.
        actionBarBackgroundDrawable.setAlpha(0);
        if (Build.VERSION.SDK_INT <= 16) {
            actionBarBackgroundDrawable.setCallback(mDrawableCallback);
        }

        String shopId = getIntent().getStringExtra("shop_id");
        groupHint = getIntent().getStringExtra("group_hint");
        LogHelper.d("debug", "group hint - " + groupHint);
        visitor = getIntent().getIntExtra(VISITOR, 1);

        final FragmentManager fm = getSupportFragmentManager();
        // The two fragments are created and added only when findFragmentById finds nothing in that
        // container.
        if (fm.findFragmentById(android.R.id.content) == null) {

            // PhotoWallFragment
            mShopPhotoWallFragment = new ShopPhotoWallFragment();
            mShopPhotoWallFragment.setCallBack(new PhotoWallFragment.CallBack() {
                @Override
                public void onScrollUp() {
                    LogHelper.d("debug", "scroll up");
                    // Before the shop has loaded, or when it has no menu, scrolling leaves the
                    // menu alone.
                    if (mShop != null && mShop.hasMenu())
                        showShopMenu();
                }

                @Override
                public void onScrollDown() {
                    LogHelper.d("debug", "scroll down");
                    if (mShop != null && mShop.hasMenu())
                        hideShopMenu();
                }

                @Override
                public void onScrollHeader(float ratio) {
                    // Example: ratio 0.6 gives 153, which is above 128, so the shop name is shown;
                    // ratio 0.5 gives 127, so the title is hidden. The same value becomes the
                    // background alpha, so the title appears once the bar is just over half
                    // opaque.
                    LogHelper.d("debug", "alpha=" + (int) (ratio * 255f));
                    if ((int) (ratio * 255f) > 128) {
                        actionBar.setDisplayShowTitleEnabled(true);
                        if (mShop != null)
                            actionBar.setTitle(mShop.getName());
                    }else {
                        actionBar.setDisplayShowTitleEnabled(false);
                    }
                    actionBarBackgroundDrawable.setAlpha((int) (ratio * 255f));
                }

                @Override
                public void onDataChanged(boolean hasData) {
                    if (hasData)
                        hidePhotoWallNoData();
                    else
                        showPhotoWallNoData();
                }
            });

            // The header is inflated here and handed to the photo wall, and its empty view is kept
            // so that onDataChanged can toggle it.
            View headerView = getLayoutInflater().inflate(R.layout.fragment_shop_detail, null, false);
            photoWallNoData = headerView.findViewById(R.id.empty_view);
            mShopPhotoWallFragment.setHeaderView(headerView);
            Bundle bundle = new Bundle();
            // The shop id is passed to the photo wall under the key "roomId".
            bundle.putString("roomId", shopId);
            mShopPhotoWallFragment.setArguments(bundle);

            // menu
            mShopMenuFragment = new ShopMenuFragment();

            // The menu fragment is added hidden; setShop shows it only once a shop that has a menu
            // has loaded.
            fm.beginTransaction().add(R.id.content, mShopPhotoWallFragment).add(R.id.bottom, mShopMenuFragment)
                    .hide(mShopMenuFragment).commit();
        }

        // Each handler acts only on its own response, so nothing here depends on the order in
        // which the three requests return.
        DfaceAPI.getShopBasicInfo(this, new ShopInfoHandler(this), shopId);
        DfaceAPI.getShopUsers(this, new OtherUserHandler(), shopId, "1", String.valueOf(28));
        DfaceAPI.getShopBanners(this, new ShopBannersHandler(), shopId);
    }

    private void showPhotoWallNoData() {
        if (photoWallNoData != null) {
            photoWallNoData.setVisibility(View.VISIBLE);
        }
    }

    private void hidePhotoWallNoData() {
        if (photoWallNoData != null) {
            photoWallNoData.setVisibility(View.GONE);
        }
    }

    private void showShopMenu() {
        mShopMenuFragment.show();
    }

    private void hideShopMenu() {
        mShopMenuFragment.hide();
    }

    /**
     * Bottom menu bar built on a MessageEditorUI in self-menu mode. The activity fills it through
     * update and slides it with show and hide; taps on menu items either send a click request or
     * open a link.
     */
    public static class ShopMenuFragment extends SherlockFragment implements MessageEditorUI.OnSendMessageListener {
        private MessageEditorUI messageEditorUI;
        private int menuViewHeight = -1;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_shop_menu, null, false);
            messageEditorUI = (MessageEditorUI) v.findViewById(R.id.menu);
            messageEditorUI.setEditorType(MessageEditorUI.EditorType.SELFMENU);
            messageEditorUI.setOnSendMessageListener(this);
            return v;
        }

        /**
         * Needs onCreateView to have run first, because messageEditorUI is assigned there.
         */
        public void update(SelfMenu shopMenu) {
            messageEditorUI.setSelfMenu(shopMenu);
        }

        public void show() {
            setVisibility(true);
        }

        public void hide() {
            setVisibility(false);
        }

        // slides the menu out of view below the screen when hidden
        @SuppressLint("NewApi")
        private void setVisibility(boolean show) {
            // The height is cached from the first call that sees a positive value; if the view is
            // not laid out yet and reports 0, it is read again on the next call. Example: at
            // height 120, hide animates translationY to 120 and show animates it back to 0.
            if (menuViewHeight <= 0) {
                menuViewHeight = messageEditorUI.getHeight();
            }
            int i = show ? 0 : menuViewHeight;
            ViewPropertyAnimator.animate(messageEditorUI).setDuration(300).translationY(i).start();
        }

        @Override
        public void onSendMessage(MessageEditorUI.MessageType messageType) {
            // Only the two self-menu message types are handled; every other type is ignored.
            switch (messageType) {
                case SELFMENU_CLICK:
                    LogHelper.d("debug", "SELFMENU_CLICK");
                    SelfMenuItem clickedMenuItem = messageEditorUI.getClickedSelfMenuItem();
                    // If no item is reported as clicked, nothing is sent.
                    if (clickedMenuItem != null) {
                        LogHelper.d("debug", "id:" + XmppInfo.getInstance().getRoomId());
                        // The click is sent with the item key and the room id held by the XmppInfo
                        // singleton, not the shop id; the handler is null, so the reply is not
                        // processed here.
                        DfaceAPI.selfmenuClick(getActivity(), null, clickedMenuItem.getKey(), XmppInfo.getInstance()
                                .getRoomId());
                    }
                    break;
                case SELFMENU_VIEW:
                    LogHelper.d("debug", "SELFMENU_VIEW");
                    clickedMenuItem = messageEditorUI.getClickedSelfMenuItem();
                    if (clickedMenuItem != null) {
                        UrlHelper.doClickLink(clickedMenuItem.getUrl(), getActivity());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.shop_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_report:
            showReportDialog();
            break;

        default:
            break;
        }

        // The report item is still passed on to the superclass after the dialog opens.
        return super.onOptionsItemSelected(item);
    }

    private void showReportDialog() {
        AlertDialog dia = new AlertDialog.Builder(this).setTitle("报错类型")
                .setItems(R.array.shop_report_types, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every report path reads the shop's id or fields, so a choice made before
                        // the shop info has loaded does nothing.
                        if (mShop == null)
                            return;
                        // Positions 0, 1 and 3 ask for confirmation and send types 1, 2 and 4;
                        // positions 2 and 4 open separate report screens, so type 3 is never sent
                        // from here.
                        switch (which) {
                        case 0:
                            reportConfirm("确定该地点已经不存在？", 1);
                            break;
                        case 1:
                            reportConfirm("确定该地点位置定位不准确？", 2);
                            break;
                        case 2:
                            reportIncorrectInfo();
                            break;
                        case 3:
                            reportConfirm("确定该地点重复？", 4);
                            break;
                        case 4:
                            reportOthers();
                            break;
                        }

                    }
                }).create();
        dia.show();
    }

    private void reportConfirm(String msg, final int type) {
        AlertDialog dia = new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the user id, the shop id and the type carry values; the other
                        // arguments are null or 0. The handler is null, so the toast appears right
                        // after sending, whatever the server replies.
                        DfaceAPI.shopReport(getApplicationContext(), null, Globals.getId(), mShop.getId(), type, null,
                                0, 0, null, null, null);
                        Toast.makeText(ShopDetailActivity.this, "报告成功", Toast.LENGTH_SHORT).show();

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dia.show();
    }

    private void reportIncorrectInfo() {
        Intent intent = new Intent(getApplication(), ReportIncorrectInfoActivity.class);
        Bundle b = new Bundle();
        b.putString("place_id", mShop.getId());
        b.putString("place_name", mShop.getName());
        b.putInt("place_type", mShop.getType());
        // "place_size" holds true when the shop's sub value is empty according to
        // StringHelper.isEmpty.
        b.putBoolean("place_size", StringHelper.isEmpty(mShop.getSub()));
        b.putString("place_phone", mShop.getTel());
        b.putString("place_addr", mShop.getAddr());

        intent.putExtras(b);
        startActivity(intent);
    }

    private void reportOthers() {
        Intent intent = new Intent(getApplication(), ReportOtherErrorActivity.class);
        Bundle b = new Bundle();
        b.putString("place_id", mShop.getId());
        intent.putExtras(b);
        startActivity(intent);
    }

    private void setShop(Shop shop) {
        mShop = shop;
        // The group hint from the intent is set on every shop that arrives here, including a null
        // hint.
        mShop.setGroup_hint(groupHint);
        if (isReady && shop.hasMenu()) {
            // The fragment was added hidden in onCreate, so it must be shown before showShopMenu
            // animates its translation to 0.
            getSupportFragmentManager().beginTransaction().show(mShopMenuFragment).commit();
            showShopMenu();
            DfaceAPI.selfmenuGet(this, new ShopMenuHandler(this), shop.getId());
        }

        // The same shop is posted to the header, info and user fragments; only the info event also
        // carries the visitor flag.
        EventBus.getDefault().post(new ShopHeaderFragment.ShopInfoUpdateEvent(shop));
        EventBus.getDefault().post(new ShopInfoFragment.ShopInfoUpdateEvent(shop, visitor));
        EventBus.getDefault().post(new ShopOtherUserFragment.ShopInfoUpdateEvent(shop));
    }

    private static class ShopInfoHandler extends DfaceBaseHandler {

        /**
         * A weak reference lets the activity be garbage-collected while the request is pending.
         */
        private WeakReference<Activity> mActivityrReference;

        public ShopInfoHandler(Activity activity) {
            super(activity);
            mActivityrReference = new WeakReference<Activity>(activity);
        }

        @Override
        protected void httpFinish(String msg, String baseUrl) {
            // If the activity has already been collected, the response is dropped.
            ShopDetailActivity activity = (ShopDetailActivity) mActivityrReference.get();
            if (activity != null) {
                Shop shop = ShopJsonParser.parseShop(msg);
                activity.setShop(shop);
            }
        }

    }

    private void updateShopMenu(SelfMenu shopMenu) {
        mShopMenuFragment.update(shopMenu);
    }

    private static class ShopMenuHandler extends DfaceBaseHandler {

        private WeakReference<Activity> mActivityrReference;

        public ShopMenuHandler(Activity activity) {
            super(activity);
            mActivityrReference = new WeakReference<Activity>(activity);
        }

        @Override
        protected void httpFinish(String msg, String baseUrl) {
            ShopDetailActivity activity = (ShopDetailActivity) mActivityrReference.get();
            if (activity != null) {
                // The parsed menu goes straight to the menu fragment through updateShopMenu.
                SelfMenu shopMenu = JSONHelper.parseSelfMenu(msg);
                activity.updateShopMenu(shopMenu);
            }
        }

    }

    private static class OtherUserHandler extends DfaceBaseHandler {

        @Override
        protected void httpFinish(String msg, String baseUrl) {
            // This handler holds no activity reference; the parsed users reach the user fragment
            // only through the posted event.
            List<User> list = JSONHelper.parseUsers(msg);
            EventBus.getDefault().post(new ShopOtherUserFragment.ShopOtherUserUpdateEvent(list));
        }

    }

    private static class ShopBannersHandler extends DfaceBaseHandler {

        @Override
        protected void httpFinish(String msg, String baseUrl) {
            // Banners are parsed with the generic JsonParser into ShopBanner objects, then posted
            // for the header fragment.
            List<ShopHeaderFragment.ShopBanner> list = new JsonParser().parseArray(msg,
                    ShopHeaderFragment.ShopBanner.class);
            EventBus.getDefault().post(new ShopHeaderFragment.ShopBannersUpdateEvent(list));
        }

    }

    public static void startShopDetailActivity(Context ctx, String roomid, int visitor) {
        // When the room id fails StringHelper.isValidate, no activity is started.
        if (StringHelper.isValidate(roomid)) {
            Intent intent = new Intent(ctx, ShopDetailActivity.class);
            intent.putExtra("shop_id", roomid);
            intent.putExtra(VISITOR, visitor);
            ctx.startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means onEvent only runs while this screen
        // is in the foreground.
        EventBus.getDefault().register(this);
        isReady = true;
    }

    @Override
    protected void onPause() {
        isReady = false;
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * EventBus calls this for each self-menu click event and records an analytics event whose
     * label joins the user name, the shop name, the clicked index and a fixed page label with
     * commas.
     */
    public void onEvent(MessageEditorUI.SelfMenuClickEvent event) {
        MobclickAgent.onEvent(getBaseContext(), "scene_menu_top_click",
                Globals.getUsername() + "," + mShop.getName() + "," + event.index + ",商家主页");
    }
}
