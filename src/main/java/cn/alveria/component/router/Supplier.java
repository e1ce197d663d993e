/*
 * Zero-argument supplier of a T; Router calls it for route handlers, navigators and fragments.
 */
package cn.alveria.component.router;

public interface Supplier<T> {
  T get();
}
