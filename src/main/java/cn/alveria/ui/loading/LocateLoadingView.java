/*
 * Drives the three dots of the inflated locate_loading layout across the view's width once its
 * size is known. Each size change with a height no greater than the width, and each re-attach
 * after such a change, rebuilds one AnimatorSet per dot and starts the three together. When a
 * dot's set ends, its listener builds a fresh set for that dot and starts it. loopId marks which
 * generation of listeners may still do so, and detaching bumps it before cancelling every set so
 * that no dot restarts.
 */
package cn.alveria.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import cn.alveria.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Three dots from locate_loading cycle through left, middle and right slots, each a third of a
 * cycle apart, and loop while the view is attached.
 */
public class LocateLoadingView extends LinearLayout{
	
	public LocateLoadingView(Context context) {
		super(context);
		init(context);
	}

	public LocateLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private View point1;
	private View point2;
	private View point3;
	
	/**
	 * Parent set that starts the three dot sets together; null until the first qualifying size
	 * change.
	 */
	private AnimatorSet anims;
	private  int viewWidth = 0;
	private int viewHeight = 0;
	/**
	 * Latest set for each dot, stored at index - 1, so stopLoops can cancel the one now running.
	 */
	private final AnimatorSet[] dotLoops = new AnimatorSet[3];
	/**
	 * Generation number captured by each end listener; a listener whose number is stale does not
	 * restart its dot.
	 */
	private int loopId = 0;
	
	private final float MIN_SCALE = 0.6f;
	private final float MAX_SCALE = 1.0f;
	/**
	 * Length in milliseconds of one pass of each dot animation.
	 */
	private final int LOOP_TIME = 1500;
	
	private void init(Context context){
		 LayoutInflater inflater = LayoutInflater.from(context);
		 inflater.inflate(R.layout.locate_loading, this);
		 this.point1 = this.findViewById(R.id.point1);
		 this.point2 = this.findViewById(R.id.point2);
		 this.point3 = this.findViewById(R.id.point3);
	}
	
	/**
	 * Keyframes are spread evenly over LOOP_TIME. With w 300 and h 60 the slots are x 0, 120 and
	 * 240, and each of the three moves takes 500 ms. The 13 scale values are 125 ms apart: dot 1
	 * grows from 0.6 to 1.0 at 500 ms, is back at 0.6 at 1000 ms on the right slot, stays at 0
	 * from 1125 to 1375 ms and returns to 0.6 on reaching the left slot. Dots 2 and 3 start where
	 * dot 1 is at 500 and 1000 ms. Any other index gives an empty set.
	 */
	private AnimatorSet getAnimSet(int w, int h, View v, int index){
		AnimatorSet animSet = new AnimatorSet();
		ObjectAnimator anim;
		ObjectAnimator animX;
		ObjectAnimator animY;
		switch (index) {
			case 1:
				anim = ObjectAnimator.ofFloat(v, "X", 
						new float[]{0.0f, 0.5f * (w - h), w-h, 0.0f}).setDuration(LOOP_TIME);
				anim.setInterpolator(new LinearInterpolator());
				
				animX = ObjectAnimator.ofFloat(v, "scaleX", 
						new float[]{MIN_SCALE, 0.75f, 0.8f, 0.85f, MAX_SCALE, 0.85f, 0.8f, 0.75f, MIN_SCALE, 0.0f, 0.0f, 0.0f, MIN_SCALE}).setDuration(LOOP_TIME);
				animSet.play(animX)
				.with(ObjectAnimator.ofFloat(v, "scaleY", 
						new float[]{MIN_SCALE, 0.75f, 0.8f, 0.85f, MAX_SCALE, 0.85f, 0.8f, 0.75f, MIN_SCALE, 0.0f, 0.0f, 0.0f, MIN_SCALE}).setDuration(LOOP_TIME))
				.with(anim);
				break;
			case 2:
				anim = ObjectAnimator.ofFloat(v, "X", 
						new float[]{0.5f * (w - h), w-h, 0.0f, 0.5f * (w-h)}).setDuration(LOOP_TIME);
				anim.setInterpolator(new LinearInterpolator());
				animX = ObjectAnimator.ofFloat(v, "scaleX", 
						new float[]{MAX_SCALE, 0.85f, 0.8f, 0.75f, MIN_SCALE, 0.0f, 0.0f, 0.0f, MIN_SCALE, 0.75f, 0.8f, 0.85f, MAX_SCALE}).setDuration(LOOP_TIME);
				animSet.play(animX)
				.with(ObjectAnimator.ofFloat(v, "scaleY", 
						new float[]{MAX_SCALE, 0.85f, 0.8f, 0.75f, MIN_SCALE, 0.0f, 0.0f, 0.0f, MIN_SCALE, 0.75f, 0.8f, 0.85f, MAX_SCALE}).setDuration(LOOP_TIME))
				.with(anim);
				break;
			case 3:
				anim = ObjectAnimator.ofFloat(v, "X", 
						new float[]{w - h, 0.0f, 0.5f * (w-h), w-h}).setDuration(LOOP_TIME);
				anim.setInterpolator(new LinearInterpolator());
				animX = ObjectAnimator.ofFloat(v, "scaleX", 
						new float[]{MIN_SCALE, 0.0f, 0.0f, 0.0f, MIN_SCALE, 0.75f, 0.8f, 0.85f, MAX_SCALE, 0.85f, 0.8f, 0.75f, MIN_SCALE}).setDuration(LOOP_TIME);
				animSet.play(animX)
				.with(ObjectAnimator.ofFloat(v, "scaleY", 
						new float[]{MIN_SCALE, 0.0f, 0.0f, 0.0f, MIN_SCALE, 0.75f, 0.8f, 0.85f, MAX_SCALE, 0.85f, 0.8f, 0.75f, MIN_SCALE}).setDuration(LOOP_TIME))
				.with(anim);
				break;

			default:
				break;
		}
		animSet.setInterpolator(new LinearInterpolator());
		return animSet;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		  
		super.onSizeChanged(w, h, oldw, oldh);
		setViewSize(w, h);
		
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Before the first qualifying size change there is nothing to restart; onSizeChanged
		// starts the animation then.
		if (anims != null) {
			updateAnimation();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Stops the per-dot loops before the parent set, so none of them restarts after detach.
		stopLoops();
		if (anims != null) {
			anims.cancel();
		}
		super.onDetachedFromWindow();
	}
	
	private void stopLoops(){
		// The bump comes before cancel because a cancelled animator still reports its end, and a
		// listener with a matching id would start the dot again.
		loopId++;
		for (AnimatorSet loop : dotLoops) {
			if (loop != null) {
				loop.cancel();
			}
		}
	}
	
	private void setViewSize(int w , int h){
		// Sizes taller than wide are ignored, which keeps the right slot w - h from going
		// negative; a 60 by 300 size keeps the old size and animation.
		if (h <= w) {
			this.viewWidth = w;
			this.viewHeight = h;
			updateAnimation();
		}
	}
	
	/**
	 * Runs on every qualifying size change and on re-attach, and cancels the running sets before
	 * new ones are built.
	 */
	private void updateAnimation(){
		// On a rebuild the old loops are stopped first, so their end listeners do not start dots
		// alongside the new sets.
		if (anims == null) {
			  anims = new AnimatorSet();
		} else {
			  stopLoops();
			  anims.cancel();
			  anims = new AnimatorSet();
		}
		AnimatorSet anim1 = getAnimSet(viewWidth, viewHeight, point1, 1);
		setListener(anim1, point1, 1);
		AnimatorSet anim2 = getAnimSet(viewWidth, viewHeight, point2, 2);
		setListener(anim2, point2, 2);
		AnimatorSet anim3 = getAnimSet(viewWidth, viewHeight, point3, 3);
		setListener(anim3, point3, 3);
		anims.playTogether(anim1, anim2, anim3);
		anims.start();
	}
	
	private void setListener(AnimatorSet animSet, final View v, final int index){
		// The listener keeps the generation that was current at setup and re-adds itself to each
		// new set, so one listener serves a dot until loopId changes.
		final int id = loopId;
		dotLoops[index - 1] = animSet;
		animSet.addListener(new AnimatorListenerAdapter() {
			@Override 
			public void onAnimationEnd(Animator animation) {
				if (id != loopId) {
					return;
				}
				AnimatorSet anims = LocateLoadingView.this.getAnimSet(LocateLoadingView.this.viewWidth, LocateLoadingView.this.viewHeight, v, index);
				anims.addListener(this);
				dotLoops[index - 1] = anims;
				anims.start();
			}
		});
	}
}
