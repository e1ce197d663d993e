/*
 * Shows the signed-in user's blacklist in a ListView and lets the user remove any entry after a
 * confirmation dialog. Each onResume calls loadList(true), which restarts at page 1 and requests
 * PAGE_SIZE entries. On success the shared datums list is replaced, and the adapter, loading
 * layout and empty layout are refreshed on the UI thread. The adapter reads datums directly, so it
 * shows whatever the last completed request left there. A confirmed removal calls deleteUser,
 * whose success reloads from page 1, and a network error in either request shows a mask view whose
 * tap also reloads.
 */
package cn.alveria.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.library.api.BlackLists;
import cn.alveria.library.api.Callback;
import cn.alveria.library.model.BlacklistsModel;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.ViewHolder;
import cn.alveria.widget.common.ViewInjector;
import cn.alveria.widget.dialog.CommonCenterDialog;
import cn.alveria.widget.dialog.DialogFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 黑名单列表
 */
public class BlackListActivity extends BaseToolBarActivity {

    private View blackListLoadingLayout;
    private View blackListEmptyLayout;
    private ListView blackListListView;

    private BlackListAdapter blackListAdapter;
    /**
     * Backing list shared by the adapter, the load callback and the click handlers; adapter
     * positions index straight into it.
     */
    private List<BlacklistsModel.Datum> datums = new ArrayList<BlacklistsModel.Datum>();

    private static final int PAGE_SIZE = 20;
    /**
     * One-based page number sent with each request; loadList(true) resets it to 1 and
     * loadList(false) raises it by one.
     */
    private int pageIndex = 1;
    /**
     * Written by getView for the row being bound, so after a layout pass it holds the last row
     * drawn, not a selected row.
     */
    private BlacklistsModel.Datum datum;
    /**
     * Holds the name of the last bound row, taken from getName despite the field's name.
     */
    private String userId = null;
    /**
     * Created on the first remove tap and reused for every row; each tap resets its texts and
     * listeners so the confirm button acts on that tap's row.
     */
    private CommonCenterDialog removeFromBlackDialog;
    /**
     * Must be attached in initViews before any load callback calls show or hide on it.
     */
    private AppendView appendView;


    @Override
    void initViews() {
        setContentView(R.layout.activity_black_list);
        blackListLoadingLayout = findViewById(R.id.blackListLoadingLayout);
        blackListEmptyLayout = findViewById(R.id.blackListEmptyLayout);
        blackListListView = (ListView) findViewById(R.id.blackListListView);
        blackListAdapter = new BlackListAdapter();
        blackListListView.setAdapter(blackListAdapter);

        // The mask view is built with the application context rather than the activity.
        appendView = new AppendView(getApplicationContext());
        appendView.attach(blackListListView);
    }

    @Override
    void setListeners() {

    }

    @Override
    void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen returns to the foreground.
        loadList(true);
    }

    /**
     * With clearBefore true the list is cleared and the page goes back to 1; with false the list
     * is kept and the page moves on, e.g. from 1 to 2, before the request.
     */
    void loadList(boolean clearBefore) {
        if (clearBefore) {
            datums.clear();
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        BlackLists.blacklists(getApplicationContext(), pageIndex, PAGE_SIZE, new Callback<BlacklistsModel>() {

            @Override
            public void onCompleted(final BlacklistsModel object) {
                // The callback empties datums again before adding, so the list ends up holding
                // only this response's rows.
                datums.clear();
                appendView.hideNetworkUnavailableView();
                datums.addAll(object.getData());

                // Adapter and visibility updates are posted to the UI thread, since the callback
                // may arrive on another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        blackListAdapter.notifyDataSetChanged();
                        blackListLoadingLayout.setVisibility(View.GONE);
                        // The empty layout shows only when the response has zero rows.
                        if (object.getData().size() <= 0) {
                            blackListEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            blackListEmptyLayout.setVisibility(View.GONE);
                        }
                    }
                });

            }

            @Override
            public void onException(ErrorType type, String error) {

                // Only a network error hides the loading and empty layouts and shows the retry
                // mask; any other error just hides the mask and leaves the loading layout as it
                // was.
                if (type == ErrorType.ERROR_NETWORK) {//网络异常
                    blackListEmptyLayout.setVisibility(View.GONE);
                    blackListLoadingLayout.setVisibility(View.GONE);
                    appendView.showNetworkUnavailableView();
                } else {
                    appendView.hideNetworkUnavailableView();
                }
            }
        });
    }

    class BlackListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datums.size();
        }

        @Override
        public Object getItem(int position) {
            return datums.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change when rows shift after a reload.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            datum = datums.get(position);
            if (convertView == null) {
                // A row is inflated only when no recycled view is passed in; ViewHolder.get then
                // finds the children on both paths.
                convertView = LayoutInflater.from(BlackListActivity.this).inflate(R.layout.black_list_item, null);
            }

            final ImageView blackListItemImageView = ViewHolder.get(convertView, R.id.blackListItemImageView);
            TextView blackListItemNameTextView = ViewHolder.get(convertView, R.id.blackListItemNameTextView);
            final TextView blackTimeView = ViewHolder.get(convertView, R.id.blacktime);
            final Button remove_black = ViewHolder.get(convertView,R.id.remove_black);

            DfaceImageLoader.loadRoundAvatar(BlackListActivity.this, datum.getLogoThumb(), blackListItemImageView);
            userId = datum.getName();
            blackListItemNameTextView.setText(userId);

            String time = getTime(datum.getTime());
            // getTime returns an empty string for null or early times, and the label is then
            // cleared so a recycled row keeps no stale time.
            if(!TextUtils.isEmpty(time)){
                blackTimeView.setText("拉黑时间:"+time);
            } else {
                blackTimeView.setText("");
            }

            // A new listener is set on every bind so a recycled row's button acts on its current
            // position.
            remove_black.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                if(removeFromBlackDialog == null){
                    removeFromBlackDialog = DialogFactory.createCommonCenterDialog(BlackListActivity.this);
                }
                    removeFromBlackDialog.setMessageText("解除黑名单");
                    removeFromBlackDialog.setContentTest("解除黑名单后，你将能接收到对方的消息，并可以互相关注~");
                    removeFromBlackDialog.setLeftButtonText("取消");
                    removeFromBlackDialog.setLeftButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeFromBlackDialog.dismiss();
                        }
                    });
                    removeFromBlackDialog.setRightButtonText("确定");
                    //button点击事件
                    removeFromBlackDialog.setRightButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           // The id is read from datums at the captured position when the user
                           // confirms; an empty list, e.g. cleared by a reload while the dialog
                           // was open, skips the delete.
                           if(datums.size()>0){
                               deleteUser(datums.get(position).getId());
                           }else{
                               remove_black.setEnabled(true);
                           }
                            removeFromBlackDialog.dismiss();
                        }
                    });
                    removeFromBlackDialog.show();
                }
            });

            //item点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BlackListActivity.this, UserHomePageActivity.class);
                    // Passes the entry's id, not its displayed name, as the userId extra.
                    intent.putExtra("userId", datums.get(position).getId());
                    startActivity(intent);
                }
            });
            return convertView;
        }

    }

    /**
     * Takes a time in seconds and returns it as "yyyy-MM-dd" text. It returns an empty string when
     * the time is null or not above the 1325347200 cutoff, and the caller then clears the time
     * label. For example, 1400000000 seconds becomes new Date(1400000000000L) before
     * formatting.
     */
    String getTime(Long time) {
        String result = "";
        if (time != null && time > 1325347200) {
            // Seconds are multiplied by 1000 because Date takes milliseconds.
            Date date = new Date(time * 1000);
            // A new formatter is made per call and uses the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            result = sdf.format(date);
        }
        return result;
    }

    void deleteUser(String userId) {
        // On success the whole list is reloaded from page 1 instead of dropping the row locally.
        BlackLists.delete(getApplicationContext(), userId, new Callback<String>() {

            @Override
            public void onCompleted(final String object) {
                loadList(true);
            }

            @Override
            public void onException(ErrorType type, String error) {
                // As in loadList, only a network error shows the retry mask.
                if (type == ErrorType.ERROR_NETWORK) {//网络异常
                    appendView.showNetworkUnavailableView();
                } else {
                    appendView.hideNetworkUnavailableView();
                }
            }
        });
    }

    /**
     * Owns a network-unavailable view registered as a mask for the list through a ViewInjector;
     * tapping that view retries with loadList(true).
     */
    private class AppendView {
        View networkUnavailableView;
        ViewInjector viewInjector;

        AppendView(Context context) {
            viewInjector = new ViewInjector(context);
            // Inflated with no parent, so it is shown only through the ViewInjector.
            networkUnavailableView = LayoutInflater.from(context).inflate(R.layout.network_unavailable, null);
            networkUnavailableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadList(true);
                }
            });
        }

        void attach(View view) {
            viewInjector.attach(view);
            // The injector is attached to the list before the mask view is set, and the mask
            // starts hidden until a network error.
            viewInjector.setMaskViews(networkUnavailableView);
            hideNetworkUnavailableView();
        }

        void showNetworkUnavailableView() {
            networkUnavailableView.setVisibility(View.VISIBLE);
        }

        void hideNetworkUnavailableView() {
            networkUnavailableView.setVisibility(View.GONE);
        }
    }

}
