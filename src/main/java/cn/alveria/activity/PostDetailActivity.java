/*
 * Shows one post and its comments in a single RecyclerView, with a text field and emoji panel for
 * writing a comment or a reply. initViews binds the views, builds the adapter and reads postId,
 * shopId and from out of the launching intent. setListeners depends on that adapter and those
 * views, and loadData then fetches the post through Shop.postsShow. Each successful like, unlike,
 * comment or comment deletion updates or reloads the list and sets hasChanged. The fields current
 * and rid decide whether the next send is a plain comment or a reply to one comment. On back,
 * goBack returns RESULT_POST_MODIFY with extras added to the original intent.
 */
package cn.alveria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.api.Share;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Callback.ErrorType;
import cn.alveria.library.api.Login;
import cn.alveria.library.api.Photos;
import cn.alveria.library.api.Shop;
import cn.alveria.library.model.PostsShowModel;
import cn.alveria.library.model.SimpleDataModel;
import cn.alveria.model.PostCommentData;
import cn.alveria.model.PostData;
import cn.alveria.module.post.view.TopicDetailActivity;
import cn.alveria.util.ErrorString;
import cn.alveria.util.KeyboardUtil;
import cn.alveria.util.ToastUtil;
import cn.alveria.widget.WeakActivityRecyclerViewAdapter;
import cn.alveria.widget.dialog.CommonBottomDialog;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.emoji.EmojiLayout;
import cn.alveria.widget.emoji.OnEmojiInputListener;
import cn.alveria.widget.viewholder.OnPostCommentCallback;
import cn.alveria.widget.viewholder.OnPostDetailCallback;
import cn.alveria.widget.viewholder.PostCommentViewHolder;
import cn.alveria.widget.viewholder.PostDetailInfoViewHolder;

import java.util.Collections;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class PostDetailActivity extends BaseToolBarActivity {
    /**
     * Request code a caller can use to start this screen and receive RESULT_POST_MODIFY back.
     */
    public static final int REQUEST_POST_DETAIL = 9997;
    /**
     * Result code set both when the post is deleted and when it changed; the "action" extra tells
     * the two cases apart.
     */
    public static final int RESULT_POST_MODIFY = 9996;
    /**
     * REPLY and COMMENT are the two values of current, which selects whether send passes rid to
     * Photos.comment.
     */
    private static final int REPLY = 1000;
    private static final int COMMENT = 2000;
    /**
     * Values written under the "action" extra of the result intent: 1 from deleteTrendsDetail, 2
     * from goBack.
     */
    public static final int ACTION_POST_DELETE = 1;
    public static final int ACTION_POST_MODIFY = 2;

    /**
     * 动态id
     */
    private String postId;
    /**
     * shopId
     */
    private String shopId;
    PostCommentsAdapter adapter;
    /**
     * Launcher tag read from the intent; the value "topicList" makes a topic tap close this screen
     * instead of opening another topic page.
     */
    private String from;
    /**
     * Stays null until the first successful load; showMoreDialog does nothing while it is null.
     */
    private PostData postData;
    private List<PostCommentData> postCommentsData;
    /**
     * Id of the comment being replied to. It is set on a tap on someone else's comment and sent
     * only while current is REPLY.
     */
    private String rid;
    private int current = COMMENT;
    private ProgressDialog progressDialog;
    /**
     * Set by any successful like, unlike, comment, reply or comment deletion; goBack sets a result
     * only when it is true.
     */
    private boolean hasChanged = false;

    @Bind(R.id.postDetailView)
    RecyclerView postDetailView;
    @Bind(R.id.trendsDetailEditText)
    EditText trendsDetailEditText;
    @Bind(R.id.emojiToggleView)
    View emojiToggleView;
    @Bind(R.id.emojiLayout)
    EmojiLayout emojiLayout;

    /**
     * Toggles the emoji panel for clicks on emojiToggleView and ignores clicks on any other view.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.emojiToggleView) {
                if (isEmojiLayoutShown()) {
                    hideEmojiLayout();
                } else {
                    showEmojiLayout();
                }
            }
        }
    };

    /**
     * Kept so the scroll-to-bottom code can read the current item count, which includes the header
     * row.
     */
    LinearLayoutManager linearLayoutManager;

    @Override
    void initViews() {
        // The layout has to be set before ButterKnife.bind, or the bound ids would not be found.
        setContentView(R.layout.activity_post_detail);
        ButterKnife.bind(this);

        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        postDetailView.setLayoutManager(linearLayoutManager);
        adapter = new PostCommentsAdapter(this);
        postDetailView.setAdapter(adapter);

        // Shown while a share runs and dismissed in the share callback, and also in onResume in
        // case the screen resumes with it still open.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        progressDialog.setCancelable(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostDetailActivity.this.goBack();
            }
        });

        // postId must be read here, before loadData, because every request on this screen uses it.
        initData(getIntent());
    }

    /**
     * Extras that are absent stay null; an empty shopId is filled in later by getShopId from the
     * loaded post.
     */
    private void initData(Intent intent) {
        postId = intent.getStringExtra("postId");
        shopId = intent.getStringExtra("shopId");
        from = intent.getStringExtra("from");
    }

    OnPostDetailCallback onPostDetailCallback;
    OnPostCommentCallback onPostCommentCallback;

    @Override
    void setListeners() {
        emojiToggleView.setOnClickListener(listener);

        // Handlers for taps in the header row, which the adapter passes to
        // PostDetailInfoViewHolder.
        onPostDetailCallback = new OnPostDetailCallback() {

            @Override
            public void showUserDetail(String userId) {
                Intent i = new Intent(getApplicationContext(), UserHomePageActivity.class);
                i.putExtra("userId", userId);
                startActivity(i);
            }

            @Override
            public void showSelfDetail() {
                Intent i = new Intent(getApplicationContext(), PersonalHomePageActivity.class);
                startActivity(i);
            }

            @Override
            public void showShopDetail(String shopId) {
                Intent intent;
                intent = new Intent(PostDetailActivity.this, SiteActivity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
            }

            // When this screen was opened from the topic list, finishing returns to that list
            // instead of stacking another topic page on top.
            @Override
            public void showTopicDetail(String topicId) {
                if ("topicList".equals(from)) {
                    PostDetailActivity.this.finish();
                } else {
                    Intent i = new Intent(getApplicationContext(), TopicDetailActivity.class);
                    i.putExtra("shopId", shopId);
                    i.putExtra("topicId", topicId);
                    startActivity(i);
                }
            }

            // Checks run in order, so a liked post is always unliked even if a blacklist flag is
            // set. The two blacklist checks block only new likes.
            @Override
            public void like(PostData postData) {
                if (postData.hasLiked()) {
                    dislikeAction(postData);
                } else if (postData.isBlack()) {
                    ToastUtil.shortToast("对方已在你黑名单中，无法进行点赞");
                } else if (postData.isBlacked()) {
                    ToastUtil.shortToast("由于对方设置，您无法进行点赞");
                } else {
                    likeAction(postData);
                }
            }

            @Override
            public void showLikedUsers() {
                Intent intent = new Intent(PostDetailActivity.this, PraiseUserListActivity.class);
                // The post id is passed under the key "photoId".
                intent.putExtra("photoId", postId);
                startActivity(intent);
            }
        };

        // A tap on your own comment offers deletion, while a tap on anyone else's comment switches
        // the input to reply mode after the blacklist checks.
        onPostCommentCallback = new OnPostCommentCallback() {
            @Override
            public void commentPost(final int position, final PostCommentData postCommentData) {
                if (postCommentData.isCommentByMe()) {
                    if (postCommentData.isBlack()) {
                        ToastUtil.shortToast(getString(R.string.can_not_comment_for_black));
                        return;
                    }

                    if (postCommentData.isBlacked()) {
                        ToastUtil.shortToast(getString(R.string.can_not_comment_for_be_blacked));
                        return;
                    }

                    // Leaves reply mode, so a pending rid is no longer used and the next send
                    // posts a plain comment.
                    current = COMMENT;

                    trendsDetailEditText.setText("");
                    trendsDetailEditText.setHint("说点什么吧！");

                    // The dialog has a single item, so any selection means delete.
                    AlertDialog dialog = new AlertDialog.Builder(PostDetailActivity.this)
                            .setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Photos.delComment(getApplicationContext(), Login.getUserId(), postCommentData.getId(),
                                            new Callback<SimpleDataModel>() {
                                                @Override
                                                public void onCompleted(SimpleDataModel object) {
                                                    hasChanged = true;
                                                    // After a deletion the list is reloaded without
                                                    // scrolling to the bottom.
                                                    loadPostData(false);
                                                }

                                                @Override
                                                public void onException(ErrorType type, String errorMessage) {
                                                    ToastUtil.shortToast(ErrorString.getErrorString(type, errorMessage));
                                                }
                                            });
                                }
                            })
                            .setCancelable(true)
                            .create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                } else {
                    if (postCommentData.isBlack()) {
                        ToastUtil.shortToast(getString(R.string.can_not_reply_for_black));
                        return;
                    }

                    if (postCommentData.isBlacked()) {
                        ToastUtil.shortToast(getString(R.string.can_not_reply_for_be_blacked));
                        return;
                    }

                    // Reply mode: rid and the "回复name:" hint stay until send resets current or
                    // another own-comment tap does.
                    current = REPLY;

                    rid = postCommentData.getId();

                    trendsDetailEditText.setText("");
                    trendsDetailEditText.setHint("回复" + postCommentData.getUserName() + ":");

                    KeyboardUtil.showKeyboard(getApplicationContext(), trendsDetailEditText);

                    // Scrolls to the tapped comment's adapter position 300 ms after the keyboard
                    // request, not in the same step.
                    postDetailView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            postDetailView.smoothScrollToPosition(position);
                        }
                    }, 300);
                }
            }
        };

        // The adapter created in initViews must already exist here; it hands these callbacks to
        // every view holder it binds.
        adapter.setCallback(onPostDetailCallback, onPostCommentCallback);

        // Opening the keyboard always hides the emoji panel, and in comment mode also scrolls
        // toward the end of the list. Closing it resets only the hint; current and rid are left
        // unchanged, so a later send still posts as a reply.
        KeyboardVisibilityEvent.setEventListener(PostDetailActivity.this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    hideEmojiLayout();
                    if (current == COMMENT) {
                        postDetailView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                postDetailView.smoothScrollToPosition(linearLayoutManager.getItemCount());
                            }
                        }, 300);
                    }
                } else {
                    trendsDetailEditText.setHint("说点什么吧！");
                }
            }
        });
    }

    @Override
    void loadData() {
        loadPostData(false);
    }

    /**
     * The showIme extra is read on every resume, not only the first, so the keyboard is requested
     * each time the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (getIntent().getBooleanExtra("showIme", false)) {
            InputMethodManager imm = (InputMethodManager) trendsDetailEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(trendsDetailEditText, 0);
        }
    }

    /**
     * Updates the local model and rebinds only the header at position 0 instead of reloading the
     * post. On failure nothing changes and no message is shown.
     */
    private void likeAction(final PostData postData) {
        Photos.like(getApplicationContext(), postData.getId(), Login.getUserId(), new Callback<SimpleDataModel>() {
            @Override
            public void onCompleted(SimpleDataModel object) {
                hasChanged = true;
                postData.like(Login.getUserId(), Login.getLogoThumb());
                adapter.notifyItemChanged(0);
            }

            @Override
            public void onException(ErrorType type, String errorMessage) {

            }
        });
    }

    /**
     * Mirror of likeAction: removes the current user's like locally and rebinds the header;
     * failures are silent.
     */
    private void dislikeAction(final PostData postData) {
        Photos.dislike(getApplicationContext(), postData.getId(), Login.getUserId(), new Callback<SimpleDataModel>() {
            @Override
            public void onCompleted(SimpleDataModel object) {
                hasChanged = true;
                postData.dislike(Login.getUserId());
                adapter.notifyItemChanged(0);
            }

            @Override
            public void onException(ErrorType type, String errorMessage) {

            }
        });
    }

    /**
     * Fetches the post and its comments, then replaces the adapter data and rebinds the whole
     * list. On every successful load the editor and emoji listeners are installed again.
     * needScrollToBottom is true only after a send, and false after the first load and after a
     * comment deletion.
     */
    private void loadPostData(final boolean needScrollToBottom) {
        Shop.postsShow(getApplicationContext(), postId, Login.getUserId(),
                new Callback<PostsShowModel>() {
                    @Override
                    public void onCompleted(PostsShowModel data) {
                        // Keeps a non-empty shopId from the intent and derives one from the
                        // response otherwise.
                        shopId = getShopId(data);

                        postData = new PostData(data.getData().getPost());
                        postCommentsData = PostCommentData.transform(data.getData().getPost().getComments());

                        adapter.setData(postData, postCommentsData);
                        adapter.notifyDataSetChanged();

                        // Only IME_ACTION_SEND triggers a send, but the listener returns true for
                        // every action, so the field's default action handling never runs.
                        trendsDetailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                if (actionId == EditorInfo.IME_ACTION_SEND) {
                                    send(postData);
                                }
                                return true;
                            }
                        });

                        emojiLayout.setOnEmojiInputListener(new OnEmojiInputListener() {
                            @Override
                            public void onEmojiClick(final String emoji) {
                                input(trendsDetailEditText, emoji);
                            }

                            // Replaces the current selection with the emoji, whichever direction
                            // it was made in, or inserts at the cursor when start equals end.
                            // Example: selection 5→2 replaces range 2..5. With no cursor (start
                            // below 0) the emoji is appended.
                            private void input(EditText editText, String emoji) {
                                if (editText == null || emoji == null) {
                                    return;
                                }

                                int start = editText.getSelectionStart();
                                int end = editText.getSelectionEnd();
                                if (start < 0) {
                                    editText.append(emoji);
                                } else {
                                    editText.getText().replace(Math.min(start, end), Math.max(start, end),
                                            emoji, 0, emoji.length());
                                }
                            }

                            @Override
                            public void onBackspaceClick() {
                                backspace(trendsDetailEditText);
                            }

                            // Sends one DEL key event to the field, so deletion follows the
                            // EditText's own key handling at the cursor.
                            private void backspace(EditText editText) {
                                KeyEvent keyEvent = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
                                editText.dispatchKeyEvent(keyEvent);
                            }

                            @Override
                            public void onSendClick() {
                                send(postData);
                            }
                        });

                        // Delayed 300 ms before scrolling to the last rows, where a new comment
                        // appears.
                        if (needScrollToBottom) {
                            postDetailView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    postDetailView.smoothScrollToPosition(linearLayoutManager.getItemCount());
                                }
                            }, 300);
                        }
                    }

                    @Override
                    public void onException(ErrorType type, String errorMessage) {
                        // A not-found error means the post is gone, so a toast is shown and the
                        // screen closes 500 ms later. new Handler() uses the calling thread's
                        // looper.
                        if (type == ErrorType.ERROR_NOT_FOUND) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    ToastUtil.shortToast("该动态已被删除");
                                    PostDetailActivity.this.finish();
                                }
                            }, 500);
                        } else {
                            ToastUtil.shortToast(ErrorString.getErrorString(type, errorMessage));
                        }
                    }

                    // The field is cleared before validation, so input that is rejected is lost.
                    // Only ASCII spaces are stripped for the empty check: "  " is rejected, while
                    // text made only of other whitespace passes. The blacklist checks use the
                    // post's flags, not the flags of the comment being replied to.
                    private void send(PostData postData) {
                        String content = trendsDetailEditText.getText().toString();
                        trendsDetailEditText.setText("");

                        if (TextUtils.isEmpty(content.replace(" ", ""))) {
                            ToastUtil.shortToast("内容不能为空");
                            return;
                        }

                        if (postData.isBlack()) {
                            ToastUtil.shortToast(getString(R.string.can_not_comment_for_black));
                            return;
                        }

                        if (postData.isBlacked()) {
                            ToastUtil.shortToast(getString(R.string.can_not_comment_for_be_blacked));
                            return;
                        }

                        // Comment mode sends a null reply id; both branches reload with scrolling
                        // on success.
                        if (current == COMMENT) {
                            Photos.comment(getApplicationContext(), postData.getId(), Login.getUserId(), content, null,
                                    new Callback<SimpleDataModel>() {
                                        @Override
                                        public void onCompleted(SimpleDataModel object) {
                                            hasChanged = true;
                                            loadPostData(true);
                                        }

                                        @Override
                                        public void onException(ErrorType type, String errorMessage) {
                                            ToastUtil.shortToast(ErrorString.getErrorString(type, errorMessage));
                                        }
                                    });
                        } else {
                            // Switches back to comment mode before the request is sent, so even a
                            // failed reply leaves the next send as a plain comment.
                            current = COMMENT;
                            trendsDetailEditText.setHint("说点什么吧！");
                            Photos.comment(getApplicationContext(), postData.getId(), Login.getUserId(), content, rid,
                                    new Callback<SimpleDataModel>() {
                                        @Override
                                        public void onCompleted(SimpleDataModel object) {
                                            hasChanged = true;
                                            loadPostData(true);
                                        }

                                        @Override
                                        public void onException(ErrorType type, String errorMessage) {
                                            ToastUtil.shortToast(ErrorString.getErrorString(type, errorMessage));
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Returns the existing shopId unless it is empty. Otherwise it returns the post's shop sid as
     * a string, or "" if reading it throws anything.
     */
    private String getShopId(PostsShowModel data) {
        if (data != null && TextUtils.isEmpty(shopId)) {
            String result = "";
            try {
                return result + data.getData().getPost().getShopSid();
            } catch (Exception e) {
                return result;
            }
        }
        return shopId;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trends_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        // Only the "more" item is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.trends_detail_action_more) {
            showMoreDialog();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    private CommonBottomDialog moreDialog;

    /**
     * Builds the menu again on every open but reuses one dialog. Items 0 and 1 are the two share
     * targets, and item 2 is delete for the author's own post or report for anyone else's. The
     * click handler checks isPostByMe again, so index 2 matches the item that was added.
     */
    @SuppressWarnings("Duplicates")
    private void showMoreDialog() {
        if (postData != null) {
            if (moreDialog == null) {
                moreDialog = DialogFactory.createCommonBottomDialog(this);
            }
            moreDialog.clearItems();
            moreDialog.addItem(R.drawable.ic_web_share_to_wx_friend, "微信好友");
            moreDialog.addItem(R.drawable.ic_web_share_to_wx_timeline, "微信朋友圈");
            if (postData.isPostByMe()) {
                moreDialog.addItem(R.drawable.ic_share_delete, "删除");
            } else {
                moreDialog.addItem(R.drawable.ic_share_report, "举报");
            }
            moreDialog.update();

            moreDialog.setOnItemClickedListener(new CommonBottomDialog.OnItemClickedListener() {
                @Override
                public void onItemClicked(int index) {
                    if (index == 0) {
                        shareToWxFriend();
                    } else if (index == 1) {
                        shareToWxTimeline();
                    } else if (index == 2) {
                        if (postData.isPostByMe()) {
                            deleteTrendsDetail();
                        } else {
                            showReportDialog();
                        }
                    }
                }
            });

            moreDialog.show();
        }
    }

    /**
     * Sends the chosen reason text, reportType[which], together with postId; the cancel button
     * only closes the dialog.
     */
    private void showReportDialog() {
        final String[] reportType = {"色情", "欺诈", "骚扰", "侵权", "其他"};
        Dialog alertDialog;

        alertDialog = new AlertDialog.Builder(this).
                setTitle("请选择投诉原因:").
                setIcon(R.drawable.ic_lianlian_launcher).
                setItems(reportType, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Photos.report(getApplicationContext(), postId, reportType[which],
                                new Callback<String>() {
                                    @Override
                                    public void onCompleted(String object) {
                                        ToastUtil.shortToast("举报成功");
                                    }

                                    @Override
                                    public void onException(ErrorType type, String errorMessage) {
                                        ToastUtil.shortToast(ErrorString.getErrorString(type, errorMessage));
                                    }
                                });
                    }
                }).
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).
                create();
        alertDialog.show();
    }

    /**
     * On success, the action extra is set to ACTION_POST_DELETE on the launching intent, that
     * intent is returned as the result and the screen finishes.
     */
    private void deleteTrendsDetail() {
        Photos.delete(getApplicationContext(), Login.getUserId(), postData.getTopicId(), postId,
                new Callback<SimpleDataModel>() {
                    @Override
                    public void onCompleted(SimpleDataModel object) {
                        ToastUtil.shortToast("删除成功");
                        Intent resultIntent = getIntent();
                        if (resultIntent != null) {
                            resultIntent.putExtra("action", ACTION_POST_DELETE);
                        }
                        setResult(RESULT_POST_MODIFY, resultIntent);
                        finish();
                    }

                    @Override
                    public void onException(ErrorType type, String errorMessage) {
                        ToastUtil.shortToast(ErrorString.getErrorString(type, errorMessage));
                    }
                });
    }

    /**
     * Uses a fixed title and the post text as the description; when the text is empty it falls
     * back to "user在shop分享的照片". The first photo is the image, so the post must have at least one
     * photo.
     */
    private void shareToWxFriend() {
        String title = "我在脸脸发现一组照片，很有趣哦！";
        String text = postData.getContent();
        if (TextUtils.isEmpty(text)) {
            text = postData.getUserName() + "在" + postData.getShopName() + "分享的照片";
        }

        progressDialog.show();
        Share.shareToWechatFriends(getApplicationContext(), title, postData.getPhotos().get(0), postData.getId(),
                text, new Share.CallBack() {
                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Uses the post text as the title, with a fixed fallback when it is empty; the raw text, empty
     * or not, is also passed as the description.
     */
    private void shareToWxTimeline() {
        String title = postData.getContent();
        if (TextUtils.isEmpty(title)) {
            title = "我在脸脸发现一组照片，很有趣哦！";
        }

        progressDialog.show();
        Share.shareToWechatMoments(getApplicationContext(), title, postData.getPhotos().get(0), postData.getId(),
                postData.getContent(), new Share.CallBack() {
                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * hasChanged is only set after a post has loaded, so postData is non-null here. The caller
     * receives the final like state and comment count.
     */
    private void goBack() {
        if (hasChanged) {
            Intent resultIntent = getIntent();
            if (resultIntent != null) {
                resultIntent.putExtra("action", ACTION_POST_MODIFY);
                resultIntent.putExtra("hasLiked", postData.hasLiked());
                resultIntent.putExtra("commentCount", postData.getCommentCount());
            }
            setResult(RESULT_POST_MODIFY, resultIntent);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private boolean isEmojiLayoutShown() {
        return emojiLayout == null ? false : emojiLayout.isShown();
    }

    /**
     * Showing the panel also hides the soft keyboard, so the two never stay open together.
     */
    private void showEmojiLayout() {
        if (emojiLayout != null) {
            if (!emojiLayout.isShown()) {
                emojiLayout.setVisibility(View.VISIBLE);
            }

            KeyboardUtil.hideKeyboard(getApplicationContext(), trendsDetailEditText);
        }
    }

    private void hideEmojiLayout() {
        if (emojiLayout != null) {
            if (emojiLayout.isShown()) {
                emojiLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On ACTION_DOWN, a tap outside the input areas first closes the keyboard, or failing that the
     * emoji panel. The tap is then consumed, so the view under it does not get it. The ||
     * short-circuits, so one touch closes at most one of the two.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (handleKeyboard(ev) || handleEmojiLayout(ev)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The focused view, the text field and the emoji toggle are exempt, so taps there keep the
     * keyboard open.
     */
    private boolean handleKeyboard(MotionEvent ev) {
        if (KeyboardVisibilityEvent.isKeyboardVisible(this)) {
            View v = getCurrentFocus();
            if (!KeyboardUtil.isTouchOnView(v, ev)
                    && !KeyboardUtil.isTouchOnView(trendsDetailEditText, ev)
                    && !KeyboardUtil.isTouchOnView(emojiToggleView, ev)) {
                KeyboardUtil.hideKeyboard(getApplicationContext(), v);
                return true;
            }
        }
        return false;
    }

    /**
     * Taps inside the panel, the text field or the toggle keep the panel open; the toggle handles
     * its own clicks.
     */
    private boolean handleEmojiLayout(MotionEvent ev) {
        boolean handled = false;

        if (isEmojiLayoutShown()
                && !KeyboardUtil.isTouchOnView(emojiLayout, ev)
                && !KeyboardUtil.isTouchOnView(trendsDetailEditText, ev)
                && !KeyboardUtil.isTouchOnView(emojiToggleView, ev)) {
            hideEmojiLayout();
            handled = true;
        }

        return handled;
    }

    /**
     * Row 0 is the post header and row n is comment n-1. Example: 3 comments give getItemCount 4,
     * and position 2 binds data.get(1).
     */
    static class PostCommentsAdapter extends WeakActivityRecyclerViewAdapter {
        private OnPostCommentCallback onPostCommentCallback;
        private OnPostDetailCallback onPostDetailCallback;
        private PostData postData;
        /**
         * Collections.emptyList is immutable, so addData works only after setData has supplied a
         * mutable list.
         */
        private List<PostCommentData> data = Collections.emptyList();

        public PostCommentsAdapter(Activity activity) {
            super(activity);
        }

        public void setData(PostData postData, List<PostCommentData> postCommentsData) {
            this.postData = postData;
            this.data = postCommentsData;
        }

        public void addData(List<PostCommentData> data) {
            this.data.addAll(data);
        }

        public void setCallback(OnPostDetailCallback onPostDetailCallback,
                                OnPostCommentCallback onPostCommentCallback) {
            this.onPostDetailCallback = onPostDetailCallback;
            this.onPostCommentCallback = onPostCommentCallback;
        }

        public void remove(int position) {
            data.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 is the header, built with the activity held by the weak reference; every
            // other position gets a comment holder.
            return viewType == 0 ? PostDetailInfoViewHolder.create(activityWeakReference.get(), parent)
                    : PostCommentViewHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header row is left unbound until postData has been set by a load.
            if (position == 0) {
                if (postData != null) {
                    ((PostDetailInfoViewHolder) holder).update(activityWeakReference.get(), postData, onPostDetailCallback);
                }
            } else {
                ((PostCommentViewHolder) holder).update(activityWeakReference.get(), position, data.get(position - 1), onPostCommentCallback);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return data.size() + 1;
        }
    }
}
