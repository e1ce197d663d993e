/*
 * Wraps tag name strings. fromNames builds one UserTag per entry, keeping order and duplicates,
 * and returns a new empty list for null or empty input, never null.
 */
package cn.alveria.module.user.widget.model;

import java.util.ArrayList;
import java.util.List;

public class UserTag {
    private String name;

    public static List<UserTag> fromNames(List<String> tagNames) {
        List<UserTag> userTags = new ArrayList<>();
        if (tagNames != null && tagNames.size() > 0) {
            for (String tag : tagNames) {
                userTags.add(new UserTag(tag));
            }
        }
        return userTags;
    }

    public UserTag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
