/*
 * Carries out post actions for a screen. Navigation calls build router requests from the post's
 * fields, changing calls go to an activity-scoped post view model and observe the returned
 * LiveData, and sharing opens a share menu whose choices become share data from
 * ShareContentFactory. Dependencies arrive through PostFragmentInjector and are combined in
 * onCreate into the post mapper and the view model, so they must be set first. pendingPost links a
 * share started from the menu to the later login-user response in onResult, which updates that
 * post's rating with the platform code.
 */
package cn.alveria.module.post.actions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;

import cn.alveria.business.base.BaseResources;
import cn.alveria.component.router.Router;
import cn.alveria.component.thirdparty.LoginUser;
import cn.alveria.component.thirdparty.Platform;
import cn.alveria.component.thirdparty.Response;
import cn.alveria.domain.model.Post;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.post.mapper.PostMapper;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.LoadResult;
import cn.alveria.media.preview.PreviewImage;
import cn.alveria.module.base.component.ShareFragment;
import cn.alveria.module.post.PostViewModel;
import cn.alveria.module.share.dialog.ShareActionListener;
import cn.alveria.module.share.dialog.ShareActionListener2;
import cn.alveria.module.share.dialog.ShareMenu;
import cn.alveria.module.share.model.ShareItem;

import java.util.ArrayList;

public class PostFragment extends ShareFragment implements PostActions {
    SourceProvider repository;
    DataStore<Post> postDataStore;
    ViewModelProvider.Factory viewModelFactory;
    PostViewModel viewModel;
    ShareMenu shareHelper;
    ShareContentFactory shareContentFactory = new ShareContentFactory();

    /**
     * Holds the post whose share waits for a response in onResult. Three of the menu callbacks set
     * it, and every onResult clears it.
     */
    Post pendingPost;
    PostMapper postMapper;
    /**
     * Holds the latest report dialog built by showReportDialog.
     */
    Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs repository and postDataStore already injected. previewPostImage relies on this
        // mapper, so image previews work only after onCreate.
        postMapper = new PostMapper(repository, postDataStore);
        // Scoped to the activity, so fragments of the same activity share one PostViewModel.
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory)
                .get(PostViewModel.class);
    }

    /**
     * These five handlers each wrap the post in fresh share data and send it to a different
     * channel: this one to WeChat, then moments, link, chat and shop. The share menu callbacks in
     * sharePost drive them.
     */
    public void handleLikeResult(Post post) {
        shareWeChat(shareContentFactory.createPostShareContent(post));
    }

    public void handleOpenResult(Post post) {
        shareWeChatMoments(shareContentFactory.createPostShareContent(post));
    }

    public void handleCommentsResult(Post post) {
        shareLink(shareContentFactory.createPostShareContent(post));
    }

    public void handleDeleteResult(Post post) {
        shareToChat(shareContentFactory.createPostShareContent(post));
    }

    public void handleFavoriteResult(Post post) {
        shareToShop(shareContentFactory.createPostShareContent(post));
    }

    public void showReportDialog(Post post) {
        // The chosen reason is sent as its index, so picking the second entry sends "1".
        String items[] = new String[]{"色情", "欺诈", "骚扰", "侵权", "其他"};
        dialog = new AlertDialog.Builder(getActivity()).setTitle("请选择投诉原因:")
                .setIcon(BaseResources.drawable.ic_lianlian_launcher)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog opens before the request and closes only on a
                        // success or error result. Other states leave it showing, and a null value
                        // is ignored.
                        showProgressDialog();
                        // Observed with this fragment as owner, so updates stop once the fragment
                        // is destroyed.
                        viewModel.replyComment(post, Integer.toString(which))
                                .observe(PostFragment.this, new Observer() {
                                    @Override
                                    public void onChanged(Object o) {
                                        handleResult((LoadResult) o);
                                    }

                                    public void handleResult(LoadResult loadResult) {
                                        if (loadResult == null) return;
                                        if (loadResult.isSuccess()) {
                                            dismissProgressDialog();
                                            showToast("举报成功");
                                        } else if (loadResult.isError()) {
                                            dismissProgressDialog();
                                            showToast("举报失败");
                                        }
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public LiveData<LoadResult> deletePost(Post post) {
        // Sends the request through the view model's unlikePost and shows a success or failure
        // toast. The same LiveData is returned so the caller can observe it too.
        LiveData<LoadResult> data = viewModel.unlikePost(post);
        data.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResult((LoadResult) o);
            }

            public void handleResult(LoadResult loadResult) {
                // Null and loading results produce no toast.
                if (loadResult == null) {
                    return;
                }
                if (loadResult.isSuccess()) {
                    showToast("删除成功");
                } else if (loadResult.isError()) {
                    showToast("删除失败");
                }
            }
        });
        return data;
    }

    @Override
    public LiveData<LoadResult> favoritePost(Post post) {
        // Backed by the view model's deletePost. Like the other changing actions below, it
        // observes with this fragment as owner and returns the LiveData to the caller.
        LiveData<LoadResult> data = viewModel.deletePost(post);
        data.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResult((LoadResult) o);
            }

            public void handleResult(LoadResult loadResult) {

            }
        });
        return data;
    }

    @Override
    public LiveData<LoadResult> likePost(Post post) {
        LiveData<LoadResult> data = viewModel.likePost(post);
        data.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResult((LoadResult) o);
            }

            public void handleResult(LoadResult loadResult) {

            }
        });
        return data;
    }

    @Override
    public LiveData<LoadResult> updatePostText(Post post, String classify, String content) {
        // Passes the two strings straight to the view model's reportPost.
        LiveData<LoadResult> data = viewModel.reportPost(post, classify, content);
        data.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResult((LoadResult) o);
            }

            public void handleResult(LoadResult loadResult) {

            }
        });
        return data;
    }

    @Override
    public LiveData<LoadResult> updatePostStatus(Post post, String status) {
        // Passes the status string to the view model's commentPost.
        LiveData<LoadResult> data = viewModel.commentPost(post, status);
        data.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResult((LoadResult) o);
            }

            public void handleResult(LoadResult loadResult) {

            }
        });
        return data;
    }

    @Override
    public void openPost(Post post) {
        // Link posts open their URL in the web page. Other posts open the detail page with
        // SHOW_COMMENTS false, while openPostComments below sends true.
        if (post.isLinkPost()) {
            Router.getInstance()
                    .createRequest("/web")
                    .with("URL", post.getUrl())
                    .open(getActivity());
        } else {
            Router.getInstance()
                    .createRequest("/postDetail")
                    .with("POST_ID", post.getId())
                    .with("FROM", "friendTrends")
                    .with("SHOW_COMMENTS", false)
                    .open(getActivity());
        }
    }

    @Override
    public void openPostComments(Post post) {
        if (post.isLinkPost()) {
            Router.getInstance()
                    .createRequest("/web")
                    .with("URL", post.getUrl())
                    .open(getActivity());
        } else {
            Router.getInstance()
                    .createRequest("/postDetail")
                    .with("POST_ID", post.getId())
                    .with("FROM", "friendTrends")
                    .with("SHOW_COMMENTS", true)
                    .open(getActivity());
        }
    }

    @Override
    public void openUserProfile(Post post) {
        // The checks run in this order, so a shop post goes to the shop page even when it is also
        // the user's own post. Only posts that are neither shop nor own posts pass a user id.
        if (post.isShopPost()) {
            Router.getInstance()
                    .createRequest("/shop")
                    .with("SHOP_ID", post.getShopId())
                    .open(getActivity());
        } else if (post.isSelfPost()) {
            Router.getInstance()
                    .createRequest("/selfHome")
                    .open(getActivity());
        } else {
            Router.getInstance()
                    .createRequest("/userHome")
                    .with("USER_ID", post.getUserId())
                    .open(getActivity());
        }
    }

    @Override
    public void openShopOfPost(Post post) {
        Router.getInstance()
                .createRequest("/shop")
                .with("SHOP_ID", post.getShopId())
                .open(getActivity());
    }

    @Override
    public void openTopic(Post post) {
        // The topic page receives both the shop id and the topic id.
        Router.getInstance()
                .createRequest("/topic")
                .with("SHOP_ID", post.getShopId())
                .with("TOPIC_ID", post.getTopicId())
                .open(getActivity());
    }

    @Override
    public void previewPostImage(Post post, int position) {
        // Images are converted by the mapper built in onCreate, and the position is passed through
        // unchanged.
        Router.getInstance()
                .createRequest("/imagePreview")
                .with("POSITION", position)
                .with("SHOW_SAVE_MENU", true)
                .with("IMAGES", postMapper.toImageInfos(post.getImages()))
                .open(getActivity());
    }

    @Override
    public void sharePost(final Post post) {
        // The menu is created once and reused. Its callbacks and items are replaced on every call
        // so they refer to the post being shared now.
        if (shareHelper == null) {
            shareHelper = new ShareMenu(getActivity());
        }
        // Only onLike, onOpen and onComments record pendingPost, so only those three shares can
        // lead to a rating update in onResult.
        shareHelper.setCallback(new ShareActionListener2() {
            @Override
            public void onClose() {

            }

            @Override
            public void onDelete() {
                handleDeleteResult(post);
            }

            @Override
            public void onFavorite() {
                handleFavoriteResult(post);
            }

            @Override
            public void onLike() {
                pendingPost = post;
                handleLikeResult(post);
            }

            @Override
            public void onOpen() {
                pendingPost = post;
                handleOpenResult(post);
            }

            @Override
            public void onComments() {
                pendingPost = post;
                handleCommentsResult(post);
            }
        });
        // This listener handles the menu's non-share items: delete runs deletePost, and report
        // opens the reason dialog.
        shareHelper.setListener(new ShareActionListener() {
            @Override
            public void onDelete() {
                deletePost(post);
            }

            @Override
            public void onReport() {
                showReportDialog(post);
            }
        });
        // Own posts get a delete item, shop or hidden posts get only the three share targets, and
        // all other posts get a report item. Own posts are checked first, so an own shop post
        // still gets delete.
        if (post.isSelfPost()) {
            shareHelper.setItems(ShareItem.SHARE_TO_WECHAT_FRIEND,
                    ShareItem.SHARE_TO_WECHAT_MOMENTS,
                    ShareItem.SHARE_TO_WEIBO,
                    ShareItem.ACTION_DELETE_POST);
        } else if (post.isShopPost() || post.isHidden()) {
            shareHelper.setItems(ShareItem.SHARE_TO_WECHAT_FRIEND,
                    ShareItem.SHARE_TO_WECHAT_MOMENTS,
                    ShareItem.SHARE_TO_WEIBO);
        } else {
            shareHelper.setItems(ShareItem.SHARE_TO_WECHAT_FRIEND,
                    ShareItem.SHARE_TO_WECHAT_MOMENTS,
                    ShareItem.SHARE_TO_WEIBO,
                    ShareItem.ACTION_REPORT_POST);
        }
        shareHelper.show();
    }

    @Override
    public void openPostMedia(Post post) {
        // Videos open the player with their URL and thumbnail. Anything else is shown as a
        // one-image preview list starting at position 0.
        if (post.isVideo()) {
            Router.getInstance()
                    .createRequest("/videoPlayer")
                    .with("VIDEO_URL", post.getVideoUrl())
                    .with("VIDEO_THUMB_URL", post.getVideoThumbUrl())
                    .open(getActivity());
        } else {
            PreviewImage previewImage = PreviewImage.of(post.getImageUrl());
            ArrayList<PreviewImage> list = new ArrayList<>();
            list.add(previewImage);
            Router.getInstance()
                    .createRequest("/imagePreview")
                    .with("POSITION", 0)
                    .with("SHOW_SAVE_MENU", true)
                    .with("IMAGES", list)
                    .open(getActivity());
        }
    }

    @Override
    public void onResult(Response<LoginUser> loginUserResponse) {
        // The parent's handling runs first, then the rating update.
        super.onResult(loginUserResponse);
        int errCode = loginUserResponse.getCode();
        // Falls back to UNKNOWN when the response has no data, so getCode is always called on a
        // platform.
        Platform platform = Platform.UNKNOWN;
        if (loginUserResponse.getData() != null) {
            platform = loginUserResponse.getData().getPlatform();
        }
        int platformType = platform.getCode();
        // Only code 100 with a pending post updates the rating, passing the platform's code.
        if (errCode == 100) {
            if (pendingPost != null) {
                viewModel.updateRating(pendingPost, platformType);
            }
        }
        // Cleared on every response, so one share can update the rating at most once.
        pendingPost = null;
    }
}
