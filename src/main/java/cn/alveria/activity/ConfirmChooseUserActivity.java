/*
 * Shows two users side by side, the one being recommended and the friend it is recommended to, and
 * lets the user confirm from the action bar or from buttons. Both users arrive as serializable
 * intent extras. On confirm it queues an upload of the recommendation through UploadService,
 * stores the friend's jid in Globals, routes to the chat screen for that friend, and closes both
 * this screen and ChooseUserActivity. If either user is missing, its views stay empty and
 * confirming shows an error toast instead.
 */
package cn.alveria.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.manager.Application;
import cn.alveria.component.router.Router;
import cn.alveria.entities.User;
import cn.alveria.service.UploadService;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.DfaceUtil;
import cn.alveria.utils.Globals;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.HashMap;
import java.util.Map;

public class ConfirmChooseUserActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Extra keys a caller must use to pass the two User objects; onCreate reads both with
	 * getSerializableExtra.
	 */
	public static final String INTENT_RECOMMEND_USER_KEY = "INTENT_RECOMMEND_USER_KEY";
	public static final String INTENT_TO_USER_KEY = "INTENT_TO_USER_KEY";

	private ImageView recommendUserImg, toUserImg;
	private TextView recommendUserTitle, recommendUserAge, toUserTitle, toUserAge;

	private User recommendUser, toUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_confirm_choose_user);
		
		Intent intent = getIntent();
		
		// A missing extra leaves the field null, and setUserInfo and confirmRecommendUser both
		// check for that. The cast fails if a caller stores a different Serializable type under
		// the key.
		recommendUser = (User) intent.getSerializableExtra(INTENT_RECOMMEND_USER_KEY);
		toUser = (User) intent.getSerializableExtra(INTENT_TO_USER_KEY);
		
		recommendUserImg = (ImageView)findViewById(R.id.recommend_user_img);
		recommendUserTitle = (TextView) findViewById(R.id.recommend_user_title);
		recommendUserAge = (TextView) findViewById(R.id.recommend_user_age);
		
		
		toUserImg = (ImageView)findViewById(R.id.to_user_img);
		toUserTitle = (TextView) findViewById(R.id.to_user_title);
		toUserAge = (TextView) findViewById(R.id.to_user_age);

		setUserInfo(recommendUserImg, recommendUserTitle, recommendUserAge, recommendUser);
		setUserInfo(toUserImg, toUserTitle, toUserAge, toUser);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.confirm_choose_user, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			cancel();
			break;
		case R.id.action_confrim:// 确认按钮
			confirmRecommendUser();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Fills one user's avatar, name and age views, and returns without touching them for a null
	 * user.
	 */
	private void setUserInfo(ImageView userImg, TextView userName, TextView userAge, User user) {
		if (user == null) {
			return;
		}
		String logoThumb2 = user.getLogo_thumb2();
		DfaceImageLoader.getInstance().display(userImg, logoThumb2, ImageWorker.Type.CIRCLE_LOGO);

		String name = user.getName();
		userName.setText(name);
		userAge.setText(user.getAge());

		String gender = user.getGender();
		// The gender icon is drawn to the right of the age text: "2" selects the female icon and
		// any other non-empty value the male one. setBounds is needed because
		// setCompoundDrawables, unlike the WithIntrinsicBounds variant, does not size the drawable
		// itself.
		if (StringHelper.isValidate(gender)) {
			DfaceUtil.setTextViewGender(userAge, gender);
			Drawable right = getResources().getDrawable(gender.equals("2") ? R.drawable.ic_listitem_female : R.drawable.ic_listitem_male);
			right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
			userAge.setCompoundDrawables(null, null, right, null);
		}
	}

	// 提交被推荐的用户信息，并进入聊天窗口页面
	private void confirmRecommendUser() {
		String errorStr = null;
		
		if(recommendUser == null) {
			errorStr = "被推荐的用户信息出错~！请返回重新选择";
		} else if(toUser == null) {
			errorStr = "好友用户信息出错~！请返回重新选择";
		} 
		
		if(errorStr != null) {
			ToastHelper.showToast(getApplicationContext(), errorStr);
		} else {
			// 提交推荐的用户图片时使用图片ID，而程序中保存的是原图片的地址，所以从地址中取出图片ID。
			String imgId = null;
			// The id is the second-to-last path segment, so ".../123/orig.jpg" gives "123". The
			// logo must therefore contain at least one "/". An empty logo sends recommendImgid as
			// null.
			if (StringHelper.isNotEmpty(recommendUser.getLogo())) {
				String[] strs = recommendUser.getLogo().split("/");
				imgId = strs[strs.length - 2];
			}

			// 使用Map来保存提交参数
			Map<String, Object> params = new HashMap<String, Object>();
			
			params.put("choosedJid", toUser.getJid());
			params.put("choosedUsername", toUser.getName());

			params.put("recommendUid", recommendUser.getId());
			params.put("recommendImgid", imgId);
			params.put("desc", null);

			// 直接放入后台提交，不需要跳转
			UploadService.doUpload(this, params, UploadService.UploadType.RECOMMEND_USER, null);
			
			// Stored globally before navigating, because the chat route itself is only given
			// USER_ID.
			Globals.receiverJid = toUser.getJid();

			// 设置参数进入聊天窗口页面
			Map<String, Object> intentParams = new HashMap<String, Object>();
			intentParams.put("name", toUser.getName());

			// 提交之后应该去到聊天窗口页面
			Router.getInstance().createRequest("/chat").putString("USER_ID", toUser.getId()).navigate(ConfirmChooseUserActivity.this);

			// Closes this screen, then asks the Application to finish ChooseUserActivity too, so
			// neither step of the selection stays behind the chat.
			finish();
			Application app = (Application) getApplication();
			app.finishActivity(ChooseUserActivity.class);
		}
	}

	@Override
	public void onClick(View v) {
		// btnLeft cancels like the Up arrow, while btnRight and txtRight both confirm, the same as
		// the action_confrim menu item.
		switch (v.getId()) {
		case R.id.btnLeft:
			cancel();
			break;
		case R.id.btnRight:
		case R.id.txtRight:
			confirmRecommendUser();
			break;
		default:
			break;
		}
	}

}
