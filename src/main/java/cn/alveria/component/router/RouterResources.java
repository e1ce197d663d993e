package cn.alveria.component.router;

import cn.alveria.R;

/**
 * Resource ids of the router screens, taken from the generated R.
 */
public final class RouterResources {

  /**
   * Layout resource ids.
   */
  public static final class ActivityLayouts {
    public static final int activity_dispatch = R.layout.activity_dispatch;
  }
}
