/*
 * Lets the user pick one friend and returns that friend's id to the calling activity. A caller
 * starts it with selectContact and matches the request code with isSelectContact. initViews finds
 * the contact fragment in the layout and turns a selection into setResult and finish, and loadData
 * fetches the friend list into that fragment. AppendView keeps a network-unavailable view whose
 * click reruns loadData. dispatchTouchEvent hides the soft keyboard when a touch lands outside the
 * focused text field.
 */
package cn.alveria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.alveria.R;
import cn.alveria.fragment.SelectContactFragment;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Follows;
import cn.alveria.library.model.UserInfoBasicModel;
import cn.alveria.widget.common.ViewInjector;

import java.util.List;

public class SelectFriendActivity extends BaseToolBarActivity {

    /**
     * Request code passed to startActivityForResult; the caller's onActivityResult compares
     * against it through isSelectContact.
     */
    public final static int SELECT_CONTACT = 1111;

    private SelectContactFragment selectContactFragment;

    private View loadingView;

    private AppendView appendView;

    /**
     * On a pick the result is RESULT_OK with the friend's id under "uid". Leaving without a pick
     * gives the platform default RESULT_CANCELED with no data.
     */
    public static void selectContact(Activity context) {
        Intent intent = new Intent(context, SelectFriendActivity.class);
        context.startActivityForResult(intent, SELECT_CONTACT);
    }

    public static boolean isSelectContact(int requestCode) {
        return requestCode == SELECT_CONTACT;
    }

    @Override
    void initViews() {
        setContentView(R.layout.activity_select_friend_b); // activity_select_friend holds module.post.view's fragment
        toolbar.setTitle("选择好友");
        // The null check limits the fragment lookup and listener registration to one time, even if
        // initViews runs again.
        if (selectContactFragment == null) {
            selectContactFragment = (SelectContactFragment) getSupportFragmentManager().findFragmentById(R.id.selectContactFragment);
            selectContactFragment.setOnContactSelectListener(new SelectContactFragment.OnContactSelectListener() {
                @Override
                public void onContactSelected(UserInfoBasicModel user) {
                    Intent intent = new Intent();
                    intent.putExtra("uid", user.getId());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
        loadingView = findViewById(R.id.loadingView);
        // appendView must exist and be attached before loadData runs, because both load callbacks
        // call into it.
        appendView = new AppendView(getApplicationContext());
        appendView.attach(findViewById(R.id.contentLayout));
    }

    @Override
    void setListeners() {
    }

    @Override
    void loadData() {
        // Both callbacks hide the loading view again. The arguments 1, 10000 and true are passed
        // through unchanged. This method uses loadingView, appendView and selectContactFragment,
        // so initViews must have run first.
        loadingView.setVisibility(View.VISIBLE);
        Follows.friends(getApplicationContext(), 1, 10000, true, new Callback<List<UserInfoBasicModel>>() {
            @Override
            public void onCompleted(List<UserInfoBasicModel> userInfoBasicModels) {
                loadingView.setVisibility(View.GONE);
                appendView.hideNetworkUnavailableView();
                selectContactFragment.update(userInfoBasicModels);
            }

            @Override
            public void onException(ErrorType errorType, String error) {
                loadingView.setVisibility(View.GONE);
                // Only a network error shows the retry view. Other errors hide it and leave the
                // fragment's current contents untouched.
                if (errorType == ErrorType.ERROR_NETWORK) {
                    appendView.showNetworkUnavailableView();
                } else {
                    appendView.hideNetworkUnavailableView();
                }
            }
        });
    }

    /**
     * Holds the network-unavailable view. Tapping that view calls loadData again, so a retry
     * reuses the same callbacks.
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

        void attach(View view) {
            viewInjector.attach(view);
            // attach hides the view, so it stays out of sight until a network error occurs.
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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only on ACTION_DOWN, before the event reaches the views, so the keyboard
        // closes at the start of a tap. The event always goes on to super, so the tap still
        // reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Bounds are the field's window position plus its size. A field at (100, 200) sized 300 by
        // 80 gives left 100, right 400, top 200 and bottom 280. A touch at (150, 250) keeps the
        // keyboard and a touch at (50, 250) hides it. The comparisons are strict, so a touch
        // exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput(IBinder token) {
        // A null token means there is no focused window to act on, so nothing is hidden.
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
