package com.pelderen.game.SoundClass;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.pelderen.game.R;

import java.util.HashMap;

/**
 * Plays the game's sound effects through one SoundPool: sound 1 (starwars) for a wrong word,
 * sound 2 (terminator) for a word already scored.
 */
public class SoundManager {

	static private SoundManager _instance;
	private static SoundPool mSoundPool;
	private static HashMap<Integer, Integer> mSoundPoolMap;
	private static Context mContext;

	public static synchronized SoundManager getInstance() {
		if (_instance == null)
			_instance = new SoundManager();
		return _instance;
	}

	public static void initSounds(Context theContext) {
		mContext = theContext;
		mSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>();
	}

	public static void loadSounds() {
		mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.starwars, 1));
		mSoundPoolMap.put(2, mSoundPool.load(mContext, R.raw.terminator, 1));
	}

	// speed is the playback rate, from 0.5 to 2.0
	public static void playSound(int index, float speed) {
		mSoundPool.play(mSoundPoolMap.get(index), 1f, 1f, 1, 0, speed);
	}

	public static void cleanup() {
		mSoundPool.release();
		mSoundPool = null;
		mSoundPoolMap.clear();
		_instance = null;
	}
}
