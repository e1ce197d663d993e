/*
 * Declares storage for the signed-in account's cached data. Self info, push settings and logo
 * photos each have set, get and clear methods. Last user and login type have only set and get, so
 * nothing here removes them.
 */
package cn.alveria.data.repository.account.prefs;

import cn.alveria.data.entity.account.PushSettingsModel;
import cn.alveria.data.entity.account.UserSelfInfoModel;
import cn.alveria.data.entity.user.UserLogosPhotosModel;

import java.util.List;

public interface AccountPrefsSource {
    void setSelfInfo(UserSelfInfoModel selfInfo);

    UserSelfInfoModel getSelfInfo();

    void clearSelfInfo();

    void setPushSettings(PushSettingsModel pushSettingsModel);

    PushSettingsModel getPushSettings();

    void clearPushSettings();

    void setSelfLogos(List<UserLogosPhotosModel> logosPhotosList);

    List<UserLogosPhotosModel> getSelfLogos();

    void clearSelfLogos();

    void setLastUser(String lastUser);

    String getLastUser();

    void setLoginType(int type);

    int getLoginType();
}
