/*
 * Sets the footprint fragment's view model factory field; call it before the fragment's onCreate.
 */
package cn.alveria.module.post.actions;

import android.arch.lifecycle.ViewModelProvider;

public final class FootprintFragmentInjector {
    public static void injectViewModelFactory(FootprintFragment instance,
            ViewModelProvider.Factory value) {
        instance.footprintViewModelFactory = value;
    }
}
