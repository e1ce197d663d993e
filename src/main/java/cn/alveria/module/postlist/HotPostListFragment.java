/*
 * Shows the hot post list: a pull-to-refresh layout around an IRecyclerView whose pull gesture and
 * load-more footer call the presenter's refresh and loadMore. The presenter answers through the
 * HotPostListView methods, which give posts to the adapter, set the footer and spinner state, and
 * expand or collapse the host PhotoWallActivity's app bar. setPresenter must run before the view
 * is created, because onViewCreated calls start and both listeners dereference presenter. The view
 * fields are usable only between onCreateView and onDestroyView, where unbind clears them.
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
import cn.alveria.module.postlist.presenter.HotPostListPresenter;
import cn.alveria.module.postlist.view.HotPostListView;
import cn.alveria.module.postlist.widget.PostListAdapter;
import cn.alveria.module.postlist.widget.PostListAdapterListener;
import cn.alveria.util.common.KeyboardUtils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;

import java.util.List;

public class HotPostListFragment extends BaseFragment implements HotPostListView {

    @BindView(R.id.refreshView)
    SwipeRefreshLayout refreshView;
    @BindView(R.id.postListView)
    IRecyclerView postListView;
    /**
     * Created again in each onCreateView; removeItem, updateItem and updatePost pass their
     * positions straight to it.
     */
    private PostListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private BaseListItemLoadingView loadingFooter;
    private HotPostListPresenter presenter;
    private Unbinder unbinder;

    @Override
    public void appendData(Object o) {
        // The cast checks only that o is a List; the element types are not checked.
        appendPosts((List<Post>) o);
    }

    @Override
    public void setData(Object o) {
        setPosts((List<Post>) o);
    }

    public void setPresenter(HotPostListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_post_list, null);

        unbinder = ButterKnife.bind(this, rootView);


        layoutManager = new LinearLayoutManager(getActivity());
        postListView.setLayoutManager(layoutManager);
        // A zero change duration makes refreshPost and updatePost redraw a row without the change
        // cross-fade.
        postListView.getItemAnimator().setChangeDuration(0);
        // This lookup may yield null, which is why showLoading and hideLoading check loadingFooter
        // before use.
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
        // Item clicks reach the host activity only when it implements PostListAdapterListener;
        // otherwise the adapter gets no listener.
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
        // Runs after onCreateView, so the adapter and views already exist when the presenter
        // starts delivering data.
        presenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets refreshView and postListView to null; adapter, layoutManager and loadingFooter keep
        // their old values until the next onCreateView replaces them.
        unbinder.unbind();
    }

    @Override
    public void scrollToPosition(int position) {
        if (getActivity() != null && getActivity() instanceof PhotoWallActivity) {
            ((PhotoWallActivity) getActivity()).expandAppBar();
        }
        // Adds 2 to the position, so position 0 scrolls to layout row 2, and offset 0 places that
        // row's top at the top of the list.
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
        // Does nothing when the fragment is detached or hosted by any other activity.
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

    /**
     * 关闭循环进度条
     */
    @Override
    public void stopRefreshing() {
        refreshView.setRefreshing(false);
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
        // The presenter also receives the new list, so it knows which posts are shown; appendPosts
        // updates only the adapter.
        adapter.setPosts(postList);
        presenter.setPosts(postList);
    }

    /**
     * 追加帖子
     */

    public void appendPosts(List<Post> postList) {
        adapter.appendPosts(postList);
    }

   }
