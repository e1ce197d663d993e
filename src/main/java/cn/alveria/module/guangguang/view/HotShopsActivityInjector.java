/*
 * Nine static overloads, each storing one dependency in a package-visible field of
 * GuangHotShopsActivity, chosen by the argument's declared type. Several field names differ from
 * their types, so check the assignment rather than the parameter name.
 */
package cn.alveria.module.guangguang.view;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.app.AppSessionSource;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.user.action.UserActions;
import cn.alveria.util.ToastHelper;

public final class HotShopsActivityInjector {
    /**
     * The GuangRepositoryImpl goes into the field hotShopRepository.
     */
    public static void inject(GuangHotShopsActivity activity,GuangRepositoryImpl guangRepository) {
        activity.hotShopRepository = guangRepository;
    }
    public static void inject(GuangHotShopsActivity activity, UserRepository repository) {
        activity.repository = repository;
    }
    public static void inject(GuangHotShopsActivity activity, PostRepository postRepository) {
        activity.postRepository = postRepository;
    }
    /**
     * The SourceProvider is stored in the field named userRepository, not in repository.
     */
    public static void inject(GuangHotShopsActivity activity,SourceProvider userRepository) {
        activity.userRepository = userRepository;
    }
    public static void inject(GuangHotShopsActivity activity, AccountRepositoryImpl accountRepositoryImpl) {
        activity.accountRepositoryImpl = accountRepositoryImpl;
    }
    /**
     * The AppSessionSource goes into the field appRepository.
     */
    public static void inject(GuangHotShopsActivity activity, AppSessionSource appRepository) {
        activity.appRepository = appRepository;
    }
    public static void inject(GuangHotShopsActivity activity, ToastHelper helper) {
        activity.helper = helper;
    }
    public static void inject(GuangHotShopsActivity activity, PrivateChatPresenter imPresenter) {
        activity.imPresenter = imPresenter;
    }
    /**
     * The UserActions instance is stored in the field relationManager.
     */
    public static void inject(GuangHotShopsActivity activity,UserActions relationManager) {
        activity.relationManager = relationManager;
    }
}
