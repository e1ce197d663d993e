/*
 * Holds the profile as plain mutable fields that are written through setters and read through
 * getters. Many getters return the same field under another name. A few reads are derived instead
 * of stored: getLevel and getRole map booleans to 1 or 0, and isFollowed tests master above zero.
 * Nothing is validated or copied, so the lists are stored and returned as given and are shared
 * with whoever passed them in.
 */
package cn.alveria.domain.account;

/**
 * The signed-in user's profile as the screens read it (UserProfileMapper fills it from the
 * self-info entity). An empty state, with a null id, stands for signed out.
 */
public class AccountState {

    /**
     * Read by getId, getUserId, getUserSid, getUid, getSid and getTitle, so one setId call changes
     * all six; null until setId runs.
     */
    private String id;
    /**
     * Read by getName, getNickname, getUserName and getUsername.
     */
    private String name;
    /**
     * Exposed only through getAvatar and getAvatarUrl.
     */
    private String logo;
    private String signature;
    private String age;
    /**
     * Returned as getJobId; a plain int, so an unset job reads 0.
     */
    private int job;
    private String hobby;
    /**
     * Both getFollowsCount and getFollowerCount return this value.
     */
    private int followsCount;
    /**
     * Both getFansCount and getFanCount return this value.
     */
    private int fansCount;
    private int friendsCount;
    private int photosCount;
    private String constellation;
    private int checkinsCount;
    private int visitorsCount;
    private String hometown;
    private java.util.List<String> logos;
    private String school;
    private String company;
    /**
     * Read by hasShopAssistant and by getRole, which maps it to 1 or 0; it is independent of
     * roleEnabled.
     */
    private boolean hasRole;
    private boolean showRole;
    /**
     * Besides getMaster, only isFollowed reads it, testing it against zero: 1 gives true, 0 or any
     * negative value gives false.
     */
    private int master;
    private String tmpUserName;
    private String tmpUserLogo;
    private int gender;
    private String birthday;
    private String phone;
    private String weiboName;
    private String weixinName;
    /**
     * Kept apart from phone, so a phone number can be stored while isPhoneBound still reports
     * false.
     */
    private boolean bindPhone;
    private boolean bindWeiXin;
    private boolean bindWeibo;
    private boolean followedMePushOn;
    private boolean allowCheckOutFootprints;
    /**
     * Returned as getPrivacyType.
     */
    private int footprintsPrivacy;
    /**
     * Returned as getPostCount.
     */
    private int collectionsCount;
    /**
     * Read by isVip.
     */
    private boolean integralEnabled;
    /**
     * Read by isVerified and by getLevel, which turns it into 1 or 0.
     */
    private boolean levelEnabled;
    private int credit;
    private int lcoin;
    private int ordersCount;
    /**
     * Read by both isShopTabEnabled and provide, so the two always agree.
     */
    private boolean roleEnabled;
    /**
     * Returned by getCoverUrl; null when never set.
     */
    private String operationUrl;
    /**
     * Returned as getCurrentSceneId.
     */
    private String currentGroup;
    private boolean auditor;
    private String auditTip;
    private java.util.List<cn.alveria.model.topic.Attachment> photos;
    private int levelValue;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setFollowsCount(int followsCount) {
        this.followsCount = followsCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFriendsCount(int friendsCount) {
        this.friendsCount = friendsCount;
    }

    public void setPhotosCount(int photosCount) {
        this.photosCount = photosCount;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setCheckinsCount(int checkinsCount) {
        this.checkinsCount = checkinsCount;
    }

    public void setVisitorsCount(int visitorsCount) {
        this.visitorsCount = visitorsCount;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setLogos(java.util.List<String> logos) {
        this.logos = logos;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setHasRole(boolean hasRole) {
        this.hasRole = hasRole;
    }

    public void setShowRole(boolean showRole) {
        this.showRole = showRole;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public void setTmpUserName(String tmpUserName) {
        this.tmpUserName = tmpUserName;
    }

    public void setTmpUserLogo(String tmpUserLogo) {
        this.tmpUserLogo = tmpUserLogo;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWeiboName(String weiboName) {
        this.weiboName = weiboName;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setBindWeiXin(boolean bindWeiXin) {
        this.bindWeiXin = bindWeiXin;
    }

    public void setBindWeibo(boolean bindWeibo) {
        this.bindWeibo = bindWeibo;
    }

    public void setFollowedMePushOn(boolean followedMePushOn) {
        this.followedMePushOn = followedMePushOn;
    }

    public void setAllowCheckOutFootprints(boolean allowCheckOutFootprints) {
        this.allowCheckOutFootprints = allowCheckOutFootprints;
    }

    public void setFootprintsPrivacy(int footprintsPrivacy) {
        this.footprintsPrivacy = footprintsPrivacy;
    }

    public void setCollectionsCount(int collectionsCount) {
        this.collectionsCount = collectionsCount;
    }

    public void setIntegralEnabled(boolean integralEnabled) {
        this.integralEnabled = integralEnabled;
    }

    public void setLevelEnabled(boolean levelEnabled) {
        this.levelEnabled = levelEnabled;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setLcoin(int lcoin) {
        this.lcoin = lcoin;
    }

    public void setOrdersCount(int ordersCount) {
        this.ordersCount = ordersCount;
    }

    public void setRoleEnabled(boolean roleEnabled) {
        this.roleEnabled = roleEnabled;
    }

    public void setOperationUrl(String operationUrl) {
        this.operationUrl = operationUrl;
    }

    public void setCurrentGroup(String currentGroup) {
        this.currentGroup = currentGroup;
    }

    public void setAuditor(boolean auditor) {
        this.auditor = auditor;
    }

    public void setAuditTip(String auditTip) {
        this.auditTip = auditTip;
    }

    public void setPhotos(java.util.List<cn.alveria.model.topic.Attachment> photos) {
        this.photos = photos;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return id;
    }

    public String getUserSid() {
        return id;
    }

    public String getUid() {
        return id;
    }

    public String getSid() {
        return id;
    }

    /**
     * Returns the id, not the name.
     */
    public String getTitle() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return name;
    }

    public String getUserName() {
        return name;
    }

    public String getUsername() {
        return name;
    }

    public String getAvatar() {
        return logo;
    }

    public String getAvatarUrl() {
        return logo;
    }

    public String getSignature() {
        return signature;
    }

    public String getAge() {
        return age;
    }

    public int getJobId() {
        return job;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getGender() {
        return gender;
    }

    public int getMaster() {
        return master;
    }

    public String getPhoneNumber() {
        return phone;
    }

    public String getWeiboName() {
        return weiboName;
    }

    public String getWeixinName() {
        return weixinName;
    }

    public boolean isPhoneBound() {
        return bindPhone;
    }

    public boolean isWeixinBound() {
        return bindWeiXin;
    }

    public boolean isWeiboBound() {
        return bindWeibo;
    }

    public int getFollowsCount() {
        return followsCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    /** The profile photos (url of each). */
    public java.util.List<cn.alveria.model.topic.Attachment> getPhotos() {
        // Returns the list as stored, so a caller that changes it changes this state; null if
        // setPhotos never ran.
        return photos;
    }

    /** The user's level (0 none, 1-9 the member bands). */
    public int getLevelValue() {
        return levelValue;
    }

    public boolean isPushEnabled() {
        return followedMePushOn;
    }

    public boolean isAuditor() {
        return auditor;
    }

    public String getAuditTip() {
        return auditTip;
    }

    public int getPrivacyType() {
        return footprintsPrivacy;
    }

    public boolean isVisitOpen() {
        return allowCheckOutFootprints;
    }

    public boolean isShopTabEnabled() {
        return roleEnabled;
    }

    public boolean hasShopAssistant() {
        return hasRole;
    }

    public String getCurrentSceneId() {
        return currentGroup;
    }

    /** Whether the user is a master (star mark on the avatar). */
    public boolean isFollowed() {
        // The comparison is strictly greater than zero, so a master value of 0 or below reads as
        // false.
        return master > 0;
    }

    public int getFollowerCount() {
        return followsCount;
    }

    public int getFanCount() {
        return fansCount;
    }

    /** The count the mine page shows under "collect". */
    public int getPostCount() {
        return collectionsCount;
    }

    /** Whether the level feature (level badge) is enabled. */
    public boolean isVerified() {
        return levelEnabled;
    }

    /** Whether the points/wallet feature is enabled. */
    public boolean isVip() {
        return integralEnabled;
    }

    public int getPoints() {
        return credit;
    }

    /** The operation link the mine page offers (empty hides it). */
    public String getCoverUrl() {
        return operationUrl;
    }

    /** 1 when the level feature is enabled for the user, else 0. */
    public int getLevel() {
        // This is a flag, not the level number; the number is getLevelValue.
        return levelEnabled ? 1 : 0;
    }

    /** 1 when the user holds a role (shop operator), else 0. */
    public int getRole() {
        // Reads hasRole, not roleEnabled, so it can be 1 while provide() and isShopTabEnabled are
        // false.
        return hasRole ? 1 : 0;
    }

    /** Whether the shop tab shows (same as isShopTabEnabled). */
    public boolean provide() {
        return roleEnabled;
    }
}
