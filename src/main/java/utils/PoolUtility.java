/*
 * Builds the pool scene in a Bullet physics world and sets up levels on top of it.
 * addModelInstance sends every piece through create3DPhysicsModel: the racked balls, spare balls,
 * cue ball, cushion boxes and table geometry. That method sets each piece's transform, collision
 * flags and material values, then files it in the world's dynamics world, render list, ball list
 * or cue-ball slot. loadLevelFromJson copies the goals for one arcade level type from JSON into an
 * ArcadeMode and attaches the matching handler. setlevels picks the level manager and table look,
 * then has the manager place the balls, so it needs the table instances that addModelInstance
 * creates.
 */
package utils;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import game.Pool;

import handlers.ArcadeMode;
import handlers.TimeMode;
import handlers.UniversalLevelHandler;

import objects.GameModel;
import objects.GameWorld;

import screen.Play;

public abstract class PoolUtility {

    /**
     * Table choice from setlevels case 1. MathUtils.random(3) gives 0 to 3 inclusive, so values 2
     * and 3 both select the gray table.
     */
    public static int random;

    /**
     * Fifteen spare balls built in addModelInstance. They sit at the origin and are not registered
     * in any world list here.
     */
    public static GameModel[] singletxtModel   = new GameModel[15];
    /**
     * Scratch vectors are reused between calls. create3DPhysicsModel reads translation and
     * rotation at once, so each call may overwrite them for the next.
     */
    private static Vector3 tempVec3   = new Vector3();
    private static Vector3 rotAngle   = new Vector3();
    private static Vector2 tempVec2 = new Vector2();

    /**
     * Three table looks built from shared models; setlevels assigns one of them to the world's
     * pooltable.
     */
    public static ModelInstance pooltablegreen, pooltableyellow, pooltablegray;
    public static GameModel l1, l2;

    /**
     * Creates every scene object in a fixed order. l1 and l2 must exist before the balls so that
     * each ball can be excluded from their collision checks.
     */
    public static void addModelInstance(final GameWorld bulletWorld){

        /*****adding game model****/
        l1 = create3DPhysicsModel("c1", tempVec3.setZero(), 0, 0, tempVec2.setZero(), 1800, false, false , false , bulletWorld, false, rotAngle.setZero(), false);
        l2 = create3DPhysicsModel("c2", tempVec3.setZero(), 0, 0, tempVec2.setZero(), 1800, false, false , false , bulletWorld, false, rotAngle.setZero(), false);

        // px and pz set the first row's x and z. wz is both the ball number and its user value,
        // running from 1 to 15.
        float px= 1.85f; float pz =0 ;
        int wz= 1;

        // rack the 15 balls in a triangle, one more ball per row
        for (int z = 0; z < 5; z++) {
            // Each row starts at pz, which drops by 0.17 per row so the row stays centred. Row 4
            // has balls 11 to 15 at x 3.05, with z running -0.68, -0.34, 0, 0.34, 0.68.
            float temp = pz;
            for (int x = 0; x < (z+1); x++) {
                // As is_ball, each racked ball gets a random orientation and goes into
                // bulletWorld.balls. The ball branch skips adding it to the dynamics world here.
                GameModel obj = create3DPhysicsModel("ball"+wz, tempVec3.set(px, 1.034f, temp), 0.99f, 0.3f  , tempVec2.set(0.3f,0.34f), wz,  true , true , false, bulletWorld, false, rotAngle.setZero(), true);
                l1.body.setIgnoreCollisionCheck(obj.body, true);
                l2.body.setIgnoreCollisionCheck(obj.body, true);
                // The CCD threshold equals the 0.34 ball spacing, and the swept radius is half of
                // it. This keeps fast balls from passing through thin cushions in one step.
                obj.body.setCcdMotionThreshold(0.34f);
                obj.body.setCcdSweptSphereRadius(0.17f);
                temp+=0.34f ;
                wz++;
            }

            px +=0.3f;
            pz-=0.17f;

        }

        // The spare balls use the ball17 model with user value 0 and every flag false. They
        // therefore skip the factory's ball branch, and their orientation, rolling friction (0.1)
        // and hit fraction (1.5) are set here instead.
        for (int i = 0; i < 15; i++) {

            GameModel obj = create3DPhysicsModel("ball17", tempVec3.setZero(), 0.99f, 0.35f , tempVec2.set(0.3f, 0.34f), 0,  false , false , false, bulletWorld, false, rotAngle.setZero(), false);
            l1.body.setIgnoreCollisionCheck(obj.body, true);
            l2.body.setIgnoreCollisionCheck(obj.body, true);
            obj.body.setCcdMotionThreshold(0.34f);
            obj.body.setCcdSweptSphereRadius(0.17f);
            obj.transform.setFromEulerAngles(MathUtils.random(90), MathUtils.random(90), MathUtils.random(90));
            obj.body.setRollingFriction(0.1f);
            obj.body.setHitFraction(1.5f);
            singletxtModel[i]=obj;
        }

        // The cue ball has user value 16 and sits at x -3.05, mirroring the back row of the rack.
        // It becomes bulletWorld.cueball. Unlike the other balls, it is not excluded from l1 and
        // l2 collisions.
        GameModel obj = create3DPhysicsModel("ball16", tempVec3.set(-3.05f, 1.034f, 0),   1.02f, 0.35f  ,  tempVec2.set(0.29f , 0.40f) , 16, true  , false , true, bulletWorld, false, rotAngle.setZero(), true);
        obj.body.setCcdMotionThreshold(0.34f);
        obj.body.setCcdSweptSphereRadius(0.17f);

        pooltablegreen = new ModelInstance(Vars.pooltableModelgreen);
        pooltableyellow = new ModelInstance(Vars.pooltableModelyellow);
        pooltablegray = new ModelInstance(Vars.pooltableModelgray);

        // Each collisionboxes row holds a Y rotation in degrees at index 0 and x, y, z at 1 to 3.
        // Rows 0 to 1 use the bx1 model and rows 2 to 5 use bx2. Vector2.Zero passes no damping.
        for (int i = 0; i<2; i ++){
            create3DPhysicsModel("bx1", tempVec3.set(Vars.collisionboxes[i][1], Vars.collisionboxes[i][2], Vars.collisionboxes[i][3]), 1.1f, 0.4f  , Vector2.Zero, 200, false, false, false , bulletWorld, true, rotAngle.set(0,Vars.collisionboxes[i][0],0), true);
        }


        for (int i = 2; i<6; i ++){
            create3DPhysicsModel("bx2",tempVec3.set(Vars.collisionboxes[i][1], Vars.collisionboxes[i][2], Vars.collisionboxes[i][3]), 1.1f, 0.4f , Vector2.Zero, 200, false, false, false ,  bulletWorld, true, rotAngle.set(0,Vars.collisionboxes[i][0],0), true);
        }

        // Fixed table pieces go into the physics world only, not the render list, each with its
        // own user value. tbase and roof share 272.
        create3DPhysicsModel("bxp", tempVec3.set(0,-1.7f,0), 0, 1f , tempVec2.setZero(), 17,  false , false , false, bulletWorld, false, rotAngle.setZero(), true);
        create3DPhysicsModel("tbase", tempVec3.set(0,0f,0), 0, 0.4f, tempVec2.setZero(), 272,  false , false , false, bulletWorld, false, rotAngle.setZero(), true);
        create3DPhysicsModel("tpkt", tempVec3.setZero(), 0, 2f , tempVec2.setZero(), 181,  false , false , false, bulletWorld, false, rotAngle.setZero(), true);
        create3DPhysicsModel("tang", tempVec3.setZero(), 0.1f,0.1f, tempVec2.setZero(), 270,  false , false , false, bulletWorld, false, rotAngle.setZero(), true);
        create3DPhysicsModel("roof", tempVec3.set(0,1.52f,0), 0, 0, tempVec2.setZero(), 272,  false , false , false, bulletWorld, false, rotAngle.setZero(), true);
    }


    /**
     * Rotations run before trn, so the model turns about its own origin and the translation is not
     * rotated. Bodies with zero inverse mass are marked kinematic. Movable ones get the custom
     * material callback flag so contact callbacks can adjust them. The addToPhysicsWorld and
     * addTorender flags only apply when the object is neither a ball nor the cue ball.
     */
    private static GameModel create3DPhysicsModel(String modelname , Vector3 translation , float restitution ,float friction, Vector2 damping, int uservalue , boolean addTorender , boolean is_ball , boolean is_cueball, final GameWorld bulletWorld,  boolean rotate, Vector3 rotation, boolean addToPhysicsWorld){

        GameModel obj = Vars.constructor.get(modelname).construct();
        // Resets any transform left on the constructed instance, so the steps below start from the
        // identity matrix.
        obj.transform.idt();

        if(is_ball)
        {
            obj.transform.setFromEulerAngles(MathUtils.random(90), MathUtils.random(90), MathUtils.random(90));
        }

        if(rotate){
            obj.transform.rotate(Vector3.X, rotation.x);
            obj.transform.rotate(Vector3.Y, rotation.y);
            obj.transform.rotate(Vector3.Z, rotation.z);
        }

        if(obj.body.getInvMass() == 0f){
            obj.body.setCollisionFlags(obj.body.getCollisionFlags() | btCollisionObject.CollisionFlags.CF_KINEMATIC_OBJECT);
        }else{
            obj.body.setCollisionFlags(obj.body.getCollisionFlags() | btCollisionObject.CollisionFlags.CF_CUSTOM_MATERIAL_CALLBACK);
        }

        obj.transform.trn(translation);
        // Copies the finished transform into the rigid body. Without this the body would keep its
        // old pose while the model moved.
        obj.body.setWorldTransform(obj.transform);
        obj.body.setRestitution(restitution);
        obj.body.setFriction(friction);
        obj.body.setDamping(damping.x, damping.y);
        obj.body.setUserValue(uservalue);

        if(!is_ball && !is_cueball ){
            if(addToPhysicsWorld)
            {
                bulletWorld.dynamicsWorld.addRigidBody(obj.body);
            }
            if(addTorender)
            {
                bulletWorld.models.add (obj);
            }
        }

        if(is_ball){
            obj.body.setRollingFriction(0.2f);
            obj.body.setHitFraction(2f);
            bulletWorld.balls.add(obj);
        }
        // The cue ball gets a deactivation time of 0. Every other object gets activation state 4,
        // Bullet's DISABLE_DEACTIVATION, so it never goes to sleep.
        if(is_cueball)
        {
            obj.body.setRollingFriction(0.15f);
            obj.body.setHitFraction(2f);
            bulletWorld.cueball =  obj;
            obj.body.setDeactivationTime(0f);
        }
        else
            obj.body.setActivationState(4);

        return obj;
    }

    /**
     * levelType picks one of eight goal layouts. Moves and totalball stay strings, while time,
     * solid and stribes go through parseInt, so a non-numeric value throws NumberFormatException.
     * An unknown type only fails if assertions are on; otherwise the ArcadeMode is left as it was.
     */
    public static void loadLevelFromJson(ArcadeMode arcade,JsonValue val, int levelType){
        switch (levelType){
            case 1: //Time & Number
                arcade.time_To_complete = Integer.parseInt(val.getString("time").toString());
                arcade.number_Of_Balls=val.getString("totalball").toString();
                arcade.arcade = new UniversalLevelHandler.TimeNnumber(arcade);
                break;
            case 2: //Moves & Number
                arcade.number_Of_moves=val.getString("moves").toString();
                arcade.number_Of_Balls=val.getString("totalball").toString();
                arcade.arcade = new UniversalLevelHandler.MovesNBalls(arcade);
                break;
            case 3: //Time & Specific
                arcade.time_To_complete = Integer.parseInt(val.getString("time").toString());
                arcade.numberofsolid=Integer.parseInt(val.getString("solid").toString() ) ;
                arcade.numberofstribes=Integer.parseInt(val.getString("stribes").toString() ) ;

                arcade.arcade = new UniversalLevelHandler.TimeNSpecific(arcade);
                break;
            case 4: //Moves & Specific
                arcade.number_Of_moves=val.getString("moves").toString();
                arcade.numberofsolid=Integer.parseInt(val.getString("solid").toString() ) ;
                arcade.numberofstribes=Integer.parseInt(val.getString("stribes").toString() ) ;

                arcade.arcade = new UniversalLevelHandler.MovesNSpecific(arcade);
                break;
            case 5: //Moves & Touchable
                arcade.number_Of_moves=val.getString("moves").toString();
                // potballs is a comma list, for example "3,5,9", which becomes [3, 5, 9]. A space
                // around a number makes parseInt throw.
                String [] tempString = val.getString("potballs").toString().split("\\,");
                arcade.touchable_Balls=new Array<Integer>();
                for (int i = 0; i <tempString.length ; i++) {
                    arcade.touchable_Balls.add(Integer.parseInt(tempString[i])) ;
                }
                arcade.arcade = new UniversalLevelHandler.MovesNTouchable(arcade);
                break;
            case 6: //Moves & Sequence
                arcade.number_Of_moves=val.getString("moves").toString();
                String [] tempString1 = val.getString("sequence").toString().split("\\,");
                arcade.sequencepot=new Array<Integer>();
                for (int i = 0; i <tempString1.length ; i++) {
                    arcade.sequencepot.add(Integer.parseInt(tempString1[i])) ;
                }
                arcade.arcade = new UniversalLevelHandler.MovesNSequence(arcade);
                break;
            case 7: //Moves & Pocket
                arcade.number_Of_moves=val.getString("moves").toString();
                // Each of the six pocket keys needs at least three comma-separated integers; only
                // the first three are used. The local names l1 and l2 hide the static models of
                // the same names.
                String [] r1 = val.getString("R1").toString().split("\\,");
                String [] r2 = val.getString("R2").toString().split("\\,");
                String [] l1 = val.getString("L1").toString().split("\\,");
                String [] l2 = val.getString("L2").toString().split("\\,");
                String [] m1 = val.getString("M1").toString().split("\\,");
                String [] m2 = val.getString("M2").toString().split("\\,");
                arcade.l1=new int[]{Integer.parseInt(l1[0]),Integer.parseInt(l1[1]),Integer.parseInt(l1[2])};
                arcade.l2=new int[]{Integer.parseInt(l2[0]),Integer.parseInt(l2[1]),Integer.parseInt(l2[2])};
                arcade.r1=new int[]{Integer.parseInt(r1[0]),Integer.parseInt(r1[1]),Integer.parseInt(r1[2])};
                arcade.r2=new int[]{Integer.parseInt(r2[0]),Integer.parseInt(r2[1]),Integer.parseInt(r2[2])};
                arcade.m1=new int[]{Integer.parseInt(m1[0]),Integer.parseInt(m1[1]),Integer.parseInt(m1[2])};
                arcade.m2=new int[]{Integer.parseInt(m2[0]),Integer.parseInt(m2[1]),Integer.parseInt(m2[2])};
                arcade.arcade = new UniversalLevelHandler.MovesandPocket(arcade);
                break;
            case 8: //Moves & Pot
                arcade.number_Of_moves=val.getString("moves").toString();
                String[] t = val.getString("pot").toString().split("\\,");
                arcade.pot=new Array<Integer>();
                for (int i = 0; i <t.length ; i++) {
                    arcade.pot.add(Integer.parseInt(t[i])) ;
                }
                // t is reused for the notpot list once the pot list has been filled.
                t = val.getString("notpot").toString().split("\\,");
                arcade.nottopot=new Array<Integer>();
                for (int i = 0; i <t.length ; i++) {
                    arcade.nottopot.add(Integer.parseInt(t[i])) ;
                }
                arcade.arcade = new UniversalLevelHandler.MovesNPot(arcade);
                break;
            default:
                assert false;
                break;
        }
    }

    /**
     * gameType chooses the table, while Pool.play's own game type chooses the manager. The spin
     * widgets are removed first.
     */
    public static void setlevels(int gameType){
        Vars.ballSpin.remove();
        Vars.spinsetter.remove();
        //if from new game
        if(!Pool.play.isContinuenext()) {
            Play.bulletWorld.levelmgr = (Pool.play.getGametype()==1) ? new TimeMode(Play.bulletWorld) : new ArcadeMode(Play.bulletWorld);
        }

        switch (gameType) {
            case 1:
                // 0 gives green, 1 gives yellow, and 2 or 3 give gray, so gray comes up about half
                // the time.
                random = MathUtils.random(3);
                Play.bulletWorld.pooltable = (random==0) ? pooltablegreen : ((random==1) ? pooltableyellow : pooltablegray) ;
                // The help actor is shown until its name is set to "done".
                if(!Vars.help.getName().equals("done")) {
                    Play.bulletWorld.extrastage.addActor(Vars.help);
                }
                break;
            case 2:
                // Levels below 15 use green, 15 to 29 use yellow, and 30 or more use gray; for
                // example, level 20 gets the yellow table.
                Play.bulletWorld.pooltable = (Vars.currentLevel<15) ? pooltablegreen : ((Vars.currentLevel<30) ? pooltableyellow : pooltablegray) ;
                break;
            default:
                assert false;
                break;
        }

        Play.bulletWorld.levelmgr.setBalls();
        Play.bulletWorld.bgDrawable.setSprite(Vars.playbg);

    }

    /**
     * Stage.addActor detaches the shared view from any earlier parent. Calling this for a second
     * stage therefore moves the view to it.
     */
    public static void showhostprofileView(Stage stage){
        stage.addActor(Vars.hostProfileView);
    }

    public static void showOpponentprofileView(Stage stage){
        stage.addActor(Vars.opponentProfileView);
    }
}
