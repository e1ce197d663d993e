package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * The account the server gives for a WeChat sign-in.
 */
public class WeiXinAccountInfoModel extends AbstractDataModel {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("password")
    private String password;

    @SerializedName("logo_thumb")
    private String logoThumb;

    @SerializedName("tmp_user_logo")
    private String tmpUserLogo;

    @SerializedName("tmp_user_name")
    private String tmpUserName;

    @SerializedName("need_signup")
    private boolean needSignUp;

    /**
     * True for an account just created from the WeChat sign-in, whose profile is still to be filled.
     */
    public boolean needSignUp() {
        return needSignUp;
    }
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getLogoThumb() {
        return logoThumb;
    }

    public String getTmpUserLogo() {
        return tmpUserLogo;
    }

    public String getTmpUserName() {
        return tmpUserName;
    }

}
