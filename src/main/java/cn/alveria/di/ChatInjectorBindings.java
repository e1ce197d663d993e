/*
 * Declares a Dagger AndroidInjector type for SiteChatFragment, plus an abstract builder type for
 * it; neither adds any members.
 */
package cn.alveria.di;

import cn.alveria.module.chat.SiteChatFragment;
import dagger.android.AndroidInjector;

public abstract class ChatInjectorBindings {

    public interface Builder extends AndroidInjector<SiteChatFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<SiteChatFragment> {
        }

    }
}
