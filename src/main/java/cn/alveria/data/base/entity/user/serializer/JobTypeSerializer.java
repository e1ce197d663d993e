/*
 * Maps UserJobType to and from a JSON integer equal to the constant's ordinal. Any number outside
 * the declared range becomes NONE.
 */
package cn.alveria.data.base.entity.user.serializer;

import cn.alveria.data.base.entity.user.UserJobType;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class JobTypeSerializer implements JsonDeserializer<UserJobType>, JsonSerializer<UserJobType> {

    @Override
    public JsonElement serialize(UserJobType src, Type typeOfSrc, JsonSerializationContext context) {
        // Uses the ordinal, so the JSON number shifts if constants are added before this one or
        // reordered.
        JsonPrimitive jsonObject = new JsonPrimitive(src.ordinal());

        return jsonObject;
    }

    @Override
    public UserJobType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // With three constants, for example, inputs 0 to 2 map directly, while -1 or 3 return NONE
        // instead of throwing. Non-numeric JSON still throws from getAsInt.
        if (json.getAsInt() < 0 || json.getAsInt() >= UserJobType.values().length) {
            return UserJobType.NONE;
        }
        return UserJobType.values()[json.getAsInt()];
    }
}
