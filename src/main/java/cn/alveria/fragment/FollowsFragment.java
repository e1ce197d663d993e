/*
 * Shows a list of accounts fetched through Follows.follows, with each row swinging in from the
 * right as it appears. onCreateView builds the list, wraps the inner ContactsListAdapter in the
 * animation adapter and hooks the network-error view's reload button. onViewCreated starts the
 * first fetch, and later visibility changes refetch only after one load has succeeded. The
 * fragment's list object is shared with the adapter, so the fetch callback changes it in place and
 * then notifies the wrapping adapter. Tapping a row opens a chat or the user's own home page, and
 * the row's button follows the account, or unfollows it after a confirming dialog, updating the
 * row's flag on success.
 */
package cn.alveria.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.P2PChatActivity;
import cn.alveria.activity.PersonalHomePageActivity;
import cn.alveria.app.DfaceApplication;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Follows;
import cn.alveria.library.api.Login;
import cn.alveria.library.api.User;
import cn.alveria.library.model.UserInfoBasicModel;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.TypeImage;
import cn.alveria.util.ViewHolder;
import cn.alveria.widget.NetworkUnavailableView;

import com.nhaarman.listviewanimations.appearance.simple.SwingRightInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表
 */

public class FollowsFragment extends Fragment {

    /**
     * Backing rows for the adapter, which holds this same object, so it must be changed in place
     * with clear and addAll and never reassigned, or the adapter keeps showing the old list.
     */
    private List<UserInfoBasicModel> list = new ArrayList<>();
    /**
     * Built at field initialisation so it already exists when onCreateView wraps it.
     */
    private ContactsListAdapter contactsListAdapter = new ContactsListAdapter(list);
    /**
     * This wrapper, not contactsListAdapter, is the adapter set on the ListView, so every refresh
     * goes through its notifyDataSetChanged; it is assigned in onCreateView, so no fetch may start
     * before that.
     */
    private SwingRightInAnimationAdapter swingRightInAnimationAdapter;

    /**
     * With reloads always asking for page 1, one reply of up to 1000 rows fills the whole list in
     * a single request.
     */
    private static final int PAGE_SIZE = 1000;
    /**
     * Static, so one page counter is shared by every FollowsFragment instance.
     */
    private static int pageIndex = 1;
    /**
     * Becomes true only after a successful reply; it keeps visibility changes from fetching before
     * the views exist, and stops onViewCreated from fetching again when the view is rebuilt after
     * a load.
     */
    private boolean hasLoaded = false;
    /**
     * Shown on network errors and hidden on success or any other error; its reload callback starts
     * a reload from page 1.
     */
    private View networkUnavailableView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contacts, container, false);
        ListView contactsListView = (ListView) rootView.findViewById(R.id.contactsListView);
        // The animation adapter is given the list view it animates before it is installed as that
        // list's adapter.
        swingRightInAnimationAdapter = new SwingRightInAnimationAdapter(contactsListAdapter);
        swingRightInAnimationAdapter.setAbsListView(contactsListView);
        contactsListView.setAdapter(swingRightInAnimationAdapter);
        // Kept as a plain View for visibility changes; it is cast once so the reload callback can
        // be registered.
        networkUnavailableView = rootView.findViewById(R.id.networkUnavailableView);
        ((NetworkUnavailableView) networkUnavailableView).setCallBack(new NetworkUnavailableView.CallBack() {
            @Override
            public void onReload() {
                getFollowsList(true);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetch only while no reply has succeeded; if the view is rebuilt after a load, the rows
        // already held in list are shown again without a request.
        if (!hasLoaded)
            getFollowsList(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Refresh each time the page becomes visible again, but only after a first successful
        // load; until then the first fetch is left to onViewCreated, and the views the callbacks
        // touch may not exist yet.
        if (isVisibleToUser && hasLoaded)
            getFollowsList(true);

    }

    /**
     * With clearBofore true the page counter resets and the reply replaces the list; with
     * false the counter advances and results are appended.
     */
    private void getFollowsList(final boolean clearBofore) {
        // Every call in this class passes true, so requests stay on page 1.
        if (clearBofore)
            pageIndex = 1;
        else
            pageIndex++;
        // The callback runs later and writes into the shared list and views, so it relies on
        // onCreateView having set them.
        Follows.follows(DfaceApplication.getContext(), pageIndex, PAGE_SIZE, true, new Callback<List<UserInfoBasicModel>>() {
            @Override
            public void onCompleted(List<UserInfoBasicModel> userInfoBasicModels) {
                // Any completed reply, even an empty one, hides the network-error view.
                networkUnavailableView.setVisibility(View.GONE);
                // An empty reply to a full reload clears the old rows; an empty appended page
                // keeps them.
                if (clearBofore || userInfoBasicModels.size() > 0) {
                    if (clearBofore)
                        list.clear();
                    // For example, a reload returning 3 rows turns 5 old rows into 3; notifying
                    // the wrapping adapter makes the ListView redraw.
                    list.addAll(userInfoBasicModels);
                    swingRightInAnimationAdapter.notifyDataSetChanged();
                }
                // Set only here, so after a failed first fetch, visibility changes still do
                // nothing until a retry succeeds.
                hasLoaded = true;
            }

            @Override
            public void onException(ErrorType errorType, String s) {
                // Only a network error shows the retry view; any other error hides it and leaves
                // the current rows as they are.
                if (errorType == ErrorType.ERROR_NETWORK)
                    networkUnavailableView.setVisibility(View.VISIBLE);
                else
                    networkUnavailableView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Renders each entry as a row with avatar, name, badges and a follow button, reading entries
     * by position straight from the shared list.
     */
    class ContactsListAdapter extends BaseAdapter {

        /**
         * The empty starting list is replaced in the constructor, so the adapter reads the
         * fragment's list directly.
         */
        private List<UserInfoBasicModel> list = new ArrayList<>();

        ContactsListAdapter(List<UserInfoBasicModel> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // The count tracks the shared list, so after clear and addAll the next notify shows
            // the new size.
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View contentView, final ViewGroup parent) {

            // Rows are recycled and keep the previous user's state, so each widget below is set in
            // both its shown and hidden cases.
            final UserInfoBasicModel userInfoBasicModel = list.get(i);
            // A new row is inflated only when no recycled one is given.
            if (contentView == null)
                contentView = LayoutInflater.from(getActivity()).inflate(R.layout.common_friends_list_item, null);
            ImageView commonFriendsListItemAvatarImageView = ViewHolder.get(contentView, R.id.commonFriendsListItemAvatarImageView);
            TextView commonFriendsListItemNameTextView = ViewHolder.get(contentView, R.id.commonFriendsListItemNameTextView);
            final LinearLayout userInfoIconGenderLinearLayout = ViewHolder.get(contentView, R.id.userInfoIconGenderLinearLayout);
            ImageView userInfoIconGenderImageView = ViewHolder.get(contentView, R.id.userInfoIconGenderImageView);
            TextView userInfoIconAgeTextView = ViewHolder.get(contentView, R.id.userInfoIconAgeTextView);
            ImageView userInfoIconJobImageView = ViewHolder.get(contentView, R.id.userInfoIconJobImageView);
            ImageView userInfoIconTuImageView = ViewHolder.get(contentView, R.id.userInfoIconTuImageView);
            ImageView userInfoIconWeiboImageView = ViewHolder.get(contentView, R.id.userInfoIconWeiboImageView);
            ImageView userInfoIconQzoneImageView = ViewHolder.get(contentView, R.id.userInfoIconQzoneImageView);
            Button commonFriendsListItemStatusButton = ViewHolder.get(contentView, R.id.commonFriendsListItemStatusButton);

            DfaceImageLoader.loadRoundAvatar(getActivity(), userInfoBasicModel.getLogoThumb2(), commonFriendsListItemAvatarImageView);
            commonFriendsListItemNameTextView.setText(userInfoBasicModel.getName());

            // The badge hides only when both gender and age are unknown; for example UNKNOWN with
            // age 25 shows the unknown-gender background, no gender icon and the text 25, while
            // MALE with age 0 shows the male background and icon with no age text.
            if (userInfoBasicModel.getGender() == User.Gender.UNKNOWN && userInfoBasicModel.getAge() <= 0)
                userInfoIconGenderLinearLayout.setVisibility(View.GONE);
            else {
                userInfoIconGenderLinearLayout.setVisibility(View.VISIBLE);
                switch (userInfoBasicModel.getGender()) {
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
                if (userInfoBasicModel.getAge() > 0) {
                    userInfoIconAgeTextView.setVisibility(View.VISIBLE);
                    // Concatenating with an empty string passes text, since an int given to
                    // setText is read as a string resource id.
                    userInfoIconAgeTextView.setText("" + userInfoBasicModel.getAge());
                } else {
                    userInfoIconAgeTextView.setVisibility(View.GONE);
                }
            }

            // 1000 means no image for this job type
            int jobImageResId = TypeImage.getJobTypeImage(userInfoBasicModel.getJobtype());
            if (jobImageResId != 1000) {
                userInfoIconJobImageView.setVisibility(View.VISIBLE);
                userInfoIconJobImageView.setImageResource(jobImageResId);
            } else {
                userInfoIconJobImageView.setVisibility(View.GONE);
            }

            // Each of the three flag icons is shown or hidden on every bind, so a recycled row
            // does not keep another user's icons.
            if (userInfoBasicModel.hasPic())
                userInfoIconTuImageView.setVisibility(View.VISIBLE);
            else
                userInfoIconTuImageView.setVisibility(View.GONE);

            if (userInfoBasicModel.hasWeibo())
                userInfoIconWeiboImageView.setVisibility(View.VISIBLE);
            else
                userInfoIconWeiboImageView.setVisibility(View.GONE);

            if (userInfoBasicModel.hasQQ())
                userInfoIconQzoneImageView.setVisibility(View.VISIBLE);
            else
                userInfoIconQzoneImageView.setVisibility(View.GONE);


            // The listener is replaced on every bind so that it captures this row's user; tapping
            // the logged-in user's own entry opens the home page instead of a chat.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!userInfoBasicModel.getId().equals(Login.getUserId())) {
                        Intent intent = new Intent(getActivity(), P2PChatActivity.class);
                        // Passes the target user's id to the chat screen under the key toUid.
                        intent.putExtra("toUid", userInfoBasicModel.getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // The button background mirrors the row's isFollow flag and is redrawn when a follow
            // change calls notifyDataSetChanged.
            if ((userInfoBasicModel.isFollow() == false)) {
                commonFriendsListItemStatusButton.setBackgroundResource(R.drawable.ic_photo_wall_not_follow);

            } else {
                commonFriendsListItemStatusButton.setBackgroundResource(R.drawable.ic_photo_wall_followed);

            }

            commonFriendsListItemStatusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read at click time, so a row whose follow state changed since it
                    // was bound takes the current branch.
                    if ((userInfoBasicModel.isFollow() == false)) {
                        // Following asks no confirmation; on success the flag is set and the list
                        // redrawn so the button shows the followed background, and a failure
                        // changes nothing.
                        Follows.create(DfaceApplication.getContext(), userInfoBasicModel.getId(), new Callback<String>() {
                            @Override
                            public void onCompleted(String s) {
                                userInfoBasicModel.setIsFolow(true);
                                swingRightInAnimationAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onException(ErrorType errorType, String s) {

                            }
                        });
                    } else {
                        // Unfollowing asks first: the positive button carries the cancel label and
                        // only closes the dialog, while the negative button carries the confirm
                        // label and sends the delete.
                        Dialog dialog = new AlertDialog.Builder(getActivity())
                                .setMessage("取消关注")

                                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // On success the row stays in the list with its flag
                                        // cleared, so the button goes back to the not-followed
                                        // background; a failure leaves it unchanged.
                                        Follows.delete(DfaceApplication.getContext(), userInfoBasicModel.getId(), new Callback<String>() {
                                            @Override
                                            public void onCompleted(String s) {
                                                userInfoBasicModel.setIsFolow(false);
                                                swingRightInAnimationAdapter.notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onException(ErrorType errorType, String s) {

                                            }
                                        });
                                    }
                                }).create();
                        dialog.show();
                    }
                }
            });

            return contentView;
        }
    }

}
