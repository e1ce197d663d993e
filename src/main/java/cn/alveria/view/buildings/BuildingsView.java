/*
 * Shows up to eight building views, each with a label, and plays their entry and press animations.
 * setData caps the list, resetViews clears every slot, and bindBuildings fills slots from index 0,
 * so the per-slot arrays, showImmediately and playShowAnimation rely on slots 0 to size-1 being
 * filled. Slot 0 is special: its label lives in labelContainerView with a user count and a click
 * area, and it reports isTopBuilding true. When a guide text is set, that label flips with
 * guideContainer once the show animation ends. showAnimator and flipAnimator are shared state:
 * cancelAnimations ends the first and cancels the second, and isAnimating blocks presses while the
 * show runs.
 */
package cn.alveria.view.buildings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import cn.alveria.widget.R;

import static cn.alveria.view.buildings.ViewAnimations.popInView;
import static cn.alveria.view.buildings.ViewAnimations.withTiming;

/**
 * 楼和动画的整个View
 *
 */
public class BuildingsView extends FrameLayout {

    /**
     * Supplied by the host to fill each slot's app icon; without one, bindBuildings hides every
     * app container.
     */
    public interface ImageLoader {
        void loadImage(ImageView imageView, String url);
    }

    /**
     * Invoked when the release animation on a building, or the press on the top label, ends.
     */
    public interface OnBuildingClickListener {
        /**
         * @param item 动画Item
         * @param isTopBuilding 如果是第1个楼Item被点击，则这里为true
         */
        void onBuildingClick(BuildingItem item, boolean isTopBuilding);
    }

    /**
     * Each of these five id arrays is indexed by slot, 0 to 7, and read in the same loop in
     * initViews; their lengths must stay at 8 to match the view arrays and the hard-coded loop
     * bounds.
     */
    private final static int[] labelIds = {
            R.id.buildingLabel01,
            R.id.buildingLabel02,
            R.id.buildingLabel03,
            R.id.buildingLabel04,
            R.id.buildingLabel05,
            R.id.buildingLabel06,
            R.id.buildingLabel07,
            R.id.buildingLabel08
    };
    private final static int[] locationNameIds = {
            R.id.buildingLabel01,
            R.id.buildingLabel02_locationName,
            R.id.buildingLabel03_locationName,
            R.id.buildingLabel04_locationName,
            R.id.buildingLabel05_locationName,
            R.id.buildingLabel06_locationName,
            R.id.buildingLabel07_locationName,
            R.id.buildingLabel08_locationName
    };
    private final static int[] appIds = {
            R.id.buildingLabel01_app,
            R.id.buildingLabel02_app,
            R.id.buildingLabel03_app,
            R.id.buildingLabel04_app,
            R.id.buildingLabel05_app,
            R.id.buildingLabel06_app,
            R.id.buildingLabel07_app,
            R.id.buildingLabel08_app
    };
    private final static int[] appIconIds = {
            R.id.buildingLabel01_appIcon,
            R.id.buildingLabel02_appIcon,
            R.id.buildingLabel03_appIcon,
            R.id.buildingLabel04_appIcon,
            R.id.buildingLabel05_appIcon,
            R.id.buildingLabel06_appIcon,
            R.id.buildingLabel07_appIcon,
            R.id.buildingLabel08_appIcon
    };
    private final static int[] appNameIds = {
            R.id.buildingLabel01_appName,
            R.id.buildingLabel02_appName,
            R.id.buildingLabel03_appName,
            R.id.buildingLabel04_appName,
            R.id.buildingLabel05_appName,
            R.id.buildingLabel06_appName,
            R.id.buildingLabel07_appName,
            R.id.buildingLabel08_appName
    };

    public BuildingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Slot-indexed references; buildingItems holds null for every slot beyond the bound data, and
     * slot 0 of containerViews and labelViews is not touched by show, cancel, reset or bind, which
     * use labelContainerView and label instead.
     */
    BaseBuildingView[] buildingItems = new BaseBuildingView[8];
    View[] containerViews = new View[8];
    TextView[] labelViews = new TextView[8];
    View[] appContainers = new View[8];
    ImageView[] iconViews = new ImageView[8];
    TextView[] appNameViews = new TextView[8];
    BuildingContainersLayout containersLayout;
    View labelContainerView;
    TextView label;
    TextView userCountView;
    View labelClickView;
    View guideContainer;
    TextView guideLabel;
    /**
     * Never null: setData turns null into an empty list and caps it at eight, so loops over size
     * stay within the eight-element arrays.
     */
    List<BuildingItem> buildings = Collections.emptyList();
    /**
     * The current show animation, or null after cancelAnimations; it is typed Animator but is
     * always built as an AnimatorSet, which the casts below depend on.
     */
    Animator showAnimator;
    /**
     * Persistent listener added to every show animation built by playShowAnimation and called once
     * by showImmediately, which passes null as the animation.
     */
    Animator.AnimatorListener animListener;
    OnBuildingClickListener clickListener;
    ImageLoader imageLoader;

    private void initViews() {
        // Inflating into this FrameLayout attaches the layout as a child, so every lookup below
        // searches that inflated tree.
        LayoutInflater.from(getContext()).inflate(R.layout.buildings, this);
        containersLayout = (BuildingContainersLayout) findViewById(R.id.buildingContainersLayout);
        for (int i = 0; i < 8; i++) {
            containerViews[i] = findViewById(labelIds[i]);
            labelViews[i] = (TextView) findViewById(locationNameIds[i]);
            appContainers[i] = findViewById(appIds[i]);
            iconViews[i] = (ImageView) findViewById(appIconIds[i]);
            appNameViews[i] = (TextView) findViewById(appNameIds[i]);
        }
        labelContainerView = findViewById(R.id.buildingLabelContainerView01);
        labelClickView = findViewById(R.id.buildingLabelClickView01);
        label = (TextView) findViewById(R.id.buildingLabel01);
        userCountView = (TextView) findViewById(R.id.buildingUserCount01);
        guideContainer = findViewById(R.id.buildingGuideContainer);
        guideLabel = (TextView) findViewById(R.id.buildingGuideLabel);
    }

    /**
     * Skips animation and shows each bound building and its label at once. It does not cancel a
     * running show animation, and it never starts the guide flip, because endListener is only
     * attached to showAnimator.
     */
    public void showImmediately() {
        for (int i = 0, size = buildings.size(); i < size; i++) {
            if (buildingItems[i] != null) {
                buildingItems[i].showAllViews();
            }
            if (i == 0) {
                labelContainerView.setVisibility(View.VISIBLE);
            } else {
                containerViews[i].setVisibility(View.VISIBLE);
            }
        }
        if (animListener != null) {
            // 这里调用了一次onAnimationEnd，请小心使用.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Posting defers the callback until after this method returns, so the caller
                    // finishes its own work before being notified.
                    animListener.onAnimationEnd(null);
                }
            });
        }
    }

    public void show() {
        playShowAnimation(null);
    }

    /**
     * Each building's own show animation plays first and its label pop-in follows. Every building
     * after the first gets a 1000 ms start delay, so with three buildings slot 0 starts at once
     * and slots 1 and 2 begin one second later, all running in parallel.
     */
    public void playShowAnimation(Animator.AnimatorListener animatorListener) {
        // Ending the previous set first stops two show animations from writing to the same views.
        cancelAnimations();
        showAnimator = new AnimatorSet();
        List<Animator> list = new LinkedList<>();
        for (int i = 0, size = buildings.size(); i < size; i++) {
            if (buildingItems[i] != null) {
                final AnimatorSet buildingAnim = new AnimatorSet();
                buildingAnim.play(buildingItems[i].getShowAnim())
                        .before(createBuildingAnimation(i));
                if (i > 0) {
                    buildingAnim.setStartDelay(1000);
                }
                list.add(buildingAnim);
            }
        }
        ((AnimatorSet) showAnimator).playTogether(list);
        // The per-call listener is added alongside animListener, and both fire when the set ends.
        if (animatorListener != null) {
            showAnimator.addListener(animatorListener);
        }
        if (animListener != null) {
            // 这里设置了一次onAnimationEnd()，请小心使用.
            showAnimator.addListener(animListener);
        }
        // Must run after showAnimator is assigned, since it adds endListener to it or removes it.
        updateFlipListener();
        showAnimator.start();
    }

    /**
     * end() jumps every running animator to its final values. animListener and the flip starter
     * are removed first, so they do not fire, and a running flip is cancelled.
     */
    public void cancelAnimations() {
        if (flipAnimator != null) {
            flipAnimator.cancel();
        }
        if (showAnimator != null) {
            showAnimator.removeListener(endListener);
            showAnimator.removeListener(animListener);
            showAnimator.end();
            showAnimator = null;
        }
        // Clears view-level animations on all eight slots, not only bound ones; slot 0's label is
        // labelContainerView.
        for (int i = 0; i < 8; i++) {
            if (buildingItems[i] != null) {
                buildingItems[i].clearAnimation();
            }
            if (i == 0) {
                labelContainerView.clearAnimation();
            } else {
                containerViews[i].clearAnimation();
            }
        }
    }

    /**
     * Builds the same set as playShowAnimation but attaches no listeners and does not start it. It
     * is still stored in showAnimator, so once the caller starts it, isAnimating is true and
     * cancelAnimations can end it. No guide flip follows, because endListener is not added.
     */
    public Animator getShowAnim() {
        cancelAnimations();
        showAnimator = new AnimatorSet();
        List<Animator> list = new LinkedList<>();
        // Looping all eight slots gives the same result as looping to size, because resetViews
        // nulls every slot before binding.
        for (int i = 0; i < 8; i++) {
            if (buildingItems[i] != null) {
                final AnimatorSet buildingAnim = new AnimatorSet();
                buildingAnim.play(buildingItems[i].getShowAnim())
                        .before(createBuildingAnimation(i));
                if (i > 0) {
                    buildingAnim.setStartDelay(1000);
                }
                list.add(buildingAnim);
            }
        }
        ((AnimatorSet) showAnimator).playTogether(list);
        return showAnimator;
    }

    /**
     * Called while the set is built, so the label is hidden at once and stays hidden until its
     * pop-in runs after the building's own animation.
     */
    private Animator createBuildingAnimation(int index) {
        if (index == 0) {
            labelContainerView.setVisibility(INVISIBLE);
            final long duration = 300;
            final AnimatorSet set = new AnimatorSet();
            // The top label's pop-in and the user count animation run together; the count goes
            // through withTiming with 1000 and 100 rather than the label's 300 and 0. The layout's
            // count view must be a UserCountView or the cast fails.
            set.playTogether(
                    withTiming(popInView(labelContainerView), duration, 0),
                    withTiming(((UserCountView) userCountView).getAnim(), 1000, 100)
            );
            return set;
        } else {
            containerViews[index].setVisibility(INVISIBLE);
            return withTiming(popInView(containerViews[index]), 300, 0);
        }
    }

    /**
     * For example, eleven items keep only the first eight, and subList returns a view backed by
     * the caller's list. resetViews must run before bindBuildings so stale buildings and label
     * text are cleared before new slots are filled.
     */
    public void setData(List<BuildingItem> buildings) {
        if (buildings == null) {
            this.buildings = Collections.emptyList();
        } else if (buildings.size() > 8) {
            this.buildings = buildings.subList(0, 8);
        } else {
            this.buildings = buildings;
        }
        resetViews();
        bindBuildings();
    }

    /**
     * 设置动画结束后显示的引导语.
     *
     * @param guideLabelText 如果为null，则不会显示任何引导语
     */
    public void setBuildingGuideLabel(String guideLabelText) {
        // Only read by updateFlipListener when the next show animation is built, so changing it
        // mid-animation affects the next show, not the current one.
        hasGuideLabel = (guideLabelText != null);
        guideLabel.setText(guideLabelText == null ? "" : guideLabelText);
    }

    private boolean hasGuideLabel;

    /**
     * A new endListener is created on each call and kept in a field so cancelAnimations can detach
     * it before end(), which would otherwise trigger the flip.
     */
    private void updateFlipListener() {
        if (hasGuideLabel) {
            endListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startFlipAnimation();
                }
            };
            showAnimator.addListener(endListener);
        } else if (endListener != null) {
            showAnimator.removeListener(endListener);
        }
    }

    private AnimatorListenerAdapter endListener;
    private AnimatorSet flipAnimator;

    /**
     * Timeline after the 300 ms start delay, each stage lasting 300 ms: the label turns away from
     * 0 to 300 and the guide turns in from 300 to 600. The guide then stays until it turns away
     * from 3600 to 3900, and the label returns from 3900 to 4200, so the guide text shows for
     * about three seconds. Rotating 0 to 90 and then -90 to 0 makes the two views read as two
     * faces of one card.
     */
    private void startFlipAnimation() {
        // Cancelling the old flip runs its cancel listener, which restores the label before the
        // new sequence starts from its start values.
        if (flipAnimator != null) {
            flipAnimator.cancel();
        }
        flipAnimator = new AnimatorSet();
        final ObjectAnimator stage2 = ObjectAnimator.ofPropertyValuesHolder(labelContainerView,
                PropertyValuesHolder.ofFloat(View.ROTATION_Y, 0f, 90f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 0.8f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 0.8f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.7f)
        );
        final long duration = 300;
        stage2.setDuration(duration);
        stage2.setInterpolator(new AccelerateInterpolator());
        // The label is hidden at the end of its turn so it does not stay edge-on behind the guide.
        stage2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                labelContainerView.setVisibility(View.INVISIBLE);
            }
        });

        final ObjectAnimator stage3 = ObjectAnimator.ofPropertyValuesHolder(guideContainer,
                PropertyValuesHolder.ofFloat(View.ROTATION_Y, -90f, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.7f, 1f)
        );
        stage3.setDuration(duration);
        stage3.setStartDelay(300);
        stage3.setInterpolator(new DecelerateInterpolator());
        // The guide is made visible only when this stage starts, after its 300 ms delay, so it is
        // not seen before the label has turned away.
        stage3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                guideContainer.setVisibility(View.VISIBLE);
            }
        });

        final ObjectAnimator stage4 = ObjectAnimator.ofPropertyValuesHolder(guideContainer,
                PropertyValuesHolder.ofFloat(View.ROTATION_Y, 0f, 90f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 0.8f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 0.8f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.7f)
        );
        stage4.setDuration(duration);
        stage4.setStartDelay(3600);
        stage4.setInterpolator(new AccelerateInterpolator());
        stage4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                guideContainer.setVisibility(View.INVISIBLE);
            }
        });

        final ObjectAnimator stage5 = ObjectAnimator.ofPropertyValuesHolder(labelContainerView,
                PropertyValuesHolder.ofFloat(View.ROTATION_Y, -90f, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.7f, 1f)
        );
        stage5.setDuration(duration);
        stage5.setStartDelay(3900);
        stage5.setInterpolator(new DecelerateInterpolator());
        stage5.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                labelContainerView.setVisibility(View.VISIBLE);
            }
        });

        flipAnimator.playTogether(stage2, stage3, stage4, stage5);
        // On cancel, whether from a press, cancelAnimations or a new flip, the label gets back its
        // resting rotation, scale, alpha and visibility and the guide is hidden, so the view is
        // not left mid-turn.
        flipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                labelContainerView.setRotationY(0);
                labelContainerView.setAlpha(1);
                labelContainerView.setScaleX(1);
                labelContainerView.setScaleY(1);
                labelContainerView.setVisibility(View.VISIBLE);
                guideContainer.setRotationY(0);
                guideContainer.setVisibility(View.INVISIBLE);
            }
        });
        flipAnimator.setStartDelay(300);
        flipAnimator.start();
    }

    /**
     * AnimatorSet.isStarted stays true from start() until the set ends or is cancelled, including
     * its start delays, so this covers the 1000 ms gaps between buildings.
     */
    private boolean isAnimating() {
        return showAnimator != null && showAnimator.isStarted();
    }

    private void resetViews() {
        cancelAnimations();
        // Removes the previous building views from their containers; bindBuildings adds the new
        // ones by index.
        containersLayout.clearContainers();
        if (flipAnimator != null) {
            flipAnimator.cancel();
        }
        // Nulling each slot matters because show, showImmediately and getShowAnim test slots for
        // null before using them.
        for (int i = 0; i < 8; i++) {
            if (buildingItems[i] != null) {
                buildingItems[i].clearAnimation();
                buildingItems[i] = null;
            }
            if (i == 0) {
                labelContainerView.clearAnimation();
                labelContainerView.setVisibility(View.INVISIBLE);
                label.setText("");
                userCountView.setText("");
            } else {
                containerViews[i].clearAnimation();
                containerViews[i].setVisibility(View.INVISIBLE);
                labelViews[i].setText("");
            }
        }

    }

    /**
     * Each item becomes the building at its own index. Its title picks the building class, its
     * subtitle fills the label, and for slot 0 its width goes into the user count view.
     */
    private void bindBuildings() {
        for (int i = 0, size = buildings.size(); i < size; i++) {
            final BuildingItem item = buildings.get(i);
            // 楼动画初始化
            buildingItems[i] = createBuilding(
                    getContext().getApplicationContext(),
                    item.getTitle()
            );
            // The slot index places the building in the matching container of containersLayout.
            containersLayout.setContainerView(i, buildingItems[i]);

            final int index = i;
            // A click runs the release scale from 0.85 to 1 over 200 ms with the item attached,
            // and only this animation's end notifies the click listener.
            buildingItems[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressAnimation(v, 0.85f, 1f, 200, item, index);
                }
            });
            // Down shrinks the building to 85% and up or cancel grows it back; returning false
            // leaves the event unconsumed, so the click listener above still fires on a tap.
            buildingItems[i].setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            pressAnimation(v, 1, 0.85f, 200, null, index);
                            break;
                        case MotionEvent.ACTION_UP:
                            pressAnimation(v, 0.85f, 1f, 200, null, index);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            pressAnimation(v, 0.85f, 1f, 200, null, index);
                            break;
                    }
                    return false;
                }
            });
            if (i == 0) {
                final int labelIndex = i;
                // A press on slot 0's label reports the same click as the top building: scaling 1
                // to 1 over 0 ms leaves the building unchanged but ends at once and notifies with
                // isTopBuilding true.
                labelClickView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pressAnimation(buildingItems[labelIndex], 1, 1, 0, item, labelIndex);
                    }
                });
                label.setText(item.getSubtitle());
                // The numeric width is shown as text; a width of 1200 becomes "1200".
                userCountView.setText(String.valueOf(item.getWidth()));
            } else {
                labelViews[i].setText(item.getSubtitle());
            }

            // ImageLoader是必须有的，否则一直不显示图片
            if (!TextUtils.isEmpty(item.getDescription()) && imageLoader != null) {
                // The loader is read at bind time, so setImageLoader must be called before setData
                // for icons to appear.
                appNameViews[i].setText(item.getDescription());
                imageLoader.loadImage(iconViews[i], item.getImageUrl());
                appContainers[i].setVisibility(View.VISIBLE);
            } else {
                // A slot with no description, or no loader, gets GONE, so its app row takes no
                // space.
                appContainers[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 楼被按动画
     */
    private void pressAnimation(
            final View v, float from, float to, int duration, final BuildingItem item, final int index
    ) {
        // Presses are ignored while the show animation runs, so the listener cannot fire for a
        // building still animating in.
        if (isAnimating()) {
            return;
        }
        v.clearAnimation();
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to)
        );
        // Only the release from onClick and the label click carry an item; touch-driven scales
        // pass null and notify nobody.
        if (item != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (clickListener != null) {
                        clickListener.onBuildingClick(item, index == 0);
                    }
                    // A click cancels the guide flip, whose cancel listener puts the top label
                    // back in view.
                    if (flipAnimator != null) {
                        flipAnimator.cancel();
                    }
                }
            });
        }
        animator.setDuration(duration);
        animator.setTarget(v);
        animator.start();
    }

    /**
     * 生成一个新楼
     */
    private BaseBuildingView createBuilding(Context context, String id) {
        BaseBuildingView building;
        if ("001".equals(id)) {
            building = new BuildingView001(context);
        } else if ("002".equals(id)) {
            building = new BuildingView002(context);
        } else if ("003".equals(id)) {
            building = new BuildingView003(context);
        } else if ("004".equals(id)) {
            building = new BuildingView004(context);
        } else if ("005".equals(id)) {
            building = new BuildingView005(context);
        } else if ("006".equals(id)) {
            building = new BuildingView006(context);
        } else if ("007".equals(id)) {
            building = new BuildingSevenAnim(context);
        } else if ("008".equals(id)) {
            building = new BuildingEightAnim(context);
        } else if ("009".equals(id)) {
            building = new BuildingNineAnim(context);
        } else if ("010".equals(id)) {
            building = new BuildingTenAnim(context);
        } else if ("011".equals(id)) {
            building = new BuildingElevenAnim(context);
        } else if ("012".equals(id)) {
            building = new BuildingTwelveAnim(context);
        } else if ("013".equals(id)) {
            building = new BuildingThirteenAnim(context);
        } else if ("014".equals(id)) {
            building = new BuildingFourteenAnim(context);
        } else if ("015".equals(id)) {
            building = new BuildingFifteenAnim(context);
        } else if ("016".equals(id)) {
            building = new BuildingSixteenAnim(context);
        } else if ("017".equals(id)) {
            building = new BuildingSeventeenAnim(context);
        } else if ("018".equals(id)) {
            building = new BuildingEighteenAnim(context);
        } else if ("019".equals(id)) {
            building = new Building019Animation(context);
        } else if ("020".equals(id)) {
            building = new Building020Animation(context);
        } else if ("021".equals(id)) {
            building = new Building021Animation(context);
        } else if ("022".equals(id)) {
            building = new Building022Animation(context);
        } else if ("023".equals(id)) {
            building = new Building023Animation(context);
        } else if ("024".equals(id)) {
            building = new Building024Animation(context);
        } else if ("025".equals(id)) {
            building = new Building25View(context);
        } else if ("026".equals(id)) {
            building = new Building26View(context);
        } else if ("027".equals(id)) {
            building = new Building27View(context);
        } else if ("028".equals(id)) {
            building = new Building28View(context);
        } else if ("029".equals(id)) {
            building = new Building29View(context);
        } else if ("030".equals(id)) {
            building = new BuildingView030(context);
        } else if ("031".equals(id)) {
            building = new BuildingView031(context);
        } else if ("032".equals(id)) {
            building = new BuildingView032(context);
        } else if ("033".equals(id)) {
            building = new BuildingView033(context);
        } else if ("034".equals(id)) {
            building = new BuildingView034(context);
        } else {
            building = new Building25View(context);
        }
        return building;
    }

    /**
     * Read when a show animation is built or showImmediately runs, so it must be set before those
     * calls to take effect.
     */
    public void setOnBuildingAnimListener(Animator.AnimatorListener listener) {
        animListener = listener;
    }

    public void setOnBuildingClickListener(OnBuildingClickListener listener) {
        clickListener = listener;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

}
