/*
 * Fills a RecyclerView row with one ShopGuideSite and opens the shop page when the row is tapped.
 * create inflates the guide row layout and passes the shared ImageLoader to the constructor, where
 * ButterKnife fills the @BindView fields. bindGuideSite runs on every reuse. Besides the picture,
 * name and badges it sets an optional floor header and a shop count, and each call sets every
 * optional view to VISIBLE or GONE so no state stays from the previous site.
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
import cn.alveria.module.shop.model.ShopGuideSite;
import cn.alveria.util.imageloader.ImageLoader;

public class ShopGuideViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.labelView)
    LinearLayout labelView;
    @BindView(R.id.floorTextView)
    TextView floorTextView;
    @BindView(R.id.siteCountTextView)
    TextView siteCountTextView;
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

    public ShopGuideViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        // ButterKnife builds the matching _ViewBinding here, which throws if any of the twelve
        // bound ids is missing.
        ButterKnife.bind(this, itemView);
    }

    public static ShopGuideViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.guide_site_list_item, parent, false);
        // attachToRoot false applies the parent's layout params and leaves attaching the row to
        // RecyclerView.
        return new ShopGuideViewHolder(v, imageLoader);
    }

    public void bindGuideSite(final Activity activity, final int pos, final ShopGuideSite site) {

        // Only flagged sites get the floor header. When it is hidden its text is left as it was,
        // and the next shown site overwrites it.
        if (site.isShowFloor()) {
            labelView.setVisibility(View.VISIBLE);
            floorTextView.setText(site.getFloor());
        } else {
            labelView.setVisibility(View.GONE);
        }

        // The picture loads through display.
        imageLoader.display(site.getImageUrl(), siteImageView);
        siteNameTextView.setText(site.getName());

        // Null and "" tags both hide the tag row.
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

        // The hot icon shows only above 100: 100 hides it and 101 shows it.
        if (site.getHotness() > 100) {
            hotImageView.setVisibility(View.VISIBLE);
        } else {
            hotImageView.setVisibility(View.GONE);
        }

        // A site count of 12, for example, reads 共12家商家.
        siteCountTextView.setText("共" + site.getSiteCount() + "家商家");

        // Only null hides the spend label, so a value of 0 is still shown.
        if (site.getConsumption() == null) {
            consumptionTextView.setVisibility(View.GONE);
        } else {
            consumptionTextView.setVisibility(View.VISIBLE);
            consumptionTextView.setText("人均:" + site.getConsumption() + "元");
        }

        // Any non-zero choiceness, negative values included, shows the badge.
        if (site.getChoiceness() == 0) {
            choicenessShopView.setVisibility(View.GONE);
        } else {
            choicenessShopView.setVisibility(View.VISIBLE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // site and activity are captured, and each bind replaces the listener, so a tap
                // opens the shop with the most recent site's id under SHOP_ID.
                Router.getInstance().build("/shop").withString("SHOP_ID", "" + site.getId()).navigate(activity);
            }
        });

        // re-measure the name row so it fits the new content
        siteNameLayout.measure(0, 0);
        // The UNSPECIFIED measure above makes the row report its natural size for the new content,
        // and requestLayout queues a layout pass with that size.
        siteNameLayout.requestLayout();

        siteNameTextView.measure(0, 0);
        siteNameTextView.requestLayout();
    }
}
