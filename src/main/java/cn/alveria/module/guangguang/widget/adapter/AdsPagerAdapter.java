/*
 * Supplies ad banner pages to a ViewPager, each page an image that opens a destination chosen by
 * the ad's type when tapped. setItems replaces the list and notifies the pager. instantiateItem
 * inflates a page, loads its picture and wires the click, and destroyItem removes the page again.
 * Because getItemPosition always answers POSITION_NONE, every notify rebuilds all pages.
 */
package cn.alveria.module.guangguang.widget.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.module.guangguang.items.AdvtItem;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

public class AdsPagerAdapter extends PagerAdapter {

    Activity activity;

    ImageLoader imageLoader;

    /**
     * Starts empty so the pager has no pages until setItems is called.
     */
    List<AdvtItem> items = Collections.emptyList();

    public AdsPagerAdapter(Activity activity, ImageLoader imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    public void setItems(List<AdvtItem> items) {
        // A null or empty list resets to empty and notifies the pager so old pages are removed.
        if (null == items || items.size() == 0) {
            this.items =  Collections.emptyList();
            notifyDataSetChanged();
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as gone makes the pager destroy and recreate its pages on each
        // notifyDataSetChanged, so replaced ads show at once.
        return POSITION_NONE;
    }


    public AdvtItem getItem(int position) {
        // Positions out of range yield null, and instantiateItem then leaves that page with no
        // click handler.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object instantiateItem returns is the page view itself, so the view and the object
        // match only when they are equal.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(AppResources.LayoutRes.guangguang_ad_item, container, false);
        ImageView imageView = (ImageView) view.findViewById(AppResources.IdRes.imageView);
        final AdvtItem item = getItem(position);
        if (null != item) {
            imageLoader.displayDefaultNoCrop(item.getPic(), imageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type codes are compared as strings, and TextUtils.equals is false against
                    // null, so an ad with no type or a type other than 1 to 4 does nothing on tap.
                    if (TextUtils.equals(item.getType(), "1")) {
                        Router.getInstance()
                                .createRequest("/shop")
                                .withParam("SHOP_ID", item.getShopSid())
                                .start(activity);
                    } else if (TextUtils.equals(item.getType(), "2")) {
                        Router.getInstance().createRequest("/link")
                                .withParam("URL", item.getUrl())
                                .start(activity);
                    } else if (TextUtils.equals(item.getType(), "3")) {
                        Router.getInstance().createRequest("/guangTheme")
                                .withParam("THEME_ID", item.getRecommendSubjectId())
                                .start(activity);
                    } else if (TextUtils.equals(item.getType(), "4")) {
                        // The shop id is parsed to an int and turned back into a string, e.g.
                        // "007" becomes "7"; text that is not an integer makes parseInt throw.
                        Router.getInstance().createRequest("/topic")
                                .withParam("SHOP_ID", String.valueOf(Integer.parseInt(item.getShopSid())))
                                .withParam("TOPIC_ID", item.getTopicSid())
                                .start(activity);
                    }
                }
            });
        } else {
            view.setOnClickListener(null);
        }
        // The page has to be added to the container here, since the pager itself only keeps the
        // returned object.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
