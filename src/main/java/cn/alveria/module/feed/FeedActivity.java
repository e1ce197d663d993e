/*
 * Shows a friend feed and a shop feed as two tabs. The pages live in a pager backed by
 * FeedPagerAdapter, and the tab strip is tied to that pager. Each time the activity pauses, it
 * calls markAllRead on the injected chat repository.
 */
package cn.alveria.module.feed;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import javax.inject.Inject;

import cn.alveria.business.R;
import cn.alveria.business.binding.TabContainerBinding;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.module.base.AppBaseActivity;

public class FeedActivity extends AppBaseActivity {
    /**
     * FeedActivityInjector fills this field, and onPause uses it, so it must be set before the
     * activity first pauses.
     */
    @Inject
    SingleChatRepository chatRepository;
    private TabContainerBinding binding;
    private FeedPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feed);

        pagerAdapter = new FeedPagerAdapter(getSupportFragmentManager());
        binding.tabPager.setAdapter(pagerAdapter);
        binding.tabLayout.setViewPager(binding.tabPager);
        // Syncs the selected tab with whatever page the pager currently shows.
        binding.tabLayout.setCurrentTab(binding.tabPager.getCurrentItem());
    }

    @Override
    protected void onPause() {
        super.onPause();
        chatRepository.markAllRead();
    }

    public static class FeedPagerAdapter extends FragmentPagerAdapter {
        /**
         * Indexed by position, so the order must match getItem: 0 is the friend feed, 1 the shop
         * feed.
         */
        private static final String[] titles = new String[]{"好友动态", "商家动态"};

        public FeedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields the shop feed; getCount limits positions to 0 and
            // 1.
            if (position == 0) {
                return new FriendFeedFragment();
            } else {
                return new ShopFeedFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // Must equal titles.length, or getPageTitle would index past the array.
            return 2;
        }

    }
}
