/*
 * Holds a single public string constant shared across the app.
 */
package cn.alveria.util;

public class Constant {
    public static final String LIANLIAN_USER_ID = "507f6bf3421aa93f40000005";
}
