/*
 * Records microphone audio to a file under the external storage root and reports recording levels.
 * start() picks a fresh output name, checks that external storage is mounted, then prepares and
 * starts a MediaRecorder. stop() releases the recorder and reports whether the take ran longer
 * than MIN_LENGHT. The recorder, the recording flag, startTime and the smoothed level mEMA are
 * shared across these calls, so stop() and the level getters only do real work after a successful
 * start().
 */
package cn.alveria.utils.video;

import android.media.MediaRecorder;
import android.util.Log;

import cn.alveria.utils.Globals;
import cn.alveria.utils.date.DateHelper;
import cn.alveria.utils.hash.HashHelper;

import java.io.File;
import java.io.IOException;

public class VideoRecorder {
	private MediaRecorder mRecorder = null;
	private static final String CACHDIR = "dface";
    private static final long MIN_LENGHT = 2000;

	/**
	 * Weight given to each new sample in getAmplitudeEMA; the remaining share goes to the previous
	 * average.
	 */
	private static final double EMA_FILTER = 0.6;
	private double mEMA = 0.0;

    private boolean recording = false;
    private long startTime = 0L;

	private String soundName;

	/**
	 * Returns false without creating a recorder when storage is not mounted. startTime is taken
	 * only after the recorder has actually started, so the length check in stop() measures real
	 * recording time.
	 */
	public boolean start() {
        soundName = buildSoundFileName();
		// 判断sd卡是否存在
		if (!android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
            recording = false;
			return false;
		}

		if (mRecorder == null) {
			mRecorder = new MediaRecorder();

			// Each failure during setup releases the half-built recorder and nulls it, so the next
			// start() builds a new one from scratch.
			try {
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				mRecorder.setOutputFile(getDirectory() + "/" + soundName);
				mRecorder.prepare();
				mRecorder.start();
				mEMA = 0.0;
			} catch (IllegalStateException e) {
				mRecorder.release();
				mRecorder = null;
				Log.e("SoundMeter", e.getMessage());
                recording = false;
				return false;
			} catch (IOException e) {
				mRecorder.release();
				mRecorder = null;
				Log.e("SoundMeter", e.getMessage());
                recording = false;
				return false;
			} catch (Exception e) {
				mRecorder.release();
				mRecorder = null;
				Log.e("SoundMeter", e.getMessage());
                recording = false;
				return false;
			}
		} else
			mRecorder.start();
        recording = true;
        startTime = Globals.getCurrentOffsetTime();
        return true;
	}

	/**
	 * Returns true only when a recorder exists, recording is set, stop succeeds and the elapsed
	 * time exceeds MIN_LENGHT. For example, with startTime 1000, a stop at 3500 gives 2500 > 2000
	 * and true, while a stop at 2500 gives 1500 and false. The recorder is released on every path
	 * that reaches it.
	 */
	public boolean stop() {
		if (mRecorder != null && recording) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				mRecorder.release();
				mRecorder = null;
				recording = false;
				Log.e("SoundMeter", "stop() failed", e);
				return false;
			}
			mRecorder.release();
			mRecorder = null;
			recording = true;
            if((Globals.getCurrentOffsetTime() - startTime) > MIN_LENGHT){
                return true;
            }else {
                recording = false;
            }
		}
        return false;
	}

	public double getAmplitude() {
		if (mRecorder != null)
			return (mRecorder.getMaxAmplitude() / 2700.0);
		else
			return 0;

	}

	public double getAmplitudeEMA() {
		double amp = getAmplitude();
		// Exponential moving average: starting from mEMA 0, two samples of 1.0 give 0.6, then 0.6
		// + 0.4 × 0.6 = 0.84.
		mEMA = EMA_FILTER * amp + (1.0 - EMA_FILTER) * mEMA;
		return mEMA;
	}

	private String buildSoundFileName() {
        // The name comes from the MD5 hash of the current date string, so calls with different
        // date strings yield different file names.
        return "video" + HashHelper.md5(DateHelper.getCurrentDate())+".mp4";
	}

	private String getDirectory() {
		String path = getSDPath() + File.separator + CACHDIR + File.separator
				+ "video";
		File file = new File(path);
		// Missing folders are created before the path is handed to setOutputFile.
		if (!file.exists()) {
			file.mkdirs();
		}

		return path;
	}

	private String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = android.os.Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = android.os.Environment.getExternalStorageDirectory();// 获取根目录
        }
        // Falls back to an empty string when storage is not mounted, which leaves the directory as
        // a path rooted at dface.
        return sdDir != null ? sdDir.toString() : "";
	}

}
