/*
 * Entry screen for finding sites: a list of site categories built from siteType, plus a SearchBox
 * opened from the toolbar search item. Tapping a category starts SearchSiteResultListActivity with
 * searchType "type", the category code, and its label as the title. Submitting text starts the
 * same screen with searchType "text" and the term as both title and searchString. Touch dispatch
 * is intercepted so that a tap outside the focused EditText hides the soft keyboard before the
 * touch is handled normally.
 */
package cn.alveria.activity;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.util.TypeImage;
import cn.alveria.util.ViewHolder;

import com.quinny898.library.persistentsearch.SearchBox;

public class SearchSiteActivity extends BaseToolBarActivity {

    private ListView searchSiteListView;
    private SearchBox searchBox;

    /**
     * Each row is {label, code}, and list order is not code order: row 6 carries code "11" and row
     * 9 carries "0". Labels and icons follow the row index, while only the code column is sent to
     * the result screen.
     */
    String[][] siteType = {{"餐饮", "1"}, {"酒店·住宿", "2"}, {"酒吧·咖啡·茶馆", "3"}, {"休闲·娱乐·KTV", "4"}, {"公司·写字楼·住宅", "5"}, {"文体·学校", "6"},{"购物中心","11"},
            {"百货·商场", "7"}, {"景区", "8"}, {"其他", "0"}, {"我的地盘", "9"}};

    @Override
    void initViews() {
        setContentView(R.layout.activity_search_site_b); // activity_search_site holds module.shop's list
        searchSiteListView = (ListView) findViewById(R.id.searchSiteListView);

        searchBox = (SearchBox) findViewById(R.id.searchbox);
        // An empty logo text and no suggestions make the box a plain free-text input.
        searchBox.setLogoText("");
        searchBox.setSearchHint("搜索附近地点");
        searchBox.setSearchWithoutSuggestions(true);
    }

    @Override
    void setListeners() {

    }

    @Override
    void loadData() {
        // The adapter reads siteType directly, so the list length always equals the number of rows
        // in that array.
        SiteTypeListAdapter adapter = new SiteTypeListAdapter();
        searchSiteListView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search_site, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.search_site_action_search) {
            openSearch();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //Use this method to open SearchBox with animation
    public void openSearch() {
        // The box is revealed from the search menu item, so that item must be in the inflated
        // menu; the listeners below are registered again each time the search opens.
        searchBox.revealFromMenuItem(R.id.search_site_action_search, this);
        searchBox.setMenuListener(new SearchBox.MenuListener() {

            @Override
            public void onMenuClick() {
            }

        });
        searchBox.setSearchListener(new SearchBox.SearchListener() {

            @Override
            public void onSearchOpened() {
            }

            @Override
            public void onSearchClosed() {
                // Closing hides the box again and clears its text, so the next open starts empty.
                searchBox.hideCircularly(SearchSiteActivity.this);
                searchBox.setSearchString("");
            }

            @Override
            public void onSearchTermChanged() {
            }

            @Override
            public void onSearch(String searchTerm) {

                // The result screen starts on top of this one without finishing it, so back
                // returns to the category list.
                Intent intent = new Intent(SearchSiteActivity.this, SearchSiteResultListActivity.class);
                intent.putExtra("searchType", "text");
                intent.putExtra("title", searchTerm);
                intent.putExtra("searchString", searchTerm);
                startActivity(intent);
            }

            @Override
            public void onSearchCleared() {
            }

        });
    }

    public void mic(View v) {
        // Hands the mic button press to the SearchBox, with this activity as its host.
        searchBox.micClick(this);
    }

    class SiteTypeListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return siteType.length;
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
            // Rows are recycled: only a null convertView is inflated, and ViewHolder.get does the
            // child lookups.
            if(convertView == null) {
                convertView = LayoutInflater.from(SearchSiteActivity.this).inflate(R.layout.site_type_list_item, null);
            }

            ImageView siteTypeListItemTypeImageView = ViewHolder.get(convertView, R.id.siteTypeListItemTypeImageView);
            TextView siteTypListItemNameTextView = ViewHolder.get(convertView, R.id.siteTypListItemNameTextView);

            siteTypListItemNameTextView.setText(siteType[position][0]);
            // The icon is looked up by row position, not by the code in column 1, so reordering
            // siteType rows also requires TypeImage's position mapping to change.
            siteTypeListItemTypeImageView.setImageResource(TypeImage.getSearchSiteTypeImage(position));

            // A new listener is attached on each bind, so a recycled view opens the row it
            // currently shows, not the one it was created for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SearchSiteActivity.this, SearchSiteResultListActivity.class);
                    intent.putExtra("searchType", "type");
                    intent.putExtra("siteType", siteType[position][1]);
                    intent.putExtra("title", siteType[position][0]);
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so each gesture can hide the keyboard at most once, at its
        // start.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }

        // The event is always passed on, so hiding the keyboard never swallows the tap.
        return super.dispatchTouchEvent(ev);
    }

    // True when the touch lands outside the focused EditText
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // When focus is on something other than an EditText, or on nothing, the result stays false
        // and the keyboard is left alone.
        boolean result = false;

        if (v != null && v instanceof EditText) {
            int[] l = {0,0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict, so a touch exactly on an edge counts as outside: with left 20 and
            // width 300, right is 320, and x = 320 hides the keyboard.
            if(!(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom)) {
                result = true;
            }
        }

        return result;
    }

    private void hideSoftInput(IBinder token) {
        // getWindowToken is null for a detached view, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
