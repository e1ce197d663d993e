/*
 * Shows the recommended users fetched right after registration and lets the user follow or
 * unfollow each one before moving on. loadData fetches the list through User.recommendUsers and
 * hands it to the inner adapter, whose rows show the avatar, name, gender and age badge, and
 * profile icons. The followers list is shared by the activity and every row. Rows read it through
 * isFollowed to pick the button icon and to choose between the follow and unfollow paths.
 * Successful Follows.create or Follows.delete callbacks add or remove the id. Every exit path
 * (toolbar navigation, home, the complete menu item and back) starts MainActivity and finishes
 * this screen.
 */
package cn.alveria.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.module.login.view.MainActivity;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Follows;
import cn.alveria.library.api.User;
import cn.alveria.library.model.Version31RecommendUsersModel;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;
import cn.alveria.util.TypeImage;
import cn.alveria.util.ViewHolder;
import cn.alveria.widget.dialog.CommonCenterDialog;
import cn.alveria.widget.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.List;

public class AddRecommendedFriendsActivity extends BaseToolBarActivity {

    private ListView addRecommendedFriendsListView;
    /**
     * Ids followed while this screen is open. It starts empty, so each row first shows the
     * not-followed icon until a follow succeeds here.
     */
    private List<String> followers = new ArrayList<>();
    /**
     * One blocking dialog shared by all rows. It is made non-cancelable below, so only the dialog
     * buttons and the network callbacks close it.
     */
    private ProgressDialog progressDialog;

    @Override
    void initViews() {
        setContentView(R.layout.activity_add_recommended_friends);

        //通过控件的Id获取对对象
        addRecommendedFriendsListView = (ListView) findViewById(R.id.addRecommendedFriendsListView);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        progressDialog.setCancelable(false);

        //发送注册成功广播
        Intent registerSuccess = new Intent("registerSuccess");
        // Sent each time initViews runs, as a plain action broadcast with no extras.
        sendBroadcast(registerSuccess);

        // The toolbar back arrow moves forward to MainActivity instead of popping back, matching
        // the other exit paths.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddRecommendedFriendsActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    void setListeners() {

    }

    @Override
    void loadData() {
        // The adapter is rebuilt from the full result each time the call completes. The
        // application context is passed instead of this activity.
        User.recommendUsers(getApplicationContext(), new Callback<List<Version31RecommendUsersModel>>() {
            @Override
            public void onCompleted(List<Version31RecommendUsersModel> version31RecommendUsersModels) {
                //获取推荐好友列表
                RecommendedFriendsListAdapter recommendedFriendsListAdapter = new RecommendedFriendsListAdapter(version31RecommendUsersModels);
                addRecommendedFriendsListView.setAdapter(recommendedFriendsListAdapter);
            }

            @Override
            public void onException(ErrorType errorType, String errorMessage) {
                // On failure no adapter is set, so the list stays empty and only a toast is shown.
                ToastUtil.shortToast(ErrorString.getErrorString(errorType, errorMessage));
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_recommended_friends, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //Navigation菜单的点击事件
        if (id == android.R.id.home) {
            Intent intent = new Intent(AddRecommendedFriendsActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        } else if (id == R.id.action_add_recommended_friends_complete) {
            //完成菜单点击事件
            Intent intent = new Intent(AddRecommendedFriendsActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Linear scan by string equality. It is called both when a row is bound and again when its
     * button is clicked.
     */
    boolean isFollowed(String followId) {

        boolean isFollowed = false;
        for (String i : followers) {
            if (i.equals(followId)) {
                isFollowed = true;
            }
        }
        return isFollowed;
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so only position-based
     * binding in getView carries data.
     */
    class RecommendedFriendsListAdapter extends BaseAdapter {

        private List<Version31RecommendUsersModel> version31RecommendUsersModels;

        RecommendedFriendsListAdapter(List<Version31RecommendUsersModel> version31RecommendUsersModels) {
            this.version31RecommendUsersModels = version31RecommendUsersModels;
        }

        @Override
        public int getCount() {
            return version31RecommendUsersModels.size();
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
            // The model and followId are captured as finals, so the click listener set below acts
            // on this position's user.
            final Version31RecommendUsersModel version31RecommendUsersModel = version31RecommendUsersModels.get(position);
            final String followId = version31RecommendUsersModel.getId();
            // A row is inflated only when no recycled view is passed. Every setter below runs in
            // both cases, so a reused row does not keep the previous user's visibility or icons.
            if (convertView == null) {
                //填充视图
                convertView = LayoutInflater.from(AddRecommendedFriendsActivity.this).inflate(R.layout.recommended_friends_list_item, null);

            }
            //加关注按钮
            final Button addRecommendedFriendsButton = ViewHolder.get(convertView, R.id.addRecommendedFriendsButton);
            //推荐好友列表里的头像
            ImageView recommendedFriendsListItemImageView = ViewHolder.get(convertView, R.id.recommendedFriendsListItemImageView);
            //推荐好友列表里的名字
            TextView recommendedFriendsListItemNameTextView = ViewHolder.get(convertView, R.id.recommendedFriendsListItemNameTextView);
            LinearLayout userInfoIconGenderLinearLayout = ViewHolder.get(convertView, R.id.userInfoIconGenderLinearLayout);
            ImageView userInfoIconGenderImageView = ViewHolder.get(convertView, R.id.userInfoIconGenderImageView);
            TextView userInfoIconAgeTextView = ViewHolder.get(convertView, R.id.userInfoIconAgeTextView);
            ImageView userInfoIconJobImageView = ViewHolder.get(convertView, R.id.userInfoIconJobImageView);
            ImageView userInfoIconTuImageView = ViewHolder.get(convertView, R.id.userInfoIconTuImageView);
            ImageView userInfoIconWeiboImageView = ViewHolder.get(convertView, R.id.userInfoIconWeiboImageView);
            ImageView userInfoIconQzoneImageView = ViewHolder.get(convertView, R.id.userInfoIconQzoneImageView);

            //加载推荐好友的头像
            DfaceImageLoader.loadRoundAvatar(AddRecommendedFriendsActivity.this, version31RecommendUsersModel.getLogoThumb(), recommendedFriendsListItemImageView);

            //获取推荐好友的昵称
            recommendedFriendsListItemNameTextView.setText(version31RecommendUsersModel.getName());
            // The badge is hidden only when gender is UNKNOWN and age is not positive. For
            // example, UNKNOWN with age 25 still shows the badge, with the unknown-gender
            // background, no gender icon and the text 25.
            if (version31RecommendUsersModel.getGender() == User.Gender.UNKNOWN && version31RecommendUsersModel.getAge() <= 0) {
                userInfoIconGenderLinearLayout.setVisibility(View.GONE);
            } else {
                userInfoIconGenderLinearLayout.setVisibility(View.VISIBLE);
                //获取用户的性别（展示）
                switch (version31RecommendUsersModel.getGender()) {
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
                // An age of 0 or below hides the age text, but the badge can still show for a
                // known gender.
                if (version31RecommendUsersModel.getAge() > 0) {
                    userInfoIconAgeTextView.setVisibility(View.VISIBLE);
                    userInfoIconAgeTextView.setText(version31RecommendUsersModel.getAge() + "");
                } else {
                    userInfoIconAgeTextView.setVisibility(View.GONE);
                }
            }

            // The returned value is used directly as a drawable resource id unless it equals 1000.
            // In that case the job icon is hidden.
            int jobType = TypeImage.getJobTypeImage(version31RecommendUsersModel.getJobtype());
            if (jobType != 1000) {
                userInfoIconJobImageView.setVisibility(View.VISIBLE);
                userInfoIconJobImageView.setImageResource(jobType);
            } else {
                userInfoIconJobImageView.setVisibility(View.GONE);
            }
            if (version31RecommendUsersModel.hasPic()) {
                userInfoIconTuImageView.setVisibility(View.VISIBLE);
            } else {
                userInfoIconTuImageView.setVisibility(View.GONE);
            }
            if (version31RecommendUsersModel.hasWeibo()) {
                userInfoIconWeiboImageView.setVisibility(View.VISIBLE);
            } else {
                userInfoIconWeiboImageView.setVisibility(View.GONE);
            }
            if (version31RecommendUsersModel.hasQQ()) {
                userInfoIconQzoneImageView.setVisibility(View.VISIBLE);
            } else {
                userInfoIconQzoneImageView.setVisibility(View.GONE);
            }
            // The icon shows the follow state at bind time. The listener below checks isFollowed
            // again on click instead of reusing this result.
            if (isFollowed(followId)) {
                addRecommendedFriendsButton.setBackgroundResource(R.drawable.ic_photo_wall_followed);
            } else {
                addRecommendedFriendsButton.setBackgroundResource(R.drawable.ic_photo_wall_not_follow);
            }
            addRecommendedFriendsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The progress dialog opens before the confirmation dialog, so both are up
                    // together. Cancelling closes both, while confirming keeps the progress dialog
                    // until Follows.delete reports back.
                    if (isFollowed(followId)) {
                        progressDialog.show();
                        final CommonCenterDialog unFollowDialog = DialogFactory.createCommonCenterDialog(AddRecommendedFriendsActivity.this);
                        unFollowDialog.setMessageText("取消关注");
                        unFollowDialog.setContentTest("取消关注此人,将无法接受TA的全部动态,是否继续?");
                        unFollowDialog.setLeftButtonText("取消");
                        unFollowDialog.setLeftButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unFollowDialog.dismiss();
                                progressDialog.dismiss();
                            }
                        });
                        unFollowDialog.setRightButtonText("确定");
                        unFollowDialog.setRightButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unFollowDialog.dismiss();
                                // On success the id leaves followers and this button flips to
                                // not-followed. On error the state is unchanged and only the
                                // progress dialog closes.
                                Follows.delete(getApplicationContext(), followId, new Callback<String>() {
                                    @Override
                                    public void onCompleted(String object) {
                                        followers.remove(followId);
                                        addRecommendedFriendsButton.setBackgroundResource(R.drawable.ic_photo_wall_not_follow);
                                        ToastUtil.shortToast("已取消关注");
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onException(ErrorType type, String error) {
                                        ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                                        progressDialog.dismiss();
                                    }
                                });
                            }
                        });
                        unFollowDialog.show();

                    } else {
                        //尚未关注Ta
                        if (version31RecommendUsersModel.isBlack()) {
                            //黑名单中关注按钮无效
                            ToastUtil.shortToast(getString(R.string.can_not_follow_for_black));
                        } else if (version31RecommendUsersModel.isBlacked()) {
                            //主动关注被Ta拉黑的人 toast提示
                            ToastUtil.shortToast(getString(R.string.can_not_follow_for_be_blacked));
                        } else {
                            //处理关注
                            progressDialog.show();

                            // The progress dialog opens only on this path, since the blocked
                            // branches above end after a toast.
                            Follows.create(getApplicationContext(), followId, new Callback<String>() {
                                @Override
                                public void onCompleted(String followsCreateModel) {
                                    // Recording the id makes later binds and clicks for this user
                                    // take the unfollow path.
                                    followers.add(followId);
                                    addRecommendedFriendsButton.setBackgroundResource(R.drawable.ic_photo_wall_followed);
                                    ToastUtil.shortToast("已成功关注");
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onException(ErrorType errorType, String errorMessage) {
                                    ToastUtil.shortToast(ErrorString.getErrorString(errorType, errorMessage));
                                    progressDialog.dismiss();
                                }
                            });
                        }
                    }
                }
            });
            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts like the other exits, replacing this screen with MainActivity instead of
        // returning to the previous one.
        Intent intent = new Intent(AddRecommendedFriendsActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Returns false to the base-class hook for this screen.
     */
    @Override
    protected boolean needChangeOnline() {
        return false;
    }
}
