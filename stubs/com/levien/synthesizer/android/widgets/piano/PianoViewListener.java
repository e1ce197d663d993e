// Stand-in for com.levien.synthesizer.android.widgets.piano.PianoViewListener (levien synthesizer, never published): key presses of a piano view.
package com.levien.synthesizer.android.widgets.piano;

public interface PianoViewListener {
    void noteDown(double logFrequency, int finger, boolean retriggerIfOn, float pressure);

    void noteUp(int finger);
}
