// Stand-in for com.tencent.tauth.IUiListener (QQ open SDK, JCenter-only). The app implements both generations of onComplete (JSONObject in the old SDK, Object in the newer), so each has a default that hands over to the other.
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
    default void onComplete(Object response) {
        onComplete(response instanceof JSONObject ? (JSONObject) response : null);
    }

    default void onComplete(JSONObject response) {
    }

    void onError(UiError e);

    void onCancel();
}
