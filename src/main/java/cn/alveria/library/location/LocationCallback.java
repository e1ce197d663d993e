/*
 * Receives either a location fix or a LocError from a provider, one call per event.
 */
package cn.alveria.library.location;

interface LocationCallback {

    void onLocation(LocationInfo location);

    void onError(LocError locError);
}
