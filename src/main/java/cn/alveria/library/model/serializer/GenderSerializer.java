/*
 * Gson type adapter that stores a gender as its enum ordinal and reads it back by index.
 * Out-of-range numbers fall back to UNKNOWN instead of failing.
 */
package cn.alveria.library.model.serializer;

import cn.alveria.library.api.User;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class GenderSerializer implements JsonSerializer<User.Gender>, JsonDeserializer<User.Gender> {
    @Override
    public JsonElement serialize(User.Gender src, Type typeOfSrc, JsonSerializationContext context) {
        // The ordinal is the wire format, so reordering or inserting Gender constants changes what
        // stored numbers mean.
        return new JsonPrimitive(src.ordinal());
    }

    @Override
    public User.Gender deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Any int below zero, or at or above the constant count, yields UNKNOWN. For example, -1
        // never indexes the values array.
        return json.getAsInt() < 0 || json.getAsInt() >= User.Gender.values().length ? User.Gender.UNKNOWN : User.Gender.values()[json.getAsInt()];
    }
}
