/*
 * Gson model of one account's profile and settings, read and written through @Expose fields whose
 * snake_case keys are mapped by @SerializedName. Most accessors return fields as stored. getAge
 * derives a value from birthday through DateHelper, and getGender and getJobtype swap null for a
 * fixed default.
 */
package cn.alveria.library.model;

import cn.alveria.library.api.User;
import cn.alveria.library.common.DateHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneAccountModel {

    @Expose
    private String id;

    @Expose
    private String password;

    @Expose
    private String name;

    @Expose
    private String logo;

    /**
     * Snake_case keys such as "logo_thumb" and "head_logo_id" are bound here, so renaming these
     * fields leaves the JSON format unchanged.
     */
    @Expose
    @SerializedName("logo_thumb")
    private String logoThumb;

    @Expose
    @SerializedName("logo_thumb2")
    private String logoThumb2;

    @Expose
    @SerializedName("head_logo_id")
    private String headLogoId;

    @Expose
    @SerializedName("wb_hidden")
    private Integer wbHidden;

    @Expose
    @SerializedName("qq_name")
    private String qqName;

    /**
     * Gender and jobtype are enums from User, read by Gson's enum handling; an unmatched or absent
     * value leaves null, which the getters hide.
     */
    @Expose
    private User.Gender gender;

    @Expose
    private String birthday;

    @Expose
    private String signature;

    @Expose
    private String psd;

    @Expose
    private String city;

    @Expose
    private User.JobType jobtype;

    @Expose
    private String job;

    @Expose
    private String hobby;

    @Expose
    private String phone;

    /**
     * Boxed numbers and flags stay null when their key is absent, so unboxing their getter results
     * can throw NullPointerException.
     */
    @Expose
    private Integer pcount;

    @Expose
    @SerializedName("no_push")
    private Boolean noPush;

    @Expose
    @SerializedName("join_day")
    private String joinDay;

    @Expose
    private Boolean pmatch;

    @Expose
    private Integer pvc1;

    @Expose
    private Integer pvc2;

    @Expose
    private Integer pvc4;

    /**
     * Does no handling of its own for a null or malformed birthday; the result is whatever
     * DateHelper.getAge returns.
     */
    public int getAge() {
        return DateHelper.getAge(birthday);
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
     * An absent or unmatched gender reads as User.Gender.UNKNOWN, never as null.
     */
    public User.Gender getGender() {
        return gender == null ? User.Gender.UNKNOWN : gender;
    }

    public void setGender(User.Gender gender) {
        this.gender = gender;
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
     * Null reads as User.JobType.NONE; jobtype has no setter, so only deserialization sets it.
     */
    public User.JobType getJobtype() {
        return jobtype == null ? User.JobType.NONE : jobtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the raw Boolean, which may be null, with no default.
     */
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

    /**
     * Bound to the "qq_name" key.
     */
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
     * Integer from "wb_hidden", returned as stored and possibly null.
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

    /**
     * Kept as the string from "join_day"; no date parsing happens here.
     */
    public String getJoinDay() {
        return joinDay;
    }

    public void setJoinDay(String joinDay) {
        this.joinDay = joinDay;
    }
}
