// Stand-in for WiEngine: plays nothing, but a sound must be a raw resource of the game.
package com.wiyun.engine.sound;

import com.wiyun.engine.nodes.Director;

public class AudioManager {
	private static boolean backgroundMusicPlaying;

	public static void preloadEffect(int id, int count) {
		checkRaw(id);
	}

	public static void playEffect(int id) {
		checkRaw(id);
	}

	public static void stopEffect(int id) {
		checkRaw(id);
	}

	public static void playBackgroundMusic(int id, int format, int loops) {
		checkRaw(id);
		// In this stub the flag stays true until stopBackgroundMusic is called, even where
		// WiEngine's music would already have ended after its loops.
		backgroundMusicPlaying = true;
	}

	public static void stopBackgroundMusic() {
		backgroundMusicPlaying = false;
	}

	public static boolean isBackgroundMusicPlaying() {
		return backgroundMusicPlaying;
	}

	private static void checkRaw(int id) {
		String type = Director.getInstance().getContext().getResources().getResourceTypeName(id);
		if (!"raw".equals(type)) {
			throw new IllegalArgumentException("no sound for 0x" + Integer.toHexString(id));
		}
	}
}
