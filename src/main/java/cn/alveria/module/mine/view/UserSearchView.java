package cn.alveria.module.mine.view;

import cn.alveria.data.entity.user.UserInfoSearchModel;

import java.util.List;

/**
 * 潮人搜索
 */
public interface UserSearchView {

    /**
     * searching
     */
    void showSearching();

    /**
     * hideSearching
     */
    void hideSearching();

    void showError(String message);

    void showHint(String s);

    /**
     * 搜索更多
     */
    void appendUsers(List<UserInfoSearchModel> users);

    /**
     * 显示搜索结果
     */
    void showUsers(List<UserInfoSearchModel> users);

    void hideLoading2();

    /**
     * 显示空视图
     */
    void showEmpty();
}
