package cn.alveria.module.post;

import cn.alveria.data.repository.post.PostRepository;

/**
 * Creates a PostViewModel, resolving the repository provider on every creation.
 */
public final class PostViewModelFactory implements b.b.c_2 {
    private final javax.a.a_2<PostRepository> repository;

    @Override
    public Object b() {
        return createViewModel();
    }

    public PostViewModelFactory(javax.a.a_2<PostRepository> repository) {
        this.repository = repository;
    }

    public PostViewModel createViewModel() {
        return newViewModel(repository);
    }

    public static PostViewModel newViewModel(javax.a.a_2<PostRepository> repository) {
        return new PostViewModel(repository.b());
    }

    public static PostViewModelFactory create(javax.a.a_2<PostRepository> repository) {
        return new PostViewModelFactory(repository);
    }
}
