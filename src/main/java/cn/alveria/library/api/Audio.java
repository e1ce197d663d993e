/*
 * Keeps voice clips in an audio folder under the app cache and routes recording and playback to
 * the shared AudioManager instance. Recording takes a file path directly, while playback first
 * resolves a sound id through Photos.soundShow.
 */
package cn.alveria.library.api;

import android.content.Context;

import cn.alveria.library.common.AudioManager;

import java.io.File;

public class Audio {
    /**
     * Set on the first getAudioDir call and reused afterwards, so later calls ignore their context
     * argument.
     */
    private static File mAudioDir;

    public static File getAudioDir(Context context) {
        if (mAudioDir == null) {
            mAudioDir = new File(context.getCacheDir(), "audio");
            if (!mAudioDir.exists()) {
                mAudioDir.mkdirs();
            }
        }
        return mAudioDir;
    }

    public static String getAudioDirPath(Context context) {
        return getAudioDir(context).getPath();
    }

    public static String genSoundFilePath(Context context) {
        // Names each clip by the current epoch milliseconds, for example
        // <cache>/audio/1234567890123.amr.
        return getAudioDirPath(context) + "/" + System.currentTimeMillis() + ".amr";
    }

    public static void startRecord(String filePath, AudioManager.OnRecordListener cb) {
        AudioManager.getInstance().startRecord(filePath, cb);
    }

    public static void stopRecord() {
        AudioManager.getInstance().stopRecord();
    }

    public static void startPlay(Context context, String soundId, final AudioManager.OnPlayListener cb) {
        // Playback starts only after soundShow succeeds, using the string it returns; on failure
        // nothing is played and cb is never called.
        Photos.soundShow(context, soundId, new Callback<String>() {
            @Override
            public void onCompleted(String result) {
                AudioManager.getInstance().startPlay(result, cb);
            }

            @Override
            public void onException(ErrorType type, String errorString) {

            }
        });
    }

    public static void stopPlay() {
        AudioManager.getInstance().stopPlay();
    }

    public static void cancelRecord() {
        AudioManager.getInstance().cancelRecord();
    }

    public static void dispose() {
        AudioManager.getInstance().dispose();
    }
}
