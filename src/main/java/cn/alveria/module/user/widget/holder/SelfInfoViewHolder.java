/*
 * Binds a UserProfileLevel to the self-info header of a user home page. create inflates the row
 * layout, and the private constructor caches its child views together with the shared ImageLoader.
 * bind then sets images, visibility and text on those views from the profile. Most views are set
 * on both branches of their condition, so a rebind overwrites them. The tag image is loaded only
 * when at least one tag exists.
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
import cn.alveria.module.user.footprint.UserProfileLevel;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.module.user.widget.model.UserTag;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.List;

/**
 * 主页用户信息View
 */
public class SelfInfoViewHolder extends IViewHolder {

    TextView nameView;
    TextView signView;
    ImageView genderView;
    View starView;
    ImageView levelView;

    UserAvatarView avatarView;
    TextView followsCountView;//关注数量
    TextView fansCountView;//粉丝数量
    ImageView jobView;//头衔
    ImageView avatar;
    ImageLoader imageLoader;

    public static SelfInfoViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        // Inflated with attachToRoot false because the RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.user_home_page_self_info, parent, false);
        return new SelfInfoViewHolder(itemView, imageLoader);
    }


    private SelfInfoViewHolder(View itemView, ImageLoader imageLoader) {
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
        this.avatarView = (UserAvatarView) itemView.findViewById(AppResources.IdRes.userAvatar);

        this.imageLoader = imageLoader;
    }


    public void bind(Activity activity, UserProfileLevel userProfileLevel) {
        // fromNames returns an empty list for null or empty tags, so the size check is enough.
        // With no tags the avatar image keeps whatever it last showed.
        List<UserTag> tags = UserTag.fromNames(userProfileLevel.getTags());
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

        // 性别
        if (userProfileLevel.getGender() == 1) {
            // Gender code 1 shows the male icon and 2 the female icon; any other code hides the
            // view.
            genderView.setVisibility(View.VISIBLE);
            genderView.setImageResource(AppResources.Drawable2.ic_user_man);
        } else if (userProfileLevel.getGender() == 2) {
            genderView.setVisibility(View.VISIBLE);
            genderView.setImageResource(AppResources.Drawable2.ic_user_woman);
        } else {
            genderView.setVisibility(View.GONE);
        }

        //显示头像;
        imageLoader.displayAvatarCircle(userProfileLevel.getAvatar(), avatarView.getAvatarView());
        // A VIP gets avatar type 3, the star badge; otherwise type 0 hides every badge. starView
        // below follows the same flag.
        avatarView.setUserType(userProfileLevel.isVip() ? 3 : 0);
        //显示昵称
        nameView.setText(userProfileLevel.getName());
        //明星用户标识
        starView.setVisibility(userProfileLevel.isVip() ? View.VISIBLE : View.GONE);
        //等级
        if (userProfileLevel.hasLevel()) {
            // The level icon needs both hasLevel and a non-empty level name; if either is missing
            // the icon is hidden.
            if (TextUtils.isEmpty(userProfileLevel.getLevelName())) {
                levelView.setVisibility(View.GONE);
            } else {
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(userProfileLevel.getLevelIcon());
            }
        } else {
            levelView.setVisibility(View.GONE);
        }
        //显示签名
        if (TextUtils.isEmpty(userProfileLevel.getSignature())) {
            // The signature view is visible in both branches; an empty or null signature shows a
            // fixed placeholder text instead.
            signView.setVisibility(View.VISIBLE);
            signView.setText("这个人很酷,什么都不想说");
        } else {
            signView.setVisibility(View.VISIBLE);
            signView.setText(userProfileLevel.getSignature());
        }
        //关注数量
        followsCountView.setText(userProfileLevel.getFollowsText());
        //粉丝数量
        fansCountView.setText(userProfileLevel.getFansText());
    }
}
