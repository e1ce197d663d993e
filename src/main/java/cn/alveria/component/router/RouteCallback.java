/*
 * Result of a route dispatch: onSuccess with a value of type T, or onError with the failure.
 */
package cn.alveria.component.router;

public interface RouteCallback<T> {
  void onSuccess(T result);

  void onError(Throwable t);
}
