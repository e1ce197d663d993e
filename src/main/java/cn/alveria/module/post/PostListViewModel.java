/*
 * Abstract base that BasePostListFragment depends on. Subclasses supply the LiveData of posts,
 * plus one LiveData for each refresh and load-more request, using the shared repository.
 */
package cn.alveria.module.post;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;

import java.util.List;

public abstract class PostListViewModel extends ViewModel {

    protected PostRepository repository;

    protected PostListViewModel(PostRepository repository) {
        this.repository = repository;
    }

    public abstract LiveData<List<Post>> getPosts();

    /**
     * The fragment calls this once per refresh and observes only the most recently returned
     * LiveData.
     */
    public abstract LiveData<LoadResult> getRefreshState();

    public abstract LiveData<LoadResult> getLoadMoreState();
}
