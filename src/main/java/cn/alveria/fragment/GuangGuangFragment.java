/*
 * Shows a vertical list made of an ad banner, up to eight recommended places, or two placeholder
 * rows when there are none. Each place row has an image, a count and up to six avatars. Data is
 * requested from the Guangguang singleton whenever onHiddenChanged reports the fragment shown, or
 * when a reload mask is tapped. Its callbacks fill the list adapter and switch the network and
 * empty masks kept by AppendView. A BounceScroller wraps the list. Scroll listeners allow header
 * pulls only at the top and footer bounce only at the bottom once data has loaded. A completed
 * header pull is reported through CallBack.
 */
package cn.alveria.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.activity.WebActivity;
import cn.alveria.api.Guangguang;
import cn.alveria.library.api.Callback;
import cn.alveria.library.model.Version31AdsModel;
import cn.alveria.library.model.Version31HotModel;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.ViewHolder;
import cn.alveria.widget.BannerViewPager;
import cn.alveria.widget.BounceScroller;
import cn.alveria.widget.common.ViewInjector;
import cn.alveria.ui.indicator.CirclePageIndicator;

import com.umeng.analytics.MobclickAgent;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class GuangGuangFragment extends Fragment{

    private RecyclerView guangguangLocalRecommendRecyclerView;
    private AppendView appendView;

    private GuangguangLocalRecommendRecyclerViewAdapter guangguangLocalRecommendRecyclerViewAdapter;
    /**
     * Backing list for GuangguangBannerAdapter. GuangguangBannerViewHolder.update replaces it with
     * a fresh copy, and the pager only reads it.
     */
    private ArrayList<Version31AdsModel> ads = new ArrayList<>();

    /**
     * Kept from onCreateView so the avatar and banner adapters can inflate their item views later.
     */
    private LayoutInflater inflater;

    private View guangguangFooter;
    private BounceScroller bounceScroller;

    /**
     * Set true after a hot-list success and false after a failure. The bottom footer is shown only
     * while it is true.
     */
    private boolean isDataLoaded = false;

    private int width;
    private int height;

    /**
     * Time in milliseconds of the last accepted banner click, shared by every banner page.
     * Starting at zero means the first click is always accepted.
     */
    private long lastClickTime;


    /**
     * Optional listener told about completed header pulls. When null, the pull only resets the
     * scroller.
     */
    private CallBack callBack;

    /**
     * Host hook, invoked from a runnable posted to the scroller, so it runs on the view's UI
     * thread.
     */
    public interface CallBack {
        public void onPullDown();
    }

    public void setCallBack(CallBack cb) {
        callBack = cb;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        // Inflated with no parent, so root layout params from the XML are not applied here. The
        // fragment manager attaches the returned view.
        View rootView = inflater.inflate(R.layout.fragment_guangguang, null);
        guangguangLocalRecommendRecyclerView = (RecyclerView) rootView.findViewById(R.id.guangguangLocalRecommendRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        guangguangLocalRecommendRecyclerView.offsetTopAndBottom(100);
        guangguangLocalRecommendRecyclerView.setLayoutManager(linearLayoutManager);
        // Header pulling is enabled only when the list cannot scroll further up, that is when it
        // sits at the top. The second listener below applies the same rule and also manages the
        // footer.
        guangguangLocalRecommendRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.canScrollVertically(-1)) {
                    bounceScroller.enableHeader(false);
                }else {
                    bounceScroller.enableHeader(true);
                }
            }
        });
        guangguangLocalRecommendRecyclerViewAdapter = new GuangguangLocalRecommendRecyclerViewAdapter(getActivity());
        guangguangLocalRecommendRecyclerView.setAdapter(guangguangLocalRecommendRecyclerViewAdapter);

        //Empty and no network view
        appendView = new AppendView(getActivity().getApplicationContext());
        // The masks are built with the application context and attached over the list. Attaching
        // also hides both masks, so the list starts uncovered.
        appendView.attach(guangguangLocalRecommendRecyclerView);

        guangguangFooter = rootView.findViewById(R.id.guangguangFooter);

        bounceScroller = (BounceScroller) rootView.findViewById(R.id.guangguangBounceScroller);
        // Header and footer are inflated without a parent for the scroller. The scroller's own
        // footer stays invisible, while the visible end-of-list footer is guangguangFooter, which
        // the second scroll listener toggles.
        View header = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pull_down_guangguang_layout, null);
        View footer = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.guangguang_list_footer, null);
        footer.setVisibility(View.INVISIBLE);
        // Only STATE_FIT_CONTENT_START is handled. resetState is posted so it runs after the
        // current state callback returns, and only header bounces notify callBack. The chained
        // setup starts with header pulls disabled until a load result or a scroll to the top
        // enables them.
        bounceScroller.setListener(new BounceScroller.BounceListener() {
            @Override
            public void onState(final boolean isHeader, BounceScroller.State state) {
                switch (state) {
                    case STATE_FIT_CONTENT_START:
                        bounceScroller.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isHeader) {
                                    bounceScroller.resetState();
                                    if (callBack != null) {
                                        callBack.onPullDown();
                                    }
                                }
                            }
                        });
                        break;
                }
            }

            @Override
            public void onOffset(boolean isHeader, int offset) {

            }
        }).enableHeader(false).enableHeaderOverScroll(true).enableFooter(true).setHeaderView(header).setFooterView(footer);

        // At the bottom (canScrollVertically(1) is false) with data loaded, footer bounce is
        // enabled and the footer shown; otherwise both are off and the footer is GONE. Example:
        // after a success, a short list that fits on screen cannot scroll down, so the next scroll
        // event shows the footer.
        guangguangLocalRecommendRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                bounceScroller.enableHeader(!recyclerView.canScrollVertically(-1));

                if (!recyclerView.canScrollVertically(1) && isDataLoaded) {
                    bounceScroller.enableFooter(true);
                    guangguangFooter.setVisibility(View.VISIBLE);
                } else {
                    bounceScroller.enableFooter(false);
                    guangguangFooter.setVisibility(View.GONE);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    /**
     * The listener has separate hooks for the hot list, the ads and failure. None of them consults
     * isFromCache, so cached and fresh results are handled alike.
     */
    private void loadData() {
        Guangguang.getInstance().load(getContext().getApplicationContext(), new Guangguang.GuangguangDataLoadListener() {
            @Override
            public void onHotSucceed(boolean isFromCache, Version31HotModel data) {
                // Any hot-list result counts as loaded: it clears the network mask and allows
                // header pulls.
                isDataLoaded = true;
                appendView.hideNetworkUnavailableView();
                bounceScroller.enableHeader(true);

                // A non-empty list replaces the adapter data, which also changes the row count. An
                // empty list keeps earlier rows and shows the empty mask over them.
                if (data.getData().size() > 0) {
                    guangguangLocalRecommendRecyclerViewAdapter.setData(data.getData());
                    guangguangLocalRecommendRecyclerViewAdapter.notifyDataSetChanged();
                    appendView.hideEmptyView();
                } else {
                    appendView.showEmptyView();
                }
            }

            @Override
            public void onAdsSucceed(boolean isFromCache, List<Version31AdsModel> data) {
                appendView.hideNetworkUnavailableView();
                // Ads only feed the banner at position 0, so only that row is rebound.
                guangguangLocalRecommendRecyclerViewAdapter.setAdData(data);
                guangguangLocalRecommendRecyclerViewAdapter.notifyItemChanged(0);
            }

            @Override
            public void onFailed(Callback.ErrorType type, String error) {
                // Clearing the flag hides the footer on the next scroll. A network error shows the
                // network mask; any other error shows the empty mask. Rows already in the adapter
                // stay.
                isDataLoaded = false;
                appendView.hideNetworkUnavailableView();
                bounceScroller.enableHeader(true);
                if (type == Callback.ErrorType.ERROR_NETWORK) {
                    appendView.showNetworkUnavailableView();
                } else {
                    appendView.hideNetworkUnavailableView();
                    appendView.showEmptyView();
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Data reloads on every show, and the list returns to the top on hide. The null check
        // covers a hide before the view exists.
        if (!hidden) {
            loadData();
        } else {
            if (guangguangLocalRecommendRecyclerView != null) {
                guangguangLocalRecommendRecyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics under "Guangguang", paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("Guangguang");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Guangguang");
    }


    class GuangguangLocalRecommendItemViewHolder extends RecyclerView.ViewHolder {

        ImageView guangguangListItemImageView;
        TextView guangguangListItemUserCountTextView;
        HListView guangguangHListView;

        View guangguangItemCoverButton;

        public GuangguangLocalRecommendItemViewHolder(View itemView) {
            super(itemView);
            guangguangItemCoverButton = itemView.findViewById(R.id.guangguangItemCoverButton);
            guangguangListItemImageView = (ImageView) itemView.findViewById(R.id.guangguangListItemImageView);
            guangguangListItemUserCountTextView = (TextView) itemView.findViewById(R.id.guangguangListItemUserCountTextView);
            guangguangHListView = (HListView) itemView.findViewById(R.id.guangguangHListView);
        }

        /**
         * Binds one place row: the large image, the user count followed by a fixed label, and a
         * new avatar adapter for every bind. A cover click routes to "/shop".
         */
        public void update(final Version31HotModel.Datum data, int position) {
            DfaceImageLoader.loadGuangguangListImage(getActivity(), data.getLargeimg(), guangguangListItemImageView);
            guangguangListItemUserCountTextView.setText(data.getUser() + "人在现场");
            guangguangHListView.setAdapter(new GuangguangHorizontalListAdapter(data.getUsers()));
            guangguangItemCoverButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The place id is passed as a string built by concatenating it with "".
                    Router.getInstance().createRequest("/shop").putString("SHOP_ID", "" + data.getId()).navigate(getActivity());
                }
            });
        }
    }

    /**
     * Position 0 is always the banner. The following positions are either place rows offset by one
     * or two placeholders.
     */
    class GuangguangLocalRecommendRecyclerViewAdapter extends RecyclerView.Adapter {

        private LayoutInflater layoutInflater;

        private List<Version31HotModel.Datum> data;

        private List<Version31AdsModel> adData;

        public GuangguangLocalRecommendRecyclerViewAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);

            data = new ArrayList<>();
            adData = new ArrayList<>();
        }

        /**
         * Keeps the given list reference; no copy is made.
         */
        public void setData(List<Version31HotModel.Datum> data) {
            this.data = data;
        }

        public void setAdData(List<Version31AdsModel> data) {
            adData = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 gives the banner, 1 gives a placeholder, and anything else gives a place
            // row.
            return viewType == 0 ? new GuangguangBannerViewHolder(layoutInflater.inflate(R.layout.guanguang_list_header, parent, false)) :
                    (viewType == 1 ? new GuangguangEmptyRecommendItemViewHolder(layoutInflater.inflate(R.layout.guangguang_empty_list_item, parent, false)) : new GuangguangLocalRecommendItemViewHolder(layoutInflater.inflate(R.layout.guangguang_list_item, parent, false)));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Placeholders bind nothing. The banner gets adData. Place rows read data at position
            // - 1 because position 0 belongs to the banner.
            if (!(holder instanceof GuangguangEmptyRecommendItemViewHolder)) {
                if (holder instanceof GuangguangBannerViewHolder) {
                    ((GuangguangBannerViewHolder) holder).update(adData);
                } else {
                    ((GuangguangLocalRecommendItemViewHolder) holder).update(data.get(position - 1), position - 1);
                }
            }
        }

        @Override
        public int getItemCount() {
            // One row for the banner plus the places, capped at eight. Empty data gives 3 rows:
            // the banner and two placeholders. Examples: 5 places give 6, and 12 places give 1 + 8
            // = 9.
            int count = 1;
            if (data.size() == 0) {
                count = 3;
            } else if (data.size() > 8) {
                count += 8;
            } else {
                count += data.size();
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Example with empty data: count is 3, so position 0 is the banner (type 0) and
            // positions 1 and 2 are placeholders (type 1). With any data, every position after 0
            // is type 2.
            return (position == 0 ? 0 : (position < 3 && data.size() == 0 ? 1 : 2));
        }

    }

    /**
     * Placeholder row with no fields and no binding.
     */
    class GuangguangEmptyRecommendItemViewHolder extends RecyclerView.ViewHolder {
        public GuangguangEmptyRecommendItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Guangguang Horizontal List Adapter
     */
    class GuangguangHorizontalListAdapter extends BaseAdapter {

        private List<Version31HotModel.User> users;

        GuangguangHorizontalListAdapter(List<Version31HotModel.User> users) {
            this.users = users;
        }

        @Override
        public int getCount() {
            // At most six avatars per row; for example, 10 users show 6.
            return users.size() <= 6 ? users.size() : 6;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0 for every row. getView reads users
            // directly and does not use either.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list supplies one and inflates a new row only otherwise.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.common_horizontal_list_item, parent, false);
            }
            ImageView lianlianHListViewItemImageView = (ImageView) ViewHolder.get(convertView, R.id.lianlianHListViewItemImageView);

            DfaceImageLoader.loadCircleAvatar(getActivity(), users.get(position).getLogoThumb2(), lianlianHListViewItemImageView);
            return convertView;
        }
    }

    /**
     * Guangguang Banner
     */
    class GuangguangBannerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Banner row: a pager showing the fragment-wide ads, plus a dot indicator linked to it.
         */
        private BannerViewPager guangguangBannerViewPager;
        private GuangguangBannerAdapter guangguangBannerAdapter;
        private CirclePageIndicator guangguangBannerIndicator;

        public GuangguangBannerViewHolder(View itemView) {
            super(itemView);
            guangguangBannerViewPager = (BannerViewPager) itemView.findViewById(R.id.guangguangBannerViewPager);
            // Each holder gets its own adapter, but every adapter reads the shared ads field.
            guangguangBannerAdapter = new GuangguangBannerAdapter();
            guangguangBannerViewPager.setAdapter(guangguangBannerAdapter);

            guangguangBannerIndicator = (CirclePageIndicator) itemView.findViewById(R.id.guangguangBannerIndicator);
            // Stroke and page dots are white and the current dot is theme blue. setViewPager comes
            // last, once the pager has its adapter.
            guangguangBannerIndicator.setStrokeColor(getResources().getColor(R.color.white));
            guangguangBannerIndicator.setPageColor(getResources().getColor(R.color.white));
            guangguangBannerIndicator.setFillColor(getResources().getColor(R.color.theme_blue));
            guangguangBannerIndicator.setRadius(getResources().getDimension(R.dimen.dface_indicator_radius));
            guangguangBannerIndicator.setViewPager(guangguangBannerViewPager);
        }

        /**
         * An empty list leaves the previous ads and indicator untouched. Otherwise the ads are
         * copied and the pager refreshed, and the indicator is visible only with two or more ads.
         * One ad makes it INVISIBLE, which keeps its space.
         */
        public void update(List<Version31AdsModel> data) {
            if (data.size() > 0) {
                ads = new ArrayList<>(data);
                guangguangBannerAdapter.notifyDataSetChanged();
                if (data.size() > 1) {
                    guangguangBannerIndicator.setVisibility(View.VISIBLE);
                } else {
                    guangguangBannerIndicator.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private class GuangguangBannerAdapter extends PagerAdapter {

        /**
         * Returning POSITION_NONE makes the pager drop and rebuild every page on
         * notifyDataSetChanged, so replaced ads show their new images.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added. The key object is that view.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {

            final Version31AdsModel version31AdsModel = ads.get(position);
            View imageLayout = inflater.inflate(R.layout.guangguang_banner_viewpager_item, view, false);
            ImageView guangguangBannerImage = (ImageView) imageLayout.findViewById(R.id.guangguangBannerImage);

            DfaceImageLoader.loadGuangguangBannerImage(getActivity(), version31AdsModel.getImg(), guangguangBannerImage);

            View guangguangBannerCoverButton = imageLayout.findViewById(R.id.guangguangBannerCoverButton);

            guangguangBannerCoverButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    long time = System.currentTimeMillis();

                    // ignore clicks within one second of the previous one
                    if ((time - lastClickTime) < 1000) {
                        return;
                    }
                    // Only accepted clicks update the time. Example: with the last accepted click
                    // at 0 ms, a tap at 600 ms is ignored and one at 1200 ms opens the link.
                    lastClickTime = time;

                    // Opens the web page only when the ad has a non-empty URL, passing empty
                    // strings for the last two arguments.
                    if (!TextUtils.isEmpty(version31AdsModel.getUrl())) {
                        startActivity(WebActivity.getWebActivityIntent(getActivity(), version31AdsModel.getUrl(), "", ""));
                    }
                }
            });

            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * restoreState does nothing and saveState returns null, so pages are always rebuilt from
         * ads rather than restored.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Guangguang network error and empty tip
     */
    private class AppendView {

        ViewInjector viewInjector;

        View networkUnavailableView;
        View emptyView;

        /**
         * Tapping anywhere on the network mask, or only the reload button on the empty mask, hides
         * both masks and calls loadData again.
         */
        AppendView(Context context) {
            viewInjector = new ViewInjector(context);
            networkUnavailableView = LayoutInflater.from(context).inflate(R.layout.network_unavailable, null);
            networkUnavailableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideEmptyView();
                    hideNetworkUnavailableView();
                    loadData();
                }
            });
            emptyView = LayoutInflater.from(context).inflate(R.layout.common_empty_with_button_layout, null);
            emptyView.findViewById(R.id.emptyLayoutReloadButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideEmptyView();
                    hideNetworkUnavailableView();
                    loadData();
                }
            });
        }

        /**
         * The injector is attached to the target before the masks are registered. Both masks are
         * then hidden so nothing covers the list at first.
         */
        void attach(View view) {
            viewInjector.attach(view);
            viewInjector.setMaskViews(networkUnavailableView, emptyView);
            hideNetworkUnavailableView();
            hideEmptyView();
        }

        /**
         * Each show or hide only sets one view's visibility and never touches the other mask. That
         * is why callers hide one mask before showing the other.
         */
        void showNetworkUnavailableView() {
            networkUnavailableView.setVisibility(View.VISIBLE);
        }

        void hideNetworkUnavailableView() {
            networkUnavailableView.setVisibility(View.GONE);
        }

        void showEmptyView() {
            emptyView.setVisibility(View.VISIBLE);
        }

        void hideEmptyView() {
            emptyView.setVisibility(View.GONE);
        }
    }

}
