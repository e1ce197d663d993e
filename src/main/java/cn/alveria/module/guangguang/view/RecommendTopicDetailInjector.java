/*
 * Nine static overloads, each storing one dependency of RecommendTopicDetailActivity in the
 * package-visible field of the same name. Java picks the overload by the argument's declared type,
 * so the two chat presenters and the two repositories each have their own entry point.
 */
package cn.alveria.module.guangguang.view;

import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;

public final class RecommendTopicDetailInjector {
    public static void inject(RecommendTopicDetailActivity activity, ShopRepository shopRepository) {
        activity.shopRepository = shopRepository;
    }
    public static void inject(RecommendTopicDetailActivity activity, GuangRepositoryImpl guangRepository) {
        activity.guangRepository = guangRepository;
    }
    public static void inject(RecommendTopicDetailActivity activity,SourceProvider sourceProvider) {
        activity.sourceProvider = sourceProvider;
    }
    public static void inject(RecommendTopicDetailActivity activity,Downloader downloader) {
        activity.downloader = downloader;
    }
    public static void inject(RecommendTopicDetailActivity activity,ImageFileManager imageFileManager) {
        activity.imageFileManager = imageFileManager;
    }
    public static void inject(RecommendTopicDetailActivity activity,ToastHelper toastHelper) {
        activity.toastHelper = toastHelper;
    }
    public static void inject(RecommendTopicDetailActivity activity, PrivateChatPresenter privateChatPresenter) {
        // The private and group chat presenters are separate overloads and fill separate fields.
        activity.privateChatPresenter = privateChatPresenter;
    }
    public static void inject(RecommendTopicDetailActivity activity,GroupChatPresenter groupChatPresenter) {
        activity.groupChatPresenter = groupChatPresenter;
    }
    /**
     * The share service sits in its own field, apart from the repositories and download helpers.
     */
    public static void inject(RecommendTopicDetailActivity activity, ShareService shareService) {
        activity.shareService = shareService;
    }
}
