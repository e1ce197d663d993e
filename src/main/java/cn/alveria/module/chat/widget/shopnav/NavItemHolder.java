/*
 * Holds the views of one navigation row and fills them from a ShopNavItem, using either a
 * URL-loaded icon or a resource icon. It also plays an entrance animation in which the label and
 * icon slide down from above, with the icon fading in and bouncing after a delay that grows with
 * the row's position. The AnimatorSet field doubles as a played-once flag, so a holder animates at
 * most once across rebinds.
 */
package cn.alveria.module.chat.widget.shopnav;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.util.imageloader.ImageLoader;

class NavItemHolder extends RecyclerView.ViewHolder {

    ImageView iconView;
    TextView labelView;
    View dotView;
    View iconLayout;
    /**
     * Stays null until the first playEntranceAnimation call; once it is set, later calls return
     * immediately.
     */
    private AnimatorSet animatorSet;

    public static NavItemHolder create(ViewGroup parent) {
        return new NavItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.shop_custom_nav_item, parent, false));
    }

    public NavItemHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(AppResources.IdRes.iconView);
        labelView = (TextView) itemView.findViewById(AppResources.IdRes.labelView);
        dotView = itemView.findViewById(AppResources.IdRes.dotView);
        iconLayout = itemView.findViewById(AppResources.IdRes.iconViewLayout);
    }

    public void bind(ShopNavItem shopNavItem, final NavAdapter.ItemClickListener listener, ImageLoader imageLoader) {
        // 条目点击事件
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so it reflects the
                // row's current adapter position.
                listener.onItemClick(getAdapterPosition());
            }
        });

        // 图标展示
        if (shopNavItem.isRemoteIcon()) {
            imageLoader.displayChatPlug(shopNavItem.getIconUrl(), iconView);
        } else {
            iconView.setImageResource(shopNavItem.getIconRes());
        }
        labelView.setText(shopNavItem.getLabel());
    }

    public void updateDot(int unreadCount) {
        // 有未读时显示红点
        dotView.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
    }

    public void playEntranceAnimation(int position) {
        if (animatorSet != null) {
            // 动画已播放
            return;
        }

        // Both views are moved up by the row's measured height before the animators are built, so
        // they start above their resting place during the start delays.
        labelView.setTranslationY(-itemView.getMeasuredHeight());
        iconLayout.setTranslationY(-itemView.getMeasuredHeight());

        // 播放入场动画
        animatorSet = new AnimatorSet();
        ObjectAnimator labelAnim = ObjectAnimator.ofPropertyValuesHolder(labelView,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -itemView.getMeasuredHeight(), 0));
        labelAnim.setInterpolator(new DecelerateInterpolator());
        labelAnim.setDuration(400);
        // The label is made visible only once its animator actually starts.
        labelAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                labelView.setVisibility(View.VISIBLE);
            }
        });

        ObjectAnimator iconLayoutAnimAlpha = ObjectAnimator.ofPropertyValuesHolder(iconLayout,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.3f, 1.0f));
        iconLayoutAnimAlpha.setInterpolator(new LinearInterpolator());
        iconLayoutAnimAlpha.setDuration(300);
        // Stagger example: after the set's 100 ms delay, the icon of position 0 starts at 50 ms,
        // position 1 at 210 ms and position 2 at 370 ms, while the label has no delay of its own.
        iconLayoutAnimAlpha.setStartDelay(50 + position * 160);

        ObjectAnimator iconLayoutAnim = ObjectAnimator.ofPropertyValuesHolder(iconLayout,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -iconLayout.getMeasuredHeight(), 0));
        iconLayoutAnim.setInterpolator(new BounceInterpolator());
        iconLayoutAnim.setDuration(800);
        iconLayoutAnim.setStartDelay(50 + position * 160);
        iconLayoutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                iconLayout.setVisibility(View.VISIBLE);
            }
        });

        // On cancel the views are reset to full opacity and zero offset, so an interrupted
        // animation does not leave the row shifted or faded.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                labelView.setTranslationY(0);
                iconLayout.setAlpha(1.0f);
                iconLayout.setTranslationY(0);
            }
        });
        animatorSet.playTogether(labelAnim, iconLayoutAnimAlpha, iconLayoutAnim);
        animatorSet.setStartDelay(100);
        animatorSet.start();
    }
}
