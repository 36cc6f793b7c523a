/*
 * Routes each Bullet contact start to game effects in a fixed order: the one-shot target-ball
 * push, removal of the l1/l2 bodies, wall and ball sounds, and finally pocket and cue-ball
 * handling. Arcade and multiplayer managers receive pots and touches through LevelManager calls.
 * Any other manager is cast to TimeMode, and its ball rack, potted count and win/fail checks are
 * handled here. targetballnumber and firstcolid are set from outside through their setters and
 * read by the first block.
 */
package handlers;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.collision.ContactListener;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import objects.GameModel;
import objects.GameWorld;

import utils.PoolUtility;
import utils.Vars;

/**
 * Bullet contact callback keyed on user values: 1–15 are ball index + 1, 16 is the cue ball, 17 a
 * pocket and 200 a wall. Contacts involving 272 are ignored, and nothing here runs unless
 * Vars.is_playing is set.
 */
public class MyContactListener extends ContactListener{

	private GameWorld bulletWorld;

	/**
	 * Zero-based ball index, compared with a contact's user value minus one; a value of 15 or more
	 * disables the target push.
	 */
	private int targetballnumber;			//Target ball number

	private boolean firstcolid;			//If the cueball collides other than target ball

	/**
	 * Normalised and scaled in place when the push fires, then reused as the torque vector for
	 * spin.
	 */
	private Vector3 targetunitvector;		//Stores the normal vector of targetball

	/**
	 * Scratch reference used to swap the two contact objects.
	 */
	private btCollisionObject temp;			

	private Vector3 cueballunitvector;	

		
	public MyContactListener(GameWorld gw)
	{
		bulletWorld=gw;
		targetunitvector=new Vector3();
		setCueballunitvector(new Vector3());
	}
	
	@Override
	public void onContactStarted(btCollisionObject colObj0,
			btCollisionObject colObj1) {
	
    if(colObj0.getUserValue()==272||colObj1.getUserValue()==272)
    	return;
    if(!Vars.is_playing)
    	return;
    // When armed, the first cue-ball contact with the target ball replaces that ball's motion with
    // a force along targetunitvector. The force is scaled by 1.8 times the cue ball's squared
    // speed: at speed 3 the scale is 9·1.8 = 16.2. The swap leaves the cue ball in colObj1.
    if (firstcolid&&targetballnumber<15&&((colObj0.getUserValue()==16) ||(colObj1.getUserValue()==16 ))) {

			if (colObj0.getUserValue() == 16) {
				temp = colObj1;
				colObj1 = colObj0;
				colObj0 = temp;
			}
			if (colObj0.getUserValue() - 1 == targetballnumber&&colObj1.getUserValue() == 16) {

				targetunitvector.nor();
				float len = bulletWorld.cueball.body.getLinearVelocity().len2()*1.8f;

				targetunitvector.x *= len;
				targetunitvector.y = 0.0f;
				targetunitvector.z *= len;
				bulletWorld.balls.get(targetballnumber).clearMotionData();
				bulletWorld.balls.get(targetballnumber).body.applyCentralForce(targetunitvector);
				firstcolid = false;
				// A spin distance over 10 adds spindistance to both spin components and applies
				// the result as torque to the cue ball, reusing targetunitvector with z set to 0.
				if (Vars.spindistance > 10.0f) {

					Vars.spinUnitVector.x = Vars.spinUnitVector.x + Vars.spindistance;
					Vars.spinUnitVector.y = Vars.spinUnitVector.y + Vars.spindistance;
					System.out.println(Vars.spinUnitVector);
					targetunitvector.set(Vars.spinUnitVector, 0.0f);
					bulletWorld.cueball.body.applyTorque(targetunitvector);
				}
			}
		}
		// A cue-ball contact that does not involve user value 1800 removes l1 and l2 from the
		// world; the isInWorld check makes this happen once.
		if (PoolUtility.l1.body.isInWorld() && (colObj0.getUserValue() == 16 || colObj1.getUserValue() == 16)
				&& colObj0.getUserValue() != 1800 && colObj1.getUserValue() != 1800) {
			bulletWorld.dynamicsWorld.removeRigidBody(PoolUtility.l1.body);
			bulletWorld.dynamicsWorld.removeRigidBody(PoolUtility.l2.body);
		}
if (colObj0.getUserValue() ==200|| colObj1.getUserValue()==200) {
			
			Vars.sound.getSound("wall").play(0.1f);
		} 
// Plays a click when both objects are below 17 (balls and the cue ball), with res = (v1+v2)²/2. A
// combined speed of 10 gives 50 (slow), 12 gives 72 (medium) and 16 gives 128 (fast).
if(colObj0.getUserValue()<17&&colObj1.getUserValue()<17)
{
		float v1=((btRigidBody)colObj0).getLinearVelocity().len();
		float v2=((btRigidBody)colObj1).getLinearVelocity().len();
		float res=(float) (4*Math.pow(v1+v2, 2)/8.0);
		if(res<55.0f)
			Vars.sound.getSound("ballslow").play(0.15f);
		else if(res<120.0f)
			Vars.sound.getSound("ballmedium").play(0.15f);
		else
			Vars.sound.getSound("ballfast").play(0.15f);
		
}
		if (bulletWorld.levelmgr instanceof ArcadeMode||bulletWorld.levelmgr instanceof Multiplayer) {
			// user value 17 marks a pocket
			if (colObj0.getUserValue() == 17 || colObj1.getUserValue() == 17) {
				// Swaps so colObj0 is the potted object; its user value minus one is the ball
				// index, so the cue ball's 16 becomes 15, which potted() handles as a cue-ball
				// pot.
				if (colObj0.getUserValue() == 17) {
					temp = colObj1;
					colObj1 = colObj0;
					colObj0 = temp;
				}
				bulletWorld.levelmgr.potted(colObj0.getUserValue() - 1);
			}
			else if (colObj0.getUserValue() == 16 && colObj1.getUserValue() < 16
					|| colObj1.getUserValue() == 16 && colObj0.getUserValue() < 16) {
				
// touched() receives the other object's raw user value, not the value minus one that potted()
// gets.
bulletWorld.levelmgr.touched(colObj0.getUserValue()==16 ? colObj1.getUserValue() : colObj0.getUserValue());
			}

		} else {
		
			if (colObj0.getUserValue() == 17 || colObj1.getUserValue() == 17) {
				if (colObj0.getUserValue() == 17) {
					temp = colObj1;
					colObj1 = colObj0;
					colObj0 = temp;
				}
				
			// In timed modes, index 15 (the cue ball) is respotted at the centre with a foul. Any
			// other ball adds its icon to the TimeMode rack at x = 94 + 30.9·potted, once, because
			// the hasParent check skips repeat pocket contacts.
			int ball_no = colObj0.getUserValue()-1;
			if(ball_no<15)
			{
						if(!Vars.twodballsImages[ball_no].hasParent())
						{
		Vars.twodballsImages[ball_no].setX((94.0f+bulletWorld.no_of_balls_potted*30.9f));
		((TimeMode)bulletWorld.levelmgr).getBallrackgroup().addActor(Vars.twodballsImages[ball_no]);
		bulletWorld.ballpotted();
		final GameModel gm=bulletWorld.balls.get(ball_no);
		
		bulletWorld.models.removeValue(gm, true);
		bulletWorld.dynamicsWorld.removeRigidBody(gm.body);
		gm.reset();
		// Index 7 potted before all 15 balls plays the warning (fade in, scale up over 0.5 s, fade
		// out) and then fails the level; reaching 15 potted balls completes it.
		if(ball_no ==7&&bulletWorld.no_of_balls_potted<15)
		{

	Vars.warning.addAction(Actions.sequence(Actions.fadeIn(0),Actions.scaleTo(1.0f, 1.0f, 0.5f,Interpolation.fade),Actions.fadeOut(0.5f),Actions.scaleTo(0.0f, 0.0f),new RunnableAction() {
		
		@Override
		public void run() {
			
			bulletWorld.levelmgr.levelFailed();
		}
	}));
		}
		else if(bulletWorld.no_of_balls_potted==15)
		{
			bulletWorld.levelmgr.setLevelcomplete(true);
		}
						}
						}
			else
			{
				GameModel cueball=bulletWorld.cueball;
				cueball.transform.idt();
				cueball.reset();
				cueball.transform.setFromEulerAngles(MathUtils.random(90),MathUtils.random(90) ,MathUtils.random(90));
				cueball.transform.trn(0.0f, 1.03383f, 0.0f);
				cueball.body.setWorldTransform(cueball.transform);
				bulletWorld.levelmgr.foul();
			}
			}
			
		}
	
	}
	
	
	
	public int getTargetballnumber() {
		return targetballnumber;
	}


	/**
	 * Together with setFirstcolid(true), arms the one-shot push applied in onContactStarted.
	 */
	public void setTargetballnumber(int targetballnumber) {
		this.targetballnumber = targetballnumber;
	}


	public boolean isFirstcolid() {
		return firstcolid;
	}


	public void setFirstcolid(boolean firstcolid) {
		this.firstcolid = firstcolid;
	}


	public Vector3 getTargetunitvector() {
		return targetunitvector;
	}


	public void setTargetunitvector(Vector3 targetunitvector) {
		this.targetunitvector = targetunitvector;
	}




	public Vector3 getCueballunitvector() {
		return cueballunitvector;
	}




	public void setCueballunitvector(Vector3 cueballunitvector) {
		this.cueballunitvector = cueballunitvector;
	}

	
}
