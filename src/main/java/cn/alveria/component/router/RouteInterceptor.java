/*
 * A step in a route's chain: each interceptor handles the request or calls chain.proceed to pass
 * it on to the next.
 */
package cn.alveria.component.router;

public interface RouteInterceptor {
  void intercept(RouteInterceptor.Chain chain, RouteCallback callback);

  interface Chain {
    Request getRequest();

    void proceed(Request request, RouteCallback callback);
  }
}
