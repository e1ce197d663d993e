/*
 * Shows a recommended-themes section as one vlayout item: a section label with fixed texts above a
 * horizontal list of ThemeItem cards drawn by a ShopListAdapter. Tapping the label calls the view
 * model's navigateToThemes. setThemes only stores the list, and each bind hands it to the holder.
 * The holder collapses the whole item to zero size and GONE when the list is null or empty, and
 * otherwise restores its size and refreshes the inner adapter.
 */
package cn.alveria.module.shop.newhomepage.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.R;
import cn.alveria.module.guangguang.items.ThemeItem;
import cn.alveria.module.guangguang.widget.adapter.ShopListAdapter;
import cn.alveria.module.shop.ShopDetailViewModel;
import cn.alveria.module.shop.newhomepage.widget.holders.SectionLabelView;
import cn.alveria.util.imageloader.ImageLoader;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter.Adapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.List;

public class ThemesSectionAdapter extends Adapter {

    private Activity activity;
    private ImageLoader imageLoader;
    private ShopDetailViewModel viewModel;
    /**
     * Null until setThemes is called; binding while it is null collapses the section.
     */
    private List<ThemeItem> themes;

    public ThemesSectionAdapter(Activity activity, ImageLoader imageLoader, ShopDetailViewModel viewModel) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.viewModel = viewModel;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThemesViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((ThemesViewHolder) holder, position);
    }

    public ThemesViewHolder createThemesViewHolder(ViewGroup parent, int viewType) {
        return new ThemesViewHolder(parent, activity, imageLoader, viewModel);
    }

    public void bind(ThemesViewHolder holder, int position) {
        // position is ignored because the single item always shows the whole theme list.
        holder.bind(themes);
    }

    public void setThemes(List<ThemeItem> themes) {
        this.themes = themes;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class ThemesViewHolder extends RecyclerView.ViewHolder {

        private ShopListAdapter adapter;
        private RecyclerView recyclerView;

        public ThemesViewHolder(ViewGroup parent, Activity activity, ImageLoader imageLoader, ShopDetailViewModel viewModel) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_detail_recommend_themes, parent, false));

            // The label is bound once per holder, since its texts are constants that never change
            // between binds.
            SectionLabelView sectionLabelView = new SectionLabelView(itemView.findViewById(R.id.labelView), imageLoader);
            sectionLabelView.bind("专题推荐", "带你发现，吃喝玩乐的另一种选择","更多");
            sectionLabelView.itemView.setOnClickListener(v -> viewModel.navigateToThemes());

            recyclerView = (RecyclerView) itemView.findViewById(R.id.listView);
            // Keeps the inner horizontal list out of nested scrolling with the outer vertical
            // list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // One inner adapter per holder, reused and refilled on every bind.
            adapter = new ShopListAdapter(activity, imageLoader);
            recyclerView.setAdapter(adapter);
        }

        public void bind(List<ThemeItem> themeItems) {
            // Collapse the whole section when there is nothing to show
            if (themeItems == null || themeItems.size() == 0) {
                // The item still occupies its slot because the count is always 1, so it is shrunk
                // to zero size as well as hidden.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.height = 0;
                itemView.setLayoutParams(layoutParams);

                itemView.setVisibility(View.GONE);
            } else {
                // Restores the size a previous collapse may have zeroed, because the same holder
                // can be rebound later with data.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                itemView.setLayoutParams(layoutParams);

                itemView.setVisibility(View.VISIBLE);
                adapter.setShops(themeItems);
                // A full refresh after replacing the list redraws every card.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
