/*
 * Full-screen pager that shows a list of preview images, one zoomable page per image, with an
 * "n/total" toolbar title and an optional save action. initLayout finds the pager and records the
 * screen size, initData adds the page listener that updates the title, and initListeners reads the
 * images, start position and save flag from the intent and builds the adapter. Each page loads its
 * bitmap through Glide at no more than screen size and hands it to a subsampling image view, which
 * gets a start state for very tall images. Saving downloads the current page's URL into a new JPEG
 * file. Glide's memory cache is cleared on entry and on destroy.
 */
package cn.alveria.module.post.view;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import cn.alveria.business.R;
import cn.alveria.media.preview.PreviewImage;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.download.DownloadCallback;
import cn.alveria.util.download.Downloader;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class ImagePreviewActivity extends AppBaseActivity {

    /**
     * Used only by saveCurrentImage, which needs both storageProvider and imageSaver to be set;
     * neither is assigned in this class.
     */
    ImageFileManager storageProvider;

    Downloader imageSaver;

    private ViewPager pager;
    private PreviewPagerAdapter pagerAdapter;
    /**
     * Read from the intent with a default of true; decides whether the save menu is inflated.
     */
    private boolean showSaveMenu;
    /**
     * Screen size in pixels, passed to Glide's override so each page's bitmap is decoded no larger
     * than the screen.
     */
    private int screenWidth;
    private int screenHeight;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_image_preview);

        pager = (ViewPager) findViewById(R.id.contentPagerView);

        toolbar.setNavigationIcon(R.drawable.go_back_mtrl_am_alpha);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // Clears Glide's in-memory cache before full-size images start loading; onDestroy clears
        // it again.
        Glide.get(getApplicationContext()).clearMemory();

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void initData() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the title adds one: the third of five pages reads
                // 3/5.
                setToolbarTitle((position + 1) + "/" + pagerAdapter.getCount());
            }
        });
    }

    @Override
    protected void initListeners() {
        List<PreviewImage> images;
        int selectedPosition;
        // Both branches read the same keys with the same defaults: IMAGES, POSITION defaulting to
        // 0, and SHOW_SAVE_MENU defaulting to true.
        if (getIntent().getExtras() == null) {
            images = getIntent().getParcelableArrayListExtra("IMAGES");
            selectedPosition = getIntent().getIntExtra("POSITION", 0);
            showSaveMenu = getIntent().getBooleanExtra("SHOW_SAVE_MENU", true);
        } else {
            Bundle extras = getIntent().getExtras();
            images = extras.getParcelableArrayList("IMAGES");
            selectedPosition = extras.getInt("POSITION", 0);
            showSaveMenu = extras.getBoolean("SHOW_SAVE_MENU", true);
        }

        pagerAdapter = new PreviewPagerAdapter(screenWidth, screenHeight);
        // setItems turns a null or empty list into an empty one, so getCount returns zero rather
        // than failing.
        pagerAdapter.setItems(images);
        pager.setAdapter(pagerAdapter);
        // Keeps one page on each side alive, which limits how many full-screen bitmaps exist at
        // once.
        pager.setOffscreenPageLimit(1);
        // Passing false jumps to the start page without a scroll animation, and the title is set
        // here as well because onPageSelected need not fire for the first page shown, for example
        // when it is already page 0.
        pager.setCurrentItem(selectedPosition, false);
        setToolbarTitle((selectedPosition + 1) + "/" + pagerAdapter.getCount());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When saving is disabled, no menu is inflated and the save action cannot be chosen;
        // returning true still lets the empty menu be shown.
        if (showSaveMenu) {
            getMenuInflater().inflate(R.menu.menu_photo_explorer, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.main_action_save) {
            saveCurrentImage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates one inflated page view per image on demand; the view itself is the page key, since
     * isViewFromObject compares by identity.
     */
    private static class PreviewPagerAdapter extends PagerAdapter {

        /**
         * Starts as an empty list so getCount works before setItems is called.
         */
        List<PreviewImage> items = Collections.emptyList();
        private int width;
        private int height;

        public PreviewPagerAdapter(int widthPixel, int heightPixel) {
            this.width = widthPixel;
            this.height = heightPixel;
        }

        public void setItems(List<PreviewImage> items) {
            if (items == null || items.size() == 0) {
                this.items = Collections.emptyList();
            } else {
                this.items = items;
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public PreviewImage getItem(int position) {
            // Returns null past the end, for example on an empty list where the current item is 0.
            return position < items.size() ? items.get(position) : null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.image_preview_pager_item, container, false);
            final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view.findViewById(R.id.imageView);
            final View loadingView = view.findViewById(R.id.loadingView);

            PreviewImage image = items.get(position);
            final ImageViewState finalViewState;

            // Without a positive width and height there is no ratio to test, so the view uses
            // scale type 1 with no start state.
            if (!hasValidSize(image)) {
                imageView.setMinimumScaleType(1);
                finalViewState = null;
            } else {
                // Width divided by height: a 1000x4000 image gives 0.25, which is below 0.33, so
                // it takes the long-image branch; ratios of 0.33 and above, including wide images
                // of 3 or more, get scale type 1 and no start state.
                float ratio = (float) image.getWidth() / (float) image.getHeight();
                if (ratio < 0.33) {
                    //长图
                    imageView.setMinimumScaleType(2);
                    // The start state uses scale 0, centre point 0,0 and orientation 0, so a long
                    // image opens at its top-left corner.
                    finalViewState = new ImageViewState(0f, new PointF(0f, 0f), 0);
                } else if (ratio < 3) {
                    //正常
                    imageView.setMinimumScaleType(1);
                    finalViewState = null;
                } else {
                    //宽图
                    imageView.setMinimumScaleType(1);
                    finalViewState = null;
                }
            }
            // A minimum DPI of 60 sets how far the view may zoom in, relative to screen density.
            imageView.setMinimumDpi(60);
            loadingView.setVisibility(View.VISIBLE);
            String url = image.getUrl();
            // A string without a scheme is treated as a local file path and turned into a file
            // URI, so remote URLs and plain paths both load.
            Uri uri = Uri.parse(url);
            if(uri.getScheme() == null){
                uri = Uri.fromFile(new File(url));
            }
            // The listener only hides the spinner on success or failure and returns false, so
            // Glide still delivers the bitmap to the target below.
            Glide.with(imageView.getContext()).load(uri)
                    .asBitmap()
                    .override(width, height)
                    .listener(new RequestListener<Uri, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, Uri model, Target<Bitmap> target, boolean isFirstResource) {
                            loadingView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Uri model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            loadingView.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Only long images have a start state; all others use the view's default
                    // placement.
                    if (finalViewState == null) {
                        imageView.setImage(ImageSource.bitmap(resource));
                    } else {
                        imageView.setImage(ImageSource.bitmap(resource), finalViewState);
                    }
                }
            });
            // The page is added to the container here and returned as the object that
            // isViewFromObject and destroyItem later receive.
            container.addView(view);
            return view;
        }

        private boolean hasValidSize(PreviewImage image) {
            return image.getWidth() > 0 && image.getHeight() > 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cache again on exit, so this screen's large bitmaps are released from Glide's
        // memory cache.
        Glide.get(getApplicationContext()).clearMemory();
    }

    /**
     * Downloads the current page's URL, not the decoded bitmap, into a new JPEG file, and a toast
     * reports the saved path or the failure.
     */
    private void saveCurrentImage() {
        try {
            // Any exception during setup, such as a null item from an empty list or a failure to
            // create the file, is caught and shows the same failure toast as a download error.
            final PreviewImage image = pagerAdapter.getItem(pager.getCurrentItem());
            String path = storageProvider.createJpegFile().getPath();
            imageSaver.download(image.getUrl(), path, new DownloadCallback() {
                @Override
                public void onComplete() {
                    showToast("图片已保存到: " + path);
                }

                @Override
                public void onError(Throwable e) {
                    showToast("图片保存失败");
                }
            });
        } catch (Exception e) {
            showToast("图片保存失败");
        }
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

}
