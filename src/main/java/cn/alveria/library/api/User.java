/*
 * Wraps the server's user_info, version31, users and v33 endpoints as static asynchronous calls
 * that report back through a Callback. Most calls follow one path: check Session.isValid, build
 * the URL from Session.getBaseUrl, fill RequestParams, send through HttpClient, then parse the
 * body with Gson and give the caller either the model or ERROR_JSON_PARSE. Reads of one's own
 * profile go memory cache, then file cache, then network through UserSelfInfoCache. Other users'
 * basic info is looked up in FollowsCache first. The privacy setters change the cached self model
 * first and then send values read back from it, so a self model must already be cached before they
 * are called.
 */
package cn.alveria.library.api;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.library.api.Callback.ErrorType;
import cn.alveria.library.cache.FollowsCache;
import cn.alveria.library.cache.PushSettingsCache;
import cn.alveria.library.cache.UserSelfInfoCache;
import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.Session;
import cn.alveria.library.model.ContactsModel;
import cn.alveria.library.model.LastestUserTraceModel;
import cn.alveria.library.model.PushSettingsModel;
import cn.alveria.library.model.UserInfoBasicModel;
import cn.alveria.library.model.UserInfoGetCommentNamesModel;
import cn.alveria.library.model.UserInfoLastLocModel;
import cn.alveria.library.model.UserInfoLordsModel;
import cn.alveria.library.model.UserInfoRelationModel;
import cn.alveria.library.model.UserInfoSearchModel;
import cn.alveria.library.model.UserInfoSetModel;
import cn.alveria.library.model.UserSelfInfoModel;
import cn.alveria.library.model.Version31RecommendUsersModel;
import cn.alveria.library.model.serializer.FootprintsPrivacySerializer;
import cn.alveria.library.model.serializer.GenderSerializer;
import cn.alveria.library.model.serializer.JobTypeSerializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * 用户接口。
 */
public class User {
	/**
	 * setInfo sends a constant's ordinal as the gender value, so UNKNOWN=0, MALE=1 and FEMALE=2.
	 * Reordering or inserting constants changes what the server receives. In responses this type
	 * is decoded through GenderSerializer rather than by constant name.
	 */
	public static enum Gender{
		UNKNOWN,
		MALE,
		FEMALE
	}
	
	/**
	 * setInfo sends the ordinal as jobtype, for example IT=0, STUDENT=10 and NONE=11, so constant
	 * order is part of the request format. Responses decode this type through JobTypeSerializer.
	 */
	public static enum JobType {
		IT,
		INDUSTRY,
		COMMERCE,
		FINANCE,
		CULTURE,
		ART,
		MEDICAL,
		LAWYER,
		EDUCATION,
		SERVANT,
		STUDENT,
		NONE
	}
	
	public static enum Relation {
		STRANGER,
		FOLLOW,
		FAN,
		FRIEND
	}
	
	
	/**
	 * 获取任意用户信息, 先从FollowsCache中查找这个用户的info,
	 * 如果找到, 直接callback, 找不到就请求网络.
	 * @param context
	 * @param id
	 * @param callback
	 */
	public static void getUserInfo(final Context context, final String id, final Callback<UserInfoBasicModel> callback){
		// Cache-first form: the FollowsCache map is consulted before any request is made.
		getUserInfo(context, false, id, callback);
	}
	
	/**
	 * 获取任意用户信息(user_info/basic)
	 * @param context
	 * @param isIgnoreCache 是否忽略已有缓存 
	 * @param id
	 * @param callback
	 */
	public static void getUserInfo(final Context context, final boolean isIgnoreCache, final String id, final Callback<UserInfoBasicModel> callback){
		// When the cache is not ignored, a hit in the FollowsCache map calls back synchronously on
		// the caller's thread and nothing is sent. On a miss, or with isIgnoreCache true, the call
		// falls through to basic().
		if (!isIgnoreCache){
			Map<String,UserInfoBasicModel> userInfoMap = FollowsCache.getUserInfoMap();
			if (userInfoMap.containsKey(id)){
				callback.onCompleted(userInfoMap.get(id));
				return;
			}
		}
		// The wrapper appends each network result to FollowsCache.Memeory before passing it on, so
		// the caller only sees a result after it has been cached. Errors pass through unchanged
		// and cache nothing.
		basic(context, id, new Callback<UserInfoBasicModel>() {
			
			@Override
			public void onCompleted(UserInfoBasicModel result) {
				cacheUserInfo(result);
				callback.onCompleted(result);
			}

			@Override
			public void onException(
					cn.alveria.library.api.Callback.ErrorType errorType,
					String errorMsg) {
				callback.onException(errorType, errorMsg);
			}
			
			private void cacheUserInfo(UserInfoBasicModel result){
				FollowsCache.Memeory.appendUserInfo(result);
			}
		});
	}
	
	/**
	 * 用户基本资料接口(user_info/basic)
	 * @param context
	 * @param id
	 * @param callback
	 */
	public static void basic(final Context context, final String id, final Callback<UserInfoBasicModel> callback){
		
		// Without a valid session nothing is sent, and the callback gets ERROR_NO_AUTH with a null
		// message, synchronously. Every other check of this form below behaves the same way.
		if (!Session.isValid()){
			callback.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}

		final String url = Session.getBaseUrl() + "user_info/basic";
		RequestParams param = new RequestParams();
		param.add("id", id);
		
		HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				callback.onException(type, errorString);
			}
			
			@Override
			public void onCompleted(String response) {
				UserInfoBasicModel result = null;
				
				try{
					// A new Gson is built for each response with the Gender and JobType adapters
					// registered. Fields of those types are therefore decoded by the serializers
					// instead of Gson's default enum handling.
					GsonBuilder builder = new GsonBuilder();  
					builder.registerTypeAdapter(Gender.class, new GenderSerializer());
					builder.registerTypeAdapter(JobType.class, new JobTypeSerializer());
					Gson gson = builder.create();
					// Gson returns null for an empty body, so an empty response ends in
					// ERROR_JSON_PARSE just like malformed JSON. Any parsed model is handed over
					// without its contents being checked.
					result = gson.fromJson(response, UserInfoBasicModel.class);
				} catch (JsonSyntaxException e) {
					// Only JsonSyntaxException is caught. The trace is printed and result stays
					// null, so the check below reports the failure instead of letting it escape
					// the callback.
					e.printStackTrace();
				}
				
				if (result == null){
					callback.onException(ErrorType.ERROR_JSON_PARSE, null);
				} else {
					callback.onCompleted(result);
				}
			}
		});
	}
	
	/**
	 * 获取任意用户与我的关系接口(user_info/relation)
	 * @param context
	 * @param id 用户id
	 * @param callback
	 */
	public static void relation(final Context context, final String id, final Callback<UserInfoRelationModel> callback){
		
		if (!Session.isValid()){
			callback.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		
		final String url = Session.getBaseUrl() + "user_info/relation";
		RequestParams param = new RequestParams();
		param.add("id", id);
		
		HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				callback.onException(type, errorString);
			}
			
			@Override
			public void onCompleted(String response) {
				UserInfoRelationModel result = null;
				
				try{
					Gson gson = new Gson();
					// Parsed with a plain Gson that has no registered adapters. A null or
					// unparsable body becomes ERROR_JSON_PARSE below.
					result = gson.fromJson(response, UserInfoRelationModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				
				if (result == null){
					callback.onException(ErrorType.ERROR_JSON_PARSE, null);
				} else {
					callback.onCompleted(result);
				}
			}
		});
	}
	
	/**
	 * 获取我上次的地理位置(user_info/last_loc)
	 * @param context
	 * @param callback
	 */
	public static void lastLoc(final Context context, final Callback<UserInfoLastLocModel> callback){
		
		if (!Session.isValid()){
			callback.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		
		final String url = Session.getBaseUrl() + "user_info/last_loc";
		RequestParams param = new RequestParams();
		// The id sent is the session user's own, taken from Session.getId(). This call therefore
		// cannot ask about another user.
		param.add("id", Session.getId());
		
		HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				callback.onException(type, errorString);
			}
			
			@Override
			public void onCompleted(String response) {
				UserInfoLastLocModel result = null;
				
				try{
					Gson gson = new Gson();
					result = gson.fromJson(response, UserInfoLastLocModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				
				if (result == null){
					callback.onException(ErrorType.ERROR_JSON_PARSE, null);
				} else {
					callback.onCompleted(result);
				}
			}
		});
	}
	
	/**
	 * 获取用户的lords列表(user_info/lords)
	 * @param context
	 * @param id 用户id
	 * @param callback
	 */
	public static void lords(final Context context, final String id, final Callback<List<UserInfoLordsModel>> callback){
		
		if (!Session.isValid()){
			callback.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		
		final String url = Session.getBaseUrl() + "user_info/lords";
		RequestParams param = new RequestParams();
		param.add("id", id);
		
		HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				callback.onException(type, errorString);
			}
			
			@Override
			public void onCompleted(String response) {
				List<UserInfoLordsModel> result = null;
				
				try{
					Gson gson = new Gson();
					// The TypeToken keeps the generic element type, so each array entry becomes a
					// UserInfoLordsModel. A body holding an object instead of an array throws
					// JsonSyntaxException and ends as ERROR_JSON_PARSE.
					result = gson.fromJson(
							response, 
							new TypeToken<List<UserInfoLordsModel>>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				
				if (result == null){
					callback.onException(ErrorType.ERROR_JSON_PARSE, null);
				} else {
					callback.onCompleted(result);
				}
			}
		});
	}

	
	
	/**
	 * 我的信息,缓存策略为：
	 * 优先读内存缓存，
	 * 再读文件缓存，
	 * 最后直接读网络
	 * @param context
	 * @param isIgnoreCache	是否忽略缓存
	 * @param callback
	 */
	public static void selfInfo(final Context context, final boolean isIgnoreCache, final Callback<UserSelfInfoModel> callback){
		// 忽略缓存，直接读网络
		// 不忽略缓存，则缓存策略为：
		// 优先读内存缓存，其次读文件缓存，最后直接读网络
		if (!isIgnoreCache){
			// A memory-cache hit calls back synchronously, and no request is made.
			UserSelfInfoModel memoryCacheModel = UserSelfInfoCache.Memeory.load();
			// 内存缓存命中
			if (memoryCacheModel != null){
				callback.onCompleted(memoryCacheModel);
				return;
			} else {
				// 文件缓存命中
				UserSelfInfoModel fileCacheModel = UserSelfInfoCache.File.load();
				// A file-cache hit is returned as is and is not copied into the memory cache.
				// Later calls keep reaching the file cache until a network fetch fills memory.
				if (fileCacheModel != null){
					callback.onCompleted(fileCacheModel);
					return;
				}
				// 文件缓存也没命中
			}
		}
		// Reached when caches are ignored or both missed. A successful fetch is saved to memory
		// and file before the caller is told, so a later call with isIgnoreCache false is answered
		// from memory. A failure leaves both caches untouched.
		getSelfInternal(context, new Callback<UserSelfInfoModel>() {
			@Override
			public void onCompleted(UserSelfInfoModel result) {
				// 更新缓存
				UserSelfInfoCache.Memeory.save(result);
				UserSelfInfoCache.File.save(result);
				callback.onCompleted(result);
			}
			@Override
			public void onException(ErrorType errorType, String errorMsg) {
				callback.onException(errorType, errorMsg);
			}
		});
	}
	
	/**
	 * 获取我的信息接口(user_info/get_self)
	 * @param context
	 * @param callback
	 */
	private static void getSelfInternal(final Context context, final Callback<UserSelfInfoModel> callback){
		
		if (!Session.isValid()){
			callback.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		
		final String url = Session.getBaseUrl() + "user_info/get_self";
		// No query parameters are sent to this endpoint.
		RequestParams param = new RequestParams();
		
		HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				callback.onException(type, errorString);
			}
			
			@Override
			public void onCompleted(String response) {
				UserSelfInfoModel result = null;
				
				try{
					GsonBuilder builder = new GsonBuilder();  
					builder.registerTypeAdapter(Gender.class, new GenderSerializer());
					builder.registerTypeAdapter(JobType.class, new JobTypeSerializer());
					// Besides the Gender and JobType adapters, the nested FootprintsPrivacy type
					// gets its own adapter. The self model carries the footprint setting that
					// footprintsPrivacy() later edits in the cache.
					builder.registerTypeAdapter(UserSelfInfoModel.FootprintsPrivacy.class, new FootprintsPrivacySerializer());
					Gson gson = builder.create();
					result = gson.fromJson(response, UserSelfInfoModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				
				if (result == null){
					callback.onException(ErrorType.ERROR_JSON_PARSE, null);
				} else {
					callback.onCompleted(result);
				}
			}
		});
	}

	/**
	 * 编辑用户资料(user_info/set)
	 * 字符串字段为空则不修改(signature除外, 只有null才不修改); gender或jobtype为null则不修改.
	 * @param name
	 * @param gender
	 * @param birthday 格式:yyyy-MM-dd
	 * @param signature
	 * @param job
	 * @param jobtype
	 * @param hobby 兴趣爱好,用','来隔开多个.
	 * @param callback
	 */
	public static void setInfo(final Context context, final String name, final Gender gender, final String birthday,
			final String signature, final String job, final JobType jobtype,
			final String hobby, final Callback<UserInfoSetModel> callback){
		// A null enum becomes -1 (no change), and any other value becomes its ordinal; for
		// example, Gender.FEMALE is sent as 2 and JobType.IT as 0. invisible, wb_hidden and
		// no_push are passed as -1, so this overload never sends those three fields.
		setInfo(context, name, gender == null ? -1 : gender.ordinal(), birthday,
				signature, job, jobtype == null ? -1 : jobtype.ordinal(),
				hobby ,-1 ,-1 ,-1 , callback);
	}
	
	/**
	 * 编辑用户资料(user_info/set)
	 * 整型参数为-1表示不修改.
	 * @param name
	 * @param gender -1(不改) || 0 || 1 || 2, 即Gender的ordinal
	 * @param birthday 格式:yyyy-MM-dd
	 * @param signature
	 * @param job
	 * @param jobtype -1(不改) 或 JobType的ordinal
	 * @param hobby 兴趣爱好,用','来隔开多个.
	 * @param invisible -1(不改)
	 * @param wb_hidden -1(不改)
	 * @param no_push -1(不改)
	 * @param callback
	 */
	private static void setInfo(final Context context, final String name, final int gender, final String birthday,
			final String signature, final String job, final int jobtype,
			final String hobby, final int invisible, final int wb_hidden, final int no_push, final Callback<UserInfoSetModel> callback){

		if (!Session.isValid()){
			callback.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		
		final String url = Session.getBaseUrl() + "user_info/set";
		RequestParams param = new RequestParams();
		// user_id is the session user, so only one's own profile is edited. Every other field is
		// added only when it carries a value to change.
		param.add("user_id", Session.getId());
		// TextUtils.isEmpty treats both null and "" as empty. As a result, name, birthday, job and
		// hobby cannot be cleared through this call.
		if (!TextUtils.isEmpty(name)){
			param.add("name", name);
		}
		// gender must fall in 0..2, the Gender ordinals. Values such as -1 or 3 are left out
		// without any error.
		if (gender >= 0 && gender < 3){
			param.add("gender", "" + gender);
		}
		if (!TextUtils.isEmpty(birthday)){
			param.add("birthday", birthday);
		}
		// signature is skipped only when null, so passing "" sends an empty signature.
		if (signature != null){//签名可以置空,所以这个地方不可判""
			param.add("signature", signature);
		}
		if (!TextUtils.isEmpty(job)){
			param.add("job", job);
		}
		// jobtype has only a lower bound. Any non-negative int is sent, including values above
		// NONE's ordinal of 11.
		if (jobtype >= 0 ){
			param.add("jobtype", "" + jobtype);
		}
		if (!TextUtils.isEmpty(hobby)){
			param.add("hobby", hobby);
		}
		// Allowed ranges are 0..3 for invisible and 0..1 for wb_hidden and no_push. A value
		// outside its range is dropped rather than reported.
		if (invisible >= 0 && invisible < 4){
			param.add("invisible", "" + invisible);
		}
		if (wb_hidden >= 0 && wb_hidden < 2){
			param.add("wb_hidden", "" + wb_hidden);
		}
		if (no_push >= 0 && no_push < 2){
			param.add("no_push", "" + no_push);
		}
		
		// Sent as a POST form. The reply is decoded with the same enum adapters as basic().
		HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				callback.onException(type, errorString);
			}
			
			@Override
			public void onCompleted(String response) {
				UserInfoSetModel result = null;
				
				try{
					GsonBuilder builder = new GsonBuilder();  
					builder.registerTypeAdapter(Gender.class, new GenderSerializer());
					builder.registerTypeAdapter(JobType.class, new JobTypeSerializer());
					Gson gson = builder.create();
					result = gson.fromJson(response, UserInfoSetModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				
				if (result == null){
					callback.onException(ErrorType.ERROR_JSON_PARSE, null);
				} else {
					callback.onCompleted(result);
				}
			}
		});	
	}
	
	/**
	 * 设置我的脚印隐私设置，参数参看UserSelfInfoModel.FootprintsPrivacy
	 * 内部调用privacy()来完成
	 * @param context
	 * @param fp
	 * @param callback
	 */
	public static void footprintsPrivacy(final Context context, 
			final UserSelfInfoModel.FootprintsPrivacy fp, final Callback<String> callback){
		// 得先获取自己信息，才知道自己原来的pvc1啥
		UserSelfInfoModel selfInfoModel = UserSelfInfoCache.Memeory.load();
		// 内存缓存都没有命中，直接读文件缓存
		if (selfInfoModel == null){
			// On a memory miss, the file cache is read and its result is stored into memory, even
			// when that result is null.
			selfInfoModel = UserSelfInfoCache.File.load();
			UserSelfInfoCache.Memeory.save(selfInfoModel);
		}
		// 没有自己的信息则无法设置
		if (selfInfoModel == null){
			// Past this point the cached self model is mutated, and the pvc value to send is read
			// back from it. The local change happens before the request; if the request fails, the
			// memory copy is dropped so later reads fall back to the file cache or the network.
			callback.onException(ErrorType.ERROR_LOGIC, null);
			return;
		}
		// 更新缓存
		selfInfoModel.setFootprintsPrivacy(fp);
		
		// 然后设置隐私设置
		privacy(context, selfInfoModel.getPvc1(), -1, -1, -1, new Callback<String>() {
			@Override
			public void onCompleted(String result) {
				callback.onCompleted(result);
			}
			@Override
			public void onException(ErrorType errorType, String errorMsg) {
				// Storing null is how the memory slot is emptied here. The file cache was never
				// written with the new setting, so it still holds the value from before this call.
				UserSelfInfoCache.Memeory.save(null);
				callback.onException(errorType, errorMsg);
			}
		});
	}
	
	/**
	 * 设置是否允许别人查看我的脚印
	 * 内部调用privacy()来完成
	 * @param context
	 * @param isAllow
	 * @param callback
	 */
	public static void allowCheckoutFootprints(final Context context, final boolean isAllow, final Callback<String> callback){
		// 得先获取自己信息，才知道自己原来的pvc2啥
		UserSelfInfoModel selfInfoModel = UserSelfInfoCache.Memeory.load();
		// 内存缓存都没有命中，直接读文件缓存
		if (selfInfoModel == null){
			// Same fallback as footprintsPrivacy: the file cache's result, null or not, fills the
			// empty memory slot.
			selfInfoModel = UserSelfInfoCache.File.load();
			UserSelfInfoCache.Memeory.save(selfInfoModel);
		}
		// 没有自己的信息则无法设置
		if (selfInfoModel == null){
			// ERROR_LOGIC with a null message means no self info was cached; a successful selfInfo
			// call stores one. Past this point the caller's callback goes straight to privacy(),
			// so a failed request leaves the changed flag in the memory copy, unlike in
			// footprintsPrivacy.
			callback.onException(ErrorType.ERROR_LOGIC, null);
			return;
		}
		// 更新缓存
		selfInfoModel.setAllowCheckOutFootprints(isAllow);
		
		// 然后设置隐私设置
		privacy(context, -1, selfInfoModel.getPvc2(), -1, -1, callback);
	}
	
	/**
	 * 设置我的推送接收偏好设置
	 * 该接口不会将code非0的情况当做异常情况返回。所以需要自己处理该情况。
	 * @param context
	 * @param isFollowedMePushOn
	 * @param isCommentedMePushOn
	 * @param isLikedMePushOn
	 * @param isVisitdMePushOn
	 * @param isNewComerPushOn
	 * @param callback
	 */
	public static void pushPrivacy(final Context context, 
			final boolean isFollowedMePushOn, final boolean isCommentedMePushOn,
			final boolean isLikedMePushOn, final boolean isVisitdMePushOn, final boolean isNewComerPushOn,
			final Callback<String> callback){
		// 得先获取自己信息，才知道自己原来的pvc4啥
		UserSelfInfoModel selfInfoModel = UserSelfInfoCache.Memeory.load();
		// 内存缓存都没有命中，直接读文件缓存
		if (selfInfoModel == null){
			selfInfoModel = UserSelfInfoCache.File.load();
			UserSelfInfoCache.Memeory.save(selfInfoModel);
		}
		// 没有自己的信息则无法设置
		if (selfInfoModel == null){
			// With no cached self model, nothing is changed or sent.
			callback.onException(ErrorType.ERROR_LOGIC, null);
			return;
		}
		// 更新缓存
		selfInfoModel.setFollowedMePushOn(isFollowedMePushOn);
		selfInfoModel.setCommentedMePushOn(isCommentedMePushOn);
		selfInfoModel.setLikedMePushOn(isLikedMePushOn);
		selfInfoModel.setVisitdMePushOn(isVisitdMePushOn);
		// getPvc4 is read only after all five setters have run, so the value sent comes from the
		// updated model. The caller's callback is passed straight on, so these flags stay in the
		// memory copy even if the request fails.
		selfInfoModel.setNewComerPushOn(isNewComerPushOn);
		
		// 然后设置隐私设置
		privacy(context, -1, -1, -1, selfInfoModel.getPvc4(), callback);
	}
	
	/**
	 * 设置隐私接口(user_info/privacy)
	 * 各参数为-1(或负数)时不修改.
	 * @param pvc1 脚印隐私设置
	 * @param pvc2 是否允许别人查看我的脚印
	 * @param pvc3
	 * @param pvc4 推送接收偏好设置
	 * @param callback
	 */
	private static void privacy(final Context context, final int pvc1, final int pvc2, final int pvc3,
			final int pvc4, final Callback<String> callback){

		// Each caller here passes -1 for all but one pvc argument, and none passes a pvc3.
		if (!Session.isValid()){
			callback.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		
		final String url = Session.getBaseUrl() + "user_info/privacy";
		RequestParams param = new RequestParams();
		param.add("user_id", Session.getId());
		// A negative value leaves its field out of the form. For example, allowCheckoutFootprints
		// ends up posting only user_id and pvc2.
		if (pvc1 >= 0){
			param.add("pvc1", "" + pvc1);
		}
		if (pvc2 >= 0){
			param.add("pvc2", "" + pvc2);
		}
		if (pvc3 >= 0){
			param.add("pvc3", "" + pvc3);
		}
		if (pvc4 >= 0){
			param.add("pvc4", "" + pvc4);
		}
		
		HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				callback.onException(type, errorString);
			}
			
			@Override
			public void onCompleted(String response) {
				// The raw body is passed on without parsing. A non-zero server code inside it
				// therefore arrives through onCompleted, and the caller must inspect it.
				String result = response;
				callback.onCompleted(result);
			}
		});	
	}
	
	/**
	 * 设置对某人的备注名(user_info/set_comment_name)
	 * @param context
	 * @param id
	 * @param name 备注名
	 * @param callback
	 */
	public static void setCommentName(final Context context ,final String id, final String name, final Callback<String> callback){
		
		if (!Session.isValid()){
			callback.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		
		final String url = Session.getBaseUrl() + "user_info/set_comment_name";
		RequestParams param = new RequestParams();
		// id and name are added with no emptiness check, unlike the optional fields in setInfo.
		param.add("id", id);
		param.add("name", name);
		
		HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				callback.onException(type, errorString);
			}
			
			@Override
			public void onCompleted(String response) {
				// Raw response text, unparsed, as in privacy().
				String result = response;
				callback.onCompleted(result);
			}
		});	
	}

	
	/**
	 * 获取对某人备注名(user_info/get_comment_names)
	 * @param context
	 * @param callback
	 */
	public static void getCommentNames(final Context context, final Callback<List<UserInfoGetCommentNamesModel>> callback){
		
		if (!Session.isValid()){
			callback.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		
		final String url = Session.getBaseUrl() + "user_info/get_comment_names";
		RequestParams param = new RequestParams();
		// The request carries the session user's id. The body must be a JSON array, which is
		// decoded element by element through the TypeToken.
		param.add("user_id", Session.getId());
		
		HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				callback.onException(type, errorString);
			}
			
			@Override
			public void onCompleted(String response) {
				List<UserInfoGetCommentNamesModel> result = null;
				
				try{
					Gson gson = new Gson();
					result = gson.fromJson(
							response, 
							new TypeToken<List<UserInfoGetCommentNamesModel>>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				
				if (result == null){
					callback.onException(ErrorType.ERROR_JSON_PARSE, null);
				} else {
					callback.onCompleted(result);
				}
			}
		});
	}
	

	/**
	 * 根据用户名查找用户接口(user_info/search)
	 * @param context
	 * @param name
	 * @param page 负数则不传
	 * @param pcount 负数则不传
	 * @param callback
	 */
	public static void search(final Context context, final String name, final int page, 
			final int pcount, final Callback<List<UserInfoSearchModel>> callback){
		
		if (!Session.isValid()){
			callback.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		
		final String url = Session.getBaseUrl() + "user_info/search";
		RequestParams param = new RequestParams();
		// name is always sent. page and pcount are added only when non-negative, so passing -1 for
		// either leaves paging to the server.
		param.add("name", name);
		if (page >= 0){
			param.add("page", "" + page);
		}
		if (pcount >= 0){
			param.add("pcount", "" + pcount);
		}
		
		HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				callback.onException(type, errorString);
			}
			
			@Override
			public void onCompleted(String response) {
				List<UserInfoSearchModel> result = null;
				
				try{
					GsonBuilder builder = new GsonBuilder();  
					builder.registerTypeAdapter(Gender.class, new GenderSerializer());
					builder.registerTypeAdapter(JobType.class, new JobTypeSerializer());
					Gson gson = builder.create();
					result = gson.fromJson(
							response, 
							new TypeToken<List<UserInfoSearchModel>>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				
				if (result == null){
					callback.onException(ErrorType.ERROR_JSON_PARSE, null);
				} else {
					callback.onCompleted(result);
				}
			}
		});
	}
	
	/**
	 * 根据用户名查找用户接口(user_info/search). 结果按推荐用户的结构解析.
	 * @param context
	 * @param name
	 * @param page
	 * @param pcount
	 * @param callback
	 */
	public static void search2(final Context context, final String name, final int page, 
			final int pcount, final Callback<List<Version31RecommendUsersModel>> callback){
		
		if (!Session.isValid()){
			callback.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		
		// Same request as search(), with the same rules for name, page and pcount. Only the
		// element type the array is decoded into differs.
		final String url = Session.getBaseUrl() + "user_info/search";
		RequestParams param = new RequestParams();
		param.add("name", name);
		if (page >= 0){
			param.add("page", "" + page);
		}
		if (pcount >= 0){
			param.add("pcount", "" + pcount);
		}
		
		HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				callback.onException(type, errorString);
			}
			
			@Override
			public void onCompleted(String response) {
				List<Version31RecommendUsersModel> result = null;
				
				try{
					GsonBuilder builder = new GsonBuilder();  
					builder.registerTypeAdapter(Gender.class, new GenderSerializer());
					builder.registerTypeAdapter(JobType.class, new JobTypeSerializer());
					Gson gson = builder.create();
					result = gson.fromJson(
							response, 
							new TypeToken<List<Version31RecommendUsersModel>>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				
				if (result == null){
					callback.onException(ErrorType.ERROR_JSON_PARSE, null);
				} else {
					callback.onCompleted(result);
				}
			}
		});
	}
	
	/**
	 * 系统推荐(version31/recommend_users)
	 * @param context
	 * @param callback
	 */
	public static void recommendUsers(final Context context, final Callback<List<Version31RecommendUsersModel>> callback){
		
		if (!Session.isValid()){
			callback.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		
		final String url = Session.getBaseUrl() + "version31/recommend_users";
		RequestParams param = new RequestParams();
		// The session user's id is sent, so the recommendations requested are for whoever is
		// logged in.
		param.add("user_id", Session.getId());
		
		HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				callback.onException(type, errorString);
			}
			
			@Override
			public void onCompleted(String response) {
				List<Version31RecommendUsersModel> result = null;
				
				try{
					GsonBuilder builder = new GsonBuilder();  
					builder.registerTypeAdapter(Gender.class, new GenderSerializer());
					builder.registerTypeAdapter(JobType.class, new JobTypeSerializer());
					Gson gson = builder.create();
					result = gson.fromJson(
							response, 
							new TypeToken<List<Version31RecommendUsersModel>>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				
				if (result == null){
					callback.onException(ErrorType.ERROR_JSON_PARSE, null);
				} else {
					callback.onCompleted(result);
				}
			}
		});
	}
	
	/**
	 * 上传推送token(user_info/upload_token)
	 * @param context
	 * @param userId
	 * @param token
	 * @param appTag 客户端标识
	 * @param isDev android是否是开发版
	 * @param callback
	 */
	public static void uploadToken(final Context context, final String userId,
			final String token, final String appTag, final boolean isDev,
			final Callback<String> callback){
		if (!Session.isValid()){
			callback.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		
		final String url = Session.getBaseUrl() + "user_info/upload_token";
		RequestParams param = new RequestParams();
		// user_id comes from the argument rather than from Session.getId(), so the caller decides
		// which user the token is registered to.
		param.add("user_id", userId);
		param.add("token", token);
		param.add("app", appTag);
		// dev is encoded as "1" for a development build and "2" otherwise, not as 1/0.
		param.add("dev", isDev ? "1" : "2");
		
		HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				callback.onException(type, errorString);
			}
			
			@Override
			public void onCompleted(String response) {
				String result = response;
				callback.onCompleted(result);
			}
		});
	}

	public static PushSettingsModel pushSettings(){
		// Synchronous with no network access: memory cache, then file cache, then a freshly
		// constructed default, so the result is never null. Neither a file hit nor the default is
		// written back into memory.
		PushSettingsModel memoryCache = PushSettingsCache.Memeory.load();
		// 内存缓存命中
		if (memoryCache != null){
			return memoryCache;
		}
		// 内存缓存没命中
		PushSettingsModel fileCache = PushSettingsCache.File.load();
		if (fileCache != null){
			return fileCache;
		}
		// 文件缓存也没命中，返回一个默认的
		return new PushSettingsModel();
	}
	
	
	/**
	 * 告诉服务端我访问了该用户(user_info/visited), 不关心结果
	 * 
	 * @param context
	 * @param id 用户id
	 */
	public static void visited(final Context context, final String id){

		// Without a valid session the call returns silently. Both callbacks below are empty, so
		// neither errors nor responses ever reach the caller.
		if (!Session.isValid()){
			return;
		}
		
		final String url = Session.getBaseUrl() + "user_info/visited";
		RequestParams param = new RequestParams();
		param.add("id", id);
		
		HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				
			}
			
			@Override
			public void onCompleted(String response) {
				
			}
		});
	}
	
	/**
	 * 最近来访用户列表
	 * @param context
	 * @param callback
	 */
	public static void lastestUserTrace(final Context context, final Callback<LastestUserTraceModel> callback){
		
		if (!Session.isValid()){
			callback.onException(ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		
		// The path lies under users/ rather than user_info/, and the request sends no parameters.
		final String url = Session.getBaseUrl() + "users/trace";
		RequestParams param = new RequestParams();
		
		HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				callback.onException(type, errorString);
			}
			
			@Override
			public void onCompleted(String response) {
				LastestUserTraceModel result = null;
				
				try{
					// A builder with no adapters registered, equivalent to a plain Gson.
					GsonBuilder builder = new GsonBuilder();  
					Gson gson = builder.create();
					result = gson.fromJson(response, LastestUserTraceModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				
				if (result == null){
					callback.onException(ErrorType.ERROR_JSON_PARSE, null);
				} else {
					callback.onCompleted(result);
				}
			}
		});
	}
	
	/**
	 * 发送Web晒单到聊天界面
	 * @param context
	 * @param mid 会话id
	 * @param uid 被发送网页链接的目标用户id
	 * @param title 消息标题
	 * @param content 消息内容
	 * @param image 消息图片URL
	 * @param link 网页URL
	 * @param callback
	 */
	public static void sendChatWebShare(final Context context, final String mid,
			final String uid, final String title, final String content,
			final String image, final String link, final Callback<String> callback){
		
		// No Session.isValid check comes first here, so the request is built from
		// Session.getBaseUrl() in any session state.
		final String url = Session.getBaseUrl() + "users/send_share_chat";
		RequestParams param = new RequestParams();
		param.add("mid", mid);
		param.add("uid", uid);
		param.add("title", title);
		// The form keys differ from the argument names: content is sent as text, image as img and
		// link as url.
		param.add("text", content);
		param.add("img", image);
		param.add("url", link);
		
		HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
			
			@Override
			public void onException(ErrorType type, String errorString) {
				callback.onException(type, errorString);
			}
			
			@Override
			public void onCompleted(String response) {
				String result = response;
				callback.onCompleted(result);
			}
		});
	}
	
	
	/**
	 * 在客户端选择举报的理由
	 * @param context
	 * @param user_id 被举报的用户id
	 * @param reason 1:色情 2: 赌博 3： 政治 4：广告骚扰 5：人身攻击 6： 其他
	 * @param black 1拉黑 0: 不拉黑
	 * @param callback
	 */
	public static void report(final Context context, final String user_id, final String reason, final boolean black, final Callback<String> callback){
		
		// As with sendChatWebShare, no session check precedes this request.
		final String url = Session.getBaseUrl() + "v33/user_reports";
		RequestParams param = new RequestParams();
		param.add("user_id", user_id);
		param.add("reason", reason);
		// reason is passed through as given, while black becomes "1" or "0".
		param.add("black", black ? "1" : "0");
		HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
			@Override
			public void onException(ErrorType type, String errorString) {
				callback.onException(type, errorString);
			}
			@Override
			public void onCompleted(String response) {
				String result = response;
				callback.onCompleted(result);
			}
		});
	}
	
	/**
	 * 朋友列表
	 * @param context
	 * @param user_id
	 * @param page
	 * @param callback
	 */
	public static void userRelationsFriends(final Context context, final String user_id, final int page, final Callback<ContactsModel> callback){
		
        // The three user_relations list methods below share one shape and differ only in their
        // path.
        if (!Session.isValid()) {
            callback.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }
		
		final String url = Session.getBaseUrl() + "v33/user_relations/friends";
		RequestParams param = new RequestParams();
		param.put("id", user_id);
		// page is raised to at least 1: 0 or -3 is sent as 1, while 2 stays 2. The int overload of
		// put is used here instead of add.
		param.put("page", page < 1 ? 1 : page);
		
        HttpClient.get(context, url, param, new HttpClient.HttpCallback() {

            @Override
            public void onException(ErrorType type, String errorString) {
                callback.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
				ContactsModel result = null;
				
				try{
					GsonBuilder builder = new GsonBuilder();  
					Gson gson = builder.create();
					result = gson.fromJson(response, ContactsModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				
				// Unlike the user_info parsers above, a parsed body is also checked for code 0.
				// Any other code becomes ERROR_LOGIC carrying the server's error message.
				if (result == null){
					callback.onException(ErrorType.ERROR_JSON_PARSE, null);
				} else if (result.getCode() == 0){
					callback.onCompleted(result);
				} else {
					callback.onException(ErrorType.ERROR_LOGIC, result.getErrorMsg());
				}
				
				
			}
		});
	}
	
	/**
	 * 粉丝列表
	 * @param context
	 * @param user_id
	 * @param page
	 * @param callback
	 */
	public static void userRelationsFans(final Context context, final String user_id, final int page, final Callback<ContactsModel> callback){
		
        if (!Session.isValid()) {
            callback.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }
		
		final String url = Session.getBaseUrl() + "v33/user_relations/fans";
		RequestParams param = new RequestParams();
		param.put("id", user_id);
		// Same clamping as in userRelationsFriends: page values below 1 are sent as 1.
		param.put("page", page < 1 ? 1 : page);
		
        HttpClient.get(context, url, param, new HttpClient.HttpCallback() {

            @Override
            public void onException(ErrorType type, String errorString) {
                callback.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
				ContactsModel result = null;
				try{
					GsonBuilder builder = new GsonBuilder();  
					Gson gson = builder.create();
					result = gson.fromJson(response, ContactsModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				
				// A parse failure gives ERROR_JSON_PARSE, code 0 gives the model, and any other
				// code gives ERROR_LOGIC with the server's message.
				if (result == null){
					callback.onException(ErrorType.ERROR_JSON_PARSE, null);
				} else if (result.getCode() == 0){
					callback.onCompleted(result);
				} else {
					callback.onException(ErrorType.ERROR_LOGIC, result.getErrorMsg());
				}
				
			}
		});
	}
	
	/**
	 * 关注列表
	 * @param context
	 * @param user_id
	 * @param page
	 * @param callback
	 */
	public static void userRelationsFollows(final Context context, final String user_id, final int page, final Callback<ContactsModel> callback){
		
        if (!Session.isValid()) {
            callback.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }
		
		final String url = Session.getBaseUrl() + "v33/user_relations/follows";
		RequestParams param = new RequestParams();
		param.put("id", user_id);
		// Same page clamping: anything below 1 is sent as 1.
		param.put("page", page < 1 ? 1 : page);
		
        HttpClient.get(context, url, param, new HttpClient.HttpCallback() {

            @Override
            public void onException(ErrorType type, String errorString) {
                callback.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
				ContactsModel result = null;
				try{
					GsonBuilder builder = new GsonBuilder();  
					Gson gson = builder.create();
					result = gson.fromJson(response, ContactsModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				
				// Same three outcomes as the other relation lists: parse error, success only on
				// code 0, or ERROR_LOGIC with the server's message.
				if (result == null){
					callback.onException(ErrorType.ERROR_JSON_PARSE, null);
				} else if (result.getCode() == 0){
					callback.onCompleted(result);
				} else {
					callback.onException(ErrorType.ERROR_LOGIC, result.getErrorMsg());
				}
				
			}
		});
	}

}
