package cn.alveria;

import android.content.Context;

import com.amap.api.services.route.RouteSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** AMap's route search for a test (@Config(shadows)): it sends no query, holds the screen's listener, which the test answers, and the bus query it was asked. */
@Implements(RouteSearch.class)
public class HeldRouteSearch {
    public static RouteSearch.OnRouteSearchListener listener;
    public static RouteSearch.BusRouteQuery busQuery;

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

    @Implementation
    protected void calculateBusRouteAsyn(RouteSearch.BusRouteQuery query) {
        busQuery = query;
    }
}
