/*
 * A post feed screen in which subclasses supply the layout and the data source. The fragment wires
 * a presenter, a post list adapter, pull-to-refresh and a share dialog. Posts flow from the
 * presenter into the adapter through the FeedsView callbacks, and item clicks flow back to the
 * presenter through PostListAdapterListener. Opening a post menu stores the position and post in
 * fields that the dialog's delete and report actions read later. onCreateView must run before
 * onViewCreated, because the first refresh uses the presenter built there.
 */
package cn.alveria.module.feed.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.alveria.R;
import cn.alveria.data.module.session.UserSession;
import cn.alveria.data.module.feed.FeedsDataSource;
import cn.alveria.module.base.BaseFragment;
import cn.alveria.module.feed.presenter.FeedsPresenter;
import cn.alveria.module.feed.presenter.FeedsPresenterImpl;
import cn.alveria.module.im.presenter.ImPresenter;
import cn.alveria.domain.model.Post;
import cn.alveria.module.post.model.PostUpdateData;
import cn.alveria.module.postlist.widget.PostListAdapter;
import cn.alveria.module.postlist.widget.PostListAdapterListener;
import cn.alveria.module.share.channel.ShareChannel;
import cn.alveria.module.share.view.ShareView;
import cn.alveria.module.share.presenter.SharePresenter;
import cn.alveria.module.share.widget.ShareConfirmDialog;
import cn.alveria.module.share.widget.ShareConfirmListener;
import cn.alveria.module.share.widget.ShareConfirmCallback;
import cn.alveria.module.share.widget.ShareDialog;
import cn.alveria.util.ToastUtil;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.common.prefs.AppSettings;
import cn.alveria.util.NetworkHelper;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 动态
 */
public abstract class FeedsFragment extends BaseFragment implements FeedsView, PostListAdapterListener, ShareView {

    /**
     * Layout inflated in onCreateView. It must contain listView, refreshView and loadingView, or
     * binding fails.
     */
    protected abstract int layoutId();
    /**
     * Called on every view creation, so each new view gets a new presenter with a new data source.
     */
    protected abstract FeedsDataSource createDataSource();

    /**
     * These four are not assigned in this class. They are read in onCreateView, where userSession
     * goes to the presenter and the other three to the share presenter, so they must be set before
     * that.
     */
    UserSession userSession;
    ImPresenter imPresenter;
    AppSettings appSettings;
    NetworkHelper networkHelper;

    //views
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;

    @BindView(R.id.loadingView)
    View loadingView;

    private Unbinder unbinder;

    private PostListAdapter adapter;
    private FeedsPresenter feedsPresenter;
    private LinearLayoutManager layoutManager;

    private SafeProgressDialog loadingDialog;

    private ShareDialog shareDialog;
    private SharePresenter sharePresenter;

    /**
     * The post chosen by the latest showPostMenu, with its list position. The delete and report
     * actions use this pair, which holds until the next menu opens.
     */
    private int position;
    private Post currentPost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Built here, before onViewCreated starts the first refresh through it.
        feedsPresenter = new FeedsPresenterImpl(this, createDataSource(), userSession);
        ((FeedsPresenterImpl) feedsPresenter).attachActivity(getActivity());
        ((FeedsPresenterImpl) feedsPresenter).attachFragment(this);
        loadingDialog = DialogFactory.createProgressDialog(getActivity());
        loadingDialog.setMessage("请稍等...");
        loadingDialog.setCancelable(true);
        // These are the starting channels; showPostMenu replaces them for each post.
        shareDialog = new ShareDialog(getActivity()).setChannels(ShareChannel.SHARE_TO_WECHAT_FRIEND, ShareChannel.SHARE_TO_WECHAT_MOMENTS, ShareChannel.SHARE_TO_WEIBO);
        shareDialog.setListener(new ShareConfirmListener() {
            @Override
            public void onDelete() {
                // Acts on the position and post saved by showPostMenu, not on any value captured
                // when the listener was made.
                feedsPresenter.confirmDelete(position, currentPost);
            }

            @Override
            public void onReport() {
                showReportDialog();
            }
        });
        sharePresenter = new SharePresenter(this, imPresenter, appSettings, networkHelper);
        sharePresenter.attachActivity(getActivity());
        sharePresenter.setShareDialog(shareDialog);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound views are released; the presenter, adapter and dialogs stay referenced by
        // the fragment.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        // A zero change duration makes in-place item updates show at once instead of cross-fading.
        listView.getItemAnimator().setChangeDuration(0L);
        adapter = new PostListAdapter();
        adapter.setImageLoader(getImageLoader());
        adapter.setListener(this);
        listView.setAdapter(adapter);
        // 10 dp is converted to pixels for the current screen density before it is passed in.
        listView.addItemDecoration(new cn.alveria.module.postlist.adapter.PostListAdapter(KeyboardUtils.dpToPx(getContext(), 10.0F)));
        setupRefresh();

        // First load. The loading view stays visible until finishRefresh hides it.
        feedsPresenter.refresh();
    }

    void setupRefresh() {
        refreshView.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                feedsPresenter.refresh();
            }
        });

        refreshView.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                feedsPresenter.loadMore();
            }
        });
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }


    @Override
    public void finishRefresh(boolean success) {
        loadingView.setVisibility(View.GONE);
        refreshView.finishRefresh(success); //关闭刷新
        if(success){
            //重置上拉状态
            refreshView.setEnableRefresh(true);
            refreshView.setNoMoreData(false);
        }
    }

    @Override
    public void setPosts(List<Post> posts) {
        adapter.setPosts(posts);
    }

    @Override
    public void stopRefreshing() {
        // Pull-to-refresh stays off until a later finishRefresh(true) turns it back on.
        refreshView.setEnableRefresh(false);
    }

    @Override
    public void finishLoadMore() {
        refreshView.finishLoadMore();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        refreshView.setEnableLoadMore(enabled);
    }

    @Override
    public void appendPosts(List<Post> posts) {
        adapter.appendPosts(posts);
    }

    @Override
    public void finishLoadMoreEnd() {
        // Marks the list as fully loaded. Load more stays off until finishRefresh(true) resets the
        // flag.
        refreshView.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showProgress() {
        // showProgress and showLoadingDialog share this dialog, so either hide method dismisses
        // what either show method opened.
        loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        loadingDialog.dismiss();
    }

    @Override
    public void onCommentClicked(int position, Post post) {
        feedsPresenter.comment(position, post);
    }

    @Override
    public void onCollectClicked(int position, Post post) {
        feedsPresenter.collect(position, post);
    }

    @Override
    public void onReportClicked(int position, Post post) {
        feedsPresenter.report(position, post);
    }

    @Override
    public void onDeleteClicked(int position, Post post) {
        feedsPresenter.delete(position, post);
    }

    @Override
    public void onFollowClicked(int position, Post post) {
        feedsPresenter.follow(position, post);
    }

    @Override
    public void onOptionSelected(int position, Post post, int index) {
        // The adapter reports (position, post, index), but the presenter takes (position, index,
        // post).
        feedsPresenter.selectOption(position, index, post);
    }

    @Override
    public void onShareClicked(int position, Post post) {
        feedsPresenter.share(position, post);
    }

    @Override
    public void showPostMenu(int position, Post post) {
        // Saved before the menu opens, because the dialog's delete and report callbacks read these
        // fields instead of receiving the post.
        this.position = position;
        this.currentPost = post;
        // Channels are chosen by precedence. A deletable post gets the three share channels plus
        // delete. Otherwise an official or already-reported post gets sharing only, and any other
        // post gets sharing plus report. A post that is both deletable and official still gets
        // delete, because canDelete is checked first.
        if(post.canDelete()) {
            shareDialog.setChannels(ShareChannel.SHARE_TO_WECHAT_FRIEND, ShareChannel.SHARE_TO_WECHAT_MOMENTS, ShareChannel.SHARE_TO_WEIBO, ShareChannel.ACTION_DELETE_POST);
        } else if(post.isOfficial() || post.isReported()) {
            shareDialog.setChannels(ShareChannel.SHARE_TO_WECHAT_FRIEND, ShareChannel.SHARE_TO_WECHAT_MOMENTS, ShareChannel.SHARE_TO_WEIBO);
        } else {
            shareDialog.setChannels(ShareChannel.SHARE_TO_WECHAT_FRIEND, ShareChannel.SHARE_TO_WECHAT_MOMENTS, ShareChannel.SHARE_TO_WEIBO, ShareChannel.ACTION_REPORT_POST);
        }
        sharePresenter.setPost(post);
        sharePresenter.showShareMenu();
    }

    @Override
    public void updatePost(int position, PostUpdateData data) {
        adapter.updatePost(position, data);
    }

    @Override
    public void hideShareDialog() {
        shareDialog.dismissMenu();
    }

    @Override
    public void showShareConfirm(String thumbnailImageUrl, String title, String detail, ShareConfirmCallback listener) {
        // A new confirm dialog is built on every call and shown through showDelayed(300).
        new ShareConfirmDialog(getActivity(), getImageLoader()).setTitle(title)
                .setContent(detail)
                .loadImage(thumbnailImageUrl)
                .setListener(listener)
                .showDelayed(300);
    }

    @Override
    public void showLoadingDialog() {
        loadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        loadingDialog.dismiss();
    }

    /**
     * The host activity must be a NewFeedsActivity; in any other activity the cast throws
     * ClassCastException.
     */
    @Override
    public void hideKeyboard() {
        ((NewFeedsActivity) getActivity()).hideKeyboard();
    }

    @Override
    public void showToast(String content) {
        ToastUtil.show(content);
    }

    @Override
    public void updatePostItem(int position, Post post) {
        adapter.replacePost(position, post);
    }

    @Override
    public void removePostAt(int position) {
        // Used after a delete confirmed through the menu. It is keyed by position, so the saved
        // position must still match the post in the adapter.
        adapter.removePost(position);
    }

    /**
     * The tapped row index is passed to submitReport together with the saved position and post.
     * The index runs from 0 to 4, in the order porn, fraud, harassment, infringement, other.
     * Cancel only closes the dialog.
     */
    private void showReportDialog() {

        final String reportItems[] = {"色情", "欺诈", "骚扰", "侵权", "其他"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择投诉原因:")
                .setIcon(R.drawable.ic_lianlian_launcher)
                .setItems(reportItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        feedsPresenter.submitReport(position, which, currentPost);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create()
                .show();

    }
}
