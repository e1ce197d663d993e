/*
 * Shows the user's recent places in a list and returns the picked place's sid to the activity that
 * started it. selectSite and isSelectSite pair the launch with the 1112 request code. initViews
 * binds the views, sets up the list with SitesListAdapter and attaches AppendView, then loadData
 * fetches the latest trace and fills the adapter. Each SiteViewHolder makes its row put the
 * place's sid into a RESULT_OK intent and finish. The load callbacks switch the loading, no-data
 * and network-unavailable views so that at most one of them shows after each answer.
 */
package cn.alveria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.User;
import cn.alveria.library.model.LastestUserTraceModel;
import cn.alveria.widget.common.ViewInjector;

import java.util.List;

public class SelectSiteActivity extends BaseToolBarActivity {

    /**
     * Request code used by selectSite; callers match it in onActivityResult through isSelectSite.
     */
    public final static int SELECT_SITE = 1112;

    @Bind(R.id.sitesListView)
    RecyclerView sitesListView;
    @Bind(R.id.loadingView)
    View loadingView;
    @Bind(R.id.noDataView)
    View noDataView;

    private AppendView appendView;

    public static void selectSite(Activity context) {
        Intent intent = new Intent(context, SelectSiteActivity.class);
        context.startActivityForResult(intent, SELECT_SITE);
    }

    public static boolean isSelectSite(int requestCode) {
        return requestCode == SELECT_SITE;
    }

    class SitesListAdapter extends RecyclerView.Adapter {
        /**
         * Holds the list given to setData by reference, with no copy; a null list means zero rows.
         */
        private List<LastestUserTraceModel.Shop> data;
        private LayoutInflater layoutInflater;

        public SitesListAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Only stores the reference. The caller must call notifyDataSetChanged for the list to
         * redraw.
         */
        public void setData(List<LastestUserTraceModel.Shop> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SiteViewHolder(layoutInflater.inflate(R.layout.lastest_user_trace_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LastestUserTraceModel.Shop itemData = getItem(position);
            ((SiteViewHolder) holder).update(itemData);
        }

        private LastestUserTraceModel.Shop getItem(int position) {
            // An out-of-range position or null data gives null, which SiteViewHolder.update
            // ignores.
            return data != null && data.size() > position ? data.get(position) : null;
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }
    }

    class SiteViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.traceNameView)
        TextView traceNameView;

        public SiteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * For a shop, shows its name and makes the whole row a pick. The sid is concatenated onto
         * an empty string, so the extra is always a String; for example, sid 42 becomes "42" under
         * "sid".
         */
        public void update(final LastestUserTraceModel.Shop data) {
            if (data != null) {
                traceNameView.setText(data.getName());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("sid", "" + data.getSid());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }
    }

    private SitesListAdapter sitesListAdapter;

    @Override
    void initViews() {
        setContentView(R.layout.activity_select_site);
        // Binding must happen before any use of sitesListView, loadingView or noDataView, both
        // below and in loadData.
        ButterKnife.bind(this);
        toolbar.setTitle("选择场所");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        sitesListView.setLayoutManager(linearLayoutManager);
        // The adapter gets the activity as its context for inflating rows, while AppendView gets
        // the application context.
        sitesListAdapter = new SitesListAdapter(this);
        sitesListView.setAdapter(sitesListAdapter);
        appendView = new AppendView(getApplicationContext());
        // AppendView is attached to the list itself, and attach starts the network-unavailable
        // view hidden.
        appendView.attach(sitesListView);
    }

    @Override
    void setListeners() {
    }

    @Override
    void loadData() {
        // Shows the loading view and requests the user's latest trace. This relies on initViews
        // having bound the views and created the adapter and appendView.
        loadingView.setVisibility(View.VISIBLE);
        User.lastestUserTrace(getApplicationContext(), new Callback<LastestUserTraceModel>() {
            @Override
            public void onCompleted(LastestUserTraceModel object) {
                loadingView.setVisibility(View.GONE);
                // A null model, a null shop list or an empty shop list shows the no-data view and
                // leaves the adapter's old data unchanged. Otherwise the shops replace the
                // adapter's list.
                if (object == null || object.getShops() == null || object.getShops().size() == 0) {
                    appendView.hideNetworkUnavailableView();
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    appendView.hideNetworkUnavailableView();
                    noDataView.setVisibility(View.GONE);
                    sitesListAdapter.setData(object.getShops());
                    sitesListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onException(ErrorType errorType, String error) {
                loadingView.setVisibility(View.GONE);
                // Only a network error shows the retry view. Every error hides the no-data view,
                // so the list keeps whatever rows it had.
                if (errorType == ErrorType.ERROR_NETWORK) {
                    appendView.showNetworkUnavailableView();
                    noDataView.setVisibility(View.GONE);
                } else {
                    appendView.hideNetworkUnavailableView();
                    noDataView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Retry wrapper: the network-unavailable view reruns loadData when tapped, and it starts
     * hidden once attach has run.
     */
    private class AppendView {
        ViewInjector viewInjector;
        View networkUnavailableView;

        AppendView(Context context) {
            viewInjector = new ViewInjector(context);
            networkUnavailableView = LayoutInflater.from(context).inflate(R.layout.network_unavailable, null);
            networkUnavailableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }

        void attach(View view) {
            viewInjector.attach(view);
            viewInjector.setMaskViews(networkUnavailableView);
            hideNetworkUnavailableView();
        }

        void showNetworkUnavailableView() {
            networkUnavailableView.setVisibility(View.VISIBLE);
        }

        void hideNetworkUnavailableView() {
            networkUnavailableView.setVisibility(View.GONE);
        }
    }
}
