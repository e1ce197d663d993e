/*
 * Holds a list of posts read from the ugc key.
 */
package cn.alveria.data.entity.post;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐页内容model
 */
public class SiteUgcInfoModel {
    /**
     * Empty by default, but an explicit JSON null or a null passed to the setter still makes it
     * null.
     */
    private List<PostModel> ugc = new ArrayList<>();

    public List<PostModel> getUgc() {
        return ugc;
    }

    public void setUgc(List<PostModel> ugc) {
        this.ugc = ugc;
    }
}
