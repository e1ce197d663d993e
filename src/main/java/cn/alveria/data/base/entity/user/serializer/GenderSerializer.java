/*
 * Maps UserGender to and from a JSON integer equal to the constant's ordinal. Numbers outside the
 * declared range fall back to UNKNOWN.
 */
package cn.alveria.data.base.entity.user.serializer;

import cn.alveria.data.base.entity.user.UserGender;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class GenderSerializer implements JsonDeserializer<UserGender>, JsonSerializer<UserGender> {


    @Override
    public JsonElement serialize(UserGender src, Type typeOfSrc, JsonSerializationContext context) {
        // The ordinal ties stored JSON to declaration order, so inserting or reordering constants
        // changes what saved numbers mean.
        JsonPrimitive jsonObject = new JsonPrimitive(src.ordinal());

        return jsonObject;
    }

    @Override
    public UserGender deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Out-of-range input, for example -1 or a value equal to values().length, yields UNKNOWN
        // instead of an index exception. Non-numeric JSON still throws from getAsInt.
        if (json.getAsInt() < 0 || json.getAsInt() >= UserGender.values().length) {
            return UserGender.UNKNOWN;
        }
        return UserGender.values()[json.getAsInt()];
    }
}
