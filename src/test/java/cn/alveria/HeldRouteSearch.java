package cn.alveria;

import android.content.Context;

import com.amap.api.services.route.RouteSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** AMap's route search for a test (@Config(shadows)): it sends no query and holds the screen's listener, which the test answers. */
@Implements(RouteSearch.class)
public class HeldRouteSearch {
    public static RouteSearch.OnRouteSearchListener listener;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setRouteSearchListener(RouteSearch.OnRouteSearchListener routeSearchListener) {
        listener = routeSearchListener;
    }

    @Implementation
    protected void calculateWalkRouteAsyn(RouteSearch.WalkRouteQuery query) {
    }
}
