/*
 * Null-safe emptiness check: null counts as empty, as does a collection with no elements.
 */
package cn.alveria.util.common;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

}
