/*
 * Wraps the server's user-logo endpoints: uploading, replacing, reordering and deleting the
 * current user's pictures, and fetching a user's picture list. Every request method first checks
 * Session.isValid(). When that fails, it reports ERROR_NO_AUTH through the callback without any
 * network call; otherwise it builds the URL from Session.getBaseUrl(). Responses from HttpClient
 * are forwarded to the caller's Callback. Only the photo list is parsed, with Gson; the other
 * calls hand back the raw response string. upload and replace compress the image through
 * ImageHelper before posting it as multipart data.
 */
package cn.alveria.library.api;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.library.api.Callback.ErrorType;
import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.HttpClient.HttpCallback;
import cn.alveria.library.common.Session;
import cn.alveria.library.model.UserLogosPhotosModel;
import cn.alveria.library.utils.ImageHelper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class UserLogos {
	
	public static void upload(final Context context, String imgPath, boolean isFromCamera, final Callback<String> cb){
		// The compressed copy, not imgPath, is what create sends.
		String compressedImagePath = ImageHelper.getCompressedImage(context, imgPath);
		create(context, compressedImagePath, isFromCamera, cb);
	}
	
	public static void replace(final Context context, String logoId, String imgPath, boolean isFromCamera, final Callback<String> cb){
		// As in upload, the compressed path is what gets posted, here by replaceInternal.
		String compressedImagePath = ImageHelper.getCompressedImage(context, imgPath);
		replaceInternal(context, logoId, compressedImagePath, isFromCamera, cb);
	}
	
	/**
	 * 设置一个图片为当前用户的默认图片
	 * @param context
	 * @param avatars
	 * @param index
	 * @param cb
	 */
	public static void changeCurrent(final Context context, final List<UserLogosPhotosModel> avatars, int index, final Callback<String> cb) {
		// Moves the chosen avatar to the front of the caller's own list in place, then sends every
		// id in the new order, so index 0 becomes the default. For avatars A,B,C and index 2 the
		// list becomes C,A,B and the ids go out as "C,A,B". An index outside the list throws
		// before any request is made.
		UserLogosPhotosModel avatar = avatars.get(index);
		avatars.remove(index);
		avatars.add(0, avatar);
		
		List<String> idList = new ArrayList<String>();
		for (UserLogosPhotosModel logo : avatars) {
			idList.add(logo.getId());
		}
		
		changeAllPosition(context, idList, cb);
		
	}
	private static void create(final Context context, String imgPath, boolean isFromCamera, final Callback<String> cb){
		if(!Session.isValid()){
			cb.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		String url = Session.getBaseUrl() + "user_logos/create";
		RequestParams param = new RequestParams();
		// The t field is "1" when the picture came from the camera and "2" otherwise;
		// replaceInternal sends the same flag.
		param.put("user_logo[t]", isFromCamera ? "1" : "2");
		try {
			// If the file cannot be opened, the caller gets ERROR_LOGIC with the exception message
			// and nothing is posted.
			param.put("user_logo[img]", new File(imgPath), "multipart/form-data");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			cb.onException(ErrorType.ERROR_LOGIC, e.getMessage());
			return;
		}
		HttpClient.post(context, url, param, new HttpCallback() {

			@Override
			public void onCompleted(String response) {
				cb.onCompleted(response);
				
			}

			@Override
			public void onException(ErrorType type, String errorString) {
				cb.onException(type, errorString);
				
			}
		});
	}
	
	/**
	 * 当前用户所有的相片(photos[UserLogosPhotosModel], size = 0 则没有，一个有多个)
	 * @param context
	 * @param cb
	 */
	public static void me(final Context context, final Callback<List<UserLogosPhotosModel>> cb){
		// Uses the session's own id, which still passes through the auth check in photos.
		photos(context, Session.getId(), cb);
	}
	
	/**
	 * 他人所有的相片（photos[UserLogosPhotosModel], size = 0 则没有，一个有多个）
	 * @param context
	 * @param userId
	 * @param cb
	 */
	public static void other(final Context context, String userId, final Callback<List<UserLogosPhotosModel>> cb){
		photos(context, userId, cb);
	}
	
	private static void photos(final Context context, String userId, final Callback<List<UserLogosPhotosModel>> cb){
		if(!Session.isValid()){
			cb.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		String url = Session.getBaseUrl() + "user_info/photos";
		RequestParams param = new RequestParams();
		param.add("id", userId);
		HttpClient.get(context, url, param, new HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				cb.onException(type, errorString);
				
			}
			
			@Override
			public void onCompleted(String response) {
				List<UserLogosPhotosModel> result= null;
				try {
					// A syntax error is caught and leaves result null, so a malformed body and a
					// null parse result both reach the caller as ERROR_JSON_PARSE; an empty JSON
					// array yields an empty list and counts as success.
					result = new Gson().fromJson(response, new TypeToken<List<UserLogosPhotosModel>>(){}.getType());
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
	
	public static void changeAllPosition(final Context context, List<String> idList, final Callback<String> cb){
		// Joins the ids with commas, so ["7","9"] becomes "7,9", before delegating to the private
		// String overload.
		changeAllPosition(context, TextUtils.join(",", idList), cb);
	}
	
	private static void changeAllPosition(final Context context, String logoIds, final Callback<String> cb){
		if(!Session.isValid()){
			cb.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		String url = Session.getBaseUrl() + "user_logos/change_all_position";
		RequestParams param = new RequestParams();
		param.add("ids", logoIds);
		HttpClient.post(context, url, param, new HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				cb.onException(type, errorString);
				
			}
			
			@Override
			public void onCompleted(String response) {
				cb.onCompleted(response);
				
			}
		});
	}
	
	public static void delete(final Context context, String logoId, final Callback<String> cb){
		if(!Session.isValid()){
			cb.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		String url = Session.getBaseUrl() + "user_logos/delete";
		RequestParams param = new RequestParams();
		param.add("id", logoId);
		HttpClient.post(context, url, param, new HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				cb.onException(type, errorString);
				
			}
			
			@Override
			public void onCompleted(String response) {
				cb.onCompleted(response);
				
			}
		});
	}
	
	private static void replaceInternal(final Context context, String logoId, String imgPath, boolean isFromCamera, final Callback<String> cb){
		if(!Session.isValid()){
			cb.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		String url = Session.getBaseUrl() + "user_logos/replace";
		RequestParams param = new RequestParams();
		// Unlike create, this request also carries the id of the logo being replaced.
		param.put("id", logoId);
		param.put("user_logo[t]", isFromCamera ? "1" : "2");
		try {
			param.put("user_logo[img]", new File(imgPath), "multipart/form-data");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			cb.onException(ErrorType.ERROR_LOGIC, e.getMessage());
			return;
		}
		HttpClient.post(context, url, param, new HttpCallback() {

			@Override
			public void onCompleted(String response) {
				cb.onCompleted(response);
				
			}

			@Override
			public void onException(ErrorType type, String errorString) {
				cb.onException(type, errorString);
				
			}
		});
	}
}
