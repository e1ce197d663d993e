/*
 * Fixed routing data shared by every request: the route type code (Router uses 1 for an activity
 * and 3 for a navigator), the target class and the route's own interceptors. Target and
 * interceptors may be null.
 */
package cn.alveria.component.router;

import java.util.List;

public class BaseRequest {
  private int type;
  private Class<?> target;
  /**
   * Route-specific interceptors; Router.dispatch runs them after the global ones.
   */
  private List<RouteInterceptor> interceptors;

  public BaseRequest(int type, Class<?> target, List<RouteInterceptor> interceptors) {
    this.type = type;
    this.target = target;
    this.interceptors = interceptors;
  }

  public int getType() {
    return type;
  }

  public Class<?> getTarget() {
    return target;
  }

  public List<RouteInterceptor> getInterceptors() {
    return interceptors;
  }
}
