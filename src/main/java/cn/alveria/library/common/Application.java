package cn.alveria.library.common;

import android.content.Context;

/**
 * Application of the Gen-B code: gives the library classes the process context through the static
 * getContext(); getInstance() is inherited from the activity manager's Application.
 */
public class Application extends cn.alveria.activity.manager.Application {

    public static Context getContext() {
        return getInstance();
    }
}
