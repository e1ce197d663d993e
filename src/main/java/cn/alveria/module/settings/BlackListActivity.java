/*
 * Lists the users the current user has blocked and lets them unblock a user or open that user's
 * home page. Every resume reloads from page 1 through loadFriends, which requests a page from the
 * repository by callback. On success the shared friends list is replaced and the adapter
 * refreshed. A WrappedException failure shows the network error mask. Each row's remove button
 * opens one shared confirm dialog, whose confirm calls removeFromBlacklist. That method observes
 * the unblock result and reloads from page 1 on success.
 */
package cn.alveria.module.settings;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.user.FriendsInfoModel;
import cn.alveria.data.exception.WrappedException;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.ObservableLiveData;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.ContentWrapper;
import cn.alveria.widget.common.ViewFinder;
import cn.alveria.widget.dialog.CenterDialog;
import cn.alveria.widget.dialog.DialogFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Blacklist activity
 *
 */

public class BlackListActivity extends AppBaseActivity {
    UserRepository friendRepository;

    /**
     * Assigned in initLayout. The load callbacks return early if listView is null, before touching
     * any of these views.
     */
    ListView listView;
    View loadingLayout;
    View emptyLayout;

    /**
     * Backing list of the adapter. Each successful load clears it before adding, so it holds only
     * the most recently returned page.
     */
    private List<FriendsInfoModel> friends = new ArrayList<>();
    /**
     * Overwritten by every getView call, as is currentName, so both reflect whichever row was
     * bound last rather than any user selection.
     */
    private FriendsInfoModel currentFriend;

    /**
     * Starts at 1. loadFriends(true) resets it to 1, and loadFriends(false) increments it before
     * the request, so a call with false asks for page 2 after the first load.
     */
    private int page = 1;
    private BlackListAdapter adapter;
    private NetworkErrorHelper networkHelper;
    /**
     * Created lazily on the first remove tap and then reused for every row. Its texts and
     * listeners are set again on each tap, so they always match the tapped position.
     */
    private CenterDialog confirmDialog;
    private String currentName = null;

    /**
     * Wraps the list in a ContentWrapper with the network-unavailable view as its mask. Tapping
     * the error view retries from page 1.
     */
    private class NetworkErrorHelper {
        ContentWrapper multiStateView;
        View errorView;

        NetworkErrorHelper(Context context) {
            multiStateView = new ContentWrapper(context);
            errorView = LayoutInflater.from(context).inflate(AppResources.layout.network_unavailable, null);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadFriends(true);
                }
            });
        }

        /**
         * The error view starts hidden, so the list content shows until a load fails.
         */
        void bindTo(View content) {
            multiStateView.setContent(content);
            multiStateView.setMaskViews(new View[]{errorView});
            hideError();
        }

        void showError() {
            errorView.setVisibility(View.VISIBLE);
        }

        void hideError() {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // no op
    }

    @Override
    protected void initLayout() {
        setContentView(AppResources.layout.activity_black_list);
        listView = (ListView) findViewById(AppResources.id.blackListListView);
        loadingLayout = findViewById(AppResources.id.blackListLoadingLayout);
        emptyLayout = findViewById(AppResources.id.blackListEmptyLayout);
        adapter = new BlackListAdapter(getImageLoader());
        listView.setAdapter(adapter);

        // Bound right after the list is created, so the error mask is in place before the first
        // load in onResume.
        networkHelper = new NetworkErrorHelper(getApplicationContext());
        networkHelper.bindTo(listView);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData does nothing, so this call on every resume, including the first, is what
        // performs the initial load.
        loadFriends(true);
    }

    void loadFriends(boolean clear) {
        // With clear, the list is emptied at once, before the response arrives; without it, only
        // the page number advances.
        if (clear) {
            friends.clear();
            page = 1;
        } else {
            page++;
        }

        friendRepository.getBlacklist(page, new Callback<List<FriendsInfoModel>>() {
            @Override
            public void onSuccess(List<FriendsInfoModel> result) {
                if (listView == null) {
                    return;
                }
                // Clearing again here means a success shows only the returned page, even when
                // loadFriends(false) requested the next one.
                friends.clear();
                networkHelper.hideError();
                loadingLayout.setVisibility(View.GONE);
                onData(result);
            }

            @Override
            public void onError(Throwable t) {
                if (listView == null) {
                    return;
                }

                // Only a WrappedException shows the error mask, with the empty and loading views
                // hidden. Any other error just hides the mask and leaves the loading and empty
                // views as they were.
                if (t instanceof WrappedException) {
                    emptyLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    networkHelper.showError();
                } else {
                    networkHelper.hideError();
                }
            }
        });
    }

    private void onData(List<FriendsInfoModel> result) {
        // A null or empty page shows the empty layout. The adapter is notified in both cases, so a
        // list cleared by loadFriends(true) is redrawn.
        if (result != null && result.size() > 0) {
            friends.addAll(result);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Treats time as seconds since the epoch and multiplies by 1000 for Date. A null value, or any
     * value at or below 1325347200, gives an empty string, which getView turns into blank text.
     * For example, 1325347201 becomes Date(1325347201000), formatted as yyyy-MM-dd in the default
     * time zone.
     */
    String formatTime(Long time) {
        String result = "";
        if (time != null && time > 1325347200) {
            Date date = new Date(time * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            result = sdf.format(date);
        }
        return result;
    }

    /**
     * Reads the activity's friends list directly and uses the row position as the item id.
     */
    class BlackListAdapter extends BaseAdapter {
        ImageLoader imageLoader;

        public BlackListAdapter(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public Object getItem(int position) {
            return friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView rows are recycled, but every text, image and listener is set again for
            // this position, so nothing from a previous row carries over.
            currentFriend = friends.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(BlackListActivity.this).inflate(AppResources.layout.black_list_item, null);
            }

            UserAvatarView userAvatar = (UserAvatarView) ViewFinder.findView(convertView, AppResources.id.userAvatar);
            TextView username = (TextView) ViewFinder.findView(convertView, AppResources.id.blackListItemNameTextView);
            TextView blackTime = (TextView) ViewFinder.findView(convertView, AppResources.id.blacktime);
            Button removeBlack = (Button) ViewFinder.findView(convertView, AppResources.id.remove_black);
            imageLoader.displayAvatarCircle(currentFriend.getAvatarSmall(), userAvatar.getAvatarView());
            userAvatar.setUserType(currentFriend.isMasterUser() ? 3 : 0);
            currentName = currentFriend.getName();
            username.setText(currentName);
            String time = formatTime(currentFriend.getTime());
            if (!TextUtils.isEmpty(time)) {
                blackTime.setText("拉黑时间:" + time);
            } else {
                blackTime.setText("");
            }

            // The listener captures the position, not the friend, so confirm acts on whatever
            // friends holds at that index when it is tapped.
            removeBlack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmDialog == null) {
                        confirmDialog = DialogFactory.createCenterDialog(BlackListActivity.this);
                    }
                    confirmDialog.setMessage("解除黑名单");
                    confirmDialog.setContent("解除黑名单后，你将能接收到对方的消息，并可以互相关注~");
                    confirmDialog.setLeftText("取消");
                    confirmDialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setRightText("确定");
                    confirmDialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the list has emptied meanwhile, confirm only re-enables this
                            // row's button and skips the repository call.
                            if (friends.size() > 0) {
                                removeFromBlacklist(friends.get(position).getUserSid());
                            } else {
                                removeBlack.setEnabled(true);
                            }
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                }
            });
            // Tapping the row opens the "/userHome" route with the user sid at this position under
            // USER_ID.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().createRequest("/userHome")
                            .put("USER_ID", friends.get(position).getUserSid())
                            .navigate(BlackListActivity.this);
                }
            });
            return convertView;
        }
    }

    /**
     * Observes the unblock request's LoadResult against this activity. A successful result reloads
     * page 1, so the unblocked user drops out of the list.
     */
    void removeFromBlacklist(String removeFri) {
        ObservableLiveData.fromObservableLazy(friendRepository.unblock(removeFri)).observe(this,
                new Observer<LoadResult>() {
                    @Override
                    public void onChanged(LoadResult result) {
                        handleResult(result);
                    }

                    public void handleResult(LoadResult result) {
                        // A null result is ignored and leaves the views unchanged.
                        if (result == null) {
                            return;
                        }

                        // State 3 shows the network error mask, and every other state hides it,
                        // before the success check runs.
                        if (result.isState(3)) {
                            networkHelper.showError();
                        } else {
                            networkHelper.hideError();
                        }

                        if (result.isSuccess()) {
                            loadFriends(true);
                        }
                    }
                });
    }


}
