/*
 * Wraps a skin download version that may be null: of and the constructor accept null, and in that
 * case both getters return an empty string instead of calling into the version.
 */
package cn.alveria.module.login.model;

import cn.alveria.data.entity.app.SkinDownLoadModel;

public class SkinUpdateInfo {
    private SkinDownLoadModel.Version version;

    public static SkinUpdateInfo of(SkinDownLoadModel.Version version) {
        return new SkinUpdateInfo(version);
    }

    public SkinUpdateInfo(SkinDownLoadModel.Version version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        if (version != null) {
            return version.getDownloadUrl();
        }

        return "";
    }

    public String getVersionNo() {
        if (version != null) {
            return version.getVersionNo();
        }

        return "";
    }
}
