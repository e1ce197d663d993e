/*
 * Static setters that each write one collaborator into a package-private field of a
 * BaseUserHomeActivity, so a caller in the same package can supply them without constructors or
 * setters on the activity. They have to run before the activity's initLayout(), which builds the
 * FootprintAdapter from postAdapterHelper and, in both subclasses, reads viewModelFactory.
 */
package cn.alveria.module.user.view;

import android.arch.lifecycle.ViewModelProvider;

import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.module.post.actions.FootprintActions;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;

public final class ActivityFieldInjector {

    public static void injectPostRepository(
            BaseUserHomeActivity target, PostRepository postRepository) {
        target.postRepository = postRepository;
    }

    /**
     * The Downloader lands in the field named imageLoader. It is separate from the ImageLoader
     * that createImageLoader() builds for the header and rows.
     */
    public static void injectImageLoader(BaseUserHomeActivity target, Downloader imageLoader) {
        target.imageLoader = imageLoader;
    }

    public static void injectImageFileManager(
            BaseUserHomeActivity target, ImageFileManager imageFileManager) {
        target.imageFileManager = imageFileManager;
    }

    public static void injectToastHelper(BaseUserHomeActivity target, ToastHelper toastHelper) {
        target.toastHelper = toastHelper;
    }

    public static void injectPostAdapterHelper(
            BaseUserHomeActivity target, FootprintActions postAdapterHelper) {
        target.postAdapterHelper = postAdapterHelper;
    }

    public static void injectViewModelFactory(
            BaseUserHomeActivity target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
