/*
 * Shows one site's detail page with a scroll-driven toolbar and an optional bottom menu of up to
 * three slots. loadData starts two independent requests: Shop.getMenu fills the menu slots and
 * their sub-button lists, while Site.loadData pushes each page section through
 * OnDataChangedListener into SiteViewHolderManager, which routes it to its view holder. initData
 * hands the intent's shop id to the Site singleton, and onNewIntent clears views and flags before
 * reloading for a new shop. The scroll callback and the site info callback set flags that
 * onCreateOptionsMenu reads after invalidateOptionsMenu.
 */
package cn.alveria.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alveria.R;
import cn.alveria.api.Site;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Shop;
import cn.alveria.library.model.ShopMenuModel;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;
import cn.alveria.util.ViewHolder;
import cn.alveria.widget.common.ClickView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SiteActivity extends BaseToolBarActivity {
    /**
     * Looked up once in initViews; the scroll callback compares their window positions to drive
     * the parallax, the pinned info block, the enter view and the toolbar state.
     */
    private ObservableScrollView siteScrollView;
    private SiteViewHolderManager siteViewHolderManager;
    private View siteLogoView;
    private View siteInfoView;
    private View mainInfoLayout;
    private View siteUsersLayout;
    private View siteEnterView;
    private RelativeLayout siteMenuRelativeLayout;
    /**
     * The slot buttons take the clicks, while the paired TextViews carry the slot names; slots
     * with no menu entry hide both.
     */
    private Button siteMenuMainButtonOneButton;
    private Button siteMenuMainButtonTwoButton;
    private Button siteMenuMainButtonThreeButton;
    private TextView siteMenuMainButtonOneTextView;
    private TextView siteMenuMainButtonTwoTextView;
    private TextView siteMenuMainButtonThreeTextView;

    /**
     * Window y positions measured by the first scroll callback rather than in initViews; 0 means
     * not yet measured. Nothing later resets them, resetView included, so they keep the values
     * from that first measurement.
     */
    private int mainInfoLayoutBottom = 0;
    private int toolbarBottom = 0;
    private int siteEnterViewBottom = 0;
    /**
     * isToolBarTransparent picks the menu resource onCreateOptionsMenu inflates and showToolMenu
     * decides whether the transparent menu shows its items; both start true, so the first menu
     * built is the transparent one with items. The scroll callback flips each only when its
     * boundary is crossed.
     */
    private boolean isToolBarTransparent = true;
    private boolean showToolMenu = true;
    /**
     * Set from the last SiteInfo: true when it carries a non-empty address or phone, which shows
     * the matching toolbar item while the transparent menu shows its items.
     */
    private boolean hasAddr = false;
    private boolean hasTel = false;
    private boolean hasMenu = false;
    /**
     * Top-level entries from the latest menu response; a slot whose sub-button list is empty opens
     * its button's URL when clicked.
     */
    private ShopMenuModel.Button buttonOne;
    private ShopMenuModel.Button buttonTwo;
    private ShopMenuModel.Button buttonThree;
    /**
     * Sub-buttons per slot. A non-empty list makes the slot's click open a popup list; the popup
     * adapter keeps a reference to this same list object rather than a copy, and loadData clears
     * and refills the lists in place.
     */
    private List<ShopMenuModel.SubButton> menusListOne = new ArrayList<>();
    private List<ShopMenuModel.SubButton> menusListTwo = new ArrayList<>();
    private List<ShopMenuModel.SubButton> menusListThree = new ArrayList<>();

    /**
     * Read from the "shopId" intent extra and passed to Site.init, Shop.getMenu and each
     * WebActivity intent opened from the menu; a missing extra leaves it null.
     */
    private String shopId;
    /**
     * Shown as the toolbar title once the info block reaches the toolbar; resetView blanks it
     * until new site info arrives.
     */
    private String shopName;

    /**
     * Setup hook: builds the layout, caches the views, creates the holder manager and hides the
     * bottom menu, then reads the intent.
     */
    @Override
    void initViews() {
        setContentView(R.layout.activity_site_b); // activity_site holds module.shop.newhomepage's page
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();//返回上一页面
            }
        });
        siteScrollView = (ObservableScrollView) findViewById(R.id.siteScrollView);
        // The manager's init finds each section root with the activity's findViewById, so it has
        // to run after setContentView; its holders bind their child views and set up adapters at
        // construction.
        siteViewHolderManager = new SiteViewHolderManager(getApplicationContext());
        siteViewHolderManager.init();
        siteLogoView = findViewById(R.id.siteLogo);
        siteInfoView = findViewById(R.id.siteInfo);
        mainInfoLayout = findViewById(R.id.mainInfoLayout);
        siteUsersLayout = findViewById(R.id.siteUsersLayout);
        siteEnterView = findViewById(R.id.siteEnter);

        siteMenuRelativeLayout = (RelativeLayout) findViewById(R.id.siteMenuRelativeLayout);
        // Stays hidden until a menu response arrives with one to three buttons; a failed request
        // keeps it hidden.
        siteMenuRelativeLayout.setVisibility(View.GONE);
        siteMenuMainButtonOneButton = (Button) findViewById(R.id.siteMenuMainButtonOneButton);
        siteMenuMainButtonTwoButton = (Button) findViewById(R.id.siteMenuMainButtonTwoButton);
        siteMenuMainButtonThreeButton = (Button) findViewById(R.id.siteMenuMainButtonThreeButton);
        siteMenuMainButtonOneTextView = (TextView) findViewById(R.id.siteMenuMainButtonOneTextView);
        siteMenuMainButtonTwoTextView = (TextView) findViewById(R.id.siteMenuMainButtonTwoTextView);
        siteMenuMainButtonThreeTextView = (TextView) findViewById(R.id.siteMenuMainButtonThreeTextView);

        initData(getIntent());
    }

    /**
     * Takes the shop id from the intent it is given rather than getIntent, so onNewIntent can pass
     * the new one; Site.init receives the id here, ahead of the loadData call that follows in
     * onNewIntent.
     */
    private void initData(Intent intent) {
        shopId = intent.getStringExtra("shopId");

        Site.getInstance().init(shopId);
    }

    /**
     * Returns the page to an empty state before another shop loads: clears the sub-button lists,
     * hides the bottom menu, blanks the title and the address and phone flags, rebuilds the
     * options menu from those flags and resets every section holder.
     */
    private void resetView() {
        hasMenu = false;
        menusListOne.clear();
        menusListTwo.clear();
        menusListThree.clear();
        siteMenuRelativeLayout.setVisibility(View.GONE);
        shopName = "";
        hasAddr = false;
        hasTel = false;
        invalidateOptionsMenu();
        siteViewHolderManager.reset();
    }

    /**
     * Hook that attaches the shared slot click listener and the scroll callbacks; it reads the
     * fields cached in initViews, so initViews has to have run first.
     */
    @Override
    void setListeners() {
        siteMenuMainButtonOneButton.setOnClickListener(listener);
        siteMenuMainButtonTwoButton.setOnClickListener(listener);
        siteMenuMainButtonThreeButton.setOnClickListener(listener);

        // Every scroll change recomputes the parallax, the pinned info block, the enter view, the
        // toolbar color, the title and the menu state from current window positions.
        siteScrollView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {

            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // Parallax: the logo moves down by two thirds of the scroll, so it appears to
                // scroll up at one third speed; the math is integer, e.g. scrollY 301 gives 602 /
                // 3 = 200.
                ViewHelper.setTranslationY(siteLogoView, scrollY * 2 / 3);
                // location[1] is the top in window coordinates, so top plus height plus 50 is a
                // bottom edge with 50 px of slack; e.g. top 400 and height 300 give 750.
                if (mainInfoLayoutBottom == 0) {
                    int[] location = new int[2];
                    mainInfoLayout.getLocationInWindow(location);
                    mainInfoLayoutBottom = location[1] + mainInfoLayout.getHeight() + 50;
                }

                if (toolbarBottom == 0) {
                    int[] location = new int[2];
                    toolbar.getLocationInWindow(location);
                    toolbarBottom = location[1] + toolbar.getHeight();
                }
                // Read on every callback, since this layout moves with the scroll.
                int[] location2 = new int[2];
                siteUsersLayout.getLocationInWindow(location2);
                int siteUsersLayoutTop = location2[1];
                // While the users layout is still below the cached bottom, siteInfoView is shifted
                // down by the whole scroll, which cancels the scroll and holds it in place; after
                // that its last translation stays. Example: bottom 750, users top 900 and scrollY
                // 120 give a translation of 120.
                if (mainInfoLayoutBottom < siteUsersLayoutTop) {
                    ViewHelper.setTranslationY(siteInfoView, scrollY);
                }

                // While the users layout is below the toolbar, the toolbar stays transparent and
                // the enter view shows; once it passes under the toolbar, the opaque menu takes
                // over and the enter view hides. invalidateOptionsMenu runs only when the flag
                // flips, not on every scroll frame.
                if (siteUsersLayoutTop > toolbarBottom) {
                    if (!isToolBarTransparent) {
                        isToolBarTransparent = true;
                        invalidateOptionsMenu();
                    }
                    siteEnterView.setVisibility(View.VISIBLE);
                } else {
                    if (isToolBarTransparent) {
                        isToolBarTransparent = false;
                        invalidateOptionsMenu();
                    }
                    siteEnterView.setVisibility(View.GONE);
                }


                float alpha = 1.0F;//标题栏背景透明度
                int[] location = new int[2];
                siteInfoView.getLocationInWindow(location);
                int siteInfoViewTop = location[1];
                // getColorWithAlpha combines the alpha with this theme color, so alpha 0 gives a
                // fully clear toolbar and 1 an opaque one.
                int baseColor = getResources().getColor(R.color.theme_blue);

                // No fade: alpha is either 0 or 1. While the info block's top is below the toolbar
                // bottom the title is blank and the transparent menu shows its items; once it
                // reaches the toolbar the shop name appears and showToolMenu turns off. Example:
                // toolbar bottom 200 and info top 260 give alpha 0.
                if (siteInfoViewTop > toolbarBottom) {
                    alpha = 0.0F;
                    toolbar.setTitle("");
                    if (!showToolMenu) {
                        showToolMenu = true;
                        invalidateOptionsMenu();
                    }
                } else {
                    toolbar.setTitle(shopName);
                    if (showToolMenu) {
                        showToolMenu = false;
                        invalidateOptionsMenu();
                    }
                }
                toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
            }

            @Override
            public void onDownMotionEvent() {

            }

            // On finger lift the bottom menu slides away if the last scroll state was UP and
            // slides back for STOP, DOWN or any other state; a null state leaves it where it is.
            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                if (scrollState != null) {
                    switch (scrollState) {
                        case STOP:
                            showBottomMenu();
                            break;
                        case UP:
                            hideBottomMenu();
                            break;
                        case DOWN:
                            showBottomMenu();
                            break;
                        default:
                            showBottomMenu();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Animates back to translation 0, its laid-out position; the null check guards calls made
     * before initViews has cached the layout.
     */
    private void showBottomMenu() {
        if (siteMenuRelativeLayout != null) {
            siteMenuRelativeLayout.animate().translationY(0);
        }
    }

    /**
     * Slides the menu down by its own height, just below its laid-out position; a height of 0
     * before layout leaves it where it is.
     */
    private void hideBottomMenu() {
        if (siteMenuRelativeLayout != null) {
            siteMenuRelativeLayout.animate().translationY(siteMenuRelativeLayout.getHeight());
        }
    }

    /**
     * Shared by all three slot buttons and branches on the clicked id. A slot with sub-buttons
     * shows a popup list as wide as its button, 5 px below it; otherwise the slot button's URL
     * opens in WebActivity with the shop id. A slot with neither does nothing.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.siteMenuMainButtonOneButton) {
                if (menusListOne.size() > 0) {
                    // Inflated with a null parent because the popup window supplies its own
                    // container.
                    View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.site_chat_pop_menu, null);
                    ListView siteChatPopMenuListView = (ListView) contentView.findViewById(R.id.siteChatPopMenuListView);
                    siteChatPopMenuListView.setAdapter(new SubMenuListAdapter(menusListOne));
                    // The final true makes the popup focusable, so it takes touch and key focus
                    // while shown.
                    PopupWindow popupWindow = new PopupWindow(contentView, siteMenuMainButtonOneButton.getWidth(),
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    // A background drawable lets the focusable popup close on an outside touch or
                    // a back press.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.showAsDropDown(siteMenuMainButtonOneButton, 0, 5);
                } else {
                    // Guarded because buttonOne stays null until a menu response arrives, and an
                    // empty URL opens nothing.
                    if (buttonOne != null && !TextUtils.isEmpty(buttonOne.getUrl())) {
                        startActivity(WebActivity.getWebActivityIntent(getApplicationContext(),
                                buttonOne.getUrl(), shopId, null));
                    }
                }
            }
            // Same flow for the second slot, using menusListTwo and buttonTwo.
            if (v.getId() == R.id.siteMenuMainButtonTwoButton) {
                if (menusListTwo.size() > 0) {
                    View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.site_chat_pop_menu, null);
                    ListView siteChatPopMenuListView = (ListView) contentView.findViewById(R.id.siteChatPopMenuListView);
                    siteChatPopMenuListView.setAdapter(new SubMenuListAdapter(menusListTwo));
                    PopupWindow popupWindow = new PopupWindow(contentView, siteMenuMainButtonTwoButton.getWidth(),
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.showAsDropDown(siteMenuMainButtonTwoButton, 0, 5);
                } else {
                    if (buttonTwo != null && !TextUtils.isEmpty(buttonTwo.getUrl())) {
                        startActivity(WebActivity.getWebActivityIntent(getApplicationContext(),
                                buttonTwo.getUrl(), shopId, null));
                    }
                }
            }
            // Same flow for the third slot, using menusListThree and buttonThree.
            if (v.getId() == R.id.siteMenuMainButtonThreeButton) {
                if (menusListThree.size() > 0) {
                    View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.site_chat_pop_menu, null);
                    ListView siteChatPopMenuListView = (ListView) contentView.findViewById(R.id.siteChatPopMenuListView);
                    siteChatPopMenuListView.setAdapter(new SubMenuListAdapter(menusListThree));
                    PopupWindow popupWindow = new PopupWindow(contentView, siteMenuMainButtonThreeButton.getWidth(),
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.showAsDropDown(siteMenuMainButtonThreeButton, 0, 5);
                } else {
                    if (buttonThree != null && !TextUtils.isEmpty(buttonThree.getUrl())) {
                        startActivity(WebActivity.getWebActivityIntent(getApplicationContext(),
                                buttonThree.getUrl(), shopId, null));
                    }
                }
            }
        }
    };

    /**
     * The shop id comes from the field, not the intent, so after onNewIntent it is the latest
     * shop's id.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Site.getInstance().init(shopId);//重新打开页面，要重新初始化Site实例
        loadData();//重新加载数据
    }

    /**
     * Reuses the page for another shop: reset first so the old shop's sections, menu and flags are
     * gone, then take the new id, then reload. Calling loadData before initData would request the
     * menu for the previous shop id.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        resetView();
        initData(intent);
        loadData();
    }

    /**
     * Rebuilt each time invalidateOptionsMenu runs. The transparent menu shows address and phone
     * by flag and always shows more, but only while showToolMenu is true; otherwise all three are
     * hidden. The opaque state inflates its own menu unchanged. Example: at the top of a site with
     * an address but no phone, address and more show and phone is hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isToolBarTransparent) {
            getMenuInflater().inflate(R.menu.menu_site3_transparent, menu);
            if (showToolMenu) {
                menu.findItem(R.id.site_action_addr).setVisible(hasAddr);
                menu.findItem(R.id.site_action_tel).setVisible(hasTel);
                menu.findItem(R.id.site_action_more).setVisible(true);
            } else {
                menu.findItem(R.id.site_action_addr).setVisible(false);
                menu.findItem(R.id.site_action_tel).setVisible(false);
                menu.findItem(R.id.site_action_more).setVisible(false);
            }
        } else {
            getMenuInflater().inflate(R.menu.menu_site3_untransparent, menu);
        }
        return true;
    }

    /**
     * Handles the address, phone, report and enter items and returns true for them; any other id
     * goes to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isClick = true;
        int id = item.getItemId();
        if (id == R.id.site_action_addr) {
            Site.getInstance().handleSiteLoc(this);
        } else if (id == R.id.site_action_tel) {
            // When onSelect gets the numbers they are listed in a dialog, and the tapped row's
            // index, not its text, goes back to handleSiteTel; the cancel button's empty listener
            // means it only closes the dialog.
            Site.getInstance().handleSiteTel(this, new SelectPhoneCallBack() {

                @Override
                public void onSelect(String[] phones) {
                    Dialog alertDialog = new AlertDialog.Builder(SiteActivity.this)
                            .setItems(phones, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Site.getInstance().handleSiteTel(SiteActivity.this,which);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create();
                    alertDialog.show();
                }
            });

        } else if (id == R.id.site_action_more) {
            // Report categories in order: place does not exist, wrong location, wrong info,
            // duplicate place, other. The index tapped in the dialog selects the case below, so
            // this order has to match the switch.
            String[] reportType = {"地点不存在", "地点位置错误", "地点信息错误", "地点重复", "其他问题"};
            Dialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("报错类型")
                    .setItems(reportType, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cases 0, 1 and 3 send the report at once and toast either a success
                            // message or the text ErrorString builds from the failure; cases 2 and
                            // 4 hand the activity to Site with no result handled here.
                            switch (which) {
                                case 0:
                                    Site.getInstance().reportPlaceNotFound(getApplicationContext(),new Callback<String>() {

                                        @Override
                                        public void onCompleted(String object) {
                                            ToastUtil.shortToast("报错成功");
                                        }

                                        @Override
                                        public void onException(ErrorType type, String error) {
                                            ToastUtil.shortToast(ErrorString.getErrorString(type,error));
                                        }
                                    });
                                    break;
                                case 1:
                                    Site.getInstance().reportPlaceLocIncorrect(getApplicationContext(),new Callback<String>() {

                                        @Override
                                        public void onCompleted(String object) {
                                            ToastUtil.shortToast("报错成功");
                                        }

                                        @Override
                                        public void onException(ErrorType type, String error) {
                                            ToastUtil.shortToast(ErrorString.getErrorString(type,error));
                                        }
                                    });
                                    break;
                                case 2:
                                    Site.getInstance().reportPlaceInfoIncorrect(SiteActivity.this);
                                    break;
                                case 3:
                                    Site.getInstance().reportPlaceDuplicate(getApplicationContext(),new Callback<String>() {

                                        @Override
                                        public void onCompleted(String object) {
                                            ToastUtil.shortToast("报错成功");
                                        }

                                        @Override
                                        public void onException(ErrorType type, String error) {
                                            ToastUtil.shortToast(ErrorString.getErrorString(type,error));
                                        }
                                    });
                                    break;
                                case 4:
                                    Site.getInstance().reportPlaceOtherReason(SiteActivity.this);
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create();
            alertDialog.show();
        } else if (id == R.id.site_action_enter) {
            // Same entry action as the enter view in the info block.
            Site.getInstance().handleEnterSite(this);
        } else {
            isClick = super.onOptionsItemSelected(item);
        }

        return isClick;
    }

    /**
     * Visitor count and avatar URLs for the users strip. The getters never return null: a missing
     * or empty count reads as "0" and a missing list as an empty immutable list. isValid is true
     * only when both were set, even if empty.
     */
    public static class SiteUsers {
        private String siteUserCount;
        private List<String> siteUsers;

        public String getSiteUserCount() {
            return TextUtils.isEmpty(siteUserCount) ? "0" : siteUserCount;
        }

        public void setSiteUserCount(String siteUserCount) {
            this.siteUserCount = siteUserCount;
        }

        public List<String> getSiteUsers() {
            return siteUsers == null ? Collections.<String>emptyList() : siteUsers;
        }

        public void setSiteUsers(List<String> siteUsers) {
            this.siteUsers = siteUsers;
        }

        public boolean isValid() {
            return siteUserCount != null && siteUsers != null;
        }
    }

    /**
     * Logo image URLs for the header pager; a null list reads as an empty immutable list.
     */
    public static class SiteLogos {
        private List<String> siteLogos;

        public List<String> getSiteLogos() {
            return siteLogos == null ? Collections.<String>emptyList() : siteLogos;
        }

        public void setSiteLogos(List<String> siteLogos) {
            this.siteLogos = siteLogos;
        }
    }

    /**
     * Photo URLs for the photo grid; a null list reads as an empty immutable list.
     */
    public static class SitePhotos {
        private List<String> sitePhotos;

        public List<String> getSitePhotos() {
            return sitePhotos == null ? Collections.<String>emptyList() : sitePhotos;
        }

        public void setSitePhotos(List<String> sitePhotos) {
            this.sitePhotos = sitePhotos;
        }
    }

    /**
     * Content of one feature section such as the announcement, recommendation or hours; icon holds
     * a drawable resource id that update passes to setImageResource.
     */
    public static class SiteFeature {
        private Integer icon;
        private String title;
        private String content;

        public Integer getIcon() {
            return icon;
        }

        public void setIcon(Integer icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Basic site fields; empty or null values hide the matching row in updateInfo, and the address
     * and phone also decide the toolbar items.
     */
    public static class SiteInfo {
        private String siteName;
        private String sitePrice;
        private String siteAddr;
        private String siteTel;

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getSitePrice() {
            return sitePrice;
        }

        public void setSitePrice(String sitePrice) {
            this.sitePrice = sitePrice;
        }

        public String getSiteAddr() {
            return siteAddr;
        }

        public void setSiteAddr(String siteAddr) {
            this.siteAddr = siteAddr;
        }

        public String getSiteTel() {
            return siteTel;
        }

        public void setSiteTel(String siteTel) {
            this.siteTel = siteTel;
        }
    }

    /**
     * Passed to Site.handleSiteTel; onSelect receives the numbers to pick from, and the index
     * picked goes back through the two-argument handleSiteTel.
     */
    public interface SelectPhoneCallBack {
        void onSelect(String[] phones);
    }

    /**
     * One callback per page section. The implementation in loadData forwards each to the holder
     * manager, and only the info callback also changes activity state.
     */
    public interface OnDataChangedListener {
        void onSiteInfoDataChanged(SiteInfo siteInfo);

        void onSiteLogosDataChanged(SiteLogos siteLogos);

        void onSiteUsersDataChanged(SiteUsers siteUsers);

        void onSitePhotosDataChanged(SitePhotos sitePhotos);

        void onSiteAnnouncementDataChanged(SiteFeature siteAnnouncement);

        void onSiteRecommendDataChanged(SiteFeature siteRecommend);

        void onSiteHoursDataChanged(SiteFeature siteHours);

        void onSiteSubsDataChanged(String siteSub);
    }

    /**
     * Starts the menu request and the site data load without waiting for either; each updates its
     * own views when its callbacks fire.
     */
    @Override
    void loadData() {
        Shop.getMenu(getApplicationContext(),shopId,new Callback<ShopMenuModel>() {

            @Override
            public void onCompleted(ShopMenuModel shopMenuModel) {
                // Shown on any successful response; the last branch hides it again when the button
                // count is zero or above three.
                siteMenuRelativeLayout.setVisibility(View.VISIBLE);
                List<ShopMenuModel.Button> menuButtons = shopMenuModel.getButton();
                // Exactly one, two or three buttons fill the menu, and any other count hides it.
                // All slots are shown first, then the two- and one-button branches hide the
                // unused slots.
                siteMenuMainButtonTwoButton.setVisibility(View.VISIBLE);
                siteMenuMainButtonThreeButton.setVisibility(View.VISIBLE);
                siteMenuMainButtonTwoTextView.setVisibility(View.VISIBLE);
                siteMenuMainButtonThreeTextView.setVisibility(View.VISIBLE);
                if (menuButtons.size() == 3) {
                    hasMenu = true;
                    buttonOne = menuButtons.get(0);
                    buttonTwo = menuButtons.get(1);
                    buttonThree = menuButtons.get(2);
                    menusListOne.clear();
                    menusListTwo.clear();
                    menusListThree.clear();
                    // getSubButton has to return a list, since addAll throws on null; clearing
                    // first keeps a reload from appending to the previous entries.
                    menusListOne.addAll(buttonOne.getSubButton());
                    menusListTwo.addAll(buttonTwo.getSubButton());
                    menusListThree.addAll(buttonThree.getSubButton());
                    siteMenuMainButtonOneTextView.setText(buttonOne.getName());
                    siteMenuMainButtonTwoTextView.setText(buttonTwo.getName());
                    siteMenuMainButtonThreeTextView.setText(buttonThree.getName());
                } else if (menuButtons.size() == 2) {
                    siteMenuRelativeLayout.setVisibility(View.VISIBLE);
                    hasMenu = true;
                    buttonOne = menuButtons.get(0);
                    buttonTwo = menuButtons.get(1);
                    menusListOne.clear();
                    menusListTwo.clear();
                    menusListOne.addAll(buttonOne.getSubButton());
                    menusListTwo.addAll(buttonTwo.getSubButton());
                    siteMenuMainButtonOneTextView.setText(buttonOne.getName());
                    siteMenuMainButtonTwoTextView.setText(buttonTwo.getName());
                    siteMenuMainButtonThreeButton.setVisibility(View.GONE);
                    siteMenuMainButtonThreeTextView.setVisibility(View.GONE);
                } else if (menuButtons.size() == 1) {
                    siteMenuRelativeLayout.setVisibility(View.VISIBLE);
                    hasMenu = true;
                    buttonOne = menuButtons.get(0);
                    menusListOne.clear();
                    menusListOne.addAll(buttonOne.getSubButton());
                    siteMenuMainButtonOneTextView.setText(buttonOne.getName());
                    siteMenuMainButtonTwoButton.setVisibility(View.GONE);
                    siteMenuMainButtonThreeButton.setVisibility(View.GONE);
                    siteMenuMainButtonTwoTextView.setVisibility(View.GONE);
                    siteMenuMainButtonThreeTextView.setVisibility(View.GONE);
                } else {
                    hasMenu = false;
                    siteMenuRelativeLayout.setVisibility(View.GONE);
                }
            }

            // A failed request leaves no menu: the whole bar is hidden.
            @Override
            public void onException(ErrorType errorType, String s) {
                hasMenu = false;
                siteMenuRelativeLayout.setVisibility(View.GONE);
            }
        });

        Site.getInstance().loadData(getApplicationContext(), new OnDataChangedListener() {

            @Override
            public void onSiteInfoDataChanged(SiteInfo siteInfo) {
                // Stores the title and the address and phone flags, then rebuilds the options menu
                // so the transparent toolbar reflects them, before the section views update.
                shopName = siteInfo.getSiteName();
                hasAddr = !TextUtils.isEmpty(siteInfo.getSiteAddr());
                hasTel = !TextUtils.isEmpty(siteInfo.getSiteTel());
                invalidateOptionsMenu();
                siteViewHolderManager.updateSiteInfo(siteInfo);
            }

            @Override
            public void onSiteLogosDataChanged(SiteLogos siteLogos) {
                siteViewHolderManager.updateLogos(siteLogos);
            }

            @Override
            public void onSiteUsersDataChanged(SiteUsers siteUsers) {
                siteViewHolderManager.updateSiteUsers(siteUsers);
            }

            @Override
            public void onSitePhotosDataChanged(SitePhotos sitePhotos) {
                siteViewHolderManager.updatePhotos(sitePhotos);
            }

            @Override
            public void onSiteAnnouncementDataChanged(SiteFeature siteAnnouncement) {
                siteViewHolderManager.updateSiteAnnouncement(siteAnnouncement);
            }

            @Override
            public void onSiteRecommendDataChanged(SiteFeature siteRecommend) {
                siteViewHolderManager.updateSiteRecommend(siteRecommend);
            }

            @Override
            public void onSiteHoursDataChanged(SiteFeature siteHours) {
                siteViewHolderManager.updateSiteHours(siteHours);
            }

            @Override
            public void onSiteSubsDataChanged(String siteSub) {
                siteViewHolderManager.updateSiteSub(siteSub);
            }
        });
    }

    /**
     * Holds one view holder per page section and routes each data callback to it; logos and users
     * go to the info holder, which owns those views.
     */
    private class SiteViewHolderManager {
        SiteInfoViewHolder siteInfoViewHolder;
        SitePhotosViewHolder sitePhotosViewHolder;
        SiteFeatureViewHolder siteAnnouncementViewHolder;
        SiteFeatureViewHolder siteRecommendViewHolder;
        SiteFeatureViewHolder siteHoursViewHolder;
        SiteSubViewHolder siteSubViewHolder;

        LayoutInflater layoutInflater;

        public SiteViewHolderManager(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Runs after setContentView: each holder gets its section root by id and binds its child
         * views at construction. The three feature holders share one class but bind to different
         * roots.
         */
        public void init() {
            siteInfoViewHolder = new SiteInfoViewHolder(findViewById(R.id.site_info));
            sitePhotosViewHolder = new SitePhotosViewHolder(findViewById(R.id.site_photos));
            siteAnnouncementViewHolder = new SiteFeatureViewHolder(findViewById(R.id.site_announcement));
            siteRecommendViewHolder = new SiteFeatureViewHolder(findViewById(R.id.site_recommend));
            siteHoursViewHolder = new SiteFeatureViewHolder(findViewById(R.id.site_hours));
            siteSubViewHolder = new SiteSubViewHolder(findViewById(R.id.site_subs));
        }

        /**
         * Puts every section back to its empty state: the info block blank with the logo
         * placeholder and the users layout hidden, and the photo, feature and sub sections gone.
         */
        public void reset() {
            siteInfoViewHolder.reset();
            sitePhotosViewHolder.reset();
            siteAnnouncementViewHolder.reset();
            siteRecommendViewHolder.reset();
            siteHoursViewHolder.reset();
            siteSubViewHolder.reset();
        }

        public void updateSiteInfo(SiteInfo siteInfo) {
            siteInfoViewHolder.updateInfo(siteInfo);
        }

        public void updateLogos(SiteLogos siteLogos) {
            siteInfoViewHolder.updateLogos(siteLogos);
        }

        public void updateSiteUsers(SiteUsers siteUsers) {
            siteInfoViewHolder.updateUsers(siteUsers);
        }

        public void updatePhotos(SitePhotos sitePhotos) {
            sitePhotosViewHolder.update(sitePhotos);
        }

        public void updateSiteAnnouncement(SiteFeature siteAnnouncement) {
            siteAnnouncementViewHolder.update(siteAnnouncement);
        }

        public void updateSiteRecommend(SiteFeature siteRecommend) {
            siteRecommendViewHolder.update(siteRecommend);
        }

        public void updateSiteHours(SiteFeature siteHours) {
            siteHoursViewHolder.update(siteHours);
        }

        public void updateSiteSub(String siteSub) {
            siteSubViewHolder.update(siteSub);
        }
    }

    /**
     * Base for section holders; keeps the section root so update can hide or show the whole
     * section.
     */
    class SiteViewHolder {
        View itemView;

        SiteViewHolder(View view) {
            itemView = view;
        }
    }

    /**
     * Holds the header block: logo pager, name, price, address, phone, enter view and visitor
     * strip. The views are bound by the annotations, and the two click methods are wired to
     * siteEnter and siteUsersLayout.
     */
    class SiteInfoViewHolder extends SiteViewHolder {
        @Bind(R.id.siteLogo)
        ViewPager siteLogo;
        @Bind(R.id.siteLogoEmpty)
        View siteLogoEmpty;
        @Bind(R.id.siteName)
        TextView siteName;
        @Bind(R.id.sitePrice)
        TextView sitePrice;
        @Bind(R.id.siteAddrLayout)
        View siteAddrLayout;
        @Bind(R.id.siteAddr)
        TextView siteAddr;
        @Bind(R.id.siteTelLayout)
        View siteTelLayout;
        @Bind(R.id.siteTel)
        TextView siteTel;
        @Bind(R.id.siteEnter)
        View siteEnter;
        @Bind(R.id.siteUsersLayout)
        View siteUsersLayout;
        @Bind(R.id.siteUserCount)
        TextView siteUserCount;
        @Bind(R.id.siteUsers)
        RecyclerView siteUsers;
        @Bind(R.id.siteUsersEmpty)
        View siteUsersEmpty;

        SiteLogoAdapter siteLogoAdapter;
        SiteUsersAdapter siteUsersAdapter;

        /**
         * ButterKnife.bind comes first because the adapters and layout manager are set on the
         * bound fields. The avatar strip uses HUserLinearLayout, which sizes its height to one
         * sixth of its width by default.
         */
        public SiteInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            siteLogoAdapter = new SiteLogoAdapter(getApplicationContext());
            siteLogo.setAdapter(siteLogoAdapter);

            LinearLayoutManager linearLayoutManager = new HUserLinearLayout(getApplicationContext());
            siteUsers.setLayoutManager(linearLayoutManager);
            siteUsersAdapter = new SiteUsersAdapter(getApplicationContext());
            siteUsers.setAdapter(siteUsersAdapter);

            // A confirmed single tap on the avatar strip opens the users page, the same as tapping
            // the surrounding layout; a tap that turns into a double tap does not. The touch
            // listener returns whatever the detector reports as handled.
            final GestureDetector gd = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    Site.getInstance().handleSiteUsers(SiteActivity.this);
                    return true;
                }

            });
            siteUsers.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gd.onTouchEvent(event);
                }
            });
        }

        /**
         * Clicks on siteEnter, debounced by the binder, enter the site through Site.
         */
        @OnClick(R.id.siteEnter)
        public void enterSite() {
            Site.getInstance().handleEnterSite(SiteActivity.this);
        }

        /**
         * Clicks on the surrounding users layout open the users page, as do taps on the strip and
         * on each avatar.
         */
        @OnClick(R.id.siteUsersLayout)
        public void showSiteUsers() {
            Site.getInstance().handleSiteUsers(SiteActivity.this);
        }

        /**
         * An empty SiteInfo clears the name and hides price, address and phone; an empty SiteLogos
         * shows the logo placeholder; null users makes the users layout INVISIBLE, which keeps its
         * space in the layout.
         */
        public void reset() {
            updateInfo(new SiteInfo());
            updateLogos(new SiteLogos());
            updateUsers(null);
        }

        /**
         * A null argument changes nothing; each optional row is hidden when its value is empty.
         */
        public void updateInfo(SiteInfo siteInfo) {
            if (siteInfo != null) {

                if (TextUtils.isEmpty(siteInfo.getSiteName())) {
                    siteName.setText("");
                } else {
                    siteName.setText(siteInfo.getSiteName());
                }

                // Price is hidden when empty or exactly "-"; otherwise it follows the per-person
                // spend label, e.g. "58" becomes "人均消费: 58".
                if (TextUtils.isEmpty(siteInfo.getSitePrice()) || siteInfo.getSitePrice().equals("-")) {
                    sitePrice.setVisibility(View.GONE);
                } else {
                    sitePrice.setVisibility(View.VISIBLE);
                    sitePrice.setText("人均消费: " + siteInfo.getSitePrice());
                }


                if (TextUtils.isEmpty(siteInfo.getSiteAddr())) {
                    siteAddrLayout.setVisibility(View.GONE);
                } else {
                    siteAddrLayout.setVisibility(View.VISIBLE);
                    siteAddr.setText(siteInfo.getSiteAddr());
                }

                if (TextUtils.isEmpty(siteInfo.getSiteTel())) {
                    siteTelLayout.setVisibility(View.GONE);
                } else {
                    siteTelLayout.setVisibility(View.VISIBLE);
                    siteTel.setText(siteInfo.getSiteTel());
                }
            }
        }

        /**
         * A null argument changes nothing; an empty list shows the placeholder in place of the
         * pager, and a non-empty list replaces the pager's pages.
         */
        public void updateLogos(SiteLogos siteLogos) {
            if (siteLogos != null) {
                if (siteLogos.getSiteLogos() == null || siteLogos.getSiteLogos().size() == 0) {
                    siteLogoEmpty.setVisibility(View.VISIBLE);
                    siteLogo.setVisibility(View.GONE);
                } else {
                    siteLogoEmpty.setVisibility(View.GONE);
                    siteLogo.setVisibility(View.VISIBLE);
                    siteLogoAdapter.setData(siteLogos.getSiteLogos());
                }
            }
        }

        /**
         * Null hides the block but keeps its space. Otherwise the count gets the visitors suffix,
         * e.g. "12" becomes "12人来过这里" (12 people have been here), and an empty avatar list shows
         * the placeholder.
         */
        public void updateUsers(SiteUsers siteUsers) {
            if (siteUsers == null) {
                siteUsersLayout.setVisibility(View.INVISIBLE);
            } else {
                siteUsersLayout.setVisibility(View.VISIBLE);
                siteUserCount.setText(siteUsers.getSiteUserCount() + "人来过这里");

                if (siteUsers.getSiteUsers().size() == 0) {
                    siteUsersEmpty.setVisibility(View.VISIBLE);
                    this.siteUsers.setVisibility(View.GONE);
                } else {
                    siteUsersEmpty.setVisibility(View.GONE);
                    this.siteUsers.setVisibility(View.VISIBLE);
                    siteUsersAdapter.setData(siteUsers.getSiteUsers());
                }
            }
        }
    }

    /**
     * Holds the photo section: a three-column square grid of up to six photos, an empty
     * placeholder, and a content area whose tap opens the photos page.
     */
    class SitePhotosViewHolder extends SiteViewHolder {
        @Bind(R.id.contentView)
        View contentView;
        @Bind(R.id.photoWallContent)
        RecyclerView photos;
        @Bind(R.id.photoWallContentEmpty)
        View photosEmpty;

        GridLayoutManager gridLayoutManager;
        SitePhotosAdapter sitePhotosAdapter;

        public SitePhotosViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // 3 columns; SquareGridLayoutManager sizes the grid's height so each cell is as tall
            // as it is wide.
            gridLayoutManager = new SquareGridLayoutManager(getApplicationContext(), 3);
            photos.setLayoutManager(gridLayoutManager);
            sitePhotosAdapter = new SitePhotosAdapter(getApplicationContext());
            photos.setAdapter(sitePhotosAdapter);

            // A ClickView is built on contentView with a listener that opens the photos page
            // through Site.
            new ClickView(getApplicationContext(), contentView, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Site.getInstance().handleSitePhotos(SiteActivity.this);
                }
            });
        }

        public void reset() {
            update(null);
        }

        /**
         * Null hides the whole section; an empty list shows the placeholder; otherwise the adapter
         * gets the list, capped at six cells by its getItemCount.
         */
        public void update(SitePhotos sitePhotos) {
            if (sitePhotos == null) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                if (sitePhotos.getSitePhotos().size() == 0) {
                    photosEmpty.setVisibility(View.VISIBLE);
                    photos.setVisibility(View.GONE);
                } else {
                    photosEmpty.setVisibility(View.GONE);
                    photos.setVisibility(View.VISIBLE);
                    sitePhotosAdapter.setData(sitePhotos.getSitePhotos());
                }
            }
        }
    }

    /**
     * Shared by the announcement, recommendation and hours sections; each instance binds icon,
     * title and content under its own root.
     */
    class SiteFeatureViewHolder extends SiteViewHolder {
        @Bind(R.id.icon)
        ImageView icon;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.content)
        TextView content;

        public SiteFeatureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void reset() {
            update(null);
        }

        /**
         * Null hides the section; otherwise all three views are filled.
         */
        public void update(SiteFeature siteFeature) {
            if (siteFeature == null) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);

                // icon has to be non-null: it is unboxed to an int for setImageResource, which
                // throws NullPointerException on null.
                icon.setImageResource(siteFeature.getIcon());
                title.setText(siteFeature.getTitle());
                content.setText(siteFeature.getContent());
            }
        }
    }

    /**
     * Holds the subs section: one line of text that opens the subs page when tapped.
     */
    class SiteSubViewHolder extends SiteViewHolder {
        @Bind(R.id.content)
        TextView content;

        public SiteSubViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void reset() {
            update(null);
        }

        /**
         * Null or empty text hides the section. The click listener is set on each non-empty
         * update, replacing the previous one.
         */
        public void update(String siteSub) {
            if (TextUtils.isEmpty(siteSub)) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);

                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Site.getInstance().handleSiteSubs(SiteActivity.this);
                    }
                });

                content.setText(siteSub);
            }
        }
    }


    /**
     * Measures the RecyclerView to fit its rows of square cells exactly. Every measure mode takes
     * the same path using the spec sizes as given; a vertical grid keeps the given width and
     * derives its height, and a horizontal grid does the opposite.
     */
    class SquareGridLayoutManager extends GridLayoutManager {

        public SquareGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            int widthMode = View.MeasureSpec.getMode(widthSpec);
            int heightMode = View.MeasureSpec.getMode(heightSpec);
            int widthSize = View.MeasureSpec.getSize(widthSpec);
            int heightSize = View.MeasureSpec.getSize(heightSpec);
            int width;
            int height;
            switch (widthMode) {
                default:
                case View.MeasureSpec.EXACTLY:
                case View.MeasureSpec.AT_MOST:
                    switch (heightMode) {
                        case View.MeasureSpec.EXACTLY:
                        case View.MeasureSpec.AT_MOST:
                        default:
                            // Row count is the ceiling of items over spans: 4 items with 3 spans
                            // give 4 / 3 = 1 with remainder 1, so 2 rows.
                            int count = getItemCount() / getSpanCount();
                            if (getItemCount() % getSpanCount() != 0) {
                                count++;
                            }
                            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {//水平网格的时候
                                //强行将宽高互换,然后以纵向方向的方式处理占位及测量
                                width = (heightSize - getPaddingTop() - getPaddingBottom()) * count / getSpanCount() + getPaddingLeft() + getPaddingRight();
                                height = heightSize;
                            } else {
                                //宽，宽线位满的，要除3
                                width = widthSize;
                                // Example: width 900, no padding, 2 rows and 3 spans give 900 * 2
                                // / 3 = 600, so each row is 300 high, the width of one column;
                                // multiplying before dividing keeps the rounding to one step.
                                height = (widthSize - getPaddingLeft() - getPaddingRight()) * count / getSpanCount() + getPaddingTop() + getPaddingBottom();
                            }
                            setMeasuredDimension(width, height);
                            break;
                    }
            }
        }
    }

    /**
     * Adapter for the photo grid; shows at most the first six URLs.
     */
    class SitePhotosAdapter extends RecyclerView.Adapter {
        private List<String> data = new ArrayList<>();
        private LayoutInflater layoutInflater;

        public SitePhotosAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the caller's list, not a copy, and redraws every cell.
         */
        public void setData(List<String> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Cells use the adapter's nested SiteUserViewHolder, which holds only the image view.
            return new SiteUserViewHolder(layoutInflater.inflate(R.layout.site_photo_wall_image_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DfaceImageLoader.loadPhotoWallImage(SiteActivity.this, data.get(position), ((SiteUserViewHolder) holder).image);
        }

        @Override
        public int getItemCount() {
            // Caps at 6, two full rows of the three-column grid: 8 URLs give 6 cells and 4 give 4.
            return data.size() <= 6 ? data.size() : 6;
        }

        class SiteUserViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.image)
            ImageView image;

            public SiteUserViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Horizontal list manager that sets its own height to one cell's width: the usable width
     * divided by userCount, plus vertical padding. Example: width 720, no padding and userCount 6
     * give height 120.
     */
    class HUserLinearLayout extends LinearLayoutManager {

        private int userCount = 6;

        /**
         * Creates a horizontal LinearLayoutManager
         *
         * @param context Current context, will be used to access resources.
         */
        public HUserLinearLayout(Context context) {
            super(context, HORIZONTAL, false);
        }

        /**
         * Changes the divisor used in onMeasure; it has to be nonzero, or the integer division
         * throws.
         */
        public void setCount(int userCount) {
            this.userCount = userCount;
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            int widthMode = View.MeasureSpec.getMode(widthSpec);
            int heightMode = View.MeasureSpec.getMode(heightSpec);
            int widthSize = View.MeasureSpec.getSize(widthSpec);
            int heightSize = View.MeasureSpec.getSize(heightSpec);
            switch (widthMode) {
                default:
                case View.MeasureSpec.EXACTLY:
                case View.MeasureSpec.AT_MOST:
                    switch (heightMode) {
                        case View.MeasureSpec.EXACTLY:
                        case View.MeasureSpec.AT_MOST:
                        default:
                            int width = widthSize;
                            int height = 0;
                            // Integer division drops the remainder: width 725 with 6 slots still
                            // gives 120.
                            height = (widthSize - getPaddingLeft() - getPaddingRight()) / userCount + getPaddingTop() + getPaddingBottom();
                            setMeasuredDimension(width, height);
                            break;
                    }
            }
        }
    }

    /**
     * Adapter for the visitor avatar strip; each cell loads a circular avatar and opens the users
     * page when tapped.
     */
    class SiteUsersAdapter extends RecyclerView.Adapter {
        private List<String> data = new ArrayList<>();
        private LayoutInflater layoutInflater;

        public SiteUsersAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        public void setData(List<String> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SiteUserViewHolder(layoutInflater.inflate(R.layout.huser_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DfaceImageLoader.loadCircleAvatar(SiteActivity.this, data.get(position), ((SiteUserViewHolder) holder).image);
        }

        @Override
        public int getItemCount() {
            // Null data counts as zero cells.
            return data == null ? 0 : data.size();
        }

        class SiteUserViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.image)
            ImageView image;

            public SiteUserViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Each avatar sends taps to the same users page as the strip and the surrounding
                // layout.
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Site.getInstance().handleSiteUsers(SiteActivity.this);
                    }
                });
            }
        }
    }

    /**
     * Pager adapter for the header logos, one inflated image page per URL.
     */
    class SiteLogoAdapter extends PagerAdapter {
        private List<String> data = new ArrayList<>();
        private LayoutInflater layoutInflater;

        public SiteLogoAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        public void setData(List<String> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and rebuild every page on
            // notifyDataSetChanged, so a new logo list replaces the old pages.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The key returned by instantiateItem is the page view itself, so a page matches only
            // that same view.
            return view.equals(o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = layoutInflater.inflate(R.layout.site_logo_image_item, null, false);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            DfaceImageLoader.loadPersonalImage(SiteActivity.this, data.get(position), image);
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as the key.
            container.removeView((View) object);
        }
    }

    /**
     * Lists one slot's sub-buttons in the popup; each row opens its URL when tapped.
     */
    class SubMenuListAdapter extends BaseAdapter {
        private List<ShopMenuModel.SubButton> menuSubButtons;

        SubMenuListAdapter(List<ShopMenuModel.SubButton> menuSubButtons) {
            this.menuSubButtons = menuSubButtons;
        }

        @Override
        public int getCount() {
            return menuSubButtons.size();
        }

        /**
         * Rows are never looked up by item or id; clicks are handled on each row's text view
         * instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ShopMenuModel.SubButton subButton = menuSubButtons.get(position);
            // Reuses convertView when one is given; the listener is set on every call, so a reused
            // row opens the URL of its current sub-button.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_menu_item_textview, null);
            }
            TextView customMenuItemTextView = ViewHolder.get(convertView, R.id.customMenuItemTextView);
            customMenuItemTextView.setText(subButton.getName());
            customMenuItemTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A null or empty URL makes the tap do nothing.
                    if (!TextUtils.isEmpty(subButton.getUrl())) {
                        startActivity(WebActivity.getWebActivityIntent(getApplicationContext(),
                                subButton.getUrl(), shopId, null));
                    }
                }
            });
            return convertView;
        }
    }
}
