/*
 * Shows a paged list of shops near the device, found either by shop type or by a search string,
 * both read from the launching intent. loadData picks an adapter by the "searchType" extra, then
 * requests a location; only after that succeeds does loadSite(true) fetch the first page, using
 * the last known location. Scrolling to the bottom calls loadSite(false) for type searches only,
 * guarded by the shared isLoading flag. Results build up in the shops list, which both adapters
 * read. The request callbacks switch the loading, empty and network-unavailable views, and tapping
 * the network view runs loadData again.
 */
package cn.alveria.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.library.api.Aroundme;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Shop;
import cn.alveria.library.location.Loc;
import cn.alveria.library.location.LocAccuracy;
import cn.alveria.library.location.LocError;
import cn.alveria.library.location.LocationListener;
import cn.alveria.library.location.LocationManager;
import cn.alveria.library.model.AroundmeNearbyModel;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;
import cn.alveria.util.TypeImage;
import cn.alveria.util.ViewHolder;
import cn.alveria.widget.common.ViewInjector;

import com.mugen.Mugen;
import com.mugen.MugenCallbacks;

import java.util.ArrayList;
import java.util.List;

public class SearchSiteResultListActivity extends BaseToolBarActivity {

    /**
     * Created in initViews and used by both adapters to inflate rows, so no holder can be created
     * before initViews has run.
     */
    private LayoutInflater layoutInflater;

    private RecyclerView searchSiteResultRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rows read by both adapters; cleared only when a first-page request succeeds, and appended to
     * on every successful request.
     */
    private List<AroundmeNearbyModel> shops = new ArrayList<>();
    private View searchSiteResultListLoadingLayout;
    private View searchSiteResultListEmptyLayout;
    /**
     * Holds the network-unavailable view; built in initViews before any location or request
     * callback can show or hide it.
     */
    private AppendView appendView;
    /**
     * Chosen in loadData by searchType; the request callbacks notify whichever adapter is current.
     */
    private RecyclerView.Adapter searchSiteResultListAdapter;

    /**
     * From the "searchType" extra: only "type" selects type search and any other non-null value
     * selects name search; a missing extra makes the equals calls throw.
     */
    private String searchType;
    /**
     * From the "title" extra; used as the toolbar title and as the text of the name adapter's
     * trailing row.
     */
    private String title;
    /**
     * Each instance of this activity keeps its own page counter. loadSite(true) resets it
     * to 1 before the first request.
     */
    private int pageIndex = 1;
    private final static int PAGE_SIZE = 20;
    /**
     * True from the start of loadSite until either callback runs; Mugen reads it so a second page
     * load does not start while one is in flight.
     */
    private boolean isLoading = false;


    @Override
    void initViews() {
        setContentView(R.layout.activity_search_site_result_list);
        layoutInflater = LayoutInflater.from(this);
        searchSiteResultRecyclerView = (RecyclerView) findViewById(R.id.searchSiteResultRecyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        searchSiteResultRecyclerView.setLayoutManager(linearLayoutManager);
        searchSiteResultListLoadingLayout = findViewById(R.id.searchSiteResultListLoadingLayout);
        searchSiteResultListEmptyLayout = findViewById(R.id.searchSiteResultListEmptyLayout);
        // The empty layout starts hidden; only the request callbacks decide when it appears.
        searchSiteResultListEmptyLayout.setVisibility(View.GONE);
        appendView = new AppendView(getApplicationContext());
        // Attaching hides the network view at once, so it shows only after a network failure.
        appendView.attach(searchSiteResultRecyclerView);
        searchType = getIntent().getStringExtra("searchType");
        title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title);
    }

    @Override
    void setListeners() {
        // Mugen calls onLoadMore when the list is scrolled to its end, unless isLoading or
        // hasLoadedAllItems returns true.
        Mugen.with(searchSiteResultRecyclerView, new MugenCallbacks() {
            @Override
            public void onLoadMore() {
                // Name searches never ask for later pages, so they show only page 1 plus the
                // trailing row.
                if (searchType.equals("type")) {
                    loadSite(false);
                }
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                // No end of data is ever reported, so each scroll to the bottom after a load
                // finishes asks for the next page, even after an empty page.
                return false;
            }
        }).start();
    }

    @Override
    void loadData() {

        // The adapter is rebuilt on every loadData, including retries from the network view; the
        // shops list is kept, and its old rows stay until a new first page replaces them.
        if (searchType.equals("type")) {
            searchSiteResultListAdapter = new SearchSiteByTypeResultListAdapter();
        } else {
            searchSiteResultListAdapter = new SearchSiteByNameResultListAdapter();
        }
        searchSiteResultRecyclerView.setAdapter(searchSiteResultListAdapter);

        // The Loc given to the callback is not passed on; loadSite reads
        // LocationManager.getLastLoc() instead, so the first page waits for this fix.
        LocationManager.getInstance().request(false, LocAccuracy.HIGH, 3000L, new LocationListener() {
            @Override
            public void onLocationSucceed(Loc loc) {
                appendView.hideNetworkUnavailableView();
                loadSite(true);
            }

            @Override
            public void onLocationChanged(Loc loc) {

            }


            @Override
            public void onLocationFailed(LocError error) {
                // A network failure shows the tappable network view, which runs loadData again;
                // any other failure only toasts and leaves the list unchanged.
                if (error == LocError.NETWORK) {
                    appendView.showNetworkUnavailableView();
                } else {
                    appendView.hideNetworkUnavailableView();
                    ToastUtil.shortToast("定位失败,请检查网络,并开启GPS");
                }
            }
        });

    }

    /**
     * Requests one page for the current search mode and merges it into shops. clearBefore true
     * restarts at page 1 and replaces the list on success; false fetches the next page and appends
     * it. Example: with pages 1 and 2 shown, pageIndex is 2, so a scroll load asks for page 3 of
     * PAGE_SIZE 20 rows.
     */
    void loadSite(final boolean clearBefore) {
        if (clearBefore) {
            pageIndex = 1;
        } else {
            // The counter is advanced before the request and is rolled back if the request
            // fails, so the next scroll load asks for the same page again.
            pageIndex++;
        }
        // Set before the request so Mugen does not start another load until a callback clears it.
        isLoading = true;
        if (searchType.equals("type")) {

            // The "siteType" extra must be a numeric string; parseInt throws on null or
            // non-numeric text.
            int siteType = Integer.parseInt(getIntent().getStringExtra("siteType"));
            Aroundme.searchShops(getApplicationContext(), Shop.Type.fromInt(siteType), LocationManager.getInstance().getLastLoc(), pageIndex, PAGE_SIZE,
                    new Callback<List<AroundmeNearbyModel>>() {

                        @Override
                        public void onCompleted(List<AroundmeNearbyModel> object) {
                            isLoading = false;
                            appendView.hideNetworkUnavailableView();
                            // Clearing only in the callback keeps the old rows on screen until the
                            // new first page has arrived.
                            if (clearBefore) {
                                shops.clear();
                            }
                            // An empty page adds nothing; the empty layout shows only when the
                            // list has no rows at all.
                            shops.addAll(object);
                            searchSiteResultListAdapter.notifyDataSetChanged();
                            searchSiteResultListEmptyLayout.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
                            searchSiteResultListLoadingLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onException(Callback.ErrorType type, String error) {
                            isLoading = false;
                            if (!clearBefore) {
                                pageIndex--;
                            }
                            // A network error hides both layouts and shows the network view; any
                            // other error shows the empty layout and toasts the message built by
                            // ErrorString.
                            if (type == Callback.ErrorType.ERROR_NETWORK) {
                                searchSiteResultListEmptyLayout.setVisibility(View.GONE);
                                searchSiteResultListLoadingLayout.setVisibility(View.GONE);
                                appendView.showNetworkUnavailableView();
                            } else {
                                searchSiteResultListEmptyLayout.setVisibility(View.VISIBLE);
                                searchSiteResultListLoadingLayout.setVisibility(View.GONE);
                                appendView.hideNetworkUnavailableView();
                                ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                            }
                        }
                    });
        } else {
            // Name search sends the "searchString" extra with the same page, size and location
            // arguments as type search.
            String searchString = getIntent().getStringExtra("searchString");
            Aroundme.searchShops(getApplicationContext(), searchString, LocationManager.getInstance().getLastLoc(), pageIndex, PAGE_SIZE,
                    new Callback<List<AroundmeNearbyModel>>() {

                        @Override
                        public void onCompleted(List<AroundmeNearbyModel> object) {
                            isLoading = false;
                            appendView.hideNetworkUnavailableView();
                            if (clearBefore) {
                                shops.clear();
                            }
                            shops.addAll(object);
                            searchSiteResultListAdapter.notifyDataSetChanged();
                            // The empty layout stays hidden even when no shops match, because the
                            // name adapter always shows its trailing row.
                            searchSiteResultListEmptyLayout.setVisibility(View.GONE);
                            searchSiteResultListLoadingLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onException(Callback.ErrorType type, String error) {
                            isLoading = false;
                            if (!clearBefore) {
                                pageIndex--;
                            }
                            // Error handling matches the type branch: network errors show the
                            // retry view, others the empty layout and a toast.
                            if (type == Callback.ErrorType.ERROR_NETWORK) {
                                searchSiteResultListEmptyLayout.setVisibility(View.GONE);
                                searchSiteResultListLoadingLayout.setVisibility(View.GONE);
                                appendView.showNetworkUnavailableView();
                            } else {
                                searchSiteResultListEmptyLayout.setVisibility(View.VISIBLE);
                                searchSiteResultListLoadingLayout.setVisibility(View.GONE);
                                appendView.hideNetworkUnavailableView();
                                ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                            }
                        }
                    });
        }

    }

    /**
     * Trailing row of the name adapter, offering to create a site named after the search title.
     */
    class SiteNoResultViewHolder extends RecyclerView.ViewHolder {


        TextView searchSiteNotFoundNameTextView;

        public SiteNoResultViewHolder(View itemView) {
            super(itemView);
            searchSiteNotFoundNameTextView = (TextView) ViewHolder.get(itemView, R.id.searchSiteNotFoundNameTextView);
        }

        /**
         * Binds the title and, on click, opens CreateSiteActivity with "siteName" set to the title
         * and "type" set to 0, then finishes this activity so it leaves the back stack.
         */
        public void update(final String title) {
            searchSiteNotFoundNameTextView.setText(title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent createSiteIntent = new Intent(SearchSiteResultListActivity.this, CreateSiteActivity.class);
                    createSiteIntent.putExtra("siteName", title);
                    createSiteIntent.putExtra("type", 0);
                    startActivity(createSiteIntent);
                    finish();
                }
            });
        }
    }


    /**
     * One shop row, used by both adapters.
     */
    class SiteResultViewHolder extends RecyclerView.ViewHolder {


        TextView searchSiteResultListItemNameTextView;
        TextView searchSiteResultListItemDistanceTextView;
        ImageView searchSiteResultListItemTypeImageView;
        ImageView searchSiteResultListItemHuiImageView;
        ImageView searchSiteResultListItemHotImageView;

        public SiteResultViewHolder(View itemView) {
            super(itemView);
            searchSiteResultListItemNameTextView = (TextView) ViewHolder.get(itemView, R.id.searchSiteResultListItemNameTextView);
            searchSiteResultListItemDistanceTextView = (TextView) ViewHolder.get(itemView, R.id.searchSiteResultListItemDistanceTextView);
            searchSiteResultListItemTypeImageView = (ImageView) ViewHolder.get(itemView, R.id.searchSiteResultListItemTypeImageView);
            searchSiteResultListItemHuiImageView = (ImageView) ViewHolder.get(itemView, R.id.searchSiteResultListItemHuiImageView);
            searchSiteResultListItemHotImageView = (ImageView) ViewHolder.get(itemView, R.id.searchSiteResultListItemHotImageView);
        }

        /**
         * Fills the row from one model and sets a click that opens SiteActivity for that shop.
         */
        public void update(AroundmeNearbyModel aroundmeNearbyModel) {
            // The numeric id is turned into a String because it is sent as the "shopId" String
            // extra.
            final String shopId = aroundmeNearbyModel.getId() + "";
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent siteIntent = new Intent(SearchSiteResultListActivity.this, SiteActivity.class);
                    siteIntent.putExtra("shopId", shopId);
                    startActivity(siteIntent);
                }
            });
            searchSiteResultListItemNameTextView.setText(aroundmeNearbyModel.getName());
            searchSiteResultListItemTypeImageView.setImageResource(TypeImage.getSiteTypeImage(aroundmeNearbyModel.getType()));
            searchSiteResultListItemTypeImageView.setVisibility(View.GONE);
            // Both badges are set one way or the other on every bind, because a recycled row keeps
            // the visibility left by its previous shop.
            if (aroundmeNearbyModel.isHui()) {
                searchSiteResultListItemHuiImageView.setVisibility(View.VISIBLE);
            } else {
                searchSiteResultListItemHuiImageView.setVisibility(View.GONE);
            }
            if (aroundmeNearbyModel.isHuo()) {
                searchSiteResultListItemHotImageView.setVisibility(View.VISIBLE);
            } else {
                searchSiteResultListItemHotImageView.setVisibility(View.GONE);
            }
            searchSiteResultListItemDistanceTextView.setText(aroundmeNearbyModel.getDistance());
        }
    }

    /**
     * Type-search adapter: exactly one row per shop, no extra rows.
     */
    class SearchSiteByTypeResultListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
            return new SiteResultViewHolder(layoutInflater.inflate(R.layout.search_site_result_list_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AroundmeNearbyModel aroundmeNearbyModel = shops.get(position);
            ((SiteResultViewHolder) viewHolder).update(aroundmeNearbyModel);
        }

        @Override
        public int getItemCount() {
            return shops.size();
        }

    }

    /**
     * Name-search adapter: one row per shop plus one trailing not-found row.
     */
    class SearchSiteByNameResultListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
            // View type 1 comes only from getItemViewType for the position after the last shop.
            if (itemViewType == 1) {
                return new SiteNoResultViewHolder(layoutInflater.inflate(R.layout.search_site_not_found, viewGroup, false));
            }
            return new SiteResultViewHolder(layoutInflater.inflate(R.layout.search_site_result_list_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Dispatches on the holder class, which onCreateViewHolder chose from the view type.
            if (viewHolder instanceof SiteNoResultViewHolder) {
                ((SiteNoResultViewHolder) viewHolder).update(title);
            } else {
                AroundmeNearbyModel aroundmeNearbyModel = shops.get(position);
                ((SiteResultViewHolder) viewHolder).update(aroundmeNearbyModel);
            }
        }

        @Override
        public int getItemCount() {
            // Example: 3 shops give 4 rows; with no shops only the not-found row is shown.
            return shops.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the position just past the last shop is type 1; with 3 shops, positions 0 to 2
            // are type 0 and position 3 is type 1.
            return shops.size() == position ? 1 : 0;
        }
    }

    /**
     * Owns the network-unavailable view, whose click runs loadData again to retry both the
     * location and the first page.
     */
    private class AppendView {

        ViewInjector viewInjector;

        View networkUnavailableView;

        AppendView(Context context) {

            viewInjector = new ViewInjector(context);
            // Inflated without a parent; attach later hands it to the ViewInjector as its mask
            // view.
            networkUnavailableView = LayoutInflater.from(context).inflate(R.layout.network_unavailable, null);
            networkUnavailableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry restarts the whole flow: a new adapter, a new location request, then
                    // loadSite(true) on success.
                    loadData();
                }
            });

        }

        /**
         * Registers the list with the ViewInjector, sets the network view as its mask, and starts
         * that view hidden.
         */
        void attach(View view) {
            viewInjector.attach(view);
            viewInjector.setMaskViews(networkUnavailableView);
            this.hideNetworkUnavailableView();
        }

        void showNetworkUnavailableView() {
            networkUnavailableView.setVisibility(View.VISIBLE);
        }

        void hideNetworkUnavailableView() {
            networkUnavailableView.setVisibility(View.GONE);
        }

    }
}
