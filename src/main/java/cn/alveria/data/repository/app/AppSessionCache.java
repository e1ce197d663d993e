package cn.alveria.data.repository.app;

import android.arch.lifecycle.m;

import cn.alveria.data.entity.shop.AroundmeShopsModel;
import cn.alveria.data.repository.app.model.Area;
import j.h.b_2;

/**
 * Writes go first to the repository, which getters read, then to the observable holders, so an
 * observer reacting to a change sees the same value via getArea() or getAroundmeShops().
 */
public class AppSessionCache implements AppSessionSource {
    private AppRepository repository;
    private m<Area> areaLiveData;
    private m<AroundmeShopsModel> shopLiveData;
    private b_2<Area> areaSubject;
    private b_2<AroundmeShopsModel> shopSubject;

    public AppSessionCache(AppRepository repository) {
        areaLiveData = new m<>();
        shopLiveData = new m<>();
        areaSubject = b_2.j();
        shopSubject = b_2.j();
        this.repository = repository;
    }

    @Override
    public Area getArea() {
        return repository.getArea();
    }

    @Override
    public void setArea(Area area) {
        repository.setArea(area);
        // Both holders are notified on every set, including null values and repeats of the same
        // value.
        areaLiveData.b(area);
        areaSubject.a(area);
    }

    @Override
    public AroundmeShopsModel getAroundmeShops() {
        return repository.getAroundmeShops();
    }

    @Override
    public void setAroundmeShops(AroundmeShopsModel shopsModel) {
        repository.setAroundmeShops(shopsModel);
        shopLiveData.b(shopsModel);
        shopSubject.a(shopsModel);
    }
}
