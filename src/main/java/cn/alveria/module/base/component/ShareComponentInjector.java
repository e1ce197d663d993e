/*
 * Fills the package-private collaborator fields of a ShareFragment, one static setter per field,
 * each a plain assignment with no checks. ShareFragment assigns none of these fields itself, so
 * these setters must run before its share methods; for example showToast dereferences toaster
 * directly, and passing null here leaves the fragment to fail there.
 */
package cn.alveria.module.base.component;

import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;
import cn.alveria.util.imageloader.ImageLoader;

public final class ShareComponentInjector {

    public static void setToaster(ShareFragment t, ToastHelper value) {
        t.toaster = value;
    }

    public static void setImageLoader(ShareFragment t, ImageLoader value) {
        t.imageLoader = value;
    }

    public static void setThirdPartyShare(ShareFragment t, ShareService value) {
        t.thirdPartyShare = value;
    }

    public static void setDownloader(ShareFragment t, Downloader value) {
        t.downloader = value;
    }

    public static void setFileUtil(ShareFragment t, ImageFileManager value) {
        t.fileUtil = value;
    }

    public static void setGroupPresenter(ShareFragment t, GroupChatPresenter value) {
        t.groupPresenter = value;
    }

    public static void setChatPresenter(ShareFragment t, PrivateChatPresenter value) {
        t.chatPresenter = value;
    }
}
