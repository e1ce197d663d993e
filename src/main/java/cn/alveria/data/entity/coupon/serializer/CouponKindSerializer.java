package cn.alveria.data.entity.coupon.serializer;

import cn.alveria.data.entity.coupon.CouponKind;

import com.google.gson.i_2;
import com.google.gson.j_2;
import com.google.gson.k;
import com.google.gson.o;
import com.google.gson.q;
import com.google.gson.r;
import com.google.gson.s;

import java.lang.reflect.Type;

/**
 * Reads and writes CouponKind as its integer code. For example, DISCOUNT is written as 2.
 */
public class CouponKindSerializer implements j_2<CouponKind>, s<CouponKind> {

    @Override
    public CouponKind deserialize(k json, Type typeOfT, i_2 context) throws o {
        // Codes outside 0 to 2 decode to GENERAL, so a round trip can change an unknown code to 0.
        return CouponKind.fromInt(json.f());
    }

    @Override
    public k serialize(CouponKind src, Type typeOfSrc, r context) {
        return new q(src.getCode());
    }

}
