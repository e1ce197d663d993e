/*
 * Dagger-style factory that holds providers for the repository and the post id. Each get or
 * createViewModel call reads both providers at that moment and builds a new PostDetailViewModel,
 * and because its constructor starts loading, each call starts a new load.
 */
package cn.alveria.module.post;

import cn.alveria.data.repository.post.PostRepository;

public final class PostDetailViewModelFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<PostRepository> repository;
    private final javax.inject.Provider<String> postId;

    @Override
    public Object get() {
        return createViewModel();
    }

    public PostDetailViewModelFactory(javax.inject.Provider<PostRepository> repository, javax.inject.Provider<String> postId) {
        this.repository = repository;
        this.postId = postId;
    }

    public PostDetailViewModel createViewModel() {
        return newViewModel(repository, postId);
    }

    /**
     * Resolves both providers, then constructs the view model; createViewModel delegates here.
     */
    public static PostDetailViewModel newViewModel(javax.inject.Provider<PostRepository> repository, javax.inject.Provider<String> postId) {
        return new PostDetailViewModel(repository.get(), postId.get());
    }

    /**
     * Static entry point that only wraps the constructor.
     */
    public static PostDetailViewModelFactory create(javax.inject.Provider<PostRepository> repository, javax.inject.Provider<String> postId) {
        return new PostDetailViewModelFactory(repository, postId);
    }
}
