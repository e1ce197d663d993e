package cn.alveria.utils;

import cn.alveria.data.remote.api.ApiHost;
import cn.alveria.entities.setting.InitInfo;

/**
 * Base URLs of the Gen A API: the host that the init reply stored in InitInfo (no trailing
 * slash; callers append "/path"). ApiHost's setting points both at another server.
 */
public class DfaceUrl {

    public static String getINIT_URL() {
        return ApiHost.url("http://" + InitInfo.getInstance().getIp());
    }

    public static String getHTTP_URL() {
        return ApiHost.url("http://" + InitInfo.getInstance().getIp());
    }
}
