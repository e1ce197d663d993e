/*
 * Lists shop categories with numeric codes; fromInt maps a code back to a constant. Any unlisted
 * code, such as 0, 10 or -1, maps to OTHER, so fromInt(10).getCode() returns 0.
 */
package cn.alveria.data.entity.shop;

import android.support.annotation.Keep;

@Keep
public enum ShopType {

    OTHER(0),
    DINING(1),
    HOTEL(2),
    BAR(3),
    ENTERTAINMENT(4),
    BUILDING(5),
    SCHOOL(6),
    STORE(7),
    SCENIC(8),
    MIME(9),
    SHOPPING(11),
    ;

    private int code;

    ShopType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Switches on literal codes rather than scanning values(), so a new constant needs its own
     * case here or it comes back as OTHER.
     */
    public static ShopType fromInt(int i) {
        switch (i) {
            case 1:
                return DINING;
            case 2:
                return HOTEL;
            case 3:
                return BAR;
            case 4:
                return ENTERTAINMENT;
            case 5:
                return BUILDING;
            case 6:
                return SCHOOL;
            case 7:
                return STORE;
            case 8:
                return SCENIC;
            case 9:
                return MIME;
            case 11:
                return SHOPPING;
            default:
                return OTHER;
        }
    }

}
