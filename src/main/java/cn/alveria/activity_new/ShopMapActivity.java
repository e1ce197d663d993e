/*
 * Shows a shop and the user's position on a map and draws a driving route between them. The host
 * activity attaches one ShopMapFragment with the intent bundle as its arguments. The fragment
 * reads the shop's coordinates, city, name and distance, then mapInit sends one asynchronous HTTP
 * request per point to a server conversion endpoint. Each reply reaches update through
 * ShopMapHandler, which matches it by URL to the user or shop point, swaps in the converted
 * coordinates and calls startRouteSearch. The route query runs only once both points are converted
 * and valid, and its listener draws the route plus one marker per point; with only one valid
 * point, update centers the map on that point and marks it alone.
 */
package cn.alveria.activity_new;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.entities.Loc;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.utils.DfaceUrl;
import cn.alveria.utils.async.MyHttpRunnable;
import cn.alveria.utils.async.ThreadPoolUtils;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.CroutonHelper;

import com.actionbarsherlock.app.SherlockFragment;
import com.tencent.mapapi.map.GeoPoint;
import com.tencent.mapapi.map.ItemizedOverlay;
import com.tencent.mapapi.map.MapController;
import com.tencent.mapapi.map.MapView;
import com.tencent.mapapi.map.OverlayItem;
import com.tencent.mapapi.map.Projection;
import com.tencent.mapapi.map.QRouteOverlay;
import com.tencent.mapapi.map.QSearch;
import com.tencent.mapapi.poi.QGeocoderInfo;
import com.tencent.mapapi.poi.QPlaceMark;
import com.tencent.mapapi.poi.QPoiResult;
import com.tencent.mapapi.route.QBusLineInfo;
import com.tencent.mapapi.route.QDriveRouteInfo;
import com.tencent.mapapi.route.QPlaceInfo;
import com.tencent.mapapi.route.QRouteQueryResultChoice;
import com.tencent.mapapi.route.QRouteSearchResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopMapActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getBundleExtra(ShopMapFragment.SHOP_INFO);
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(android.R.id.content);
		// The fragment is added only when none is already in the content container, so a recreated
		// activity reuses the restored fragment instead of stacking a second one over it.
		if (fragment == null) {
			fragment = new ShopMapFragment();
			fragment.setArguments(bundle);
			fm.beginTransaction().add(android.R.id.content, fragment).commit();
		}

		getSupportActionBar().setTitle("地图导航");
	}

	/**
	 * 商家位置地图
	 * 
	 */
	public static class ShopMapFragment extends SherlockFragment {
		/**
		 * Key under which the calling intent stores the bundle that becomes the fragment
		 * arguments.
		 */
		public static final String SHOP_INFO = "SHOP_INFO";
		protected GeoPoint mShopLocation;
		protected GeoPoint mMyLocation;
		private MapView mMapView;
		private MapController mMapController;
		// 腾讯搜索类
		private QSearch mQsearch;
		// 腾讯搜搜坐标转换URL
		private String url_get_shop_soso_point;
		private String url_get_loc_soso_point;
		private static final String VARIABLE_GPS = "1";
		private static final String VARIABLE_BAIDU = "3";
		/**
		 * These defaults apply only when there are no arguments; with a bundle, missing
		 * "lat"/"lng" read as 0, which mapInit treats as a missing shop position.
		 */
		private double mShopLat = 39.80233;
		private double mShopLng = 116.397741;
		/**
		 * A value of 3 makes mapInit send the shop point to the VARIABLE_BAIDU endpoint; any other
		 * value uses the VARIABLE_GPS one. The bundle default is 1.
		 */
		private int mShopLocType = 0;
		private String mCity;
		private String mDistance;
		private QRouteOverlay drivingOverlay;
		private String mShopName;
		/**
		 * Cleared when a point is missing or converts to a zero latitude or longitude; either flag
		 * being false blocks the route search and lets update center on the other point instead.
		 */
		private boolean mMyGPSIsVialid = true;
		private boolean mShopGPSIsVialid = true;
		/**
		 * Set when the matching conversion reply arrives, so startRouteSearch waits for both
		 * asynchronous replies whatever order they come in.
		 */
		private boolean mMyLocConverted = false;
		private boolean mShopLocConverted = false;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			Bundle bundle = getArguments();
			if (bundle != null) {
				mShopName = bundle.getString("roomname");
				mCity = bundle.getString("city");
				// An empty or invalid city falls back to "杭州", because the route query always
				// passes mCity as both start and end city.
				if (StringHelper.isInvalidate(mCity)) {
					mCity = "杭州";
				}
				mShopLat = bundle.getDouble("lat", 0);
				mShopLng = bundle.getDouble("lng", 0);
				mShopLocType = bundle.getInt("loctype", 1);
				mDistance = bundle.getString("distance");
				LogHelper.d("debug", "map - " + mShopLat + " " + mShopLng);
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// The map view is kept in a field so the fragment's lifecycle callbacks below can be
			// forwarded to it.
			View v = inflater.inflate(R.layout.fragment_shop_map, null, false);

			mMapView = (MapView) v.findViewById(R.id.shop_map);
			return v;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			mapInit();
		}

		@Override
		public void onResume() {
			super.onResume();
			mMapView.onResume();
		}

		@Override
		public void onPause() {
			super.onPause();
			mMapView.onPause();
		}

		@Override
		public void onStop() {
			super.onStop();
			mMapView.onStop();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// mQsearch exists only after startRouteSearch has run, so it can still be null here.
			if (mQsearch != null) {
				mQsearch.clear();
			}
			mMapView.onDestroy();
		}

		/**
		 * 地图初始化
		 */
		private void mapInit() {
			// 获取地图控制器
			mMapController = mMapView.getController();

			// The listener must exist before any conversion reply can call startRouteSearch, which
			// passes it to the new QSearch.
			initListenerQsearch();
			// 定位->我的位置
			Loc loc = LocManager.getInstance(getActivity()).getLocation();
			if (loc != null) {
				// shop
				mShopLocation = new GeoPoint((int) (mShopLat * 1e6),
						(int) (mShopLng * 1e6));
				// A zero in either axis, as produced by missing "lat"/"lng" arguments, marks the
				// shop position as unusable; its conversion request is still sent below.
				if (!(mShopLocation.getLatitudeE6() == 0 || mShopLocation
						.getLongitudeE6() == 0)) {
				} else {
					CroutonHelper.showLongCrouton("商家坐标不存在", null);
					mShopGPSIsVialid = false;
				}

				// mine
				mMyLocation = new GeoPoint((int) (loc.getLatitude() * 1e6),
						(int) (loc.getLongitude() * 1e6));
				// Only a non-zero own position is sent for conversion; otherwise mMyLocConverted
				// stays false and no route is ever searched.
				if (mMyLocation.getLatitudeE6() != 0
						&& mMyLocation.getLongitudeE6() != 0) {
					if (loc.isBaiduLoc()) {
						url_get_loc_soso_point = getGCJPoint(getActivity(),
								new ShopMapHandler(getActivity(), this),
								String.valueOf(loc.getLatitude()),
								String.valueOf(loc.getLongitude()),
								VARIABLE_BAIDU, "myloc");
					} else {
						url_get_loc_soso_point = getGCJPoint(getActivity(),
								new ShopMapHandler(getActivity(), this),
								String.valueOf(loc.getLatitude()),
								String.valueOf(loc.getLongitude()),
								VARIABLE_GPS, "myloc");
					}

					// The map is first centered on the raw, unconverted own position; update
					// replaces mMyLocation with the converted one when the reply arrives.
					mMapController = mMapView.getController();
					mMapController.setCenter(mMyLocation);
					mMapController.setZoom(18);
					// 使控件更新
					mMapView.invalidate();
					mMapView.getController().animateTo(mMyLocation);
				} else {
					CroutonHelper.showLongCrouton("我的位置未获取", null);
					mMyGPSIsVialid = false;
				}
			} else {
				// Without any stored location there is no own point, so the shop reply alone
				// decides what the map shows.
				mMyGPSIsVialid = false;
			}

			if (mShopLocType == 3) {
				// The returned URL is stored so update can tell which of the two replies it is
				// handling.
				url_get_shop_soso_point = getGCJPoint(getActivity(),
						new ShopMapHandler(getActivity(), this),
						String.valueOf(mShopLat), String.valueOf(mShopLng),
						VARIABLE_BAIDU, "shoploc");
			} else {
				url_get_shop_soso_point = getGCJPoint(getActivity(),
						new ShopMapHandler(getActivity(), this),
						String.valueOf(mShopLat), String.valueOf(mShopLng),
						VARIABLE_GPS, "shoploc");
			}
		}

		private QSearch.QSearchListener listenerQsearch;

		private void initListenerQsearch() {
			listenerQsearch = new QSearch.QSearchListener() {

				@Override
				public void onGetReverseGeocoder(int resultCode, QPlaceMark addr) {

				}

				@Override
				public void onGetPoiSearch(int resultCode, QPoiResult poiResult) {

				}

				@Override
				public void onGetBusLineSearch(int resultCode, QBusLineInfo busLineInfo) {

				}

				@Override
				public void onGetRouteSearchResult(int error,
						QRouteSearchResult result) {

					// Only a zero error code is handled; any other result leaves the map without a
					// route.
					if (error == 0) {
						int resultType = result.routeSearchResultType;
						if (resultType == 3) // 路线
						{
							// This branch handles a drive route result; the result object is cast
							// to QDriveRouteInfo.
							QDriveRouteInfo driveRouteInfo = (QDriveRouteInfo) result.routeSearchResult;
							// 显示路径
							drivingOverlay = new QRouteOverlay(mMapView);
							drivingOverlay.setLineColor(0x7f0000ff);

							// The first route node is overwritten with the user's point and the
							// shop point is appended, so the drawn line starts and ends exactly on
							// both markers.
							driveRouteInfo.routeNodeList.set(0, mMyLocation);
							driveRouteInfo.routeNodeList.add(mShopLocation);
							drivingOverlay
									.setRouteNodeList(driveRouteInfo.routeNodeList);

							mMapView.getOverlays().add(drivingOverlay);
							// Fitting both points and then zooming out one step keeps the two
							// markers clear of the screen edges.
							mMapController.zoomToSpan(mShopLocation,
									mMyLocation);
							mMapController.zoomOut();

							// Removes whichever overlay sits first in the list. Overlays are added
							// with add(), so index 0 is the earliest one added; the route overlay
							// is kept when it is that first entry.
							if (mMapView.getOverlays().get(0) != drivingOverlay) {
								mMapView.getOverlays().remove(0);
							}

							// 我的位置设置图标
							Drawable marker = getResources().getDrawable(
									R.drawable.ic_map_my_marker);
							marker.setBounds(0, 0,
									marker.getIntrinsicWidth(),
									marker.getIntrinsicHeight());
							// The user's marker title is "我的位置" when
							// StringHelper.isNotNumber(mDistance) is true, otherwise "直线距离:"
							// followed by mDistance.
							mMapView.getOverlays().add(
									new MapOverlay(getActivity(), mMyLocation,
											marker, StringHelper
													.isNotNumber(mDistance) ? "我的位置"
													: "直线距离:" + mDistance));

							// 商家位置设置图标
							marker = getResources().getDrawable(
									R.drawable.ic_scene_picker_currentpoint);
							marker.setBounds(0, 0,
									marker.getIntrinsicWidth(),
									marker.getIntrinsicHeight());
							mMapView.getOverlays().add(
									new MapOverlay(getActivity(),
											mShopLocation, marker, mShopName));
							// 使控件更新
							mMapView.invalidate();
							mMapView.refreshMap();
						} else if (resultType == 2) {
							// The result here is a QRouteQueryResultChoice with candidate start
							// and end lists; the search is repeated with the first candidate of
							// each.
							QRouteQueryResultChoice choice = (QRouteQueryResultChoice) result.routeSearchResult;
							// try DriveRouteSearch again
							mQsearch.setDrivingRoutePolicy(0);
							mQsearch.driveRouteSearchWithLocation(mCity,
									choice.startList.get(0), mCity,
									choice.endList.get(0));
						}
					}
				}

				@Override
				public void onGetSmartTrips(int error, List<String> result) {
					// Entries are joined with newlines, e.g. ["a", "b"] becomes "a\nb"; TT starts
					// as null so no leading separator is added.
					if (error == 0) {
						String TT = null;
						int size;
						for (size = 0; size < result.size(); size++) {
							if (TT == null)
								TT = result.get(size);
							else
								TT += "\n" + result.get(size);
						}
						Toast.makeText(getActivity(), TT, Toast.LENGTH_LONG)
								.show();
					}
				}

				@Override
				public void onGetGeocoder(int error, QGeocoderInfo info) {

					if (error == 0) {
						String TT = info.province + "\n" + info.city + "\n"
								+ info.district;
						Toast.makeText(getActivity(), TT, Toast.LENGTH_LONG)
								.show();
					}
				}

			};
		}

		/**
		 * Queues an asynchronous GET with the lat/lng strings on the thread pool; the reply is
		 * delivered to the given handler. Returns the request URL at once so the caller can store
		 * it as the key for that reply.
		 */
		private String getGCJPoint(Context ctx, Handler handler, String lat,
				String lng, String type, String tag) {
			String url = DfaceUrl.getHTTP_URL() + "/loc/real2gcj";
			// The comparison is by reference against the constant, so the passed type must be the
			// VARIABLE_BAIDU field itself to select the second endpoint.
			if (type == VARIABLE_BAIDU) {
				url = DfaceUrl.getHTTP_URL() + "/loc/bd092gcj";
			}

			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("lat", lat);
			paramsMap.put("lng", lng);
			ThreadPoolUtils.execute(new MyHttpRunnable(url, paramsMap, handler,
					MyHttpRunnable.HttpMethod.HTTP_GET, ctx));

			return url;
		}

		/**
		 * Applies one conversion reply: the parsed lat/lng become the new point for whichever
		 * request baseURL identifies, then the route search is attempted.
		 */
		private void update(Map<String, Object> map, String baseURL) {
			double dLat = 0;
			double dLon = 0;
			// Missing or unparsable values leave dLat/dLon at 0, which the checks below treat as
			// an invalid point; a null map is caught here and then skipped by the map != null
			// tests.
			try {
				String qslat = String.valueOf(map.get("lat"));
				String qslon = String.valueOf(map.get("lng"));
				dLat = Double.parseDouble(qslat);
				dLon = Double.parseDouble(qslon);
			} catch (Exception x) {
			}
			// baseURL is compared by reference with the two stored request URLs.
			if (baseURL == url_get_loc_soso_point) {
				// loc
				if (map != null) {
					mMyLocConverted = true;
					mMyLocation = new GeoPoint((int) (dLat * 1e6),
							(int) (dLon * 1e6));
					if (!(mMyLocation.getLatitudeE6() == 0 || mMyLocation
							.getLongitudeE6() == 0)) {
						// When the shop point is unusable no route will be drawn, so the map
						// centers on the user and shows a single marker.
						if (!mShopGPSIsVialid) {
							mMapController = mMapView.getController();
							mMapController.setCenter(mMyLocation);
							mMapController.setZoom(18);
							// 使控件更新
							mMapView.invalidate();
							mMapView.getController().animateTo(mMyLocation);

							// 设置图标
							Drawable marker = getResources().getDrawable(
									R.drawable.ic_map_my_marker);
							marker.setBounds(0, 0,
									marker.getIntrinsicWidth(),
									marker.getIntrinsicHeight());
							mMapView.getOverlays().add(
									new MapOverlay(getActivity(), mMyLocation,
											marker, "我的位置"));
						}
					} else {
						mMyGPSIsVialid = false;
					}
					
					// --开始路线搜索
					startRouteSearch();
				}
			} else if (baseURL == url_get_shop_soso_point) {
				if (map != null) {
					mShopLocConverted = true;
					mShopLocation = new GeoPoint((int) (dLat * 1e6),
							(int) (dLon * 1e6));

					if (!(mShopLocation.getLatitudeE6() == 0 || mShopLocation
							.getLongitudeE6() == 0)) {
						// When the user's point is unusable no route will be drawn, so the map
						// centers on the shop and shows a single marker.
						if (!mMyGPSIsVialid) {
							mMapController = mMapView.getController();
							mMapController.setCenter(mShopLocation);
							mMapController.setZoom(18);
							// 使控件更新
							mMapView.invalidate();
							mMapView.getController().animateTo(mShopLocation);

							// 设置图标
							Drawable marker = getResources().getDrawable(
									R.drawable.ic_scene_picker_currentpoint);
							marker.setBounds(0, 0,
									marker.getIntrinsicWidth(),
									marker.getIntrinsicHeight());
							mMapView.getOverlays().add(
									new MapOverlay(getActivity(),
											mShopLocation, marker, mShopName));
						}
					} else {
						mShopGPSIsVialid = false;
					}
					
					// --开始路线搜索
					startRouteSearch();
				}
			}
		}
		
		/**
		 * Runs the drive-route query only when both points exist, are valid and have been
		 * converted; called after each conversion reply, it proceeds on the second reply only. The
		 * result arrives in listenerQsearch.
		 */
		private void startRouteSearch(){
			if (mMyLocation != null && mShopLocation != null && mShopGPSIsVialid
					&& mMyGPSIsVialid && mMyLocConverted && mShopLocConverted) {

				// 路线搜索
				// 如果方便的话，最好能知道所要搜索的地点所在的城市
				// 可以从POI点的查询中取得。
				mMapController.zoomToSpan(mShopLocation, mMyLocation);
				// 使控件更新
				mMapView.refreshMap();

				// A new QSearch is created on each qualifying call; onDestroy clears the most
				// recent one.
				mQsearch = new QSearch(mMapView, listenerQsearch);

				QPlaceInfo start = new QPlaceInfo();
				QPlaceInfo end = new QPlaceInfo();

				start.point = mMyLocation;
				start.isCity = true;

				end.point = mShopLocation;
				end.isCity = true;

				// Policy 0 is also used for the retry in onGetRouteSearchResult, so both queries
				// use the same driving policy.
				mQsearch.setDrivingRoutePolicy(0);
				mQsearch.driveRouteSearchWithLocation(mCity, start, mCity, end);
			}
		}

		/**
		 * Passes each conversion reply to the fragment's update method on the handler's thread.
		 */
		private static class ShopMapHandler extends DfaceBaseHandler {
			/**
			 * The fragment is held weakly so a pending request does not keep a destroyed fragment
			 * alive; once it is collected, replies are dropped.
			 */
			WeakReference<Fragment> activityReference;

			public ShopMapHandler(Context ctx, Fragment fragment) {
				super(ctx);
				activityReference = new WeakReference<Fragment>(fragment);
			}

			@Override
			protected void httpFinish(String msg, String baseURL) {

				// The reply body is parsed into a map of lat/lng values before the fragment is
				// looked up.
				Map<String, Object> map = JSONHelper.parseGCJ(msg);
				ShopMapFragment fragment = (ShopMapFragment) activityReference
						.get();

				if (fragment != null) {
					fragment.update(map, baseURL);
				}
			}
		}

		/**
		 * Map layer holding a single marker item, drawn with a filled circle and a text title at
		 * the point.
		 */
		private static class MapOverlay extends
				ItemizedOverlay<OverlayItem> {
			private List<OverlayItem> itemList = new ArrayList<OverlayItem>();
			private OnTapListener tapListener = null;
			Context context = null;

			public MapOverlay(Context context, GeoPoint geoPoint,
					Drawable drawable, String title) {
				// The drawable is anchored by boundCenterBottom; populate must follow the add so
				// the base class reads size and createItem.
				super(boundCenterBottom(drawable));
				this.context = context;
				itemList.add(new OverlayItem(geoPoint, title, null));
				populate();
			}

			protected OverlayItem createItem(int i) {
				return itemList.get(i);
			}

			public int size() {
				return itemList.size();
			}

			/**
			 * Focuses the tapped item and forwards it to the optional tap listener; returning true
			 * marks the tap as handled.
			 */
			protected boolean onTap(int i) {
				OverlayItem overLayItem = itemList.get(i);
				setFocus(overLayItem);
				if (tapListener != null) {
					tapListener.onTap(overLayItem);
				}
				return true;
			}

			public void onEmptyTap(GeoPoint point) {
				super.onEmptyTap(point);
				if (tapListener != null) {
					tapListener.onEmptyTap(point);
				}
			}

			public void setOnTapListener(OnTapListener listnerTap) {
				this.tapListener = listnerTap;
			}

			public interface OnTapListener {
				void onTap(OverlayItem overLayItem);

				void onEmptyTap(GeoPoint point);
			}

			@Override
			public void draw(Canvas canvas, MapView mapView, boolean shadow) {

				// Only the first item is decorated, which is enough because each overlay holds one
				// item; the title is offset from the point by the marker_left_offset and
				// marker_bottom_offset dimensions.
				if (size() > 0) {
					Projection mProjection = mapView.getProjection();
					OverlayItem overLayItem = getItem(0);
					String title = overLayItem.getTitle();
					// Translate the GeoPoint to screen pixels
					Point screenPts = mProjection.toPixels(
							overLayItem.getPoint(), null);

					// ---Add the circle and the text---
					Paint paint = new Paint();
					paint.setColor(context.getResources().getColor(
							R.color.dface_gray));
					canvas.drawCircle(screenPts.x, screenPts.y, context
							.getResources()
							.getDimension(R.dimen.marker_circle_radius), paint);

					paint = new Paint();
					paint.setColor(context.getResources()
							.getColor(R.color.navy));
					paint.setTextSize(context.getResources().getDimension(
							R.dimen.dface_textsize_title));
					canvas.drawText(title, screenPts.x
							- context.getResources().getDimensionPixelSize(
									R.dimen.marker_left_offset),
							screenPts.y
									+ context.getResources()
											.getDimensionPixelSize(
													R.dimen.marker_bottom_offset),
							paint);
				}
				// The base markers are always drawn with shadow false, after the circle and title.
				super.draw(canvas, mapView, false);
			}
		}
	}
}
