/*
 * Backs the hot-posts tab. It holds the shop, the topic and a flag for the banner source, and
 * starts a first load in its constructor. It exposes the repository's observed post list as
 * LiveData, along with refresh and load-more requests that start lazily.
 */
package cn.alveria.module.post.view;

import android.arch.lifecycle.LiveData;
import android.text.TextUtils;

import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import cn.alveria.module.base.component.LiveDataUtils;
import cn.alveria.module.post.PostListViewModel;

import java.util.List;

public class TopicHotPostViewModel extends PostListViewModel {

    private String shopId;
    private String topicId;
    private boolean isBanner;

    public TopicHotPostViewModel(String shopId, String topicId, String from, PostRepository repository) {
        super(repository);
        this.shopId = shopId;
        this.topicId = topicId;
        isBanner = TextUtils.equals(from, "banner");
        // The initial load is subscribed without handlers, so its result reaches the UI only
        // through the list observed in getPosts.
        repository.loadTopicPosts(shopId, topicId, isBanner).subscribe();
    }

    @Override
    public LiveData<List<Post>> getPosts() {
        return LiveDataUtils.fromObservable(repository.observeTopicPosts(shopId, topicId, isBanner));
    }

    @Override
    public LiveData<LoadResult> getRefreshState() {
        return LiveDataUtils.fromObservableLazy(repository.loadTopicPosts(shopId, topicId, isBanner));
    }

    @Override
    public LiveData<LoadResult> getLoadMoreState() {
        return LiveDataUtils.fromObservableLazy(repository.loadMoreTopicPosts(shopId, topicId, isBanner));
    }

}
