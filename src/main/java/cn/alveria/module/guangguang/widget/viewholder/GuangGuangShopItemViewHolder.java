/*
 * Renders one hot-shop card in a feed: image, title, address, count, a nested activity list, an
 * optional referrer with a follow button, and an animated master image with cycling words. The
 * factory inflates the card, the constructor binds the views and sets up a non-scrolling activity
 * list, and bindData fills everything for one HotShopItem. Because holders are recycled, bindData
 * first clears the animators left from the previous item before it creates new ones. Avatar, name
 * and follow clicks go to an ItemActionListener with the adapter position, while a card click
 * opens the post detail route.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.module.account.UserSession;
import cn.alveria.module.guangguang.model.HotShopItem;
import cn.alveria.module.guangguang.widget.adapter.ShopActivitiesAdapter;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.List;

public class GuangGuangShopItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.labelView)
    View labelView;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.addressIconView)
    View addressIconView;
    @BindView(R.id.nameView)
    TextView nameView;
    @BindView(R.id.countView)
    TextView countView;
    @BindView(R.id.wordView)
    TextView wordView;
    @BindView(R.id.masterView)
    ImageView masterView;
    @BindView(R.id.activitiesView)
    RecyclerView activitiesView;
    @BindView(R.id.referrerView)
    View referrerView;
    @BindView(R.id.userAvatarView)
    UserAvatarView userAvatarView;
    @BindView(R.id.userNameView)
    TextView userNameView;
    @BindView(R.id.followView)
    Button followView;

    ImageLoader imageLoader;
    UserSession userSession;
    ShopActivitiesAdapter activitiesAdapter;
    /**
     * Both animators belong to the item currently bound; bindData replaces them and
     * clearAnimations sets them to null.
     */
    Animator wordAnimator;
    Animator masterAnimator;

    public static GuangGuangShopItemViewHolder create(ViewGroup parent, ImageLoader imageLoader, UserSession userSession) {
        return new GuangGuangShopItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.guangguang_shop_item, parent, false), imageLoader, userSession);
    }

    public GuangGuangShopItemViewHolder(View itemView, ImageLoader imageLoader, UserSession userSession) {
        super(itemView);
        this.imageLoader = imageLoader;
        this.userSession = userSession;
        ButterKnife.bind(this, itemView);
        // Both scroll directions are turned off, so the nested activity list never scrolls on its
        // own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        activitiesView.setLayoutManager(layoutManager);
        activitiesAdapter = new ShopActivitiesAdapter(imageLoader);
        activitiesView.setAdapter(activitiesAdapter);
    }

    /**
     * Touches views and starts animators, so it must run on the main thread. listener may be null,
     * and then avatar, name and follow clicks do nothing.
     */
    public void bindData(final Activity activity, final HotShopItem item, boolean showLabel, ItemActionListener listener) {
        if (item == null) return;
        labelView.setVisibility(showLabel ? View.VISIBLE : View.GONE);
        if (item.hasReferrer()) {
            referrerView.setVisibility(View.VISIBLE);
            imageLoader.loadIcon(item.getReferrerAvatar(), userAvatarView.getAvatarView());
            // Verified referrers pass 3 to UserAvatarView and all others pass 0.
            userAvatarView.setUserType(item.isReferrerVerified() ? 3 : 0);
            userNameView.setText(item.getReferrerName());
            // the current user cannot follow themselves
            if (!TextUtils.equals(item.getReferrerId(), userSession.getUserId())) {
                followView.setVisibility(View.VISIBLE);
                // Three follow states are told apart: following without being followed back,
                // mutual following, and every other case. For example, isFollowing true and
                // isFollower false selects btn_add_normal.
                if (item.isFollowing() && !item.isFollower()) {
                    followView.setBackgroundResource(R.drawable.btn_add_normal);
                } else if (item.isFollowing() && item.isFollower()) {
                    followView.setBackgroundResource(R.drawable.btn_mutualconcern_normal);
                } else {
                    followView.setBackgroundResource(R.drawable.btn_addfriend);
                }
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the referrer row keeps
                // the same layout when the referrer is the session user.
                followView.setVisibility(View.INVISIBLE);
            }

        } else {
            referrerView.setVisibility(View.GONE);
        }

        imageLoader.loadImage(item.getImage(), imageView);
        if (TextUtils.isEmpty(item.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(item.getTitle());
        }
        if (TextUtils.isEmpty(item.getAddress())) {
            // INVISIBLE keeps the address row's height, so cards with and without an address line
            // up alike.
            addressIconView.setVisibility(View.INVISIBLE);
            nameView.setVisibility(View.INVISIBLE);
        } else {
            addressIconView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(item.getAddress());
        }
        countView.setText(item.getCount());
        // getActivities() must not return null here. An empty list hides the nested list and
        // leaves the adapter holding the previous item's activities.
        if (item.getActivities().size() > 0) {
            activitiesView.setVisibility(View.VISIBLE);
            activitiesAdapter.setItems(item.getActivities());
        } else {
            activitiesView.setVisibility(View.GONE);
        }
        // Cancels the previous item's animators and resets the master scale before this item is
        // checked, so a recycled holder never keeps running another item's animation.
        clearAnimations();
        if (TextUtils.isEmpty(item.getMasterImage())) {
            masterView.setVisibility(View.GONE);
            wordView.setVisibility(View.GONE);
        } else {
            masterView.setVisibility(View.VISIBLE);
            imageLoader.load(item.getMasterImage(), masterView);
            // The master pulse runs once for 700 ms. The word animator starts only when at least
            // one word exists, so words.get(0) in createWordAnimator always finds an element.
            masterAnimator = createMasterAnimator();
            masterAnimator.start();
            if (item.getWords().size() > 0) {
                wordAnimator = createWordAnimator(item.getWords());
                wordAnimator.start();
            }
        }
        // Listeners are reassigned on every bind so they capture this item. getAdapterPosition is
        // read at click time rather than bind time, so it follows later moves of the item and is
        // RecyclerView.NO_POSITION while the item is being removed.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items without a post id ignore card clicks.
                if (!TextUtils.isEmpty(item.getPostId())) {
                    Router.getInstance()
                            .build("/postDetail")
                            .putExtra("POST_ID", item.getPostId())
                            .putExtra("TITLE", "脸脸探店")
                            .putExtra("RECOMMEND_ID", item.getRecommendId())
                            .putExtra("FROM", "guangguang")
                            .putExtra("SHOW_COMMENTS", false)
                            .putExtra("POSITION", getAdapterPosition())
                            .navigate(activity);
                }
            }
        });
        userAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAvatarClick(getAdapterPosition(), item);
                }
            }
        });
        userNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onNameClick(getAdapterPosition(), item);
                }
            }
        });
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFollowClick(getAdapterPosition(), item);
                }
            }
        });
    }

    /**
     * Builds a repeating 3000 ms animation that grows wordView from zero scale, starting offset by
     * half its measured size, and then holds it. Seven evenly spaced keyframes under a linear
     * interpolator give six 500 ms steps: the grow-in takes the first step and the last five hold
     * at full size. Sizes are read when this is called, so a width of 101 px gives a 50 px start
     * offset, and a view not yet measured starts at 0.
     */
    private Animator createWordAnimator(final List<String> words) {
        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f,
                1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0f,
                1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        PropertyValuesHolder holderTranslationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                wordView.getMeasuredWidth() / 2, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        PropertyValuesHolder holderTranslationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                wordView.getMeasuredHeight() / 2, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(wordView,
                holderX, holderY, holderTranslationX, holderTranslationY);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(3000);
        // Each repeat moves to the next word and wraps back to the first after the last one; with
        // three words the text runs 0, 1, 2, 0, 1 and so on. Each animator has its own listener
        // and index.
        animator.addListener(new AnimatorListenerAdapter() {

            int index = 0;

            @Override
            public void onAnimationStart(Animator animation) {
                wordView.setVisibility(View.VISIBLE);
                wordView.setText(words.get(0));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                index++;
                if (index < 0 || index >= words.size()) {
                    index = 0;
                }
                wordView.setText(words.get(index));
            }
        });
        return animator;
    }

    /**
     * A single 700 ms accelerating grow from scale 1.0 to 1.2. It does not repeat, so the master
     * image stays enlarged until resetMasterView restores scale 1.
     */
    private Animator createMasterAnimator() {
        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.2f);
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.2f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(masterView, holderX, holderY);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(700);
        return animator;
    }

    /**
     * Hides the words after cancelling; they show again only when a new word animator starts.
     */
    private void stopWordAnimator() {
        if (wordAnimator != null) {
            wordAnimator.cancel();
        }
        wordView.setVisibility(View.INVISIBLE);
    }

    /**
     * Cancelling leaves the scale wherever the animation stopped, so both axes are set back to 1
     * explicitly.
     */
    private void resetMasterView() {
        if (masterAnimator != null) {
            masterAnimator.cancel();
        }
        masterView.setScaleX(1.0f);
        masterView.setScaleY(1.0f);
    }

    /**
     * Public so the owner can halt both animations; unlike clearAnimations it keeps the animator
     * references.
     */
    public void stopAnimations() {
        stopWordAnimator();
        resetMasterView();
    }

    /**
     * Called at the start of bindData. Dropping the references means later stopAnimations calls
     * cancel only the current item's animators.
     */
    private void clearAnimations() {
        stopAnimations();
        wordAnimator = null;
        masterAnimator = null;
    }


    /**
     * Each callback receives the position at click time plus the bound item, which leaves profile
     * and follow handling to the owner.
     */
    public interface ItemActionListener {

        void onAvatarClick(int position, HotShopItem item);

        void onNameClick(int position, HotShopItem item);

        void onFollowClick(int position, HotShopItem item);
    }
}
