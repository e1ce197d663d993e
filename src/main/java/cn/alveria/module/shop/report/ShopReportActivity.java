/*
 * Lists shops near the device so the user can pick one to report. loadShops shows the loading view
 * and asks LocationManager for a location. It passes the result's data to
 * ShopRepository.loadAroundmeShops. A successful load fills ShopsAdapter. A location error or a
 * repository error hides the loading view and shows the network-unavailable view, and tapping that
 * view runs loadShops again. The activity is the adapter's click listener, so a tapped row opens
 * the incorrect-info report for that shop's id. The views bound in initLayout must be in place
 * before loadShops or the listeners touch them.
 */
package cn.alveria.module.shop.report;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.shop.AroundmeShopsModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.library.location.LocAccuracy;
import cn.alveria.library.location.LocationInfo;
import cn.alveria.library.location.LocationResult;
import cn.alveria.library.location.LocationManager;
import cn.alveria.module.base.AppBaseActivity;
import rx.functions.Action1;

/**
 * Shop report ("/shopReport", from the settings' site correction entry): lists the shops around
 * the current location; picking one opens the incorrect-info report for that shop.
 */
public class ShopReportActivity extends AppBaseActivity implements ShopReportViewHolder.OnItemClickListener {

    /**
     * ShopReportInjector assigns this field, which is why it is not private; loadShops reads it.
     */
    ShopRepository shopRepository;
    /**
     * Assigned by ShopReportInjector.injectAccountRepository.
     */
    SourceProvider accountRepository;

    @BindView(R.id.contentView)
    RecyclerView contentView;
    @BindView(R.id.loadingView)
    View loadingView;
    @BindView(R.id.networkUnavailableView)
    View networkUnavailableView;

    /**
     * Built at field initialization with this activity as its listener, so it exists before
     * initLayout attaches it; it starts with an empty list, so no rows show until the first load
     * succeeds.
     */
    private final ShopsAdapter adapter = new ShopsAdapter(this);

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_shop_report);
        // Must follow setContentView so the ids resolve in the inflated layout; every @BindView
        // field used below is set here.
        ButterKnife.bind(this);
        contentView.setLayoutManager(new LinearLayoutManager(this));
        contentView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadShops();
    }

    @Override
    protected void initListeners() {
        networkUnavailableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShops();
            }
        });
    }

    private void loadShops() {
        // Every load, a retry included, first resets to the loading state and hides the error
        // view.
        loadingView.setVisibility(View.VISIBLE);
        networkUnavailableView.setVisibility(View.GONE);
        // observeOn delivers both the result and the error callback on the Android main thread,
        // where the views may be changed.
        LocationManager.getInstance().getLocation(false, LocAccuracy.MEDIUM, 5000)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<LocationResult<LocationInfo>>() {
                    @Override
                    public void call(LocationResult<LocationInfo> result) {
                        // Without a fix the shops are asked for with no location, as the
                        // repository allows.
                        shopRepository.loadAroundmeShops(ShopReportActivity.this, result.getData(), new Callback<List<AroundmeShopsModel>>() {
                            @Override
                            public void onSuccess(List<AroundmeShopsModel> shops) {
                                loadingView.setVisibility(View.GONE);
                                // Replaces the whole list; ShopsAdapter.setShops turns a null
                                // result into an empty list.
                                adapter.setShops(shops);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A repository failure ends in the same retry state as a failed
                                // location request.
                                loadingView.setVisibility(View.GONE);
                                networkUnavailableView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached when the location stream itself fails; the user retries by
                        // tapping the network-unavailable view.
                        loadingView.setVisibility(View.GONE);
                        networkUnavailableView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onItemClick(int position, AroundmeShopsModel shop) {
        // The numeric id is sent as text, e.g. a shop id of 42 travels as "42" under SHOP_ID.
        Router.getInstance().createRequest("/shopReportInfoIncorrect")
                .withString("SHOP_ID", String.valueOf(shop.getId()))
                .navigate(this);
    }

    /**
     * Declared static, so it holds no hidden reference to the activity and reaches it only through
     * the listener it is given.
     */
    private static class ShopsAdapter extends RecyclerView.Adapter<ShopReportViewHolder> {
        private final ShopReportViewHolder.OnItemClickListener listener;
        private List<AroundmeShopsModel> shops = new ArrayList<>();

        ShopsAdapter(ShopReportViewHolder.OnItemClickListener listener) {
            this.listener = listener;
        }

        void setShops(List<AroundmeShopsModel> shops) {
            // A null list is stored as a fresh empty list, so getItemCount and onBindViewHolder
            // never dereference null; a non-null list is kept as the same object, not copied.
            this.shops = shops == null ? new ArrayList<AroundmeShopsModel>() : shops;
            notifyDataSetChanged();
        }

        @Override
        public ShopReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return ShopReportViewHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(ShopReportViewHolder holder, int position) {
            // Every row is bound with the same listener, the activity.
            holder.bind(shops.get(position), listener);
        }

        @Override
        public int getItemCount() {
            return shops.size();
        }
    }
}
