/*
 * Records voice clips through the static RecorderService and plays clips or URLs with a
 * MediaPlayer, tracking one shared mState (idle, recording, playing, paused). A recording goes
 * from a temp file in Cache.DIR_TEMP, through RecorderService, and is moved to a random cache path
 * by stopRecording when it reaches MIN_SAMPLE_LENGTH. Audio focus is requested on each start and
 * released on each stop or pause. A Handler polls amplitude for the volume listener while
 * recording. State changes and errors reach a single OnStateChangedListener, and start-recording
 * and playback-completion are also announced by broadcast.
 */
package cn.alveria.utils.sound;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.alveria.cache.Cache;
import cn.alveria.utils.Globals;
import cn.alveria.utils.file.FileHelper;
import cn.alveria.utils.string.StringHelper;

import java.io.File;
import java.io.IOException;

public class Recorder implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	/**
	 * Receives STATE_* values through onStateChanged and ERROR_* values through onError; only one
	 * listener is held at a time.
	 */
	public interface OnStateChangedListener {
		public void onStateChanged(int state);

		public void onError(int error);
	}

	/**
	 * Called every INTERVAL_VOLUME_UPDATE ms while recording, with the amplitude and its moving
	 * average as reported by RecorderService.
	 */
	public interface OnVolumeUpdateListener {
		public void updateVolume(double amplitude, double amplitudeEMA);
	}

	public static final String ACTION_PALYING_COMPLETE = "action_playing_complete";
	private static final String SAMPLE_INTERRUPTED_KEY = "sample_interrupted";
	private static final String MAX_FILE_SIZE_KEY = "max_file_size";

	// 没有错
	public static final int ERROR_NO = 0;
	// SD卡访问错误
	public static final int ERROR_STORAGE_ACCESS = 1;
	// 其他错误
	public static final int ERROR_INTERNAL = 2;
	// 所处的音频通话引起的错误
	public static final int ERROR_IN_CALL_RECORD = 3;

	// 空闲
	public static final int STATE_IDLE = 0;
	// 录音中
	public static final int STATE_RECORDING = 1;
	// 播放中
	public static final int STATE_PLAYING = 2;
	// 播放暂停
	public static final int STATE_PLAYING_PAUSED = 3;

	private static final String RECORDER_STATE_KEY = "recorder_state";
	/**
	 * Bundle keys written by saveState and read back by restoreState.
	 */
	private static final String SAMPLE_PATH_KEY = "sample_path";
	private static final String SAMPLE_LENGTH_KEY = "sample_length";

	/**
	 * Milliseconds, compared with RecorderService.getSampleLength(); a recording shorter than 1000
	 * is not moved to the cache, and the stop methods return null.
	 */
	public static final long MIN_SAMPLE_LENGTH = 1000;
	public static final long MAX_SAMPLE_LENGTH = 60 * 1000;

	/**
	 * 16 * 1024 = 16384 bits per second.
	 */
	public static final int BITRATE_AMR = 16 * 1024; // bits/sec
	private static final String FILE_EXTENSION_AMR = ".amr";
	private static final String AUDIO_AMR = "audio/amr";

	public static final int BITRATE_3GPP = 160 * 1024;
	private static final String FILE_EXTENSION_3GPP = ".3gpp";
	private static final String AUDIO_3GPP = "audio/3gpp";

	private static final String AUDIO_ANY = "audio/*";
	private static final String ANY_ANY = "*/*";

	/**
	 * Delay in milliseconds passed to postDelayed for each volume poll.
	 */
	private static final int INTERVAL_VOLUME_UPDATE = 100;

	public static final int RECORDER_RESTART_INTERVAL = 200;// 相隔多久才能重新录音

	private OnVolumeUpdateListener mOnVolumeUpdateListener;

	/**
	 * Checked by updateVolume so that a poll already queued stops rescheduling itself once
	 * recording ends.
	 */
	private boolean mNeedUpdateVolume;// 是否需要更新音量，录音结束后就不用更新

	private Context mContext;

	private int mState = STATE_IDLE;
	private OnStateChangedListener mOnStateChangedListener = null;

	/**
	 * Base time for getProgress; when resuming, it is set back by the player's position so the
	 * elapsed time matches the playback position.
	 */
	private long mPlayerStartTime = 0;

	/**
	 * Zero means no finished sample; syncStateWithService treats a file with zero length as out of
	 * step.
	 */
	private int mSampleLengthInSeconds = 0;

	private File mSampleFile = null;

	private File mSampleDir = null;

	private MediaPlayer mPlayer = null;

	/**
	 * mPlayingUrl decides between resuming and reloading, and is sent in broadcasts;
	 * mPlayingProgress is a 0..1 fraction saved on pause.
	 */
	private String mPlayingUrl = null;
	private float mPlayingProgress = 0f;

	private AudioManager mAudioManager = null;
	private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = null;

	/**
	 * Creates the temp directory if needed, then adopts any recording the service already has
	 * running.
	 */
	public Recorder(Context context) {
		mContext = context;
		File path = new File(Cache.DIR_TEMP);
		if (!path.exists()) {
			path.mkdirs();
		}
		mSampleDir = path;
		syncStateWithService();
	}

	/**
	 * 与后台服务同步状态
	 */
	public boolean syncStateWithService() {
		// Returns false when this object believes it is recording but the service is not, or when
		// a sample file exists with zero length; otherwise true.
		if (RecorderService.isRecording()) {
			mState = STATE_RECORDING;
			mSampleFile = new File(RecorderService.getFilePath());
		} else if (mState == STATE_RECORDING) {
			return false;
		} else if (mSampleFile != null && mSampleLengthInSeconds == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Nothing is written without a sample, so restoreState then finds no path and returns early.
	 */
	public void saveState(Bundle recorderState) {
		if (mSampleFile == null)
			return;
		recorderState.putString(SAMPLE_PATH_KEY, mSampleFile.getAbsolutePath());
		recorderState.putInt(SAMPLE_LENGTH_KEY, mSampleLengthInSeconds);
	}

	public void restoreState(Bundle recorderState) {
		Log.e("Recorder", "restoreState...........................");
		String samplePath = recorderState.getString(SAMPLE_PATH_KEY);
		if (samplePath == null)
			return;
		// The -1 default tells a missing length apart from a stored 0.
		int sampleLength = recorderState.getInt(SAMPLE_LENGTH_KEY, -1);
		if (sampleLength == -1)
			return;

		File file = new File(samplePath);
		if (!file.exists())
			return;
		// The same path keeps the current state as is; otherwise delete() stops everything and
		// removes the current file from disk before the restored one is adopted.
		if (mSampleFile != null
				&& mSampleFile.getAbsolutePath().compareTo(
						file.getAbsolutePath()) == 0)
			return;

		delete();

		mSampleFile = file;
		mSampleLengthInSeconds = sampleLength;
		signalStateChanged(STATE_IDLE);
	}

	/**
	 * 修改录音文件名，文件所在的目录路径不变
	 */
	public void renameSampleFile(String newName) {
		// Refuses while recording or playing. It keeps the old extension, taken from the last '.',
		// so renaming ".../temp_sound123.amr" to "temp_sound" gives mSampleDir/temp_sound.amr. If
		// renameTo fails, mSampleFile stays unchanged.
		if (mSampleFile == null || mState == STATE_RECORDING
				|| mState == STATE_PLAYING || TextUtils.isEmpty(newName))
			return;
		String oldPath = mSampleFile.getAbsolutePath();
		String ext = oldPath.substring(oldPath.lastIndexOf('.'));
		File newFile = new File(mSampleDir + File.separator + newName + ext);
		if (TextUtils.equals(oldPath, newFile.getAbsolutePath()))
			return;
		if (mSampleFile.renameTo(newFile)) {
			mSampleFile = newFile;
		}
	}

	public void delete() {
		// stopRecording is called first to capture the path the recording was moved to; stop()
		// also stops recording but discards that path.
		String movedPath = stopRecording();
		stop();
		if (movedPath != null)
			new File(movedPath).delete();

		if (mSampleFile != null)
			mSampleFile.delete();

		mSampleFile = null;
		mSampleLengthInSeconds = 0;

		signalStateChanged(Recorder.STATE_IDLE);
	}

	/**
	 * Keeps mSampleFile but zeroes its length, so syncStateWithService then reports false while
	 * that file reference remains.
	 */
	public void clear() {
		stop();

		mSampleLengthInSeconds = 0;
		signalStateChanged(STATE_IDLE);
	}

	/***
	 * 清除所有路径状态，文件夹不清除
	 */
	public void reset() {
		stop();
		mSampleLengthInSeconds = 0;
		mSampleFile = null;
		mState = STATE_IDLE;

		File path = new File(Cache.DIR_TEMP);
		if (!path.exists()) {
			path.mkdirs();
		}
		mSampleDir = path;

		signalStateChanged(STATE_IDLE);
	}

	/**
	 * The listener is stored before delegating so that startVolumeUpdater sees it; the fixed
	 * arguments go to RecorderService as format, name and maximum file size.
	 */
	public boolean startRecording(OnVolumeUpdateListener onVolumeUpdateListener) {
		mOnVolumeUpdateListener = onVolumeUpdateListener;

		return startRecording(4, "temp_sound", FILE_EXTENSION_AMR, true,
				204800);
	}

	/**
	 * 录音
	 * 
	 * @param outputfileformat
	 * @param prefix 录音文件名
	 * @param suffix 录音文件扩展名
	 * @param useHight
	 * @param maxFileSize
	 */
	private boolean startRecording(int outputfileformat, String prefix,
			String suffix, boolean useHight, long maxFileSize) {
		// Stopping first may move the previous recording away; File.canWrite is false for a file
		// that no longer exists, so a fresh temp file is then created.
		stop();
		if (mSampleFile == null || !mSampleFile.canWrite()) {
			try {
				// createTempFile adds random digits to the name; renameSampleFile then gives it
				// the prefix. If that rename fails, the random name is kept.
				mSampleFile = File.createTempFile("temp_sound", suffix,
						mSampleDir);
				renameSampleFile(prefix);
			} catch (IOException e) {
				setError(Recorder.ERROR_STORAGE_ACCESS);
				e.printStackTrace();
				return false;
			} catch (Exception e) {
				setError(Recorder.ERROR_INTERNAL);
				e.printStackTrace();
				return false;
			}
		}

		// Focus and the volume poll start before the service call; on failure stop() undoes both
		// through stopRecording.
		requestAudioFocus();
		startVolumeUpdater();
		if (!RecorderService.startRecording(mContext, outputfileformat,
				mSampleFile.getAbsolutePath(), useHight, maxFileSize)) {
			stop();
			setError(Recorder.ERROR_INTERNAL);
			return false;
		}
		RecorderService.startMoniterRemainingTime(mContext);
		mPlayerStartTime = Globals.getCurrentOffsetTime();
		mState = STATE_RECORDING;

		sendStartRecordingBoardcast();

		return true;
	}

	/**
	 * Focus and polling are always released; length and state change only if the service was
	 * recording. Returns the cache path, or null when the recording is too short, nothing was
	 * recording, or the move failed.
	 */
	public String stopRecording() {
		abandonAudioFocus();
		stopVolumeUpdater();
		if (RecorderService.isRecording()) {
			RecorderService.stopRecordingRightNow(mContext);
			RecorderService.stopMoniterRemainingTime(mContext);
			mSampleLengthInSeconds = RecorderService.getSampleLengthInSeconds();
			mState = STATE_IDLE;

			if (RecorderService.getSampleLength() >= MIN_SAMPLE_LENGTH) {
				return moveTempSoundToCache(mSampleFile.getAbsolutePath());
			}

		}
		return null;
	}

	/**
	 * 停止录音，无论是否正在录音都更新录音时长和状态
	 */
	public String stopRecordingWithoutTimeRemaining() {
		abandonAudioFocus();
		if (RecorderService.isRecording()) {
			RecorderService.stopRecordingRightNow(mContext);
			RecorderService.stopMoniterRemainingTime(mContext);
		}
		stopVolumeUpdater();
		// Unlike stopRecording, length and state are updated even when the service was not
		// recording.
		mSampleLengthInSeconds = RecorderService.getSampleLengthInSeconds();
		mState = STATE_IDLE;
		return RecorderService.getSampleLength() >= MIN_SAMPLE_LENGTH ? moveTempSoundToCache(mSampleFile
				.getAbsolutePath()) : null;
	}

	/**
	 * Moves the file to a new random path from Cache and returns that path, or null if
	 * FileHelper.moveFile fails; mSampleFile still names the old location.
	 */
	public String moveTempSoundToCache( String fromPath) {
		String path = Cache.buildRandomUploadSoundFilePath();
		if (FileHelper.moveFile(fromPath, path))
			return path;
		else
			return null;
	}

	/*
	 * 停止播放录制的声音或正在进行的声音录制
	 */
	public void stop() {
		// Recording is stopped before playback; each step does nothing when its part is inactive.
		stopRecording();
		stopPlayback();
	}

	/**
	 * 录音时间是否有效
	 */
	public boolean isSampleLengthValidate() {
		return RecorderService.isSampleLengthValidate();
	}

	/**
	 * The Handler is bound to the thread that constructs the Recorder; the runnable reposts itself
	 * through updateVolume.
	 */
	private Handler mHandler = new Handler();
	private Runnable mVolumeUpdater = new Runnable() {
		@Override
		public void run() {
			updateVolume();
		}
	};

	/**
	 * Reposts only while both the listener and mNeedUpdateVolume are set, so clearing either ends
	 * the loop after the current call.
	 */
	private void updateVolume() {
		if (mOnVolumeUpdateListener != null && mNeedUpdateVolume) {
			mOnVolumeUpdateListener.updateVolume(getAmplitude(),
					getAmplitudeEMA());
			mHandler.postDelayed(mVolumeUpdater, INTERVAL_VOLUME_UPDATE);
		}
	}

	private void stopVolumeUpdater() {
		mNeedUpdateVolume = false;
		mHandler.removeCallbacks(mVolumeUpdater);
	}

	/**
	 * Without a listener nothing is scheduled, and mNeedUpdateVolume stays false.
	 */
	private void startVolumeUpdater() {
		if (mOnVolumeUpdateListener != null) {
			mNeedUpdateVolume = true;
			mHandler.postDelayed(mVolumeUpdater, INTERVAL_VOLUME_UPDATE);

		}
	}

	/*
	 * 播放声音样本
	 */
	public void startPlaybackSample(float percentage) {
		// Requires a sample file; mSampleFile must not be null.
		startPlayback(mSampleFile.getAbsolutePath(), percentage);
	}

	/*
	 * 播放声音
	 */
	public boolean startPlayback(String playingUrl, float percentage) {
		// 路径有效时才播放
		if (!StringHelper.isInvalidate(playingUrl)) {
			// Resume path: the paused player is reused and seeks to a fraction of its duration,
			// e.g. 8000 ms × 0.25 = seekTo(2000).
			if (state() == STATE_PLAYING_PAUSED && playingUrl.equals(mPlayingUrl)) {
				// 继续播放
				requestAudioFocus();
				mPlayerStartTime = Globals.getCurrentOffsetTime()
						- mPlayer.getCurrentPosition();
				mPlayer.seekTo((int) (mPlayer.getDuration() * percentage));
				mPlayer.start();
				setState(STATE_PLAYING);

				return true;
			} else {
				// 加载新的
				if (!playingUrl.equals(mPlayingUrl))
					percentage = 0f;
				// Stored before stop(), which never clears it, so completion and error handling
				// still see the current URL.
				mPlayingUrl = playingUrl;
				stop();
				requestAudioFocus();

				mPlayer = new MediaPlayer();
				try {
					mPlayer.setDataSource(playingUrl);
					mPlayer.setOnCompletionListener(this);
					mPlayer.setOnErrorListener(this);
					// prepare() is synchronous, so the duration is known before the seek.
					mPlayer.prepare();
					mPlayer.seekTo((int) (mPlayer.getDuration() * percentage));
					mPlayer.start();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					setError(Recorder.ERROR_INTERNAL);
					// State is left as stop() set it; the listener learns of the failure only
					// through onError.
					releaseFailedPlayer();
					return false;
				} catch (IOException e) {
					// 文件不存在等
					e.printStackTrace();
					setError(Recorder.ERROR_STORAGE_ACCESS);
					releaseFailedPlayer();
					return false;
				} catch (Exception e) {
					e.printStackTrace();
					setError(Recorder.ERROR_INTERNAL);
					releaseFailedPlayer();
					return false;
				}
				mPlayerStartTime = Globals.getCurrentOffsetTime();
				setState(STATE_PLAYING);
				return true;
			}
		}
		return false;
	}

	/**
	 * 暂停播放
	 */
	public void pausePlayback() {
		// The progress fraction is read after pausing so resumePlayback restarts at the same
		// point, and focus is released while paused.
		if (mPlayer != null) {
			mPlayer.pause();
			setState(Recorder.STATE_PLAYING_PAUSED);
			mPlayingProgress = getPlayProgress();
			abandonAudioFocus();
		}
	}

	/**
	 * 继续播放
	 */
	public void resumePlayback() {
		if (StringHelper.isValidate(mPlayingUrl)) {
			// Still paused with the same URL, this resumes the player; otherwise it reloads the
			// URL and seeks to the saved fraction, which stopPlayback resets to 0.
			startPlayback(mPlayingUrl, mPlayingProgress);
		}
	}

	public boolean isPlayingSound() {
		return mState == STATE_PLAYING;
	}

	/*
	 * 停止播放声音
	 */
	private void stopPlayback() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
			setState(STATE_IDLE);
			mPlayingProgress = 0f;
			abandonAudioFocus();
		}
	}

	private void releaseFailedPlayer() {
		mPlayer.release();
		mPlayer = null;
		abandonAudioFocus();
	}

	/**
	 * stop() releases the player and sets idle before the broadcast; mPlayingUrl is still set, so
	 * the broadcast carries the finished URL.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();

		sendCompletionBoardcast();
	}

	/**
	 * Both broadcasts use the same action and a "url" extra; receivers tell them apart only by the
	 * int "flag" extra.
	 */
	public void sendCompletionBoardcast() {
		if (mContext != null) {
			// Notify program播放声音播放结束
			Intent intent = new Intent();
			intent.setAction("action_chat_messagee");
			intent.putExtra("flag", 7);
			intent.putExtra("url", mPlayingUrl);
			mContext.sendBroadcast(intent);
		}
	}
	public void sendStartRecordingBoardcast() {
		if (mContext != null) {
			// Notify program 开始录音
			Intent intent = new Intent();
			intent.setAction("action_chat_messagee");
			intent.putExtra("flag", 8);
			intent.putExtra("url", mPlayingUrl);
			mContext.sendBroadcast(intent);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		stop();
		setError(Recorder.ERROR_STORAGE_ACCESS);
		// Returning true tells MediaPlayer the error is handled, so onCompletion is not called as
		// well.
		return true;
	}

	public void setError(int error) {
		if (mOnStateChangedListener != null) {
			mOnStateChangedListener.onError(error);
		}
	}

	/*
	 * 更新程序状态
	 */
	public void setState(int state) {
		// Repeated states are suppressed here; the methods that must notify even when the state is
		// unchanged call signalStateChanged directly.
		if (state == mState)
			return;
		mState = state;
		signalStateChanged(mState);
	}

	private void signalStateChanged(int state) {
		if (mOnStateChangedListener != null) {
			mOnStateChangedListener.onStateChanged(state);
		}
	}

	public float getPlayProgress() {
		// A fraction of the duration, e.g. 3000 / 12000 = 0.25; 0 when there is no player.
		return mPlayer != null ? (float) mPlayer.getCurrentPosition()
				/ mPlayer.getDuration() : 0f;
	}

	public int getProgress() {
		int progress = 0;
		if (mState == STATE_RECORDING) {
			// Whole seconds, cut off by integer division: 2500 ms gives 2.
			progress = (int) ((Globals.getCurrentOffsetTime() - mPlayerStartTime) / 1000);
		} else if ((mState == STATE_PLAYING || mState == STATE_PLAYING_PAUSED)
				&& mPlayer != null) {
			progress = mPlayer.getCurrentPosition() / 1000;
		}
		return progress;
	}

	public float getmPlayingProgress() {
		return mPlayingProgress;
	}

	/**
	 * 请求音频焦点
	 * 
	 * @return 是否获得音频焦点
	 */
	public boolean requestAudioFocus() {
		// The manager and a single focus listener are created once and reused, so
		// abandonAudioFocus passes the same listener that was registered.
		if (mAudioManager == null) {
			mAudioManager = (AudioManager) mContext
					.getSystemService(Context.AUDIO_SERVICE);
		}

		if (mAudioFocusChangeListener == null) {
			mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

				@Override
				public void onAudioFocusChange(int focusChange) {
					// Transient loss pauses and keeps progress for resuming; permanent loss stops
					// playback and clears progress.
					if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
						pausePlayback();
					} else if (focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) {
						// 暂时获得焦点时不做处理
					} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
						stopPlayback();
						mPlayingProgress = 0f;
					}
				}
			};
		}

		// Transient gain on the music stream; returns whether the request was granted, though the
		// callers in this class ignore it.
		int audioFocus = mAudioManager.requestAudioFocus(
				mAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		return audioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
	}

	/**
	 * 放弃音频焦点
	 */
	private void abandonAudioFocus() {
		// Does nothing if focus was never requested.
		if (mAudioManager != null && mAudioFocusChangeListener != null) {
			mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
		}
	}

	/**
	 * Same value as getSampleLengthInSeconds.
	 */
	public int sampleLength() {
		return mSampleLengthInSeconds;
	}

	public File getSampleFile() {
		return mSampleFile;
	}

	public int getSampleLengthInSeconds() {
		return mSampleLengthInSeconds;
	}

	public String getRecordDir() {
		return mSampleDir.getAbsolutePath();
	}

	/**
	 * Both amplitude values come straight from RecorderService and feed the volume listener.
	 */
	public double getAmplitude() {
		return RecorderService.getAmplitude();
	}

	public double getAmplitudeEMA() {
		return RecorderService.getAmplitudeEMA();
	}

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		mOnStateChangedListener = listener;
	}

	public OnVolumeUpdateListener getmOnVolumeUpdateListener() {
		return mOnVolumeUpdateListener;
	}

	public void setmOnVolumeUpdateListener(
			OnVolumeUpdateListener mOnVolumeUpdateListener) {
		this.mOnVolumeUpdateListener = mOnVolumeUpdateListener;
	}

	public int state() {
		return mState;
	}
}
