/*
 * Carries the outcome of a physics ray cast from the code that performs it to its readers: the
 * rigid body hit, hit point, hit normal and closest hit fraction. Both vectors are allocated once
 * in the constructor, so a caster can fill them in place; the setters swap in a different vector
 * instead.
 */
package utils;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;

public class CastResult {
    private btRigidBody body;
    private Vector3 hitpoint;
    private Vector3 hitnormal;
    private float closesthitfraction;

    public CastResult() {
        hitpoint = new Vector3();
        hitnormal = new Vector3();
    }

    public float getClosesthitfraction() {
        return closesthitfraction;
    }

    public void setClosesthitfraction(float closesthitfraction) {
        this.closesthitfraction = closesthitfraction;
    }

    public btRigidBody getBody() {
        return body;
    }

    public void setBody(btRigidBody body) {
        this.body = body;
    }

    public Vector3 getHitpoint() {
        return hitpoint;
    }

    public void setHitpoint(Vector3 hitpoint) {
        this.hitpoint = hitpoint;
    }

    public Vector3 getHitnormal() {
        return hitnormal;
    }

    public void setHitnormal(Vector3 hitnormal) {
        this.hitnormal = hitnormal;
    }

    @Override
    public String toString() {
        // Prints the fraction first, then the normal's and the point's components, each on its own
        // line.
        return "closest hit fraction:-" + closesthitfraction + "\n Hit normal " +
                ", x=" + hitnormal.x + ", y=" + hitnormal.y + ", z=" + hitnormal.z + "\n" +
                "Hit Point " +
                ", x=" + hitpoint.x + ", y=" + hitpoint.y + ", z=" + hitpoint.z + "\n";
    }
}
