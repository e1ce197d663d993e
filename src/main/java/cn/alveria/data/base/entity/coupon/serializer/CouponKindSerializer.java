/*
 * Lets Gson read and write CouponKind as a bare JSON integer, using the enum's code in both
 * directions.
 */
package cn.alveria.data.base.entity.coupon.serializer;

import cn.alveria.data.base.entity.coupon.CouponKind;

import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public class CouponKindSerializer implements JsonDeserializer<CouponKind>,
        JsonSerializer<CouponKind> {

  @Override
  public CouponKind deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
          throws JsonParseException {
    // A value that cannot be read as an int makes getAsInt throw. An unknown number is not
    // rejected: 5 becomes GENERAL, which serializes back as 0.
    return CouponKind.fromInt(json.getAsInt());
  }

  @Override
  public JsonElement serialize(CouponKind src, Type typeOfSrc, JsonSerializationContext context) {
    // Writes only the code, so DISCOUNT becomes the JSON number 2.
    return new JsonPrimitive(Integer.valueOf(src.getCode()));
  }
}
