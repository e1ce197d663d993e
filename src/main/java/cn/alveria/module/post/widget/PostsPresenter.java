/*
 * Shows a topic's posts in a PostsView, fed by a TopicPostsRepository. loadPosts subscribes once
 * to the repository's post stream, whose emissions go to showPosts, and then triggers a load.
 * loadMorePosts only requests the next page: the new posts arrive through that same stream, and
 * the presenter only hides the load-more indicator when the request settles. loadPosts must
 * therefore run before loadMorePosts, or the added posts have no subscriber in this class.
 */
package cn.alveria.module.post.widget;

import cn.alveria.data.repository.photos.TopicPostsRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Loads the posts of one topic into a PostsView: loadPosts shows the first page, loadMorePosts the
 * following ones.
 */
public class PostsPresenter {

    private final PostsView view;
    private final TopicPostsRepository repository;
    private final String shopId;
    private final String topicId;
    /**
     * Guards the stream subscription so that repeated loadPosts calls do not add duplicate
     * subscribers and send each list to showPosts more than once.
     */
    private boolean observing;

    public PostsPresenter(PostsView view, TopicPostsRepository repository, String shopId, String topicId) {
        this.view = view;
        this.repository = repository;
        this.shopId = shopId;
        this.topicId = topicId;
    }

    public void loadPosts() {
        if (!observing) {
            observing = true;
            // The third argument is false here, as in the load calls below.
            repository.observeTopicPosts(shopId, topicId, false).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<Post>>() {
                        @Override
                        public void accept(List<Post> posts) {
                            view.showPosts(posts);
                        }
                    });
        }
        // Runs on every call, including the first, so loadPosts doubles as a refresh. The result
        // is not observed here.
        repository.loadTopicPosts(shopId, topicId, false).subscribe();
    }

    public void loadMorePosts() {
        repository.loadMoreTopicPosts(shopId, topicId, false).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoadResult>() {
                    @Override
                    public void accept(LoadResult result) {
                        // Intermediate loading results are ignored; both success and failure hide
                        // the indicator.
                        if (!result.isLoading()) {
                            view.hideLoadMore();
                        }
                    }
                });
    }
}
