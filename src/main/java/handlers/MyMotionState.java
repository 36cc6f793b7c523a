/*
 * Keeps a game model and its Bullet rigid body in step while the model's updatePosition flag is
 * set. getWorldTransform hands the stored transform to the physics engine, and setWorldTransform
 * copies the simulated pose back, replaces any upward velocity, updates the model's position and
 * rotation, and places the 2D shadow and hit circle. transform is not assigned by the constructor,
 * so it must be set before the physics world calls either method.
 */
package handlers;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.linearmath.btMotionState;

import objects.Cam;
import objects.GameModel;

public class MyMotionState extends btMotionState {

	/**
	 * Shared with the physics engine: read by getWorldTransform and overwritten by
	 * setWorldTransform on each simulation step.
	 */
	public Matrix4 transform;
	private GameModel gameModel;
	/**
	 * Scratch vectors shared by every instance, so no value in them survives from one call to the
	 * next.
	 */
	private static Vector3 tempVectorForCalculation1 = new Vector3();
	private static Vector3 tempVectorForCalculation2 = new Vector3();

	public MyMotionState(GameModel gm) {
		gameModel = gm;
	}

	@Override
	public void getWorldTransform(Matrix4 worldTrans) {
		if (gameModel.updatePosition) {
			worldTrans.set(transform);
		}
	}

	@Override
	public void setWorldTransform(Matrix4 worldTrans) {

		if (gameModel.updatePosition) {
			transform.set(worldTrans);

			// Reduce Velocity in Y-axis if it going in upward direction
			tempVectorForCalculation2.set(gameModel.body.getLinearVelocity());
			// Any positive Y velocity becomes -0.05, pushing the ball down; zero and negative
			// values stay as they are. For example, (1, 0.3, 2) becomes (1, -0.05, 2).
			tempVectorForCalculation2.y = (tempVectorForCalculation2.y > 0) ? -0.05f
					: tempVectorForCalculation2.y;
			gameModel.body.setLinearVelocity(tempVectorForCalculation2);

			// Scale goes into the first scratch vector and translation into the second, so the
			// translation can be multiplied by the scale before it is projected.
			transform.getScale(tempVectorForCalculation1);
			transform.getTranslation(tempVectorForCalculation2);

			transform.getTranslation(gameModel.pos);
			transform.getRotation(gameModel.rotation, true);

			if (tempVectorForCalculation2.y < 0.840000f) {
				// Ball is below the table surface: move its shadow off-screen
				gameModel.shadowPosX = 800f;
				gameModel.shadowPosY = 800f;
			} else {
				tempVectorForCalculation2.scl(tempVectorForCalculation1);

				// World position goes to screen coordinates through the 3D camera, then into 2D
				// camera space. The Y axis is flipped against 467 for the shadow and against 480
				// for the circle.
				Cam.threeDCam.project(tempVectorForCalculation2);
				Cam.twoDCam.unproject(tempVectorForCalculation2);
				gameModel.shadowPosX = tempVectorForCalculation2.x - 13f;
				gameModel.shadowPosY = 467f - tempVectorForCalculation2.y;
				gameModel.ballCircle.setPosition(tempVectorForCalculation2.x,
						480f - tempVectorForCalculation2.y);
			}
		}
	}
}
