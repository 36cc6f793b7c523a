/*
 * Caches sounds under chosen names. An unknown name gives null, and reusing a name replaces the
 * earlier sound.
 */
package utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

public class SoundContent {
	private HashMap<String, Sound> sounds = new HashMap<String, Sound>();

	public void loadSound(String path, String name) {
		sounds.put(name, Gdx.audio.newSound(Gdx.files.internal(path)));
	}

	public Sound getSound(String name) {
		return sounds.get(name);
	}
}
