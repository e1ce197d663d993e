/*
 * Hands a ShopActionsFragment back typed as Fragment, to fill a Fragment dependency.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import cn.alveria.module.shop.share.ShopActionsFragment;

public abstract class ShopModule {
	static Fragment provideFragment(ShopActionsFragment fragment){
		return fragment;
	}
}
