/*
 * Builds a bottom-sheet grid of icon-and-title items on DialogPlus, with a footer whose cancel
 * view closes it. Callers add items with addItem, call update to push the shared item list into
 * the adapter, then call show. Showing and dismissing are posted to the main looper. An item tap
 * dismisses first and notifies the listener of the tapped position 300 ms later.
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.util.common.KeyboardUtils;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.LinkedList;
import java.util.List;

public class CommonBottomDialog {

    /**
     * Shared by all instances; posting to the main looper lets show and the dismissals be
     * triggered from any thread.
     */
    private static Handler uiThreadHandler = new Handler(Looper.getMainLooper());

    private DialogPlus dialog;
    private OnItemClickedListener onItemClickedListener;

    private CommonBottomDialogAdapter dialogAdapter;
    /**
     * Filled by addItem and emptied by clearItems. update hands this same list object to the
     * adapter, so edits reach the grid only after the next update and refresh.
     */
    private List<Item> dialogItems;

    CommonBottomDialog(Context context) {
        // Gives 20 dp of side padding and 10 dp of top and bottom padding, converted to pixels for
        // the screen density.
        int hPaddingInPx = KeyboardUtils.dip2px(context, 20);
        int vPAddingInPx = KeyboardUtils.dip2px(context, 10);
        dialogAdapter = new CommonBottomDialogAdapter(context);
        dialogItems = new LinkedList<>();
        // Configures a 3-column grid with bottom gravity, not expanded and cancelable, using the
        // share footer layout whose cancel view closes the dialog.
        dialog = DialogPlus.newDialog(context).setAdapter(dialogAdapter).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialogPlus, Object o, View view, final int positon) {
                // The dismiss is posted first and the listener runs 300 ms later, so the sheet
                // starts closing before the caller reacts. The listener field is read when the
                // delayed task runs, so whichever listener was set last is the one called.
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                uiThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (onItemClickedListener != null) {
                            onItemClickedListener.onItemClicked(positon);
                        }
                    }
                }, 300);
            }
        }).setFooter(R.layout.webview_share_footer).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialogPlus, View view) {
                // Other clicks routed here are ignored.
                if (view.getId() == R.id.cancel) {
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                }
            }
        }).setBackgroundColorResId(R.color.webview_share_dialog_bg_color).setPadding(hPaddingInPx, vPAddingInPx, hPaddingInPx, vPAddingInPx).setContentHolder(new GridHolder(3)).setExpanded(false).setGravity(Gravity.BOTTOM).setCancelable(true).create();
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    /**
     * Needed after addItem or clearItems. Without it the grid keeps its previous items, or shows
     * none before the first call.
     */
    public void update() {
        dialogAdapter.setData(dialogItems);
        dialogAdapter.notifyDataSetChanged();
    }

    public interface OnItemClickedListener {
        void onItemClicked(int position);
    }

    private class CommonBottomDialogAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private List<Item> data;

        public CommonBottomDialogAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        public void setData(List<Item> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // Null data, before the first update, counts as no items.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            // A position past the end gives null, which getView renders as an empty cell.
            return (data != null && data.size() > position) ? data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated for every position and convertView is not reused. With a
            // null root, the layout params of the item layout's root are not applied.
            View v = layoutInflater.inflate(R.layout.common_bottom_dialog_item, null);
            ImageView icon = (ImageView) v.findViewById(R.id.icon);
            TextView title = (TextView) v.findViewById(R.id.title);
            Item data = (Item) getItem(position);
            if (data != null) {
                icon.setImageResource(data.getIcon());
                title.setText(data.getTitle());
            }
            return v;
        }
    }

    public void clearItems() {
        dialogItems.clear();
    }

    public void addItem(int icon, String title) {
        Item item = new Item(icon, title);
        dialogItems.add(item);
    }

    /**
     * Nothing opens immediately; the dialog shows when the main looper runs this task.
     */
    public void show() {
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    /**
     * icon is a drawable resource id that the adapter passes to setImageResource.
     */
    private class Item {
        private int icon;
        private String title;

        Item(int icon, String title) {
            this.icon = icon;
            this.title = title;
        }

        int getIcon() {
            return this.icon;
        }

        String getTitle() {
            return this.title;
        }
    }
}
