/*
 * App-level server contract for startup data, update checks against a version string, request
 * logging, skin download info and scanning QR code content, each answered through a Callback.
 */
package cn.alveria.data.base.api.web;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.app.QRCodeModel;
import cn.alveria.data.entity.app.SkinDownLoadModel;
import cn.alveria.data.entity.app.StartupModel;
import cn.alveria.data.entity.app.UpdateModel;

public interface AppApi {
    void getStartup(Callback<StartupModel> callback);

    void checkUpdate(String version, Callback<UpdateModel> callback);

    void logRequest(String name, String params, Callback<Object> callback);

    void getSkinDownload(Callback<SkinDownLoadModel> callback);

    void scanQrCode(String content, Callback<QRCodeModel> callback);
}
