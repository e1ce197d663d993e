/*
 * Makes ContactsActivity available wherever an AppBaseActivity is requested, returning the very
 * activity it receives.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.mine.ContactsActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class ContactsModule {

    @Provides
    static AppBaseActivity provideContext(ContactsActivity context) {
        return context;
    }
}
