// Stand-in for com.levien.synthesizer.core.music.Note (levien synthesizer, never published): pitch arithmetic.
package com.levien.synthesizer.core.music;

public class Note {
    private static final double LOG2_A4 = Math.log(440.0) / Math.log(2);

    /** The MIDI key nearest a pitch given as log2 of its frequency in Hz (A4 = 440 Hz = key 69). */
    public static int getKeyforLog12TET(double logFrequency) {
        return (int) Math.round(69 + 12 * (logFrequency - LOG2_A4));
    }
}
