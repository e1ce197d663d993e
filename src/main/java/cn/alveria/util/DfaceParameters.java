/*
 * Holds one mutable static flag shared process-wide; it starts false.
 */
package cn.alveria.util;

public class DfaceParameters {

    /**
     * 聊天历史消息是否已经加载
     */
    public static boolean isHistoryLoaded = false;
}
