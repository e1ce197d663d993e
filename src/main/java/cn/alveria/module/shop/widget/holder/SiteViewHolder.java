/*
 * Binds one ShopGuideSearchItem row of a shop search list: logo, name, tag, badges and per-capita
 * spend, with a click that opens the shop's page. Each bind sets every optional view to shown or
 * hidden, so a recycled row keeps nothing from its previous shop. Each bind also replaces the
 * click handler.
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
import cn.alveria.module.shop.model.ShopGuideSearchItem;
import cn.alveria.util.imageloader.ImageLoader;

/**
 * 单个商铺列表项
 *
 */
public class SiteViewHolder extends RecyclerView.ViewHolder {
    ImageView siteImage;
    ImageView choicenessImage;
    TextView siteName;
    ImageView huiImage;
    ImageView hotImage;
    ImageLoader imageLoader;
    TextView consumptionText;
    TextView tagText;
    LinearLayout tagLayout;
    LinearLayout nameLayout;

    public SiteViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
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

    public static SiteViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_search_list_item, parent, false);
        return new SiteViewHolder(view, imageLoader);
    }

    public void bind(final Activity activity, int position, final ShopGuideSearchItem shop) {
        imageLoader.display(shop.getLogo(), siteImage);
        siteName.setText(shop.getName());
        // An empty or null tag hides the whole tag layout, not just the text.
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
        // A null per-capita value hides the text; otherwise a value of 80 reads 人均:80元.
        if (shop.getPerCapita() == null) {
            consumptionText.setVisibility(View.GONE);
        } else {
            consumptionText.setVisibility(View.VISIBLE);
            consumptionText.setText("人均" + ":" + shop.getPerCapita() + "元");
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the sid as a string, built by appending an empty string. The route and
                // the key are the same as in GuideSiteViewHolder, which reads getShopSid instead.
                Router.getInstance().createRequest("/shop").withParam("SHOP_ID", shop.getSid() + "").start(activity);
            }
        });
        // Only a selection of 0 hides choicenessImage; any other value shows it.
        if (shop.getSelection() == 0) {
            choicenessImage.setVisibility(View.GONE);
        } else {
            choicenessImage.setVisibility(View.VISIBLE);
        }
        // measure(0, 0) measures at an unspecified size in both directions, which takes the
        // natural size for the new name and badges. requestLayout then asks for a new layout pass.
        nameLayout.measure(0, 0);
        nameLayout.requestLayout();
        siteName.measure(0, 0);
        siteName.requestLayout();
    }
}
