/*
 * Shows a post list for a topic, acting as the PostsView that an outside PostsPresenter drives.
 * The presenter must be given through setPresenter before the view exists, since onActivityCreated
 * asks it for the first posts and each load-more event is passed to it. The presenter then pushes
 * results back through the PostsView methods, which replace, append, update or scroll the
 * adapter's rows.
 */
package cn.alveria.module.shop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.alveria.R;
import cn.alveria.module.base.BaseFragment;
import cn.alveria.module.chat.widget.BaseListItemLoadingView;
import cn.alveria.domain.model.Post;
import cn.alveria.module.post.model.PostUpdateData;
import cn.alveria.module.post.widget.PostsPresenter;
import cn.alveria.module.post.widget.PostsView;
import cn.alveria.module.postlist.widget.PostListAdapter;
import cn.alveria.module.postlist.widget.PostListAdapterListener;
import cn.alveria.util.common.KeyboardUtils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;

import java.util.List;

public class TopicDetailFragment extends BaseFragment implements PostsView {

    /**
     * Set from outside and used without null checks, so it must be in place before
     * onActivityCreated.
     */
    PostsPresenter presenter;
    @BindView(R.id.postListView)
    IRecyclerView postListView;
    LinearLayoutManager layoutManager;
    PostListAdapter adapter;
    private Unbinder unbinder;
    BaseListItemLoadingView loadMoreFooter;

    public void setPresenter(PostsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topic_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding happens here rather than in onCreateView, so the bound list exists only from
        // this point.
        unbinder = ButterKnife.bind(this, view);

        layoutManager = new LinearLayoutManager(getActivity());

        // Setup posts list
        postListView.setLayoutManager(layoutManager);
        // A zero change duration makes notifyItemChanged redraw a row at once instead of animating
        // it.
        postListView.getItemAnimator().setChangeDuration(0L);
        // The load-more footer must be a BaseListItemLoadingView or this cast fails; hideLoadMore
        // relies on it.
        loadMoreFooter = (BaseListItemLoadingView) postListView.getLoadMoreFooterView();
        postListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Every load-more event goes to the presenter, with no guard against repeat calls
                // here.
                presenter.loadMorePosts();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter exists only from this point, so any PostsView call that touches it must come
        // after onActivityCreated.
        adapter = new PostListAdapter();
        adapter.setImageLoader(getImageLoader());

        // The activity receives list events only if it implements PostListAdapterListener;
        // otherwise no listener is set.
        if (getActivity() instanceof PostListAdapterListener) {
            adapter.setListener((PostListAdapterListener) getActivity());
        }
        postListView.setIAdapter(adapter);
        // The decoration is built from 10 dp converted to pixels for the current screen density.
        postListView.addItemDecoration(new cn.alveria.module.postlist.adapter.PostListAdapter(KeyboardUtils.dpToPx(getContext(), 10.0F)));

        // Asked for only after the adapter is attached, so the first results have somewhere to go.
        presenter.loadPosts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showPosts(List<Post> posts) {
        adapter.setPosts(posts);
    }

    @Override
    public void appendPosts(List<Post> posts) {
        adapter.addPosts(posts);
    }

    @Override
    public void scrollToPosition(int position) {
        // Adds 2 to the position, so position 5 puts row 7 at the top of the list with no offset.
        layoutManager.scrollToPositionWithOffset(position + 2, 0);
    }

    @Override
    public void removeItem(int position) {
        // Only notifies; the row must already be gone from the adapter's data, and the position is
        // passed unshifted, unlike scrollToPosition.
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void updatePost(int position, PostUpdateData data) {
        adapter.updatePost(position, data);
    }

    @Override
    public void hideLoadMore() {
        // The footer is null until onViewCreated, so an early call does nothing.
        if (loadMoreFooter != null) {
            loadMoreFooter.setStatus(BaseListItemLoadingView.Status.GONE);
        }
    }
}
