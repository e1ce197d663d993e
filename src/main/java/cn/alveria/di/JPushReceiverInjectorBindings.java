/*
 * Declares a Dagger AndroidInjector type for the JPushOldReceiver broadcast receiver, plus an
 * abstract builder type; neither adds any members.
 */
package cn.alveria.di;

import cn.alveria.component.push.jpush.JPushOldReceiver;
import dagger.android.AndroidInjector;

public abstract class JPushReceiverInjectorBindings {

    public interface Builder extends AndroidInjector<JPushOldReceiver> {

        abstract class BuilderImpl extends AndroidInjector.Builder<JPushOldReceiver> {
        }
    }

}
