/*
 * Lets the user pick a place from two tabs, a building tab and a school tab, each a fragment in a
 * ViewPager, with one search box that is revealed from a toolbar action. Search terms go to the
 * fragment of the current page, 0 for buildings and 1 for schools. Switching tabs or closing the
 * box hides and clears it and tells a fragment to close its search. The pager adapter keeps the
 * two fragment fields pointing at the instances it actually attached, so these calls reach the
 * fragments on screen.
 */
package cn.alveria.activity;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.R;
import cn.alveria.fragment.SelectBuildingFragment;
import cn.alveria.fragment.SelectSchoolFragment;
import cn.alveria.widget.Tab.SlidingTabLayout;

import com.quinny898.library.persistentsearch.SearchBox;

public class SelectCompanyActivity extends BaseToolBarActivity {

    private SlidingTabLayout chooseCompanySlidingTabLayout;
    private ViewPager mViewPager;
    private SearchBox chooseCompanySearchbox;


    /**
     * Read by the tab and search callbacks; they hold either the instances made in initViews or
     * those the pager last instantiated.
     */
    private SelectBuildingFragment selectBuildingFragment;
    private SelectSchoolFragment selectSchoolFragment;
    private SectionsPagerAdapter mSectionsPagerAdapter;

    @Override
    void initViews() {
        setContentView(R.layout.activity_select_company);
        // The fragments are created here for the pager adapter; instantiateItem then sets the fields
        // to the instances that the pager shows, including ones restored by the fragment manager.
        selectBuildingFragment = new SelectBuildingFragment();
        selectSchoolFragment = new SelectSchoolFragment();
        chooseCompanySlidingTabLayout = (SlidingTabLayout) findViewById(R.id.chooseCompanySlidingTabLayout);
        Resources res = getResources();
        chooseCompanySlidingTabLayout.setCustomTabView(R.layout.tab_indicator, R.id.contactsTabTextView);
        chooseCompanySlidingTabLayout.setSelectedIndicatorColors(res.getColor(R.color.white));
        chooseCompanySlidingTabLayout.setDistributeEvenly(true);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.chooseCompanyViewPager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        chooseCompanySlidingTabLayout.setViewPager(mViewPager);
        // Initialize the search box
        chooseCompanySearchbox = (SearchBox) findViewById(R.id.chooseCompanySearchbox);
        // The box gets an empty logo text and a fixed hint, offers no suggestions and stays open
        // after a search.
        chooseCompanySearchbox.setLogoText("");
        chooseCompanySearchbox.setSearchHint("搜索附近地点");
        chooseCompanySearchbox.setSearchWithoutSuggestions(true);
        chooseCompanySearchbox.setCloseAfterSearch(false);
    }

    @Override
    void setListeners() {

        chooseCompanySlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A tab change hides and clears the box, then closes the search of the page being
                // left: selecting page 0 closes the school fragment, selecting page 1 the building
                // fragment.
                chooseCompanySearchbox.hideCircularly(SelectCompanyActivity.this);
                chooseCompanySearchbox.setSearchString("");
                if (position == 0) {
                    selectSchoolFragment.closeSearch();
                } else {
                    selectBuildingFragment.closeSearch();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    void loadData() {


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_choose_company, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnVal=true;
        // The search action opens the box and consumes the event; every other item goes to the
        // superclass.
        if (item.getItemId() == R.id.choose_company_action_search) {
            openSearch();
        } else {
            returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
    }

    /**
     * Reveals the box from the search action and sets its listeners, which are replaced on every
     * open.
     */
    public void openSearch() {
        chooseCompanySearchbox.revealFromMenuItem(R.id.choose_company_action_search, this);
        chooseCompanySearchbox.setMenuListener(new SearchBox.MenuListener() {

            @Override
            public void onMenuClick() {
                // Hamburger has been clicked
            }

        });
        chooseCompanySearchbox.setSearchListener(new SearchBox.SearchListener() {

            @Override
            public void onSearchOpened() {
            }

            @Override
            public void onSearchClosed() {
                chooseCompanySearchbox.hideCircularly(SelectCompanyActivity.this);
                chooseCompanySearchbox.setSearchString("");
                // Unlike a tab change, this closes the page still shown: page 0 maps to the
                // building fragment, page 1 to the school fragment.
                if (mViewPager.getCurrentItem() == 0) {
                    selectBuildingFragment.closeSearch();
                } else {
                    selectSchoolFragment.closeSearch();
                }

            }

            @Override
            public void onSearchTermChanged() {
            }

            @Override
            public void onSearch(String searchTerm) {
                // Routes the term to the current page's fragment by the same mapping as getItem.
                if (mViewPager.getCurrentItem() == 0) {
                    selectBuildingFragment.search(searchTerm);
                } else {
                    selectSchoolFragment.search(searchTerm);
                }

            }

            @Override
            public void onSearchCleared() {

            }

        });
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {

            // Any position other than 0 gets the school fragment; getCount limits positions to 0
            // and 1.
            return position == 0 ? selectBuildingFragment : selectSchoolFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment it found in the FragmentManager rather than one
            // from getItem, so the field for this position takes whatever it returns.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                selectBuildingFragment = (SelectBuildingFragment) fragment;
            } else {
                selectSchoolFragment = (SelectSchoolFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position outside 0 and 1 gets the first tab's title.
            switch (position) {
                case 0:
                    return "办公楼";
                case 1:
                    return "学校";
                default:
                    return "办公楼";
            }
        }
    }

    public void mic(View v) {
        // Forwards the click to the search box's micClick, passing this activity.
        chooseCompanySearchbox.micClick(this);
    }


}
