package cn.alveria.data.entity.coupon.serializer;

import cn.alveria.data.entity.coupon.CouponStatus;

import com.google.gson.i_2;
import com.google.gson.j_2;
import com.google.gson.k;
import com.google.gson.o;
import com.google.gson.q;
import com.google.gson.r;
import com.google.gson.s;

import java.lang.reflect.Type;

/**
 * Reads and writes CouponStatus as its integer code. For example, EXPIRY is written as 3.
 */
public class CouponStatusSerializer implements j_2<CouponStatus>, s<CouponStatus> {

    @Override
    public CouponStatus deserialize(k json, Type typeOfT, i_2 context) throws o {
        // Codes outside 0 to 5 decode to INACTIVE, so they come back as 5 when serialized again.
        return CouponStatus.fromInt(json.f());
    }

    @Override
    public k serialize(CouponStatus src, Type typeOfSrc, r context) {
        return new q(src.getCode());
    }
}
