/*
 * Lets the user choose a nearby place as home by picking it from a list fetched for the last known
 * location. loadData fills the shared myLocSelectLocModels list with an unfiltered query, and
 * ChooseHomeListAdapter draws it, storing each place id as the tag of the row's name view. A row
 * click reads that tag back and sends it to MyLoc.setHome, closing the screen on success. The
 * menu's search action opens a SearchBox whose search reruns the query with the typed term. When
 * nothing matches, SearchSiteNoResultAdapter is swapped in and offers to create a site under that
 * name.
 */
package cn.alveria.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.MyLoc;
import cn.alveria.library.location.LocationManager;
import cn.alveria.library.model.MyLocSelectLocModel;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;
import cn.alveria.util.TypeImage;
import cn.alveria.util.ViewHolder;

import com.quinny898.library.persistentsearch.SearchBox;

import java.util.ArrayList;
import java.util.List;

public class SelectHomeActivity extends BaseToolBarActivity {
    private View selectHomeLoadingLayout;
    private View selectHomeEmptyLayout;
    private ListView chooseHomeListView;
    private ChooseHomeListAdapter chooseHomeListAdapter;
    /**
     * Backing list shared by ChooseHomeListAdapter and both query callbacks; the adapter reads it
     * by position on every getView.
     */
    private List<MyLocSelectLocModel> myLocSelectLocModels = new ArrayList<>();
    private SearchBox selectHomeSearchbox  ;
    /**
     * Last submitted search term; SearchSiteNoResultAdapter displays it and passes it on as the
     * new site's name.
     */
    private String searchStr;


    @Override
    void initViews() {
        setContentView(R.layout.activity_select_home);
        selectHomeLoadingLayout = findViewById(R.id.selectHomeLoadingLayout);
        selectHomeEmptyLayout = findViewById(R.id.selectHomeEmptyLayout);
        // The loading layout starts visible and the empty layout hidden until the first query
        // answers.
        selectHomeLoadingLayout.setVisibility(View.VISIBLE);
        selectHomeEmptyLayout.setVisibility(View.GONE);
        chooseHomeListView= (ListView)findViewById(R.id.chooseHomeListView);
        selectHomeSearchbox=(SearchBox)findViewById(R.id.selectHomeSearchbox);

        // The search box shows no logo text and no suggestion list, and it stays open after a
        // search is submitted.
        selectHomeSearchbox.setLogoText("");
        selectHomeSearchbox.setSearchHint("搜索附近地点");
        selectHomeSearchbox.setSearchWithoutSuggestions(true);
        selectHomeSearchbox.setCloseAfterSearch(false);
    }

    @Override
    void setListeners() {
        chooseHomeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's name view carries the place id as its tag, set in getView. On success
                // the screen closes; on failure a toast shows the error and the list stays open.
                String shopId=view.findViewById(R.id.searchSiteResultListItemNameTextView).getTag().toString();
                MyLoc.setHome(getApplicationContext(), shopId, new Callback<String>() {
                    @Override
                    public void onCompleted(String object) {

                        finish();

                    }

                    @Override
                    public void onException(ErrorType type, String error) {
                        ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                    }
                });
            }
        });
    }

    @Override
    void loadData() {
        // A new adapter is set on every load. The initial query uses an empty search string and
        // the location manager's last location.
        chooseHomeListAdapter = new ChooseHomeListAdapter();
        chooseHomeListView.setAdapter(chooseHomeListAdapter);
        MyLoc.selectHome(getApplicationContext(), "", LocationManager.getInstance().getLastLoc(), new Callback<List<MyLocSelectLocModel>>() {
            @Override
            public void onCompleted(List<MyLocSelectLocModel> object) {

                // Results are appended to the list, not swapped in. The empty layout shows only
                // when the list is still empty after the append.
                myLocSelectLocModels.addAll(object);
                chooseHomeListAdapter.notifyDataSetChanged();
                selectHomeLoadingLayout.setVisibility(View.GONE);
                if (myLocSelectLocModels.size() > 0) {
                    selectHomeEmptyLayout.setVisibility(View.GONE);
                } else {
                    selectHomeEmptyLayout.setVisibility(View.VISIBLE);
                }
                // Installs the same place-picking click handling as setListeners, replacing that
                // listener with an equal one.
                chooseHomeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String shopId=view.findViewById(R.id.searchSiteResultListItemNameTextView).getTag().toString();
                        MyLoc.setHome(getApplicationContext(), shopId, new Callback<String>() {
                            @Override
                            public void onCompleted(String object) {

                                finish();

                            }

                            @Override
                            public void onException(ErrorType type, String error) {
                                ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                            }
                        });
                    }
                });

            }

            @Override
            public void onException(ErrorType type, String error) {
                // On failure the error is toasted and the empty layout shown, so the screen does
                // not stay on the loading layout.
                ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                selectHomeLoadingLayout.setVisibility(View.GONE);
                selectHomeEmptyLayout.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Draws myLocSelectLocModels. getItem returns null and getItemId returns 0, so a row
     * identifies its place only through the name view's tag.
     */
    class ChooseHomeListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return myLocSelectLocModels.size();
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
            MyLocSelectLocModel myLocSelectLocModel = myLocSelectLocModels.get(position);
            // A recycled row is reused when the list offers one, and the result-item layout is
            // inflated otherwise. Every field is set again below, so recycled rows carry nothing
            // over.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectHomeActivity.this).inflate(R.layout.search_site_result_list_item, null);
            }
            TextView searchSiteResultListItemNameTextView=ViewHolder.get(convertView,R.id.searchSiteResultListItemNameTextView);
            ImageView searchSiteResultListItemTypeImageView=ViewHolder.get(convertView, R.id.searchSiteResultListItemTypeImageView);
            ImageView searchSiteResultListItemHuiImageView= ViewHolder.get(convertView, R.id.searchSiteResultListItemHuiImageView);
            ImageView searchSiteResultListItemHotImageView=ViewHolder.get(convertView, R.id.searchSiteResultListItemHotImageView);
            TextView searchSiteResultListItemDistanceTextView=ViewHolder.get(convertView, R.id.searchSiteResultListItemDistanceTextView);
            searchSiteResultListItemNameTextView.setText(myLocSelectLocModel.getName());
            // This tag is the only link from a row back to its place id, and both click handlers
            // read it.
            searchSiteResultListItemNameTextView.setTag(myLocSelectLocModel.getId());
            searchSiteResultListItemTypeImageView.setImageResource(TypeImage.getSiteTypeImage(myLocSelectLocModel.getType()));
            // The type, hui and hot images are all hidden, so the type image set above is not
            // shown; only the name and distance are visible.
            searchSiteResultListItemHuiImageView.setVisibility(View.GONE);
            searchSiteResultListItemHotImageView.setVisibility(View.GONE);
            searchSiteResultListItemTypeImageView.setVisibility(View.GONE);
            searchSiteResultListItemDistanceTextView.setText(myLocSelectLocModel.getDistance());
            return convertView;
        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_choose_home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search action is handled here; any other item goes to the superclass.
        if (item.getItemId() == R.id.choose_home_action_search) {
            openSearch();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Reveals the search box from the search action and registers fresh menu and search listeners
     * each time it opens. Menu click, open, term change and clear do nothing.
     */
    public void openSearch() {
        selectHomeSearchbox.revealFromMenuItem(R.id.choose_home_action_search, this);

        selectHomeSearchbox.setMenuListener(new SearchBox.MenuListener() {

            @Override
            public void onMenuClick() {


            }

        });

        selectHomeSearchbox.setSearchListener(new SearchBox.SearchListener() {

            @Override
            public void onSearchOpened() { }

            @Override
            public void onSearchClosed() {
                // Closing hides the box and clears its text, so the next opening starts empty; the
                // list keeps the last results.
                selectHomeSearchbox.hideCircularly(SelectHomeActivity.this);

                selectHomeSearchbox.setSearchString("");

            }

            @Override
            public void onSearchTermChanged() {}

            @Override
            public void onSearch(final String searchTerm) {
                // Stored before the query, so the no-result adapter shows the term that produced
                // an empty answer.
                searchStr = searchTerm;
                MyLoc.selectHome(getApplicationContext(), searchTerm, LocationManager.getInstance().getLastLoc(), new Callback<List<MyLocSelectLocModel>>() {
                    @Override
                    public void onCompleted(List<MyLocSelectLocModel> object) {
                        // A non-empty answer replaces the list and reattaches the list adapter,
                        // which also undoes an earlier swap to the no-result adapter. An empty
                        // answer keeps the old data but shows only the no-result row. A failure
                        // only shows a toast and leaves the current list in place.
                        if (object.size() > 0) {
                            myLocSelectLocModels.clear();
                            myLocSelectLocModels.addAll(object);
                            chooseHomeListView.setAdapter(chooseHomeListAdapter);
                            selectHomeEmptyLayout.setVisibility(View.GONE);
                        } else {
                            chooseHomeListView.setAdapter(new SearchSiteNoResultAdapter());
                        }

                    }

                    @Override
                    public void onException(ErrorType type, String error) {
                        ToastUtil.shortToast(ErrorString.getErrorString(type, error));

                    }
                });
            }

            @Override
            public void onSearchCleared() {

            }

        });
    }
    /**
     * Forwards a microphone tap to the search box, passing this activity.
     */
    public void mic(View v) {
        selectHomeSearchbox.micClick(this);
    }



    /**
     * Always has exactly one row. Each call inflates the not-found layout fresh, ignores
     * convertView and shows searchStr.
     */
    class  SearchSiteNoResultAdapter extends  BaseAdapter{

        @Override
        public int getCount() {
            return 1;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(SelectHomeActivity.this).inflate(R.layout.search_site_not_found, null);
            final TextView searchSiteNotFoundNameTextView = ViewHolder.get(view, R.id.searchSiteNotFoundNameTextView);
            searchSiteNotFoundNameTextView.setText(searchStr);
            // Tapping the row opens CreateSiteActivity with the term as siteName and type 11, then
            // finishes this screen so it does not remain in the back stack.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent createSiteIntent = new Intent(SelectHomeActivity.this, CreateSiteActivity.class);
                    createSiteIntent.putExtra("siteName", searchStr);
                    createSiteIntent.putExtra("type", 11);
                    startActivity(createSiteIntent);
                    finish();

                }
            });
            return view;

        }
    }


}
