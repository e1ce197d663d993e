/*
 * Exposes the custom permission name MIPUSH_RECEIVE as a compile-time constant.
 */
package cn.alveria;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "cn.alveria.permission.MIPUSH_RECEIVE";
    }

}
