package cn.alveria.injection;

import cn.alveria.module.settings.PhoneChangeBindActivity;

public abstract class PhoneChangeBindInjector {

  /**
   * Subcomponent that injects PhoneChangeBindActivity, with its own nested builder.
   */
  public interface PhoneChangeBindSubcomponent extends b.a.b_2<PhoneChangeBindActivity> {
    abstract class PhoneChangeBindSubcomponentBuilder
        extends b.a.b_2.a_2<PhoneChangeBindActivity> {}
  }
}
