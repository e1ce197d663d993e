/*
 * Gson type adapter that writes a shop type as its getCode number and reads it back through
 * fromInt. This keeps the JSON independent of the order in which the enum constants are declared.
 */
package cn.alveria.library.model.serializer;

import cn.alveria.library.api.Shop;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ShopTypeSerializer implements JsonSerializer<Shop.Type>, JsonDeserializer<Shop.Type> {
    @Override
    public JsonElement serialize(Shop.Type src, Type typeOfSrc, JsonSerializationContext context) {
        // Uses the explicit code rather than the ordinal, unlike the gender and job adapters.
        return new JsonPrimitive(src.getCode());
    }

    @Override
    public Shop.Type deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Unknown-number handling is left entirely to fromInt.
        return Shop.Type.fromInt(json.getAsInt());
    }
}
