/*
 * Asks the server to convert a latitude and longitude pair between the forms named in each
 * method's name, such as real to gcj or bd09 to real. All five methods share one flow: they
 * require a valid session, send a GET to loc/ plus the method's name with lat and lng, and parse
 * the body into a LocModel. Without a session the callback gets ERROR_NO_AUTH synchronously and
 * nothing is sent. HttpClient errors are passed through unchanged, and a body Gson cannot read, or
 * an empty one, becomes ERROR_JSON_PARSE with a null message.
 */
package cn.alveria.library.api;

import android.content.Context;

import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.Session;
import cn.alveria.library.model.LocModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.RequestParams;

public class Location {
	/**
	 * Converts from real to gcj. The other four methods differ from this one only in their
	 * endpoint path.
	 */
	public static void real2gcj(Context context, double lat, double lng, final Callback<LocModel> cb) {
		// A session is required even though the request carries no user data, because the base URL
		// comes from Session.
		if (!Session.isValid()) {
			cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		
        String url = Session.getBaseUrl() + "loc/real2gcj";
        RequestParams param = new RequestParams();
        // Doubles become text by concatenation, using Double.toString. For example, 31.2 is sent
        // as "31.2", but 0.0001 is sent as "1.0E-4", since that method switches to exponent form
        // below 10^-3.
        param.add("lat", "" + lat);
        param.add("lng", "" + lng);

        HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
        	@Override
        	public void onException(Callback.ErrorType type, String errorString) {
        		cb.onException(type, errorString);
        	}
            @Override
            public void onCompleted(String response) {
            	LocModel data = null;
    			try {
    				// A plain Gson with no registered type adapters is used here, unlike the shop
    				// and trace models in Footprints.
    				data = new Gson().fromJson(response, LocModel.class);
    			} catch (JsonSyntaxException e) {
    				e.printStackTrace();
    			}
    			if(data == null) {
    				cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
    			} else {
    				cb.onCompleted(data);
    			}
            }
        });
	}

	/**
	 * Sends the pair to loc/real2bd09, taking the input as real per the name.
	 */
	public static void real2bd09(Context context, double lat, double lng, final Callback<LocModel> cb) {
		if (!Session.isValid()) {
			cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
			return;
		}

		String url = Session.getBaseUrl() + "loc/real2bd09";
        RequestParams param = new RequestParams();
        param.add("lat", "" + lat);
        param.add("lng", "" + lng);

        HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
        	@Override
        	public void onException(Callback.ErrorType type, String errorString) {
        		cb.onException(type, errorString);
        	}
            @Override
            public void onCompleted(String response) {
            	LocModel data = null;
    			try {
    				data = new Gson().fromJson(response, LocModel.class);
    			} catch (JsonSyntaxException e) {
    				e.printStackTrace();
    			}
    			if(data == null) {
    				cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
    			} else {
    				cb.onCompleted(data);
    			}
            }
        });
	}

	/**
	 * Sends a gcj pair to loc/gcj2real and returns the server's result unchanged.
	 */
	public static void gcj2real(Context context, double lat, double lng, final Callback<LocModel> cb) {
		if (!Session.isValid()) {
			cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
			return;
		}

		String url = Session.getBaseUrl() + "loc/gcj2real";
        RequestParams param = new RequestParams();
        param.add("lat", "" + lat);
        param.add("lng", "" + lng);

        HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
        	@Override
        	public void onException(Callback.ErrorType type, String errorString) {
        		cb.onException(type, errorString);
        	}
            @Override
            public void onCompleted(String response) {
            	LocModel data = null;
    			try {
    				data = new Gson().fromJson(response, LocModel.class);
    			} catch (JsonSyntaxException e) {
    				e.printStackTrace();
    			}
    			if(data == null) {
    				cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
    			} else {
    				cb.onCompleted(data);
    			}
            }
        });
	}

	/**
	 * Sends a bd09 pair to loc/bd092real and returns the server's result unchanged.
	 */
	public static void bd092real(Context context, double lat, double lng, final Callback<LocModel> cb) {
		if (!Session.isValid()) {
			cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
			return;
		}

		String url = Session.getBaseUrl() + "loc/bd092real";
        RequestParams param = new RequestParams();
        param.add("lat", "" + lat);
        param.add("lng", "" + lng);

        HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
        	@Override
        	public void onException(Callback.ErrorType type, String errorString) {
        		cb.onException(type, errorString);
        	}
            @Override
            public void onCompleted(String response) {
            	LocModel data = null;
    			try {
    				data = new Gson().fromJson(response, LocModel.class);
    			} catch (JsonSyntaxException e) {
    				e.printStackTrace();
    			}
    			if(data == null) {
    				cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
    			} else {
    				cb.onCompleted(data);
    			}
            }
        });
	}

	/**
	 * The only conversion here where neither side is real: it sends a bd09 pair to loc/bd092gcj.
	 */
	public static void bd092gcj(Context context, double lat, double lng, final Callback<LocModel> cb) {
		if (!Session.isValid()) {
			cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
			return;
		}

        String url = Session.getBaseUrl() + "loc/bd092gcj";
        RequestParams param = new RequestParams();
        param.add("lat", "" + lat);
        param.add("lng", "" + lng);

        HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
        	@Override
        	public void onException(Callback.ErrorType type, String errorString) {
        		cb.onException(type, errorString);
        	}
            @Override
            public void onCompleted(String response) {
            	LocModel data = null;
    			try {
    				data = new Gson().fromJson(response, LocModel.class);
    			} catch (JsonSyntaxException e) {
    				e.printStackTrace();
    			}
    			if(data == null) {
    				cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
    			} else {
    				cb.onCompleted(data);
    			}
            }
        });
	}
}
