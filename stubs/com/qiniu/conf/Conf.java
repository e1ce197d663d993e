// Stand-in for com.qiniu.conf.Conf (Qiniu Android SDK 6.x, not served; Central has only 7.x under com.qiniu.android): where uploads go.
package com.qiniu.conf;

public class Conf {
    /**
     * The upload server: the System property "alveria.api.up.qiniu.com", else "alveria.api" (the
     * setting that points the app at its stand-in server), else Qiniu's own upload host.
     */
    public static String upHost() {
        String host = System.getProperty("alveria.api.up.qiniu.com");
        if (host == null || host.isEmpty()) {
            host = System.getProperty("alveria.api");
        }
        return host == null || host.isEmpty() ? "http://up.qiniu.com" : host;
    }
}
