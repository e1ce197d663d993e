/*
 * Serves location-based lookups: a guessed current place, the user's saved locations, and ads and
 * hot spots near a Loc, all fetched with authenticated GET requests and parsed with Gson. It also
 * keeps a recent-place list in LastPlaceCache. That list is read from the Memeory layer first and
 * filled from the File layer when memory yields null. Element 0 is treated as the last place, and
 * elements 1 and 2 as the second and third. guess answers from that cache when it holds a place
 * and calls the server only otherwise, while updateLastPlaceInfo refreshes the cached entry
 * through Shop.shopInfo and writes the list back to both layers.
 */
package cn.alveria.library.api;

import android.content.Context;

import cn.alveria.library.api.Callback.ErrorType;
import cn.alveria.library.cache.LastPlaceCache;
import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.HttpClient.HttpCallback;
import cn.alveria.library.common.Session;
import cn.alveria.library.location.Loc;
import cn.alveria.library.model.Version31AdsModel;
import cn.alveria.library.model.Version31GuessModel;
import cn.alveria.library.model.Version31HotModel;
import cn.alveria.library.model.Version31MyLocsModel;
import cn.alveria.library.model.serializer.ShopTypeSerializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class Version31 {
	public static void clearLastPlace(){
		// Clears the file layer as well as memory, since getRecentPlace falls back to the file
		// whenever memory yields null.
		LastPlaceCache.File.clear();
		LastPlaceCache.Memeory.clear();
	}
	public static boolean hasLastPlace(final Context context) {
		return getLastPlace(context) != null;
	}
	
	public static void guess(final Context context, final Loc loc, final Callback<Version31GuessModel> cb){
		// A cached last place short-circuits the request, so no Session check or network call
		// happens; a result from guessInternal is passed through without being written to the
		// cache.
		Version31GuessModel data = getLastPlace(context);
		if(data != null){
			cb.onCompleted(data);
			return;
		}
		guessInternal(context, loc, new Callback<Version31GuessModel>() {
			
			@Override
			public void onException(ErrorType type, String error) {
				cb.onException(type, error);
			}
			
			@Override
			public void onCompleted(Version31GuessModel object) {
				cb.onCompleted(object);
			}
		});
	}
	public static void updateLastPlaceInfo(final Context context, final Callback<String>cb){
		
		Version31GuessModel lastPlace = getLastPlace(context);
		if(lastPlace == null){
			// With no cached last place there is nothing to refresh, so the caller gets
			// ERROR_LOGIC with no message.
			cb.onException(ErrorType.ERROR_LOGIC, null);
			return;
		}
		
		// The id is turned into a string by concatenation, so it is sent in its toString form.
		Shop.shopInfo(context, ""+lastPlace.getId(), new Callback<Version31GuessModel>() {
			
			@Override
			public void onException(ErrorType type, String error) {
				cb.onException(type, error);
			}
			
			@Override
			public void onCompleted(Version31GuessModel data) {
				saveToCache(data);
				
				// Success carries null; the refreshed place is not passed on and is reachable only
				// through the cache getters.
				cb.onCompleted(null);
			}
			
			private void saveToCache(Version31GuessModel data) {
				// Only the first entry whose id equals the fetched place's id is replaced. If none
				// matches, the list is saved unchanged; if memory holds no list, nothing is
				// written to either layer.
				List<Version31GuessModel> list = LastPlaceCache.Memeory.load();
				if(list != null){
					for(int i = 0; i < list.size(); i++){
						if(list.get(i).getId().equals(data.getId())){
							list.set(i, data);
							break;
						}
					}
						
					LastPlaceCache.Memeory.save(list);
					LastPlaceCache.File.save(list);
				}
			}
		});
	}
	
	private static Version31GuessModel getLastPlace(final Context context){
		List<Version31GuessModel> list = getRecentPlace();
		// Null and empty lists both mean no last place, which hasLastPlace reports as false.
		if( list == null || list.size() == 0){
			return null;
		}
		
		return list.get(0);
	}
	
	private static List<Version31GuessModel> getRecentPlace(){
		List<Version31GuessModel> data = LastPlaceCache.Memeory.load();
		if(data == null){
			// On a memory miss the file copy is loaded and stored in memory so later calls can
			// skip the file; a null file result is stored as well.
			data = LastPlaceCache.File.load();
			LastPlaceCache.Memeory.save(data);
		}
		return data;
	}
	public static boolean hasMoreRecentPlace(){
		List<Version31GuessModel> list = getRecentPlace();
		return list != null && list.size() >= 2;
	}
	
	public static Version31GuessModel getSecondPlace(){
		List<Version31GuessModel> list = getRecentPlace();
		
		if(list != null && list.size() >= 2){
			return list.get(1);
		}
		
		return null;
	}
	public static Version31GuessModel getThirdPlace(){
		List<Version31GuessModel> list =getRecentPlace();
		if(list != null && list.size() >= 3){
			return list.get(2);
		}
		
		return null;
	}
	private static void guessInternal(Context context, Loc loc, final Callback<Version31GuessModel> cb) {
		if(!Session.isValid()){
			cb.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		String url = Session.getBaseUrl() + "version31/guess";
		RequestParams param = new RequestParams();
		// Coordinates and accuracy go out as decimal strings via concatenation, and gcj is fixed
		// at "1", as in hot.
		param.add("lat", "" + loc.getLatitude());
		param.add("lng", "" + loc.getLongitude());
		param.add("accuracy", "" + loc.getAccuracy());
		param.add("gcj", "1");
		HttpClient.get(context, url, param, new HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				cb.onException(type, errorString);
				
			}
			
			@Override
			public void onCompleted(String response) {
				Version31GuessModel result = null;
				try {
					GsonBuilder builder = new GsonBuilder();
					// Only this parse registers ShopTypeSerializer for Shop.Type fields; the other
					// responses here use a plain Gson.
					builder.registerTypeAdapter(Shop.Type.class, new ShopTypeSerializer());
					Gson gson = builder.create();
					result = gson.fromJson(response, Version31GuessModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				// A caught syntax error and a null parse both end as ERROR_JSON_PARSE; myLocs, ads
				// and hot follow the same pattern.
				if(result == null){
					cb.onException(ErrorType.ERROR_JSON_PARSE, null);					
				}else{
					cb.onCompleted(result);					
				}
			}
		});
	}
	
	public static void myLocs(Context context, final Callback<Version31MyLocsModel> cb){
		if(!Session.isValid()){
			cb.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		String url = Session.getBaseUrl() + "version31/mylocs";
		RequestParams param = new RequestParams();
		// Unlike the location calls, this one is keyed by the session user id instead of
		// coordinates.
		param.add("user_id", Session.getId());
		HttpClient.get(context, url, param, new HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				cb.onException(type, errorString);
				
			}
			
			@Override
			public void onCompleted(String response) {
				Version31MyLocsModel result = null;
				try {
					result = new Gson().fromJson(response, Version31MyLocsModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if(result == null){
					cb.onException(ErrorType.ERROR_JSON_PARSE, null);					
				}else{
					cb.onCompleted(result);					
				}
			}
		});
	}

	public static void ads(Context context, Loc loc, final Callback<List<Version31AdsModel>> cb){
		if(!Session.isValid()){
			cb.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		String url = Session.getBaseUrl() + "version31/ads";
		RequestParams param = new RequestParams();
		param.add("lat", "" + loc.getLatitude());
		param.add("lng", "" + loc.getLongitude());
		HttpClient.get(context, url, param, new HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				cb.onException(type, errorString);
				
			}
			
			@Override
			public void onCompleted(String response) {
				List<Version31AdsModel> result = null;
				try {
					result = new Gson().fromJson(response, new TypeToken<List<Version31AdsModel>>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if(result == null){
					cb.onException(ErrorType.ERROR_JSON_PARSE, null);					
				}else{
					cb.onCompleted(result);					
				}
			}
		});
	}
	
	public static void hot(Context context, Loc loc, final Callback<Version31HotModel> cb){
		if(!Session.isValid()){
			cb.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		String url = Session.getBaseUrl() + "version31/hot";
		RequestParams param = new RequestParams();
		param.add("lat", "" + loc.getLatitude());
		param.add("lng", "" + loc.getLongitude());
		param.add("accuracy", "" + loc.getAccuracy());
		param.add("gcj", "1");
		HttpClient.get(context, url, param, new HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				cb.onException(type, errorString);
				
			}
			
			@Override
			public void onCompleted(String response) {
				Version31HotModel result = null;
				try {
					result = new Gson().fromJson(response, Version31HotModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if(result == null){
					cb.onException(ErrorType.ERROR_JSON_PARSE, null);					
				}else{
					cb.onCompleted(result);					
				}
			}
		});
	}
}
