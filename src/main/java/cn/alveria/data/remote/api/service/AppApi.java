/*
 * Declares the Retrofit request methods for app-level calls: startup data, version and skin
 * lookups, and log upload. Each method returns an unexecuted Call whose reply is parsed into the
 * shared Response wrapper.
 */
package cn.alveria.data.remote.api.service;

import cn.alveria.data.entity.app.SkinDownLoadModel;
import cn.alveria.data.entity.app.StartupModel;
import cn.alveria.data.entity.app.UpdateModel;
import cn.alveria.data.remote.api.entity.Response;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AppApi {
  /**
   * This call takes no parameters and is not form-encoded, so the POST goes out with an empty
   * body.
   */
  @POST("startup")
  Call<Response<StartupModel>> getStartup();

  /**
   * 获取app升级信息
   */
  @GET("api/v1/version/info")
  Call<Response<UpdateModel>> getVersionInfo(@Query("appId") String appId,
      @Query("versionNo") String versionNo);

  /**
   * 获取皮肤下载地址
   */
  @GET("api/v1/version/skin")
  Call<Response<SkinDownLoadModel>> getSkinDownload();

  /**
   * 日志上传
   */
  @FormUrlEncoded
  @POST("request/log")
  Call<Response<Object>> logRequest(@Field("name") String name,
      @Field("params") String params);


}
