/*
 * Keeps one shared ToneGenerator at a time: play releases the previous one, then beeps for 200 ms
 * at volume 80 of 100 on the music stream, with a different tone for step 0 than for later steps.
 */
package support;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * A short tone when a liveness action begins (the first action has its own tone), so the user
 * knows to act without looking at the tip.
 */
public class SoundPlayer {
    private static final SoundPlayer INSTANCE = new SoundPlayer();
    private ToneGenerator tone;

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    public void play(Context context, int step) {
        // Releasing the previous generator first stops overlapping tones and frees its native
        // resources before a new one is made.
        stop();
        tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        tone.startTone(step == 0 ? ToneGenerator.TONE_PROP_BEEP : ToneGenerator.TONE_PROP_BEEP2, 200);
    }

    public void stop() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
