/*
 * Shows the latest post list, set up like the hot list: a pull-to-refresh layout and an
 * IRecyclerView whose gestures call the presenter's refresh and loadMore, with results coming back
 * through LatestPostListView. Besides setting and appending posts, it can insert posts through
 * insertData. onViewCreated starts the presenter and then refreshes at once if needsRefresh says
 * so. setPresenter must be called before the view is created, and the view fields are valid only
 * between onCreateView and onDestroyView.
 */
package cn.alveria.module.postlist;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.alveria.R;
import cn.alveria.common.template.exception.ViewException;
import cn.alveria.module.base.BaseFragment;
import cn.alveria.module.chat.widget.BaseListItemLoadingView;
import cn.alveria.domain.model.Post;
import cn.alveria.module.post.model.PostUpdateData;
import cn.alveria.module.postlist.presenter.LatestPostListPresenter;
import cn.alveria.module.postlist.view.LatestPostListView;
import cn.alveria.module.postlist.widget.PostListAdapter;
import cn.alveria.module.postlist.widget.PostListAdapterListener;
import cn.alveria.util.common.KeyboardUtils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;

import java.util.List;

public class LatestPostListFragment extends BaseFragment implements LatestPostListView {
    @BindView(R.id.refreshView)
    SwipeRefreshLayout refreshView;
    @BindView(R.id.postListView)
    IRecyclerView postListView;
    LatestPostListPresenter presenter;
    LinearLayoutManager layoutManager;
    PostListAdapter adapter;
    BaseListItemLoadingView loadingFooter;
    private Unbinder unbinder;

    @Override
    public void appendData(Object o) {
        appendPosts((List<Post>) o);
    }

    @Override
    public void setData(Object o) {
        // Unchecked cast: an object that is not a List throws ClassCastException here, but the
        // element types are not checked.
        setPosts((List<Post>) o);
    }

    @Override
    public void insertData(Object o) {
        // Routes to insertPosts, which gives the list to the adapter's insertPosts without telling
        // the presenter.
        insertPosts((List<Post>) o);
    }

    @Override
    public void showRefreshError(ViewException e) {

    }



    public void setPresenter(LatestPostListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_post_list, null);

        unbinder = ButterKnife.bind(this, rootView);

        layoutManager = new LinearLayoutManager(getActivity());

        postListView.setLayoutManager(layoutManager);
        // A zero change duration lets refreshPost and updatePost redraw a row without the change
        // cross-fade.
        postListView.getItemAnimator().setChangeDuration(0);
        // Can be null; in that case showLoading and hideLoading skip the footer.
        loadingFooter = (BaseListItemLoadingView) postListView.getLoadMoreFooterView();
        refreshView.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.loading_progress, null));
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        postListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });

        adapter = new PostListAdapter();
        adapter.setImageLoader(getImageLoader());
        // The adapter gets a listener only when the host activity implements
        // PostListAdapterListener.
        if (getActivity() instanceof PostListAdapterListener) {
            adapter.setListener((PostListAdapterListener) getActivity());
        }
        postListView.setIAdapter(adapter);
        postListView.addItemDecoration(new cn.alveria.module.postlist.adapter.PostListAdapter(KeyboardUtils.dpToPx(getContext(), 10F)));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.start();
        // Order matters here: start runs first, then an immediate refresh is requested only if the
        // presenter reports that it needs one; a refresh also runs on every pull gesture.
        if (presenter.needsRefresh())
            presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets refreshView and postListView to null; adapter, layoutManager and loadingFooter keep
        // their old values until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void scrollToPosition(int position) {

        if (getActivity() != null && getActivity() instanceof PhotoWallActivity) {
            ((PhotoWallActivity) getActivity()).expandAppBar();
        }
        // Scrolls to layout row position + 2, so position 3 goes to row 5, aligned to the top with
        // offset 0.
        layoutManager.scrollToPositionWithOffset(position + 2, 0);
    }

    @Override
    public void removeItem(int position) {
        adapter.removePost(position);
    }


    @Override
    public void updateItem(int position) {
        adapter.refreshPost(position);
    }


    @Override
    public void updatePost(int position, PostUpdateData postUpdateData) {
        adapter.updatePost(position, postUpdateData);
    }

    @Override
    public void showTopBar() {
        // Has no effect when the fragment is detached or hosted outside PhotoWallActivity.
        if (getActivity() != null && getActivity() instanceof PhotoWallActivity) {
            ((PhotoWallActivity) getActivity()).expandAppBar();
        }
    }

    @Override
    public void hideTopBar() {
        if (getActivity() != null && getActivity() instanceof PhotoWallActivity) {
            ((PhotoWallActivity) getActivity()).collapseAppBar();
        }
    }

    @Override
    public void showNoMore() {

    }


    @Override
    public void showLoading() {
        if (loadingFooter != null) {
            loadingFooter.setStatus(BaseListItemLoadingView.Status.LOADING);
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void hideLoading() {
        if (loadingFooter != null) {
            loadingFooter.setStatus(BaseListItemLoadingView.Status.GONE);
        }
    }

    @Override
    public void showError(ViewException e) {

    }

    @Override
    public void showLoadError(ViewException e) {

    }

    /**
     * 设置帖子
     */
    public void setPosts(List<Post> postList) {
        adapter.setPosts(postList);
        // The presenter receives the new list too; appendPosts and insertPosts update only the
        // adapter.
        presenter.setPosts(postList);
    }



    /**
     * 追加帖子
     */

    public void appendPosts(List<Post> postList) {
        adapter.appendPosts(postList);
    }


    @Override
    public void stopRefreshing() {
        refreshView.setRefreshing(false);
    }

    @Override
    public void onRefreshFinished() {
        // Same effect as stopRefreshing: hides the pull-to-refresh spinner.
        refreshView.setRefreshing(false);
    }

    public void insertPosts(List<Post> postList) {
        adapter.insertPosts(postList);
    }


}
