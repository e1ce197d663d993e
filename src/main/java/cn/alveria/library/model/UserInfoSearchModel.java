/*
 * Carries the reduced set of user fields for a search result, filled by Gson and read through
 * getters only. Derived checks sit beside the plain getters: age from the birthday string, whether
 * photos exist, and whether Weibo or QQ ids are bound. A missing gender or job type falls back to
 * UNKNOWN or NONE.
 */
package cn.alveria.library.model;

import android.text.TextUtils;

import cn.alveria.library.api.User;
import cn.alveria.library.common.DateHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoSearchModel {

    @Expose
    private String id;
    @Expose
    private User.JobType jobtype;
    @Expose
    private String logo;
    @Expose
    @SerializedName("logo_thumb")
    private String logoThumb;
    @Expose
    @SerializedName("logo_thumb2")
    private String logoThumb2;
    @Expose
    private String name;
    @Expose
    private String birthday;
    @Expose
    private Integer pcount;
    @Expose
    private User.Gender gender;
    @Expose
    @SerializedName("wb_uid")
    private String wbUid;
    @Expose
    @SerializedName("qq_openid")
    private String qqOpenid;

    public int getAge() {
        return DateHelper.getAge(birthday);
    }

    /**
     * pcount is unboxed, so it must be present when this is called. Any count above 0 gives true.
     */
    public boolean hasPic() {
        return pcount > 0;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one means there is no Weibo id.
     */
    public boolean hasWeibo() {
        return !TextUtils.isEmpty(wbUid);
    }

    public boolean hasQQ() {
        return !TextUtils.isEmpty(qqOpenid);
    }

    public String getName() {
        return name;
    }

    public User.Gender getGender() {
        return gender == null ? User.Gender.UNKNOWN : gender;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoThumb() {
        return logoThumb;
    }

    public String getLogoThumb2() {
        return logoThumb2;
    }

    public User.JobType getJobtype() {
        return jobtype == null ? User.JobType.NONE : jobtype;
    }

}
