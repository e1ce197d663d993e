package cn.alveria.component.router;

import java.util.List;

/**
 * Chain position; each proceed makes a new chain at index plus one, leaving this one as it is.
 */
public class RealChain implements RouteInterceptor.Chain {
  private Request request;
  private List<RouteInterceptor> interceptors;
  private final int index;

  public RealChain(Request request, int index, List<RouteInterceptor> interceptors) {
    this.request = request;
    this.index = index;
    this.interceptors = interceptors;
  }

  @Override
  public Request getRequest() {
    return request;
  }

  public void proceed(Request request, RouteCallback callback) {
    // Past the last interceptor nothing handled the request, so it fails with an error (reported
    // only when there is a callback).
    if (index == interceptors.size()) {
      if (callback != null) {
        callback.onError(new IllegalAccessException("no handler support for request."));
      }
    } else {
      interceptors.get(index).intercept(new RealChain(request, index + 1, interceptors), callback);
    }
  }
}
