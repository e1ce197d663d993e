/*
 * Lets Dagger build a MapViewModelFactory from a provider of the class-to-Provider map.
 */
package cn.alveria.viewmodel;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class MapViewModelFactory_Factory implements Factory<MapViewModelFactory> {
	private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

	public MapViewModelFactory_Factory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
		this.creatorsProvider = creatorsProvider;
	}

	@Override
	public MapViewModelFactory get() {
		return provideInstance(creatorsProvider);
	}

	public static MapViewModelFactory_Factory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
		return new MapViewModelFactory_Factory(creatorsProvider);
	}

	public static MapViewModelFactory provideInstance(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
		// Each call fetches the map again and builds a new MapViewModelFactory around it; no
		// factory instance is reused.
		return new MapViewModelFactory(creatorsProvider.get());
	}
}
