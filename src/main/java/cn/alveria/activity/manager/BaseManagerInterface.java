package cn.alveria.activity.manager;

/**
 * Common base of the manager listener interfaces (OnLoadListener, OnLowMemoryListener, ...).
 */
public interface BaseManagerInterface {
}
