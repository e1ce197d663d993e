/*
 * Hands a FootprintFragment back typed as Fragment, to satisfy a Fragment dependency.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import cn.alveria.module.post.actions.FootprintFragment;

public abstract class PostFragmentModule {
	static Fragment provideFragment(FootprintFragment fragment) {
		return fragment;
	}
}
