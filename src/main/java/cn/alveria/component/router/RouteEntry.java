/*
 * One registered route: its target class, an optional supplier, route-specific interceptors and a
 * type code, all fixed at construction.
 */
package cn.alveria.component.router;

import java.util.List;

public class RouteEntry {
  private Class<?> targetClass;
  /**
   * When set, Router uses it in place of newInstance() on the target class.
   */
  private Supplier<?> handler;
  private List<RouteInterceptor> interceptors;
  /**
   * The type code chosen by Router.register: 1 for an Activity target, 3 for a Navigator, 0
   * otherwise.
   */
  private int flags;

  public RouteEntry(Class<?> targetClass, Supplier<?> handler,
                    List<RouteInterceptor> interceptors, int flags) {
    this.targetClass = targetClass;
    this.handler = handler;
    this.interceptors = interceptors;
    this.flags = flags;
  }

  public Class<?> getTargetClass() {
    return targetClass;
  }

  /**
   * Returned as a raw Supplier, so callers cast whatever it supplies.
   */
  public Supplier getHandler() {
    return handler;
  }

  public List<RouteInterceptor> getInterceptors() {
    return interceptors;
  }

  public int getFlags() {
    return flags;
  }
}
