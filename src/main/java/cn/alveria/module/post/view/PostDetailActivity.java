/*
 * Shows one post once the view model publishes it. initLayout binds the views and shows the
 * loading view, initData reads the SHOW_COMMENTS flag and observes the post and error LiveData,
 * and initListeners wires the emoji toggle, the send action and comment taps. Each published post
 * goes through showPost, which either loads a link post into the web view or fills the author,
 * text, photos, shop, likes and comments. sendComment posts the input, together with the reply
 * target chosen by a comment tap, and reloads the post on success. The view model is therefore the
 * only source of displayed data, while replyId and showComments are screen-local state.
 */
package cn.alveria.module.post.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.remote.api.request.DeviceInfoProvider;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.shop.ShopRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.domain.model.Post;
import cn.alveria.model.post.Comment;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.post.PostDetailViewModel;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.post.widget.HorizontalUserAvatarsView;
import cn.alveria.module.post.widget.LikeView;
import cn.alveria.module.post.widget.MultiImagesView;
import cn.alveria.module.post.widget.comment.CommentAdapter;
import cn.alveria.module.post.widget.comment.CommentClickListener;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.module.web.FileChooser;
import cn.alveria.util.DateUtils2;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.common.CollectionUtils;
import cn.alveria.util.common.TimeUtils;
import cn.alveria.util.download.Downloader;
import cn.alveria.widget.LinkableEllipsizeTextView;

import com.tencent.smtt.sdk.WebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;

/**
 * One post (route /postDetail, POST_ID): author, text, pictures, shop, likes and comments, with a
 * comment box. FROM names the opening screen; SHOW_COMMENTS opens the screen at the comment box.
 * Posts that open a page (redirect url) show it in the web view instead.
 */
public class PostDetailActivity extends AppBaseActivity {
    /**
     * These dependency fields are never assigned in this class, so they must be set from outside
     * before initData and the listeners use them.
     */
    ShopRepository shopRepository;
    AccountRepositoryImpl accountRepositoryImpl;
    PostRepository commentRepository;
    CouponRepository couponRepository;
    DeviceInfoProvider deviceInfoProvider;
    Downloader downloader;
    ImageFileManager imageFileManager;
    ToastHelper toastHelper;
    ViewModelProvider.Factory viewModelFactory;
    PostActions postPresenter;
    FileChooser fileChooser;
    PrivateChatPresenter chatPresenter;
    GroupChatPresenter groupChatPresenter;
    SourceProvider accountManager;
    AccountRepository accountRepository;
    DataStore<Post> postDataSource;
    ShareService shareService;

    View loadingView;
    AppBarLayout appBarLayout;
    WebView webView;
    LinearLayout postDetailLayout;
    UserAvatarView userAvatar;
    TextView userName;
    TextView postTime;
    LinkableEllipsizeTextView postContent;
    MultiImagesView postPhotos;
    TextView shopName;
    View shopLayout;
    LikeView likeView;
    HorizontalUserAvatarsView likeUserAvatars;
    TextView likeCount;
    View likeLayout;
    TextView commentCount;
    RecyclerView commentsList;
    EditText commentInputView;
    View emojiToggleView;
    View emojiLayout;

    /**
     * Obtained in initData; sendComment later calls loadPost on it to refresh the screen.
     */
    private PostDetailViewModel viewModel;
    private CommentAdapter commentAdapter;
    /**
     * The last post given to showPost. It stays null until the first one arrives, and sendComment
     * refuses to run while it is null.
     */
    private Post post;
    /**
     * Id of the comment being answered. A comment tap sets it, and a successful send sets it back
     * to null.
     */
    private String replyId;
    /**
     * Read from the route parameters, then cleared after its first use so that later reloads do
     * not jump to the comment box again.
     */
    private boolean showComments;
    /**
     * Holds the comment requests so onDestroy can dispose of those still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_post_detail);
        loadingView = findViewById(R.id.loadingView);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        webView = (WebView) findViewById(R.id.webView);
        postDetailLayout = (LinearLayout) findViewById(R.id.postDetailLayout);
        userAvatar = (UserAvatarView) findViewById(R.id.userAvatar);
        userName = (TextView) findViewById(R.id.userName);
        postTime = (TextView) findViewById(R.id.postTime);
        postContent = (LinkableEllipsizeTextView) findViewById(R.id.postContent);
        postPhotos = (MultiImagesView) findViewById(R.id.postPhotos);
        shopName = (TextView) findViewById(R.id.shopName);
        shopLayout = findViewById(R.id.shopLayout);
        likeView = (LikeView) findViewById(R.id.likeView);
        likeUserAvatars = (HorizontalUserAvatarsView) findViewById(R.id.likeUserAvatars);
        likeCount = (TextView) findViewById(R.id.likeCount);
        likeLayout = findViewById(R.id.likeLayout);
        commentCount = (TextView) findViewById(R.id.commentCount);
        commentsList = (RecyclerView) findViewById(R.id.commentsList);
        commentInputView = (EditText) findViewById(R.id.commentInputView);
        findViewById(R.id.trendsDetailEditText).setVisibility(View.GONE); // the older screen's input
        emojiToggleView = findViewById(R.id.emojiToggleView);
        emojiLayout = findViewById(R.id.emojiLayout);

        // The adapter is created here with no comments; showPost fills it later.
        commentsList.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(getImageLoader());
        commentsList.setAdapter(commentAdapter);
        postPhotos.setImageLoader(getImageLoader());
        likeUserAvatars.setImageLoader(getImageLoader());
        // Stays visible until showPost or the error observer hides it.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Defaults to false when the route gives no SHOW_COMMENTS value.
        showComments = Router.getInstance().paramsOf(this).getBoolean("SHOW_COMMENTS", false);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PostDetailViewModel.class);
        viewModel.getPostDetail().observe(this, new Observer<Post>() {
            @Override
            public void onChanged(Post post) {
                // A null post is skipped, so the loading view stays up.
                if (post != null) {
                    showPost(post);
                }
            }
        });
        // Any error message is treated as a deleted post: a toast is shown and the screen closes.
        // The string value itself is not used.
        viewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String postId) {
                // The post is gone (deleted on the server).
                loadingView.setVisibility(View.GONE);
                toastHelper.showShort("帖子已删除");
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {
        emojiToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown also returns false when a parent view is hidden, so in that case a tap
                // makes the layout visible rather than hiding it.
                emojiLayout.setVisibility(emojiLayout.isShown() ? View.GONE : View.VISIBLE);
            }
        });
        commentInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_SEND comes from the keyboard's send button, and IME_NULL from an
                // Enter key.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) { // a hardware Enter comes down and again up
                        sendComment();
                    }
                    // Consuming the action keeps the editor from applying its default handling.
                    return true;
                }
                return false;
            }
        });
        commentAdapter.setClickListener(new CommentClickListener() {
            @Override
            public void onItemClick(int position, Comment comment) {
                // A tap on a comment answers it.
                replyId = comment.getCommentId();
                // For example, a comment by "Amy" turns the hint into "回复Amy".
                commentInputView.setHint("回复" + comment.getName());
                commentInputView.requestFocus();
            }

            @Override
            public void onAvatarClick(Comment comment) {
                Router.getInstance()
                        .createRequest("/userHome")
                        .with("USER_ID", comment.getUserSid())
                        .open(PostDetailActivity.this);
            }
        });
    }

    /**
     * Runs for every post the view model publishes, including the reload after each successful
     * comment, so every view is reset here rather than only added to.
     */
    void showPost(final Post post) {
        this.post = post;
        loadingView.setVisibility(View.GONE);

        // A link post hides the detail layout and leaves the comment list and like state
        // untouched.
        if (post.isLinkPost()) {
            // A post that is a page shows the page alone.
            postDetailLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(post.getUrl());
            return;
        }
        webView.setVisibility(View.GONE);
        postDetailLayout.setVisibility(View.VISIBLE);

        // A shop assistant wins over a verified user; anyone else gets 0.
        userAvatar.setUserType(post.isShopAssistant() ? 1 : post.isVerifiedUser() ? 3 : 0);
        getImageLoader().displayAvatarCircle(post.getUserAvatar(), userAvatar.getAvatarView());
        // Shared by the avatar and the name. It captures this post, so a later showPost replaces
        // the listener with one for the new post.
        View.OnClickListener openAuthor = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (post.isShopAssistant()) {
                    postPresenter.openShopOfPost(post);
                } else {
                    postPresenter.openUserProfile(post);
                }
            }
        };
        userAvatar.setOnClickListener(openAuthor);
        userName.setOnClickListener(openAuthor);
        userName.setText(post.getUserName());
        // The create time is converted to milliseconds and shown relative to now.
        postTime.setText(DateUtils2.formatRelativeDateNow(TimeUtils.toMillis(post.getCreateTime())));
        postContent.setVisibility(TextUtils.isEmpty(post.getContent()) ? View.GONE : View.VISIBLE);
        postContent.setText(post.getContent());

        // An empty or null photo list hides the photo view, which keeps its old data and listener.
        if (CollectionUtils.isEmpty(post.getPhotos())) {
            postPhotos.setVisibility(View.GONE);
        } else {
            postPhotos.setVisibility(View.VISIBLE);
            postPhotos.setData(post.getPhotos());
            postPhotos.setOnItemClickListener(new MultiImagesView.OnImageClickListener() {
                @Override
                public void onImageClick(int position) {
                    postPresenter.previewPostImage(post, position);
                }
            });
        }

        // The listener is attached even when the layout is hidden for a post without a shop.
        shopLayout.setVisibility(TextUtils.isEmpty(post.getShopName()) ? View.GONE : View.VISIBLE);
        shopName.setText(post.getShopName());
        shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postPresenter.openShopOfPost(post);
            }
        });

        if (CollectionUtils.isEmpty(post.getLikeUsers())) {
            likeUserAvatars.setVisibility(View.GONE);
        } else {
            likeUserAvatars.setVisibility(View.VISIBLE);
            // The count goes in as text, for example 12 becomes "12".
            likeUserAvatars.setData(post.getLikeUsers(), "" + post.getLikeCount());
        }
        // Locale.CHINA fixes the digits, so 12 likes reads "12点赞".
        likeCount.setText(String.format(Locale.CHINA, "%d点赞", post.getLikeCount()));
        // The listener is removed before updateState and set again afterwards, so restoring the
        // liked state from data does not fire a like or unlike request.
        likeView.setOnCheckedChangeListener(null);
        likeView.updateState(post.isLiked(), false);
        likeView.setOnCheckedChangeListener(new LikeView.OnLikeCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LikeView view, boolean isChecked) {
                // As in the post lists: checking calls favoritePost (like), unchecking likePost.
                if (isChecked) {
                    postPresenter.favoritePost(post);
                } else {
                    postPresenter.likePost(post);
                }
            }
        });

        // For example, 3 comments become "评论 (3)".
        commentCount.setText(String.format(Locale.CHINA, "评论 (%d)", post.getCommentCount()));
        // A null comment list leaves the adapter with whatever it showed before.
        if (post.getComments() != null) {
            commentAdapter.setComments(post.getComments());
        }
        // Runs at most once per screen, on the first full post: it collapses the app bar so the
        // comments come into view, then focuses the input.
        if (showComments) {
            showComments = false;
            appBarLayout.setExpanded(false);
            commentInputView.requestFocus();
        }
    }

    void sendComment() {
        // Surrounding spaces are trimmed, so an input of only spaces counts as empty.
        final String content = commentInputView.getText().toString().trim();
        // Nothing is sent before a post has loaded or when the text is blank.
        if (post == null || TextUtils.isEmpty(content)) {
            return;
        }
        // replyId is null unless a comment was tapped since the last successful send.
        disposables.add(commentRepository.addComment(post.getId(), content, replyId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoadResult>() {
                    @Override
                    public void accept(LoadResult result) {
                        // Input, hint and reply target are only reset on success, so a failed send
                        // keeps the text for another try.
                        if (result.isSuccess()) {
                            commentInputView.setText("");
                            commentInputView.setHint("");
                            replyId = null;
                            // The post is loaded again so the new comment shows.
                            viewModel.loadPost();
                        } else if (!result.isLoading()) {
                            toastHelper.showShort("评论失败");
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposed before the superclass call so that no result reaches views that are being torn
        // down.
        disposables.dispose();
        super.onDestroy();
    }
}
