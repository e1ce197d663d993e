/*
 * Overlay that shows a shop's avatar and name over two half-clipped background panels, then
 * collects an answer to one question. setUp must run before setData, because setData uses the
 * image loader and each fade-in uses the sound player. A question of type 1 shows up to three
 * tappable choices. Any other type fades in its title and submits with no choice 1.5 seconds
 * later. Every submit starts the exit animation: the front content fades upward, the panels shrink
 * and slide apart, the listener is told, and the view is hidden.
 */
package cn.alveria.module.shop.widget.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.data.base.Callback;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.shop.model.SiteQuestionsData;
import cn.alveria.module.shop.model.SiteQuestionsData.Selections;
import cn.alveria.util.imageloader.ImageLoader;

public class SiteTransitionView extends FrameLayout {

	ImageView leftBgView;
	ImageView rightBgView;
	
	/**
	 * Left and right panels. The exit animation scales each to zero width and slides it off its
	 * own side.
	 */
	LeftFrameLayout leftContainer;
	RightFrameLayout rightContainer;
	
	/**
	 * Target of the fade-in and of the first stage of the exit animation.
	 */
	View frontLayout;
	
	//===============front center dialog start=================
	View centerDialog;
	/**
	 * Filled only for auto-submitted questions (type other than 1).
	 */
	TextView titleView;
	//===============front center dialog end=================
	
	//===============front top logo=================
	ImageView bossAvatar;
	//===============front top logo end=================
	

	//===============front boss logo=================
	View bossLogoLayout;
	TextView siteNameView;
	//===============front boss logo end=================
	
	View siteNameLayout;
	View topLine;
	/**
	 * Set invisible, not gone, in choice mode, so it keeps its space in the layout.
	 */
	View welcomeTopLine;
	TextView welcomeView;
	
	View bottomLayout;
	
	//===============bottom boss questions start=================
	View questionsLayout;
	/**
	 * Shows the question title in choice mode (type 1).
	 */
	TextView questionsView;
	//===============bottom boss questions end=================
	
	//question selection1
	TextView selection1Title;
	ImageView selection1Checkbox;
	View selection1View;
	//question selection2
	TextView selection2Title;
	ImageView selection2Checkbox;
	View selection2View;
	//question selection3
	TextView selection3Title;
	ImageView selection3Checkbox;
	View selection3View;
	

	/**
	 * Created in setUp and null until then.
	 */
	private TransitionSoundPlayer soundPlayer;
	private Activity activity;
	private ImageLoader imageLoader;
	/**
	 * Optional. Without it no answer is sent, but the exit animation still plays.
	 */
	private ShopRepository shopRepository;
	
	/**
	 * Called when the exit animation ends, just before the view hides itself.
	 */
	private TransitionActionListener transitionListener;

	public SiteTransitionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	private void initViews(Context context) {
		// Inflates into this view itself, so the lookups below search the inflated children.
		LayoutInflater.from(context).
				inflate(AppResources.LayoutRes.widget_site_transition, this);
		
		leftBgView=(ImageView)findViewById(AppResources.IdRes.leftBg);
		rightBgView=(ImageView)findViewById(AppResources.IdRes.rightBg);
		leftContainer=(LeftFrameLayout)findViewById(AppResources.IdRes.leftContainer);
		rightContainer=(RightFrameLayout)findViewById(AppResources.IdRes.rightContainer);
		frontLayout = findViewById(AppResources.IdRes.frontLayout);
		
		//===========center dialog===============
		centerDialog = findViewById(AppResources.IdRes.centerDialog);
		titleView=(TextView)findViewById(AppResources.IdRes.titleView);
		
		bossAvatar=(ImageView)findViewById(AppResources.IdRes.bossAvatar);
		
		//===========boss logo========================
		bossLogoLayout=findViewById(AppResources.IdRes.bossLogoLayout);
		siteNameView=(TextView)findViewById(AppResources.IdRes.siteName);
		
		siteNameLayout=findViewById(AppResources.IdRes.siteNameLayout);
		topLine=findViewById(AppResources.IdRes.topLine);
		welcomeTopLine=findViewById(AppResources.IdRes.welcomeTopLine);
		welcomeView=(TextView)findViewById(AppResources.IdRes.welcome);
		
		bottomLayout=findViewById(AppResources.IdRes.bottomLayout);
		
		//===========boss questions===============
		questionsLayout=findViewById(AppResources.IdRes.questionsLayout);
		questionsView=(TextView)findViewById(AppResources.IdRes.questionsView);
		selection1Title=(TextView)findViewById(AppResources.IdRes.selection1_title);
		selection1Checkbox=(ImageView)findViewById(AppResources.IdRes.selection1_checkbox);
		selection1View=findViewById(AppResources.IdRes.selection1);
		selection2Title=(TextView)findViewById(AppResources.IdRes.selection2_title);
		selection2Checkbox=(ImageView)findViewById(AppResources.IdRes.selection2_checkbox);
		selection2View=findViewById(AppResources.IdRes.selection2);
		selection3Title=(TextView)findViewById(AppResources.IdRes.selection3_title);
		selection3Checkbox=(ImageView)findViewById(AppResources.IdRes.selection3_checkbox);
		selection3View=findViewById(AppResources.IdRes.selection3);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Children still receive the event, but returning true claims every touch, so nothing
		// beneath the overlay gets it.
		super.dispatchTouchEvent(event);
		return true;
	}

	/**
	 * Must be called before setData. A new sound player is created on every call, and both panels
	 * get the same background image.
	 */
	public void setUp(Activity activity,ImageLoader imageLoader) {
		soundPlayer=new TransitionSoundPlayer(activity);
		leftBgView.setImageResource(AppResources.Drawable2.bg_site_transition);
		rightBgView.setImageResource(AppResources.Drawable2.bg_site_transition);
		this.activity=activity;
		this.imageLoader=imageLoader;
	}

	public void setShopRepository(ShopRepository shopRepository){
		this.shopRepository=shopRepository;
	}
	/**
	 * The mode depends on the type. Type 1 fills one row per available selection and waits for a
	 * tap. Any other value shows only the title and submits with no selection after the fade-in
	 * plus 1.5 seconds.
	 */
	public void setData(final SiteQuestionsData data){
		setVisibility(View.VISIBLE);
		
		imageLoader.displayAvatarCircle(data.getBossLogo(), bossAvatar);
		siteNameView.setText(data.getShopName());
		
		if(data.getType()!=1){
			centerDialog.setVisibility(View.VISIBLE);
			titleView.setText(data.getTitle());
			// Posting runs the fade on a later turn of the UI thread's queue rather than inside
			// this call.
			post(new Runnable() {
				@Override
				public void run() {
					//fade in the title, then submit and exit after 1.5 seconds
					playFadeIn(new AnimatorListenerAdapter(){
						@Override
						public void onAnimationStart(Animator animation) {
							//play sound
							soundPlayer.playFeedback();
						}
						@Override
						public void onAnimationEnd(Animator animation) {
							// The 500 ms fade plus this 1500 ms delay keeps the title fully
							// visible for 1.5 seconds before the exit starts.
							postDelayed(new Runnable() {
								@Override
								public void run() {
									submitAnswer(data.getShopSid(), data.getQuestionId(),null);
								}
							}, 1500);
						}
					});
				}
			});
		}else{
			questionsLayout.setVisibility(View.VISIBLE);
			welcomeTopLine.setVisibility(View.INVISIBLE);
			questionsView.setText(data.getTitle());
			// A row is filled only if the list is long enough. With two selections, rows 1 and 2
			// are shown and row 3 is left as the layout set it.
			if(data.getSelectionsList()!=null && data.getSelectionsList().size()>0){
				final Selections selection = data.getSelectionsList().get(0);
				selection1Title.setText(selection.getText());
				selection1View.setVisibility(View.VISIBLE);
				selection1View.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Disabling the choices blocks a second submit and exit animation from
						// repeated taps.
						selection1View.setEnabled(false);
						selection2View.setEnabled(false);
						selection3View.setEnabled(false);
						// Only the tapped row's title is disabled and only its checkbox is shown,
						// which marks the chosen answer.
						selection1Title.setEnabled(false);
						selection1Checkbox.setVisibility(View.VISIBLE);
						submitAnswer(data.getShopSid(), data.getQuestionId(),selection.getSid());
					}
				});
			}
			if(data.getSelectionsList()!=null && data.getSelectionsList().size()>1){
				final Selections selection = data.getSelectionsList().get(1);
				selection2Title.setText(selection.getText());
				selection2View.setVisibility(View.VISIBLE);
				selection2View.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						selection1View.setEnabled(false);
						selection2View.setEnabled(false);
						selection3View.setEnabled(false);
						selection2Title.setEnabled(false);
						selection2Checkbox.setVisibility(View.VISIBLE);
						submitAnswer(data.getShopSid(), data.getQuestionId(),selection.getSid());
					}
				});
			}
			if(data.getSelectionsList()!=null && data.getSelectionsList().size()>2){
				final Selections selection = data.getSelectionsList().get(2);
				selection3Title.setText(selection.getText());
				selection3View.setVisibility(View.VISIBLE);
				selection3View.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						selection1View.setEnabled(false);
						selection2View.setEnabled(false);
						selection3View.setEnabled(false);
						selection3Title.setEnabled(false);
						selection3Checkbox.setVisibility(View.VISIBLE);
						submitAnswer(data.getShopSid(), data.getQuestionId(),selection.getSid());
					}
				});
			}
			// Unlike the auto-submit path, no timer follows here; the exit waits for a choice tap.
			post(new Runnable() {
				@Override
				public void run() {
					//finally make questions visible
					playFadeIn(new AnimatorListenerAdapter(){
						@Override
						public void onAnimationStart(Animator animation) {
							soundPlayer.playFeedback();
						}
					});
				}
			});
		}
	}
	/**
	 * Sends the answer when a repository is set and ignores both success and failure. The exit
	 * animation starts at once, without waiting for the response.
	 */
	private void submitAnswer(String shopSid, String questionId, String selectionId) {
		if(shopRepository!=null)
			shopRepository.submitShopQuestion(getContext(),shopSid, questionId, selectionId, new Callback<Object>() {

				@Override
				public void onSuccess(Object data) {
				}

				@Override
				public void onError(Throwable e) {
					
				}
			});
		playExitAnimation();
	}
	
	/**
	 * Fades frontLayout from alpha 0 to 1 over 500 ms. The caller's listener is added first, so
	 * its start callback runs before the one that makes the view visible.
	 */
	public void playFadeIn(Animator.AnimatorListener listener) {
		PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f,1f);
		
		ObjectAnimator obj = ObjectAnimator.ofPropertyValuesHolder(frontLayout,alpha);
		obj.setInterpolator(new DecelerateInterpolator());
		obj.setDuration(500);
		obj.addListener(listener);
		obj.addListener(new AnimatorListenerAdapter(){
			@Override
			public void onAnimationStart(Animator animation) {
				frontLayout.setVisibility(View.VISIBLE);
			}
		});
		obj.start();
	}
	
	/**
	 * Three animations run together. frontLayout fades and rises by the site name row's measured
	 * height in 300 ms. After 500 ms, both panels shrink to zero width and slide out over 500 ms,
	 * so the whole set ends about 1000 ms after start.
	 */
	public void playExitAnimation() {
		PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(ALPHA, 1f,0f);
		// For example, a 200 px site name row moves frontLayout from 0 to -200 px while it fades.
		PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat(TRANSLATION_Y, 0f,-siteNameLayout.getMeasuredHeight());
		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(SCALE_X, 1f,0f);
		// The left panel moves by minus the full width and the right panel by plus it. For width
		// 1080 they end at -1080 and 1080, so the halves part.
		PropertyValuesHolder translateXLeft = PropertyValuesHolder.ofFloat(TRANSLATION_X, 0f,-getMeasuredWidth());
		PropertyValuesHolder translateXRight = PropertyValuesHolder.ofFloat(TRANSLATION_X, 0f,getMeasuredWidth());
		
		ObjectAnimator obj = ObjectAnimator.ofPropertyValuesHolder(frontLayout,alpha,translateY);
		obj.setDuration(300);
		obj.setInterpolator(new AccelerateInterpolator());
		
		ObjectAnimator obj2 = ObjectAnimator.ofPropertyValuesHolder(leftContainer,scaleX,translateXLeft);
		obj2.setDuration(500);
		obj2.setStartDelay(500);
		obj2.setInterpolator(new DecelerateInterpolator());
		
		ObjectAnimator obj3 = ObjectAnimator.ofPropertyValuesHolder(rightContainer,scaleX,translateXRight);
		obj3.setDuration(500);
		obj3.setStartDelay(500);
		obj3.setInterpolator(new DecelerateInterpolator());

		AnimatorSet set=new AnimatorSet();
		set.playTogether(obj,obj2,obj3);
		set.addListener(new AnimatorListenerAdapter(){
			@Override
			public void onAnimationEnd(Animator animation) {
				if(transitionListener!=null){
					transitionListener.onTransitionAction();
				}
				// The listener runs first; the view is hidden after the callback returns.
				setVisibility(View.GONE);
			}
		});
		set.start();
	}
	
	/**
	 * Notified once the exit animation finishes.
	 */
	public static interface TransitionActionListener{
		public void onTransitionAction();
	}
	public void setOnTransitionActionListener(TransitionActionListener listener) {
		this.transitionListener=listener;
	}

}
