/*
 * Facade over UpdatePresenter. The constructor wires in an APK downloader and a remote update
 * checker. checkUpdate asks for update info on behalf of a caller-supplied view, and startUpdate
 * runs the presenter's update flow with a dialog, a download notification and an exit callback.
 * release passes null to the presenter for the view and both callbacks.
 */
package cn.alveria.module.update;

import android.app.Activity;
import android.content.Context;

import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.module.update.contract.DownloadCallback;
import cn.alveria.module.update.contract.ExitCallback;
import cn.alveria.module.update.contract.UpdateView;
import cn.alveria.module.update.service.ApkDownloader;
import cn.alveria.module.update.service.RemoteUpdateChecker;
import cn.alveria.module.update.view.UpdateDialog;
import cn.alveria.module.update.view.UpdateNotification;
import cn.alveria.module.update.presenter.UpdatePresenter;

/**
 * 应用更新
 */

public class UpdateManager {

    private UpdatePresenter presenter;

    public UpdateManager(Context context, AppRepository repository) {
        presenter = new UpdatePresenter();
        presenter.setDownloadTask(new ApkDownloader(context));
        presenter.setService(new RemoteUpdateChecker(context, repository));
    }

    public void checkUpdate(UpdateView callback) {
        presenter.setView(callback);
        presenter.requestUpdateInfo();
    }

    /**
     * The exit callback, dialog and notification are all set before checkUpdate runs; the dialog
     * and notification are built from the given activity on each call.
     */
    public void startUpdate(Activity activity, ExitCallback callback) {
        presenter.setExitCallback(callback);
        presenter.setView(new UpdateDialog(activity));
        presenter.setDownloadCallback(new UpdateNotification(activity));
        presenter.checkUpdate();
    }

    public void release() {
        presenter.setView((UpdateView) null);
        presenter.setExitCallback((ExitCallback) null);
        presenter.setDownloadCallback((DownloadCallback) null);
    }

}
