/*
 * Client calls for the follow-related HTTP endpoints: following and unfollowing a user, listing
 * fans, followed users and good friends page by page, fetching basic user infos in batches,
 * reading location lists and sending a recommendation. Each request method first checks
 * Session.isValid() and reports ERROR_NO_AUTH without any request when the check fails. Otherwise
 * it builds RequestParams from the session id and its arguments, sends them through HttpClient,
 * and returns either the raw body or a Gson-parsed model through the caller's Callback. The three
 * list methods share FollowsCache: each serves a page from the in-memory list when that page
 * starts inside it, and otherwise asks the server and may update the cache. Followed users and
 * good friends are resolved against an id-keyed map of basic user infos kept through FollowsCache
 * in memory and on file, so pages of ids can be filled without a new info request.
 */
package cn.alveria.library.api;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.library.cache.FollowsCache;
import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.Session;
import cn.alveria.library.model.FollowsContactsModel;
import cn.alveria.library.model.FollowsLocsModel;
import cn.alveria.library.model.UserInfoBasicModel;
import cn.alveria.library.model.serializer.GenderSerializer;
import cn.alveria.library.model.serializer.JobTypeSerializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static and the class holds no fields; state shared between calls lives in
 * Session and FollowsCache.
 */
public class Follows {

    /**
     * Asks the server to make the session user follow followId by POSTing user_id and follow_id;
     * the response body is passed to cb unparsed, so callers decide from it whether the follow
     * succeeded.
     */
    public static void create(Context context, String followId, final Callback<String> cb) {
        if (!Session.isValid()) {
            // Called synchronously with a null message, before create returns; no request is sent.
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            String url = Session.getBaseUrl() + "follows/create";
            RequestParams param = new RequestParams();
            param.add("user_id", Session.getId());
            param.add("follow_id", followId);
            // Failures from HttpClient are forwarded to cb with their type and text unchanged.
            HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    String result = response;
                    cb.onCompleted(result);
                }
            });
        }
    }

    /**
     * Counterpart of create against follows/delete, with the same two parameters, the same
     * ERROR_NO_AUTH short-circuit and the body handed to cb unparsed.
     */
    public static void delete(Context context, String followId, final Callback<String> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            String url = Session.getBaseUrl() + "follows/delete";
            RequestParams param = new RequestParams();
            param.add("user_id", Session.getId());
            param.add("follow_id", followId);
            HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    String result = response;
                    cb.onCompleted(result);
                }
            });
        }
    }

    /**
     * Returns one page of the session user's fans. When slicing the cache, page and pcount below 1
     * fall back to page 1 and 20 rows, while followers sends them to the server only when they are
     * zero or more. With ignoreCache false, a page that starts inside the cached list is answered
     * at once, synchronously, and may hold fewer than pcount rows when the cache ends mid-page.
     */
    public static void fans(final Context context, final int page, final int pcount, final boolean ignoreCache, final Callback<List<UserInfoBasicModel>> cb) {
        if (!ignoreCache) {
            List<UserInfoBasicModel> data = FollowsCache.Memeory.loadFans();
            // Example: 30 cached fans, page 2, pcount 20 gives offset 20, which is below 30, so
            // fans 20 to 29 (ten rows) are returned without a request; page 3 has offset 40 and
            // falls through to the server.
            if (hasUserInfos(data, page, pcount)) {
                cb.onCompleted(getUserInfos(data, page, pcount));
                return;
            }
        }

        // followers returns full fan infos for the requested page rather than ids, so no second
        // info lookup is needed on this path.
        followers(context, page, pcount, new Callback<FollowsContactsModel>() {
            @Override
            public void onCompleted(FollowsContactsModel data) {
                List<UserInfoBasicModel> list = data.getData();
                // A forced reload of the first page replaces the cached fans. A normal fetch
                // appends this page only when the cache ends right before it, so cached fans stay
                // in page order.
                int start = (pcount > 0 ? pcount : 20) * ((page > 0 ? page : 1) - 1);
                // Example: page 3, pcount 10 gives start 20; with ignoreCache false the page is
                // appended only if exactly 20 fans are cached. With ignoreCache true and a page
                // above 1, the cache is left untouched.
                if (ignoreCache && start == 0) {
                    FollowsCache.Memeory.saveFans(list);
                } else if (!ignoreCache && FollowsCache.Memeory.loadFans().size() == start) {
                    FollowsCache.Memeory.addFans(list);
                }
                // The caller receives the server page whether or not it was stored.
                cb.onCompleted(list);
            }

            @Override
            public void onException(Callback.ErrorType type, String error) {
                cb.onException(type, error);
            }
        });
    }

    /**
     * Returns one page of the users the session user follows, with the same cache test and page
     * defaults as fans.
     */
    public static void follows(final Context context, final int page, final int pcount, final boolean ignoreCache, final Callback<List<UserInfoBasicModel>> cb) {
        if (!ignoreCache) {
            List<UserInfoBasicModel> data = FollowsCache.Memeory.loadFollows();
            if (hasUserInfos(data, page, pcount)) {
                cb.onCompleted(getUserInfos(data, page, pcount));
                return;
            }
        }

        // needFetchFollowsFirst returns true, so followsInternal runs: it downloads the whole
        // followed list with infos and slices the page locally. The other branch pages the
        // followed id list instead and resolves those ids through fetchUserInfos.
        if (needFetchFollowsFirst()) {
            followsInternal(context, page, pcount, cb);
        } else {
            friendIds(context, new Callback<List<String>>() {
                @Override
                public void onCompleted(List<String> data) {
                    // A page past the end of the id list yields an empty list rather than an
                    // error.
                    if (hasUserInfos(data, page, pcount)) {
                        fetchUserInfos(context, getUserInfos(data, page, pcount), cb);
                        return;
                    } else {
                        cb.onCompleted(new ArrayList<UserInfoBasicModel>());
                    }
                }

                @Override
                public void onException(Callback.ErrorType type, String error) {
                    cb.onException(type, error);
                }
            });
        }
    }

    /**
     * Returns one page of good friends. A cached page is sliced as in fans; otherwise the followed
     * users' infos are downloaded and stored through FollowsCache first, and only then are good
     * friend ids paged and resolved against the user-info map.
     */
    public static void friends(final Context context, final int page, final int pcount, final boolean ignoreCache, final Callback<List<UserInfoBasicModel>> cb) {
        if (!ignoreCache) {
            List<UserInfoBasicModel> data = FollowsCache.Memeory.loadFriends();
            if (hasUserInfos(data, page, pcount)) {
                cb.onCompleted(getUserInfos(data, page, pcount));
                return;
            }
        }

        if (needFetchFollowsFirst()) {
            followsInternal(context, page, pcount, new Callback<List<UserInfoBasicModel>>() {

                @Override
                public void onCompleted(List<UserInfoBasicModel> object) {
                    // The followed page in object is not used; this step runs for the caches it
                    // updates, and an error in it ends the friends request with that same error.
                    friendsInternal(context, page, pcount, cb);
                }

                @Override
                public void onException(Callback.ErrorType type, String error) {
                    cb.onException(type, error);
                }

            });
        } else {
            friendsInternal(context, page, pcount, cb);
        }

    }

    /**
     * Decides whether follows and friends first download every followed user's info through
     * followsInternal; it returns true, so both do.
     */
    private static boolean needFetchFollowsFirst() {
        return true;
    }

    /**
     * True when the list reaches past the first row of the requested page, that is when size
     * exceeds pageSize * (pageIndex - 1). Page 2 of 10 needs at least 11 items, and an empty list
     * is false even for page 1, so an empty cache sends the request to the server. The raw List
     * type lets it test both id lists and info lists.
     */
    private static boolean hasUserInfos(List list, int page, int count) {
        int pageIndex = page > 0 ? page : 1;
        int pageSize = count > 0 ? count : 20;
        return !(list.size() <= pageSize * (pageIndex - 1));
    }

    /**
     * Cuts out rows from pageSize * (pageIndex - 1) up to pageSize * pageIndex, clipped to the
     * list end. Example: 25 items, page 2, count 20 gives subList(20, 25), five items. The result
     * is a subList view backed by list, not a copy; a page past the end gives the immutable
     * Collections.emptyList(). Callers assign the raw result to typed lists unchecked.
     */
    private static List getUserInfos(List list, int page, int count) {
        int pageIndex = page > 0 ? page : 1;
        int pageSize = count > 0 ? count : 20;
        List slice;
        if (list.size() <= pageSize * (pageIndex - 1)) {
            slice = Collections.emptyList();
        } else {
            int start = pageSize * (pageIndex - 1);
            int end = Math.min(list.size(), pageSize * pageIndex);
            slice = list.subList(start, end);
        }
        return slice;
    }

    /**
     * Downloads every followed user's basic info in one unpaged request and stores the whole list
     * as the follows cache before returning just the requested page, so later pages of follows can
     * be sliced from that cache.
     */
    private static void followsInternal(final Context context, final int page, final int pcount, final Callback<List<UserInfoBasicModel>> cb) {
        friendInfos(context, new Callback<List<UserInfoBasicModel>>() {
            @Override
            public void onCompleted(List<UserInfoBasicModel> data) {
                FollowsCache.Memeory.saveFollows(data);
                cacheUserInfos(data);
                // The page is a subList view of data, the same list object passed to saveFollows.
                cb.onCompleted(getUserInfos(data, page, pcount));
            }

            @Override
            public void onException(Callback.ErrorType type, String error) {
                cb.onException(type, error);
            }

            // Keys each info by its id; a repeated id keeps the later entry. The map goes to both
            // the memory and the file cache through saveUserInfos, whereas batchUserInfos uses
            // appendUserInfos for the memory cache.
            private void cacheUserInfos(List<UserInfoBasicModel> data) {
                Map<String, UserInfoBasicModel> userInfos = new HashMap<String, UserInfoBasicModel>();
                for (UserInfoBasicModel userInfo : data) {
                    userInfos.put(userInfo.getId(), userInfo);
                }
                FollowsCache.Memeory.saveUserInfos(userInfos);
                FollowsCache.File.saveUserInfos(userInfos);
            }
        });
    }

    /**
     * Fetches the full good-friend id list, slices the requested page from it and resolves those
     * ids to infos; a page beyond the list ends with an empty list.
     */
    private static void friendsInternal(final Context context, final int page, final int pcount, final Callback<List<UserInfoBasicModel>> cb) {
        goodFriendIds(context, new Callback<List<String>>() {
            @Override
            public void onCompleted(List<String> data) {
                if (hasUserInfos(data, page, pcount)) {
                    fetchUserInfos(context, getUserInfos(data, page, pcount), cb);
                    return;
                } else {
                    cb.onCompleted(new ArrayList<UserInfoBasicModel>());
                }
            }


            @Override
            public void onException(Callback.ErrorType type, String error) {
                cb.onException(type, error);
            }
        });
    }

    /**
     * Resolves ids to infos with the shared user-info map, requesting only the ids missing from it
     * in a single batch call. Example: ids a, b and c with a and c known send one request, for b.
     */
    private static void fetchUserInfos(final Context context, final List<String> userIds, final Callback<List<UserInfoBasicModel>> cb) {
        Map<String, UserInfoBasicModel> userInfoMap = FollowsCache.getUserInfoMap();
        List<String> idsNeedGetInfo = new ArrayList<String>();
        for (String userId : userIds) {
            if (!userInfoMap.containsKey(userId)) {
                idsNeedGetInfo.add(userId);
            }
        }

        // When every id is known, cb is called synchronously before this method returns.
        if (idsNeedGetInfo.isEmpty()) {
            cb.onCompleted(fetchUserInfos(userIds, userInfoMap));
        } else {
            batchUserInfos(context, idsNeedGetInfo, userInfoMap, new Callback<List<UserInfoBasicModel>>() {
                @Override
                public void onCompleted(List<UserInfoBasicModel> data) {
                    // The answer is read back from userInfoMap rather than from data, so order
                    // follows userIds and any id still absent from that map is left out instead of
                    // causing an error.
                    cb.onCompleted(fetchUserInfos(userIds, userInfoMap));
                }

                @Override
                public void onException(Callback.ErrorType type, String error) {
                    cb.onException(type, error);
                }
            });
        }
    }

    /**
     * Joins the ids into one comma-separated value, so [a, b] becomes "a,b", and caches every
     * returned info before passing the server's list to cb.
     */
    private static void batchUserInfos(Context context, List<String> userIds, final Map<String, UserInfoBasicModel> userInfoMap, final Callback<List<UserInfoBasicModel>> cb) {
        String join = TextUtils.join(",", userIds.toArray());
        batchUserInfosInternal(context, join, new Callback<List<UserInfoBasicModel>>() {
            @Override
            public void onCompleted(List<UserInfoBasicModel> data) {
                addCacheUserInfos(data);
                cb.onCompleted(data);
            }

            @Override
            public void onException(Callback.ErrorType type, String error) {
                cb.onException(type, error);
            }

            // Adds the new infos to the memory map, then writes every entry loadUserInfos returns,
            // not only the new ones, to the file cache.
            private void addCacheUserInfos(List<UserInfoBasicModel> data) {
                Map<String, UserInfoBasicModel> userInfos = new HashMap<String, UserInfoBasicModel>();
                for (UserInfoBasicModel userInfo : data) {
                    userInfos.put(userInfo.getId(), userInfo);
                }
                FollowsCache.Memeory.appendUserInfos(userInfos);
                FollowsCache.File.saveUserInfos(FollowsCache.Memeory.loadUserInfos());
            }
        });

    }

    /**
     * Keeps the order of userIds and skips ids with no entry; an id listed twice appears twice.
     */
    private static List<UserInfoBasicModel> fetchUserInfos(List<String> userIds, Map<String, UserInfoBasicModel> userInfoMap) {
        List<UserInfoBasicModel> list = new ArrayList<UserInfoBasicModel>();
        for (String userId : userIds) {
            if (userInfoMap.containsKey(userId)) {
                list.add(userInfoMap.get(userId));
            }
        }
        return list;
    }

    /**
     * 返回粉丝的全部内容，不是 id 列表
     */
    private static void followers(Context context, int page, int pcount, final Callback<FollowsContactsModel> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            // Unlike friendInfos, this request is paged on the server side and returns full infos
            // wrapped in FollowsContactsModel.
            String url = Session.getBaseUrl() + "follow_info/followers";
            RequestParams param = new RequestParams();
            param.add("id", Session.getId());
            // A negative page or pcount is left out of the query entirely; zero is sent as "0".
            // The hash value is the constant "1".
            if (page >= 0) {
                param.add("page", "" + page);
            }
            if (pcount >= 0) {
                param.add("pcount", "" + pcount);
            }
            param.add("hash", "1");
            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    FollowsContactsModel result = null;
                    try {
                        // Adapters for User.Gender and User.JobType make those fields parse
                        // through GenderSerializer and JobTypeSerializer.
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(User.Gender.class, new GenderSerializer());
                        builder.registerTypeAdapter(User.JobType.class, new JobTypeSerializer());
                        Gson gson = builder.create();
                        result = gson.fromJson(response, FollowsContactsModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    // result stays null both when parsing throws JsonSyntaxException and when Gson
                    // maps an empty body to null; both reach cb as ERROR_JSON_PARSE with a null
                    // message.
                    if (result == null) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        }
    }

    @Deprecated
    private static void friends(Context context, int page, int pcount, final Callback<FollowsContactsModel> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            String url = Session.getBaseUrl() + "follow_info/friends";
            RequestParams param = new RequestParams();
            param.add("id", Session.getId());
            if (page >= 0) {
                param.add("page", "" + page);
            }
            if (pcount >= 0) {
                param.add("pcount", "" + pcount);
            }
            param.add("hash", "1");
            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    FollowsContactsModel result = null;
                    try {
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(User.Gender.class, new GenderSerializer());
                        builder.registerTypeAdapter(User.JobType.class, new JobTypeSerializer());
                        Gson gson = builder.create();
                        result = gson.fromJson(response, FollowsContactsModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    if (result == null) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        }
    }

    @Deprecated
    private static void goodFriends(Context context, int page, int pcount, final Callback<FollowsContactsModel> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            String url = Session.getBaseUrl() + "follow_info/good_friends";
            RequestParams param = new RequestParams();
            param.add("id", Session.getId());
            if (page >= 0) {
                param.add("page", "" + page);
            }
            if (pcount >= 0) {
                param.add("pcount", "" + pcount);
            }
            param.add("hash", "1");
            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    FollowsContactsModel result = null;
                    try {
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(User.Gender.class, new GenderSerializer());
                        builder.registerTypeAdapter(User.JobType.class, new JobTypeSerializer());
                        Gson gson = builder.create();
                        result = gson.fromJson(response, FollowsContactsModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    if (result == null) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        }
    }

    // 关注的好友的简单信息
    private static void friendInfos(Context context, final Callback<List<UserInfoBasicModel>> cb) {
        // Only the session id is sent, with no page or pcount, so paging happens in
        // followsInternal after the reply arrives.
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            String url = Session.getBaseUrl() + "follow_info/friend_infos";
            RequestParams param = new RequestParams();
            param.add("id", Session.getId());
            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<UserInfoBasicModel> result = null;
                    try {
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(User.Gender.class, new GenderSerializer());
                        builder.registerTypeAdapter(User.JobType.class, new JobTypeSerializer());
                        Gson gson = builder.create();
                        // The anonymous TypeToken subclass keeps List<UserInfoBasicModel> as a
                        // runtime Type, which Gson needs because the element type is erased.
                        result = gson.fromJson(response, new TypeToken<List<UserInfoBasicModel>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    if (result == null) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        }
    }

    // 关注的好友的 id 列表
    private static void friendIds(Context context, final Callback<List<String>> cb) {
        // Returns the followed id list in one reply; the id branch of follows pages it locally.
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            String url = Session.getBaseUrl() + "follow_info/friend_ids";
            RequestParams param = new RequestParams();
            param.add("id", Session.getId());
            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<String> result = null;
                    try {
                        // Plain Gson is enough here because the reply is parsed as strings, with
                        // no Gender or JobType fields.
                        Gson gson = new Gson();
                        result = gson.fromJson(response, new TypeToken<List<String>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    if (result == null) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        }
    }

    // good friend 的 id 列表
    private static void goodFriendIds(Context context, final Callback<List<String>> cb) {
        // Returns every good friend id in one reply; friendsInternal pages it and resolves the
        // page through fetchUserInfos.
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            String url = Session.getBaseUrl() + "follow_info/good_friend_ids";
            RequestParams param = new RequestParams();
            param.add("id", Session.getId());
            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<String> result = null;
                    try {
                        Gson gson = new Gson();
                        result = gson.fromJson(response, new TypeToken<List<String>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    if (result == null) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        }
    }

    // 一批用户的简单信息
    public static void batchUserInfosInternal(Context context, String ids, final Callback<List<UserInfoBasicModel>> cb) {
        // Public, so callers may pass their own comma-separated ids; unlike the list requests it
        // sends no session id, only ids, yet an invalid session still ends in ERROR_NO_AUTH.
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            String url = Session.getBaseUrl() + "follow_info/batch_user_infos";
            RequestParams param = new RequestParams();
            param.add("ids", ids);
            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<UserInfoBasicModel> result = null;
                    try {
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(User.Gender.class, new GenderSerializer());
                        builder.registerTypeAdapter(User.JobType.class, new JobTypeSerializer());
                        Gson gson = builder.create();
                        result = gson.fromJson(response, new TypeToken<List<UserInfoBasicModel>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    if (result == null) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        }
    }

    // 好友的位置信息
    public static void friendLocs(Context context, String ids, final Callback<List<FollowsLocsModel>> cb) {
        // Sends the caller's ids string unchanged and parses the reply as a list of
        // FollowsLocsModel with plain Gson; nothing here is cached.
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            String url = Session.getBaseUrl() + "follow_info/friend_locs";
            RequestParams param = new RequestParams();
            param.add("ids", ids);
            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<FollowsLocsModel> result = null;
                    try {
                        Gson gson = new Gson();
                        result = gson.fromJson(response, new TypeToken<List<FollowsLocsModel>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    if (result == null) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        }
    }

    // good friend 的位置信息
    public static void goodFriendLocs(Context context, String ids, final Callback<List<FollowsLocsModel>> cb) {
        // Same request shape and parsing as friendLocs, against follow_info/good_friend_locs.
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            String url = Session.getBaseUrl() + "follow_info/good_friend_locs";
            RequestParams param = new RequestParams();
            param.add("ids", ids);
            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<FollowsLocsModel> result = null;
                    try {
                        Gson gson = new Gson();
                        result = gson.fromJson(response, new TypeToken<List<FollowsLocsModel>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    if (result == null) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        }
    }

    // 粉丝的位置信息
    public static void fanLocs(Context context, String ids, final Callback<List<FollowsLocsModel>> cb) {
        // Same request shape and parsing as friendLocs, against follow_info/fan_locs.
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            String url = Session.getBaseUrl() + "follow_info/fan_locs";
            RequestParams param = new RequestParams();
            param.add("ids", ids);
            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<FollowsLocsModel> result = null;
                    try {
                        Gson gson = new Gson();
                        result = gson.fromJson(response, new TypeToken<List<FollowsLocsModel>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    if (result == null) {
                        cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        cb.onCompleted(result);
                    }
                }
            });
        }
    }

    /**
     * Sends toUid, userId and msgId as fid, uid and mid in a GET query, unlike create and delete,
     * which POST; the body is handed to cb unparsed.
     */
    public static void recommend(Context context, String toUid, String userId, String msgId, final Callback<String> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            String url = Session.getBaseUrl() + "follows/recommend";
            RequestParams param = new RequestParams();
            param.add("fid", toUid);
            param.add("uid", userId);
            param.add("mid", msgId);
            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    String result = response;
                    cb.onCompleted(result);
                }
            });
        }
    }
}
