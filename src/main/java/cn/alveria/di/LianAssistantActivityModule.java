/*
 * Declares the dagger.android subcomponent for LianAssistantActivity and its
 * AndroidInjector.Builder, which seeds the activity instance before building.
 */
package cn.alveria.di;

import cn.alveria.module.message.lianassistant.LianAssistantActivity;
import dagger.android.AndroidInjector;

public abstract class LianAssistantActivityModule {

  public interface LianAssistantActivitySubcomponent extends AndroidInjector<LianAssistantActivity> {
    abstract class LianAssistantActivitySubcomponentBuilder extends AndroidInjector.Builder<LianAssistantActivity> {}
  }
}
