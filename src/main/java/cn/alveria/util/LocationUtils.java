/*
 * Reads a location result's error code: any non-zero code is an error, and a code that LocError
 * maps to NETWORK is a network error.
 */
package cn.alveria.util;

import cn.alveria.library.location.LocError;
import cn.alveria.library.location.LocationResult;

public class LocationUtils {
    public static boolean isLocationError(LocationResult result) {
        return result.getErrorCode() != 0;
    }

    public static boolean isNetworkError(LocationResult result) {
        return LocError.fromCode(result.getErrorCode()) == LocError.NETWORK;
    }
}
