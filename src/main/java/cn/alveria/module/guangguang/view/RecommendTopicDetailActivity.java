/*
 * Shows one recommended theme: its header image and title, and a list of shops that can be marked
 * as favorites. initLayout reads the theme id from the router, builds the views, and passes them
 * to a RecommendDetailPresenter, which reports back through showThemeHeader, showThemeShops,
 * setFavoriteState and the loading and error callbacks. Favorite taps in the list go to the
 * presenter with their section position, and the result returns through setFavoriteState. A
 * TextSharePresenter, wired to the share menu, handles sharing. initData and initListeners use the
 * adapter and presenters created in initLayout, so initLayout must run before them.
 */
package cn.alveria.module.guangguang.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.guangguang.items.ThemeDetail;
import cn.alveria.module.guangguang.presenter.RecommendDetailPresenter;
import cn.alveria.module.guangguang.widget.ShopListDialog;
import cn.alveria.module.guangguang.widget.adapter.CheckableAdapter;
import cn.alveria.module.guangguang.widget.holder.RecommendTopicHeaderHolder;
import cn.alveria.module.guangguang.widget.holder.ShopCollectListener;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.share.dialog.ShareCallback;
import cn.alveria.module.share.dialog.ShareMenu;
import cn.alveria.module.share.model.ShareItem;
import cn.alveria.module.share.presenter.TextSharePresenter;
import cn.alveria.module.share.view.ShareView;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;
import cn.alveria.widget.common.RatioImageView;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;

import com.aspsine.irecyclerview.IRecyclerView;

import java.util.List;

public class RecommendTopicDetailActivity extends AppBaseActivity
        implements RecommendTopicListView, ShopListDialog.OnShopClickListener, ShopCollectListener, ShareView {

    /**
     * Status overlays that the presenter callbacks below only switch between visible and gone.
     */
    View loadingView;
    View emptyView;
    View networkUnavailableView;

    AppBarLayout appBarLayout;
    View toolbarBackground;
    TextView titleView;
    RatioImageView headerImage;
    IRecyclerView contentList;

    ImageView floatingShop;

    ShopRepository shopRepository;
    GuangRepositoryImpl guangRepository;
    SourceProvider sourceProvider;
    Downloader downloader;
    ImageFileManager imageFileManager;
    ToastHelper toastHelper;
    PrivateChatPresenter privateChatPresenter;
    GroupChatPresenter groupChatPresenter;
    ShareService shareService;

    /**
     * Empty string when the router parameters carry no THEME_ID.
     */
    private String themeId;
    private RecommendTopicHeaderHolder headerHolder;
    private CheckableAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ShareMenu shareMenu;
    private SafeProgressDialog progressDialog;
    private ShopListDialog shopListDialog;

    private MenuItem shareItem;
    /**
     * True while the collapsed-style dark icons are applied, so the offset listener reloads
     * resources only when the state actually changes, not on every scroll frame.
     */
    private boolean toolbarDark;
    /**
     * Guards the slide animations so that repeated scroll-state changes do not restart an
     * animation already in that direction.
     */
    private boolean floatingHidden;

    private RecommendDetailPresenter detailPresenter;
    private TextSharePresenter textSharePresenter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recommend_topic_detail);
        loadingView = findViewById(R.id.loadingView);
        emptyView = findViewById(R.id.emptyView);
        networkUnavailableView = findViewById(R.id.networkUnavailableView);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        toolbarBackground = findViewById(R.id.toolbarBackground);
        titleView = (TextView) findViewById(R.id.titleView);
        headerImage = (RatioImageView) findViewById(R.id.headerImage);
        contentList = (IRecyclerView) findViewById(R.id.contentList);
        floatingShop = (ImageView) findViewById(R.id.floatingShop);
        // Must come before the presenter's setParams call below, which reads themeId.
        loadThemeId();

        // Light icon for the expanded header; the offset listener switches to the dark icon on
        // collapse and back again.
        toolbar.setNavigationIcon(R.drawable.go_back_mtrl_am_alpha);
        headerHolder = RecommendTopicHeaderHolder.create(this);
        // Added as an IRecyclerView header so it scrolls as part of the list, ahead of the
        // adapter's shop rows.
        contentList.addHeaderView(headerHolder.itemView);
        adapter = new CheckableAdapter(getImageLoader());
        contentList.setIAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        contentList.setLayoutManager(layoutManager);
        // A zero change duration makes item change updates, such as favorite toggles, redraw
        // without a cross-fade.
        contentList.getItemAnimator().setChangeDuration(0);
        shopListDialog = new ShopListDialog(this, getImageLoader());
        shopListDialog.setOnShopClickListener(this);
        shareMenu = new ShareMenu(this)
                .setItems(ShareItem.SHARE_TO_WECHAT_FRIEND, ShareItem.SHARE_TO_WECHAT_MOMENTS, ShareItem.SHARE_TO_WEIBO);
        progressDialog = DialogFactory.createProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(true);
        // Created here, so the retry click, initListeners and onDestroy all rely on initLayout
        // having run.
        detailPresenter = new RecommendDetailPresenter(this, shopRepository, guangRepository, sourceProvider);
        detailPresenter.setParams(this, themeId);

        textSharePresenter = new TextSharePresenter(this, privateChatPresenter, groupChatPresenter, downloader, imageFileManager);
        textSharePresenter.bind(this, shareService);
        // Registers the share presenter on the menu's callbacks, so picking a target in shareMenu
        // is handled by textSharePresenter.
        textSharePresenter.registerCallbacks(shareMenu);
    }

    private void loadThemeId() {
        // Reads the key that RecommendTopicListActivity.openTheme puts in the navigation request.
        themeId = Router.getInstance().paramsOf(this).getString("THEME_ID", "");
    }

    @Override
    protected void initData() {
        adapter.setListener(this);
        floatingShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shopListDialog.show();
            }
        });
        networkUnavailableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the call that initListeners uses for the first load.
                detailPresenter.createViewProxy();
            }
        });

        // Fades in the toolbar background and switches to dark icons once the header is fully collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when expanded to minus the total scroll range when
                // collapsed, so with a range of 300 an offset of -150 gives -0.5 and a toolbar
                // alpha of 0.5.
                float fraction = (float) verticalOffset / (float) appBarLayout.getTotalScrollRange();
                toolbarBackground.setAlpha(-fraction);
                // Only an exactly full collapse counts as dark; any partial offset falls to the
                // light branch.
                if (fraction == -1) {
                    if (toolbarDark) {
                        return;
                    }
                    toolbarDark = true;
                    toolbar.setNavigationIcon(R.drawable.go_back_black_alpha);
                    int color = ResourcesCompat.getColor(getResources(), R.color.toolbar_text_color, null);
                    toolbar.setTitleTextColor(color);
                    // shareItem stays null until onCreateOptionsMenu has run, so an early offset
                    // change skips the icon swap.
                    if (shareItem != null) {
                        shareItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu_moreoverflow_alpha, null));
                    }
                } else {
                    if (!toolbarDark) {
                        return;
                    }
                    toolbarDark = false;
                    toolbar.setNavigationIcon(R.drawable.go_back_mtrl_am_alpha);
                    // While expanded the title is drawn transparent; showThemeHeader also sets it
                    // transparent, so it is visible only when collapsed.
                    int color = ResourcesCompat.getColor(getResources(), R.color.transparent, null);
                    toolbar.setTitleTextColor(color);
                    if (shareItem != null) {
                        shareItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu_moreoverflow_mtrl_alpha, null));
                    }
                }
            }
        });

        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging and settling both hide the button; it returns only when scrolling comes
                // to rest.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    hideFloatingShop();
                } else {
                    showFloatingShop();
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        // Starts the first load of the theme.
        detailPresenter.createViewProxy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detailPresenter.onDestroyed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_recommend_topic_detail, menu);
        // Kept so the offset listener can swap this item's icon to match the toolbar state.
        shareItem = menu.findItem(R.id.share);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            textSharePresenter.createViewProxy();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Slides the floating shop button back in from the right edge
    private void showFloatingShop() {
        if (!floatingHidden) {
            return;
        }
        floatingHidden = false;
        // Starts one measured button-width to the right and ends at its resting position,
        // mirroring the offsets used by hideFloatingShop.
        PropertyValuesHolder slide = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, floatingShop.getMeasuredWidth(), 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(floatingShop, slide);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    // Slides the floating shop button out to the right while the list scrolls
    private void hideFloatingShop() {
        if (floatingHidden) {
            return;
        }
        floatingHidden = true;
        PropertyValuesHolder slide = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, floatingShop.getMeasuredWidth());
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(floatingShop, slide);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onEmptyData() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError() {
        networkUnavailableView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetworkError() {
        networkUnavailableView.setVisibility(View.GONE);
    }

    @Override
    public void onDelete() {

    }

    /**
     * Reopens the share menu when a share is cancelled, so the user can pick another target.
     */
    @Override
    public void onShareCancelled() {
        shareMenu.show();
    }

    @Override
    public void share(String title, String description, String url, ShareCallback callback) {

    }

    @Override
    public void onCopyLink() {
        progressDialog.show();
    }

    @Override
    public void onReport() {
        progressDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        toastHelper.showShort(message);
    }

    @Override
    public void onShopClick(String shopId) {
        // Opens the shop page, passing the id under SHOP_ID.
        Router.getInstance().createRequest("/shop")
                .withString("SHOP_ID", shopId).navigate(this);
    }

    @Override
    public void onCollect(String shopId, int sectionPosition) {
        // The section position goes through so the presenter can later update that row through
        // setFavoriteState.
        detailPresenter.addFavorite(shopId, sectionPosition);
    }

    @Override
    public void onUncollect(String shopId, int sectionPosition) {
        detailPresenter.removeFavorite(shopId, sectionPosition);
    }

    @Override
    public void showThemeHeader(ThemeDetail.ThemeHeader header) {
        // When the name is not to be shown, the large header title is hidden, but the toolbar
        // still receives the name for its collapsed state.
        if (!header.isNameShow()) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(header.getName());
            titleView.setVisibility(View.VISIBLE);
        }
        setToolbarTitle(header.getName());
        int color = ResourcesCompat.getColor(getResources(), R.color.transparent, null);
        toolbar.setTitleTextColor(color);
        // The header image, its ratio view and the list header holder are all filled from the same
        // header object.
        getImageLoader().display(header.getImage(), headerImage);
        headerHolder.bind(header);
    }

    @Override
    public void showThemeShops(List<ThemeDetail.ThemeShop> shops) {
        // The same list feeds both the inline adapter and the floating-button dialog, so both show
        // the same shops.
        adapter.setItems(shops);
        shopListDialog.setShops(shops);
    }

    @Override
    public void showShareInfo(String content, String imageUrl, String shareTitle, String shareDescription) {
        // Forwards the presenter's share data to the text share presenter.
        textSharePresenter.share(content, imageUrl, shareTitle, shareDescription, shareDescription);
    }

    @Override
    public void setFavoriteState(boolean checked, int position) {
        // Updates only the checked state of the row at position in the adapter.
        adapter.setChecked(checked, position);
    }

}
