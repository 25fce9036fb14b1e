// Stand-in for the layer's javax.microedition.media.MySoundPool: short sounds from raw resources, by slot,
// played through android.media.SoundPool.
package javax.microedition.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

public class MySoundPool {
    private final SoundPool pool;
    private final int[] soundIds;

    public MySoundPool(int slots) {
        pool = new SoundPool.Builder().setMaxStreams(slots).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
                .build();
        soundIds = new int[slots];
    }

    /** Loads the raw resource rawResId into the slot (loading finishes in the background). */
    public void put(int slot, Context context, int rawResId, int priority) {
        soundIds[slot] = pool.load(context, rawResId, priority);
    }

    /**
     * Plays the slot's sound at full volume: loop is the number of repeats (0 = once, -1 = forever), rate the
     * playback rate; the context is not needed by SoundPool. Returns the stream id, 0 when the sound is not loaded (yet).
     */
    public int playSound(int slot, int loop, int rate, Context context) {
        return pool.play(soundIds[slot], 1f, 1f, 1, loop, rate);
    }
}
