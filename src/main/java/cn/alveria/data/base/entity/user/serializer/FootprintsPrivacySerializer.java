/*
 * Converts a FootprintsPrivacy value to and from a bare JSON number for Gson. The number is the
 * value's code, not its name. The two directions rely on getCode and fromCode being inverses of
 * each other.
 */
package cn.alveria.data.base.entity.user.serializer;

import cn.alveria.data.base.entity.account.UserSelfInfoModel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class FootprintsPrivacySerializer implements JsonDeserializer<UserSelfInfoModel.FootprintsPrivacy>,
        JsonSerializer<UserSelfInfoModel.FootprintsPrivacy> {


    @Override
    public JsonElement serialize(UserSelfInfoModel.FootprintsPrivacy src, Type typeOfSrc, JsonSerializationContext context) {

        // Writes getCode() as the primitive, so the stored number does not depend on where the
        // value is declared.
        JsonPrimitive jsonObject = new JsonPrimitive(src.getCode());

        return jsonObject;
    }

    @Override
    public UserSelfInfoModel.FootprintsPrivacy deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        // getAsInt throws if the element is not numeric. How an unmatched code is handled is left
        // entirely to fromCode.
        return UserSelfInfoModel.FootprintsPrivacy.fromCode(json.getAsInt());
    }
}
