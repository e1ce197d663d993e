/*
 * Single-method callback that takes any arguments and returns one untyped result.
 */
package cn.alveria.utils.sqlite;

public interface IDbWork {
    public Object exec(Object... args);
}
