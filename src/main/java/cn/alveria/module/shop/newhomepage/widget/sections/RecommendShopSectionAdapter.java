/*
 * Shows recommended shops as one vlayout row whose contents depend on the shop detail and on the
 * list of recommended shops. setShopInfo and setShops only store their values, and each bind
 * passes both to bindShopSection. That method hides the whole row when the shop is missing or
 * unavailable; otherwise it picks the label texts and the visible parts from the size of the list.
 * The first recommended shop is bound into a fixed ShopItemViewHolder, and any remaining shops go
 * through ShopListAdapter into a two-column grid. Tapping the label fires the shop-guide event on
 * the view model.
 */
package cn.alveria.module.shop.newhomepage.widget.sections;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources.IdRes;
import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.model.shop.ShopDetail;
import cn.alveria.module.shop.ShopDetailViewModel;
import cn.alveria.module.shop.model.RecommendShopItem;
import cn.alveria.module.shop.newhomepage.widget.holders.SectionLabelView;
import cn.alveria.module.shop.newhomepage.widget.holders.ShopItemViewHolder;
import cn.alveria.module.shop.share.ShopActions;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.decoration.GridSpacingItemDecoration;
import cn.alveria.widget.common.decoration.SpacingItemDecoration;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.Collections;
import java.util.List;

public class RecommendShopSectionAdapter extends DelegateAdapter.Adapter<RecommendShopSectionAdapter.RecommendShopSectionViewHolder> {

    private ShopActions listener;
    private ImageLoader imageLoader;
    private ShopDetailViewModel viewModel;
    /**
     * Decides whether the row is shown at all; null counts as unavailable.
     */
    private ShopDetail shopInfo;
    /**
     * May be null or empty; that does not hide the row, it only switches the label texts and hides
     * the shop views.
     */
    private List<RecommendShopItem> shops;

    public RecommendShopSectionAdapter(ImageLoader imageLoader, ShopActions listener, ShopDetailViewModel viewModel) {
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.viewModel = viewModel;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper is used as the vlayout helper for this one-item section.
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Always one row; hiding is done by collapsing it in bindShopSection.
        return 1;
    }

    @Override
    public RecommendShopSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecommendShopSection(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecommendShopSectionViewHolder holder, int position) {
        bindRecommendShopSection(holder, position);
    }

    public RecommendShopSectionViewHolder createRecommendShopSection(ViewGroup parent, int viewType) {
        return new RecommendShopSectionViewHolder(parent, imageLoader, listener, viewModel);
    }

    public void bindRecommendShopSection(RecommendShopSectionViewHolder holder, final int position) {
        // The constructor's listener is passed again so that the first shop is bound with it;
        // position is unused.
        holder.bindShopSection(shopInfo, shops, listener);
    }

    /**
     * Stores only; a notify and rebind are needed before the view changes. The grid later holds a
     * subList view of this list, so the list should not be structurally changed while it is shown.
     */
    public void setShops(List<RecommendShopItem> shops) {
        this.shops = shops;
    }

    public void setShopInfo(ShopDetail shopInfo) {
        this.shopInfo = shopInfo;
    }

    static class RecommendShopSectionViewHolder extends RecyclerView.ViewHolder {

        private SectionLabelView labelView;
        private ShopItemViewHolder firstShop;
        private RecyclerView listView;
        private ShopListAdapter shopListAdapter;

        public RecommendShopSectionViewHolder(ViewGroup parent, ImageLoader imageLoader, final ShopActions listener, final ShopDetailViewModel viewModel) {
            // Inflating with the RecyclerView parent gives itemView the RecyclerView layout params
            // that are cast in bindShopSection.
            super(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_recommend_shops, parent, false));
            labelView = new SectionLabelView(itemView.findViewById(IdRes.labelView), imageLoader);
            // Label texts are not set here; bindShopSection sets them on every bind because they
            // depend on the list.
            labelView.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.fireShopGuideEvent();
                }
            });
            // Wraps a view that already exists in this layout, whereas the grid cells are built by
            // ShopListAdapter from the parent.
            firstShop = new ShopItemViewHolder((View) itemView.findViewById(IdRes.firstShopView), imageLoader);
            listView = (RecyclerView) itemView.findViewById(IdRes.listView);
            listView.setNestedScrollingEnabled(false);
            // Two columns; for example, 5 shops put the first in firstShop and the other 4 into
            // two grid rows.
            GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 2);
            listView.setLayoutManager(manager);
            // The spacing values are converted from dp to pixels once, at construction.
            listView.addItemDecoration(new SpacingItemDecoration(new GridSpacingItemDecoration(manager, 0, KeyboardUtils.dpToPx(itemView.getContext(), 20.0F), KeyboardUtils.dpToPx(itemView.getContext(), 20.0F))));
            shopListAdapter = new ShopListAdapter(imageLoader, listener);
            listView.setAdapter(shopListAdapter);
        }

        public void bindShopSection(ShopDetail shopInfo, List<RecommendShopItem> shops, ShopActions listener) {
            // Visibility follows shopInfo alone; an available shop with no recommendations still
            // shows the row.
            if (shopInfo == null || !shopInfo.isAvailable()) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                lp.width = 0;
                lp.height = 0;
                itemView.setLayoutParams(lp);
                itemView.setVisibility(View.GONE);
            } else {
                // The layout params object is reused between binds, so the size must be restored
                // after an earlier collapse.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemView.setLayoutParams(lp);
                itemView.setVisibility(View.VISIBLE);
                // With no recommendations only the label is shown, with its alternate texts, and
                // the first shop and the grid are hidden without being rebound.
                if (shops == null || shops.size() == 0) {
                    labelView.bind("场所导航", "一个角落都不放过，玩转全场", "更多");
                    firstShop.itemView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                } else {
                    labelView.bind("发现好去处", "好吃好玩好逛，统统一网打尽", "更多");
                    firstShop.itemView.setVisibility(View.VISIBLE);
                    // the first shop has its own view, the rest go into the grid
                    if (shops.size() == 1) {
                        firstShop.bind(shops.get(0), listener);
                        listView.setVisibility(View.GONE);
                    } else {
                        firstShop.bind(shops.get(0), listener);
                        listView.setVisibility(View.VISIBLE);
                        // subList(1, size) is a view backed by shops; for example, 3 shops give
                        // the grid indices 1 and 2, and the grid is refreshed in full after the
                        // swap.
                        shopListAdapter.setShops(shops.subList(1, shops.size()));
                        shopListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    static class ShopListAdapter extends RecyclerView.Adapter<ShopItemViewHolder> {

        private ImageLoader imageLoader;
        private ShopActions listener;
        /**
         * Never null, so getItemCount gives 0 before setShops.
         */
        private List<RecommendShopItem> shops = Collections.emptyList();

        public ShopListAdapter(ImageLoader imageLoader, ShopActions listener) {
            this.imageLoader = imageLoader;
            this.listener = listener;
        }

        public void setShops(List<RecommendShopItem> shops) {
            if (shops == null) {
                this.shops = Collections.emptyList();
            } else {
                this.shops = shops;
            }
        }

        @Override
        public int getItemCount() {
            return shops.size();
        }

        @Override
        public ShopItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createShopViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ShopItemViewHolder holder, int position) {
            bindShop(holder, position);
        }

        public ShopItemViewHolder createShopViewHolder(ViewGroup parent, int viewType) {
            // Grid cells use the parent-taking ShopItemViewHolder constructor; the loader is read
            // at creation time.
            return new ShopItemViewHolder(parent, imageLoader);
        }

        public void bindShop(ShopItemViewHolder holder, int position) {
            RecommendShopItem item = shops.get(position);
            // Each cell binds with the listener from the constructor, the same one the section
            // passes to the first shop.
            holder.bind(item, listener);
        }

    }

}
