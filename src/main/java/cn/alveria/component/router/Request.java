package cn.alveria.component.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation request; uri query values are copied into data as strings at build time.
 */
public class Request extends BaseRequest {
  private Uri uri;
  private Bundle data;
  private Integer flags;

  public Request(int type, Uri uri) {
    this(type, uri, null, null);
  }

  /**
   * Query parameters are copied in first, so later put calls with the same name overwrite them.
   */
  public Request(int type, Uri uri, Class<?> targetClass, List<RouteInterceptor> interceptors) {
    super(type, targetClass, interceptors);
    this.uri = uri;
    this.data = new Bundle();
    fillDataFromUri();
  }

  private void fillDataFromUri() {
    for (String name : uri.getQueryParameterNames()) {
      // For repeated names getQueryParameter gives only the first value, for example a=1&a=2
      // stores 1.
      data.putString(name, uri.getQueryParameter(name));
    }
  }

  public Bundle getData() {
    return data;
  }

  public String getPath() {
    return uri.getPath();
  }

  /**
   * Null unless setFlags was called.
   */
  public Integer getFlags() {
    return flags;
  }

  public Request putString(String name, String value) {
    this.data.putString(name, value);
    return this;
  }

  public Request putBoolean(String name, boolean value) {
    this.data.putBoolean(name, value);
    return this;
  }

  public Request putInt(String name, int value) {
    this.data.putInt(name, value);
    return this;
  }

  public Request putDouble(String name, double value) {
    this.data.putDouble(name, value);
    return this;
  }

  public Request putParcelable(String name, Parcelable value) {
    this.data.putParcelable(name, value);
    return this;
  }

  public Request putParcelableArrayList(String name, ArrayList<? extends Parcelable> value) {
    this.data.putParcelableArrayList(name, value);
    return this;
  }

  public Request setFlags(int flags) {
    this.flags = flags;
    return this;
  }

  public void navigate(Context context, RouteCallback callback) {
    Router.getInstance().dispatch(context, this, callback);
  }

  public void navigate(Context context) {
    // No callback, so results and errors go unreported.
    Router.getInstance().dispatch(context, this, null);
  }

  @Override
  public String toString() {
    StringBuffer displayIntent = new StringBuffer();
    displayIntent.append("Request").append(" { ")
            .append("uri:").append(uri.toString())
            .append(", ")
            .append("data:").append(data.toString())
            .append(", ")
            .append("flags:").append(flags == null ? "null" : String.valueOf(flags))
            .append(" }");
    return displayIntent.toString();
  }
}
