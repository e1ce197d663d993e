/*
 * Binds one shop entry of a feed from a ShopItem. The constructor caches the views and sets up an
 * inner icon list, with its own adapter, that never scrolls. Besides static content, bind runs two
 * animations, one on the owner image and one on the keyword text. The animator fields hold the
 * current run, and resetAnimations clears them at the start of every bind so a recycled holder
 * does not keep animating the previous item. Avatar, name and follow taps go to an optional
 * ShopActionListener, while a tap on the whole row opens the post detail route.
 */
package cn.alveria.module.guangguang.widget.holder;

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

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.guangguang.items.ShopItem;
import cn.alveria.module.guangguang.widget.adapter.ShopActivityListAdapter;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.List;

public class ShopItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Callbacks for the referrer section; each gets the holder's adapter position at tap time and
     * the bound item.
     */
    public interface ShopActionListener {
        void onAvatarClick(int position, ShopItem shopItem);
        void onNameClick(int position, ShopItem shopItem);
        void onFollowClick(int position, ShopItem shopItem);
    }

    View labelView;
    ImageView imageView;
    TextView titleView;
    View addressIconView;
    TextView nameView;
    TextView countView;
    TextView wordView;
    ImageView masterView;
    RecyclerView activitiesView;

    View referrerView;
    UserAvatarView userAvatarView;
    TextView userNameView;
    Button followButton;

    /**
     * Animators of the current bind; they stay null when the item has no owner image, and
     * textAnimator also stays null when there are no keywords.
     */
    Animator iconAnimator;
    Animator textAnimator;
    ImageLoader imageLoader;
    ShopActivityListAdapter adapter;

    /**
     * Supplies the signed-in user, whose id is compared with the referrer's to decide whether the
     * follow button shows.
     */
    SourceProvider userRepository;

    public static ShopItemViewHolder create(ViewGroup parent, ImageLoader imageLoader, SourceProvider userRepository) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.guangguang_shop_item, parent, false);
        return new ShopItemViewHolder(view, imageLoader, userRepository);
    }

    public ShopItemViewHolder(View view, ImageLoader imageLoader, SourceProvider userRepository) {
        super(view);
        this.imageLoader = imageLoader;
        this.userRepository = userRepository;

        labelView = view.findViewById(AppResources.IdRes.labelView);
        imageView = (ImageView) view.findViewById(AppResources.IdRes.imageView);
        titleView = (TextView) view.findViewById(AppResources.IdRes.titleView);
        addressIconView = view.findViewById(AppResources.IdRes.addressIconView);
        nameView = (TextView) view.findViewById(AppResources.IdRes.nameView);
        countView = (TextView) view.findViewById(AppResources.IdRes.countView);
        wordView = (TextView) view.findViewById(AppResources.IdRes.wordView);
        masterView = (ImageView) view.findViewById(AppResources.IdRes.masterView);
        activitiesView = (RecyclerView) view.findViewById(AppResources.IdRes.activitiesView);

        referrerView = view.findViewById(AppResources.IdRes.referrerView);
        userAvatarView = (UserAvatarView) view.findViewById(AppResources.IdRes.userAvatarView);
        userNameView = (TextView) view.findViewById(AppResources.IdRes.userNameView);
        followButton = (Button) view.findViewById(AppResources.IdRes.followView);

        // Both scroll directions are disabled, so the icon list never scrolls on its own and touch
        // scrolling goes to the outer list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        activitiesView.setLayoutManager(layoutManager);
        adapter = new ShopActivityListAdapter(imageLoader);
        activitiesView.setAdapter(adapter);
    }

    /**
     * A null item returns before any view is touched, so the views keep whatever the previous bind
     * set.
     */
    public void bind(final Activity activity, final ShopItem item, boolean labelVisible, final ShopActionListener listener) {
        if (item == null) {
            return;
        }
        labelView.setVisibility(labelVisible ? View.VISIBLE : View.GONE);

        if (item.hasPgc()) {
            referrerView.setVisibility(View.VISIBLE);
            imageLoader.displayAvatarCircle(item.getAvatar(), userAvatarView.getAvatarView());
            userAvatarView.setUserType(item.hasMaster() ? 3 : 0);
            userNameView.setText(item.getUserName());
            // When the referrer is the current user, INVISIBLE rather than GONE hides the follow
            // button but keeps its space in the row.
            if (TextUtils.equals(item.getUserSid(), userRepository.provide().getUserId())) {
                followButton.setVisibility(View.INVISIBLE);
            } else {
                followButton.setVisibility(View.VISIBLE);
                // There are three button states: following only, following and followed back, and
                // everything else. For example, isFollow true with isBeFollowed false picks
                // btn_add_normal, while isFollow false picks btn_addfriend whatever isBeFollowed
                // is.
                if (item.isFollow()  && !item.isBeFollowed()) {
                    followButton.setBackgroundResource(AppResources.Drawable2.btn_add_normal);
                } else if (item.isFollow() && item.isBeFollowed()) {
                    followButton.setBackgroundResource(AppResources.Drawable2.btn_mutualconcern_normal);
                } else {
                    followButton.setBackgroundResource(AppResources.Drawable2.btn_addfriend);
                }
            }
        } else {
            referrerView.setVisibility(View.GONE);
        }

        imageLoader.displayDefaultNoCrop(item.getImage(), imageView);
        if (TextUtils.isEmpty(item.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(item.getTitle());
        }

        // INVISIBLE rather than GONE keeps the name row's height when the shop has no name.
        if (TextUtils.isEmpty(item.getShopName())) {
            addressIconView.setVisibility(View.INVISIBLE);
            nameView.setVisibility(View.INVISIBLE);
        } else {
            addressIconView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(item.getShopName());
        }

        countView.setText(item.getVisitorText());
        // getAppIcons must not return null, since size() is called on it directly. An empty list
        // hides the icon list instead of leaving the previous item's icons in the adapter on
        // screen.
        if (item.getAppIcons().size() > 0) {
            activitiesView.setVisibility(View.VISIBLE);
            adapter.setItems(item.getAppIcons());
        } else {
            activitiesView.setVisibility(View.GONE);
        }

        // Cancelling first stops any run left from the previous item, sets the owner image scale
        // back to 1 and makes the word view INVISIBLE. New animators are built only if this item
        // has an owner image.
        resetAnimations();
        if (TextUtils.isEmpty(item.getBossImage())) {
            masterView.setVisibility(View.GONE);
            wordView.setVisibility(View.GONE);
        } else {
            masterView.setVisibility(View.VISIBLE);
            imageLoader.display(item.getBossImage(), masterView);
            // The animators are built and started here; an item without a master image or words
            // leaves them null.
            iconAnimator = createMasterAnimator();
            iconAnimator.start();

            // Keywords show only together with an owner image. With an image but no keywords, the
            // word view stays INVISIBLE from the reset, because only the no-image branch sets it
            // to GONE.
            if (item.getKeywords().size() > 0) {
                textAnimator = createWordAnimator(item.getKeywords());
                textAnimator.start();
            }
        }

        // Rows without a post id ignore taps. The extras carry the post and recommendation ids, a
        // fixed page title, the source tag, comments hidden, and the position read at tap time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getPostId())) {
                    Router.getInstance().createRequest("/postDetail")
                            .putExtra("POST_ID", item.getPostId())
                            .putExtra("TITLE", "热辣新店")
                            .putExtra("RECOMMEND_ID", item.getRecommendShopSid())
                            .putExtra("FROM", "guangguang")
                            .putExtra("SHOW_COMMENTS", false)
                            .putExtra("POSITION",getAdapterPosition())
                            .start(activity);
                }
            }
        });

        // The listener may be null; in that case referrer taps do nothing.
        userAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick(getAdapterPosition(), item);
                }
            }
        });
        userNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNameClick(getAdapterPosition(), item);
                }
            }
        });
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFollowClick(getAdapterPosition(), item);
                }
            }
        });
    }

    /**
     * Builds an endless 3000 ms loop. The seven evenly spaced keyframes split it into six linear
     * steps of 500 ms. In the first step the view scales from 0 to 1 while sliding back from an
     * offset of half its measured size; for the other 2500 ms it holds still. If wordView has not
     * been measured yet, both offsets are 0.
     */
    private Animator createWordAnimator(final List<String> words) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0, 1,  1, 1, 1, 1, 1);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0, 1,  1, 1, 1, 1, 1);
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, wordView.getMeasuredWidth()/2, 0, 0, 0, 0, 0, 0);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, wordView.getMeasuredHeight()/2, 0, 0, 0, 0, 0, 0);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(wordView, scaleX, scaleY, translationX, translationY);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(3000);
        // The listener swaps the text on each repeat, so every cycle shows the next keyword in
        // order; with words [a, b, c] the cycles show a, b, c, a, and so on.
        animator.addListener(new AnimatorListenerAdapter() {
            // index of the word currently shown, advanced on every repeat
            int index = 0;

            @Override
            public void onAnimationStart(Animator animation) {
                // Start makes the view visible again, since the reset left it INVISIBLE, and shows
                // the first word; bind only builds this animator for a non-empty list, so get(0)
                // exists.
                wordView.setVisibility(View.VISIBLE);
                wordView.setText(words.get(0));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                index ++;
                // Past the last word the index goes back to 0.
                if (index < 0 || index >= words.size()) {
                    index = 0;
                }
                wordView.setText(words.get(index));
            }
        });
        return animator;
    }

    /**
     * Builds one 700 ms accelerating zoom of the owner image from 1x to 1.2x. It has no repeat, so
     * the image stays enlarged until stopMasterAnimation sets the scale back to 1.
     */
    private Animator createMasterAnimator() {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 1.2f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 1.2f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(masterView, scaleX, scaleY);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(700);
        return animator;
    }

    /**
     * INVISIBLE rather than GONE keeps the word area's space while no keyword is showing.
     */
    private void stopWordAnimation() {
        if (textAnimator != null) {
            textAnimator.cancel();
        }
        wordView.setVisibility(View.INVISIBLE);
    }

    /**
     * Cancelling leaves the scale wherever the run stopped, so it is set back to 1 explicitly.
     */
    private void stopMasterAnimation() {
        if (iconAnimator != null) {
            iconAnimator.cancel();
        }
        masterView.setScaleX(1);
        masterView.setScaleY(1);
    }

    /**
     * Public entry that stops both animations; unlike resetAnimations, it keeps the animator
     * references set.
     */
    public void cancelAnimations() {
        stopWordAnimation();
        stopMasterAnimation();
    }

    /**
     * Runs at the start of bind; nulling the references afterwards means a later cancel cannot act
     * on the old item's animators.
     */
    private void resetAnimations() {
        cancelAnimations();
        textAnimator = null;
        iconAnimator = null;
    }
}
