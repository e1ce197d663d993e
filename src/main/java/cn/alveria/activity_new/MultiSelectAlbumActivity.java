package cn.alveria.activity_new;

import android.os.Bundle;

import cn.alveria.activity.BaseActivity;
import cn.alveria.ui.album.MultiSelectAlbumFragment;

/**
 * Gen-A multi-select album (ImgUploadActivity, request 4): hosts MultiSelectAlbumFragment, which leaves the picks in SelectedImages.
 */
public class MultiSelectAlbumActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MultiSelectAlbumFragment()).commit();
		}
	}
}
