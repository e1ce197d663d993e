package cn.alveria.module.post;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.m;
import android.arch.lifecycle.n;
import android.arch.lifecycle.r;

import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;

import d.a.j_2;

/**
 * Loads one post by id and exposes it, plus an error signal carrying the post id when the
 * load-state stream ends in state 5.
 */
public class PostDetailViewModel extends r {
    private PostRepository repository;
    private d.a.b.a_2 compositeDisposable = new d.a.b.a_2();

    private String postId;

    private m<Post> postDetail = new m<>();
    private m<String> errorMessage = new m<>();

    private n<LoadResult> stateObserver;
    private LiveData<LoadResult> loadState;

    public PostDetailViewModel(PostRepository repository, String postId) {
        this.repository = repository;
        this.postId = postId;

        // The post stream only fills postDetail; its errors and completion are ignored, so
        // failures surface only through the load-state stream below.
        repository.loadPost(postId)
                .b(new j_2<Post>() {
                    @Override
                    public void a(d.a.b.b_2 disposable) {
                        compositeDisposable.a(disposable);
                    }

                    @Override
                    public void a_(Post post) {
                        postDetail.a(post);
                    }

                    @Override
                    public void a(Throwable e) {

                    }

                    @Override
                    public void D_() {
                    }
                });

        // Ignores null and in-progress results; the first finished result detaches this observer,
        // so at most one error is ever posted.
        stateObserver = new n<LoadResult>() {
            @Override
            public void onChanged(LoadResult result) {
                if (result == null) {
                    return;
                } else if (result.isLoading()) {
                    return;
                }
                // Stop observing once loading has finished
                loadState.b(stateObserver);

                if (result.isState(5)) {
                    errorMessage.a(postId);
                }
            }
        };
        // loadState must be assigned before observing, since the observer reads loadState to
        // remove itself.
        loadState = loadPost();
        loadState.a(stateObserver);
    }


    public LiveData<Post> getPostDetail() {
        return postDetail;
    }

    /**
     * Each call builds a new LiveData and a new subscription; emitted values are ignored, only
     * termination maps to error or success.
     */
    public LiveData<LoadResult> loadPost() {
        final m<LoadResult> result = new m<>();
        repository.loadPostState(postId).b(new j_2<LoadResult>() {
            @Override
            public void a(d.a.b.b_2 disposable) {
                compositeDisposable.a(disposable);
            }

            @Override
            public void a_(LoadResult loadResult) {

            }

            @Override
            public void a(Throwable e) {
                result.a(LoadResult.error());
            }

            @Override
            public void D_() {
                result.a(LoadResult.success());
            }
        });
        return result;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    /**
     * Disposes every subscription taken by this view model and detaches the state observer if it
     * is still attached.
     */
    @Override
    protected void a() {
        super.a();
        compositeDisposable.c();
        if (stateObserver != null) {
            loadState.b(stateObserver);
        }
    }
}
