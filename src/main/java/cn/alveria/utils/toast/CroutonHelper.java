/*
 * Shows Crouton messages on whichever activity the application reports as last running, using one
 * shared style and a chosen duration. The private showCrouton overloads take either text or a
 * string resource id. They record the current activity and post a delayed task on a Handler, and
 * that task shows the message only if the same activity is still current and not finishing. The
 * public short, long and infinite variants fix the duration and use a one-second delay.
 * showErrorCrouton and showCustomViewCrouton instead inflate a layout and show it at once on a
 * given activity, returning the Crouton to the caller.
 */
package cn.alveria.utils.toast;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.activity.manager.Application;
import cn.alveria.utils.dimension.DimensionHelper;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class CroutonHelper {
	
	/**
	 * The activity is recorded at call time so the delayed task can compare against it. A
	 * finishing activity, or one that is not a BaseActivity, drops the message silently, since
	 * only BaseActivity offers showCrouton. new Handler() binds to the calling thread's Looper, so
	 * callers need a thread that has one, normally the main thread.
	 */
	private static void showCrouton(final CharSequence msg, final int duration, final View.OnClickListener listener, final long delay) {
		final Activity lastActivity = Application.getInstance().getLastRunningActivity();
		
		if (lastActivity instanceof BaseActivity && lastActivity.isFinishing() == false) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Activity activity = Application.getInstance().getLastRunningActivity();
					
					// This is a reference comparison: if the user reached another screen during
					// the delay, the message is discarded rather than shown there.
					if (activity == lastActivity && activity.isFinishing() == false) {
						Configuration conf = new Configuration.Builder().setDuration(duration).build();
						Style style = createDefaultStyle(activity);
						
						((BaseActivity) activity).showCrouton(msg, conf, style, listener);
					}
				}
			}, delay);
		}
	}
	
	private static void showCrouton(CharSequence msg, int duration, View.OnClickListener listener) {
		// Default delay of 1000 ms; the l suffix makes the literal a long.
		showCrouton(msg, duration, listener, 1000l);
	}
	
	/**
	 * Same flow as the text overload, but the resource id is passed through and BaseActivity
	 * resolves the text.
	 */
	private static void showCrouton(final int msgId, final int duration, final View.OnClickListener listener, final long delay) {
		final Activity lastActivity = Application.getInstance().getLastRunningActivity();
		
		if (lastActivity instanceof BaseActivity && lastActivity.isFinishing() == false) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Activity activity = Application.getInstance().getLastRunningActivity();
					
					if (activity == lastActivity && activity.isFinishing() == false) {
						Configuration conf = new Configuration.Builder().setDuration(duration).build();
						Style style = createDefaultStyle(activity);
						
						((BaseActivity) activity).showCrouton(msgId, conf, style, listener);
					}
				}
			}, delay);
		}
	}
	
	private static void showCrouton(int msgId, int duration, View.OnClickListener listener) {
		showCrouton(msgId, duration, listener, 1000l);
	}
	
	public static void showInfiniteCrouton(CharSequence msg, View.OnClickListener listener) {
		showCrouton(msg, Configuration.DURATION_INFINITE, listener);
	}
	
	public static void showLongCrouton(CharSequence msg, View.OnClickListener listener) {
		showCrouton(msg, Configuration.DURATION_LONG, listener);
	}
	
	public static void showShortCrouton(CharSequence msg, View.OnClickListener listener) {
		showCrouton(msg, Configuration.DURATION_SHORT, listener);
	}
	
	public static void showInfiniteCrouton(int msgId, View.OnClickListener listener) {
		showCrouton(msgId, Configuration.DURATION_INFINITE, listener);
	}
	
	public static void showLongCrouton(int msgId, View.OnClickListener listener) {
		showCrouton(msgId, Configuration.DURATION_LONG, listener);
	}
	
	public static void showShortCrouton(int msgId, View.OnClickListener listener) {
		showCrouton(msgId, Configuration.DURATION_SHORT, listener);
	}
	
	public static void showInfiniteCrouton(int msgId) {
		// With no caller listener, a tap hides the crouton through the activity read here, which
		// is read just before showCrouton records its own.
		showCrouton(msgId, Configuration.DURATION_INFINITE, createClickCloseListener(Application.getInstance().getLastRunningActivity()));
	}
	
	public static void showLongCrouton(int msgId) {
		showCrouton(msgId, Configuration.DURATION_LONG, createClickCloseListener(Application.getInstance().getLastRunningActivity()));
	}
	
	public static void showShortCrouton(int msgId) {
		showCrouton(msgId, Configuration.DURATION_SHORT, createClickCloseListener(Application.getInstance().getLastRunningActivity()));
	}
	
	/**
	 * Shows at once with a fixed 5000 ms duration, with no delay and no activity check. The
	 * listener is set on the llCrouton container, so a tap anywhere on that container fires it.
	 * Inflating with a null root means the layout's root layout parameters are not applied.
	 */
	public static Crouton showErrorCrouton(Activity ctx, String msg, View.OnClickListener onClickListener) {
		final LayoutInflater inflater = LayoutInflater.from(ctx);
		View view = inflater.inflate(R.layout.crouton_error, null);
		
		TextView title = (TextView) view.findViewById(R.id.tvMsg);
		title.setText(msg);
		
		View btnAction = view.findViewById(R.id.llCrouton);
		btnAction.setOnClickListener(onClickListener);
		
		Crouton crouton = Crouton.make(ctx, view);
		crouton.setConfiguration(new Configuration.Builder().setDuration(5000).build());
		crouton.show();
		
		return crouton;
	}
	
	/**
	 * The layout given as resid must contain tvTitle, tvMsg and btnAction views. If one is
	 * missing, findViewById returns null and the following call throws NullPointerException. The
	 * infinite duration keeps the crouton up until it is hidden, for example with the returned
	 * instance.
	 */
	public static Crouton showCustomViewCrouton(Activity ctx, int resid, String title, String msg, View.OnClickListener onClickListener) {
		final LayoutInflater inflater = LayoutInflater.from(ctx);
		View view = inflater.inflate(resid, null);
		
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		
		TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
		tvMsg.setText(msg);
		
		View btnAction = view.findViewById(R.id.btnAction);
		btnAction.setOnClickListener(onClickListener);
		
		Crouton crouton = Crouton.make(ctx, view);
		crouton.setConfiguration(new Configuration.Builder().setDuration(Configuration.DURATION_INFINITE).build());
		crouton.show();
		
		return crouton;
	}
	
	/**
	 * Uses the same guard as showing, so a finishing activity or one that is not a BaseActivity is
	 * left alone.
	 */
	public static void hideCrouton() {
		Activity activity = Application.getInstance().getLastRunningActivity();
		
		if (activity instanceof BaseActivity && activity.isFinishing() == false) {
			((BaseActivity)activity).hideCrouton();
		}
	}
	
	/**
	 * Starts from the library's INFO style and overrides size, height, colours and gravity. The
	 * height is given as 40 dip and converted through DimensionHelper for the activity.
	 */
	private static Style createDefaultStyle(Activity activity) {
		return new Style.Builder(Style.INFO)
				.setTextSize(12)
				.setHeight(DimensionHelper.dipToPixel(activity, 40))
				.setBackgroundColorValue(activity.getResources().getColor(R.color.crouton_background))
				.setGravity(Gravity.CENTER)
				.setTextColorValue(activity.getResources().getColor(R.color.crouton_text))
				.build();
	}
	
	/**
	 * The activity is fixed when the listener is created, so the tap hides croutons on that
	 * activity even if another one is current by then.
	 */
	private static View.OnClickListener createClickCloseListener(final Activity activity) {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity instanceof BaseActivity) {
					((BaseActivity)activity).hideCrouton();
				}
			}
		};
		
		return listener;
	}
}
