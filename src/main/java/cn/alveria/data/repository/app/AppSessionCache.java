/*
 * Wraps AppRepository so that each area or shop update is stored in the repository and then
 * announced through both a LiveData and an RxJava PublishSubject. Reads go straight to the
 * repository, so a getter always returns the last value set.
 */
package cn.alveria.data.repository.app;

import android.arch.lifecycle.MutableLiveData;

import cn.alveria.data.entity.shop.AroundmeShopsModel;
import cn.alveria.data.repository.app.model.Area;
import rx.subjects.PublishSubject;

public class AppSessionCache implements AppSessionSource {
    private AppRepository repository;
    private MutableLiveData<Area> areaLiveData;
    private MutableLiveData<AroundmeShopsModel> shopLiveData;
    private PublishSubject<Area> areaSubject;
    private PublishSubject<AroundmeShopsModel> shopSubject;

    public AppSessionCache(AppRepository repository) {
        areaLiveData = new MutableLiveData<>();
        shopLiveData = new MutableLiveData<>();
        areaSubject = PublishSubject.create();
        shopSubject = PublishSubject.create();
        this.repository = repository;
    }

    @Override
    public Area getArea() {
        return repository.getArea();
    }

    @Override
    public void setArea(Area area) {
        repository.setArea(area);
        // postValue hands delivery to the main thread, so this can be called from any thread. If
        // several posts happen before delivery, observers see only the latest one.
        areaLiveData.postValue(area);
        // A PublishSubject emits only to subscribers present at this moment. Later subscribers get
        // nothing until the next set.
        areaSubject.onNext(area);
    }

    @Override
    public AroundmeShopsModel getAroundmeShops() {
        return repository.getAroundmeShops();
    }

    @Override
    public void setAroundmeShops(AroundmeShopsModel shopsModel) {
        repository.setAroundmeShops(shopsModel);
        shopLiveData.postValue(shopsModel);
        // The same store-then-notify order as setArea, so observers reading getAroundmeShops see
        // the new value.
        shopSubject.onNext(shopsModel);
    }
}
