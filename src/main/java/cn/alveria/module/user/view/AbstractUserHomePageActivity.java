/*
 * Base screen for one user's home page: a recycler of footprint rows under a header, with loading,
 * network, blocked and other overlay views, and share and like actions. initViews binds the views
 * and lets the subclass set up its presenters through initPresenters. It then builds the list, the
 * dialogs and the two share presenters, and reads the user id. initListeners wires the decoration,
 * the image loader, the row listener and load-more. refresh asks the subclass for user info and
 * the first footprint page, and the subclass reports back through the view callbacks here. Row
 * taps open shop or topic pages, and like taps call the post-like repository and redraw the row.
 */
package cn.alveria.module.user.view;

import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.DataCallback;
import cn.alveria.data.module.post.PostLikeRepository;
import cn.alveria.module.base.BaseActivity;
import cn.alveria.module.im.presenter.ImPresenter;
import cn.alveria.module.post.model.PostUpdateData;
import cn.alveria.module.share.contract.ShareView;
import cn.alveria.module.share.presenter.SharePresenter;
import cn.alveria.module.share.presenter.ShareEventPresenter;
import cn.alveria.module.share.widget.ShareConfirmDialog;
import cn.alveria.module.share.widget.ShareConfirmListener;
import cn.alveria.module.share.widget.ShareDialog;
import cn.alveria.module.user.model.FootprintItem;
import cn.alveria.module.user.model.ShopFootprintItem;
import cn.alveria.module.user.widget.UserHomeDecoration;
import cn.alveria.module.user.widget.footprint.FootprintAdapter;
import cn.alveria.module.user.widget.footprint.FootprintItemListener;
import cn.alveria.module.user.widget.footprint.FootprintsLoadMoreView;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.NetworkHelper;
import cn.alveria.util.ToastUtil;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.system.settings.AppSettings;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;

import com.aspsine.irecyclerview.IRecyclerView;

import java.util.List;

/**
 * Subclasses supply initPresenters, loadUserInfo and loadFootprints. The rest of the view contract
 * is met here, using the shared adapter and the load-more footer.
 */
public abstract class AbstractUserHomePageActivity extends BaseActivity
        implements ShareView, UserHomePageView, FootprintItemListener {

    /**
     * Id of the user whose page is shown. readUserId sets it from the router's "USER_ID" extra,
     * and it is "" when that extra is absent.
     */
    protected String userId;

    protected String pageKey;

    @BindView(R.id.contentRecyclerView)
    IRecyclerView contentRecyclerView;

    /**
     * Handed to UserHomeDecoration together with the toolbar in initListeners.
     */
    protected View headerView;

    protected FootprintAdapter footprintAdapter;

    protected LinearLayoutManager layoutManager;

    @BindView(R.id.loadingView)
    View loadingView;

    @BindView(R.id.networkUnavailableView)
    View networkUnavailableView;

    @BindView(R.id.userBlockedView)
    View userBlockedView;

    @BindView(R.id.otherLayout)
    View otherLayout;

    /**
     * Footer taken from the recycler's load-more slot. The load-more callback checks it before
     * requesting another page, and the status callbacks update it.
     */
    protected FootprintsLoadMoreView loadMoreView;

    protected SafeProgressDialog progressDialog;

    protected ShareDialog shareDialog;

    protected ShareEventPresenter shareEventPresenter;

    protected SharePresenter sharePresenter;

    /**
     * Used by onLikeClick to like or unlike posts, so it must be set before any like tap arrives,
     * or the call throws NullPointerException.
     */
    PostLikeRepository dataRepository;

    @BindView(R.id.chatView)
    LinearLayout chatView;

    @BindView(R.id.relationView)
    ImageView relationView;

    @BindView(R.id.relationTextView)
    TextView relationTextView;

    @BindView(R.id.relationLayout)
    View relationLayout;

    /**
     * imPresenter, actionBus and uiHelper are passed to both share presenters' constructors in
     * initViews, after initPresenters has already run.
     */
    ImPresenter imPresenter;

    AppSettings actionBus;

    NetworkHelper uiHelper;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user_home_page);
        // Binding must follow setContentView so the ids are found in the inflated layout. Every
        // @BindView field is null until this call.
        ButterKnife.bind(this);
        // Runs before the share presenters are constructed below. Any of imPresenter, actionBus or
        // uiHelper that the subclass assigns here is therefore already set when it is passed to
        // them.
        initPresenters();
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The title is drawn in a transparent colour, so a title can be set without being visible.
        toolbar.setTitleTextColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
        layoutManager = new LinearLayoutManager(this);
        contentRecyclerView.setLayoutManager(layoutManager);
        footprintAdapter = new FootprintAdapter();
        contentRecyclerView.setIAdapter(footprintAdapter);
        // A zero change duration makes notifyItemChanged, which like toggles use, redraw a row at
        // once instead of animating the change.
        contentRecyclerView.getItemAnimator().setChangeDuration(0L);
        // The cast requires the layout's load-more footer to be a FootprintsLoadMoreView; any
        // other footer throws ClassCastException here.
        loadMoreView = (FootprintsLoadMoreView) contentRecyclerView.getLoadMoreFooterView();
        shareDialog = new ShareDialog(this);
        progressDialog = DialogFactory.createProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        // Cancelable, so the back key can close the progress dialog while it is showing.
        progressDialog.setCancelable(true);
        // Both presenters get the same dependencies and the same ShareDialog, and each is attached
        // to this activity as its view.
        shareEventPresenter = new ShareEventPresenter(this, imPresenter, actionBus, uiHelper);
        shareEventPresenter.attachView(this);
        shareEventPresenter.setShareDialog(shareDialog);
        sharePresenter = new SharePresenter(this, imPresenter, actionBus, uiHelper);
        sharePresenter.attachView(this);
        sharePresenter.setShareDialog(shareDialog);
        readUserId(getIntent());
    }

    protected abstract void initPresenters();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        resetStatusViews();
        readUserId(intent);
        refresh();
    }

    /**
     * Hides the blocked, network and other overlays and shows only the loading view, the state a
     * reload starts from.
     */
    private void resetStatusViews() {
        userBlockedView.setVisibility(View.GONE);
        networkUnavailableView.setVisibility(View.GONE);
        otherLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the "USER_ID" string from the router's extras for this activity, falling back to "".
     */
    private void readUserId(Intent intent) {
        userId = Router.getInstance()
                .extras(this)
                .getString("USER_ID", "");
    }

    @Override
    protected void initListeners() {
        contentRecyclerView.addItemDecoration(new UserHomeDecoration(toolbar, headerView));
        footprintAdapter.setImageLoader(getImageLoader());
        footprintAdapter.setListener(this);
        // loadFootprints(false) is the append case, unlike the loadFootprints(true) call in
        // refresh. No page is requested when the footer reports that it cannot load more.
        contentRecyclerView.setOnLoadMoreListener(() -> {
            if (loadMoreView.canLoadMore()) {
                loadFootprints(false);
            }
        });
    }

    protected abstract void loadUserInfo();

    protected abstract void loadFootprints(boolean isRefresh);

    @Override
    protected void refresh() {
        loadUserInfo();
        loadFootprints(true);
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
    public void showLoadMore() {
        // The second argument tells the footer whether the list is empty. For example, it is true
        // when the adapter holds 0 items.
        loadMoreView.updateStatus(FootprintsLoadMoreView.Status.LOADING, footprintAdapter.getItemCount() == 0);
    }

    @Override
    public void hideLoadMore() {
        loadMoreView.setStatus(FootprintsLoadMoreView.Status.GONE);
    }

    @Override
    public void setFootprints(List<FootprintItem> footprints) {
        // Replaces every row, while appendFootprints adds the new rows after the existing ones.
        footprintAdapter.setItems(footprints);
    }

    @Override
    public void appendFootprints(List<FootprintItem> footprints) {
        footprintAdapter.addItems(footprints);
    }

    @Override
    public void showNetworkError() {
        // After its status is set, the footer is bound to the recycler again; the two end-tip
        // methods do the same.
        loadMoreView.updateStatus(FootprintsLoadMoreView.Status.NETWORK_ERROR, footprintAdapter.getItemCount() == 0);
        loadMoreView.bindTo(contentRecyclerView);
    }

    @Override
    public void showEndTip() {
        // The end status is shown with an empty tip string; showEndTipText takes the same path
        // with text supplied by the caller.
        loadMoreView.setEndTips("");
        loadMoreView.updateStatus(FootprintsLoadMoreView.Status.SHOW_END_TIP, footprintAdapter.getItemCount() == 0);
        loadMoreView.bindTo(contentRecyclerView);
    }

    @Override
    public void showEndTipText(String text) {
        loadMoreView.setEndTips(text);
        loadMoreView.updateStatus(FootprintsLoadMoreView.Status.SHOW_END_TIP, footprintAdapter.getItemCount() == 0);
        loadMoreView.bindTo(contentRecyclerView);
    }

    @Override
    public void onItemLongClick(int position, FootprintItem item) {
    }

    @Override
    public void onShopClick(int position, FootprintItem item) {
        Router.getInstance()
                .build("/shop")
                .with("SHOP_ID", item.getShopId())
                .navigate(this);
    }

    @Override
    public void onTopicClick(int position, ShopFootprintItem item) {
        Router.getInstance()
                .build("/topic")
                .with("SHOP_ID", item.getShopId())
                .with("TOPIC_ID", item.getTopicId())
                .navigate(this);
    }

    @Override
    public void onLikeClick(final int position, ShopFootprintItem item) {
        if (item.isLiked()) {
            dataRepository.unlikePost(getRequestTag(), item.getPostId(), new DataCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    item.markUnliked();
                    footprintAdapter.notifyItemChanged(position);
                }

                @Override
                public void onError(Throwable throwable) {
                    // Redrawing on failure puts the row back to the item's unchanged like state.
                    footprintAdapter.notifyItemChanged(position);
                    ErrorHandler.showError(throwable);
                }
            });
        } else {
            // The blacklist is checked first, so an item carrying both flags shows the blacklist
            // message.
            if (item.isInMyBlacklist()) {
                ToastUtil.show("对方已在你黑名单中，无法进行点赞");
            } else if (item.isLikeDisabled()) {
                ToastUtil.show("由于对方设置，您无法进行点赞");
            } else {
                dataRepository.likePost(getRequestTag(), item.getPostId(), new DataCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        item.markLiked();
                        footprintAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        footprintAdapter.notifyItemChanged(position);
                        ErrorHandler.showError(throwable);
                    }
                });
            }
        }
    }

    @Override
    public void removeItem(int position) {
        footprintAdapter.removeItem(position);
    }

    @Override
    public void updateItem(int position, PostUpdateData data) {
        footprintAdapter.updateItem(position, data);
    }

    @Override
    public void dismissShareDialog() {
        shareDialog.close();
    }

    @Override
    public void showShareDialog(String loadImage, String title, String content,
                                ShareConfirmListener shareConfirmListener) {
        // Builds a new confirm dialog on each call from the given image, title and content, with
        // the given listener, and shows it through showDelayed(300).
        new ShareConfirmDialog(this, getImageLoader())
                .setTitle(title)
                .setContent(content)
                .loadImage(loadImage)
                .setListener(shareConfirmListener)
                .showDelayed(300);
    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void hideKeyboard() {
        // Acts only when some view has focus, and passes that focused view to KeyboardUtils.
        if (getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
