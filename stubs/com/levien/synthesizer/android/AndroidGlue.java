// Stand-in for com.levien.synthesizer.android.AndroidGlue (levien synthesizer's native audio engine, never published): no native synthesizer is built, so this one reads the MIDI it is sent (held notes, program, play state) and produces no sound.
package com.levien.synthesizer.android;

import com.levien.synthesizer.core.midi.MidiListener;

import java.util.HashSet;
import java.util.Set;

public class AndroidGlue implements MidiListener {
    private final Set<Integer> heldNotes = new HashSet<>();
    private boolean running;
    private boolean playing = true;
    private int program;

    public synchronized void start(int sampleRate, int bufferSize) {
        running = true;
    }

    public synchronized void shutdown() {
        running = false;
        heldNotes.clear();
    }

    public synchronized void setPlayState(boolean play) {
        playing = play;
    }

    /** Raw MIDI bytes: note on (0x9n), note off (0x8n) and program change (0xCn) are read; sysex and others are skipped. */
    public synchronized void sendMidi(byte[] buf) {
        int i = 0;
        while (i < buf.length) {
            int status = buf[i] & 0xff;
            int type = status & 0xf0;
            if (type == 0x90 && i + 2 < buf.length) {
                onNoteOn(status & 0x0f, buf[i + 1], buf[i + 2]);
                i += 3;
            } else if (type == 0x80 && i + 2 < buf.length) {
                onNoteOff(status & 0x0f, buf[i + 1], buf[i + 2]);
                i += 3;
            } else if (type == 0xc0 && i + 1 < buf.length) {
                program = buf[i + 1];
                i += 2;
            } else {
                i++;
            }
        }
    }

    public void onMessage(byte[] buf) {
        sendMidi(buf);
    }

    @Override
    public synchronized void onNoteOn(int channel, int note, int velocity) {
        if (velocity == 0) {
            heldNotes.remove(note);
        } else if (running && playing) {
            heldNotes.add(note);
        }
    }

    @Override
    public synchronized void onNoteOff(int channel, int note, int velocity) {
        heldNotes.remove(note);
    }
}
