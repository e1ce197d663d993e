/*
 * Application subclass that sets up app-wide services when the framework creates it, keeps a
 * static reference to itself and owns one Otto Bus that getUiUpdateBus shares. onCreate stores the
 * instance first. Then, only in the process named "cn.alveria", it starts ACRA crash reporting
 * with its report address rewritten through ApiHost, turns off Umeng's own crash capture, runs the
 * library Init with a toast on failure, and turns XMPP connection events into broadcasts. It also
 * registers Xiaomi push, starts LocationManager and launches DeviceStatusService. Process names
 * come from ActivityManager's running-process list, matched by pid.
 */
package cn.alveria.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.alveria.data.remote.api.ApiHost;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Init;
import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.common.Application;
import cn.alveria.library.location.LocationManager;
import cn.alveria.library.model.InitModel;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;

import com.squareup.otto.Bus;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

/**
 * ACRA reads this annotation in ACRA.init: reports go out as JSON in an HTTP PUT with basic auth.
 * The form URI given here is only a starting value, because onCreate passes it through ApiHost.url
 * and writes the result back into ACRA's config.
 */
@ReportsCrashes(formKey = "", formUri = "http://203.0.113.10:5984/acra-myapp/_design/acra-storage/_update/report",
        httpMethod = HttpSender.Method.PUT, reportType = HttpSender.Type.JSON,
        formUriBasicAuthLogin = "YOUR_ACRA_LOGIN", formUriBasicAuthPassword = "YOUR_ACRA_PASSWORD")
public class DfaceApplication extends Application {

    /**
     * Holds the framework-created Application once onCreate has run; getInstance may fill it
     * earlier with an object that never went through onCreate.
     */
    private static DfaceApplication instance;
    /**
     * Created when the class loads and never replaced, so every caller of getUiUpdateBus posts to
     * and subscribes on the same bus.
     */
    private static Bus uiUpdateBus = new Bus();
    /**
     * Keeps a reference to the listener that initXmpp hands to XMPPChat.
     */
    private XMPPChat.ConnectChangeListener xmppConnectionChangeListener;

    /**
     * Passed with APP_KEY to MiPushClient.registerPush.
     */
    public static final String APP_ID        = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY       = "YOUR_MIPUSH_APP_KEY";

    /**
     * use this method to get instance
     */
    public static synchronized DfaceApplication getInstance() {
        // Before onCreate has stored the running instance, this builds a plain object.
        if (instance == null) {
            // Because the method is synchronized, two first callers cannot both create an object
            // here; onCreate later overwrites this value with the real application.
            instance = new DfaceApplication();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initialisation, so code run during the steps below that calls
        // getInstance gets this running object.
        instance = this;
        // Everything below runs only when this process is named exactly "cn.alveria"; any other
        // process of the app skips crash reporting, push, location and the service.
        if (isMainProcess()) {
            // ACRA.init must run before getConfig is read, since the config is built from the
            // annotation during init.
            ACRA.init(this);
            // Reports go to the host that the alveria.api setting names, loopback in tests.
            ACRA.getConfig().setFormUri(ApiHost.url(ACRA.getConfig().formUri()));
            //不使用友盟默认的异常捕获功能
            MobclickAgent.setCatchUncaughtExceptions(false);
            // A successful init needs no action here; on failure the error type and message are
            // turned into text by ErrorString and shown as a short toast.
            Init.init(getApplicationContext(), new Callback<InitModel>() {
                @Override
                public void onCompleted(InitModel object) {

                }

                @Override
                public void onException(Callback.ErrorType errorType, String errorMsg) {
                    ToastUtil.shortToast(ErrorString.getErrorString(errorType, errorMsg));
                }
            });
            initXmpp();
            initXiaomiPush();
            LocationManager.getInstance().init(getApplicationContext());
            // Starts DeviceStatusService at launch of the main process, after location has been
            // initialised.
            startService(new Intent(getApplicationContext(), DeviceStatusService.class));

        }
    }

    /**
     * Initialises the XMPP client and then registers a listener that maps three connection states
     * to broadcasts whose only content is an action: "loginSuccess", "loginConflicts" and
     * "accountBlocked". Any other state is ignored. Any receiver registered for those action
     * strings will get them.
     */
    private void initXmpp() {
        XMPPChat.instance().init();
        xmppConnectionChangeListener =
                new XMPPChat.ConnectChangeListener() {
                    @Override
                    public void onConnectChanged(XMPPChat.ConnectChangeListener.ConnectStatus connectStatus) {
                        switch (connectStatus) {
                            case CONNECT_STATUS__LOGIN_SUCCESS:
                                Intent loginSuccessIntent = new Intent("loginSuccess");
                                sendBroadcast(loginSuccessIntent);
                                Log.d("nexiaoh", "loginSuccess");
                                break;
                            case CONNECT_STATUS__CONFILECT:
                                Intent loginConflictsIntent = new Intent("loginConflicts");
                                sendBroadcast(loginConflictsIntent);
                                Log.d("nexiaoh", "loginConflicts");
                                break;
                            case CONNECT_STATUS__BLOCKED:
                                Intent accountBlockedIntent = new Intent("accountBlocked");
                                sendBroadcast(accountBlockedIntent);
                                break;
                        }
                    }
                };

        XMPPChat.instance().setConnectChangeListener(xmppConnectionChangeListener);
    }

    /**
     * Registers for Xiaomi push only when shouldInitXiaomiPush confirms this pid runs under the
     * package name; that is a second check, separate from the literal name in isMainProcess. The
     * logger below is installed whether or not registration happened.
     */
    private void initXiaomiPush(){
        //注册push服务
        if (shouldInitXiaomiPush()) {
            MiPushClient.registerPush(this, APP_ID, APP_KEY);
        }
        //打开Log,线上版本建议关闭
        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }
            @Override
            public void log(String content, Throwable t) {
                Log.d("xiaomi", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("xiaomi", content);
            }
        };
        Logger.setLogger(this, newLogger);
    }
    /**
     * Returns true only if the running-process list holds an entry with this pid whose name equals
     * the package name; no match returns false.
     */
    private boolean shouldInitXiaomiPush() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // After the framework's handling, asks the VM to run garbage collection.
        System.gc();
    }

    /**
     * Compares the current process name with the literal "cn.alveria"; a null name from
     * getProcessName makes equals return false, so onCreate then skips all initialisation.
     */
    private boolean isMainProcess() {
        String mainProcessName = "cn.alveria";
        String currentProcessName = getProcessName(getApplicationContext(), android.os.Process.myPid());
        return mainProcessName.equals(currentProcessName);
    }


    /**
     * Finds the name of the process with the given pid. It returns null when the list is null or
     * empty or no entry matches, and the first matching entry wins.
     */
    public static String getProcessName(Context ctx, int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();

        if (runningApps == null || runningApps.isEmpty()) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pID) {
                processName = procInfo.processName;
                break;
            }
        }

        return processName;
    }

    /**
     * Returns the single static bus, the same object on every call.
     */
    public static Bus getUiUpdateBus() {
        return uiUpdateBus;
    }
}
