/*
 * Contract for reading and replacing the current area and the nearby-shops data; AppSessionCache
 * implements it.
 */
package cn.alveria.data.repository.app;

import cn.alveria.data.entity.shop.AroundmeShopsModel;
import cn.alveria.data.repository.app.model.Area;

public interface AppSessionSource {
    Area getArea();

    void setArea(Area currentArea);

    void setAroundmeShops(AroundmeShopsModel shopsModel);

    AroundmeShopsModel getAroundmeShops();
}
