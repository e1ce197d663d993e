/*
 * Carries the Context and Application given at construction; ContextFactory and ApplicationFactory
 * read them through the package-private getters.
 */
package cn.alveria.di;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {
    private Context context;
    private Application application;

    public AppContextHolder(Context context, Application application) {
        this.context = context;
        this.application = application;
    }

    Context getContext() {
        return context;
    }

    Application getApplication() {
        return application;
    }
}
