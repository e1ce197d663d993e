/*
 * Zero-argument supplier of a T; UserDatabase implements it as a raw type, so its get returns
 * Object.
 */
package cn.alveria.data.base;

public interface Provider<T> {
    T get();
}
