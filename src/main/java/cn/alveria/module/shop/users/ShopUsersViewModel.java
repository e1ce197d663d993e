/*
 * View model for the shop users screen that mostly wraps repository streams in LiveData. The
 * constructor starts a shop check-in and a shop status load right away and discards their results.
 * Each getter for users, shop info and the three load states calls the repository again and wraps
 * the new stream, so every call returns a different LiveData. lastUserId and message are plain
 * fields set by the screen.
 */
package cn.alveria.module.shop.users;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.model.shop.ShopDetail;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.base.component.ObservableLiveData;

import java.util.List;

public class ShopUsersViewModel extends ViewModel {

    private ShopRepository repository;
    private String shopId;
    private MutableLiveData<String> lastUserId = new MutableLiveData<>();
    private MutableLiveData<String> message = new MutableLiveData<>();

    public ShopUsersViewModel(String shopId, ShopRepository repository) {
        this.shopId = shopId;
        this.repository = repository;
        this.repository.checkinShop(shopId).subscribe();
        this.repository.loadShopStatus(shopId).subscribe();
    }

    public LiveData<List<Topic>> getUsers() {
        return ObservableLiveData.fromObservable(repository.loadCheckinUsers(shopId));
    }

    public LiveData<ShopDetail> getShopInfo() {
        return ObservableLiveData.fromObservable(repository.loadShop(shopId));
    }

    public LiveData<String> getLastUserId() {
        return lastUserId;
    }

    public LiveData<String> getMessage() {
        return message;
    }

    public LiveData<LoadResult> getRefreshState() {
        return ObservableLiveData.fromObservableLazy(repository.loadShopStatus(shopId));
    }

    public LiveData<LoadResult> getLoadMoreState() {
        // The load-more state here is the state of a check-in call, and the action state below is
        // that of a check-out call.
        return ObservableLiveData.fromObservableLazy(repository.checkinShop(shopId));
    }

    public LiveData<LoadResult> getActionState() {
        return ObservableLiveData.fromObservableLazy(repository.checkoutShop(shopId));
    }

    public void setLastUserId(Topic user) {
        // Stores the user's title, which holds the user id.
        lastUserId.setValue(user.getTitle());
    }

    /**
     * The load-more footer uses this to post "navToMain".
     */
    public void showMessage(String msg) {
        message.setValue(msg);
    }

    public void followUser(Topic user) {
        repository.followUser(user);
    }

    public void unfollowUser(Topic user) {
        repository.unfollowUser(user);
    }
}
