/*
 * Lets an activity use FileChooserFragment without managing the fragment itself. The constructor
 * either finds or adds the fragment at once, or registers for ON_START and does it then. choose
 * simply forwards to that fragment, and delegate stays null until ensureChooser has run, so choose
 * must not be called before that.
 */
package cn.alveria.module.web;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import cn.alveria.data.base.Callback;

/**
 * 延迟初始化 FileChooserFragment：宿主生命周期尚未到达 CREATED 时，等到 ON_START 再添加 fragment.
 */
public class FileChooserImpl implements LifecycleObserver, FileChooser {
    private LifecycleOwner lifecycleOwner;
    private FragmentManager fragmentManager;
    private FileChooser delegate;

    public FileChooserImpl(FragmentActivity activity) {
        lifecycleOwner = activity;
        fragmentManager = activity.getSupportFragmentManager();
        observeLifecycle();
    }

    private void observeLifecycle() {
        if (lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            ensureChooser(fragmentManager);
        } else {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Removing the observer first makes this one-shot, so later starts of the same activity do
        // not run it again.
        lifecycleOwner.getLifecycle().removeObserver(this);
        ensureChooser(fragmentManager);
    }

    private void ensureChooser(FragmentManager manager) {
        // Reusing any fragment already stored under TAG keeps a single instance, for example when
        // the activity is recreated and its fragment manager restores the old fragment.
        Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new FileChooserFragment();
            // commitNow() attaches the new instance synchronously, so delegate is usable at once.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        delegate = (FileChooser) fragment;
    }

    @Override
    public void choose(MimeTypeProvider provider, Callback<Uri> callback) {
        delegate.choose(provider, callback);
    }

    private static final String TAG = "FileChooser";

}
