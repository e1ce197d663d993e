/*
 * Hosts the app's entry login screen: it shows a three-page background pager with changing
 * slogans, offers phone, QQ and Sina Weibo login, and tries to skip the screen when a saved
 * session already exists. onCreate wires the views and click handlers, runs one-time process setup
 * through init (settings, version check, shortcut, server init via MyInitHandler), and then picks
 * an auto-login route from the stored WbInfo, QQInfo and SelfInfo singletons. onResume and onPause
 * start and cancel a timed fade that swaps a channel launch image for the login area. Third-party
 * logins return through BaseUiListener (QQ SDK callback) or onActivityResult (Weibo), and both
 * hand off to LoginTransientActivity with the credentials as extras.
 */
package cn.alveria.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.manager.Application;
import cn.alveria.activity.manager.CrashHandler;
import cn.alveria.activity_new.NewMainActivity;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.setting.AbstractSpStore;
import cn.alveria.entities.setting.InitInfo;
import cn.alveria.entities.setting.QQInfo;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.WbInfo;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.service.XMPPService;
import cn.alveria.ui.indicator.CirclePageIndicator;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.Globals;
import cn.alveria.utils.connection.ConnectionHelper;
import cn.alveria.utils.dimension.DimensionHelper;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.packages.PackagesHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;
import cn.alveria.weibo.sina.SinaHelper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity shown at launch that either forwards an existing session or lets the user pick a login
 * method.
 */
public class FirstLoginActivity extends FragmentActivity {
	/**
	 * Request codes compared in onActivityResult to route results to the Weibo helper or the QQ
	 * SDK.
	 */
	final   int QQ_REUEST_CODE=5657;
	final   int QQ_REUEST_CODE2=5658;
	final   int SINA_REUEST_CODE=32973;
	/**
	 * Comma-separated QQ permission scope passed to every Tencent.login call in this class.
	 */
	private static final String SCOPE = "get_user_info,get_simple_userinfo,add_share";
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private TextView btnPhoneLogin;
	private View btnPhoneRegister;
	private View btnQqLogin;
	private View btnSinaWeiboLogin;

	private TextView txtVersion;
	private Tencent mTencent = null;
	/**
	 * When true, the Weibo and QQ hand-offs add the extra bind=1 to the LoginTransientActivity
	 * intent.
	 */
	private boolean bind=false;
	private CirclePageIndicator pageIndicator;

	/**
	 * Views and handlers are set up before any auto-login branch runs, because several branches
	 * return early and leave this screen showing.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firstlogin);

		//初始化全局异常捕获程序
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		Application app = (Application) getApplication();
		// Registers this activity with the application object so the back key's Application.exit
		// and getLastRunningActivity can see it.
		app.push(this);
		btnPhoneLogin = (TextView) findViewById(R.id.btnPhoneLogin);
		btnPhoneRegister = findViewById(R.id.btnPhoneRegister);
		btnQqLogin = findViewById(R.id.btnQqLogin);
		btnSinaWeiboLogin = findViewById(R.id.btnSinaWeiboLogin);
		txtVersion = (TextView) findViewById(R.id.textVersion);
		initViewPager();
		txtVersion.setText   (PackagesHelper.getApkVersion());
		btnPhoneLogin.setVisibility(View.VISIBLE);
		btnPhoneRegister.setVisibility(View.VISIBLE);

		// 初始化行为
		bindActions();
		// isInit is static, so init runs at most once per process even if this activity is created
		// again; MyInitHandler also sets it once the server init reply is parsed.
		if (!isInit) {
			// 仅第一次运行
			isInit = true;

			// 初始化方法
			init();
		}
		
		MobclickAgent.onEvent(getApplication(), "first_oncreate");//跟踪                                                                                
		
		SelfInfo info = Globals.getSelf();
		// Auto-login needs a stored HTTP session id, a valid server IP in InitInfo, and no
		// "restart" extra on the launching intent; otherwise the screen just stays up for manual
		// login.
		InitInfo init = InitInfo.getInstance();
		
		//自动登录类
		
		if(StringHelper.isEmpty(Globals.getHttpSessionID())==false&&
				StringHelper.isInvalidate(init.getIp())==false
				&&!this.getIntent().hasExtra("restart")
				){

			Class<?> clz = null;
			boolean goToLastOpenActivity = false;
			Application application = (Application) this.getApplication();
			// If another activity of this app is still running, it is brought back instead of
			// logging in again; SINGLE_TOP with CLEAR_TOP reuses that instance and drops any
			// activities above it.
			Activity lastActivity = application.getLastRunningActivity(this.getClass());
			if (lastActivity != null) {
				goToLastOpenActivity = true;
				clz = lastActivity.getClass();
			}
			if (goToLastOpenActivity) {
				Intent intent = new Intent(this, clz);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				LogHelper.v(this.toString(), "读取_session_id");
				// The XMPP service is started before any credential check, so every route into the
				// main screen below already has it running.
				XMPPService.doInit(XmppInfo.getInstance(), this.getApplication());//初始化、启动XMPP服务
				
				if(StringHelper.isNotEmpty(Globals.getHttpSessionID())==true){
					WbInfo wbinfo = WbInfo.getInstance();
					// Weibo credentials are checked first, then QQ, then phone; the first complete
					// set wins, and only the Weibo route finishes this activity.
					if(StringHelper.isValidate(wbinfo.getWb_uid())
							&&StringHelper.isValidate(wbinfo.getToken())){
						//新浪微博登录参数检测正常
						//直接登录APP
						this.startActivity(IntentHelper.newIntent(this,
								NewMainActivity.class));
						super.finish();
						return ;
					}
					
					QQInfo qqinfo = QQInfo.getInstance();
					if(StringHelper.isValidate(qqinfo.getOpenid())&&
							StringHelper.isValidate(qqinfo.getAccess_token())){
						// The stored QQ expiry is treated as seconds and turned into milliseconds;
						// for example 7776000 gives 7776000000 added to the offset time. A stored
						// value that isn't numeric makes Long.parseLong throw here.
						long expires_in = Globals.getCurrentOffsetTime()+ Long.parseLong(qqinfo.getQq_expires_in()) * 1000;
						long mExpiresTime=Long.parseLong(qqinfo.getQq_expires_in()) * 1000;
						
						String date = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss")
				        .format(new Date(mExpiresTime));
						LogHelper.v(this.getClass().getSimpleName()
				        		, "QQ access_token 仍在有效期内,无需再次登录: "
				        		+"\n有效期："+ date );
						if(expires_in>0){
							
							if (mTencent == null) {
								mTencent = Tencent.createInstance(QQ_APP_ID , this.getApplicationContext());
							}
							mTencent.setOpenId(qqinfo.getOpenid());                                               
							// The SDK instance gets the saved openid and token so it is
							// authenticated without showing the QQ login page again.
							mTencent.setAccessToken(qqinfo.getAccess_token(), String.valueOf(expires_in));

							// Passing a non-empty token makes login_qq skip the SDK login and go
							// straight to LoginTransientActivity.
							login_qq(String.valueOf(expires_in),qqinfo.getOpenid(),qqinfo.getAccess_token()); //获得qq的用户信息进行登录
							
							return ;
							
						}else{
							this.startActivity(IntentHelper.newIntent(this,
									NewMainActivity.class));
							return ;
						}
					}
					if(StringHelper.isValidate(info.getPhone())){						
						this.startActivity(IntentHelper.newIntent(this,
								NewMainActivity.class));						
						return;
					}
					
				
				}
				
				// Reached when a session exists but no stored credential set is complete, so the
				// manual login buttons are shown.
				btnPhoneLogin.setVisibility(View.VISIBLE);
				btnPhoneRegister.setVisibility(View.VISIBLE);
				
			
			}
		}
	}

	/**
	 * Builds the background pager and ties the circle indicator to it; the page-change listener
	 * rewrites the two title views and fades them in on each selection.
	 */
	private void initViewPager() {
		final TextView tvTitle = (TextView)findViewById(R.id.tvTitle1);
		 final TextView tvTitle2 =(TextView)findViewById(R.id.tvTitle2);
		 flipper = (ViewPager) findViewById(R.id.ViewFlipper); 
		 // With three pages and a limit of 3, every page is kept in memory, so the adapter does
		 // not destroy and rebuild images while swiping.
		 flipper.setOffscreenPageLimit(3);
		//Bind the title indicator to the adapter
		
		pageIndicator = (CirclePageIndicator) findViewById(R.id.page_indicator);
		pageIndicator.setStrokeColor(getResources().getColor(R.color.dface_white));
		pageIndicator.setFillColor(getResources().getColor(R.color.dface_white));
		pageIndicator.setRadius(getResources().getDimension(R.dimen.dface_indicator_radius));
		//背景图片列表
		List<Integer> list = new ArrayList<Integer>();
		list.add(Integer.valueOf(R.drawable.bg_login1));
		list.add(Integer.valueOf(R.drawable.bg_login2));
		list.add(Integer.valueOf(R.drawable.bg_login3));
		
		// The adapter gets the drawable ids in display order; the pager's page index is the list
		// index.
		firstBackgroundAdapter firstBackgroundAdapter = new firstBackgroundAdapter(this, list);
		flipper.setAdapter(firstBackgroundAdapter);
		pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override	
			public void onPageScrollStateChanged(int arg0) {
							
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
								
			}

			@Override
			public void onPageSelected(int arg0) {
				switch (arg0) {
				case 0:
					tvTitle.setText("每次相遇都是久别重逢");
					SpannableStringBuilder style=new SpannableStringBuilder("定位地点,现场交友");  
					// Span offsets count characters of the subtitle, so 0–2 colours the first two
					// characters and 5–7 colours the two after the comma.
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dface_yellow)),0,2,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dface_yellow)),5,7,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					tvTitle2.setText(style);
					break;
				case 1:
					tvTitle.setText("定格每一处的心情");
					SpannableStringBuilder style2=new SpannableStringBuilder("城市足迹,记忆不朽");  
					style2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dface_yellow)),2,4,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					tvTitle2.setText(style2);
					break;
				case 2:
					tvTitle.setText("品味生活酝酿的滋味");
					SpannableStringBuilder style3=new SpannableStringBuilder("吃喝玩乐,尽在脸脸");  
					style3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dface_yellow)),7,9,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					tvTitle2.setText(style3);
					break;
				default:
					break;
				}
				// The fade-in is restarted on every selection, including the default case, so the
				// old text also animates in when an unknown index arrives.
				tvTitle.startAnimation(AnimationUtils.loadAnimation(FirstLoginActivity.this,R.anim.first_page_title_fadein));
				tvTitle2.startAnimation(AnimationUtils.loadAnimation(FirstLoginActivity.this,R.anim.first_page_title_fadein));
				  

			}
			
		}
				);
		// The item is set to 1 and then back to 0 rather than to 0 once, because ViewPager only
		// reports a selection when the current item actually changes; that callback fills in the
		// page-0 titles.
		pageIndicator.setViewPager(flipper,1);
		pageIndicator.setViewPager(flipper,0);
	
		
	}
	/**
	 * The launch-image sequence restarts on every resume, so returning to this screen replays it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		firstPublish();
	}

	/**
	 * Pending callbacks are removed before pausing so the delayed fades do not run against a
	 * screen that is in the background.
	 */
	@Override
	protected void onPause() {
		clearPublishAnimation();
		super.onPause();
	}

	/**
	 * Cancels the runnable posted on firstMarket, both delayed runnables on animHandler, and any
	 * running animations; each step checks for null because it can run before firstPublish has
	 * created them.
	 */
	private void clearPublishAnimation() {
		if (firstMarket != null) {
			if (firstMarketCallBack != null) {
				firstMarket.removeCallbacks(firstMarketCallBack);
			}
			firstMarket.clearAnimation();
		}
		if (loginArea != null) {
			loginArea.clearAnimation();
		}
		if (animHandler != null) {
			if (visibleCallBack != null) {
				animHandler.removeCallbacks(visibleCallBack);
			}
			if (goneCallBack != null) {
				animHandler.removeCallbacks(goneCallBack);
			}

		}

	}

	/**
	 * Lazily built by firstPublish and reused across resumes, so each resume reuses the same
	 * animation and runnable objects.
	 */
	private Animation goneAlphaAnim;
	private Animation visibleAlphaAnim;
	private ImageView firstMarket;
	private View loginArea;
	private Handler animHandler;

	private Runnable visibleCallBack;
	private Runnable goneCallBack;
	private Runnable firstMarketCallBack;
	private ViewPager flipper;

	/**
	 * Timeline: both delays start together, the launch image fades out from 1.5 s to 2.5 s, and at
	 * 2.5 s its end callback shows the login area while visibleCallBack starts the area's 1 s
	 * fade-in.
	 */
	private void firstPublish() {
		if (loginArea == null) {
			loginArea = this.findViewById(R.id.loginArea);
		}
		if (firstMarket == null) {
			firstMarket = (ImageView) findViewById(R.id.first_market);
			// 360安全市场: 2001, 百度: 2013, 乐视市场: 2033
			String channel = PackagesHelper.getChannelCode();
			// The bitmap is cleared first, so a channel that matches none of the codes leaves the
			// image view empty but still visible for the fade.
			firstMarket.setImageBitmap(null);
			if (channel.contains("2001")) {
				firstMarket.setImageResource(R.drawable.first_publish_360);
			} else if (channel.contains("2013")) {
				firstMarket.setImageResource(R.drawable.first_publish_baidu);
			} else if (channel.contains("2033")) {
				firstMarket.setImageResource(R.drawable.first_publish_le);
			}
		}
		// The login area stays hidden until goneAlphaAnim finishes, so the buttons can't be tapped
		// while the launch image is on screen.
		loginArea.setVisibility(View.GONE);
		firstMarket.setVisibility(View.VISIBLE);

		if (visibleAlphaAnim == null) {
			visibleAlphaAnim = new AlphaAnimation(0, 1);
			visibleAlphaAnim.setDuration(1 * 1000);
		}

		if (goneAlphaAnim == null) {
			goneAlphaAnim = new AlphaAnimation(1, 0);
			goneAlphaAnim.setDuration(1 * 1000);
			goneAlphaAnim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}
				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					// Ends the swap: the login area and pager become visible and the launch image
					// is removed from layout.
					loginArea.setVisibility(View.VISIBLE);
					firstMarket.setVisibility(View.GONE);
					findViewById(R.id.ViewFlipper).setVisibility(View.VISIBLE);
				}
			});
		}

		if (animHandler == null) {
			animHandler = new Handler();
		}

		if (visibleCallBack == null) {
			visibleCallBack = new Runnable() {
				@Override
				public void run() {//登陆的布局动画
					loginArea.startAnimation (visibleAlphaAnim ) ;
				}
			};
		}
		if (goneCallBack == null) {
			goneCallBack = new Runnable() {
				@Override
				public void run() {//渠道首发图片的淡出动画
					firstMarket.startAnimation (goneAlphaAnim  ) ;
				}
			};
		}
		if (firstMarketCallBack == null) {
			firstMarketCallBack = new Runnable() {// 1.5秒后首发图片淡出, 2.5秒后登录区域淡入
				@Override
				public void run() {
					// Posting through the view's queue defers the timers until the view is
					// attached; the delays are measured from when this runnable runs, not from
					// each other.
					animHandler.postDelayed(visibleCallBack, (long) (2.5 * 1000));
					animHandler.postDelayed(goneCallBack,   (long ) (1.5 * 1000));
				}
			};
		}

		firstMarket.post(firstMarketCallBack);

	}

	/**
	 * Returns true when the token is non-empty and either the expiry is 0, which counts as no
	 * expiry, or the scaled current time is below the expiry; the log line is written on every
	 * call, whatever the result.
	 */
	public boolean isSinaSessionValid(String access_token, long mExpiresTime) {
		// 先判断是否存在,然后要看是否在有效期内
		String date = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss")
        .format(new Date(mExpiresTime));
		LogHelper.v(this.getClass().getSimpleName()
        		, "新浪 access_token 仍在有效期内,无需再次登录: "
        		+"\n有效期："+ date );
		long cur = Globals.getCurrentOffsetTime() / (long) 1E7;
		return !TextUtils.isEmpty(access_token)
				&& (mExpiresTime == 0L || cur < mExpiresTime);
	}

	/**
	 * Sets the phone-login button width to 165 dp once a shortcut is known to exist, or to 105 dp
	 * when it is first requested, and in that case broadcasts a launcher shortcut request.
	 */
	public void createShortCut() {
		RelativeLayout.LayoutParams phoneLogin = (RelativeLayout.LayoutParams) btnPhoneLogin
				.getLayoutParams();

		if (IsInstallShortcut()) {
			phoneLogin.width = DimensionHelper.dipToPixel(FirstLoginActivity.this,
					165);
			btnPhoneLogin.setLayoutParams(phoneLogin);
		} else {
			phoneLogin.width = DimensionHelper.dipToPixel(FirstLoginActivity.this,
					105);
			btnPhoneLogin.setLayoutParams(phoneLogin);

			Intent shortcut = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			// 快捷方式名称
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					getString(R.string.app_name));
			// The duplicate=false extra asks the launcher not to add a second icon with the same
			// name.
			shortcut.putExtra("duplicate", false); // 不允许重复创建
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);

			// 指定当前的Activity为快捷方式启动的对象
			shortcutIntent.setClassName(FirstLoginActivity.this, getClass().getName());
			// 设置启动
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			// 快捷方式图标
			Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
					.fromContext(FirstLoginActivity.this, R.drawable.ic_launcher);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
			sendBroadcast(shortcut);

			// 发送创建请求后保存状态
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(FirstLoginActivity.this);
			SharedPreferences.Editor editor = sp.edit();
			// The flag is saved right after the broadcast, so later checks trust it and skip the
			// launcher query even if the launcher ignored the request.
			editor.putBoolean("never_check_shortCut", true);
			editor.commit();

		}
	}

	/**
	 * Returns true if the saved flag is set, or if the launcher's favorites provider has a row
	 * titled with the app name; a null cursor (provider missing) counts as not installed.
	 */
	private boolean IsInstallShortcut() {
		boolean IsInstallShortcut = false;
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(FirstLoginActivity.this);
		boolean never_check_shortCut = sp.getBoolean("never_check_shortCut",
				false);
		if (never_check_shortCut) {
			IsInstallShortcut = true;
		} else {
			ContentResolver cr = getContentResolver();
			final Uri CONTENT_URI = Uri
					.parse("content://com.android.launcher.settings/favorites?notify=true");
			Cursor c = cr
					.query(CONTENT_URI,
							new String[] { "title", "iconResource" },
							"title=?",
							new String[] { getString(R.string.app_name) }, null);
			// The cursor is closed on both outcomes so the query does not leak.
			if (c != null && c.getCount() > 0) {
				IsInstallShortcut = true;

			}
			if (c != null) {
				c.close();
			}
		}
		return IsInstallShortcut;
	}
												  
	/**
	 * Process-level setup; screen size is read before CheckVersion, which compares
	 * Globals.nScreenWidth and nScreenHeight against minimum sizes.
	 */
	private void init() {
		Globals.getScreenSize(this.getApplicationContext());
		Globals.readSetting(this.getApplicationContext());
		Globals.initSound();

		CheckVersion();// 检查是否支持使用该应用
		
		createShortCut();
		
		if(Globals.isDebug()){
			MobclickAgent.setDebugMode( true );
			LogHelper.i(this.getClass().getSimpleName(), "运行在DEBUG模式");
		}else{
			 MobclickAgent.setDebugMode( false );
		    
			 LogHelper.i(this.getClass().getSimpleName(), "运行在RELEASE模式");
		}
		
		// Starts the async server init; the reply, or a failure leading to retries, arrives in
		// MyInitHandler.
		DfaceAPI.init(this, new MyInitHandler());  // 获取域名
		btnPhoneLogin.setVisibility(View.VISIBLE);
		btnPhoneRegister.setVisibility(View.VISIBLE);
	}

	/**
	 * Hands Weibo uid and token to LoginTransientActivity with type 1 and opera_type sina_sso.
	 */
	private void loginSinaSso(WbInfo info) {
		Intent i = new Intent(FirstLoginActivity.this, LoginTransientActivity.class);
		i.putExtra("type", 1);//新浪微博登录
		i.putExtra("opera_type", "sina_sso");
		i.putExtra("sina_wb_uid", info.getWb_uid());// 绑定参数
		i.putExtra("sina_token", info.getToken());
		if(bind){
			i.putExtra("bind", "1");
		}
		FirstLoginActivity.this.startActivity(i);
	}

	/**
	 * 初始化行为
	 */
	private void bindActions() {
		// 手机登陆
		btnPhoneLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Stored settings are cleared both before and after starting the phone login, so
				// the phone number is read through Globals.getSelf() between the two clears.
				AbstractSpStore.clearAll(FirstLoginActivity.this);//清除所有的信息。就能够重新注册登陆
			
				if (ConnectionHelper.isNetworkConnected(getApplication())) {
					Intent i = IntentHelper.newIntent(FirstLoginActivity.this,PhoneLoginActivity.class);
					i.putExtra("phone", Globals.getSelf().getPhone());
					FirstLoginActivity.this.startActivity(i);
				} else {
					ToastHelper.showToast(getApplicationContext(),R.string.info_network_conn_error);
				}
				AbstractSpStore.clearAll(FirstLoginActivity.this);//清除所有的信息
			}
		});

		// 手机注册
		btnPhoneRegister.setOnClickListener(new View.OnClickListener() {
			// Opens registration and then clears stored settings, in that order.
			public void onClick(View view) {
				PhoneLoginActivity.openPhoneRegister(FirstLoginActivity.this);
				AbstractSpStore.clearAll(FirstLoginActivity.this);//清除所有的信息。就能够重新注册登陆
			}
		});

		// QQ登录
		btnQqLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			
				// Passing null for all three arguments makes login_qq look for a saved QQ token
				// before falling back to the SDK login page.
				if (ConnectionHelper.isNetworkConnected(getApplication())) {
					login_qq(null,null,null); //获得qq的用户信息进行登录
				} else {//无网络则提醒用户
					ToastHelper.showToast(getApplicationContext(),R.string.info_network_conn_error);
				}
				AbstractSpStore.clearAll(FirstLoginActivity.this);//清除所有的信息。就能够重新注册登陆

			}
		});

		// 新浪微博登录
		btnSinaWeiboLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {			
				
				// The clear runs even without a network, so a tap while offline still wipes stored
				// credentials.
				AbstractSpStore.clearAll(FirstLoginActivity.this);//清除所有的信息。就能够重新注册登陆
				if (ConnectionHelper.isNetworkConnected(getApplication())) {
					login_sina();
				} else {
					ToastHelper.showToast(getApplicationContext(),R.string.info_network_conn_error);
				}
				AbstractSpStore.clearAll(FirstLoginActivity.this);//清除所有的信息
			}
		});
	}
	/**
	 * Uses SSO through the installed Weibo client when present, otherwise the OAuth page; both
	 * name LoginTransientActivity as the target.
	 */
	private void login_sina() {
        if (PackagesHelper.isAppInstalled("com.sina.weibo" )) //有安装新浪微博客户端
        {
       	 SinaHelper.loginSso(this,LoginTransientActivity.class, null);
        } else //没安装新浪微博客户端
        {
       		SinaHelper.loginOauth(this,LoginTransientActivity.class, null);        //授权方式登陆
        }
		
	}
	/**
	 * Used when a saved QQ token exists; it passes the expiry under the key expires_in and sets no
	 * type extra, unlike BaseUiListener's hand-off.
	 */
	private void startQQLoginActivity(String expires_in,String openid
			,String access_token) {
		Intent i = new Intent(FirstLoginActivity.this, LoginTransientActivity.class);
		i.putExtra("opera_type", "qq_login");
		i.putExtra("expires_in",expires_in);
		i.putExtra("qq_openid", openid);
		i.putExtra("access_token", access_token);
		FirstLoginActivity.this.startActivity(i);
	}
	
	/**
	 * Arguments take priority; when the token argument is invalid, all three values are replaced
	 * from QQInfo, and only if that token is also invalid does the SDK login start.
	 */
	private void login_qq(String mExpiresIn,String mopenId,String mAccessToken) {
		if (StringHelper.isInvalidate(mAccessToken)) {
			QQInfo qqinfo = QQInfo.getInstance();					                                              		
			mExpiresIn  = qqinfo.getQq_expires_in();
			mopenId = qqinfo.getOpenid();
			mAccessToken  = qqinfo.getAccess_token();
		}
		 
		if (StringHelper.isValidate(mAccessToken)) {
			startQQLoginActivity(mExpiresIn,mopenId,mAccessToken);
		}else {
			// A new SDK instance is created on every fallback, replacing any instance set up by
			// onCreate's auto-login.
			mTencent =  Tencent.createInstance(QQ_APP_ID , this.getApplicationContext()); 
			
		if (mTencent != null) {
			mTencent.login(FirstLoginActivity.this, SCOPE, new BaseUiListener());
		} else {
			ToastHelper.showToast(getApplicationContext()
					, "QQ登录发生位置错误");
		 }
		}
	}

	/**
	 * Receives the QQ SDK login result: ret 0 stores the parsed credentials and hands off, ret
	 * 100014 logs out and retries login, and any other code shows a failure toast and logs out.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(JSONObject response) {
			try {

				// A response without an integer "ret" throws JSONException and lands in the catch
				// below.
				int ret = response.getInt("ret");
				if(ret==0){

									
				// The parsed credentials are stored before the hand-off so later launches can
				// auto-login with them.
				QQInfo login = JSONHelper.parseQQLogin(response);
				if(login!=null){
					login.store();
					Intent i = new Intent(FirstLoginActivity.this,
							LoginTransientActivity.class);
					i.putExtra("type", 2);
					i.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_FROM_BACKGROUND | Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
					i.putExtra("opera_type", "qq_login");
					i.putExtra("qq_expires_in",login.getQq_expires_in());
					i.putExtra("qq_openid", login.getOpenid());
					i.putExtra("access_token", login.getAccess_token());
					if(bind){
						i.putExtra("bind", "1");
					}
					FirstLoginActivity.this.startActivity(i);
					
				}else{
					
					// 出错
					MobclickAgent.onEvent(FirstLoginActivity.this.getBaseContext(),"err_qqlogin", "qq login 为空");
				}
					
				}else if(ret==100014){
					// The retry gets a fresh listener, so this callback can run again for the new
					// attempt.
					mTencent.logout(getBaseContext());
					mTencent.login(FirstLoginActivity.this,	SCOPE, new BaseUiListener());
										
					MobclickAgent.onEvent(FirstLoginActivity.this.getBaseContext(),"err_qqlogin", "qq 登录 token 过期");
				}else{
					MobclickAgent.onEvent(FirstLoginActivity.this.getBaseContext(),"err_qqlogin", "qq 登录返回失败");
					ToastHelper.showToast(getBaseContext(),
							"QQ登录失败，可以使用其他方式尝试再次登录");
					
					mTencent.logout(getBaseContext());
				}
			} catch (JSONException e) {
				e.printStackTrace();
				
				// The failure toast appends the whole SDK response to the message.
				MobclickAgent.onEvent(FirstLoginActivity.this.getBaseContext(),"err_qqlogin", "response.getInt(ret) 意外");
				ToastHelper.showToast(getBaseContext(),
						"QQ登录失败，请使用其他方式尝试再次登录"+response.toString());
			}
		}
		

		@Override
		public void onError(UiError e) {
			// UiError may be null, and then the message ends in an empty detail string.
			String err="";
			if (e != null) {
				err =e.errorDetail;
			}
			ToastHelper.showToast(getApplicationContext(),
					"QQ登录操作出错："+err);
			MobclickAgent.onEvent(FirstLoginActivity.this.getBaseContext(),"err_qqlogin", "QQ登录操作出错："+err);
		}

		@Override
		public void onCancel() {
		}
	}

	/**
	 * Weibo results arrive under SINA_REUEST_CODE and QQ results under either QQ code; other
	 * request codes are ignored.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
      
		if (requestCode == SINA_REUEST_CODE) {

			if (data != null) {
				// The Weibo helper sees the result before the token and uid extras are read from
				// the same intent.
				SinaHelper.loginCallback(requestCode, resultCode, data);
				String mSinaAccessToken = data.getStringExtra("sina_token");

				if (StringHelper.isNotEmpty(mSinaAccessToken)) {

					btnPhoneLogin.setVisibility(View.INVISIBLE);
					btnPhoneRegister.setVisibility(View.INVISIBLE);

					WbInfo wbinfo = WbInfo.getInstance();
					wbinfo.setWb_uid( data.getStringExtra("sina_wb_uid"));
					wbinfo.setToken(mSinaAccessToken);
					wbinfo.store();
					loginSinaSso(wbinfo);
				}

			} else {//取消微博登录
				ToastHelper.showToast(getApplicationContext(),"取消微博登录");
			}

			// Whichever branch ran, the phone buttons end up visible and enabled.
			btnPhoneLogin.setVisibility(View.VISIBLE);
			btnPhoneRegister.setVisibility(View.VISIBLE);

			btnPhoneLogin.setEnabled(true);
			btnPhoneRegister.setEnabled(true);

		} else if (requestCode == QQ_REUEST_CODE||requestCode == QQ_REUEST_CODE2) {
			// The QQ SDK gets the result first; if it returns false, the branch only checks data
			// for null and does nothing else.
			if (mTencent != null &&mTencent.onActivityResult(requestCode, resultCode, data))
			{}else{
			
			if (data == null) {
				return;
			} 
			}

		}

	}

	/**
	 * Shows a one-button alert when the screen is under 320x480 or the SDK level is below 8; if
	 * both hold, the SDK message replaces the resolution message.
	 */
	public void CheckVersion(){
		String strError = null;
		if ( Globals.nScreenWidth < 320 || Globals.nScreenHeight < 480)
		{
			strError = getString(R.string.info_resolution_error);
		}
		if (Build.VERSION.SDK_INT < 8)
		{
			strError = getString(R.string.info_version_error);
		}
		
	
		// No dialog is shown when both checks pass, because strError is still null.
		if( StringHelper.isValidate(strError)){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle(strError);
			
			builder.setPositiveButton(R.string.btn_ok,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
										
				}
			});

			AlertDialog dialog = builder.create();
			dialog.show();
			
		}
	}
	/**
	 * Back is consumed (returns true) and goes to Application.exit; every other key gets the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;
		switch (keyCode) {
		
		case KeyEvent.KEYCODE_BACK: 
			Application.getInstance().exit(false, this);
			break;
		default:
			bRet = super.onKeyDown(keyCode, event);
			break;
		}
		return bRet;
	}
	
	/**
	 * Static, so it survives across instances of this activity for the life of the process.
	 */
	private static boolean isInit = false;

	 /**
	  * Handles the server init reply: what 2 carries a body string to parse, and what 3 starts a
	  * retry sequence. It overrides dispatchMessage, so messages are processed when dispatched
	  * rather than through handleMessage.
	  */
	 private  class MyInitHandler extends Handler { 
		    
		/**
		 * Retry state lives in this instance, so each init call made with a new handler starts
		 * counting from zero.
		 */
		private boolean useIpInit=true;
		private int initTryTime=0;
		@Override
		public  void dispatchMessage(Message msg) {
			switch (msg.what) {
			// An error body is only logged; a body that parses neither as an error nor as init
			// data gets a toast, with a Wi-Fi specific message when the helper matches it.
			case 2:
				String message = String.valueOf(msg.obj);
				ErrorInfo error= JSONHelper.parseError(message);
				if(error==null){
					//读取初始化信息
					InitInfo init = JSONHelper.parseInit(message);  
					if(init==null){
						if(StringHelper.isWifiNologin(message)){
							ToastHelper.showToast(getApplication(),R.string.info_msg_error_wifi);  
						}else{
							ToastHelper.showToast(getApplication()
									,"网络链接失败");
						}
						
					}else{
						isInit=true;//完成了初始化信息
					    // A server version higher than the installed APK version sets the update
					    // flag and fetches upgrade details, whose reply goes to
					    // JSONHelper.parseUpgradeInfo.
					    if (PackagesHelper.compareVersions(init.getVer(), PackagesHelper.getApkVersion()) > 0) {
					    	
					    	Globals.updateFlag = true;
						    
							DfaceAPI.init_upgrade(FirstLoginActivity.this, new DfaceBaseHandler (FirstLoginActivity.this) {

								@Override
								protected void httpFinish(String msg,String baseUrl) {
									
									JSONHelper.parseUpgradeInfo(msg);
								}
							});
						}  
					    // The parsed init data is stored whether or not an upgrade was found.
					    init.store();
					}
				}else{
					LogHelper.e(this.getClass().getSimpleName(), (String)msg.obj);
				}
				break;
			// Trace: the first failure sets the count to 1 and retries the fixed URL; later
			// failures raise it to 2 and then 3 with a retry each time; the failure after that, at
			// 3, stops retrying, so the URL is tried three times in all.
			case 3:
					if(useIpInit){
						initTryTime=1;
						useIpInit=false;
						DfaceAPI.init("http://www.app.example/api//init/init.json", FirstLoginActivity.this, this);
						
					}else{
						if(initTryTime<3){
							initTryTime++;
							DfaceAPI.init("http://www.app.example/api//init/init.json", FirstLoginActivity.this, this);
						}else{
							
							//初始化超时,使用默认域名
							
							InitInfo init = InitInfo.getInstance();
							// After the retries, default hosts are set only on the in-memory
							// InitInfo; no store() call follows here.
							init.setIp("www.app.example");
							init.setXmpp("xmpp.app.example");
						}
					}
				break;
			default:
				break;
			}
		}
	 }
	 
	 /**
	  * Pager adapter that makes one full-size, centre-cropped ImageView per drawable id and uses
	  * that view as the page key.
	  */
	 private class firstBackgroundAdapter extends PagerAdapter{
		 private List<Integer> list;
		Activity mContext;

		public firstBackgroundAdapter(Activity ctx, List<Integer> l){
			 list = l;
			 mContext=ctx;
		 }
		 
		 @Override
		 public Object instantiateItem(final ViewGroup container, final int position) {
		    // A new view is made on every call, and the ViewPager container cast in the add call
		    // assumes this adapter is only attached to a ViewPager.
		    ImageView iv = new ImageView(mContext);
		    android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
		    iv.setLayoutParams(params);
		    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		    iv.setImageResource(list.get(position));
		    ((ViewPager) container).addView(iv, 0);
		    return iv;
		 }
		                                                                                                                      
		    @Override
		    public int getCount() {
		        return list.size();
		    }
		    @Override
		    public boolean isViewFromObject(View view, Object object) {
		        // Identity comparison works because instantiateItem returns the page view itself
		        // as its key.
		        return view == object;
		    }
		    @Override
		    public void destroyItem(ViewGroup container, int position, Object object) {
		        // Removes the view the pager handed back as the page key; with the offscreen limit
		        // set earlier, this does not run for three pages.
		        container.removeView((View) object);
		    }
}
	 
	 
}
