/*
 * A profile fragment that carries out UserActions. Follow, unfollow, block and unblock go to an
 * activity-scoped UserViewModel, keyed by the Topic's title used as the user id. Shares go to
 * ShareFragment's share methods with a payload from ShareContentFactory. showShareDialog is the
 * central step: it rebinds one reused ShareMenu to the given user and chooses the menu items by
 * whether that user is the signed-in one. Adding or removing a blacklist entry only happens after
 * a confirm dialog.
 */
package cn.alveria.module.user.action;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.account.AccountState;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.base.component.ShareFragment;
import cn.alveria.module.share.dialog.ShareActionListener;
import cn.alveria.module.share.dialog.ShareActionListener2;
import cn.alveria.module.share.dialog.ShareMenu;
import cn.alveria.module.user.UserViewModel;
import cn.alveria.widget.dialog.CenterDialog;
import cn.alveria.widget.dialog.DialogFactory;

import static cn.alveria.module.share.model.ShareItem.ACTION_CANCEL_BLACK;
import static cn.alveria.module.share.model.ShareItem.ACTION_PULL_BLACK;
import static cn.alveria.module.share.model.ShareItem.ACTION_REPORT_USER;
import static cn.alveria.module.share.model.ShareItem.SHARE_TO_LIAN_FRIEND;
import static cn.alveria.module.share.model.ShareItem.SHARE_TO_LIAN_SCENE;
import static cn.alveria.module.share.model.ShareItem.SHARE_TO_WECHAT_FRIEND;
import static cn.alveria.module.share.model.ShareItem.SHARE_TO_WECHAT_MOMENTS;
import static cn.alveria.module.share.model.ShareItem.SHARE_TO_WEIBO;

public class UserProfileFragment extends ShareFragment implements UserActions {
    /**
     * Read in showShareDialog. The title of the Topic returned by provide() is compared with the
     * shown user's title to detect the user's own page.
     */
    SourceProvider userRepository;
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Created on the first showShareDialog call and reused after that. Its listeners are replaced
     * on every call so they act on the most recently shown user.
     */
    ShareMenu shareDialog;
    ShareContentFactory shareContentFactory;
    UserViewModel userViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareContentFactory = new ShareContentFactory();
        // Scoped to the activity, so every fragment of that activity gets the same view model
        // instance.
        userViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(UserViewModel.class);
    }

    /**
     * Each share builds a new payload for the given user. Lian friend maps to shareToChat, Lian
     * scene to shareToShop, and Weibo to shareLink.
     */
    public void shareViaWechatFriend(Topic user) {
        shareWeChat(shareContentFactory.createShareContent(user));
    }

    public void shareViaWechatMoments(Topic user) {
        shareWeChatMoments(shareContentFactory.createShareContent(user));
    }

    public void shareViaLianFriend(Topic user) {
        shareToChat(shareContentFactory.createShareContent(user));
    }

    public void shareViaLianScene(Topic user) {
        shareToShop(shareContentFactory.createShareContent(user));
    }

    public void shareViaWeibo(Topic user) {
        shareLink(shareContentFactory.createShareContent(user));
    }

    public void openReport(Topic user) {
        // Opens the report page with the user's title passed as the USER_ID extra.
        Router.getInstance().createRequest("/userReport")
                .putExtra("USER_ID", user.getTitle()).navigate(getActivity(), new RouteCallback() {

            @Override
            public void onSuccess(Object result) {
                if (result instanceof ActivityResult) {
                    ((ActivityResult) result).getRequestCode();
                }
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    public void showAddBlacklistDialog(Topic user) {
        // Cancel only dismisses the dialog. Confirm dismisses it and then blocks the user.
        CenterDialog dialog = DialogFactory.createCenterDialog(getActivity());

        dialog.setMessage("加入黑名单");
        dialog.setContent("你们将自动解除关注关系，TA不能再关注你或给你发评论、点赞，且不能查看你的足迹");
        dialog.setLeftText("取消");
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightText("确定");
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming calls block with the user's title.
                userViewModel.block(user.getTitle());
            }
        });

        dialog.show();
    }

    @Override
    public void confirmRemoveBlacklist(Topic user) {
        CenterDialog dialog = DialogFactory.createCenterDialog(getActivity());
        dialog.setMessage("解除黑名单");
        dialog.setContent("解除黑名单后，你将能接收到对方的消息，并可以互相关注~");
        dialog.setLeftText("取消");
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightText("确定");
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Runs only after the user confirms. It unblocks by the same title-based id that
                // block uses.
                userViewModel.unblock(user.getTitle());
            }
        });
        dialog.show();
    }


    @Override
    public LiveData<LoadResult> requestFollow(Topic user) {
        // Returns the view model's LiveData without changes. The caller observes it for the
        // outcome.
        return userViewModel.follow(user.getTitle());
    }

    @Override
    public LiveData<LoadResult> requestUnfollow(Topic user) {
        return userViewModel.unfollow(user.getTitle());
    }

    /**
     * The signed-in user's own page: the share menu without blacklist and report, for a Topic
     * filled as UserInfoMapper fills it (title id, author name, body logo).
     */
    @Override
    public void showSelfMoreActions(AccountState self) {
        // Copies the account into a new Topic. The own-page item set is used only when
        // self.getId() equals the title of the repository's current user.
        Topic user = new Topic();
        user.setTitle(self.getId());
        user.setAuthor(self.getName());
        user.setBody(self.getAvatar());
        showShareDialog(user);
    }

    @Override
    public void showShareDialog(Topic user) {
        // Null only before the first call, so at most one menu exists per fragment instance.
        if (null == shareDialog) {
            shareDialog = new ShareMenu(getActivity());
        }
        // Replaces any earlier callback, so the share targets always receive the user passed to
        // this call.
        shareDialog.setCallback(new ShareActionListener2() {
            @Override
            public void onLianScene() {
                shareViaLianScene(user);
            }

            @Override
            public void onWeibo() {
                shareViaWeibo(user);
            }

            @Override
            public void onWechatFriend() {
                shareViaWechatFriend(user);
            }

            @Override
            public void onWechatMoments() {
                shareViaWechatMoments(user);
            }

            @Override
            public void onLianFriend() {
                shareViaLianFriend(user);
            }

            @Override
            public void onCancel() {

            }
        });
        shareDialog.setListener(new ShareActionListener() {
            @Override
            public void onReport() {
                // Runs the interface's default onReport first, then opens the report page.
                ShareActionListener.super.onReport();
                openReport(user);
            }

            @Override
            public void onAddBlacklist() {
                showAddBlacklistDialog(user);
            }

            @Override
            public void onRemoveBlacklist() {
                confirmRemoveBlacklist(user);
            }
        });
        // TextUtils.equals is null-safe. For example, a shown title of "42" with signed-in title
        // "42" gets the five share items. Any other user gets seven items, adding a blacklist item
        // and a report item.
        if (TextUtils.equals(user.getTitle(),
                userRepository.provide().getTitle())) {
            shareDialog.setItems(SHARE_TO_LIAN_FRIEND,
                    SHARE_TO_LIAN_SCENE,
                    SHARE_TO_WECHAT_FRIEND,
                    SHARE_TO_WECHAT_MOMENTS,
                    SHARE_TO_WEIBO
            );
        } else {
            shareDialog.setItems(SHARE_TO_LIAN_FRIEND,
                    SHARE_TO_LIAN_SCENE,
                    SHARE_TO_WECHAT_FRIEND,
                    SHARE_TO_WECHAT_MOMENTS,
                    SHARE_TO_WEIBO,
                    user.isCollapsed() ? ACTION_CANCEL_BLACK : ACTION_PULL_BLACK,
                    ACTION_REPORT_USER
            );
        }
        shareDialog.show();
    }

}
