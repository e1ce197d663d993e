package cn.alveria.module.mine.view;

import cn.alveria.data.entity.user.UserInfoSearchModel;

import java.util.List;

/**
 * 潮人搜索
 */
public interface UserSearchView {

    /**
     * clears the results
     */
    void clearSearchResults();

    /**
     * shows the end of the results
     */
    void showSearchEnd();

    void showError(String message);

    void showHint(String s);

    /**
     * 显示搜索结果
     */
    void showUsers(List<UserInfoSearchModel> users);

    /**
     * 搜索更多
     */
    void appendUsers(List<UserInfoSearchModel> users);

    void showLoading();

    /**
     * 显示加载更多
     */
    void showLoadingMore();
}
