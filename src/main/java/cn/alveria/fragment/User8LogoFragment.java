/*
 * Shows a static layout: onCreateView only inflates it, without attaching it to the container, and
 * adds no other behaviour.
 */
package cn.alveria.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.R;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * User 8LOGO Fragment
 */
public class User8LogoFragment extends SherlockFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user_8logo, null, false);
	}
}
