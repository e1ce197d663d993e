// Stand-in for com.levien.synthesizer.core.midi.MidiListener (levien synthesizer, never published): receives MIDI note events.
package com.levien.synthesizer.core.midi;

public interface MidiListener {
    void onNoteOn(int channel, int note, int velocity);

    void onNoteOff(int channel, int note, int velocity);
}
