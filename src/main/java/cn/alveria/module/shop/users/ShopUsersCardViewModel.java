/*
 * Holds the state for the user card screen: a LiveData list of mapped users with the current card
 * at index 0, refresh and load-more states, and the id of a tapped user. loadUsers replaces the
 * list with page 1, and loadMoreUsers appends the following pages. skipUser, likeUser and
 * rewindUser edit the list in place and republish it. Skipped users go into a newest-first history
 * of at most five, which rewindUser draws from.
 */
package cn.alveria.module.shop.users;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.shop.ShopUserModel;
import cn.alveria.data.exception.WrappedException;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShopUsersCardViewModel extends ViewModel {

    private ShopRepository repository;
    private ShopUserMapper mapper;
    private String shopId;
    private MutableLiveData<List<Topic>> users = new MutableLiveData<>();
    private MutableLiveData<LoadResult> refreshState = new MutableLiveData<>();
    private MutableLiveData<LoadResult> loadMoreState = new MutableLiveData<>();
    private MutableLiveData<String> selectedUserId = new MutableLiveData<>();
    private ToastHelper toaster;
    private List<Topic> recentUsers = new ArrayList<>();
    /**
     * The page last loaded. It is 0 before any load and again after the end is reached, so the
     * next load-more asks for page 1.
     */
    private int page = 0;
    private int pageSize = 20;
    /**
     * Seconds since the epoch, taken fresh before every request and sent with it.
     */
    private int requestTime = 0;
    // 0 until a page comes back shorter than pageSize, then 1; passed on to the repository
    private int reachedEnd = 0;

    public ShopUsersCardViewModel(String shopId, ShopRepository repository, ShopUserMapper mapper, ToastHelper toaster) {
        this.shopId = shopId;
        this.repository = repository;
        this.mapper = mapper;
        this.toaster = toaster;
    }

    /**
     * The first call with no value triggers the initial load; later calls return the same LiveData
     * without reloading.
     */
    public LiveData<List<Topic>> getUsers() {
        if (users.getValue() == null) {
            loadUsers();
        }
        return users;
    }

    public LiveData<LoadResult> getRefreshState() {
        return refreshState;
    }

    public LiveData<LoadResult> getLoadMoreState() {
        return loadMoreState;
    }

    public LiveData<String> getSelectedUserId() {
        return selectedUserId;
    }

    public void loadUsers() {
        // A refresh is ignored while another one is still loading.
        if (refreshState.getValue() != null && refreshState.getValue().isLoading()) return;
        refreshState.setValue(LoadResult.loading());
        // A refresh always restarts at page 1 and clears the end flag, sending 0.
        page = 1;
        reachedEnd = 0;
        requestTime = (int) (System.currentTimeMillis() / 1000);
        // Integer.parseInt throws NumberFormatException if the shop id is not numeric.
        repository.loadShopUsers(null, Integer.parseInt(shopId),
                0, page, pageSize, requestTime, new Callback<List<ShopUserModel>>() {
                    @Override
                    public void onSuccess(List<ShopUserModel> shopUserModels) {
                        refreshState.setValue(LoadResult.success());
                        // Replaces the whole list, dropping appended pages and any skipped or
                        // liked positions.
                        users.setValue(mapper.mapUsers(shopUserModels));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof WrappedException) {
                            // A WrappedException reports state 3 instead of the generic error.
                            refreshState.setValue(LoadResult.ofState(3));
                        } else {
                            refreshState.setValue(LoadResult.error());
                        }
                    }
                });
    }

    public void loadMoreUsers() {
        if (loadMoreState.getValue() != null && loadMoreState.getValue().isLoading()) return;
        loadMoreState.setValue(LoadResult.loading());
        requestTime = (int) (System.currentTimeMillis() / 1000);
        // Asks for the page after the last one loaded, sending the current end flag.
        repository.loadShopUsers(null, Integer.parseInt(shopId),
                reachedEnd, page + 1, pageSize, requestTime, new Callback<List<ShopUserModel>>() {
                    @Override
                    public void onSuccess(List<ShopUserModel> shopUserModels) {
                        loadMoreState.setValue(LoadResult.success());
                        page++;
                        // Example: with page 1 loaded, a load-more fetches page 2. If it returns 7
                        // users, fewer than 20, page becomes 2, then reachedEnd turns to 1 and
                        // page resets to 0, so the next call asks for page 1 with flag 1. Once the
                        // flag is 1, this check is skipped and page just counts up.
                        if (reachedEnd == 0 && shopUserModels.size() < pageSize) {
                            reachedEnd = 1;
                            page = 0;
                        }
                        // Appends into the LiveData's own list and republishes it so that
                        // observers see the new items.
                        List<Topic> userList = users.getValue();
                        if (userList == null) userList = new ArrayList<>();
                        userList.addAll(mapper.mapUsers(shopUserModels));
                        users.setValue(userList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadMoreState.setValue(LoadResult.error());
                    }
                });
    }

    public void followUser(Topic user) {
        repository.followUser(user);
    }

    /**
     * Does nothing when no card is left. Otherwise it sends one of three fixed greetings, chosen
     * at random, to the front user and opens the chat route with that user's id. nextInt(3) yields
     * 0 to 2, so the default branch never runs.
     */
    public void chatWithUser(Activity activity, PrivateChatPresenter presenter) {
        List<Topic> userList = getUserList();
        if (userList.size() == 0) return;
        String queryText;
        switch (new Random().nextInt(3)) {
            case 0:
                queryText = "你好，能交个朋友吗？";
                break;
            case 1:
                queryText = "好巧！我们好像就在很近的地方";
                break;
            case 2:
                queryText = "你也喜欢玩这个APP吗？";
                break;
            default:
                queryText = "你好，能交个朋友吗？";
                break;
        }
        presenter.sendTextFile(userList.get(0).getTitle(), queryText);
        Router.getInstance().createRequest("/chat")
                .withString("USER_ID", userList.get(0).getTitle())
                .navigate(activity);
    }

    /**
     * Precondition: at least one user is loaded, since get(0) throws on an empty list. The front
     * user goes to the head of recentUsers, and if five are already stored, the oldest one at
     * index 4 is dropped first: [a,b,c,d,e] plus f gives [f,a,b,c,d].
     */
    public void skipUser() {
        List<Topic> userList = getUserList();
        List<Topic> tempList = new ArrayList<>();
        tempList.add(userList.get(0));
        if (recentUsers.size() >= 5) recentUsers.remove(4);
        for (int i = 0; i < recentUsers.size(); i++) {
            tempList.add(recentUsers.get(i));
        }
        recentUsers.clear();
        for (int i = 0; i < tempList.size(); i++) {
            recentUsers.add(tempList.get(i));
        }
        // getUserList returns the LiveData's own list, so this removes in place, and setValue
        // notifies observers again with the same list.
        userList.remove(0);
        users.setValue(userList);
    }

    public void rewindUser() {
        List<Topic> userList = getUserList();
        // The most recently skipped user is put back in front and removed from the history. With
        // an empty history, a toast is shown instead.
        if (recentUsers.size() > 0) {
            List<Topic> tempList = new ArrayList<>();
            tempList.add(recentUsers.get(0));
            for (int i = 0; i < userList.size(); i++) {
                tempList.add(userList.get(i));
            }
            userList.clear();
            for (int i = 0; i < tempList.size(); i++) {
                userList.add(tempList.get(i));
            }

            recentUsers.remove(0);
            users.setValue(userList);
        } else {
            toaster.showShort("错过的人回不来");
        }
    }

    /**
     * Follows the front user through the repository and removes that user from the list. Like
     * skipUser, it needs a non-empty list, but the user is not added to the history.
     */
    public void likeUser() {
        List<Topic> userList = getUserList();
        followUser(userList.get(0));
        userList.remove(0);
        users.setValue(userList);
    }

    public void selectUser(Topic user) {
        selectedUserId.setValue(user.getTitle());
    }

    /**
     * Returns the live list itself when one is present, so callers' edits change the published
     * value. A fresh empty list is returned only when nothing has loaded yet.
     */
    List<Topic> getUserList() {
        List<Topic> userList = new ArrayList<>();
        if (users.getValue() != null) userList = users.getValue();
        return userList;
    }

    public void openShopPage(Activity activity) {
        Router.getInstance().createRequest("/shopUser")
                .withString("SHOP_ID", "" + shopId)
                .navigate(activity);
    }
}
