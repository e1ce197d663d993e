/*
 * Shared screen for a user's home page: a header above a paged list of footprint items in an
 * IRecyclerView, with loading, network-unavailable and blocked overlays and a bottom bar.
 * initLayout() inflates the views, has the subclass build the header, creates the adapter and
 * reads the user id. initData() wires the toolbar scroll effect, the image loader and the
 * load-more trigger, and initListeners() starts loading through the subclass hooks loadData() and
 * loadHistory(true). Subclasses call back into the show and hide methods here as results arrive,
 * and a new intent resets the overlays and repeats the load.
 */
package cn.alveria.module.user.view;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.actions.FootprintActions;
import cn.alveria.module.user.footprint.FootprintItem;
import cn.alveria.module.user.widget.ToolbarScrollListener;
import cn.alveria.module.user.widget.footprint.FootprintAdapter;
import cn.alveria.module.user.widget.footprint.FootprintsLoadMoreView;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;
import cn.alveria.util.imageloader.GlideImageLoader;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;

import java.util.List;

public abstract class BaseUserHomeActivity extends AppBaseActivity {

    /**
     * Package-private view fields filled by findViewById in initLayout(); they are null before it
     * runs.
     */
    IRecyclerView recyclerView;
    View loadingView;
    View networkUnavailableView;
    View userBlockedView;
    View otherLayout;
    LinearLayout chatView;
    ImageView relationIcon;
    TextView relationText;
    View relationLayout;

    /**
     * Set up in initLayout(); headerView is assigned by the subclass inside createHeader().
     */
    protected View headerView;
    protected FootprintAdapter footprintAdapter;
    protected LinearLayoutManager layoutManager;
    protected FootprintsLoadMoreView loadMoreView;

    protected SafeProgressDialog loadingDialog;

    /**
     * Collaborators set through ActivityFieldInjector. postAdapterHelper has to be present before
     * initLayout(), because the adapter is constructed from it.
     */
    PostRepository postRepository;
    Downloader imageLoader;
    ImageFileManager imageFileManager;
    ToastHelper toastHelper;
    FootprintActions postAdapterHelper;
    ViewModelProvider.Factory viewModelFactory;

    /**
     * userId comes from the router parameters and is an empty string, not null, when absent. title
     * holds the display name set by the subclasses.
     */
    protected String userId;
    protected String title;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_user_home_page);
        recyclerView = findViewById(R.id.contentRecyclerView);
        loadingView = findViewById(R.id.loadingView);
        networkUnavailableView = findViewById(R.id.networkUnavailableView);

        userBlockedView = findViewById(R.id.userBlockedView);
        otherLayout = findViewById(R.id.otherLayout);
        chatView = findViewById(R.id.chatView);
        relationIcon = findViewById(R.id.relationView);
        relationText = findViewById(R.id.relationTextView);
        relationLayout = findViewById(R.id.relationLayout);
        // The layout's older bottom bar belongs to activity.UserHomePageActivity; these pages use otherLayout.
        ((View) findViewById(R.id.userHomePageRelationLayout).getParent()).setVisibility(View.GONE);

        // Runs after recyclerView is found, because the subclasses attach their header to its
        // header container.
        createHeader();

        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The title text is colored transparent, so a title can be set without being visible.
        toolbar.setTitleTextColor(ResourcesCompat.getColor(this.getResources(), R.color.transparent, null));

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        footprintAdapter = new FootprintAdapter(postAdapterHelper);
        recyclerView.setIAdapter(footprintAdapter);
        // A zero change duration turns off the change animation, so rows updated in place do not
        // cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0L);

        // The cast requires the recycler view's load-more footer to be a FootprintsLoadMoreView.
        loadMoreView = (FootprintsLoadMoreView) recyclerView.getLoadMoreFooterView();

        loadingDialog = DialogFactory.createProgressDialog(this);
        loadingDialog.setMessage("请稍等...");
        // Cancelable, so the back key dismisses the dialog.
        loadingDialog.setCancelable(true);

        readUserId(getIntent());
    }

    /**
     * Resets the screen to its loading state, reads the id again and re-runs loadData() and
     * loadHistory(true) through initListeners().
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 显示加载状态
        showLoadingState();
        readUserId(intent);
        initListeners();
    }

    /**
     * Leaves only loadingView visible; it stays until a subclass calls hideLoading() when
     * footprints arrive.
     */
    private void showLoadingState() {
        userBlockedView.setVisibility(View.GONE);
        networkUnavailableView.setVisibility(View.GONE);
        otherLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void readUserId(Intent intent) {
        // The value comes from Router.getInstance().paramsOf(this) under the key USER_ID, with an
        // empty string when the key is missing.
        userId = Router.getInstance().paramsOf(this).getString("USER_ID", "");
    }


    @Override
    protected void initData() {
        // headerView was set by createHeader() in initLayout(), so initLayout() must run before
        // initData().
        recyclerView.addOnScrollListener(new ToolbarScrollListener(toolbar, headerView));
        footprintAdapter.setImageLoader(createImageLoader());
        // loadHistory(false) runs only while the footer reports itself inactive, which keeps
        // repeated end-of-list triggers from requesting another page.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 判断是否加载
                if (loadMoreView.isInactive()) {
                    loadHistory(false);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        // Both calls are subclass hooks; the true flag asks for a fresh first page rather than the
        // next one.
        loadData();
        loadHistory(true);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The implementation has to create the header view, assign headerView and add it to
     * recyclerView. It runs from initLayout() before the adapter is built.
     */
    protected abstract void createHeader();

    /**
     * The image loader of the header and the footprint rows, bound to this activity.
     */
    protected ImageLoader createImageLoader() {
        return new GlideImageLoader(this);
    }

    /**
     * 加载更多
     */
    public void showLoadMore() {
        // The second argument is true while no footprint has been added yet, for example on the
        // first page when getFootprintCount() returns 0.
        loadMoreView.updateStatus(FootprintsLoadMoreView.Status.LOADING, footprintAdapter.getFootprintCount() == 0);
    }

    public void hideLoadMore() {
        loadMoreView.setStatus(FootprintsLoadMoreView.Status.GONE);
    }

    public void addFootprints(List<FootprintItem> items) {
        // Receives each list the subclass's footprint LiveData emits and hands it straight to the
        // adapter.
        footprintAdapter.setItems(items);
    }

    public void showEndTip() {
        loadMoreView.setEndTips("");
        loadMoreView.updateStatus(FootprintsLoadMoreView.Status.SHOW_END_TIP, footprintAdapter.getFootprintCount() == 0);
        // The footer is resized against the recycler view after its status changes to the end tip.
        loadMoreView.syncMinHeight(recyclerView);
    }

    /**
     * isRefresh true asks for the first page, false for the next page.
     */
    protected abstract void loadHistory(boolean isRefresh);

    protected abstract void loadData();

    /**
     * Empty hook. The subclasses call it when a refresh yields null or finishes, and may override
     * it to show an empty state.
     */
    public void onEmptyFootprints() {
    }

}
