/*
 * Shows one guide page: a list of SiteGuideShopItem rows loaded by SiteGuidePresenter, a header
 * naming the row at the top of the list, and a floor dialog that jumps the list to a chosen row.
 * GuidePagerAdapter calls setShopParams and setFloorDialog before the view exists, because
 * onViewCreated builds the presenter from those values and wires the dialog. The presenter reports
 * back through the SiteGuideView methods, which toggle the loading, empty and network-error views
 * and fill the adapter and the dialog. Each scroll recomputes the top visible row to update the
 * header, and the dialog shows or hides the host ShopGuideActivity's background.
 */
package cn.alveria.module.shop.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.business.AppResources.IdRes;
import cn.alveria.c.a.error.AppException;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.base.ObserverBaseFragment;
import cn.alveria.module.shop.model.SiteGuideFloor;
import cn.alveria.module.shop.model.SiteGuideShopItem;
import cn.alveria.module.shop.presenter.SiteGuidePresenter;
import cn.alveria.module.shop.widget.FloorGuideDialog;
import cn.alveria.module.shop.widget.holder.GuideSiteViewHolder;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.ActivityBoundAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 单个店铺列表跳转
 */
public class ShopListFragment extends ObserverBaseFragment implements SiteGuideView {

    //Presenter
    private SiteGuidePresenter presenter;

    //Adapter
    private FloorAdapter adapter;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    TextView floorNameView;
    FrameLayout floorGuideLayout;
    View networkUnavailableView;
    View loadingView;
    View emptyView;

    /**
     * Supplied by the host and used by both the header click listener and the dismiss listener, so
     * it must be set before onViewCreated.
     */
    private FloorGuideDialog floorDialog;
    private String shopSid;
    /**
     * Passed to the presenter together with shopSid.
     */
    private int floorSid;

    /**
     * Package-visible for ShopListFragmentInjector; it is read once, when onViewCreated builds the
     * presenter.
     */
    ShopRepository shopRepository;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout params are not applied.
        View rootView = inflater.inflate(AppResources.LayoutRes.fragment_shop_list_item, null);
        recyclerView = (RecyclerView) rootView.findViewById(IdRes.shopGuideListView);
        floorNameView = (TextView) rootView.findViewById(IdRes.floorName);
        floorGuideLayout = (FrameLayout) rootView.findViewById(IdRes.floorGuideLayout);
        networkUnavailableView = rootView.findViewById(IdRes.networkUnavailableView);
        loadingView = rootView.findViewById(IdRes.siteGuideLoadingLayout);
        emptyView = rootView.findViewById(IdRes.emptyLayout);
        return rootView;
    }

    public void setShopParams(String shopSid, int floorSid) {
        this.shopSid = shopSid;
        this.floorSid = floorSid;
    }

    public void setFloorDialog(FloorGuideDialog floorDialog) {
        this.floorDialog = floorDialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout manager must exist before the scroll listener or getCurrentFloorIndex run.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        presenter = new SiteGuidePresenter(shopSid, floorSid, getContext(), shopRepository);
        presenter.setView(this);
        // Loading starts here; onActivityCreated, which runs after this, creates the adapter that
        // showData fills.
        presenter.loadSiteGuide();
        setListeners();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // showData, the scroll listener and the floor pick all use this adapter.
        adapter = new FloorAdapter(getActivity(), getImageLoader());
        recyclerView.setAdapter(adapter);
    }

    public int getCurrentFloorIndex() {
        // Walks the attached children in layout order and stops at the first one that overlaps the
        // visible area, which is the row at the top edge. For example, with rows 4 to 9 attached
        // and row 4 half scrolled out, row 4 is found and the result is 4.
        View lastPartiallyVisibleChild = findVisibleChild(0, layoutManager.getChildCount(), false, true);
        // Returns NO_POSITION (-1) when nothing is attached; getFloor treats that as out of range.
        return lastPartiallyVisibleChild == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(lastPartiallyVisibleChild);
    }

    /**
     * Scans children from fromIndex toward toIndex, stepping by -1 when toIndex is smaller;
     * toIndex itself is never visited.
     */
    View findVisibleChild(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
        android.support.v7.widget.OrientationHelper helper;
        if (layoutManager.canScrollVertically()) {
            helper = android.support.v7.widget.OrientationHelper.createVerticalHelper(layoutManager);
        } else {
            helper = android.support.v7.widget.OrientationHelper.createHorizontalHelper(layoutManager);
        }

        // start and end are the content edges inside the padding, measured along the scroll axis.
        int start = helper.getStartAfterPadding();
        int end = helper.getEndAfterPadding();
        int next = toIndex > fromIndex ? 1 : -1;
        View partiallyVisible = null;
        for (int i = fromIndex; i != toIndex; i += next) {
            final View child = layoutManager.getChildAt(i);
            // Decorated edges include item decorations. For example, with start 0 and end 1000, a
            // child spanning 1000 to 1200 only touches the end and is skipped, while one spanning
            // 950 to 1200 is kept.
            int childStart = helper.getDecoratedStart(child);
            int childEnd = helper.getDecoratedEnd(child);
            // Skip children that lie outside the visible area.
            if (childStart >= end || childEnd <= start) {
                continue;
            }
            // When full visibility is required, the first child lying wholly inside wins; a partly
            // visible one is kept as a fallback only if acceptPartiallyVisible is set and none was
            // kept yet.
            if (completelyVisible) {
                if (childStart >= start && childEnd <= end) {
                    return child;
                } else if (acceptPartiallyVisible && partiallyVisible == null) {
                    partiallyVisible = child;
                }
            } else {
                // Without the full-visibility requirement, any overlapping child is enough.
                return child;
            }
        }
        // Null when no child qualifies, including when fromIndex equals toIndex.
        return partiallyVisible;
    }

    /**
     * 设置楼层导航按钮及其他组件的点击事件
     */
    private void setListeners() {

        // A new pick listener is passed to the dialog on every click.
        floorGuideLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The host must be a ShopGuideActivity; otherwise the cast that follows throws
                // ClassCastException.
                floorDialog.show();
                ((ShopGuideActivity) getActivity()).showBackground();

                floorDialog.setClickListener(new FloorGuideDialog.OnFloorClickListener() {

                    @Override
                    public void onFloorClick(int floorSid, int position) {
                        int floorPosition = adapter.getFloorPosition(position);
                        // An offset of 0 puts the looked-up row at the list's top edge.
                        layoutManager.scrollToPositionWithOffset(floorPosition, 0);
                        floorDialog.dismiss();
                        ((ShopGuideActivity) getActivity()).hideBackground();
                    }

                });
            }
        });

        // Covers every dismissal, so the background is hidden even when the dialog closes without
        // a pick.
        floorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                ((ShopGuideActivity) getActivity()).hideBackground();
            }
        });

        // setOnScrollListener replaces any earlier listener rather than adding one.
        recyclerView.setOnScrollListener(scrollListener);
    }

    /**
     * Runs on every scroll step so the header names the row at the top. getFloor returns null for
     * NO_POSITION or an out-of-range index, and the header then keeps its old text.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener(){
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int index = getCurrentFloorIndex();
            SiteGuideShopItem item = adapter.getFloor(index);
            if (item != null) {
                floorNameView.setText(item.getName());
            }
        }
    };

    /**
     * Keeps the rows in a list indexed by adapter position and offers a lookup by sid and a
     * bounds-checked read by index.
     */
    static class FloorAdapter extends ActivityBoundAdapter<android.support.v7.widget.RecyclerView.ViewHolder> {

        /**
         * Starts as an immutable empty list, so the count and the lookups work before any data
         * arrives.
         */
        List<SiteGuideShopItem> floors = Collections.emptyList();
        ImageLoader imageLoader;

        public FloorAdapter(Activity activity, ImageLoader imageLoader) {
            super(activity);
            this.imageLoader = imageLoader;
        }

        public void setFloors(List<SiteGuideShopItem> floors) {
            // Keeps the caller's list reference and rebinds every row.
            this.floors = floors;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return floors.size();
        }

        @Override
        public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return GuideSiteViewHolder.create(parent, imageLoader);
        }

        @Override
        public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
            ((GuideSiteViewHolder) holder).bind(activityRef.get(), position, floors.get(position));
        }

        /**
         * Returns the first row whose sid equals the argument, or 0 when none does, so an unknown
         * value scrolls to the top. For example, sids [3, 7, 7] with argument 7 give 1.
         */
        public int getFloorPosition(int floorSid){
            for (int position= 0; position < floors.size(); position++){
                if (floorSid == floors.get(position).getSid()){
                    return position;
                }
            }
            return 0;
        }

        public SiteGuideShopItem getFloor(int index){
            int size = floors.size();
            // For example, with 3 rows, both -1 and 3 yield null.
            if (index < 0 || index >= size){
                return null;
            }
            return floors.get(index);
        }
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
    public void showRefreshing() {

    }

    @Override
    public void hideRefreshing() {

    }

    @Override
    public void showData(List<SiteGuideShopItem> data) {
        adapter.setFloors(data);
    }

    @Override
    public void showFloorDialogItems(List<SiteGuideFloor> data) {
        // Items for the floor picker, kept separate from the list rows.
        floorDialog.setFloors(data);
    }

    @Override
    public void showError(Throwable throwable) {
        // The Throwable overload hands display to ErrorHandler.
        ErrorHandler.showError(throwable);
    }

    @Override
    public void showError(AppException e) {

    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        networkUnavailableView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetworkError() {
        networkUnavailableView.setVisibility(View.GONE);
    }
}
