/*
 * Gson-mapped description of two skin packages, the current version and the next one. Each is a
 * Version with a download URL, start and end numbers, os, status, a name and a number. Every field
 * carries @Expose and a @SerializedName equal to its Java name, so the JSON keys must match these
 * names exactly.
 */
package cn.alveria.data.entity.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SkinDownLoadModel{

    /**
     * Left null when the JSON has no curVersion object.
     */
    @Expose
    @SerializedName("curVersion")
    private Version curVersion;

    /**
     * Left null when no next version is sent, so callers must check it before reading its fields.
     */
    @Expose
    @SerializedName("nextVersion")
    private Version nextVersion;

    public Version getCurVersion(){
        return curVersion;
    }

    public void setCurVersion(Version curVersion){
        this.curVersion = curVersion;
    }

    public Version getNextVersion(){
        return nextVersion;
    }

    public void setNextVersion(Version nextVersion){
        this.nextVersion = nextVersion;
    }

    /**
     * Being static, it is built without any enclosing SkinDownLoadModel instance.
     */
    public static class Version{

        @Expose
        @SerializedName("downloadUrl")
        private String downloadUrl;

        /**
         * Held as double, so JSON numbers with fractions or values beyond the int range still
         * parse.
         */
        @Expose
        @SerializedName("endOn")
        private double endOn;

        @Expose
        @SerializedName("os")
        private int os;

        @Expose
        @SerializedName("startOn")
        private double startOn;

        @Expose
        @SerializedName("status")
        private int status;

        @Expose
        @SerializedName("versionName")
        private String versionName;

        /**
         * Kept as text, so any ordering of versions has to parse or compare strings.
         */
        @Expose
        @SerializedName("versionNo")
        private String versionNo;

        public String getDownloadUrl(){
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl){
            this.downloadUrl = downloadUrl;
        }

        public double getEndOn(){
            return endOn;
        }

        public void setEndOn(double endOn){
            this.endOn = endOn;
        }

        public int getOs(){
            return os;
        }

        public void setOs(int os){
            this.os = os;
        }

        public double getStartOn(){
            return startOn;
        }

        public void setStartOn(double startOn){
            this.startOn = startOn;
        }

        public int getStatus(){
            return status;
        }

        public void setStatus(int status){
            this.status = status;
        }

        public String getVersionName(){
            return versionName;
        }

        public void setVersionName(String versionName){
            this.versionName = versionName;
        }

        public String getVersionNo(){
            return versionNo;
        }

        public void setVersionNo(String versionNo){
            this.versionNo = versionNo;
        }
    }

}
