/*
 * Fills a user home page header from a UserInfoItem: an avatar pager with a position/total
 * counter, name, signature, gender and job icons, a footprint label worded by gender, star badge,
 * level icon and follow and fan counts. create inflates the layout, the constructor binds views
 * and gives the ImageLoader to the pager, and bindUserInfo may run repeatedly on one holder.
 * Avatar taps route to the image preview with all avatar URLs, and one page listener keeps the
 * counter current.
 */
package cn.alveria.module.user.widget.viewholder;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.common.image.preview.model.ImageUrls;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.entity.user.UserGender;
import cn.alveria.module.user.model.UserInfoItem;
import cn.alveria.module.user.util.JobIconMapper;
import cn.alveria.module.user.widget.userhomepage.AvatarItem;
import cn.alveria.module.user.widget.userhomepage.UserAvatarPagerView;
import cn.alveria.util.imageloader.ImageLoader;

import com.aspsine.irecyclerview.IViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UserHomePageHeaderViewHolder extends IViewHolder {
    @BindView(R.id.userAvatarPagerView)
    UserAvatarPagerView userAvatarPagerView;
    @BindView(R.id.userAvatarCount)
    TextView userAvatarCount;
    @BindView(R.id.userNameView)
    TextView userNameView;
    @BindView(R.id.userSignView)
    TextView userSignView;
    @BindView(R.id.genterView)
    ImageView genterView;
    @BindView(R.id.jobView)
    ImageView jobView;
    @BindView(R.id.footprintView)
    TextView footprintView;
    @BindView(R.id.homePageLabelView)
    View homePageLabelView;
    @BindView(R.id.starUserView)
    View starUserView;
    @BindView(R.id.userLevelView)
    ImageView userLevelView;
    @BindView(R.id.followsCountView)
    TextView followsCountView;
    @BindView(R.id.fansCountView)
    TextView fansCountView;

    private int avatarCount;
    /**
     * Becomes true once the page listener is attached, so repeated binds add no further listeners
     * that would each rewrite the counter.
     */
    private boolean avatarPageListenerAdded;

    private UserHomePageHeaderViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Creates the pager's adapter before any bind calls setData or setCallback, which need it.
        userAvatarPagerView.setImageLoader(imageLoader);
    }

    public static UserHomePageHeaderViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_home_page_user_info, parent, false);
        return new UserHomePageHeaderViewHolder(view, imageLoader);
    }

    public void bindUserInfo(final Activity activity, final UserInfoItem item) {
        final List<AvatarItem> avatars = AvatarItem.fromUrls(item.getAvatars());
        userAvatarPagerView.setData(avatars);
        userAvatarPagerView.setCallback(new UserAvatarPagerView.OnAvatarClickListener() {
            @Override
            public void onAvatarClick(int position, View view) {
                // Nothing opens when the avatar list is empty.
                if(avatars.size()<=0){
                    return;
                }
                ArrayList<ImageUrls> images = new ArrayList<ImageUrls>();
                // The preview list is built from item.getAvatars() on each tap rather than from
                // avatars.
                for (String avatar : item.getAvatars()) {
                    images.add(ImageUrls.build(avatar,0,0));
                }
                // POSITION carries the tapped page index, IMAGES the full list, and SHOW_SAVE_MENU
                // is always true here; navigate starts the route from activity.
                Router.getInstance().path("/imagePreview")
                        .put("POSITION",position)
                        .put("SHOW_SAVE_MENU",true)
                        .put("IMAGES",images)
                        .navigate(activity);
            }
        });

        // The listener is added only once and reads the count from the latest bind.
        avatarCount = avatars.size();
        if (!avatarPageListenerAdded) {
            avatarPageListenerAdded = true;
            userAvatarPagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    updateAvatarCount(position, avatarCount);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // onPageSelected fires only when the page changes, so the counter is set here from the
        // current page; e.g. page 0 with 4 avatars shows 1/4.
        updateAvatarCount(userAvatarPagerView.getCurrentItem(), avatars.size());
        int job = JobIconMapper.getJobIcon(item.getJob());
        // 1000 表示该职业没有图标
        if (job != 1000) {
            jobView.setVisibility(View.VISIBLE);
            // job is used directly as a drawable resource id.
            jobView.setImageResource(job);
        } else {
            jobView.setVisibility(View.GONE);
        }
        // MALE and FEMALE get an icon and a gendered label, 他的足迹 or 她的足迹; any other value, null
        // included, hides the icon and uses TA的足迹.
        if (item.getGender() == UserGender.MALE) {
            genterView.setVisibility(View.VISIBLE);
            genterView.setImageResource(R.drawable.ic_user_man);
            footprintView.setText("他的足迹");
        } else if (item.getGender() == UserGender.FEMALE) {
            genterView.setVisibility(View.VISIBLE);
            genterView.setImageResource(R.drawable.ic_user_woman);
            footprintView.setText("她的足迹");
        } else {
            genterView.setVisibility(View.GONE);
            footprintView.setText("TA的足迹");
        }
        userNameView.setText(item.getName());
        starUserView.setVisibility(item.isStarUser() ? View.VISIBLE : View.GONE);
        // Unlike the self header there is no hasLevel check here: a non-empty level name alone
        // shows the level icon.
        if(TextUtils.isEmpty(item.getLevelName())){
            userLevelView.setVisibility(View.GONE);
        }else{
            userLevelView.setVisibility(View.VISIBLE);
            userLevelView.setImageResource(item.getLevelIcon());
        }

        // Stays visible either way; an empty or null sign shows a fixed default line.
        if (TextUtils.isEmpty(item.getSign())) {
            userSignView.setVisibility(View.VISIBLE);
            userSignView.setText("这个人很酷,什么都不想说");
        } else {
            userSignView.setVisibility(View.VISIBLE);
            userSignView.setText(item.getSign());
        }
        // Counts go to setText unformatted.
        followsCountView.setText(item.getFollowsCount());
        fansCountView.setText(item.getFansCount());
    }

    /**
     * Shows the 1-based page over the total, e.g. position 2 with size 5 gives 3/5; size 0 clears
     * the text.
     */
    private void updateAvatarCount(int position, int size) {
        if (size > 0) {
            userAvatarCount.setText((position + 1) + "/" + size);
        } else {
            userAvatarCount.setText("");
        }
    }
}
