/*
 * Shows the comment messages that the chat layer stores under a fixed comment key as a list. Each
 * row shows the sender's name and avatar, the comment text, its time and a thumbnail, and tapping
 * a row opens the related post. loadData asks the comment messager to load, and the adapter is
 * created and the empty view toggled only once that load finishes. The adapter keeps no data of
 * its own: it reads the count and each row from the messager on every call, so
 * notifyDataSetChanged is enough to show new comments. While the screen is resumed, a notification
 * listener refreshes the list as comments arrive and clears the received-comment tally.
 */
package cn.alveria.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Photos;
import cn.alveria.library.api.User;
import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.api.XMPPChatMessage;
import cn.alveria.library.common.DateHelper;
import cn.alveria.library.model.UserInfoBasicModel;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.ViewHolder;

public class RelatedTrendsActivity extends BaseToolBarActivity {

    /**
     * Placeholder shown only while the comment key holds no messages; it is hidden as soon as the
     * count is above zero.
     */
    private View relatedTrendsEmptyLayout;
    private ListView relatedTrendsListView;
    /**
     * Stays null until the first load finishes; the notification listener depends on that to skip
     * refreshes before the list exists.
     */
    private RelatedTrendsListAdapter relatedTrendsListAdapter;

    @Override
    void initViews() {
        setContentView(R.layout.activity_related_trends);
        relatedTrendsListView = (ListView) findViewById(R.id.relatedTrendsListView);
        relatedTrendsEmptyLayout = findViewById(R.id.relatedTrendsEmptyLayout);
    }

    @Override
    void setListeners() {

    }

    @Override
    void loadData() {
        // The start, empty and repeat arguments are ignored; the callback reads the count back
        // from the messager instead. View work is posted with runOnUiThread so it runs on the main
        // thread whichever thread delivers the load result.
        XMPPChat.instance().getChatUI().getCommentMessager().load("____MESSAGE_COMMENT_UUID", 0xffff, new XMPPChat.MessageLoadListener() {
            @Override
            public void onMessageLoadFinish(int start, boolean empty, boolean repeat) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter is built each time the load finishes, replacing any
                        // earlier one; nothing is passed in because it queries the messager
                        // directly.
                        relatedTrendsListAdapter = new RelatedTrendsListAdapter();
                        relatedTrendsListView.setAdapter(relatedTrendsListAdapter);
                        // Visibility is decided here on load and again whenever a comment arrives
                        // later.
                        if (XMPPChat.instance().getChatUI().getCommentMessager().getChatCount("____MESSAGE_COMMENT_UUID") > 0) {
                            relatedTrendsEmptyLayout.setVisibility(View.GONE);
                        } else {
                            relatedTrendsEmptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    class RelatedTrendsListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Read live from the messager on each call, so the count matches what getView can
            // fetch by position; zero gives an empty list.
            return XMPPChat.instance().getChatUI().getCommentMessager().getChatCount("____MESSAGE_COMMENT_UUID");
        }

        @Override
        public Object getItem(final int position) {
            // Rows are looked up by position inside getView, so no item object or stable id is
            // provided.
            return null;
        }

        @Override
        public long getItemId(final int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Every message stored under the comment key must be a comment message; any other
            // class makes this cast throw ClassCastException.
            final XMPPChatMessage.XMPPChatCommentMessage xmppChatMessage = (XMPPChatMessage.XMPPChatCommentMessage) XMPPChat.instance()
                    .getChatUI().getCommentMessager().getChat("____MESSAGE_COMMENT_UUID", position);

            if (null == convertView) {
                // Inflated only when no recycled view is offered; a recycled row keeps its old
                // text and images until the steps below overwrite them.
                convertView = LayoutInflater.from(RelatedTrendsActivity.this).inflate(R.layout.related_trends_list_item, null);
            }
            final TextView relatedTrendsListItemCommentTextView = ViewHolder.get(convertView,
                    R.id.relatedTrendsListItemCommentTextView);
            final ImageView relatedTrendsListItemCommentRoundedImageView = ViewHolder.get(convertView,
                    R.id.relatedTrendsListItemCommentRoundedImageView);
            final ImageView relatedTrendsListItemAvatarRoundedImageView = ViewHolder.get(convertView,
                    R.id.relatedTrendsListItemAvatarRoundedImageView);
            final TextView relatedTrendsListItemTimeTextView = ViewHolder.get(convertView,
                    R.id.relatedTrendsListItemTimeTextView);
            final TextView relatedTrendsListItemNameTextView = ViewHolder.get(convertView,
                    R.id.relatedTrendsListItemNameTextView);
            final RelativeLayout relatedTrendsRootRelativeLayout = ViewHolder.get(convertView, R.id.relatedTrendsRootRelativeLayout);

            // Only comment and text types fill the row; for any other type the widgets are left as
            // they were and no click listener is set.
            switch (xmppChatMessage.type) {
                case MESSAGE_TYPE__COMMENT:
                case MESSAGE_TYPE__CHAT_TEXT:
                    relatedTrendsListItemCommentTextView.setText(xmppChatMessage.text);
                    // The message itself is the tag, and both callbacks compare it by reference
                    // with the tag at completion time to tell whether the row still belongs to
                    // this message.
                    relatedTrendsListItemNameTextView.setTag(xmppChatMessage);
                    // Avatar and name arrive asynchronously; if the ListView recycles this row
                    // before the callback returns, the result is dropped because the row now
                    // shows another message.
                    User.getUserInfo(getApplicationContext(), xmppChatMessage.from, new Callback<UserInfoBasicModel>() {
                        @Override
                        public void onCompleted(UserInfoBasicModel object) {
                            if (relatedTrendsListItemNameTextView.getTag() != xmppChatMessage) {
                                return;
                            }
                            DfaceImageLoader.loadRoundAvatar(RelatedTrendsActivity.this, object.getLogoThumb(),
                                    relatedTrendsListItemAvatarRoundedImageView);
                            relatedTrendsListItemNameTextView.setText(object.getName());
                        }

                        @Override
                        public void onException(ErrorType errorType, String msg) {

                        }
                    });
                    // The time is set right away from the message timestamp, unlike the name and
                    // images, which wait on network callbacks.
                    relatedTrendsListItemTimeTextView.setText(DateHelper.getTime(xmppChatMessage.ts));

                    Log.e("xmppChatMessage.imageId", xmppChatMessage.imageId);
                    // The image id is resolved to an image URL asynchronously, so the same
                    // recycling check as the user info lookup applies.
                    Photos.groupShow(getApplicationContext(), xmppChatMessage.imageId, null, new Callback<String>() {
                        @Override
                        public void onCompleted(String object) {
                            if (relatedTrendsListItemNameTextView.getTag() != xmppChatMessage) {
                                return;
                            }
                            Log.e("object", object);
                            DfaceImageLoader.loadRoundAvatar(RelatedTrendsActivity.this, object,
                                    relatedTrendsListItemCommentRoundedImageView);
                        }

                        @Override
                        public void onException(ErrorType errorType, String msg) {

                        }
                    });

                    // The listener is replaced on every bind, so a recycled row opens the post of
                    // the message it now shows. The comment's image id is passed as the post id.
                    relatedTrendsRootRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), PostDetailActivity.class);
                            intent.putExtra("postId", xmppChatMessage.imageId);
                            startActivity(intent);
                        }
                    });

                    break;
                default:
                    break;
            }
            return convertView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while this screen is in the foreground; onPause clears it, so comments
        // that arrive in the background do not touch these views.
        XMPPChat.instance().setNotificationListener(notificationListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XMPPChat.instance().setNotificationListener(null);
    }

    /**
     * Only the comment callback does anything; the other callbacks are left empty here.
     */
    XMPPChat.NotificationListener notificationListener = new XMPPChat.NotificationListener() {
        @Override
        public void onSystemMessageUpdate(final XMPPChatMessage xmppChatMessage) {
        }

        @Override
        public void onChatMessageReceived(final XMPPChatMessage xmppChatMessage) {
        }

        @Override
        public void onRoomChatMessageReceived(final XMPPChatMessage xmppChatMessage) {

        }

        @Override
        public void onCommentMessageReceived(final XMPPChatMessage xmppChatMessage) {
            // Runs on the delivering thread before the UI update and clears the received-comment
            // tally, since the user is already looking at comments.
            XMPPChat.instance().getChatUI().getChatTally().zeroTallyCommentReceived();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // relatedTrendsListAdapter is still null until the first load completes; the
                    // load callback then builds the list and sets visibility itself.
                    if (relatedTrendsListAdapter == null) {
                        return;
                    }
                    // Because the adapter reads the messager directly, this call alone picks up
                    // the new comment. The empty view is then checked again, in the same way as
                    // the load callback.
                    relatedTrendsListAdapter.notifyDataSetChanged();
                    if (XMPPChat.instance().getChatUI().getCommentMessager().getChatCount("____MESSAGE_COMMENT_UUID") > 0) {
                        relatedTrendsEmptyLayout.setVisibility(View.GONE);
                    } else {
                        relatedTrendsEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public void onCouponReceived(XMPPChatMessage xmppChatMessage) {
        }

        @Override
        public void onFeedBadgeUpdate(XMPPChatMessage xmppChatMessage) {
        }

        @Override
        public void onWhoAddMe(XMPPChatMessage xmppChatMessage) {
        }

        @Override
        public void onWhoVisitMe(XMPPChatMessage xmppChatMessage) {
        }
    };
}
