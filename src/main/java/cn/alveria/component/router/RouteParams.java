/*
 * Reads route parameters from the intent of the Activity passed in. Each typed getter first looks
 * for a string extra, because query parameters from the URI arrive as strings, and parses it. When
 * that string is absent or empty, the getter falls back to the intent's typed extra, and then to
 * the default.
 */
package cn.alveria.component.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import java.util.ArrayList;

public class RouteParams {
  private Intent intent;

  public RouteParams(Context context) {
    // Only activity contexts are accepted, because the intent is taken from the activity; any
    // other non-null context is rejected.
    if (context == null) {
      throw new IllegalArgumentException("context is null");
    } else if (context instanceof FragmentActivity) {
      intent = ((FragmentActivity) context).getIntent();
    } else if (context instanceof Activity) {
      intent = ((Activity) context).getIntent();
    } else {
      // Covers application and service contexts alike.
      throw new IllegalArgumentException("application context not support");
    }
  }

  public String getString(String key, String defaultValue) {
    // A non-string extra under this key returns the default rather than being converted.
    if (intent.getStringExtra(key) != null) {
      return intent.getStringExtra(key);
    } else {
      return defaultValue;
    }
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    String param = intent.getStringExtra(key);
    // A non-empty string wins: "true" in any letter case gives true, and any other text, such as
    // "yes" or "1", gives false.
    if (!TextUtils.isEmpty(param)) {
      return Boolean.valueOf(param);
    } else {
      // An empty or missing string falls back to a boolean extra, then to the default.
      return intent.getBooleanExtra(key, defaultValue);
    }
  }

  public int getInt(String key, int defaultValue) {
    String param = intent.getStringExtra(key);
    if (!TextUtils.isEmpty(param)) {
      try {
        // For example "42" returns 42, while "4x" is caught and returns the default.
        return Integer.valueOf(param);
      } catch (NumberFormatException e) {
        return defaultValue;
      }
    } else {
      // With no string, a stored int extra is used; a missing key returns the default.
      return intent.getIntExtra(key, defaultValue);
    }
  }

  public double getDouble(String key, double defaultValue) {
    String param = intent.getStringExtra(key);
    if (!TextUtils.isEmpty(param)) {
      try {
        // For example "2.5" returns 2.5; unparsable text returns the default.
        return Double.valueOf(param);
      } catch (NumberFormatException e) {
        return defaultValue;
      }
    } else {
      return intent.getDoubleExtra(key, defaultValue);
    }
  }

  public Parcelable getParcelable(String key) {
    // Null when nothing is stored under the key.
    return intent.getParcelableExtra(key);
  }

  /**
   * Same as getParcelable.
   */
  public Parcelable createRequest(String key) {
    return getParcelable(key);
  }

  public ArrayList<? extends Parcelable> getParcelableArrayList(String key) {
    // Null when no list is stored under the key.
    return intent.getParcelableArrayListExtra(key);
  }

  @Override
  public String toString() {
    StringBuffer displayIntent = new StringBuffer();
    displayIntent.append("Param").append(" { ")
            .append("intent:").append(intent.toString())
            .append(" }");
    return displayIntent.toString();
  }
}
