/*
 * Gson model for one recommended user, holding relation flags, profile fields and account-binding
 * ids, with getters that replace null booleans and enums with defaults. getRelation combines the
 * two follow flags into a single User.Relation, and the setters change those flags so that a later
 * getRelation call reflects them.
 */
package cn.alveria.library.model;

import android.text.TextUtils;

import cn.alveria.library.api.User;
import cn.alveria.library.common.DateHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Version31RecommendUsersModel {

  @Expose
  @SerializedName("be_blacked")
  private Boolean beBlacked;

  @Expose
  private Boolean black;

  /**
   * 是否已将这个人拉黑
   *
   * @return 是否已拉黑
   */
  public Boolean isBlack() {
    // A missing flag reads as false; isBlacked, isFollow and isFan follow the same rule.
    return black == null ? false : black;
  }

  /**
   * 是否已被这个人拉黑
   *
   * @return 是否被拉黑
   */
  public Boolean isBlacked() {
    return beBlacked == null ? false : beBlacked;
  }

  /**
   * 是否已经关注了这个人
   */
  @Expose
  private Boolean friend;

  public boolean isFollow() {
    return friend == null ? false : friend;
  }

  /**
   * 这个人是否关注了我
   */
  @Expose
  private Boolean follower;

  public boolean isFan() {
    return follower == null ? false : follower;
  }

  /**
   * 设置是否关注了这个人
   *
   * @param isFolow
   */
  public void setIsFolow(boolean isFolow) {
    this.friend = isFolow;
  }

  /**
   * 设置这个人是否关注了我
   *
   * @param isFan
   */
  public void setIsFan(boolean isFan) {
    this.follower = isFan;
  }


  /**
   * Needs both flags present: if either one is null the result is STRANGER, even when the other is
   * true. Example: friend = true with follower = null gives STRANGER although isFollow() returns
   * true, while friend = true with follower = false gives FOLLOW.
   */
  public User.Relation getRelation() {
    if (friend == null || follower == null) {
      return User.Relation.STRANGER;
    }

    if (friend && follower) {
      return User.Relation.FRIEND;
    }

    if (friend) {
      return User.Relation.FOLLOW;
    }

    if (follower) {
      return User.Relation.FAN;
    }

    return User.Relation.STRANGER;
  }

  /**
   * 用户生日字符串
   */
  @Expose
  private String birthday;

  /**
   * 年龄
   *
   * @return 年龄
   */
  public int getAge() {
    return DateHelper.getAge(birthday);
  }

  /**
   * 上传过的照片数量
   */
  @Expose
  private Integer pcount;

  /**
   * 是否有图片
   */
  public boolean hasPic() {
    // pcount is unboxed, so it must be non-null; a count of 0 or below means no pictures.
    return pcount > 0;
  }

  @Expose
  @SerializedName("wb_uid")
  private String wbUid;

  /**
   * 是否有绑定微博
   */
  public boolean hasWeibo() {
    // True only when wbUid is neither null nor ""; hasQQ applies the same rule to qqOpenid.
    return !TextUtils.isEmpty(wbUid);
  }

  /**
   * QQ openid
   */
  @Expose
  @SerializedName("qq_openid")
  private String qqOpenid;

  /**
   * 是否有绑定QQ
   */
  public boolean hasQQ() {
    if (TextUtils.isEmpty(qqOpenid))
      return false;
    else
      return true;
  }

  /**
   * 昵称
   */
  @Expose
  private String name;

  /**
   * 昵称
   */
  public String getName() {
    return name;
  }

  /**
   * 性别
   */
  @Expose
  private User.Gender gender;

  /**
   * 性别
   */
  public User.Gender getGender() {
    return this.gender == null ? User.Gender.UNKNOWN : this.gender;
  }

  /**
   * 用户id
   */
  @Expose
  private String id;

  /**
   * 用户id
   */
  public String getId() {
    return id;
  }

  @Expose
  private String logo;

  /**
   * 用户头像
   */
  public String getLogo() {
    return logo;
  }

  /**
   * 用户头像缩略图
   */
  @Expose
  @SerializedName("logo_thumb")
  private String logoThumb;

  public String getLogoThumb() {
    return logoThumb;
  }

  /**
   * 用户头像缩略图
   */
  @Expose
  @SerializedName("logo_thumb2")
  private String logoThumb2;

  public String getLogoThumb2() {
    return logoThumb2;
  }

  /**
   * 用户职业
   */
  @Expose
  private User.JobType jobtype;

  /**
   * 用户职业
   */
  public User.JobType getJobtype() {
    return this.jobtype == null ? User.JobType.NONE : this.jobtype;
  }

}
