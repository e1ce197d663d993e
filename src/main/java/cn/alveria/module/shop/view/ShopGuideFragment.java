/*
 * Shows one site's floors as a vertical list and lets the user jump between floors. onViewCreated
 * builds the layout manager and a ShopGuidePresenter from the site id and type, attaches this
 * fragment as the presenter's ShopGuideView and starts loading. A floor picker dialog supplied by
 * the host lists the floors and scrolls the list to the chosen one. A scroll listener keeps the
 * floor name label in step with the first visible row. The host activity is cast to
 * ShopGuideActivity to dim and restore its background around the dialog.
 */
package cn.alveria.module.shop.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.alveria.R;
import cn.alveria.common.template.exception.ViewException;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.base.BaseFragment2;
import cn.alveria.module.shop.presenter.ShopGuidePresenter;
import cn.alveria.module.shop.model.Floor;
import cn.alveria.module.shop.model.FloorDialogItem;
import cn.alveria.module.shop.widget.RecommendTopicListener;
import cn.alveria.module.shop.widget.viewholder.ShopGuideViewHolder;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.ActivityBoundAdapter;

import java.util.Collections;
import java.util.List;

public class ShopGuideFragment extends BaseFragment2 implements ShopGuideView {

    @BindView(R.id.shopGuideListView)
    RecyclerView shopGuideListView;
    @BindView(R.id.floorName)
    TextView floorName;
    @BindView(R.id.floorGuideLayout)
    FrameLayout floorGuideLayout;
    @BindView(R.id.networkUnavailableView)
    View networkUnavailableView;
    @BindView(R.id.siteGuideLoadingLayout)
    View siteGuideLoadingLayout;
    @BindView(R.id.emptyLayout)
    View emptyLayout;
    private Unbinder unbinder;
    LinearLayoutManager layoutManager;
    /**
     * Handed to the ShopGuidePresenter constructor in onViewCreated.
     */
    ShopRepository presenterFactory;
    private String siteId;
    private int siteType;
    private RecommendTopicListener floorDialog;
    private FloorAdapter floorAdapter;
    private ShopGuidePresenter presenter;

    public ShopGuideFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_list_item, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Must be called before onViewCreated, because that is where siteId and siteType are read to
     * build the presenter.
     */
    public void setSiteInfo(String siteId, int siteType) {
        this.siteId = siteId;
        this.siteType = siteType;
    }

    /**
     * Must also be set before onViewCreated: bindListeners calls setOnDismissListener on it
     * straight away, so a null dialog would throw there.
     */
    public void setFloorDialog(RecommendTopicListener floorDialog) {
        this.floorDialog = floorDialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        shopGuideListView.setLayoutManager(layoutManager);
        // The presenter gets this view through attachView before load, so its callbacks have a
        // target when loading starts.
        presenter = new ShopGuidePresenter(siteId, siteType, getContext(), presenterFactory);
        presenter.attachView(this);
        presenter.load();
        bindListeners();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        floorAdapter = new FloorAdapter(getActivity(), getImageLoader());
        shopGuideListView.setAdapter(floorAdapter);
    }

    /**
     * Returns the adapter position of the first child that overlaps the visible area, even by one
     * pixel, or -1 when none does. With completelyVisible false, the acceptPartiallyVisible flag
     * is never consulted.
     */
    public int getCurrentFloorPosition() {
        View view = findVisibleChild(0, layoutManager.getChildCount(), false, true);
        return view == null ? -1 : shopGuideListView.getChildAdapterPosition(view);
    }

    /**
     * Scans children from fromIndex toward toIndex, stepping down when toIndex is smaller. A child
     * counts as visible when its decorated span overlaps the padded start and end. With
     * completelyVisible set, it returns the first child lying wholly inside, and keeps the first
     * partial one as a fallback only when acceptPartiallyVisible is set. Otherwise it returns the
     * first overlapping child. Example: with start 0 and end 1000, a child at -300..100 overlaps
     * and is returned, unless full visibility is required, in which case a following child at
     * 100..500 wins.
     */
    View findVisibleChild(int fromIndex, int toIndex, boolean completelyVisible,
                          boolean acceptPartiallyVisible) {
        OrientationHelper helper;
        if (layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        final int start = helper.getStartAfterPadding();
        final int end = helper.getEndAfterPadding();
        int next = toIndex > fromIndex ? 1 : -1;
        View partiallyVisible = null;
        for (int i = fromIndex; i != toIndex; i += next) {
            final View child = layoutManager.getChildAt(i);
            final int childStart = helper.getDecoratedStart(child);
            final int childEnd = helper.getDecoratedEnd(child);
            if (childStart < end && childEnd > start) {
                if (completelyVisible) {
                    if (childStart >= start && childEnd <= end) {
                        return child;
                    } else if (acceptPartiallyVisible && partiallyVisible == null) {
                        partiallyVisible = child;
                    }
                } else {
                    return child;
                }
            }
        }
        return partiallyVisible;
    }

    private void bindListeners() {
        floorGuideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floorDialog.show();
                ((ShopGuideActivity) getActivity()).showBackground();
                // A new select listener is set on every click, replacing the previous one, so only
                // the latest one handles a choice.
                floorDialog.setOnFloorSelectListener(new RecommendTopicListener.FloorSelectListener() {
                    @Override
                    public void onFloorSelected(int parentId, int floorId) {
                        // findFloorIndex falls back to 0 for an unknown id, so an unmatched choice
                        // scrolls to the top. Offset 0 puts the chosen row at the list's top edge.
                        int index = floorAdapter.findFloorIndex(floorId);
                        layoutManager.scrollToPositionWithOffset(index, 0);
                        floorDialog.dismiss();
                        ((ShopGuideActivity) getActivity()).hideBackground();
                    }
                });
            }
        });
        // Restores the background however the dialog is dismissed, not only after a floor is
        // picked.
        floorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((ShopGuideActivity) getActivity()).hideBackground();
            }
        });
        shopGuideListView.setOnScrollListener(scrollListener);
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener(){
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // When no floor matches (position -1 or out of range), getFloor returns null and the
            // label keeps its previous text.
            int currentFloorPosition = getCurrentFloorPosition();
            Floor currentFloor = floorAdapter.getFloor(currentFloorPosition);
            if (currentFloor != null) {
                floorName.setText(currentFloor.getName());
            }
        }
    };

    @Override
    public void onSiteLoaded() {

    }

    @Override
    public void showLoading() {
        siteGuideLoadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        siteGuideLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSiteLoadFinished() {

    }

    @Override
    public void showFloors(List<Floor> floors) {
        floorAdapter.setFloors(floors);
    }

    @Override
    public void showDialogItems(List<FloorDialogItem> items) {
        floorDialog.setItems(items);
    }

    @Override
    public void showViewError(ViewException e) {

    }

    @Override
    public void showError(Throwable t) {
        ErrorHandler.showError(t);
    }

    @Override
    public void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmpty() {
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkUnavailable() {
        networkUnavailableView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetworkUnavailable() {
        networkUnavailableView.setVisibility(View.GONE);
    }

    static class FloorAdapter extends ActivityBoundAdapter<RecyclerView.ViewHolder> {

        /**
         * Starts as an empty list, so getItemCount is 0 and the adapter is usable before the
         * presenter delivers floors.
         */
        List<Floor> floors = Collections.emptyList();
        ImageLoader imageLoader;

        public FloorAdapter(Activity activity, ImageLoader imageLoader) {
            super(activity);
            this.imageLoader = imageLoader;
        }

        /**
         * Stores the caller's list itself, without copying, and redraws every row. Later changes
         * to that list need another notify.
         */
        public void setFloors(List<Floor> floors) {
            this.floors = floors;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same ShopGuideViewHolder regardless of viewType, which is why
            // onBindViewHolder can cast without checking.
            return ShopGuideViewHolder.create(parent, imageLoader);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShopGuideViewHolder h = (ShopGuideViewHolder) holder;
            h.bindGuideSite(activityRef.get(), position, floors.get(position).getSite());
        }

        @Override
        public int getItemCount() {
            return floors.size();
        }

        /**
         * Linear scan that returns the first floor with a matching id, or 0 if none matches.
         * Example: ids 7, 9, 12 give 1 for floorId 9 and 0 for floorId 40; duplicate ids resolve
         * to the earliest one.
         */
        public int findFloorIndex(int floorId) {
            for (int i = 0; i < floors.size(); i++) {
                if (floorId == floors.get(i).getId()) {
                    return i;
                }
            }
            return 0;
        }

        /**
         * Bounds-checked lookup, so the -1 from getCurrentFloorPosition, or a stale position after
         * setFloors shrinks the list, yields null instead of throwing.
         */
        public Floor getFloor(int currentFloorPosition) {
            if (currentFloorPosition < 0 || currentFloorPosition >= floors.size()) {
                return null;
            }
            return floors.get(currentFloorPosition);
        }
    }
}
