/*
 * Center dialog that lists string options in a ListView and is stretched to the width of the
 * owning activity. setOptions wraps the array as a list in the adapter and refreshes the view. A
 * row tap reports its position to the OnItemSelectedListener and then dismisses the dialog. The
 * adapter starts with an empty list, so a dialog shown before setOptions has no rows.
 */
package cn.alveria.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import cn.alveria.widget.R;

public class CenterOptionDialog extends Dialog {
    OnItemSelectedListener listener;
    ListView optionList;
    OptionListAdapter adapter;

    CenterOptionDialog(Context context) {
        super(context, R.style.CommonCenterDialogStyle);

        // The context must be an Activity for this cast and for the display-metrics lookup below.
        Activity activity = (Activity) context;
        setOwnerActivity(activity);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_common_center_option, null);

        optionList = (ListView) view.findViewById(R.id.optionListView);
        adapter = new OptionListAdapter(context);
        optionList.setAdapter(adapter);

        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing; with no listener set, a tap only closes the dialog.
                if (listener != null) {
                    listener.onItemSelected(position);
                }
                dismiss();
            }
        });

        setContentView(view);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.width = displayMetrics.widthPixels;

    }

    public void setOptions(String[] options) {
        // Arrays.asList returns a fixed-size list backed by the caller's array, so later changes
        // to array elements appear after the next refresh.
        adapter.setOptions(Arrays.asList(options));
        adapter.notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private class OptionListAdapter extends BaseAdapter {
        /**
         * Starts as the immutable empty list so getCount never sees null before setOptions.
         */
        List<String> options = Collections.emptyList();
        LayoutInflater inflater;

        OptionListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end return null, which getView passes straight to setText.
            return position >= options.size() ? null : options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflating against the parent with false takes the parent's layout params without
            // attaching the view; convertView is not reused.
            View itemView = inflater.inflate(R.layout.dialog_option_item, parent, false);
            TextView optionText = (TextView) itemView.findViewById(R.id.optionView);
            optionText.setText((String) getItem(position));
            return itemView;
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
