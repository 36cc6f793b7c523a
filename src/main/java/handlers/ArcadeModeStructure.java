package handlers;

/**
 * One arcade level rule; ArcadeMode hands its manager calls to it.
 */
public interface ArcadeModeStructure {
	void update(float delta);

	void start(String response);

	void moveFired();

	void checkGameover();

	void potted(int nummber);

	default void touched(int ballnumber) {
	}

	void dispose();

	void foul();

	void loadlevel(int levelnumber);
}
