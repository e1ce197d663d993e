/*
 * Holds the current user's editable profile, read from and written as JSON through Gson's @Expose
 * and @SerializedName mappings. Unlike the read-only user models, most fields have setters, so a
 * caller can load the model, change values and hand the same object back. Gender and job type have
 * getters only, and those getters replace null with UNKNOWN and NONE, so callers never see null
 * for them even when the JSON omitted them. Age and constellation are derived from birthday on
 * each call, so setBirthday changes both at once.
 */
package cn.alveria.library.model;

import cn.alveria.library.api.User;
import cn.alveria.library.common.DateHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoSetModel {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String job;
    @Expose
    private String city;
    @Expose
    private String signature;
    @Expose
    private String birthday;
    @Expose
    private Integer pcount;
    @Expose
    private String logo;
    @Expose
    private String phone;
    @Expose
    @SerializedName("logo_thumb")
    private String logoThumb;
    @Expose
    @SerializedName("logo_thumb2")
    private String logoThumb2;
    /**
     * Has no setter, so gender changes only through deserialization.
     */
    @Expose
    private User.Gender gender;
    @Expose
    private String password;
    @Expose
    private String hobby;
    /**
     * Boxed so that an absent no_push key stays null rather than becoming false; getNoPush returns
     * it unchanged.
     */
    @Expose
    @SerializedName("no_push")
    private Boolean noPush;
    @Expose
    private Boolean pmatch;
    @Expose
    @SerializedName("join_day")
    private String joinDay;
    @Expose
    private String psd;
    @Expose
    private Integer pvc1;
    @Expose
    private Integer pvc2;
    @Expose
    private Integer pvc4;
    /**
     * Like gender, this field has no setter and is read through a getter that defaults to
     * JobType.NONE.
     */
    @Expose
    private User.JobType jobtype;
    @Expose
    @SerializedName("qq_name")
    private String qqName;
    @Expose
    @SerializedName("wb_hidden")
    private Integer wbHidden;
    /**
     * Stored under the head_logo_id JSON key, separate from logo and its thumbnails.
     */
    @Expose
    @SerializedName("head_logo_id")
    private String headLogoId;

    /**
     * Not stored but computed from birthday through DateHelper each time, so it follows
     * setBirthday at once.
     */
    public int getAge() {
        return DateHelper.getAge(birthday);
    }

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
     * A null gender reads as User.Gender.UNKNOWN; the raw null is never returned.
     */
    public User.Gender getGender() {
        return gender == null ? User.Gender.UNKNOWN : gender;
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

    public User.JobType getJobtype() {
        return jobtype == null ? User.JobType.NONE : jobtype;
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

    /**
     * Returns the boxed count as it is, which stays null if pcount was absent from the JSON.
     */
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

    public void setPvc1(Integer pvc1) {
        this.pvc1 = pvc1;
    }

    public Integer getPvc2() {
        return pvc2;
    }

    public void setPvc2(Integer pvc2) {
        this.pvc2 = pvc2;
    }

    public Integer getPvc4() {
        return pvc4;
    }

    public void setPvc4(Integer pvc4) {
        this.pvc4 = pvc4;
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

    /**
     * Returns the wb_hidden integer exactly as deserialized.
     */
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

}
