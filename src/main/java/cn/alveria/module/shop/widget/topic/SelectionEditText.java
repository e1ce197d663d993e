/*
 * EditText that reports every selection change to one optional listener, so other code can react
 * when the cursor moves or a range is selected.
 */
package cn.alveria.module.shop.widget.topic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SelectionEditText extends EditText {
	private SelectionListener listener;
	public void setOnSelectionListener(SelectionListener listener){
		this.listener=listener;
	}
	
	public SelectionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		// The platform update runs first, so the listener sees the new selection already in place.
		super.onSelectionChanged(selStart, selEnd);
		if(listener!=null){
			listener.onSelection(selStart,selEnd);
		}
	}
	
	public static interface SelectionListener{
		public void onSelection(int selStart, int selEnd);
	}

}
