/*
 * Shows the users who liked the photo named by the "photoId" extra. loadData asks Photos.likeUsers
 * for them, using the logged-in user's id. It wraps each returned entity in LikeUserData and
 * appends the results to the users list, which the adapter holds by reference, then switches
 * between the empty and loading layouts. Each row stores the user's sid as a tag on its name view.
 * The click handler reads that tag to open either the user's home page or the logged-in user's own
 * personal page. onNewIntent reuses the instance for another photo by clearing the list and
 * loading again.
 */
package cn.alveria.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Login;
import cn.alveria.library.api.Photos;
import cn.alveria.library.api.User;
import cn.alveria.library.model.PhotosLikeUsersModel;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.TypeImage;
import cn.alveria.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞的用户列表
 */
public class PraiseUserListActivity extends BaseToolBarActivity {

    private ListView praiseUserListView;
    private View praiseUserListEmptyLayout;
    private View praiseUserListLoadingLayout;

    private PraiseUserListAdapter praiseUserListAdapter;
    /**
     * This same List instance is passed to the adapter in initViews, so appending here and calling
     * notifyDataSetChanged refreshes the rows. Assigning a new list would leave the adapter
     * showing the old one.
     */
    private List<LikeUserData> users = new ArrayList<>();
    /**
     * Set by initData from the intent on creation and again on every onNewIntent; it is null when
     * the extra is absent.
     */
    private String photoId; // 图片id

    class PraiseUserListAdapter extends BaseAdapter {

        List<LikeUserData> users;

        PraiseUserListAdapter(List<LikeUserData> users) {
            this.users = users;
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are not looked up through getItem or getItemId; the click handler finds the
            // user through the name view's tag instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LikeUserData user = users.get(position);

            // Recycled rows are reused as they are. Every visible field below is set on each path,
            // so no value from another row stays on screen.
            if (convertView == null) {
                convertView = LayoutInflater.from(PraiseUserListActivity.this).inflate(R.layout.praise_user_list_item, null);
            }

            ImageView praiseUserListItemAvatarImageView = ViewHolder.get(convertView, R.id.praiseUserListItemAvatarImageView);
            TextView praiseUserListItemNameTextView = ViewHolder.get(convertView, R.id.praiseUserListItemNameTextView);
            TextView praiseUserListItemTimeTextView = ViewHolder.get(convertView, R.id.praiseUserListItemTimeTextView);

            LinearLayout userInfoIconGenderLinearLayout = ViewHolder.get(convertView, R.id.userInfoIconGenderLinearLayout);
            ImageView userInfoIconGenderImageView = ViewHolder.get(convertView, R.id.userInfoIconGenderImageView);
            TextView userInfoIconAgeTextView = ViewHolder.get(convertView, R.id.userInfoIconAgeTextView);
            ImageView userInfoIconJobImageView = ViewHolder.get(convertView, R.id.userInfoIconJobImageView);
            ImageView userInfoIconTuImageView = ViewHolder.get(convertView, R.id.userInfoIconTuImageView);
            ImageView userInfoIconWeiboImageView = ViewHolder.get(convertView, R.id.userInfoIconWeiboImageView);
            ImageView userInfoIconQzoneImageView = ViewHolder.get(convertView, R.id.userInfoIconQzoneImageView);


            DfaceImageLoader.loadRoundAvatar(PraiseUserListActivity.this, user.getAvatar(), praiseUserListItemAvatarImageView);

            praiseUserListItemNameTextView.setText(user.getName());
            // The tag carries the user sid that onItemClick compares with the logged-in id.
            praiseUserListItemNameTextView.setTag(user.getUserSid());
            praiseUserListItemTimeTextView.setText(user.getTime());

            // getAge always returns 0 here, so the badge hides exactly when gender is UNKNOWN. For
            // example, MALE shows the male background and icon, and the age text is hidden.
            if (user.getGender() == User.Gender.UNKNOWN && user.getAge() <= 0) {
                userInfoIconGenderLinearLayout.setVisibility(View.GONE);
            } else {
                userInfoIconGenderLinearLayout.setVisibility(View.VISIBLE);

                switch (user.getGender()) {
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
                    // Given the check above, this case runs only when age is positive; it shows
                    // the neutral background with no gender icon.
                    case UNKNOWN:
                        userInfoIconGenderLinearLayout.setBackgroundResource(R.drawable.bg_message_unknown_gender_roundness);
                        userInfoIconGenderImageView.setVisibility(View.GONE);
                        break;
                }

                if (user.getAge() > 0) {
                    userInfoIconAgeTextView.setVisibility(View.VISIBLE);
                    userInfoIconAgeTextView.setText(user.getAge() + "");

                } else {
                    userInfoIconAgeTextView.setVisibility(View.GONE);
                }
            }

            // Any value TypeImage returns other than 1000 is used as a drawable resource id; 1000
            // hides the job icon.
            int jobReferId = TypeImage.getJobTypeImage(user.getJobtype());
            if (jobReferId != 1000) {
                userInfoIconJobImageView.setVisibility(View.VISIBLE);
                userInfoIconJobImageView.setImageResource(jobReferId);
            } else {
                userInfoIconJobImageView.setVisibility(View.GONE);
            }

            // Shows the picture icon when the user's pcount is above zero.
            if (user.hasPic()) {
                userInfoIconTuImageView.setVisibility(View.VISIBLE);

            } else {
                userInfoIconTuImageView.setVisibility(View.GONE);
            }
            if (user.isBindWeibo()) {
                userInfoIconWeiboImageView.setVisibility(View.VISIBLE);
            } else {
                userInfoIconWeiboImageView.setVisibility(View.GONE);
            }
            if (user.isBindQq()) {
                userInfoIconQzoneImageView.setVisibility(View.VISIBLE);
            } else {
                userInfoIconQzoneImageView.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Adapts the API's user entity for the row. Time, age, Weibo and QQ return fixed values (empty
     * string, 0, false, false), so those parts of the row stay empty or hidden.
     */
    private static class LikeUserData {
        private PhotosLikeUsersModel.DataEntity.UsersEntity data;

        public static List<LikeUserData> transform(List<PhotosLikeUsersModel.DataEntity.UsersEntity> data) {
            List<LikeUserData> likeUserData = new ArrayList<>();
            for (PhotosLikeUsersModel.DataEntity.UsersEntity user : data) {
                likeUserData.add(new LikeUserData(user));
            }
            return likeUserData;
        }

        public LikeUserData(PhotosLikeUsersModel.DataEntity.UsersEntity data) {
            this.data = data;
        }

        public String getAvatar() {
            return data.getLogoSmall();
        }

        public String getName() {
            return data.getName();
        }

        public String getUserSid() {
            return data.getUserSid();
        }

        public String getTime() {
            return "";
        }

        public User.Gender getGender() {
            // The integer is used as an ordinal into User.Gender.values(): 1 picks values()[1].
            // Null maps to UNKNOWN, and a value outside the enum's range throws
            // ArrayIndexOutOfBoundsException.
            return data.getGender() == null ? User.Gender.UNKNOWN : User.Gender.values()[data.getGender()];
        }

        public int getAge() {
            return 0;
        }

        public User.JobType getJobtype() {
            // This uses the same ordinal lookup into User.JobType.values(); null maps to NONE, and
            // an out-of-range value throws.
            return data.getJobtype() == null ? User.JobType.NONE : User.JobType.values()[data.getJobtype()];
        }

        public boolean hasPic() {
            return data.getPcount() > 0;
        }

        public boolean isBindWeibo() {
            return false;
        }

        public boolean isBindQq() {
            return false;
        }
    }

    @Override
    void initViews() {
        setContentView(R.layout.activity_praise_user_list);
        praiseUserListView = (ListView) findViewById(R.id.praiseUserListView);
        praiseUserListEmptyLayout = findViewById(R.id.praiseUserListEmptyLayout);
        praiseUserListLoadingLayout = findViewById(R.id.praiseUserListLoadingLayout);

        praiseUserListAdapter = new PraiseUserListAdapter(users);
        praiseUserListView.setAdapter(praiseUserListAdapter);

        // Runs after the adapter is attached. It only reads photoId; the request itself starts in
        // loadData.
        initData(getIntent());

    }

    private void initData(Intent intent) {
        photoId = intent.getStringExtra("photoId");
    }

    @Override
    void setListeners() {

        praiseUserListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag set in getView decides the target. A sid equal to Login.getUserId()
                // opens PersonalHomePageActivity with no extras, and any other sid opens
                // UserHomePageActivity with "userId".
                View praiseUserListItemNameTextView = view.findViewById(R.id.praiseUserListItemNameTextView);
                //点击用户，进行页面跳转
                if (!praiseUserListItemNameTextView.getTag().toString().equals(Login.getUserId())) {
                    Intent intent = new Intent(PraiseUserListActivity.this, UserHomePageActivity.class);
                    intent.putExtra("userId", praiseUserListItemNameTextView.getTag().toString());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PraiseUserListActivity.this, PersonalHomePageActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    void loadData() {

        Log.d("dsfadfasdf", "postId:" + photoId);

        Photos.likeUsers(getApplicationContext(), Login.getUserId(), photoId, new Callback<PhotosLikeUsersModel>() {

            @Override
            public void onCompleted(PhotosLikeUsersModel photosLikeUsersModels) {

                // A non-empty result is appended and both overlays are hidden. A result of zero
                // users shows the empty layout instead of the list.
                if (photosLikeUsersModels.getData().getUsers().size() > 0) {
                    users.addAll(LikeUserData.transform(photosLikeUsersModels.getData().getUsers()));
                    praiseUserListAdapter.notifyDataSetChanged();
                    praiseUserListEmptyLayout.setVisibility(View.GONE);
                    praiseUserListLoadingLayout.setVisibility(View.GONE);
                } else {
                    praiseUserListEmptyLayout.setVisibility(View.VISIBLE);
                    praiseUserListLoadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onException(ErrorType errorType, String error) {
                // A failed request looks the same to the user as a photo with no likes: the empty
                // layout is shown and loading is hidden.
                praiseUserListEmptyLayout.setVisibility(View.VISIBLE);
                praiseUserListLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reuses this instance for a new photo id; the list is cleared first because loadData
        // appends.
        initData(intent);
        users.clear();
        praiseUserListAdapter.notifyDataSetChanged();
        // loadData reads the photoId field that initData just replaced, so the new request targets
        // the new photo.
        loadData();
    }
}
