package cn.alveria.activity_new;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.cache.Cache;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.toast.ToastHelper;

/**
 * Camera step of the scene upload (debug builds): takes one photo with the device camera into a
 * new upload file and returns it as "list_path"; TAKE_MULTI_ALBUM tells the caller to go on to
 * the album (always false here).
 */
public class MyCamera extends BaseActivity {

	public static final String TAKE_MULTI_ALBUM = "take_multi_album";

	private static final int REQUEST_CAPTURE = 1;

	private String mPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPath = savedInstanceState != null ? savedInstanceState.getString("path") : null;
		if (mPath == null) {
			mPath = Cache.buildRandomUploadImageFilePath();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mPath)));
			if (IntentHelper.isSafe(this, intent)) {
				startActivityForResult(intent, REQUEST_CAPTURE);
			} else {
				ToastHelper.showToast(this, R.string.info_capture_activity_start_failed);
				finish();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("path", mPath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAPTURE) {
			if (resultCode == RESULT_OK && new File(mPath).exists()) {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mPath);
				setResult(RESULT_OK, new Intent().putStringArrayListExtra("list_path", list).putExtra(TAKE_MULTI_ALBUM, false));
			} else {
				setResult(RESULT_CANCELED);
			}
			finish();
		}
	}
}
