/*
 * Shows a searchable list of contacts in a RecyclerView and reports the one the user taps. update
 * stores the full list and shows it. Each edit of the search box runs search, which filters that
 * stored list by name into a new list for the adapter. ContactViewHolder fills one row from a
 * UserInfoBasicModel and, on tap, passes it to the listener given to setOnContactSelectListener.
 * update and search use the adapter created in onCreateView, so the view must exist before either
 * runs.
 */
package cn.alveria.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.alveria.R;
import cn.alveria.library.api.User;
import cn.alveria.library.model.UserInfoBasicModel;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.TypeImage;

import java.util.LinkedList;
import java.util.List;

public class SelectContactFragment extends Fragment {


    @Bind(R.id.searchView)
    EditText searchView;
    @Bind(R.id.contactsListView)
    RecyclerView contactsListView;
    private ContactsListAdapter contactsListAdapter;
    private OnContactSelectListener onContactSelectListener;
    /**
     * The full, unfiltered contact list from the last update. search reads it and never changes
     * it, and it stays null until update is called.
     */
    private List<UserInfoBasicModel> data;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_contact, container, false);
        // Fills searchView and contactsListView, which every later step uses, so this must come
        // first.
        unbinder = ButterKnife.bind(this, rootView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        contactsListView.setLayoutManager(linearLayoutManager);
        contactsListAdapter = new ContactsListAdapter(getActivity().getApplicationContext());
        contactsListView.setAdapter(contactsListAdapter);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, so each keystroke or deletion filters the full list
                // again from scratch.
                search(s.toString());
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView once the fragment's view is gone.
        unbinder.unbind();
    }

    /**
     * The listener is read when a row is tapped, not when it is bound, so it can be set or
     * replaced after rows are shown. With no listener set, taps do nothing.
     */
    public void setOnContactSelectListener(OnContactSelectListener listener) {
        onContactSelectListener = listener;
    }


    /**
     * Keeps the items whose name contains s as a case-sensitive substring, in their original
     * order. For example, with Ann, Bob and Jon, typing "n" leaves Ann and Jon. An empty s matches
     * every name, so clearing the box shows the full list again. Before any update, nothing
     * happens.
     */
    private void search(String s) {
        if (data!=null){
            // Builds a new list so that data still holds every contact for the next search.
            List<UserInfoBasicModel> list = new LinkedList<>();
            for (UserInfoBasicModel item : data){
                if (item.getName().contains(s)){
                    list.add(item);
                }
            }
            contactsListAdapter.setData(list);
            contactsListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list that search works from and shows it unfiltered, even if the search box
     * still holds text, until the next edit. Fails if called before onCreateView, because the
     * adapter is created there.
     */
    public void update(List<UserInfoBasicModel> data) {
        this.data = data;
        contactsListAdapter.setData(data);
        contactsListAdapter.notifyDataSetChanged();
    }

    /**
     * Shows whatever list it was given last: either the full list from update or a filtered copy
     * from search. The caller must call notifyDataSetChanged after setData.
     */
    class ContactsListAdapter extends RecyclerView.Adapter {
        private List<UserInfoBasicModel> data;
        private LayoutInflater layoutInflater;


        public ContactsListAdapter(Context context) {
            this.layoutInflater = LayoutInflater.from(context);
        }

        public void setData(List<UserInfoBasicModel> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContactViewHolder(layoutInflater.inflate(R.layout.common_friends_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UserInfoBasicModel itemData = getItem(position);
            ((ContactViewHolder) holder).update(itemData);
        }

        /**
         * Returns null for a position past the end of the list, or when no list is set.
         */
        private UserInfoBasicModel getItem(int position) {
            if (data != null && data.size() > position) {
                return data.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until a list has been set.
            return data == null ? 0 : data.size();
        }
    }


    class ContactViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.commonFriendsListItemAvatarImageView)
        ImageView commonFriendsListItemAvatarImageView;
        @Bind(R.id.commonFriendsListItemNameTextView)
        TextView commonFriendsListItemNameTextView;
        @Bind(R.id.userInfoIconGenderLinearLayout)
        LinearLayout userInfoIconGenderLinearLayout;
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
            ButterKnife.bind(this, itemView);
        }

        /**
         * Rows are recycled, so each view is set in both directions here. Without an else branch,
         * an icon shown for an earlier contact could stay visible on this one.
         */
        public void update(final UserInfoBasicModel data) {
            //头像
            DfaceImageLoader.loadRoundAvatar(getActivity(), data.getLogoThumb2(), commonFriendsListItemAvatarImageView);
            //名字
            commonFriendsListItemNameTextView.setText(data.getName());
            //性别和年龄
            if (data.getGender() != User.Gender.UNKNOWN || data.getAge() > 0) {
                // The badge shows when either the gender or the age is known. For example, gender
                // UNKNOWN with age 20 shows the unknown background, no gender icon and the text
                // 20.
                userInfoIconGenderLinearLayout.setVisibility(View.VISIBLE);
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
                // An age of zero or less counts as unknown and hides the text.
                if (data.getAge() > 0) {
                    userInfoIconAgeTextView.setVisibility(View.VISIBLE);
                    userInfoIconAgeTextView.setText(data.getAge() + "");
                } else {
                    userInfoIconAgeTextView.setVisibility(View.GONE);
                }
            } else {
                userInfoIconGenderLinearLayout.setVisibility(View.GONE);
            }

            //工作 (1000 means no job icon)
            int src = TypeImage.getJobTypeImage(data.getJobtype());
            // Any other value is used as a drawable resource id.
            if (src != 1000) {
                userInfoIconJobImageView.setVisibility(View.VISIBLE);
                userInfoIconJobImageView.setImageResource(src);
            } else {
                userInfoIconJobImageView.setVisibility(View.GONE);
            }

            //联网图标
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

            // A new listener is set on each bind, so a tap reports the contact shown now and not
            // the one this recycled row held before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onContactSelectListener != null) {
                        onContactSelectListener.onContactSelected(data);
                    }
                }
            });

            // INVISIBLE hides the button but keeps its space in the row.
            commonFriendsListItemStatusButton.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Receives the UserInfoBasicModel of the row the user tapped.
     */
    public interface OnContactSelectListener {
        void onContactSelected(UserInfoBasicModel contact);
    }
}
