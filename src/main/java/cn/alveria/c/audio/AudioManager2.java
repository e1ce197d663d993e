/*
 * Singleton that plays and records audio files with one reusable MediaPlayer and MediaRecorder. It
 * reports through one PlayListener and one RecordListener at a time. Playing a new file resets the
 * player and tells the previous listener that it stopped. While recording, updateAmplitude reposts
 * itself through the handler every updateInterval ms until the recorder is released, and it
 * reports a scaled level and the elapsed seconds. Recording ends with stopRecording, which reports
 * the duration, or with cancelRecording, which deletes the file.
 */
package cn.alveria.c.audio;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class AudioManager2 {

    private MediaRecorder recorder;
    private PlayListener playListener;
    private RecordListener recordListener;
    private MediaPlayer player;
    private long recordStartTime = 0L;
    private boolean playing = false;

    private String recordPath;
    private String playPath;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * creates the singleton.
     */
    private final Handler handler = new Handler();

    private Runnable amplitudeTask = new Runnable() {
        @Override
        public void run() {
            AudioManager2.this.updateAmplitude();
        }
    };

    /**
     * updateAmplitude divides the raw recorder amplitude by amplitudeScale before converting it to
     * decibels. updateInterval is the delay in ms between samples.
     */
    private int amplitudeScale = 600;
    private int updateInterval = 300;

    private static AudioManager2 instance = new AudioManager2();

    public static AudioManager2 getInstance() {
        return instance;
    }

    private AudioManager2() {
    }

    public void play(String filePath, PlayListener listener) {
        if (player == null) {
            player = new MediaPlayer();
        } else {
            player.reset();
        }

        // Runs before the new listener is stored, so the previous file's listener gets onPlayStop.
        resetPlayState();
        playing = true;
        playPath = filePath;

        if (listener != null) {
            playListener = listener;
            playListener.onPlayStart();
        }

        try {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    resetPlayState();
                }
            });

            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer also call the completion listener. That
                    // second reset finds no listener and only clears the state again.
                    resetPlayState();
                    return false;
                }
            });

            player.setDataSource(filePath);
            // prepare is synchronous. Any failure here or in setDataSource lands in the catch,
            // which ends the play state and tells the listener that playback stopped.
            player.prepare();
            player.start();

        } catch (Exception e) {
            resetPlayState();
        }
    }

    public void releasePlayer() {
        if (player == null) {
            return;
        }
        player.release();
        resetPlayState();
        player = null;
    }

    public boolean isPlayingPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return playing && filePath.equals(playPath);
    }

    private void resetPlayState() {
        playing = false;
        playPath = null;
        if (playListener != null) {
            playListener.onPlayStop();
            playListener = null;
        }
    }

    public void startRecording(final String filePath, final RecordListener listener) {
        if (recorder == null) {
            recorder = new MediaRecorder();
        } else {
            recorder.reset();
        }

        if (listener != null) {
            recordListener = listener;
            recordListener.onRecordStart();
        }

        // If the file cannot be created, the error is only printed and recording is still
        // attempted.
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        recordPath = filePath;

        // Reports through the listener passed to this call, not through the field, with a duration
        // of 0.
        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                if (listener != null) {
                    listener.onRecordStop(0);
                }
            }
        });

        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
        recorder.setOutputFile(filePath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
        try {
            recorder.prepare();
            recorder.start();
            recordStartTime = System.currentTimeMillis();
            // Removes any pending sample before starting a new chain, so only one repost loop
            // runs.
            handler.removeCallbacks(amplitudeTask);
            updateAmplitude();
        } catch (Exception e) {
            recordListener = null;
            if (listener != null) {
                listener.onRecordStop(0);
            }
        }
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }

        int duration = 0;
        if (recordStartTime > 0L) {
            long currentTimeMillis = System.currentTimeMillis();
            // Whole seconds, truncated: 2,900 ms gives 2.
            duration = (int) ((currentTimeMillis - recordStartTime) / 1000L);
        }
        recordStartTime = 0L;
        try {
            // stop() can throw. The exception is ignored so that the recorder is still released.
            recorder.stop();
        } catch (Exception e) {
        }
        recorder.release();
        recorder = null;

        // Both a listener and a path are required to report the stop. recordPath is cleared
        // either way.
        if (recordListener != null&&!TextUtils.isEmpty(recordPath)) {
            recordListener.onRecordStop(duration);
            recordListener = null;
        }
        recordPath = null;
    }

    public void cancelRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
            }
            recorder.release();
            recorder = null;
        }
        recordStartTime = 0L;
        // The partial file is deleted whether or not a listener is set.
        if (recordPath != null) {
            File file = new File(recordPath);
            if (file.exists()) {
                file.delete();
            }
        }

        if (recordListener != null) {
            recordListener.onRecordCancel();
            recordListener = null;
            recordPath = null;
        }
    }

    /**
     * Returns without reposting once the recorder is null, which ends the loop after stop or
     * cancel.
     */
    private void updateAmplitude() {
        if (recorder == null) {
            return;
        }

        // For example, a max amplitude of 6000 gives 10, then 20 dB, then a reported value of 3;
        // 32767 gives 54, then 34 dB, then 5. Raw values below 1200 give 0.
        int amplitude = recorder.getMaxAmplitude() / amplitudeScale;
        int db = 0;
        if (amplitude > 1) {
            db = (int) (Math.log10((double) amplitude) * 20.0D);
        }

        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed whole seconds since recording began.
        int seconds = (int) ((currentTimeMillis - recordStartTime) / 1000L);
        if (recordListener != null) {
            recordListener.onRecordProgress(db / 6, seconds);
        }

        handler.postDelayed(amplitudeTask, updateInterval);
    }

    public interface PlayListener {
        void onPlayStart();

        void onPlayStop();
    }

    public interface RecordListener {
        void onRecordStart();

        void onRecordStop(int duration);

        void onRecordProgress(int value, int duration);

        void onRecordCancel();
    }
}
