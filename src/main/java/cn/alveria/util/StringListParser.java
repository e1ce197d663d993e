package cn.alveria.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a string holding several items (such as a shop's phone numbers) into a list.
 */
public class StringListParser {

    /**
     * Items are separated by commas, semicolons, enumeration commas or white space; empty items
     * are dropped, and a null or empty string gives an empty list.
     */
    public static List<String> parse(String text) {
        List<String> items = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return items;
        }
        for (String item : text.split("[,，;；、\\s]+")) {
            if (item.length() > 0) {
                items.add(item);
            }
        }
        return items;
    }
}
