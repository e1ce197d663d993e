package cn.alveria.module.base.component;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Creates proxies of a handler interface whose calls are forwarded to a fragment
 * found by tag, creating and adding that fragment if it does not exist yet.
 */

public class HandlerProxy {

    /**
     * Attaches the handler fragment to the activity's fragment manager.
     *
     * @param handlerClazz    handle interface class
     * @param fragmentClass   fragment class
     * @param activity        activity
     * @param <T>             response interface class type
     * @return                instance of T
     */
    public <T> T create(Class<T>  handlerClazz, Class<? extends Fragment> fragmentClass, final FragmentActivity activity) {
        // Every call on the returned proxy is forwarded to the fragment registered under the
        // interface's simple name, so two interfaces with the same simple name share one tag.
        Object handler = java.lang.reflect.Proxy.newProxyInstance(
                handlerClazz.getClassLoader(),
                new Class<?>[]{handlerClazz},
                new AttachInvocationHandler<>(activity, fragmentClass, handlerClazz.getSimpleName()));
        return (T) handler;
    }

    /**
     * Attaches the handler fragment to the fragment manager of the given fragment.
     *
     * @param handlerClazz       handle interface class
     * @param fragmentClass      fragment class
     * @param fromHandlerToFragment    host fragment
     * @param <T>                response interface class type
     * @return                   instance of T
     */
    public <T> T create(Class<T>  handlerClazz, Class<? extends Fragment> fragmentClass, final Fragment fromHandlerToFragment) {
        // Same as the activity variant, but it uses the host fragment's FragmentManager and
        // lifecycle.
        Object androidViewModel = java.lang.reflect.Proxy.newProxyInstance(
                handlerClazz.getClassLoader(),
                new Class<?>[]{handlerClazz},
                new AttachInvocationHandler<>(fromHandlerToFragment, fragmentClass, handlerClazz.getSimpleName()));
        return (T) androidViewModel;
    }

    /**
     * Resolves or creates the target fragment, then forwards proxy calls to it by reflection. The
     * fragment must implement the handler interface, or invoke fails.
     */
    public static class AttachInvocationHandler<T> implements LifecycleObserver, InvocationHandler {

        private LifecycleOwner owner;
        private FragmentManager fragmentManager;
        private String tag;
        private Class<? extends Fragment> fragmentClass;
        private T fragment;

        public AttachInvocationHandler(FragmentActivity activity, Class<? extends Fragment> fragmentClass, String tag) {
            this.owner = activity;
            this.fragmentManager = activity.getSupportFragmentManager();
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            attachFragment();
        }

        public AttachInvocationHandler(Fragment fragment, Class<? extends Fragment> fragmentClass, String tag) {
            this.owner = fragment;
            // getFragmentManager is the manager that holds the host fragment, so the new fragment
            // is added beside the host, not inside it.
            this.fragmentManager = fragment.getFragmentManager();
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            attachFragment();
        }

        private void attachFragment() {
            // If the owner is already at least CREATED, the fragment is attached right away.
            // Otherwise this handler waits for ON_START and attaches then.
            if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                attachFragment(fragmentManager);
                return;
            }
            owner.getLifecycle().addObserver(this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            // The observer is taken off first so that the attachment happens only once per
            // handler.
            owner.getLifecycle().removeObserver(this);
            attachFragment(fragmentManager);
        }

        private void attachFragment(FragmentManager fragmentManager) {
            // Reusing a fragment found by tag avoids adding a duplicate, for example after the
            // activity is recreated.
            Fragment attach = fragmentManager.findFragmentByTag(tag);
            if (attach == null) {
                try {
                    attach = fragmentClass.newInstance();
                    fragmentManager.beginTransaction().add(attach, tag).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            fragment = (T) attach;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            // A call that arrives before the fragment is attached attaches it at once, and the
            // pending ON_START attachment is dropped.
            if (fragment == null) {
                owner.getLifecycle().removeObserver(this);
                attachFragment(fragmentManager);
            }
            return method.invoke(fragment, objects);
        }
    }
}
