/*
 * Shows contacts in a RecyclerView, one row per ContactData entry, and reports row taps and
 * follow-button taps to a callback. The adapter holds the list and the callback. On each bind it
 * passes the weakly held activity, the entry at that position and the current callback to the row
 * holder's update. update fills the avatar, name, gender and age badge, job icon, three profile
 * icons and follow state. It also captures whatever callback is set at bind time into its click
 * listeners.
 */
package cn.alveria.widget;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.library.api.User;
import cn.alveria.model.ContactData;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.TypeImage;
import cn.alveria.widget.viewholder.OnContactListCallback;

import java.util.Collections;
import java.util.List;

public class ContactsAdapter extends WeakActivityRecyclerViewAdapter {

    /**
     * Starts as an empty list, so getItemCount returns 0 before setData is called.
     */
    private List<ContactData> data = Collections.emptyList();

    private OnContactListCallback onContactListCallback;

    public ContactsAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Stores the caller's list itself, so later changes to that list change what the adapter
     * reports; notifying the RecyclerView is left to the caller.
     */
    public void setData(List<ContactData> data) {
        this.data = data;
    }

    /**
     * Appends to the current list in place, which needs that list to support addAll; no change
     * notification is sent here.
     */
    public void addData(List<ContactData> data) {
        this.data.addAll(data);
    }

    /**
     * The callback is read on each bind, so rows bound before a change keep the old one in their
     * listeners until they are bound again.
     */
    public void setCallback(OnContactListCallback cb) {
        onContactListCallback = cb;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return ContactViewHolder.create(parent);
    }

    /**
     * The weak reference may already be cleared, in which case get returns null and update skips
     * only the avatar load.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ContactViewHolder) holder).update(activityWeakReference.get(), data.get(position), onContactListCallback);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds one row's views, bound once in the constructor, and rewrites them on each update
     * because RecyclerView reuses a holder for different entries. Each branch below therefore sets
     * visibility explicitly instead of relying on what the previous entry left.
     */
    static class ContactViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.commonFriendsListItemAvatarImageView)
        ImageView commonFriendsListItemAvatarImageView;
        @Bind(R.id.commonFriendsListItemNameTextView)
        TextView commonFriendsListItemNameTextView;
        @Bind(R.id.userInfoIconGenderLinearLayout)
        View userInfoIconGenderLinearLayout;
        @Bind(R.id.userInfoIconGenderImageView)
        ImageView userInfoIconGenderImageView;
        @Bind(R.id.userInfoIconAgeTextView)
        TextView userInfoIconAgeTextView;
        @Bind(R.id.userInfoIconJobImageView)
        ImageView userInfoIconJobImageView;
        @Bind(R.id.userInfoIconTuImageView)
        ImageView userInfoIconTuImageView;
        @Bind(R.id.userInfoIconWeiboImageView)
        ImageView userInfoIconWeiboImageView;
        @Bind(R.id.userInfoIconQzoneImageView)
        ImageView userInfoIconQzoneImageView;
        @Bind(R.id.commonFriendsListItemStatusButton)
        Button commonFriendsListItemStatusButton;

        public ContactViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView once; every later update reuses the same view
            // references.
            ButterKnife.bind(this, itemView);
        }

        public static ContactViewHolder create(ViewGroup parent) {
            // Passes the parent so the row gets the right layout params, but with attachToRoot
            // false, since RecyclerView attaches the row itself.
            return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_friends_list_item, parent, false));
        }

        /**
         * Each entry field maps to one part of the row; only the avatar load needs a live activity
         * and is skipped when activity is null.
         */
        public void update(Activity activity, final ContactData data, final OnContactListCallback cb) {
            if (activity != null) {
                // avatar
                DfaceImageLoader.loadRoundAvatar(activity, data.getAvatar(), commonFriendsListItemAvatarImageView);
            }
            // nick
            commonFriendsListItemNameTextView.setText(data.getName());
            // gender & Age
            if (data.getGender() == User.Gender.UNKNOWN && data.getAge() <= 0) {
                // The badge is hidden only when both values are missing. For example, UNKNOWN
                // gender with age 0 hides it, while UNKNOWN with age 25 shows the neutral
                // background with only the age text.
                userInfoIconGenderLinearLayout.setVisibility(View.GONE);
            } else {
                userInfoIconGenderLinearLayout.setVisibility(View.VISIBLE);
                // Each gender picks a badge background; UNKNOWN keeps the badge but hides the
                // gender icon, so only the age can appear in it.
                switch (data.getGender()) {
                    case MALE:
                        userInfoIconGenderLinearLayout.setBackgroundResource(R.drawable.bg_message_male_roundness);
                        userInfoIconGenderImageView.setVisibility(View.VISIBLE);
                        userInfoIconGenderImageView.setImageResource(R.drawable.ic_bottom_dialog_male);
                        break;
                    case FEMALE:
                        userInfoIconGenderLinearLayout.setBackgroundResource(R.drawable.bg_message_female_roundness);
                        userInfoIconGenderImageView.setVisibility(View.VISIBLE);
                        userInfoIconGenderImageView.setImageResource(R.drawable.ic_bottom_dialog_female);
                        break;
                    case UNKNOWN:
                        userInfoIconGenderLinearLayout.setBackgroundResource(R.drawable.bg_message_unknown_gender_roundness);
                        userInfoIconGenderImageView.setVisibility(View.GONE);
                        break;
                }
                if (data.getAge() > 0) {
                    userInfoIconAgeTextView.setVisibility(View.VISIBLE);
                    // Prepending an empty string turns the int age into text, so 25 becomes "25";
                    // passing the int straight to setText would be read as a string resource id.
                    userInfoIconAgeTextView.setText("" + data.getAge());
                } else {
                    userInfoIconAgeTextView.setVisibility(View.GONE);
                }
            }
            // job (1000 means no job image)
            int src = TypeImage.getJobTypeImage(data.getJobtype());
            // Any other value is used directly as a drawable resource id for the job icon.
            if (src != 1000) {
                userInfoIconJobImageView.setVisibility(View.VISIBLE);
                userInfoIconJobImageView.setImageResource(src);
            } else {
                userInfoIconJobImageView.setVisibility(View.GONE);
            }
            // user info
            if (data.hasPic()) {
                userInfoIconTuImageView.setVisibility(View.VISIBLE);
            } else {
                userInfoIconTuImageView.setVisibility(View.GONE);
            }
            if (data.hasWeibo()) {
                userInfoIconWeiboImageView.setVisibility(View.VISIBLE);
            } else {
                userInfoIconWeiboImageView.setVisibility(View.GONE);
            }
            if (data.hasQQ()) {
                userInfoIconQzoneImageView.setVisibility(View.VISIBLE);
            } else {
                userInfoIconQzoneImageView.setVisibility(View.GONE);
            }
            // following button
            if (data.isFollow()) {
                // The follow state is shown only through the button background; no text is set on
                // the button here.
                commonFriendsListItemStatusButton.setBackgroundResource(R.drawable.ic_photo_wall_followed);
            } else {
                commonFriendsListItemStatusButton.setBackgroundResource(R.drawable.ic_photo_wall_not_follow);
            }
            // 设置listener
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the entry captured at this bind; since the listener is replaced on
                    // every update, a recycled row reports the entry it currently shows.
                    cb.showUserInfo(data);
                }
            });
            commonFriendsListItemStatusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status button has its own listener and takes the tap itself, so a follow
                    // tap does not also fire the row's showUserInfo.
                    cb.follow(data);
                }
            });
        }
    }
}
