/*
 * Lets the user review up to four chosen images, write a description and pick Weibo, QQ and WeChat
 * timeline sharing before sending. Image paths and initial settings come from intent extras.
 * mImgFiles, mCurrentImgsNum and the child views of mLlytImgs are changed together by addImgView,
 * removeImgView and clear, and they are saved across recreation. Tapping an image opens a pager
 * whose result replaces the whole set, and a long press removes that image. Send, pick-more and
 * capture-more all finish this screen with an ImgUploadActivity intent as the result, carrying the
 * current state and differing only in params_is_send and params_action_type.
 */
package cn.alveria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity_new.MultiSelectResultPagerActivity;
import cn.alveria.entities.setting.QQInfo;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.WbInfo;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.DfaceUtil;
import cn.alveria.utils.Globals;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;
import cn.alveria.wxapi.MMAlert;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒一晒主界面，处理选择并描述图片
 */
public class DescImgActivity extends BaseActivity {
    private static final String TAG = DescImgActivity.class.getSimpleName();

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private EditText etDesc;

    private TextView shareTipTextView;

    private ImageButton btnWeibo, btnQq;

    private ViewGroup mLlytImgs;

    /**
     * addImgView enforces this cap, and once it is reached updateViews hides the add-more button.
     */
    private static final int MAX_IMGS_NUM = 4;

    /**
     * Bundle keys written by onSaveInstanceState and read back by restoreSavedState.
     */
    private static final String KEY_IMG_FILES = "key_imgs_num";
    private static final String KEY_CURRENT_IMGS_NUM = "key_current_imgs_num";

    /**
     * addImgView, removeImgView and clear change this count together with mImgFiles.
     */
    private int mCurrentImgsNum = 0;

    private ArrayList<String> mImgFiles = new ArrayList<String>();

    private View mBtnAddMore;

	private int type;
    private static final int SELECT_IMAGE_RESULT_PAGER_REQUEST_CODE = 0X0b;

    /**
     * The share flags hold 0 or 1, and 1 selects the highlighted button background. The click
     * handlers toggle them with (x + 1) % 2, so 0 becomes 1 and 1 becomes 0.
     */
    private int weibo = 0;

    private int qq = 0;

    private CheckBox btnWeixinTimeline;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_desc_img);

        etDesc = (EditText) findViewById(R.id.etDesc);

        mLlytImgs = (ViewGroup) findViewById(R.id.llytImgs);

        shareTipTextView = (TextView) findViewById(R.id.shareTipTextView);

        btnWeibo = (ImageButton) findViewById(R.id.btnDesc_share_weibo);

        btnQq = (ImageButton) findViewById(R.id.btnDesc_share_qq);

        btnWeixinTimeline = (CheckBox) findViewById(R.id.checkBox_weixin_timeline);
        mBtnAddMore = findViewById(R.id.btnAddMore);
        
        //判断是否安装微信
    	IWXAPI api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
		// If registering with WeChat fails, the checkbox is hidden and also unchecked, so the
		// params_weixin extra sent later is false. Otherwise it starts from the stored preference.
		if (!api.registerApp(WECHAT_APP_ID)) {
			btnWeixinTimeline.setVisibility(View.GONE);
			btnWeixinTimeline.setChecked(false);
		} else {
			btnWeixinTimeline.setChecked(SelfInfo.getInstance().isShareWeixinTimelineFlag());
		}

        Log.i(TAG, "init before");
        init(savedInstanceState);
        Log.i(TAG, "init after");

        bindActions();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogHelper.d(DescImgActivity.class, "onSaveInstanceState" + mImgFiles);
        outState.putInt(KEY_CURRENT_IMGS_NUM, mCurrentImgsNum);
        outState.putStringArrayList(KEY_IMG_FILES, mImgFiles);
        super.onSaveInstanceState(outState);
    }

    /**
     * Without intent extras the screen cannot fill itself, so it shows a toast and finishes.
     */
    private void init(Bundle savedInstanceState) {
        Intent data = getIntent();
        if (data != null && data.getExtras() != null) {
            // The QQ and Weibo defaults come from the account: QQ is on if an openid is stored,
            // and Weibo is on if it is bound. Intent extras, when present, override these
            // defaults.
            if(Globals.getSelf() != null){
            	if(StringHelper.isValidate(QQInfo.getInstance().getOpenid())){
            		qq = 1;
            	}
            	
            	if(WbInfo.isBindWb()){
            		weibo = 1;
            	}
            }

            // This is -1 when the caller passes no type, and the value is only handed back in the
            // result.
            type = data.getIntExtra("params_type", -1);
            if (data.hasExtra("params_qq")) {
                qq = data.getIntExtra("params_qq", qq);
            }
            if (data.hasExtra("params_weibo")) {
                weibo = data.getIntExtra("params_weibo", weibo);
            }

            btnWeibo.setBackgroundResource(weibo == 1 ? R.drawable.btn_share_sina_selected : R.drawable.btn_share_sina_normal);
            btnQq.setBackgroundResource(qq == 1 ? R.drawable.btn_share_qq_selected : R.drawable.btn_share_qq_normal);
            shareTipTextView.setText(R.string.info_share_to);

            if (data.hasExtra("params_desc") && StringHelper.isValidate(data.getExtras().getString("params_desc"))) {
                etDesc.setText(data.getExtras().getString("params_desc"));
            }

            // Restored state, when present, takes the place of the intent's paths, and its
            // images get their views again.
            restoreSavedState(savedInstanceState);

            // The list is copied first because setImages calls clear(), which empties mImgFiles.
            // Passing mImgFiles itself would wipe the very list being re-added. The restored count
            // is reset by clear and rebuilt by addImgView.
            if (savedInstanceState != null && savedInstanceState.containsKey(KEY_IMG_FILES)) {
                setImages(new ArrayList<String>(mImgFiles));
            } else {
                addImages(data.getStringArrayListExtra("params_file_path"));
            }
        } else {
            ToastHelper.showToast(this, "照片详情页面因缺少参数无法启动");
            this.finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.desc_img, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_send:// 发送按钮
                doSend();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void restoreSavedState(Bundle savedInstanceState) {
        LogHelper.d(DescImgActivity.class, "restoreSavedState" + mImgFiles);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_CURRENT_IMGS_NUM)) {
                mCurrentImgsNum = savedInstanceState.getInt(KEY_CURRENT_IMGS_NUM);
            }
            if (savedInstanceState.containsKey(KEY_IMG_FILES)) {
                mImgFiles = savedInstanceState.getStringArrayList(KEY_IMG_FILES);
                LogHelper.d(DescImgActivity.class, "222" + mImgFiles);
            }
        }
    }

    /**
     * Strips the "local:" prefix that the pager round trip adds, then builds one view per
     * non-empty path. Paths past the cap are still inflated, but addImgView drops them, so 6 paths
     * show 4.
     */
    private void addImages(List<String> imgFiles) {
        if (imgFiles != null && imgFiles.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < imgFiles.size(); i++) {
                String path = imgFiles.get(i);
                if (path.startsWith("local:")) {
                    path = path.replace("local:", "");
                }

                if (StringHelper.isValidate(path)) {
                    View v = createImg(inflater, path);
                    addImgView(v, path);
                    updateViews();
                }
            }
        }
    }

    /**
     * Replaces every image. It is used for restored state and for pager results; a null list
     * leaves the screen empty.
     */
    private void setImages(List<String> images) {
        clear();
        addImages(images);
        updateViews();
    }

    private void clear() {
        mLlytImgs.removeAllViews();
        mImgFiles.clear();
        mCurrentImgsNum = 0;
    }

    /**
     * The listeners capture the path rather than an index, so they stay correct after earlier
     * images are removed. A click rebuilds the list with "local:" prefixes and opens the pager at
     * this image's position; indexOf gives the first match if a path repeats.
     */
    private void bindActionForImg(View v, final String path) {
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = mImgFiles.indexOf(path);

                    ArrayList<String> imgs = new ArrayList<String>();
                    for (int i = 0; i < mImgFiles.size(); i++) {
                        imgs.add("local:" + mImgFiles.get(i));
                    }
                    Intent intent = new Intent(getApplicationContext(), MultiSelectResultPagerActivity.class);
                    intent.putStringArrayListExtra("selected_images", imgs);
                    intent.putExtra("current_position", position);
                    startActivityForResult(intent, SELECT_IMAGE_RESULT_PAGER_REQUEST_CODE);
                }
            });

            v.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    removeImgView(path);
                    return false;
                }
            });
        }
    }

    /**
     * The path becomes the view's tag so that removeImgView can find the view with
     * findViewWithTag. Once the count reaches the cap, the call changes nothing.
     */
    private void addImgView(View v, String path) {
        LogHelper.d(DescImgActivity.class, "addImageView");
        if (mCurrentImgsNum < MAX_IMGS_NUM) {
            v.setTag(path);
            mLlytImgs.addView(v);
            mImgFiles.add(path);
            mCurrentImgsNum++;
        }
        LogHelper.d(DescImgActivity.class, "addImageView222" + mImgFiles);
    }

    /**
     * Removes the first view and the first list entry that match the path, and only while the
     * count is above zero.
     */
    private void removeImgView(String path) {
        if (mCurrentImgsNum > 0) {
            View v = mLlytImgs.findViewWithTag(path);
            mLlytImgs.removeView(v);
            mImgFiles.remove(path);
            mCurrentImgsNum--;
            updateViews();
        }
    }

    private void updateViews() {
        if (mCurrentImgsNum >= MAX_IMGS_NUM) {
        	mBtnAddMore.setVisibility(View.GONE);
        } else {
        	mBtnAddMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loading is posted to the ImageView's queue, so it runs later on the UI thread after
     * inflation returns. The listeners are set on the inner ImageView, while addImgView puts the
     * tag on the inflated root.
     */
    private View createImg(LayoutInflater inflater, final String filepath) {
        View view = inflater.inflate(R.layout.imageview_desc, null);
        final ImageView imgview = (ImageView) view.findViewById(R.id.ivImg);

        //使用DfaceImageLoader来加载图片
        imgview.post(new Runnable() {
            @Override
            public void run() {
                DfaceImageLoader.getInstance().display(imgview, filepath, ImageWorker.Type.ROUNDED_LOGO);
            }
        });

        bindActionForImg(imgview, filepath);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.d(DescImgActivity.class, "onActivityResult," + requestCode + "," + resultCode);
        // Request 1001 returns an index into mImgFiles to delete. The pager result instead returns
        // the full new list, whose "local:" prefixes addImages strips.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null) {
                int index = data.getIntExtra("deleteIndex", -1);
                if (index >= 0) {
                    String path = mImgFiles.get(index);
                    removeImgView(path);
                }
            }
        } else if (requestCode == SELECT_IMAGE_RESULT_PAGER_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> list = data.getStringArrayListExtra("selected_images");
                setImages(list);
            }
        }
    }

    private void bindActions() {
        mBtnAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	DfaceUtil.showAlert(DescImgActivity.this, getResources().getString(R.string.btn_upload_image_title),
            			getResources().getStringArray(R.array.btn_upload_image_menu), null, new MMAlert.OnAlertSelectId() {

            				@Override
            				public void onClick(int whichButton) {
            					switch (whichButton) {
            					case 0:
            						doPickMore();
            						break;
            					case 1:
            						doCaptureMore();
            						break;
            					}
            				}
            			});

            }
        });

        btnWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weibo = (weibo + 1) % 2;
                btnWeibo.setBackgroundResource(weibo == 1 ? R.drawable.btn_share_sina_selected : R.drawable.btn_share_sina_normal);
            }
        });

        btnQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qq = (qq + 1) % 2;
                btnQq.setBackgroundResource(qq == 1 ? R.drawable.btn_share_qq_selected : R.drawable.btn_share_qq_normal);
            }
        });
    }

    /**
     * Returns the trimmed description, so "  hi " gives "hi".
     */
    private String getDescStr() {
        return etDesc.getText() != null ? etDesc.getText().toString().trim() : null;
    }

    /**
     * No activity is started here. The ImgUploadActivity intent becomes this screen's result and
     * the screen finishes, so the caller receives the paths, description, type and share flags.
     * The WeChat choice is also stored in SelfInfo, which onCreate reads as the next default.
     */
    private void initIntentAndStart(Intent intent) {
        LogHelper.d(DescImgActivity.class, "initIntentAndStart");
        intent.putStringArrayListExtra("params_file_path", mImgFiles);
        intent.putExtra("params_desc", getDescStr());
        intent.putExtra("params_type", type);
        intent.putExtra("params_weibo", weibo);
        intent.putExtra("params_qq", qq);
        intent.putExtra("params_weixin", btnWeixinTimeline.isChecked());
        SelfInfo.getInstance().setShareWeixinTimelineFlag(btnWeixinTimeline.isChecked());
        SelfInfo.getInstance().store();
        this.setResult(RESULT_OK, intent);
        finish();
    }

    private void doSend() {
        Intent intent = new Intent(this, ImgUploadActivity.class);
        intent.putExtra("params_is_send", true);
        initIntentAndStart(intent);
    }

    /**
     * doPickMore sends params_action_type 1 and doCaptureMore sends 2, both with params_is_send
     * false. doSend sends true and no action type.
     */
    private void doPickMore() {
        Intent intent = new Intent(this, ImgUploadActivity.class);
        intent.putExtra("params_is_send", false);
        intent.putExtra("params_action_type", 1);
        initIntentAndStart(intent);
    }

    private void doCaptureMore() {
        Intent intent = new Intent(this, ImgUploadActivity.class);
        intent.putExtra("params_is_send", false);
        intent.putExtra("params_action_type", 2);
        initIntentAndStart(intent);
    }

    @Deprecated
    private void setShareTipText() {
        // Shows the private tip only when both flags are 0, and the share-to tip otherwise.
        if (weibo == 0 && qq == 0) {
            shareTipTextView.setText(R.string.info_share_private);
        } else {
            shareTipTextView.setText(R.string.info_share_to);
        }
    }
}
