/*
 * Reads the installed app's version data and build meta-data from the package manager, and
 * compares them with the server version held in InitInfo. Version strings become numbers in two
 * ways: compareVersions compares the dotted parts one by one, while versionToFloat folds every
 * part after the first into a single decimal fraction, which getUpgradeStep uses. Lookup failures
 * mostly return a fallback (-1, null, a localized message or a fixed value) instead of throwing.
 */
package cn.alveria.utils.packages;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.alveria.R;
import cn.alveria.activity.manager.Application;
import cn.alveria.entities.setting.InitInfo;
import cn.alveria.utils.string.StringHelper;

import java.util.List;

public class PackagesHelper {

    /**
     * Cache of the installed version code as text, filled only by a successful
     * getLocalVersionCode.
     */
    private static String versionLocal;

    public static boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo = null;
        boolean result = false;
        try {
            packageInfo = Application.getInstance().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PackagesHelper", "error");
        }

        // A missing package leaves packageInfo null; an installed one counts only with a version
        // code of at least 190.
        if (packageInfo != null && packageInfo.versionCode >= 190) {
            result = true;
        }
        return result;
    }

    public static boolean isAppActive(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested; the app is active when that task's top activity belongs
        // to this package.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        ComponentName componentInfo = taskInfo.get(0).topActivity;
        String packgeName = componentInfo.getPackageName();
        return StringHelper.isValidate(packgeName) && packgeName.equals(ctx.getPackageName());
    }

    public static int getVersionCode(Context ctx) {
        int versionCode;
        try {
            PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            versionCode = -1;
        }

        return versionCode;
    }

    public static String getVersionName(Context ctx) {
        String versionName;
        try {
            PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = null;
        }
        return versionName;
    }

    public static String getApkVersion() {
        String s;
        try {
            PackageManager manager = Application.getInstance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(Application.getInstance().getPackageName(), 0);
            // String.valueOf turns a null versionName into the text "null".
            s = String.valueOf(info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
            s = Application.getInstance().getString(R.string.info_can_not_find_version_name);
        }
        return s;
    }


    /**
     * 获取本机版本号
     *
     * @return 现在版本号
     */
    public static String getLocalVersionCode() {
        String versionLocal;
        // The local variable shadows the field, so the cache is reached through the class name; a
        // failed lookup is not cached, so the next call retries.
        if (StringHelper.isValidate(PackagesHelper.versionLocal)) {
            versionLocal = PackagesHelper.versionLocal;
        } else {
            try {
                PackageManager manager = Application.getInstance().getPackageManager();
                PackageInfo info = manager.getPackageInfo(Application.getInstance().getPackageName(), 0);
                versionLocal = String.valueOf(info.versionCode);
                PackagesHelper.versionLocal = versionLocal;
            } catch (Exception e) {
                e.printStackTrace();
                versionLocal = Application.getInstance().getString(R.string.info_can_not_find_version_name);
            }
        }
        return versionLocal;
    }

    public static Float getLocalVersionFloat() {
        // Converts the version name, not the version code, through versionToFloat.
        return versionToFloat(getApkVersion());
    }

    /**
     * 获取渠道号
     *
     * @return 渠道号, 若获取失败, 返回默认号C_000
     */
    public static String getChannelCode() {
        String code = getMetaData("UMENG_CHANNEL");
        if (code == null) return "C_000";
        return code;
    }

    private static String getMetaData(String key) {
        try {
            ApplicationInfo ai = Application.getInstance().getPackageManager()
                    .getApplicationInfo(Application.getInstance()
                            .getPackageName(), PackageManager.GET_META_DATA);
            // Any exception in the lookup is swallowed, so an absent key and a failed lookup both
            // give null.
            Object value = ai.metaData.get(key);
            if (value != null) {
                return value.toString();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static float versionToFloat(String v) throws NumberFormatException {
        float ret;
        try {
            if (StringHelper.isValidate(v)) {
                // Keeps the first dot and drops the rest: "2.1.3" gives a="2." and b="13", parsed
                // as 2.13. Without a dot n is -1, so a is empty and "5" parses as 5.0.
                int n = v.indexOf('.');
                String b = v.substring(n + 1);
                String a = v.substring(0, n + 1);
                b = b.replace(".", "");
                ret = Float.parseFloat(a + b);
            } else {
                ret = 0f;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unparsable input such as "2.a" returns this fixed value; the exception is not
            // rethrown.
            ret = 100.01f;
        }
        return ret;
    }

    /**
     * Compares the dotted parts as numbers, so "2.10" ranks above "2.9"; a missing part counts 0.
     * Null, empty or unparsable strings rank as versionToFloat ranks them.
     */
    public static int compareVersions(String v1, String v2) {
        try {
            String[] a = v1.split("\\.");
            String[] b = v2.split("\\.");
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                // For example, "2.0" against "2" compares 2 with 2 and then 0 with 0, giving 0.
                int d = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0, i < b.length ? Integer.parseInt(b[i]) : 0);
                if (d != 0) return d;
            }
            return 0;
        } catch (Exception e) {
            return Float.compare(versionToFloat(v1), versionToFloat(v2));
        }
    }

    /**
     * True when the server version string ranks above the installed one under compareVersions.
     */
    public static boolean needsUpgrade() {
        return compareVersions(InitInfo.getInstance().getVersion(), getApkVersion()) > 0;
    }

    public static int getUpgradeStep() {
        // The difference of the two folded versions times ten, truncated toward zero: server "2.5"
        // and local "2.0" give 0.5*10 = 5, and a newer local version gives a negative step.
        return (int) ((versionToFloat(InitInfo.getInstance().getVersion())
                - getLocalVersionFloat()) * 10);
    }
}
