package cn.alveria.injection;

/**
 * The application component: DaggerAppComponent implements it, and its builder's build() returns
 * it, so the application injects itself through the inherited inject(DfaceApplication).
 */
public interface AppComponent extends ApplicationInjector {
}
