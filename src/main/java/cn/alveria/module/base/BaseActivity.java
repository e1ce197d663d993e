/*
 * Base activity that runs subclass setup hooks in a fixed order and limits startup reporting to
 * once per day, using a timestamp kept in SharedPreferences. It also builds an image loader
 * lazily. onStart checks shouldReportStartup before calling the reportStartup hook, and a subclass
 * records success with markStartupReported.
 */
package cn.alveria.module.base;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewConfiguration;

import cn.alveria.util.DateUtils2;
import cn.alveria.util.imageloader.GlideImageLoader;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.toolbar.ToolbarActivity;

import java.lang.reflect.Field;

public abstract class BaseActivity extends ToolbarActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //通过反射把 sHasPermanentMenuKey 置为 false
        try {
            // Reflection sets ViewConfiguration's static sHasPermanentMenuKey to false. Failures
            // are only printed, so onCreate continues to the init hooks either way.
            ViewConfiguration mconfig = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(mconfig, false);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The order is layout, saved state, data, then listeners; restoreState receives null on a
        // fresh start.
        initLayout();
        restoreState(savedInstanceState);
        initData();
        initListeners();
    }

    void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (shouldReportStartup()) {
            reportStartup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumed();
    }

    //子类去实现
    protected void onResumed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //子类去实现初始化布局文件
    protected abstract void initLayout();

    //子类去实现数据的初始化
    protected abstract void initData();

    //子类去实现监听事件
    protected abstract void initListeners();

    //region Startup

    protected void reportStartup() {

    }

    protected boolean shouldReportStartup() {
        // The cached value is read again from preferences while it is 0 or below. For example,
        // with no stored time the read gives 0, which is below any positive day start, so the
        // report runs.
        if (lastStartupReportTime <= 0) {
            //从sp中读取最近一次上报启动的时间
            lastStartupReportTime = getSharedPreferences("app_config", MODE_PRIVATE).getLong("latestReportStartupTime", 0);
        }
        return lastStartupReportTime < DateUtils2.getTodayStartMillis();
    }

    protected void markStartupReported() {
        lastStartupReportTime = System.currentTimeMillis();
        // apply writes in the background; other activity instances keep their own cached field and
        // read the new value only while theirs is still 0.
        getSharedPreferences("app_config", MODE_PRIVATE).edit().putLong("latestReportStartupTime", lastStartupReportTime).apply();
    }

    private long lastStartupReportTime;

    //endregion

    protected boolean isResumeEnabled() {
        return true;
    }

    protected boolean isLoginRedirectEnabled() {
        return true;
    }

    //region UI - Image Loading

    protected Context getHostContext() {
        return this;
    }

    private ImageLoader imageLoader;

    /**
     * Created on first use and reused for the rest of this activity's lifetime.
     */
    protected ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new GlideImageLoader(this);
        }
        return imageLoader;
    }

    //endregion


}
