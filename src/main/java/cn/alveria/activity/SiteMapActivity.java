/*
 * Shows a route on an AMap 2D map from the device's current location to a shop whose coordinates
 * and city come in a bundle stored under ShopMapFragment.SHOP_INFO. The activity only hosts
 * ShopMapFragment, which does the work. Each of the three mode buttons records a mode in mapMode,
 * restyles the buttons, shows a progress dialog and calls requestMap. requestMap asks
 * LocationManager for a fix, converts the shop coordinates with Location.real2gcj, and hands both
 * to requestForDisplay, which builds a walk, bus or drive query from mapMode and draws the first
 * returned path. Each callback that does work returns early once the fragment has no activity.
 */
package cn.alveria.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import cn.alveria.R;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Location;
import cn.alveria.library.location.Loc;
import cn.alveria.library.location.LocAccuracy;
import cn.alveria.library.location.LocError;
import cn.alveria.library.location.LocationManager;
import cn.alveria.library.model.LocModel;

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

/**
 * 位置界面
 */
public class SiteMapActivity extends BaseToolBarActivity {
    /**
     * Default for EXTRA_LOC_TYPE when the bundle lacks it; the EXTRA_* names are the keys
     * ShopMapFragment reads from its arguments bundle.
     */
    public static final int LOCATION_GPS = 1;
    public static final String EXTRA_LAT = "lat";
    public static final String EXTRA_LNG = "lng";
    public static final String EXTRA_CITY = "city";
    public static final String EXTRA_VISIT = "visit";
    public static final String EXTRA_ROOMNAME = "roomname";
    public static final String EXTRA_LOC_TYPE = "loctype";

    @Override
    void initViews() {
        // The whole bundle stored under SHOP_INFO becomes the fragment's arguments; if it is null,
        // the fragment keeps its field defaults.
        Bundle bundle = getIntent().getBundleExtra(ShopMapFragment.SHOP_INFO);
        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager has already restored the fragment
        // in android.R.id.content, so a new one is added only when none is found; this avoids
        // stacking two copies.
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new ShopMapFragment();
            fragment.setArguments(bundle);
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    void setListeners() {

    }

    @Override
    void loadData() {

    }

    public static class ShopMapFragment extends Fragment {
        public final static String SHOP_INFO = "SHOP_INFO";
        private AMap aMap;
        private MapView mMapView;
        /**
         * Default city when there is no arguments bundle; onCreate also falls back to it when the
         * bundle's city is missing or empty.
         */
        private String mCity = "杭州";
        /**
         * Used only when there is no arguments bundle; with a bundle, a missing key gives 0 for
         * both, not these values.
         */
        private double mShopLat = 39.80233, mShopLng = 116.397741;
        Button drivingButton, busButton, walkButton;
        /**
         * 1 means bus and 2 means drive; 0, and any other value, gives a walk query in
         * requestForDisplay. It is read only when the query is built, after the location and
         * conversion callbacks, so a mode tapped in the meantime decides a pending request.
         */
        private int mapMode = 0;
        private ProgressDialog progDialog = null;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                String mRoomname = bundle.getString(EXTRA_ROOMNAME);
                mCity = bundle.getString(EXTRA_CITY);
                // A missing or empty city falls back to "杭州"; the bus query searches in mCity.
                if (TextUtils.isEmpty(mCity))
                    mCity = "杭州";
                mShopLat = bundle.getDouble(EXTRA_LAT, 0);
                mShopLng = bundle.getDouble(EXTRA_LNG, 0);
                int loc_type = bundle.getInt(EXTRA_LOC_TYPE, LOCATION_GPS);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_site_map, null, false);
            mMapView = (MapView) v.findViewById(R.id.amap_shop_map);
            Bundle bundle = getArguments();
            // The map view must get onCreate before getMap and before the onResume, onPause and
            // onDestroy calls forwarded below.
            mMapView.onCreate(bundle);
            // aMap is cached in the field, so the listeners are registered only the first time a
            // view is created for this fragment instance.
            if (aMap == null) {
                aMap = mMapView.getMap();
                registerListener();
            }
            drivingButton = (Button) v.findViewById(R.id.btn_driving);
            drivingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drivingRoute();
                }
            });
            busButton = (Button) v.findViewById(R.id.btn_bus);
            busButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    busRoute();
                }
            });
            walkButton = (Button) v.findViewById(R.id.btn_work);
            walkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    walkRoute();
                }
            });
            // Starts a walking route as soon as the view is built, so the screen opens with the
            // walk button on and a request running.
            walkRoute();
            return v;
        }

        /**
         * Each mode method sets mapMode before requestMap, because requestForDisplay reads it
         * later to pick the query type.
         */
        private void busRoute() {
            mapMode = 1;
            drivingButton.setBackgroundResource(R.drawable.ic_mode_driving_off);
            busButton.setBackgroundResource(R.drawable.ic_mode_transit_on);
            walkButton.setBackgroundResource(R.drawable.ic_mode_walk_off);
            showProgressDialog("正在搜索乘车路线，请稍候...");
            requestMap();
        }

        private void drivingRoute() {
            mapMode = 2;
            drivingButton.setBackgroundResource(R.drawable.ic_mode_driving_on);
            busButton.setBackgroundResource(R.drawable.ic_mode_transit_off);
            walkButton.setBackgroundResource(R.drawable.ic_mode_walk_off);
            showProgressDialog("正在搜索驾车路线，请稍候...");
            requestMap();
        }

        private void walkRoute() {
            mapMode = 0;
            drivingButton.setBackgroundResource(R.drawable.ic_mode_driving_off);
            busButton.setBackgroundResource(R.drawable.ic_mode_transit_off);
            walkButton.setBackgroundResource(R.drawable.ic_mode_walk_on);
            showProgressDialog("正在搜索步行路线，请稍候...");
            requestMap();
        }

        /**
         * Registers map, marker and info-window handlers that do nothing, so map taps and marker
         * clicks have no effect from this screen.
         */
        void registerListener() {
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {


                @Override
                public void onMapClick(LatLng arg0) {

                }
            });
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker arg0) {
                    // Returning false leaves the marker click unconsumed, so the map's own
                    // handling of the click still runs.
                    return false;
                }
            });
            aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {

                @Override
                public void onInfoWindowClick(Marker arg0) {

                }
            });
            aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

                @Override
                public View getInfoWindow(Marker arg0) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker arg0) {
                    return null;
                }
            });
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onResume() {
            super.onResume();
            // The MapView is forwarded onResume and onPause along with the fragment's own
            // lifecycle.
            mMapView.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            mMapView.onPause();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // dissmissProgressDialog skips a finishing activity, so a dialog still up is closed here.
            if (progDialog != null) {
                progDialog.dismiss();
            }
            mMapView.onDestroy();
        }

        /**
         * One dialog instance is reused for every request: it is dismissed if it is up, then given
         * the new message and shown. It is cancelable, so the user can close it while a request is
         * still running.
         */
        private void showProgressDialog(String msg) {
            dissmissProgressDialog();
            if (progDialog == null)
                progDialog = new ProgressDialog(getActivity());
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setIndeterminate(false);
            progDialog.setMessage(msg);
            progDialog.setCancelable(true);
            progDialog.show();
        }

        private void dissmissProgressDialog() {
            // No dismiss is attempted once the activity is gone or finishing; onDestroy covers
            // that case.
            if (progDialog != null && getActivity() != null && !getActivity().isFinishing()) {
                progDialog.dismiss();
            }
        }

        /**
         * The origin is the raw location fix and the destination is the converted shop point. A
         * new RouteSearch with its own listener is created for each request, so earlier searches
         * keep their own listeners.
         */
        private void requestForDisplay(Loc loc, double gcj_shopLat, double gcj_shopLng) {
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(loc.getLatitude(), loc.getLongitude()),
                    new LatLonPoint(gcj_shopLat, gcj_shopLng));
            RouteSearch routeSearch = new RouteSearch(getContext().getApplicationContext());
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
                    // The search answers asynchronously and the fragment may already be detached,
                    // so nothing is touched then.
                    if (getActivity() == null) return;
                    dissmissProgressDialog();
                    // 0 means success. Within success, only the first of the returned paths is
                    // drawn, and an empty or missing result gets its own toast.
                    if (rCode == 0) {
                        if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                            WalkPath walkPath = result.getPaths().get(0);
                            WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                                    getContext().getApplicationContext(),
                                    aMap, walkPath, result.getStartPos(), result.getTargetPos());
                            aMap.clear();// 清理地图上的所有覆盖物
                            // Adds the path's lines and markers to the now empty map, then moves
                            // the camera so the whole route fits.
                            walkRouteOverlay.removeFromMap();
                            walkRouteOverlay.addToMap();
                            walkRouteOverlay.zoomToSpan();
                        } else {
                            Toast.makeText(getActivity(), "没有找到合适的步行路线", Toast.LENGTH_SHORT).show();
                        }
                    } else if (rCode == 27) {
                        Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
                    } else if (rCode == 32) {
                        Toast.makeText(getActivity(), "key 错误", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "查询超时，请重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                    if (getActivity() == null) return;
                    dissmissProgressDialog();
                    if (rCode == 0) {
                        // Same flow as the walk result, but for the first drive path.
                        if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                            DrivePath drivePath = result.getPaths().get(0);
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    getContext().getApplicationContext(),
                                    aMap, drivePath, result.getStartPos(), result.getTargetPos());
                            aMap.clear();// 清理地图上的所有覆盖物
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            drivingRouteOverlay.zoomToSpan();
                        } else {
                            Toast.makeText(getActivity(), "没有找到合适的驾车路线", Toast.LENGTH_SHORT).show();
                        }
                    } else if (rCode == 27) {
                        Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
                    } else if (rCode == 32) {
                        Toast.makeText(getActivity(), "key 错误", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "查询超时，请重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onRideRouteSearched(RideRouteResult result, int rCode) {
                    // this screen searches walk, drive and bus routes only
                }

                @Override
                public void onBusRouteSearched(BusRouteResult result, int rCode) {
                    if (getActivity() == null) return;
                    dissmissProgressDialog();
                    if (rCode == 0) {
                        // Same flow as the walk result, but for the first bus path.
                        if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                            BusPath busPath = result.getPaths().get(0);
                            BusRouteOverlay routeOverlay = new BusRouteOverlay(getContext().getApplicationContext(), aMap, busPath, result.getStartPos(), result.getTargetPos());
                            aMap.clear();
                            routeOverlay.removeFromMap();
                            routeOverlay.addToMap();
                            routeOverlay.zoomToSpan();
                        } else {
                            Toast.makeText(getActivity(), "没有找到合适的乘车路线", Toast.LENGTH_SHORT).show();
                        }
                    } else if (rCode == 27) {
                        Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
                    } else if (rCode == 32) {
                        Toast.makeText(getActivity(), "key 错误", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "查询超时，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Shows the dialog again for the route query, for example if the user cancelled it
            // while the location was pending. It is skipped once the activity is finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                progDialog.show();
            }
            if (mapMode == 1) {// 公交路径规划
                // The bus query searches in the shop's city, "杭州" when none was given.
                RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 0, mCity, 0);
                routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
            } else if (mapMode == 2) {// 驾车路径规划
                // Drive queries use the same strategy argument as walk queries and leave the three
                // optional route constraints empty.
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 1, null,
                        null, "");
                routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
            } else {
                RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 1);
                routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
            }
        }

        private void requestMap() {
            // One location request per mode tap. Success leads, through the coordinate conversion,
            // to requestForDisplay; failure dismisses the dialog and shows a toast.
            LocationManager.getInstance().request(false, LocAccuracy.HIGH, 5000, new cn.alveria.library.location.LocationListener() {
                @Override
                public void onLocationChanged(Loc loc) {
                }

                @Override
                public void onLocationSucceed(final Loc loc) {
                    // The screen may be gone by the time the location arrives.
                    if (getActivity() == null) return;
                    // loc is final so this inner callback can pass it on. The converted shop
                    // coordinates become the route destination, while the location fix itself is
                    // used as the origin without conversion.
                    Location.real2gcj(getContext().getApplicationContext(), mShopLat, mShopLng, new Callback<LocModel>() {
                        @Override
                        public void onCompleted(LocModel object) {
                            // The conversion also answers asynchronously, so the activity is
                            // checked again before the route query starts.
                            if (getActivity() == null) return;
                            requestForDisplay(loc, object.getLat(), object.getLng());
                        }

                        @Override
                        public void onException(ErrorType type, String error) {
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onLocationFailed(LocError locError) {
                    if (getActivity() == null) return;
                    dissmissProgressDialog();
                    // A network failure gets its own message; every other LocError shows the
                    // generic retry toast.
                    if (locError == LocError.NETWORK) {
                        Toast.makeText(getActivity(), "网络不给力哦~", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "获取不到定位信息，重试一下？", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
