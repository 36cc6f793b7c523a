/*
 * Hosts the libGDX game on Android and implements the game's ActionResolver on top of Google Play
 * Games sign-in, achievements and real-time multiplayer, plus the AD video class. The game reaches
 * these platform features through Pool.actionResolver, which onCreate points at this activity
 * before the game starts. A match starts from quickgame, inviteplayers or an accepted invitation,
 * then goes through room creation or joining (mRoomId, troom) and peer connection, which fixes the
 * player number and opponent_Id. After that, '+'-separated text messages are exchanged and
 * handleMessage applies them on the render thread. Peer loss, disconnection or resuming mid-match
 * clears the room state and shows a notification dialog.
 */
package belrizo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.plus.People;

import game.ActionResolver;
import game.Pool;

import googleplaygameservice.BaseGameUtils;
import googleplaygameservice.GameHelper;

import handlers.Multiplayer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import screen.Play;

import utils.Vars;

/**
 * Acts as the game's bridge to the platform and as the listener for every room, message and
 * invitation callback, so all multiplayer state lives in these fields.
 */
public class AndroidLauncher extends AndroidApplication implements
		ActionResolver, RoomUpdateListener, RoomStatusUpdateListener,
		RealTimeMessageReceivedListener, OnInvitationReceivedListener,
		ResultCallback<People.LoadPeopleResult> {

	// Request codes for the UIs that we show
	private final static int RC_SELECT_PLAYERS = 10000;
	/**
	 * Request codes are matched in onActivityResult; 101, used for the achievements screen, is
	 * written inline instead.
	 */
	private final static int RC_INVITATION_INBOX = 10001;
	private final static int RC_WAITING_ROOM = 10002;
	public Activity activity;
	public GameHelper gameHelper;
	/**
	 * Static and returned as-is by getCountry; it stays null unless other code assigns it.
	 */
	public static String country = null;
	/**
	 * Static so the rest of the program can reach the ad object; the lifecycle methods below
	 * forward pause, resume, start and stop to it.
	 */
	public static AD vungle_AD;
	// Room ID where the currently active game is taking place; null if we're
	// not playing.
	private String mRoomId = null;

	/**
	 * Only compared and cleared in onInvitationRemoved.
	 */
	private String mIncomingInvitationId = null;

	/**
	 * Holds the device's Settings.Secure.ANDROID_ID, read in onCreate and returned by getId as the
	 * host profile id.
	 */
	private String imei;

	protected String sender;
	/**
	 * Scratch state for handleMessage; it is overwritten by each incoming message, which is safe
	 * only because every message is handled on the render thread.
	 */
	private byte[] realtimeMsgrecievedBuff;
	private String realtimeMessageString;
	private int msgsize;
	private int counter;
	private AlertDialog mAlertDialog;
	/**
	 * Refreshed by updateRoom on every room callback; onPeersConnected reads entries 0 and 1 from
	 * it.
	 */
	private ArrayList<Participant> mParticipants = null;
	private String mMyId = null;
	/**
	 * Both participant ids in sorted order, so both devices derive the same player numbering.
	 */
	private String[] participantid = new String[2];
	/**
	 * 0 or 1, from the position of this device's id in the sorted participantid array; player 0
	 * moves first after "Ready".
	 */
	private int player_number;
	/**
	 * Recipient of every sendMsgReliable and sendMsgUnreliable call; it is set only in
	 * onPeersConnected.
	 */
	public String opponent_Id;
	/**
	 * Static copy of the current room, used by getNumber and cleared by resetRoom.
	 */
	public static Room troom = null;
	private String[] messages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaultdata.store runs before anything else in onCreate, ahead of the ad setup and the
		// game start.
		Defaultdata.store(getApplicationContext());
		activity = this;
		vungle_AD = new AD(activity, this);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		config.useWakelock = true;
		// Requests 4 multisample anti-aliasing samples from the libGDX Android backend.
		config.numSamples = 4;

		config.depth = 4;
		config.useImmersiveMode = true;

		// GameHelper wraps the Google API client; gameHelper.onStart, onStop and onActivityResult
		// must be forwarded to it from the matching activity callbacks, as done below.
		gameHelper = new GameHelper(this, 3);

		GameHelper.GameHelperListener gameHelperListener = new GameHelper.GameHelperListener() {
			@Override
			public void onSignInFailed() {
			}

			@Override
			public void onSignInSucceeded() {
			}

		};
		gameHelper.setup(gameHelperListener);
		// Must be assigned before initialize starts Pool, because the game calls back through
		// Pool.actionResolver.
		Pool.actionResolver = this;
		imei = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		initialize(new Pool(), config);

	}

	@Override
	protected void onPause() {
		super.onPause();
		vungle_AD.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		vungle_AD.onResume();
		// Coming back to the app while a room id is still set ends the match: the world is reset,
		// the room is left, and dialog 2 is shown unless a dialog is already up.
		if (Pool.actionResolver.getMroomid() != null
				&& !Pool.notification.isDialogShowing()) {
			Play.bulletWorld.reset(false);
			// leave must run before resetRoom, because leaveRoom only calls the leave API while
			// mRoomId is still non-null.
			Pool.actionResolver.leave();
			Pool.actionResolver.resetRoom();
			Pool.notification.showDialog(Play.bulletWorld.extrastage, 2);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		gameHelper.onStart(this);
		vungle_AD.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		gameHelper.onStop();
		vungle_AD.onStop();
	}

	@Override
	public void signIn() {
		try {
			// Posted to the UI thread so the game can call signIn from its render thread; sign-in
			// runs asynchronously, so signIn returns before it finishes.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// start the asynchronous sign in flow
					gameHelper.beginUserInitiatedSignIn();
				}
			});
		} catch (final Exception ex) {

		}
	}

	@Override
	public void signOut() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					gameHelper.signOut();
				}
			});
		} catch (final Exception ex) {

		}

	}

	@Override
	public boolean isSignedIn() {
		return gameHelper.isSignedIn();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void showAdd() {

		vungle_AD.showVideoInterstitial();
	}

	/**
	 * A null id is ignored; without a connected client the call only starts sign-in and does not
	 * unlock the achievement.
	 */
	@Override
	public void unlockAchievementGPGS(String achivment_id) {

		if (achivment_id != null) {

			if (gameHelper.getApiClient() != null
					&& gameHelper.getApiClient().isConnected()) {

				Games.Achievements.unlock(gameHelper.getApiClient(),
						achivment_id);
			} else {
				signIn();
			}
		}
	}

	@Override
	public void getAchievementsGPGS() {
		if (isSignedIn()) {
			// Request code 101 is matched in onActivityResult to handle RESULT_RECONNECT_REQUIRED
			// from this screen.
			startActivityForResult(Games.Achievements
					.getAchievementsIntent(gameHelper.getApiClient()), 101);

		} else {
			signIn();
		}

	}

	// Handle the result of the "Select players UI". We react by creating a
	// room with those players.
	private void handleSelectPlayersResult(int response, Intent data) {
		if (response != Activity.RESULT_OK) {
			return;
		}

		// get the invitee list
		final ArrayList<String> invitees = data
				.getStringArrayListExtra(com.google.android.gms.games.multiplayer.Multiplayer.EXTRA_PLAYERS);

		// get the automatch criteria
		Bundle autoMatchCriteria = null;
		// Automatch criteria are built only when the UI asked for automatch slots; with min and
		// max both 0, only the chosen invitees are invited.
		int minAutoMatchPlayers = data.getIntExtra(
				com.google.android.gms.games.multiplayer.Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS,
				0);
		int maxAutoMatchPlayers = data.getIntExtra(
				com.google.android.gms.games.multiplayer.Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS,
				0);
		if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
			autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
					minAutoMatchPlayers, maxAutoMatchPlayers, 0);
		}

		// create the room
		final RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
		rtmConfigBuilder.addPlayersToInvite(invitees);
		rtmConfigBuilder.setMessageReceivedListener(this);
		rtmConfigBuilder.setRoomStatusUpdateListener(this);

		if (autoMatchCriteria != null) {
			rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
		}

		// The result arrives asynchronously in onRoomCreated, since this activity is passed to
		// RoomConfig.builder as the room update listener.
		Games.RealTimeMultiplayer.create(gameHelper.getApiClient(),
				rtmConfigBuilder.build());
	}

	// Handle the result of the invitation inbox UI, where the player can pick
	// an invitation
	// to accept. We react by accepting the selected invitation, if any.
	private void handleInvitationInboxResult(int response, Intent data) {
		if (response != Activity.RESULT_OK) {
			return;
		}

		// The selected invitation is read from the result extras and joined straight away;
		// onJoinedRoom reports the outcome.
		final Invitation inv = data
				.getExtras()
				.getParcelable(
						com.google.android.gms.games.multiplayer.Multiplayer.EXTRA_INVITATION);
		acceptInviteToRoom(inv);

	}

	// Accept the given invitation.
	private void acceptInviteToRoom(Invitation inv) {
		// accept the invitation
		final RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this)
				.setMessageReceivedListener(this)
				.setRoomStatusUpdateListener(this)
				.setInvitationIdToAccept(inv.getInvitationId());
		// join reports back through onJoinedRoom; the message and room status listeners set above
		// route later traffic to this activity.
		Games.RealTimeMultiplayer.join(gameHelper.getApiClient(),
				roomConfigBuilder.build());

	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		// Request 101 is the achievements screen; the select-players and invitation-inbox results
		// continue the room setup flow.
		switch (requestCode) {
		case 101:
			if (responseCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
				gameHelper.getApiClient().disconnect();

			}

			break;
		case RC_SELECT_PLAYERS:
			// we got the result from the "select players" UI -- ready to create
			// the room
			handleSelectPlayersResult(responseCode, intent);
			break;
		case RC_INVITATION_INBOX:
			// we got the result from the "select invitation" UI (invitation
			// inbox). We're
			// ready to accept the selected invitation:
			handleInvitationInboxResult(responseCode, intent);
			break;
		case RC_WAITING_ROOM:
			// we got the result from the "waiting room" UI.
			if (responseCode == Activity.RESULT_OK) {
				// ready to start playing

			} else if (responseCode == Activity.RESULT_CANCELED) {
				// Waiting room was dismissed with the back button: leave the
				// room.
				leaveRoom();

			} else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {

				// player wants to leave the room.
				leaveRoom();
			}
			break;

		}
		// Every result, including the ones handled above, is also passed to super and to
		// gameHelper.
		super.onActivityResult(requestCode, responseCode, intent);
		gameHelper.onActivityResult(requestCode, responseCode, intent);
	}

	// Set up the local player's name and profile, then start the loading
	// screen.
	private void showWaitingRoom(Room room) {
		// Display names are cut to their first 10 characters, so "ABCDEFGHIJKL" is shown and saved
		// as "ABCDEFGHIJ".
		String temp = Games.Players.getCurrentPlayer(gameHelper.getApiClient())
				.getDisplayName().toString();
		Pool.mulplayerscreen.p1name.setText((temp.length() <= 10) ? temp : temp
				.substring(0, 10));
		// When Pool.play's id is exactly one character long, a new host profile is built with 500
		// coins and zero matches, registered through Pool.webHandler and saved locally; otherwise
		// the saved profile is loaded.
		if (Pool.play.getId().length() == 1) {
			Pool.host.setCoins(500);
			Pool.host.setId(this.getId());
			Pool.host.setTotalMatch(0);
			Pool.host.setWins(0);
			Pool.host.setName((temp.length() > 10) ? temp.substring(0, 10)
					: temp);
			Pool.host.setLastPlayed(".");
			Pool.host.setCountry("not");
			Pool.host.setSynchronized(false);
			Pool.host.cal_N_Set_win_percent();
			Pool.webHandler.addPlayer(Pool.host);
			Pool.host.saveLocal();

		} else {
			Pool.host.loadLocal();
		}
		// The Pool.timer flag makes Pool.startSync run only once, even though this method runs for
		// every room created or joined.
		if (!Pool.timer) {
			Pool.startSync();
			Pool.timer = true;
		}

		Pool.mulplayerscreen.startLoading();

	}

	// Called when we get an invitation to play a game. We react by showing that
	// to the user.
	@Override
	public void onInvitationReceived(final Invitation invitation) {

		final String inviterName = invitation.getInviter().getDisplayName();
		// "No" declines the invitation on the server; "Yes" joins through acceptInviteToRoom, the
		// same path the invitation inbox uses.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
				.setTitle("Invitation")
				.setMessage("Would you like to play a new game with "
						+ inviterName + "?")
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									final int which) {
								Games.RealTimeMultiplayer.declineInvitation(
										gameHelper.getApiClient(),
										invitation.getInvitationId());
							}
						}).setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									final int which) {

								acceptInviteToRoom(invitation);
							}
						});
		mAlertDialog = alertDialogBuilder.create();
		mAlertDialog.show();
	}

	@Override
	public void onInvitationRemoved(String invitationId) {
		if (mIncomingInvitationId != null
				&& mIncomingInvitationId.equals(invitationId)) {
			mIncomingInvitationId = null;

		}

	}

	@Override
	public void onConnectedToRoom(Room room) {
		// get participants and my ID:
		mParticipants = room.getParticipants();
		// mMyId is this device's participant id in the room; onPeersConnected needs it to find the
		// local player number.
		mMyId = room.getParticipantId(Games.Players
				.getCurrentPlayerId(gameHelper.getApiClient()));

		// save room ID if its not initialized in onRoomCreated() so we can
		// leave cleanly before the game starts.
		if (mRoomId == null)
			mRoomId = room.getRoomId();

	}

	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		// On failure showGameError shows the cancellation dialog only if a room id was already
		// recorded, and it does not record this room.
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			showGameError();
			return;
		}
		mRoomId = room.getRoomId();
		// The joining side takes the same path as the creator in onRoomCreated: it records the
		// room, prepares the host profile and starts the loading screen.
		showWaitingRoom(room);
		troom = room;
	}

	@Override
	public void onRoomConnected(int statusCode, Room room) {
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			showGameError();
			return;
		}
		updateRoom(room);

		// The room is connected only after all peers have joined, so loading finishes here rather
		// than in onRoomCreated or onJoinedRoom.
		Pool.mulplayerscreen.loadComplete();
	}

	@Override
	public void onRoomCreated(int statusCode, Room room) {
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			showGameError();
			return;
		}

		// save room ID so we can leave cleanly before the game starts.
		mRoomId = room.getRoomId();
		showWaitingRoom(room);
		troom = room;
	}

	@Override
	public void inviteplayers() {
		if (!isSignedIn()) {
			signIn();

		} else {

			// launch the player selection screen
			// exactly 1 other player
			final Intent intent = Games.RealTimeMultiplayer
					.getSelectOpponentsIntent(gameHelper.getApiClient(), 1, 1,
							true);

			startActivityForResult(intent, RC_SELECT_PLAYERS);
			// The invitation listener is registered only here, so incoming invitations show the
			// onInvitationReceived dialog only after the player has opened the invite screen once.
			Games.Invitations.registerInvitationListener(
					gameHelper.getApiClient(), this);
		}

	}

	@Override
	public void quickgame() {
		if (!isSignedIn()) {
			signIn();

		} else {
			// automatch criteria to invite 1 random automatch opponent.
			Bundle am = RoomConfig.createAutoMatchCriteria(1, 1, 0);

			// build the room config:
			RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
			roomConfigBuilder.setMessageReceivedListener(this);
			roomConfigBuilder.setRoomStatusUpdateListener(this);
			roomConfigBuilder.setAutoMatchCriteria(am);
			RoomConfig roomConfig = roomConfigBuilder.build();

			// create room:
			Games.RealTimeMultiplayer.create(gameHelper.getApiClient(),
					roomConfig);
		}

	}

	@Override
	public void showMsg() {
		if (!isSignedIn()) {
			signIn();

		} else {

			// launch the invitation inbox
			final Intent intent = Games.Invitations
					.getInvitationInboxIntent(gameHelper.getApiClient());

			startActivityForResult(intent, RC_INVITATION_INBOX);

		}

	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> participantIds) {

		updateRoom(room);

	}

	@Override
	public void onP2PConnected(String participantId) {

	}

	@Override
	public void onPeerJoined(Room room, List<String> participantIds) {
		updateRoom(room);

	}

	@Override
	public void onRoomAutoMatching(Room room) {
		updateRoom(room);

	}

	@Override
	public void onRoomConnecting(Room room) {
		updateRoom(room);

	}

	@Override
	public int getPlayerNumber() {
		return player_number;
	}

	@Override
	public void onDisconnectedFromRoom(Room room) {

		// Shows dialog 1 only while a room id is set, so a room already cleared by leaveRoom,
		// resetRoom or showGameError shows no dialog here.
		if (mRoomId != null) {

			updateRoom(room);
			if (!Pool.notification.isDialogShowing()) {
				Pool.notification.showDialog(Play.bulletWorld.extrastage, 1);
			}

		}
	}

	@Override
	public void onP2PDisconnected(String participantId) {

	}

	@Override
	public void onPeerLeft(Room room, List<String> participantIds) {

		updateRoom(room);

		// A peer leaving or dropping during a two-player match cancels it; showGameError clears
		// mRoomId, so it shows its dialog at most once per room.
		showGameError();
	}

	@Override
	public void onPeersDisconnected(Room room, List<String> participantIds) {

		updateRoom(room);
		showGameError();

	}

	@Override
	public void onPeerDeclined(Room room, List<String> participantIds) {
		updateRoom(room);
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		// Shows dialog 2 only when mRoomId is still set and no dialog is already showing.
		if (mRoomId != null && !Pool.notification.isDialogShowing()) {
			Pool.notification.showDialog(Play.bulletWorld.extrastage, 2);
		}

	}

	// Show error message about game being cancelled.
	void showGameError() {
		// mRoomId is cleared before the dialog is shown, so a second error callback for the same
		// room shows nothing.
		if (mRoomId != null) {
			// alert user about he problem
			mRoomId = null;
			BaseGameUtils.makeSimpleDialog(this,
					"Problem in connection \n Match cancelled").show();

		}
	}

	// Leave the room.
	void leaveRoom() {
		if (mRoomId != null) {
			// The room id is cleared right after the leave call.
			Games.RealTimeMultiplayer.leave(gameHelper.getApiClient(), this,
					mRoomId);

			mRoomId = null;

		}

	}

	@Override
	public int getNumber() {
		// Returns 0 when no room is stored, otherwise the number of participants in troom.
		if (troom != null)
			return troom.getParticipants().size();
		return 0;
	}

	@Override
	public void onResult(People.LoadPeopleResult result) {

	}

	@Override
	public void onPeersConnected(Room room, List<String> participantIds) {
		updateRoom(room);
		int picnumber;
		// Requires at least two entries in mParticipants.
		participantid[0] = mParticipants.get(0).getParticipantId().toString()
				.trim();
		participantid[1] = mParticipants.get(1).getParticipantId().toString()
				.trim();
		// Sorting makes the order the same on both devices. For example, with ids "b" and "a"
		// sorted to ["a","b"], the device whose id is "b" gets player_number 1 and opponent_Id
		// "a".
		Arrays.sort(participantid);
		Pool.mulplayerscreen.rollTexture = false; 
		player_number = Arrays.binarySearch(participantid, mMyId);
		Pool.play.setPlayerNumberInMultiplayerGame(player_number);
		opponent_Id = participantid[player_number == 0 ? 1 : 0];
		// pick the opponent's participant entry
		picnumber = mParticipants.get(0).getParticipantId().equals(participantid[player_number]) ? 1
				: 0; 
		
		// Number 2 routes the downloaded picture to the guest avatar in getUserPic.
		getUserPic(mParticipants.get(picnumber).getIconImageUrl(), 2);
		String temp = mParticipants.get(picnumber).getDisplayName().toString();
		Pool.mulplayerscreen.p2name
				.setText((temp.length() > 10) ? temp.substring(0, 10) : temp);
		

	}

	// Messages come on the Android main thread; the game reads them on its render thread.
	@Override
	public void onRealTimeMessageReceived(final RealTimeMessage rtm) {
		// The message is handled inside Gdx.app.postRunnable, so game objects are only touched on
		// the render thread, and messages run one at a time in arrival order.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				handleMessage(rtm);
			}
		});
	}

	private void handleMessage(RealTimeMessage rtm) {
		realtimeMsgrecievedBuff = rtm.getMessageData();
		sender = rtm.getSenderParticipantId();
		realtimeMessageString = "";
		msgsize = realtimeMsgrecievedBuff.length;

		// Each byte becomes one char, so the text decodes correctly only if every character fits
		// in one byte, such as ASCII.
		for (counter = 0; counter < msgsize;)
			realtimeMessageString += (char) realtimeMsgrecievedBuff[counter++];

		// The text is split on '+'; field 0 names the command and the later fields are its
		// arguments, so "pot+5" becomes ["pot","5"].
		messages = realtimeMessageString.split("\\+");

		// Reliable commands return once handled. A reliable message with an unmatched command
		// falls through to the checks below, so a reliable "foul" is still applied.
		if (rtm.isReliable()) {
			if (messages[0].toString().equals("handremove")) {
				// Short or unparsable messages are dropped without changing any game state.
				if (messages.length < 3)
					return;
				float handX;
				float handZ;
				try {
					handX = parseCoordinate(messages[1]);
					handZ = parseCoordinate(messages[2]);
				} catch (NumberFormatException e) {
					return;
				}

				// The cue ball is placed at the sent x and z at a fixed height, and the physics
				// body is synced to the new transform before the hand actor is removed.
				Play.bulletWorld.cueball.reset();
				Play.bulletWorld.cueball.transform.setTranslation(
						handX, 1.03383f,
						handZ);
				Play.bulletWorld.cueball.body
						.setWorldTransform(Play.bulletWorld.cueball.transform);
				Play.bulletWorld.cueball.updatePosition = true;
				Vars.handActor.remove();
				return;
			} else if (messages[0].toString().equals("pot")) {
				if (messages.length < 2)
					return;
				int pottedBall;
				try {
					pottedBall = Integer.parseInt(messages[1]);
				} catch (NumberFormatException e) {
					return;
				}
				((Multiplayer) Play.bulletWorld.levelmgr)
						.opponentpot(pottedBall);
				return;
			} else if (messages[0].toString().equals("Ready")) {
				if (messages.length < 2)
					return;

				// The second field is passed to Pool.webHandler.fetchPlayer. Player 0 starts its
				// turn and player 1 waits, and after 0.5 s the notification shows 1 for waiting or
				// 0 for this player's turn.
				Pool.play.setReady(true);
				Pool.play.setWait(player_number != 0);
				Play.bulletWorld.levelmgr.start(" ");
				Pool.notification.reset();
				Pool.webHandler.fetchPlayer(messages[1]);
				if (!Pool.play.isWait())
					((Multiplayer) Play.bulletWorld.levelmgr).startTurn();
				else
					((Multiplayer) Play.bulletWorld.levelmgr).opponentTurn();

				Play.bulletWorld.stage.addAction(Actions.sequence(Actions.delay(.5f),
						new RunnableAction() {

							@Override
							public void run() {
								Pool.notification
										.notify(Pool.play.isWait() ? 1 : 0,
												Play.bulletWorld.extrastage);

							}
						}));
				return;
			} else if (messages[0].toString().equals("fire")) {

				((Multiplayer) Play.bulletWorld.levelmgr)
						.clearOpponentActions();

				// The opponent's pending actions are cleared first, and the whole split message is
				// handed to the world to replay the shot.
				Play.bulletWorld.fire(messages);
				return;
			} else if (messages[0].toString().equals("nextmove")) {
				((Multiplayer) Play.bulletWorld.levelmgr).opponentTurn();
				return;

			} else if (messages[0].toString().equals("turn")) {

				// Control passes to this device. A second field equal to "true" also gives the cue
				// ball in hand, and notification 0 appears after a 0.1 s delay.
				Pool.play.setWait(false);
				Play.bulletWorld.turnpassed();
				((Multiplayer) Play.bulletWorld.levelmgr).startTurn();
				Play.bulletWorld.stage.addAction(Actions.sequence(Actions.delay(0.1f),
						new RunnableAction() {

							@Override
							public void run() {
								Pool.notification.notify(0,
										Play.bulletWorld.extrastage);

							}
						}));
				if (messages.length > 1 && messages[1].toString().equals("true")) {
					((Multiplayer) Play.bulletWorld.levelmgr).cueBallInHand();
				}
				return;

			} else if (messages[0].toString().equals("firedpos")) {
				// The true flag marks the reliable copy; the unreliable "firedpos" below passes
				// false.
				Play.bulletWorld.setPosAfterFire(messages, true);
				return;

			}

		}

		// unreliable messages, and reliable ones not handled above
		if (messages[0].toString().equals("foul")) {
			if (messages.length < 3)
				return;
			float foulX;
			float foulY;
			try {
				foulX = parseCoordinate(messages[1]);
				foulY = parseCoordinate(messages[2]);
			} catch (NumberFormatException e) {
				return;
			}
			// The first foul message parks the cue ball at a fixed position, stops its position
			// updates and shows the hand actor; later messages only move the actor to the sent
			// coordinates.
			if (!Vars.handActor.hasParent()) {

				Play.bulletWorld.cueball.transform.setTranslation(17f,
						1.03383f, 0);
				Play.bulletWorld.cueball.body
						.setWorldTransform(Play.bulletWorld.cueball.transform);
				Play.bulletWorld.cueball.shadowPosX = 800;
				Play.bulletWorld.cueball.shadowPosY = 800;
				Play.bulletWorld.cueball.updatePosition = false;
				Play.bulletWorld.extrastage.addActor(Vars.handActor);
			}
			Vars.handActor.setPosition(foulX,
					foulY);
		} else if (messages[0].toString().equals("firedpos")) {
			Play.bulletWorld.setPosAfterFire(messages, false);

		} else if (messages[0].toString().equals("stick")) {
			// "stick" and "power" messages are passed on to the world as split arrays; an unknown
			// command does nothing.
			Play.bulletWorld.setPosOnWait(messages);

		} else if (messages[0].toString().equals("power")) {
			Play.bulletWorld.powerDrag(messages);
		}
	}

	private static float parseCoordinate(String value) {
		// Float.parseFloat accepts "NaN" and "Infinity", so these are turned into
		// NumberFormatException as well, which makes the callers drop the message.
		float f = Float.parseFloat(value);
		if (Float.isNaN(f) || Float.isInfinite(f))
			throw new NumberFormatException(value);
		return f;
	}

	private void updateRoom(Room room) {
		// A null room leaves the last participant list in place.
		if (room != null) {
			mParticipants = room.getParticipants();

		}

	}

	@Override
	public void resetRoom() {
		// Only clears local state and makes no leave call; onResume calls leave first for that
		// reason.
		this.mRoomId = null;
		AndroidLauncher.troom = null;

	}

	@Override
	public void leave() {
		leaveRoom();

	}

	@Override
	public String getMroomid() {
		return mRoomId;

	}

	@Override
	public String getId() {
		return imei;
	}

	@Override
	public String getCountry() {
		return country;
	}

	private void getUserPic(final String url, final int number) {
		if (isSignedIn() && url != null) {

			String s;
			if (!url.contains("https")) {

				s = url.replace("http", "https");
			} else {
				s = url;
			}
			AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {
				int num;
				{
					num = number;
				}

				@Override
				protected Bitmap doInBackground(String... params) {
					Bitmap bitmap = null;

					try {
						URL url = new URL(params[0]);
						InputStream in;
						in = url.openStream();

						bitmap = BitmapFactory.decodeStream(in);
						in.close();

					} catch (Exception e) {

					}

					return bitmap;
				}

				@Override
				protected void onPostExecute(Bitmap bitmap) {

					// A null bitmap makes compress throw, and the catch below drops it, so the
					// avatar keeps its old texture.
					try {
						// The bitmap is re-encoded as PNG because Pixmap is built from encoded
						// image bytes.
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

						final Pixmap pmap = new Pixmap(stream.toByteArray(), 0,
								stream.toByteArray().length);
						// The texture is created inside Gdx.app.postRunnable so it is made on the
						// render thread. Number 1 updates the host avatar and any other number
						// updates the guest avatar, disposing the old texture first and the pixmap
						// after upload.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								if (num == 1) {
									if (Vars.hostavtar != null)
										Vars.hostavtar.dispose();
									Vars.hostavtar = new Texture(pmap);
									Vars.hostavtar.setFilter(Texture.TextureFilter.Linear,
											Texture.TextureFilter.Linear);
									Vars.hostAvatarDrawable
											.setSprite(new Sprite(
													Vars.hostavtar));
								} else {
									if (Vars.guestavtar != null)
										Vars.guestavtar.dispose();
									Vars.guestavtar = new Texture(pmap);
									Vars.guestavtar.setFilter(Texture.TextureFilter.Linear,
											Texture.TextureFilter.Linear);
									Vars.guestAvatarDrawable
											.setSprite(new Sprite(
													Vars.guestavtar));
								}
								pmap.dispose();
							}
						});

					} catch (Exception e) {
					}

				}
			};

			task.execute(new String[] { s });

		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// True only when an active network exists and reports connected; this does not prove that
		// the internet can be reached.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public void showMsg(final String msg) {
		// The dialog is posted to the UI thread, so showMsg can be called from any thread and
		// returns at once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				new AlertDialog.Builder(activity).setMessage(msg)
						.setNeutralButton(android.R.string.ok, null).create()
						.show();
			}
		});

	}

	@Override
	public void showRewardvideo() {
		vungle_AD.showRewardVideo();

	}

	@Override
	public void sendMsgUnreliable(String msg) {
		// Nothing is sent outside a room. Messages go only to opponent_Id, so sending before
		// onPeersConnected has set it targets a null recipient.
		if (this.mRoomId != null) {

			Games.RealTimeMultiplayer.sendUnreliableMessage(
					gameHelper.getApiClient(), msg.getBytes(), this.mRoomId,
					opponent_Id);

		}
	}

	@Override
	public void sendMsgReliable(String msg) {
		if (this.mRoomId != null) {
			// The null callback means no delivery confirmation is received.
			Games.RealTimeMultiplayer.sendReliableMessage(
					gameHelper.getApiClient(), null, msg.getBytes(),
					this.mRoomId, opponent_Id);
		}
	}

	@Override
	public boolean hasInternetConnection() {

		// After the local check, it makes a blocking request to a fixed remote page with a
		// 1-second connect timeout. It returns true only for HTTP 200; any exception returns
		// false.
		if (isNetworkAvailable()) {
			try {
				HttpURLConnection urlc = (HttpURLConnection) (new URL("https://www.quora.com/")
						.openConnection());
				urlc.setRequestProperty("User-Agent", "Test");
				urlc.setRequestProperty("Connection", "close");
				urlc.setConnectTimeout(1000);
				urlc.connect();
				int code = urlc.getResponseCode();
				urlc.disconnect();
				return (code == 200);
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}
	@Override
	public boolean multiplayerInit() {
		boolean t=false;
		// Returns true only when the player is signed in and a network is up. When the player is
		// not signed in but online, it starts sign-in and returns false, so the caller must try
		// again after sign-in.
		if (isSignedIn()) {
            if (isNetworkAvailable()) {

                new Thread(new Runnable() {
                @Override
                public void run() {

                    // The current player is loaded on a new thread, and number 1 routes the
                    // picture to the host avatar.
                    Player me = Games.Players.getCurrentPlayer(gameHelper
                            .getApiClient());

                    getUserPic(me.getIconImageUrl(), 1);

                }
                }).start();

                t=true;
            } else {
                showMsg("Please check your internet connection!");
            }
        } else {
            if (isNetworkAvailable()) {
                signIn();
            }
            else
                showMsg("Please check your internet connection!");
        }
        return t;
	}

}
