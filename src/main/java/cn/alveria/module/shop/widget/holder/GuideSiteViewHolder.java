/*
 * Binds one shop of the floor guide list, with a floor label and shop count above it on some rows.
 * Each bind sets every optional view to shown or hidden, so a recycled row carries nothing over
 * from the shop it showed before. Each bind also replaces the click handler that opens the shop's
 * page.
 */
package cn.alveria.module.shop.widget.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.shop.model.SiteGuideShopItem;
import cn.alveria.util.imageloader.ImageLoader;

/**
 * 楼层指引列表项
 *
 */
public class GuideSiteViewHolder extends RecyclerView.ViewHolder {
    LinearLayout labelLayout;
    ImageView siteImage;
    ImageView choicenessImage;
    TextView siteName;
    TextView floorText;
    TextView siteCountText;
    ImageView huiImage;
    ImageView hotImage;
    ImageLoader imageLoader;
    TextView consumptionText;
    TextView tagText;
    LinearLayout tagLayout;
    LinearLayout nameLayout;

    public GuideSiteViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        labelLayout = (LinearLayout) itemView.findViewById(R.id.labelView);
        floorText = (TextView) itemView.findViewById(R.id.floorTextView);
        siteCountText = (TextView) itemView.findViewById(R.id.siteCountTextView);
        siteImage = (ImageView) itemView.findViewById(R.id.siteImageView);
        choicenessImage = (ImageView) itemView.findViewById(R.id.choicenessShopView);
        siteName = (TextView) itemView.findViewById(R.id.siteNameTextView);
        tagText = (TextView) itemView.findViewById(R.id.siteTagTextView);
        consumptionText = (TextView) itemView.findViewById(R.id.consumptionTextView);
        tagLayout = (LinearLayout) itemView.findViewById(R.id.siteTagLayout);
        huiImage = (ImageView) itemView.findViewById(R.id.huiImageView);
        hotImage = (ImageView) itemView.findViewById(R.id.hotImageView);
        nameLayout = (LinearLayout) itemView.findViewById(R.id.siteNameLayout);
    }

    public static GuideSiteViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_site_list_item, parent, false);
        return new GuideSiteViewHolder(view, imageLoader);
    }

    public void bind(final Activity activity, int position, final SiteGuideShopItem shop) {
        // Only the first shop of a floor shows the label. Its text comes from the item's getName,
        // while the shop's own name comes from getShopName.
        if (shop.isFirstInFloor()) {
            labelLayout.setVisibility(View.VISIBLE);
            floorText.setText(shop.getName());
        } else {
            labelLayout.setVisibility(View.GONE);
        }

        imageLoader.display(shop.getLogo(), siteImage);
        siteName.setText(shop.getShopName());
        if (TextUtils.isEmpty(shop.getTag())) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            tagText.setText(shop.getTag());
        }
        // Any coupon count above zero shows huiImage.
        if (shop.getCoupon() > 0) {
            huiImage.setVisibility(View.VISIBLE);
        } else {
            huiImage.setVisibility(View.GONE);
        }
        // The count must be strictly above 100: a user count of 100 leaves hotImage hidden, and
        // 101 shows it.
        if (shop.getUserCount() > 100) {
            hotImage.setVisibility(View.VISIBLE);
        } else {
            hotImage.setVisibility(View.GONE);
        }

        // The count sits inside the label, so it is only seen on the first shop of a floor; a
        // count of 12 reads 共12家商家.
        siteCountText.setText("共" + shop.getShopCount() + "" + "家商家");

        // A null per-capita value hides the text; otherwise a value of 80 reads 人均:80元.
        if (shop.getPerCapita() == null) {
            consumptionText.setVisibility(View.GONE);
        } else {
            consumptionText.setVisibility(View.VISIBLE);
            consumptionText.setText("人均" + ":" + shop.getPerCapita() + "元");
        }

        // Only a selection of 0 hides choicenessImage; any other value shows it.
        if (shop.getSelection() == 0) {
            choicenessImage.setVisibility(View.GONE);
        } else {
            choicenessImage.setVisibility(View.VISIBLE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop's sid is passed as a string, built by appending an empty string to it.
                Router.getInstance().createRequest("/shop").withParam("SHOP_ID", shop.getShopSid() + "").start(activity);
            }
        });
        // measure(0, 0) measures with an unspecified size in both directions, which takes the
        // views' natural size for the new texts. requestLayout then asks for a fresh layout pass.
        nameLayout.measure(0, 0);
        nameLayout.requestLayout();
        siteName.measure(0, 0);
        siteName.requestLayout();
    }
}
