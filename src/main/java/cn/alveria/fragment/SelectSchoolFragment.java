/*
 * Lets the user pick a school from results queried with the last known location, and saves the
 * choice. loadData calls MyLoc.selectSchool with an empty keyword and fills schools for the main
 * list. search runs the same query with a keyword and shows the matches in a second list, which
 * closeSearch hides again. Tapping a row sends its id to MyLoc.setSchool and ends the activity on
 * success. If a search finds nothing, a single row offers to create a site with the typed name
 * instead.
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

//搜地点选地点
public class SelectSchoolFragment extends Fragment {

    private ListView selectSchoolListView;
    /**
     * Shows keyword results and becomes visible only in search's success callback. onCreateView
     * and closeSearch hide it.
     */
    private ListView selectSchoolSearchListView;

    private View selectSchoolLoadingLayout;
    private View selectSchoolEmptyLayout;

    /**
     * Both lists are refilled in place, because SelectSchoolAdapter keeps the list object it is
     * given rather than a copy.
     */
    private List<MyLocSelectLocModel> schools = new ArrayList<MyLocSelectLocModel>();
    private List<MyLocSelectLocModel> results = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_select_school, container, false);

        selectSchoolLoadingLayout = rootView.findViewById(R.id.selectSchoolLoadingLayout);
        selectSchoolEmptyLayout = rootView.findViewById(R.id.selectSchoolEmptyLayout);
        // Starts in the loading state; loadData's callback then chooses between the list and the
        // empty layout.
        selectSchoolEmptyLayout.setVisibility(View.GONE);
        selectSchoolLoadingLayout.setVisibility(View.VISIBLE);

        selectSchoolListView = (ListView) rootView.findViewById(R.id.selectSchoolListView);
        selectSchoolSearchListView = (ListView) rootView.findViewById(R.id.selectSchoolSearchListView);
        selectSchoolSearchListView.setVisibility(View.GONE);

        // Must be set before loadData runs, because loadData's callback calls notifyDataSetChanged
        // on this adapter.
        selectSchoolAdapter = new SelectSchoolAdapter(schools);
        selectSchoolListView.setAdapter(selectSchoolAdapter);
        selectSchoolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns null, so the school's id is taken from the tag that getView put
                // on the name view.
                String shopId = view.findViewById(R.id.searchSiteResultListItemNameTextView).getTag().toString();
                // Closes the screen only once the choice is saved; on failure an error message is
                // shown and the screen stays open.
                MyLoc.setSchool(getContext().getApplicationContext(), shopId, new Callback<String>() {
                    @Override
                    public void onCompleted(String object) {
                        getActivity().finish();
                    }

                    @Override
                    public void onException(Callback.ErrorType errorType, String message) {
                        ToastUtil.shortToast(ErrorString.getErrorString(errorType,message));
                    }
                });
            }
        });
        // Search results are saved the same way as rows of the main list, since the same adapter
        // class sets the tag.
        selectSchoolSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String shopId = view.findViewById(R.id.searchSiteResultListItemNameTextView).getTag().toString();
                MyLoc.setSchool(getContext().getApplicationContext(), shopId, new Callback<String>() {
                    @Override
                    public void onCompleted(String object) {
                        getActivity().finish();
                    }

                    @Override
                    public void onException(Callback.ErrorType errorType, String message) {
                        ToastUtil.shortToast(ErrorString.getErrorString(errorType,message));
                    }
                });
            }
        });

        loadData();
        return rootView;
    }

    /**
     * Each call builds a new adapter for the search list. With matches, it wraps results; with
     * none, it shows one row carrying the keyword. On failure only a toast appears, and the search
     * list keeps whatever it showed before.
     */
    public void search(final String keyword) {
        MyLoc.selectSchool(getContext().getApplicationContext(), keyword, LocationManager.getInstance().getLastLoc(), new Callback<List<MyLocSelectLocModel>>() {
            @Override
            public void onCompleted(List<MyLocSelectLocModel> object) {
                results.clear();
                results.addAll(object);
                selectSchoolSearchListView.setVisibility(View.VISIBLE);
                if (results.size() > 0) {
                    selectSchoolSearchListView.setAdapter(new SelectSchoolAdapter(results));
                } else {
                    selectSchoolSearchListView.setAdapter(new SearchSiteNoResultAdapter(keyword));
                }
            }

            @Override
            public void onException(Callback.ErrorType errorType, String message) {
                ToastUtil.shortToast(ErrorString.getErrorString(errorType,message));
            }
        });
    }

    /**
     * Hides the search list but keeps results, so the main list shows again unchanged.
     */
    public void closeSearch() {
        selectSchoolSearchListView.setVisibility(View.GONE);
    }

    /**
     * An empty keyword asks for the unfiltered list. Both outcomes hide the loading layout, and
     * the empty layout shows for zero schools or for an error.
     */
    private void loadData() {
        MyLoc.selectSchool(getContext().getApplicationContext(), "", LocationManager.getInstance().getLastLoc(), new Callback<List<MyLocSelectLocModel>>() {
            @Override
            public void onCompleted(List<MyLocSelectLocModel> object) {
                schools.clear();
                schools.addAll(object);
                // The adapter reads schools directly, so notifying is enough to show the new rows.
                selectSchoolAdapter.notifyDataSetChanged();
                selectSchoolLoadingLayout.setVisibility(View.GONE);
                if (schools.size() > 0) {
                    selectSchoolEmptyLayout.setVisibility(View.GONE);
                } else {
                    selectSchoolEmptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onException(Callback.ErrorType errorType, String message) {
                ToastUtil.shortToast(ErrorString.getErrorString(errorType,message));
                selectSchoolLoadingLayout.setVisibility(View.GONE);
                selectSchoolEmptyLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the given list without copying it; getCount reads the list's current size on each
     * call.
     */
    class SelectSchoolAdapter extends BaseAdapter {

        SelectSchoolAdapter(List<MyLocSelectLocModel> list) {
            this.list = list;
        }

        List<MyLocSelectLocModel> list;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // No item or id is provided here; the click handlers read the id from the row's tag
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyLocSelectLocModel myLocSelectLocModel = list.get(position);
            // Reuses a recycled row when one is given, which is why every view below is set on
            // each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.search_site_result_list_item, null);

            }
            TextView searchSiteResultListItemNameTextView = ViewHolder.get(convertView, R.id.searchSiteResultListItemNameTextView);
            ImageView searchSiteResultListItemTypeImageView = ViewHolder.get(convertView, R.id.searchSiteResultListItemTypeImageView);
            ImageView searchSiteResultListItemHuiImageView = ViewHolder.get(convertView, R.id.searchSiteResultListItemHuiImageView);
            ImageView searchSiteResultListItemHotImageView = ViewHolder.get(convertView, R.id.searchSiteResultListItemHotImageView);
            TextView searchSiteResultListItemDistanceTextView = ViewHolder.get(convertView, R.id.searchSiteResultListItemDistanceTextView);
            searchSiteResultListItemNameTextView.setText(myLocSelectLocModel.getName());
            // The tag carries the id that the item click listeners send to MyLoc.setSchool.
            searchSiteResultListItemNameTextView.setTag(myLocSelectLocModel.getId());
            searchSiteResultListItemTypeImageView.setImageResource(TypeImage.getSiteTypeImage(myLocSelectLocModel.getType()));

            // The hui, hot and type icons are hidden in every row of this list, so only the name
            // and the distance show.
            searchSiteResultListItemHuiImageView.setVisibility(View.GONE);
            searchSiteResultListItemHotImageView.setVisibility(View.GONE);
            searchSiteResultListItemDistanceTextView.setText(myLocSelectLocModel.getDistance());
            searchSiteResultListItemTypeImageView.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * Stands in for an empty search result, with exactly one row showing the keyword.
     */
    class SearchSiteNoResultAdapter extends BaseAdapter {

        SearchSiteNoResultAdapter(String s) {
            this.searchStr = s;
        }

        String searchStr;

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
            // A new row is inflated on every call, and convertView is not used.
            View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.search_site_not_found, null);

            TextView searchSiteNotFoundNameTextView = ViewHolder.get(view2, R.id.searchSiteNotFoundNameTextView);

            searchSiteNotFoundNameTextView.setText(searchStr);
            // The row handles its own tap. It opens CreateSiteActivity with the keyword as
            // siteName and type 12, then ends this activity so that going back does not return
            // here.
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CreateSiteActivity.class);
                    intent.putExtra("siteName", searchStr);
                    intent.putExtra("type", 12);
                    startActivity(intent);

                    getActivity().finish();
                }
            });
            return view2;
        }
    }

    /**
     * Adapter for the main list, created in onCreateView and notified by loadData's success
     * callback.
     */
    private SelectSchoolAdapter selectSchoolAdapter;
}
