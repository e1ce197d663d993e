package cn.alveria.module.im.presenter;

/**
 * 消息过滤器
 */
public interface MessageFilter {
}
