/*
 * Lets the user pick a site and returns the chosen shop id with RESULT_OK. By default it lists
 * shops from the user's recent trace, which initListeners loads page by page into traceList until
 * a page comes back empty. Typing a query switches to searchShops, which fills searchResults from
 * a nearby search around the last known location. The adapter shows whichever list was last passed
 * to setData, and both lists are filled in place. traceLoading keeps an emptied query from
 * starting a second trace chain while one is still running.
 */
package cn.alveria.module.post.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.c.a.error.CauseException;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.shop.AroundmeNearbyModel;
import cn.alveria.data.entity.user.LastestUserTraceModel;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.library.location.LocationManager;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.mine.item.ShopItem;
import cn.alveria.util.ErrorHandler;
import cn.alveria.widget.LoadingDialog;
import cn.alveria.widget.common.ContentWrapper;
import cn.alveria.widget.search.SearchBar;
import cn.alveria.widget.search.SearchListener;

import java.util.ArrayList;
import java.util.List;

public class SelectSiteActivity extends AppBaseActivity {
    AccountRepositoryImpl traceRepository;

    ShopRepository shopRepository;

    RecyclerView recyclerView;
    View loadingView;
    View noDataView;
    SearchBar searchBar;
    LinearLayout noResultLayout;
    View searchBackground;
    TextView nearShopView;
    /**
     * The adapter keeps the list it is given rather than a copy, so changes to traceList or
     * searchResults appear after notifyDataSetChanged.
     */
    private SiteAdapter adapter;
    private NetworkStatusHolder statusHolder;
    private EditText searchInput;
    /**
     * Cleared and refilled for each accepted search response, so the same list object stays in the
     * adapter between searches.
     */
    private List<ShopItem> searchResults = new ArrayList<>();
    private LoadingDialog pageCounter;
    /**
     * Appended across pages and never cleared, so reloading the trace after the query is emptied
     * adds pages fetched from the cursor's current position.
     */
    private List<ShopItem> traceList = new ArrayList<>();
    /**
     * Set when a trace request starts and cleared when its response arrives, success or error.
     */
    private boolean traceLoading;

    @Override
    protected void initLayout() {
        setContentView(AppResources.LayoutRes.activity_select_site);
        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.sitesListView);
        loadingView = findViewById(AppResources.IdRes.loadingView);
        noDataView = findViewById(AppResources.IdRes.noDataView);
        searchBar = (SearchBar) findViewById(AppResources.IdRes.searchBar);
        searchBackground = findViewById(AppResources.IdRes.searchBg);
        noResultLayout = (LinearLayout) findViewById(AppResources.IdRes.searchNoResultLayout);
        nearShopView = (TextView) findViewById(AppResources.IdRes.nearShopView);
        toolbar.setTitle("选择场所");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SiteAdapter(SelectSiteActivity.this);
        recyclerView.setAdapter(adapter);
        searchInput = searchBar.getInputView();
        statusHolder = new SelectSiteActivity.NetworkStatusHolder(getApplicationContext());
        statusHolder.attach(recyclerView);
        pageCounter = new LoadingDialog();
    }

    @Override
    protected void initData() {
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere on the search bar moves focus to its text field.
                searchInput.requestFocus();
            }
        });
        searchBar.setOnSearchListener(new SearchListener() {
            @Override
            public void onSearch(final String query) {
                // An empty query brings back the nearby-shop header and requests the trace again
                // from pageCounter's current page, unless a trace load is already running.
                if (TextUtils.isEmpty(query)) {
                    nearShopView.setVisibility(View.VISIBLE);
                    noResultLayout.setVisibility(View.GONE);
                    if (!traceLoading) {
                        initListeners();
                    }
                } else {
                    // The search background and the nearby-shop header stay hidden while query
                    // results are shown.
                    searchBackground.setVisibility(View.GONE);
                    nearShopView.setVisibility(View.GONE);
                    searchShops(query);
                }
            }

            @Override
            public void onClear() {
                searchBar.clearSearch();
            }
        });
    }

    @Override
    protected void initListeners() {
        loadingView.setVisibility(View.VISIBLE);
        traceLoading = true;
        traceRepository.fetchTrace(pageCounter.getPage(), new Callback<LastestUserTraceModel>() {

            @Override
            public void onSuccess(LastestUserTraceModel results) {
                if (recyclerView == null) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                traceLoading = false;
                List<ShopItem> shopItemList = ShopItem.fromUserTrace(results);

                // Only an empty first page counts as no data; this branch does not increment
                // pageCounter, so a later request asks for the same page again.
                if (pageCounter.getPage() == 1 && (results == null || results.getCheckins().size() == 0)) {
                    statusHolder.hideNetworkError();
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    pageCounter.increment();
                    // keep requesting pages until an empty one arrives, then show everything
                    if (shopItemList.size() > 0) {
                        // Example: starting at page 1, page 1 returns 10 shops and page 2 returns
                        // none; the first response appends and recurses, the second is past page
                        // 1, so it increments and then shows all 10.
                        traceList.addAll(shopItemList);
                        initListeners();
                    } else {
                        // If a query was typed while the trace was loading, traceList is not put
                        // in the adapter, so the search results stay on screen.
                        if (TextUtils.isEmpty(searchBar.getText())) {
                            adapter.setData(traceList);
                        }
                    }
                    // This runs for every page, not just the last, so the list view refreshes as
                    // each page arrives even though setData is called only at the end.
                    statusHolder.hideNetworkError();
                    noDataView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable error) {
                if (recyclerView == null) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                traceLoading = false;
                // Only a CauseException shows the retry overlay; in both cases the no-data view is
                // hidden.
                if (error instanceof CauseException) {
                    statusHolder.showNetworkError();
                    noDataView.setVisibility(View.GONE);
                } else {
                    statusHolder.hideNetworkError();
                    noDataView.setVisibility(View.GONE);
                }
            }
        });
    }

    void searchShops(final String query) {
        // An empty query clears the earlier results and sends no request.
        if (TextUtils.isEmpty(query)) {
            searchResults.clear();
            return;
        }
        shopRepository.loadAroundmeNearby(
                getHostContext(),
                query,
                LocationManager.getInstance().getLastLocation(),
                new Callback<List<AroundmeNearbyModel>>() {
                    @Override
                    public void onSuccess(List<AroundmeNearbyModel> models) {
                        if (recyclerView == null) {
                            return;
                        }
                        loadingView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.GONE);
                        // ignore results for a query the user has already changed
                        if (searchBar.getText().equals(query)) {
                            // Clearing here, before the size check, means an empty response also
                            // leaves searchResults empty.
                            searchResults.clear();
                            if (models == null || (models == null) || models.size() == 0) {
                                statusHolder.hideNetworkError();
                                noResultLayout.setVisibility(View.VISIBLE);
                            } else {
                                statusHolder.hideNetworkError();
                                noResultLayout.setVisibility(View.GONE);
                                searchResults.addAll(ShopItem.fromNearby(models));
                                // From here the adapter shows searchResults; traceList is shown
                                // again only when a trace load reaches an empty page with the
                                // search bar empty.
                                adapter.setData(searchResults);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (recyclerView == null) {
                            return;
                        }
                        loadingView.setVisibility(View.GONE);
                        // On any error the no-result layout is shown and ErrorHandler also reports
                        // it, whichever query is current.
                        noResultLayout.setVisibility(View.VISIBLE);
                        if (error instanceof CauseException) {
                            statusHolder.showNetworkError();
                        } else {
                            statusHolder.hideNetworkError();
                        }
                        ErrorHandler.showError(error);
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchOutside(View v, MotionEvent ev) {
        // Same bounds test as in the friend screen: true only for a focused EditText touched
        // outside its window rectangle, with edges counted as outside.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private class NetworkStatusHolder {
        ContentWrapper statusManager;
        View networkView;

        NetworkStatusHolder(Context context) {
            statusManager = new ContentWrapper(context);
            networkView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.network_unavailable, null);
            networkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initListeners();
                }
            });
        }

        void attach(View content) {
            statusManager.setContent(content);
            statusManager.setMaskViews(new View[]{networkView});
            hideNetworkError();
        }

        void showNetworkError() {
            networkView.setVisibility(View.VISIBLE);
        }

        void hideNetworkError() {
            networkView.setVisibility(View.GONE);
        }
    }

    /**
     * Before setData is first called, getItemCount reports 0, so the list starts empty.
     */
    class SiteAdapter extends RecyclerView.Adapter {
        private List<ShopItem> traces;
        private LayoutInflater inflater;

        public SiteAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<ShopItem> data) {
            traces = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(AppResources.LayoutRes.lastest_user_trace_item, parent, false);
            return new TraceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TraceViewHolder viewHolder = (TraceViewHolder) holder;
            // The position is always below getItemCount, which reads the same traces list.
            viewHolder.bind(traces.get(position));
        }

        @Override
        public int getItemCount() {
            return traces == null ? 0 : traces.size();
        }
    }

    class TraceViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public TraceViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.traceNameView);
        }

        /**
         * For a null item the recycled view keeps the text and click listener from its earlier
         * binding.
         */
        public void bind(final ShopItem item) {
            if (item == null) {
                return;
            }
            nameView.setText(item.getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The shop id is sent back as a string, built by concatenating it with an
                    // empty string.
                    intent.putExtra("SHOP_ID", item.getShopId() + "");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

}
