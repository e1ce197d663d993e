// Stand-in for com.scwang.smartrefresh.layout.api.RefreshKernel (SmartRefreshLayout 1.x): handed to a footer when it is set up.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
