/*
 * Implements the app-level AppApi by building a Retrofit call from one of two service interfaces
 * and handing it, with the caller's callback, to a shared ApiCallHandler that runs it and reports
 * the result. Each method only builds and passes on one call, and no state is kept beyond the
 * three injected collaborators.
 */
package cn.alveria.data.remote.api;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.AppApi;
import cn.alveria.data.entity.app.QRCodeModel;
import cn.alveria.data.entity.app.SkinDownLoadModel;
import cn.alveria.data.entity.app.StartupModel;
import cn.alveria.data.entity.app.UpdateModel;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.ScanApi;

public class AppRemoteApi implements AppApi {


    private ScanApi qrCodeService;
    /**
     * Fully qualified because this class already implements the other interface named AppApi.
     */
    private cn.alveria.data.remote.api.service.AppApi appService;

    private ApiCallHandler callExecutor;

    public AppRemoteApi(ScanApi qrCodeService, cn.alveria.data.remote.api.service.AppApi appService, ApiCallHandler callExecutor) {
        this.qrCodeService = qrCodeService;
        this.appService = appService;
        this.callExecutor = callExecutor;
    }

    @Override
    public void checkUpdate(String platform, Callback<UpdateModel> param) {
        // The first argument is a fixed literal sent with every update check.
        retrofit2.Call call = appService.getVersionInfo("21", platform);
        callExecutor.requestResponse(call, param);
    }

    @Override
    public void getStartup(Callback<StartupModel> param) {
        retrofit2.Call call = appService.getStartup();
        callExecutor.requestResponse(call, param);
    }

    @Override
    public void scanQrCode(String data, Callback<QRCodeModel> param) {
        retrofit2.Call call = qrCodeService.scanQrCode(data);
        // Unlike the other methods here, the scan result goes through requestNewResponse.
        callExecutor.requestNewResponse(call, param);
    }

    @Override
    public void logRequest(String platform, String type, Callback<Object> param) {
        retrofit2.Call call = appService.logRequest(platform, type);
        callExecutor.requestResponse(call, param);
    }

    @Override
    public void getSkinDownload(Callback<SkinDownLoadModel> param) {
        retrofit2.Call call = appService.getSkinDownload();
        callExecutor.requestResponse(call, param);
    }
}
