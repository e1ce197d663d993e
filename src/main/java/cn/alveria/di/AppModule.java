/*
 * Static provider methods for app-wide objects. Some methods only return their argument so one
 * object is served under another type: a NetworkMonitor as both NetworkStateListener and
 * NetworkStatus, StorageDirectories as DirectoryProvider, AppForegroundMonitor as ForegroundState.
 * The rest build new objects from the Context, the Application and other bindings, forming chains
 * such as Context to StorageDirectories to DirectoryProvider to ImageFileManager to AvatarLoader.
 * Factories in this package call these methods and check their results against null.
 */
package cn.alveria.di;

import android.app.Application;
import android.content.Context;

import cn.alveria.c.audio.PrefsStore;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.app.AppSessionCache;
import cn.alveria.data.repository.app.AppSessionSource;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.im.presenter.uploader.UploadService;
import cn.alveria.module.privacy.PrivacyAgreement;
import cn.alveria.module.privacy.PrivacyAgreementGate;
import cn.alveria.module.web.pay.AuthCookieManager;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.Notifier;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.upload2.QiniuUploader;
import cn.alveria.util.upload2.Uploader;
import cn.alveria.util.image.ChainedImageCompressor;
import cn.alveria.util.image.ImageCompressor;
import cn.alveria.util.log.Logger;
import cn.alveria.util.log.LoggerProvider;
import cn.alveria.util.log.OldLocationLogger;
import cn.alveria.util.media.MediaCallback;
import cn.alveria.util.download.Downloader;
import cn.alveria.util.download.api.FileDownloader;
import cn.alveria.util.lifecycle.AppForegroundMonitor;
import cn.alveria.util.lifecycle.ForegroundState;
import cn.alveria.util.network.NetworkMonitor;
import cn.alveria.util.network.NetworkStateListener;
import cn.alveria.util.network.NetworkStatus;
import cn.alveria.util.storage.DirectoryProvider;
import cn.alveria.util.storage.StorageDirectories;
import cn.alveria.util.tts.SpeechPlayer;
import cn.alveria.util.upload.AvatarLoader;
import cn.alveria.util.upload.UploadManager2;
import cn.alveria.widget.notification.PushNotifier;

public abstract class AppModule {

    /**
     * No new object is made; the NetworkMonitor passed in is returned as the listener, as
     * provideNetworkStatus does for the status view.
     */
    static NetworkStateListener provideNetworkStateListener(NetworkMonitor store) {
        return store;
    }

    /**
     * ToastHelper and PushNotifier receive this monitor under the ForegroundState type.
     */
    static ForegroundState provideForegroundState(AppForegroundMonitor monitor) {
        return monitor;
    }

    static DirectoryProvider provideDirectoryProvider(StorageDirectories store) {
        return store;
    }

    static NetworkStatus provideNetworkStatus(NetworkMonitor monitor) {
        return monitor;
    }

    /**
     * Builds the image compressor, with the context passed in.
     */
    static ImageCompressor provideImageCompressor(Context context) {
        return new ChainedImageCompressor(context);
    }

    /**
     * Builds the NetworkMonitor that the two bindings above return.
     */
    static NetworkMonitor provideNetworkMonitor(Context context) {
        return new NetworkMonitor(context);
    }

    /**
     * Takes the concrete AccountRepositoryImpl, not the AccountRepository interface, so that class
     * must itself be a bound type.
     */
    static UploadManager2 provideUploadManager(AccountRepositoryImpl repo, Uploader uploader) {
        return new UploadManager2(repo, uploader);
    }

    static AvatarLoader provideAvatarLoader(UploadManager2 uploadManager,
                                            AccountRepositoryImpl accountRepository,
                                            ImageFileManager fileManager) {
        // AvatarLoader draws on the UploadManager2 built above and on the ImageFileManager from
        // provideImageFileManager, which in turn rests on DirectoryProvider.
        return new AvatarLoader(uploadManager, accountRepository, fileManager);
    }

    /**
     * Builds StorageDirectories, which is also served as DirectoryProvider.
     */
    static StorageDirectories provideStorageDirectories(Context context) {
        return new StorageDirectories(context);
    }

    static UploadService provideUploadService(ChatRoomApi roomApi,
                                              SourceProvider provider,
                                              Uploader uploader,
                                              ImageCompressor taskRunner,
                                              NetworkStatus networkStatus,
                                              DirectoryProvider directoryProvider) {
        // Arguments go to the constructor in the same order as the parameters; the compressor is
        // passed under the name taskRunner.
        return new UploadService(roomApi, provider, uploader, taskRunner, networkStatus, directoryProvider);
    }

    static AppSessionSource provideAppSessionSource(AppRepository repository) {
        // Wraps the repository in an AppSessionCache; callers see only the AppSessionSource type.
        return new AppSessionCache(repository);
    }

    static AppForegroundMonitor provideForegroundMonitor(Application application){
        return new AppForegroundMonitor(application);
    }

    /**
     * Returns the Uploader, a QiniuUploader with no arguments.
     */
    static Uploader provideUploader() {
        // The same Uploader binding feeds provideUploadManager and provideUploadService.
        return new QiniuUploader();
    }

    static Downloader provideDownloader() {
        // Takes no arguments, which lets StorageModuleFactory keep one shared instance with no
        // inputs.
        return new FileDownloader();
    }

    static ImageFileManager provideImageFileManager(DirectoryProvider directoryProvider) {
        return new ImageFileManager(directoryProvider);
    }

    static MediaCallback provideMediaCallback(Context context,
                                              AccountRepositoryImpl repository,
                                              ForegroundState foregroundState) {
        // The media callback is a PushNotifier built from the context, account repository and
        // foreground state.
        return new PushNotifier(context, repository, foregroundState);
    }

    static ToastHelper provideToastHelper(Context context, ForegroundState foregroundState) {
        return new ToastHelper(context, foregroundState);
    }

    static HandlerProxy provideHandlerProxy() {
        return new HandlerProxy();
    }

    static OldLocationLogger provideOldLocationLogger(Context context,
                                                      AppRepository repository,
                                                      SourceProvider sourceProvider,
                                                      NetworkStatus networkStatus) {
        return new OldLocationLogger(context, repository, sourceProvider, networkStatus);
    }

    static Logger provideLogger(LoggerProvider loggerProvider) {
        // Each call asks the LoggerProvider for the logger under the Push tag.
        return loggerProvider.getLogger("Push");
    }

    /**
     * Unlike the upload bindings, this takes the AccountRepository interface.
     */
    static AuthCookieManager provideAuthCookieManager(Context context, AccountRepository repository) {
        return new AuthCookieManager(context,repository);
    }

    static Notifier provideNotifier(Context context, LoggerProvider loggerProvider) {
        // The Notifier is a SpeechPlayer with its own logger under the Tts tag, separate from the
        // Push logger above.
        return new SpeechPlayer(context, loggerProvider.getLogger("Tts"));
    }

    static PrivacyAgreement providePrivacyAgreement(Context context) {
        // Each call builds a new PrefsStore from the context under the name privacy_protocol and
        // wraps it in the gate; renaming the string changes which store name is passed.
        return new PrivacyAgreementGate(
                new PrefsStore.Builder()
                        .setContext(context)
                        .setPrefsName("privacy_protocol")
                        .build());
    }

}
