/*
 * Dagger factory that returns the Context held by an AppContextHolder, the same field on every
 * get().
 */
package cn.alveria.di;

import android.content.Context;

public final class ContextFactory implements dagger.internal.Factory {
	private final AppContextHolder holder;
	
	public ContextFactory(AppContextHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public Object get() {
		return createContext();
	}
	
	public Context createContext() {
		return provideContextFrom(holder);
	}
	
	public static Context provideContextFrom(AppContextHolder holder) {
		return provideContext(holder);
	}
	
	public static Context provideContext(AppContextHolder holder) {
		// The null check runs at each get(), so a null Context surfaces on first use with this
		// message.
		return dagger.internal.Preconditions.checkNotNull(holder.getContext(), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ContextFactory create(AppContextHolder holder) {
		return new ContextFactory(holder);
	}
}
