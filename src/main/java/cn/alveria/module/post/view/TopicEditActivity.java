/*
 * Shows the logo photos fetched from the account repository in a pager and lets the user delete
 * the shown photo, replace it with one picked from the album, or download it to a JPEG file. The
 * list logos is the single source for the pager, the toolbar title and every action.
 * currentPosition picks the item each action works on; it is taken from the "position" extra and
 * then updated on page changes. A non-cancelable progress dialog is shown around the network calls
 * and dismissed in their callbacks. Each change to logos is followed by notifyDataSetChanged.
 */
package cn.alveria.module.post.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.RouterCallback;
import cn.alveria.component.router.result.RouterResult;
import cn.alveria.data.base.DataCallback;
import cn.alveria.data.entity.user.UserLogosPhotosModel;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.media.parcel.CropRect;
import cn.alveria.media.parcel.MediaItem;
import cn.alveria.module.base.BaseActivity;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastUtil;
import cn.alveria.util.download.DownloadCallback;
import cn.alveria.util.download.Downloader;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.util.upload.AvatarLoader;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 头像编辑界面
 */
public class TopicEditActivity extends BaseActivity {

    private ViewPager viewPager;
    private PhotoPagerAdapter adapter;
    /**
     * Backs the pager. getCount reads its size live, so any change must be followed by
     * adapter.notifyDataSetChanged(), or ViewPager throws on its next layout pass.
     */
    private List<UserLogosPhotosModel> logos = new ArrayList<>();
    private ArrayList<MediaItem> selectedPhotos = new ArrayList<>();
    private SafeProgressDialog progressDialog;
    /**
     * Index into logos of the page on screen. It starts from the "position" extra and is then kept
     * up to date by onPageSelected.
     */
    private int currentPosition = 0;
    /**
     * Sent with every upload, and nothing here changes it from false.
     */
    private boolean isPublic = false;

    AccountRepositoryImpl userLogosRepository;
    AvatarLoader photoRepository;
    Downloader imageDownloader;
    ImageFileManager tempFileProvider;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_avatar_edit);
        // Read before any data arrives. initData jumps the pager to it once logos is filled; for
        // example, position 2 with four logos shows the third page and the title "3/4".
        currentPosition = getIntent().getIntExtra("position", 0);
        viewPager = (ViewPager) findViewById(R.id.avatarEditViewPager);
        // The user cannot cancel the dialog, and it is shown right away; initData's callbacks are
        // what dismiss it.
        progressDialog = DialogFactory.createProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Toolbar navigation and onBackPressed both finish with result code 1600 and the launching
        // intent, so the caller gets the same result either way.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = getIntent();
                setResult(1600, intent);
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with the swipe, so delete, replace and save act on
                // the page the user sees; page 0 of 5 gives "1/5".
                TopicEditActivity.this.currentPosition = position;
                setToolbarTitle((TopicEditActivity.this.currentPosition + 1) + "/" + logos.size());
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    @Override
    protected void initData() {
        // Relies on initLayout having set viewPager. The adapter starts empty and fills only when
        // the fetch below returns.
        adapter = new PhotoPagerAdapter(getImageLoader());
        viewPager.setAdapter(adapter);
        userLogosRepository.fetchLogosPhotos(true, new DataCallback<List<UserLogosPhotosModel>>() {
            @Override
            public void onSuccess(List<UserLogosPhotosModel> userLogosPhotosModels) {
                // Each callback in this class returns without touching the views when viewPager is
                // null.
                if (viewPager == null) {
                    return;
                }
                // The list is replaced and notified before setCurrentItem, otherwise the pager
                // would clamp the jump to its old, empty page count.
                logos.clear();
                logos.addAll(userLogosPhotosModels);
                adapter.notifyDataSetChanged();
                viewPager.setCurrentItem(currentPosition, false);
                setToolbarTitle((currentPosition + 1) + "/" + logos.size());
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                if (viewPager == null) {
                    return;
                }
                // A failed load leaves nothing to show, so the error is reported and the screen
                // closes.
                progressDialog.dismiss();
                ErrorHandler.showError(throwable);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_personal_topic_browse, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_delete_photo) {
            // Nothing to delete once every photo has been deleted.
            if (logos.isEmpty()) {
                return true;
            }
            progressDialog.show();
            // Sends the id of the page on screen. The item leaves logos only after the call
            // succeeds, so a failure leaves the list and pager unchanged.
            photoRepository.requestLogos(logos.get(currentPosition).getId(), new DataCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    if (viewPager == null) {
                        return;
                    }
                    // Removing by index shifts later items down while currentPosition stays the
                    // same: deleting page 2 of 3 shows "2/2", with the former page 3 in that slot.
                    logos.remove(currentPosition);
                    progressDialog.dismiss();
                    // getItemPosition returns POSITION_NONE, so this rebuilds every page instead
                    // of reusing the deleted photo's view.
                    adapter.notifyDataSetChanged();
                    setToolbarTitle((currentPosition + 1) + "/" + logos.size());
                }

                @Override
                public void onError(Throwable throwable) {
                    if (viewPager == null) {
                        return;
                    }
                    progressDialog.dismiss();
                    ErrorHandler.showError(throwable);
                }
            });
            return true;
        } else if (id == R.id.action_avatar_replace) {
            // Opens the album route for a single photo, with the camera allowed and a default
            // crop. The picked file is then uploaded in place of the current item.
            Router.getInstance().build("/album").withBoolean("ARG_ENABLE_CAMERA", true).withBoolean("ARG_ENABLE_MULTICHOICE", false)
                    .withObject("ARG_CROP_IMG_CONFIG", new CropRect.Builder().build()).
                            withString("ARG_TITLE", "发送照片").startForResult(this, new RouterCallback() {
                @Override
                public void onResult(Object o) {
                    if (o instanceof RouterResult) {
                        RouterResult result = (RouterResult) o;
                        // Any other result code, such as a cancelled pick, leaves the dialog
                        // hidden and does nothing.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            progressDialog.show();
                            Intent data = result.getData();
                            ArrayList<MediaItem> photos = data.getParcelableArrayListExtra("RESULT_PHOTO_LIST");
                            // Only the first item is used, since multi-choice was turned off. Its
                            // URI path is passed on as a local file path.
                            String path = photos.get(0).getUri().getPath();
                            uploadPhoto(path);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });
            return true;
        } else if (id == R.id.action_avatar_save) {
            saveImage();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void saveImage() {
        // Any exception thrown before the download starts, such as from an empty logos list or a
        // failed file creation, ends in the same failure toast as a failed download.
        try {
            final String imageUrl = logos.get(currentPosition).getLogo();
            final String filePath = tempFileProvider.createJpegFile().getPath();
            imageDownloader.download(imageUrl, filePath, new DownloadCallback() {
                @Override
                public void onComplete() {
                    // The toast shows the local path the file was written to.
                    ToastUtil.shortToast("图片已保存到: " + filePath);
                }

                @Override
                public void onError(Throwable throwable) {
                    ToastUtil.shortToast("图片保存失败");
                }
            });
        } catch (Exception e) {
            ToastUtil.shortToast("图片保存失败");
        }

    }

    @Override
    public void onBackPressed() {
        final Intent intent = getIntent();
        setResult(1600, intent);
        finish();
    }

    /**
     * Pages are built straight from the outer logos list. The adapter keeps no copy of its own, so
     * logos and currentPosition are the only state.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        ImageLoader imageLoader;

        PhotoPagerAdapter(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned as the key for this position.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return logos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(TopicEditActivity.this)
                    .inflate(R.layout.photo_explorer_view_pager_item, container, false);
            ImageView photoView = (ImageView) view.findViewById(R.id.photoExplorerPagerSimpleDraweeView);
            // Loads the logo by URL into the page's image view. The page view is added at index 0
            // and is itself the key that ViewPager keeps.
            imageLoader.display(logos.get(position).getLogo(), photoView);
            container.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Since instantiateItem returns the page view as its key, a page matches only its own
            // view.
            return view.equals(object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and recreate all
            // pages, which is how deletes and reloads reach the screen.
            return POSITION_NONE;
        }
    }


    void uploadPhoto(String path) {
        // Sends the current item's id with the local file path and isPublic. The dialog shown in
        // the picker callback stays up through the reload that follows.
        photoRepository.updateAvatar(logos.get(currentPosition).getId(), path, isPublic, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (viewPager == null) {
                    return;
                }
                // The list is fetched again instead of being patched locally, and reloadPhotos
                // dismisses the dialog.
                reloadPhotos();
            }

            @Override
            public void onError(Throwable throwable) {
                if (viewPager == null) {
                    return;
                }
                progressDialog.dismiss();
                ErrorHandler.showError(throwable);
            }
        });
    }

    void reloadPhotos() {
        userLogosRepository.fetchLogosPhotos(true, new DataCallback<List<UserLogosPhotosModel>>() {
            @Override
            public void onSuccess(List<UserLogosPhotosModel> userLogosPhotosModels) {
                if (viewPager == null) {
                    return;
                }
                // A null or empty result keeps the old list, so this reload never empties the
                // pager.
                if (userLogosPhotosModels != null && userLogosPhotosModels.size() > 0) {
                    logos.clear();
                    // The first notify drops all pages while logos is empty, and the second
                    // rebuilds them from the new list. currentPosition and the title are left as
                    // they were.
                    adapter.notifyDataSetChanged();
                    logos.addAll(userLogosPhotosModels);
                    adapter.notifyDataSetChanged();
                }
                // Dismissed on every success path, whether or not the list changed.
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                if (viewPager == null) {
                    return;
                }
                progressDialog.dismiss();
                ErrorHandler.showError(e);
            }
        });
    }
}
