/*
 * Pages through users returned by Follows.fans and shows them in a ListView behind a swing-in
 * animation wrapper. A full refresh, which reloads page one and replaces the list, runs when the
 * view is first created, when the page becomes visible again after a first load, and on the
 * network view's reload. When scrolling stops at the last row, the next page is appended. A serial
 * number drops responses from older requests, while isLoading and hasMore hold back appends only.
 * Each row shows badges and a follow button, and tapping a row opens a chat with that user or, for
 * the signed-in user, the personal home page.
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
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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

public class FansFragment extends Fragment {

    /**
     * Shown only after a network error and hidden after a success or any other error; its reload
     * callback runs a full refresh.
     */
    private View networkUnavailableView;

    /**
     * A page shorter than this ends paging. A page of 100 keeps hasMore true; a page of 37 sets it
     * false.
     */
    private final static int PAGE_SIZE = 100;
    /**
     * The last page loaded successfully. It is static, so its value is shared by every instance of
     * this fragment.
     */
    private static int pageIndex = 1;

    /**
     * The adapter holds this same list object, so changes made here show once the wrapper is
     * notified.
     */
    private List<UserInfoBasicModel> list = new ArrayList<>();

    private ContactsListAdapter contactsListAdapter = new ContactsListAdapter(list);

    private SwingRightInAnimationAdapter swingRightInAnimationAdapter;

    /**
     * Set after the first successful load. onViewCreated skips its refresh when the view is
     * rebuilt, and setUserVisibleHint refreshes only after this point.
     */
    private boolean hasLoaded = false;

    /**
     * True while a request is pending. It blocks appends, but refreshes go ahead regardless.
     */
    private boolean isLoading = false;

    private boolean hasMore = true;

    /**
     * Raised on each request and captured by its callback. A callback whose serial no longer
     * matches returns at once. For example, if an append with serial 3 is pending and a refresh
     * takes serial 4, the reply to 3 is ignored and isLoading stays true until 4 answers.
     */
    private int requestSerial = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contacts, container, false);

        ListView contactsListView = (ListView) rootView.findViewById(R.id.contactsListView);
        // Notifications go to the wrapper, which drives the list; contactsListAdapter is reached
        // only through it.
        swingRightInAnimationAdapter = new SwingRightInAnimationAdapter(contactsListAdapter);
        swingRightInAnimationAdapter.setAbsListView(contactsListView);
        contactsListView.setAdapter(swingRightInAnimationAdapter);

        networkUnavailableView = rootView.findViewById(R.id.networkUnavailableView);
        ((NetworkUnavailableView) networkUnavailableView).setCallBack(new NetworkUnavailableView.CallBack() {
            @Override
            public void onReload() {
                getFansList(true);
            }
        });

        contactsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling comes to rest at the end of the list, the next page is requested.
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        // getCount() - 1 is the last index. With 100 rows, resting with row 99
                        // visible requests page pageIndex + 1. With an empty list both sides are
                        // -1, so a request is attempted and hasMore decides whether it runs.
                        if (view.getLastVisiblePosition() >= view.getCount() - 1) {
                            getFansList(false);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!hasLoaded) {
            getFansList(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the first load, onViewCreated does the initial fetch, so becoming visible only
        // refreshes after data has loaded once.
        if (isVisibleToUser && hasLoaded) {
            getFansList(true);
        }
    }

    /**
     * When true, restarts at page one and replaces the list. When false, moves to the next page
     * and appends to it. The index changes only when the request succeeds.
     */
    private void getFansList(final boolean clearBofore) {
        // Appends are dropped while a request is pending or after a short page; refreshes always
        // proceed and supersede any pending request.
        if (!clearBofore && (isLoading || !hasMore)) {
            return;
        }
        isLoading = true;
        final int serial = ++requestSerial;
        // With pageIndex 2, an append asks for page 3 and a refresh asks for page 1. pageIndex is
        // written only on success, so a failed page is requested again on the next scroll.
        final int requestPage = clearBofore ? 1 : pageIndex + 1;

        Follows.fans(DfaceApplication.getContext(), requestPage, PAGE_SIZE, true, new Callback<List<UserInfoBasicModel>>() {
            @Override
            public void onCompleted(List<UserInfoBasicModel> userInfoBasicModels) {
                if (serial != requestSerial) {
                    return;
                }
                isLoading = false;
                // Page state advances only here, after the serial check, so a stale reply cannot
                // move it.
                pageIndex = requestPage;
                hasMore = userInfoBasicModels.size() >= PAGE_SIZE;
                networkUnavailableView.setVisibility(View.GONE);

                // A refresh replaces the list, even when the page is empty.
                if (clearBofore) {
                    list.clear();
                }
                list.addAll(userInfoBasicModels);
                // The wrapper is notified rather than contactsListAdapter because the wrapper is
                // what the ListView observes.
                swingRightInAnimationAdapter.notifyDataSetChanged();

                hasLoaded = true;
            }

            @Override
            public void onException(ErrorType errorType, String errorMessage) {
                if (serial != requestSerial) {
                    return;
                }
                // Clearing the flag lets the next scroll retry. The list and pageIndex stay as
                // they were.
                isLoading = false;
                if (errorType == ErrorType.ERROR_NETWORK) {
                    networkUnavailableView.setVisibility(View.VISIBLE);
                } else {
                    networkUnavailableView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 通讯录 Adapter
     */
    class ContactsListAdapter extends BaseAdapter {
        /**
         * The constructor replaces this initial list with the fragment's list, so both refer to
         * one object.
         */
        private List<UserInfoBasicModel> list = new ArrayList<>();

        ContactsListAdapter(List<UserInfoBasicModel> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * getView reads rows straight from the list, so these two methods do not give a row or a
         * distinct id.
         */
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
            // Captured as final so the click listeners below act on this row's user, even after
            // the view is recycled.
            final UserInfoBasicModel userInfoBasicModel = list.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.common_friends_list_item, null);
            }
            // Child views are fetched through ViewHolder.get on both new and recycled rows.
            ImageView commonFriendsListItemAvatarImageView = ViewHolder.get(convertView, R.id.commonFriendsListItemAvatarImageView);
            TextView commonFriendsListItemNameTextView = ViewHolder.get(convertView, R.id.commonFriendsListItemNameTextView);

            LinearLayout userInfoIconGenderLinearLayout = ViewHolder.get(convertView, R.id.userInfoIconGenderLinearLayout);
            ImageView userInfoIconGenderImageView = ViewHolder.get(convertView, R.id.userInfoIconGenderImageView);
            TextView userInfoIconAgeTextView = ViewHolder.get(convertView, R.id.userInfoIconAgeTextView);
            ImageView userInfoIconJobImageView = ViewHolder.get(convertView, R.id.userInfoIconJobImageView);
            ImageView userInfoIconTuImageView = ViewHolder.get(convertView, R.id.userInfoIconTuImageView);
            ImageView userInfoIconWeiboImageView = ViewHolder.get(convertView, R.id.userInfoIconWeiboImageView);
            ImageView userInfoIconQzoneImageView = ViewHolder.get(convertView, R.id.userInfoIconQzoneImageView);


            Button commonFriendsListItemStatusButton = ViewHolder.get(convertView, R.id.commonFriendsListItemStatusButton);

            // 图片加载
            DfaceImageLoader.loadRoundAvatar(getActivity(), userInfoBasicModel.getLogoThumb2(), commonFriendsListItemAvatarImageView);

            commonFriendsListItemNameTextView.setText(userInfoBasicModel.getName());

            // The badge is hidden only when gender is unknown and age is not positive. An unknown
            // gender with age 25 still shows the badge, with the unknown-gender background, no
            // gender icon and the text "25".
            if (userInfoBasicModel.getGender() == User.Gender.UNKNOWN && userInfoBasicModel.getAge() <= 0) {
                userInfoIconGenderLinearLayout.setVisibility(View.GONE);
            } else {
                userInfoIconGenderLinearLayout.setVisibility(View.VISIBLE);
                //根据性别设置 Drawable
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
                    default:
                        break;
                }

                if (userInfoBasicModel.getAge() > 0) {
                    userInfoIconAgeTextView.setVisibility(View.VISIBLE);
                    userInfoIconAgeTextView.setText(userInfoBasicModel.getAge() + "");
                } else {
                    userInfoIconAgeTextView.setVisibility(View.GONE);
                }
            }

            // Only a return value other than 1000 shows the job icon, and that value is used as
            // the drawable resource.
            int job = TypeImage.getJobTypeImage(userInfoBasicModel.getJobtype());
            if (job != 1000) {
                userInfoIconJobImageView.setVisibility(View.VISIBLE);
                userInfoIconJobImageView.setImageResource(job);
            } else {
                userInfoIconJobImageView.setVisibility(View.GONE);
            }

            // Each flag sets visibility in both directions because rows are recycled; setting only
            // one side would leave the previous user's icon showing.
            if (userInfoBasicModel.hasPic()) {
                userInfoIconTuImageView.setVisibility(View.VISIBLE);
            } else {
                userInfoIconTuImageView.setVisibility(View.GONE);
            }

            if (userInfoBasicModel.hasWeibo()) {
                userInfoIconWeiboImageView.setVisibility(View.VISIBLE);
            } else {
                userInfoIconWeiboImageView.setVisibility(View.GONE);
            }

            if (userInfoBasicModel.hasQQ()) {
                userInfoIconQzoneImageView.setVisibility(View.VISIBLE);
            } else {
                userInfoIconQzoneImageView.setVisibility(View.GONE);
            }

            // The button background reflects the model's follow flag at the time the row is bound.
            if (userInfoBasicModel.isFollow()) {
                commonFriendsListItemStatusButton.setBackgroundResource(R.drawable.ic_photo_wall_followed);
            } else {
                commonFriendsListItemStatusButton.setBackgroundResource(R.drawable.ic_photo_wall_not_follow);
            }

            commonFriendsListItemStatusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unfollowing asks for confirmation first, while following is sent straight
                    // away. In the dialog the positive button closes it with no action, and the
                    // negative button sends the delete.
                    if (userInfoBasicModel.isFollow()) {
                        Dialog dialog = new AlertDialog.Builder(getActivity())
                                .setMessage("取消关注")
                                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Follows.delete(DfaceApplication.getContext(),userInfoBasicModel.getId(), new Callback<String>() {
                                            @Override
                                            public void onCompleted(String object) {
                                                // Only on success are the local flag flipped and the
                                                // rows redrawn. On an exception nothing changes, so
                                                // the button keeps its old state.
                                                userInfoBasicModel.setIsFolow(false);
                                                swingRightInAnimationAdapter.notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onException(ErrorType type, String error) {

                                            }
                                        });

                                    }
                                }).create();
                        dialog.show();
                    } else {
                        Follows.create(DfaceApplication.getContext(),userInfoBasicModel.getId(), new Callback<String>() {
                            @Override
                            public void onCompleted(String object) {
                                // The follow state changes locally only after the server call
                                // succeeds; on failure the row is left as it was.
                                userInfoBasicModel.setIsFolow(true);
                                swingRightInAnimationAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onException(ErrorType type, String error) {

                            }
                        });
                    }
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // For the signed-in user's own row the personal home page opens with no
                    // extras; for any other row a chat opens, with the user's id passed as toUid.
                    if (!userInfoBasicModel.getId().equals(Login.getUserId())) {

                        Intent intent = new Intent(getActivity(), P2PChatActivity.class);
                        intent.putExtra("toUid", userInfoBasicModel.getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);

                        startActivity(intent);
                    }
                }
            });

            return convertView;
        }
    }
}
