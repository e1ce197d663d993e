/*
 * Gives feedback with a short raw sound resource and a 200 ms vibration. The sound player is built
 * once in setUp, and only when the ringer is in normal mode; otherwise playFeedback only vibrates.
 * After each play the player rewinds for reuse. A player error other than a dead server releases
 * the player and runs setUp again, and close releases it.
 */
package cn.alveria.module.shop.widget.transition;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import cn.alveria.business.AppResources;

import java.io.Closeable;
import java.io.IOException;

public class TransitionSoundPlayer implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {

	private final Activity activity;
	private MediaPlayer player;
	private boolean soundEnabled;
	private boolean vibrateEnabled;

	public TransitionSoundPlayer(Activity activity) {
		this.activity = activity;
		this.player = null;
		setUp();
	}

	private synchronized void setUp() {
		// The ringer mode is checked only here, so a later change takes effect only when setUp
		// runs again, as it does after a player error.
		soundEnabled= isRingerModeNormal(PreferenceManager.getDefaultSharedPreferences(activity),activity);
		vibrateEnabled=true;
		
		if (soundEnabled&& player == null) {
			// Lets the hardware volume keys control the music stream the sound plays on.
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			player = createPlayer(activity);
		}
	}

	public synchronized void playFeedback() {
		if (soundEnabled) {
			if (player != null) {
				player.start();
			}
		}
		if (vibrateEnabled) {
			Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(200);
		}
	}

	private static boolean isRingerModeNormal(SharedPreferences prefs, Context context) {
		AudioManager audioService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}

	/**
	 * Returns a prepared player, or null after releasing it if the resource can't be loaded. In
	 * that case playFeedback only vibrates.
	 */
	private MediaPlayer createPlayer(Context context ) {
		MediaPlayer player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		try {
			AssetFileDescriptor file = context.getResources()
					.openRawResourceFd(AppResources.Raw.ding);
			try {
				player.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
			} finally {
				file.close();
			}
			// Preparing here, synchronously, means playFeedback can start the sound at once.
			player.prepare();
			return player;
		} catch (IOException ioe) {
			player.release();
			return null;
		}
	}

	// When the beep has finished playing, rewind to queue up another one.
	@Override
	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}

	@Override
	public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
			// media server died, finish the activity
			activity.finish();
		} else {
			// possibly media player error, so release and recreate
			mp.release();
			// Clearing the field lets setUp build a fresh player if the ringer is still normal.
			player = null;
			setUp();
		}
		// Returning true marks the error as handled, so the completion listener is not called for
		// it.
		return true;
	}

	@Override
	public synchronized void close() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

}
