/*
 * Runs a group chat screen for one shop: a reversed message list, an input bar, a barrage overlay
 * and several dialogs, with user actions routed to GroupChatViewModel and to Router paths.
 * onCreate takes three activity-scoped view models from the injected factory and observes their
 * LiveData. Message lists refill the adapter, coupon notifications open a red-packet dialog,
 * arrival and award events add barrage items, and image status triggers share or forward. The
 * observers are tied to the fragment lifecycle, so they deliver only once it is started, after
 * onCreateView has built the views and adapter they use. onCreateView reads SHOP_ID, which
 * newInstance sets, and registers this fragment as the callback for every message-holder listener.
 * History reloads on each resume and session change.
 */
package cn.alveria.module.chat;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.alveria.business.R;
import cn.alveria.business.chat.ShopMyInfoViewModel;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.domain.model.Post;
import cn.alveria.model.shop.ShopDetail;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.shop.CheckinsModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.module.base.ObserverBaseFragment;
import cn.alveria.module.base.widget.BaseListItemLoadingView;
import cn.alveria.module.chat.model.BarrageMessage;
import cn.alveria.module.chat.model.ChatMessageDetail;
import cn.alveria.module.chat.model.ChatTagInfo;
import cn.alveria.module.chat.model.GroupImageConverter;
import cn.alveria.module.chat.model.UserInfoViewModel;
import cn.alveria.module.chat.widget.ChatUserInfoDialog;
import cn.alveria.module.chat.widget.CouponConvertDialog;
import cn.alveria.module.chat.widget.ShopCardDialog;
import cn.alveria.module.chat.widget.adapter.GroupChatMessageAdapter;
import cn.alveria.module.chat.widget.barrage.BarrageContainer;
import cn.alveria.module.chat.widget.holder.ChatItemSpacingDecoration;
import cn.alveria.module.chat.widget.message.BodyOnlyHolder;
import cn.alveria.module.chat.widget.message.CouponHolder;
import cn.alveria.module.chat.widget.message.EmojiHolder;
import cn.alveria.module.chat.widget.message.GroupImageHolder;
import cn.alveria.module.chat.widget.message.GroupNotifyHolder;
import cn.alveria.module.chat.widget.message.LongClickHolder;
import cn.alveria.module.chat.widget.message.ResendStatusHolder;
import cn.alveria.module.chat.widget.message.TextBodyHolder;
import cn.alveria.module.chat.widget.message.UserAvatarHolder;
import cn.alveria.module.chat.widget.message.WebHolder;
import cn.alveria.module.chat.widget.shopnav.ShopCustomNavView;
import cn.alveria.module.chat.widget.shopnav.ShopNavPresenter;
import cn.alveria.module.post.actions.GroupImageActions;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.shop.ShopDetailViewModel;
import cn.alveria.module.shop.model.ShopMyInfoViewData;
import cn.alveria.module.shop.newhomepage.widget.RedPacketDialog;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.widget.dialog.CenterOptionDialog;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.input.ChatInputView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;

import java.util.List;

public class SiteChatFragment extends ObserverBaseFragment implements UserAvatarHolder.AvatarListener,
        LongClickHolder.BodyLongClickListener, CouponHolder.CouponListener,
        EmojiHolder.EmojiListener, WebHolder.WebListener,
        GroupImageHolder.GroupImageListener, ResendStatusHolder.ResendListener, TextBodyHolder
                .TextListener,
        GroupNotifyHolder.GroupNotifyListener, BodyOnlyHolder.BodyListener {
    /**
     * Built once in onCreateView and attached to shopNavPanel each time showShopNavPanel runs.
     */
    private ShopCardDialog.ShopCardListener inputPanelListener;
    /**
     * This field and the six injected fields after it stay package-private so
     * ChatFragmentInjector, in the same package, can assign them; this class never sets them
     * itself.
     */
    CouponRepository couponRepository;
    ShopRepository shopRepository;
    SourceProvider postRepository;
    ToastHelper toaster;
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Scoped to the host activity, so another fragment of that activity that asks for the same
     * class receives the same instance.
     */
    ShopDetailViewModel shopDetailViewModel;
    GroupChatViewModel groupChatViewModel;
    ShopMyInfoViewModel shopMyInfoViewModel;
    GroupImageActions groupImageActions;
    PostActions postLikeManager;
    private IRecyclerView messageList;
    private LinearLayoutManager layoutManager;
    private GroupChatMessageAdapter chatAdapter;
    /**
     * Holds the adapter IRecyclerView returns from getIAdapter, which wraps chatAdapter; item
     * counts and change notifications go through it.
     */
    private RecyclerView.Adapter baseAdapter;
    /**
     * Its gone state decides whether load-more may start.
     */
    private BaseListItemLoadingView loadingFooter;
    /**
     * Must be numeric text, since onCreateView and onTopicClick parse it as an Integer; shop
     * sender ids are compared as "s" plus this value.
     */
    private String shopId;
    /**
     * Stays null until shop detail arrives; onWebClick and onImageClick call getName on it.
     */
    private ShopDetail shopInfo;
    private ChatInputView chatInputView;
    private ImageView userAvatarView;
    private LinearLayout clickAvatarLayout;
    private ShopCustomNavView shopNavView;
    private ChatUserInfoDialog shopPopup;
    private CouponConvertDialog imageOverlay;
    private ShopCardDialog shopNavPanel;
    /**
     * Latest emission from shopMyInfoViewModel, and null before the first one; it is cached so a
     * panel opened later can show it.
     */
    private ShopMyInfoViewData shopMyInfo;
    /**
     * Set from check-ins and used to show or hide the ticket entry in the nav panel.
     */
    private boolean hasOnlineActivity;
    private RedPacketDialog shopPromoDialog;
    private BarrageContainer barrageContainer;
    GroupImageConverter chatModelMapper = new GroupImageConverter();
    /**
     * Created lazily and reused by every long-press; options and listener are replaced on each
     * show.
     */
    private CenterOptionDialog actionSheet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopDetailViewModel = ViewModelProviders.of(getActivity(), viewModelFactory)
                .get(ShopDetailViewModel.class);
        groupChatViewModel =
                ViewModelProviders.of(getActivity(), viewModelFactory).get(GroupChatViewModel
                        .class);
        shopMyInfoViewModel = ViewModelProviders.of(getActivity(), viewModelFactory)
                .get(ShopMyInfoViewModel.class);
        // Raw Observer types receive Object, so each onChanged casts to the type its LiveData
        // carries.
        shopDetailViewModel.getShopDetail().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleShopDetail((ShopDetail) o);
            }

            public void handleShopDetail(ShopDetail shopDetail) {
                onShopDetailLoaded(shopDetail);
            }
        });
        shopDetailViewModel.getCheckins().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleCheckins((CheckinsModel) o);
            }

            public void handleCheckins(CheckinsModel checkinsModel) {
                if (checkinsModel == null) {
                    return;
                }
                // Any nonzero value counts as true: 2 gives true, 0 gives false.
                setHasOnlineActivity(checkinsModel.getHasOnlineActivity() == 0 ? false : true);
            }
        });
        groupChatViewModel.getMessages().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleMessages((List<XMPPChatMessage>) o);
            }

            public void handleMessages(List<XMPPChatMessage> messageList) {
                // The list replaces the adapter's data; the notify goes to the wrapper that the
                // RecyclerView displays.
                chatAdapter.setMessages(messageList);
                baseAdapter.notifyDataSetChanged();
            }
        });
        // notify ui
        shopMyInfoViewModel.getInfoData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleShopMyInfo((ShopMyInfoViewData) o);
            }

            public void handleShopMyInfo(ShopMyInfoViewData myInfo) {
                // Cached even when the panel is not built yet, so its first showShop gets it; an
                // existing panel is refreshed at once.
                SiteChatFragment.this.shopMyInfo = myInfo;
                if (shopNavPanel != null) {
                    shopNavPanel.showShop(shopMyInfo);
                }
            }
        });
        groupChatViewModel.getCouponNotifications().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleNewMessage((XMPPChatMessage) o);
            }

            public void handleNewMessage(XMPPChatMessage message) {
                // The message itself is ignored: each emission builds and shows a new
                // RedPacketDialog.
                showNewUserDialog();
            }
        });
        groupChatViewModel.getUserComingEvents().observe(this, chatTagInfo -> showBarrageText
                (chatTagInfo));
        groupChatViewModel.getUserAwardEvents().observe(this, chatMessageDetail ->
                showBarrageFromShop(chatMessageDetail));
        groupChatViewModel.getImageStatusEvents().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleImageStatus((ChatMessageHolder) o);
            }

            public void handleImageStatus(ChatMessageHolder holder) {
                if (holder == null) {
                    return;
                }
                // Only group image messages carry shareTo, so other payloads stop here.
                if (!(holder.getMessage() instanceof XMPPChatMessage.XMPPGroupImageMessage)) {
                    return;
                }
                XMPPChatMessage.XMPPGroupImageMessage message =
                        (XMPPChatMessage.XMPPGroupImageMessage) holder.getMessage();
                if (message.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED) {
                    // shareTo is read as two bit flags on delivered messages: 0x100 (256) shares
                    // and bit 0 forwards. For shareTo 257 both calls run, and for 1 only the
                    // forward runs.
                    if ((message.shareTo & 0x100) == 256) {
                        groupImageActions.shareGroupImage(message);
                    }
                    if ((message.shareTo & 1) == 1) {
                        groupImageActions.forwardGroupImage(message);
                    }
                }
            }
        });
    }

    private void showBarrageText(ChatTagInfo chatMessageDetail) {
        // Events with an empty tag add no barrage.
        if (!TextUtils.isEmpty(chatMessageDetail.getTag())) {
            barrageContainer.addBarrage(BarrageMessage.comingBarrage(chatMessageDetail.getTag()),
                    getImageLoader());
        }
    }

    private void showBarrageFromShop(ChatMessageDetail chatMessageDetail) {
        // Only awards whose title equals this shop's id appear; subtitle, content and footer fill
        // the barrage item.
        if (chatMessageDetail.getTitle() != null && TextUtils.equals(chatMessageDetail.getTitle
                (), shopId)) {
            barrageContainer.addBarrage(BarrageMessage.awardBarrage(chatMessageDetail.getSubtitle(),
                    chatMessageDetail.getContent(), chatMessageDetail
                            .getFooter()), getImageLoader());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's own layout_ attributes are not applied.
        View contentView = inflater.inflate(R.layout.fragment_site_chat, null);
        messageList = contentView.findViewById(R.id.siteChatRecyclerView);
        chatInputView = contentView.findViewById(R.id.chatInputView);
        chatInputView.setMyViewEmpty(true);
        chatInputView.setSendViewText("发帖");
        userAvatarView = contentView.findViewById(R.id.userAvatarView);
        clickAvatarLayout = contentView.findViewById(R.id.clickAvatarLayout);
        shopNavView = contentView.findViewById(R.id.shopCustomNavView);
        barrageContainer = contentView.findViewById(R.id.barrage);
        // Arguments exist only when the fragment came from newInstance; without them this call
        // throws.
        shopId = getArguments().getString("SHOP_ID");
        messageList.addItemDecoration(new ChatItemSpacingDecoration(getActivity()));
        // 设置 RecyclerView layoutManager
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                true);
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        chatAdapter = new GroupChatMessageAdapter(getActivity(), postRepository);
        // Throws NumberFormatException when shopId is not an integer string.
        chatAdapter.setMode(Integer.valueOf(shopId));
        // This fragment implements every holder listener interface, so one callback serves all
        // message types.
        chatAdapter.setCallback(this);
        chatAdapter.setImageLoader(getImageLoader());
        messageList.setIAdapter(chatAdapter);
        // Read only after setIAdapter, since the wrapper exists once the adapter is set.
        baseAdapter = messageList.getIAdapter();
        // The cast requires the list's load-more footer to be a BaseListItemLoadingView.
        loadingFooter = (BaseListItemLoadingView) messageList.getLoadMoreFooterView();
        layoutManager.scrollToPosition(0);
        // provide() must return the current account here, or the avatar lookup throws.
        getImageLoader().displayAvatarCircle(postRepository.provide().getAvatarUrl(), userAvatarView);
        inputPanelListener = new ShopCardDialog.ShopCardListener() {
            @Override
            public void onUserInfoClick() {
                Router.getInstance().createRequest("/userInfoEdit").navigate(getActivity());
            }

            @Override
            public void onCouponClick() {
                Router.getInstance().createRequest("/coupon").navigate(getActivity());
            }

            @Override
            public void onTicketClick() {
                showImageOverlay();
            }

            @Override
            public void onGameClick(ShopMyInfoViewData myInfoData) {
                // A null info does nothing. Otherwise the view model is updated before the web
                // route opens.
                if (myInfoData == null) {
                    return;
                }
                shopMyInfoViewModel.updateShopInfo(myInfoData);
                // The web route receives getDecodedAppUrl() as its URL argument.
                Router.getInstance().createRequest("/web").withString("URL", myInfoData
                        .getDecodedAppUrl()).navigate(getActivity());
            }
        };
        // Load-more runs only while the footer is gone. A footer showing LOADING or THE_END blocks
        // it, so no further page is requested after the end state, and an empty list never pages.
        messageList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 正在加载
                if (!loadingFooter.isGone()) {
                    return;
                }
                if (baseAdapter.getItemCount() <= 0) {
                    return;
                }
                // 加载更新的消息
                loadNewerMessages();
            }
        });
        // Hides the keyboard and collapses the input bar before the nav panel opens over it.
        clickAvatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(getContext(), v);
                chatInputView.resetInputBar();
                showShopNavPanel();
            }
        });
        // The singleton input manager is bound here and released in onDestroyView; these two calls
        // must stay paired.
        ChatInputManager.getInstance().bindInputView(chatInputView, new ChatInputView
                .InputCallback() {
            @Override
            public void onDfaceEmojiSelected(String msg) {
                // saveDraft sends the picture emoji to the room.
                groupChatViewModel.saveDraft(msg);
            }

            @Override
            public void onImageClick() {
                // shopInfo is null until shop detail loads, and openUgcEdit then does nothing.
                openUgcEdit(shopInfo);
            }

            @Override
            public void onSendMessage(String input) {
                // clearDraft sends the text to the room; then the field is emptied.
                groupChatViewModel.clearDraft(input);
                chatInputView.clearText();
            }
        });
        chatInputView.setChatInputViewCallback(new ChatInputView.ChatInputViewCallback() {
            @Override
            public void onInputShown() {

            }

            @Override
            public void onInputHidden() {

            }
        });
        // The presenter is kept only in this local; setShopInfo gets an empty second value before
        // load starts.
        ShopNavPresenter presenter = new ShopNavPresenter(getActivity(), shopNavView,
                getImageLoader(), shopRepository);
        presenter.setShopInfo(shopId, "");
        presenter.load();
        return contentView;
    }

    private void loadNewerMessages() {
        // Each call observes whatever loadNewer returns, using a new observer tied to the fragment
        // lifecycle.
        groupChatViewModel.loadNewer().observe(this, new Observer() {
            @Override
            public void onChanged(Object loadResult) {
                handleLoadMoreState((LoadResult) loadResult);
            }

            public void handleLoadMoreState(LoadResult result) {
                if (result == null) {
                    return;
                }
                // State 4 puts the footer into its end state with a tip, and a loading result
                // shows the spinner. Any other result hides the footer and clears the tip, which
                // lets load-more run again.
                if (result.isState(4)) {
                    loadingFooter.setEndTips("没有更多消息了~");
                    loadingFooter.setStatus(BaseListItemLoadingView.Status.THE_END);
                } else if (result.isLoading()) {
                    loadingFooter.setStatus(BaseListItemLoadingView.Status.LOADING);
                } else {
                    loadingFooter.setEndTips("");
                    loadingFooter.setStatus(BaseListItemLoadingView.Status.GONE);
                }
            }
        });
    }

    public static SiteChatFragment newInstance(String shopId) {
        final Bundle args = new Bundle();
        // Stored under the key onCreateView reads back.
        args.putString("SHOP_ID", shopId);
        SiteChatFragment chatFragment = new SiteChatFragment();
        chatFragment.setArguments(args);
        return chatFragment;
    }

    private void setHasOnlineActivity(boolean hasOnlineActivity) {
        this.hasOnlineActivity = hasOnlineActivity;
    }

    @Override
    public void onLifecycleResume() {
        super.onLifecycleResume();
        // History reloads on every resume, and onSessionChanged repeats the same call.
        groupChatViewModel.loadHistory();
    }

    @Override
    public void onLifecyclePause() {
        super.onLifecyclePause();
        KeyboardUtils.hideKeyboard(getContext(), chatInputView.getTextInputView());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with bindInputView in onCreateView.
        ChatInputManager.getInstance().release();
    }

    public void scrollToLatest() {
        // recycler 能向下滑动
        final boolean canScrollDown = messageList.canScrollVertically(1);
        messageList.post(new Runnable() {
            @Override
            public void run() {
                // Runs on a later main-thread pass, after the current work that triggered the
                // scroll.
                baseAdapter.notifyDataSetChanged();
                if (canScrollDown) {
                    layoutManager.scrollToPosition(0);
                }
            }
        });
    }

    public void showImageOverlay() {
        // A new dialog is built on every call and replaces the previous reference.
        imageOverlay = new CouponConvertDialog(getActivity(), getImageLoader(), couponRepository,
                toaster);
        imageOverlay.setDialogListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                KeyboardUtils.hideKeyboard(getContext(), chatInputView);
            }
        });
        // showDialog is posted to the list's queue, so it runs on a later main-thread pass.
        messageList.post(new Runnable() {
            @Override
            public void run() {
                imageOverlay.showDialog();
            }
        });
    }

    public void showPopup(UserInfoViewModel viewModel) {
        // Created only when no dialog is held, so data binds into whichever dialog
        // openShopAssistant last stored.
        if (shopPopup == null) {
            shopPopup = new ChatUserInfoDialog(getActivity(), getImageLoader(), postRepository);
        }
        shopPopup.bind(viewModel);
    }

    public void onShopDetailLoaded(ShopDetail shopDetailViewModel) {
        shopInfo = shopDetailViewModel;
        // The title is set only when the host is an AppCompatActivity with a support action bar;
        // shopInfo is stored either way.
        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity.getSupportActionBar() != null) {
                activity.setTitle(shopInfo.getName());
            }
        }
    }

    public boolean dispatchTouchToInput(MotionEvent event) {
        boolean consume = false;
        // Only ACTION_DOWN is forwarded; every other event returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            consume = chatInputView.handleTouchOutside(getActivity(), event);
        }
        return consume;
    }

    // 长按回调
    @Override
    public void onBodyLongClick(int position, XMPPChatMessage message) {
        if (message == null) {
            return;
        }
        if (message.type == null) {
            return;
        }
        boolean copyVisible = false;
        boolean deletedVisible = false;
        // Only text and emoji messages get a menu. Copy is always offered for them, and delete
        // only when isPostByMyself is set; other types show nothing.
        if (message.type == XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_TEXT
                || message.type == XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_EMOJI) {
            copyVisible = true;
            deletedVisible = message.isPostByMyself;
        }
        if (copyVisible || deletedVisible) {
            showMessageMenu(copyVisible, deletedVisible, message);
        }
    }

    @Override
    public void showEmoji(int type, ImageView iconView) {
        getImageLoader().displayResource(type, iconView);
    }

    @Override
    public void onBodyClick() {
    }

    @Override
    public void onEmojiBodyClick() {
    }

    @Override
    public void onShopClick() {
    }

    @Override
    public void onLinkClick(String url) {
        // A URL without an http or https scheme is sent to the system as a browsable VIEW intent,
        // with component and selector cleared, and a scheme no activity can handle shows a toast.
        // http and https URLs open in the in-app web route. A null url throws.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                toaster.showShort(getString(R.string.info_intent_not_support));
            }
        } else {
            Router.getInstance().createRequest("/web").withString("URL", url).navigate(getActivity());
        }
    }

    @Override
    public void onCouponClick() {
        // The room is left before the coupon page opens, as in the red-packet dialog.
        groupChatViewModel.leave();
        Router.getInstance().createRequest("/coupon").navigate(getActivity());
    }

    @Override
    public void resend(int position, XMPPChatMessage chatMessage) {
        // The same message object is sent again; position is not used.
        groupChatViewModel.sendMessage(chatMessage);
    }

    @Override
    public void loadAvatar(String userSid, String avatarUrl, ImageView avatarView) {
        // userSid is not used; the URL passes through toThumbnailUrl first.
        getImageLoader().displayAvatarCircle(toThumbnailUrl(avatarUrl), avatarView);
    }

    @Override
    public void onAvatarClick(String sid) {
        // A sid starting with "s" never loads user info. The shop's own "s"+shopId does nothing,
        // and any other such sid opens /shop with this fragment's shopId.
        if (sid.startsWith("s")) {
            if (!sid.equals("s" + shopId)) {
                Router.getInstance().createRequest("/shop").withString("SHOP_ID", shopId)
                        .navigate(getActivity());
            }
            return;
        }
        // showPopup binds into the dialog shopPopup holds at delivery, and openShopAssistant right
        // below replaces that field with a new, shown dialog.
        groupChatViewModel.loadUserInfo(sid).observe(this, new Observer() {
            @Override
            public void onChanged(Object viewModels) {
                handleUserInfo((UserInfoViewModel) viewModels);
            }

            public void handleUserInfo(UserInfoViewModel viewModel) {
                showPopup(viewModel);
            }
        });
        openShopAssistant();
    }

    @Override
    public boolean isManager(String sid) {
        // Any non-empty sid starting with "s" counts.
        return !TextUtils.isEmpty(sid) && sid.startsWith("s");
    }

    @Override
    public boolean isOwner(String sid) {
        // True for every sid except "s"+shopId: with shopId "12", "s12" gives false, while "s7" or
        // null gives true.
        return !TextUtils.equals(sid, "s" + shopId);
    }

    @Override
    public void loadImage(String imageUrl, ImageView imageView, boolean showFull) {
        // showFull picks the plain display; otherwise the default crop is used.
        if (showFull) {
            getImageLoader().display(imageUrl, imageView);
        } else {
            getImageLoader().displayDefaultCrop(imageUrl, imageView);
        }
    }

    @Override
    public void onWebClick(String url, String text) {
        // Needs shopInfo loaded; a link whose text equals the shop name opens nothing.
        if (shopInfo.getName().equals(text)) {
            return;
        }
        Router.getInstance().createRequest("/link").withString("URL", url).navigate(getActivity());
    }

    @Override
    public void onTopicClick(String topicId, String postId) {
        // shopId round-trips through Integer, so "007" is sent as "7" and non-numeric text throws.
        Router.getInstance().createRequest("/topic").withString("SHOP_ID", String.valueOf
                (Integer.valueOf(shopId).intValue())).withString("TOPIC_ID", topicId).withString("POST_ID",
                postId).navigate(getActivity());
    }

    @Override
    public void onImageClick(String postId) {
        // Needs shopInfo loaded for the shop name extra.
        Router.getInstance().createRequest("/shopPost").withString("SHOP_ID", shopId).withString
                ("SHOP_NAME", shopInfo.getName()).withString("POST_ID", postId)
                .navigate(getActivity());
    }

    @Override
    public void onLikeChanged(int position, XMPPChatMessage.XMPPGroupImageMessage message) {
        // The branch follows the converted Post's isLiked. A liked message with count 5 becomes
        // unliked with 4 and then calls likePost; an unliked one gains a like and calls
        // favoritePost. The row redraws before either call.
        Post post = chatModelMapper.convert(message);
        if (post.isLiked()) {
            message.liked = false;
            message.likeCount--;
            baseAdapter.notifyItemChanged(position);
            postLikeManager.likePost(post);
        } else {
            message.liked = true;
            message.likeCount++;
            baseAdapter.notifyItemChanged(position);
            postLikeManager.favoritePost(post);
        }
    }

    private String toThumbnailUrl(String url) {
        // Null gives "". A URL on the avatar CDN host checked here gains "-small" unless it
        // already ends in "-thumb" or "-small", so "…/a.jpg" becomes "…/a.jpg-small".
        if (url == null) {
            return "";
        }
        if (url.contains("avatar.cdn.example") && !url.endsWith("-thumb") && !url
                .endsWith("-small")) {
            return url + "-small";
        }
        return url;
    }

    private void showMessageMenu(boolean copyIsVisible, boolean deletedVisible,
            XMPPChatMessage message) {
        if (actionSheet == null) {
            actionSheet = DialogFactory.createOptionDialog(getActivity());
        }
        // The options array mirrors the two flags, and both false returns before anything is
        // shown.
        String[] actions = null;
        if (copyIsVisible) {
            if (deletedVisible) {
                // 显示复制和删除
                actions = new String[]{"复制", "删除"};
            } else {
                // 显示复制
                actions = new String[]{"复制"};
            }
        } else {
            if (deletedVisible) {
                // 显示删除
                actions = new String[]{"删除"};
            } else {
                return;
            }
        }
        actionSheet.setOptions(actions);
        // The listener captures the same flags, so indexes map to the options above: with both
        // flags 0 copies and 1 deletes, and with one flag 0 runs that action.
        actionSheet.setOnItemSelectedListener(new CenterOptionDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (copyIsVisible) {
                    if (deletedVisible) {
                        // 显示复制和删除
                        if (position == 0) {
                            copyMessageText(message);
                        } else if (position == 1) {
                            // 执行删除操作
                            handleMessage(message);
                        }
                    } else {
                        // 显示复制
                        if (position == 0) {
                            copyMessageText(message);
                        }
                    }
                } else {
                    if (deletedVisible) {
                        // 显示删除
                        if (position == 0) {
                            // 执行删除操作
                            handleMessage(message);
                        }
                    } else {
                        return;
                    }
                }
            }
        });
        actionSheet.show();
    }

    private void handleMessage(XMPPChatMessage message) {
        // Only group image recalls are observed, and a successful one reloads recommend status;
        // other types recall without reading the result.
        if (message instanceof XMPPChatMessage.XMPPGroupImageMessage) {
            groupChatViewModel.recallMessage(message).observe(this, new Observer() {
                @Override
                public void onChanged(Object loadResult) {
                    handleImageResult((LoadResult) loadResult);
                }

                public void handleImageResult(LoadResult result) {
                    if (result == null) {
                        return;
                    }
                    if (result.isSuccess()) {
                        shopDetailViewModel.loadRecommendStatus();
                    }
                }
            });
        } else {
            groupChatViewModel.recallMessage(message);
        }
    }

    private void copyMessageText(XMPPChatMessage message) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context
                .CLIPBOARD_SERVICE);
        // Copies the message's text as plain text with no label.
        ClipData clip = ClipData.newPlainText(null, message.text);
        clipboard.setPrimaryClip(clip);
        toaster.showShort("已复制到剪切板");
    }

    private void showShopNavPanel() {
        // Built once, then every open re-shows cached info, re-attaches the listener and sets
        // ticket visibility before refreshing info, whose observer pushes fresh data into the open
        // panel.
        if (shopNavPanel == null) {
            shopNavPanel = new ShopCardDialog(getContext(), getImageLoader());
        }
        shopNavPanel.showShop(shopMyInfo);
        shopNavPanel.setListener(inputPanelListener);
        shopNavPanel.setTicketsVisible(hasOnlineActivity);
        shopNavPanel.show();
        shopMyInfoViewModel.refresh();
    }

    private void openShopAssistant() {
        // Always builds a new dialog, replacing any dialog showPopup created.
        shopPopup = new ChatUserInfoDialog(getActivity(), getImageLoader(), postRepository);
        shopPopup.show();
    }

    private void openUgcEdit(ShopDetail shopDetail) {
        // A null detail means no route is opened.
        if (shopDetail == null) {
            return;
        }
        Router.getInstance().createRequest("/ugcEdit").withString("SHOP_ID", shopDetail.getId())
                .withString("SHOP_NAME", shopDetail.getName()).withBoolean("SHOW_SEND_PGC", true)
                .navigateForResult(getActivity(), new RouteCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The result code is compared with RESULT_OK. Only a match scrolls to the
                        // newest message.
                        if (o instanceof ActivityResult && ((ActivityResult) o)
                                .getResultCode() == Activity.RESULT_OK) {
                            scrollToLatest();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    private void showNewUserDialog() {
        // A new dialog per call; the click listener captures it in its own field, so dismiss
        // closes this instance even after shopPromoDialog is reassigned.
        shopPromoDialog = new RedPacketDialog(getActivity());
        shopPromoDialog.setRedPacketClickListener(new View.OnClickListener() {
            private Dialog dialog = shopPromoDialog;

            @Override
            public void onClick(View view) {
                // Leaves the room before the coupon page opens, then closes the dialog.
                groupChatViewModel.leave();
                openCouponPage();
                dialog.dismiss();
            }
        });
        shopPromoDialog.show();
    }

    /**
     * 优惠券面板.
     */
    private void openCouponPage() {
        Router.getInstance().createRequest("/coupon").navigate(getActivity());
    }

    @Override
    protected void onSessionChanged() {
        super.onSessionChanged();
        // A session change reloads history, as onLifecycleResume does.
        groupChatViewModel.loadHistory();
    }
}
