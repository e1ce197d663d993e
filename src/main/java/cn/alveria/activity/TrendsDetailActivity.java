/*
 * Shows one photo post with its comments and lets the user like it, comment on it, reply to a
 * comment, share, delete or report it. initViews inflates a separate header view for the post and
 * reads photoId from the intent. setListeners wires the fixed clicks and a keyboard-visibility
 * listener. loadData puts the header and comment adapter on the list. Every onResume calls
 * loadDetail, which fetches the post, binds the header and installs listeners that capture the
 * fetched model. The fields detailComments, current and rid are shared with the comment adapter:
 * the list is refilled in place, and current and rid decide whether send posts a new comment or a
 * reply.
 */
package cn.alveria.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.api.Share;
import cn.alveria.library.api.Login;
import cn.alveria.library.api.Photos;
import cn.alveria.library.api.User;
import cn.alveria.library.model.PhotosDetailNewModel;
import cn.alveria.library.model.SimpleDataModel;
import cn.alveria.library.model.UserInfoBasicModel;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.ErrorString;
import cn.alveria.util.KeyboardUtil;
import cn.alveria.util.ToastUtil;
import cn.alveria.util.ViewHolder;
import cn.alveria.widget.SquareRelativeLayout;
import cn.alveria.widget.WrapContentHeightGridView;
import cn.alveria.widget.dialog.CommonBottomDialog;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.emoji.EmojiLayout;
import cn.alveria.widget.emoji.OnEmojiInputListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * The three overridden hooks share the view fields. setListeners and loadData dereference views
 * that are only assigned in initViews, so initViews has to run before either of them.
 */
public class TrendsDetailActivity extends BaseToolBarActivity {
    /**
     * Shown while a share request runs and dismissed by the share callback. onResume also
     * dismisses it if it is still up when the activity comes back to the foreground.
     */
    private ProgressDialog progressDialog;
    /**
     * Overlay that covers the screen until loadDetail either binds the post or fails with an error
     * other than not-found.
     */
    private View trendsDetailLoadingLayout;
    /**
     * The post header is inflated on its own and added as the list's header row, so the post
     * scrolls together with the comments. In ListView indices every comment therefore sits one
     * place after its adapter position.
     */
    private View headerView;
    private HListView trendsDetailHListView;
    private ListView trendsDetailListView;

    private TextView trendsDetailNameTextView;
    private TextView trendsDetailSiteNameTextView;
    private TextView trendsDetailContentTextView;
    private TextView trendsDetailPraiseCountTextView;
    private TextView trendsDetailCommmentCountTextView;
    private ImageView trendsDetailAvatarImageView;
    private TextView trendsDetailTimeTextView;

    private ImageView trendsDetailListItemImageView;
    private SquareRelativeLayout trendsDetailListItemSquareRelativeLayout;
    private WrapContentHeightGridView trendsDetailListItemGridView;

    private Button trendsDetailPraiseUserListButton;
    private Button trendsDetailLikeButton;

    private View emojiToggleView;
    private EditText trendsDetailEditText;
    private EmojiLayout emojiLayout;

    /**
     * Set from the "photoId" intent extra, which replaces this default. It becomes null if the
     * extra is absent. Every reload, report, liker list and post-detail launch uses it.
     */
    private String photoId = "";
    /**
     * Stays "" until the first load copies getRoom() into it, so a site-name tap before then
     * passes "" to SiteActivity.
     */
    private String shopId = "";
    /**
     * Stays null until the first successful load. showMoreDialog checks for that, and the name and
     * avatar listeners read isPostByMe from it.
     */
    private PhotosDetailNewModel photosDetailModel;
    private TrendsDetailListAdapter trendsDetailListAdapter;
    /**
     * Backing list read directly by TrendsDetailListAdapter. Each reload clears and refills this
     * same instance instead of replacing it, so the adapter always sees the current comments.
     */
    private List<PhotosDetailNewModel.Comment> detailComments = new ArrayList<>();
    private static final int REPLY = 1000;
    private static final int COMMENT = 2000;
    /**
     * Input mode for send: COMMENT posts a top-level comment, and REPLY posts a reply to rid.
     * Tapping someone else's comment row sets REPLY. The keyboard closing or tapping one's own row
     * sets it back to COMMENT.
     */
    private int current = COMMENT;
    /**
     * Id of the comment being replied to. It is only read when current is REPLY and keeps its last
     * value after the mode returns to COMMENT.
     */
    private String rid;
    /**
     * Created on first use and reused afterwards. Its items are rebuilt on every show because the
     * third entry depends on who posted the post.
     */
    private CommonBottomDialog moreDialog;
    private CircularProgressBar trendsDetailLikeCircularProgressBar;

    @Override
    void initViews() {
        // setContentView must come first; activity-level findViewById calls return null before it.
        setContentView(R.layout.activity_trends_detail);
        trendsDetailLoadingLayout = findViewById(R.id.trendsDetailLoadingLayout);
        // With a null root the header's own layout params from XML are not applied; the ListView
        // assigns params when the header is added. The header views below are looked up on
        // headerView because the header is not yet part of the window.
        headerView = LayoutInflater.from(this).inflate(R.layout.trends_detail_list_header, null);
        trendsDetailHListView = (HListView) headerView.findViewById(R.id.trendsDetailHListView);
        trendsDetailNameTextView = (TextView) headerView.findViewById(R.id.trendsDetailNameTextView);
        trendsDetailSiteNameTextView = (TextView) headerView.findViewById(R.id.trendsDetailSiteNameTextView);
        trendsDetailContentTextView = (TextView) headerView.findViewById(R.id.trendsDetailContentTextView);
        trendsDetailPraiseCountTextView = (TextView) headerView.findViewById(R.id.trendsDetailPraiseCountTextView);
        trendsDetailCommmentCountTextView = (TextView) headerView.findViewById(R.id.trendsDetailCommmentCountTextView);
        trendsDetailAvatarImageView = (ImageView) headerView.findViewById(R.id.trendsDetailAvatarImageView);
        trendsDetailTimeTextView = (TextView) headerView.findViewById(R.id.trendsDetailTimeTextView);
        trendsDetailListItemImageView = (ImageView) headerView.findViewById(R.id.trendsDetailListItemImageView);
        trendsDetailListItemSquareRelativeLayout = (SquareRelativeLayout) headerView.findViewById(R.id.trendsDetailListItemSquareRelativeLayout);
        trendsDetailListItemGridView = (WrapContentHeightGridView) headerView.findViewById(R.id.trendsDetailListItemGridView);
        trendsDetailPraiseUserListButton = (Button) headerView.findViewById(R.id.trendsDetailPraiseUserListButton);
        trendsDetailLikeButton = (Button) headerView.findViewById(R.id.trendsDetailLikeButton);
        trendsDetailLikeCircularProgressBar = (CircularProgressBar) headerView.findViewById(R.id.trendsDetailLikeCircularProgressBar);

        trendsDetailListView = (ListView) findViewById(R.id.trendsDetailListView);
        trendsDetailEditText = (EditText) findViewById(R.id.trendsDetailEditText);
        emojiToggleView = findViewById(R.id.emojiToggleView);
        emojiLayout = (EmojiLayout) findViewById(R.id.emojiLayout);

        // Read once here. Every reload in onResume uses this same id.
        photoId = getIntent().getStringExtra("photoId");
        trendsDetailListAdapter = new TrendsDetailListAdapter();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        // Cancelable, so back can close the share spinner even if the share callback never fires.
        progressDialog.setCancelable(true);
    }

    @Override
    void setListeners() {
        trendsDetailPraiseUserListButton.setOnClickListener(listener);
        trendsDetailSiteNameTextView.setOnClickListener(listener);

        emojiToggleView.setOnClickListener(listener);
        // Keeps the emoji panel and the soft keyboard from showing at the same time, and handles
        // scrolling and reply-mode reset around keyboard changes.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    hideEmojiLayout();
                    // Scrolls to the end only in comment mode. In reply mode the row click that
                    // opened the keyboard schedules its own scroll to the replied row.
                    if (current == COMMENT) {
                        trendsDetailListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // getCount includes the header row, so this index aims at the very
                                // end of the list.
                                trendsDetailListView.smoothScrollToPosition(trendsDetailListView.getCount());
                            }
                        }, 300);
                    }
                } else {
                    // When the keyboard closes the hint goes back to the plain comment prompt and
                    // current returns to COMMENT, so no pending reply target survives.
                    current = COMMENT;
                    trendsDetailEditText.setHint("说点什么吧！");
                }
            }
        });
    }

    @Override
    void loadData() {
        // The header is added before setAdapter; older platform versions refuse addHeaderView once
        // an adapter is set.
        trendsDetailListView.addHeaderView(headerView);
        trendsDetailListView.setAdapter(trendsDetailListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears a share spinner still showing on return, for example when the share callback has
        // not run yet.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The showIme extra stays on the intent, so the keyboard is requested on every resume, not
        // only the first one.
        if (getIntent().getBooleanExtra("showIme", false)) {
            InputMethodManager inputMethodManager = (InputMethodManager) trendsDetailEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(trendsDetailEditText, 0);
        }
        // Reloads on every resume so likes and comments changed on other screens show up. Each
        // reload also replaces all listeners bound inside the callback.
        loadDetail();
    }

    /**
     * Fetches the post by photoId. On success it fills the shared state and binds every header
     * view and handler. On failure it either leaves the screen or hides the overlay.
     */
    private void loadDetail() {
        Photos.detailNew(getApplicationContext(), photoId, new cn.alveria.library.api.Callback<PhotosDetailNewModel>() {
            @Override
            public void onCompleted(final PhotosDetailNewModel photosDetailNewModel) {
                trendsDetailNameTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (photosDetailModel.isPostByMe()) {
                            Intent intent = new Intent(TrendsDetailActivity.this, PersonalHomePageActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(TrendsDetailActivity.this, UserHomePageActivity.class);
                            intent.putExtra("userId", photosDetailNewModel.getUserId());
                            startActivity(intent);
                        }
                    }
                });

                // Same routing as the name click: one's own post opens the personal page, anyone
                // else's opens the user page with their id.
                trendsDetailAvatarImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (photosDetailModel.isPostByMe()) {
                            Intent intent = new Intent(TrendsDetailActivity.this, PersonalHomePageActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(TrendsDetailActivity.this, UserHomePageActivity.class);
                            intent.putExtra("userId", photosDetailNewModel.getUserId());
                            startActivity(intent);
                        }
                    }
                });

                photosDetailModel = photosDetailNewModel;
                final List<PhotosDetailNewModel.Img> imgs = photosDetailNewModel.getImgs();
                // The post's getRoom() value is what gets passed as shopId to SiteActivity and
                // PostDetailActivity.
                shopId = photosDetailNewModel.getRoom();
                // Clear and addAll keep the list instance the adapter reads; notifyDataSetChanged
                // at the end of this callback redraws the rows.
                detailComments.clear();
                detailComments.addAll(photosDetailNewModel.getComment());

                trendsDetailNameTextView.setText(photosDetailNewModel.getUserName());
                trendsDetailSiteNameTextView.setText(photosDetailNewModel.getShopName());
                trendsDetailTimeTextView.setText(photosDetailNewModel.getTime());
                trendsDetailContentTextView.setText(photosDetailNewModel.getDesc());
                trendsDetailContentTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), PostDetailActivity.class);
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("postId", photoId);
                        startActivity(intent);
                    }
                });
                // On load the count comes from getLikeCount(). After a like toggle it is
                // recomputed as the size of getLike(), the liker list.
                trendsDetailPraiseCountTextView.setText(photosDetailNewModel.getLikeCount() + "");
                // Uses the size of the refilled list, so 5 comments display as the count text with
                // 5 in it.
                trendsDetailCommmentCountTextView.setText("全部" + detailComments.size() + "条评论");
                // Second request just for the author's avatar. Its errors are ignored and the
                // avatar view keeps whatever it showed before.
                User.getUserInfo(getApplicationContext(), photosDetailNewModel.getUserId(), new cn.alveria.library.api.Callback<UserInfoBasicModel>() {
                    @Override
                    public void onCompleted(UserInfoBasicModel object) {
                        DfaceImageLoader.loadRoundAvatar(TrendsDetailActivity.this, object.getLogoThumb(), trendsDetailAvatarImageView);
                    }

                    @Override
                    public void onException(ErrorType type, String error) {

                    }
                });

                // Returns true for every editor action, so all of them are consumed, but only
                // IME_ACTION_SEND triggers send.
                trendsDetailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            send(photosDetailNewModel);
                        }
                        return true;
                    }
                });

                // Routes the emoji panel's emoji, backspace and send buttons to the input field
                // and to send, using this load's model.
                emojiLayout.setOnEmojiInputListener(new OnEmojiInputListener() {
                    @Override
                    public void onEmojiClick(String emoji) {
                        input(trendsDetailEditText, emoji);
                    }

                    // Inserts at the cursor or replaces the selection. A negative start means
                    // there is no cursor, so the emoji is appended. min and max handle a backward
                    // selection: start 7 and end 3 replace characters 3 to 7.
                    private void input(EditText editText, String emoji) {
                        if (null != editText && null != emoji) {
                            int start = editText.getSelectionStart();
                            int end = editText.getSelectionEnd();
                            if (start < 0) {
                                editText.append(emoji);
                            } else {
                                editText.getText().replace(Math.min(start, end),
                                        Math.max(start, end), emoji, 0, emoji.length());
                            }
                        }
                    }

                    @Override
                    public void onBackspaceClick() {
                        backspace(trendsDetailEditText);
                    }

                    // Simulates a delete key press from the soft keyboard
                    private void backspace(EditText editText) {
                        // Only a key-down is dispatched; the EditText acts on KEYCODE_DEL when the
                        // key goes down, so one emoji-panel tap deletes one character.
                        KeyEvent keyEventDown = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                        editText.dispatchKeyEvent(keyEventDown);
                    }

                    @Override
                    public void onSendClick() {
                        send(photosDetailNewModel);
                    }
                });

                // Picks the image layout by count. More than one image shows the grid (3 images
                // give 3 grid cells), exactly one shows the single square image, and zero hides
                // both.
                if (imgs.size() > 1) {
                    trendsDetailListItemSquareRelativeLayout.setVisibility(View.GONE);
                    trendsDetailListItemGridView.setVisibility(View.VISIBLE);
                    trendsDetailListItemGridView.setAdapter(new TrendsDetailGridAdapter(imgs));
                } else if (imgs.size() > 0) {
                    trendsDetailListItemSquareRelativeLayout.setVisibility(View.VISIBLE);
                    trendsDetailListItemGridView.setVisibility(View.GONE);
                    DfaceImageLoader.loadPhotoWallImage(TrendsDetailActivity.this, imgs.get(0).getPhoto(), trendsDetailListItemImageView);
                } else {
                    trendsDetailListItemSquareRelativeLayout.setVisibility(View.GONE);
                    trendsDetailListItemGridView.setVisibility(View.GONE);
                }

                // The initial icon reflects the server's liked flag for this user.
                if (photosDetailNewModel.getHasLiked()) {
                    trendsDetailLikeButton.setBackgroundResource(R.drawable.ic_like);
                } else {
                    trendsDetailLikeButton.setBackgroundResource(R.drawable.ic_like_gray);
                }
                trendsDetailLikeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The branch is chosen from getHasLiked at tap time. A liked post is
                        // unliked without the block checks, which only guard a new like.
                        if (photosDetailNewModel.getHasLiked()) {
                            // The spinner replaces the button while the request runs, so the
                            // button cannot be tapped again. Both callbacks restore the button.
                            trendsDetailLikeCircularProgressBar.setVisibility(View.VISIBLE);
                            trendsDetailLikeButton.setVisibility(View.GONE);
                            photosDetailNewModel.unlike(getApplicationContext(), new cn.alveria.library.api.Callback<SimpleDataModel>() {
                                @Override
                                public void onCompleted(SimpleDataModel object) {
                                    trendsDetailLikeCircularProgressBar.setVisibility(View.GONE);
                                    trendsDetailLikeButton.setVisibility(View.VISIBLE);
                                    trendsDetailLikeButton.setBackgroundResource(R.drawable.ic_like_gray);
                                    // Rebuilds the likers strip and count from the model's
                                    // getLike() list after the toggle, without a full reload.
                                    trendsDetailHListView.setAdapter(new TrendsDetailHListAdapter(photosDetailNewModel.getLike()));
                                    trendsDetailPraiseCountTextView.setText(photosDetailNewModel.getLike().size() + "");
                                }

                                @Override
                                public void onException(ErrorType type, String error) {
                                    trendsDetailLikeCircularProgressBar.setVisibility(View.GONE);
                                    trendsDetailLikeButton.setVisibility(View.VISIBLE);
                                    ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                                }
                            });
                        } else if (photosDetailNewModel.isBlack()) {
                            ToastUtil.shortToast(getString(R.string.can_not_like_for_black));
                        } else if (photosDetailNewModel.isBlacked()) {
                            ToastUtil.shortToast(getString(R.string.can_not_like_for_be_blacked));
                        } else {
                            trendsDetailLikeCircularProgressBar.setVisibility(View.VISIBLE);
                            trendsDetailLikeButton.setVisibility(View.GONE);
                            photosDetailNewModel.like(getApplicationContext(), new cn.alveria.library.api.Callback<SimpleDataModel>() {
                                @Override
                                public void onCompleted(SimpleDataModel object) {
                                    trendsDetailLikeCircularProgressBar.setVisibility(View.GONE);
                                    trendsDetailLikeButton.setVisibility(View.VISIBLE);
                                    trendsDetailLikeButton.setBackgroundResource(R.drawable.ic_like);
                                    trendsDetailHListView.setAdapter(new TrendsDetailHListAdapter(photosDetailNewModel.getLike()));
                                    trendsDetailPraiseCountTextView.setText(photosDetailNewModel.getLike().size() + "");
                                }

                                @Override
                                public void onException(ErrorType type, String error) {
                                    trendsDetailLikeCircularProgressBar.setVisibility(View.GONE);
                                    trendsDetailLikeButton.setVisibility(View.VISIBLE);
                                    ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                                }
                            });
                        }
                    }
                });

                // Initial likers strip; each entry is passed straight to the avatar loader.
                trendsDetailHListView.setAdapter(new TrendsDetailHListAdapter(photosDetailNewModel.getLike()));

                // Used when there is exactly one image. It opens the explorer on all images
                // starting at index 0, and the URL list is built at tap time from imgs.
                trendsDetailListItemImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> urls = new ArrayList<>();
                        for (PhotosDetailNewModel.Img img : imgs) {
                            urls.add(img.getPhoto());
                        }
                        Intent intent = PhotoExplorerActivity.getPhotoExplorerIntent(TrendsDetailActivity.this, urls, 0);
                        startActivity(intent);
                    }
                });

                // The grid has no header row, so position maps straight to an index in imgs.
                trendsDetailListItemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ArrayList<String> urls = new ArrayList<>();
                        for (PhotosDetailNewModel.Img img : imgs) {
                            urls.add(img.getPhoto());
                        }
                        Intent intent = PhotoExplorerActivity.getPhotoExplorerIntent(TrendsDetailActivity.this, urls, position);
                        startActivity(intent);
                    }
                });
                // Hides the overlay and redraws comment rows only after everything above is bound.
                trendsDetailLoadingLayout.setVisibility(View.GONE);
                trendsDetailListAdapter.notifyDataSetChanged();
            }

            // Clears the field before any check, so the typed text is gone even when the send is
            // refused for blocking or blank content.
            private void send(PhotosDetailNewModel photosDetailNewModel) {
                String text = trendsDetailEditText.getText().toString();
                trendsDetailEditText.setText("");
                // Only ASCII spaces are stripped for this check: "   " counts as empty and shows
                // the toast, while tabs or newlines count as content.
                if (!TextUtils.isEmpty(text.replace(" ", ""))) {
                    if (photosDetailNewModel.isBlack()) {
                        ToastUtil.shortToast(getString(R.string.can_not_comment_for_black));
                    } else if (photosDetailNewModel.isBlacked()) {
                        ToastUtil.shortToast(getString(R.string.can_not_comment_for_be_blacked));
                    } else {
                        // COMMENT passes null as the reply target and REPLY passes rid. Both
                        // branches then refetch the post the same way. current is not changed
                        // here, so a reply mode lasts until the keyboard closes or a row resets
                        // it.
                        if (current == COMMENT) {
                            Photos.comment(getApplicationContext(), photosDetailNewModel.getId(), Login.getUserId(), text, null, new cn.alveria.library.api.Callback<SimpleDataModel>() {
                                @Override
                                public void onCompleted(SimpleDataModel object) {
                                    // Refetches the whole post but only takes its comment list, so
                                    // the header, likes and counts other than the comment count
                                    // stay as they were.
                                    Photos.detailNew(getApplicationContext(), photoId, new cn.alveria.library.api.Callback<PhotosDetailNewModel>() {
                                        @Override
                                        public void onCompleted(PhotosDetailNewModel object) {
                                            detailComments.clear();
                                            detailComments.addAll(object.getComment());
                                            trendsDetailCommmentCountTextView.setText("全部" + detailComments.size() + "条评论");
                                            trendsDetailListAdapter.notifyDataSetChanged();
                                            // setSelection jumps to the end at once and the smooth
                                            // scroll settles there. getCount includes the header
                                            // row.
                                            trendsDetailListView.setSelection(trendsDetailListView.getCount());
                                            trendsDetailListView.smoothScrollToPosition(trendsDetailListView.getCount());
                                        }

                                        // Errors from this refresh are ignored; the comment was
                                        // already posted, so the list just stays stale until the
                                        // next resume.
                                        @Override
                                        public void onException(ErrorType type, String error) {

                                        }
                                    });
                                }

                                @Override
                                public void onException(ErrorType type, String error) {
                                    ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                                }
                            });
                        } else {
                            // Reply path: the same comment call with rid as the target comment id.
                            Photos.comment(getApplicationContext(), photosDetailNewModel.getId(), Login.getUserId(), text, rid, new cn.alveria.library.api.Callback<SimpleDataModel>() {
                                @Override
                                public void onCompleted(SimpleDataModel object) {
                                    Photos.detailNew(getApplicationContext(), photoId, new cn.alveria.library.api.Callback<PhotosDetailNewModel>() {
                                        @Override
                                        public void onCompleted(PhotosDetailNewModel object) {
                                            detailComments.clear();
                                            detailComments.addAll(object.getComment());
                                            trendsDetailCommmentCountTextView.setText("全部" + detailComments.size() + "条评论");
                                            trendsDetailListAdapter.notifyDataSetChanged();
                                            trendsDetailListView.setSelection(trendsDetailListView.getCount());
                                            trendsDetailListView.smoothScrollToPosition(trendsDetailListView.getCount());
                                        }

                                        @Override
                                        public void onException(ErrorType type, String error) {

                                        }
                                    });
                                }

                                @Override
                                public void onException(ErrorType type, String error) {
                                    ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                                }
                            });
                        }
                    }
                } else {
                    ToastUtil.shortToast("内容不能为空");
                }
            }

            @Override
            public void onException(ErrorType errorType, final String error) {
                // For a deleted post the toast and finish wait 500 ms, with the loading overlay
                // still covering the screen.
                if (errorType == ErrorType.ERROR_NOT_FOUND) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.shortToast("该动态已被删除");
                            finish();
                        }
                    }, 500);
                } else {
                    // Other errors hide the overlay but leave the header unbound, with no
                    // listeners installed.
                    ToastUtil.shortToast(ErrorString.getErrorString(errorType, error));
                    trendsDetailLoadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trends_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Only the more-options item is handled here; any other item goes to the base class.
        if (item.getItemId() == R.id.trends_detail_action_more) {
            showMoreDialog();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void showMoreDialog() {
        // Does nothing until the first load has set photosDetailModel.
        if (null != photosDetailModel) {
            if (moreDialog == null) {
                moreDialog = DialogFactory.createCommonBottomDialog(this);
            }
            // Rebuilt every time because the third item depends on isPostByMe.
            moreDialog.clearItems();
            moreDialog.addItem(R.drawable.ic_web_share_to_wx_friend, "微信好友");
            moreDialog.addItem(R.drawable.ic_web_share_to_wx_timeline, "微信朋友圈");
            if (photosDetailModel.isPostByMe()) {
                moreDialog.addItem(R.drawable.ic_share_delete, "删除");
            } else {
                moreDialog.addItem(R.drawable.ic_share_report, "举报");
            }
            moreDialog.update();
            moreDialog.setOnItemClickedListener(new CommonBottomDialog.OnItemClickedListener() {
                @Override
                public void onItemClicked(int position) {
                    // Positions follow the addItem order above: 0 is the friend share, 1 is the
                    // timeline share, and 2 is delete for one's own post or report otherwise.
                    if (position == 0) {
                        shareToWxFriend();
                    } else if (position == 1) {
                        shareToWxTimeline();
                    } else if (position == 2) {
                        if (photosDetailModel.isPostByMe()) {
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

    private void showReportDialog() {
        // The label the user picks is itself sent as the report reason, looked up by which.
        final String[] reportType = {
                "色情",
                "欺诈",
                "骚扰",
                "侵权",
                "其他"
        };
        Dialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("请选择投诉原因:")
                .setIcon(R.drawable.ic_lianlian_launcher)
                .setItems(reportType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Photos.report(getApplicationContext(), photoId, reportType[which], new cn.alveria.library.api.Callback<String>() {
                            @Override
                            public void onCompleted(String object) {
                                ToastUtil.shortToast("举报成功");
                            }

                            @Override
                            public void onException(ErrorType type, String error) {
                                ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        alertDialog.show();
    }

    private void deleteTrendsDetail() {
        // Deletes by the loaded post's id. On success the screen closes; on failure it stays open
        // with a toast.
        Photos.delete(getApplicationContext(), photosDetailModel.getId(), new cn.alveria.library.api.Callback<SimpleDataModel>() {
            @Override
            public void onCompleted(SimpleDataModel object) {
                ToastUtil.shortToast("删除成功");
                finish();
            }

            @Override
            public void onException(ErrorType type, String error) {
                ToastUtil.shortToast(ErrorString.getErrorString(type, error));
            }
        });
    }

    private void shareToWxFriend() {
        String title = "我在脸脸发现一组照片，很有趣哦！";

        // When the description is empty, a fallback is built from the author name and the place
        // name, joined by a connecting word.
        String desc = photosDetailModel.getDesc();
        if (TextUtils.isEmpty(desc)) {
            desc = photosDetailModel.getUserName() + "在" + photosDetailModel.getShopName() + "分享的照片";
        }
        // The spinner stays up until the share helper calls onFinish, or until onResume dismisses
        // it.
        progressDialog.show();
        // A post with no images is shared without a thumbnail.
        Share.shareToWechatFriends(getApplicationContext(), title, photosDetailModel.getImgs().isEmpty() ? null : photosDetailModel.getImgs().get(0).getThumb(), photosDetailModel.getId(), desc, new Share.CallBack() {
            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    private void shareToWxTimeline() {
        // The post description is used as the title, or a fixed phrase when it is empty. The raw
        // description is still passed as the body below, even if empty.
        String title = photosDetailModel.getDesc();
        if (TextUtils.isEmpty(title)) {
            title = "我在脸脸发现一组照片，很有趣哦！";
        }
        progressDialog.show();
        Share.shareToWechatMoments(getApplicationContext(), title, photosDetailModel.getImgs().isEmpty() ? null : photosDetailModel.getImgs().get(0).getThumb(), photosDetailModel.getId(), photosDetailModel.getDesc(), new Share.CallBack() {
            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    private boolean isEmojiLayoutShown() {
        // isShown is true only when the panel and all its ancestors are visible and attached, so a
        // hidden parent counts as not shown.
        return emojiLayout == null ? false : emojiLayout.isShown();
    }

    private void showEmojiLayout() {
        if (null != emojiLayout) {
            if (!emojiLayout.isShown()) {
                emojiLayout.setVisibility(View.VISIBLE);
            }
            // The keyboard is always hidden when the panel is requested. Once the visibility
            // listener reports the keyboard closed, its else branch resets current to COMMENT.
            KeyboardUtil.hideKeyboard(getApplicationContext(), trendsDetailEditText);
        }
    }

    private void hideEmojiLayout() {
        if (null != emojiLayout && emojiLayout.isShown()) {
            emojiLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down is checked. Returning true consumes the whole gesture, so a tap that
        // closes the keyboard or panel does not also click the view under it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The keyboard is checked first; when it consumes the touch, the emoji panel check is
            // skipped for that touch.
            if (handleKeyboard(ev)) {
                return true;
            }
            if (handleEmojiLayout(ev)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean handleKeyboard(MotionEvent ev) {
        boolean result = false;
        if (KeyboardVisibilityEvent.isKeyboardVisible(this)) {
            View v = getCurrentFocus();
            // Touches on the focused view, the input field or the emoji toggle keep the keyboard
            // open; any other touch hides it.
            if (!(KeyboardUtil.isTouchOnView(v, ev) || KeyboardUtil.isTouchOnView(trendsDetailEditText, ev) || KeyboardUtil.isTouchOnView(emojiToggleView, ev))) {
                KeyboardUtil.hideKeyboard(getApplicationContext(), v);
                result = true;
            }
        }
        return result;
    }

    private boolean handleEmojiLayout(MotionEvent ev) {
        boolean result = false;
        if (isEmojiLayoutShown()) {
            // Touches on the panel itself, the input field or the toggle keep the panel open; any
            // other touch hides it.
            if (!(KeyboardUtil.isTouchOnView(emojiLayout, ev) || KeyboardUtil.isTouchOnView(trendsDetailEditText, ev) || KeyboardUtil.isTouchOnView(emojiToggleView, ev))) {
                hideEmojiLayout();
                result = true;
            }
        }
        return result;
    }

    /**
     * One listener shared by the likers button, the site name and the emoji toggle, dispatched by
     * view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.trendsDetailPraiseUserListButton) {
                Intent intent = new Intent(TrendsDetailActivity.this, PraiseUserListActivity.class);
                intent.putExtra("photoId", photoId);
                startActivity(intent);
            } else if (v.getId() == R.id.trendsDetailSiteNameTextView) {
                Intent intent = new Intent(TrendsDetailActivity.this, SiteActivity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
            } else if (v.getId() == R.id.emojiToggleView) {
                // Toggles the emoji panel; showing it also hides the soft keyboard.
                if (isEmojiLayoutShown()) {
                    hideEmojiLayout();
                } else {
                    showEmojiLayout();
                }
            }
        }
    };

    /**
     * Display-only adapter for the likers strip. getItem and getItemId return placeholders because
     * nothing reads them.
     */
    class TrendsDetailHListAdapter extends BaseAdapter {
        private List<String> likes;

        TrendsDetailHListAdapter(List<String> likes) {
            this.likes = likes;
        }

        @Override
        public int getCount() {
            return likes.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (null == view) {
                // Recycled rows are reused; only the avatar is reloaded for the new position.
                view = LayoutInflater.from(TrendsDetailActivity.this).inflate(R.layout.common_horizontal_list_item, null);
            }
            ImageView lianlianHListViewItemImageView = ViewHolder.get(view, R.id.lianlianHListViewItemImageView);
            DfaceImageLoader.loadRoundAvatar(TrendsDetailActivity.this, likes.get(position), lianlianHListViewItemImageView);
            return view;
        }
    }

    /**
     * Grid of post images showing thumbnails. The photo explorer opened from it gets the full-size
     * photos.
     */
    class TrendsDetailGridAdapter extends BaseAdapter {
        private List<PhotosDetailNewModel.Img> photos;

        TrendsDetailGridAdapter(List<PhotosDetailNewModel.Img> photos) {
            this.photos = photos;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (null == view) {
                view = LayoutInflater.from(TrendsDetailActivity.this).inflate(R.layout.friend_trends_gird_item, null);
            }
            ImageView friendTrendsGridItemImageView = ViewHolder.get(view, R.id.friendTrendsGridItemImageView);
            DfaceImageLoader.loadPhotoWallImage(TrendsDetailActivity.this, photos.get(position).getThumb(), friendTrendsGridItemImageView);
            return view;
        }
    }

    /**
     * Reads detailComments directly, so its count excludes the header; ListView adds the header
     * offset on top of this.
     */
    class TrendsDetailListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return detailComments.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // position is the adapter position, 0 for the first comment, with the header not
            // counted.
            final PhotosDetailNewModel.Comment comment = detailComments.get(position);
            if (null == view) {
                view = LayoutInflater.from(TrendsDetailActivity.this).inflate(R.layout.trends_detail_list_item_type_comment, null);
            }
            LinearLayout trendsDetailListItemCommentLinearLayout = ViewHolder.get(view, R.id.trendsDetailListItemCommentLinearLayout);
            LinearLayout trendsDetailListItemReplyLinearLayout = ViewHolder.get(view, R.id.trendsDetailListItemReplyLinearLayout);
            // Each row inflates both a plain layout and a reply layout and shows one of them,
            // chosen by hasRecomment.
            if (comment.hasRecomment()) {
                trendsDetailListItemCommentLinearLayout.setVisibility(View.GONE);
                trendsDetailListItemReplyLinearLayout.setVisibility(View.VISIBLE);

                ImageView trendsDetailListItemReplyAvatarImageView = ViewHolder.get(view, R.id.trendsDetailListItemReplyAvatarImageView);
                TextView trendsDetailListItemReplyNameTextView = ViewHolder.get(view, R.id.trendsDetailListItemReplyNameTextView);
                TextView trendsDetailListItemReplyTimeTextView = ViewHolder.get(view, R.id.trendsDetailListItemReplyTimeTextView);
                TextView trendsDetailListItemReplyTextView = ViewHolder.get(view, R.id.trendsDetailListItemReplyTextView);
                trendsDetailListItemReplyNameTextView.setText(comment.getName());
                trendsDetailListItemReplyTimeTextView.setText(comment.getTime());
                DfaceImageLoader.loadRoundAvatar(TrendsDetailActivity.this, comment.getLogoThumb(), trendsDetailListItemReplyAvatarImageView);
                String name = comment.getRname();
                String message = comment.getTxt();
                String body = "回复" + name + ":" + message;
                // Highlight the replied-to name that follows the two-character prefix
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(body);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme_blue));
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                // Example: a replied-to name of "Ann" gives a body of the two-character prefix
                // followed by "Ann:hi", and the span covers indices 2 to 5, exactly "Ann".
                spannableStringBuilder.setSpan(foregroundColorSpan, 2, name.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(styleSpan, 2, name.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                trendsDetailListItemReplyTextView.setText(spannableStringBuilder);
            } else {
                trendsDetailListItemCommentLinearLayout.setVisibility(View.VISIBLE);
                trendsDetailListItemReplyLinearLayout.setVisibility(View.GONE);
                ImageView trendsDetailListItemAvatarImageView = ViewHolder.get(view, R.id.trendsDetailListItemAvatarImageView);
                TextView trendsDetailListItemNameTextView = ViewHolder.get(view, R.id.trendsDetailListItemNameTextView);
                TextView trendsDetailListItemCommentTextView = ViewHolder.get(view, R.id.trendsDetailListItemCommentTextView);
                TextView trendsDetailListItemTimeTextView = ViewHolder.get(view, R.id.trendsDetailListItemTimeTextView);
                trendsDetailListItemNameTextView.setText(comment.getName());
                trendsDetailListItemTimeTextView.setText(comment.getTime());
                trendsDetailListItemCommentTextView.setText(comment.getTxt());
                DfaceImageLoader.loadRoundAvatar(TrendsDetailActivity.this, comment.getLogoThumb(), trendsDetailListItemAvatarImageView);
            }

            // Created per bind and capturing this row's comment and position, so recycled views
            // always act on the comment they currently show.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete branch is taken when comment.getId() equals Login.getUserId();
                    // any other row goes to the reply branch.
                    if (comment.getId().equals(Login.getUserId())) {
                        if (comment.isBlack()) {
                            ToastUtil.shortToast(getString(R.string.can_not_comment_for_black));
                        } else if (comment.isBlacked()) {
                            ToastUtil.shortToast(getString(R.string.can_not_comment_for_be_blacked));
                        } else {
                            // Before offering delete, the input is reset to plain comment mode, so
                            // a reply started earlier is dropped.
                            current = COMMENT;
                            trendsDetailEditText.setText("");
                            trendsDetailEditText.setHint("说点什么吧！");
                            AlertDialog dialog = new AlertDialog
                                    .Builder(TrendsDetailActivity.this)
                                    .setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // After deletion the post is refetched and the comment
                                            // list and count are refilled, without scrolling.
                                            Photos.delComment(getApplicationContext(), Login.getUserId(), comment.getId(), new cn.alveria.library.api.Callback<SimpleDataModel>() {
                                                @Override
                                                public void onCompleted(SimpleDataModel object) {
                                                    Photos.detailNew(getApplicationContext(), photoId, new cn.alveria.library.api.Callback<PhotosDetailNewModel>() {
                                                        @Override
                                                        public void onCompleted(PhotosDetailNewModel object) {
                                                            detailComments.clear();
                                                            detailComments.addAll(object.getComment());
                                                            trendsDetailCommmentCountTextView.setText("全部" + detailComments.size() + "条评论");
                                                            trendsDetailListAdapter.notifyDataSetChanged();
                                                        }

                                                        @Override
                                                        public void onException(ErrorType type, String error) {

                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onException(ErrorType type, String error) {
                                                    ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                                                }
                                            });
                                        }
                                    })
                                    .setCancelable(true)
                                    .create();
                            // The menu closes on back or on a touch outside, with nothing deleted.
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        }
                    } else {
                        if (comment.isBlack()) {
                            ToastUtil.shortToast(getString(R.string.can_not_reply_for_black));
                        } else if (comment.isBlacked()) {
                            ToastUtil.shortToast(getString(R.string.can_not_reply_for_be_blacked));
                        } else {
                            // Replies need both the mode and the target id; send reads rid only
                            // while current is REPLY.
                            current = REPLY;
                            rid = comment.getId();
                            trendsDetailEditText.setText("");
                            // The hint names the person being replied to, so the user can see
                            // which comment the reply targets.
                            trendsDetailEditText.setHint("回复" + comment.getName() + ":");
                            // Opening the keyboard here fires the visibility listener with current
                            // already REPLY, so it skips its scroll-to-end and only this row
                            // scroll runs.
                            KeyboardUtil.showKeyboard(getApplicationContext(), trendsDetailEditText);
                            trendsDetailListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Adds 1 for the header row: the third comment, position 2,
                                    // sits at list index 3.
                                    trendsDetailListView.smoothScrollToPosition(position + 1);
                                }
                            }, 300);
                        }
                    }
                }
            };

            // Both layouts get the same listener because only one of them is visible in a given
            // row.
            trendsDetailListItemCommentLinearLayout.setOnClickListener(onClickListener);
            trendsDetailListItemReplyLinearLayout.setOnClickListener(onClickListener);

            return view;
        }
    }
}
