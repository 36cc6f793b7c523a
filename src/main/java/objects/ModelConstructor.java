/*
 * Builds the rigid-body construction info once per node, shape and mass, so every construct call
 * makes a GameModel sharing that info.
 */
package objects;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.collision.btCollisionShape;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;

/**
 * Makes GameModels of one model node with one collision shape and mass.
 */
public class ModelConstructor {
	private Model model;
	private String node;
	private btRigidBody.btRigidBodyConstructionInfo constructionInfo;

	public ModelConstructor(Model model, String node, btCollisionShape shape, float mass) {
		this.model = model;
		this.node = node;
		Vector3 inertia = new Vector3();
		// Inertia is computed only for a positive mass. A zero mass leaves it zero, which Bullet
		// treats as a static body.
		if (mass > 0f)
			shape.calculateLocalInertia(mass, inertia);
		constructionInfo = new btRigidBody.btRigidBodyConstructionInfo(mass, null, shape, inertia);
	}

	public GameModel construct() {
		return new GameModel(model, node, constructionInfo);
	}
}
