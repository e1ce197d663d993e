/*
 * Fills one row of a site search result list. The static factory inflates the row layout and
 * builds the holder, and ButterKnife fills the view fields from the matching binding class. For
 * each item, bindSite sets a click handler that reports the site's id and name, then picks the
 * image. A remote image is used when the site has one, preferring logoThumb2 over headpic;
 * otherwise a drawable is chosen by the site's type code from one of two icon sets. It then sets
 * the name, tag, distance and two badge icons, and asks the name views to measure and lay out
 * again.
 */
package cn.alveria.module.shop.widget.viewholder;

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
import cn.alveria.data.entity.shop.AroundmeNearbyModel;
import cn.alveria.module.shop.SearchSiteActivity;
import cn.alveria.util.imageloader.ImageLoader;

import com.aspsine.irecyclerview.IViewHolder;

import java.util.Random;

public class SiteResultViewHolder extends IViewHolder {

    /**
     * Loader passed in by create; it is used only when the site has a remote image URL.
     */
    ImageLoader imageLoader;

    /**
     * The bound view fields stay package-private because the binding class in this package assigns
     * them directly. ButterKnife cannot write to private fields.
     */
    @BindView(R.id.siteNameTextView)
    TextView siteNameTextView;
    @BindView(R.id.huiIcon)
    ImageView huiIcon;
    @BindView(R.id.hotIcon)
    ImageView hotIcon;
    @BindView(R.id.siteNameLayout)
    LinearLayout siteNameLayout;
    @BindView(R.id.siteImageView)
    ImageView siteImageView;
    @BindView(R.id.siteTagTextView)
    TextView siteTagTextView;
    @BindView(R.id.consumptionTextView)
    TextView consumptionTextView;
    @BindView(R.id.siteTagLayout)
    LinearLayout siteTagLayout;


    /**
     * Inflating with attachToRoot false takes layout params from the parent but leaves adding the
     * row to the RecyclerView.
     */
    public static SiteResultViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        return new SiteResultViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_site_result_list_item, parent, false), imageLoader);
    }

    /**
     * Private, so create is the only way to build a holder with an inflated row and a loader.
     */
    private SiteResultViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        // The @BindView fields stay null until this call returns, so bindSite must not run before
        // construction ends.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Runs on every bind of a recycled row. Each view is set in every branch below, and the click
     * listener is replaced each time, so nothing from the previous site carries over.
     */
    public void bindSite(AroundmeNearbyModel site, SearchSiteActivity.OnSiteClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSiteClick(site.getId(), site.getName());
            }
        });

        // Concatenating with "" turns the type code into a string, so a null code becomes "null"
        // and matches no listed case, falling to default.
        String tag = "" + site.getT();
        // randomly pick one of the two default icon sets
        if (new Random().nextInt(2) == 0) {
            // A new Random is drawn on every bind, so a site may show either icon set each time it
            // scrolls back into view. The draw only matters when both image URLs are null.
            if (site.getLogoThumb2() == null && site.getHeadpic() == null) {
                // Codes 13, 14 and any unlisted value hit default and get the generic icon, so a
                // recycled row never keeps the previous site's image.
                switch (tag) {
                    // Strings in a switch are compared with equals, so only the exact text
                    // matches. For example, a type of 1 becomes "1" and gets the bar logo, while "
                    // 1" goes to default.
                    case "1":
                        siteImageView.setImageResource(R.drawable.bg_bar_logo);
                        break;
                    case "2":
                        siteImageView.setImageResource(R.drawable.bg_coffee_logo);
                        break;
                    case "3":
                        siteImageView.setImageResource(R.drawable.bg_tea_logo);
                        break;
                    case "4":
                        siteImageView.setImageResource(R.drawable.bg_dining_logo);
                        break;
                    case "5":
                        siteImageView.setImageResource(R.drawable.bg_hotel_logo);
                        break;
                    case "6":
                        siteImageView.setImageResource(R.drawable.bg_entertainment_logo);
                        break;
                    case "7":
                        siteImageView.setImageResource(R.drawable.bg_sport_logo);
                        break;
                    case "8":
                        siteImageView.setImageResource(R.drawable.bg_shop_logo);
                        break;
                    case "9":
                        siteImageView.setImageResource(R.drawable.bg_guangchang_logo);
                        break;
                    case "10":
                        siteImageView.setImageResource(R.drawable.bg_company_logo);
                        break;
                    case "11":
                        siteImageView.setImageResource(R.drawable.bg_home_logo);
                        break;
                    case "12":
                        siteImageView.setImageResource(R.drawable.bg_school_logo);
                        break;
                    case "15":
                        siteImageView.setImageResource(R.drawable.bg_mime_logo);
                        break;
                    case "16":
                        siteImageView.setImageResource(R.drawable.bg_shopping_logo);
                        break;
                    case "17":
                        siteImageView.setImageResource(R.drawable.bg_culture_logo);
                        break;
                    // An empty type string and any unlisted code get the generic icon.
                    case "":
                        siteImageView.setImageResource(R.drawable.bg_other_logo);
                        break;
                    default:
                        siteImageView.setImageResource(R.drawable.bg_other_logo);
                        break;
                }
            } else if (site.getLogoThumb2() != null) {
                imageLoader.display(site.getLogoThumb2(), siteImageView);
            } else {
                // Reached only when logoThumb2 is null and headpic is not.
                imageLoader.display(site.getHeadpic(), siteImageView);
            }
        } else {
            // This switch mirrors the one above with the second drawable set. A new type code has
            // to be added to both switches, or it shows the generic icon in one of the sets.
            if (site.getLogoThumb2() == null && site.getHeadpic() == null) {
                switch (tag) {
                    case "1":
                        siteImageView.setImageResource(R.drawable.bg_bar_logo2);
                        break;
                    case "2":
                        siteImageView.setImageResource(R.drawable.bg_coffee_logo2);
                        break;
                    case "3":
                        siteImageView.setImageResource(R.drawable.bg_tea_logo2);
                        break;
                    case "4":
                        siteImageView.setImageResource(R.drawable.bg_dining_logo2);
                        break;
                    case "5":
                        siteImageView.setImageResource(R.drawable.bg_hotel_logo2);
                        break;
                    case "6":
                        siteImageView.setImageResource(R.drawable.bg_entertainment_logo2);
                        break;
                    case "7":
                        siteImageView.setImageResource(R.drawable.bg_sport_logo2);
                        break;
                    case "8":
                        siteImageView.setImageResource(R.drawable.bg_shop_logo2);
                        break;
                    case "9":
                        siteImageView.setImageResource(R.drawable.bg_guangchang_logo2);
                        break;
                    case "10":
                        siteImageView.setImageResource(R.drawable.bg_company_logo2);
                        break;
                    case "11":
                        siteImageView.setImageResource(R.drawable.bg_home_logo2);
                        break;
                    case "12":
                        siteImageView.setImageResource(R.drawable.bg_school_logo2);
                        break;
                    case "15":
                        siteImageView.setImageResource(R.drawable.bg_mime_logo2);
                        break;
                    case "16":
                        siteImageView.setImageResource(R.drawable.bg_shopping_logo2);
                        break;
                    case "17":
                        siteImageView.setImageResource(R.drawable.bg_culture_logo2);
                        break;
                    case "":
                        siteImageView.setImageResource(R.drawable.bg_other_logo2);
                        break;
                    default:
                        siteImageView.setImageResource(R.drawable.bg_other_logo2);
                        break;
                }
            } else if (site.getLogoThumb2() != null) {
                imageLoader.display(site.getLogoThumb2(), siteImageView);
            } else {
                imageLoader.display(site.getHeadpic(), siteImageView);
            }
        }


        siteNameTextView.setText(site.getName());

        // A null tag and an empty tag are both treated as empty. GONE removes the tag area from
        // the layout, so the row takes no space for it.
        if (TextUtils.isEmpty(site.getTag())) {
            siteTagLayout.setVisibility(View.GONE);
        } else {
            // VISIBLE is set explicitly because a recycled row may still be hidden from an earlier
            // site without a tag.
            siteTagLayout.setVisibility(View.VISIBLE);
            siteTagTextView.setText(site.getTag());
        }
        // Shows the site's distance value.
        consumptionTextView.setText(site.getDistance());

        // Both badges are set to VISIBLE or GONE on every bind, so a recycled row never keeps the
        // previous site's badge.
        if (site.isHui()) {
            huiIcon.setVisibility(View.VISIBLE);
        } else {
            huiIcon.setVisibility(View.GONE);
        }
        if (site.isHuo()) {
            hotIcon.setVisibility(View.VISIBLE);
        } else {
            hotIcon.setVisibility(View.GONE);
        }

        // measure(0, 0) passes an UNSPECIFIED spec of size 0, so the layout measures at the size
        // its new name and badges want. requestLayout then schedules a layout pass to apply that
        // size.
        siteNameLayout.measure(0, 0);
        siteNameLayout.requestLayout();

        siteNameTextView.measure(0, 0);
        siteNameTextView.requestLayout();
    }
}
