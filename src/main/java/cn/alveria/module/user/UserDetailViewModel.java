package cn.alveria.module.user;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.m;
import android.arch.lifecycle.r;

import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.model.topic.Topic;
import d.a.j_2;

/**
 * Holds the detail Topic for one userId. The constructor starts reading the user and also starts
 * one refresh.
 */
public class UserDetailViewModel extends r {
    private String userId;
    private UserRepository userRepository;
    private m<Topic> detailLiveData = new m<>();
    private d.a.b.a_2 disposables = new d.a.b.a_2();

    public UserDetailViewModel(String userId, UserRepository userRepository) {
        this.userId = userId;
        this.userRepository = userRepository;
        // Every emitted value is pushed to detailLiveData. Errors and the D_ callback are ignored,
        // so the detail keeps its last value.
        userRepository
                .getUser(userId)
                .b(
                        new j_2() {
                            @Override
                            public void a(d.a.b.b_2 d) {
                                // Every handle goes into disposables so that a() can release them
                                // all with c().
                                disposables.a(d);
                            }

                            @Override
                            public void a_(Object o) {
                                handleTopic((Topic) o);
                            }

                            @Override
                            public void a(Throwable e) {}

                            @Override
                            public void D_() {}

                            public void handleTopic(Topic topic) {
                                detailLiveData.a(topic);
                            }
                        });
        // The returned status holder is discarded here, so this refresh's progress cannot be
        // observed.
        getStatus();
    }

    public LiveData<Topic> getDetail() {
        return detailLiveData;
    }

    public LiveData<LoadResult> getStatus() {
        // Every call makes a new holder and starts another refresh. It goes loading first, then
        // error in a(Throwable) or success in D_; emitted values are ignored.
        m<LoadResult> status = new m<>();
        status.a(LoadResult.loading());
        userRepository
                .refreshUser(userId)
                .b(
                        new j_2() {
                            @Override
                            public void a(d.a.b.b_2 d) {
                                disposables.a(d);
                            }

                            @Override
                            public void a_(Object o) {
                                handleResult((LoadResult) o);
                            }

                            @Override
                            public void a(Throwable e) {
                                status.a(LoadResult.error());
                            }

                            @Override
                            public void D_() {
                                status.a(LoadResult.success());
                            }

                            public void handleResult(LoadResult loadResult) {}
                        });
        return status;
    }

    @Override
    protected void a() {
        super.a();
        disposables.c();
    }
}
