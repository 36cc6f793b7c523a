/*
 * Turns a first-finger drag into a cue shot. touchDown records the start Y, the cue actor's anchor
 * and a direction from the actor's rotation. touchDragged pulls the cue back along that direction
 * in proportion to the drag. touchUp either snaps a short pull back or turns the pull into a power
 * value. It then animates the strike and, once the animation finishes, adds two bodies to the
 * world and applies an impulse and torque to the cue ball. Each handler does nothing while a
 * multiplayer dialog is showing, or for any pointer other than 0.
 */
package handlers;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import game.Pool;

import objects.GameWorld;

import utils.PoolUtility;
import utils.Vars;

public class RotateNFire extends ClickListener {
	/**
	 * Y of the touch-down point; the pull distance is measured from it.
	 */
	private float position = 0;
	/**
	 * Holds the cue actor's anchor (actor position plus 404 and 4) from touchDown onward; the fire
	 * runnable later reuses it as the impulse vector.
	 */
	private Vector3 temp = new Vector3();
	/**
	 * x and y hold the cosine and sine of the cue rotation; z is reused for the signed drag
	 * offset.
	 */
	private Vector3 unitvector = new Vector3();
	private GameWorld bulletWorld;

	public RotateNFire(GameWorld w) {
		bulletWorld = w;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {

		if ((bulletWorld.levelmgr instanceof Multiplayer && Pool.notification
				.isDialogShowing())) {
			return;
		}

		if (pointer == 0) {
			// Drags that reach above y 318 are ignored.
			if (y > 318) {
				return;
			}
			if (bulletWorld.readytofire) {
				// Offset is y minus the start Y, and only negative values pull the cue. A touch at
				// 300 dragged to 200 gives -100; dragging up is clamped to 0.
				unitvector.z = -(position - y);
				bulletWorld.cue
						.setY((unitvector.z > 0f) ? 0f : unitvector.z
								);
				// Below 318 the pull is divided by 2.8, so 100 gives about 35.7. The actor is
				// reset to the anchor and moved that far against the aim direction.
				bulletWorld.cue_y_movement = Math.abs(bulletWorld.cue.getY());
				if (bulletWorld.cue_y_movement < 318) {
					bulletWorld.cue_y_movement = bulletWorld.cue_y_movement / 2.80f;
					bulletWorld.cueActor.setPosition(temp.x - 404, temp.y - 4);
					bulletWorld.cueActor.moveBy(
							-unitvector.x * bulletWorld.cue_y_movement,
							-unitvector.y * bulletWorld.cue_y_movement);
				}
				if (bulletWorld.cue.getY() == 0f) {
					bulletWorld.cueActor.setPosition(temp.x - 404, temp.y - 4);
				}
				// Game type 3 sends the current drag through sendMessageforPowerDrag on every
				// move.
				if (Pool.play.getGametype() == 3) {
					bulletWorld.sendMessageforPowerDrag();
				}
			}
		}
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {

		if ((bulletWorld.levelmgr instanceof Multiplayer && Pool.notification
				.isDialogShowing())) {
			return true;
		}

		if (pointer == 0 && bulletWorld.readytofire) {
			position = y;
			temp.set(bulletWorld.cueActor.getX() + 404,
					bulletWorld.cueActor.getY() + 4, 0f);
			// Clears any pending fade on the group before fading it back in for this aim.
			bulletWorld.group.clearActions();
			bulletWorld.group.addAction(Actions.fadeIn(.2f));
			unitvector.x = (float) Math.cos(Math.toRadians(bulletWorld.cueActor
					.getRotation()));
			unitvector.y = (float) Math.sin(Math.toRadians(bulletWorld.cueActor
					.getRotation()));
		}

		// Returning true, even when the dialog blocks input, keeps this listener receiving drag
		// and up events for the touch.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {

		if ((bulletWorld.levelmgr instanceof Multiplayer && Pool.notification
				.isDialogShowing())) {
			return;
		}

		if (pointer == 0) {
			if (bulletWorld.readytofire) {
				// A pull shallower than 7 units cancels the shot: the cue snaps back and nothing
				// is fired.
				if (bulletWorld.cue.getY() > -7f) {
					bulletWorld.cue.addAction(Actions.moveTo(0f, 0f));
					bulletWorld.cueActor.setPosition(temp.x - 404, temp.y - 4);
				} else {
					// Power is the pull divided by 9.5, capped at 32. A cue Y of -190 gives 20,
					// and -400 gives about 42.1, which becomes 32.
					final float power = (Math.abs((bulletWorld.cue.getY() / 9.5f)) > 32) ? 32
							: Math.abs((bulletWorld.cue.getY() / 9.5f));
					bulletWorld.cue.addAction(Actions.moveTo(0f, 0f, .40f));
					RunnableAction adset;
					MoveToAction mta = Actions.moveTo(temp.x - 404,
							temp.y - 4, 0.30f, Interpolation.swingIn);
					AlphaAction foa = Actions.fadeOut(0.35f,
							Interpolation.sineIn);
					ParallelAction paction = Actions.parallel(mta, foa);
					// In game type 3, pending host progress-bar actions are cleared and the fire
					// message is sent while temp still holds the anchor, before it is zeroed
					// below.
					if (Pool.play.getGametype() == 3) {
						if (((Multiplayer) bulletWorld.levelmgr)
								.getHostProgressbarpane().getActions().size != 0) {
							((Multiplayer) bulletWorld.levelmgr).clearactions();
						}
						bulletWorld.sendMessageToFire(temp, power);
					}

					// Runs only after the move-and-fade animation finishes, because of the
					// sequence built below. The impulse is UserInputListener.unitVector2's x and z
					// scaled by power; the torque is that impulse scaled again by
					// Vars.spindistance.
					adset = new RunnableAction() {
						@Override
						public void run() {
							bulletWorld.dynamicsWorld
									.addRigidBody(PoolUtility.l1.body);
							bulletWorld.dynamicsWorld
									.addRigidBody(PoolUtility.l2.body);
							temp.set(UserInputListener.unitVector2.x * power,
									0f, UserInputListener.unitVector2.z * power);
							// activate wakes the body if Bullet has put it to sleep, so the
							// impulse takes effect.
							bulletWorld.cueball.body.activate();
							bulletWorld.cueball.clearMotionData();
							bulletWorld.cueActor.setPosition(351, 420);
							bulletWorld.cueActor.setRotation(90f);
							bulletWorld.cueball.body.applyCentralImpulse(temp);
							temp.x *= Vars.spindistance;
							temp.z *= Vars.spindistance;
							bulletWorld.cueball.body.applyTorque(temp);
							bulletWorld.movefirecheck = true;
							Vars.sound.getSound("cue").play(1f);
							bulletWorld.cueActor
									.addAction(Actions.fadeIn(0.1f, Interpolation.elasticIn));
						}
					};
					Action action = Actions.sequence(paction, adset);
					bulletWorld.cueActor.addAction(action);
					bulletWorld.group.addAction(Actions.alpha(0.40f, 0.55f));
					// Aiming state is cleared at release, before the animation runs; readytofire
					// stays false, so later drags are ignored until it is set again.
					bulletWorld.fire = false;
					bulletWorld.tempvector3.set(Vector3.Zero);
					bulletWorld.readytofire = false;
					position = 0;
					temp.setZero();
					bulletWorld.resetRay();
					bulletWorld.hintcircle.remove();
					Vars.hintline.remove();
					bulletWorld.checkforfire = false;
					UserInputListener.touchdown = false;
					// checkforfire is turned off now and switched back on 1.5 seconds later by the
					// group's delayed action.
					bulletWorld.group.addAction(Actions.sequence(
							Actions.delay(1.50f), new RunnableAction() {
								public void run() {
									bulletWorld.checkforfire = true;
								}
							}));

				}
			}
		}
	}
}
