/*
 * Dagger-style factory that builds a new PostViewModel on each get or createViewModel call,
 * resolving the repository provider at that moment.
 */
package cn.alveria.module.post;

import cn.alveria.data.repository.post.PostRepository;

public final class PostViewModelFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<PostRepository> repository;

    @Override
    public Object get() {
        return createViewModel();
    }

    public PostViewModelFactory(javax.inject.Provider<PostRepository> repository) {
        this.repository = repository;
    }

    public PostViewModel createViewModel() {
        return newViewModel(repository);
    }

    /**
     * Static helper that resolves the provider and constructs the view model; createViewModel
     * delegates here.
     */
    public static PostViewModel newViewModel(javax.inject.Provider<PostRepository> repository) {
        return new PostViewModel(repository.get());
    }

    public static PostViewModelFactory create(javax.inject.Provider<PostRepository> repository) {
        return new PostViewModelFactory(repository);
    }
}
