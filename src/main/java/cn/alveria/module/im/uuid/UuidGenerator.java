/*
 * Produces random UUID strings in the standard 36-character hyphenated form.
 */
package cn.alveria.module.im.uuid;

import java.util.UUID;

/**
 * 生成随机 UUID 字符串
 */
public class UuidGenerator {

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }
}
