/*
 * Process-wide router. Routes are registered by path with a target class, an optional supplier and
 * route interceptors, and each gets a type code taken from the target's class. createRequest turns
 * a URI into a Request that carries its route's data. dispatch builds the chain in a fixed order:
 * global interceptors, then route interceptors, then a navigation step for activity or navigator
 * routes. The chain then runs from its first element. Fragments and services are looked up
 * separately and built on demand.
 */
package cn.alveria.component.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

import cn.alveria.component.router.host.ActivityInterceptor;
import cn.alveria.component.router.host.LauncherManager;
import cn.alveria.component.router.interceptor.NavigationInterceptor;
import cn.alveria.component.router.interceptor.Navigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Router {
  /**
   * Created eagerly when the class loads; the constructor is private, so this is the only
   * instance.
   */
  private static Router INSTANCE = new Router();

  /**
   * Keyed by the string given to register; createRequest and dispatch look up the URI path, so
   * routes reached by URI need path keys such as "/detail".
   */
  private Map<String, RouteEntry> routes = new HashMap<>();
  private List<RouteInterceptor> globalInterceptors = new ArrayList<>();
  private Map<String, Object> globalParams = new HashMap<>();
  /**
   * A separate map keyed by the exact route string, independent of the routes map.
   */
  private Map<String, Supplier<Fragment>> fragmentSuppliers = new HashMap<>();
  private Context appContext;

  public static Router getInstance() {
    return INSTANCE;
  }

  private Router() {
  }

  public void init(Context context) {
    // Stores the application context instead of the context passed in.
    appContext = context.getApplicationContext();
  }

  public void addInterceptor(RouteInterceptor interceptor) {
    // Global interceptors run before every request's own interceptors, in the order they were
    // added.
    this.globalInterceptors.add(interceptor);
  }

  public void register(String routeUri, Class<?> targetClass) {
    // No supplier and an empty interceptor list.
    register(routeUri, targetClass, Collections.<RouteInterceptor>emptyList());
  }

  public void register(String routeUri, Class<?> targetClass, Supplier<?> handler) {
    register(routeUri, targetClass, handler, Collections.<RouteInterceptor>emptyList());
  }

  public void register(String routeUri, Class<?> targetClass, List<RouteInterceptor> interceptors) {
    register(routeUri, targetClass, null, interceptors);
  }

  public void register(String routeUri, Class<?> targetClass, Supplier<?> handler,
                       List<RouteInterceptor> interceptors) {
    // route types: 1 = activity, 3 = navigator, 0 = no built-in handler
    int flags;
    // targetClass must be non-null, or isAssignableFrom throws. Activity is tested first, so a
    // subclass of Activity always gets code 1.
    if (Activity.class.isAssignableFrom(targetClass)) {
      flags = 1;
    } else if (Navigator.class.isAssignableFrom(targetClass)) {
      flags = 3;
    } else {
      flags = 0;
    }

    RouteEntry entry = new RouteEntry(targetClass, handler, interceptors, flags);
    // Registering the same route string again replaces the earlier entry.
    this.routes.put(routeUri, entry);
  }

  public void registerFragment(String routeUri, Supplier<Fragment> fragmentSupplier) {
    // A later registration for the same route string replaces the earlier supplier.
    this.fragmentSuppliers.put(routeUri, fragmentSupplier);
  }

  public Request createRequest(String uriString) {
    Uri uri = Uri.parse(uriString);
    String path = uri.getPath();
    if (routes.containsKey(path)) {
      RouteEntry entry = routes.get(path);
      return new Request(entry.getFlags(), uri, entry.getTargetClass(), entry.getInterceptors());
    }
    // Unknown path: type 0 with no target, so dispatch adds no navigation step, and unless a
    // global interceptor handles it the chain reports "no handler".
    return new Request(0, uri);
  }

  /**
   * Same as createRequest.
   */
  public Request build(String uriString) {
    return createRequest(uriString);
  }

  public RouteParams paramsOf(Context context) {
    return new RouteParams(context);
  }

  public Fragment getFragment(String routeUri) {
    if (fragmentSuppliers.containsKey(routeUri)) {
      // Calls the supplier on every request, so it decides whether a fragment is new or reused; an
      // unregistered route returns null.
      return fragmentSuppliers.get(routeUri).get();
    }
    return null;
  }

  /**
   * The object supplied by the handler registered for a service path (or a new instance of its
   * target class); null when no route is registered for the path.
   */
  public Object getService(String routeUri) {
    // Looked up by the exact registered string, not by a parsed URI path.
    RouteEntry entry = routes.get(routeUri);
    if (entry == null) {
      return null;
    }
    if (entry.getHandler() != null) {
      return entry.getHandler().get();
    }
    try {
      // Needs an accessible no-argument constructor; any failure is printed and null is returned.
      return entry.getTargetClass().newInstance();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  void dispatch(Context context, Request request, RouteCallback callback) {
    // collect interceptors.
    List<RouteInterceptor> interceptors = new ArrayList<>();
    // The global list is copied into a fresh list, so the added navigation step never enters it.
    if (globalInterceptors != null) {
      interceptors.addAll(globalInterceptors);
    }

    if (request.getInterceptors() != null) {
      interceptors.addAll(request.getInterceptors());
    }

    // add navigation interceptor.
    if (request.getType() == 1) {
      // Added after every other interceptor, so the activity launch happens only if all earlier
      // interceptors proceed.
      ActivityInterceptor interceptor = new ActivityInterceptor(context, request.getTarget(),
              LauncherManager.getInstance().get(context));

      interceptors.add(interceptor);
    } else if (request.getType() == 3) {
      Navigator navigator = null;
      try {
        // Looked up again by path; a missing entry throws here, the exception is caught, and the
        // target class is instantiated instead.
        RouteEntry routeEntry = routes.get(request.getPath());
        Supplier supplier = routeEntry.getHandler();
        if (supplier != null) {
          navigator = (Navigator) supplier.get();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        if (navigator == null) {
          // Fallback when no supplier gave a navigator; a null target or a failed constructor is
          // caught, leaving the navigator null.
          navigator = (Navigator) request.getTarget().newInstance();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // With no navigator no navigation step is added, and the chain can end in the "no handler"
      // error.
      if (navigator != null) {
        NavigationInterceptor interceptor = new NavigationInterceptor(context, navigator);
        interceptors.add(interceptor);
      }
    }

    // The chain starts at index 0; each proceed moves to the next interceptor until one handles
    // the request or the list runs out.
    RealChain realChain = new RealChain(request, 0, interceptors);
    realChain.proceed(request, callback);
  }
}
