/*
 * Turns touch and key input into cue aiming and shot setup on a 3D pool table, with the 2D stage
 * drawn over it. touchDown arms aiming only while the cue actor sits at x 351 and fire is set. It
 * can first drop the cue ball where the hand actor was, then moves the cue actor off 351, which
 * lets touchDragged and touchUp run. touchDragged turns the cue by drag size and casts three
 * parallel Bullet rays, a centre one and one on each side. It uses the nearest hit to place the
 * hint circle, the hint lines and the contact listener's target data. touchUp places guide bodies
 * l1 and l2 on each side of the cue ball and flags the shot ready. The static ray vectors and the
 * scratch vectors v1 and linemax are shared, so helpers overwrite them between steps.
 */
package handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.physics.bullet.collision.ClosestRayResultCallback;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import game.Pool;

import objects.Cam;
import objects.GameWorld;

import screen.Play;

import utils.CastResult;
import utils.PoolUtility;
import utils.Vars;

public class UserInputListener extends InputAdapter {

	/**
	 * This class only ever sets this to true, in touchDown; touchDragged and touchUp need it
	 * before they act.
	 */
	public static boolean touchdown = false;
	// for calculating cast line
	public static Vector3 rayFrom1 = new Vector3();
	/**
	 * rayFrom1/rayTo1 is the side ray at rotation-270 and fills castResult[2]; rayFrom2/rayTo2 is
	 * the side ray at rotation+270 and fills castResult[0]. After a drag, the rayTo vectors hold
	 * projected hit points.
	 */
	public static Vector3 rayFrom2 = new Vector3();
	public static Vector3 rayTo1 = new Vector3();
	public static Vector3 rayTo2 = new Vector3();
	public static Vector3 unitVector2 = new Vector3();

	
	/**
	 * Left by touchDragged as cue rotation minus 90; touchUp reuses it to place the guide bodies.
	 */
	private float angle;
	private float collisionDistance;
	/**
	 * Last raw pointer angle around the ball, in [0,360); the next drag compares against it to
	 * choose the turn direction.
	 */
	public float prevangle;
	/**
	 * 1-based index from min(); castResult[shortestLineNumber - 1] is the nearest hit.
	 */
	private int shortestLineNumber;
 
	private Vector3 tempVec1 = new Vector3();
	private Vector3 touchpos = new Vector3();
	private Ray ray = new Ray();

	/**
	 * Index 0 is the +270 side ray, 1 the centre ray, 2 the -270 side ray.
	 */
	private CastResult castResult[] = new CastResult[3];
 	
	// reference to the game world
	private GameWorld bulletWorld;

	// Constructor
	public UserInputListener(GameWorld gw) {
		// Filling every slot first lets castRay write into the existing hitpoint and normal
		// vectors instead of allocating.
		bulletWorld = gw;
		for(int i=0;i<3;i++)
			castResult[i] = new CastResult();
	

	}


	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Input is ignored only in Multiplayer while a notification dialog is showing.
		if (!(bulletWorld.levelmgr instanceof Multiplayer) || !Pool.notification.isDialogShowing()) {
			if((!Pool.play.isWait() && !Play.gameover) && pointer == 0) {
				if (bulletWorld.cueActor.getX() == 351 && bulletWorld.fire) {

					// A parented hand actor means the cue ball is still being placed. Its 2D
					// circle centre goes to the screen, and a pick ray from the 3D camera is taken
					// there. The ray direction is then scaled by t = -origin.y / direction.y, the
					// parameter where the ray meets y = 0.
					if (Vars.handActor.hasParent()) {
						Vector3 v = new Vector3(
								Play.bulletWorld.cueball.ballCircle.x,
								Play.bulletWorld.cueball.ballCircle.y, 0);
						v = Cam.twoDCam.project(v);

						Ray ray = Cam.threeDCam.getPickRay(v.x, v.y);

						v.set(ray.direction).scl(-ray.origin.y / ray.direction.y);
						Play.bulletWorld.cueball.reset();
						// The peer gets the same offsets (+0.17 on x, -z - 0.44) applied just
						// below, so both sides put the ball in the same place.
						Pool.actionResolver.sendMsgReliable("handremove+" + (v.x + 0.17f) + "+" +  (-v.z - 0.44f));

						Play.bulletWorld.cueball.transform.setTranslation(
								v.x + 0.17f, 1.03383f,
								-v.z - 0.44f);

						// The rigid body must receive the new transform, or physics would keep the
						// old position.
						Play.bulletWorld.cueball.body.setWorldTransform(Play.bulletWorld.cueball.transform);

						Play.bulletWorld.cueball.updatePosition = true;

						Vars.handActor.remove();

					}

					if (!bulletWorld.levelmgr.isStarted())
						bulletWorld.levelmgr.start(null);


					Pool.play.getInputListener().reset();

					// Snaps the ball to table height. getScale also fills the shared Vars.scale
					// that get2Dposition uses later. The point is then projected to screen and
					// unprojected into stage coordinates.
					bulletWorld.cueball.transform.getTranslation(tempVec1);

					bulletWorld.cueball.transform.getScale(Vars.scale);

					tempVec1.y = 1.03383f;


					bulletWorld.cueball.transform.setTranslation(tempVec1);

					tempVec1.scl(Vars.scale);

					Cam.threeDCam.project(tempVec1);

					Cam.twoDCam.unproject(tempVec1);

					// Offsets 414 and 476 place the cue actor against the ball, with y flipped.
					// The new x is generally not 351, which enables dragging.
					bulletWorld.cueActor.setPosition(tempVec1.x - 414,
							476 - tempVec1.y);
					bulletWorld.cueActor.rotateBy(0);
					// Guide bodies left from the last touchUp come out of the world while aiming.
					bulletWorld.dynamicsWorld
							.removeRigidBody(PoolUtility.l1.body);
					bulletWorld.dynamicsWorld
							.removeRigidBody(PoolUtility.l2.body);



					touchdown = true;
					// Setter goes back to 388,229 and all spin values are cleared for the new
					// shot.
					Vars.setter.setPosition(388, 229);
					Vars.spinUnitVector.setZero();
					Vars.spindistance = 0;
					Vars.spinangle = 0;

				}
			}
		}

		return true;

	}

	// vectors for drawing hint line
	Vector3 v1 = new Vector3();
	/**
	 * Scratch vectors. setCastLineFromCircum also writes v1, so no value in v1 outlives a call to
	 * it.
	 */
	Vector3 v2 = new Vector3();
	Vector3 v3 = new Vector3();
	float storeTempCueStickAngle;

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (!(bulletWorld.levelmgr instanceof Multiplayer) || !Pool.notification.isDialogShowing()) {


			if ((!Pool.play.isWait() && !Play.gameover && touchdown) && pointer == 0) {
				if (bulletWorld.cueActor.getX() != 351) {

					if (!bulletWorld.hintcircle.hasParent())
						bulletWorld.extrastage.addActor(bulletWorld.hintcircle);

					bulletWorld.cueball.transform.getTranslation(tempVec1);

					bulletWorld.rayFrom.set(tempVec1);

					// setting positons for two additional rays which fall beside actual ray
					setCastLineFromCircum(-270, tempVec1, rayFrom1, rayTo1);
					// Each side start is 1/6.33 ≈ 0.158 units from the ball centre, perpendicular
					// to the cue, at y 1.0338371.
					setCastLineFromCircum(270, tempVec1, rayFrom2, rayTo2);

					// setRayDestination adds to rayTo, so it is first reset to (0, y, 0).
					bulletWorld.rayTo.set(0, bulletWorld.rayFrom.y, 0);

					ray.set(Cam.threeDCam.getPickRay(x, y));

					// Point where the pick ray meets the plane y = 0: origin + direction * t, with
					// t = -origin.y / direction.y.
					touchpos.set(ray.direction)
							.scl(-ray.origin.y / ray.direction.y).add(ray.origin);

					angle = (float) Math.toDegrees((float) Math.atan2(
							tempVec1.x - touchpos.x, tempVec1.z - touchpos.z));

					angle = angle < 0 ? angle + 360 : angle;

					float tempangle = bulletWorld.cueActor.getRotation();

					// Turn step in degrees is (|dx| + |dy|) / 15. A drag of 9 and 6 pixels turns
					// the cue 1 degree, in the direction the pointer angle moved.
					float getangle = Math.abs(Math.abs(Gdx.input.getDeltaX())
							+ Math.abs(Gdx.input.getDeltaY())) / 15;

					if (angle < prevangle)
						tempangle -= getangle;
					else
						tempangle += getangle;

					prevangle = angle;

					// setRayDestination adds the 90 back, so each ray points along the cue
					// rotation.
					angle = tempangle - 90;

					setRayDestination(bulletWorld.rayFrom, bulletWorld.rayTo, angle);
					setRayDestination(rayFrom1, rayTo1, angle);
					setRayDestination(rayFrom2, rayTo2, angle);

					// positioning the cue stick on screen
					v1.set(tempVec1);
					v1.scl(Vars.scale);
					Cam.threeDCam.project(v1);
					Cam.twoDCam.unproject(v1);

					bulletWorld.cueActor.setPosition(v1.x - 414, 476 - v1.y);
					bulletWorld.cueActor.setRotation(angle + 90);


					// casting rays and getting hit objects and storing it in
					// class objects
					castRay(bulletWorld.rayFrom, bulletWorld.rayTo, bulletWorld.callback, 1);
					castRay(rayFrom1, rayTo1, bulletWorld.callback, 2);
					castRay(rayFrom2, rayTo2, bulletWorld.callback, 0);

					// set as line number
					shortestLineNumber = min(tempVec1.dst(castResult[0].getHitpoint()),
							tempVec1.dst(castResult[1].getHitpoint()),
							tempVec1.dst(castResult[2].getHitpoint()));


					// setting shortest line position as real position
					bulletWorld.rayhit.set(castResult[1].getHitpoint());
					// Rebuilds the three hits as parallel points from the nearest one. Subtracting
					// getposonAngle(270) steps one ray width toward the -270 side. In case 1,
					// rayhit moves one step from slot 0 onto the centre line and slot 2 moves two
					// steps. Case 3 mirrors this from slot 2.
					switch (shortestLineNumber) {
						case 1:
							v1.set(castResult[0].getHitpoint());
							v1.sub(getposonAngle(270));
							bulletWorld.rayhit.set(v1);

							v1.set(castResult[0].getHitpoint());
							v1.sub(getposonAngle(270));
							v1.sub(getposonAngle(270));
							castResult[2].getHitpoint().set(v1);

							break;
						case 2:
							v1.set(bulletWorld.rayhit);
							v1.sub(getposonAngle(270));
							castResult[2].getHitpoint().set(v1);

							v1.set(bulletWorld.rayhit);
							v1.sub(getposonAngle(-270));
							castResult[0].getHitpoint().set(v1);
							break;

						case 3:
							v1.set(castResult[2].getHitpoint());
							v1.sub(getposonAngle(-270));
							v1.sub(getposonAngle(-270));
							castResult[0].getHitpoint().set(v1);

							v1.set(castResult[2].getHitpoint());
							v1.sub(getposonAngle(-270));
							bulletWorld.rayhit.set(v1);
							break;

					}

					// Distance to the realigned hit, less 0.12, is re-laid along the cue rotation.
					// At rotation 0 with distance 1.12, rayhit = rayFrom + (1.0, 0, 0).
					collisionDistance = bulletWorld.rayFrom.dst(bulletWorld.rayhit);



					collisionDistance -= .12f;

					float tx = (float) Math.cos(Math.toRadians(bulletWorld.cueActor.getRotation())) * collisionDistance;
					float ty = (float) Math.sin(Math.toRadians(bulletWorld.cueActor.getRotation())) * -collisionDistance;


					bulletWorld.rayhit.set(bulletWorld.rayFrom.x + tx, bulletWorld.rayFrom.y, bulletWorld.rayFrom.z
							+ ty);

					// Keeps the 3D contact point, because rayhit is turned into stage coordinates
					// below.
					v3.set(bulletWorld.rayhit);
					// we have intersected body so now find next body position and draw hint line from center


					castResult[shortestLineNumber - 1].getBody().getWorldTransform()
							.getTranslation(tempVec1);


						// Ball numbers passed on are the body user value minus 1.
						bulletWorld.contactListener.setTargetballnumber(
								castResult[shortestLineNumber - 1].getBody().getUserValue() - 1);

					// Each call converts its vector in place to stage coordinates with y = 480 - y
					// and z = 0.
					get2Dposition(Vars.scale, bulletWorld.rayFrom);
					get2Dposition(Vars.scale, rayFrom1);
					get2Dposition(Vars.scale,
							rayTo1.set(castResult[2].getHitpoint()));
					get2Dposition(Vars.scale, rayFrom2);
					get2Dposition(Vars.scale,
							rayTo2.set(castResult[0].getHitpoint()));

					get2Dposition(Vars.scale, bulletWorld.rayhit);

					bulletWorld.hintcircle.setPosition(bulletWorld.rayhit.x, bulletWorld.rayhit.y, Align.center);


					// Only bodies with a user value below 16 get hint lines; any other hit removes
					// both lines.
					if (castResult[shortestLineNumber - 1].getBody().getUserValue() < 16) {

						// drawing hint line


						v1.set(v3);

						castResult[shortestLineNumber - 1].getBody().getWorldTransform()
								.getTranslation(v2);

						// The contact point takes the ball's height so both points project from
						// the same plane.
						v1.y = v2.y;

						get2Dposition(Vars.scale, v2);
						get2Dposition(Vars.scale, v1);

						Vars.hintline.setRotation(0f);
						Vars.hintline.setPosition(v2.x, v2.y - 2);
						// Hint line points from the contact point toward the target ball on
						// screen. The target unit vector turns that angle back into table x and
						// -z.
						Vars.hintline.setRotation(
								(float) Math.toDegrees(Math.atan2(v2.y - v1.y, v2.x - v1.x))
						);

						bulletWorld.contactListener.getTargetunitvector().set(
								(float) Math.cos(Math.toRadians(Vars.hintline.getRotation())), 0,
								-(float) Math.sin(Math.toRadians(Vars.hintline.getRotation())));


						// note down cueball unit vector

						Vector3 v = castResult[shortestLineNumber - 1].getHitnormal();

						// Cue hint angle is the hit normal's x/z angle shifted by 30 - 90 degrees.
						// The cue ball unit vector is built from the same angle.
						storeTempCueStickAngle = (float)Math.toDegrees(Math.atan2(v.z, v.x)) + 30 - 90;

						Vars.cuehintline.setRotation(0f);
						Vars.cuehintline.setPosition(bulletWorld.rayhit.x - 1, bulletWorld.rayhit.y - 2);
						Vars.cuehintline.setRotation(storeTempCueStickAngle);

						float t1 = (float) Math.cos(Math.toRadians(storeTempCueStickAngle));
						float t2 = -(float) Math.sin(Math.toRadians(storeTempCueStickAngle));
						bulletWorld.contactListener.getCueballunitvector().set(t1, 0, t2);

						// The hint line is only shown on levels below 40.
						if (!Vars.hintline.hasParent() && Vars.currentLevel < 40)
							bulletWorld.extrastage.addActor(Vars.hintline);

					} else {
						Vars.hintline.remove();
						Vars.cuehintline.remove();
					}
					bulletWorld.sendMessageForStickRotation();


					// arcade levels with a restricted set of touchable balls
					if(bulletWorld.levelmgr instanceof ArcadeMode ) {
						if(((ArcadeMode) bulletWorld.levelmgr).arcade
								instanceof UniversalLevelHandler.MovesNTouchable) {
							if(((ArcadeMode) bulletWorld.levelmgr).touchable_Balls.contains(castResult[shortestLineNumber - 1].getBody().getUserValue(),true)) {
								bulletWorld.hitCircleDrawable.setSprite(Vars.hitcircle);
							}
							else
							{
								bulletWorld.hitCircleDrawable.setSprite(Vars.hitcircle1);
								Vars.hintline.remove();
								Vars.cuehintline.remove();
							}


						}

					}




				}
			}
		}
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (!(bulletWorld.levelmgr instanceof Multiplayer) || !Pool.notification.isDialogShowing()) {

			if ((!Pool.play.isWait() && !Play.gameover) && touchdown) {

				// Sent for any pointer; the shot setup below needs pointer 0.
				bulletWorld.sendMessageForStickRotation();

				if (pointer == 0) {



					if (bulletWorld.cueActor.getX() != 351) {

						bulletWorld.contactListener.setFirstcolid(true);



						// The cue ball is brought to rest before the shot.
						bulletWorld.cueball.body.clearForces();
						bulletWorld.cueball.body.setLinearVelocity(Vector3.Zero);
						bulletWorld.cueball.body.setAngularVelocity(Vector3.Zero);

						bulletWorld.cueball.transform.getTranslation(tempVec1);

						v1.set(tempVec1);

						// finding factor for x + y accordingly
						float tx = (float) Math.cos(Math.toRadians(angle)) * .88f;
						float ty = (float) -Math.sin(Math.toRadians(angle)) * .88f;

						v1.set(v1.x + tx, 1.0338371f, v1.z + ty);

						// offset perpendicular to the cue direction
						tempVec1.add(getposonAngle1(270));
						tempVec1.y = 1.0338371f;


						PoolUtility.l1.transform.idt();
						PoolUtility.l1.transform.setTranslation(v1);
						// Turning around Y by the cue rotation lines each guide body up with the
						// cue.
						PoolUtility.l1.transform.rotate(Vector3.Y,
								bulletWorld.cueActor.getRotation());
						PoolUtility.l1.body
								.setWorldTransform(PoolUtility.l1.transform);
						bulletWorld.cTranslationl1.set(v1);
						bulletWorld.cRotation = bulletWorld.cueActor
								.getRotation();

						// second guide line
						v1.set(v1.x - tx - tx, 1.0338371f, v1.z - ty - ty);

						bulletWorld.cueball.transform.getTranslation(tempVec1);


						tempVec1.add(getposonAngle1(-270));
						tempVec1.y = 1.0338371f;

						PoolUtility.l2.transform.idt();
						PoolUtility.l2.transform.setTranslation(v1);
						PoolUtility.l2.transform.rotate(Vector3.Y,
								bulletWorld.cueActor.getRotation());

						PoolUtility.l2.body
								.setWorldTransform(PoolUtility.l2.transform);
						bulletWorld.cTranslationl2.set(v1);

						// Clearing first stops repeated releases from stacking pulses. Each pulse
						// fades to 1 over 1s, then to 0.4 over 0.3s.
						bulletWorld.group.clearActions();

						bulletWorld.group.addAction(Actions.forever(Actions
								.sequence(Actions.alpha(1, 1),
										Actions.alpha(.4f, .3f))));

						float rx = (float) Math.cos(Math.toRadians(bulletWorld.cueActor.getRotation()));
						float ry = (float) -Math.sin(Math.toRadians(bulletWorld.cueActor
								.getRotation()));
						// Unit shot direction along the cue: (cos r, 0, -sin r).
						unitVector2.set(rx, 0, ry);


						bulletWorld.readytofire = true;

						// Side rays are zeroed; the next drag rebuilds them.
						rayFrom1.setZero();
						rayTo2.setZero();
						rayTo1.setZero();
						rayFrom2.setZero();
						collisionDistance = 0;

					}
				}
			}
		}
		return true;
	}

	// reset aiming state
	public void reset() {
		
	 
		// prevangle and angle go back to 0, so the next drag compares against 0.
		angle = 0;
		ray.set(Vector3.Zero, Vector3.Zero);
		touchpos.setZero();

		tempVec1.setZero();
	 
		prevangle = 0;
	 

	}

	@Override
	public boolean keyDown(int keycode) {
		// BACK and BACKSPACE both count. Multiplayer shows dialog 3; otherwise the exit group
		// fades in and springs to 0,0 over one second.
		if (keycode == Keys.BACK || keycode == Keys.BACKSPACE) {

			if (bulletWorld.levelmgr instanceof Multiplayer) {
				Pool.notification.showDialog(bulletWorld.extrastage, 3);
			} else {

					bulletWorld.extrastage.addActor(Vars.exitgroup);

				Vars.exitgroup.addAction(Actions.parallel(Actions.fadeIn(.5f),
						Actions.moveTo(0, 0, 1, Interpolation.elastic)));

			}

		}
		return true;
	}

	// creating parrel line from circumference equal to ball radius
	private void setCastLineFromCircum(int angle, Vector3 v, Vector3 from,
			Vector3 to) {
	 	// Writes v1 as scratch. 'to' becomes (0, y, 0) because setRayDestination adds to it.
	 	v1.set(v).add(getposonAngle(angle));
		v1.y = 1.0338371f;
		to.set(0, v1.y, 0);
		from.set(v1);
	}

	Vector3 linemax = new Vector3();

	/**
	 * Returns the shared linemax, 1/6.33 units long at cue rotation + angle; callers must use it
	 * before the next call. getposonAngle1 writes the same vector.
	 */
	private Vector3 getposonAngle(int angle) {
		linemax.set((float) Math.cos(Math.toRadians(bulletWorld.cueActor.getRotation() + angle)) / 6.33f, 0,
				-(float) Math.sin(Math.toRadians(bulletWorld.cueActor.getRotation() + angle)) / 6.33f);
		return linemax;
	}

	private Vector3 getposonAngle1(int angle) {
		// Same shared vector, with length 1/1.3 ≈ 0.769.
		linemax.set((float) Math.cos(Math.toRadians(bulletWorld.cueActor.getRotation() + angle)) / 1.3f, 0,
				-(float) Math.sin(Math.toRadians(bulletWorld.cueActor.getRotation() + angle)) / 1.3f);
		return linemax;
	}

	// setting ray destination
	private void setRayDestination(Vector3 from, Vector3 to, float angle) {
		// Expects 'to' as (0, y, 0). The result is from + 40 units along angle + 90 on x/-z,
		// keeping y.
		to.add(from.x + (float) Math.cos(Math.toRadians(angle + 90)) * 40, 0,
				from.z - (float) Math.sin(Math.toRadians(angle + 90)) * 40);
	}

	// ray cast's and hold result in CastResult array
	private void castRay(Vector3 from, Vector3 to,
			ClosestRayResultCallback callback, int obj_no) {
		// Bullet's closest-hit callback keeps only hits below the stored fraction. Resetting the
		// object and a fraction of 1 stops an earlier cast leaking into a miss.
		callback.setCollisionObject(null);
		callback.setClosestHitFraction(1);
		callback.setRayFromWorld(from);
		callback.setRayToWorld(to);
		bulletWorld.dynamicsWorld.rayTest(from, to, callback);
		castResult[obj_no].setBody((btRigidBody) callback
				.getCollisionObject());
		castResult[obj_no].setClosesthitfraction(callback
				.getClosestHitFraction());
		callback.getHitPointWorld(castResult[obj_no].getHitpoint());
		callback.getHitNormalWorld(castResult[obj_no].getHitnormal());
	}


	// returns the 1-based position of the smallest of three numbers
	private int min(float a, float b, float c) {
		// For a=2, b=1, c=3 this returns 2.
		return (a < b && a < c ? 1 : (b < a && b < c ? 2 : 3));
	}

	private void get2Dposition(Vector3 scalefactor, Vector3 vector3) {
		vector3.scl(scalefactor);
		Cam.threeDCam.project(vector3);
		Cam.twoDCam.unproject(vector3);
		// 480 flips y into stage orientation, and z is cleared for 2D use.
		vector3.set(vector3.x, 480 - vector3.y, 0);
	}
	public static String formatFloat2(float num)
	{
		// String.format uses the default locale, so the decimal separator may not be a dot.
		return String.format("%.2f", num);
	}
	public static String formatFloat3(float num)
	{
		return String.format("%.3f", num);
	}
	public static String formatFloat4(float num)
	{
		return String.format("%.4f", num);
	}
	public static String formatFloat5(float num)
	{
		return String.format("%.5f", num);
	}

}
