/*
 * Shows a swipeable full-screen viewer over the image URI strings passed in the "photos" extra,
 * opening at the "position" index. The toolbar title always reads "current/total". The static
 * factories build the launch intent, and the three-argument form turns the save menu on. initViews
 * reads the extras and the display size, setListeners keeps the title in step with the page, and
 * loadData attaches the adapter and jumps to the start page. The save action copies the image on
 * the pager's current page to a new file path through DfaceImageLoader.
 */
package cn.alveria.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.alveria.R;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.ImagePathUtils;
import cn.alveria.util.ToastUtil;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class PhotoExplorerActivity extends BaseToolBarActivity {

    private ViewPager photoExplorerViewPager;
    /**
     * Filled once in initViews. The adapter reads this same list for its count and URIs, so its
     * size is the page count.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Zero-based start page, read from the intent; it defaults to 0 when the extra is absent.
     */
    private int position = 0;
    /**
     * Pixel width and height of the default display, recorded in initViews.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Decides whether onCreateOptionsMenu inflates the save menu; it defaults to true when the
     * extra is missing.
     */
    private boolean needShowSaveMenu;

    public static Intent getPhotoExplorerIntent(Context context, ArrayList<String> photos, int position, boolean needShowSaveMenu) {
        Intent intent = new Intent(context, PhotoExplorerActivity.class);
        intent.putStringArrayListExtra("photos", photos);
        intent.putExtra("position", position);
        intent.putExtra("needShowSaveMenu", needShowSaveMenu);
        return intent;
    }
    
    /**
     * Same as the four-argument factory with needShowSaveMenu set to true.
     */
    public static Intent getPhotoExplorerIntent(Context context, ArrayList<String> photos, int position) {
        return getPhotoExplorerIntent(context, photos, position, true);
    }

    @Override
    void initViews() {
        setContentView(R.layout.activity_photo_explorer);

        // Glide's in-memory cache is emptied each time this screen is built, before any large
        // image here is requested.
        Glide.get(getApplicationContext()).clearMemory();

        photoExplorerViewPager = (ViewPager) findViewById(R.id.photoExplorerViewPager);

        Intent intent = getIntent();
        // The "photos" extra must be present; addAll on a null list would throw and stop the
        // screen from opening.
        photos.addAll(intent.getStringArrayListExtra("photos"));
        position = intent.getIntExtra("position", 0);
        needShowSaveMenu = intent.getBooleanExtra("needShowSaveMenu", true);
        // The title is one-based: start index 2 with 5 photos gives "3/5".
        getSupportActionBar().setTitle((position + 1) + "/" + photos.size());

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    @Override
    void setListeners() {

        photoExplorerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This parameter shadows the field, so the field keeps the start index and only
                // the title follows the swipe.
                getSupportActionBar().setTitle((position + 1) + "/" + photos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    void loadData() {
        photoExplorerViewPager.setAdapter(new PhotoExplorerPagerAdapter(this));
        // This must run after setAdapter so the pager knows the page count. Passing false jumps
        // straight to the page without a scroll animation.
        photoExplorerViewPager.setCurrentItem(position, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When saving is off, nothing is inflated, but returning true still lets the menu be
        // created.
        if (needShowSaveMenu) {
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

    private void saveCurrentImage() {
        try {
            // The source is taken from the pager's current page, not the position field, so it
            // matches the page the user is viewing.
            String srcPath = photos.get(photoExplorerViewPager.getCurrentItem());
            final String destPath = ImagePathUtils.getNewImageFile().getPath();
            DfaceImageLoader.saveImage(this, Uri.parse(srcPath), destPath, new DfaceImageLoader.SaveImageListener() {
                @Override
                public void onSucceed() {
                    ToastUtil.shortToast("图片已保存到: " + destPath);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building the paths or starting the save reach this
            // toast; the success toast comes from the listener.
            ToastUtil.shortToast("图片保存失败");
        }
    }

    private class PhotoExplorerPagerAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;

        PhotoExplorerPagerAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object removed here is the layout returned by instantiateItem, which also serves
            // as the page key.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup view, final int position) {
            // Inflated with attachToRoot false, because the view is added to the container
            // explicitly below.
            View imageLayout = layoutInflater.inflate(R.layout.photo_explorer_view_pager_item, view, false);

            ImageView photoExplorerPagerSimpleDraweeView = (ImageView) imageLayout.findViewById(R.id.photoExplorerPagerSimpleDraweeView);
            final View photoExplorerPagerCircularProgressBar = imageLayout.findViewById(R.id.photoExplorerPagerCircularProgressBar);

            Uri imageUri = Uri.parse(photos.get(position));
            DfaceImageLoader.loadLargeImage(PhotoExplorerActivity.this, imageUri, photoExplorerPagerSimpleDraweeView, new DfaceImageLoader.SimpleImageLoadListener() {
                @Override
                public void onSucceed() {
                    // The spinner is hidden only when loading succeeds. INVISIBLE keeps its layout
                    // space, so the page does not reflow.
                    photoExplorerPagerCircularProgressBar.setVisibility(View.INVISIBLE);

                }
            });

            view.addView(imageLayout, 0);

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an equality check on the
            // view is enough.
            return view.equals(object);
        }
    }

    /**
     * Returns true only when the URI's path names an existing file that is not a directory.
     */
    private boolean isLocalFile(Uri uri) {
        File file = new File(uri.getPath());
        return file.exists() && !file.isDirectory();
    }
}
