/*
 * Shows a centered, screen-wide search panel with an edit box and a list of string results that
 * the caller fills through setData. Every text change runs afterTextChanged, which reports the
 * query to the Callback and shows or hides the clear button. The clear, close and item-click paths
 * all reset the text, so each of them also ends in an onSearch("") report. A tapped row is
 * reported by its position in the list last passed to setData.
 */
package cn.alveria.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.util.KeyboardUtil;

import java.util.Collections;
import java.util.List;

public class CommonCenterSearchDialog extends Dialog implements TextWatcher {

    public interface Callback {
        void onSearch(String text);
    }
    public interface OnItemClickedListener {
        void onItemClicked(int index);
    }

    /**
     * Null until setCallback runs; while it is null, text changes still toggle the clear button
     * but report nothing.
     */
    private Callback callback;
    ListView searchListView;
    EditText searchEdtext;
    FrameLayout searchClearView;
    ImageView notopiclistimgview;
    /**
     * Read on each row tap, so it may be set or replaced after the dialog is shown. With none set,
     * a tap does nothing, not even hiding the keyboard.
     */
    OnItemClickedListener onItemClickedListener;
    OptionListAdapter optionListAdapter; View closeview;

    /**
     * The context must be an Activity: it is cast to one to become the owner, and the owner's
     * display metrics size the window.
     */
    CommonCenterSearchDialog(final Context context) {
        super(context, R.style.CommonCenterDialogStyle);
        setOwnerActivity((Activity) context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_common_center_search, null);
        searchListView = (ListView) rootView.findViewById(R.id.searchListView);
        searchEdtext = (EditText) rootView.findViewById(R.id.DialogSearchEditText);
        searchClearView = (FrameLayout) rootView.findViewById(R.id.SearchClearView);
        notopiclistimgview = (ImageView) rootView.findViewById(R.id.no_topic_list_imgview);
        closeview=rootView.findViewById(R.id.closeview);
        optionListAdapter = new OptionListAdapter(context);
        searchListView.setAdapter(optionListAdapter);
        searchEdtext.addTextChangedListener(this);
        searchClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") fires afterTextChanged, so the Callback receives an empty query
                // here.
                searchEdtext.setText("");
                searchClearView.setVisibility(View.INVISIBLE);
            }
        });
        closeview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.closeKeybord(searchEdtext,context);
                // Calls Dialog.dismiss directly. The steps after it reset the view, so the next
                // show starts with the close control hidden, no cursor and an empty box; clearing
                // the box again reports "" to the Callback.
                CommonCenterSearchDialog.super.dismiss();
                closeview.setVisibility(View.GONE);
                searchEdtext.setCursorVisible(false);
                searchEdtext.setText("");
            }
        });
        // Tapping the box shows the close control and hides the empty-list image that
        // notopListsetVisibility shows.
        searchEdtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeview.setVisibility(View.VISIBLE);
                notopiclistimgview.setVisibility(View.GONE);
                searchEdtext.setCursorVisible(true);
            }
        });
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickedListener != null) {
                    KeyboardUtil.closeKeybord(searchEdtext,context);
                    // position indexes the list last given to setData; the text is cleared only
                    // after the listener returns.
                    onItemClickedListener.onItemClicked(position);
                    searchEdtext.setText("");
                }
            }
        });
        setContentView(rootView);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        // The width becomes the owner's full screen width in pixels, e.g. 1080 on a 1080×1920
        // display. SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing or panning when the
        // keyboard opens.
        WindowManager.LayoutParams lp= getWindow().getAttributes();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        DisplayMetrics dm= new DisplayMetrics();
        getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.width=dm.widthPixels;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored; setCanceledOnTouchOutside(true) made the dialog cancelable again.
    }

    public void notopListsetVisibility(){
        notopiclistimgview.setVisibility(View.VISIBLE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Keeps the caller's list object itself and redraws at once, so later changes to that list
     * show up on the next notifyDataSetChanged.
     */
    public void setData(List<String> data) {
        optionListAdapter.setData(data);
        optionListAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    private class OptionListAdapter extends BaseAdapter {
        LayoutInflater layoutInflater;
        /**
         * Starts as an empty list, so the adapter reports zero rows before setData is called.
         */
        List<String> data = Collections.emptyList();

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
            // Positions past the end give null instead of throwing.
            return (position >= data.size()) ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is never reused.
            View v = layoutInflater.inflate(R.layout.dialog_topic_item, parent, false);
            TextView optionTextView = (TextView) v.findViewById(R.id.optionView);
            optionTextView.setText((String) getItem(position));
            return v;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (callback != null) {
            callback.onSearch(searchEdtext.getText().toString());
        }
        // The clear button is visible only while the box has focus and holds text; an empty or
        // unfocused box hides it.
        searchClearView.setVisibility(searchEdtext.hasFocus() && !TextUtils.isEmpty(searchEdtext.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
    }
}
