/*
 * Route request built from a URI. Its query parameters seed a data Bundle, which typed setters and
 * many alias methods then extend, each returning this for chaining. Every navigation variant ends
 * in Router.dispatch, which runs the interceptor chain and reports the outcome to an optional
 * callback. The flags value stays null until it is set.
 */
package cn.alveria.component.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Request extends BaseRequest {
  private Uri uri;
  private Bundle data;
  private Integer flags;

  /**
   * Used for unregistered paths: no target class and no route interceptors.
   */
  public Request(int type, Uri uri) {
    this(type, uri, null, null);
  }

  public Request(int type, Uri uri, Class<?> targetClass, List<RouteInterceptor> interceptors) {
    super(type, targetClass, interceptors);
    this.uri = uri;
    this.data = new Bundle();
    // Query parameters go in first, so a later put with the same name overwrites the value taken
    // from the URI.
    fillDataFromUri();
  }

  private void fillDataFromUri() {
    // For example "/detail?id=7&tab=a" puts id="7" and tab="a"; every value is stored as a String,
    // even when it looks numeric.
    for (String name : uri.getQueryParameterNames()) {
      // For a repeated name only the first value is kept.
      data.putString(name, uri.getQueryParameter(name));
    }
  }

  public Bundle getData() {
    return data;
  }

  public String getPath() {
    // Only the path, with no scheme, host or query; Router uses it to find the route entry.
    return uri.getPath();
  }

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

  /**
   * Boxed into the Integer field; null means the flags were never set.
   */
  public Request setFlags(int flags) {
    this.flags = flags;
    return this;
  }

  /**
   * The with* methods are aliases of the matching put* methods and share their behaviour.
   */
  public Request withString(String name, String value) {
    return putString(name, value);
  }

  public Request withBoolean(String name, boolean value) {
    return putBoolean(name, value);
  }

  public Request withParcelable(String name, Parcelable value) {
    return putParcelable(name, value);
  }

  public Request withFlags(int flags) {
    return setFlags(flags);
  }

  /**
   * Puts a value of any type under its own type, so RouteParams and the intent getters read it
   * back; a value of no such type goes in as its string.
   */
  public Request put(String name, Object value) {
    // A null value is stored as a null String. The branch order decides the storage type: put("n",
    // 5) calls putInt, and put("n", 5L) reaches the Serializable branch, because Long is neither
    // Integer nor Double.
    if (value == null || value instanceof String) {
      return putString(name, (String) value);
    } else if (value instanceof Boolean) {
      return putBoolean(name, (Boolean) value);
    } else if (value instanceof Integer) {
      return putInt(name, (Integer) value);
    } else if (value instanceof Double) {
      return putDouble(name, (Double) value);
    } else if (value instanceof Parcelable) {
      return putParcelable(name, (Parcelable) value);
    } else if (value instanceof Serializable) {
      this.data.putSerializable(name, (Serializable) value);
      return this;
    }
    // Reached only by values that are neither Parcelable nor Serializable; the text comes from
    // String.valueOf.
    return putString(name, String.valueOf(value));
  }

  /**
   * All of the following name variants forward to put without change.
   */
  public Request with(String name, Object value) {
    return put(name, value);
  }

  public Request withParam(String name, Object value) {
    return put(name, value);
  }

  public Request putParam(String name, Object value) {
    return put(name, value);
  }

  public Request putExtra(String name, Object value) {
    return put(name, value);
  }

  public Request param(String name, Object value) {
    return put(name, value);
  }

  public Request addParam(String name, Object value) {
    return put(name, value);
  }

  public Request withArg(String name, Object value) {
    return put(name, value);
  }

  public Request withObject(String name, Object value) {
    return put(name, value);
  }

  public Request withInt(String name, int value) {
    return putInt(name, value);
  }

  public Request withList(String name, ArrayList<? extends Parcelable> value) {
    return putParcelableArrayList(name, value);
  }

  /**
   * The no-callback variants dispatch with a null callback, so a "no handler" failure from the
   * chain is dropped silently.
   */
  public void start(Context context) {
    navigate(context);
  }

  public void start(Context context, RouteCallback callback) {
    navigate(context, callback);
  }

  public void open(Context context) {
    navigate(context);
  }

  public void open(Context context, RouteCallback callback) {
    navigate(context, callback);
  }

  public void go(Context context) {
    navigate(context);
  }

  public void dispatch(Context context, RouteCallback callback) {
    navigate(context, callback);
  }

  /**
   * The ForResult names add nothing here; they dispatch exactly like navigate with a callback.
   */
  public void startForResult(Context context, RouteCallback callback) {
    navigate(context, callback);
  }

  public void openForResult(Context context, RouteCallback callback) {
    navigate(context, callback);
  }

  public void navigateForResult(Context context, RouteCallback callback) {
    navigate(context, callback);
  }

  public void init(Context context) {
    navigate(context);
  }

  public void navigation(Context context) {
    navigate(context);
  }

  public void navigate(Context context, RouteCallback callback) {
    // Dispatches through the single Router instance; the request itself is passed as the chain's
    // request.
    Router.getInstance().dispatch(context, this, callback);
  }

  public void navigate(Context context) {
    Router.getInstance().dispatch(context, this, null);
  }

  @Override
  public String toString() {
    StringBuffer displayIntent = new StringBuffer();
    // Produces a string such as "Request { uri:..., data:Bundle[...], flags:null }".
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
