/*
 * Static helpers that keep .amr audio files in an "audio" folder under the app cache directory and
 * pass recording and playback on to the AudioManager2 singleton. getAudioDir creates that folder
 * on first use and keeps it in a static field, and every path built here lies inside it.
 * downloadAndPlay gets a playable file through fetchAudioFile and then plays it. fetchAudioFile
 * looks first for the key-named cached file, then for the given local path, and otherwise
 * downloads into the cache.
 */
package cn.alveria.data.audio;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.c.audio.AudioManager2;
import cn.alveria.c.audio.AudioManager2.PlayListener;
import cn.alveria.c.audio.AudioManager2.RecordListener;
import cn.alveria.data.base.Callback;
import cn.alveria.data.exception.ParseException2;
import cn.alveria.util.download.DownloadCallback;
import cn.alveria.util.download.Downloader;

import java.io.File;

public class AudioRecorder {

    /**
     * Set on the first getAudioDir call and reused after that, so the Context passed to later
     * calls is never consulted.
     */
    private static File audioDir;

    public static File getAudioDir(Context context){
        if (audioDir == null) {
            audioDir = new File(context.getCacheDir(),"audio");
            if (!audioDir.exists()) {
                // mkdirs also creates any missing parent folders.
                audioDir.mkdirs();
            }
        }
        return audioDir;
    }

    public static String getAudioDirPath(Context context){
        return getAudioDir(context).getPath();
    }

    public static String createRecordPath(Context context) {
        // Names the file by the current millisecond, for example ".../cache/audio/12345.amr". Two
        // calls in the same millisecond get the same path.
        return getAudioDirPath(context) + "/" + System.currentTimeMillis() + ".amr";
    }

    /**
     * Starts recording to the given path.
     */
    public static void startRecording(String path, RecordListener recordListener) {
        AudioManager2.getInstance().startRecording(path, recordListener);
    }

    public static void stopRecording() {
        AudioManager2.getInstance().stopRecording();
    }

    //播放一段音频，如果不存在则先下载。
    public static void downloadAndPlay(final Context context ,Downloader downloader, String key, String path, final PlayListener playListener) {
        fetchAudioFile(context, downloader, key, path, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                AudioManager2.getInstance().play(s, playListener);
            }

            @Override
            public void onError(Throwable throwable) {
                playListener.onPlayStop();
            }
        });
    }

    /**
     * Resolution order, for key "abc": the cached audio/abc.amr if it exists, then path as a local
     * file if it exists, otherwise a download into audio/abc.amr. A later call with the same key
     * then finds that cached copy and needs no download.
     */
    private static void fetchAudioFile(final Context context ,Downloader downloader, final String key, final String path, final Callback<String> callback) {
        // An empty or null key fails before any file lookup, because every cached name is built
        // from it.
        if (TextUtils.isEmpty(key)) {
            callback.onError(new ParseException2("sound key invaild."));
            return;
        }
        final File dir = getAudioDir(context);

        // base name
        File localFile = null;
        localFile = new File(dir, key + ".amr");
        if (localFile.exists()) {
            callback.onSuccess(localFile.getPath());
            return;
        }

        // local file at the given path
        if (!TextUtils.isEmpty(path)) {
            // A non-empty path that exists on disk is returned as it is and is not copied into the
            // cache.
            localFile = new File(path);
            if (localFile.exists()) {
                callback.onSuccess(localFile.getPath());
                return ;
            }
        }

        //download from server
        final String file = (new File(dir, key + ".amr")).getPath();
        // With no path, the source is the API show endpoint with the key as id, passed through
        // ApiHost.url. Otherwise path itself is the download source.
        downloader.download(TextUtils.isEmpty(path) ? cn.alveria.data.remote.api.ApiHost.url("https://api.voicechat.example/sound2s/show?id=" + key) : path, file, new DownloadCallback() {
            @Override
            public void onComplete() {
                callback.onSuccess(file);
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }

        });
    }

    public static void pauseAudio(){
        AudioManager2.getInstance().releasePlayer();
    }

    /**
     * Starts no playback. It resolves the file as fetchAudioFile does, key cache first and then
     * path, and returns whether AudioManager2 is playing that path. path must be non-null when the
     * cached file is missing, since new File(null) throws NullPointerException.
     */
    public static boolean playCachedAudio(Context context, String key, String path) {
        File localFile = null;
        localFile = new File(AudioRecorder.getAudioDir(context), key + ".amr");
        if (!localFile.exists()) {
            localFile = new File(path);
        }
        return AudioManager2.getInstance().isPlayingPath(localFile.getPath());
    }

    public static void releasePlayer(){
        AudioManager2.getInstance().cancelRecording();
    }
}
