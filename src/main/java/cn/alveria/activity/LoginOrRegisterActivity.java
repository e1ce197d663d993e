/*
 * Runs the entry screen for signing in or registering. It shows three guide images in a pager that
 * cycles on its own, with a circle indicator, and buttons for two third-party logins, phone login
 * and phone signup. onCreate binds the views, registers a receiver that finishes the screen when a
 * "login" broadcast arrives, and may forward at once to LoginActivity. A third-party login shows a
 * progress dialog until the Account callback answers, then opens the next screen and finishes this
 * one.
 */
package cn.alveria.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alveria.R;
import cn.alveria.api.Account;
import cn.alveria.module.login.view.MainActivity;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;
import cn.alveria.widget.dialog.CommonCenterConfirmDialog;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.ui.indicator.CirclePageIndicator;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.umeng.analytics.MobclickAgent;

public class LoginOrRegisterActivity extends ActionBarActivity {
    /**
     * Holds the three image pages; created in onCreate.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    @Bind(R.id.loginOrRegisterViewPager)
    AutoScrollViewPager loginOrRegisterViewPager;
    @Bind(R.id.loginOrRegisterIndicator)
    CirclePageIndicator loginOrRegisterIndicator;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver loginBroadcastReceiver;
    private IntentFilter loginIntentFilter;
    /**
     * Shared dialog, reused to show the missing-client message for the WeiXin login.
     */
    private CommonCenterConfirmDialog commonCenterConfirmDialog;
    /**
     * Shown when a third-party login starts and dismissed in both callbacks; cancelable, so back
     * can close it.
     */
    private ProgressDialog progressDialog;

    /**
     * Indexed by pager position, so it needs at least as many entries as getCount returns (3).
     */
    public static final int[] IMAGES = new int[]{
            R.drawable.img_guide_1,
            R.drawable.img_guide_2,
            R.drawable.img_guide_3
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics session; onPause ends it with the matching call.
        MobclickAgent.onResume(this);
        // Paging runs only while the screen is visible; onPause stops it.
        loginOrRegisterViewPager.startAutoScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        loginOrRegisterViewPager.stopAutoScroll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_or_register);
        // Must follow setContentView: the bound fields stay null until the layout exists.
        ButterKnife.bind(this);
        loginIntentFilter = new IntentFilter("login");
        loginBroadcastReceiver = new LoginBroadcastReceiver();
        registerReceiver(loginBroadcastReceiver, loginIntentFilter);
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // The colors carry an alpha byte, so the stroke and the unselected dots are translucent.
        loginOrRegisterIndicator.setStrokeColor(Color.parseColor("#CCFFFFFF"));
        loginOrRegisterIndicator.setPageColor(Color.parseColor("#99DDDDDD"));
        loginOrRegisterIndicator.setFillColor(getResources().getColor(R.color.theme_blue));
        loginOrRegisterIndicator.setRadius(getResources().getDimension(R.dimen.dface_indicator_radius));
        // The pager gets its adapter before the indicator is attached to it.
        loginOrRegisterViewPager.setAdapter(mSectionsPagerAdapter);
        // setCycle wraps from the last page back to the first. The interval is 3000 ms, so each
        // page shows for three seconds.
        loginOrRegisterViewPager.setCycle(true);
        loginOrRegisterViewPager.setInterval(3000);
        loginOrRegisterIndicator.setViewPager(loginOrRegisterViewPager);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("登录中...");
        progressDialog.setCancelable(true);
        commonCenterConfirmDialog = DialogFactory.createCommonCenterConfirmDialog(this);
        // Read once so both branches act on the same flag.
        boolean needShowBlockedDialog = needShowBlockedDialog();
        // The screen forwards only when saved login info exists and the last login was by phone.
        // It passes the blocked flag on for LoginActivity to handle and does not finish itself. A
        // last login by WeiBo takes the else branch and shows the dialog here.
        if (Account.getInstance().hasLastLoginInfo(getApplicationContext()) &&
                Account.getInstance().isLastLoginTypeIsPhone(getApplicationContext())) {
            log("has last login info");
            Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
            loginIntent.putExtra("blocked", needShowBlockedDialog);
            startActivity(loginIntent);
        } else {
            log("has no last login info");
            if (needShowBlockedDialog) {
                showBlockedDialog();
            }
        }
    }

    private boolean needShowBlockedDialog() {
        // Returns false when there is no intent or no "blocked" extra.
        return getIntent() != null ? getIntent().getBooleanExtra("blocked", false) : false;
    }

    private void showBlockedDialog() {
        // A fresh dialog rather than the shared one. Since it is not cancelable, only its button
        // dismisses it.
        final CommonCenterConfirmDialog dialog = DialogFactory.createCommonCenterConfirmDialog(this);
        dialog.setCancelable(false);
        dialog.setMessageText("您的账号因违规操作被举报，如有疑问请联系客服：0000-55501234");
        dialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.loginByWeiBoView)
    public void loginByWeiBo() {
        // The dialog stays up while the login runs asynchronously; each callback path dismisses it
        // first.
        progressDialog.show();
        Account.getInstance().loginByWeiBo(this, new Account.CompleteUserInfoCallback() {
            @Override
            public void needCompleteUserInfo(boolean needCompleteUserInfo) {
                progressDialog.dismiss();
                // true opens the profile-completion screen and false opens MainActivity. Either
                // way finish() removes this screen from the back stack.
                if (needCompleteUserInfo) {
                    log("need complete user info");
                    startActivity(new Intent(getApplicationContext(), cn.alveria.module.login.view.LoginActivity.class));
                    finish();
                } else {
                    log("no need complete user info");
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailed(Account.Error error, String msg) {
                progressDialog.dismiss();
                // ErrorString turns the error code and server message into the toast text.
                ToastUtil.shortToast(ErrorString.getAccountErrorString(error, msg));
            }
        });
    }

    @OnClick(R.id.loginByWeiXinView)
    public void loginByWeiXin() {
        progressDialog.show();
        Account.getInstance().loginByWeiXin(this, new Account.CompleteUserInfoCallback() {
            @Override
            public void needCompleteUserInfo(boolean needCompleteUserInfo) {
                progressDialog.dismiss();
                if (needCompleteUserInfo) {
                    log("need complete user info");
                    startActivity(new Intent(getApplicationContext(), cn.alveria.module.login.view.LoginActivity.class));
                    finish();
                } else {
                    log("no need complete user info");
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailed(Account.Error error, String msg) {
                progressDialog.dismiss();
                // A missing client gets the confirm dialog instead of a toast; every other error
                // falls through to the toast.
                if (error == Account.Error.NO_CLIENT) {
                    commonCenterConfirmDialog.setMessageText("请先安装微信客户端");
                    commonCenterConfirmDialog.show();
                } else {
                    ToastUtil.shortToast(ErrorString.getAccountErrorString(error, msg));
                }
            }
        });
    }

    @OnClick(R.id.loginByPhoneView)
    public void loginByPhone() {
        // The screen stays open behind the phone login; the "login" broadcast finishes it later.
        startActivity(new Intent(this, LoginActivity.class));
    }

    @OnClick(R.id.signupByPhoneView)
    public void signupByPhone() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, so it does not outlive the activity.
        unregisterReceiver(loginBroadcastReceiver);
    }

    private void log(String msg) {
        Log.d("debugRegister", msg);
    }

    // Here we use receiver to detect login broadcast.
    class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only "login", and this check repeats it.
            if (intent.getAction().equals("login")) {
                finish();
            }
        }
    }

    /**
     * A fragment showing one of the guide images.
     */
    public static class ImageViewFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static ImageViewFragment newInstance(int sectionNumber) {
            // The position goes into the arguments so that a fragment rebuilt by the system gets
            // the same image.
            ImageViewFragment fragment = new ImageViewFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The system needs this empty constructor to recreate the fragment; state comes only
         * through the arguments.
         */
        public ImageViewFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.login_or_register_pager_item, container, false);
            ImageView image = (ImageView) rootView.findViewById(R.id.image);
            // Index in 0..2, as set by getItem; it selects the drawable from IMAGES.
            int index = getArguments().getInt(ARG_SECTION_NUMBER);
            DfaceImageLoader.loadImage(getActivity(), IMAGES[index], image);
            return rootView;
        }
    }

    /**
     * A {@link android.support.v4.app.FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position runs from 0 to getCount()-1.
            return ImageViewFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Must not exceed IMAGES.length, or onCreateView indexes past the array.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page returns the same title string.
            return getString(R.string.title_activity_login_or_register);
        }
    }
}
