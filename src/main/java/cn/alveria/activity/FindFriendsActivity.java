/*
 * Shows a list of recommended users that can switch to a paged user search, and lets the viewer
 * follow or unfollow each listed user. Both modes write into the one shared recommentUsersList,
 * which the adapter reads through an animating wrapper; loadData fills it with recommendations,
 * while search replaces or extends it page by page. The flags isSearchUser, isLoading and hasMore,
 * together with pageIndex, drive scroll-triggered paging, and only search mode ever pages. Follow
 * changes are written back into each row's model so redrawn rows keep the new state, and a touch
 * outside a focused text field hides the keyboard.
 */
package cn.alveria.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.library.api.Follows;
import cn.alveria.library.api.Login;
import cn.alveria.library.api.User;
import cn.alveria.library.model.Version31RecommendUsersModel;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;
import cn.alveria.util.TypeImage;
import cn.alveria.util.ViewHolder;
import cn.alveria.widget.common.ViewInjector;
import cn.alveria.widget.dialog.CommonCenterDialog;
import cn.alveria.widget.dialog.DialogFactory;

import com.mugen.Mugen;
import com.mugen.MugenCallbacks;
import com.nhaarman.listviewanimations.appearance.simple.SwingRightInAnimationAdapter;
import com.quinny898.library.persistentsearch.SearchBox;

import java.util.ArrayList;
import java.util.List;

public class FindFriendsActivity extends BaseToolBarActivity {

    /**
     * Rows requested per search page; a page shorter than this is taken as the last one, so 12
     * rows ends paging while 20 leaves it open.
     */
    private static final int PAGE_SIZE = 20;

    private ListView findFriendsListView;
    private FindFriendsListAdapter findFriendsListAdapter;
    /**
     * Single backing list for both recommendation and search results; the adapter reads positions
     * straight from it, so every change is followed by notifyDataSetChanged on the wrapping
     * adapter.
     */
    private List<Version31RecommendUsersModel> recommentUsersList = new ArrayList<>();
    private SwingRightInAnimationAdapter swingRightInAnimationAdapter;
    private ProgressDialog progressDialog;
    private SearchBox findFriendsSearchbox;
    /**
     * 1-based page number for search; raised before each load-more request and rolled back if that
     * request fails.
     */
    private int pageIndex = 1;
    /**
     * True while rows come from search; load-more is ignored otherwise, since recommendations
     * arrive in one call.
     */
    private boolean isSearchUser = false;
    /**
     * Set only around search requests and reported to Mugen, so no second page is asked for while
     * one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Cleared once a short or empty page arrives; reset to true whenever a new search starts or
     * search closes.
     */
    private boolean hasMore = true;

    @Override
    void initViews() {
        setContentView(R.layout.activity_find_friends);
        this.findFriendsListView = (ListView) findViewById(R.id.findFriendsListView);
        this.findFriendsListAdapter = new FindFriendsListAdapter();
        // The list shows the animation wrapper, which forwards to findFriendsListAdapter; the
        // wrapper is given the list view it animates rows in.
        this.swingRightInAnimationAdapter = new SwingRightInAnimationAdapter(findFriendsListAdapter);
        this.swingRightInAnimationAdapter.setAbsListView(findFriendsListView);
        this.findFriendsListView.setAdapter(swingRightInAnimationAdapter);
        // One shared, non-cancelable progress dialog covers every follow and unfollow request;
        // each callback path dismisses it.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("请稍等...");
        this.progressDialog.setCancelable(false);
        this.findFriendsSearchbox = (SearchBox) findViewById(R.id.findFriendsSearchbox);
        this.findFriendsSearchbox.setLogoText("");
        this.findFriendsSearchbox.setSearchHint("搜索脸脸用户");
        // The box searches on the typed text alone and stays open after a search, so the results
        // can be paged while it is shown.
        this.findFriendsSearchbox.setSearchWithoutSuggestions(true);
        this.findFriendsSearchbox.setCloseAfterSearch(false);
        // appendView is created here; loadData's callbacks dereference it, so they rely on this
        // having run. Attaching starts with the network error view hidden.
        this.appendView = new AppendView(getApplicationContext());
        this.appendView.attach(findFriendsListView);
    }

    @Override
    void setListeners() {
        // Mugen watches the list's scrolling and consults isLoading and hasLoadedAllItems before
        // calling onLoadMore near the end of the list.
        Mugen.with(findFriendsListView, new MugenCallbacks() {

            @Override
            public void onLoadMore() {
                // Only search results page; in recommendation mode reaching the end does nothing.
                // pageIndex is raised first, say from 1 to 2, so search asks for the next page,
                // and needClear false appends instead of replacing.
                if (isSearchUser) {
                    pageIndex++;
                    search(findFriendsSearchbox.getSearchText(), false);
                }
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return !hasMore;
            }
        }).start();
    }

    @Override
    void loadData() {
        // Fetches the whole recommendation list in one call with no paging state; it is called
        // again from the network error view and when search closes.
        User.recommendUsers(getApplicationContext(), new cn.alveria.library.api.Callback<List<Version31RecommendUsersModel>>() {
            @Override
            public void onCompleted(List<Version31RecommendUsersModel> recommentUserses) {
                appendView.hideNetworkUnavailableView();
                // Clear then add replaces whatever was shown, including earlier search results.
                recommentUsersList.clear();
                recommentUsersList.addAll(recommentUserses);
                swingRightInAnimationAdapter.notifyDataSetChanged();
            }

            @Override
            public void onException(ErrorType errorType, String errorMsg) {
                // Only network failures show the retry view; other errors hide it and leave the
                // current rows as they are.
                if (errorType == ErrorType.ERROR_NETWORK) {
                    appendView.showNetworkUnavailableView();
                } else {
                    appendView.hideNetworkUnavailableView();
                }
            }
        });
    }

    private AppendView appendView;

    /**
     * Lays a network-unavailable view over the list through ViewInjector; tapping that view
     * retries loadData.
     */
    private class AppendView {
        ViewInjector viewInjector;
        View networkUnavailableView;

        AppendView(Context context) {
            this.viewInjector = new ViewInjector(context);
            this.networkUnavailableView = LayoutInflater.from(context).inflate(R.layout.network_unavailable, null);
            networkUnavailableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });

        }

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

    /**
     * Rows are taken from recommentUsersList by position; getItem and getItemId return null and 0
     * for every position, so row identity rests on position alone.
     */
    class FindFriendsListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return recommentUsersList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The model and followId are captured per call, so the listeners below act on this
            // row's user even after the view is recycled for another position.
            final Version31RecommendUsersModel recommentUsers = recommentUsersList.get(position);
            final String followId = recommentUsers.getId();

            // Recycled views are reused; every visibility, image and listener below is set on each
            // call so nothing carries over from the row that last used this view.
            if (convertView == null) {
                convertView = LayoutInflater.from(FindFriendsActivity.this).inflate(R.layout.recommended_friends_list_item, null);
            }
            final Button addRecommendedFriendsButton = ViewHolder.get(convertView, R.id.addRecommendedFriendsButton);
            final ImageView recommendedFriendsListItemImageView = ViewHolder.get(convertView, R.id.recommendedFriendsListItemImageView);
            final TextView recommendedFriendsListItemNameTextView = ViewHolder.get(convertView, R.id.recommendedFriendsListItemNameTextView);

            // The follow button is hidden, while keeping its space, on the signed-in user's own
            // row.
            if (recommentUsers.getId().equals(Login.getUserId())) {
                addRecommendedFriendsButton.setVisibility(View.INVISIBLE);
            } else {
                addRecommendedFriendsButton.setVisibility(View.VISIBLE);
            }

            final LinearLayout userInfoIconGenderLinearLayout = ViewHolder.get(convertView, R.id.userInfoIconGenderLinearLayout);
            final ImageView userInfoIconGenderImageView = ViewHolder.get(convertView, R.id.userInfoIconGenderImageView);
            final TextView userInfoIconAgeTextView = ViewHolder.get(convertView, R.id.userInfoIconAgeTextView);
            final ImageView userInfoIconJobImageView = ViewHolder.get(convertView, R.id.userInfoIconJobImageView);
            final ImageView userInfoIconTuImageView = ViewHolder.get(convertView, R.id.userInfoIconTuImageView);
            final ImageView userInfoIconWeiboImageView = ViewHolder.get(convertView, R.id.userInfoIconWeiboImageView);
            final ImageView userInfoIconQzoneImageView = ViewHolder.get(convertView, R.id.userInfoIconQzoneImageView);

            DfaceImageLoader.loadRoundAvatar(FindFriendsActivity.this, recommentUsers.getLogoThumb(), recommendedFriendsListItemImageView);
            recommendedFriendsListItemNameTextView.setText(recommentUsers.getName());
            // The gender and age badge is dropped only when both are unknown; UNKNOWN gender with
            // age 25 still shows it, with the unknown-gender background, no gender icon and the
            // text 25.
            if (recommentUsers.getGender() == User.Gender.UNKNOWN && recommentUsers.getAge() <= 0) {
                userInfoIconGenderLinearLayout.setVisibility(View.GONE);
            } else {
                userInfoIconGenderLinearLayout.setVisibility(View.VISIBLE);
                switch (recommentUsers.getGender()) {
                    case MALE:
                        userInfoIconGenderLinearLayout.setBackgroundResource(R.drawable.bg_message_male_roundness);
                        userInfoIconGenderImageView.setVisibility(View.VISIBLE);
                        userInfoIconGenderImageView.setImageResource(R.drawable.ic_bottom_dialog_male);
                        break;
                    case FEMALE:
                        userInfoIconGenderLinearLayout.setBackgroundResource(R.drawable.bg_message_female_roundness);
                        userInfoIconGenderImageView.setVisibility(View.VISIBLE);
                        userInfoIconGenderImageView.setImageResource(R.drawable.ic_bottom_dialog_female);
                        break;
                    case UNKNOWN:
                        userInfoIconGenderLinearLayout.setBackgroundResource(R.drawable.bg_message_unknown_gender_roundness);
                        userInfoIconGenderImageView.setVisibility(View.GONE);
                        break;
                }
                    // Age shows only when positive, so an age of 0 with a known gender leaves just
                    // the gender icon.
                    if (recommentUsers.getAge() > 0) {
                        userInfoIconAgeTextView.setVisibility(View.VISIBLE);
                        userInfoIconAgeTextView.setText("" + recommentUsers.getAge());
                    } else {
                        userInfoIconAgeTextView.setVisibility(View.GONE);
                    }
            }
            // The job icon is looked up before the check but used only when the job type is not
            // NONE.
            int src = TypeImage.getJobTypeImage(recommentUsers.getJobtype());
            if (recommentUsers.getJobtype() != User.JobType.NONE) {
                userInfoIconJobImageView.setVisibility(View.VISIBLE);
                userInfoIconJobImageView.setImageResource(src);
            } else {
                userInfoIconJobImageView.setVisibility(View.GONE);
            }
            if (recommentUsers.hasPic()) {
                userInfoIconTuImageView.setVisibility(View.VISIBLE);
            } else {
                userInfoIconTuImageView.setVisibility(View.GONE);
            }
            if (recommentUsers.hasWeibo()) {
                userInfoIconWeiboImageView.setVisibility(View.VISIBLE);
            } else {
                userInfoIconWeiboImageView.setVisibility(View.GONE);
            }
            if (recommentUsers.hasQQ()) {
                userInfoIconQzoneImageView.setVisibility(View.VISIBLE);
            } else {
                userInfoIconQzoneImageView.setVisibility(View.GONE);
            }

            // Button art follows the model's follow flag, which the follow callbacks update, so a
            // row redrawn after scrolling keeps the latest state.
            if (recommentUsers.isFollow()) {
                addRecommendedFriendsButton.setBackgroundResource(R.drawable.ic_photo_wall_followed);
            } else {
                addRecommendedFriendsButton.setBackgroundResource(R.drawable.ic_photo_wall_not_follow);
            }

            // Tapping a row opens the viewer's own home page for their own entry, otherwise the
            // other user's page with their id under the userId extra.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!recommentUsers.getId().equals(Login.getUserId())) {
                        Intent intent = new Intent(FindFriendsActivity.this, UserHomePageActivity.class);
                        intent.putExtra("userId", recommentUsers.getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(FindFriendsActivity.this, PersonalHomePageActivity.class);
                        startActivity(intent);
                    }
                }
            });
            addRecommendedFriendsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unfollow asks for confirmation first; the progress dialog is shown now and
                    // is dismissed by the left button or by either outcome of the delete request.
                    if (recommentUsers.isFollow()) {
                        progressDialog.show();
                        final CommonCenterDialog unFollowDialog = DialogFactory.createCommonCenterDialog(FindFriendsActivity.this);
                        unFollowDialog.setMessageText("取消关注");
                        unFollowDialog.setContentTest("取消关注此人,将无法接受TA的全部动态,是否继续?");
                        unFollowDialog.setLeftButtonText("取消");
                        unFollowDialog.setLeftButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unFollowDialog.dismiss();
                                progressDialog.dismiss();
                            }
                        });
                        unFollowDialog.setRightButtonText("确定");
                        unFollowDialog.setRightButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unFollowDialog.dismiss();
                                // Success updates the model flag and this row's button directly,
                                // without a full list refresh; failure leaves the row followed and
                                // shows the error text.
                                Follows.delete(getApplicationContext(), followId, new cn.alveria.library.api.Callback<String>() {
                                    @Override
                                    public void onCompleted(String followsDeleteModel) {
                                        recommentUsers.setIsFolow(false);
                                        addRecommendedFriendsButton.setBackgroundResource(R.drawable.ic_photo_wall_not_follow);
                                        ToastUtil.shortToast("已取消关注");
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onException(ErrorType errorType, String errorMsg) {
                                        ToastUtil.shortToast(ErrorString.getErrorString(errorType, errorMsg));
                                        progressDialog.dismiss();
                                    }
                                });
                            }
                        });
                        unFollowDialog.show();

                    } else {
                        // Following is refused on the spot, with no request sent, when isBlack or
                        // isBlacked is set on the model.
                        if (recommentUsers.isBlack()) {
                            ToastUtil.shortToast(getString(R.string.can_not_follow_for_black));
                            return;
                        }
                        if (recommentUsers.isBlacked()) {
                            ToastUtil.shortToast(getString(R.string.can_not_follow_for_be_blacked));
                            return;
                        }
                        // The dialog is shown only after both checks pass, so the early returns
                        // above never leave it open.
                        progressDialog.show();
                        Follows.create(getApplicationContext(), followId,
                                new cn.alveria.library.api.Callback<String>() {
                                    @Override
                                    public void onCompleted(final String followsCreateModel) {
                                        // Success marks the model followed and swaps the button
                                        // art; failure leaves the row unchanged and reports the
                                        // error text.
                                        recommentUsers.setIsFolow(true);
                                        addRecommendedFriendsButton.setBackgroundResource(R.drawable.ic_photo_wall_followed);
                                        ToastUtil.shortToast("已成功关注");
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onException(ErrorType errorType, String errorMsg) {
                                        ToastUtil.shortToast(ErrorString.getErrorString(errorType, errorMsg));
                                        progressDialog.dismiss();
                                    }
                                }
                        );
                    }
                }
            });
            return convertView;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_find_friends, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        int id = item.getItemId();
        // Only the search action is handled here; any other item goes to the superclass.
        if (id == R.id.find_frineds_action_search) {
            openSearch();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Reveals the search box from the menu item and installs its listeners, which switch the
     * screen between search mode and recommendation mode.
     */
    public void openSearch() {
        findFriendsSearchbox.revealFromMenuItem(R.id.find_frineds_action_search, this);
        findFriendsSearchbox.setMenuListener(new SearchBox.MenuListener() {
            @Override
            public void onMenuClick() {
                return;
            }
        });
        findFriendsSearchbox.setSearchListener(new SearchBox.SearchListener() {
            @Override
            public void onSearchOpened() {
                return;
            }

            @Override
            public void onSearchClosed() {
                // Closing search clears the text and returns to recommendation mode: paging is
                // reset and loadData replaces the rows with recommendations.
                findFriendsSearchbox.hideCircularly(FindFriendsActivity.this);
                findFriendsSearchbox.setSearchString("");
                isSearchUser = false;
                hasMore = true;
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onSearchTermChanged() {
                return;
            }

            @Override
            public void onSearch(String searchTerm) {
                // A new search restarts paging at page 1 with hasMore true, and needClear true
                // makes its first page replace the current rows.
                isSearchUser = true;
                hasMore = true;
                pageIndex = 1;
                search(searchTerm, true);
            }

            @Override
            public void onSearchCleared() {
                return;
            }
        });
    }


    /**
     * Requests one page of results for the current pageIndex; needClear is true only for a fresh
     * search and false for load-more, where rows are appended.
     */
    private void search(String searchString, final boolean needClear) {
        // Set before the request so Mugen will not ask for another page until one of the callbacks
        // clears it.
        isLoading = true;
        User.search2(getApplicationContext(), searchString, pageIndex, PAGE_SIZE, new cn.alveria.library.api.Callback<List<Version31RecommendUsersModel>>() {
            @Override
            public void onCompleted(List<Version31RecommendUsersModel> recommentUserses) {
                isLoading = false;
                if (needClear) {
                    recommentUsersList.clear();
                }
                // An empty page raises a toast and ends paging; the adapter is still notified, since
                // needClear may have emptied the rows.
                if (recommentUserses.size() > 0) {
                    // A full page of 20 keeps hasMore so scrolling may ask for the next one, while
                    // a page of 7 marks this as the last.
                    if (recommentUserses.size() < PAGE_SIZE) {
                        hasMore = false;
                    }
                    recommentUsersList.addAll(recommentUserses);
                    swingRightInAnimationAdapter.notifyDataSetChanged();
                } else {
                    hasMore = false;
                    swingRightInAnimationAdapter.notifyDataSetChanged();
                    ToastUtil.shortToast("无结果");
                }
            }

            @Override
            public void onException(ErrorType errorType, String errorMsg) {
                isLoading = false;
                // A failed load-more rolls pageIndex back, say from 3 to 2, so the next scroll
                // asks for page 3 again; a failed fresh search stays at page 1 and keeps the old
                // rows.
                if (!needClear) {
                    pageIndex--;
                }
                ToastUtil.shortToast(ErrorString.getErrorString(errorType, errorMsg));
            }
        });
    }

    /**
     * Hands a mic tap to the search box.
     */
    public void mic(View v) {
        findFriendsSearchbox.micClick(this);
    }

    /**
     * On each touch-down, hides the keyboard when the focused view is a text field and the touch
     * lands outside it; the event is always passed on, so the touched view still receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the field's bounds from getLocationInWindow; the edges count
     * as outside, so an x equal to left returns true. A null or non-text focus returns false and
     * leaves the keyboard alone.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // A null token, as from a view not attached to a window, is skipped and the keyboard is
        // left as it is.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
