/*
 * Shows one user search result in a list row: avatar, name, signature, a follow button, and gender
 * and job icons. create inflates the row and keeps the image loader and user session for later
 * binds. bind fills every view from a UserInfoSearchModel, hides the follow button on the session
 * user's own row, picks the button background from the two follow flags, and wires row and button
 * taps to the listener. Every branch sets visibility in both directions, so a recycled row never
 * keeps the previous user's state.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.data.base.entity.user.UserGender;
import cn.alveria.data.base.entity.user.UserInfoSearchModel;
import cn.alveria.data.base.entity.user.UserJobType;
import cn.alveria.data.module.account.UserSession;
import cn.alveria.module.user.util.JobIconMapper;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.ImageLoader;

/**
 * 类概要：搜索好友ViewHolder.
 */

public class SearchFriendsViewHolder extends com.aspsine.irecyclerview.IViewHolder {
    @BindView(R.id.userAvatar)
    UserAvatarView userAvatar;
    @BindView(R.id.nameView)
    TextView nameView;
    @BindView(R.id.followButton)
    Button followButton;
    @BindView(R.id.signatureView)
    TextView signatureView;
    @BindView(R.id.userInfoIconGenderImageView)
    ImageView userInfoIconGenderImageView;
    @BindView(R.id.userInfoIconGenderLinearLayout)
    LinearLayout userInfoIconGenderLinearLayout;
    @BindView(R.id.userInfoIconJobImageView)
    ImageView userInfoIconJobImageView;


    private ImageLoader imageLoader;
    /**
     * Its user sid is compared with each result's sid to decide whether the follow button appears.
     */
    private UserSession userSession;

    public static SearchFriendsViewHolder create(ViewGroup parent, ImageLoader imageLoader, UserSession userSession) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_friends_list_item, parent, false);
        return new SearchFriendsViewHolder(view, imageLoader, userSession);
    }

    private SearchFriendsViewHolder(View itemView, ImageLoader imageLoader, UserSession userSession) {
        super(itemView);
        this.imageLoader = imageLoader;
        this.userSession = userSession;
        ButterKnife.bind(this, itemView);
    }

    public void bind(final UserInfoSearchModel model, final SearchFriendsListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getIAdapterPosition is read inside the click handler, so the position is the one
                // current at tap time rather than at bind time.
                listener.onItemClick(model, getIAdapterPosition());
            }
        });
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFollowClick(model, getIAdapterPosition());
            }
        });

        imageLoader.displayImage(model.getLogoThumb(), userAvatar.getAvatarView());
        // Passes 3 when getMaster is nonzero and 0 otherwise.
        userAvatar.setUserType(model.getMaster() != 0 ?
                3 : 0);
        nameView.setText(model.getName());
        signatureView.setText(model.getSignature());

        // TextUtils.equals is null-aware: two null sids count as equal and hide the button, while
        // one null sid counts as different.
        if (TextUtils.equals(model.getUserSid(), userSession.getUserSid())) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }

        // There are three cases: following only, following both ways, and not following; when
        // isFollow is false, the last background is used whatever isBeFollowed says.
        if (model.isFollow() && !model.isBeFollowed()) {
            followButton.setBackgroundResource(R.drawable.btn_add_normal);
        } else if (model.isFollow() && model.isBeFollowed()) {
            followButton.setBackgroundResource(R.drawable.btn_mutualconcern_normal);
        } else {
            followButton.setBackgroundResource(R.drawable.btn_addfriend);
        }

            /*判断性别*/
        if (model.getGender() == UserGender.UNKNOWN) {
            // UNKNOWN hides the whole gender area; MALE and FEMALE show their icon; any other
            // value keeps the area visible but hides the icon.
            userInfoIconGenderLinearLayout.setVisibility(View.GONE);
        } else {
            userInfoIconGenderLinearLayout.setVisibility(View.VISIBLE);
            if (model.getGender() == UserGender.MALE) {
                userInfoIconGenderImageView.setVisibility(View.VISIBLE);
                userInfoIconGenderImageView.setImageResource(R.drawable.ic_user_man);
            } else if (model.getGender() == UserGender.FEMALE) {
                userInfoIconGenderImageView.setVisibility(View.VISIBLE);
                userInfoIconGenderImageView.setImageResource(R.drawable.ic_user_woman);
            } else {
                userInfoIconGenderImageView.setVisibility(View.GONE);
            }
        }
        //判断职业
        int resId = JobIconMapper.getJobIcon(model.getJobtype());
        // The icon id is looked up for every job type, NONE included, but is only applied when the
        // type is not NONE.
        if (model.getJobtype() != UserJobType.NONE) {
            userInfoIconJobImageView.setVisibility(View.VISIBLE);
            userInfoIconJobImageView.setImageResource(resId);
        } else {
            userInfoIconJobImageView.setVisibility(View.GONE);
        }
    }
}
