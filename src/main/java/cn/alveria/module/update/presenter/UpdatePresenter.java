/*
 * Runs an update check: it asks the UpdateService for an UpdateInfo, shows it in the UpdateView,
 * and on the update click starts the DownloadTask, relaying its events to the DownloadCallback.
 * Each collaborator comes in through a setter. The callbacks read the fields only when they fire,
 * so a setter called later still takes effect. A null service makes both requests do nothing, and
 * a null download task sends a download to the fallback.
 */
package cn.alveria.module.update.presenter;

import cn.alveria.module.update.contract.DownloadCallback;
import cn.alveria.module.update.contract.ExitCallback;
import cn.alveria.module.update.contract.UpdateView;
import cn.alveria.module.update.model.UpdateDescription;
import cn.alveria.module.update.model.UpdateInfo;

public class UpdatePresenter {

    private UpdateService service;

    private UpdateView view;

    private ExitCallback exitCallback;

    private DownloadTask downloadTask;

    private DownloadCallback downloadCallback;

    public void setService(UpdateService service) {
        this.service = service;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    public void setExitCallback(ExitCallback exitCallback) {
        this.exitCallback = exitCallback;
    }

    public void setView(UpdateView view) {
        this.view = view;
    }

    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * Only refreshes the view's content: unlike checkUpdate, it installs no listener and ignores a
     * non-zero response code, so no fallback runs.
     */
    public void requestUpdateInfo() {
        if (service != null) {
            service.fetchUpdateInfo(new ResponseCallback<UpdateInfo>() {
                @Override
                public void onResponse(Response<UpdateInfo> response) {
                    // Code 0 is the only value this class treats as success.
                    if (response.getCode() == 0 && view != null) {
                        view.showContent(new UpdateDescription(response.getData()));
                    }
                }
            });
        }
    }

    /**
     * prepare runs before the request; code 0 leads to the dialog with its click handling, and any
     * other code leads to the fallback.
     */
    public void checkUpdate() {
        if (service != null) {
            prepare();
            service.fetchUpdateInfo(new ResponseCallback<UpdateInfo>() {
                @Override
                public void onResponse(Response<UpdateInfo> response) {
                    if (response.getCode() == 0) {
                        showUpdateDialog(response.getData());
                    } else {
                        onFallback();
                    }
                }
            });
        }
    }

    /**
     * Each download event goes unchanged to whichever downloadCallback is set when the event
     * fires, and an event is dropped if none is set.
     */
    private void downloadUpdate(final UpdateInfo info) {
        if (downloadTask != null) {
            downloadTask.startDownload(info.getUrl(), new DownloadTask.DownloadListener() {
                @Override
                public void onStart() {
                    if (downloadCallback != null) {
                        downloadCallback.onStart();
                    }
                }

                @Override
                public void onCancel() {
                    if (downloadCallback != null) {
                        downloadCallback.onCancel();
                    }
                }

                @Override
                public void onSuccess(String path) {
                    if (downloadCallback != null) {
                        downloadCallback.onSuccess(path);
                    }
                }

                @Override
                public void onProgress(float progress) {
                    if (downloadCallback != null) {
                        downloadCallback.onProgress(progress);
                    }
                }

                @Override
                public void onFailure() {
                    if (downloadCallback != null) {
                        downloadCallback.onFailure();
                    }
                }
            });
        } else {
            onFallback();
        }
    }

    private void prepare() {

    }

    private void onFallback() {

    }

    /**
     * Shows the info and binds the click handling, which branches on the forced flag captured in
     * info.
     */
    private void showUpdateDialog(final UpdateInfo info) {
        if (view != null) {
            view.showContent(new UpdateDescription(info));
            view.setListener(new UpdateView.UpdateViewListener() {
                @Override
                public void onUpdateClick() {
                    // A forced update keeps the dialog open during the download; otherwise it is
                    // dismissed before the download starts.
                    if (!info.isForceUpdate()) {
                        view.dismiss();
                    }
                    downloadUpdate(info);
                }

                @Override
                public void onCancelClick() {
                    // Cancelling a forced update calls the exit callback instead of dismissing; a
                    // non-forced one just closes the dialog.
                    if (info.isForceUpdate()) {
                        exitCallback.onExit();
                    } else {
                        view.dismiss();
                    }
                }
            });
        }
    }
}
