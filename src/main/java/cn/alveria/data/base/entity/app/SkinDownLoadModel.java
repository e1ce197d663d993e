/*
 * Gson-mapped description of a skin package offering a current and a next Version, each with a
 * download address, a validity window, a platform code, a status and version labels. Every field
 * carries @Expose and an explicit @SerializedName, so it survives a Gson instance that excludes
 * unexposed fields, and renaming a Java field leaves its JSON key unchanged.
 */
package cn.alveria.data.base.entity.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SkinDownLoadModel {

    /**
     * If the response lacks either key, Gson leaves that Version null and its getter returns null.
     */
    @SerializedName("curVersion")
    @Expose
    private Version curVersion;

    @SerializedName("nextVersion")
    @Expose
    private Version nextVersion;

    public Version getCurVersion() {
        return curVersion;
    }

    public void setCurVersion(Version curVersion) {
        this.curVersion = curVersion;
    }

    public Version getNextVersion() {
        return nextVersion;
    }

    public void setNextVersion(Version nextVersion) {
        this.nextVersion = nextVersion;
    }

    /**
     * Static nested class, so Gson can instantiate it without an enclosing SkinDownLoadModel.
     */
    public static class Version {

        @SerializedName("downloadUrl")
        @Expose
        private String downloadUrl;
        /**
         * startOn and endOn are read as doubles, so whole and fractional JSON numbers both parse;
         * nothing in this class compares them.
         */
        @SerializedName("endOn")
        @Expose
        private double endOn;
        @SerializedName("os")
        @Expose
        private int os;
        @SerializedName("startOn")
        @Expose
        private double startOn;
        @SerializedName("status")
        @Expose
        private int status;
        @SerializedName("versionName")
        @Expose
        private String versionName;
        /**
         * versionNo is a String, so ordering versions by it compares text unless callers parse it.
         */
        @SerializedName("versionNo")
        @Expose
        private String versionNo;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public double getEndOn() {
            return endOn;
        }

        public void setEndOn(double endOn) {
            this.endOn = endOn;
        }

        public int getOs() {
            return os;
        }

        public void setOs(int os) {
            this.os = os;
        }

        public double getStartOn() {
            return startOn;
        }

        public void setStartOn(double startOn) {
            this.startOn = startOn;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

    }

}
