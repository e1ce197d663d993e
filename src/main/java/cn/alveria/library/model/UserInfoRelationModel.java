/*
 * Holds only the relation flags between the viewer and one user, and maps them to a User.Relation
 * and to null-safe block flags.
 */
package cn.alveria.library.model;

import cn.alveria.library.api.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoRelationModel {

    @Expose
    private String id;
    @Expose
    private Boolean friend;
    @Expose
    private Boolean follower;
    @Expose
    private Boolean black;
    @Expose
    @SerializedName("be_blacked")
    private Boolean beBlacked;

    /**
     * Unboxes friend and follower directly, so both must be present. true/false gives FOLLOW and
     * false/true gives FAN.
     */
    public User.Relation getRelation() {
        return friend && follower ? User.Relation.FRIEND : friend ? User.Relation.FOLLOW : follower ? User.Relation.FAN : User.Relation.STRANGER;
    }

    public Boolean isBlack() {
        return black == null ? false : black;
    }

    public Boolean isBlacked() {
        return beBlacked == null ? false : beBlacked;
    }

}
