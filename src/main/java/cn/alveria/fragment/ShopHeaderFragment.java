/*
 * Draws a shop's page header, switching between two forms. When isSign is false it shows a single
 * shop image; when true it shows a banner pager with a round logo and a sign badge. Two one-shot
 * layout listeners size the image and the pager from their measured widths. Content arrives over
 * EventBus: ShopInfoUpdateEvent sets visibility, logo and name, and ShopBannersUpdateEvent feeds
 * the banner list to a FragmentStatePagerAdapter whose pages are ImageDetailFragment instances.
 * The list is cached in the fragment so onActivityCreated can hand it to a newly made adapter.
 */
package cn.alveria.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity_new.ImageDetailFragment;
import cn.alveria.entities.Shop;
import cn.alveria.ui.indicator.CirclePageIndicator;
import cn.alveria.ui.indicator.PageIndicator;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.logs.LogHelper;

import com.actionbarsherlock.app.SherlockFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ShopHeaderFragment extends SherlockFragment {

    private View shopBannersLayout;
    private ViewPager mShopBanners;
    private PageIndicator pageIndicator;
    private View mShopLogoLayout;
    private ImageView mShopLogo;
    private ImageView mShopSign;
    private TextView mShopName;

    private ImageView shopImage;

    private ShopBannerAdapter shopBannerAdapter;

    private List<ShopBanner> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shop_header, null, false);

        shopImage = (ImageView) v.findViewById(R.id.shop_image);
        // The width is only known after the first layout pass, so the height is set from a global
        // layout listener. The listener removes itself on its first call, which also keeps the new
        // params from triggering it again.
        shopImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16 on; older releases only have the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= 16) {
                    shopImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else{
                    shopImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                int width = shopImage.getWidth();
                // Keeps a 480:250 aspect. For example, a width of 960 gives 960*250/480 = 500,
                // with integer division rounding down.
                int hegiht = width * 250 / 480;
                // The params class has to match the image's parent layout type, which is a
                // FrameLayout here.
                shopImage.setLayoutParams(new FrameLayout.LayoutParams(width, hegiht));
            }
        });

        shopBannersLayout = v.findViewById(R.id.shop_banners_layout);
        mShopBanners = (ViewPager) v.findViewById(R.id.shop_banners);
        mShopBanners.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    mShopBanners.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else{
                    mShopBanners.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                int width = mShopBanners.getWidth();
                // Keeps a 480:380 aspect for the banners. For example, a width of 720 gives
                // 720*380/480 = 570.
                int hegiht = width * 380 / 480;
                mShopBanners.setLayoutParams(new RelativeLayout.LayoutParams(width, hegiht));
            }
        });
        // The casts below require page_indicator in the layout to be a CirclePageIndicator; its
        // stroke and fill are both set to white.
        pageIndicator = (PageIndicator) v.findViewById(R.id.page_indicator);
        ((CirclePageIndicator) pageIndicator).setStrokeColor(getResources().getColor(R.color.dface_white));
        ((CirclePageIndicator) pageIndicator).setFillColor(getResources().getColor(R.color.dface_white));
        mShopLogoLayout = v.findViewById(R.id.shop_logo_layout);
        mShopLogo = (ImageView) v.findViewById(R.id.shop_logo);
        mShopSign = (ImageView) v.findViewById(R.id.shop_auth);
        mShopName = (TextView) v.findViewById(R.id.shop_name);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the child fragment manager because the banner pages are fragments nested inside
        // this one.
        shopBannerAdapter = new ShopBannerAdapter(getChildFragmentManager());
        mShopBanners.setAdapter(shopBannerAdapter);
        // Banners may have arrived before this adapter existed, so the cached list fills it here.
        if (list != null)
            shopBannerAdapter.setData(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    public void onEvent(ShopInfoUpdateEvent event) {
        LogHelper.d("debug", "ShopHeaderFragment ShopInfoUpdateEvent");
        Shop shop = event.shop;
        // A signed shop shows the banners, logo and badge and hides the plain image; an unsigned
        // shop does the reverse. In that case the badge is INVISIBLE, so it still takes its space,
        // while the logo layout is GONE.
        if (shop.isSign()) {
            shopBannersLayout.setVisibility(View.VISIBLE);
            shopImage.setVisibility(View.GONE);
            mShopLogoLayout.setVisibility(View.VISIBLE);
            DfaceImageLoader.getInstance().display(mShopLogo, shop.getLogo(), ImageWorker.Type.CIRCLE_LOGO);
            mShopSign.setVisibility(View.VISIBLE);
        } else {
            shopBannersLayout.setVisibility(View.GONE);
            shopImage.setVisibility(View.VISIBLE);
            mShopLogoLayout.setVisibility(View.GONE);
            mShopSign.setVisibility(View.INVISIBLE);
        }
        mShopName.setText(shop.getName());
    }

    public void onEvent(ShopBannersUpdateEvent event) {
        LogHelper.d("debug", "ShopHeaderFragment ShopBannersUpdateEvent");
        // Cached even when no adapter exists yet, so onActivityCreated can pick it up.
        list = event.list;
        if (shopBannerAdapter != null) {
            shopBannerAdapter.setData(list);
            // The indicator is attached only when there are at least two banners; with zero or
            // one, no dots are bound.
            if (shopBannerAdapter.getCount() > 1)
                pageIndicator.setViewPager(mShopBanners, 0);
        }
    }

    public static class ShopInfoUpdateEvent {
        Shop shop;

        public ShopInfoUpdateEvent(Shop shop) {
            this.shop = shop;
        }
    }

    public static class ShopBannersUpdateEvent {
        List<ShopBanner> list;

        public ShopBannersUpdateEvent(List<ShopBanner> list) {
            this.list = list;
        }
    }

    public static class ShopBanner {
        private String logo;
        private String logoThumb2;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLogoThumb2() {
            return logoThumb2;
        }

        public void setLogoThumb2(String logoThumb2) {
            this.logoThumb2 = logoThumb2;
        }
    }

    private class ShopBannerAdapter extends FragmentStatePagerAdapter {

        public ShopBannerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Null until setData is called; getCount reads null as zero pages.
         */
        private List<ShopBanner> list;

        public void setData(List<ShopBanner> list) {
            LogHelper.d("debug", "update banner data");
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and rebuild
            // all pages. This way a new banner list replaces the old pages rather than leaving
            // stale ones in place.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int arg0) {
            // The pager only asks for positions below getCount, so list is non-null here.
            ShopBanner shopBanner = list.get(arg0);
            return ImageDetailFragment.newInstance(shopBanner.getLogo(), shopBanner.getLogoThumb2(), false);
        }

    }
}
