/*
 * A bottom sheet grid, four columns wide, that lists share targets and page actions and reports
 * which one the user picked. Its items start from a fixed default set; excludeItems can filter
 * that set, and setItems or updateItems can replace it. The items feed a ShareItemAdapter. Share
 * targets are announced to every registered ShareActionListener2, page actions go only to the
 * single ShareActionListener, and a cancel reaches both. Show, dismiss and item handling are
 * posted to a main-looper Handler, and an item's action runs 300 ms after the tap.
 */
package cn.alveria.module.share.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;

import cn.alveria.business.base.BaseResources;
import cn.alveria.module.share.model.ShareItem;
import cn.alveria.util.common.KeyboardUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分享菜单.
 *
 */
public class ShareMenu implements OnItemClickListener {
    /**
     * The default set: five share targets and the refresh action. selectDefaultItems shows this
     * set, and excludeItems filters this set rather than the current list.
     */
    private ShareItem[] items = new ShareItem[]{
            ShareItem.SHARE_TO_LIAN_FRIEND,
            ShareItem.SHARE_TO_LIAN_SCENE,
            ShareItem.SHARE_TO_WECHAT_FRIEND,
            ShareItem.SHARE_TO_WECHAT_MOMENTS,
            ShareItem.SHARE_TO_WEIBO,
            ShareItem.ACTION_WEB_REFRESH,
    };
    /**
     * Each listener here hears every share-target tap and every cancel, in the order the listeners
     * were added.
     */
    private List<ShareActionListener2> callbacks = new ArrayList<>();
    /**
     * Receives page actions and cancels; when it is null, those taps are ignored.
     */
    private ShareActionListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());
    private ShareItemAdapter adapter = new ShareItemAdapter();
    private com.orhanobut.dialogplus.DialogPlus dialog;

    public ShareMenu(Context context) {
        // Runs before the dialog is built. It only fills the adapter, which the field initialisers
        // have already created.
        selectDefaultItems();
        // Padding of 20 dp at the sides and 10 dp at top and bottom, converted to pixels for this
        // device.
        int horizontalMargin = KeyboardUtils.dp2px(context, 20.0F);
        int verticalMargin = KeyboardUtils.dp2px(context, 10.0F);
        dialog = com.orhanobut.dialogplus.DialogPlus.newDialog(context)
                .setAdapter(adapter)
                .setOnItemClickListener(this)
                .setFooter(BaseResources.BaseLayoutRes.webview_share_footer)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(com.orhanobut.dialogplus.DialogPlus dialog, View view) {
                        // The footer's cancel button notifies both kinds of listeners, then closes
                        // the menu; other footer clicks do nothing.
                        if (view.getId() == BaseResources.BaseIdRes.cancel) {
                            for (ShareActionListener2 callback : callbacks) {
                                callback.onCancel();
                            }
                            if (listener != null) {
                                listener.onCancel();
                            }
                            dismiss();
                        }
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(com.orhanobut.dialogplus.DialogPlus dialog) {
                        // Runs when DialogPlus cancels the menu, which setCancelable(true) allows.
                        // It notifies the same listeners as the cancel button but does not call
                        // dismiss.
                        for (ShareActionListener2 callback : callbacks) {
                            callback.onCancel();
                        }
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setBackgroundColorResId(BaseResources.BaseColorRes.webview_share_dialog_bg_color)
                .setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
                .setContentHolder(new com.orhanobut.dialogplus.GridHolder(4))
                .setExpanded(false)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .create();
    }

    /**
     * 使用默认分享项.
     */
    public ShareMenu selectDefaultItems() {
        // Arrays.asList wraps the default array without copying it, so the adapter reads directly
        // from that array.
        setItems(items);
        return this;
    }

    /**
     * 在默认分享项中删除指定项.
     *
     * @param removedItems 要去除的项.
     */
    public ShareMenu excludeItems(List<ShareItem> removedItems) {
        // Always starts from the default array, not from the items shown now. For example,
        // excluding SHARE_TO_WEIBO leaves five items; a second call that excludes only
        // ACTION_WEB_REFRESH also shows five items, with Weibo back.
        List<ShareItem> shareItems = new ArrayList<>();
        for (ShareItem item : items) {
            if (!removedItems.contains(item)) {
                shareItems.add(item);
            }
        }
        updateItems(shareItems);
        return this;
    }

    /**
     * 设置分享项.
     */
    public ShareMenu setItems(ShareItem... shareItems) {
        updateItems(Arrays.asList(shareItems));
        return this;
    }

    /**
     * 设置分享项.
     */
    public ShareMenu updateItems(List<ShareItem> shareItems) {
        // Replaces what the grid shows and refreshes it; the default array is unchanged.
        adapter.setItems(shareItems);
        return this;
    }

    /**
     * 添加分享项点击监听器.
     */
    public ShareMenu addCallback(ShareActionListener2 callback) {
        // Duplicates are kept, so a listener added twice is called twice for each event.
        callbacks.add(callback);
        return this;
    }

    public ShareMenu setCallback(ShareActionListener2 callback) {
        // Drops every earlier listener, so only this one remains.
        callbacks.clear();
        callbacks.add(callback);
        return this;
    }

    public ShareMenu setListener(ShareActionListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // Posted so the dialog opens on the UI thread even when show is called from another
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.show();
                // A grid attached again takes no touch until laid out; a change notice lays it out.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void dismiss() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(com.orhanobut.dialogplus.DialogPlus dialog, Object itemView, View view, final int position) {
        // The action waits 300 ms, while dismiss, queued below, closes the menu first. The item is
        // looked up only when the delay ends, so if the items change within that window, a
        // different action can run for the same position.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // NULL_ITEM has no case, so picking it does nothing.
                switch (adapter.getItemAt(position)) {
                    case SHARE_TO_LIAN_FRIEND:
                        // Share targets go to every ShareActionListener2 and never to the single
                        // listener.
                        for (ShareActionListener2 callback : callbacks) {
                            callback.onShareToLianFriend();
                        }
                        break;
                    case SHARE_TO_LIAN_SCENE:
                        for (ShareActionListener2 callback : callbacks) {
                            callback.onShareToLianScene();
                        }
                        break;
                    case SHARE_TO_WECHAT_FRIEND:
                        for (ShareActionListener2 callback : callbacks) {
                            callback.onShareToWechatFriend();
                        }
                        break;
                    case SHARE_TO_WECHAT_MOMENTS:
                        for (ShareActionListener2 callback : callbacks) {
                            callback.onShareToWechatMoments();
                        }
                        break;
                    case SHARE_TO_WEIBO:
                        for (ShareActionListener2 callback : callbacks) {
                            callback.onShareToWeibo();
                        }
                        break;
                    case ACTION_WEB_REFRESH:
                        // Page actions go only to the single listener and are skipped when it is
                        // null.
                        if (listener != null) {
                            listener.onRefresh();
                        }
                        break;
                    case ACTION_SAVE_MY_QR_IMAGE:
                        if (listener != null) {
                            listener.onSaveQrImage();
                        }
                        break;
                    case ACTION_REPORT_SHOP:
                        if (listener != null) {
                            listener.onReportShop();
                        }
                        break;
                    case ACTION_UPLOAD_WIFI:
                        if (listener != null) {
                            listener.onUploadWifi();
                        }
                        break;
                    case ACTION_CANCEL_BLACK:
                        if (listener != null) {
                            listener.onCancelBlack();
                        }
                        break;
                    case ACTION_PULL_BLACK:
                        if (listener != null) {
                            listener.onPullBlack();
                        }
                        break;
                    case ACTION_REPORT_USER:
                        if (listener != null) {
                            listener.onReportUser();
                        }
                        break;
                    case ACTION_DELETE_POST:
                        if (listener != null) {
                            listener.onDeletePost();
                        }
                        break;
                    case ACTION_REPORT_POST:
                        if (listener != null) {
                            listener.onReportPost();
                        }
                        break;
                    case ACTION_ADD_TO_HOME:
                        if (listener != null) {
                            listener.onAddToHome();
                        }
                        break;
                }
            }
        }, 300);
        // Posted with no delay, so it runs ahead of the delayed action and the menu is gone before
        // the action runs.
        dismiss();
    }
}
