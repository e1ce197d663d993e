package cn.alveria.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import cn.alveria.R;
import cn.alveria.model.AlbumItemModel;
import cn.alveria.util.AlbumUtil;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import permissions.dispatcher.PermissionRequest;

/**
 * Gen-B album picker, started through AlbumUtil.getAlbumIntent (extras enableCamera,
 * enableMultiChoice, enableCrop, title). The chosen photos go back in the shared
 * AlbumUtil.choosedItems with result RESULT_ALBUM_OK; leaving without a choice answers
 * RESULT_ALBUM_CANCLE. Photos already in choosedItems start out chosen.
 */
public class AlbumActivity extends BaseToolBarActivity {

    private GridView albumGridView;
    private Button albumDoneButton;

    private boolean enableCamera;
    private boolean enableMultiChoice;
    private ArrayList<AlbumItemModel> photos = new ArrayList<AlbumItemModel>();
    private File cameraFile;

    @Override
    void initViews() {
        setContentView(R.layout.activity_album_b);
        enableCamera = getIntent().getBooleanExtra("enableCamera", false);
        enableMultiChoice = getIntent().getBooleanExtra("enableMultiChoice", false);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getIntent().getStringExtra("title"));
        }
        albumGridView = (GridView) findViewById(R.id.albumGridView);
        albumDoneButton = (Button) findViewById(R.id.albumDoneButton);
        albumDoneButton.setVisibility(enableMultiChoice ? View.VISIBLE : View.GONE);
        albumGridView.setAdapter(adapter);
        setResult(AlbumUtil.RESULT_ALBUM_CANCLE);
    }

    @Override
    void setListeners() {
        albumGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlbumItemModel item = photos.get(position);
                if (AlbumUtil.TAG_CAMERA.equals(item.getTag())) {
                    AlbumActivityPermissionsDispatcher.OpencameraWithCheck(AlbumActivity.this);
                } else if (enableMultiChoice) {
                    item.setChoosed(!item.isChoosed());
                    adapter.notifyDataSetChanged();
                } else {
                    AlbumUtil.choosedItems.clear();
                    AlbumUtil.choosedItems.add(item);
                    finishChosen();
                }
            }
        });
        albumDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumUtil.choosedItems.clear();
                for (AlbumItemModel item : photos) {
                    if (item.isChoosed()) {
                        AlbumUtil.choosedItems.add(item);
                    }
                }
                finishChosen();
            }
        });
    }

    @Override
    void loadData() {
        AlbumActivityPermissionsDispatcher.codePermissionWithCheck(this);
    }

    private void finishChosen() {
        setResult(AlbumUtil.RESULT_ALBUM_OK);
        finish();
    }

    /**
     * Storage granted: lists the photos, marking those already in AlbumUtil.choosedItems.
     */
    void codePermission() {
        photos.clear();
        photos.addAll(AlbumUtil.getAllPhotos(this, enableCamera));
        for (AlbumItemModel item : photos) {
            for (AlbumItemModel chosen : AlbumUtil.choosedItems) {
                if (item.getUri() != null && item.getUri().equals(chosen.getUri())) {
                    item.setChoosed(true);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 拍照
     */
    void Opencamera() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, AlbumUtil.REQUEST_CAMERA);
        } else {
            ToastUtil.shortToast("无法打开相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo just taken is the choice (added to the others for a multiple choice).
        if (requestCode == AlbumUtil.REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            AlbumUtil.choosedItems.clear();
            if (enableMultiChoice) {
                for (AlbumItemModel item : photos) {
                    if (item.isChoosed()) {
                        AlbumUtil.choosedItems.add(item);
                    }
                }
            }
            AlbumUtil.choosedItems.add(new AlbumItemModel(Uri.fromFile(cameraFile), true, AlbumUtil.TAG_PHOTO,
                    (int) cameraFile.length(), 0, 0));
            finishChosen();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AlbumActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void showRationaleForStorage(PermissionRequest request) {
        showRationale("读取相册", "需要读取手机中的照片", request);
    }

    void showDeniedForStorage() {
        ToastUtil.shortToast("无法读取相册，存储权限未开启");
    }

    void showNeverAskForStorage() {
        ToastUtil.shortToast("存储被禁用，请在“应用信息-权限-存储”中开启");
    }

    void showRationaleForCamera(PermissionRequest request) {
        showRationale("拍照", "需要使用相机", request);
    }

    void showDeniedForCamera() {
        ToastUtil.shortToast("无法拍照，相机权限未开启");
    }

    void showNeverAskForCamera() {
        ToastUtil.shortToast("相机被禁用，请在“应用信息-权限-相机”中开启");
    }

    private void showRationale(String title, String message, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .create()
                .show();
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            int size = parent.getWidth() / 3;
            if (imageView == null) {
                imageView = new ImageView(AlbumActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            AlbumItemModel item = photos.get(position);
            if (AlbumUtil.TAG_CAMERA.equals(item.getTag())) {
                imageView.setImageResource(android.R.drawable.ic_menu_camera);
            } else if (size > 0) {
                DfaceImageLoader.loadAlbumImage(AlbumActivity.this, item.getUri(), imageView, size, size);
            }
            // A chosen photo is dimmed.
            imageView.setAlpha(item.isChoosed() ? 0.5f : 1f);
            return imageView;
        }
    };
}
