/*
 * Lists profile visitors from the chat repository's message stream, resubscribing on each resume
 * and marking all messages read on each pause, as the system notice screen does. Each row is
 * filled one of two ways: from fields carried on the visit message itself, or, when the message
 * has no name, from an asynchronous user-info lookup whose result is applied only if the row still
 * shows that message. Tapping a row routes to the visitor's user home, keyed by the sender in the
 * lookup case and by the userSid field otherwise.
 */
package cn.alveria.module.message.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.component.lifecycle.LifecycleEvent;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.user.util.JobIconMapper;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.DateUtils2;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.ViewFinder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class VisitorListActivity extends AppBaseActivity {
    /**
     * Set by VisitorListActivityInjector; userRepository serves the rows whose message has no
     * name, and chatRepository feeds the list.
     */
    UserRepository userRepository;
    SingleChatRepository chatRepository;

    private ListView listView;
    private VisitorListAdapter adapter;

    @Override
    protected void initLayout() {
        setContentView(AppResources.LayoutRes.activity_visitor_list);
        listView = (ListView) findViewById(AppResources.IdRes.visitorListView);
        adapter = new VisitorListAdapter(getImageLoader());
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
        // The ON_PAUSE binding ends this subscription when the screen leaves the foreground, so
        // each resume owns exactly one live stream.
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
        // Messages count as read once the user leaves the list.
        chatRepository.markAllRead();
    }

    class VisitorListAdapter extends BaseAdapter {
        private List<XMPPChatMessage> messages = Collections.emptyList();
        /**
         * Records which message each row view was last bound to; weak keys let row views the list
         * discards drop out without being removed by hand.
         */
        private final Map<View, XMPPChatMessage> boundMessages = new WeakHashMap<>();
        /**
         * Taken from the activity at layout time and used for avatars in both fill paths.
         */
        ImageLoader imageLoader;

        public VisitorListAdapter(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public void setMessages(List<XMPPChatMessage> messages) {
            // A null or empty list becomes the shared empty list, so getCount is 0 and no row is
            // bound.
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
                        LayoutInflater.from(VisitorListActivity.this)
                                .inflate(AppResources.LayoutRes.visitor_list_item, null);
            // Each element is cast to the visit subtype; a null element passes the cast and skips
            // the fill below.
            final XMPPChatMessage.XMPPNormalVisitMessage message =
                    (XMPPChatMessage.XMPPNormalVisitMessage) this.messages.get(position);
            // Kept final so the callback and click listeners below can reach this row.
            final View row = convertView;
            // Recorded before the null check, so a row rebound to anything, even null, stops
            // matching any lookup still pending for its previous message.
            boundMessages.put(row, message);
            if (message != null) {
                final TextView nameView =
                        (TextView) ViewFinder.findView(convertView, AppResources.IdRes.visitorListItemNameTextView);
                final UserAvatarView avatarView =
                        (UserAvatarView) ViewFinder.findView(convertView, AppResources.IdRes.userVisitorAvatar);
                final TextView signatureView =
                        (TextView) ViewFinder.findView(convertView, AppResources.IdRes.commonView);
                final LinearLayout genderLayout =
                        (LinearLayout) ViewFinder.findView(convertView, AppResources.IdRes.userInfoIconGenderLinearLayout);
                final ImageView genderImage =
                        (ImageView) ViewFinder.findView(convertView, AppResources.IdRes.userInfoIconGenderImageView);
                final TextView timeView =
                        (TextView) ViewFinder.findView(convertView, AppResources.IdRes.visitorListItemTimeTextView);
                final ImageView jobImage =
                        (ImageView) ViewFinder.findView(convertView, AppResources.IdRes.userInfoIconJobImageView);

                // With no name on the message, the row is filled from a user-info lookup keyed by
                // the sender, and the time text is cleared.
                if (TextUtils.isEmpty(message.name)) {
                    timeView.setText("");
                    userRepository.getUserInfo(false, message.from, new Callback<Topic>() {
                        @Override
                        public void onSuccess(Topic data) {
                            if (listView == null) return;
                            // Identity check against the binding made in getView; a late result
                            // for a reused row is discarded.
                            if (boundMessages.get(row) != message) return;
                            nameView.setText(data.getAuthor());

                            imageLoader.displayAvatarCircle(data.getBody(), avatarView.getAvatarView());
                            // Pinned users get user type 3 and all others 0, the same two values
                            // the message path derives from master.
                            avatarView.setUserType(data.isPinned() ? 3 : 0);

                            // Gender comes from two flags: recommended shows the gender icon, then
                            // anonymous picks the man icon and otherwise the woman icon.
                            if (data.isRecommended()) {
                                genderLayout.setVisibility(View.VISIBLE);
                                if (data.isAnonymous())
                                    genderImage.setImageResource(AppResources.DrawableRes.ic_user_man);
                                else genderImage.setImageResource(AppResources.DrawableRes.ic_user_woman);
                            } else genderLayout.setVisibility(View.GONE);

                            // INVISIBLE hides the view while keeping its space in the layout.
                            if (TextUtils.isEmpty(data.getLocation())) {
                                signatureView.setVisibility(View.INVISIBLE);
                            } else {
                                signatureView.setVisibility(View.VISIBLE);
                                signatureView.setText(data.getLocation());
                            }

                            // Status 11 hides the job icon; any other status is mapped to an icon
                            // through JobIconMapper.
                            if (data.getStatus() != 11) {
                                jobImage.setVisibility(View.VISIBLE);
                                jobImage.setImageResource(JobIconMapper.getJobIcon(data.getStatus()));
                            } else {
                                jobImage.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable exception) {
                            if (listView == null) return;
                        }
                    });
                    // Set on every bind, replacing the listener left by the previous message on a
                    // reused row.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.getInstance()
                                    .createRequest("/userHome")
                                    .withParam("USER_ID", message.from)
                                    .go(VisitorListActivity.this);
                        }
                    });
                } else {
                    nameView.setText(message.name);
                    this.imageLoader.displayAvatarCircle(message.avatar, avatarView.getAvatarView());
                    // A master value of 1 gives user type 3; any other value gives 0.
                    avatarView.setUserType(message.master == 1 ? 3 : 0);
                    // ts is formatted as relative chat time, whereas the lookup path leaves the
                    // time blank.
                    timeView.setText(DateUtils2.formatChatTimeRelative(message.ts));
                    if (TextUtils.isEmpty(message.signature)) {
                        signatureView.setVisibility(View.INVISIBLE);
                    } else {
                        signatureView.setVisibility(View.VISIBLE);
                        signatureView.setText(message.signature);
                    }
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.getInstance()
                                    .createRequest("/userHome")
                                    .withParam("USER_ID", message.userSid)
                                    .go(VisitorListActivity.this);
                        }
                    });

                    if (TextUtils.isEmpty(message.gender)) {
                        genderLayout.setVisibility(View.GONE);
                    } else {
                        genderLayout.setVisibility(View.VISIBLE);
                        // Only "1" and "2" set an icon; another non-empty value shows the layout
                        // but leaves the image as the reused row last had it.
                        switch (message.gender) {
                            case "1":
                                genderImage.setVisibility(View.VISIBLE);
                                genderImage.setImageResource(AppResources.DrawableRes.ic_user_man);
                                break;
                            case "2":
                                genderImage.setVisibility(View.VISIBLE);
                                genderImage.setImageResource(AppResources.DrawableRes.ic_user_woman);
                                break;
                            default:
                                break;
                        }
                    }
                    if (TextUtils.isEmpty(message.signature)) {
                        signatureView.setVisibility(View.INVISIBLE);
                    } else {
                        signatureView.setVisibility(View.VISIBLE);
                        signatureView.setText(message.signature);
                    }
                    if (TextUtils.isEmpty(message.job)) {
                        jobImage.setVisibility(View.GONE);
                    } else {
                        jobImage.setVisibility(View.VISIBLE);
                        // job is parsed with Integer.valueOf, so a non-numeric string throws
                        // NumberFormatException; the parsed code then goes through parseJob and
                        // JobIconMapper.
                        jobImage.setImageResource(JobIconMapper.getJobIcon(parseJob(Integer.valueOf(message.job))));
                    }
                }
            }
            return convertView;
        }
    }

    // Missing job falls back to code 11, the code whose icon is hidden
    public int parseJob(Integer jobStr) {
        return jobStr == null ? 0x0b : jobStr;
    }
}
