/*
 * Pairs a drawable model instance with a Bullet rigid body, and gives the body's motion state the
 * very matrix the instance draws with, so both refer to one transform object. reset returns the
 * model to the identity pose at rest and parks the shadow coordinates at (800,800).
 * clearMotionData only zeroes velocities and forces, and dispose frees the native body and motion
 * state.
 */
package objects;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.utils.Disposable;

import handlers.MyMotionState;

public class GameModel extends ModelInstance implements Disposable {
    public boolean updatePosition=true;
    public final Vector3 pos=new Vector3();
    public final Quaternion rotation=new Quaternion();
    public final btRigidBody body;
    public final MyMotionState motionState;
    public final Circle ballCircle;
    public float shadowPosX,shadowPosY;

    public GameModel(Model model, String nodeId, btRigidBody.btRigidBodyConstructionInfo constructionInfo) {
        super(model, nodeId);
        body = new btRigidBody(constructionInfo);
        motionState=new MyMotionState(this);
        motionState.transform = transform;
        body.setMotionState(motionState);
        ballCircle =new Circle(0,0,10.5f);
    }

    @Override public void dispose () {
        body.dispose();
        motionState.dispose();
    }
    public void reset(){
        transform.idt();
        body.setWorldTransform(transform);
        body.clearForces();
        body.setLinearVelocity(Vector3.Zero);
        body.setAngularVelocity(Vector3.Zero);
        // Shadows are drawn 26 wide through the 800-wide 2D camera, so x=800 places a reset ball's
        // shadow just past the right edge.
        shadowPosX=400*2;
        shadowPosY=400*2;
    }
    public  void clearMotionData(){
        body.setLinearVelocity(Vector3.Zero);
        body.setAngularVelocity(Vector3.Zero);
        body.clearForces();
    }
}
