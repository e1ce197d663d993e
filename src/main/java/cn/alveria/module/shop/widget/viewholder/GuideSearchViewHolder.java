/*
 * Fills a RecyclerView row with one ShopSearchSite and sends a tap on the row to the shop page.
 * create inflates the row and hands it, with the caller's ImageLoader, to the constructor, where
 * ButterKnife fills the @BindView fields. bindSite runs each time the row is reused, and it sets
 * every label and badge to VISIBLE or GONE, so nothing carries over from the site shown before.
 */
package cn.alveria.module.shop.widget.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.shop.model.ShopSearchSite;
import cn.alveria.util.imageloader.ImageLoader;

public class GuideSearchViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.siteImageView)
    ImageView siteImageView;
    @BindView(R.id.choicenessShopView)
    ImageView choicenessShopView;
    @BindView(R.id.siteNameTextView)
    TextView siteNameTextView;
    @BindView(R.id.siteTagTextView)
    TextView siteTagTextView;
    @BindView(R.id.consumptionTextView)
    TextView consumptionTextView;
    @BindView(R.id.siteTagLayout)
    LinearLayout siteTagLayout;
    @BindView(R.id.huiImageView)
    ImageView huiImageView;
    @BindView(R.id.hotImageView)
    ImageView hotImageView;
    @BindView(R.id.siteNameLayout)
    LinearLayout siteNameLayout;
    ImageLoader imageLoader;

    public GuideSearchViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        // This runs after super so itemView exists. ButterKnife then builds the matching
        // _ViewBinding, which throws at once if any bound id is missing from the layout.
        ButterKnife.bind(this, itemView);
    }


    public static GuideSearchViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With attachToRoot false the row gets the parent's layout params, and RecyclerView stays
        // in charge of adding it.
        View v = inflater.inflate(R.layout.guide_search_list_item, parent, false);
        return new GuideSearchViewHolder(v, imageLoader);
    }

    public void bindSite(final Activity activity, final int pos, final ShopSearchSite site) {

        imageLoader.loadImage(site.getImageUrl(), siteImageView);
        siteNameTextView.setText(site.getName());

        // TextUtils.isEmpty is true for both null and "", so either one hides the whole tag row.
        if (TextUtils.isEmpty(site.getTag())) {
            siteTagLayout.setVisibility(View.GONE);
        } else {
            siteTagLayout.setVisibility(View.VISIBLE);
            siteTagTextView.setText(site.getTag());
        }

        if (site.getDiscountCount() > 0) {
            huiImageView.setVisibility(View.VISIBLE);
        } else {
            huiImageView.setVisibility(View.GONE);
        }

        // The hot icon needs a value above 100: hotness 100 hides it and 101 shows it.
        if (site.getHotness() > 100) {
            hotImageView.setVisibility(View.VISIBLE);
        } else {
            hotImageView.setVisibility(View.GONE);
        }

        // Only null hides the spend label, so a consumption of 0 still shows as 人均:0元.
        if (site.getConsumption() == null) {
            consumptionTextView.setVisibility(View.GONE);
        } else {
            consumptionTextView.setVisibility(View.VISIBLE);
            consumptionTextView.setText("人均:" + site.getConsumption() + "元");
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind replaces the row's listener and captures site and activity. A tap
                // therefore opens the shop of the site bound last, with its id sent as a string
                // under SHOP_ID.
                Router.getInstance().build("/shop").withString("SHOP_ID", "" + site.getId()).navigate(activity);
            }
        });

        if (site.getChoiceness() == 0) {
            choicenessShopView.setVisibility(View.GONE);
        } else {
            choicenessShopView.setVisibility(View.VISIBLE);
        }

        // re-measure the name row so it fits the new content
        siteNameLayout.measure(0, 0);
        // measure(0, 0) passes an UNSPECIFIED spec, so the row reports its natural size for the
        // new content before a new layout pass is queued.
        siteNameLayout.requestLayout();

        siteNameTextView.measure(0, 0);
        siteNameTextView.requestLayout();
    }

}
