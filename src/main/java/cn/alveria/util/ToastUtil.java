/*
 * Shows short or long toasts through the application context from DfaceApplication, so callers
 * need no Activity context.
 */
package cn.alveria.util;

import android.widget.Toast;

import cn.alveria.app.DfaceApplication;

public class ToastUtil {
	
	public static void shortToast(final String msg){
		Toast.makeText(DfaceApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void longToast(final String msg){
		Toast.makeText(DfaceApplication.getContext(), msg, Toast.LENGTH_LONG).show();
	}
	
}
