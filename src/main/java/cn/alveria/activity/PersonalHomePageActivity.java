/*
 * Shows a user profile page as one vertical list. Row 0 is a header with the profile from
 * User.selfInfo and the avatars from UserLogos.me. Every later row is a footprint trace, fetched
 * PAGE_SIZE at a time from Footprints.userTrace. loadData starts all three requests, and each
 * callback pushes its result into FootPrintAdapter and notifies it. Three scroll listeners share
 * the fields visibleItemCount, totalItemCount and firstVisibleItem: one pages in more traces
 * through pageIndex, loading and previousTotal, one fades the toolbar colour in, and one moves a
 * floating time/date panel beside the scrollbar thumb. Row actions open posts, photos, shops and
 * contacts, toggle likes, share to WeChat, or delete a trace or photo.
 */
package cn.alveria.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Footprints;
import cn.alveria.library.api.Login;
import cn.alveria.library.api.Photos;
import cn.alveria.library.api.User;
import cn.alveria.library.api.UserLogos;
import cn.alveria.library.model.SimpleDataModel;
import cn.alveria.library.model.UserLogosPhotosModel;
import cn.alveria.library.model.UserSelfInfoModel;
import cn.alveria.library.model.UserTraceModel;
import cn.alveria.module.mine.AvatarEditActivity;
import cn.alveria.module.mine.ContactsActivity;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.TypeImage;
import cn.alveria.widget.SquareRelativeLayout;
import cn.alveria.widget.common.ViewInjector;
import cn.alveria.widget.dialog.CommonBottomDialog;
import cn.alveria.widget.dialog.CommonCenterOptionDialog;
import cn.alveria.widget.dialog.DialogFactory;

import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class PersonalHomePageActivity extends BaseToolBarActivity {
    /**
     * Number of traces asked for per Footprints.userTrace request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request code for AvatarEditActivity, used by both the header avatar and the avatar strip;
     * onActivityResult reloads the header only when this code comes back with RESULT_EDIT_AVATAR.
     */
    private static final int REQUEST_EDIT_AVATAR = 1500;
    private static final int RESULT_EDIT_AVATAR = 1600;
    private CommonBottomDialog commonBottomDialog;
    private RecyclerView personalHomePageRecyclerView;
    private FootPrintAdapter personalFootPrintAdapter;
    private LayoutInflater layoutInflater;
    private ProgressDialog progressDialog;
    private ColorDrawable drawable;
    private View scrollPanel;
    private TextView time;
    private TextView date;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Adapter position of the row under the scrollbar thumb at the last scroll event, so the
     * floating time/date labels are only rewritten when that row changes.
     */
    int lastPosition;
    private AppendView appendView;
    /**
     * These three are written by the paging listener and read again by the scroll-panel listener,
     * so both see the values from the same scroll event.
     */
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;

    /**
     * Server page number of the last footprint request; set to 1 on a reload, advanced before each
     * next-page request and rolled back on failure.
     */
    private int pageIndex = 1;
    /**
     * Item count (header included) recorded when the last page arrived; loading is only cleared
     * once the adapter holds more items than this.
     */
    private int previousTotal = 0;
    /**
     * True while a page request is in flight or just reset; the paging listener requests no
     * further page while it is set.
     */
    private boolean loading = true;
    /**
     * How many rows before the end of the list a next-page request starts.
     */
    private int visibleThreshold = 5;
    private int current_page = 1;
    private View personalHomeLoadingLayout;
    private String name;

    @Override
    void initViews() {
        // The layout must be set before any findViewById below, and before the inherited toolbar
        // is used.
        setContentView(R.layout.activity_personal_home_page);
        layoutInflater = LayoutInflater.from(getApplicationContext());

        toolbar.setBackgroundDrawable(drawable);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The toolbar background is a solid colour whose alpha, 0 to 255, is driven by scrolling
        // and by load results, so the toolbar is transparent over the header and opaque once it
        // scrolls away.
        drawable = new ColorDrawable(0xFF02AAEC);
        // When setAlpha changes the alpha, ColorDrawable invalidates itself; this callback
        // reapplies the drawable as the toolbar background so the new alpha is shown.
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
        // Starts fully transparent because the list first opens with the header at the top.
        drawable.setAlpha(0);

        // Kept blank until loadUserInfo puts the user's name in the title.
        getSupportActionBar().setTitle("");

        personalHomePageRecyclerView = (RecyclerView) findViewById(R.id.personalHomePageRecyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        personalHomePageRecyclerView.setLayoutManager(linearLayoutManager);

        personalFootPrintAdapter = new FootPrintAdapter(this);
        personalHomePageRecyclerView.setAdapter(personalFootPrintAdapter);

        // Floating panel that shows the time and date of the trace level with the scrollbar thumb;
        // it is moved and shown or hidden by the third scroll listener.
        scrollPanel = findViewById(R.id.scrollPanel);
        time = (TextView) scrollPanel.findViewById(R.id.personalHomeFloatTimeTextView);
        date = (TextView) scrollPanel.findViewById(R.id.personalHomeFloatDateTextView);

        // Loading cover; whichever loadUserInfo callback fires hides it, success or failure.
        personalHomeLoadingLayout = findViewById(R.id.personalHomeLoadingLayout);

        // The order of these addItem calls fixes the positions 0, 1 and 2 that the share button's
        // click handler checks.
        commonBottomDialog = DialogFactory.createCommonBottomDialog(this);
        commonBottomDialog.addItem(R.drawable.ic_web_share_to_wx_friend, "微信好友");
        commonBottomDialog.addItem(R.drawable.ic_web_share_to_wx_timeline, "微信朋友圈");
        commonBottomDialog.addItem(R.drawable.ic_share_delete, "删除");
        commonBottomDialog.update();

        // Shown while a WeChat share request runs; dismissed by the share callback and again in
        // onResume.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        progressDialog.setCancelable(true);

        // Wraps the list so a network-error view can cover it; loadFootPrintData shows or hides
        // that view.
        appendView = new AppendView(getApplicationContext());
        appendView.attach(personalHomePageRecyclerView);
    }

    /**
     * Holds the network-unavailable view for the list; tapping that view calls loadData, which
     * reloads the header and page one of the footprints.
     */
    private class AppendView {
        ViewInjector viewInjector;
        View networkUnavailableView;

        AppendView(Context context) {
            viewInjector = new ViewInjector(context);

            networkUnavailableView = LayoutInflater.from(context).inflate(R.layout.network_unavailable, null);
            networkUnavailableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }

        /**
         * Registers the view with the injector as the mask for the target, then hides it so the
         * list shows until a network error occurs.
         */
        void attach(View view) {
            viewInjector.attach(view);

            viewInjector.setMaskViews(networkUnavailableView);

            hideNetworkUnavailableView();
        }

        void showNetworkUnavailableView() {
            networkUnavailableView.setVisibility(View.VISIBLE);
        }

        void hideNetworkUnavailableView() {
            networkUnavailableView.setVisibility(View.GONE);
        }
    }

    @Override
    void setListeners() {

        // Paging listener. Because getItemCount counts the header row, totalItemCount is at least
        // 1; after a reload sets previousTotal to 0, the first scroll event therefore clears
        // loading even if no trace has arrived yet.
        personalHomePageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                if (loading) {
                    //当数据量超过之前的数据量则表示数据加载完毕
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }

                // Infinite-scroll trigger: once the last loaded row comes within visibleThreshold
                // (5) rows of the screen, fetch the next page. Example: 41 items, 8 visible, first
                // visible 28 gives 41-8=33 <= 33, so it loads. Setting loading to true blocks
                // repeat requests until the item count grows past previousTotal or the request
                // fails.
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    // current_page is only counted here; the page actually requested comes from
                    // pageIndex, which loadFootPrintData advances.
                    current_page++;
                    loadFootPrintData(false);
                    loading = true;
                }
            }
        });

        // Toolbar fade listener: opaque once the header is off the top, otherwise the alpha grows
        // with the fraction of the header that has scrolled above the list.
        personalHomePageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (linearLayoutManager.findFirstVisibleItemPosition() != 0) {
                    drawable.setAlpha(255);
                } else {
                    // When the first visible position is 0, child 0 is the header row, so its top
                    // is zero or negative while it scrolls up.
                    View header = recyclerView.getChildAt(0);
                    float top = Math.abs(header.getTop());
                    // Example: header height 600, top -300 gives 300/600 * 255 = 127.
                    int alp = (int) ((top / header.getHeight()) * 255);

                    // Values of 255 or more are pinned to 255, the most setAlpha accepts.
                    if (alp < 255) {
                        drawable.setAlpha(alp);
                    } else {
                        drawable.setAlpha(255);
                    }
                }
            }
        });

        // Scroll-panel listener; it reads the counts the paging listener stored during the same
        // scroll event.
        personalHomePageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Hidden whenever scrolling stops.
                        hideScrollPanel();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // While the header is the first visible row there is no trace at the top,
                        // so the panel stays hidden.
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

                    // Needs more items than are visible, otherwise the divisor would be zero or
                    // negative.
                    if (totalItemCount > visibleItemCount) {
                        int y = scrollPanel.getHeight() * firstVisibleItem / (totalItemCount - visibleItemCount);
                        ViewHelper.setTranslationY(scrollPanel, y);
                    }
                } else {
                    hideScrollPanel();
                }

                // Works out where the scrollbar thumb's centre is, finds the list row at that
                // height, shows its time and date, and centres the panel on the thumb.
                if (totalItemCount > 0) {
                    final int verticalScrollbarThickness = recyclerView.getVerticalScrollbarWidth();
                    // Thumb length is the view height scaled by visible extent over total scroll
                    // range. Example: height 1000, extent 1000, range 4000 gives 250.
                    int verticalScrollbarLength = Math.round((float) recyclerView.getMeasuredHeight() *
                            recyclerView.computeVerticalScrollExtent() / recyclerView.computeVerticalScrollRange());

                    // Thumb start is the free track (height minus thumb length) scaled by how far
                    // through the scrollable distance the list is. Example: (1000-250) * 1500 /
                    // (4000-1000) = 375 for offset 1500.
                    int verticalScrollbarStart = Math.round((float) (recyclerView.getMeasuredHeight() - verticalScrollbarLength) *
                            recyclerView.computeVerticalScrollOffset() / (recyclerView.computeVerticalScrollRange() -
                            recyclerView.computeVerticalScrollExtent()));

                    // Keeps the thumb at least twice the scrollbar thickness long; e.g. thickness
                    // 10 pins a short thumb to 20.
                    if (verticalScrollbarLength < verticalScrollbarThickness * 2) {
                        verticalScrollbarLength = verticalScrollbarThickness * 2;
                    }

                    // Thumb centre in list coordinates: with the numbers above, 375 + 250/2 = 500.
                    int y = verticalScrollbarStart + verticalScrollbarLength / 2;

                    int count = recyclerView.getChildCount();
                    // Finds the visible child whose vertical span contains the thumb centre;
                    // firstVisibleItem + i turns the child index into an adapter position.
                    for (int i = 0; i < count; i++) {
                        View child = recyclerView.getChildAt(i);
                        if (child != null && y > child.getTop() && y < child.getBottom()) {
                            if (lastPosition != firstVisibleItem + i) {
                                lastPosition = firstVisibleItem + i;
                                // Position 0 is the header, which has no trace; the other
                                // positions map to trace index position - 1.
                                if (lastPosition > 0) {
                                    UserTraceModel.Trace trace = personalFootPrintAdapter.getDataItem(lastPosition - 1);
                                    if (trace != null) {
                                        time.setText(trace.getTime());
                                        date.setText(trace.getDate());
                                    }
                                }
                            }
                            break;
                        }
                    }

                    // Centres the panel on the thumb: with y = 500 and a panel 80 high, its top
                    // goes to 460.
                    int top = y - (scrollPanel.getMeasuredHeight() / 2);
                    ViewHelper.setY(scrollPanel, top);
                }
            }
        });
    }

    @Override
    void loadData() {
        loadInfoData();
        loadFootPrintData(true);
    }

    /**
     * Header data; also rerun when AvatarEditActivity returns RESULT_EDIT_AVATAR.
     */
    private void loadInfoData() {
        loadUserInfo();
        loadUserAvatars();
    }

    private void loadUserInfo() {
        User.selfInfo(getApplicationContext(), true, new Callback<UserSelfInfoModel>() {
            @Override
            public void onCompleted(UserSelfInfoModel userSelfInfoModel) {
                name = userSelfInfoModel.getName();
                // The name is also stored in the field so it can be reused later in the activity.
                getSupportActionBar().setTitle(name);

                personalFootPrintAdapter.setUserInfo(userSelfInfoModel);
                // Only the header row, position 0, depends on this data, so only it is rebound.
                personalFootPrintAdapter.notifyItemChanged(0);

                if (personalHomeLoadingLayout.getVisibility() == View.VISIBLE) {
                    personalHomeLoadingLayout.setVisibility(View.GONE);
                }
            }

            // Failure leaves the header at its defaults but still removes the loading cover so the
            // list can be used.
            @Override
            public void onException(ErrorType type, String error) {
                if (personalHomeLoadingLayout.getVisibility() == View.VISIBLE) {
                    personalHomeLoadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadUserAvatars() {
        UserLogos.me(getApplicationContext(), new Callback<List<UserLogosPhotosModel>>() {
            @Override
            public void onCompleted(List<UserLogosPhotosModel> object) {
                // An avatar list of one or none hides the avatar strip when the header is rebound.
                personalFootPrintAdapter.setUserAvatars(object);
                personalFootPrintAdapter.notifyItemChanged(0);
            }

            @Override
            public void onException(ErrorType type, String error) {

            }
        });
    }

    /**
     * clearBefore resets to page 1 and replaces the list; otherwise pageIndex is advanced before
     * the request and rolled back if it fails, so the next scroll asks for that page again.
     */
    private void loadFootPrintData(final boolean clearBefore) {
        // A reload starts the paging state over: page 1, no recorded total, and loading set so the
        // paging listener waits until the new items arrive.
        if (clearBefore) {
            pageIndex = 1;
            previousTotal = 0;
            loading = true;
        } else {
            pageIndex++;
        }

        Footprints.userTrace(getApplicationContext(), pageIndex, PAGE_SIZE, new Callback<UserTraceModel>() {
            @Override
            public void onCompleted(UserTraceModel userTraceModels) {
                // Any success clears a network-error view left by an earlier attempt.
                appendView.hideNetworkUnavailableView();

                // A successful page-one load resets the toolbar to transparent, until the next
                // scroll event sets the alpha again.
                if (clearBefore) {
                    drawable.setAlpha(0);
                }

                if (clearBefore) {
                    // Page one replaces the trace list; later pages are appended after it.
                    personalFootPrintAdapter.setData(userTraceModels.getData());
                } else {
                    personalFootPrintAdapter.addData(userTraceModels.getData());
                }

                // A full refresh is needed because page one can change every row and an appended
                // page adds rows after the current end.
                personalFootPrintAdapter.notifyDataSetChanged();
            }

            @Override
            public void onException(ErrorType type, String error) {
                // Only a network error covers the list with the retry view; the toolbar is made
                // opaque so it stays visible over that view.
                if (type == ErrorType.ERROR_NETWORK) {
                    appendView.showNetworkUnavailableView();
                    drawable.setAlpha(255);
                } else {
                    appendView.hideNetworkUnavailableView();
                }

                // For a next-page request, undo the pageIndex increment and clear loading so the
                // next scroll near the end asks for the same page again. A failed reload leaves
                // loading set until the next scroll event.
                if (!clearBefore) {
                    pageIndex--;
                    loading = false;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Dismisses a progress dialog left up by a share request once the activity is in front
        // again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the avatar strip and the header avatar start AvatarEditActivity with this request
        // code.
        if (requestCode == REQUEST_EDIT_AVATAR && resultCode == RESULT_EDIT_AVATAR) {
            loadInfoData();
        }
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or it would
        // not reach the caller.
        setResult(1000);
        super.onBackPressed();
    }

    /**
     * Layout manager for the header's horizontal avatar strip that makes the strip's height follow
     * its width.
     */
    class UserAvatarLinearLayoutManager extends LinearLayoutManager {

        public UserAvatarLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            final int widthMode = View.MeasureSpec.getMode(widthSpec);
            final int heightMode = View.MeasureSpec.getMode(heightSpec);
            final int widthSize = View.MeasureSpec.getSize(widthSpec);
            final int heightSize = View.MeasureSpec.getSize(heightSpec);

            int width = 0;
            int height;

            // Only an EXACTLY width is used; AT_MOST and UNSPECIFIED leave width at 0.
            switch (widthMode) {
                case View.MeasureSpec.EXACTLY:
                    width = widthSize;
                    break;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
                    break;
            }

            // height follows the item width: 4 items per row, or 4.5 when more can scroll in
            switch (heightMode) {
                case View.MeasureSpec.EXACTLY:
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
                default:
                    // Example: width 720, padding 10 on every side, 5 avatars gives c = 4.5 and
                    // height (720-20)/4.5 = 155 plus 20 = 175; with 4 or fewer avatars c = 4 and
                    // the height is 175 + 20 = 195.
                    float c = getItemCount() > 4 ? 4.5f : 4;
                    height = (int) ((width - getPaddingLeft() - getPaddingRight()) / c) + getPaddingTop() + getPaddingBottom();
                    setMeasuredDimension(width, height);
                    break;
            }
        }
    }

    /**
     * Adapter for the avatar strip in the header; each item shows one avatar thumbnail and opens
     * the avatar editor.
     */
    private class UserAvatarRecycleViewAdapter extends RecyclerView.Adapter {
        private LayoutInflater layoutInflater;
        private List<UserLogosPhotosModel> data = new ArrayList<>();

        public UserAvatarRecycleViewAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the list reference; callers follow it with notifyDataSetChanged.
         */
        public void setData(List<UserLogosPhotosModel> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.user_info_avatar_list_item, null);
            return new UserAvatarViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position the row was bound with, so the editor opens on that
                    // avatar.
                    Intent intent = new Intent(getApplicationContext(), AvatarEditActivity.class);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, REQUEST_EDIT_AVATAR);
                }
            });

            UserAvatarViewHolder userAvatarViewHolder = (UserAvatarViewHolder) holder;
            DfaceImageLoader.loadRoundAvatar(PersonalHomePageActivity.this, data.get(position).getLogoThumb2(), userAvatarViewHolder.userInfoAvatar);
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
     * Main list adapter: position 0 is always the header (view type 1), and position p > 0 shows
     * data.get(p - 1). Its data lists are filled by the activity's load callbacks and changed in
     * place by the row delete actions.
     */
    private class FootPrintAdapter extends RecyclerView.Adapter {
        private LayoutInflater layoutInflater;
        private UserSelfInfoModel userInfo;
        private List<UserTraceModel.Trace> data = new ArrayList<>();
        private List<UserLogosPhotosModel> userAvatars = new ArrayList<>();

        public FootPrintAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the given list reference, so later addData calls append to that same list.
         */
        public void setData(List<UserTraceModel.Trace> data) {
            this.data = data;
        }

        /**
         * Appends to the current list; the caller has to call notifyDataSetChanged.
         */
        public void addData(List<UserTraceModel.Trace> data) {
            this.data.addAll(data);
        }

        public void setUserInfo(UserSelfInfoModel data) {
            this.userInfo = data;
        }

        public void setUserAvatars(List<UserLogosPhotosModel> data) {
            this.userAvatars = data;
        }

        /**
         * Returns null instead of throwing when the position is past the end, which the scroll
         * panel relies on while rows are changing.
         */
        public UserTraceModel.Trace getDataItem(int position) {
            return (data != null && data.size() > position) ? data.get(position) : null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View view = layoutInflater.inflate(R.layout.foot_print_list_header, parent, false);
                return new HeaderViewHolder(view);
            } else {
                View view = layoutInflater.inflate(R.layout.foot_print_list_item, parent, false);
                return new FootPrintViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderViewHolder) {
                updateUserInfo((HeaderViewHolder) holder, userInfo, userAvatars);
            } else if (holder instanceof FootPrintViewHolder) {
                // Minus one skips the header row at position 0.
                updateFootPrint((FootPrintViewHolder) holder, data.get(position - 1));
            }
        }

        /**
         * Holds the profile header's views and its own avatar strip with a fresh adapter per
         * header.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder {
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
                LinearLayoutManager linearLayoutManager = new UserAvatarLinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                userInfoAvatarRecyclerView.setLayoutManager(linearLayoutManager);
                userAvatarRecycleViewAdapter = new UserAvatarRecycleViewAdapter(getApplicationContext());
                userInfoAvatarRecyclerView.setAdapter(userAvatarRecycleViewAdapter);

                personalContactsLayout = (LinearLayout) itemView.findViewById(R.id.personalContactsLayout);
                personalFriendCount = (TextView) itemView.findViewById(R.id.personalFriendCount);
                personalFollowsCount = (TextView) itemView.findViewById(R.id.personalFollowsCount);
                personalFansCount = (TextView) itemView.findViewById(R.id.personalFansCount);

                setDefault();
            }

            /**
             * Hides the optional profile fields so a header bound before the profile arrives shows
             * nothing stale; updateUserInfo then sets each field from the profile.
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

        private void updateUserInfo(HeaderViewHolder holder, final UserSelfInfoModel userInfo, List<UserLogosPhotosModel> userAvatars) {
            // The strip is shown only for two or more avatars; a single avatar is already shown as
            // the main avatar.
            if (userAvatars != null && userAvatars.size() > 1) {
                holder.userInfoAvatarRecyclerView.setVisibility(View.VISIBLE);
                holder.userAvatarRecycleViewAdapter.setData(userAvatars);
                holder.userAvatarRecycleViewAdapter.notifyDataSetChanged();
            } else {
                holder.userInfoAvatarRecyclerView.setVisibility(View.GONE);
            }

            // Before loadUserInfo succeeds only the avatar strip is updated; everything else keeps
            // the setDefault state.
            if (userInfo == null) {
                return;
            }

            DfaceImageLoader.loadPersonalImage(PersonalHomePageActivity.this, userInfo.getLogo(), holder.userAvatarLargeImageView);
            DfaceImageLoader.loadCircleAvatar(PersonalHomePageActivity.this, userInfo.getLogoThumb2(), holder.userAvatarImageView);
            holder.userAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the editor at the first avatar only when the user has at least one
                    // avatar.
                    if (userInfo.getUserLogoCount() > 0) {
                        Intent intent = new Intent(getApplicationContext(), AvatarEditActivity.class);
                        intent.putExtra("position", 0);
                        startActivityForResult(intent, REQUEST_EDIT_AVATAR);
                    }
                }
            });

            // Each gender case sets visibility explicitly, because the view may still be visible
            // from an earlier bind.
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

            // An age of 0 or less hides the age label.
            if (userInfo.getAge() > 0) {
                holder.userInfoAgeTextView.setVisibility(View.VISIBLE);
                holder.userInfoAgeTextView.setText(userInfo.getAge() + "岁");
            } else {
                holder.userInfoAgeTextView.setVisibility(View.GONE);
                holder.userInfoAgeTextView.setText("");
            }

            if (TextUtils.isEmpty(userInfo.getConstellation())) {
                // INVISIBLE rather than GONE, so the missing constellation still takes up its
                // space in the row.
                holder.userInfoConstellationTextView.setVisibility(View.INVISIBLE);
                holder.userInfoConstellationTextView.setText("");
            } else {
                holder.userInfoConstellationTextView.setVisibility(View.VISIBLE);
                holder.userInfoConstellationTextView.setText(userInfo.getConstellation());
            }

            int job = TypeImage.getJobTypeImage(userInfo.getJobtype());
            // A result of 1000 from TypeImage.getJobTypeImage hides the job icon; any other result
            // is used as the icon resource.
            if (job != 1000) {
                holder.userInfoJobImageView.setVisibility(View.VISIBLE);
                holder.userInfoJobImageView.setImageResource(job);
            } else {
                holder.userInfoJobImageView.setVisibility(View.GONE);
            }

            // The signature line is always visible; an empty signature shows the default text from
            // resources instead.
            if (TextUtils.isEmpty(userInfo.getSignature())) {
                holder.userInfoSignTextView.setVisibility(View.VISIBLE);
                holder.userInfoSignTextView.setText(getString(R.string.default_user_sign_content));
            } else {
                holder.userInfoSignTextView.setVisibility(View.VISIBLE);
                holder.userInfoSignTextView.setText(userInfo.getSignature());
            }

            holder.personalContactsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), ContactsActivity.class));
                }
            });

            // The empty-string prefix turns the numeric counts into text, so setText does not take
            // them as resource ids.
            holder.personalFriendCount.setText("" + userInfo.getFriendCount());
            holder.personalFollowsCount.setText("" + userInfo.getFollowCount());
            holder.personalFansCount.setText("" + userInfo.getFanCount());
        }


        @Override
        public int getItemViewType(int position) {
            // View type 1 marks the header row; every other position uses type 0.
            return position == 0 ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            // One more than the trace count for the header, so an empty trace list still shows the
            // header.
            return data.size() + 1;
        }

        /**
         * Holds one trace row: the shop label, the photo post content, like and share buttons, and
         * a horizontal strip of liker avatars with its own adapter.
         */
        class FootPrintViewHolder extends RecyclerView.ViewHolder {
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
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                footPrintLikeUsersRecyclerView.setLayoutManager(linearLayoutManager);
                footPrintLikeUsersAdapter = new FootPrintLikeUsersAdapter(getApplicationContext());
                footPrintLikeUsersRecyclerView.setAdapter(footPrintLikeUsersAdapter);
            }
        }

        /**
         * Rows are recycled, so each branch sets the visibility of its own section. The row click
         * listener set in the photo branch is cleared when the row is later bound to a trace
         * without a photo.
         */
        private void updateFootPrint(final FootPrintViewHolder holder, final UserTraceModel.Trace trace) {
            // The shop label is shown only when the trace asks for one; tapping the name offers
            // entering the shop or deleting the trace.
            if (trace.needLabel()) {
                holder.footPrintLabelLinearLayout.setVisibility(View.VISIBLE);

                holder.footPrintListNameTextView.setText(trace.getShopName());
                holder.footPrintListNameTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CommonCenterOptionDialog personalHomeFootPrintDialog = DialogFactory.createCommonCenterOptionDialog(PersonalHomePageActivity.this);
                        personalHomeFootPrintDialog.setItems(new String[]{"进入场所", "删除场所"});
                        personalHomeFootPrintDialog.setOnItemClickedListener(new CommonCenterOptionDialog.OnItemClickedListener() {
                            @Override
                            public void onItemClicked(int position) {
                                // Item positions follow the order of the strings passed to
                                // setItems just above.
                                if (position == 0) {
                                    enter();
                                } else if (position == 1) {
                                    delete();
                                }
                            }

                            private void enter() {
                                personalHomeFootPrintDialog.dismiss();

                                // Opens the shop through the router path "/shop", passing the
                                // trace's shop id.
                                Router.getInstance().createRequest("/shop").putString("SHOP_ID", trace.getShopId()).navigate(PersonalHomePageActivity.this);
                            }

                            private void delete() {
                                // The trace is removed from the list only after the server reports
                                // success; on failure the list is left as it is.
                                trace.delete(getApplicationContext(), new Callback<String>() {
                                    @Override
                                    public void onCompleted(String o) {
                                        data.remove(trace);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onException(ErrorType type, String error) {

                                    }
                                });
                                // The dialog closes straight away, without waiting for the delete
                                // to finish.
                                personalHomeFootPrintDialog.dismiss();
                            }
                        });
                        personalHomeFootPrintDialog.show();
                    }
                });
            } else {
                holder.footPrintLabelLinearLayout.setVisibility(View.GONE);
            }

            // A trace with a photo post fills the content section; without one the section is
            // hidden and the row click is cleared.
            if (trace.hasPhoto()) {
                final UserTraceModel.Photo photo = trace.getPhoto();
                showMsg("photo:" + (photo == null));
                final List<UserTraceModel.Image> images = photo.getImages();
                showMsg("images:" + (images == null));

                // Tapping anywhere on the row opens the post detail for this shop and post id, the
                // same as tapping the text.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), PostDetailActivity.class);
                        intent.putExtra("shopId", trace.getShopId());
                        intent.putExtra("postId", photo.getId());
                        startActivity(intent);
                    }
                });

                // The like icon is set from the photo's liked flag each time the row is bound.
                if (photo.getHasLiked()) {
                    holder.footPrintPraiseButton.setBackgroundResource(R.drawable.ic_like);
                } else {
                    holder.footPrintPraiseButton.setBackgroundResource(R.drawable.ic_like_gray);
                }
                holder.footPrintPraiseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Swaps the icon at once and sends unlike or like according to the current
                        // flag; the request results are not used.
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
                });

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

                // Exactly one image is shown large in the square layout; any other count,
                // including zero, uses the thumbnail grid.
                if (images.size() == 1) {
                    holder.footPrintListItemSquareRelativeLayout.setVisibility(View.VISIBLE);
                    holder.footPrintListItemGridView.setVisibility(View.GONE);
                    DfaceImageLoader.loadPhotoWallImage(PersonalHomePageActivity.this, images.get(0).getPhoto(), holder.footPrintListItemImageView);
                    holder.footPrintListItemImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> urls = new ArrayList<>();
                            urls.add(images.get(0).getPhoto());
                            // The explorer gets a one-item list, starting at index 0.
                            Intent intent = PhotoExplorerActivity.getPhotoExplorerIntent(getApplicationContext(), urls, 0);
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.footPrintListItemSquareRelativeLayout.setVisibility(View.GONE);
                    holder.footPrintListItemGridView.setVisibility(View.VISIBLE);
                    // A new grid adapter is made for every bind, because the images differ per
                    // trace.
                    holder.footPrintListItemGridView.setAdapter(new FootPrintGridAdapter(images));
                    holder.footPrintListItemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            // Builds the full photo list so the explorer can page through every
                            // image, starting at the one tapped.
                            ArrayList<String> urls = new ArrayList<>();
                            for (UserTraceModel.Image image : images) {
                                urls.add(image.getPhoto());
                            }
                            Intent intent = PhotoExplorerActivity.getPhotoExplorerIntent(getApplicationContext(), urls, pos);
                            startActivity(intent);
                        }
                    });
                }

                holder.footPrintLikeUsersAdapter.setData(photo.getLikes());
                holder.footPrintLikeUsersAdapter.notifyDataSetChanged();
                // The empty-string prefix turns the like count into text, so setText does not take
                // it as a resource id.
                holder.footPrintLikeCountTextView.setText("" + photo.getLikeCount());
                holder.footPrintCommentCountTextView.setText("全部" + photo.getCommentSize() + "条评论");

                holder.footPrintShareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bottom dialog is one instance shared by all rows, so its listener is
                        // replaced on each tap to point at this row's trace and images.
                        commonBottomDialog.setOnItemClickedListener(new CommonBottomDialog.OnItemClickedListener() {
                            @Override
                            public void onItemClicked(int position) {
                                // Position 0 is the first item added in initViews (WeChat friend),
                                // 1 the second (Moments), 2 the third (delete).
                                if (position == 0) {
                                    //微信好友
                                    String title = "我在脸脸发现一组照片，很有趣哦！";
                                    String desc;
                                    desc = trace.getPhoto().getDesc();
                                    if (TextUtils.isEmpty(desc)) {
                                        desc = Login.getUserName() + "在" + trace.getShopName() + "分享的照片";
                                    }
                                    progressDialog.show();
                                    // Both share options use the first image's thumbnail, when the
                                    // post has one.
                                    Share.shareToWechatFriends(getApplicationContext(), title,
                                            images.isEmpty() ? null : images.get(0).getThumb(), trace.getPhoto().getId(), desc, new Share.CallBack() {
                                                @Override
                                                public void onFinish() {
                                                    progressDialog.dismiss();
                                                }
                                            });
                                } else if (position == 1) {
                                    //微信朋友圈
                                    String title;
                                    title = trace.getPhoto().getDesc();
                                    if (TextUtils.isEmpty(title)) {
                                        title = "我在脸脸发现一组照片，很有趣哦！";
                                    }
                                    progressDialog.show();
                                    Share.shareToWechatMoments(getApplicationContext(), title,
                                            images.isEmpty() ? null : images.get(0).getThumb(), trace.getPhoto().getId(), trace.getPhoto().getDesc(), new Share.CallBack() {
                                                @Override
                                                public void onFinish() {
                                                    progressDialog.dismiss();
                                                }
                                            });
                                } else if (position == 2) {
                                    //删除
                                    Photos.delete(getApplicationContext(), trace.getPhoto().getId(), new Callback<SimpleDataModel>() {
                                        @Override
                                        public void onCompleted(SimpleDataModel object) {
                                            // The trace is removed from the list only after the
                                            // server confirms the photo is deleted; failures leave
                                            // the row in place.
                                            data.remove(trace);
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onException(ErrorType type, String error) {

                                        }
                                    });
                                }
                            }
                        });
                        commonBottomDialog.show();
                    }
                });
            } else {
                holder.footPrintContentLinearLayout.setVisibility(View.GONE);
                // Clears the row click listener a photo row may have left on this recycled view.
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * Grid adapter for a trace with more than one image; each cell loads the image's thumbnail,
     * while the click handler in updateFootPrint opens the full photo.
     */
    class FootPrintGridAdapter extends BaseAdapter {
        private List<UserTraceModel.Image> images;

        FootPrintGridAdapter(List<UserTraceModel.Image> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are never looked up through the adapter; the click handler reads the images
            // list directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid gives one and inflates only when there is none.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.friend_trends_gird_item, null);
            }
            ImageView friendTrendsGridItemImageView = (ImageView) convertView.findViewById(R.id.friendTrendsGridItemImageView);
            DfaceImageLoader.loadPhotoWallImage(PersonalHomePageActivity.this, images.get(position).getThumb(), friendTrendsGridItemImageView);
            return convertView;
        }
    }

    /**
     * Adapter for the row of liker avatars under a photo; each string in data is passed to the
     * image loader as an avatar source.
     */
    private class FootPrintLikeUsersAdapter extends RecyclerView.Adapter {
        private LayoutInflater layoutInflater;
        private List<String> data = new ArrayList<>();

        public FootPrintLikeUsersAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the list reference; updateFootPrint calls notifyDataSetChanged after it.
         */
        public void setData(List<String> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FootPrintLikeUsersViewHolder(layoutInflater.inflate(R.layout.common_horizontal_list_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DfaceImageLoader.loadRoundAvatar(PersonalHomePageActivity.this, data.get(position), ((FootPrintLikeUsersViewHolder) holder).lianlianHListViewItemImageView);
        }

        @Override
        public int getItemCount() {
            // Shows at most six avatars; e.g. 9 likers gives 6 items and 4 likers gives 4.
            return data.size() > 6 ? 6 : data.size();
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
     * Writes debug messages to the log under the "debug" tag.
     */
    private void showMsg(String msg) {
        Log.d("debug", msg);
    }

    private void showScrollPanel() {
        scrollPanel.setVisibility(View.VISIBLE);
    }

    private void hideScrollPanel() {
        // INVISIBLE keeps the panel's size measured, which the scroll listener needs to centre it
        // on the thumb.
        scrollPanel.setVisibility(View.INVISIBLE);
    }
}
