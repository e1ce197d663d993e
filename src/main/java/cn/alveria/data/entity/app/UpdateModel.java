/*
 * Holds the server's version check result, with each field filled by Gson from the key named in
 * its @SerializedName. isNew and constraintInstall are plain int flags, and the remaining fields
 * are strings. A missing key leaves an int at 0 and a string at null.
 */
package cn.alveria.data.entity.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * App version info from the server; constraintInstall 1 means the update is forced.
 */
public class UpdateModel {

    /**
     * This is an int, not a boolean, so the server sends a number here, and an absent key reads as
     * 0.
     */
    @Expose
    @SerializedName("isNew")
    private int isNew;

    @Expose
    @SerializedName("versionName")
    private String versionName;

    @Expose
    @SerializedName("updateContent")
    private String updateContent;

    /**
     * The size is held as text, so any arithmetic on it needs parsing first.
     */
    @Expose
    @SerializedName("packageSize")
    private String packageSize;

    @Expose
    @SerializedName("downloadUrl")
    private String downloadUrl;

    @Expose
    @SerializedName("constraintInstall")
    private int constraintInstall;

    public int getIsNew() {
        return isNew;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getConstraintInstall() {
        return constraintInstall;
    }
}
