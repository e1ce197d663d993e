/*
 * Fills one search result row with an avatar, name, signature, gender and job icons and a follow
 * button, and sends row and follow taps to a UserSearchListener. The account source is read on
 * every bind to hide the follow button on the signed-in user's own row. Every view is set on each
 * bind, with explicit else branches, because holders are reused for other users.
 */
package cn.alveria.module.mine.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;

import cn.alveria.business.AppResources;
import cn.alveria.data.entity.user.UserInfoSearchModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.user.util.JobIconMapper;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.ImageLoader;

public class UserSearchViewHolder extends IViewHolder {
    UserAvatarView avatarView;
    TextView nameView,signatureView;
    Button followButton;

    ImageView genderIcon,jobIcon;
    LinearLayout genderLayout;

    private ImageLoader imageLoader;
    private SourceProvider repository;

    public static UserSearchViewHolder create(ViewGroup parent, ImageLoader imageLoader, SourceProvider repository) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.search_friends_list_item, parent, false);
        return new UserSearchViewHolder(itemView, imageLoader, repository);
    }

    private UserSearchViewHolder(View itemView, ImageLoader imageLoader, SourceProvider repository) {
        super(itemView);
        this.imageLoader = imageLoader;
        this.repository = repository;
        avatarView = (UserAvatarView) itemView.findViewById(AppResources.IdRes.userAvatar);
        nameView = (TextView) itemView.findViewById(AppResources.IdRes.nameView);
        signatureView = (TextView) itemView.findViewById(AppResources.IdRes.signatureView);
        followButton = (Button) itemView.findViewById(AppResources.IdRes.followButton);

        genderIcon = (ImageView) itemView.findViewById(AppResources.IdRes.userInfoIconGenderImageView);
        genderLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.userInfoIconGenderLinearLayout);
        jobIcon = (ImageView) itemView.findViewById(AppResources.IdRes.userInfoIconJobImageView);
    }

    /**
     * Listeners are replaced on each bind so taps report this user. Positions come from
     * getIAdapterPosition at the moment of the tap.
     */
    public void bind(final UserInfoSearchModel user, final UserSearchListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(user, getIAdapterPosition());
            }
        });

        followButton.setOnClickListener(v->{
            listener.onFollowClick(user,getIAdapterPosition());
        });

        imageLoader.displayAvatarCircle(user.getLogoThumb(),avatarView.getAvatarView());
        // getMaster is numeric here, so any non-zero value, not just 1, gives the type 3 avatar.
        avatarView.setUserType(user.getMaster()==0? 0: 3);
        nameView.setText(user.getName());
        signatureView.setText(user.getSignature());
        // the signed-in user cannot follow themselves
        if (TextUtils.equals(user.getUserSid(),repository.provide().getUserSid())){
            followButton.setVisibility(View.GONE);
        }else {
            followButton.setVisibility(View.VISIBLE);
        }
        // There are three looks: following only, following each other, and everything else. The
        // last includes a user who follows back but is not followed.
        if (user.isFollow() && !user.isBeFollowed()){
            followButton.setBackgroundResource(AppResources.Drawable2.btn_add_normal);
        }else if (user.isFollow() && user.isBeFollowed()){
            followButton.setBackgroundResource(AppResources.Drawable2.btn_mutualconcern_normal);
        }else {
            followButton.setBackgroundResource(AppResources.Drawable2.btn_addfriend);
        }
        // Gender 0 hides the whole block, and 1 and 2 each pick an icon. Any other value keeps the
        // block visible with the icon hidden.
        if (user.getGender() == 0){
            genderLayout.setVisibility(View.GONE);
        }else {
            genderLayout.setVisibility(View.VISIBLE);
            if (user.getGender() == 1){
                genderIcon.setVisibility(View.VISIBLE);
                genderIcon.setImageResource(AppResources.Drawable2.ic_user_man);
            }else if (user.getGender() == 2){
                genderIcon.setVisibility(View.VISIBLE);
                genderIcon.setImageResource(AppResources.Drawable2.ic_user_woman);
            }else {
                genderIcon.setVisibility(View.GONE);
            }
        }
        // The null check comes first because comparing with 11 unboxes the value. Null and 11 both
        // hide the icon.
        if (user.getJobtype() == null || user.getJobtype() == 11){
            jobIcon.setVisibility(View.GONE);
        }else {
            jobIcon.setVisibility(View.VISIBLE);
            jobIcon.setImageResource(JobIconMapper.getJobIcon(user.getJobtype()));
        }
    }
}
