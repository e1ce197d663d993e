package cn.alveria.di;

import cn.alveria.util.zxing.CaptureActivity;
import dagger.android.AndroidInjector;

public abstract class CaptureActivityModule {
  /**
   * Subcomponent that injects CaptureActivity through AndroidInjector; its Builder is what the
   * injector map uses to create it.
   */
  public interface CaptureActivitySubcomponent
      extends AndroidInjector<CaptureActivity> {
    abstract class Builder extends AndroidInjector.Builder<CaptureActivity> {
    }
  }
}
