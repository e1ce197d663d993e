/*
 * Reads facts about installed packages and about this app from the PackageManager, resolving the
 * app's own package name through Application.getContext(). Lookups that fail with
 * NameNotFoundException return false or null instead of throwing, and the channel lookup turns a
 * missing value into an empty string.
 */
package cn.alveria.library.common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Get current package info
 */
public class PackageHelper {

    /**
     * These two package names are compared in HttpClient.getUserAgent to choose the user agent
     * prefix.
     */
    public static final String ZXWZ_PACKAGE_NAME = "cn.alveria.zxwz";
    public static final String ZJY_PACKAGE_NAME = "cn.alveria.zjy";
    /**
     * A null name returns false without querying the PackageManager. Flag 0 asks only whether the
     * name resolves, with no extra package detail.
     */
    public static boolean isAppInstalled(String packageName) {
        if (packageName == null) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = Application.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    public static String getVersionName() {
        String version;
        try {
            String name = Application.getContext().getPackageName();
            PackageInfo packageInfo = Application.getContext().getPackageManager().getPackageInfo(name, 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        return version;
    }

    public static String getVersionCode() {
        String version;
        try {
            String name = Application.getContext().getPackageName();
            PackageInfo packageInfo = Application.getContext().getPackageManager().getPackageInfo(name, 0);
            // Concatenating with "" turns the int code into text, so 42 becomes "42".
            version = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        return version;
    }

    /**
     * Never returns null: absent or unreadable meta-data gives "".
     */
    public static String getChannel() {
        String channel = getMetaData("UMENG_CHANNEL");

        if (channel == null) {
            channel = "";
        }

        return channel;
    }

    private static String getMetaData(String key) {
        String value = null;
        try {
            ApplicationInfo ai = Application.getContext().getPackageManager().getApplicationInfo(Application.getContext().getPackageName(), PackageManager.GET_META_DATA);
            // Catching Exception also covers a null metaData bundle when the manifest declares no
            // meta-data, so any failure yields null.
            Object meta = ai.metaData.get(key);
            if (meta != null) {
                value = meta.toString();
            }
        } catch (Exception e) {
        }

        return value;
    }

}
