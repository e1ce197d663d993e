/*
 * Gson type adapter that stores a job type as its enum ordinal and reads it back by index.
 * Out-of-range numbers fall back to NONE instead of failing.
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

public class JobTypeSerializer implements JsonSerializer<User.JobType>, JsonDeserializer<User.JobType> {
    @Override
    public JsonElement serialize(User.JobType src, Type typeOfSrc, JsonSerializationContext context) {
        // The ordinal is the wire format, so reordering or inserting JobType constants changes
        // what stored numbers mean.
        return new JsonPrimitive(src.ordinal());
    }

    @Override
    public User.JobType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Any int below zero, or at or above the constant count, yields NONE rather than an
        // ArrayIndexOutOfBoundsException.
        return json.getAsInt() < 0 || json.getAsInt() >= User.JobType.values().length ? User.JobType.NONE : User.JobType.values()[json.getAsInt()];
    }
}
