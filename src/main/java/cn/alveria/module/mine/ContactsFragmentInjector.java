/*
 * Static setters that write ContactsFragment's package-private dependency fields from outside the
 * class. They must run before the fragment loads data or handles taps, since its callbacks
 * dereference these fields without checks.
 */
package cn.alveria.module.mine;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.util.ToastHelper;

public final class ContactsFragmentInjector {
    public static void setContactsRepository(ContactsFragment instance,
                                             UserRepository contactsRepository) {
        instance.contactsRepository = contactsRepository;
    }

    /**
     * Supplies the source of the signed-in user's sid used by the tap handler.
     */
    public static void setUserRepository(ContactsFragment instance,
                                         SourceProvider userRepository) {
        instance.userRepository = userRepository;
    }

    public static void setMessageHelper(ContactsFragment instance,
                                        ToastHelper messageHelper) {
        instance.messageHelper = messageHelper;
    }
}
