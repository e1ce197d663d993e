/*
 * Loads a single post by id. The constructor subscribes to repository.loadPost and publishes each
 * emitted post into postDetail. It also subscribes to loadPostState through loadPost, whose
 * completion or error is turned into a LoadResult. A forever observer waits for the first result
 * that is neither null nor loading, removes itself, and posts the post id to errorMessage when
 * that result is in state 5. Every RxJava subscription goes into one CompositeDisposable, which
 * onCleared clears.
 */
package cn.alveria.module.post;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;

import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;


public class PostDetailViewModel extends ViewModel {
    private PostRepository repository;
    /**
     * Collects the Disposable from each subscription so onCleared can dispose them all at once.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    private String postId;

    private MutableLiveData<Post> postDetail = new MutableLiveData<>();
    private MutableLiveData<String> errorMessage = new MutableLiveData<>();

    private Observer<LoadResult> stateObserver;
    private LiveData<LoadResult> loadState;

    public PostDetailViewModel(PostRepository repository, String postId) {
        this.repository = repository;
        this.postId = postId;

        repository.loadPost(postId)
                .subscribe(new io.reactivex.Observer<Post>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Post post) {
                        // postValue rather than setValue, because the emission may not arrive on
                        // the main thread.
                        postDetail.postValue(post);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });

        // The observer refers to loadState, which is assigned below before observeForever
        // registers it, so loadState is set by the time onChanged runs.
        stateObserver = new Observer<LoadResult>() {
            @Override
            public void onChanged(LoadResult result) {
                if (result == null) {
                    return;
                } else if (result.isLoading()) {
                    return;
                }
                // Stop observing once loading has finished
                loadState.removeObserver(stateObserver);

                // errorMessage carries the post id, not a message text.
                if (result.isState(5)) {
                    errorMessage.postValue(postId);
                }
            }
        };
        loadState = loadPost();
        // observeForever has no lifecycle owner, so the observer must be removed by hand: it
        // removes itself on the first finished result, or onCleared removes it.
        loadState.observeForever(stateObserver);
    }


    public LiveData<Post> getPostDetail() {
        return postDetail;
    }

    /**
     * Each call subscribes again and returns a new LiveData that stays empty until the stream
     * ends: onError posts LoadResult.error() and onComplete posts LoadResult.success(). Emitted
     * items do not set a value.
     */
    public LiveData<LoadResult> loadPost() {
        final MutableLiveData<LoadResult> result = new MutableLiveData<>();
        repository.loadPostState(postId).subscribe(new io.reactivex.Observer<LoadResult>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                compositeDisposable.add(disposable);
            }

            @Override
            public void onNext(LoadResult loadResult) {

            }

            @Override
            public void onError(Throwable e) {
                result.postValue(LoadResult.error());
            }

            @Override
            public void onComplete() {
                result.postValue(LoadResult.success());
            }
        });
        return result;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes both repository subscriptions, so no postValue runs after the view model is
        // cleared.
        compositeDisposable.clear();
        // removeObserver does nothing if the observer has already removed itself.
        if (stateObserver != null) {
            loadState.removeObserver(stateObserver);
        }
    }
}
