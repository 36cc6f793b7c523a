package game;

/**
 * What the game asks of the platform: sign-in, achievements, rooms and messages, ads.
 */
public interface ActionResolver {
	void signIn();

	void signOut();

	boolean isSignedIn();

	void showAdd();

	void unlockAchievementGPGS(String achivment_id);

	void getAchievementsGPGS();

	void inviteplayers();

	void quickgame();

	void showMsg();

	void showMsg(String msg);

	int getPlayerNumber();

	int getNumber();

	void resetRoom();

	void leave();

	String getMroomid();

	String getId();

	String getCountry();

	void showRewardvideo();

	void sendMsgUnreliable(String msg);

	void sendMsgReliable(String msg);

	boolean hasInternetConnection();

	boolean multiplayerInit();
}
