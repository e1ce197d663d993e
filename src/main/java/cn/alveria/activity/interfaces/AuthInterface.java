/*
 * Callback contract with one method, auth, which receives a flag string.
 */
package cn.alveria.activity.interfaces;

public interface AuthInterface {
    public void auth(String flag);
}
