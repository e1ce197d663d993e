package cn.alveria.module.guangguang.items;

import cn.alveria.data.entity.guangguang.GuangAdsModel;

/**
 * The type Advt item.
 */
public class AdvtItem {
    /**
     * Null is allowed here; every getter then falls back to an empty string instead of throwing.
     */
    private GuangAdsModel.Advts advts;

    /**
     * Instantiates a new Advt item.
     *
     * @param advts the advts
     */
    public AdvtItem(GuangAdsModel.Advts advts) {
        this.advts = advts;
    }

    /**
     * Gets pic.
     *
     * @return the pic
     */
    public String getPic() {
        // The fallback covers only a null wrapped object; a null field inside it is passed on as
        // is.
        return advts == null ? "" : advts.getPic();
    }

    /**
     * Gets url.
     *
     * @return the url
     */
    public String getUrl() {
        return advts == null ? "" : advts.getUrl();
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public String getType() {
        return advts == null ? "" : advts.getType();
    }

    /**
     * Gets recommend subject id.
     *
     * @return the recommend subject id
     */
    public String getRecommendSubjectId() {
        return advts == null ? "" : advts.getRecommendSubjectId();
    }

    /**
     * Gets topic sid.
     *
     * @return the topic sid
     */
    public String getTopicSid() {
        return advts == null ? "" : advts.getTopicSid();
    }

    /**
     * Gets shop sid.
     *
     * @return the shop sid
     */
    public String getShopSid() {
        return advts == null ? "" : advts.getShopSid();
    }
}
