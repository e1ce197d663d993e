/*
 * Binds a UserLevelInfo to the header of another user's home page. create inflates the row layout,
 * and the private constructor caches its child views and the shared ImageLoader. bind fills those
 * views from the profile and labels the footprint entry by the user's gender. Every view bind
 * touches is set on each branch, except the tag image, which is loaded only when a tag exists.
 */
package cn.alveria.module.user.widget.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;

import cn.alveria.business.AppResources;
import cn.alveria.module.user.util.JobIconMapper;
import cn.alveria.module.user.footprint.UserLevelInfo;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.module.user.widget.model.UserTag;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.List;

public class UserInfoViewHolder extends IViewHolder {

    TextView nameView;
    TextView signView;
    ImageView genderView;
    View starView;
    ImageView levelView;
    View homePageLabelView;

    UserAvatarView avatarView;
    TextView followsCountView;//关注数量
    TextView fansCountView;//粉丝数量
    TextView footprintView;//TA的足迹
    ImageView jobView;//头衔
    ImageView avatar;
    ImageLoader imageLoader;

    public static UserInfoViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.user_home_page_user_info, parent, false);
        return new UserInfoViewHolder(itemView, imageLoader);
    }


    private UserInfoViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);

        // avatar is an image separate from the one inside avatarView; bind loads the first tag
        // into it.
        this.avatar = (ImageView) itemView.findViewById(AppResources.IdRes.userAvatarImageView);
        this.nameView = (TextView) itemView.findViewById(AppResources.IdRes.userNameView);
        this.signView = (TextView) itemView.findViewById(AppResources.IdRes.userSignView);
        this.genderView = (ImageView) itemView.findViewById(AppResources.IdRes.genterView);
        this.jobView = (ImageView) itemView.findViewById(AppResources.IdRes.jobView);
        this.starView = itemView.findViewById(AppResources.IdRes.starUserView);
        this.levelView = (ImageView) itemView.findViewById(AppResources.IdRes.userLevelView);
        this.followsCountView = (TextView) itemView.findViewById(AppResources.IdRes.followsCountView);
        this.fansCountView = (TextView) itemView.findViewById(AppResources.IdRes.fansCountView);
        this.footprintView = (TextView) itemView.findViewById(AppResources.IdRes.footprintView);
        this.homePageLabelView = itemView.findViewById(AppResources.IdRes.homePageLabelView);
        this.avatarView = (UserAvatarView) itemView.findViewById(AppResources.IdRes.userAvatar);

        this.imageLoader = imageLoader;
    }

    public void bind(Activity activity, UserLevelInfo userProfileLevel) {
        List<UserTag> tags = UserTag.fromNames(userProfileLevel.getTags());
        // fromNames returns an empty list, not null, for null or empty tags. With no tags the
        // avatar image is not updated and keeps its previous content.
        if (tags.size() > 0) {
            imageLoader.displayWithoutAnimation(tags.get(0).getName(), avatar);
        }

        // 职业头衔
        if(userProfileLevel.getJobId()==11){
            // Reached for job id 11; every other id shows the icon JobIconMapper returns for it.
            jobView.setVisibility(View.GONE);
        }
        else {
            jobView.setVisibility(View.VISIBLE);
            jobView.setImageResource(JobIconMapper.getJobIcon(userProfileLevel.getJobId()));
        }

        //性别，不能确定性别则不显示
        if (userProfileLevel.hasGender()) {
            // The male flag picks the male icon and the "his footprints" label; otherwise the
            // female icon and the "her footprints" label are used.
            if (userProfileLevel.isMale()) {
                genderView.setVisibility(View.VISIBLE);
                genderView.setImageResource(AppResources.Drawable2.ic_user_man);
                footprintView.setText("他的足迹");
            } else {
                genderView.setVisibility(View.VISIBLE);
                genderView.setImageResource(AppResources.Drawable2.ic_user_woman);
                footprintView.setText("她的足迹");
            }
        } else {
            // Without a known gender the icon is hidden and the label uses the neutral TA form.
            genderView.setVisibility(View.GONE);
            footprintView.setText("TA的足迹");
        }

        //显示头像
        imageLoader.displayAvatarCircle(userProfileLevel.getAvatar(), avatarView.getAvatarView());
        // isVip drives both avatar type 3 (star mark) and starView. When it is false, type 0
        // hides all marks.
        avatarView.setUserType(userProfileLevel.isVip() ? 3 : 0);
        //显示昵称
        nameView.setText(userProfileLevel.getName());
        //明星用户标识
        starView.setVisibility(userProfileLevel.isVip() ? View.VISIBLE : View.GONE);
        //等级
        if (TextUtils.isEmpty(userProfileLevel.getLevelName())) {
            // Only the level name decides visibility here; an empty or null name hides the icon,
            // otherwise getLevelIcon supplies the drawable.
            levelView.setVisibility(View.GONE);
        } else {
            levelView.setVisibility(View.VISIBLE);
            levelView.setImageResource(userProfileLevel.getLevelIcon());
        }
        //显示签名
        if (TextUtils.isEmpty(userProfileLevel.getSignature())) {
            // The view is visible in both branches; an empty or null signature is replaced by a
            // fixed placeholder text.
            signView.setVisibility(View.VISIBLE);
            signView.setText("这个人很酷,什么都不想说");
        } else {
            signView.setVisibility(View.VISIBLE);
            signView.setText(userProfileLevel.getSignature());
        }
        // followsCountView shows getFollowsText and fansCountView shows getFansText.
        followsCountView.setText(userProfileLevel.getFollowsText());
        // Both counts are set on every bind, so rebinding overwrites the counts of an earlier
        // user.
        fansCountView.setText(userProfileLevel.getFansText());
    }
}
