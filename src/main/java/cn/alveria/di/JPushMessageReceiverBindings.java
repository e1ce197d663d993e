package cn.alveria.di;

import cn.alveria.module.push.JPushMessageReceiver;
import dagger.android.AndroidInjector;

/**
 * Injector binding for JPushMessageReceiver; its nested builder creates the subcomponent injector
 * for that receiver.
 */
public abstract class JPushMessageReceiverBindings {

    public interface Builder extends AndroidInjector<JPushMessageReceiver> {

        abstract class BuilderImpl extends AndroidInjector.Builder<JPushMessageReceiver> {
        }
    }

}
