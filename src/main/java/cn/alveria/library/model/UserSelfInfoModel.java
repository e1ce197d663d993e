/*
 * Holds the signed-in user's own profile as Gson reads it, with @SerializedName mapping snake_case
 * JSON keys onto these fields. The fields keep the raw server values, and the accessors turn them
 * into values the app can use: null names become empty strings, null enums become UNKNOWN or NONE,
 * and account bindings become booleans based on whether an id string is empty. The integer
 * settings pvc1, pvc2 and pvc4 are read and written through typed views, so those setters change
 * the same fields that the raw getters return. Age and constellation are recomputed from birthday
 * on every call.
 */
package cn.alveria.library.model;

import android.text.TextUtils;

import cn.alveria.library.api.User;
import cn.alveria.library.common.DateHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSelfInfoModel {

    @SerializedName("qq_openid")
    @Expose
    private String qqOpenid;

    @SerializedName("wx_openid")
    @Expose
    private String wxOpenid;

    @Expose
    private String id;
    @Expose
    private String password;

    @SerializedName("wb_name")
    @Expose
    private String wbName;

    @SerializedName("qq_name")
    @Expose
    private String qqName;

    @SerializedName("wx_name")
    @Expose
    private String wxName;
    @Expose
    private String logo;
    @SerializedName("logo_thumb")
    @Expose
    private String logoThumb;
    @Expose
    private String hobby;
    @Expose
    private String job;
    @Expose
    private String city;

    @SerializedName("no_push")
    @Expose
    private Boolean noPush;

    @Expose
    private String name;
    @SerializedName("logo_thumb2")
    @Expose
    private String logoThumb2;

    /**
     * A missing Weibo name comes back as "" rather than null, so a view can show it directly.
     */
    public String getWeiboName() {
        return this.wbName == null ? "" : this.wbName;
    }

    /**
     * Returns "" for a null qqName, unlike getQqName further down, which returns the field as it
     * is and may give null.
     */
    public String getQQName() {
        return this.qqName == null ? "" : this.qqName;
    }

    public String getWeixinName() {
        return this.wxName == null ? "" : this.wxName;
    }

    /**
     * Each hasBind method tests its own stored id (wbUid, phone, qqOpenid or wxOpenid) and is true
     * only when that id is neither null nor ""; the display names such as wbName are not
     * consulted.
     */
    public boolean hasBindWeibo() {
        return TextUtils.isEmpty(wbUid) ? false : true;
    }

    public boolean hasBindPhone() {
        return TextUtils.isEmpty(phone) ? false : true;
    }

    public boolean hasBindQQ() {
        return TextUtils.isEmpty(qqOpenid) ? false : true;
    }

    public boolean hasBindWeiXin() {
        return TextUtils.isEmpty(wxOpenid) ? false : true;
    }

    /**
     * A missing count reads as 0, so callers can do arithmetic on it without a null check.
     */
    public Integer getUserLogoCount() {
        return userLogoCount == null ? 0 : userLogoCount;
    }

    public void setUserLogoCount(Integer userLogoCount) {
        this.userLogoCount = userLogoCount;
    }

    @SerializedName("user_logo_count")
    @Expose
    private Integer userLogoCount;

    @SerializedName("head_logo_id")
    @Expose
    private String headLogoId;

    public String getTmpUserLogo() {
        return tmpUserLogo;
    }

    public void setTmpUserLogo(String tmpUserLogo) {
        this.tmpUserLogo = tmpUserLogo;
    }

    public String getTmpUserName() {
        return tmpUserName;
    }

    public void setTmpUserName(String tmpUserName) {
        this.tmpUserName = tmpUserName;
    }

    @SerializedName("tmp_user_logo")
    @Expose
    private String tmpUserLogo;

    @SerializedName("tmp_user_name")
    @Expose
    private String tmpUserName;


    /**
     * Maps the integer stored in pvc1 to who may see the user's footprints; getCode writes these
     * numbers into pvc1 and fromCode reads them back, so renumbering them changes what a stored
     * setting means.
     */
    public enum FootprintsPrivacy {
        //谁可以看我的足迹  1:仅自己可见/2:仅好友可见/3:仅粉丝可见/4:所有人可见
        NO_BODY(1), FRIENDS(2), FANS(3), ANY_BODY(4);

        private int code;

        FootprintsPrivacy(int code) {

            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Codes 1, 3 and 4 map directly; 2 and every other value, including 0 and negatives, fall
         * through to FRIENDS, so a stored code of 7 reads as friends-only.
         */
        public static FootprintsPrivacy fromCode(int code) {
            FootprintsPrivacy ret;
            switch (code) {
                case 1:
                    ret = NO_BODY;
                    break;
                case 3:
                    ret = FANS;
                    break;
                case 4:
                    ret = ANY_BODY;
                    break;
                case 2:
                default:
                    ret = FRIENDS;
                    break;
            }
            return ret;
        }
    }

    /**
     * 性别
     */
    @SerializedName("gender")
    @Expose
    private User.Gender gender;

    /**
     * 粉丝数
     */
    @SerializedName("fan_count")
    @Expose
    private Integer fanCount;

    /**
     * 关注数
     */
    @SerializedName("follow_count")
    @Expose
    private Integer followCount;

    /**
     * 好友数
     */
    @SerializedName("friend_count")
    @Expose
    private Integer friendCount;

    @SerializedName("join_day")
    @Expose
    private String joinDay;

    @Expose
    private Integer kx;
    @Expose
    private String birthday;
    @Expose
    private String phone;
    @Expose
    private String psd;

    /**
     * 用户踪迹隐私设置
     */
    @Expose
    private Integer pvc1;

    /**
     * 他人查看我的足迹时的隐私设置
     */
    @Expose
    private Integer pvc2;

    /**
     * 用户消息提醒设置，按位存储，位为1时关闭对应提醒：1: 访问我 2: 关注我 4: 我的内容被评论 8: 我的内容被点赞 16: 新人播报
     */
    @Expose
    private Integer pvc4;

    @Expose
    private String signature;
    @Expose
    private User.JobType jobtype;
    @SerializedName("wb_hidden")
    @Expose
    private Integer wbHidden;
    @Expose
    @SerializedName("wb_uid")
    private String wbUid;
    @Expose
    private Boolean pmatch;

    /**
     * Each push getter and setter inverts its argument, because pvc4 stores "off" bits; bit
     * indexes 0 to 4 match the values 1, 2, 4, 8 and 16 in the pvc4 comment.
     */
    public boolean isFollowedMePushOn() {
        return !getPvc4Bit(1);
    }

    public void setFollowedMePushOn(boolean followedMePushOn) {
        setPvc4Bit(1, !followedMePushOn);
    }

    public boolean isCommentedMePushOn() {
        return !getPvc4Bit(2);
    }

    public void setCommentedMePushOn(boolean commentedMePushOn) {
        setPvc4Bit(2, !commentedMePushOn);
    }

    public boolean isLikedMePushOn() {
        return !getPvc4Bit(3);
    }

    public void setLikedMePushOn(boolean likedMePushOn) {
        setPvc4Bit(3, !likedMePushOn);
    }

    public boolean isVisitdMePushOn() {
        return !getPvc4Bit(0);
    }

    public void setVisitdMePushOn(boolean visitdMePushOn) {
        setPvc4Bit(0, !visitdMePushOn);
    }

    public boolean isNewComerPushOn() {
        return !getPvc4Bit(4);
    }

    public void setNewComerPushOn(boolean newComerPushOn) {
        setPvc4Bit(4, !newComerPushOn);
    }

    /**
     * Reads bit i of pvc4, where a set bit means that notification is off. Example: pvc4 = 10
     * (binary 1010) with i = 1 gives (10 >> 1) % 2 = 1, so isFollowedMePushOn returns false, while
     * i = 0 gives 0 and visit notifications stay on. pvc4 is unboxed here, so it must be non-null
     * before any push getter or setter runs.
     */
    private boolean getPvc4Bit(int i) {
        return (pvc4 >> i) % 2 == 1;
    }

    /**
     * Sets bit i when b is true and clears it otherwise, and leaves the other bits unchanged.
     * Example: setLikedMePushOn(false) calls this with i = 3 and b = true, so pvc4 = 2 becomes 2 |
     * 8 = 10.
     */
    private void setPvc4Bit(int i, boolean b) {
        if (b)
            pvc4 |= (1 << i);
        else
            pvc4 &= ~(1 << i);
    }

    @Expose
    private Integer pcount;

    /**
     * Unboxes pvc1, so pvc1 must be non-null; any code outside 1 to 4 reads back as FRIENDS
     * through fromCode.
     */
    public FootprintsPrivacy getFootprintsPrivacy() {
        return FootprintsPrivacy.fromCode(pvc1);
    }

    /**
     * Stores the enum's numeric code, so getPvc1 returns 1 to 4 afterwards; a null argument throws
     * NullPointerException at getCode.
     */
    public void setFootprintsPrivacy(FootprintsPrivacy footprintsPrivacy) {
        this.pvc1 = footprintsPrivacy.getCode();
    }

    /**
     * Only the value 1 counts as allowed and 0 or any other number reads as not allowed; a null
     * pvc2 throws when it is unboxed for the comparison.
     */
    public boolean isAllowCheckOutFootprints() {
        return pvc2 == 1;
    }

    /**
     * Writes only 1 or 0, the two values that isAllowCheckOutFootprints tells apart.
     */
    public void setAllowCheckOutFootprints(boolean allowCheckOutFootprints) {
        this.pvc2 = allowCheckOutFootprints ? 1 : 0;
    }

    /**
     * 获取年龄
     */
    public int getAge() {
        // Recomputed from the birthday string through DateHelper on each call and never cached, so
        // setBirthday takes effect at once; getConstellation works the same way.
        return DateHelper.getAge(birthday);
    }

    /**
     * 获取星座
     */
    public String getConstellation() {
        return DateHelper.getConstellation(birthday);
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * An absent gender reads as User.Gender.UNKNOWN, so this getter never returns null.
     */
    public User.Gender getGender() {
        return this.gender == null ? User.Gender.UNKNOWN : this.gender;
    }

    public String getHeadLogoId() {
        return headLogoId;
    }

    public void setHeadLogoId(String headLogoId) {
        this.headLogoId = headLogoId;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    /**
     * An absent job type reads as User.JobType.NONE, so this getter never returns null.
     */
    public User.JobType getJobtype() {
        return this.jobtype == null ? User.JobType.NONE : this.jobtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getNoPush() {
        return noPush;
    }

    public void setNoPush(Boolean noPush) {
        this.noPush = noPush;
    }

    public Integer getPcount() {
        return pcount;
    }

    public void setPcount(Integer pcount) {
        this.pcount = pcount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Boolean getPmatch() {
        return pmatch;
    }

    public void setPmatch(Boolean pmatch) {
        this.pmatch = pmatch;
    }

    public String getPsd() {
        return psd;
    }

    public void setPsd(String psd) {
        this.psd = psd;
    }

    public Integer getPvc1() {
        return pvc1;
    }

    public Integer getPvc2() {
        return pvc2;
    }

    /**
     * Raw bit field; use the push getters and setters above to read or change one notification
     * without disturbing the other bits.
     */
    public Integer getPvc4() {
        return pvc4;
    }

    public String getQqName() {
        return qqName;
    }

    public void setQqName(String qqName) {
        this.qqName = qqName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Integer getWbHidden() {
        return wbHidden;
    }

    public void setWbHidden(Integer wbHidden) {
        this.wbHidden = wbHidden;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogoThumb() {
        return logoThumb;
    }

    public void setLogoThumb(String logoThumb) {
        this.logoThumb = logoThumb;
    }

    public String getLogoThumb2() {
        return logoThumb2;
    }

    public void setLogoThumb2(String logoThumb2) {
        this.logoThumb2 = logoThumb2;
    }

    public String getJoinDay() {
        return joinDay;
    }

    public void setJoinDay(String joinDay) {
        this.joinDay = joinDay;
    }

    public Integer getKx() {
        return kx;
    }

    public void setKx(Integer kx) {
        this.kx = kx;
    }

    public Integer getFollowCount() {
        return followCount;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
    }

    public Integer getFanCount() {
        return fanCount;
    }

    public void setFanCount(Integer fanCount) {
        this.fanCount = fanCount;
    }

    public Integer getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(Integer friendCount) {
        this.friendCount = friendCount;
    }

}
