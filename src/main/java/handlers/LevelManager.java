/*
 * Holds what every game mode shares: the GameWorld it acts on, plus flags for started, level
 * complete and foul. Modes receive shots, pots and touches through moveFired, potted and touched.
 * foul has an empty default, so a mode may ignore fouls.
 */
package handlers;

import objects.GameWorld;

/**
 * Base of the game modes (TimeMode, ArcadeMode, Multiplayer) that GameWorld drives.
 */
public abstract class LevelManager {
	public GameWorld bulletWorld;
	/**
	 * All three flags are false at construction, and subclasses change them only through the
	 * setters.
	 */
	private boolean started, levelcomplete, foul;

	public LevelManager(GameWorld gw) {
		bulletWorld = gw;
	}

	public abstract void start(String level);

	public abstract void pause();

	public abstract void resume();

	public abstract void update(float deltatime);

	public abstract void next();

	public abstract void reset(String level);

	public abstract void levelFailed();

	public abstract void dispose();

	public abstract void setBalls();

	public abstract void moveFired();

	public abstract void potted(int ball);

	public abstract void touched(int ball);

	public void foul() {
	}

	public boolean isStarted() {
		return started;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	public boolean isLevelcomplete() {
		return levelcomplete;
	}

	public void setLevelcomplete(boolean levelcomplete) {
		this.levelcomplete = levelcomplete;
	}

	public boolean isfoul() {
		return foul;
	}

	public void setfoul(boolean foul) {
		this.foul = foul;
	}
}
