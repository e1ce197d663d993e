package cn.alveria.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.alveria.data.repository.chat.UserLevelRepository;
import cn.alveria.module.base.SessionHandler;

/**
 * The SessionHandler of an AppBaseActivity (di.ActivityModule): tells the user of a level-up, and
 * before the login page opens for a session that ended, says so in a dialog whose button goes on.
 */
public class SessionHandlerImpl implements SessionHandler {

    private final Activity activity;

    public SessionHandlerImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserLevel(UserLevelRepository.UserLevelInfo levelInfo) {
        Toast.makeText(activity, "恭喜升级到 Lv." + levelInfo.getUserLevel(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void checkLogin(final SessionCallback callback) {
        if (activity.isFinishing()) {
            callback.onProceed();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("登录已失效，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onProceed();
                    }
                })
                .show();
    }
}
