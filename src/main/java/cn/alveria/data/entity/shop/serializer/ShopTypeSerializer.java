/*
 * Lets Gson write each ShopType as a bare JSON number taken from its code, and read such a number
 * back into the enum; the class must be registered as a type adapter for ShopType to take effect.
 */
package cn.alveria.data.entity.shop.serializer;

import cn.alveria.data.entity.shop.ShopType;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * 伙伴类型枚举的序列化\反序列化实现类
 *
 */

public class ShopTypeSerializer implements JsonDeserializer<ShopType> ,JsonSerializer<ShopType> {

    @Override
    public JsonElement serialize
            (ShopType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getCode());
    }

    /**
     * Input that getAsInt cannot read as a number throws from here.
     */
    @Override
    public ShopType deserialize
            (JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The element is read through getAsInt() and mapped back with ShopType.fromInt.
        return ShopType.fromInt(json.getAsInt());
    }
}
