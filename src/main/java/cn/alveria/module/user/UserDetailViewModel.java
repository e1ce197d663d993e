/*
 * Loads one user's data for a screen. The constructor subscribes to the repository's getUser
 * stream, posting each value as a Topic into detailLiveData, and then starts one refresh through
 * getStatus(). getDetail() exposes that stream's result, while each getStatus() call returns its
 * own LoadResult holder for one refreshUser run. Both kinds of subscription add their handles to
 * the shared disposables, which onCleared() clears.
 */
package cn.alveria.module.user;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.model.topic.Topic;
import io.reactivex.Observer;

public class UserDetailViewModel extends ViewModel {
    /**
     * Fixed at construction and reused by every refresh.
     */
    private String userId;
    private UserRepository userRepository;
    private MutableLiveData<Topic> detailLiveData = new MutableLiveData<>();
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public UserDetailViewModel(String userId, UserRepository userRepository) {
        this.userId = userId;
        this.userRepository = userRepository;
        // Every emitted value is pushed to detailLiveData. Errors and onComplete are ignored,
        // so the detail keeps its last value.
        userRepository
                .getUser(userId)
                .subscribe(
                        new Observer() {
                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                                // Every handle goes into disposables so that onCleared() can release
                                // them all with clear().
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(Object o) {
                                handleTopic((Topic) o);
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            public void handleTopic(Topic topic) {
                                // postValue lets the stream deliver on any thread; observers
                                // receive the value on the main thread.
                                detailLiveData.postValue(topic);
                            }
                        });
        // The returned holder is dropped, so this first refresh reports to nobody; a screen that
        // wants the status must call getStatus() again, which starts a second refresh.
        getStatus();
    }

    public LiveData<Topic> getDetail() {
        return detailLiveData;
    }

    public LiveData<LoadResult> getStatus() {
        // Every call makes a new holder and starts another refresh. It goes loading first, then
        // error in onError or success in onComplete(); emitted values are ignored.
        MutableLiveData<LoadResult> status = new MutableLiveData<>();
        // postValue rather than setValue, so the call works off the main thread; an observer that
        // attaches later still receives the latest of loading, error or success.
        status.postValue(LoadResult.loading());
        userRepository
                .refreshUser(userId)
                .subscribe(
                        new Observer() {
                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                                // Added to the same disposables as the detail subscription, so
                                // clearing the view model also stops any refresh still running.
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(Object o) {
                                handleResult((LoadResult) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                status.postValue(LoadResult.error());
                            }

                            @Override
                            public void onComplete() {
                                status.postValue(LoadResult.success());
                            }

                            public void handleResult(LoadResult loadResult) {}
                        });
        return status;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() disposes every handle gathered so far, both from the getUser subscription and
        // from each getStatus() call.
        disposables.clear();
    }
}
