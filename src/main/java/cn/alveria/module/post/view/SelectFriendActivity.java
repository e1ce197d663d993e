/*
 * Lets the user pick one friend from their whole friend list and hands that choice back to the
 * calling screen. initLayout sets up the loading view, a network-error overlay on the content and
 * the page cursor. initListeners fetches friends one page at a time with an empty query,
 * collecting them in friendList until a page comes back empty, then gives the whole list to the
 * contact fragment. initData makes a tapped contact end the screen with result code 1112, and
 * tapping the error overlay restarts loading from the current page.
 */
package cn.alveria.module.post.view;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.alveria.business.AppResources;
import cn.alveria.c.a.error.CauseException;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.user.FriendsInfoModel;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.repository.user.mapper.FriendsInfoMapper;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.widget.LoadingDialog;
import cn.alveria.widget.common.ContentWrapper;

import java.util.ArrayList;
import java.util.List;

public class SelectFriendActivity extends AppBaseActivity {
    /**
     * Used only as a page cursor: getPage gives the page to request and increment moves it on
     * after each successful response; nothing resets it, so a retry resumes after the last page
     * received.
     */
    private LoadingDialog pageCounter;

    private FriendsInfoMapper friendConverter = new FriendsInfoMapper();
    /**
     * Collects mapped friends across pages and is never cleared, so a retry after an error appends
     * to what earlier pages already added.
     */
    private List<Topic> friendList = new ArrayList<>();


    UserRepository friendRepository;

    private View loadingView;
    private SelectContactFragment contactFragment;
    private SelectFriendActivity.NetworkStatusHolder statusHolder;

    /**
     * Puts the inflated network-unavailable view over the given content as a mask; clicking that
     * view calls initListeners again.
     */
    private class NetworkStatusHolder {
        ContentWrapper statusManager;
        View networkView;

        NetworkStatusHolder(Context context) {
            statusManager = new ContentWrapper(context);
            networkView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.network_unavailable, null);
            networkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initListeners();
                }
            });
        }

        /**
         * The error view starts hidden, so only the content shows until a request fails.
         */
        void attach(View content) {
            statusManager.setContent(content);
            statusManager.setMaskViews(new View[]{networkView});
            hideNetworkError();
        }

        void showNetworkError() {
            networkView.setVisibility(View.VISIBLE);
        }

        void hideNetworkError() {
            networkView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(AppResources.LayoutRes.activity_select_friend);
        toolbar.setTitle("选择好友");
        loadingView = findViewById(AppResources.IdRes.loadingView);
        statusHolder = new SelectFriendActivity.NetworkStatusHolder(getApplicationContext());
        statusHolder.attach(findViewById(AppResources.IdRes.contentLayout));
        pageCounter = new LoadingDialog();
    }

    @Override
    protected void initData() {
        // The null check makes repeated initData calls look up the fragment and set its listener
        // only once.
        if (contactFragment == null) {
            contactFragment = (SelectContactFragment) getSupportFragmentManager().findFragmentById(AppResources.IdRes.selectContactFragment);
            contactFragment.setOnContactClickListener(new SelectContactFragment.OnContactClickListener() {
                @Override
                public void onContactSelected(Topic topic) {
                    Intent intent = new Intent();
                    // The topic's title is sent back as the user id, and callers must match result
                    // code 1112 rather than RESULT_OK.
                    intent.putExtra("USER_ID", topic.getTitle());
                    setResult(1112, intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void initListeners() {
        loadingView.setVisibility(View.VISIBLE);

        // The empty query string asks for friends without a search filter, starting at
        // pageCounter's current page.
        friendRepository.searchFriends(getHostContext(), "", pageCounter.getPage(), new Callback<List<FriendsInfoModel>>() {
            @Override
            public void onSuccess(List<FriendsInfoModel> results) {
                if (loadingView == null) {
                    return;
                }
                statusHolder.hideNetworkError();
                List<Topic> list = friendConverter.mapList(results);
                pageCounter.increment();

                // keep requesting pages until an empty one arrives, then show everything
                if (list.size() > 0) {
                    // Example: if pages return 20, then 5, then 0 friends, the first two responses
                    // append and recurse, and the third shows 25 contacts after pageCounter has
                    // advanced three times.
                    friendList.addAll(list);
                    initListeners();
                } else {
                    loadingView.setVisibility(View.GONE);

                    contactFragment.setContacts(friendList);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (loadingView == null) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                // Only a CauseException shows the retry overlay; any other error just stops the
                // spinner and leaves the content as it was.
                if (error instanceof CauseException) {
                    statusHolder.showNetworkError();
                } else {
                    statusHolder.hideNetworkError();
                }
            }

        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only on ACTION_DOWN, and the event still goes to super, so the touch is
        // handled normally after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when an EditText has focus and the touch falls outside its window bounds;
     * with a null or non-EditText focus it returns false. Example: an EditText at (40,100) sized
     * 200x50 contains x strictly between 40 and 240 and y strictly between 100 and 150, so a touch
     * at (40,120) counts as outside.
     */
    private boolean isTouchOutside(View v, MotionEvent ev) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A view with no window token gives nothing to hide against, so the call is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
