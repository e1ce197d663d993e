/*
 * Declares a Dagger AndroidInjector type for MessageFragment, plus an abstract builder type for
 * it; neither adds any members.
 */
package cn.alveria.di;

import cn.alveria.module.message.view.MessageFragment;
import dagger.android.AndroidInjector;

public abstract class MessageViewInjectorBindings {

    public interface Builder extends AndroidInjector<MessageFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<MessageFragment> {}

    }

}
