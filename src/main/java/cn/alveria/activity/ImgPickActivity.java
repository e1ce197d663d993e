/*
 * Shows the image picking screen: onCreate runs the base setup and then inflates activity_img_pick
 * as its content view.
 */
package cn.alveria.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import cn.alveria.R;

import java.util.List;

public class ImgPickActivity extends BaseActivity {
	/**
	 * Limit of nine on how many images can be selected.
	 */
	private final static int MAX_SELECTED=9;
	
	
	private List<String> mSelectedImgs;
	private HorizontalScrollView mImgPreviews;
	private Button mBtnOk;
	private GridView mImgGrid;
	private boolean isMultiple=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_pick);
	}
}
