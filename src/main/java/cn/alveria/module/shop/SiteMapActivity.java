/*
 * Shows a map with a route from the device's current position to a shop, and lets the user switch
 * between walking, bus and driving routes. SiteMapActivity only places SiteMapFragment in the
 * content view. The fragment reads a latitude and longitude from the router params and starts in
 * walk mode. Each mode selection sets searchMode, highlights its button and shows a progress
 * dialog, then calls locateAndSearchRoute. That method gets a high-accuracy location, asks
 * shopRepository.loadLocation for the shop position and hands both to searchRoute, whose listener
 * draws the first path returned or shows a toast for the kind of failure.
 */
package cn.alveria.module.shop;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.shop.LocModel;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.library.location.LocAccuracy;
import cn.alveria.library.location.LocationInfo;
import cn.alveria.library.location.LocationManager;
import cn.alveria.library.location.LocationResult;
import cn.alveria.module.base.BaseActivity;
import cn.alveria.module.base.ObserverBaseFragment;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.LocationUtils;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;

public class SiteMapActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        // Check if the activity was destroyed unexpectedly, if so the fragment is
        // restored automatically.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new SiteMapFragment();
            // Adds the fragment to android.R.id.content, the same id looked up above, which is
            // what lets the check find a restored fragment.
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * A static nested class, so the fragment manager can recreate it without an instance of the
     * enclosing activity.
     */
    public static class SiteMapFragment extends ObserverBaseFragment {

        private MapView mapView;
        /**
         * Taken from mapView only once. The null check in onCreateView keeps the listeners from
         * being set again if the view is rebuilt on the same fragment instance.
         */
        private AMap aMap;

        //bus
        Button busButton;
        //driving
        Button drivingButton;
        //walk
        Button walkButton;
        /**
         * 0 is walk, 1 is bus and 2 is drive. searchRoute treats any other value as walk, because
         * walk is its else branch.
         */
        private int searchMode = 0; //步行方式
        /**
         * Coordinates from the router, each 0.0 when absent. They go to
         * shopRepository.loadLocation, and the route target comes from its reply, not from these
         * fields directly.
         */
        private double latitude;
        private double longitude;

        /**
         * Created on first use by showProgress and reused across mode switches.
         */
        private SafeProgressDialog progressDialog = null;

        /**
         * Each locateAndSearchRoute call overwrites this, so onDestroy cancels only the most
         * recent location request.
         */
        private rx.Subscription locationSubscription;

        ShopRepository shopRepository;

        @Override
        public void onActivityCreated(Bundle state) {
            super.onActivityCreated(state);

            // Read here because onActivityCreated runs after onCreateView, so the buttons that
            // selectWalkMode restyles are already bound.
            latitude = Router.getInstance().paramsOf(getActivity()).getDouble("LATITUDE", 0.0);
            longitude = Router.getInstance().paramsOf(getActivity()).getDouble("LONGITUDE", 0.0);

            // Starts the first route search in walk mode, which matches searchMode's starting
            // value of 0.
            selectWalkMode();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated without a parent, so the returned view is not attached here and the
            // fragment manager adds it to the container.
            View view = inflater.inflate(AppResources.LayoutRes.fragment_site_map, null, false);
            mapView = (MapView) view.findViewById(AppResources.IdRes.amap_shop_map);
            // MapView must receive its host's lifecycle calls: onCreate here, onResume and onPause
            // in the lifecycle hooks below, and onDestroy in onDestroy.
            mapView.onCreate(savedInstanceState);

            if (aMap == null) {
                aMap = mapView.getMap();
                setMapListeners();
            }
            //driving Mode
            drivingButton = (Button) view.findViewById(AppResources.IdRes.btn_driving);
            // The three buttons only call their selector. Each selector sets the mode, swaps all
            // three backgrounds so exactly one shows "on", and starts a new search.
            drivingButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDriveMode();
                }
            });
            //bus Mode
            busButton = (Button) view.findViewById(AppResources.IdRes.btn_bus);
            busButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectBusMode();
                }
            });

            //walk Mode
            walkButton = (Button) view.findViewById(AppResources.IdRes.btn_work);
            walkButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectWalkMode();
                }
            });
            return view;
        }

        /**
         * Each mode selector sets searchMode before locateAndSearchRoute, because searchRoute reads
         * the field later from an async callback. Changing modes quickly lets the last selection
         * decide the query type.
         */
        private void selectBusMode() {
            searchMode = 1;
            drivingButton.setBackgroundResource(AppResources.Drawable2.ic_mode_driving_off);
            busButton.setBackgroundResource(AppResources.Drawable2.ic_mode_transit_on);
            walkButton.setBackgroundResource(AppResources.Drawable2.ic_mode_walk_off);
            showProgress("正在搜索乘车路线，请稍候...");
            locateAndSearchRoute();
        }

        private void selectDriveMode() {
            searchMode = 2;
            drivingButton.setBackgroundResource(AppResources.Drawable2.ic_mode_driving_on);
            busButton.setBackgroundResource(AppResources.Drawable2.ic_mode_transit_off);
            walkButton.setBackgroundResource(AppResources.Drawable2.ic_mode_walk_off);
            showProgress("正在搜索驾车路线，请稍候...");
            locateAndSearchRoute();
        }

        /**
         * Also the mode chosen at start in onActivityCreated.
         */
        private void selectWalkMode() {
            searchMode = 0;
            drivingButton.setBackgroundResource(AppResources.Drawable2.ic_mode_driving_off);
            busButton.setBackgroundResource(AppResources.Drawable2.ic_mode_transit_off);
            walkButton.setBackgroundResource(AppResources.Drawable2.ic_mode_walk_on);
            showProgress("正在搜索步行路线，请稍候...");
            locateAndSearchRoute();
        }

        /**
         * Installs handlers that take no action. Returning false from onMarkerClick leaves the
         * map's default marker click handling in place.
         */
        void setMapListeners() {
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {

                }
            });
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

                @Override
                public boolean onMarkerClick(Marker marker) {
                    return false;
                }
            });

            aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {

                @Override
                public void onInfoWindowClick(Marker marker) {

                }
            });
            aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }
            });
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onLifecycleResume() {
            super.onLifecycleResume();
            // Forwards the fragment's resume to the MapView, as its lifecycle contract requires.
            mapView.onResume();
        }

        @Override
        public void onLifecyclePause() {
            super.onLifecyclePause();
            mapView.onPause();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Unsubscribing stops a pending location result from reaching a fragment whose map is
            // being destroyed.
            if (locationSubscription != null) {
                locationSubscription.unsubscribe();
            }
            // Dismissed here so the dialog does not outlive the fragment's screen.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            mapView.onDestroy();
        }

        private void showProgress(String msg) {
            // Dismisses any dialog already on screen first, so a mode switch during a search
            // reshows the same dialog with the new message.
            hideProgress();

            if (progressDialog == null) {
                progressDialog = DialogFactory.createProgressDialog(getActivity());
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage(msg);
            // The dialog is cancelable on this screen. Cancelling only hides it, and the location
            // and route requests keep running.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        private void hideProgress() {
            // Skips the dismiss once the fragment has no activity or the activity is finishing, to
            // avoid touching the dialog after its window goes away.
            if (progressDialog != null && getActivity() != null && !getActivity().isFinishing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * Called from the loadLocation callback with the device location and the shop coordinates
         * it returned. The latitude and longitude parameters shadow the fields of the same name.
         */
        private void searchRoute(LocationInfo locationInfo, double latitude, double longitude){

            double originLatitude = 0, originLongitude = 0;
            // The origin falls back to 0,0 only when no location is passed in.
            if (locationInfo != null) {
                originLatitude = locationInfo.getLatitude();
                originLongitude = locationInfo.getLongitude();
            }

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(originLatitude, originLongitude),
                    new LatLonPoint(latitude, longitude));

            // A new RouteSearch and listener are made on each call, so each search reports to its
            // own listener.
            RouteSearch routeSearch = new RouteSearch(getActivity());
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult result, int rCode) {
                    // Returns early when the fragment is detached, because the toasts and the
                    // overlay both need the activity.
                    if (getActivity() == null) return;
                    hideProgress();
                    // Result codes are checked in order: success, then network error, then key
                    // error. Every other code shows the timeout message.
                    if (isSuccessCode(rCode)) {
                        // Only the first path is drawn. For example, if three bus paths come back,
                        // only index 0 appears.
                        if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                            final BusPath path = result.getPaths().get(0);
                            BusRouteOverlay routeOverlay = new BusRouteOverlay(getActivity(), aMap, path, result
                                    .getStartPos(), result.getTargetPos());
                            aMap.clear();// 清理地图上的所有覆盖物
                            routeOverlay.removeFromMap();
                            // aMap.clear above removes the previous route, so only one route
                            // shows. addToMap draws this one and zoomToSpan moves the camera to
                            // fit it.
                            routeOverlay.addToMap();
                            routeOverlay.zoomToSpan();
                        } else {
                            Toast.makeText(getActivity(),
                                    "没有找到合适的乘车路线", Toast.LENGTH_SHORT).show();
                        }
                    } else if (isNetworkError(rCode)) {
                        Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT)
                                .show();
                    } else if (isKeyError(rCode)) {
                        Toast.makeText(getActivity(), "key 错误", Toast.LENGTH_SHORT)
                                .show();
                    } else
                        Toast.makeText(getActivity(),
                                "查询超时，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onRideRouteSearched(RideRouteResult result, int rCode) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                    if (getActivity() == null) return;
                    hideProgress();
                    if (isSuccessCode(rCode)) {
                        if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                            final DrivePath path = result.getPaths().get(0);
                            DrivingRouteOverlay routeOverlay = new DrivingRouteOverlay(getActivity(), aMap, path, result
                                    .getStartPos(), result.getTargetPos());
                            aMap.clear();// 清理地图上的所有覆盖物
                            routeOverlay.removeFromMap();
                            routeOverlay.addToMap();
                            routeOverlay.zoomToSpan();
                        } else {
                            Toast.makeText(getActivity(), "没有找到合适的驾车路线", Toast.LENGTH_SHORT).show();
                        }
                    } else if (isNetworkError(rCode)) {
                        Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT)
                                .show();
                    } else if (isKeyError(rCode)) {
                        Toast.makeText(getActivity(), "key 错误", Toast.LENGTH_SHORT)
                                .show();
                    } else
                        Toast.makeText(getActivity(),
                                "查询超时，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
                    if (getActivity() == null) return;
                    hideProgress();
                    if (isSuccessCode(rCode)) {
                        if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                            final WalkPath path = result.getPaths().get(0);
                            // The walk overlay is built with the application context, while the
                            // bus and drive overlays use the activity.
                            WalkRouteOverlay routeOverlay = new WalkRouteOverlay(
                                    getContext().getApplicationContext(), aMap, path, result
                                    .getStartPos(), result.getTargetPos());
                            aMap.clear();// 清理地图上的所有覆盖物
                            routeOverlay.removeFromMap();
                            routeOverlay.addToMap();
                            routeOverlay.zoomToSpan();
                        } else {
                            Toast.makeText(getActivity(), "没有找到合适的步行路线", Toast.LENGTH_SHORT).show();
                        }
                    } else if (isNetworkError(rCode)) {
                        Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT)
                                .show();
                    } else if (isKeyError(rCode)) {
                        Toast.makeText(getActivity(), "key 错误", Toast.LENGTH_SHORT)
                                .show();
                    } else
                        Toast.makeText(getActivity(),
                                "查询超时，请重试", Toast.LENGTH_SHORT).show();
                }
            });

            // Shown only while the activity is present and not finishing, the same guard
            // hideProgress uses.
            if (getActivity() != null && !getActivity().isFinishing()) {
                progressDialog.show();
            }

            // searchMode is read only now, after both the location and the shop lookups have
            // finished. Any mode other than 1 or 2 takes the walk branch.
            if(searchMode == 1){
                // Bus queries carry a fixed city string, which the drive and walk queries do not.
                RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 0, "杭州",
                        0);
                routeSearch.calculateBusRouteAsyn(query);
            }else if(searchMode == 2){
                RouteSearch.DriveRouteQuery query1 = new RouteSearch.DriveRouteQuery(fromAndTo, 1, null, null, "");
                routeSearch.calculateDriveRouteAsyn(query1);
            }else{
                RouteSearch.WalkRouteQuery query2 = new RouteSearch.WalkRouteQuery(fromAndTo, 1);
                routeSearch.calculateWalkRouteAsyn(query2);
            }
        }

        private void locateAndSearchRoute() {

            // Asks for a HIGH accuracy location. Every result or error is handled on the observer
            // below, and onCompleted does nothing.
            locationSubscription = LocationManager.getInstance().getLocation(false,
                    LocAccuracy.HIGH, 5000)
                    .subscribe(new rx.Observer<LocationResult<LocationInfo>>() {
                        @Override
                        public void onError(Throwable e) {
                            // On a stream error no route search runs. The dialog is hidden and a
                            // toast asks the user to try again, for example by tapping a mode.
                            hideProgress();
                            Toast.makeText(getActivity(), "获取不到定位信息，重试一下？", Toast.LENGTH_SHORT)
                                    .show();
                        }

                        @Override
                        public void onNext(LocationResult<LocationInfo> locationResult) {
                            // An error result is split into a network failure and any other
                            // location failure, each with its own toast, and returns before the
                            // shop lookup.
                            if (LocationUtils.isLocationError(locationResult)) {
                                // Show error message if get location failed.
                                hideProgress();
                                if (LocationUtils.isNetworkError(locationResult)) {
                                    Toast.makeText(getActivity(),
                                            "网络不给力哦~", Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    Toast.makeText(getActivity(), "获取不到定位信息，重试一下？", Toast.LENGTH_SHORT)
                                            .show();
                                }
                                return;
                            }

                            // Find shop locations
                            final LocationInfo locationInfo = locationResult.getData();
                            // Passes the router coordinates. The route target is taken from the
                            // lat and lng in the returned LocModel, not from these fields.
                            shopRepository.loadLocation(getActivity(), latitude, longitude, new Callback<LocModel>() {
                                @Override
                                public void onSuccess(LocModel data) {
                                    // Converts the returned lat and lng to double values for the
                                    // route target.
                                    searchRoute(locationInfo, data.getLat().doubleValue(), data.getLng().doubleValue());
                                }

                                @Override
                                public void onError(Throwable error) {
                                    // On failure no route search starts, and the error goes to
                                    // ErrorHandler.
                                    ErrorHandler.showError(error);
                                }
                            });


                        }
                        @Override
                        public void onCompleted() {

                        }

                    });
        }

        /**
         * Return codes from the route search listener. A code that none of these three helpers
         * match is reported as a timeout.
         */
        private boolean isSuccessCode(int rCode) {
            return rCode == 1000;
        }

        private boolean isNetworkError(int rCode) {
            return rCode == 1804;
        }

        private boolean isKeyError(int rCode) {
            return rCode == 1009;
        }
    }

}
