/*
 * Toolbar container that inflates either a layout given by attribute or a default layout with left
 * and right image buttons. Only the default layout gets its buttons looked up and click listeners
 * attached.
 */
package cn.alveria.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.alveria.R;

public class ToolbarUI extends RelativeLayout {
	private Context ctx;
	private ImageButton btnLeft, btnRight;

	/**
	 * This constructor inflates nothing, so the toolbar stays empty and both buttons stay null.
	 */
	public ToolbarUI(Context context) {
		super(context);
	}

	public ToolbarUI(Context context, AttributeSet attrs) {
		super(context, attrs);

		ctx = context;

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ToolbarUI, 0, 0);
		try {
			// -1 marks a missing layout attribute and selects the default layout.
			int resourceId = a.getResourceId(0, -1);
			if(-1 == resourceId){
				LayoutInflater.from(context).inflate(R.layout.ui_toolbar_default, this, true);
				btnLeft = (ImageButton) findViewById(R.id.btnToolbarDefaultLeft);
				btnRight = (ImageButton) findViewById(R.id.btnToolbarDefaultRight);
				bindDefaultActions();
			}else{
				//if using extra toolbar layout, you must hand events by yourself
				LayoutInflater.from(context).inflate(resourceId, this, true);
			}
		} catch(Exception e){
			// Any inflation or lookup failure is printed and swallowed, which can leave the
			// toolbar partly built; recycle still runs.
			e.printStackTrace();
		} finally {
			a.recycle();
		}
	}

	private void bindDefaultActions() {
		btnLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		btnRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
}
