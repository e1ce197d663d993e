/*
 * Share and login targets, each with a fixed integer code from getCode, running from 0 for UNKNOWN
 * to 5.
 */
package cn.alveria.component.thirdparty;

public enum Platform {
    //未知平台
    UNKNOWN(0),
    //微信好友
    WECHAT_FRIEND(1),
    //朋友圈
    WECHAT_MOMENTS(2),
    //微博
    WEIBO(3),
    //连好友
    LIAN_FRIEND(4),
    LIAN_SCENE(5);
    private int code;

    Platform(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
