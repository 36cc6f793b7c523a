/*
 * Holds the Bullet soft-rigid dynamics world and the 2D stages for the table background, cue board
 * and cue stick, and runs one frame per render call: draw every layer, act the stages, step
 * physics unless play is waiting, then update the level manager. After a shot, update watches the
 * cue ball's x until it stops moving, then sends a turn message or starts the next move, with
 * state going out through Pool.actionResolver. The other methods build or parse '+'-separated
 * messages for aim, power drag, fire and ball poses, and the parsers start at index 1, past the
 * leading tag word. The constructor needs Cam.init and the Vars assets ready, and levelmgr,
 * cueball, pooltable and balls must be set before render.
 */
package objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.collision.ClosestRayResultCallback;
import com.badlogic.gdx.physics.bullet.collision.btBroadphaseInterface;
import com.badlogic.gdx.physics.bullet.collision.btCollisionConfiguration;
import com.badlogic.gdx.physics.bullet.collision.btCollisionDispatcher;
import com.badlogic.gdx.physics.bullet.collision.btDbvtBroadphase;
import com.badlogic.gdx.physics.bullet.collision.btDispatcher;
import com.badlogic.gdx.physics.bullet.dynamics.btConstraintSolver;
import com.badlogic.gdx.physics.bullet.dynamics.btSequentialImpulseConstraintSolver;
import com.badlogic.gdx.physics.bullet.dynamics.btSolverMode;
import com.badlogic.gdx.physics.bullet.softbody.btSoftBodyRigidBodyCollisionConfiguration;
import com.badlogic.gdx.physics.bullet.softbody.btSoftRigidDynamicsWorld;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;

import game.Pool;

import handlers.LevelManager;
import handlers.Multiplayer;
import handlers.MyContactListener;
import handlers.RotateNFire;
import handlers.TimeMode;
import handlers.UserInputListener;

import screen.Play;

import utils.GameThread;
import utils.PoolUtility;
import utils.Vars;

public class GameWorld {
	
	/**
	 * rayFrom to rayhit is the aim line drawn each frame and sent in stick messages; resetRay
	 * zeroes all three, collapsing the line to a point at the origin.
	 */
	public Vector3 rayFrom = new Vector3();
	public Vector3 rayTo = new Vector3();
	public Vector3 rayhit = new Vector3();
	public ModelInstance pooltable;
	/**
	 * cRotation and the two translations are read here only when sendMessageToFire packs them into
	 * the fire message.
	 */
	public float cRotation;
	public boolean readytofire;
	public Vector3 cTranslationl1 = new Vector3();
	public Vector3 cTranslationl2 = new Vector3();
	public Actor turnactor = new Actor();
	/**
	 * Code below indexes balls 0 to 14 directly, so balls must hold at least 15 entries; models is
	 * the list render draws, with one shadow per entry.
	 */
	public Array<GameModel> balls = new Array<GameModel>();
	public Array<GameModel> models = new Array<GameModel>();
	public LevelManager levelmgr;
	public int no_of_balls_potted;
	private ModelBatch modelBatch = new ModelBatch();
	public GameModel cueball;
	private btCollisionConfiguration collisionConfig = new btSoftBodyRigidBodyCollisionConfiguration();
	private btDispatcher dispatcher = new btCollisionDispatcher(collisionConfig);
	private btBroadphaseInterface broadphaseInterface = new btDbvtBroadphase();
	private btConstraintSolver constraintSolver = new btSequentialImpulseConstraintSolver();
	/**
	 * The world is built from the four objects above and keeps using them, which is why dispose
	 * releases the world before them.
	 */
	public btSoftRigidDynamicsWorld dynamicsWorld = new btSoftRigidDynamicsWorld(dispatcher,broadphaseInterface, constraintSolver, collisionConfig);
	public MyContactListener contactListener;
	private ShapeRenderer shaperenderer;
	public ClosestRayResultCallback callback;
	public Stage stage;
	public SpriteDrawable bgDrawable;
	public Group group;
	public Image cue;
	public Image cueActor,hintcircle;
	public SpriteDrawable hitCircleDrawable;
	public Stage extrastage;
	private SpriteBatch spriteBatch;
	/**
	 * is_render gates levelmgr.update, checkforfire enables the cue-ball stop test in update, and
	 * movefirecheck is raised when the fire animation ends and lowered once moveFired has run.
	 */
	public boolean is_render = true, fire=false, movefirecheck, checkforfire;
	/**
	 * fixTimeStep is Bullet's fixed substep length, 1/60 s.
	 */
	public float fixTimeStep = 1f / 60f,cue_y_movement;
	public int size;
	FPSLogger f=new FPSLogger();
	public GameWorld(){
		
		// OR-ing the flag onto the current mode keeps the solver's existing flags and adds
		// interleaved contact and friction solving.
		dynamicsWorld.getSolverInfo().setSolverMode(dynamicsWorld.getSolverInfo().getSolverMode() | btSolverMode.SOLVER_INTERLEAVE_CONTACT_AND_FRICTION_CONSTRAINTS);
		dynamicsWorld.setGravity(new Vector3(0f, -9.8f,0f));
		contactListener=new MyContactListener(this);
		
		shaperenderer = new ShapeRenderer();
	    // Reads twoDCam.combined here, so Cam.init must already have run when a GameWorld is
	    // created.
	    shaperenderer.setProjectionMatrix(Cam.twoDCam.combined);
		shaperenderer.setColor(0.8f, 0.79f, 0.79f, 0.40f);
		callback = new ClosestRayResultCallback(rayFrom, rayTo);
		
		//BACKGROUND AND CUE BOARD
		stage=new Stage();
		stage.getViewport().setCamera(Cam.twoDCam);
		bgDrawable=new SpriteDrawable(Vars.playbg);
		stage.addActor(new Image(bgDrawable));
		Image tempimg=new Image(Vars.playshadow);
		tempimg.setPosition(52, 0);
		stage.addActor(tempimg);
		Image tempimg1=new Image(Vars.black);
		tempimg1.setBounds(50, 30, 660f, 360f);
		stage.addActor(tempimg1);
		
		group=new Group();
	    group.setPosition(4, 0);
	    group.setSize(65f, 480f);
		group.addActor(new Image(Vars.cueboard));
		
	    cue=new Image(Vars.cue);
	    cue.setPosition(0, 0);
	    group.addActor(cue);
		group.addListener(new RotateNFire(this));
	    group.addAction(Actions.alpha(0.45f));
	    
	    stage.addActor(group);
	
		//CUE STICK
		cueActor = new Image(Vars.cuestick);
		cueActor.setSize(400f, 8f);
		// With the stick 400 wide and 8 high, origin (414,4) lies 14 past its right end on the
		// centre line, so rotating swings it around a point ahead of the tip. (351,420) at 90
		// degrees is the rest pose that reset, fire and turnpassed restore.
		cueActor.setOrigin(414f,4f);
		cueActor.setPosition(351f,420f);
		cueActor.setRotation(90);
		
		extrastage=new Stage();
		// extrastage is drawn last in render, so the stick, hint circle and hint line appear above
		// the 3D balls.
		extrastage.getViewport().setCamera(Cam.twoDCam);
		extrastage.addActor(cueActor);
		
		//SHADOW
		spriteBatch=new SpriteBatch();
		spriteBatch.setProjectionMatrix(Cam.twoDCam.combined);
		
		//HIT CIRCLE
		hitCircleDrawable=new SpriteDrawable(Vars.hitcircle);
		hintcircle=new Image(hitCircleDrawable);
		hintcircle.setSize(18f, 18f);
		// Origin at the centre of the 18x18 circle, so it rotates in place.
		hintcircle.setOrigin(9f,9f);
		
		
	}
	
	/**
	 * Prepares a round by clearing leftover aim markers and profile views. Game type 3 then swaps
	 * in the multiplayer background and adds the spin and turn actors, while other types go
	 * through PoolUtility.setlevels. A GameThread is started last.
	 */
	public void show(){
		checkforfire=true;
		hintcircle.remove();
		UserInputListener.touchdown=false;
		Vars.hintline.remove();
		Play.gameover = false;
		Vars.hostProfileView.remove();
		Vars.opponentProfileView.remove();		
		if (Pool.play.getGametype() != 3) {
			PoolUtility.setlevels(Pool.play.getGametype());
		} else {
			bgDrawable.setSprite(Vars.multiplayerBg);
			stage.addActor(Vars.ballSpin);
			stage.addActor(turnactor);
		}
		Pool.play.setContinuenext(false);
		new GameThread().start();
	}

	
	/**
	 * Draw order matters: background stage, table, ball shadows, aim line, ball models, then
	 * extrastage on top. update runs after drawing, so each frame shows the positions from the
	 * previous step.
	 */
	public void render(float delta){
		stage.draw();
		modelBatch.begin(Cam.threeDCam);
		modelBatch.render(pooltable, Vars.environment);
		modelBatch.end();
		spriteBatch.begin();
		size=models.size;
		// Shadows are skipped while play waits, matching update, which also holds physics still
		// then.
		if(!Pool.play.isWait()){
			for(int i =0;i<models.size;++i){
		 		    spriteBatch.draw(Vars.shadow, models.get(i).shadowPosX, models.get(i).shadowPosY, 26f, 26f);
			}
	
		}			
		 spriteBatch.end();
		 // Blending is switched on only around the line so the shape renderer's 0.40 alpha shows.
		 Gdx.gl.glEnable(GL20.GL_BLEND);
		 shaperenderer.begin(ShapeRenderer.ShapeType.Line);
		 shaperenderer.line(rayFrom, rayhit);
		 shaperenderer.end();
		 Gdx.gl.glDisable(GL20.GL_BLEND);
		 modelBatch.begin(Cam.threeDCam);
		 modelBatch.render(models, Vars.environment);
		 modelBatch.end();     
	     extrastage.draw();
	     update(delta);
	}

	/**
	 * Reused every frame to hold the cue ball's position without allocating.
	 */
	private Vector3 v3 = new Vector3();
	private void update(float delta) {
		stage.act(delta);
		extrastage.act(delta);
		if(!Pool.play.isWait()){
			dynamicsWorld.clearForces();
			// The step is 1.97 times the frame time, capped at 1/30 s. At 60 fps a delta of 0.0167
			// gives about 0.0328 s, so physics runs close to twice real time, and a slow frame of
			// 0.05 s is cut to 0.0333, about two fixed substeps.
			dynamicsWorld.stepSimulation(Math.min(1 / 30f, 1.97f * delta), 11, fixTimeStep);
		}
		if(is_render){
			levelmgr.update(delta);
		}
		cueball.transform.getTranslation(v3);
		if(checkforfire){
			// A zero vector means there is no earlier sample: store this one and leave update
			// early, which also skips the profile animation for this frame.
			if(tempvector3.len()==0){
				tempvector3.set(v3);
				return;
			}
			// sub changes tempvector3 in place, so it is set back to the current position right
			// after. fire holds when x moved less than 0.00045 since the last frame: 1.2000 to
			// 1.2003 gives 0.0003 and counts as stopped. Movement along y or z alone is not
			// checked.
			fire = (Math.abs(tempvector3.sub(v3).x) < 0.000450f);
			tempvector3.set(v3);
			// Acts once per shot: GameThread.fire is set by sendMessageToFire and cleared on
			// either path below.
			if(!Pool.play.isWait() && GameThread.fire && fire){
				if(!Multiplayer.hasNextMove){
					GameThread.fire=false;
					// Only the 15 object balls are stopped here, not the cue ball.
					for(int i = 0; i < 15; i++){
						balls.get(i).clearMotionData();
					}
					// After 0.5 s the ball positions go out reliably. Then, if the hand actor is
					// shown, the cue ball's x and negated z are sent and the actor is removed;
					// play waits, the turn message carries the foul flag, and the flag is cleared.
					// 0.1 s later a notice is shown and opponentTurn runs; the cast assumes
					// levelmgr is a Multiplayer.
					stage.addAction(Actions.sequence(Actions.delay(0.5f), new RunnableAction() {
						
						@Override
						public void run() {
							setFired(true);							
						}
					}, new RunnableAction() {
						
						@Override
						public void run() {
							if(Vars.handActor.hasParent()){
								Vector3 tmpVector = new Vector3();
								Play.bulletWorld.cueball.transform.getTranslation(tmpVector);
								Pool.actionResolver.sendMsgReliable("handremove+"+tmpVector.x+"+"+-tmpVector.z);
								Vars.handActor.remove();
							}
							Pool.play.setWait(true);
							// Send message to opponent to take turn
							Pool.actionResolver.sendMsgReliable("turn+"+levelmgr.isfoul());
							levelmgr.setfoul(false);
							stage.addAction(Actions.sequence(Actions.delay(0.1f), new RunnableAction() {
								
								@Override
								public void run() {
									Pool.notification.notify(1, extrastage);
									((Multiplayer)levelmgr).opponentTurn();
								}
							}));
							
						}
					}));					
				}
				else{
					// With Multiplayer.hasNextMove set, the positions are sent at once with no
					// delay and nextmove follows; clearing the flag sends the next stop down the
					// other path.
					GameThread.fire = false;
					levelmgr.setfoul(false);
					setFired(true);
					Pool.actionResolver.sendMsgReliable("nextmove");
					((Multiplayer) Play.bulletWorld.levelmgr).startTurn();
					Multiplayer.hasNextMove = false;
				}
			}
		
			// Requires the cue ball to have stopped and the fire animation to have finished;
			// clearing movefirecheck keeps moveFired to one call per shot.
			if(fire && movefirecheck){
				levelmgr.moveFired();
				movefirecheck = false;
			}
		
		}
		if(levelmgr instanceof Multiplayer){
			Vars.profileAnimation.update(delta);
			Vars.profileAnimationDrwable.setSprite(Vars.profileAnimation.getFrames());
		}
	}

	
	/**
	 * The dynamics world is released before the dispatcher, broadphase, solver and configuration
	 * it was built from.
	 */
	public void dispose(){
		dynamicsWorld.dispose();
		collisionConfig.dispose();
		dispatcher.dispose();
		broadphaseInterface.dispose();
		constraintSolver.dispose();
		modelBatch.dispose();
		contactListener.dispose();
		shaperenderer.dispose();
		spriteBatch.dispose();
		stage.dispose();
		extrastage.dispose();
		callback.dispose();
		for(GameModel m:models){
			m.dispose();
		}
	}
	
	public void resetRay(){
		rayFrom.setZero();
		rayTo.setZero();
		rayhit.setZero();
	}
	
	/**
	 * Clears forces on both sides of the solver reset, and resetPool drops the broadphase's cached
	 * pairs through the dispatcher, so old contacts do not carry into the next rack.
	 */
	public void reset(boolean resetforcomplete){
	    dynamicsWorld.clearForces();
	    is_render = true;
		no_of_balls_potted = 0;
		readytofire = false;
		cueActor.setPosition(351f,420f);
		cueActor.setRotation(90);
		hintcircle.remove();
		resetRay();
		dynamicsWorld.getConstraintSolver().reset();
		dynamicsWorld.clearForces();
		dynamicsWorld.getBroadphase().resetPool(dispatcher);
		// Removes 2D ball images 0 to 14 from any parent, so Vars.twodballsImages needs at least
		// 15 entries.
		for(int i = 0; i < 15; i++){
			if(Vars.twodballsImages[i].hasParent()){
				Vars.twodballsImages[i].remove();
			}
		}
        resetLevelManager(resetforcomplete);
	}

	/**
	 * Non-multiplayer managers move on with next() after a completed level, and otherwise reset
	 * with "360" for TimeMode and "" for others; a Multiplayer manager always gets " ".
	 */
	private void resetLevelManager(boolean resetforcomplete) {
        if(!(levelmgr instanceof Multiplayer)){
			if(resetforcomplete){
				levelmgr.next();
			}else{
				levelmgr.reset((levelmgr instanceof TimeMode)?"360":"");
			}
		}else{
			levelmgr.reset(" ");
		}
    }
	
	public void ballpotted(){
		no_of_balls_potted++;
	}
	
	/**
	 * Applies a stick message in the layout sendMessageForStickRotation writes: 1-2 stick
	 * position, 3 rotation, 4-5 ray start, 6-7 ray hit, 8-9 hint circle, 10 hint-line flag, 11-13
	 * hint line position and rotation. It needs 11 fields when the flag is not "true" and 14 when
	 * it is; a bad number throws NumberFormatException.
	 */
	public void setPosOnWait(String temp[]){
		if(!hintcircle.hasParent()){
			extrastage.addActor(hintcircle);
		}
		cueActor.setPosition(Float.parseFloat(temp[1]), Float.parseFloat(temp[2]));
		cueActor.setRotation(Float.parseFloat(temp[3]));
		rayFrom.set(Float.parseFloat(temp[4]), Float.parseFloat(temp[5]), 0);
		rayhit.set(Float.parseFloat(temp[6]), Float.parseFloat(temp[7]), 0);
		hintcircle.setPosition(Float.parseFloat(temp[8]), Float.parseFloat(temp[9]));
		// The sender writes Vars.hintline.hasParent() as text, so anything but "true" hides the
		// line.
		if(!temp[10].toString().equals("true")){
			Vars.hintline.remove();
		}else{
			if(!Vars.hintline.hasParent()){
				extrastage.addActor(Vars.hintline);
			}
			Vars.hintline.setPosition(Float.parseFloat(temp[11]), Float.parseFloat(temp[12]));
			Vars.hintline.setRotation(Float.parseFloat(temp[13]));
		}
	}
	
	/**
	 * Reverses sendMessageforPowerDrag: fields 1-2 are the stick position, 3 its rotation, and 4
	 * the cue slider's y.
	 */
	public void powerDrag(String temp[]){
		cueActor.setPosition(Float.parseFloat(temp[1]), Float.parseFloat(temp[2]));
		cueActor.setRotation(Float.parseFloat(temp[3]));
		cue.setY(Float.parseFloat(temp[4]));
	}
	
	public void sendMessageforPowerDrag(){
		Pool.actionResolver.sendMsgUnreliable("power+"+UserInputListener.formatFloat2(cueActor.getX())+
				 "+"+UserInputListener.formatFloat2(cueActor.getY())+"+"+UserInputListener.formatFloat2(cueActor.getRotation())+"+"
				 +UserInputListener.formatFloat2(cue.getY()));
	}
	

	/**
	 * Only type-3 games send, and the field order is the one setPosOnWait reads.
	 */
	public void sendMessageForStickRotation() {
		if(Pool.play.getGametype()==3){
				Pool.actionResolver.sendMsgUnreliable("stick+"+UserInputListener.formatFloat2(cueActor.getX())+"+"+UserInputListener.formatFloat2(cueActor.getY())+"+"+UserInputListener.formatFloat2(cueActor.getRotation())+"+"+UserInputListener.formatFloat2(rayFrom.x)+"+"+UserInputListener.formatFloat2(rayFrom.y)+"+"+UserInputListener.formatFloat2(rayhit.x)
				 +"+"+UserInputListener.formatFloat2(rayhit.y)+"+"+UserInputListener.formatFloat2(hintcircle.getX())+"+"+UserInputListener.formatFloat2(hintcircle.getY())+"+"+(Vars.hintline.hasParent())+"+"+
				 UserInputListener.formatFloat2(Vars.hintline.getX())+"+"+UserInputListener.formatFloat2(Vars.hintline.getY())+"+"+UserInputListener.formatFloat2(Vars.hintline.getRotation()));
		}
	}

	public void sendMessageToFire(Vector3 temp,float power){
		 Pool.actionResolver.sendMsgReliable("fire+"+
				 UserInputListener.formatFloat3( (temp.x-404f)) +"+"+UserInputListener.formatFloat3(  (temp.y-4f))
	                +"+"+ UserInputListener.formatFloat3(  (UserInputListener.unitVector2.x*power))+"+"+
	                 UserInputListener.formatFloat3( (UserInputListener.unitVector2.z*power))
	                +"+"+UserInputListener.formatFloat3(  cRotation)+"+"+UserInputListener.formatFloat3(  cTranslationl1.x)
	                 +"+"+ UserInputListener.formatFloat3(cTranslationl1.y)+"+"+UserInputListener.formatFloat3(  cTranslationl1.z)+ "+"+
	                 UserInputListener.formatFloat3( cTranslationl2.x)+ "+"+UserInputListener.formatFloat3( cTranslationl2.y) + "+"+UserInputListener.formatFloat3( cTranslationl2.z)+"+"
	                 +contactListener.getTargetunitvector().x + "+"+contactListener.getTargetunitvector().y + "+"+contactListener.getTargetunitvector().z + "+"
	                 +contactListener.isFirstcolid()+"+"+contactListener.getTargetballnumber());
		 // Raised after sending, so update's stop test then handles this shot.
		 GameThread.fire = true;
	}
	
	/**
	 * Plays a received shot: the slider returns to y 0 over 0.2 s while the stick moves to fields
	 * 1-2 with swingIn over 0.3 s and fades out over 0.35 s. The runnable waits for the longer
	 * fade, then restores the rest pose, raises movefirecheck, plays the cue sound and fades the
	 * stick back in. Aim markers are cleared at once, not after the animation.
	 */
	public void fire(String temp[]){
		cue.addAction(Actions.moveTo(0, 0, 0.2f));
		ParallelAction paction = Actions.parallel(Actions.moveTo(
			Float.parseFloat(temp[1]),
			Float.parseFloat(temp[2]), 0.3f, Interpolation.swingIn),
			Actions.fadeOut(0.35f, Interpolation.sineIn));
		RunnableAction runnable = new RunnableAction() {
		@Override
			public void run() {
				cueActor.setPosition(351f, 420f);
				cueActor.setRotation(90);
				movefirecheck = true;
				Vars.sound.getSound("cue").play(1);
				cueActor.addAction(Actions.fadeIn(0.1f, Interpolation.elasticIn));
			}
		};
		cueActor.addAction(Actions.sequence(paction, runnable));
		resetRay();
		hintcircle.remove();
		Vars.hintline.remove();
		
	}
	

	
	private Quaternion tempQtr = new Quaternion();
	private Quaternion tempQtr1 = new Quaternion();
	/**
	 * Builds firedpos from the cue ball and then balls 0 to 14, six values each: position x, y, z,
	 * then yaw, pitch and roll in radians, giving 96 values after the tag. The flag picks reliable
	 * or unreliable sending.
	 */
	public void setFired(boolean isAdditionReliable) {
		Vector3 v=cueball.pos;
		tempQtr = cueball.rotation;
		String firedposString = "firedpos+"
				+ UserInputListener.formatFloat4(v.x) + "+" + UserInputListener.formatFloat4(v.y) + "+" + UserInputListener.formatFloat4(v.z) + "+"
				+ UserInputListener.formatFloat3(tempQtr.getYawRad()) + "+" + UserInputListener.formatFloat3(tempQtr.getPitchRad())
				+ "+" +UserInputListener.formatFloat3(tempQtr.getRollRad());
		for(int i=0; i<15; i++){
			v=balls.get(i).pos;
			tempQtr = balls.get(i).rotation;
			firedposString += "+" + UserInputListener.formatFloat4(v.x) + "+" + UserInputListener.formatFloat4(v.y) + "+" + UserInputListener.formatFloat4(v.z) + "+"
					+ UserInputListener.formatFloat3(tempQtr.getYawRad()) + "+" + UserInputListener.formatFloat3(tempQtr.getPitchRad())
					+ "+" +UserInputListener.formatFloat3(tempQtr.getRollRad());
		}
		if(isAdditionReliable){
			Pool.actionResolver.sendMsgReliable(firedposString);			
		}else{
			Pool.actionResolver.sendMsgUnreliable(firedposString);			
		}
	}
	
	
	private Quaternion ballPosQuaternion = new Quaternion();
	private Vector3 ballPosSetVector = new Vector3();
	/**
	 * Reads the firedpos layout: fields 1-3 are the cue ball position and 4-6 its yaw, pitch and
	 * roll. Ball i starts at j = 7 + 6i, so ball 0 uses 7-12 and ball 14 uses 91-96, needing 97
	 * fields. Each ball's velocities are cleared and its updatePosition set from condition before
	 * its pose is written to both the instance and the body.
	 */
	public void setPosAfterFire(String temp[],boolean condition){
		ballPosQuaternion.set(tempQtr1);	
		// Angles go back in the same yaw, pitch, roll order that setFired writes them.
		ballPosQuaternion.setEulerAnglesRad(Float.parseFloat(temp[4]), Float.parseFloat(temp[5]), Float.parseFloat(temp[6]));
		ballPosSetVector.set(Float.parseFloat(temp[1]), Float.parseFloat(temp[2]), Float.parseFloat(temp[3]));
		cueball.transform.set(ballPosSetVector, ballPosQuaternion);
		cueball.body.setWorldTransform(cueball.transform);
		for(int i = 0,j=7; i < 15; i++,j+=6) {
			balls.get(i).clearMotionData();
			balls.get(i).updatePosition=condition;//whether the ball keeps updating its position
			ballPosQuaternion.set(tempQtr1);	
			ballPosQuaternion.setEulerAnglesRad(Float.parseFloat(temp[j+3]), Float.parseFloat(temp[j+4]), Float.parseFloat(temp[j+5]));
			ballPosSetVector.set(Float.parseFloat(temp[j]), Float.parseFloat(temp[j+1]), Float.parseFloat(temp[j+2]));
			balls.get(i).transform.set(ballPosSetVector, ballPosQuaternion);	 
	     	balls.get(i).body.setWorldTransform(balls.get(i).transform);
		}
	}
	
	/**
	 * Stops the cue ball, returns the stick to its rest pose, and clears the aim line and markers.
	 */
	public void turnpassed(){
			Play.bulletWorld.cueball.clearMotionData();
  			Play.bulletWorld.cueActor.setPosition(351f, 420f);
			Play.bulletWorld.cueActor.setRotation(90);
			resetRay();
		    hintcircle.remove();
		    Vars.hintline.remove();
	}

	/**
	 * Cue ball position from the previous update, used by the stop test; zero means no sample yet.
	 */
	public Vector3 tempvector3 = new Vector3();

}
