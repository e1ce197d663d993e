/*
 * Shows a shop picker: a labeled section with the current shop taken from the router parameters,
 * then a labeled list of nearby shops that NearbyShopsPresenter supplies through the
 * NearbyShopsView methods, with the current shop's id excluded. A DelegateAdapter chains four
 * sub-adapters inside one RecyclerView. Tapping a nearby shop returns its id, name and address
 * with RESULT_OK and closes the screen; the cancel view closes it without setting a result, so the
 * caller gets the Activity default of RESULT_CANCELED. The network-unavailable view doubles as a
 * retry button.
 */
package cn.alveria.module.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.model.AroundmeShopItem;
import cn.alveria.module.shop.model.AroundmeShopMapper;
import cn.alveria.module.shop.presenter.NearbyShopsPresenter;
import cn.alveria.module.shop.view.NearbyShopsView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.Collections;
import java.util.List;

/**
 * Implements NearbyShopsView so the presenter can push the nearby list and the loading and network
 * states into this screen.
 */
public class ShopSelectActivity extends AppBaseActivity implements NearbyShopsView {
    //view
    View cancelView;
    RecyclerView contentView;
    View loadingView;
    View networkUnavailableView;

    //adapter
    ShopListAdapter locationAdapter;
    /**
     * Unlike locationAdapter, which only shows the current shop and gets no click listener, this
     * adapter's rows return the tapped shop to the caller.
     */
    ShopListAdapter nearbyAdapter;


    //param
    String shopId;
    /**
     * Together with shopId and shopAddress, filled from the router parameters in initLayout, each
     * defaulting to an empty string.
     */
    String shopName;
    String shopAddress;

    ShopRepository shopRepository;

    /**
     * Created at the end of initLayout; the retry handler reads it only when clicked, after it has
     * been assigned.
     */
    NearbyShopsPresenter presenter;

    @Override
    protected void initLayout() {
        setContentView(AppResources.LayoutRes.activity_shop_select);

        cancelView = findViewById(AppResources.IdRes.cancelView);
        contentView = (RecyclerView) findViewById(AppResources.IdRes.contentView);
        loadingView = findViewById(AppResources.IdRes.loadingView);
        networkUnavailableView = findViewById(AppResources.IdRes.networkUnavailableView);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // DelegateAdapter lays out its sub-adapters in the order they are added, so the screen
        // reads label, current shop, label, nearby shops; adding them in another order would
        // reorder the sections.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

        //label
        LabelAdapter currentLabelAdapter = new LabelAdapter();
        currentLabelAdapter.setLabel("当前地点");
        delegateAdapter.addAdapter(currentLabelAdapter);
        //location
        locationAdapter = new ShopListAdapter();
        delegateAdapter.addAdapter(locationAdapter);
        //label
        LabelAdapter nearbyLabelAdapter = new LabelAdapter();
        nearbyLabelAdapter.setLabel("附近地点");
        delegateAdapter.addAdapter(nearbyLabelAdapter);
        //nearby
        nearbyAdapter = new ShopListAdapter();
        // Packs the tapped shop under the same keys this screen reads its own parameters from,
        // sets RESULT_OK and finishes, so the caller receives the chosen shop as the result data.
        nearbyAdapter.setClickListener(new ShopListAdapter.ShopViewHolder.OnShopClickListener() {
            @Override
            public void onShopClick(int position, AroundmeShopItem item) {
                Intent intent = new Intent();
                intent.putExtra("SHOP_ID", item.getId());
                intent.putExtra("SHOP_NAME", item.getName());
                intent.putExtra("SHOP_ADDRESS", item.getAddr());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        delegateAdapter.addAdapter(nearbyAdapter);

        contentView.setLayoutManager(layoutManager);
        contentView.setAdapter(delegateAdapter);

        // Hides itself, shows the loading view and asks the presenter to load nearby shops again.
        networkUnavailableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideNetworkUnavailable();

                showLoading();
                presenter.loadNearbyShops();
            }
        });


        // Missing parameters fall back to an empty string, so the current-shop row and the
        // excluded id may be empty rather than null.
        shopId = Router.getInstance().paramsOf(this).getString("SHOP_ID", "");
        shopName = Router.getInstance().paramsOf(this).getString("SHOP_NAME", "");
        shopAddress = Router.getInstance().paramsOf(this).getString("SHOP_ADDRESS", "");

        AroundmeShopItem item = new AroundmeShopItem();
        item.setId(shopId);
        item.setName(shopName);
        item.setAddr(shopAddress);

        // setShops only stores the list, so the explicit notify is what makes the single
        // current-shop row appear.
        locationAdapter.setShops(Collections.singletonList(item));
        locationAdapter.notifyDataSetChanged();



        presenter = new NearbyShopsPresenter(this, shopRepository);

        presenter.setShopConverter(new AroundmeShopMapper());
        // The current shop already has its own section, so its id is given to the presenter as the
        // one to exclude from the nearby list.
        presenter.setExcludeId(shopId);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void showShops(List<AroundmeShopItem> models) {
        // setShops swaps in the new list (null becomes empty) and notifyDataSetChanged then
        // redraws the whole section.
        nearbyAdapter.setShops(models);
        nearbyAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkUnavailable() {
        networkUnavailableView.setVisibility(View.VISIBLE);
    }

    public void hideNetworkUnavailable() {
        networkUnavailableView.setVisibility(View.GONE);
    }

    /**
     * One vertical section of shop rows; it starts empty and binds each row with the shared click
     * listener.
     */
    static class ShopListAdapter extends DelegateAdapter.Adapter {
        List<AroundmeShopItem> shops = Collections.emptyList();

        ShopViewHolder.OnShopClickListener clickListener;

        void setClickListener(ShopViewHolder.OnShopClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Keeps the given list instead of copying it; null becomes an empty list, so getItemCount
         * and onBindViewHolder never see null.
         */
        void setShops(List<AroundmeShopItem> shops) {
            if (shops != null) {
                this.shops = shops;
            } else {
                this.shops = Collections.emptyList();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return ShopViewHolder.create(parent);
        }

        /**
         * The cast holds because onCreateViewHolder only creates ShopViewHolder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ShopViewHolder) holder).bind(shops.get(position), clickListener);
        }

        @Override
        public int getItemCount() {
            return shops.size();
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // LinearLayoutHelper stacks this section's rows vertically inside the shared
            // VirtualLayoutManager.
            return new LinearLayoutHelper();
        }

        static class ShopViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            TextView addressView;

            static ShopViewHolder create(ViewGroup parent) {
                return new ShopViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(AppResources.LayoutRes.item_shop_select, parent, false));
            }

            ShopViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(AppResources.IdRes.nameView);
                addressView = (TextView) itemView.findViewById(AppResources.IdRes.addressView);
            }

            /**
             * A new click listener is set on every bind so a recycled row reports its current
             * model; with a null listener taps do nothing, which is the case for locationAdapter.
             */
            void bind(final AroundmeShopItem model, final OnShopClickListener listener) {
                nameView.setText(model.getName());
                addressView.setText(model.getAddr());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // getAdapterPosition is read at click time, so it gives the row's
                            // place when tapped, not when it was bound.
                            listener.onShopClick(getAdapterPosition(), model);
                        }
                    }
                });
            }

            interface OnShopClickListener {
                void onShopClick(int position, AroundmeShopItem item);
            }
        }
    }

    /**
     * A section of exactly one row showing a text label; initLayout calls setLabel before adding
     * the adapter, so the first bind already has the text.
     */
    static class LabelAdapter extends DelegateAdapter.Adapter {

        private String label;

        public void setLabel(String label) {
            this.label = label;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return LabelViewHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((LabelViewHolder) holder).bind(label);
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new SingleLayoutHelper();
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        static class LabelViewHolder extends RecyclerView.ViewHolder {

            TextView labelView;

            static LabelViewHolder create(ViewGroup parent) {
                return new LabelViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(AppResources.LayoutRes.item_shop_select_label, parent, false));
            }

            LabelViewHolder(View itemView) {
                super(itemView);
                // The label layout reuses the nameView id for its text view.
                labelView = (TextView) itemView.findViewById(AppResources.IdRes.nameView);
            }

            void bind(String label) {
                labelView.setText(label);
            }
        }
    }
}
