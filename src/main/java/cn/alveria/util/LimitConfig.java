package cn.alveria.util;

/**
 * 设置一些业务限制可配置
 */
public class LimitConfig {
    /**
     * 昵称最大长度
     */
    public static int nicknameMaxLength = 15;

    /**
     * 用户名最大长度
     */
    public static int nameMaxLength = 15;

    /**
     * 定时检测间隔，单位秒
     */
    public static int pollIntervalSeconds = 60;

    /**
     * 最大缓存限制，30MB
     */
    public static int maxCacheBytes = 30 * 1024 * 1024;
}
