/*
 * Runs a paged user search by keyword and drives a UserSearchView through first-page and load-more
 * states. setKeyword stores the term, search restarts from page 1 and replaces the results, and
 * loadMore requests the next page and appends it. Both share the page counter, which advances only
 * on a successful response, so a failed page is requested again on the next call. init must run
 * before either request method, and onDestroyed drops the loader and context.
 */
package cn.alveria.module.mine.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.component.lifecycle.LifecyclePresenter;
import cn.alveria.c.a.error.AppException;
import cn.alveria.c.a.error.CauseException;
import cn.alveria.c.a.error.MessageException;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.user.UserInfoSearchModel;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.module.mine.view.UserSearchView;
import cn.alveria.util.common.CollectionUtils;

import java.util.List;

public class UserSearchPresenter extends LifecyclePresenter<UserSearchView> {
    private UserRepository repository;
    private UserSearchLoader searchLoader;
    private Context context;
    private String keyword;
    /**
     * Holds the next page to request. For example, search asks for page 1 and moves the counter to
     * 2; each successful loadMore then asks for 2, then 3, and so on.
     */
    private int page = 1;

    public UserSearchPresenter(UserSearchView view, UserRepository repository) {
        super(view);
        this.repository = repository;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void search() {
        // An empty keyword sends no request and only clears the shown results.
        if (TextUtils.isEmpty(keyword)) {
            getView().clearSearchResults();
        } else {
            getView().showLoading();
            page = 1;
            searchLoader.searchUsers(page, keyword, new SearchCallback() {
                @Override
                public void onSuccess(List<UserInfoSearchModel> result) {
                    page++;
                    getView().showUsers(result);
                }

                @Override
                public void onError(AppException e) {
                    if (e instanceof MessageException) {
                        getView().clearSearchResults();
                    } else if (e instanceof CauseException) {
                        getView().showError(e.getMessage());
                    }
                }
            });
        }
    }

    public void loadMore() {
        getView().showLoadingMore();
        // Uses the stored keyword and page without checking them, so it relies on an earlier
        // search having set both.
        searchLoader.searchUsers(page, keyword, new SearchCallback() {
            @Override
            public void onSuccess(List<UserInfoSearchModel> result) {
                page++;
                getView().appendUsers(result);
            }

            @Override
            public void onError(AppException e) {
                // An empty later page means the results have ended, which is shown in the footer.
                // A failure only shows a hint and leaves the page unchanged so it can be retried.
                if (e instanceof MessageException) {
                    getView().showSearchEnd();
                } else if (e instanceof CauseException) {
                    getView().showHint(e.getMessage());
                }
            }
        });
    }

    public void init(Context context) {
        this.context = context;
        searchLoader = new UserSearchLoader(context, repository);
    }

    @Override public void onInit() {

    }

    @Override public void onResume() {

    }

    @Override public void onPause() {

    }

    @Override public void onDestroyed() {
        super.onDestroyed();
        this.searchLoader = null;
        this.context = null;
    }

    private static class UserSearchLoader {
        private Context context;
        private UserRepository repository;

        private UserSearchLoader(Context context, UserRepository repository) {
            this.context = context;
            this.repository = repository;
        }

        public void searchUsers(int page, String keyword, SearchCallback callback) {
            repository.searchUsers(context, keyword, page, new Callback<List<UserInfoSearchModel>>() {
                @Override
                public void onSuccess(List<UserInfoSearchModel> result) {
                    // An empty result becomes a MessageException. search treats it as no matches,
                    // and loadMore treats it as the end of the list.
                    if (CollectionUtils.isEmpty(result)) {
                        callback.onError(new MessageException("no data"));
                    } else {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    callback.onError(new CauseException(e));
                }
            });
        }
    }

    private interface SearchCallback {
        void onSuccess(List<UserInfoSearchModel> result);

        void onError(AppException e);
    }
}
