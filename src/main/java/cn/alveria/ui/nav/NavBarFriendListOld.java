/*
 * Finds three buttons in the navigation bar's content view and lets callers attach click listeners
 * to them or read them.
 */
package cn.alveria.ui.nav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.alveria.R;

/**
 * 导航条上带 "好友", "关注", "粉丝" 按钮
 */
public class NavBarFriendListOld extends NavBar {

	private View mBtnFriends;
	private View mBtnFollows;
	private View mBtnFans;

	public NavBarFriendListOld(Context context) {
		super(context);
	}

	public NavBarFriendListOld(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Until this runs, the three button fields stay null. An id that is not found in the layout
	 * also leaves its field null.
	 */
	@Override
	public void getExtendedViews(View contentView) {
		mBtnFriends = contentView.findViewById(R.id.btnFriends);
		mBtnFollows = contentView.findViewById(R.id.btnFollows);
		mBtnFans = contentView.findViewById(R.id.btnFans);
	}

	/**
	 * A listener set while the button is null is dropped without error. The same holds for the two
	 * setters below.
	 */
	public void setBtnFriendsOnClickListener(final OnClickListener l) {
		if (mBtnFriends != null) {
			mBtnFriends.setOnClickListener(l);
		}
	}

	public void setBtnFollowsOnClickListener(final OnClickListener l) {
		if (mBtnFollows != null) {
			mBtnFollows.setOnClickListener(l);
		}
	}

	public void setBtnFansOnClickListener(final OnClickListener l) {
		if (mBtnFans != null) {
			mBtnFans.setOnClickListener(l);
		}
	}

	public View getBtnFriends() {
		return mBtnFriends;
	}

	public View getBtnFollows() {
		return mBtnFollows;
	}

	public View getBtnFans() {
		return mBtnFans;
	}
}
