/*
 * Loads four raw sounds into a SoundPool keyed 1 to 4, then plays them at a volume scaled to the
 * ring stream. Each play runs on its own thread and records its stream ID, which pauseSound reads
 * to pause that sound.
 */
package cn.alveria.utils.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import cn.alveria.R;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class SoundManager {
	public static final int SOUND_FURELISE = 101;

	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundMap;
	// Latest stream ID returned by play for each sound ID
	private final ConcurrentHashMap<Integer, Integer> streamMap = new ConcurrentHashMap<Integer, Integer>();
	private Context ctx = null;

	// default value
	private int priority = 1;
	private int loop = 0;
	private float rate = 1.0f;

	public SoundManager(Context context) {
		ctx = context;
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

		soundMap = new HashMap<Integer, Integer>();
		// load returns a pool sample ID, stored under the fixed key callers pass to playSound.
		soundMap.put(1, soundPool.load(ctx, R.raw.shake, 1));
		soundMap.put(2, soundPool.load(ctx, R.raw.menuslide, 1));
		soundMap.put(3, soundPool.load(ctx, R.raw.messagesend, 1));
		soundMap.put(4, soundPool.load(ctx, R.raw.messageget, 1));
	}

	public void playSound(final int soundID) {
		AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);

		// Only play in ringtone or normal audio mode
		if (AudioManager.MODE_RINGTONE == am.getMode() || am.getMode() == AudioManager.MODE_NORMAL) {

			// Only when sound is on
			if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT && AudioManager.RINGER_MODE_VIBRATE != am.getRingerMode()) {

				// Normalize the volume against the ring stream
				final float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_RING);
				final float audioCurrentVolumn = am.getStreamVolume(AudioManager.STREAM_RING);
				// Floats keep the division from truncating: ring volume 3 of maximum 7 gives about
				// 0.43 for both channels.
				final float volumnRatio = audioCurrentVolumn / audioMaxVolumn;

				new Thread() {
					public void run() {
						int streamId = soundPool.play(soundMap.get(soundID), volumnRatio, volumnRatio, priority, loop, rate);
						// A later play of the same sound overwrites this ID, so only the latest
						// stream can be paused.
						streamMap.put(soundID, streamId);
					}
				}.start();

			}
		}
	}

	public void pauseSound(int soundId) {
		if (soundPool != null) {
			Integer streamId = streamMap.get(soundId);
			// Nothing is recorded until a play thread has run, so an earlier pause does nothing.
			if (streamId != null) {
				soundPool.pause(streamId);
			}
		}
	}

}
