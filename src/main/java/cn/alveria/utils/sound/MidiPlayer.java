/*
 * Drives a note synthesizer through AndroidGlue. init starts the engine with native output
 * settings when AudioManager reports them, loads a raw patch bank and reads its names, then wraps
 * the engine in MyPianoViewListener. Finger-indexed events and scripted notes from noteDown both
 * reach the engine through that listener; noteDown steps through built-in note tables one note per
 * call, and nextSong moves to the next table. A USB path can forward MIDI packets from a bulk
 * input endpoint straight to the engine, and the static isSupportMidi checks the device against
 * white and black lists in a properties asset.
 */
package cn.alveria.utils.sound;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import cn.alveria.R;
import cn.alveria.activity.manager.Application;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.string.StringHelper;

import com.levien.synthesizer.android.AndroidGlue;
import com.levien.synthesizer.android.widgets.piano.PianoViewListener;
import com.levien.synthesizer.core.midi.MidiListener;
import com.levien.synthesizer.core.music.Note;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class MidiPlayer {

	/**
	 * Carries the sample rate and buffer size passed to AndroidGlue.start; init seeds 44100 and
	 * 64, and getJbMr1Params overwrites either value when AudioManager reports one.
	 */
	class AudioParams {

		int sampleRate;
		int bufferSize;
		boolean confident = false;

		AudioParams(int sampleRate, int bufferSize) {
			this.sampleRate = sampleRate;
			this.bufferSize = bufferSize;
		}

		@Override
		public String toString() {
			return "sampleRate=" + sampleRate + " bufferSize=" + bufferSize;
		}

	}

	/**
	 * Key prefixes in midiplayer_devicelist.properties; isSupportMidi appends the manufacturer and
	 * lowercases the whole key before each lookup.
	 */
	private static final String WHITE_LIST_PREFIX_MANUFACTURER = "midiplayer.whitelist.manufacturer.";
	private static final String WHITE_LIST_PREFIX_DEVICE = "midiplayer.whitelist.device.";
	private static final String BLACK_LIST_PREFIX_DEVICE = "midiplayer.blacklist.deivce.";
	private PianoViewListener mPianoViewListener;
	/**
	 * Index of the next note in the current table; nextSong and the wrap in noteDown reset it to
	 * 0.
	 */
	private int mNotePos;
	private int mCurrSong;
	private Context mContext;
	private AndroidGlue mAndroidGlue;
	/**
	 * Milliseconds between a note-on from doNoteDown and its scheduled note-off.
	 */
	private static final int LENGTH_OF_SINGLE_NOTE = 1000;
	/**
	 * Each table holds MIDI note numbers that noteDown plays one per call, in array order.
	 */
	private static final byte[] XZZXYZ = new byte[] { 67, 64, 67, 62, 64, 62,
			60, 60, 59, 57, 59, 60, 59, 60, 62, 64, 67, 64, 67, 62, 64, 62, 60,
			60, 59, 57, 59, 60, 59, 60, 62, 60, 67, 69, 71, 72, 71, 72, 71, 69,
			67, 69, 67, 60, 62, 64, 65, 64, 65, 67, 60, 62, 64, 64, 67, 69, 71,
			72, 71, 72, 74, 72, 74, 76, 67, 60, 62, 64, 65, 64, 65, 64, 62, 60,
			59, 60 };
	private static final byte[] FurElise = new byte[] { 76, 75, 76, 75, 76, 71,
			74, 72, 69, 60, 64, 69, 71, 64, 68, 71, 72, 76, 75, 76, 75, 76, 71,
			74, 72, 69, 60, 64, 69, 71, 64, 72, 71, 69, 71, 72, 74, 76, 67, 77,
			76, 74, 64, 76, 74, 72, 64, 74, 72, 71, 64, 88 };
	private static final byte[] Sonatina = new byte[] { 60, 62, 64, 65, 67, 69,
			71, 72, 71, 69, 71, 67, 72, 67, 64, 67, 65, 69, 67, 65, 64, 67, 65,
			64, 62, 65, 64, 62, 60 };
	private static final byte[] LoveMeTender = new byte[] { 60, 65, 64, 65, 67,
			62, 67, 65, 64, 62, 64, 65 };
	private static final byte[] KDQG = new byte[] { 64, 67, 69, 69, 67, 69, 64,
			62, 64, 67, 69, 69, 67, 69, 64, 64, 67, 69, 69, 67, 69, 64, 62, 67,
			64, 62, 64, 62, 60, 62, 57, 57, 62, 67, 64, 62, 60, 57, 67, 64, 62,
			64, 62, 60, 62, 57 };
	private static final byte[] XAJH = new byte[] { 81, 81, 79, 76, 74, 72, 76,
			74, 72, 69, 67, 67, 69, 67, 69, 72, 74, 76, 79, 81, 79, 76, 74, 72,
			74, 81, 79, 76, 74, 72, 76, 74, 72, 69, 67, 67, 69, 67, 69, 72, 74,
			76, 79, 81, 79, 76, 74, 72, 72 };
	private static final byte[] Mscjwdws = new byte[] { 57, 60, 64, 60, 62, 60,
			59, 64, 62, 57, 60, 64, 67, 67, 69, 67, 65, 64, 66, 68, 71, 69, 64,
			59, 57, 64, 62, 65, 67, 65, 64, 62, 60, 64, 62, 57 };
	private static final byte[] YaoZuWuQu = new byte[] { 69, 76, 76, 69, 74,
			72, 71, 74, 72, 71, 69, 67, 64, 69, 71, 72, 74, 76, 79, 76, 74, 72,
			74, 0, 76, 74, 72, 69 };
	private static final byte[] HuanLeSong = new byte[] { 64, 64, 65, 67, 67,
			65, 64, 62, 60, 60, 62, 64, 64, 62, 62, 64, 64, 65, 67, 67, 65, 64,
			62, 60, 60, 62, 64, 62, 60, 60, 62, 62, 64, 60, 62, 64, 65, 64, 60,
			62, 64, 65, 64, 62, 60, 62, 55, 64, 64, 65, 67, 67, 65, 64, 62, 60,
			60, 62, 64, 62, 60, 60 };
	private static final byte[] BuLaDa = new byte[] { 57, 60, 64, 65, 64, 62,
			60, 59, 57, 60, 64, 67, 69, 67, 65, 64, 62, 64, 62, 64, 65, 67, 65,
			64, 65, 62, 60, 59, 57, 60, 64, 65, 64, 62, 60, 59, 57 };
	private static final byte[] LiangZhu = new byte[] { 52, 55, 57, 60, 62, 57,
			60, 55, 67, 72, 69, 67, 64, 67, 62, 62, 64, 59, 57, 55, 57, 60, 62,
			52, 60, 57, 55, 57, 60, 55, 64, 67, 59, 62, 57, 60, 55, 52, 55, 52,
			55, 57, 59, 62, 57, 55, 57, 60, 62, 67, 64, 62, 64, 62, 60, 57, 55,
			52, 60, 57, 60, 57, 55, 52, 55, 57, 60, 55 };
	private static final byte[] Happy2000 = new byte[] { 64, 65, 67, 64, 62,
			60, 69, 67, 65, 69, 67, 64, 65, 67, 64, 62, 60, 65, 64, 64, 67, 62,
			64, 67, 67, 64, 62, 60, 65, 64, 64, 64, 62, 60, 59, 60 };
	private static final byte[] XYXY = new byte[] { 69, 72, 71, 69, 67, 69, 64,
			69, 67, 69, 72, 71, 72, 71, 69, 71, 72, 72, 74, 76, 76, 76, 76, 74,
			72, 71, 69, 71, 67, 69, 72, 71, 69, 67, 69, 69, 72, 71, 69, 67, 69,
			64, 69, 67, 69, 72, 71, 72, 71, 69, 71, 72, 72, 74, 76, 76, 76, 76,
			74, 72, 71, 69, 71, 67, 69, 69, 72, 71, 67, 69, 72, 71, 67, 69, 64,
			67, 69, 76, 74, 72, 71, 72, 72, 71, 69, 69, 69, 69, 67, 67, 69, 64,
			64, 67, 69, 76, 74, 72, 71, 72, 72, 71, 69, 69, 67, 71, 69 };

	private static final byte[] GodFather = new byte[] { 64, 69, 72, 71, 69,
			72, 69, 71, 69, 65, 67, 64, 64, 69, 72, 71, 69, 72, 69, 71, 69, 64,
			63, 62, 62, 65, 68, 71, 62, 65, 68, 69, 57, 60, 68, 65, 64, 67, 65,
			65, 64, 64, 56, 57, 69, 69, 68, 67, 71, 68, 65, 64, 64, 67, 64, 62,
			62, 65, 63, 64 };
	private static final byte[] MZDHL = new byte[] { 76, 69, 72, 76, 74, 76,
			69, 72, 76, 74, 76, 69, 72, 77, 76, 77, 69, 72, 77, 76, 77, 77, 76,
			77, 78, 79, 79, 81, 79, 81, 76, 88, 81, 84, 88, 86, 88, 81, 84, 88,
			86, 88, 81, 84, 89, 88, 89, 81, 84, 89, 88, 89, 89, 88, 89, 90, 91,
			91, 93, 91, 93, 88, 84, 76, 76, 77, 77, 74, 74, 83, 83, 74, 74, 76,
			76, 72, 72, 81, 79, 81, 72, 72, 74, 74, 71, 76, 77, 76, 84, 84, 84,
			86, 86, 84, 83, 81, 79, 79, 81, 79, 76, 84, 84, 84, 84, 86, 86, 84,
			83, 81, 79, 79, 81, 79, 81 };
	private static final byte[] QRDSY = new byte[] { 64, 76, 79, 79, 77, 77,
			76, 76, 77, 76, 72, 74, 64, 74, 77, 77, 76, 76, 74, 74, 76, 74, 71,
			72, 69, 70, 69, 79, 82, 82, 81, 81, 79, 79, 81, 79, 76, 77, 79, 77,
			74, 76, 69, 79, 77, 76, 74, 76 };
	private static final byte[] ZaiLuPang = new byte[] { 64, 64, 69, 69, 64,
			60, 57, 60, 65, 64, 64, 59, 64, 64, 71, 71, 68, 64, 64, 62, 60, 59,
			57, 64, 64, 69, 69, 69, 71, 72, 71, 69, 64, 67, 65, 65, 65, 64, 71,
			68, 64, 62, 60, 59, 57 };
	private static final byte[] MG74 = new byte[] { 57, 64, 64, 62, 64, 67, 69,
			60, 57, 62, 64, 62, 60, 57, 62, 64, 67, 72, 69, 67, 69, 67, 64, 67,
			67, 69, 60, 57, 60, 57, 60, 55, 57, 62, 64, 67, 60, 57 };
	private static final byte[] MG72 = new byte[] { 60, 57, 60, 62, 64, 67, 64,
			62, 64, 67, 64, 62, 60, 57, 60, 62, 62, 62, 64, 67, 62, 64, 62, 60,
			57, 60, 62, 64, 67, 62, 60, 57, 55, 67, 64, 62, 60, 57, 60, 62, 64,
			60, 62, 64, 67, 64, 62, 60, 64, 62, 64, 62, 60, 57, 62, 62, 64, 67,
			64, 62, 64, 62, 60, 57, 57, 60, 62, 64, 67, 62, 64, 62, 60, 57, 55 };

	/**
	 * Order matters: init must create mAndroidGlue and mPatchNames first, because pause and
	 * setPatch silently do nothing while either is null. The engine is left with
	 * setPlayState(false), so resume must be called to pass true.
	 */
	public MidiPlayer(Context ctx) {
		super();
		mContext = ctx;
		mCurrSong = 0;
		mNotePos = 0;

		init();
		pause();
		setPatch(1);
	}

	private void init() {
		// These defaults are kept below API 17 and whenever AudioManager gives no usable value.
		AudioParams params = new AudioParams(44100, 64);
		if (Build.VERSION.SDK_INT >= 17) {
			getJbMr1Params(params);
		}
		mAndroidGlue = new AndroidGlue();
		mAndroidGlue.start(params.sampleRate, params.bufferSize);
		InputStream patchIs = mContext.getResources().openRawResource(
				R.raw.pianodx7);
		// A single read call fills at most 4104 bytes, and the whole buffer goes to the engine as
		// one MIDI message.
		byte[] patchData = new byte[4104];
		try {
			patchIs.read(patchData);
			mAndroidGlue.sendMidi(patchData);
			mPatchNames = new ArrayList<String>();
			// Each of the 32 names is the 10 bytes at offset i*128 + 0x7c; for example, entry 1
			// starts at byte 252. ISO-8859-1 maps each byte to exactly one char.
			for (int i = 0; i < 32; i++) {
				mPatchNames.add(new String(patchData, i * 128 + 0x7c, 10,
						"ISO-8859-1"));
			}
		} catch (IOException e) {
			// If the read throws before the list is created, mPatchNames stays null and setPatch
			// becomes a no-op; bindTo still runs below.
			e.printStackTrace();
		}
		bindTo(mAndroidGlue);

		if (Build.VERSION.SDK_INT >= 14) {
		}
	}

	/**
	 * Replaces the defaults with the device's native output sample rate and frames per buffer. A
	 * property that StringHelper.isValidate rejects keeps its default, while a non-numeric one
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	void getJbMr1Params(AudioParams params) {
		AudioManager audioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		String sr = audioManager
				.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
		String bs = audioManager
				.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
		// Set before parsing, so it is true even when both properties are rejected.
		params.confident = true;
		if (StringHelper.isValidate(sr)) {
			params.sampleRate = Integer.parseInt(sr);
		}
		if (StringHelper.isValidate(bs)) {
			params.bufferSize = Integer.parseInt(bs);
		}
	}

	/**
	 * Scans attached USB devices for one whose interface at index 1 reports class 1 and subclass
	 * 3, opens it, claims that interface and starts the reader thread. Devices with fewer than two
	 * interfaces are skipped, and the whole scan stops if openDevice returns null.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private void tryConnectUsb() {
		UsbManager usbManager = (UsbManager) mContext
				.getSystemService(Context.USB_SERVICE);
		if (usbManager == null) {
			return;
		}
		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		if (deviceList == null) {
			return;
		}
		Log.i("synth", "USB device count=" + deviceList.size());
		for (UsbDevice device : deviceList.values()) {
			Log.i("synth", "usb name=" + device.toString() + " #if="
					+ device.getInterfaceCount());
			if (device.getInterfaceCount() < 2) {
				continue;
			}
			UsbInterface usbIf = device.getInterface(1);
			if (usbIf.getInterfaceClass() != 1
					|| usbIf.getInterfaceSubclass() != 3) {
				continue;
			}
			UsbDeviceConnection connection = usbManager.openDevice(device);
			if (connection == null) {
				return;
			}
			// Passing true for force asks Android to detach any kernel driver that holds the
			// interface.
			connection.claimInterface(usbIf, true);
			UsbEndpoint endpoint = getInputEndpoint(usbIf);
			Log.i("synth", "MIDI keyboard detected, starting USB thread");
			startUsbThread(connection, endpoint);
			return;
		}
	}

	/**
	 * Returns the first endpoint that is bulk and not OUT, that is device-to-host, or null when
	 * there is none.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private UsbEndpoint getInputEndpoint(UsbInterface usbIf) {
		int nEndpoints = usbIf.getEndpointCount();
		for (int i = 0; i < nEndpoints; i++) {
			UsbEndpoint endpoint = usbIf.getEndpoint(i);
			boolean isOut = (endpoint.getDirection() == UsbConstants.USB_DIR_OUT);
			boolean isBulk = (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK);
			if (!isOut && isBulk) {
				return endpoint;
			}
		}
		return null;
	}

	/**
	 * Loops forever on its own thread, polling the endpoint with a 10-second timeout and passing
	 * each recognised event to mAndroidGlue.onMessage from that thread, not the caller's.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private void startUsbThread(final UsbDeviceConnection connection,
			final UsbEndpoint endpoint) {
		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buf = new byte[endpoint.getMaxPacketSize()];
				while (true) {
					int nBytes = connection.bulkTransfer(endpoint, buf,
							buf.length, 10000);
					// USB MIDI event packets are 4 bytes: the low nibble of the first byte is the
					// code index number, and the following bytes are the MIDI message. A negative
					// nBytes from a failed or timed-out transfer skips this loop, and the transfer
					// is tried again.
					for (int i = 0; i < nBytes; i += 4) {
						int codeIndexNumber = buf[i] & 0x0f;
						int matchedBytes = 0;
						switch (codeIndexNumber) {
						case 0x08: // note off
						case 0x09: // note on
						case 0x0b: // control change
						case 0x0e: // pitch bend
							matchedBytes = 3;
							break;
						case 0x0c: // program change
							matchedBytes = 2;
						}
						// Example: for the packet 09 90 3C 40 the code is 0x09, so the three bytes
						// 90 3C 40 are copied and sent; packets with any other code are dropped.
						if (matchedBytes > 0) {
							byte[] newBuf = new byte[matchedBytes];
							System.arraycopy(buf, i + 1, newBuf, 0,
									matchedBytes);
							mAndroidGlue.onMessage(newBuf);
						}
					}
				}
			}
		});
		thread.start();
	}

	public void bindTo(MidiListener midiListener) {
		setPianoViewListener(new MyPianoViewListener(midiListener));
	}

	/**
	 * noteDown casts the stored listener to MyPianoViewListener, so storing a listener of another
	 * type makes noteDown throw ClassCastException.
	 */
	public void setPianoViewListener(PianoViewListener pianoViewListener) {
		mPianoViewListener = pianoViewListener;
	}

	/**
	 * Plays the note at mNotePos in the current table and advances, wrapping to 0 after the last
	 * note; for a 12-note table, the call at position 11 plays that note and resets to 0. Does
	 * nothing until a listener is bound. Synchronized so that concurrent calls each play a
	 * distinct position.
	 */
	public synchronized void noteDown() {
		if (mPianoViewListener != null && mCurrSong < mSongs.length) {
			byte[] song = (byte[]) mSongs[mCurrSong];
			if (mNotePos < song.length) {
				((MyPianoViewListener) mPianoViewListener)
						.doNoteDown(song[mNotePos]);
				mNotePos++;
				if (mNotePos > song.length - 1) {
					mNotePos = 0;
				}
			}
		}
	}

	/**
	 * Adapts PianoViewListener callbacks and scripted notes to a MidiListener on channel 0;
	 * fingerMap_ records the MIDI note each finger started so that noteUp can release it.
	 */
	class MyPianoViewListener implements PianoViewListener {

		private MidiListener midiListener;
		private Map<Integer, Integer> fingerMap_;

		public MyPianoViewListener(MidiListener midiListener) {
			this.midiListener = midiListener;
			fingerMap_ = new HashMap<Integer, Integer>();
		}

		/**
		 * Sends a note-off first so that a note already sounding restarts, then a note-on at
		 * velocity 64, and posts its own note-off LENGTH_OF_SINGLE_NOTE ms later. new Handler()
		 * binds to the calling thread's Looper, so the caller's thread must have one, such as the
		 * main thread.
		 */
		public void doNoteDown(final int note) {
			doNoteUp(note);
			midiListener.onNoteOn(0, note, 64);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doNoteUp(note);
				}

			}, LENGTH_OF_SINGLE_NOTE);
		}

		public void doNoteUp(final int note) {
			midiListener.onNoteOff(0, note, 64);
		}

		@Override
		public void noteDown(double logFrequency, int finger,
				boolean retriggerIfOn, float pressure) {
			// Release any note still held by this finger before starting the
			// new one.
			noteUp(finger);
			int midiNote = Note.getKeyforLog12TET(logFrequency);
			fingerMap_.put(finger, midiNote);
			// Scales pressure to a velocity in 1..127: 0.5 gives 63, 0 is raised to 1, and
			// anything above 1.0 is capped at 127.
			int midiPressure = Math.max(1, Math.min(127, (int) (127 * pressure)));
			midiListener.onNoteOn(0, midiNote, midiPressure);
		}

		@Override
		public void noteUp(int finger) {
			// Fingers with no recorded note are ignored, so repeated noteUp calls send only one
			// note-off.
			if (fingerMap_.containsKey(finger)) {
				int midiNote = fingerMap_.get(finger);
				fingerMap_.remove(finger);
				midiListener.onNoteOff(0, midiNote, 64);
			}
		}
	}

	/**
	 * Advances through the 19 tables, wrapping from index 18 back to 0, and always restarts at the
	 * first note.
	 */
	public void nextSong() {
		mCurrSong++;
		mNotePos = 0;
		if (mCurrSong > mSongs.length - 1) {
			mCurrSong = 0;
		}
	}

	/**
	 * The order here defines the index that mCurrSong uses; the elements are byte[] and noteDown
	 * casts them back.
	 */
	private Object[] mSongs = { XZZXYZ, FurElise, Sonatina, LoveMeTender, KDQG,
			XAJH, Mscjwdws, YaoZuWuQu, HuanLeSong, BuLaDa, LiangZhu,
			Happy2000, XYXY, GodFather, MZDHL, QRDSY, ZaiLuPang, MG74, MG72 };
	/**
	 * Filled by init with one name per patch; its size bounds the positions that setPatch accepts.
	 */
	private ArrayList<String> mPatchNames;

	/**
	 * Sends a two-byte MIDI program change on channel 0 (status 0xc0) selecting position. It is
	 * skipped when the engine or the name list is null, or when position is not below the list
	 * size, such as 32 for a full bank.
	 */
	public void setPatch(int position) {
		if (mAndroidGlue != null && mPatchNames != null
				&& position < mPatchNames.size()) {
			mAndroidGlue.sendMidi(new byte[] { (byte) 0xc0, (byte) (position) });
		}
	}

	public void shutDown() {
		if (mAndroidGlue != null) {
			mAndroidGlue.shutdown();
		}
	}

	/**
	 * pause and resume pass false and true to setPlayState and are both guarded against a null
	 * engine.
	 */
	public void pause() {
		if (mAndroidGlue != null) {
			mAndroidGlue.setPlayState(false);
		}
	}

	public void resume() {
		if (mAndroidGlue != null) {
			mAndroidGlue.setPlayState(true);
		}
	}

	/**
	 * Checks the running device. It returns false unless a manufacturer whitelist key exists. If a
	 * device whitelist exists for that manufacturer, it returns true only when that value contains
	 * Build.DEVICE; otherwise it returns true unless the device blacklist value contains it. Any
	 * exception, such as a missing asset, gives false.
	 */
	public static boolean isSupportMidi() {
		LogHelper.d(
				MidiPlayer.class,
				android.os.Build.MANUFACTURER + ","
						+ android.os.Build.DEVICE);
		if (android.os.Build.MANUFACTURER == null
				|| android.os.Build.DEVICE == null) {
			return false;
		}
		try {
			Properties pro = new Properties();
			InputStream is = Application.getInstance().getAssets()
					.open("midiplayer_devicelist.properties");
			pro.load(is);
			String manufacturer = WHITE_LIST_PREFIX_MANUFACTURER
					+ android.os.Build.MANUFACTURER;
			// Keys are lowercased with the default locale, so manufacturer "Foo" looks up
			// midiplayer.whitelist.manufacturer.foo. Build.DEVICE is matched case-sensitively as a
			// substring, so the value "abc,def" also matches device "de".
			if (pro.containsKey(manufacturer.toLowerCase(Locale.getDefault()))) {
				String devices = WHITE_LIST_PREFIX_DEVICE
						+ android.os.Build.MANUFACTURER;
				if (pro.containsKey(devices.toLowerCase(Locale.getDefault()))) {
					String deviceString = pro.getProperty(devices
							.toLowerCase(Locale.getDefault()));
					if (StringHelper.isValidate(deviceString)
							&& deviceString
									.indexOf(android.os.Build.DEVICE) != -1) {
						return true;
					} else {
						return false;
					}
				} else {
					devices = BLACK_LIST_PREFIX_DEVICE
							+ android.os.Build.MANUFACTURER;
					if (pro.containsKey(devices.toLowerCase(Locale.getDefault()))) {
						String deviceString = pro.getProperty(devices
								.toLowerCase(Locale.getDefault()));
						if (StringHelper.isValidate(deviceString)
								&& deviceString
										.indexOf(android.os.Build.DEVICE) != -1) {
							return false;
						}
					}
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Applies the same rules as isSupportMidi() to the given manufacturer and device strings
	 * instead of Build values; a null argument returns false.
	 */
	public static boolean isSupportMidi(String manufacturer, String device) {
		LogHelper.d(MidiPlayer.class, manufacturer + "," + device);
		try {
			if (manufacturer != null && device != null) {
				Properties pro = new Properties();
				InputStream is = Application.getInstance().getAssets()
						.open("midiplayer_devicelist.properties");
				pro.load(is);
				String manufacturer_key = WHITE_LIST_PREFIX_MANUFACTURER
						+ manufacturer;
				if (pro.containsKey(manufacturer_key.toLowerCase(Locale
						.getDefault()))) {
					String devices = WHITE_LIST_PREFIX_DEVICE + manufacturer;
					if (pro.containsKey(devices.toLowerCase(Locale
							.getDefault()))) {
						String deviceString = pro.getProperty(devices
								.toLowerCase(Locale.getDefault()));
						if (StringHelper.isValidate(deviceString)
								&& deviceString.indexOf(device) != -1) {
							return true;
						} else {
							return false;
						}
					} else {
						devices = BLACK_LIST_PREFIX_DEVICE + manufacturer;
						if (pro.containsKey(devices.toLowerCase(Locale
								.getDefault()))) {
							String deviceString = pro.getProperty(devices
									.toLowerCase(Locale.getDefault()));
							if (StringHelper.isValidate(deviceString)
									&& deviceString.indexOf(device) != -1) {
								return false;
							}
						}
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

}
