/*
 * Hands a UserProfileFragment back typed as Fragment, to fill a Fragment dependency.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import cn.alveria.module.user.action.UserProfileFragment;

public abstract class UserModule {
	static Fragment provideFragment(UserProfileFragment fragment){
		return fragment;
	}
}
