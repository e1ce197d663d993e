// Stand-in for com.sina.weibo.sdk.auth.WeiboAuthListener (old Sina Weibo SDK 2.x/3.x, not served).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
