/*
 * Keeps one app-wide MediaRecorder in static fields guarded by the class lock, so starting always
 * stops and releases any running one first. While recording, the length is read from the
 * elapsed-realtime clock, and it is frozen in sSampleLength at stop. A main-thread timer can stop
 * recording once Recorder.MAX_SAMPLE_LENGTH milliseconds have passed.
 */
package cn.alveria.utils.sound;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The one running voice recording of the app (a MediaRecorder): its file, its length, and its
 * volume (amplitude, and a smoothed average of it). The remaining-time monitor stops the
 * recording when Recorder.MAX_SAMPLE_LENGTH is reached.
 */
public class RecorderService {

	private static final double EMA_FILTER = 0.6;

	private static MediaRecorder sRecorder;
	private static String sFilePath;
	private static long sStartTime;
	private static long sSampleLength;
	private static double sAmplitudeEMA;
	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	private static Context sMonitorContext;
	private static final Runnable sMaxLengthStop = new Runnable() {
		@Override
		public void run() {
			synchronized (RecorderService.class) {
				if (isRecording() && sMonitorContext != null) {
					stopRecordingRightNow(sMonitorContext);
					// The handler can fire a little late, so the length measured at stop is
					// capped; a stop measured 12 ms past the limit is stored as exactly the limit.
					sSampleLength = Math.min(sSampleLength, Recorder.MAX_SAMPLE_LENGTH);
				}
			}
		}
	};

	public static synchronized boolean startRecording(Context context, int outputFileFormat, String path,
			boolean highQuality, long maxFileSize) {
		stopRecordingRightNow(context);
		MediaRecorder recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(outputFileFormat);
			recorder.setAudioEncoder(highQuality ? MediaRecorder.AudioEncoder.AMR_WB
					: MediaRecorder.AudioEncoder.AMR_NB);
			// AMR wideband runs at 16 kHz and narrowband at 8 kHz, so the sampling rate follows
			// the quality flag.
			recorder.setAudioSamplingRate(highQuality ? 16000 : 8000);
			recorder.setOutputFile(path);
			if (maxFileSize > 0) {
				recorder.setMaxFileSize(maxFileSize);
			}
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			recorder.release();
			// sRecorder is already null from the stop above, so a failed start leaves no
			// recording, a null path and a zero length.
			sFilePath = null;
			sSampleLength = 0;
			return false;
		}
		sRecorder = recorder;
		sFilePath = path;
		sStartTime = SystemClock.elapsedRealtime();
		sSampleLength = 0;
		sAmplitudeEMA = 0;
		return true;
	}

	public static synchronized boolean isRecording() {
		return sRecorder != null;
	}

	public static synchronized String getFilePath() {
		return sFilePath;
	}

	public static synchronized void stopRecordingRightNow(Context context) {
		if (sRecorder == null) {
			return;
		}
		try {
			sRecorder.stop();
		} catch (RuntimeException e) {
			// stopped before any audio was taken: the sample is empty
		}
		sRecorder.release();
		sRecorder = null;
		sSampleLength = SystemClock.elapsedRealtime() - sStartTime;
	}

	public static void startMoniterRemainingTime(Context context) {
		sMonitorContext = context.getApplicationContext();
		sHandler.removeCallbacks(sMaxLengthStop);
		// A monitor started mid-recording waits only for the time that is left, and it fires at
		// once if the limit has already passed.
		long elapsed = isRecording() ? getSampleLength() : 0;
		sHandler.postDelayed(sMaxLengthStop, Math.max(0, Recorder.MAX_SAMPLE_LENGTH - elapsed));
	}

	public static void stopMoniterRemainingTime(Context context) {
		sHandler.removeCallbacks(sMaxLengthStop);
	}

	/** Length of the last (or running) recording in milliseconds. */
	public static synchronized long getSampleLength() {
		return sRecorder != null ? SystemClock.elapsedRealtime() - sStartTime : sSampleLength;
	}

	public static int getSampleLengthInSeconds() {
		// Rounds to the nearest second: 1,499 ms gives 1 and 1,500 ms gives 2.
		return (int) Math.round(getSampleLength() / 1000.0);
	}

	public static boolean isSampleLengthValidate() {
		long length = getSampleLength();
		return length >= Recorder.MIN_SAMPLE_LENGTH && length <= Recorder.MAX_SAMPLE_LENGTH;
	}

	public static synchronized double getAmplitude() {
		return sRecorder == null ? 0 : sRecorder.getMaxAmplitude();
	}

	public static synchronized double getAmplitudeEMA() {
		// Every call folds in a new reading, so the average depends on how often it is polled;
		// starting from 0, two readings of 1000 give 600 and then 840.
		sAmplitudeEMA = EMA_FILTER * getAmplitude() + (1.0 - EMA_FILTER) * sAmplitudeEMA;
		return sAmplitudeEMA;
	}
}
