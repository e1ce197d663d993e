/*
 * Declares the dagger.android subcomponent that injects ContactsActivity, with a builder that
 * seeds the activity instance before building.
 */
package cn.alveria.di;

import cn.alveria.module.mine.ContactsActivity;
import dagger.android.AndroidInjector;

public abstract class ContactsActivityModule {
    public interface ContactsActivitySubcomponent extends AndroidInjector<ContactsActivity> {
        abstract class ContactsActivitySubcomponentBuilder extends AndroidInjector.Builder<ContactsActivity> {

        }
    }
}
