/*
 * Fills one row of the site search results from an AroundmeNearbyModel: create inflates the row
 * layout and the constructor caches its child views in fields, then bind writes a model into them.
 * The logo comes from the shared ImageLoader when the model has a thumbnail or head picture, and
 * otherwise from a bundled placeholder picked by the model's type code, in one of two styles drawn
 * at random on each bind. Clicks anywhere on the row go to the listener passed to bind, and the
 * name area is re-measured once the icons, tag and name have been set.
 */
package cn.alveria.module.shop.widget.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;

import cn.alveria.business.AppResources;
import cn.alveria.data.entity.shop.AroundmeNearbyModel;
import cn.alveria.module.shop.SearchSiteActivity;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Random;

public class SearchSiteResultViewHolder extends IViewHolder {


    /**
     * View references are looked up once in the constructor and reused on every bind, so bind
     * itself never searches the view tree.
     */
    ImageView siteImage;
    TextView nameText;
    ImageView huiIcon;
    ImageView hotIcon;
    TextView tagText;
    LinearLayout siteNameLayout;
    TextView consumptionText;
    LinearLayout tagLayout;
    /**
     * Supplied by create and used only when the model carries an image address; bundled
     * placeholder logos are set directly and bypass it.
     */
    ImageLoader imageLoader;


    /**
     * Inflates with attachToRoot false, so the parent's layout params apply while RecyclerView
     * stays responsible for adding the row to the list.
     */
    public static SearchSiteResultViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(AppResources.LayoutRes.search_site_result_list_item, parent, false);
        return new SearchSiteResultViewHolder(root, imageLoader);
    }

    /**
     * Private, so rows are only built through create; each cast assumes the inflated layout
     * declares that id with a matching view type.
     */
    private SearchSiteResultViewHolder(View root, ImageLoader imageLoader) {
        super(root);
        this.imageLoader = imageLoader;
        nameText = (TextView) root.findViewById(AppResources.IdRes.siteNameTextView);
        huiIcon = (ImageView) root.findViewById(AppResources.IdRes.huiIcon);
        hotIcon = (ImageView) root.findViewById(AppResources.IdRes.hotIcon);
        siteNameLayout = (LinearLayout) root.findViewById(AppResources.IdRes.siteNameLayout);
        siteImage = (ImageView) root.findViewById(AppResources.IdRes.siteImageView);
        tagText = (TextView) root.findViewById(AppResources.IdRes.siteTagTextView);
        consumptionText = (TextView) root.findViewById(AppResources.IdRes.consumptionTextView);
        tagLayout = (LinearLayout) root.findViewById(AppResources.IdRes.siteTagLayout);
    }

    /**
     * Called each time the row is shown for a model, so every view it touches is set in both
     * outcomes of each check. The listener must be non-null, because the click handler calls it
     * without a check.
     */
    public void bind(final AroundmeNearbyModel model, final SearchSiteActivity.OnSiteClickListener listener) {

        // The handler captures this call's model, so a click reports the id and name of the model
        // bound most recently, and rebinding replaces the previous handler.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSiteClick(model.getId(), model.getName());
            }
        });
        // Randomly pick one of the two placeholder logo sets
        Random random = new Random();
        // nextInt(2) returns 0 or 1: 0 selects the plain placeholder set below, 1 the set whose
        // names end in 2. A new draw is made on every call, so a row rebound to the same model may
        // switch placeholder style.
        int type = random.nextInt(2);
        if (type == 0) {
            // The placeholder is used only when both image addresses are null; a non-null address,
            // even an empty one, goes to the loader instead.
            if (model.getLogoThumb2() == null && model.getHeadpic() == null) {
                // Appending an empty string turns the type code into text so it can match the
                // string cases; for example code 15 becomes "15" and selects bg_mime_logo.
                switch (model.getT() + "") {
                    case "1":
                        siteImage.setImageResource(AppResources.Drawable2.bg_bar_logo);

                        break;
                    case "2":
                        siteImage.setImageResource(AppResources.Drawable2.bg_coffee_logo);
                        break;
                    case "3":
                        siteImage.setImageResource(AppResources.Drawable2.bg_tea_logo);
                        break;
                    case "4":
                        siteImage.setImageResource(AppResources.Drawable2.bg_dining_logo);
                        break;

                    case "5":
                        siteImage.setImageResource(AppResources.Drawable2.bg_hotel_logo);
                        break;
                    case "6":
                        siteImage.setImageResource(AppResources.Drawable2.bg_entertainment_logo);
                        break;
                    case "7":
                        siteImage.setImageResource(AppResources.Drawable2.bg_sport_logo);
                        break;
                    case "8":
                        siteImage.setImageResource(AppResources.Drawable2.bg_shop_logo);
                        break;
                    case "15":
                        siteImage.setImageResource(AppResources.Drawable2.bg_mime_logo);
                        break;
                    case "9":
                        siteImage.setImageResource(AppResources.Drawable2.bg_guangchang_logo);
                        break;
                    case "12":
                        siteImage.setImageResource(AppResources.Drawable2.bg_school_logo);
                        break;
                    case "10":
                        siteImage.setImageResource(AppResources.Drawable2.bg_company_logo);
                        break;
                    case "17":
                        siteImage.setImageResource(AppResources.Drawable2.bg_culture_logo);
                        break;
                    case "16":
                        siteImage.setImageResource(AppResources.Drawable2.bg_shopping_logo);
                        break;
                    case "11":
                        siteImage.setImageResource(AppResources.Drawable2.bg_home_logo);
                        break;
                    case "":
                        siteImage.setImageResource(AppResources.Drawable2.bg_other_logo);
                        break;
                    // For a type code with no case, the generic placeholder is shown.
                    default:
                        siteImage.setImageResource(AppResources.Drawable2.bg_other_logo);
                        break;
                }
            } else if (model.getLogoThumb2() == null) {
                imageLoader.display(model.getHeadpic(), siteImage);
            } else {
                imageLoader.display(model.getLogoThumb2(), siteImage);
            }
        } else {
            // Same decision as the type 0 branch, but with the alternate drawables; the two
            // switches list the same codes, so a new type code needs a case in each.
            if (model.getLogoThumb2() == null && model.getHeadpic() == null) {
                switch (model.getT() + "") {
                    case "1":
                        siteImage.setImageResource(AppResources.Drawable2.bg_bar_logo2);

                        break;
                    case "2":
                        siteImage.setImageResource(AppResources.Drawable2.bg_coffee_logo2);
                        break;
                    case "3":
                        siteImage.setImageResource(AppResources.Drawable2.bg_tea_logo2);
                        break;
                    case "4":
                        siteImage.setImageResource(AppResources.Drawable2.bg_dining_logo2);
                        break;

                    case "5":
                        siteImage.setImageResource(AppResources.Drawable2.bg_hotel_logo2);
                        break;
                    case "6":
                        siteImage.setImageResource(AppResources.Drawable2.bg_entertainment_logo2);
                        break;
                    case "7":
                        siteImage.setImageResource(AppResources.Drawable2.bg_sport_logo2);
                        break;
                    case "8":
                        siteImage.setImageResource(AppResources.Drawable2.bg_shop_logo2);
                        break;
                    case "15":
                        siteImage.setImageResource(AppResources.Drawable2.bg_mime_logo2);
                        break;
                    case "9":
                        siteImage.setImageResource(AppResources.Drawable2.bg_guangchang_logo2);
                        break;
                    case "12":
                        siteImage.setImageResource(AppResources.Drawable2.bg_school_logo2);
                        break;
                    case "10":
                        siteImage.setImageResource(AppResources.Drawable2.bg_company_logo2);
                        break;
                    case "17":
                        siteImage.setImageResource(AppResources.Drawable2.bg_culture_logo2);
                        break;
                    case "16":
                        siteImage.setImageResource(AppResources.Drawable2.bg_shopping_logo2);
                        break;
                    case "11":
                        siteImage.setImageResource(AppResources.Drawable2.bg_home_logo2);
                        break;
                    case "":
                        siteImage.setImageResource(AppResources.Drawable2.bg_other_logo2);
                        break;
                    default:
                        siteImage.setImageResource(AppResources.Drawable2.bg_other_logo2);
                        break;
                }
            } else if (model.getLogoThumb2() == null) {
                imageLoader.display(model.getHeadpic(), siteImage);
            } else {
                imageLoader.display(model.getLogoThumb2(), siteImage);
            }
        }

        nameText.setText(model.getName());


        // isEmpty treats null and an empty tag alike, hiding the whole tag layout rather than
        // leaving an empty label visible.
        if (TextUtils.isEmpty(model.getTag())) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            tagText.setText(model.getTag());
        }

        // The model's distance text is what goes into the view held as consumptionText.
        consumptionText.setText(model.getDistance());

        // Both badges are set visible or gone explicitly, because a recycled row would otherwise
        // keep the previous model's badges.
        if (model.isHui()) {
            huiIcon.setVisibility(View.VISIBLE);
        } else {
            huiIcon.setVisibility(View.GONE);
        }
        if (model.isHuo()) {
            hotIcon.setVisibility(View.VISIBLE);
        } else {
            hotIcon.setVisibility(View.GONE);
        }

        // A spec of 0 means UNSPECIFIED with size 0, so each view measures to its natural size
        // after the name and badges changed; requestLayout then schedules a new layout pass so the
        // name area fits its content.
        siteNameLayout.measure(0, 0);
        siteNameLayout.requestLayout();
        nameText.measure(0, 0);
        nameText.requestLayout();

    }

}
