/*
 * Shows up to seven nearby places in fixed slots inflated from one layout, then pops them in with
 * a staggered animation. setData stores the list and rebinds every slot, showing those with data
 * and hiding the rest. getShowResultAnim or startShowAnimWith builds the pop-in, and it flags
 * isAniming while running. Each visible slot's click routes to "/shop" with the place id, but only
 * when no show animation is running and setReady has left isReady true.
 */
package cn.alveria.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.library.model.AroundmeShopsModel;
import cn.alveria.util.TypeImage;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import java.util.LinkedList;
import java.util.List;

public class LocationResultView extends FrameLayout {

    /**
     * Slot ids in display order. The array length caps how many places can show, and each index
     * selects the holder type and styling for that slot.
     */
    private static final int[] PLACE_VIEW_IDS = {R.id.view0, R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5, R.id.view6};

    /**
     * Never null: setData replaces null with an empty list. A non-null list is stored as passed,
     * not copied.
     */
    private List<AroundmeShopsModel> data;

    /**
     * Holders match PLACE_VIEW_IDS index for index and are built once in init, so get(i) always
     * belongs to slot i.
     */
    private List<PlaceViewHolder> viewHolders;

    /**
     * True from start to end of the show animation set. Clicks made in that window only log and do
     * not navigate.
     */
    private boolean isAniming = false;

    /**
     * Gate that callers toggle; clicks navigate only while it is true. It starts true.
     */
    private boolean isReady = true;

    public void setReady(boolean isReady) { this.isReady = isReady; }

    public LocationResultView(Context context) {
        super(context);
        init();
    }

    public LocationResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every slot starts INVISIBLE, so nothing shows until setData or a show animation reveals it.
     */
    private void init() {
        this.data = new LinkedList<>();

        this.viewHolders = new LinkedList<>();

        LayoutInflater.from(this.getContext()).inflate(R.layout.location_result, this, true);

        for (int i = 0; i < PLACE_VIEW_IDS.length; i++) {
            View view = this.findViewById(PLACE_VIEW_IDS[i]);

            PlaceViewHolder viewHolder;

            // Slot 0 binds a name and a user count; every later slot binds a logo and a name,
            // styled by its index.
            if (i == 0) {
                viewHolder = new FirstPlaceViewHolder(view);
            } else {
                viewHolder = new OtherPlaceViewHolder(view, i);
            }

            this.viewHolders.add(viewHolder);

            view.setVisibility(INVISIBLE);
        }
    }

    /**
     * A null list becomes empty, so notifyDataChanged then hides all seven slots.
     */
    public void setData(List<AroundmeShopsModel> data) {
        if (data == null) {
            this.data = new LinkedList<>();
        } else {
            this.data = data;
        }
        notifyDataChanged();
    }

    /**
     * Binds slot i to place i while one exists and hides the rest. For example, three places show
     * slots 0 to 2 and hide 3 to 6. Places past the seventh are ignored.
     */
    private void notifyDataChanged() {
        for (int i = 0; i < PLACE_VIEW_IDS.length; i++) {
            final PlaceViewHolder viewHolder = viewHolders.get(i);

            if(i < data.size()) {
                viewHolder.view.setVisibility(View.VISIBLE);

                final AroundmeShopsModel place = data.get(i);

                viewHolder.update(place);

                // The listener is replaced on each rebind and captures this slot's current place,
                // so a click never opens an outdated entry.
                viewHolder.view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isAniming && isReady) {
                            // Appending the id to an empty string turns it into the string extra.
                            Router.getInstance().createRequest("/shop").putString("SHOP_ID", place.getId() + "").navigate(getContext());
                        } else {
                            Log.d("location", "not ready");
                        }

                    }
                });

            } else {
                viewHolder.view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds the set without starting it. count is min(7, data.size()), and each item gets a delay
     * of i times 100 ms. With five places the delays are 0 to 400 ms, each lasting 300 ms, so the
     * last ends at 700 ms. With no data the set holds no item animators.
     */
    public AnimatorSet getShowResultAnim() {
        AnimatorSet animatorSet = new AnimatorSet();

        int count = Math.min(PLACE_VIEW_IDS.length, data.size());

        for (int i = 0; i < count; i++) {
            PlaceViewHolder viewHolder = viewHolders.get(i);
            ObjectAnimator objectAnimator = getShowItemAnim(viewHolder.view);
            objectAnimator.setStartDelay(i * 100);
            // Each call adds one more animator to the same set. They all start together, and only
            // their own delays stagger them.
            animatorSet.playTogether(objectAnimator);
        }

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAniming = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAniming = false;
            }
        });
        return animatorSet;
    }

    /**
     * The view is hidden first and shown only when its own animator starts, so items still waiting
     * on a start delay stay invisible.
     */
    private ObjectAnimator getShowItemAnim(final View view) {
        view.setVisibility(INVISIBLE);
        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhA, pvhX, pvhY);
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        return objectAnimator;
    }

    /**
     * Hides every slot but keeps the data and click listeners, so a later show animation can
     * reveal them again.
     */
    public void hide() {
        for (int i = 0; i < PLACE_VIEW_IDS.length; i++) {
            PlaceViewHolder viewHolder = viewHolders.get(i);
            viewHolder.view.setVisibility(INVISIBLE);
        }
    }

    /**
     * Plays the show animation for the current data together with the given animators, and starts
     * them at once.
     */
    public void startShowAnimWith(Animator... animators) {
        AnimatorSet animatorSet = this.getShowResultAnim();
        // The extra animators join the same set, so isAniming stays true until the longest of
        // them, or of the item animations, has ended.
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    /**
     * Pairs one slot view with the logic that fills it from a single place.
     */
    abstract class PlaceViewHolder {

        View view;

        PlaceViewHolder(View view) {
            this.view = view;
        }

        abstract void update(AroundmeShopsModel data);
    }

    class FirstPlaceViewHolder extends PlaceViewHolder {

        TextView placeNameTextView;

        TextView placeUserCountTextView;

        FirstPlaceViewHolder(View view) {
            super(view);
            placeNameTextView = (TextView) view.findViewById(R.id.placeNameTextView);
            placeUserCountTextView = (TextView) view.findViewById(R.id.placeUserCountTextView);
        }

        @Override
        void update(AroundmeShopsModel data) {
            placeNameTextView.setText(data.getName());
            // Shows the user count followed by the 人 suffix.
            placeUserCountTextView.setText(data.getUser() + "人");
        }
    }

    class OtherPlaceViewHolder extends PlaceViewHolder {

        int position;

        ImageView placeLogoImageView;

        TextView placeNameTextView;

        /**
         * Picks the logo background from the slot index: 1 and 3 get the white circle, 2 the white
         * location, and 4 to 6 the blue location.
         */
        OtherPlaceViewHolder(View view, int i) {
            super(view);

            this.position = i;

            placeLogoImageView = (ImageView) view.findViewById(R.id.placeLogoImageView);

            if (position == 1 || position == 3) {
                placeLogoImageView.setBackgroundResource(R.drawable.bg_place_type_white_circle);
            } else if (position == 2) {
                placeLogoImageView.setBackgroundResource(R.drawable.bg_place_type_white_location);
            } else {
                placeLogoImageView.setBackgroundResource(R.drawable.bg_place_type_blue_location);
            }

            placeNameTextView = (TextView) view.findViewById(R.id.placeNameTextView);
        }

        @Override
        void update(AroundmeShopsModel data) {
            // Chooses the icon set to go with the background picked in the constructor: slots 1 to
            // 3 take the blue-set type icon, slots 4 to 6 the white-set one.
            if (position == 1 || position == 2 || position == 3) {
                placeLogoImageView.setImageResource(TypeImage.getPlaceTypeImageBlueRes(data.getType()));
            } else {
                placeLogoImageView.setImageResource(TypeImage.getPlaceTypeImageWhiteRes(data.getType()));
            }

            placeNameTextView.setText(data.getName());
        }
    }
}
