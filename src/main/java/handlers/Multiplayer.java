/*
 * Runs the local side of a two-player networked match. The constructor builds the avatar frames
 * and two 30-second turn timers. potted() handles the local player's pots, and opponentpot()
 * applies pots reported by the other side. Both pot paths share ballTypeSelection and isSolid to
 * decide which group each player owns, and arrange2dball() fills one rack per player; the rack
 * counts decide the winner once ball index 7 drops. startTurn() runs the local timer and, when it
 * expires, hands the turn over and starts opponentTurn(). cueBallInHand() saves the cue ball
 * position into oldposition, which the timeout path restores if the hand marker is still placed.
 */
package handlers;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import game.Pool;

import objects.GameModel;
import objects.GameWorld;

import screen.GameOverMultiplayer;
import screen.Play;

import utils.GameThread;
import utils.PoolUtility;
import utils.Vars;

/**
 * Level manager for the networked two-player game. Local pots, fouls, turn changes and
 * cue-ball-in-hand are also sent to the other side through Pool.actionResolver as "+"-separated
 * messages, such as "pot+3".
 */
public class Multiplayer extends LevelManager {

	private Image			hostframe;
	private Image			guestav, guestframe;
	/**
	 * Set to true when the local player pots the first ball or a ball of their own group; the
	 * constructor starts it at false.
	 */
	public static boolean hasNextMove;
	private ScrollPane			hostProgressbarpane;
	private ScrollPane			guestProgressbarpane;
	/**
	 * The local player's group: true means ball indices 0–6, false means indices above 6. It only
	 * has meaning once ballTypeSelection is false.
	 */
	private boolean				isSolid;
	/**
	 * True until either side pots the first object ball; that first pot fixes isSolid for both
	 * players.
	 */
	private boolean				ballTypeSelection	= true;
	/**
	 * Number of icons in the local rack. It sets the next icon's x offset, and a value of 7 is the
	 * win condition when index 7 is potted.
	 */
	private int					ballNumberhost		= 0;
	/**
	 * Number of icons in the opponent rack, used the same way as ballNumberhost by arrange2dball()
	 * and opponentpot().
	 */
	private int					ballNumberopponent	= 0;
	/**
	 * Cue ball position saved by cueBallInHand(); startTurn() restores it if the turn times out
	 * while the ball is still in hand.
	 */
	public static Vector3		oldposition			= new Vector3();
	private Image				hostav				= new Image(Vars.hostAvatarDrawable);
	/**
	 * Set true by the constructor; update() shows dialog 2 while a room id exists and this flag is
	 * false.
	 */
	public static boolean		isNetwork;

	/**
	 * Places the host widgets on the left (frame at x=294) and the guest widgets on the right
	 * (frame at x=438), plus two progress bars that startTurn() and opponentTurn() shrink as turn
	 * timers. Clicking a frame opens a profile only when neither profile view is on stage, so at
	 * most one profile shows at a time.
	 */
	public Multiplayer(GameWorld gw) {
		super(gw);
		hostav.setBounds(298, 414, 61, 61);
		bulletWorld.stage.addActor(hostav);
		hostframe = new Image(Vars.useravFrame);
		hostframe.setBounds(294, 406, 70, 70);
		hostframe.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!Vars.opponentProfileView.hasParent() && !Vars.hostProfileView.hasParent())
					PoolUtility.showhostprofileView(bulletWorld.extrastage);
			}
		});
		bulletWorld.stage.addActor(hostframe);
		guestav = new Image(Vars.guestAvatarDrawable);
		guestav.setBounds(442, 414, 61, 61);
		bulletWorld.stage.addActor(guestav);
		guestframe = new Image(Vars.useravFrame);
		guestframe.setBounds(438, 406, 70, 70);
		guestframe.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!Vars.opponentProfileView.hasParent() && !Vars.hostProfileView.hasParent())
					PoolUtility.showOpponentprofileView(bulletWorld.extrastage);
			}
		});
		bulletWorld.stage.addActor(guestframe);
		// Touch is disabled on both bars so they act purely as timer displays.
		setHostProgressbarpane(new ScrollPane(new Image(Vars.timeProgressbar)));
		getHostProgressbarpane().setBounds(83, 463, 168, 13);
		getHostProgressbarpane().setTouchable(Touchable.disabled);
		bulletWorld.stage.addActor(getHostProgressbarpane());
		guestProgressbarpane = new ScrollPane(new Image(Vars.timeProgressbar));
		guestProgressbarpane.setBounds(555, 463, 168, 13);
		guestProgressbarpane.setTouchable(Touchable.disabled);
		bulletWorld.stage.addActor(guestProgressbarpane);
		isNetwork=true;
		hasNextMove=false;
		GameThread.fire=false;
	}

	@Override
	public void start(String level)
	{
		setStarted(true);
		Vars.is_playing = true;
	}
	
	@Override
	public void touched(int ballno) {
	}

	@Override
	public void reset(String level) {
		// Removes every HUD actor this class added, plus the profile views, the 15 rack icons and
		// the hand marker, then re-arms ball-type selection and clears the foul. ballNumberhost,
		// ballNumberopponent and isSolid are not touched here.
		hostav.remove();
		hostframe.remove();
		guestav.remove();
		guestframe.remove();
		// Clearing the actions also drops the pending timeout runnable queued by startTurn().
		hostProgressbarpane.clearActions();
		guestProgressbarpane.clearActions();
		hostProgressbarpane.remove();
		guestProgressbarpane.remove();
		Vars.hostProfileView.remove();
		Vars.opponentProfileView.remove();
		ballTypeSelection = true;
		setfoul(false);
		for (int i = 0; i < 15; i++)
		{
			Vars.twoDBallMultiplayer[i].remove();
		}
		Vars.handActor.remove();
	}

		@Override
	public void potted(int ball) {
			// Pots are only processed while Play is not waiting; startTurn() sets the wait flag
			// when the local turn times out.
			if(!Pool.play.isWait()) {
		// Ball index 7 ends the game. The local player wins only if their rack already holds seven
		// icons; otherwise notification 9 shows and the loss screen follows after a 0.5 s delay.
		if (ball == 7) {
			bulletWorld.models.removeValue(bulletWorld.balls.get(ball), true);
			bulletWorld.dynamicsWorld.removeRigidBody(bulletWorld.balls.get(ball).body);
			Pool.actionResolver.sendMsgReliable("pot+" + ball);
			if (ballNumberhost == 7) {
				((Game) Gdx.app.getApplicationListener()).setScreen(new GameOverMultiplayer(true));
				hostProgressbarpane.clearActions();
				guestProgressbarpane.clearActions();
				Play.bulletWorld.reset(false);
			} else {
				Pool.notification.notify(9, bulletWorld.extrastage);
				bulletWorld.extrastage.addAction(Actions.sequence(Actions.delay(.5f), new RunnableAction() {
					@Override
					public void run() {
						((Game) Gdx.app.getApplicationListener()).setScreen(new GameOverMultiplayer(false));
						Play.bulletWorld.reset(false);
						hostProgressbarpane.clearActions();
						guestProgressbarpane.clearActions();
					}
				}));
			}
		} 
		else if(ball==15){
			// cue ball potted: put it back on the table and count a foul
			GameModel cueball = bulletWorld.cueball;
			// Respots the cue ball at the table centre (x=0, z=0) with a random orientation of up
			// to 90° per axis. The foul is reported to the level manager and also kept through
			// setfoul, so startTurn() sends it with the next turn message.
			cueball.transform.idt();
			cueball.reset();
			cueball.transform.setFromEulerAngles(MathUtils.random(90), MathUtils.random(90), MathUtils.random(90));
			cueball.transform.trn(0.0f, 1.03383f, 0.0f);
			cueball.body.setWorldTransform(cueball.transform);
			bulletWorld.levelmgr.foul();
			setfoul(true);
			Pool.notification.notify(4, bulletWorld.extrastage);
			}
		else {
			bulletWorld.models.removeValue(bulletWorld.balls.get(ball), true);
			bulletWorld.dynamicsWorld.removeRigidBody(bulletWorld.balls.get(ball).body);
			// The first object ball potted by either side picks the groups, and here the potter
			// takes that ball's group. For example, potting index 3 sets isSolid to true and shows
			// notification 5.
			if (ballTypeSelection) {
				ballTypeSelection = false;
				isSolid = ball <= 6;
				Pool.notification.notify(isSolid ? 5 : 6, bulletWorld.extrastage);
				hasNextMove=true;
		}
			Pool.actionResolver.sendMsgReliable("pot+" + ball);
			// Potting a ball of the other group is a foul, and notification 4 follows 1.5 s after
			// the group message. On the very first pot the groups always match, because isSolid
			// was just set from this ball.
			if(isSolid!= (ball <= 6))
					{
						setfoul(true);
					Pool.notification.notify(isSolid ? 3 : 2, bulletWorld.extrastage);
						bulletWorld.extrastage.addAction(Actions.sequence(Actions.delay(1.5f), new RunnableAction() {
							@Override
							public void run() {
								
								Pool.notification.notify(4, bulletWorld.extrastage);
							}
						}));
					}
					else
					{
						hasNextMove=true;
					}
			// The rack icon is added for both legal and foul pots; arrange2dball() chooses the
			// rack by the ball's group.
			arrange2dball(ball);
		}
			}
	}

	
	
	@Override
	public void moveFired() {
	}

	/**
	 * Removes the 15 icons of both icon arrays, including twodballsImages, which the contact
	 * listener fills in timed modes.
	 */
	public static void clearballs() {
		for (int i = 0; i < 15; i++) {
			Vars.twodballsImages[i].remove();
			Vars.twoDBallMultiplayer[i].remove();
		}
	}

	@Override
	public void setBalls() {
		// Takes every object ball (indices 0–14) and its PoolUtility.singletxtModel twin out of
		// the physics world first, so the re-adding below never inserts a body twice.
		for (int i = 0; i <15; i++) {
			if (bulletWorld.balls.get(i).body.isInWorld()) {
				bulletWorld.dynamicsWorld.removeRigidBody(bulletWorld.balls.get(i).body);
			}
			if (PoolUtility.singletxtModel[i].body.isInWorld()) {
				bulletWorld.dynamicsWorld.removeRigidBody(PoolUtility.singletxtModel[i].body);
			}
		}
		bulletWorld.models.clear();
		bulletWorld.dynamicsWorld.removeRigidBody(bulletWorld.cueball.body);
		// Row i holds i+1 balls spaced 0.34 apart along z. Each new row moves 0.3 along x and
		// starts 0.17 further toward negative z, which keeps it centred. For example, row 2 sits
		// at x=3.2 with balls at z=-0.34, 0 and 0.34. Vars.ballSequence gives 1-based ball
		// numbers, hence the -1, and y walks it from 0 to 14 (1+2+3+4+5 = 15 balls).
		int y = 0;
		float x = 2.6f;
		float z = 0.0f;

		// rack the balls in a triangle of five rows
		for (int i = 0; i < 5; i++) {
			float tempz = z;
			for (int j = 0; j < i + 1; j++) {
				GameModel obj = bulletWorld.balls.get(Vars.ballSequence[y++] - 1 );
				obj.reset();
				obj.transform.idt();
				obj.transform.setFromEulerAngles(90.0f, 90.0f, 90.0f);
				obj.transform.trn(x, 1.03384f, tempz);
				obj.body.setWorldTransform(obj.transform);
				bulletWorld.models.add(obj);
				bulletWorld.dynamicsWorld.addRigidBody(obj.body);
				tempz += 0.34f;
			}
			x += 0.3f;
			z -= 0.17f;
		}

		// The cue ball goes to x=-2.92, at the negative-x end away from the rack that starts at
		// x=2.6, with forces cleared before it is re-added.
		bulletWorld.cueball.transform.idt();

		bulletWorld.cueball.reset();
		bulletWorld.cueball.transform.setFromEulerAngles(90.0f, 90.0f, 90.0f);
		bulletWorld.cueball.transform.trn(-2.92f, 1.03384f, 0.05f);
		bulletWorld.cueball.body.setWorldTransform(bulletWorld.cueball.transform);
		bulletWorld.cueball.body.clearForces();
		bulletWorld.dynamicsWorld.addRigidBody(bulletWorld.cueball.body);
		bulletWorld.models.add(bulletWorld.cueball);
	}

	@Override
	public void dispose() {
		// Besides the HUD reset, removes bodies l1 and l2 if l1 is still in the world; the contact
		// listener removes the same pair on the first qualifying cue-ball contact.
		Vars.warning.remove();
		Vars.foul.remove();
		reset("");
		if (PoolUtility.l1.body.isInWorld()) {
			bulletWorld.dynamicsWorld.removeRigidBody(PoolUtility.l1.body);
			bulletWorld.dynamicsWorld.removeRigidBody(PoolUtility.l2.body);
		}
	}

	/**
	 * Refills both bars and starts the local timer, which takes the host bar's x scale from 1 to 0
	 * over 30 s. When it runs out, a cue ball still in hand goes back to oldposition and
	 * handremove is sent with its x and z. The cue is then parked, wait is set, and "turn+"
	 * carries the foul flag before the flag is cleared. The opponent timer is started afterwards
	 * from a separate stage action.
	 */
	public void startTurn() {
		guestProgressbarpane.clearActions();
		hostProgressbarpane.clearActions();
		guestProgressbarpane.setScale(1.0f, 1.0f);
		hostProgressbarpane.setScale(1.0f, 1.0f);
		// when the turn timer runs out, the turn passes to the opponent
		hostProgressbarpane.addAction(Actions.sequence(Actions.scaleBy(-1.0f, 0.0f, 30.0f), new RunnableAction() {
			@Override
			public void run() {
				if (Vars.handActor.hasParent()) {
					Play.bulletWorld.cueball.reset();
					Pool.actionResolver.sendMsgReliable("handremove+" + oldposition.x + "+"
							+ oldposition.z);
					bulletWorld.cueball.transform.setTranslation(oldposition);
					Play.bulletWorld.cueball.body.setWorldTransform(Play.bulletWorld.cueball.transform);
					Play.bulletWorld.cueball.updatePosition = true;
					Vars.handActor.remove();
				}
				bulletWorld.cueball.clearMotionData();
				bulletWorld.cueActor.setPosition(351.0f, 420.0f);
				bulletWorld.cueActor.setRotation(90.0f);
				bulletWorld.turnpassed();
				Pool.play.setWait(true);
				Pool.actionResolver.sendMsgReliable("turn+" + isfoul());
				setfoul(false);
				
				bulletWorld.stage.addAction(Actions.sequence(Actions.delay(0.001f), new RunnableAction() {
					@Override
					public void run() {
						Pool.notification.notify(1, bulletWorld.extrastage);
						opponentTurn();
					}
				}));
			}
		}));

	}

	/**
	 * Runs the opponent's bar down over 30.2 s, slightly longer than the local 30 s, with no
	 * action on expiry.
	 */
	public void opponentTurn() {
		guestProgressbarpane.clearActions();
		guestProgressbarpane.setScale(1.0f, 1.0f);
		guestProgressbarpane.addAction(Actions.scaleBy(-1.0f, 0.0f, 30.2f));
	}

	@Override
	public void next() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void levelFailed() {
	}

	/**
	 * Applies a pot reported by the other side, removing the ball locally. Any ball other than
	 * index 7 may fix the groups and is added to a rack. Index 7 mirrors potted(): the opponent
	 * wins if their rack already holds seven icons; otherwise the local player wins after
	 * notification 10 and a 1 s delay.
	 */
	public void opponentpot(int ball) {

		bulletWorld.models.removeValue(bulletWorld.balls.get(ball), true);
		bulletWorld.dynamicsWorld.removeRigidBody(bulletWorld.balls.get(ball).body);
		if (ball != 7) {
			setballType(ball);
			arrange2dball(ball);
		} else {
			if (ballNumberopponent == 7) {
				((Game) Gdx.app.getApplicationListener()).setScreen(new GameOverMultiplayer(false));
				Play.bulletWorld.reset(false);
				hostProgressbarpane.clearActions();
				guestProgressbarpane.clearActions();
			} else {
				Pool.notification.notify(10, bulletWorld.extrastage);
				bulletWorld.stage.addAction(Actions.sequence(Actions.delay(1.0f), new RunnableAction() {
					@Override
					public void run() {

						((Game) Gdx.app.getApplicationListener()).setScreen(new GameOverMultiplayer(true));
						Play.bulletWorld.reset(false);

						hostProgressbarpane.clearActions();
						guestProgressbarpane.clearActions();
					}
				}));
			}
		}
	}

	public void setballType(int bt) {
		// the opponent potted first, so this player gets the other ball type
		if (ballTypeSelection) {
			// For example, the opponent pots index 10, so bt > 6 and isSolid becomes true.
			isSolid = bt > 6;
			ballTypeSelection = false;
			Pool.notification.notify(isSolid ? 5 : 6, bulletWorld.extrastage);
		}
	}

	/**
	 * Places each icon only once. A ball whose group matches isSolid goes to the left rack at x =
	 * 44 + 36.3·count, and any other ball to the right rack at x = 514 + 36.3·count. For example,
	 * the third local icon sits at 44 + 2·36.3 = 116.6.
	 */
	public void arrange2dball(int ball) {
		
		if(!Vars.twoDBallMultiplayer[ball].hasParent())
		{
		if (isSolid == (ball <= 6))
		{
			Vars.twoDBallMultiplayer[ball].setPosition(44.0f+ballNumberhost*36.3f, 418.0f);
			bulletWorld.extrastage.addActor(Vars.twoDBallMultiplayer[ball]);
			ballNumberhost++;
		}
		else
		{
			Vars.twoDBallMultiplayer[ball].setPosition(514.0f+ballNumberopponent*36.3f, 418.0f);
			bulletWorld.extrastage.addActor(Vars.twoDBallMultiplayer[ball]);
			ballNumberopponent++;
		}
		}
	}

	@Override
	public void update(float deltatime) {
		// Checked on every update call.
		if(Pool.actionResolver.getMroomid()!=null&&!isNetwork)
			Pool.notification.showDialog(bulletWorld.extrastage,2);
	}

	/**
	 * Stops the local timer without passing the turn and refills the bar; the getter and the field
	 * refer to the same pane.
	 */
	public void clearactions() {
		
		getHostProgressbarpane().clearActions();
		hostProgressbarpane.setScale(1.0f, 1.0f);
		
	}

	/**
	 * Stops the opponent timer and refills its bar, without any turn change.
	 */
	public void clearOpponentActions() {
		guestProgressbarpane.clearActions();
		guestProgressbarpane.setScale(1.0f, 1.0f);	
	}

	/**
	 * Starts ball-in-hand. The current cue ball position is saved in oldposition and the hand
	 * marker is placed on the ball's screen circle. The physical ball is then moved to x=17, its
	 * shadow set to (800, 800) and position updates turned off. The marker's coordinates are sent
	 * as "foul+x+y".
	 */
	public void cueBallInHand()
	{
		bulletWorld.cueball.transform.getTranslation(oldposition);
		Vars.handActor.setPosition(Play.bulletWorld.cueball.ballCircle.x, Play.bulletWorld.cueball.ballCircle.y);
		Vars.cueBallCircle.set(Play.bulletWorld.cueball.ballCircle);
		Play.bulletWorld.cueball.transform.setTranslation(17, 1.03383f, 0);
		Play.bulletWorld.cueball.body.setWorldTransform(Play.bulletWorld.cueball.transform);
		Play.bulletWorld.cueball.shadowPosX=800;
		Play.bulletWorld.cueball.shadowPosY=800;
		Play.bulletWorld.cueball.updatePosition=false;
		Play.bulletWorld.extrastage.addActor(Vars.handActor);
		Pool.actionResolver.sendMsgReliable("foul+" + Vars.handActor.getX() + "+" + Vars.handActor.getY());
		Pool.notification.notify(8, bulletWorld.extrastage);
	}
	public ScrollPane getHostProgressbarpane() {
		return hostProgressbarpane;
	}

	public void setHostProgressbarpane(ScrollPane hostProgressbarpane) {
		this.hostProgressbarpane = hostProgressbarpane;
	}

}
