/*
 * Persists the friend list as one JSON string in a private SharedPreferences file and rebuilds it
 * with Gson on read. saveFriends and getFriends must use the same file name and key, because
 * getFriends only finds data where saveFriends wrote it. A later save replaces the whole stored
 * list.
 */
package cn.alveria.data.repository.user.cache;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.data.entity.user.FindFriendsModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RecommendCacheImpl implements RecommendCache {
    /**
     * Used only to open the preferences file, which each call reopens by name.
     */
    private Context context;

    public RecommendCacheImpl(Context context) {
        this.context = context;
    }

    @Override
    public void saveFriends(List<FindFriendsModel> list) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(list);
            // commit writes synchronously, so the JSON is stored by the time saveFriends returns.
            context.getSharedPreferences("recommend_friends", Context.MODE_PRIVATE)
                    .edit()
                    .putString("data", json)
                    .commit();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<FindFriendsModel> getFriends() {
        // Starts as an empty list, so missing data or a JsonSyntaxException both leave this empty
        // list as the result.
        List<FindFriendsModel> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            String json = context.getSharedPreferences("recommend_friends", Context.MODE_PRIVATE)
                    .getString("data", "");
            // An absent key falls back to the empty default, which isEmpty catches, so no parse is
            // attempted.
            if (!TextUtils.isEmpty(json)) {
                // The TypeToken keeps the element type, so Gson builds FindFriendsModel objects
                // rather than generic maps.
                list = gson.fromJson(json, new TypeToken<List<FindFriendsModel>>() {
                }.getType());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }
}
