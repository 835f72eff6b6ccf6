// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/** Sound effects on a SoundPool. */
public class SoundEngine {
    private static final SoundEngine shared = new SoundEngine();
    private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(8).build();
    /** resource id to SoundPool sound id */
    private final Map<Integer, Integer> sounds = new HashMap<Integer, Integer>();
    private float volume = 1.0f;

    public static SoundEngine sharedEngine() {
        return shared;
    }

    public void preloadEffect(Context context, int resId) {
        if (!sounds.containsKey(resId))
            sounds.put(resId, soundPool.load(context, resId, 1));
    }

    public void playEffect(Context context, int resId) {
        preloadEffect(context, resId);
        soundPool.play(sounds.get(resId), volume, volume, 1, 0, 1.0f);
    }

    public void setEffectsVolume(float volume) {
        this.volume = volume;
    }

    public SoundPool getSoundPool() {
        return soundPool;
    }
}
