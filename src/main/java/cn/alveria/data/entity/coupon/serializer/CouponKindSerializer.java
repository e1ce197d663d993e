/*
 * Gson adapter that writes a CouponKind as its bare integer code and reads it back through
 * CouponKind.fromInt, so the JSON holds 0, 1 or 2 instead of the constant name.
 */
package cn.alveria.data.entity.coupon.serializer;

import cn.alveria.data.entity.coupon.CouponKind;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CouponKindSerializer implements JsonDeserializer<CouponKind>, JsonSerializer<CouponKind> {

    @Override
    public CouponKind deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Unknown numbers become GENERAL through fromInt, while a value that getAsInt cannot read
        // as an int throws instead.
        return CouponKind.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(CouponKind src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getCode());
    }

}
