package cn.alveria.data.repository.chat.local;

import android.content.Context;
import android.content.SharedPreferences;

import cn.alveria.library.common.Application;

/**
 * The last history vetag seen per chat room, in the "room_chat_vetag" preferences of the process
 * context.
 */
public class RoomChatPrefs {
    private static SharedPreferences prefs() {
        return Application.getContext().getSharedPreferences("room_chat_vetag", Context.MODE_PRIVATE);
    }

    public static String get(String roomId) {
        return prefs().getString(roomId, null);
    }

    public static void put(String roomId, String vetag) {
        prefs().edit().putString(roomId, vetag).apply();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }
}
