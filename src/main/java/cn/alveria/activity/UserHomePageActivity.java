/*
 * Shows another user's home page. A list has a profile header, that user's paged footprint posts
 * and a footer tip. Over the list, a toolbar fades in as you scroll and a floating panel shows the
 * time and date of the post level with the scrollbar thumb. initViews builds the views and reads
 * the target user id from the intent. setListeners wires three scroll listeners. loadData then
 * fires four independent requests: profile, avatars, the first footprint page and a visit record.
 * Their callbacks write shared fields such as userInfo, hasMoreData and dataTips, which the
 * adapters read when rows are rebound. Follow, unfollow, blacklist, report and share actions go
 * through confirmation dialogs, then refresh the state they touched.
 */
package cn.alveria.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.component.router.Router;
import cn.alveria.R;
import cn.alveria.api.Share;
import cn.alveria.library.api.BlackLists;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Follows;
import cn.alveria.library.api.Footprints;
import cn.alveria.library.api.Login;
import cn.alveria.library.api.Photos;
import cn.alveria.library.api.User;
import cn.alveria.library.api.UserLogos;
import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.model.SimpleDataModel;
import cn.alveria.library.model.UserInfoBasicModel;
import cn.alveria.library.model.UserLogosPhotosModel;
import cn.alveria.library.model.UserTraceModel;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;
import cn.alveria.util.TypeImage;
import cn.alveria.widget.SquareRelativeLayout;
import cn.alveria.widget.TintedBitmapDrawable;
import cn.alveria.widget.dialog.CommonBottomDialog;
import cn.alveria.widget.dialog.CommonCenterDialog;
import cn.alveria.widget.dialog.DialogFactory;

import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields below are shared between the scroll listeners, the network callbacks and the nested
 * adapters. Most of them are only meaningful once initViews and loadData have run.
 */
public class UserHomePageActivity extends BaseToolBarActivity {
    /**
     * Number of footprints asked for per page. A response shorter than this is taken as the last
     * page.
     */
    private static final int PAGE_SIZE = 10;
    private RecyclerView personalHomePageRecyclerView;
    private String userId;
    private String name;
    private UserInfoBasicModel userInfo;
    private FootPrintAdapter personalFootPrintAdapter;
    private ProgressDialog progressDialog;
    private View userHomePageSendMessageLayout;
    private View userHomePageRelationLayout;
    private TextView userHomePageRelationTextView;
    private ImageView userHomePageRelationImageView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Layout counts taken in the paging listener and read again by the scroll-panel listener to
     * place the panel and map rows to data.
     */
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    /**
     * Adapter position last matched to the scrollbar thumb. The time and date text is only
     * rewritten when this changes.
     */
    int lastPosition;

    /**
     * One-based page number sent to the footprint request. It is reset to 1 on a full reload,
     * raised before each extra page and lowered again after a network failure.
     */
    private int pageIndex = 1;
    /**
     * Item count seen when the last page arrived. The paging listener compares it with the current
     * count to notice that new rows have landed.
     */
    private int previousTotal = 0;
    /**
     * True while a page request is in flight or not yet reflected in the item count. While true,
     * the paging listener will not ask for another page.
     */
    private boolean loading = true;
    /**
     * How many rows before the end of the list a new page is requested.
     */
    private int visibleThreshold = 5;
    private int current_page = 1;
    /**
     * Cleared when a short page or a non-network error arrives. Once false, no further pages are
     * requested and the footer shows dataTips.
     */
    private boolean hasMoreData = true;
    /**
     * Footer text shown once hasMoreData is false: an empty-profile tip, an end-of-list tip or a
     * server error message.
     */
    private String dataTips = "";
    private LayoutInflater layoutInflater;
    private View scrollPanel;
    private TextView time;
    private TextView date;
    /**
     * Toolbar background whose alpha runs from 0 to 255 as the header scrolls away.
     */
    private ColorDrawable drawable;
    private View personalHomeLoadingLayout;
    private View userBlockedView;
    private CommonCenterDialog addToBlackDialog;
    private CommonCenterDialog removeFromBlackDialog;
    private String from;
    /**
     * Rebuilt each time the overflow menu item is pressed.
     */
    private CommonBottomDialog reportOrBlackDialog;

    /**
     * Builds every view and adapter, then reads the target user from the launching intent. The
     * listeners and loads that follow depend on the fields set here.
     */
    @Override
    void initViews() {
        setContentView(R.layout.activity_user_home_page);

        layoutInflater = LayoutInflater.from(this);

        toolbar.setBackgroundDrawable(drawable);
        // The colour drawable is made here. Its callback pushes it back onto the toolbar each time
        // it invalidates, so every setAlpha call in the scroll listener repaints the toolbar.
        drawable = new ColorDrawable(0xFF02AAEC);
        drawable.setCallback(new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                toolbar.setBackgroundDrawable(who);
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {

            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {

            }
        });

        // Starts fully transparent so the toolbar is invisible over the header until the user
        // scrolls.
        drawable.setAlpha(0);
        getSupportActionBar().setTitle("");
        personalHomePageRecyclerView = (RecyclerView) findViewById(R.id.personalHomePageRecyclerView);

        linearLayoutManager = new LinearLayoutManager(this);
        personalHomePageRecyclerView.setLayoutManager(linearLayoutManager);
        // One adapter draws the header, the footprints and the footer. Position 0 is the header,
        // so data index i is shown at position i + 1.
        personalFootPrintAdapter = new FootPrintAdapter(this);
        personalHomePageRecyclerView.setAdapter(personalFootPrintAdapter);

        userHomePageRelationLayout = findViewById(R.id.userHomePageRelationLayout);
        userHomePageRelationImageView = (ImageView) findViewById(R.id.userHomePageRelationImageView);
        userHomePageRelationTextView = (TextView) findViewById(R.id.userHomePageRelationTextView);

        userHomePageSendMessageLayout = findViewById(R.id.userHomePageSendMessageLayout);


        //personal home page scroll bar float panel
        scrollPanel = findViewById(R.id.scrollPanel);
        time = (TextView) scrollPanel.findViewById(R.id.personalHomeFloatTimeTextView);
        date = (TextView) scrollPanel.findViewById(R.id.personalHomeFloatDateTextView);

        personalHomeLoadingLayout = findViewById(R.id.personalHomeLoadingLayout);

        userBlockedView = findViewById(R.id.userBlockedView);

        // Shared by the two WeChat share actions. onResume dismisses it in case the share flow
        // leaves the activity while it is showing.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        progressDialog.setCancelable(true);

        initData(getIntent());
    }

    /**
     * Copies the target user id and the "from" extra out of the intent. It is called on first
     * creation and again from onNewIntent before the data is reloaded.
     */
    private void initData(Intent intent) {
        userId = intent.getStringExtra("userId");
        from = intent.getStringExtra("from");
    }

    private void resetView() {

    }

    /**
     * Registers three scroll listeners (paging, toolbar fade and floating time panel) and the
     * send-message click.
     */
    @Override
    void setListeners() {
        // Endless-scroll paging. Example: 20 posts give 22 items. With 6 visible and the first
        // visible at 11, 22 − 6 = 16 and 11 + 5 = 16, so the next page is requested.
        personalHomePageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // After a request, loading stays true until the item count grows past
                // previousTotal. This means a page has been appended or replaced.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }

                // Sets loading back to true straight after the request so that further scroll
                // events do not fire duplicate requests before the callback arrives.
                if (!loading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    // End has been reached
                    current_page++;

                    loadFootPrintData(false);

                    loading = true;
                }
            }
        });

        // Toolbar fade. While the header is the first visible row, alpha is the header's
        // scrolled-off fraction of its height. Otherwise it is fully opaque.
        personalHomePageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (linearLayoutManager.findFirstVisibleItemPosition() != 0) {
                    drawable.setAlpha(255);
                } else {
                    // Only reached when position 0 is first visible, so child 0 is the header row.
                    View header = recyclerView.getChildAt(0);
                    float top = Math.abs(header.getTop());
                    // Example: a header 400 px tall whose top is at −100 gives 255 × 0.25 = 63.
                    // Values of 255 or more are clamped to 255 below.
                    int alp = (int) (255 * (top / header.getHeight()));
                    if (alp < 255) {
                        drawable.setAlpha(alp);
                    } else {
                        drawable.setAlpha(255);
                    }
                }
            }
        });

        // Floating panel. It is hidden while the list is idle or the header is at the top, and
        // otherwise it follows the scrollbar thumb showing the post's time and date.
        personalHomePageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        hideScrollPanel();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // Dragging or flinging with the header still in view keeps the panel
                        // hidden, so it never covers the profile header.
                        if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                            hideScrollPanel();
                        } else {
                            showScrollPanel();
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (linearLayoutManager.findFirstVisibleItemPosition() > 0) {
                    showScrollPanel();
                    if (totalItemCount > visibleItemCount) {
                        // Spreads the panel over the scroll range in proportion to the first
                        // visible row. For example, a 60 px panel with the first row at 5 of 10
                        // scrollable rows gives 30 px. When totalItemCount is above zero, the setY
                        // call below sets the position again.
                        int y = scrollPanel.getHeight() * firstVisibleItem / (totalItemCount - visibleItemCount);
                        ViewHelper.setTranslationY(scrollPanel, y);
                    }
                } else {
                    hideScrollPanel();
                }

                // Works out where the system scrollbar thumb sits, finds the row under its middle,
                // and centres the panel on that point.
                if (totalItemCount > 0) {
                    int thickness = recyclerView.getVerticalScrollbarWidth();
                    int extent = recyclerView.computeVerticalScrollExtent();
                    int range = recyclerView.computeVerticalScrollRange();
                    // Thumb length is view height × extent / range. Example: height 1000, extent
                    // 1000, range 5000 gives 200 px.
                    int thumbLength = Math.round((float) recyclerView.getMeasuredHeight() * extent / range);
                    // Thumb offset is the free track scaled by scroll progress. Continuing the
                    // example with a scroll offset of 2000: (1000 − 200) × 2000 / 4000 = 400, so
                    // the thumb middle is at 400 + 100 = 500.
                    int thumbOffset = Math.round((float) (recyclerView.getMeasuredHeight() - thumbLength) * recyclerView.computeVerticalScrollOffset() / (range - extent));

                    // Keeps the thumb at least twice the scrollbar width, so positionY is not
                    // taken from a vanishingly short thumb.
                    if (thumbLength < thickness * 2) thumbLength = thickness * 2;
                    int positionY = thumbOffset + thumbLength / 2;
                    int count = recyclerView.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View view = recyclerView.getChildAt(i);
                        if (view != null && positionY > view.getTop() && positionY < view.getBottom()) {
                            // Child i of the RecyclerView is adapter position firstVisibleItem +
                            // i. The panel text only changes when that position differs from the
                            // last one found.
                            if (lastPosition != firstVisibleItem + i) {
                                lastPosition = firstVisibleItem + i;
                                if (lastPosition > 0) {
                                    // Subtracts one because adapter position 0 is the header. The
                                    // footer position yields null from getDataItem and leaves the
                                    // text unchanged.
                                    UserTraceModel.Trace dataItem = personalFootPrintAdapter.getDataItem(lastPosition - 1);
                                    if (dataItem != null) {
                                        time.setText(dataItem.getTime());
                                        date.setText(dataItem.getDate());
                                    }
                                }
                            }
                            break;
                        }
                    }
                    // Shifts up by half the panel height so the panel is centred on the thumb
                    // middle, not hanging below it.
                    positionY = positionY - (scrollPanel.getMeasuredHeight() / 2);
                    ViewHelper.setY(scrollPanel, positionY);
                }
            }

        });

        // The shared click listener only acts when the clicked view is the send-message layout.
        userHomePageSendMessageLayout.setOnClickListener(listener);
    }

    /**
     * The four requests run independently and their callbacks can finish in any order. The header
     * is rebound separately by the profile and avatar callbacks.
     */
    @Override
    void loadData() {
        loadUserInfo();
        loadUserAvatars();
        loadFootPrintData(true);
        doVisit();
    }

    /**
     * Coming back to this activity reloads everything, so relation and footprint state changed on
     * other screens is refreshed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadData();
    }

    /**
     * Reuses this instance for a new target: the new intent's extras replace userId and from
     * before the reload.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        resetView();
        initData(intent);
        loadData();
    }

    /**
     * The overflow menu needs loaded profile data. invalidateOptionsMenu in loadUserInfo re-runs
     * this method once userInfo arrives.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result;

        // No menu is inflated while userInfo is null, when the profile is blocked, or for the one
        // fixed user id compared here.
        if (userInfo == null || userInfo.isBlocked() || userId.equals("507f6bf3421aa93f40000005")) {
            result = super.onCreateOptionsMenu(menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_user_home_page, menu);
            result = true;
        }

        return result;
    }

    /**
     * Only the "more" item is handled here. Other items, such as home navigation, go to the base
     * class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.user_home_action_more) {
            showMoreDialog();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Lists a blacklist toggle (only when userInfo is loaded and the id is not the fixed one)
     * followed by a report item, then opens the dialog.
     */
    private void showMoreDialog() {
        // A new dialog is created on every press. clearItems then ensures no items are left over
        // from the factory.
        reportOrBlackDialog = DialogFactory.createCommonBottomDialog(this);
        reportOrBlackDialog.clearItems();

        if (!userId.equals("507f6bf3421aa93f40000005")) {
            if (userInfo != null) {
                if (userInfo.isBlack()) {
                    reportOrBlackDialog.addItem(R.drawable.ic_share_black, "解除黑名单");
                } else {
                    reportOrBlackDialog.addItem(R.drawable.ic_share_black, "加入黑名单");
                }
            }
        }
        reportOrBlackDialog.addItem(R.drawable.ic_share_report, "举报");
        reportOrBlackDialog.update();

        // Position 0 is handled as the blacklist toggle and position 1 as the report screen. This
        // matches the list order when the blacklist item was added.
        reportOrBlackDialog.setOnItemClickedListener(new CommonBottomDialog.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // Reads isBlack again at click time, so the action matches the current state even
                // if userInfo changed after the menu was built.
                if (position == 0) {
                    if (userInfo != null) {
                        if (userInfo.isBlack()) {
                            removeFromBlack();
                        } else {
                            addToBlack();
                        }
                    }
                } else if (position == 1) {
                    Intent intentReport = new Intent(getApplicationContext(), ReportActivity.class);
                    intentReport.putExtra("userId", userId);
                    startActivity(intentReport);
                }
            }
        });

        reportOrBlackDialog.show();
    }

    /**
     * Asks for confirmation, then blacklists the user on the server. The dialog is created once
     * and its texts and listeners are set again on every call.
     */
    private void addToBlack() {
        if (addToBlackDialog == null) {
            addToBlackDialog = DialogFactory.createCommonCenterDialog(this);
        }
        addToBlackDialog.setMessageText("加入黑名单");
        addToBlackDialog.setContentTest("你们将自动解除关注关系，TA不能再关注你或给你发评论、点赞，且不能查看你的足迹");
        addToBlackDialog.setLeftButtonText("取消");
        addToBlackDialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToBlackDialog.dismiss();
            }
        });
        addToBlackDialog.setRightButtonText("确定");
        addToBlackDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToBlackDialog.dismiss();

                // The callback runs after the dialog is dismissed. Failures are silently dropped,
                // so the page keeps its previous state.
                BlackLists.create(getApplicationContext(), userId, false, new Callback<String>() {
                    @Override
                    public void onCompleted(String object) {
                        // Clears local chat traces before reloading the profile, so the chat list
                        // no longer shows this user and the updated isBlack flag redraws the
                        // relation button.
                        delChatHistory();
                        loadUserInfo();
                    }

                    @Override
                    public void onException(ErrorType type, String error) {

                    }
                });
            }
        });
        addToBlackDialog.show();
    }

    /**
     * Removes this user's entry from the local chat history under the history key shown, drops the
     * user from the messager, and sets the unread count to zero.
     */
    private void delChatHistory() {

        XMPPChat.instance().getChatUI().getChatHistory().removeChat("____MESSAGE_HISTORY_UUID", userId);
        XMPPChat.instance().getChatUI().getChatMessager().removeUser(userId);
        XMPPChat.instance().getChatUI().getChatTally().zeroTallyChatUnread(userId);
    }

    /**
     * Confirms and then removes the user from the blacklist. On success, only the profile is
     * reloaded so the relation button and menu reflect the change.
     */
    private void removeFromBlack() {
        if (removeFromBlackDialog == null) {
            removeFromBlackDialog = DialogFactory.createCommonCenterDialog(this);
        }
        removeFromBlackDialog.setMessageText("解除黑名单");
        removeFromBlackDialog.setContentTest("解除黑名单后，你将能接收到对方的消息，并可以互相关注~");
        removeFromBlackDialog.setLeftButtonText("取消");
        removeFromBlackDialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFromBlackDialog.dismiss();
            }
        });
        removeFromBlackDialog.setRightButtonText("确定");
        removeFromBlackDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFromBlackDialog.dismiss();

                BlackLists.delete(getApplicationContext(), userId, new Callback<String>() {
                    @Override
                    public void onCompleted(String object) {
                        loadUserInfo();
                    }

                    @Override
                    public void onException(ErrorType type, String error) {

                    }
                });
            }
        });
        removeFromBlackDialog.show();
    }

    /**
     * Fetches the profile and makes it the shared state read by the menu, the header row, the
     * relation button and the like button checks.
     */
    private void loadUserInfo() {
        User.basic(getApplicationContext(), userId, new Callback<UserInfoBasicModel>() {
            @Override
            public void onCompleted(UserInfoBasicModel userInfoBasicModel) {
                // Replaces the whole model object. Follow state set locally by follow or unFollow
                // is overwritten by the server's copy.
                userInfo = userInfoBasicModel;
                name = userInfoBasicModel.getName();
                getSupportActionBar().setTitle(name);
                // Rebuilds the options menu now that isBlocked and isBlack are known.
                invalidateOptionsMenu();

                personalFootPrintAdapter.setUserInfo(userInfoBasicModel);
                // Only the header row is rebound. The footprint rows are left untouched.
                personalFootPrintAdapter.notifyItemChanged(0);

                if (personalHomeLoadingLayout.getVisibility() == View.VISIBLE) {
                    personalHomeLoadingLayout.setVisibility(View.GONE);
                }
                // Hidden on every success. updateRelation just below shows it again when the
                // profile is blocked.
                userBlockedView.setVisibility(View.GONE);

                // Runs after userInfo is set because it returns early when userInfo is null.
                updateRelation();
            }

            @Override
            public void onException(ErrorType errorType, String s) {
                ToastUtil.shortToast(ErrorString.getErrorString(errorType, s));

                if (personalHomeLoadingLayout.getVisibility() == View.VISIBLE) {
                    personalHomeLoadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches the user's avatar photos for the header strip. The header shows the strip only when
     * there is more than one photo.
     */
    private void loadUserAvatars() {
        UserLogos.other(getApplicationContext(), userId, new Callback<List<UserLogosPhotosModel>>() {
            @Override
            public void onCompleted(List<UserLogosPhotosModel> userLogosPhotosModels) {
                personalFootPrintAdapter.setUserAvatars(userLogosPhotosModels);
                // Rebinds only position 0, the header, where the avatars are drawn.
                personalFootPrintAdapter.notifyItemChanged(0);
            }

            @Override
            public void onException(ErrorType errorType, String s) {
                ToastUtil.shortToast(ErrorString.getErrorString(errorType, s));
            }
        });
    }

    /**
     * Loads one page of footprints. With clearBefore true it restarts from page 1 and replaces the
     * list. Otherwise it appends the next page, unless hasMoreData is already false.
     */
    private void loadFootPrintData(final boolean clearBefore) {
        if (clearBefore) {
            pageIndex = 1;
            hasMoreData = true;
            loading = true;
            // Records the current count, header and footer included, so the paging listener does
            // not treat the existing rows as a new page. The callback sets it to 0 once the
            // replacement arrives.
            previousTotal = personalFootPrintAdapter.getItemCount();
        } else {
            // Gives up before touching pageIndex, so a scroll after the last page sends no request
            // and leaves the counter unchanged.
            if (!hasMoreData) return;
            pageIndex += 1;
        }
        // The callback captures clearBefore, so a late response is still applied as the kind of
        // load that requested it.
        Footprints.otherTrace(getApplicationContext(), pageIndex, PAGE_SIZE, userId, new Callback<UserTraceModel>() {
            @Override
            public void onCompleted(UserTraceModel userTraceModels) {
                if (clearBefore) {
                    personalFootPrintAdapter.setData(userTraceModels.getData());
                    // Zero makes the next onScrolled see totalItemCount above previousTotal and
                    // clear loading. Example: 10 posts give 12 items, so loading becomes false
                    // with previousTotal at 12.
                    previousTotal = 0;
                } else
                    personalFootPrintAdapter.addData(userTraceModels.getData());

                // A short page means the end was reached. With PAGE_SIZE 10, a page of 7 stops
                // paging and sets the footer tip, and an empty first page gets the empty-profile
                // tip instead.
                if (userTraceModels.getData().size() < PAGE_SIZE) {
                    hasMoreData = false;

                    if (clearBefore && userTraceModels.getData().size() == 0) {
                        dataTips = "这个小伙伴太懒了，什么都没有留下…";
                    } else {
                        dataTips = "哎呦，足迹都被你看完了…";
                    }
                }

                // A full refresh is needed because the count, every footprint row and the footer
                // tip may all have changed.
                personalFootPrintAdapter.notifyDataSetChanged();
            }

            @Override
            public void onException(ErrorType errorType, String s) {
                // A Wi-Fi login error is ignored. A network error shows a toast, keeps
                // hasMoreData true and lets a later page be requested again. Any other error ends
                // paging and shows the server message in the footer.
                if (errorType == ErrorType.ERROR_WIFI_NEED_LOGIN) {

                } else if (errorType == ErrorType.ERROR_NETWORK) {
                    ToastUtil.shortToast(ErrorString.getErrorString(errorType, s));
                    // Only a paging request is rolled back. The page number returns to its
                    // previous value and loading is cleared so the next scroll requests the same
                    // page again.
                    if (!clearBefore) {
                        pageIndex -= 1;
                        loading = false;
                    }
                } else {
                    hasMoreData = false;
                    dataTips = s;
                    personalFootPrintAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Records the visit on the server. No result is handled.
     */
    private void doVisit() {
        User.visited(getApplicationContext(), userId);
    }

    /**
     * Sets the relation button's icon, text and click action from userInfo. It is a no-op until
     * the profile has loaded.
     */
    private void updateRelation() {
        if (userInfo != null) {
            // For the fixed id compared here, the button always reads as followed and no click
            // listener is set in this branch.
            if (userId.equals("507f6bf3421aa93f40000005")) {
                userHomePageRelationImageView.setVisibility(View.VISIBLE);
                userHomePageRelationImageView.setImageResource(R.drawable.ic_user_followed);
                userHomePageRelationTextView.setText("已关注");
            } else if (userInfo.isBlocked()) {
                userBlockedView.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(new TintedBitmapDrawable(getResources(), R.drawable.abc_ic_ab_back_mtrl_am_alpha,
                        getResources().getColor(R.color.middle_grey)));
            } else if (userInfo.isBlack()) {
                userHomePageRelationImageView.setVisibility(View.GONE);
                userHomePageRelationImageView.setImageResource(R.drawable.transparent);
                userHomePageRelationTextView.setText("解除黑名单");
                userHomePageRelationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeFromBlack();
                    }
                });
            } else {
                userHomePageRelationImageView.setVisibility(View.VISIBLE);
                // Strangers and fans get a follow action. Followed users and mutual friends get an
                // unfollow action behind a confirmation. Each call sets a new click listener,
                // replacing the previous one.
                switch (userInfo.getRelation()) {
                    case STRANGER:
                        userHomePageRelationImageView.setImageResource(R.drawable.ic_user_add);
                        userHomePageRelationTextView.setText("加关注");
                        userHomePageRelationLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                follow();
                            }
                        });
                        break;
                    case FOLLOW:
                        userHomePageRelationImageView.setImageResource(R.drawable.ic_user_followed);
                        userHomePageRelationTextView.setText("已关注");
                        userHomePageRelationLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unFollow();
                            }
                        });
                        break;
                    case FAN:
                        userHomePageRelationImageView.setImageResource(R.drawable.ic_user_add);
                        userHomePageRelationTextView.setText("加关注");
                        userHomePageRelationLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                follow();
                            }
                        });
                        break;
                    case FRIEND:
                        userHomePageRelationImageView.setImageResource(R.drawable.ic_user_followed_each_other);
                        userHomePageRelationTextView.setText("相互关注");
                        userHomePageRelationLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unFollow();
                            }
                        });
                        break;
                }
            }
        }
    }

    /**
     * Opens the one-to-one chat with this user. It is used for the send-message layout only.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.userHomePageSendMessageLayout) {
                Intent intent = new Intent(getApplicationContext(), P2PChatActivity.class);
                intent.putExtra("toUid", userId);

                startActivity(intent);
            }
        }
    };

    /**
     * Follows the user unless the server reports that this user has blacklisted the viewer.
     * Nothing happens while userInfo is null.
     */
    private void follow() {
        if (userInfo != null) {
            if (userInfo.isBlacked()) {
                ToastUtil.shortToast("由于对方设置你无法关注");
            } else {
                Follows.create(getApplicationContext(), userId, new Callback<String>() {
                    @Override
                    public void onCompleted(String object) {
                        ToastUtil.shortToast("已成功关注");
                        // Updates the local model instead of reloading, so the button redraws at
                        // once. Failures are silently ignored.
                        userInfo.setIsFolow(true);
                        updateRelation();
                    }

                    @Override
                    public void onException(ErrorType type, String error) {

                    }
                });
            }
        }
    }

    /**
     * Asks for confirmation and then unfollows. A new dialog is built for each call.
     */
    private void unFollow() {
        if (userInfo != null) {
            // Final so the button listeners can dismiss this particular dialog instance.
            final CommonCenterDialog dialog = DialogFactory.createCommonCenterDialog(this);
            dialog.setMessageText("取消关注");
            dialog.setContentTest("取消关注此人,将无法接受TA的全部动态,是否继续?");
            dialog.setLeftButtonText("取消");
            dialog.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setRightButtonText("确定");
            dialog.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    Follows.delete(getApplicationContext(), userId, new Callback<String>() {
                        @Override
                        public void onCompleted(String object) {
                            ToastUtil.shortToast("已取消关注");
                            userInfo.setIsFolow(false);
                            updateRelation();
                        }

                        @Override
                        public void onException(ErrorType type, String error) {

                        }
                    });
                }
            });
            dialog.show();
        }
    }

    /*
     *
     * 设置adapter
     *
     */
    private class FootPrintAdapter extends RecyclerView.Adapter {

        /**
         * Footprint rows shown between header and footer. After setData this is the list passed
         * in, so later pages are appended to that same list.
         */
        private List<UserTraceModel.Trace> data = new ArrayList<>();
        private List<UserLogosPhotosModel> userAvatars = new ArrayList<>();
        private LayoutInflater layoutInflater;
        private UserInfoBasicModel userInfo;

        /**
         * The adapter keeps its own inflater and userInfo copy. The activity updates them through
         * the setters before calling notify methods.
         */
        public FootPrintAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Swaps the list reference without notifying. The caller is responsible for
         * notifyDataSetChanged.
         */
        public void setData(List<UserTraceModel.Trace> data) {
            this.data = data;
        }

        /**
         * Appends the page in place without notifying. The caller then calls notifyDataSetChanged.
         */
        public void addData(List<UserTraceModel.Trace> data) {
            this.data.addAll(data);
        }

        public void setUserInfo(UserInfoBasicModel data) {
            userInfo = data;
        }

        public void setUserAvatars(List<UserLogosPhotosModel> data) {
            userAvatars = data;
        }

        /**
         * Bounds-checked lookup for the scroll panel. It returns null past the end or when data is
         * null, and expects a non-negative index.
         */
        public UserTraceModel.Trace getDataItem(int position) {
            return (data != null && data.size() > position) ? data.get(position) : null;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the header at position 0, type 2 is the footer at data.size() + 1, and
            // type 0 is any footprint in between. Example: 3 posts give types 1, 0, 0, 0, 2.
            return position == 0 ? 1 : (position == data.size() + 1 ? 2 : 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder result;

            if (viewType == 1) {
                result = new HeaderViewHolder(layoutInflater.inflate(R.layout.foot_print_list_header, parent, false));
            } else if (viewType == 2) {
                result = new FooterViewHolder(layoutInflater.inflate(R.layout.foot_print_list_footer, parent, false));
            } else {
                result = new FootPrintViewHolder(layoutInflater.inflate(R.layout.foot_print_list_item, parent, false));
            }

            return result;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderViewHolder) {
                updateUserInfo((HeaderViewHolder) holder, userInfo, userAvatars);
            } else if (holder instanceof FootPrintViewHolder) {
                // Position minus one skips the header row.
                updateFootPrint(((FootPrintViewHolder) holder), data.get(position - 1));
            } else if (holder instanceof FooterViewHolder) {
                updateDataTips(((FooterViewHolder) holder), dataTips);
            }
        }

        @Override
        public int getItemCount() {
            // Two extra rows, header and footer, are present even when there are no posts, so the
            // header shows before any footprint page arrives.
            return data.size() + 2;
        }

        /*
         *
         * 头部用户信息
         *
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder {
            /**
             * Views of the profile header. The nested avatar strip gets its own layout manager and
             * adapter once per holder.
             */
            ImageView userAvatarLargeImageView;
            ImageView userAvatarImageView;
            ImageView userInfoGenderImageView;
            TextView userInfoAgeTextView;
            TextView userInfoConstellationTextView;
            ImageView userInfoJobImageView;
            TextView userInfoSignTextView;
            RecyclerView userInfoAvatarRecyclerView;
            UserAvatarRecycleViewAdapter userAvatarRecycleViewAdapter;

            LinearLayout personalContactsLayout;
            TextView personalFriendCount;
            TextView personalFollowsCount;
            TextView personalFansCount;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                userAvatarLargeImageView = (ImageView) itemView.findViewById(R.id.userAvatarLargeImageView);
                userAvatarImageView = (ImageView) itemView.findViewById(R.id.userAvatarImageView);
                userInfoGenderImageView = (ImageView) itemView.findViewById(R.id.userInfoGenderImageView);
                userInfoAgeTextView = (TextView) itemView.findViewById(R.id.userInfoAgeTextView);
                userInfoConstellationTextView = (TextView) itemView.findViewById(R.id.userInfoConstellationTextView);
                userInfoJobImageView = (ImageView) itemView.findViewById(R.id.userInfoJobImageView);
                userInfoSignTextView = (TextView) itemView.findViewById(R.id.userInfoSignTextView);
                userInfoAvatarRecyclerView = (RecyclerView) itemView.findViewById(R.id.userInfoAvatarRecyclerView);

                // Uses the custom manager so the strip's height is worked out from its width.
                LinearLayoutManager linearLayoutManager = new UserAvatarLinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                userInfoAvatarRecyclerView.setLayoutManager(linearLayoutManager);
                userAvatarRecycleViewAdapter = new UserAvatarRecycleViewAdapter(getApplicationContext());
                userInfoAvatarRecyclerView.setAdapter(userAvatarRecycleViewAdapter);

                personalContactsLayout = (LinearLayout) itemView.findViewById(R.id.personalContactsLayout);
                personalFriendCount = (TextView) itemView.findViewById(R.id.personalFriendCount);
                personalFollowsCount = (TextView) itemView.findViewById(R.id.personalFollowsCount);
                personalFansCount = (TextView) itemView.findViewById(R.id.personalFansCount);

                // Starts with the optional fields hidden until updateUserInfo has a profile to
                // show.
                setDefault();
            }

            /**
             * Blanks gender, age, constellation, job and signature. Constellation is set
             * INVISIBLE, not GONE, so its space stays reserved in the layout.
             */
            private void setDefault() {
                userInfoGenderImageView.setVisibility(View.GONE);
                userInfoAgeTextView.setVisibility(View.GONE);
                userInfoAgeTextView.setText("");
                userInfoConstellationTextView.setVisibility(View.INVISIBLE);
                userInfoConstellationTextView.setText("");
                userInfoJobImageView.setVisibility(View.GONE);
                userInfoSignTextView.setVisibility(View.GONE);
                userInfoSignTextView.setText("");

            }
        }

        /*
         *
         * 页尾
         *
         */
        class FooterViewHolder extends RecyclerView.ViewHolder {
            /**
             * Shows the end-of-list or error tip once paging has stopped.
             */
            TextView footPrintListFooterTextView;

            public FooterViewHolder(View itemView) {
                super(itemView);
                footPrintListFooterTextView = (TextView) itemView.findViewById(R.id.footPrintListFooterTextView);
            }
        }

        /*
         *
         * 足迹列表项
         *
         */
        class FootPrintViewHolder extends RecyclerView.ViewHolder {
            /**
             * Views of one footprint row: the shop label, the post content, the like and share
             * buttons, either a single square image or an image grid, and a strip of likers.
             */
            LinearLayout footPrintLabelLinearLayout;
            LinearLayout footPrintContentLinearLayout;
            TextView footPrintListNameTextView;
            TextView footPrintListTextView;
            TextView footPrintCommentCountTextView;
            TextView footPrintLikeCountTextView;
            Button footPrintShareButton;
            Button footPrintPraiseButton;
            SquareRelativeLayout footPrintListItemSquareRelativeLayout;
            ImageView footPrintListItemImageView;
            GridView footPrintListItemGridView;
            RecyclerView footPrintLikeUsersRecyclerView;
            FootPrintLikeUsersAdapter footPrintLikeUsersAdapter;

            public FootPrintViewHolder(View itemView) {
                super(itemView);
                footPrintLabelLinearLayout = (LinearLayout) itemView.findViewById(R.id.footPrintLabelLinearLayout);
                footPrintContentLinearLayout = (LinearLayout) itemView.findViewById(R.id.footPrintContentLinearLayout);
                footPrintListNameTextView = (TextView) itemView.findViewById(R.id.footPrintListNameTextView);
                footPrintListTextView = (TextView) itemView.findViewById(R.id.footPrintListTextView);
                footPrintCommentCountTextView = (TextView) itemView.findViewById(R.id.footPrintCommentCountTextView);
                footPrintLikeCountTextView = (TextView) itemView.findViewById(R.id.footPrintLikeCountTextView);
                footPrintShareButton = (Button) itemView.findViewById(R.id.footPrintShareButton);
                footPrintPraiseButton = (Button) itemView.findViewById(R.id.footPrintPraiseButton);
                footPrintListItemSquareRelativeLayout = (SquareRelativeLayout) itemView.findViewById(R.id.footPrintListItemSquareRelativeLayout);
                footPrintListItemImageView = (ImageView) itemView.findViewById(R.id.footPrintListItemImageView);
                footPrintListItemGridView = (GridView) itemView.findViewById(R.id.footPrintListItemGridView);
                footPrintLikeUsersRecyclerView = (RecyclerView) itemView.findViewById(R.id.footPrintLikeUsersRecyclerView);

                // Each row holds its own horizontal liker strip and adapter, and the data is
                // swapped on every bind.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                footPrintLikeUsersRecyclerView.setLayoutManager(linearLayoutManager);
                footPrintLikeUsersAdapter = new FootPrintLikeUsersAdapter(getApplicationContext());
                footPrintLikeUsersRecyclerView.setAdapter(footPrintLikeUsersAdapter);
            }
        }

        /**
         * Fills the header from the profile and avatar list. Either may still be null, since their
         * requests finish independently.
         */
        private void updateUserInfo(HeaderViewHolder holder, final UserInfoBasicModel userInfo, final List<UserLogosPhotosModel> userAvatars) {

            // A single avatar is not worth a strip, so the strip appears only for two or more
            // photos.
            if (userAvatars != null && userAvatars.size() > 1) {
                holder.userInfoAvatarRecyclerView.setVisibility(View.VISIBLE);
                holder.userAvatarRecycleViewAdapter.setData(userAvatars);
                holder.userAvatarRecycleViewAdapter.notifyDataSetChanged();
            } else {
                holder.userInfoAvatarRecyclerView.setVisibility(View.GONE);
            }

            if (userInfo != null) {

                DfaceImageLoader.loadPersonalImage(UserHomePageActivity.this, userInfo.getLogo(), holder.userAvatarLargeImageView);
                DfaceImageLoader.loadCircleAvatar(UserHomePageActivity.this, userInfo.getLogoThumb2(), holder.userAvatarImageView);

                // Opens the photo viewer on the first avatar with all avatar URLs. Nothing happens
                // when the list is empty.
                holder.userAvatarImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userAvatars.size() > 0) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (UserLogosPhotosModel userlogo : userAvatars) {
                                urls.add(userlogo.getLogo());
                            }
                            Intent intent = PhotoExplorerActivity.getPhotoExplorerIntent(getApplicationContext(), urls, 0);
                            startActivity(intent);
                        }
                    }
                });

                switch (userInfo.getGender()) {
                    case MALE:
                        holder.userInfoGenderImageView.setVisibility(View.VISIBLE);
                        holder.userInfoGenderImageView.setImageResource(R.drawable.ic_gender_male);
                        break;
                    case FEMALE:
                        holder.userInfoGenderImageView.setVisibility(View.VISIBLE);
                        holder.userInfoGenderImageView.setImageResource(R.drawable.ic_gender_female);
                        break;
                    case UNKNOWN:
                        holder.userInfoGenderImageView.setVisibility(View.GONE);
                        break;
                }
                // Ages of zero or below are treated as unknown and hidden.
                if (userInfo.getAge() > 0) {
                    holder.userInfoAgeTextView.setVisibility(View.VISIBLE);
                    holder.userInfoAgeTextView.setText(userInfo.getAge() + "岁");
                } else {
                    holder.userInfoAgeTextView.setVisibility(View.GONE);
                    holder.userInfoAgeTextView.setText("");
                }
                // An empty constellation keeps its space (INVISIBLE) so the views around it do not
                // shift.
                if (TextUtils.isEmpty(userInfo.getConstellation())) {
                    holder.userInfoConstellationTextView.setVisibility(View.INVISIBLE);
                    holder.userInfoConstellationTextView.setText("");
                } else {
                    holder.userInfoConstellationTextView.setVisibility(View.VISIBLE);
                    holder.userInfoConstellationTextView.setText(userInfo.getConstellation());
                }
                // The job icon is hidden when getJobTypeImage returns 1000. Any other value is
                // used as the drawable resource.
                int jobTypeRes = TypeImage.getJobTypeImage(
                        userInfo.getJobtype());
                if (jobTypeRes != 1000) {
                    holder.userInfoJobImageView.setVisibility(View.VISIBLE);
                    holder.userInfoJobImageView.setImageResource(jobTypeRes);
                } else {
                    holder.userInfoJobImageView.setVisibility(View.GONE);
                }

                // An empty signature still shows, using the default text resource.
                if (TextUtils.isEmpty(userInfo.getSignature())) {
                    holder.userInfoSignTextView.setVisibility(View.VISIBLE);
                    holder.userInfoSignTextView.setText(getString(R.string.default_user_sign_content));
                } else {
                    holder.userInfoSignTextView.setVisibility(View.VISIBLE);
                    holder.userInfoSignTextView.setText(userInfo.getSignature());
                }

                // Counts are joined to an empty string to form text. Passing an int to setText
                // would be read as a resource id.
                holder.personalFriendCount.setText("" + userInfo.getFriendCount());
                holder.personalFollowsCount.setText("" + userInfo.getFollowCount());
                holder.personalFansCount.setText("" + userInfo.getFanCount());
            }
        }

        /**
         * Binds one footprint. The shop label appears when the trace asks for it, and the post
         * content only when the trace has a photo.
         */
        private void updateFootPrint(final FootPrintViewHolder holder, final UserTraceModel.Trace trace) {
            // The shop name opens the shop page through the router, passing SHOP_ID.
            if (trace.needLabel()) {
                holder.footPrintLabelLinearLayout.setVisibility(View.VISIBLE);
                holder.footPrintListNameTextView.setText(trace.getShopName());
                holder.footPrintListNameTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.getInstance().createRequest("/shop").putString("SHOP_ID", trace.getShopId()).navigate(UserHomePageActivity.this);
                    }
                });
            } else {
                holder.footPrintLabelLinearLayout.setVisibility(View.GONE);
            }

            // Content, like, share and image views are all driven by the post. A trace without a
            // photo hides the whole content block.
            if (trace.hasPhoto()) {
                final UserTraceModel.Photo photo = trace.getPhoto();
                // Logs at debug level whether the post and its image list are null.
                showMsg("photo:" + (photo == null));
                final List<UserTraceModel.Image> images = photo.getImages();
                showMsg("images:" + (images == null));

                // Tapping the row, like tapping the description below, opens the post detail with
                // its shop and post ids.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), PostDetailActivity.class);
                        intent.putExtra("shopId", trace.getShopId());
                        intent.putExtra("postId", photo.getId());
                        startActivity(intent);
                    }
                });

                // Starts the like button from the server's liked flag each time the row is bound,
                // since holders are reused.
                if (photo.getHasLiked())
                    holder.footPrintPraiseButton.setBackgroundResource(R.drawable.ic_like);
                else
                    holder.footPrintPraiseButton.setBackgroundResource(R.drawable.ic_like_gray);

                // The button icon changes before the request is sent. The request callbacks do
                // nothing, so the result is not checked.
                holder.footPrintPraiseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unliking is allowed without checks. Liking is refused when the viewer
                        // has blacklisted the user or has been blacklisted.
                        if (photo.getHasLiked()) {
                            holder.footPrintPraiseButton.setBackgroundResource(R.drawable.ic_like_gray);
                            photo.unlike(getApplicationContext(), new Callback<SimpleDataModel>() {
                                @Override
                                public void onCompleted(SimpleDataModel object) {

                                }

                                @Override
                                public void onException(ErrorType type, String error) {

                                }
                            });
                            notifyDataSetChanged();
                        } else {
                            // With no profile loaded yet, the like tap does nothing.
                            if (userInfo != null) {
                                if (userInfo.isBlack()) {
                                    ToastUtil.shortToast(getString(R.string.can_not_like_for_black));
                                } else if (userInfo.isBlacked()) {
                                    ToastUtil.shortToast(getString(R.string.can_not_like_for_be_blacked));
                                } else {
                                    holder.footPrintPraiseButton.setBackgroundResource(R.drawable.ic_like);
                                    photo.like(getApplicationContext(), new Callback<SimpleDataModel>() {
                                        @Override
                                        public void onCompleted(SimpleDataModel object) {

                                        }

                                        @Override
                                        public void onException(ErrorType type, String error) {

                                        }
                                    });
                                    notifyDataSetChanged();
                                }

                            }
                        }


                    }
                });

                // Made visible again because a reused holder may have had it hidden for a trace
                // without a photo.
                holder.footPrintContentLinearLayout.setVisibility(View.VISIBLE);
                holder.footPrintListTextView.setText(photo.getDesc());
                holder.footPrintListTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), PostDetailActivity.class);
                        intent.putExtra("shopId", trace.getShopId());
                        intent.putExtra("postId", photo.getId());
                        startActivity(intent);
                    }
                });

                // One image is shown large in the square layout. Any other count, zero included,
                // goes to the grid.
                if (images.size() == 1) {
                    holder.footPrintListItemSquareRelativeLayout.setVisibility(View.VISIBLE);
                    holder.footPrintListItemGridView.setVisibility(View.GONE);
                    DfaceImageLoader.loadPhotoWallImage(UserHomePageActivity.this, images.get(0).getPhoto(), holder.footPrintListItemImageView);
                    holder.footPrintListItemImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> urls = new ArrayList<>();
                            urls.add(images.get(0).getPhoto());
                            Intent intent = PhotoExplorerActivity.getPhotoExplorerIntent(getApplicationContext(), urls, 0);
                            startActivity(intent);
                        }
                    });
                } else {
                    // A new grid adapter is built on each bind, so the grid never shows images
                    // left over from another post in a reused holder.
                    holder.footPrintListItemSquareRelativeLayout.setVisibility(View.GONE);
                    holder.footPrintListItemGridView.setVisibility(View.VISIBLE);
                    holder.footPrintListItemGridView.setAdapter(new FootPrintGridAdapter(images));
                    // Opens the viewer with every image of the post, starting at the tapped cell.
                    holder.footPrintListItemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            ArrayList<String> urls = new ArrayList<>();
                            for (UserTraceModel.Image image : images) {
                                urls.add(image.getPhoto());
                            }
                            Intent intent = PhotoExplorerActivity.getPhotoExplorerIntent(getApplicationContext(), urls, position);
                            startActivity(intent);
                        }
                    });
                }

                // The liker strip shows at most six avatars, as capped by its adapter, while the
                // count text shows the full like count.
                holder.footPrintLikeUsersAdapter.setData(photo.getLikes());
                holder.footPrintLikeUsersAdapter.notifyDataSetChanged();
                holder.footPrintLikeCountTextView.setText("" + photo.getLikeCount());
                holder.footPrintCommentCountTextView.setText("全部" + photo.getCommentSize() + "条评论");
                // Builds a bottom sheet with three items, in the order WeChat friend, WeChat
                // timeline, report. The position checks below depend on that order.
                holder.footPrintShareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CommonBottomDialog commonBottomDialog = DialogFactory.createCommonBottomDialog(UserHomePageActivity.this);

                        commonBottomDialog.addItem(R.drawable.ic_web_share_to_wx_friend, "微信好友");
                        commonBottomDialog.addItem(R.drawable.ic_web_share_to_wx_timeline, "微信朋友圈");
                        commonBottomDialog.addItem(R.drawable.ic_share_report, "举报");
                        commonBottomDialog.update();

                        commonBottomDialog.setOnItemClickedListener(new CommonBottomDialog.OnItemClickedListener() {
                            @Override
                            public void onItemClicked(int position) {
                                // For friends the title is fixed and the description falls back to
                                // the viewer's name plus the shop name when the post has none.
                                if (position == 0) {

                                    String title = "我在脸脸发现一组照片，很有趣哦！";
                                    String desc = trace.getPhoto().getDesc();
                                    if (TextUtils.isEmpty(desc)) {
                                        desc = Login.getUserName() + "在" + trace.getShopName() + "分享的照片";
                                    }
                                    progressDialog.show();
                                    // The first image's thumbnail is the share picture, when the
                                    // post has one.
                                    Share.shareToWechatFriends(getApplicationContext(), title, images.isEmpty() ? null : images.get(0).getThumb(), trace.getPhoto().getId(), desc, new Share.CallBack() {
                                        @Override
                                        public void onFinish() {
                                            progressDialog.dismiss();
                                        }
                                    });
                                } else if (position == 1) {
                                    // For the timeline the post description becomes the title,
                                    // with the fixed sentence as the fallback.
                                    String title = trace.getPhoto().getDesc();

                                    if (TextUtils.isEmpty(title)) {
                                        title = "我在脸脸发现一组照片，很有趣哦！";
                                    }
                                    progressDialog.show();
                                    Share.shareToWechatMoments(getApplicationContext(), title, images.isEmpty() ? null : images.get(0).getThumb(), trace.getPhoto().getId(), trace.getPhoto().getDesc(), new Share.CallBack() {
                                        @Override
                                        public void onFinish() {
                                            progressDialog.dismiss();
                                        }
                                    });
                                } else if (position == 2) {
                                    doReport(trace.getPhoto().getId());
                                }
                            }
                        });

                        commonBottomDialog.show();
                    }
                });

            } else {
                holder.footPrintContentLinearLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Reads the activity's hasMoreData, not a parameter. The footer stays empty while more
         * pages may come and shows the tip once paging has stopped.
         */
        private void updateDataTips(FooterViewHolder holder, final String dataTips) {
            if (hasMoreData) {
                holder.footPrintListFooterTextView.setVisibility(View.GONE);
            } else {
                holder.footPrintListFooterTextView.setVisibility(View.VISIBLE);
                holder.footPrintListFooterTextView.setText(dataTips);
            }
        }

    }

    /*
     *
     * 重载linearLayoutManager 实现头像方形效果
     *
     */
    class UserAvatarLinearLayoutManager extends LinearLayoutManager {

        public UserAvatarLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        /**
         * Makes the strip's height follow its width. When the width spec is not EXACTLY, the width
         * is treated as 0.
         */
        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            final int widthMode = View.MeasureSpec.getMode(widthSpec);
            final int heightMode = View.MeasureSpec.getMode(heightSpec);
            final int widthSize = View.MeasureSpec.getSize(widthSpec);
            final int heightSize = View.MeasureSpec.getSize(heightSpec);

            //根据宽度来定高度
            int height = 0;
            int width = 0;
            // Only an exact width is used. AT_MOST and UNSPECIFIED leave the width at 0, which
            // makes the height just the vertical padding.
            switch (widthMode) {
                case View.MeasureSpec.EXACTLY:
                    width = widthSize;
                    break;
                default:
                    break;
            }
            switch (heightMode) {
                default:
                    // Height is a quarter of the inner width plus vertical padding, whatever the
                    // height mode. Example: width 720 with 16 px side padding and none vertical
                    // gives (720 − 32) / 4 = 172.
                    height = (width - getPaddingLeft() - getPaddingRight()) / 4 + getPaddingTop() + getPaddingBottom();
            }

            // Children are not measured here. The strip's size comes only from the formula above.
            setMeasuredDimension(width, height);
        }
    }

    /*
     *
     * 用户相册头像部分
     *
     */
    private class UserAvatarRecycleViewAdapter extends RecyclerView.Adapter {
        /**
         * Avatar photos for the header strip. The list reference is replaced by setData and the
         * caller then notifies.
         */
        private List<UserLogosPhotosModel> data = new ArrayList<>();
        private LayoutInflater layoutInflater;

        public UserAvatarRecycleViewAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        public void setData(List<UserLogosPhotosModel> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the layout params on the item's root are not applied by
            // the inflater.
            return new UserAvatarViewHolder(layoutInflater.inflate(R.layout.user_info_avatar_list_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Each avatar opens the viewer over all avatar URLs, starting at the tapped one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> urls = new ArrayList<>();
                    for (UserLogosPhotosModel userlogo : data) {
                        urls.add(userlogo.getLogo());
                    }
                    Intent intent = PhotoExplorerActivity.getPhotoExplorerIntent(getApplicationContext(), urls, position);
                    startActivity(intent);
                }
            });
            // Shows the thumbnail as a rounded avatar. Tapping it opens the full logo URL.
            DfaceImageLoader.loadRoundAvatar(UserHomePageActivity.this, data.get(position).getLogoThumb2(), ((UserAvatarViewHolder) holder).userInfoAvatar);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class UserAvatarViewHolder extends RecyclerView.ViewHolder {

            ImageView userInfoAvatar;

            public UserAvatarViewHolder(View itemView) {
                super(itemView);
                userInfoAvatar = (ImageView) itemView.findViewById(R.id.userInfoAvatar);
            }
        }
    }

    /**
     * Shows the avatar URLs of users who liked a post in a horizontal strip.
     */
    private class FootPrintLikeUsersAdapter extends RecyclerView.Adapter {

        private List<String> data = new ArrayList<>();
        private LayoutInflater layoutInflater;

        public FootPrintLikeUsersAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // As in the avatar strip, a null parent means the item root's layout params are not
            // applied.
            return new FootPrintLikeUsersViewHolder(layoutInflater.inflate(R.layout.common_horizontal_list_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DfaceImageLoader.loadRoundAvatar(UserHomePageActivity.this, data.get(position), ((FootPrintLikeUsersViewHolder) holder).lianlianHListViewItemImageView);
        }

        @Override
        public int getItemCount() {
            // Caps the strip at six avatars. Example: nine likers show six, and four show four.
            return data.size() <= 6 ? data.size() : 6;
        }

        class FootPrintLikeUsersViewHolder extends RecyclerView.ViewHolder {

            ImageView lianlianHListViewItemImageView;

            public FootPrintLikeUsersViewHolder(View itemView) {
                super(itemView);
                lianlianHListViewItemImageView = (ImageView) itemView.findViewById(R.id.lianlianHListViewItemImageView);
            }
        }
    }

    /**
     * Closes the shared progress dialog if it is still up when the activity comes back, for
     * example after returning from a share screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Writes to logcat under the tag "debug".
     */
    private void showMsg(String msg) {
        Log.d("debug", msg);
    }

    /**
     * Lets the user pick a reason and reports the post with the chosen text. A progress dialog
     * that cannot be cancelled covers the request.
     */
    void doReport(final String photoId) {

        // Local to this report so that it does not interfere with the activity's shared
        // share-progress dialog.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        progressDialog.setCancelable(false);

        final String[] reportType = new String[]{"色情", "欺诈", "骚扰", "侵权", "其他"};
        Dialog alertDialog =
                new AlertDialog.Builder(this)
                        .setTitle("请选择投诉原因:")
                        .setIcon(R.drawable.ic_lianlian_launcher)
                        .setItems(reportType, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog.show();

                                // Sends the reason's display text itself as the report type.
                                // Success and failure both show a toast and close the progress
                                // dialog.
                                Photos.report(getApplicationContext(), photoId, reportType[which], new Callback<String>() {
                                    @Override
                                    public void onCompleted(String object) {
                                        ToastUtil.shortToast("举报成功");
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onException(ErrorType type, String error) {
                                        ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                                        progressDialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();

        alertDialog.show();
    }

    /**
     * Grid cells for a post with several images. It is created again on every bind with that
     * post's list.
     */
    class FootPrintGridAdapter extends BaseAdapter {

        private List<UserTraceModel.Image> images;

        FootPrintGridAdapter(List<UserTraceModel.Image> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // The grid shows one cell per image. getItem and getItemId below are placeholders not
            // used for display.
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView when given one and only reloads the thumbnail into it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Uses the activity's inflater field, set in initViews.
                convertView = layoutInflater.inflate(R.layout.friend_trends_gird_item, null);
            }
            ImageView friendTrendsGridItemImageView = (ImageView) convertView.findViewById(R.id.friendTrendsGridItemImageView);
            DfaceImageLoader.loadPhotoWallImage(UserHomePageActivity.this, images.get(position).getThumb(), friendTrendsGridItemImageView);
            return convertView;
        }
    }

    /**
     * VISIBLE and INVISIBLE are used (never GONE) so the panel keeps its measured height, which
     * the offset and centring maths read.
     */
    private void showScrollPanel() {
        this.scrollPanel.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE hides the panel but keeps its size, so getHeight and getMeasuredHeight stay valid
     * when it is shown again.
     */
    private void hideScrollPanel() {
        this.scrollPanel.setVisibility(View.INVISIBLE);
    }
}
