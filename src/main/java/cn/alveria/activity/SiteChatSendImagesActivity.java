/*
 * Lets the user pick up to several album images, add a caption, and return them to the calling
 * screen, with Wechat and Weibo sharing toggles saved to shared preferences. The images list feeds
 * the three-column RecyclerView grid and always ends with one placeholder item tagged "add".
 * Picking goes through AlbumUtil: the current picks, minus the placeholder, are copied into the
 * static AlbumUtil.choosedItems, and the album screen is started with request code 10000. When it
 * returns result 20000, the list is rebuilt from that same static list. Releasing from the menu
 * returns the caption to the caller with result RESULT_SEND.
 */
package cn.alveria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.alveria.R;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.WeiboAccount;
import cn.alveria.library.model.WeiboAccessTokenModel;
import cn.alveria.model.AlbumItemModel;
import cn.alveria.util.AlbumUtil;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;

import java.util.ArrayList;

public class SiteChatSendImagesActivity extends BaseToolBarActivity {

    private EditText uploadMultiImageEditText;
    private RecyclerView siteChatSendImagesRecyclerView;
    private Button uploadMultiImagePickButton;

    /**
     * The last entry is always the "add" placeholder, appended in loadData and again in
     * onActivityResult. Every place that turns this list into real picks drops only its final
     * element.
     */
    private ArrayList<AlbumItemModel> images = new ArrayList<AlbumItemModel>();

    private SiteChatSendImagesGridAdapter siteChatSendImagesGridAdapter;
    private Button uploadMultiImageShareToWechatButton;
    private Button uploadMultiImageShareToWeiboButton;
    /**
     * Set when the screen is opened straight from site chat, which opens the picker at once. It is
     * cleared after the first successful pick, so only a cancelled first pick closes this screen.
     */
    private boolean isFromSiteChat = false;
    /**
     * A third of the screen width, used for both width and height, so thumbnails are square and
     * match the three grid columns.
     */
    private int imageWidth;
    private int imageHeight;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private RelativeLayout uploadMultiImagesFirstEnterNoticeRelativeLayout;
    private static final int REQUEST_PIC = 9999;
    /**
     * Result code handed back to the caller when the user releases at least one image.
     */
    private static final int RESULT_SEND = 9998;

    @Override
    void initViews() {
        setContentView(R.layout.activity_upload_multi_images);

        // These are the same preference file and editor used by every toggle below. Each change is
        // committed at once, so it outlasts this screen.
        sharedPreferences = getSharedPreferences("app_dface_main_setting",
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        uploadMultiImagesFirstEnterNoticeRelativeLayout = (RelativeLayout) findViewById(R.id.uploadMultiImagesFirstEnterNoticeRelativeLayout);
        uploadMultiImagesFirstEnterNoticeRelativeLayout
                .setOnClickListener(listener);

        // The first-use notice shows until it is tapped once, since the key defaults to true when
        // it is absent.
        if (sharedPreferences.getBoolean("uploadMultiImagesFirstEnter", true)) {
            uploadMultiImagesFirstEnterNoticeRelativeLayout
                    .setVisibility(View.VISIBLE);
        } else {
            uploadMultiImagesFirstEnterNoticeRelativeLayout
                    .setVisibility(View.GONE);
        }

        uploadMultiImageEditText = (EditText) findViewById(R.id.uploadMultiImageEditText);
        uploadMultiImageEditText.setHintTextColor(getResources().getColor(
                R.color.light_grey));

        siteChatSendImagesRecyclerView = (RecyclerView) findViewById(R.id.siteChatSendImagesRecyclerView);

        uploadMultiImagePickButton = (Button) findViewById(R.id.uploadMultiImagePickButton);

        uploadMultiImageShareToWechatButton = (Button) findViewById(R.id.uploadMultiImageShareToWechatButton);

        uploadMultiImageShareToWeiboButton = (Button) findViewById(R.id.uploadMultiImageShareToWeiboButton);

        // Wechat sharing is on by default: a missing key reads as true.
        if (sharedPreferences.getBoolean("shareToWechat", true)) {
            uploadMultiImageShareToWechatButton
                    .setBackgroundResource(R.drawable.ic_wechat_choosed);
        } else {
            uploadMultiImageShareToWechatButton
                    .setBackgroundResource(R.drawable.ic_wechat_default);
        }

        // With no Weibo access token, sharing is forced off and saved as off, so a stale true
        // cannot survive a logout.
        if (TextUtils.isEmpty(WeiboAccessTokenModel.getInstance().getAccessToken())) {
            uploadMultiImageShareToWeiboButton
                    .setBackgroundResource(R.drawable.ic_sina_default);
            editor.putBoolean("shareWeibo", false);
            editor.commit();
        } else {
            if (sharedPreferences.getBoolean("shareWeibo", true)) {
                uploadMultiImageShareToWeiboButton
                        .setBackgroundResource(R.drawable.ic_bind_sina);
            } else {
                uploadMultiImageShareToWeiboButton
                        .setBackgroundResource(R.drawable.ic_sina_default);
            }
        }

        isFromSiteChat = getIntent().getBooleanExtra("isFromSiteChat", false);

        if (isFromSiteChat) {
            // Clears picks left over from any earlier session before the automatic picker launch.
            AlbumUtil.choosedItems.clear();
            Intent intent = AlbumUtil.getAlbumIntent(this, true, true, false, "选择图片");
            startActivityForResult(intent, 10000);
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080-pixel-wide screen gives 360 by 360 thumbnails.
        imageWidth = dm.widthPixels / 3;
        imageHeight = imageWidth;

    }

    @Override
    void setListeners() {
        uploadMultiImagePickButton.setOnClickListener(listener);
        uploadMultiImageShareToWechatButton.setOnClickListener(listener);
        uploadMultiImageShareToWeiboButton.setOnClickListener(listener);
    }

    @Override
    void loadData() {
        // The placeholder has a null uri and the tag "add". onBindViewHolder renders it as the add
        // button, not as an image.
        AlbumItemModel albumItemModel = new AlbumItemModel(null, false, "add",
                0, 0, 0);
        images.add(albumItemModel);

        int spacingInPixels = getResources().getDimensionPixelSize(
                R.dimen.album_grid_recyclerview_space);
        siteChatSendImagesRecyclerView
                .addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        // Three columns, to match imageWidth being the screen width divided by three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        siteChatSendImagesRecyclerView.setLayoutManager(gridLayoutManager);

        siteChatSendImagesGridAdapter = new SiteChatSendImagesGridAdapter();
        siteChatSendImagesRecyclerView.setAdapter(siteChatSendImagesGridAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_upload_multi_images, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;

        if (item.getItemId() == R.id.upload_multi_image_action_release) {

            // One entry is always the placeholder. So a size of 2, meaning one real image, is the
            // least that allows release, and a size of 1 shows the toast instead.
            if (images.size() - 1 > 0) {

                // Only the caption is added as an extra. It goes into the intent this activity was
                // started with, which is then returned as the result.
                Intent intent = getIntent();

                intent.putExtra("sendText",
                        uploadMultiImageEditText.getText().toString());
                setResult(RESULT_SEND, intent);

                finish();

            } else {
                ToastUtil.shortToast("请至少选择1张照片");
            }
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.uploadMultiImagePickButton) {

                Intent intent = AlbumUtil.getAlbumIntent(
                        SiteChatSendImagesActivity.this, true, true, false,
                        "选择图片");

                ArrayList<AlbumItemModel> sendImages = new ArrayList<AlbumItemModel>();

                sendImages.addAll(images);

                // the last item is the "add" placeholder
                if (sendImages.size() > 0) {
                    sendImages.remove(sendImages.size() - 1);
                }

                // The static list is the channel both ways. It carries the current picks into the
                // album screen, and onActivityResult reads the final picks back from it.
                AlbumUtil.choosedItems.clear();
                AlbumUtil.choosedItems.addAll(sendImages);

                // The count here excludes the placeholder. For example, 9 picks still open the
                // picker, while 10 show the toast.
                if (AlbumUtil.choosedItems.size() < 10) {
                    startActivityForResult(intent, 10000);
                } else {
                    ToastUtil.shortToast("最多只能选择6张照片");
                }

            }
            if (v.getId() == R.id.uploadMultiImageShareToWechatButton) {

                // Flips the saved flag, defaulting to true, and swaps the button image to match.
                if (sharedPreferences.getBoolean("shareToWechat", true)) {
                    editor.putBoolean("shareToWechat", false);
                    editor.commit();
                    uploadMultiImageShareToWechatButton
                            .setBackgroundResource(R.drawable.ic_wechat_default);
                } else {
                    editor.putBoolean("shareToWechat", true);
                    editor.commit();
                    uploadMultiImageShareToWechatButton
                            .setBackgroundResource(R.drawable.ic_wechat_choosed);
                }
            }
            if (v.getId() == R.id.uploadMultiImageShareToWeiboButton) {

                // Turning Weibo off is immediate. Turning it on goes through shareToWeibo, which
                // may need a login first.
                if (sharedPreferences.getBoolean("shareWeibo", true)) {
                    editor.putBoolean("shareWeibo", false);
                    editor.commit();
                    uploadMultiImageShareToWeiboButton
                            .setBackgroundResource(R.drawable.ic_sina_default);
                } else {

                    shareToWeibo();
                }
            }
            if (v.getId() == R.id.uploadMultiImagesFirstEnterNoticeRelativeLayout) {
                // Hiding the notice for good is saved through a fresh editor. Once false is
                // stored, initViews hides the notice on every later visit.
                sharedPreferences.edit()
                        .putBoolean("uploadMultiImagesFirstEnter", false)
                        .commit();
                uploadMultiImagesFirstEnterNoticeRelativeLayout
                        .setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The album screen returns 20000 with its picks in AlbumUtil.choosedItems. The grid is
        // rebuilt from them, and the placeholder is put back at the end.
        if (requestCode == 10000 && resultCode == 20000) {
            ArrayList<AlbumItemModel> albumItemModels = AlbumUtil.choosedItems;

            images.clear();
            images.addAll(albumItemModels);

            AlbumItemModel albumItemModel = new AlbumItemModel(null, false,
                    "add", 0, 0, 0);
            images.add(albumItemModel);

            siteChatSendImagesGridAdapter.notifyDataSetChanged();

            // After one successful pick, a later cancelled pick no longer closes this screen.
            isFromSiteChat = false;
        }

        // A 20001 result closes this screen only while isFromSiteChat still holds, which means the
        // automatic first pick was cancelled.
        if (requestCode == 10000 && resultCode == 20001
                && isFromSiteChat) {
            finish();
        }

    }

    /**
     * Turns Weibo sharing on. With no token it logs in first, and the saved flag and button follow
     * the login outcome: true on success, false on failure. With a token it turns sharing on at
     * once.
     */
    void shareToWeibo() {
        if (TextUtils.isEmpty(WeiboAccessTokenModel.getInstance().getAccessToken())) {
            WeiboAccount.login(SiteChatSendImagesActivity.this, new Callback<WeiboAccessTokenModel>() {
                @Override
                public void onCompleted(WeiboAccessTokenModel result) {
                    ToastUtil.shortToast("登陆成功");
                    editor.putBoolean("shareWeibo", true);
                    editor.commit();
                    uploadMultiImageShareToWeiboButton
                            .setBackgroundResource(R.drawable.ic_bind_sina);
                }

                @Override
                public void onException(Callback.ErrorType type, String message) {
                    ToastUtil.shortToast(ErrorString.getErrorString(type, message));
                    editor.putBoolean("shareWeibo", false);
                    editor.commit();
                    uploadMultiImageShareToWeiboButton
                            .setBackgroundResource(R.drawable.ic_sina_default);
                }
            });
        } else {
            editor.putBoolean("shareWeibo", true);
            editor.commit();
            uploadMultiImageShareToWeiboButton
                    .setBackgroundResource(R.drawable.ic_bind_sina);
        }
    }

    /**
     * Binds the images list to grid cells. Each cell either shows a thumbnail with a delete button
     * or, for the placeholder, only the add button.
     */
    public class SiteChatSendImagesGridAdapter extends
            RecyclerView.Adapter<SiteChatSendImagesGridAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView siteChatSendImagesGridItemSimpleDraweeView;
            public Button siteChatSendImagesGridItemDeleteButton;
            public Button siteChatSendImagesGridItemAddButton;

            public ViewHolder(View view) {
                super(view);
                siteChatSendImagesGridItemSimpleDraweeView = (ImageView) view
                        .findViewById(R.id.siteChatSendImagesGridItemSimpleDraweeView);
                siteChatSendImagesGridItemDeleteButton = (Button) view
                        .findViewById(R.id.siteChatSendImagesGridItemDeleteButton);
                siteChatSendImagesGridItemAddButton = (Button) view
                        .findViewById(R.id.siteChatSendImagesGridItemAddButton);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(SiteChatSendImagesActivity.this)
                    .inflate(R.layout.site_chat_send_images_grid_item, parent,
                            false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            AlbumItemModel albumItemModel = images.get(position);

            // Every entry needs a non-null tag, because the comparison is made on the tag itself.
            if (albumItemModel.getTag().equals("add")) {
                holder.siteChatSendImagesGridItemDeleteButton
                        .setVisibility(View.GONE);
                holder.siteChatSendImagesGridItemSimpleDraweeView
                        .setVisibility(View.GONE);
                holder.siteChatSendImagesGridItemAddButton
                        .setVisibility(View.VISIBLE);

                // Works like the pick button's handler, minus its count check: the current picks,
                // without the final placeholder, are copied into the static list and the album
                // screen is opened.
                holder.siteChatSendImagesGridItemAddButton
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = AlbumUtil.getAlbumIntent(
                                        SiteChatSendImagesActivity.this,
                                        true,
                                        true,
                                        false,
                                        "选择图片");

                                ArrayList<AlbumItemModel> sendImages = new ArrayList<AlbumItemModel>();

                                sendImages.addAll(images);

                                if (sendImages.size() > 0) {
                                    sendImages.remove(sendImages.size() - 1);
                                }

                                AlbumUtil.choosedItems.clear();
                                AlbumUtil.choosedItems.addAll(sendImages);

                                startActivityForResult(intent, 10000);
                            }
                        });
            } else {
                holder.siteChatSendImagesGridItemDeleteButton
                        .setVisibility(View.VISIBLE);
                holder.siteChatSendImagesGridItemSimpleDraweeView
                        .setVisibility(View.VISIBLE);
                holder.siteChatSendImagesGridItemAddButton
                        .setVisibility(View.GONE);
                // Decodes at imageWidth by imageHeight, the same square size as the grid cells.
                DfaceImageLoader.loadAlbumImage(
                        SiteChatSendImagesActivity.this, images.get(position)
                                .getUri(),
                        holder.siteChatSendImagesGridItemSimpleDraweeView,
                        imageWidth,
                        imageHeight);
                holder.siteChatSendImagesGridItemDeleteButton
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes the position captured at bind time. The full
                                // notifyDataSetChanged rebinds every cell, so each delete button
                                // gets its new position.
                                images.remove(position);
                                siteChatSendImagesGridAdapter
                                        .notifyDataSetChanged();
                            }
                        });
            }

        }

        @Override
        public int getItemCount() {
            // At most six cells are shown. For example, 5 picks plus the placeholder make 6 and
            // all show, while 6 picks plus the placeholder make 7, so the last entry, the add
            // cell, is not shown.
            return images.size() > 6 ? 6 : images.size();
        }
    }

    /**
     * Adds the same gap on all four sides of every cell.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                RecyclerView parent, RecyclerView.State state) {

            // Neighbouring cells each add their own margin, so the gap between two cells is twice
            // space, while the outer edges get space once.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;

        }
    }

}
