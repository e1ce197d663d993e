/*
 * Converts ShopType to and from JSON as its integer code: serialize writes getCode() as a number,
 * and deserialize reads the element as an int and passes it to ShopType.fromInt, so both
 * directions must agree on the codes.
 */
package cn.alveria.data.base.entity.shop.serializer;

import cn.alveria.data.entity.shop.ShopType;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ShopTypeSerializer implements JsonSerializer<ShopType>, JsonDeserializer<ShopType> {

    @Override
    public JsonElement serialize(ShopType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getCode());
    }

    @Override
    public ShopType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return ShopType.fromInt(json.getAsInt());
    }
}
