/*
 * Declares the Retrofit calls for QR scanning, whose replies are parsed into NewResponse rather
 * than Response.
 */
package cn.alveria.data.remote.api.service;

import cn.alveria.data.entity.app.QRCodeModel;
import cn.alveria.data.entity.coupon.CouponOperatorModel;
import cn.alveria.data.remote.api.entity.NewResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ScanApi {

  /**
   * 扫描二维码
   */
  @GET("qrcode/scan")
  Call<NewResponse<QRCodeModel>> scanQrCode(@Query("qrCodeUrl") String qrCodeUrl);

  /*
  * 根据二维码地址获取扫描结果*/
  @GET
  Call<NewResponse<CouponOperatorModel>> getCouponOperator(@Url String qrCodeUrl);

}
