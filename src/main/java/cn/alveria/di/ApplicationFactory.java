/*
 * Dagger factory that hands out the Application stored in an AppContextHolder; it builds nothing
 * and returns that same object on every get().
 */
package cn.alveria.di;

import android.app.Application;

public final class ApplicationFactory implements dagger.internal.Factory {
	private final AppContextHolder holder;
	
	public ApplicationFactory(AppContextHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public Object get() {
		return createApplication();
	}
	
	public Application createApplication() {
		return provideApplicationFrom(holder);
	}
	
	public static Application provideApplicationFrom(AppContextHolder holder) {
		return provideApplication(holder);
	}
	
	public static Application provideApplication(AppContextHolder holder) {
		// A holder made with a null Application fails here on get(), not when the factory is
		// created.
		return dagger.internal.Preconditions.checkNotNull(holder.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ApplicationFactory create(AppContextHolder holder) {
		return new ApplicationFactory(holder);
	}
}
