/*
 * Implements AccountPrefsSource on Android SharedPreferences. Self info, push settings and logo
 * lists are turned into JSON with Gson and kept under the key "data" in separate files:
 * "self_info", "push_settings" and "self_logo". These are written synchronously with commit. Last
 * user and login type are plain values in the file "app", written asynchronously with apply. When
 * nothing is stored or the JSON fails to parse, getters return null, or an empty list for logos,
 * so callers must handle that absence.
 */
package cn.alveria.data.repository.account.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.alveria.data.entity.account.PushSettingsModel;
import cn.alveria.data.entity.account.UserSelfInfoModel;
import cn.alveria.data.entity.user.UserLogosPhotosModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SharedPrefsAccountSource implements AccountPrefsSource {
    /**
     * Used for every preference lookup, and each call opens its file by name again.
     */
    private Context appContext;

    public SharedPrefsAccountSource(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public void setSelfInfo(UserSelfInfoModel selfInfo) {
        try {
            Gson gson = new GsonBuilder().create();
            String json = gson.toJson(selfInfo);
            // commit blocks the calling thread until the write finishes, unlike the apply calls
            // used for the "app" file.
            appContext.getSharedPreferences("self_info", Context.MODE_PRIVATE).edit().putString("data", json).commit();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public UserSelfInfoModel getSelfInfo() {
        try {
            Gson gson = new GsonBuilder().create();
            // The empty-string default lets the isEmpty check treat a missing entry like a cleared
            // one, which ends in a null return.
            String json = appContext.getSharedPreferences("self_info", Context.MODE_PRIVATE).getString("data", "");
            if (!TextUtils.isEmpty(json)) {
                return gson.fromJson(json, UserSelfInfoModel.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void clearSelfInfo() {
        // Removes only the "data" key, after which getSelfInfo returns null.
        appContext.getSharedPreferences("self_info", Context.MODE_PRIVATE).edit().remove("data").commit();
    }

    @Override
    public void setPushSettings(PushSettingsModel pushSettingsModel) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(pushSettingsModel);
            appContext.getSharedPreferences("push_settings", Context.MODE_PRIVATE).edit().putString("data", json).commit();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public PushSettingsModel getPushSettings() {
        try {
            String json = appContext.getSharedPreferences("push_settings", Context.MODE_PRIVATE).getString("data", "");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                return gson.fromJson(json, PushSettingsModel.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void clearPushSettings() {
        appContext.getSharedPreferences("push_settings", Context.MODE_PRIVATE).edit().remove("data").commit();
    }

    @Override
    public void setSelfLogos(List<UserLogosPhotosModel> logosPhotosList) {
        try {
            Gson gson = new GsonBuilder().create();
            String json = gson.toJson(logosPhotosList);
            appContext.getSharedPreferences("self_logo", Context.MODE_PRIVATE).edit().putString("data", json).commit();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<UserLogosPhotosModel> getSelfLogos() {
        // Created before the try, so a missing value or a parse failure still returns an empty,
        // mutable list and never null.
        List<UserLogosPhotosModel> logosPhotosList = new ArrayList<>();
        try {
            Gson gson = new GsonBuilder().create();
            String json = appContext.getSharedPreferences("self_logo", Context.MODE_PRIVATE).getString("data", "");
            if (!TextUtils.isEmpty(json)) {
                // the list is stored as a JSON array
                UserLogosPhotosModel[] logos = gson.fromJson(json, UserLogosPhotosModel[].class);
                // Gson writes a null list as the text null, which parses back to a null array.
                // This check turns that case into an empty list.
                if (logos != null) {
                    Collections.addAll(logosPhotosList, logos);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return logosPhotosList;
    }

    @Override
    public void clearSelfLogos() {
        appContext.getSharedPreferences("self_logo", Context.MODE_PRIVATE).edit().remove("data").commit();
    }

    @Override
    public void setLastUser(String lastUser) {
        // apply updates the in-memory preferences at once and writes to disk later, so getLastUser
        // sees the new value straight away.
        appContext.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putString("last_user", lastUser).apply();
    }

    @Override
    public String getLastUser() {
        SharedPreferences prefs = appContext.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Null when no last user has ever been saved.
        return prefs.getString("last_user", null);
    }

    @Override
    public void setLoginType(int type) {
        appContext.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("login_type", type).apply();
    }

    @Override
    public int getLoginType() {
        SharedPreferences prefs = appContext.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Returns 0 when no login type has been stored.
        return prefs.getInt("login_type", 0);
    }
}
