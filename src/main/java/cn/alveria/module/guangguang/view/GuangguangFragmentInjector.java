/*
 * Static setters copy each dependency of GuangguangFragment into its package-visible fields, one
 * overload per dependency type, and Java picks the overload by the argument's declared type. They
 * must run before onActivityCreated, which reads every one of these fields except toastHelper and
 * appSessionSource.
 */
package cn.alveria.module.guangguang.view;

import cn.alveria.domain.model.Post;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.app.AppSessionSource;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.util.ToastHelper;

/**
 * GuangguangFragment's injector
 */
public final class GuangguangFragmentInjector {

    public static void inject(GuangguangFragment fragment, GuangRepositoryImpl guangRepository) {
        fragment.guangRepository = guangRepository;
    }

    public static void inject(GuangguangFragment fragment, UserRepository userRepository) {
        fragment.userRepository = userRepository;
    }

    public static void inject(GuangguangFragment fragment, AppSessionSource appSessionSource) {
        fragment.appSessionSource = appSessionSource;
    }

    public static void inject(GuangguangFragment fragment, ToastHelper toastHelper) {
        fragment.toastHelper = toastHelper;
    }

    /**
     * Generic types are erased at runtime, but this is the only DataStore overload, so calls
     * resolve without ambiguity.
     */
    public static void inject(GuangguangFragment fragment, DataStore<Post> dataStore) {
        fragment.dataStore = dataStore;
    }

    public static void inject(GuangguangFragment fragment, PostActions postActions) {
        // Passed into each of the five post adapters when they are built.
        fragment.postActions = postActions;
    }

    public static void inject(GuangguangFragment fragment, SourceProvider sourceProvider) {
        fragment.sourceProvider = sourceProvider;
    }
}
