/*
 * Holds the web screen's bindings. WebActivity is exposed as AppBaseActivity, and a FileChooser is
 * built around whichever AppBaseActivity the graph supplies.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.web.FileChooser;
import cn.alveria.module.web.FileChooserImpl;
import cn.alveria.module.web.view.WebActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class WebModule {

    @Provides
    static FileChooser provideFileChooser(AppBaseActivity context) {
        // Creates a new FileChooserImpl on every call; nothing here shares instances.
        return new FileChooserImpl(context);
    }

    @Provides
    static AppBaseActivity provideContext(WebActivity context) {
        return context;
    }
}
