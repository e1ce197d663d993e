/*
 * Lets the user page through their logo photos and act on the one on screen. initLayout reads the
 * starting index and shows a loading dialog that cannot be cancelled. initListeners then fetches
 * the photos into logos, which the inner pager adapter reads directly, and its callback dismisses
 * the dialog. Menu actions work on logos.get(currentPosition), which onPageSelected keeps in step
 * with the visible page. Delete and replace show the same dialog and leave dismissing it to their
 * callbacks, and leaving by back or the toolbar sets result 1501 on the launching intent before
 * finishing.
 */
package cn.alveria.module.mine;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.user.UserLogosPhotosModel;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.media.parcel.CropRect;
import cn.alveria.media.parcel.MediaItem;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.DownloadCallback;
import cn.alveria.util.download.Downloader;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.util.upload.AvatarLoader;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's logo photos one per page, and lets the user delete the current one, make it the
 * avatar, replace it with a new picture, or save it to a file. currentPosition always refers to an
 * index in logos while logos is not empty.
 */
public class AvatarEditActivity extends AppBaseActivity {
    /**
     * Photos shown by the pager; the adapter reads this list directly, so each change to it has to
     * be followed by notifyDataSetChanged.
     */
    private List<UserLogosPhotosModel> logos;
    /**
     * Index of the page on screen; set from the POSITION route parameter, then by onPageSelected
     * and after a delete.
     */
    private int currentPosition;
    /**
     * One dialog shared by the first load, delete and replace; it is shown before each request and
     * dismissed in that request's callback.
     */
    private SafeProgressDialog loadingDialog;
    private PhotoPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Stays false in this class and is passed as is to updateAvatar.
     */
    private boolean useOriginal;

    AccountRepositoryImpl userRepository;
    Downloader imageDownloader;
    ImageFileManager fileProvider;
    AvatarLoader avatarRepository;
    ToastHelper toaster;

    public AvatarEditActivity() {
        logos = new ArrayList<>();
        currentPosition = 0;
        useOriginal = false;
    }

    @Override
    protected void initLayout() {
        setContentView(AppResources.LayoutRes.activity_avatar_edit);

        // Starting page from the route, 0 if absent; it is applied only once the list has loaded,
        // because the pager has no pages yet.
        currentPosition = Router.getInstance().paramsOf(this).getInt("POSITION", 0);
        viewPager = (ViewPager) findViewById(AppResources.IdRes.avatarEditViewPager);
        // Shown at once and not cancellable, so the screen stays blocked until the first fetch in
        // initListeners succeeds or fails.
        loadingDialog = DialogFactory.createProgressDialog(this);
        loadingDialog.setMessage("请稍等...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        toolbar.setNavigationIcon(AppResources.DrawableRes.go_back_mtrl_am_alpha);
        toolbar.setTitleTextColor(getResources().getColor(AppResources.ColorRes.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the launching intent back with the result.
                Intent result = getIntent();
                // 1501 tells the caller that the avatar list may have changed
                setResult(1501, result);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Uses viewPager, so initLayout must have run first.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition on the visible page so menu actions target it; the title
                // counts from 1, e.g. position 0 of 3 photos shows 1/3.
                currentPosition = position;
                setToolbarTitle(currentPosition + 1 + "/" + logos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListeners() {
        pagerAdapter = new PhotoPagerAdapter(getImageLoader());
        viewPager.setAdapter(pagerAdapter);
        // Loads the photos once at start; on error the screen closes, since it has nothing to
        // show.
        userRepository.fetchLogosPhotos(true, new Callback<List<UserLogosPhotosModel>>() {
            @Override
            public void onSuccess(List<UserLogosPhotosModel> data) {
                // Each callback in this class does nothing while viewPager is null, so no view is
                // touched then.
                if (viewPager == null) {
                    return;
                }
                logos.clear();
                logos.addAll(data);
                // The list must be filled and the adapter notified before setCurrentItem, or the
                // pager has no page at that index to move to.
                pagerAdapter.notifyDataSetChanged();
                // false jumps straight to the page without a scroll animation.
                viewPager.setCurrentItem(currentPosition, false);
                setToolbarTitle(currentPosition + 1 + "/" + logos.size());
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                if (viewPager == null) {
                    return;
                }
                ErrorHandler.showError(e);
                loadingDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResources.MenuRes.menu_personal_avatar_browse, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // With no photos, the actions that read logos.get(currentPosition) are swallowed; save is
        // not listed and relies on saveLogo catching the failure.
        if (logos.isEmpty() && (i == AppResources.IdRes.action_delete_photo
                || i == AppResources.IdRes.action_replace_avatar || i == AppResources.IdRes.action_avatar_replace)) {
            return true;
        }
        if (i == AppResources.IdRes.action_delete_photo) {
            loadingDialog.show();
            // The server call gets the id of the photo on screen; the local list changes only
            // after it succeeds.
            avatarRepository.requestLogos(logos.get(currentPosition).getId(), new Callback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    if (viewPager == null) {
                        return;
                    }

                    // Drops the deleted photo locally instead of fetching the list again.
                    logos.remove(currentPosition);
                    // Clamps the index into the shorter list: deleting index 2 of 3 leaves size 2
                    // and gives min(2, max(1, 0)) = 1; deleting the last photo gives min(0,
                    // max(-1, 0)) = 0.
                    currentPosition = Math.min(currentPosition, Math.max(logos.size() - 1, 0));
                    // The min keeps the title from reading 1/0 when the list is now empty; it
                    // reads 0/0 instead.
                    setToolbarTitle(Math.min(currentPosition + 1, logos.size()) + "/" + logos.size());
                    loadingDialog.dismiss();
                    pagerAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable e) {
                    if (viewPager == null) {
                        return;
                    }

                    loadingDialog.dismiss();
                    ErrorHandler.showError(e);
                }
            });
            return true;
        } else if (i == AppResources.IdRes.action_replace_avatar) {
            setCurrentAsAvatar();
            return true;
        } else if (i == AppResources.IdRes.action_avatar_replace) {
            // Opens the album with the camera on, single choice and a default crop; the picked
            // image replaces the photo on screen.
            Router.getInstance().createRequest("/album")
                    .putParam("ARG_ENABLE_CAMERA", true)
                    .putParam("ARG_ENABLE_MULTICHOICE", false)
                    .putParam("ARG_CROP_IMG_CONFIG", new CropRect.Builder().build())
                    .putParam("ARG_TITLE", "替换头像")
                    .navigate(AvatarEditActivity.this, new RouteCallback() {
                        @Override
                        public void onSuccess(Object v) {
                            // Only an ActivityResult with RESULT_OK starts an upload; other
                            // results do nothing, and route errors are ignored.
                            if (v instanceof ActivityResult) {
                                ActivityResult activityResult = (ActivityResult) v;
                                if (activityResult.getResultCode() == RESULT_OK) {
                                    loadingDialog.show();
                                    ArrayList<MediaItem> parcelableArrayListExtra = activityResult.getData().getParcelableArrayListExtra("RESULT_PHOTO_LIST");
                                    // Multiple choice is turned off in the request, so only the
                                    // first item is used.
                                    MediaItem mediaItem = parcelableArrayListExtra.get(0);
                                    String path = mediaItem.getUri().getPath();
                                    // The dialog shown above is dismissed by reloadLogos or by the
                                    // error callback in uploadAvatar.
                                    uploadAvatar(path);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

            return true;
        } else if (i == AppResources.IdRes.action_avatar_save) {
            saveLogo();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Downloads the photo on screen into a new JPEG file and reports the path, or a failure, as a
     * toast.
     */
    private void saveLogo() {
        // The catch covers an empty list, where get throws, and any exception while creating the
        // file; both show the same failure toast.
        try {
            String url = logos.get(currentPosition).getLogo();
            String path = fileProvider.createJpegFile().getPath();
            imageDownloader.download(url, path, new DownloadCallback() {
                @Override
                public void onComplete() {
                    // path is captured from the outer scope, so the toast names the file the
                    // download was asked to write.
                    toaster.showShort("图片已保存到: " + path);
                }

                @Override
                public void onError(Throwable cause) {
                    toaster.showShort("图片保存失败");
                }
            });
        } catch (Exception e) {
            toaster.showShort("图片保存失败");
        }
    }

    @Override
    public void onBackPressed() {
        // Same result as the toolbar's back button, so both exits report 1501.
        Intent result = getIntent();
        setResult(1501, result);
        finish();
    }

    /**
     * Uploads filePath against the id of the photo on screen, then fetches the whole list again so
     * the pager shows the new image. The caller must already have shown loadingDialog; this method
     * only dismisses it.
     */
    void uploadAvatar(String filePath) {
        avatarRepository.updateAvatar(logos.get(currentPosition).getId(), filePath, useOriginal, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (viewPager == null) {
                    return;
                }

                // reloadLogos dismisses the loading dialog once the new list arrives.
                reloadLogos();
            }

            @Override
            public void onError(Throwable e) {
                if (viewPager == null) {
                    return;
                }

                loadingDialog.dismiss();
                ErrorHandler.showError(e);
            }
        });
    }

    /**
     * Sends the whole list and the current index; on success the screen closes through
     * onBackPressed with result 1501. No loading dialog is shown for this call.
     */
    void setCurrentAsAvatar() {
        avatarRepository.promoteLogoPhoto(logos, currentPosition, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (viewPager == null) {
                    return;
                }

                onBackPressed();
            }

            @Override
            public void onError(Throwable e) {
                if (viewPager == null) {
                    return;
                }

                ErrorHandler.showError(e);
            }
        });
    }

    /**
     * Fetches the photos again after an upload; a null or empty result keeps the old list on
     * screen, and the dialog is dismissed on success and on error.
     */
    void reloadLogos() {
        userRepository.fetchLogosPhotos(true, new Callback<List<UserLogosPhotosModel>>() {
            @Override
            public void onSuccess(List<UserLogosPhotosModel> data) {
                if (viewPager == null) {
                    return;
                }

                if (data != null && data.size() > 0) {
                    // Notifying once with the empty list drops every page, and the second notify
                    // builds them again from the new data; currentPosition is left as it was.
                    logos.clear();
                    pagerAdapter.notifyDataSetChanged();
                    logos.addAll(data);
                    pagerAdapter.notifyDataSetChanged();
                }

                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                if (viewPager == null) {
                    return;
                }

                loadingDialog.dismiss();
                ErrorHandler.showError(e);
            }
        });
    }

    /**
     * Pages are built straight from the activity's logos list, so getCount and instantiateItem see
     * its current contents.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        ImageLoader imageLoader;

        PhotoPagerAdapter(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view returned by instantiateItem, so removing it takes that page out
            // of the container.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return logos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates without attaching, because the view is added to the container below and
            // returned as the page key.
            View inflate = LayoutInflater.from(AvatarEditActivity.this).inflate(AppResources.LayoutRes.photo_explorer_view_pager_item, container, false);
            ImageView view = (ImageView) inflate.findViewById(AppResources.IdRes.photoExplorerPagerSimpleDraweeView);
            imageLoader.displayAvatarSquare(logos.get(position).getLogo(), view);
            container.addView(inflate, 0);
            return inflate;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the inflated view itself, so a view matches only its own page.
            return view.equals(object);
        }

        // Forces all pages to be rebuilt when the photo list changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
