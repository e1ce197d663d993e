/*
 * Keeps one MediaPlayer and one MediaRecorder behind an eagerly built singleton, to play a file or
 * record the microphone to an AMR-WB file, and reports through the nested listener interfaces.
 * Each object is created on first use, reset for reuse, and released and nulled by the stop,
 * cancel and dispose methods. While recording, updateMicStatus reports a volume level and elapsed
 * seconds, then reposts itself on mHandler every SPACE milliseconds until the recorder is gone.
 */
package cn.alveria.library.common;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * The type Audio manager.
 */
public class AudioManager {
    private static AudioManager mInstance = new AudioManager();

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static AudioManager getInstance() {
        return mInstance;
    }

    private AudioManager() {
    }

    private MediaPlayer mMediaPlayer;
    private MediaRecorder mMediaRecorder;
    private OnRecordListener mOnRecordListener;
    private OnPlayListener mOnPlayListener;
    private long mRecordStartTime = 0;
    private String mLastSoundFilePath;

    /**
     * new Handler() binds to the Looper of the thread that loads this class, because the singleton
     * is built at that moment; that thread needs a Looper and runs every volume callback.
     */
    private final Handler mHandler = new Handler();
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        @Override
        public void run() {
            updateMicStatus();
        }
    };

    /**
     * updateMicStatus divides the recorder's peak amplitude by BASE before taking the decibel
     * value.
     */
    private int BASE = 600;
    private int SPACE = 300;// 间隔取样时间

    /**
     * Start play.
     *
     * @param filePath the file path
     * @param listener the listener
     */
    public void startPlay(String filePath, final OnPlayListener listener) {
        // If a playback is still running, the stored listener gets onFinish before reset. A null
        // listener leaves the earlier one stored. prepare is synchronous, and any exception from
        // setting the source, preparing or starting ends in onFinish on the given listener.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            if (mOnPlayListener != null && mMediaPlayer.isPlaying()) {
                mOnPlayListener.onFinish();
            }
            mMediaPlayer.reset();
        }
        if (listener != null) {
            mOnPlayListener = listener;
            listener.onStart();
        }
        try {
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (listener != null) {
                        listener.onFinish();
                    }
                    // Returning false lets MediaPlayer go on to call the completion listener,
                    // which calls onFinish as well.
                    return false;
                }
            });
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    /**
     * Stop play.
     */
    public void stopPlay() {
        // Nulling the player makes the next startPlay build a new one. The stored listener gets
        // onFinish even if playback had already completed.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            if (mOnPlayListener != null) {
                mOnPlayListener.onFinish();
                mOnPlayListener = null;
            }
            mMediaPlayer = null;
        }
    }

    /**
     * Start record.
     *
     * @param filePath the file path
     * @param listener the listener
     */
    public void startRecord(String filePath, final OnRecordListener listener) {
        // If the output file is missing it is created first; when that fails, the trace is printed
        // and setup continues. The setters run in the order MediaRecorder needs: source, then
        // format, then output file and encoder. If prepare or start throws, the listener gets
        // onFinish(0) and no polling starts.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        } else {
            mMediaRecorder.reset();
        }
        if (listener != null) {
            mOnRecordListener = listener;
            listener.onStart();
        }

        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        mLastSoundFilePath = filePath;
        mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                if (listener != null) {
                    listener.onFinish(0);
                }
            }
        });
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
        mMediaRecorder.setOutputFile(filePath);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);

        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mRecordStartTime = System.currentTimeMillis();
            // 开始获取声音大小
            updateMicStatus();
        } catch (Exception e) {
            if (listener != null) {
                listener.onFinish(0);
            }
        }
    }

    /**
     * Stop record.
     */
    public void stopRecord() {
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        if (mMediaRecorder != null) {
            // Elapsed time is truncated to whole seconds, so 2,900 ms gives 2.
            int duration = (int) ((System.currentTimeMillis() - mRecordStartTime) / 1000);
            mRecordStartTime = 0;

            try {
                // stop throws if no audio was captured yet; the catch lets release still run.
                mMediaRecorder.stop();
            } catch (Exception e) {
            }
            mMediaRecorder.release();
            mMediaRecorder = null;

            // Only a recording with a stored path reports onFinish, and clearing the listener and
            // path afterwards drops this recording's state.
            if (mOnRecordListener != null && !TextUtils.isEmpty(mLastSoundFilePath)) {
                mOnRecordListener.onFinish(duration);
                mOnRecordListener = null;
                mLastSoundFilePath = null;
            }
        }
    }

    /**
     * Cancel record.
     */
    public void cancelRecord() {
        // Unlike stopRecord, this deletes the recorded file and drops the listener without calling
        // onFinish.
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (Exception e) {
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        mRecordStartTime = 0;

        if (mLastSoundFilePath != null) {
            File file = new File(mLastSoundFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
        mOnRecordListener = null;
    }

    /**
     * Dispose.
     */
    public void dispose() {
        // Listeners are not notified here. The pending volume post is not removed, but when it
        // runs, updateMicStatus finds no recorder and stops reposting.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * getMaxAmplitude gives the peak since its last call. For a peak of 6000, ratio is 6000 / 600
     * = 10, db is 20 * log10(10) = 20, and the listener gets 20 / 6 = 3 by integer division. A
     * ratio of 0 or 1 gives 0.
     */
    private void updateMicStatus() {
        if (mMediaRecorder != null) {
            int ratio = mMediaRecorder.getMaxAmplitude() / BASE;
            int db = 0;// 分贝
            if (ratio > 1) {
                db = (int) (20 * Math.log10(ratio));
            }
            int second = (int) ((System.currentTimeMillis() - mRecordStartTime) / 1000);
            if (mOnRecordListener != null) {
                mOnRecordListener.onVolumeChanged(db / 6, second);
            }
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }

    /**
     * The interface On play listener.
     */
    public interface OnPlayListener {
        /**
         * On start.
         */
        void onStart();

        /**
         * On finish.
         */
        void onFinish();
    }

    /**
     * The interface On record listener.
     */
    public interface OnRecordListener {
        /**
         * On start.
         */
        void onStart();

        /**
         * On volume changed.
         *
         * @param value   the value
         * @param seconds the seconds
         */
        void onVolumeChanged(int value, int seconds);

        /**
         * On finish.
         *
         * @param seconds the seconds
         */
        void onFinish(int seconds);
    }
}
