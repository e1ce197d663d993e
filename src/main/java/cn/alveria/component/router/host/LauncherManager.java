/*
 * Chooses the ActivityLauncher for a given context. For a support FragmentActivity or a plain
 * Activity, it finds or adds a headless router fragment under a fixed tag and keeps one launcher
 * on it. That fragment both starts the intents and receives their results for that activity. Any
 * other context, including the application, shares one lazily built launcher whose NullStarter
 * starts nothing. The class is a singleton reached through getInstance.
 */
package cn.alveria.component.router.host;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * Create a launcher for activity routing.
 */
// return a suitable a ActivityLauncher instance for context
// 这里是单例的
public class LauncherManager {

    // 这里使用懒加载机制
    private volatile ActivityLauncher launcher;

    private LauncherManager() {}

    public static LauncherManager getInstance() {
        return INSTANCE;
    }

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static LauncherManager INSTANCE = new LauncherManager();

    /**
     * FragmentActivity must be tested before Activity because it is a subclass of Activity;
     * otherwise support activities would get the framework fragment path.
     */
    public ActivityLauncher get(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        // 如果我继承自SupportActivity那么创建的启动器将设置为Support的ActivityLauncher
        if (context instanceof FragmentActivity) {
            return forSupportActivity((FragmentActivity) context);
        } else if (context instanceof Activity) {
            return forActivity((Activity) context);
        }
        // 我们将application上下文看做普通上下文
        return forContext(context);
    }

    private ActivityLauncher forActivity(Activity activity) {
        return attachFragment(activity.getFragmentManager());
    }

    private ActivityLauncher forSupportActivity(FragmentActivity activity) {
        return attachSupportFragment(activity.getSupportFragmentManager());
    }

    private ActivityLauncher forContext(Context context) {
        return forApplication(context);
    }

    // 如果是针对Application，那么就做相应的单例处理
    private ActivityLauncher forApplication(Context context) {
        // Double-checked locking on the volatile field builds the shared launcher once, even if
        // several threads call at the same time; every non-Activity context then gets that same
        // instance.
        if (launcher == null) {
            synchronized (this) {
                if (launcher == null) {
                    // application context doesn't support forResult, so just nothing happend
                    launcher = new ActivityLauncher(new NullStarter());
                }
            }
        }
        return launcher;
    }

    /**
     * The launcher lives on the fragment, so repeated calls for the same activity return the same
     * launcher, and its pending callbacks stay where results arrive.
     */
    private ActivityLauncher attachFragment(FragmentManager manager) {
        RouterFragment routerFragment = findOrCreateFragment(manager);
        ActivityLauncher activityLauncher = routerFragment.getLauncher();
        // Null when the fragment was just added, or when it exists without a launcher having been
        // set on it.
        if (activityLauncher == null) {
            activityLauncher = new ActivityLauncher(routerFragment);
            // 这里保存实例，下次再来就不用创建了
            // 每个Activity,不管是common或者是support,都只会存在单例的Fragment
            // Fragment只是作为一个bridge
            routerFragment.setLauncher(activityLauncher);
        }
        return activityLauncher;
    }

    private ActivityLauncher attachSupportFragment(android.support.v4.app.FragmentManager fragmentManager) {
        SupportRouterFragment routerFragment = findOrCreateSupportFragment(fragmentManager);
        ActivityLauncher activityLauncher = routerFragment.getLauncher();
        if (activityLauncher == null) {
            activityLauncher = new ActivityLauncher(routerFragment);
            routerFragment.setLauncher(activityLauncher);
        }
        return activityLauncher;
    }

    /**
     * The fixed tag lets an added fragment be found again; the commit is run at once, so the
     * fragment is attached before the launcher starts an intent through it.
     */
    private RouterFragment findOrCreateFragment(FragmentManager manager) {
        // 这里去获取路由Fragment
        RouterFragment fragment = (RouterFragment) manager.findFragmentByTag("cn.alveria.component.router");
        if (fragment == null) {
            fragment = new RouterFragment();
            manager.beginTransaction()
                    .add(fragment,
                            "cn.alveria.component.router")
                    .commitAllowingStateLoss();
            // Running the commit at once makes the new fragment findable by its tag immediately,
            // so a second call right after this one reuses it instead of adding a duplicate.
            manager.executePendingTransactions();
        }
        return fragment;
    }

    private SupportRouterFragment findOrCreateSupportFragment(android.support.v4.app.FragmentManager fragmentManager) {
        SupportRouterFragment fragment =
                (SupportRouterFragment) fragmentManager.findFragmentByTag("cn.alveria.component.router");
        // Same find-or-add as the framework version, using the support fragment manager and the
        // same tag.
        if (fragment == null) {
            fragment = new SupportRouterFragment();
            fragmentManager.beginTransaction()
                    .add(fragment, "cn.alveria.component.router")
                    .commitAllowingStateLoss();
            // Flushes the add so the next lookup by tag finds this fragment.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }
}
