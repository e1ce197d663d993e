/*
 * Shows the user's collected shops as a paged list. The shop repository fetches each page, using
 * the user id from the source provider. loadData is the single entry point for fetching; its
 * callback switches between the loading, empty, network-error and list views, and it feeds the
 * adapter. A refresh resets the page counter to 1 and replaces the adapter's rows, while load-more
 * appends the next page. SiteViewHolder draws each row, choosing a remote logo or a placeholder
 * drawable by shop type, and a tap on a row routes to the shop screen.
 */
package cn.alveria.module.mine;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.AppResources.Drawable2;
import cn.alveria.business.AppResources.IdRes;
import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.account.MyCollectionsModel;
import cn.alveria.data.exception.WrappedException;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.widget.BaseListItemLoadingView;
import cn.alveria.module.mine.item.CollectionItem;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.ActivityBoundAdapter;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MyCollectionActivity extends AppBaseActivity {

    IRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CollectionAdapter adapter;
    private BaseListItemLoadingView loadMoreView;
    /**
     * Static, so every instance of this activity shares one counter and it survives between
     * instances. It holds the page to ask for next: a refresh resets it to 1 and each successful
     * response adds one. After a refresh succeeds it is 2, so the first load-more asks for page 2.
     */
    private static int pageIndex = 1;
    View loadingLayout;
    View emptyLayout;
    View networkErrorView;
    /**
     * Both repositories are dereferenced directly by loadData, so they must be set before the
     * first call reaches it.
     */
    ShopRepository collectionRepository;
    SourceProvider userRepository;
    /**
     * Set before a request starts and cleared in both callbacks; while it is true, further
     * loadData calls are dropped.
     */
    boolean isLoading = false;

    @Override
    protected void initLayout() {
        setContentView(LayoutRes.activity_collect);
        recyclerView = (IRecyclerView) findViewById(IdRes.contentRecyclerView);
        loadingLayout = findViewById(IdRes.siteGuideLoadingLayout);
        emptyLayout = findViewById(IdRes.collectEmptyLayout);
        networkErrorView = findViewById(IdRes.networkUnavailableView);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CollectionAdapter(this, getImageLoader());
        recyclerView.setIAdapter(adapter);
        loadMoreView = (BaseListItemLoadingView) recyclerView.getLoadMoreFooterView();
        // Tapping the network-error view shows the loading layout and reloads from page 1.
        networkErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                loadingLayout.setVisibility(View.VISIBLE);
                loadData(true);
            }
        });
    }

    @Override
    protected void initData() {
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Load-more only starts when the footer is idle and the list already has rows.
                // This way an empty list, or a page still in flight, does not start another
                // request.
                if (loadMoreView.isGone() && adapter.getItemCount() > 0) {
                    loadMoreView.setStatus(BaseListItemLoadingView.Status.LOADING);
                    loadData(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and initListeners both request a refresh. If they fire close together, the
        // isLoading guard drops the second call while the first is pending.
        loadData(true);
    }

    @Override
    protected void initListeners() {
        loadData(true);
    }


    private void loadData(final boolean refresh) {
        // A call made during a pending request is discarded, not queued, so a refresh asked for
        // during a load-more does not run.
        if (isLoading) return;
        isLoading = true;
        if (refresh)
            pageIndex = 1;
        // pageIndex is read when the request is built. The callback below still uses the shared
        // field, so it sees whatever value the field holds when the response arrives.
        collectionRepository.loadMyCollections(getHostContext(), userRepository.provide().getUserId(), pageIndex, new Callback<MyCollectionsModel>() {
            @Override
            public void onSuccess(MyCollectionsModel response) {
                if (recyclerView == null) {
                    return;
                }
                isLoading = false;
                // The empty layout shows when the shop list is null on any page, or empty on page
                // 1. An empty later page leaves the rows already shown in place. The page 1 check
                // runs before the counter is increased.
                if (response.getShops() == null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else if (response.getShops().size() <= 0 && pageIndex == 1) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // The counter advances even when the page came back empty or null. If page 3
                // returns nothing, the next load-more asks for page 4.
                pageIndex++;
                loadingLayout.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);
                // Resetting the footer to GONE is what lets the next scroll to the bottom pass the
                // check in the load-more listener again.
                loadMoreView.setStatus(BaseListItemLoadingView.Status.GONE);

                // A refresh replaces the whole list. A refresh with no shops clears the rows
                // already on screen.
                if (refresh) {
                    if ((response.getShops() != null && response.getShops().size() > 0)) {
                        emptyLayout.setVisibility(View.GONE);
                        adapter.setItems(CollectionItem.fromShops(response.getShops()));
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.setItems(Collections.<CollectionItem>emptyList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On load-more, a null or empty page adds nothing and leaves the list and
                    // empty layout as they were.
                    if (response.getShops() != null && response.getShops().size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        adapter.addItems(CollectionItem.fromShops(response.getShops()));
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (recyclerView == null) {
                    return;
                }
                isLoading = false;
                loadMoreView.setStatus(BaseListItemLoadingView.Status.GONE);
                loadingLayout.setVisibility(View.GONE);
                // A WrappedException shows the network-error view, which doubles as a retry
                // button. Any other failure is handed to ErrorHandler, and the current rows stay
                // on screen.
                if (throwable instanceof WrappedException) {
                    networkErrorView.setVisibility(View.VISIBLE);
                } else {
                    ErrorHandler.showError(throwable);
                }
            }
        });
    }


    /**
     * Looks up the row's child views once per inflated row; bind then fills them for whichever
     * item the row shows at that moment.
     */
    static class SiteViewHolder extends RecyclerView.ViewHolder {

        ImageLoader imageLoader;
        ImageView shopLogo;
        TextView nameText;
        ImageView discountIcon;
        ImageView hotIcon;
        LinearLayout nameLayout;
        TextView tagText;
        TextView consumptionText;
        LinearLayout tagLayout;


        public SiteViewHolder(View itemView, ImageLoader imageLoader) {
            super(itemView);
            this.imageLoader = imageLoader;
            shopLogo = (ImageView) itemView.findViewById(IdRes.siteImageView);
            nameText = (TextView) itemView.findViewById(IdRes.siteNameTextView);
            discountIcon = (ImageView) itemView.findViewById(IdRes.huiIcon);
            hotIcon = (ImageView) itemView.findViewById(IdRes.hotIcon);
            nameLayout = (LinearLayout) itemView.findViewById(IdRes.siteNameLayout);
            tagText = (TextView) itemView.findViewById(IdRes.siteTagTextView);
            consumptionText = (TextView) itemView.findViewById(IdRes.consumptionTextView);
            tagLayout = (LinearLayout) itemView.findViewById(IdRes.siteTagLayout);
        }

        public static SiteViewHolder createViewHolder(ViewGroup parent, ImageLoader imageLoader) {
            // Inflates without attaching to the parent, because RecyclerView adds the row view
            // itself.
            return new SiteViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.collect_site_list_item, parent, false), imageLoader);
        }

        public void bind(final Activity activity, final CollectionItem item) {

            // Randomly pick one of two placeholder logo styles
            if (new Random().nextInt(2) == 0) {
                // The placeholder is used only when both logo and headpic are null. Otherwise the
                // loader shows the logo, falling back to headpic when the logo is null. For
                // example, logo null and headpic set shows the headpic.
                if (item.getLogo() == null && item.getHeadpic() == null) {
                    // Prefixing the shop type with an empty string turns it into text so the
                    // switch can match on it. A null shop type becomes "null" and falls to the
                    // default branch. That branch sets the generic placeholder logo.
                    switch ("" + item.getShopType()) {
                        case "2":
                            shopLogo.setImageResource(Drawable2.bg_coffee_logo);
                            break;
                        case "3":
                            shopLogo.setImageResource(Drawable2.bg_tea_logo);
                            break;
                        case "4":
                            shopLogo.setImageResource(Drawable2.bg_dining_logo);
                            break;
                        case "5":
                            shopLogo.setImageResource(Drawable2.bg_hotel_logo);
                            break;
                        case "16":
                            shopLogo.setImageResource(Drawable2.bg_shopping_logo);
                            break;
                        case "6":
                            shopLogo.setImageResource(Drawable2.bg_entertainment_logo);
                            break;
                        case "1":
                            shopLogo.setImageResource(Drawable2.bg_bar_logo);
                            break;
                        case "8":
                            shopLogo.setImageResource(Drawable2.bg_shop_logo);
                            break;
                        case "10":
                            shopLogo.setImageResource(Drawable2.bg_company_logo);
                            break;
                        case "11":
                            shopLogo.setImageResource(Drawable2.bg_home_logo);
                            break;
                        case "15":
                            shopLogo.setImageResource(Drawable2.bg_mime_logo);
                            break;
                        case "7":
                            shopLogo.setImageResource(Drawable2.bg_sport_logo);
                            break;
                        case "12":
                            shopLogo.setImageResource(Drawable2.bg_school_logo);
                            break;
                        case "9":
                            shopLogo.setImageResource(Drawable2.bg_guangchang_logo);
                            break;
                        case "17":
                            shopLogo.setImageResource(Drawable2.bg_culture_logo);
                            break;
                        // This case matches only when the shop type itself turns into empty text;
                        // it sets the same drawable as the default branch.
                        case "":
                            shopLogo.setImageResource(Drawable2.bg_other_logo);
                            break;
                        default:
                            shopLogo.setImageResource(Drawable2.bg_other_logo);
                            break;
                    }
                } else {
                    if (item.getLogo() == null) {
                        imageLoader.display(item.getHeadpic(), shopLogo);
                    } else {
                        imageLoader.display(item.getLogo(), shopLogo);
                    }
                }
            } else {
                // Same shop-type mapping as the first branch, but with the second set of
                // placeholder drawables, ending in 2.
                if (item.getLogo() == null && item.getHeadpic() == null) {
                    switch ("" + item.getShopType()) {
                        case "2":
                            shopLogo.setImageResource(Drawable2.bg_coffee_logo2);
                            break;
                        case "3":
                            shopLogo.setImageResource(Drawable2.bg_tea_logo2);
                            break;
                        case "4":
                            shopLogo.setImageResource(Drawable2.bg_dining_logo2);
                            break;
                        case "5":
                            shopLogo.setImageResource(Drawable2.bg_hotel_logo2);
                            break;
                        case "16":
                            shopLogo.setImageResource(Drawable2.bg_shopping_logo2);
                            break;
                        case "6":
                            shopLogo.setImageResource(Drawable2.bg_entertainment_logo2);
                            break;
                        case "1":
                            shopLogo.setImageResource(Drawable2.bg_bar_logo2);
                            break;
                        case "8":
                            shopLogo.setImageResource(Drawable2.bg_shop_logo2);
                            break;
                        case "10":
                            shopLogo.setImageResource(Drawable2.bg_company_logo2);
                            break;
                        case "11":
                            shopLogo.setImageResource(Drawable2.bg_home_logo2);
                            break;
                        case "15":
                            shopLogo.setImageResource(Drawable2.bg_mime_logo2);
                            break;
                        case "7":
                            shopLogo.setImageResource(Drawable2.bg_sport_logo2);
                            break;
                        case "12":
                            shopLogo.setImageResource(Drawable2.bg_school_logo2);
                            break;
                        case "9":
                            shopLogo.setImageResource(Drawable2.bg_guangchang_logo2);
                            break;
                        case "17":
                            shopLogo.setImageResource(Drawable2.bg_culture_logo2);
                            break;
                        case "":
                            shopLogo.setImageResource(Drawable2.bg_other_logo2);
                            break;
                        default:
                            shopLogo.setImageResource(Drawable2.bg_other_logo2);
                            break;
                    }
                } else {
                    if (item.getLogo() == null) {
                        imageLoader.display(item.getHeadpic(), shopLogo);
                    } else {
                        imageLoader.display(item.getLogo(), shopLogo);
                    }
                }
            }

            nameText.setText(item.getName());
            // TextUtils.isEmpty treats null and "" alike, so either hides the whole tag layout
            // rather than showing a blank tag.
            if (TextUtils.isEmpty(item.getTag())) {
                tagLayout.setVisibility(View.GONE);
            } else {
                tagLayout.setVisibility(View.VISIBLE);
                tagText.setText(item.getTag());
            }
            if (item.getPerCapita() == null)
                consumptionText.setVisibility(View.GONE);
            else {
                consumptionText.setVisibility(View.VISIBLE);
                // The per-capita value is wrapped in a fixed prefix and a currency suffix; a value
                // of 50 shows as "人均:50元". A null value hides the text instead.
                consumptionText.setText("人均:" + item.getPerCapita() + "元");
            }

            // The listener is replaced on every bind, so a recycled row opens the shop it
            // currently shows. The sid is joined to an empty string so it is passed as a text
            // SHOP_ID parameter.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Router.getInstance().createRequest("/shop").withParam("SHOP_ID", "" + item.getSid()).go(activity);
                }
            });

            // Each badge's visibility is set both ways on every bind, because a recycled row keeps
            // whatever state its previous item left behind.
            if (item.hasCoupon()) {
                discountIcon.setVisibility(View.VISIBLE);
            } else {
                discountIcon.setVisibility(View.GONE);
            }
            if (item.isHot()) {
                hotIcon.setVisibility(View.VISIBLE);
            } else {
                hotIcon.setVisibility(View.GONE);
            }
            // Passing 0 for both measure specs is UNSPECIFIED mode, which measures the name row
            // and text at their natural size. requestLayout then asks for a new layout pass, so
            // the row reflows after the badge icons were shown or hidden above.
            nameLayout.measure(0, 0);
            nameLayout.requestLayout();
            nameText.measure(0, 0);
            nameText.requestLayout();
        }
    }


    /**
     * Starts with an empty list, so getItemCount is 0 until the first response. setItems and
     * addItems do not notify, so callers must call notifyDataSetChanged afterwards, as loadData
     * does.
     */
    static class CollectionAdapter extends ActivityBoundAdapter<RecyclerView.ViewHolder> {

        ImageLoader imageLoader;
        List<CollectionItem> items = Collections.emptyList();

        public CollectionAdapter(Activity activity, ImageLoader imageLoader) {
            super(activity);
            this.imageLoader = imageLoader;
        }

        public void setItems(List<CollectionItem> newItems) {
            items = newItems;
        }

        /**
         * Appends in place, so the current list must accept additions. Collections.emptyList()
         * does not, and load-more only reaches here when the list already has rows.
         */
        public void addItems(List<CollectionItem> items) {
            this.items.addAll(items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return SiteViewHolder.createViewHolder(parent, imageLoader);
        }

        /**
         * The cast relies on onCreateViewHolder building only SiteViewHolder rows. The stored
         * activity is passed along so a row tap can route from it.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((SiteViewHolder) holder).bind(activityRef.get(), items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
