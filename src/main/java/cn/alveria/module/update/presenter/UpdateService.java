/*
 * Fetches update info asynchronously and answers through a ResponseCallback.
 */
package cn.alveria.module.update.presenter;

import cn.alveria.module.update.model.UpdateInfo;

public interface UpdateService {

    void fetchUpdateInfo(ResponseCallback<UpdateInfo> responseCallback);

}
