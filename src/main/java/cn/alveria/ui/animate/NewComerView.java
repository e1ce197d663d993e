/*
 * Shows up to five avatar images and plays a two-phase entrance over them. setData keeps at most
 * five strings and hands each to DfaceImageLoader as a circular logo on a visible view at alpha
 * 0.3. It hides the views it doesn't use. startAnim needs data: it resets the shown views to
 * transparent and untranslated and cancels any earlier run. It then plays a staggered bounce-down
 * with fade-in, followed by a staggered shake and slide to the right.
 */
package cn.alveria.ui.animate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.alveria.R;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.img.ImageWorker;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.LinkedList;
import java.util.List;

public class NewComerView extends RelativeLayout {
	private final int MAX_COUNT = 5;
	private final int[] userViewIds = { R.id.user1, R.id.user2, R.id.user3,
			R.id.user4, R.id.user5 };
	private final float MIN_ALPHA = 0.3f, MAX_ALPHA = 1.0f;
	private ImageView[] users;
	private List<String> data;
	private AnimatorSet anims;

	public NewComerView(Context context) {
		super(context);
		init(context);
	}

	public NewComerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.new_comer, this);
		users = new ImageView[MAX_COUNT];
		for (int i = 0; i < MAX_COUNT; i++) {
			users[i] = (ImageView) findViewById(userViewIds[i]);
			// Views stay invisible until setData decides which ones show.
			users[i].setVisibility(View.INVISIBLE);
		}
	}

	@SuppressLint("NewApi")
	public void setData(List<String> data) {
		// only MAX_COUNT user views exist, so keep at most that many entries
		this.data = data.size() > MAX_COUNT ? data.subList(0, MAX_COUNT) : data;
		for (int i = 0; i < MAX_COUNT; i++) {
			if (i < data.size()) {
				users[i].setVisibility(View.VISIBLE);
				users[i].setAlpha(MIN_ALPHA);
				DfaceImageLoader.getInstance().display(users[i], data.get(i),
						ImageWorker.Type.CIRCLE_LOGO);
			} else {
				users[i].setVisibility(View.GONE);
			}
		}
	}

	public void startAnim() {
		// Does nothing before setData or for an empty list.
		if (data == null || data.size() == 0) {
			return;
		}
		reset();
		if (anims != null) {
			anims.cancel();
		}
		anims = new AnimatorSet();
		anims.play(getNewComerAnim());
		anims.start();
	}

	private void reset() {
		for (int i = 0; i < data.size(); i++) {
			resetView(users[i]);
		}
	}

	@SuppressLint("NewApi")
	private void resetView(View v) {
		v.setAlpha(0);
		v.setTranslationX(0);
		v.setTranslationY(0);
	}

	private Animator getNewComerAnim() {
		AnimatorSet animSet = new AnimatorSet();
		// The whole drop phase finishes before any move starts.
		animSet.play(getDropAnimSet()).before(getMoveAnimSet());
		return animSet;
	}

	private Animator getDropAnimSet() {
		AnimatorSet animSet = new AnimatorSet();
		LinkedList<Animator> anims = new LinkedList<Animator>();
		for (int i = 0; i < data.size(); i++) {
			Animator anim = getDropAnim(users[i]);
			if (i > 0) {
				// Each view starts 100 ms after the one before it: with three entries the delays
				// are 0, 100 and 200, so the drop phase lasts 1200 ms.
				anim.setStartDelay(i * 100);
			}
			anims.add(anim);
		}
		animSet.playTogether(anims);
		return animSet;
	}

	private Animator getDropAnim(View v) {
		int duration = 1000;
		AnimatorSet animSet = new AnimatorSet();
		// Drops the view 50 px with a bounce while alpha rises from 0.3 to 1 over the same second.
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "translationY", 0, 50)
				.setDuration(duration);
		anim1.setInterpolator(new BounceInterpolator());
		ObjectAnimator anim2 = ObjectAnimator
				.ofFloat(v, "alpha", MIN_ALPHA, MAX_ALPHA).setDuration(
						duration);
		animSet.playTogether(anim1, anim2);
		return animSet;
	}

	private Animator getMoveAnimSet() {
		AnimatorSet animSet = new AnimatorSet();
		LinkedList<Animator> anims = new LinkedList<Animator>();
		for (int i = data.size() - 1; i >= 0; i--) {
			Animator anim = getMoveAnim(users[i]);
			if (i < data.size()) {
				// Delays count from the last view: with three entries user3 waits 80 ms, user2 160
				// ms and user1 240 ms, so the last view moves first.
				anim.setStartDelay((data.size() - i) * 80);
			}
			anims.add(anim);
		}
		animSet.playTogether(anims);
		return animSet;
	}

	private Animator getMoveAnim(View v) {
		AnimatorSet animSet = new AnimatorSet();

		// 抖的动画
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "translationX", 0,
				-10, 10, -5, 5, 0).setDuration(1000);
		// The keyframes shake the view left and right in shrinking swings, ending back at 0.
		anim1.setInterpolator(new LinearInterpolator());

		// 向右移的动画
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(v, "translationX", 0,
				getWidth()).setDuration(1000);
		// The slide waits for the shake and moves the view right by the layout's full width, as
		// read when the animation is built.
		animSet.play(anim1).before(anim2);
		return animSet;
	}
}
