/*
 * Holds the two interceptor-list recipes that the factories call. One is a fixed single-element
 * list wrapping a signature interceptor; the other is a fresh empty ArrayList that callers may
 * extend.
 */
package cn.alveria.injection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.alveria.data.remote.api.request.SignatureInterceptor;
import okhttp3.Interceptor;

public class InterceptorModule {

  static List<Interceptor> singletonInterceptors(SignatureInterceptor interceptor) {
    return Collections.<Interceptor>singletonList(interceptor);
  }

  static List<Interceptor> emptyInterceptors() {
    return new ArrayList<>();
  }
}
