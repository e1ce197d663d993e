package cn.alveria.module.post;

import cn.alveria.data.repository.post.PostRepository;

/**
 * Builds a PostDetailViewModel from two providers; each creation reads both providers anew.
 */
public final class PostDetailViewModelFactory implements b.b.c_2 {
    private final javax.a.a_2<PostRepository> repository;
    private final javax.a.a_2<String> postId;

    @Override
    public Object b() {
        return createViewModel();
    }

    public PostDetailViewModelFactory(javax.a.a_2<PostRepository> repository, javax.a.a_2<String> postId) {
        this.repository = repository;
        this.postId = postId;
    }

    public PostDetailViewModel createViewModel() {
        return newViewModel(repository, postId);
    }

    /**
     * Providers are resolved only here, at construction time, not when the factory is built.
     */
    public static PostDetailViewModel newViewModel(javax.a.a_2<PostRepository> repository, javax.a.a_2<String> postId) {
        return new PostDetailViewModel(repository.b(), postId.b());
    }

    public static PostDetailViewModelFactory create(javax.a.a_2<PostRepository> repository, javax.a.a_2<String> postId) {
        return new PostDetailViewModelFactory(repository, postId);
    }
}
