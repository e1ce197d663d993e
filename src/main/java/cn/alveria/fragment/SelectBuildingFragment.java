/*
 * Lets the user pick a nearby building, with a full list and a search list that overlays it.
 * onCreateView shows the loading layout and calls loadData, which requests buildings for an empty
 * query at the last known location and fills the shared buildings list in place. search runs the
 * same request with the typed text and gives the search list a fresh adapter: a result list, or a
 * single row offering to create a site with that name. Tapping a row in either list sends the
 * row's tagged id to MyLoc.setSchool and finishes the activity on success; closeSearch hides the
 * overlay so the full list shows again.
 */
package cn.alveria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.CreateSiteActivity;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.MyLoc;
import cn.alveria.library.location.LocationManager;
import cn.alveria.library.model.MyLocSelectLocModel;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;
import cn.alveria.util.TypeImage;
import cn.alveria.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择小区的fragment
 */
public class SelectBuildingFragment extends Fragment {

    private ListView selectBuildingListView;
    private ListView selectBuildingSearchListView;
    /**
     * Owned here and passed by reference to selectBuildingAdapter, so it must be updated in place
     * (clear and addAll) for notifyDataSetChanged to show the change.
     */
    private List<MyLocSelectLocModel> buildings = new ArrayList<>();
    /**
     * Holds the latest search hits; each successful search clears and refills it before a new
     * adapter is set on the search list.
     */
    private List<MyLocSelectLocModel> results = new ArrayList<>();
    private SelectBuildingAdapter selectBuildingAdapter;

    private View selectBuildingLoadingLayout;
    private View selectBuildingEmptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_building, container, false);

        selectBuildingLoadingLayout = rootView.findViewById(R.id.selectBuildingLoadingLayout);
        selectBuildingEmptyLayout = rootView.findViewById(R.id.selectBuildingEmptyLayout);
        // Start state: only the loading layout is visible, until a loadData callback replaces it
        // with the list or the empty layout.
        selectBuildingEmptyLayout.setVisibility(View.GONE);
        selectBuildingLoadingLayout.setVisibility(View.VISIBLE);

        selectBuildingListView = (ListView) rootView.findViewById(R.id.selectBuildingListView);
        selectBuildingSearchListView = (ListView) rootView.findViewById(R.id.selectBuildingSearchListView);
        // Hidden until a search completes; while hidden, the full building list underneath takes
        // the taps.
        selectBuildingSearchListView.setVisibility(View.GONE);

        selectBuildingAdapter = new SelectBuildingAdapter(buildings);

        selectBuildingListView.setAdapter(selectBuildingAdapter);

        selectBuildingSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row is read through its view, since the adapters' getItem always returns
                // null and gives no model to look up.
                TextView searchSiteResultListItemNameTextView =
                        (TextView) view.findViewById(R.id.searchSiteResultListItemNameTextView);

                // The tag holds the building id set in SelectBuildingAdapter.getView; selecting it
                // as the school closes the activity only on success, and a failure leaves the
                // screen open with a toast.
                String shopID = searchSiteResultListItemNameTextView.getTag().toString();

                MyLoc.setSchool(getContext().getApplicationContext(), shopID, new Callback<String>() {
                    @Override
                    public void onCompleted(String object) {
                        getActivity().finish();
                    }

                    @Override
                    public void onException(ErrorType type, String error) {
                        ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                    }
                });


            }
        });

        // Same flow as the search list: the id comes from the row's tag and the activity closes
        // only after setSchool succeeds.
        selectBuildingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TextView searchSiteResultListItemNameTextView =
                        (TextView) view.findViewById(R.id.searchSiteResultListItemNameTextView);

                String shopID = searchSiteResultListItemNameTextView.getTag().toString();

                MyLoc.setSchool(getContext().getApplicationContext(), shopID, new Callback<String>() {
                    @Override
                    public void onCompleted(String object) {
                        getActivity().finish();
                    }

                    @Override
                    public void onException(ErrorType type, String error) {
                        ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                    }
                });


            }
        });

        loadData();
        return rootView;
    }

    private void loadData() {
        // The empty query string asks for the unfiltered list near the last location; search sends
        // the typed text instead.
        MyLoc.selectBuilding(getContext().getApplicationContext(), "", LocationManager.getInstance().getLastLoc(), new Callback<List<MyLocSelectLocModel>>() {

            @Override
            public void onCompleted(List<MyLocSelectLocModel> object) {
                buildings.clear();
                buildings.addAll(object);
                selectBuildingAdapter.notifyDataSetChanged();
                selectBuildingLoadingLayout.setVisibility(View.GONE);
                // An empty reply shows the empty layout over a zero-row list; a failure below ends
                // the same way, after a toast.
                if (buildings.size() > 0) {
                    selectBuildingEmptyLayout.setVisibility(View.GONE);
                } else {
                    selectBuildingEmptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onException(ErrorType type, String error) {
                ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                selectBuildingLoadingLayout.setVisibility(View.GONE);
                selectBuildingEmptyLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void search(final String string) {
        // Marked final so the callback can pass the query to SearchSiteNoResultAdapter, which
        // shows it and forwards it as the site name.
        MyLoc.selectBuilding(getContext().getApplicationContext(), string, LocationManager.getInstance().getLastLoc(), new Callback<List<MyLocSelectLocModel>>() {

            @Override
            public void onCompleted(List<MyLocSelectLocModel> object) {
                results.clear();
                results.addAll(object);
                // The overlay is shown for every completed search, including one with no hits; a
                // failed search leaves its visibility and contents unchanged.
                selectBuildingSearchListView.setVisibility(View.VISIBLE);
                if (results.size() > 0) {
                    // A new adapter is made per search instead of notifying the old one, because
                    // the search list may be swapping between the two adapter types.
                    selectBuildingSearchListView.setAdapter(new SelectBuildingAdapter(results));
                } else {
                    selectBuildingSearchListView.setAdapter(new SearchSiteNoResultAdapter(string));
                }
            }

            @Override
            public void onException(ErrorType type, String error) {
                ToastUtil.shortToast(ErrorString.getErrorString(type, error));
            }
        });
    }

    public void closeSearch() {
        // Only hides the overlay; results and its adapter stay as they are until the next search
        // replaces them.
        selectBuildingSearchListView.setVisibility(View.GONE);
    }

    /**
     * Always reports exactly one row, which echoes the query and opens site creation when tapped.
     */
    class SearchSiteNoResultAdapter extends BaseAdapter {

        String searchStr;

        SearchSiteNoResultAdapter(String searchStr) {
            this.searchStr = searchStr;
        }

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

            // Inflated fresh on each call without reusing convertView; with one row this costs at
            // most one view per layout pass.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.search_site_not_found, null);
            TextView searchSiteNotFoundNameTextView = ViewHolder.get(view, R.id.searchSiteNotFoundNameTextView);
            searchSiteNotFoundNameTextView.setText(searchStr);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Passes the query as siteName and the fixed type 10, then finishes this
                    // activity so that going back skips the picker.
                    Intent intent = new Intent(getActivity(), CreateSiteActivity.class);
                    intent.putExtra("siteName", searchStr);
                    intent.putExtra("type", 10);
                    startActivity(intent);
                    getActivity().finish();
                }
            });

            return view;
        }

    }

    /**
     * Used both for the full list and for search hits; it reads whichever list it was built with,
     * without copying it.
     */
    class SelectBuildingAdapter extends BaseAdapter {

        List<MyLocSelectLocModel> list;

        SelectBuildingAdapter(List<MyLocSelectLocModel> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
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

            // Position comes from the ListView and stays below getCount, which is list.size().
            MyLocSelectLocModel myLocSelectLocModel = list.get(position);

            if (convertView == null) {
                // Rows are recycled through convertView, so every field below is set on every call
                // to overwrite the values of the earlier row.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.search_site_result_list_item, null);
            }

            TextView searchSiteResultListItemNameTextView = ViewHolder.get(convertView, R.id.searchSiteResultListItemNameTextView);
            ImageView searchSiteResultListItemTypeImageView = ViewHolder.get(convertView, R.id.searchSiteResultListItemTypeImageView);
            ImageView searchSiteResultListItemHuiImageView = ViewHolder.get(convertView, R.id.searchSiteResultListItemHuiImageView);
            ImageView searchSiteResultListItemHotImageView =
                    (ImageView) ViewHolder.get(convertView, R.id.searchSiteResultListItemHotImageView);
            TextView searchSiteResultListItemDistanceTextView =
                    (TextView) ViewHolder.get(convertView, R.id.searchSiteResultListItemDistanceTextView);

            searchSiteResultListItemNameTextView.setText(myLocSelectLocModel.getName());
            // The tag stores the model id that both item-click listeners read back with
            // getTag().toString().
            searchSiteResultListItemNameTextView.setTag(myLocSelectLocModel.getId());

            searchSiteResultListItemTypeImageView.setImageResource(TypeImage.getSiteTypeImage(myLocSelectLocModel.getType()));

            // These badges are hidden on every row, recycled or new, so no earlier state can leave
            // them showing.
            searchSiteResultListItemHuiImageView.setVisibility(View.GONE);
            searchSiteResultListItemHotImageView.setVisibility(View.GONE);


            // The distance text is shown exactly as the model supplies it, with no formatting
            // here.
            searchSiteResultListItemDistanceTextView.setText(myLocSelectLocModel.getDistance());

            searchSiteResultListItemTypeImageView.setVisibility(View.GONE);

            return convertView;
        }

    }

}
