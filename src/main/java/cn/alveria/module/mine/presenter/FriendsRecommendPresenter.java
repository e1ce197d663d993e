/*
 * Loads the recommended-friends list for a view and maps each outcome onto the view's loading,
 * list, empty or error state. init creates the private loader and must run before loadFriends or
 * refreshFriends, because the loader field is null until then. The loader calls the repository and
 * turns an empty result into a MessageException and a repository failure into a CauseException
 * wrapping it. Otherwise it converts the models with FriendItem.fromFriends. Both public methods
 * handle the result the same way and differ only in the first view call.
 */
package cn.alveria.module.mine.presenter;

import android.content.Context;

import cn.alveria.c.a.error.AppException;
import cn.alveria.c.a.error.CauseException;
import cn.alveria.c.a.error.MessageException;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.user.FindFriendsModel;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.module.mine.item.FriendItem;
import cn.alveria.module.mine.view.MyOrderListView;
import cn.alveria.util.common.CollectionUtils;

import java.util.List;

public class FriendsRecommendPresenter {
    private MyOrderListView view;
    private FriendsLoader friendsLoader;
    private UserRepository repository;

    public FriendsRecommendPresenter(MyOrderListView view, UserRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void init(Context context) {
        friendsLoader = new FriendsLoader(context, repository);
    }

    public void loadFriends() {
        view.showLoading();
        friendsLoader.fetchFriends(new FriendsCallback() {
            @Override
            public void onSuccess(final List<FriendItem> result) {
                view.showFriends(result);
            }

            @Override
            public void onError(AppException e) {
                // The loader raises only these two subtypes. A MessageException means the
                // repository returned no friends, so the empty view is shown instead of an error.
                if (e instanceof MessageException) {
                    view.showEmptyView();
                } else if (e instanceof CauseException) {
                    view.showError(e.getMessage());
                }
            }
        });
    }

    /**
     * Makes the same request as loadFriends, but starts with showRefreshing so the current list
     * stays on screen during a pull to refresh.
     */
    public void refreshFriends() {
        view.showRefreshing();
        friendsLoader.fetchFriends(new FriendsCallback() {
            @Override
            public void onSuccess(List<FriendItem> result) {
                view.showFriends(result);
            }

            @Override
            public void onError(AppException e) {
                if (e instanceof MessageException) {
                    view.showEmptyView();
                } else if (e instanceof CauseException) {
                    view.showError(e.getMessage());
                }
            }
        });
    }

    private static class FriendsLoader {

        private UserRepository repository;
        private Context context;

        private FriendsLoader(Context context, UserRepository repository) {
            this.context = context;
            this.repository = repository;
        }

        public void fetchFriends(final FriendsCallback callback) {
            repository.findFriends(context, true, new Callback<List<FindFriendsModel>>() {
                @Override
                public void onSuccess(List<FindFriendsModel> result) {
                    // A result that CollectionUtils reports as empty is passed on as a
                    // MessageException, so callers never receive an empty list as a success.
                    if (CollectionUtils.isEmpty(result)) {
                        callback.onError(new MessageException("no data"));
                    } else {
                        callback.onSuccess(FriendItem.fromFriends(result));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    callback.onError(new CauseException(e));
                }
            });
        }
    }

    private interface FriendsCallback {
        void onSuccess(List<FriendItem> result);

        void onError(AppException e);
    }
}
