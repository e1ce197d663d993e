/*
 * Creates a home-screen shortcut for an intent in one of two ways chosen by the platform version.
 * From Android O the pin-shortcut methods of ShortcutManager are looked up once by reflection at
 * class load and invoked with a built ShortcutInfo; on older versions the launcher
 * install-shortcut broadcast is sent instead. isPinShortcutSupported follows the same split, so
 * callers check it before createShortcut. Reflection and invocation failures are printed and
 * swallowed, so a failed lookup reports no support and makes creation a silent no-op.
 */
package cn.alveria.module.shop.newhomepage.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.alveria.business.AppResources;
import cn.alveria.util.ToastHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 封装了创建快捷方式的逻辑
 */

public class ShortcutUtils {

    /**
     * Both stay null below Android O or if the lookup fails; the methods below test for that
     * before invoking them.
     */
    private static Method requestPinMethod;
    private static Method isPinSupportedMethod;


    static {
        initPinMethods();
    }

    private static void initPinMethods() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                requestPinMethod = ShortcutManager.class.getMethod("requestPinShortcut",
                        ShortcutInfo.class, IntentSender.class);
                isPinSupportedMethod = ShortcutManager.class.getMethod("isRequestPinShortcutSupported");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The caller's intent is changed in place when it has no action. The bitmap may be null, in
     * which case a bundled drawable resource is used on both paths; longLabel is optional and only
     * used from Android O.
     */
    public static void createShortcut(Context context, String name, String longLabel, Bitmap icon,
                                      Intent intent, ToastHelper messageSink) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (requestPinMethod == null) {
                return;
            }

            // Shortcut intents given to ShortcutManager must carry an action, so a missing one is
            // filled with ACTION_VIEW.
            if (intent.getAction() == null) {
                intent.setAction(Intent.ACTION_VIEW);
                Log.w("ShortcutUtils", "shortcut intent action is null");
            }

            Icon icon1 = icon != null ? Icon.createWithBitmap(icon) :
                    Icon.createWithResource(context, AppResources.Drawable2.ic_lianlian_launcher);
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, shortcutId(name, longLabel, intent))
                    .setShortLabel(name)
                    .setIcon(icon1)
                    .setIntent(intent);
            if (longLabel != null) {
                builder.setLongLabel(longLabel);
            }
            ShortcutInfo shortcutInfo = builder.build();

            try {
                // Passing null for the IntentSender means no callback is delivered when the user
                // accepts the pin request.
                requestPinMethod.invoke(shortcutManager, shortcutInfo, null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        } else {
            if (intent.getAction() == null) {
                intent.setAction(Intent.ACTION_VIEW);
            }

            Intent install = new Intent();
            // Launchers that listen for this broadcast action read the name, icon and target
            // intent from the extras below.
            install.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

            // 快捷方式名称
            install.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            if (icon != null) {
                install.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
            } else {
                install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(context, AppResources.Drawable2.ic_lianlian_launcher));
            }

            // 动作
            install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            install.putExtra("duplicate", false);
            context.sendBroadcast(install);
            // The toast follows the send directly, since the broadcast gives no result back.
            messageSink.showShort("已添加");
        }
    }

    /**
     * From Android O this is whatever ShortcutManager reports, or false when reflection fails.
     * Before O it needs the install-shortcut permission granted to this app and at least one
     * broadcast receiver for the install action that either declares no permission or requires
     * that same one; the first such receiver found returns true.
     */
    public static boolean isPinShortcutSupported(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isPinSupportedMethod == null) {
                return false;
            } else {
                try {
                    return (boolean) isPinSupportedMethod.invoke(context.getSystemService(ShortcutManager.class));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return false;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } else {
            String INSTALL_SHORTCUT_PREMISSION = "com.android.launcher.permission.INSTALL_SHORTCUT";
            String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
            int INSTALL_SHORTCUT_PREMISSION_PERMISSION = android.support.v4.content.ContextCompat.checkSelfPermission(context, INSTALL_SHORTCUT_PREMISSION);

            if (INSTALL_SHORTCUT_PREMISSION_PERMISSION != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

            PackageManager manager = context.getPackageManager();
            Intent intent = new Intent(ACTION_INSTALL_SHORTCUT);
            List<ResolveInfo> list = manager.queryBroadcastReceivers(intent, 0);

            for (ResolveInfo info : list) {
                String permission = info.activityInfo.permission;
                if (TextUtils.isEmpty(permission)
                        || permission.equals(INSTALL_SHORTCUT_PREMISSION)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Produces intent_ followed by the intent's intent-scheme URI, so identical intents always
     * yield the same shortcut id.
     */
    private static String shortcutId(String name, String longLabel, Intent intent) {
        return "intent_" + intent.toUri(Intent.URI_INTENT_SCHEME);
    }
}
