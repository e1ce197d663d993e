/*
 * Lists the accounts returned by Follows.friends in a ListView whose rows swing in from the right,
 * refetching the whole list from page 1 on first display, on retry and each time the page becomes
 * visible again after a successful load. The fragment and its inner ContactsListAdapter share one
 * list object, which the fetch callback clears and refills before notifying the wrapping animation
 * adapter. A network failure shows a retry view whose reload button runs the same fetch. Each row
 * opens a chat with that user, or the home page when the row is the logged-in user, and its button
 * follows the account, or unfollows it after a dialog.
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

public class FriendsFragment extends Fragment {
    /**
     * Shared with contactsListAdapter by reference; replacing this field instead of changing its
     * contents would leave the adapter on the old object.
     */
    private List<UserInfoBasicModel> list = new ArrayList<>();
    private ContactsListAdapter contactsListAdapter = new ContactsListAdapter(list);
    /**
     * Set in onCreateView and used by every refresh, so fetches must not start before the view is
     * built.
     */
    private SwingRightInAnimationAdapter swingRightInAnimationAdapter;

    /**
     * Each request asks for up to 10000 rows, and since every call asks for page 1, one reply
     * makes up the whole list.
     */
    private static final int PAGE_SIZE = 10000;
    /**
     * Static, so the same counter is seen by every FriendsFragment instance.
     */
    private static int pageIndex = 1;
    /**
     * True once any fetch has completed; it decides whether onViewCreated fetches and whether
     * becoming visible triggers a refresh.
     */
    private boolean hasLoaded = false;
    /**
     * Toggled by the fetch callbacks, so it must be found before the first fetch in onViewCreated.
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
        // The list view is passed to the animation adapter, which then becomes the ListView's
        // adapter in place of the inner one.
        swingRightInAnimationAdapter = new SwingRightInAnimationAdapter(contactsListAdapter);
        swingRightInAnimationAdapter.setAbsListView(contactsListView);
        contactsListView.setAdapter(swingRightInAnimationAdapter);
        // Found and cast here so its reload button can re-run the full fetch.
        networkUnavailableView = rootView.findViewById(R.id.networkUnavailableView);
        ((NetworkUnavailableView) networkUnavailableView).setCallBack(new NetworkUnavailableView.CallBack() {
            @Override
            public void onReload() {
                getFriendsList(true);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view rebuilt after a successful load shows the rows already held, without a new
        // request.
        if (!hasLoaded)
            getFriendsList(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hasLoaded check keeps this from fetching before the first load, when the views the
        // callback touches may not exist yet.
        if (isVisibleToUser && hasLoaded)
            getFriendsList(true);

    }


    /**
     * With clearBofore true the counter returns to 1 and the reply replaces the rows; with false
     * it advances and rows are appended. Every call here passes true.
     */
    private void getFriendsList(final boolean clearBofore) {
        if (clearBofore)
            pageIndex = 1;
        else
            pageIndex++;
        // Runs asynchronously; its callbacks use the shared list, the animation adapter and the
        // retry view set up in onCreateView.
        Follows.friends(DfaceApplication.getContext(), pageIndex, PAGE_SIZE, true, new Callback<List<UserInfoBasicModel>>() {
            @Override
            public void onCompleted(List<UserInfoBasicModel> userInfoBasicModels) {
                // A reply of any size counts as reachable, so the retry view is hidden first.
                networkUnavailableView.setVisibility(View.GONE);
                // An empty reply to a full reload clears the old rows; an empty appended page
                // keeps them.
                if (clearBofore || userInfoBasicModels.size() > 0) {
                    if (clearBofore)
                        list.clear();
                    // For example, a reload with 4 old rows and a reply of 2 leaves exactly 2; the
                    // wrapper's notify then redraws the ListView.
                    list.addAll(userInfoBasicModels);
                    swingRightInAnimationAdapter.notifyDataSetChanged();
                }
                // The only place this flag turns true, so failed fetches never enable the refresh
                // on becoming visible.
                hasLoaded = true;
            }

            @Override
            public void onException(ErrorType errorType, String s) {
                // Non-network errors hide the retry view and leave the existing rows in place.
                if (errorType == ErrorType.ERROR_NETWORK)
                    networkUnavailableView.setVisibility(View.VISIBLE);
                else
                    networkUnavailableView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Binds each shared-list entry by position into a row with avatar, name, badges and a follow
     * button.
     */
    class ContactsListAdapter extends BaseAdapter {

        /**
         * Overwritten in the constructor by the fragment's list, so both read the same rows.
         */
        private List<UserInfoBasicModel> list = new ArrayList<>();

        ContactsListAdapter(List<UserInfoBasicModel> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // Follows the shared list directly, so the size is current at each notify.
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

            // Each bind sets every widget for both its shown and hidden states, because a recycled
            // row still carries the previous user's state.
            final UserInfoBasicModel userInfoBasicModel = list.get(i);
            // Inflation happens only when the ListView offers no recycled row.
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

            // The badge is hidden only when gender is UNKNOWN and age is not positive; FEMALE with
            // age 0 shows the female background and icon without age text, and UNKNOWN with age 30
            // shows the unknown-gender background, no icon and 30.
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
                    // Building a String keeps setText from reading the age as a string resource
                    // id.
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

            // These three icons are each set visible or gone on every bind, so recycled rows never
            // show another user's flags.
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


            // A fresh listener per bind captures this row's user; a tap on the logged-in user's
            // own row goes to the home page rather than opening a chat.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!userInfoBasicModel.getId().equals(Login.getUserId())) {
                        Intent intent = new Intent(getActivity(), P2PChatActivity.class);
                        // The target user's id goes to the chat screen under the key toUid.
                        intent.putExtra("toUid", userInfoBasicModel.getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // The background follows isFollow and changes after a follow or unfollow succeeds and
            // the list is redrawn.
            if ((userInfoBasicModel.isFollow() == false)) {
                commonFriendsListItemStatusButton.setBackgroundResource(R.drawable.ic_photo_wall_not_follow);

            } else {
                commonFriendsListItemStatusButton.setBackgroundResource(R.drawable.ic_photo_wall_followed);

            }

            commonFriendsListItemStatusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFollow is read when the button is clicked, not when the row was bound, so
                    // the current state picks the branch.
                    if ((userInfoBasicModel.isFollow() == false)) {
                        // Following is sent at once; on success the flag is set and the list
                        // redrawn, and a failure leaves the row unchanged.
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
                        // The dialog's positive slot holds the cancel label and only dismisses,
                        // while its negative slot holds the confirm label and sends the delete.
                        Dialog dialog = new AlertDialog.Builder(getActivity())
                                .setMessage("取消关注")

                                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Follows.delete(DfaceApplication.getContext(), userInfoBasicModel.getId(), new Callback<String>() {
                                            @Override
                                            public void onCompleted(String s) {
                                                // The row is kept in the list with its flag cleared,
                                                // so its button switches to the not-followed
                                                // background; errors are ignored.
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
