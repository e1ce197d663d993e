/*
 * Puts a launcher shortcut for a given Intent on the home screen and reports whether that is
 * possible. On API 26 and above it uses ShortcutManager's pin methods, which are looked up by
 * reflection once when the class loads. Below 26 it sends the INSTALL_SHORTCUT broadcast. Both
 * public methods use the same SDK check, so isPinShortcutSupported describes the path that
 * addShortcut will take.
 */
package cn.alveria.module.shop.newhomepage.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.alveria.R;
import cn.alveria.util.ToastUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

@SuppressWarnings("MagicConstant")
public class ShortcutUtils {

  /**
   * Both stay null below API 26 or when the lookup fails, and each public method then treats the
   * feature as unavailable.
   */
  private static Method requestPinShortcutMethod;
  private static Method isRequestPinShortcutSupportedMethod;

  static {
    // Runs once, when the class is first loaded, so every later call uses the same resolved
    // methods.
    initPinShortcutMethods();
  }

  @SuppressLint("ObsoleteSdkInt")
  private static void initPinShortcutMethods() {

    // The SDK guard keeps ShortcutManager from being referenced on older platforms.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      try {
        requestPinShortcutMethod = ShortcutManager.class.getMethod("requestPinShortcut",
            ShortcutInfo.class, IntentSender.class);
        isRequestPinShortcutSupportedMethod = ShortcutManager.class.getMethod
            ("isRequestPinShortcutSupported");
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * @param longLabel  Only used for oreo or higher
   * @param bitmap     如果为null，将使用默认图标
   * @param intent     如果{@link Intent#getAction()}为null，则默认使用{@link Intent#ACTION_VIEW}
   */
  public static void addShortcut(Context context, String shortLabel, String longLabel, Bitmap bitmap, Intent intent) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // With no resolved method the call silently does nothing: no shortcut is added and no toast
      // is shown.
      if (requestPinShortcutMethod == null) {
        return;
      }
      // Changes the caller's Intent in place, so its action stays ACTION_VIEW after this call.
      if (intent.getAction() == null) {
        intent.setAction(Intent.ACTION_VIEW);
        Log.w("ShortcutUtils", "shortcut intent action is null");
      }
      Icon i;
      if (bitmap != null) {
        i = Icon.createWithBitmap(bitmap);
      } else {
        // Falls back to the app's launcher drawable when no bitmap is given.
        i = Icon.createWithResource(context, R.drawable.ic_lianlian_launcher);
      }
      ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
      // The id depends only on the intent, so two calls with the same intent but different labels
      // produce the same id.
      ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, buildShortcutId(shortLabel, longLabel, intent))
          .setShortLabel(shortLabel)
          .setIcon(i)
          .setIntent(intent);
      if (longLabel != null) {
        builder.setLongLabel(longLabel);
      }
      ShortcutInfo shortcutInfo = builder.build();

      try {
        // A null IntentSender means no callback is sent on success; reflection failures are only
        // printed, and the caller gets no result.
        requestPinShortcutMethod.invoke(shortcutManager, shortcutInfo, null);
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      }
    } else {
      if (intent.getAction() == null) {
        intent.setAction(Intent.ACTION_VIEW);
      }
      // Legacy path: the launcher builds the shortcut from these extras, and whether it actually
      // does so cannot be seen from here.
      Intent shortcutIntent = new Intent();
      shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
      shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortLabel);
      if (bitmap != null) {
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
      } else {
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context,
            R.drawable.ic_lianlian_launcher));
      }
      shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
      // Asks launchers that honour this extra not to add a second icon for the same shortcut.
      shortcutIntent.putExtra("duplicate", false);
      // The broadcast gets no reply, so the toast appears even when no launcher acted on it.
      context.sendBroadcast(shortcutIntent);
      ToastUtil.shortToast("已添加");
    }
  }

  public static boolean isPinShortcutSupported(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (isRequestPinShortcutSupportedMethod == null) {
        return false;
      }
      ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
      try {
        // The reflected call returns a boxed Boolean, which is unboxed here.
        return (boolean) isRequestPinShortcutSupportedMethod.invoke(shortcutManager);
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      }
      return false;
    } else {
      // Before API 26 the app itself must hold the INSTALL_SHORTCUT permission, otherwise the
      // answer is false.
      int launcherPermission = ContextCompat.checkSelfPermission(context, "com.android.launcher.permission.INSTALL_SHORTCUT");
      if (launcherPermission != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
      PackageManager packageManager = context.getPackageManager();
      // Returns true when any receiver for the install action needs no permission or needs exactly
      // INSTALL_SHORTCUT; for example, a launcher guarded by another permission is skipped, and an
      // empty list returns false.
      List<ResolveInfo> resolves = packageManager.queryBroadcastReceivers(new Intent("com.android.launcher.action.INSTALL_SHORTCUT"), 0);
      for (ResolveInfo resolve : resolves) {
        String permission = resolve.activityInfo.permission;
        if (TextUtils.isEmpty(permission) || "com.android.launcher.permission.INSTALL_SHORTCUT".equals(permission)) {
          return true;
        }
      }
      return false;
    }
  }

  /**
   * Encodes the intent as an "intent:" URI string, which holds its action, data, component and
   * extras; the label parameters are not used.
   */
  @TargetApi(26)
  private static String buildShortcutId(String shortLabel, String longLabel, Intent intent) {
    // must have a unique and non-empty id
    return "intent_" + intent.toUri(Intent.URI_INTENT_SCHEME);
  }

  public static class ShortcutInfoUnknownException extends Exception {

  }
}
