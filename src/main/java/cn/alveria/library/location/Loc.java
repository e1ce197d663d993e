package cn.alveria.library.location;

/**
 * One location fix under the name the generation-B callers use: LocationInfo's fields, with the
 * address fields and the Wi-Fi as JSON under the name the server's "desc" takes.
 */
public class Loc extends LocationInfo {

    public String getDesc() {
        return toJson();
    }
}
