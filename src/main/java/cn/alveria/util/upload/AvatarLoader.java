/*
 * Handles avatar changes for an account. New images are compressed through ImageFileManager and
 * uploaded through UploadManager2. The resulting address is then passed to AccountRepositoryImpl
 * to create or update an avatar. Reordering and removal go straight to the repository. Upload
 * failures reach the caller's callback unchanged, and repository calls report through that same
 * callback.
 */
package cn.alveria.util.upload;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.user.UserLogosPhotosModel;
import cn.alveria.data.exception.ParseException2;
import cn.alveria.data.remote.api.ApiHost;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.util.ImageFileManager;

import java.util.ArrayList;
import java.util.List;

public class AvatarLoader {

    private ImageFileManager keyEncoder;
    private AccountRepositoryImpl repository;
    private UploadManager2 uploader;

    public AvatarLoader(UploadManager2 uploadManager, AccountRepositoryImpl repository, ImageFileManager keyEncoder) {
        this.uploader = uploadManager;
        this.keyEncoder = keyEncoder;
        this.repository = repository;
    }

    /**
     * Compresses the file, uploads it, then passes the resulting avatar address to createAvatar; the
     * compress flag is not read.
     */
    public void loadAvatar(String filePath, boolean compress, final Callback<Object> callback) {
        filePath = keyEncoder.compressAndSave(filePath);
        uploader.upload(filePath, new Callback<String>() {
            @Override
            public void onSuccess(String accountId) {
                // The value received here is the object key the uploader reports on success. It is
                // appended to a fixed avatar host prefix and passed through ApiHost.url.
                String logos = ApiHost.url("http://avatar.files.example/" + accountId);
                repository.createAvatar(logos, callback);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Follows the same compress-upload flow as loadAvatar but ends in repository.updateAvatar for
     * the given field.
     */
    public void updateAvatar(final String field, String filePath, boolean compress, final Callback<Object> callback) {
        filePath = keyEncoder.compressAndSave(filePath);
        uploader.upload(filePath, new Callback<String>() {
            @Override
            public void onSuccess(String accountId) {
                String logos = ApiHost.url("http://avatar.files.example/" + accountId);
                repository.updateAvatar(field, logos, callback);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Moves the chosen entry to the front of the caller's list in place, then sends the full id
     * order. Example: ids a, b, c with which 2 become c, a, b. If which is size or larger, the
     * callback gets an error and the list is left unchanged.
     */
    public void promoteLogoPhoto(List<UserLogosPhotosModel> photos, int which, final Callback<Object> callback) {
        if (which >= photos.size()) {
            callback.onError(new ParseException2("数据异常,请刷新后重试"));
            return;
        }
        UserLogosPhotosModel photosModel = photos.get(which);
        // Removes by index, since which is an int, before reinserting the same model at position
        // 0.
        photos.remove(which);
        photos.add(0, photosModel);
        List<String> logoIds = new ArrayList<>();
        for (UserLogosPhotosModel photos1 : photos) {
            logoIds.add(photos1.getId());
        }
        repository.reorderAvatars(logoIds, callback);
    }

    /**
     * Forwards the field to repository.deleteAvatar with the caller's callback.
     */
    public void requestLogos(String field, Callback<Object> callback) {
        repository.deleteAvatar(field, callback);
    }
}
