package cn.alveria.module.user.widget.userhomepage;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the avatar pager: the url of one of the user's avatars.
 */
public class AvatarItem {
    private final String avatarUrl;

    public AvatarItem(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * One item per url, in order; a null list gives an empty one.
     */
    public static List<AvatarItem> fromUrls(List<String> urls) {
        List<AvatarItem> items = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                items.add(new AvatarItem(url));
            }
        }
        return items;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
