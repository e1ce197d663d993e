/*
 * Gson adapter that stores a CouponStatus as its integer code and restores it with
 * CouponStatus.fromInt, so a status travels as a number from 0 to 5.
 */
package cn.alveria.data.entity.coupon.serializer;

import cn.alveria.data.entity.coupon.CouponStatus;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CouponStatusSerializer implements JsonDeserializer<CouponStatus>, JsonSerializer<CouponStatus> {

    @Override
    public CouponStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Out-of-range numbers such as 8 come back as INACTIVE, so serializing the result again
        // writes 5.
        return CouponStatus.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(CouponStatus src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getCode());
    }
}
