// Stand-in for cn.jiguang.api.JCoreInterface (JCore Android client, not served): debug mode is off.
package cn.jiguang.api;

public class JCoreInterface {
    public static boolean getDebugMode() {
        return false;
    }
}
