/*
 * Thin view-model layer over UserRepository for blocking and following. Each public method
 * converts the matching repository observable into LiveData of LoadResult through
 * ObservableLiveData.fromObservableLazy, and the class holds no state of its own.
 */
package cn.alveria.module.user;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.module.base.component.ObservableLiveData;

/**
 * 个人信息
 */

public class UserViewModel extends ViewModel {
    private UserRepository repository;

    /**
     * Every method dereferences repository, so it must not be null.
     */
    public UserViewModel(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Each method wraps the repository call of the same name. Callers get whatever that call
     * reports.
     */
    public LiveData<LoadResult> block(String userId) {
        return ObservableLiveData.fromObservableLazy(repository.block(userId));
    }

    public LiveData<LoadResult> unblock(String userId) {
        return ObservableLiveData.fromObservableLazy(repository.unblock(userId));
    }

    public LiveData<LoadResult> follow(String userId) {
        return ObservableLiveData.fromObservableLazy(repository.follow(userId));
    }

    public LiveData<LoadResult> unfollow(String userId) {
        return ObservableLiveData.fromObservableLazy(repository.unfollow(userId));
    }
}
