/*
 * Shows a centered list of string options and reports the tapped position to a listener. setItems
 * replaces the list and refreshes it. A tap does not dismiss the dialog, so the listener must do
 * that if needed. The window width is set to the owner Activity's display width.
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

import cn.alveria.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CommonCenterOptionDialog extends Dialog {
    OptionListAdapter optionListAdapter;
    ListView optionListView;
    /**
     * Read at tap time, so setting it after show still takes effect; while it is null, taps are
     * ignored.
     */
    OnItemClickedListener onItemClickedListener;

    CommonCenterOptionDialog(Context context) {
        super(context, R.style.CommonCenterDialogStyle);
        // The context must be an Activity, or this cast throws.
        this.setOwnerActivity((Activity) context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common_center_option, null);
        optionListView = (ListView) contentView.findViewById(R.id.optionListView);
        optionListAdapter = new OptionListAdapter(context);
        optionListView.setAdapter(optionListAdapter);
        optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickedListener != null) {
                    onItemClickedListener.onItemClicked(position);
                }
            }
        });
        //content view
        setContentView(contentView);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels;
    }

    /**
     * Arrays.asList wraps the given array without copying, so later changes to its elements show
     * on the next redraw; a null array throws NullPointerException.
     */
    public void setItems(String[] items) {
        optionListAdapter.setData(Arrays.asList(items));
        optionListAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    private class OptionListAdapter extends BaseAdapter {
        /**
         * Starts empty so getCount returns 0 before setItems instead of failing on null.
         */
        List<String> data = Collections.emptyList();

        LayoutInflater layoutInflater;

        OptionListAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // A position at or past the end gives null, which getView shows as empty text.
            return position >= data.size() ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflating against parent without attaching keeps the item layout's own layout
            // params. convertView is not reused, so every call builds a new row.
            View v = layoutInflater.inflate(R.layout.dialog_option_item, parent, false);
            TextView optionTextView = (TextView) v.findViewById(R.id.optionView);
            optionTextView.setText((String) getItem(position));
            return v;
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked(int position);
    }
}
