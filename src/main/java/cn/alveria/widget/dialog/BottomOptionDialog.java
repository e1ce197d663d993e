/*
 * Builds a bottom-anchored DialogPlus list of string options with a cancel footer, and reports the
 * user's choice through OnOptionSelectedListener. Tapping a row or the footer's cancel view first
 * posts a dismiss to the main looper. Then, 300 ms later, it posts the listener call with the row
 * position, or -1 for cancel. setOptions swaps the list in the shared OptionAdapter and refreshes
 * it, and show posts the display itself to the main thread.
 */
package cn.alveria.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.List;
import cn.alveria.widget.R;

/**
 * 底部选择框
 */
public class BottomOptionDialog {
	/**
	 * Static, so every instance shares one handler bound to the main looper; all dismiss, show and
	 * callback work runs there.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	private DialogPlus dialog;
	private OptionAdapter adapter;
	private OnOptionSelectedListener listener;

	BottomOptionDialog(Context context) {
		adapter = new OptionAdapter(context);

		// The item click runs the dismiss first and the listener 300 ms later, so the listener
		// sees a closed dialog; tapping the third row arrives as onOptionSelected(2).
		dialog = DialogPlus.newDialog(context).setAdapter(adapter).setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final DialogPlus dialog, Object item, final View view, final int position) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						BottomOptionDialog.this.dialog.dismiss();
					}
				});
				mainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onOptionSelected(position);
						}
					}
				}, 300);
			}
		}).setFooter(R.layout.webview_option_dialog_footer).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(final DialogPlus dialog, View view) {
						// Only the view with id cancel reacts; other footer clicks are ignored.
						// Cancel is reported as -1, which no row position can equal.
						if (view.getId() == R.id.cancel) {
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									BottomOptionDialog.this.dialog.dismiss();
								}
							});
							mainHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (listener != null) {
										listener.onOptionSelected(-1);
									}
								}
							}, 300);
						}
					}
				}).setBackgroundColorResId(R.color.white).setContentHolder(new ListHolder()).setExpanded(false).setGravity(Gravity.BOTTOM)
				.setCancelable(true).create();
	}

	public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
		this.listener = listener;
	}

	public void setOptions(List<String> options) {
		adapter.setOptions(options);
		adapter.notifyDataSetChanged();
	}

	public void show() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				dialog.show();
			}
		});
	}

	private class OptionAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<String> options;

		public OptionAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void setOptions(List<String> options) {
			this.options = options;
		}

		@Override
		public int getCount() {
			// A null list, the state before setOptions is called, counts as zero rows.
			return options == null ? 0 : options.size();
		}

		@Override
		public Object getItem(int position) {
			return getOption(position);
		}

		public String getOption(int position) {
			// Positions at or past the list size yield null, and getView then leaves the row's
			// text as inflated.
			return options != null && options.size() > position ? options.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row view is inflated on every call; convertView is not reused.
			View itemView = inflater.inflate(R.layout.webview_option_dialog_item, null);
			TextView optionTv = (TextView) itemView.findViewById(R.id.option);
			String option = getOption(position);
			if (option != null) {
				optionTv.setText(option);
			}
			return itemView;
		}
	}

	public interface OnOptionSelectedListener {
		void onOptionSelected(int position);
	}
}
