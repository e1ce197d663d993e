/*
 * Shows system notices as a list. While the screen is resumed it subscribes to the chat
 * repository's message stream, and each emission replaces the adapter's list and redraws it on the
 * main thread. On pause the lifecycle binding ends the subscription and all messages are marked
 * read. Each row shows the sender name and text at once, then fetches the sender's user info to
 * load a square avatar, dropping any result meant for a message the row no longer shows.
 */
package cn.alveria.module.message.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.component.lifecycle.LifecycleEvent;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.widget.common.ViewFinder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.util.Collections;
import java.util.List;

public class SystemMessagesActivity extends AppBaseActivity {
    /**
     * Both are set from outside by SystemMessagesActivityInjector and must be in place before
     * onResume, which uses chatRepository, and before any row is drawn, which uses userRepository.
     */
    UserRepository userRepository;
    SingleChatRepository chatRepository;

    private ListView listView;
    private SystemMessagesAdapter adapter;

    @Override
    protected void initLayout() {
        setContentView(AppResources.LayoutRes.activity_system_messages);
        listView = (ListView) findViewById(AppResources.IdRes.systemMessagesListView);
        adapter = new SystemMessagesAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribing in onResume and binding to ON_PAUSE pairs one subscription with each resume,
        // so returning to the screen starts a fresh stream instead of stacking listeners.
        chatRepository
                .getMessages()
                .compose(this.<List<XMPPChatMessage>>bindUntilEvent(LifecycleEvent.ON_PAUSE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<XMPPChatMessage>>() {
                    @Override
                    public void call(List<XMPPChatMessage> messages) {
                        if (listView == null) return;
                        adapter.setMessages(messages);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so notices are marked read once the screen leaves the foreground
        // rather than when they first arrive.
        chatRepository.markAllRead();
    }

    /**
     * Holds the latest emitted list by reference; getItem and getItemId return placeholders, so
     * row content comes only from getView reading the list directly.
     */
    private class SystemMessagesAdapter extends BaseAdapter {
        private List<XMPPChatMessage> messages = Collections.emptyList();

        public void setMessages(List<XMPPChatMessage> messages) {
            // A null or empty list is swapped for the shared empty list, so getCount returns 0 and
            // getView is never reached for such input.
            this.messages =
                    messages != null && messages.size() != 0 ? messages : Collections.<XMPPChatMessage>emptyList();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView =
                        LayoutInflater.from(SystemMessagesActivity.this)
                                .inflate(AppResources.LayoutRes.system_messages_list_item_2, null);
            // Every element is cast to the system-notice subtype; a null element passes the cast,
            // and the check below skips filling, so the reused row keeps what it last showed.
            XMPPChatMessage.XMPPChatSystemNoticeMessage message =
                    (XMPPChatMessage.XMPPChatSystemNoticeMessage) this.messages.get(position);
            if (message != null) {
                final TextView nameView =
                        (TextView) ViewFinder.findView(convertView, AppResources.IdRes.systemMessagesNameTextView);
                final TextView contentView =
                        (TextView) ViewFinder.findView(convertView, AppResources.IdRes.systemMessagesContentTextView);
                final ImageView avatarView =
                        (ImageView) ViewFinder.findView(convertView, AppResources.IdRes.systemMessagesAvatarImageView);
                nameView.setText(message.sName);
                contentView.setText(message.text);
                // The avatar arrives asynchronously, so the row is tagged with its message and a
                // result for a message the row no longer shows is dropped.
                final XMPPChatMessage boundMessage = message;
                avatarView.setTag(AppResources.IdRes.systemMessagesAvatarImageView, boundMessage);
                userRepository.getUserInfo(false, message.from, new Callback<Topic>() {
                    @Override
                    public void onSuccess(Topic data) {
                        if (listView == null) return;
                        // Compared by identity: if the row was rebound to another message, even
                        // one with equal fields, the tag differs and this result is ignored.
                        if (avatarView.getTag(AppResources.IdRes.systemMessagesAvatarImageView) != boundMessage) return;
                        getImageLoader().displayAvatarSquare(data.getBody(), avatarView);
                    }

                    @Override
                    public void onError(Throwable exception) {
                        if (listView == null) return;
                    }
                });
            }
            return convertView;
        }
    }
}
