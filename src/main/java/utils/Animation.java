/*
 * Keeps a running time and advances the frame index once per whole frameTime, wrapping to 0 after
 * the last frame.
 */
package utils;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Loops over its frames, each shown for frameTime seconds.
 */
public class Animation {
	private Sprite[] frames;
	private float frameTime, time;
	private int currentFrame;

	public Animation(Sprite[] frames, float frameTime) {
		this.frames = frames;
		this.frameTime = frameTime;
	}

	public Sprite getFrames() {
		return frames[currentFrame];
	}

	public void update(float delta) {
		time += delta;
		// A long delta can skip frames: with frameTime 0.1, a delta of 0.25 advances two frames
		// and keeps 0.05.
		while (time >= frameTime) {
			time -= frameTime;
			currentFrame = (currentFrame + 1) % frames.length;
		}
	}

	public void setCurrentframe(int frame) {
		currentFrame = frame;
	}
}
