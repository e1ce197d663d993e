/*
 * Fronts app-level remote calls and holds two in-memory values. Most load methods pass the
 * caller's callback straight to AppApi and do not use their Context argument. loadUpdate is the
 * exception: it sends the installed version code as a string. The area and aroundmeShops fields
 * are kept in memory only, through their getters and setters. downloadSkin finds a skin archive by
 * checking a cached file first, then a local path, and only then downloading.
 */
package cn.alveria.data.repository.app;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.AppApi;
import cn.alveria.data.entity.app.QRCodeModel;
import cn.alveria.data.entity.app.SkinDownLoadModel;
import cn.alveria.data.entity.app.StartupModel;
import cn.alveria.data.entity.app.UpdateModel;
import cn.alveria.data.entity.shop.AroundmeShopsModel;
import cn.alveria.data.exception.ParseException2;
import cn.alveria.data.repository.app.model.Area;
import cn.alveria.util.common.AppUtils;
import cn.alveria.util.download.DownloadCallback;
import cn.alveria.util.download.Downloader;

import java.io.File;

public class AppRepository {
    private AppApi api;
    /**
     * Both values live only as long as this object; AppSessionCache reads and writes them through
     * the accessors.
     */
    private Area area;
    private AroundmeShopsModel aroundmeShops;
    private Downloader downloader;

    public AppRepository(AppApi api, Downloader downloader) {
        this.api = api;
        this.downloader = downloader;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public AroundmeShopsModel getAroundmeShops() {
        return aroundmeShops;
    }

    public void setAroundmeShops(AroundmeShopsModel shopsModel) {
        this.aroundmeShops = shopsModel;
    }

    public void loadStartup(Context context, Callback<StartupModel> callback) {
        api.getStartup(callback);
    }

    public void loadUpdate(Context context, Callback<UpdateModel> callback) {
        // For example, version code 120 is sent as "120".
        api.checkUpdate(AppUtils.getVersionCode(context) + "", callback);
    }

    public void loadQrCode(Context context, String qrCodeUrl, Callback<QRCodeModel> callback) {
        api.scanQrCode(qrCodeUrl, callback);
    }

    public void logRequest(Context context, String name, String params, Callback<Object> callback) {
        api.logRequest(name, params, callback);
    }

    public void downloadSkin(Context context, String skinName, String skinUrl, File saveDir, Callback<String> callback) {
        // A null or empty name fails at once through onError, before any file or network access.
        if (TextUtils.isEmpty(skinName)) {
            callback.onError(new ParseException2("skin name invaild."));
            return;
        }

        //load exists file
        File file = new File(saveDir, skinName + ".zip");
        if (file.exists()) {
            callback.onSuccess(file.getPath());
            return;
        }

        //load local file
        if (!TextUtils.isEmpty(skinUrl)) {
            file = new File(skinUrl);
            if (file.exists()) {
                callback.onSuccess(file.getPath());
                return;
            }
        }

        //load remote file
        final String skinPath = new File(saveDir, skinName + ".zip").getPath();
        // Completion reports the saved path, and download errors reach the caller unchanged.
        downloader.download(skinUrl, skinPath, new DownloadCallback() {
            @Override
            public void onComplete() {
                callback.onSuccess(skinPath);
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }
        });
    }

    public void loadSkinDownloads(Context context, Callback<SkinDownLoadModel> callback) {
        api.getSkinDownload(callback);
    }
}
