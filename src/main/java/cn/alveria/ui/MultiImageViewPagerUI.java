/*
 * Shows full-size images in a pager, either from semicolon-separated URL strings or from drawable
 * resource ids, and lets the current one be saved. setUrls or setDrawables fills the data, then
 * init builds an adapter over a list of empty slots. A page view is created only when the pager
 * asks for it and is released again when that page is destroyed. In URL mode each page loads its
 * large image and, unless that is already marked loaded, a thumbnail, recording success per page
 * in smallDownloaded and largeDownloaded, which canSave and the save methods read. Tap and
 * long-press listeners set on the pager are forwarded from each page's image view.
 */
package cn.alveria.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.alveria.R;
import cn.alveria.cache.Cache;
import cn.alveria.ui.imageviewtouch.ImageViewWithProgress;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.img.ImageLoadingListener;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.img.ImgHelper;
import cn.alveria.utils.string.StringHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看大图
 */
public class MultiImageViewPagerUI extends ViewPager {
    private MyPagerAdapter mPagerAdapter;
    private List<View> mViews;
    private List<Integer> mDrawables;
    private String[] mSmallUrls;
    private String[] mLargeUrls;
    private String[] mPhotoIDs;
    /**
     * One flag per page, set by the loader success callbacks and sized in setUrls to the longer of
     * the two URL lists.
     */
    private boolean[] smallDownloaded;
    private boolean[] largeDownloaded;

    public enum TYPE {URL, DRAWABLE}

    private TYPE mType;
    private Context mContext;

    public MultiImageViewPagerUI(Context context) {
        this(context, null);
    }

    public MultiImageViewPagerUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setUrls(String smallUrls, String largeUrls, String photoIDs, int current) {
        // Each list is replaced only when its string is valid; otherwise the array from an earlier
        // call is kept. "a;b;c" gives three entries.
        if (StringHelper.isValidate(smallUrls))
            this.mSmallUrls = smallUrls.split(";");
        if (StringHelper.isValidate(largeUrls))
            this.mLargeUrls = largeUrls.split(";");
        if (StringHelper.isValidate(photoIDs))
            this.mPhotoIDs = photoIDs.split(";");
        mType = TYPE.URL;
        if (mSmallUrls != null || mLargeUrls != null) {
            int smallSize = 0;
            int largeSize = 0;
            if (mSmallUrls != null)
                smallSize = mSmallUrls.length;
            if (mLargeUrls != null)
                largeSize = mLargeUrls.length;
            if (smallSize > 0 || largeSize > 0) {
                // The download flags are sized to the longer list, so every page has an entry.
                smallDownloaded = new boolean[Math.max(smallSize, largeSize)];
                largeDownloaded = new boolean[Math.max(smallSize, largeSize)];
            }
        }
        // init must attach the adapter before setCurrentItem selects the page at index current.
        init();
        setCurrentItem(current);
    }

    /**
     * Counts pages that have both a small and a large URL: 5 small and 3 large give 3.
     */
    public int getImageCount() {
        int small = mSmallUrls == null ? 0 : mSmallUrls.length;
        int large = mLargeUrls == null ? 0 : mLargeUrls.length;
        return Math.min(small, large);
    }

    public void setDrawables(List<Integer> drawables) {
        this.mDrawables = drawables;
        mType = TYPE.DRAWABLE;
        init();
    }

    /**
     * mType must be set before this runs. In URL mode the page count follows the large URL list,
     * so small URLs beyond it get no page. In drawable mode, mDrawables must be non-null.
     */
    private void init() {
        mViews = new ArrayList<View>();
        int count = 0;
        switch (mType) {
            case URL:
                count = mLargeUrls == null ? 0 : mLargeUrls.length;
                if (count == 0) {
                    // With no large URLs there are no pages, and a default image is set as the
                    // pager's background instead.
                    setBackgroundResource(R.drawable.ic_message_img_default);
                }
                break;
            case DRAWABLE:
                count = mDrawables.size();
                break;
        }

        // Null slots mark pages whose views are not built. instantiateItem fills them, and
        // destroyItem empties them again.
        for (int i = 0; i < count; i++) {
            mViews.add(null);
        }
        mPagerAdapter = new MyPagerAdapter(mViews);
        setAdapter(mPagerAdapter);
    }

    private ImageViewWithProgress<PhotoView> createViewTouch(Context context, final int i) {
        ImageViewWithProgress<PhotoView> v = new ImageViewWithProgress<PhotoView>(context, null);

        switch (mType) {
            case URL:
                initImageView(v, i);
                break;
            case DRAWABLE:
                v.getImageView().setImageResource(mDrawables.get(i));
                break;
        }
        // These listeners read the pager's listener fields at event time, so listeners set after a
        // page exists still take effect.
        v.getImageView().setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (onImageViewClickListener != null)
                    onImageViewClickListener.onClick(view);
            }
        });
        v.getImageView().setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when no listener is set, so the long press is not consumed.
                return onImageViewLongClickListener != null ? onImageViewLongClickListener
                        .onLongClick(v) : false;
            }
        });
        return v;
    }

    private void initImageView(final ImageViewWithProgress<PhotoView> v, final int i) {
        // The large image is requested first when its URL is valid. Its progress is shown on the
        // wrapper, and success marks the page as fully loaded.
        if (mLargeUrls != null && StringHelper.isValidate(mLargeUrls[i])) {
            DfaceImageLoader.getInstance().display(v.getImageView(), mLargeUrls[i],
                ImageWorker.Type.LARGE_IMAGE, new ImageLoadingListener() {
                    @Override
                    public void onStart(String imageUri, View view) {
                        v.startLoading();
                    }

                    @Override
                    public void onCancelled(String imageUri, View view) {

                    }

                    @Override
                    public void onFailed(String imageUri, View view) {

                    }

                    @Override
                    public void onProgress(String imageUri, View view, int current, int total) {
                        // Turns progress into a percentage: current 512 of total 2048 gives 25.
                        v.setProgress((int) ((float) current / (float) total * 100F), total);
                    }

                    @Override
                    public void onSucceed(String imageUri, View view, Bitmap loadedBitmap) {
                        largeDownloaded[i] = true;
                        ((ImageView) view).setImageBitmap(loadedBitmap);
                        v.stopLoading();
                    }
                });
        }
        // Checked right after the large request, so a large image already marked loaded skips the
        // thumbnail fetch. The index check covers a small list shorter than the large one.
        if (!largeDownloaded[i] && mSmallUrls != null && i < mSmallUrls.length
                && StringHelper.isValidate(mSmallUrls[i])) {
            DfaceImageLoader.getInstance().display(v.getThumbView(), mSmallUrls[i],
                ImageWorker.Type.LARGE_IMAGE, new ImageLoadingListener() {
                    @Override
                    public void onStart(String imageUri, View view) {
                        ((ImageView) view).setImageResource(R.drawable.ic_message_img_default);
                    }

                    @Override
                    public void onCancelled(String imageUri, View view) {

                    }

                    @Override
                    public void onFailed(String imageUri, View view) {

                    }

                    @Override
                    public void onProgress(String imageUri, View view, int current, int total) {

                    }

                    @Override
                    public void onSucceed(String imageUri, View view, Bitmap loadedBitmap) {
                        smallDownloaded[i] = true;
                        // The large image may finish first, and this check keeps a late thumbnail
                        // from being shown after it. The small flag is set either way, so canSave
                        // still holds.
                        if (!largeDownloaded[i])
                            ((ImageView) view).setImageBitmap(loadedBitmap);
                    }
                });
        }
    }

    public class MyPagerAdapter extends PagerAdapter {
        List<View> mViews;

        public MyPagerAdapter(List<View> views) {
            this.mViews = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Only a built page is removed. Its slot goes back to null, so the view is released
            // and built again the next time the page is shown.
            View v = mViews.get(position);
            if (v != null) {
                ((ViewPager) container).removeView(mViews.get(position));
                mViews.set(position, null);
            }
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return mViews != null ? mViews.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        public View getItem(int position) {
            // Returns null for an index past the list or for a page whose view is not currently
            // built.
            return mViews != null && mViews.size() > position ? mViews.get(position) : null;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Reuses the slot's view if it still exists and otherwise builds one. The view itself
            // is returned as the page key, matching the identity test in isViewFromObject.
            View v = mViews.get(position);
            if (v == null) {
                v = createViewTouch(mContext, position);
                mViews.set(position, v);
            }
            ((ViewPager) container).addView(v, 0);
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }
    }

    /**
     * True only when the current page's view exists and at least one of its images has loaded. The
     * flag arrays must already have been allocated by setUrls.
     */
    public boolean canSave() {
        ImageViewWithProgress<PhotoView> v = (ImageViewWithProgress<PhotoView>) mPagerAdapter
                .getItem(getCurrentItem());
        return v != null && (largeDownloaded[getCurrentItem()] || smallDownloaded[getCurrentItem()]);
    }

    public String saveCurrentImg() {
        String path = null;
        if (canSave()) {
            boolean validLarge =
                mLargeUrls != null && mLargeUrls.length > getCurrentItem() && StringHelper
                    .isValidate(mLargeUrls[getCurrentItem()]);
            boolean validSmall =
                mSmallUrls != null && mSmallUrls.length > getCurrentItem() && StringHelper
                    .isValidate(mSmallUrls[getCurrentItem()]);
            if (validLarge || validSmall) {
                // Tries the URL pair first, naming the file with a prefix and the current time in
                // milliseconds. A null result falls through to the bitmap path below.
                path = Cache.saveImageToDCIM(mLargeUrls[getCurrentItem()],
                    mSmallUrls[getCurrentItem()], "dfaceexportx" + new Date().getTime());
            }
            // Falls back to copying whatever drawable the current page shows, converted to a
            // bitmap.
            if (path == null) {
                ImageViewWithProgress<PhotoView> v = (ImageViewWithProgress<PhotoView>) mPagerAdapter
                        .getItem(getCurrentItem());
                if (v != null && v.getImageView().getDrawable() != null) {
                    Bitmap bmp = ImgHelper.drawableToBitmap(v.getImageView().getDrawable());
                    path = Cache.saveImageToDCIM(bmp, "dfaceexportb" + new Date().getTime());
                }
            }
        }
        return path;
    }

    /**
     * Same steps as saveCurrentImg(), except the fallback writes the shown bitmap to localPath,
     * passing 100, instead of using a time-stamped name.
     */
    public String saveCurrentImg(String localPath) {
        String path = null;
        if (canSave()) {
            boolean validLarge =
                mLargeUrls != null && mLargeUrls.length > getCurrentItem() && StringHelper
                    .isValidate(mLargeUrls[getCurrentItem()]);
            boolean validSmall =
                mSmallUrls != null && mSmallUrls.length > getCurrentItem() && StringHelper
                    .isValidate(mSmallUrls[getCurrentItem()]);
            if (validLarge || validSmall) {
                path = Cache.saveImageToDCIM(mLargeUrls[getCurrentItem()],
                    mSmallUrls[getCurrentItem()], "dfaceexportx" + new Date().getTime());
            }
            if (path == null) {
                ImageViewWithProgress<PhotoView> v = (ImageViewWithProgress<PhotoView>) mPagerAdapter
                        .getItem(getCurrentItem());
                if (v != null && v.getImageView().getDrawable() != null) {
                    Bitmap bmp = ImgHelper.drawableToBitmap(v.getImageView().getDrawable());
                    path = ImgHelper.saveImage(bmp, localPath, 100);
                }
            }
        }
        return path;
    }

    public String getCurrentImgID() {
        // Ids are matched to pages by position. Returns null when there is no id list or it is
        // shorter than the current index.
        return mPhotoIDs != null && getCurrentItem() < mPhotoIDs.length ? mPhotoIDs[getCurrentItem()]
                : null;
    }

    public String getCurrentImgUrl() {
        // Without a large URL for the current page, a fixed fallback string is returned instead of
        // null.
        return mLargeUrls != null && getCurrentItem() < mLargeUrls.length ? mLargeUrls[getCurrentItem()]
                : "www.photoshare.example";
    }

    /**
     * Read at tap time from each page's photo tap callback, so it may be set or changed at any
     * point.
     */
    private View.OnClickListener onImageViewClickListener;

    public void setOnImageViewClickListener(View.OnClickListener onItemClickListener) {
        this.onImageViewClickListener = onItemClickListener;
    }

    private View.OnLongClickListener onImageViewLongClickListener;

    public void setOnImageViewLongClickListener(View.OnLongClickListener onItemLongClickListener) {
        this.onImageViewLongClickListener = onItemLongClickListener;
    }
}
