/*
 * Asks the app repository for update data and turns it into a Response of UpdateInfo for the
 * presenter. Code 0 with "ok" and filled-in info is sent only when data arrives and getIsNew()
 * returns 0. A null result, any other getIsNew() value or a repository error each give code 1 with
 * "failed" and an empty UpdateInfo.
 */
package cn.alveria.module.update.service;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.app.UpdateModel;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.module.update.model.UpdateInfo;
import cn.alveria.module.update.presenter.Response;
import cn.alveria.module.update.presenter.ResponseCallback;
import cn.alveria.module.update.presenter.UpdateService;
import cn.alveria.util.common.HashUtils;

/**
 * 远程服务器查询更新
 */
public class RemoteUpdateChecker implements UpdateService {

    private Context context;
    private AppRepository repository;

    public RemoteUpdateChecker(Context context, AppRepository repository) {
        this.context = context;
        this.repository = repository;
    }

    @Override
    public void fetchUpdateInfo(final ResponseCallback<UpdateInfo> callback) {
        repository.loadUpdate(context, new Callback<UpdateModel>() {
            @Override
            public void onSuccess(UpdateModel data) {
                if (data == null) {
                    callback.onResponse(Response.<UpdateInfo>create(1, "failed", RemoteUpdateChecker.this.toUpdateInfo(null)));
                } else {
                    if (!isLatest(data)) {
                        callback.onResponse(Response.<UpdateInfo>create(1, "failed", RemoteUpdateChecker.this.toUpdateInfo(null)));
                    } else {
                        callback.onResponse(Response.create(0, "ok", RemoteUpdateChecker.this.toUpdateInfo(data)));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onResponse(Response.<UpdateInfo>create(1, "failed", RemoteUpdateChecker.this.toUpdateInfo(null)));
            }
        });
    }

    private boolean isLatest(UpdateModel data) {
        // True only when getIsNew() is 0; this is the case that selects the success response.
        return data.getIsNew() == 0;
    }

    /**
     * A null model yields a new UpdateInfo with no fields set; otherwise any null string from the
     * model becomes an empty string.
     */
    private UpdateInfo toUpdateInfo(UpdateModel model) {
        UpdateInfo info = new UpdateInfo();
        if (model != null) {
            info.setVersion(HashUtils.nullToEmpty(model.getVersionName()));
            info.setContent(HashUtils.nullToEmpty(model.getUpdateContent()));
            // Size is formatted only when packageSize is a non-empty string of digits, otherwise
            // it is empty. A digit string too long for a long makes Long.valueOf throw
            // NumberFormatException.
            info.setSize(TextUtils.isEmpty(model.getPackageSize()) || !TextUtils.isDigitsOnly(model.getPackageSize()) ? "" : Formatter.formatFileSize(context, Long.valueOf(model.getPackageSize())));
            info.setUrl(HashUtils.nullToEmpty(model.getDownloadUrl()));
            // Forced update is on only when getConstraintInstall() returns exactly 1.
            info.setForceUpdate(model.getConstraintInstall() == 1);
        }
        return info;
    }

}
