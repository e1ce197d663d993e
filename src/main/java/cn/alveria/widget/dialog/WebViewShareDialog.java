/*
 * Shows a bottom-aligned DialogPlus grid of share and refresh actions, three per row, with a
 * footer cancel button, and routes a tapped cell to a weakly held Callback. The constructor builds
 * the dialog around a ShareDialogAdapter and fills it with every Item. update(String) can later
 * narrow the grid by leaving out items whose keys appear in a comma-separated list. A cell tap
 * posts the dismissal at once and the matching callback 300 ms later, chosen by the Item's
 * ordinal. Showing and dismissing go through a main-looper Handler.
 */
package cn.alveria.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WebViewShareDialog {


    /**
     * One method per Item, listed in the same order as its constants; a tapped cell triggers only
     * the method at its ordinal.
     */
    public interface Callback {
        void onShareToLianFriend();
        void onShareToLianScene();
        void onShareToWxFriend();
        void onShareToWxTimeline();

        void onWebRefresh();
    }

    /**
     * Static main-looper handler shared by every instance.
     */
    private static Handler uiThreadHandler = new Handler(Looper.getMainLooper());

    private DialogPlus shareDialog;

    private WeakReference<Callback> callback;

    private ShareDialogAdapter shareDialogAdapter;


    WebViewShareDialog(Context context) {
        int hPadding = KeyboardUtils.dip2px(context,20);
        int vPadding = KeyboardUtils.dip2px(context,10);
        shareDialogAdapter = new ShareDialogAdapter(context);
        shareDialog = DialogPlus.newDialog(context)
                .setAdapter(shareDialogAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialogPlus, final Object o, View view, final int position) {
                        uiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                shareDialog.dismiss();
                            }
                        });
                        // The 300 ms delay lets the posted dismissal run first, so the callback
                        // acts after the dialog is closed. A null or non-Item o maps to -1, which
                        // matches no case, so no callback runs.
                        uiThreadHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Cases follow Item declaration order, so reordering the enum
                                // changes which callback a cell fires.
                                switch (o instanceof Item ? ((Item) o).ordinal() : -1) {
                                    case 0:
                                        if (callback.get() != null) {
                                            callback.get().onShareToLianFriend();
                                        }
                                        break;
                                    case 1:
                                        if(callback.get()!=null) {
                                            callback.get().onShareToLianScene();
                                        }
                                        break;
                                    case 2:
                                        if(callback.get()!=null) {
                                            callback.get().onShareToWxFriend();
                                        }
                                        break;
                                    case 3:
                                        if(callback.get()!=null) {
                                            callback.get().onShareToWxTimeline();
                                        }
                                        break;
                                    case 4:
                                        if (callback.get()!=null) {
                                            callback.get().onWebRefresh();
                                        }
                                        break;
                                }
                            }
                        },300);
                    }
                })
                .setFooter(R.layout.webview_share_footer)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialogPlus, View view) {
                        switch (view.getId()) {
                            // Only the footer's cancel id is handled; it dismisses without calling
                            // back.
                            case R.id.cancel:
                                uiThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        shareDialog.dismiss();
                                    }
                                });
                                break;
                        }
                    }
                })
                .setBackgroundColorResId(R.color.webview_share_dialog_bg_color)
                .setPadding(hPadding, vPadding, hPadding, vPadding)
                .setContentHolder(new GridHolder(3))
                .setExpanded(false)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .create();
        // Starts with every Item, so the grid is full without any call to update(String).
        update();
    }

    public void setCallback(Callback cb) {
        this.callback = new WeakReference<>(cb);
    }

    /**
     * Rebuilds the list from all Item values in declaration order.
     */
    private void update() {
        List<Item> data = new ArrayList<>();
        for (Item item : Item.values()) {
            data.add(item);
        }
        shareDialogAdapter.setData(data);
        shareDialogAdapter.notifyDataSetChanged();
    }

    /**
     * Null or empty json keeps the current list. For example, "wxinTime,refresh" splits into two
     * keys, so SHARE_TO_WX_TIMELINE and WEB_REFRESH are dropped and three cells remain. Keys must
     * match exactly, case and spaces included, so " refresh" hides nothing. Each call rebuilds
     * from all items, so items hidden by an earlier call come back unless they are listed again.
     */
    public void update(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<Item> data = new ArrayList<>();
        String[] switchs = json.split(",");
        // items whose key is listed are left out, as the page's hideMenuItems call asks
        items:
        for (Item item : Item.values()) {
            for (String s : switchs) {
                if (item.getKey().equals(s)) {
                    // Jumps to the next Item, so a listed item never reaches data.add.
                    continue items;
                }
            }
            data.add(item);
        }
        shareDialogAdapter.setData(data);
        shareDialogAdapter.notifyDataSetChanged();
    }

    public void show() {
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                shareDialog.show();
            }
        });
    }

    /**
     * Declaration order sets both the grid order and the ordinal cases in the click handler. key
     * is the token update(String) compares, title is the label and icon is the drawable shown.
     */
    private enum Item {

        SHARE_TO_LIAN_FRIEND(R.drawable.ic_web_share_to_lian_friend, "分享给脸脸好友","friend"),
        SHARE_TO_LIAN_SENCE(R.drawable.ic_web_share_to_lian_sence,"分享到现场", "scene"),
        SHARE_TO_WX_FRIEND(R.drawable.ic_web_share_to_wx_friend, "微信好友", "wxinFreind"),
        SHARE_TO_WX_TIMELINE(R.drawable.ic_web_share_to_wx_timeline, "微信朋友圈", "wxinTime"),
        WEB_REFRESH(R.drawable.ic_web_refresh,"刷新", "refresh");

        private int icon;
        private String title;
        private String key;

        Item(int icon, String title, String key) {
            this.icon = icon;
            this.title = title;
            this.key = key;
        }

        int getIcon() {
            return icon;
        }

        String getTitle() {
            return title;
        }

        String getKey() {
            return key;
        }
    }

    /**
     * data stays null until setData is called; the null checks in getCount and getItem keep the
     * grid empty until then.
     */
    private class ShareDialogAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private List<Item> data;

        public ShareDialogAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        public void setData(List<Item> data) {
            this.data = data;

        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end return null rather than throwing; getView then leaves that
            // cell's icon and title as inflated.
            return data == null ? null : (data.size() > position ? data.get(position) : null);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused, so every call inflates a fresh cell.
            View v = layoutInflater.inflate(R.layout.webview_share_item, null);
            ImageView icon = (ImageView) v.findViewById(R.id.icon);
            TextView title  = (TextView) v.findViewById(R.id.title);
            Item data = (Item) getItem(position);
            if (data != null) {
                icon.setImageResource(data.getIcon());
                title.setText(data.getTitle());
            }
            return v;
        }
    }
}
