/*
 * Shows a list of contacts, one row per MineContact, and reports taps on a row or its follow
 * button to a listener. The adapter holds the list and the image loader. Each row holder inflates
 * the common friends item layout and binds its views through ButterKnife. On every bind it resets
 * the avatar, name, gender and job icons, the follow-state background, the shared-info text and
 * both click listeners from the contact. Because rows are recycled, each visual branch sets
 * visibility explicitly in both directions.
 */
package cn.alveria.module.mine.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.data.base.entity.user.UserGender;
import cn.alveria.module.mine.model.MineContact;
import cn.alveria.module.user.util.JobIconMapper;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount returns 0 until setItems supplies a list.
     */
    private List<MineContact> items = Collections.emptyList();
    private ImageLoader imageLoader;
    private ContactClickListener listener;

    public ContactsAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Keeps the caller's list by reference and makes no notify call, so the caller decides when
     * the view refreshes.
     */
    public void setItems(List<MineContact> items) {
        this.items = items;
    }

    /**
     * Appends into whatever list setItems last stored, which also changes the caller's list; no
     * notify call follows.
     */
    public void addItems(List<MineContact> items) {
        this.items.addAll(items);
    }

    public void setListener(ContactClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the same contact layout and shares the adapter's
        // image loader.
        return ContactViewHolder.create(parent, imageLoader);
    }

    /**
     * The cast holds because onCreateViewHolder creates only ContactViewHolder. The current
     * listener is passed on every bind, so a listener set later takes effect as rows are rebound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ContactViewHolder) holder).bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Extends IViewHolder from the irecyclerview library rather than RecyclerView.ViewHolder
     * directly.
     */
    static class ContactViewHolder extends com.aspsine.irecyclerview.IViewHolder {

        @BindView(R.id.userAvatar)
        UserAvatarView userAvatar;

        @BindView(R.id.commonFriendsListItemNameTextView)
        TextView commonFriendsListItemNameTextView;

        @BindView(R.id.userInfoIconGenderLinearLayout)
        View userInfoIconGenderLinearLayout;

        @BindView(R.id.userInfoIconGenderImageView)
        ImageView userInfoIconGenderImageView;

        @BindView(R.id.userInfoIconJobImageView)
        ImageView userInfoIconJobImageView;

        @BindView(R.id.commonFriendsListItemStatusButton)
        Button commonFriendsListItemStatusButton;

        @BindView(R.id.commonView)
        TextView commonView;

        ImageLoader imageLoader;

        /**
         * Inflates with attachToRoot false so RecyclerView attaches the row itself, while the
         * parent still supplies the layout params.
         */
        public static ContactViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
            return new ContactViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.common_friends_list_item, parent, false),
                    imageLoader);
        }

        private ContactViewHolder(View itemView, ImageLoader imageLoader) {
            super(itemView);
            this.imageLoader = imageLoader;
            // Runs after imageLoader is stored and fills every @BindView field; a missing id in
            // the row layout throws here.
            ButterKnife.bind(this, itemView);
        }

        public void bind(MineContact contact, ContactClickListener listener) {
            imageLoader.display(contact.getAvatarUrl(), userAvatar.getAvatarView());
            // A verified contact maps to user type 3, and every other contact to 0.
            userAvatar.setUserType(contact.isVerified() ? 3 : 0);
            commonFriendsListItemNameTextView.setText(contact.getName());
            // The gender block hides only when both signals are absent. Gender UNKNOWN with age 0
            // gives GONE. Gender UNKNOWN with age 25 shows the block, but the UNKNOWN case below
            // hides its icon.
            if (contact.getGender() == UserGender.UNKNOWN && contact.getAge() <= 0) {
                userInfoIconGenderLinearLayout.setVisibility(View.GONE);
            } else {
                userInfoIconGenderLinearLayout.setVisibility(View.VISIBLE);
                // Each case sets the icon's visibility explicitly, because a recycled row may have
                // hidden it for an earlier contact.
                switch (contact.getGender()) {
                    case MALE:
                        userInfoIconGenderImageView.setVisibility(View.VISIBLE);
                        userInfoIconGenderImageView.setImageResource(R.drawable.ic_user_man);
                        break;
                    case FEMALE:
                        userInfoIconGenderImageView.setVisibility(View.VISIBLE);
                        userInfoIconGenderImageView.setImageResource(R.drawable.ic_user_woman);
                        break;
                    case UNKNOWN:
                        userInfoIconGenderImageView.setVisibility(View.GONE);
                        break;
                }
            }

            // 1000 means there is no icon for this job
            int iconRes = JobIconMapper.getJobIcon(contact.getJob());
            // Visibility is set in both branches so a job icon from a contact bound earlier does
            // not linger.
            if (iconRes != 1000) {
                userInfoIconJobImageView.setVisibility(View.VISIBLE);
                userInfoIconJobImageView.setImageResource(iconRes);
            } else {
                userInfoIconJobImageView.setVisibility(View.GONE);
            }

            // isFollowing true with isFollowedBy false shows the add background. Both true shows
            // the mutual background. isFollowing false shows the add-friend background, whatever
            // isFollowedBy is.
            if (contact.isFollowing() && !contact.isFollowedBy()) {
                commonFriendsListItemStatusButton.setBackgroundResource(R.drawable.btn_add_normal);
            } else if (contact.isFollowing() && contact.isFollowedBy()) {
                commonFriendsListItemStatusButton.setBackgroundResource(R.drawable.btn_mutualconcern_normal);
            } else {
                commonFriendsListItemStatusButton.setBackgroundResource(R.drawable.btn_addfriend);
            }

            commonView.setText(contact.getCommonInfo());

            // Each bind replaces the previous contact's row listener. It calls the listener passed
            // at bind time, so setListener must have supplied one before a row is tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onContactClick(contact);
                }
            });

            // this particular account gets no follow action
            if (!"507f6bf3421aa93f40000005".equals(contact.getId())) {
                // contact and listener are captured at bind time, so a tap reports the contact
                // this row showed when it was last bound.
                commonFriendsListItemStatusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onFollowClick(contact);
                    }
                });
            }else {
                // Clearing the listener matters on recycled rows: without it the button would keep
                // the follow handler of a contact bound earlier.
                commonFriendsListItemStatusButton.setOnClickListener(null);
            }
        }
    }

}
