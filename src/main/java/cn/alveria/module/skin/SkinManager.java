/*
 * Downloads, unpacks and reads tab-bar skin packages kept under a "skin" folder in the app's files
 * directory. loadSkinConfig asks the repository for a current and a next skin version. For the
 * current version it downloads and unzips the package when its folder is missing, then parses that
 * folder's config.json into four tab entries for the listener. The next version is fetched in the
 * background and its outcome is ignored. Every download first checks that the version name
 * resolves to a path inside the skin folder.
 */
package cn.alveria.module.skin;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.app.SkinDownLoadModel;
import cn.alveria.data.entity.app.SkinModel;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.module.login.model.SkinUpdateInfo;
import cn.alveria.module.login.model.UserProfile;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 皮肤管理类
 */
public class SkinManager {
    /**
     * Supplies the version metadata and performs the actual file downloads.
     */
    private AppRepository repository;
    /**
     * Replaced on each successful download; it holds the loader for the package unpacked last.
     */
    private SkinLoader skinLoader;

    /**
     * Null until the first getSkinDir call, then reused; the first Context passed decides the
     * path.
     */
    private File skinDir;

    public SkinManager(AppRepository repository) {
        this.repository = repository;
    }

    public File getSkinDir(Context context) {
        if (skinDir == null) {
            skinDir = new File(context.getFilesDir(), "skin");
            if (!skinDir.exists()) {
                skinDir.mkdirs();
            }
        }

        return skinDir;
    }

    /**
     * Only regular files are removed; directories and missing paths are left as they are.
     */
    public void deleteFile(String path) {
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    /**
     * The name is checked before any network call, so a name such as "../x", which resolves
     * outside the skin folder, reports onError at once.
     */
    public void downloadSkin(final Context context, final String name, String url, final SkinDownloadCallback callback) {
        if (!isInSkinDir(getSkinDir(context), name)) {
            callback.onError();
            return;
        }
        repository.downloadSkin(context, name, url, getSkinDir(context), new Callback<String>() {

            @Override
            public void onSuccess(String path) {
                // The archive is unpacked into the skin folder before it is deleted and before
                // success is reported.
                skinLoader = new SkinLoader(path, getSkinDir(context).getPath(), context, true);
                skinLoader.unzip();
                // 解压完成后删除下载的压缩包
                deleteFile(getSkinDir(context).getPath() + "/" + name + ".zip");
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable error) {
                callback.onError();
            }
        });
    }

    /**
     * 皮肤加载回调
     */
    public interface OnSkinLoadListener {
        /**
         * tabConfigs is null when no skin can be applied, and empty when config.json could not be
         * parsed.
         */
        void onLoaded(Map<String, UserProfile> tabConfigs);
    }

    /**
     * 皮肤下载回调
     */
    public interface SkinDownloadCallback {
        void onSuccess();
        void onError();
    }

    /**
     * On each path through this method the listener is called once, either with the current skin's
     * tabs or with null.
     */
    public void loadSkinConfig(final Context context, final OnSkinLoadListener listener) {

        repository.loadSkinDownloads(context, new Callback<SkinDownLoadModel>() {
            @Override
            public void onSuccess(SkinDownLoadModel model) {
                // of may return null, in which case that version is skipped.
                SkinUpdateInfo curVersion = SkinUpdateInfo.of(model.getCurVersion());
                SkinUpdateInfo nextVersion = SkinUpdateInfo.of(model.getNextVersion());

                if (curVersion != null) {
                    String downloadUrl = curVersion.getDownloadUrl();
                    final String versionNo = curVersion.getVersionNo();
                    // This early return also exits onSuccess before the next-version prefetch
                    // below, so no prefetch happens in this case.
                    if (TextUtils.isEmpty(downloadUrl) || !isInSkinDir(getSkinDir(context), versionNo)) {
                        listener.onLoaded(null);
                        return;
                    }

                    // An existing folder named versionNo counts as already downloaded and
                    // unpacked.
                    if (isSkinNotDownloaded(context, versionNo)) {
                        downloadSkin(context, versionNo, downloadUrl, new SkinDownloadCallback() {
                            @Override
                            public void onSuccess() {
                                listener.onLoaded(buildTabConfigs(context, versionNo));
                            }

                            @Override
                            public void onError() {
                                listener.onLoaded(null);
                            }
                        });
                    } else {
                        listener.onLoaded(buildTabConfigs(context, versionNo));
                    }
                } else {
                    listener.onLoaded(null);
                }

                // Unlike the current version, an empty download URL is not checked here; only the
                // name check inside downloadSkin applies.
                if (nextVersion != null) {
                    String downloadUrl = nextVersion.getDownloadUrl();
                    final String versionNo = nextVersion.getVersionNo();
                    // 预先下载下一版本的皮肤
                    downloadSkin(context, versionNo, downloadUrl, new SkinDownloadCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            }

            @Override
            public void onError(Throwable error) {
                listener.onLoaded(null);
            }
        });
    }

    /**
     * Paths are compared in canonical form with a trailing separator. "v1" gives <skin>/v1 and
     * passes. A name of "" or "." resolves to the folder itself and fails, and a sibling such as
     * <files>/skin2 does not match the prefix "<files>/skin/".
     */
    private boolean isInSkinDir(File dir, String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = dir.getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Only existence is checked, not the contents of the folder.
     */
    private boolean isSkinNotDownloaded(Context context, String versionNo) {
        File skinDir = getSkinDir(context);
        File skinFile = new File(skinDir, versionNo);
        return !skinFile.exists();
    }

    /**
     * Reads <skinDir>/<versionNo>/config.json. If parsing gives null, an empty map is returned
     * instead of null.
     */
    private Map<String, UserProfile> buildTabConfigs(Context context, String versionNo) {
        String skinConfigDir = getSkinDir(context).getPath() + "/" + versionNo;
        String configPath = skinConfigDir + "/" + "config.json";
        SkinModel skinModel = JsonUtil.fromJson(JsonUtil.readFile(configPath), SkinModel.class);

        Map<String, UserProfile> tabConfigs = new HashMap<>();
        if (skinModel != null) {
            tabConfigs.put("lianlian", buildTabItem(skinModel.getTabbar().getLianlian(), skinConfigDir));
            tabConfigs.put("guangguang", buildTabItem(skinModel.getTabbar().getGuangguang(), skinConfigDir));
            tabConfigs.put("message", buildTabItem(skinModel.getTabbar().getMessage(), skinConfigDir));
            tabConfigs.put("mine", buildTabItem(skinModel.getTabbar().getMine(), skinConfigDir));
        }

        return tabConfigs;
    }

    /**
     * Tab data is carried in UserProfile fields: nickname holds the icon path, token the selected
     * icon path, signature and city the two colors, and avatar the title. For example, icon "home"
     * becomes <dir>/home.png.
     */
    private UserProfile buildTabItem(SkinModel.Tabbar.TabIcon tabIcon, String skinConfigDir) {

        UserProfile tabItem = new UserProfile();
        tabItem.setNickname(skinConfigDir + "/" + tabIcon.getIcon() + ".png");
        tabItem.setToken(skinConfigDir + "/" + tabIcon.getSelectedIcon() + ".png");
        tabItem.setSignature(formatColor(tabIcon.getTitleColor()));
        tabItem.setCity(formatColor(tabIcon.getSelectedTitleColor()));
        tabItem.setAvatar(tabIcon.getTitle());

        return tabItem;
    }

    /**
     * Adds a missing '#' prefix, so "FF0000" becomes "#FF0000". Null, empty, and already-prefixed
     * values are returned unchanged.
     */
    private String formatColor(String titleColor) {
        return !TextUtils.isEmpty(titleColor) && !titleColor.startsWith("#") ? "#" + titleColor : titleColor;
    }
}
