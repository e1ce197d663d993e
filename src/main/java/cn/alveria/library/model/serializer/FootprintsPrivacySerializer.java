/*
 * Gson type adapter that writes the footprints privacy setting as its integer code and reads it
 * back from that code. Registering it with a Gson builder makes the setting appear in JSON as a
 * bare number rather than an object or name.
 */
package cn.alveria.library.model.serializer;

import cn.alveria.library.model.UserSelfInfoModel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class FootprintsPrivacySerializer implements JsonSerializer<UserSelfInfoModel.FootprintsPrivacy>, JsonDeserializer<UserSelfInfoModel.FootprintsPrivacy> {
    @Override
    public JsonElement serialize(UserSelfInfoModel.FootprintsPrivacy fp, Type typeOfSrc, JsonSerializationContext context) {
        // The JSON holds only the value of getCode, so fromCode must map each such code back to
        // the same setting for a round trip to work.
        return new JsonPrimitive(fp.getCode());
    }

    @Override
    public UserSelfInfoModel.FootprintsPrivacy deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsInt reads the element as an int, so the JSON must hold a value Gson can read as an
        // integer.
        return UserSelfInfoModel.FootprintsPrivacy.fromCode(json.getAsInt());
    }
}
