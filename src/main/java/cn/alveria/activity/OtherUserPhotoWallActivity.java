/*
 * Shows another user's footprints as a photo list that loads more pages on pull-up. getImageWall
 * asks DfaceAPI.otherTrace for page mCurrentPage of PAGE_SIZE items for mImageWallId. The handler
 * turns each returned trace into one Photo, appends it to mPhotoList and hands that list to the
 * adapter on the UI thread. A pull-up advances mCurrentPage unless mLastPage is set, and a failed
 * load steps the page back so it is asked for again. While the screen is resumed, EventBus
 * delivers "more" clicks from list items, which open a dialog of share and delete actions that
 * edit mPhotoList directly.
 */
package cn.alveria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.Photo;
import cn.alveria.entities.Trace;
import cn.alveria.fragment.OtherUserPhotoWallAdapter;
import cn.alveria.fragment.PhotoWallAdapter;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.Globals;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description: 其他人照片墙
 */
public class OtherUserPhotoWallActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    /**
     * Wall type codes: only IMAGE_WALL_TYPE_USER makes getImageWall send a request, and
     * IMAGE_WALL_TYPE_NONE means no type has been chosen yet.
     */
    protected static final int IMAGE_WALL_TYPE_USER = 1;
    protected static final int IMAGE_WALL_TYPE_NONE = 0;

    /**
     * Sent with every otherTrace request to pick whose footprints are loaded.
     */
    protected String mImageWallId;
    /**
     * Fixed by the first getImageWall(int) call; later pull-ups reuse it through the no-argument
     * getImageWall.
     */
    protected int mWallType = IMAGE_WALL_TYPE_NONE;

    protected PullToRefreshListView mImageWallPullListView;
    protected ListView mImageWallListView;

    protected TextView emptyTextView;

    protected OtherUserPhotoWallAdapter mImageWallAdapter;

    /**
     * One-based page sent with each request; onPullUpToRefresh raises it before loading and
     * loadImageWallError lowers it again when above 1.
     */
    protected int mCurrentPage = 1;
    /**
     * Set once a page returns fewer than PAGE_SIZE items (for example 7 of 10). After that a
     * pull-up only shows an end-of-list tip.
     */
    protected boolean mLastPage = false;
    protected int PAGE_SIZE = 10;

    /**
     * Holds every loaded page in arrival order; the adapter is given this same list after each
     * change.
     */
    private List<Photo> mPhotoList = new ArrayList<Photo>();

    /**
     * Reuses the stored wall type so paging does not need to know it.
     */
    private void getImageWall() {
        getImageWall(mWallType);
    }

    /**
     * Binds the pull-to-refresh view and its inner ListView and starts with an empty photo list.
     */
    protected void initVariable() {
        mImageWallPullListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        mImageWallListView = mImageWallPullListView.getRefreshableView();

        mImageWallAdapter = null;
        mPhotoList = new ArrayList<Photo>();

    }

    /**
     * Starts an asynchronous load of page mCurrentPage; results and errors come back through the
     * anonymous handler's callbacks.
     */
    protected void getImageWall(int imageWallType) {

        // 设置图墙类型，只当首次设置的时候才生效
        if (mWallType == IMAGE_WALL_TYPE_NONE)
            mWallType = imageWallType;

        // Any type other than IMAGE_WALL_TYPE_USER falls through without a request, so no callback
        // runs.
        switch (imageWallType) {

            case IMAGE_WALL_TYPE_USER:
                // 查看别人的足迹
                DfaceAPI.otherTrace(getApplication(), new DfaceBaseHandler() {
                    // Builds one Photo per trace. When the trace has photos, the first one
                    // supplies id, description, images, likes, comments and owner, and the rest
                    // supply only image URLs. For example, a trace with 3 photos gives a Photo
                    // carrying photos[0]'s data, with otherPhotos and otherThumb2s holding the
                    // URLs of photos[1] and photos[2]. A null trace list gives an empty result.
                    private List<Photo> parseOtherTrace(String msg) {
                        List<Trace> tTraces = JSONHelper.parseTraces(msg);
                        List<Photo> photoList = new ArrayList<Photo>();
                        if (tTraces != null) {
                            for (int i = 0; i < tTraces.size(); i++) {
                                Trace trace = tTraces.get(i);
                                Photo p = new Photo();

                                // Id and footprint id both start as the trace id. Id is then
                                // replaced by the first photo's id if there is one, while
                                // footprintId keeps the trace id, which later makes delete choose
                                // deleteFootprint.
                                p.setId(trace.id);
                                p.setFootprintId(trace.id);
                                // Wraps the single trace time in a mutable list.
                                p.setTimes(new ArrayList<String>(
                                        Arrays.asList(trace.getTime())));
                                p.shop_name = trace.getShop();
                                p.shopType = trace.getType();
                                p.setRoom(trace.getShop_id());
                                List<Photo> list = trace.getPhotos();

                                if (list != null && list.size() > 0) {
                                    p.setId(trace.photos.get(0).getId());
                                    p.desc = trace.photos.get(0).desc;
                                    p.setLogo(trace.photos.get(0).getLogo());
                                    p.setLogo_thumb2(trace.photos.get(0)
                                            .getLogo_thumb2());
                                    p.setCommentStrRaw(trace.photos.get(0)
                                            .getCommentStrRaw());
                                    p.setComments(trace.photos.get(0)
                                            .getComments());
                                    p.setLiked(trace.photos.get(0).getLiked());
                                    p.setLikes(trace.photos.get(0).getLikes());
                                    p.setLikeStrRaw(trace.photos.get(0)
                                            .getLikeStrRaw());
                                    p.setUser_id(trace.photos.get(0)
                                            .getUser_id());
                                    p.setUser_name(trace.photos.get(0)
                                            .getUser_name());

                                    List<String> thumb2List = new ArrayList<String>();
                                    List<String> logoList = new ArrayList<String>();
                                    // Starts at index 1 because photo 0 already filled the main
                                    // fields; with exactly one photo both URL lists stay empty.
                                    for (int j = 1; (list.size() > 1 && j < list
                                            .size()); j++) {
                                        thumb2List.add(list.get(j)
                                                .getLogo_thumb2());
                                        logoList.add(list.get(j).getLogo());
                                    }
                                    p.setOtherPhotos(logoList);
                                    p.setOtherThumb2s(thumb2List);
                                }
                                photoList.add(p);
                            }
                        }

                        return photoList;
                    }

                    @Override
                    protected void httpFinish(String msg, String baseUrl) {
                        // A null parse result means the response is not an error.
                        final ErrorInfo error = JSONHelper.parseError(msg);
                        if (error == null) {
                            // Parsing runs on the callback's thread; mPhotoList and the adapter
                            // are only touched inside the posted Runnable.
                            final List<Photo> photoList = parseOtherTrace(msg);
                            if (photoList != null)
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        final int size = photoList.size();

                                        // An empty page leaves the list alone, but 0 < PAGE_SIZE
                                        // still marks it as the last page.
                                        if (size > 0) {
                                            addPhotoList(photoList);
                                            mImageWallAdapter
                                                    .setData(mPhotoList);
                                            mImageWallAdapter
                                                    .notifyDataSetChanged();
                                        }
                                        if (size < PAGE_SIZE)
                                            mLastPage = true;
                                        // Shows the "no photos" text only when page 1 came back
                                        // empty.
                                        loadImageWallFinish(mCurrentPage);
                                    }
                                });
                            else
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        loadImageWallError(null);
                                    }
                                });
                        } else
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    ToastHelper.showToast(getApplication(),
                                            error.getError());
                                    loadImageWallError(error.getError());
                                }
                            });
                        // Posts onRefreshComplete after every parsed response, success or error,
                        // so the footer spinner stops.
                        loadOver();
                    }

                    @Override
                    protected void HttpNetworkError(String msg, String baseUrl) {
                        super.HttpNetworkError(msg, baseUrl);
                        mImageWallPullListView.onRefreshComplete();
                        loadImageWallError(null);
                    }
                }, mImageWallId, mCurrentPage, PAGE_SIZE);
                break;
            default:
                break;
        }
    }

    /* 监听 start */
    @Override
    public void onPause() {
        // Unregisters before pausing, so PhotoWallMoreClickEvent reaches this screen only between
        // onResume and onPause.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mImageWallAdapter.notifyDataSetChanged();
        // Registers after super.onResume; this pairs with the unregister in onPause.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this for each PhotoWallMoreClickEvent posted while this activity is
     * registered.
     */
    public void onEvent(PhotoWallAdapter.PhotoWallMoreClickEvent event) {
        showMoreDialog(this, event.photo, event.imageView);
    }

    /**
     * Picks the menu array by ownership and runs the chosen action. Position 0 shares to WeChat
     * Moments, 1 to a WeChat friend, 2 to the generic share, and 3 deletes. Both delete paths
     * remove the photo from mPhotoList and pass the list back to the adapter.
     */
    private void showMoreDialog(final Activity activity, final Photo photo,
                                final ImageView imageView) {

        int menuRes = R.array.photo_wall_menu;
        // The viewer's own photos get the photo_wall_menu_for_me array instead of the default one.
        if (Globals.getId().equals(photo.getUser_id())) {
            menuRes = R.array.photo_wall_menu_for_me;
        }

        new AlertDialog.Builder(activity).setTitle("更多")
                .setItems(menuRes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case 0:
                                photo.shareToWeixinCircleOfFriends(activity,
                                        imageView);
                                break;
                            case 1:
                                photo.shareToWeixinFriend(activity, imageView);
                                break;
                            case 2:
                                photo.shareTo(activity, imageView);
                                break;
                            case 3:
                                // A valid footprint id makes this delete the whole footprint;
                                // otherwise only the single photo is deleted. parseOtherTrace sets
                                // a footprint id on every Photo it builds.
                                if (StringHelper.isValidate(photo
                                        .getFootprintId())) {
                                    photo.deleteFootprint(activity,
                                            new Photo.OnDeleteListener() {

                                                @Override
                                                public void onDeleted(
                                                        Photo photo) {
                                                    // Removal relies on Photo's equality to find the
                                                    // entry.
                                                    mPhotoList.remove(photo);
                                                    mImageWallAdapter
                                                            .setData(mPhotoList);
                                                }

                                                @Override
                                                public void onCanceled() {

                                                }
                                            });
                                } else
                                    photo.deletePhoto(activity,
                                            new Photo.OnDeleteListener() {

                                                @Override
                                                public void onDeleted(
                                                        Photo photo) {
                                                    mPhotoList.remove(photo);
                                                    mImageWallAdapter
                                                            .setData(mPhotoList);
                                                }

                                                @Override
                                                public void onCanceled() {
                                                }
                                            });
                                break;
                            default:
                                break;
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /* 监听 end */
    protected void initViewOver() {
        // 设置图墙
        if (mImageWallPullListView != null) {
            mImageWallPullListView.setOnRefreshListener(this);
            mImageWallPullListView.setOnLastItemVisibleListener(this);
            mImageWallPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            mImageWallPullListView.getFooterLayout().setPullLabel(
                    getString(R.string.info_pulltorefresh_load_pullup));
            mImageWallPullListView.getFooterLayout().setReleaseLabel(
                    getString(R.string.info_pulltorefresh_load_release));
            mImageWallPullListView.getRefreshableView().setSelector(
                    R.drawable.selector_listitem);
        }
        if (mImageWallListView != null) {
        }

        mLastPage = false;
    }

    /**
     * Ends the refresh without a tip message.
     */
    private void loadOver() {
        loadOverAndTip(null);
    }

    /**
     * Posts its work to the UI thread, so it can be called from the worker thread that
     * onPullUpToRefresh starts.
     */
    private void loadOverAndTip(final String tipMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mImageWallPullListView != null) {
                    mImageWallPullListView.onRefreshComplete();
                }

                if (StringHelper.isNotEmpty(tipMessage)) {
                    ToastHelper.showToast(getBaseContext(), tipMessage);
                }
            }
        });
    }

    /**
     * Blocks the calling thread; here it is only called from the background thread started in
     * onPullUpToRefresh.
     */
    private void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Only page 1 can show the empty-list text, so a later empty page leaves earlier photos and
     * text as they are.
     */
    protected void loadImageWallFinish(int pageNumber) {
        if (pageNumber == 1 && mImageWallAdapter.getCount() == 0
                && emptyTextView != null) {
            emptyTextView.setText("啊哦，这里没有照片~");
        }
    }

    /**
     * Rolls the page back so the next pull-up asks for the same page again. For example, a failed
     * page 3 sets the counter to 2, and the next pull-up requests 3. Page 1 stays 1.
     */
    protected void loadImageWallError(String errorMessage) {
        if (mCurrentPage > 1)
            mCurrentPage--;
        if (emptyTextView != null) {
            emptyTextView.setText("照片墙加载失败，请稍后重试");
        }
        mImageWallPullListView.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * Loads the next page until mLastPage is set. After that, a short-lived thread waits 100 ms
     * and then ends the refresh with a "last page" tip, posted back to the UI thread.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!mLastPage) {
            mCurrentPage++;
            getImageWall();
        } else {
            new Thread() {
                @Override
                public void run() {
                    OtherUserPhotoWallActivity.this.sleep(100);
                    loadOverAndTip("已经到最后一页");

                }
            }.start();
        }
    }

    @Override
    public void onLastItemVisible() {
    }

    /**
     * Takes the Photo returned under "photo_detail" and swaps it in for every list entry with the
     * same id, then refreshes the adapter. It returns early when the list is empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Photo photo = data.getParcelableExtra("photo_detail");
            if (mPhotoList == null || mPhotoList.size() == 0)
                return;
            for (int i = 0; i < mPhotoList.size(); i++) {
                Photo p = mPhotoList.get(i);
                if (p.getId().equals(photo.getId()))
                    mPhotoList.set(i, photo);
            }
            mImageWallAdapter.setData(mPhotoList);
            mImageWallAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a page; if the list is null, it adopts the incoming list itself.
     */
    private void addPhotoList(List<Photo> list) {
        if (mPhotoList == null)
            mPhotoList = list;
        else
            mPhotoList.addAll(list);
    }
}
