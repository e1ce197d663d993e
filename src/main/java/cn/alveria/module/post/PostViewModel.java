/*
 * Wraps single repository calls for one post into LiveData<LoadResult> through
 * ObservableLiveData.fromObservableLazy, passing the post's id each time. Each call builds a new
 * LiveData and nothing is cached here, so callers must observe the instance they got back.
 * updateRating calls the repository directly and returns nothing.
 */
package cn.alveria.module.post;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import cn.alveria.module.base.component.ObservableLiveData;

public class PostViewModel extends ViewModel {

    private PostRepository repository;

    public PostViewModel(PostRepository repository) {
        this.repository = repository;
    }

    public LiveData<LoadResult> deletePost(Post post) {
        return ObservableLiveData.fromObservableLazy(repository.addFavorite(post.getId()));
    }

    public LiveData<LoadResult> likePost(Post post) {
        return ObservableLiveData.fromObservableLazy(repository.removeFavorite(post.getId()));
    }

    public LiveData<LoadResult> unlikePost(Post post) {
        return ObservableLiveData.fromObservableLazy(repository.deleteFavorite(post.getId()));
    }

    /**
     * content and images are passed through unchanged, images as a single string.
     */
    public LiveData<LoadResult> reportPost(Post post, String content, String images) {
        return ObservableLiveData.fromObservableLazy(repository.addComment(post.getId(), content, images));
    }

    public LiveData<LoadResult> commentPost(Post post, String content) {
        return ObservableLiveData.fromObservableLazy(repository.deletePhoto(post.getId(), content));
    }

    public LiveData<LoadResult> replyComment(Post post, String content) {
        return ObservableLiveData.fromObservableLazy(repository.reportPhoto(post.getId(), content));
    }

    /**
     * Passes the rating with a constant 1 as the third argument; nothing is returned to the
     * caller, so it sees no completion or error.
     */
    public void updateRating(Post post, int rating) {
        repository.postShareCallback(post.getId(), rating, 1);
    }
}
