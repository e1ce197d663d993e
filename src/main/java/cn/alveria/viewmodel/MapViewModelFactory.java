/*
 * Creates ViewModels by looking up a Provider in a map keyed by ViewModel class. It tries an exact
 * key first, then any key whose class is a subtype of the request. It throws when neither matches.
 */
package cn.alveria.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

public class MapViewModelFactory implements ViewModelProvider.Factory {

	private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

	public MapViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
		this.creators = creators;
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		Provider<ViewModel> creator = creators.get(modelClass);
		if (creator == null) {
			// fall back to the first registered subtype of the requested class
			for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {
				// Example: a request for BaseVm with only SubVm registered misses the exact
				// lookup, but BaseVm.isAssignableFrom(SubVm) is true. The SubVm provider is then
				// used. With several subtypes, the map's iteration order decides which one wins.
				if (modelClass.isAssignableFrom(entry.getKey())) {
					creator = entry.getValue();
					break;
				}
			}
		}
		if (creator == null) {
			throw new IllegalArgumentException("unknown model class " + modelClass);
		}
		try {
			return (T) creator.get();
		} catch (Exception e) {
			// Any exception from the provider is rethrown wrapped in a RuntimeException, with the
			// original as cause.
			throw new RuntimeException(e);
		}
	}
}
