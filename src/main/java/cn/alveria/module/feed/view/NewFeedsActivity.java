/*
 * Hosts two feed tabs in a ViewPager. The pager adapter creates a friend feed fragment for page 0
 * and a shop feed fragment for any other page, and the sliding tab strip is linked to the pager
 * and set to its current page. The activity also provides hideKeyboard, which FeedsFragment calls
 * through its host.
 */
package cn.alveria.module.feed.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.base.BaseActivity;
import cn.alveria.module.im.presenter.ImPresenter;

import com.flyco.tablayout.SlidingTabLayout;

public class NewFeedsActivity extends BaseActivity {

    @BindView(R.id.container)
    ViewPager container;

    @BindView(R.id.tabView)
    SlidingTabLayout tabView;

    ImPresenter postPresenter;

    private FeedsPagerAdapter pagerAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_new_trends);
        ButterKnife.bind(this);
        pagerAdapter = new FeedsPagerAdapter(getSupportFragmentManager());
        container.setAdapter(pagerAdapter);

        tabView.setViewPager(container);
        // Keeps the tab highlight in step with whatever page the pager is showing after the
        // adapter is set.
        tabView.setCurrentTab(container.getCurrentItem());
    }

    public static class FeedsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles are indexed by page position, so their order must match getItem and the count of
         * two.
         */
        private static final String[] titles = {"好友动态", "商家动态"};

        public FeedsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position other than 0 yields a shop feed; since getCount returns 2, that is
            // only position 1.
            if (position == 0) {
                return new FriendFeedsFragment();
            } else {
                return new ShopFeedsFragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    protected void initData() {}

    @Override
    protected void initListener() {}

    @Override
    protected void onPause() {
        super.onPause();
        // postPresenter is not set in this class, so the controller is only paused once it has
        // been assigned.
        if (postPresenter != null) {
            postPresenter.getController().pause();
        }
    }

    public void hideKeyboard() {
        // Does nothing when no view has focus. The focused view's window token identifies the
        // window whose keyboard is hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager bar = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            bar.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
