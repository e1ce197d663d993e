/*
 * Shows a shop feed. The inherited feed fragment runs the list logic, while this subclass picks
 * the layout, builds the data source from a shop repository and toggles its own empty placeholder
 * as results arrive.
 */
package cn.alveria.module.feed.view;

import android.view.View;

import butterknife.BindView;

import cn.alveria.R;
import cn.alveria.data.module.feed.FeedsDataSource;
import cn.alveria.data.module.feed.ShopFeedsRepository;
import cn.alveria.data.module.post.PostLikeRepository;
import cn.alveria.domain.model.Post;

import java.util.List;

public class ShopFeedsFragment extends FeedsFragment {

    PostLikeRepository postRepository2;

    @BindView(R.id.collectEmptyLayout)
    View collectEmptyLayout;

    @Override
    protected int layoutId() {
        return R.layout.fragment_sitetrendslist;
    }

    @Override
    protected FeedsDataSource createDataSource() {
        return new FeedsDataSource(new ShopFeedsRepository(getActivity().getApplicationContext(), postRepository2));
    }

    @Override
    public void setPosts(List<Post> posts) {
        super.setPosts(posts);
        // Hides the placeholder so a list that follows an earlier empty result is not covered by
        // it.
        collectEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        collectEmptyLayout.setVisibility(View.VISIBLE);
        // An empty result still ends the load, so the refresh indicator is stopped here too.
        refreshView.setRefreshing(false);
    }
}
