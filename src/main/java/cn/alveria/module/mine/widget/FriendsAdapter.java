/*
 * Lists Topic objects as friend-style rows showing an avatar, a name, an optional gender badge, a
 * job icon, a status button and extra text. The adapter holds the list and the listener, and each
 * bind passes both into FriendViewHolder, which maps Topic flags onto icons and backgrounds and
 * attaches click handlers. setItems and addItems do not notify the RecyclerView, so callers must
 * trigger a refresh themselves after changing the data.
 */
package cn.alveria.module.mine.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.user.util.JobIconMapper;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter {

    /**
     * Starts as the immutable Collections.emptyList(), so setItems must be given a mutable list
     * before addItems is called with a non-empty list.
     */
    private List<Topic> items = Collections.emptyList();

    private ItemActionListener listener;

    private ImageLoader imageLoader;

    public FriendsAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;

    }

    /**
     * Keeps the caller's list reference instead of copying it.
     */
    public void setItems(List<Topic> topics) {
        items = topics;
    }

    public void addItems(List<Topic> topics) {
        items.addAll(topics);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder casts back to FriendViewHolder, which works because this is the only
        // holder type created here.
        return FriendViewHolder.create(parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FriendViewHolder) holder).bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FriendViewHolder extends com.aspsine.irecyclerview.IViewHolder {

        private ImageLoader imageLoader;
        UserAvatarView avatarView;
        TextView nameText;
        View genderLayout;
        ImageView genderIcon;
        ImageView jobIcon;
        Button statusButton;
        TextView extraText;

        public static FriendViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
            return new FriendViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.common_friends_list_item, parent, false), imageLoader);
        }

        private FriendViewHolder(View itemView, ImageLoader imageLoader) {
            super(itemView);
            this.imageLoader = imageLoader;
            avatarView = itemView.findViewById(R.id.userAvatar);
            nameText = itemView.findViewById(R.id.commonFriendsListItemNameTextView);
            genderLayout = itemView.findViewById(R.id.userInfoIconGenderLinearLayout);
            genderIcon = itemView.findViewById(R.id.userInfoIconGenderImageView);
            jobIcon = itemView.findViewById(R.id.userInfoIconJobImageView);
            statusButton = itemView.findViewById(R.id.commonFriendsListItemStatusButton);
            extraText = itemView.findViewById(R.id.commonView);
        }

        public void bind(Topic topic, ItemActionListener listener) {
            imageLoader.displayAvatarCircle(topic.getBody(), avatarView.getAvatarView());
            // A pinned topic sets user type 3; any other topic sets 0.
            avatarView.setUserType(topic.isPinned() ? 3 : 0);
            nameText.setText(topic.getAuthor());
            // A recommended topic shows the gender badge, with the man icon when isAnonymous is
            // true and the woman icon otherwise. A topic that is not recommended hides the whole
            // badge.
            if (topic.isRecommended()) {
                genderLayout.setVisibility(View.VISIBLE);
                if (topic.isAnonymous()) {
                    genderIcon.setImageResource(R.drawable.ic_user_man);
                } else {
                    genderIcon.setImageResource(R.drawable.ic_user_woman);
                }
            } else {
                genderLayout.setVisibility(View.GONE);
            }
            // Status 11 hides the job icon; any other status is looked up through
            // JobIconMapper.getJobIcon.
            if (topic.getStatus() == 11) {
                jobIcon.setVisibility(View.GONE);
            } else {
                jobIcon.setVisibility(View.VISIBLE);
                jobIcon.setImageResource(JobIconMapper.getJobIcon(topic.getStatus()));
            }
            // Locked and not hidden uses btn_add_normal, locked and hidden uses
            // btn_mutualconcern_normal, and not locked uses btn_addfriend.
            if (topic.isLocked()) {

                if (!topic.isHidden()) {
                    statusButton.setBackgroundResource(R.drawable.btn_add_normal);
                } else {
                    statusButton.setBackgroundResource(R.drawable.btn_mutualconcern_normal);
                }

            } else {
                statusButton.setBackgroundResource(R.drawable.btn_addfriend);
            }
            extraText.setText(topic.getLocation());
            // A new handler per bind replaces the one a recycled row had, so a tap always reports
            // the topic currently bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPrimaryAction(topic);
                }
            });
            // A null title still enables the button, because only a title equal to "" clears the
            // handler. Clearing it to null stops a recycled row from firing the action of an
            // earlier topic.
            if (!"".equals(topic.getTitle())) {
                statusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSecondaryAction(topic);
                    }
                });
            } else {
                statusButton.setOnClickListener(null);
            }
        }

    }
}
