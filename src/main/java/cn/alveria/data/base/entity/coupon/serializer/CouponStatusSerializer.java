/*
 * Lets Gson read and write CouponStatus as a bare JSON integer, using the enum's code in both
 * directions.
 */
package cn.alveria.data.base.entity.coupon.serializer;

import cn.alveria.data.base.entity.coupon.CouponStatus;

import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public class CouponStatusSerializer implements JsonDeserializer<CouponStatus>,
        JsonSerializer<CouponStatus> {

  @Override
  public CouponStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
          throws JsonParseException {
    // A value that cannot be read as an int makes getAsInt throw. An unknown number such as 8
    // becomes INACTIVE, and that writes back as 5, so the original number is lost.
    return CouponStatus.fromInt(json.getAsInt());
  }

  @Override
  public JsonElement serialize(CouponStatus src, Type typeOfSrc, JsonSerializationContext context) {
    // Writes only the code, so EXPIRY becomes the JSON number 3.
    return new JsonPrimitive(Integer.valueOf(src.getCode()));
  }
}
