/*
 * Creates the shared cameras as static fields, which stay null until init has run once. The
 * perspective camera hovers above the origin and is turned to look straight down. The three
 * orthographic cameras are 800x480, 1280x720 and 1240x720, and each sits at half its viewport, so
 * world point (0,0) lands on the bottom-left corner.
 */
package objects;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector3;

public class Cam {
    private static final float FOV = 19.4f;
    private static final float NEAR_CLIP = 1f;
    private static final float MIN_ASPECT_RATIO = 5.2f;
    /**
     * PerspectiveCamera takes these two values as viewport width and height, so the 3D view has an
     * aspect of 5.2/3, about 1.73.
     */
    private static final float MAX_ASPECT_RATIO = 3f;
//    ORTHOGRAPHIC CAM VALUES
    public static PerspectiveCamera threeDCam;
    public static OrthographicCamera twoDCam,hdCam,hdCam1;
    private static final int ORTHOGRAPHIC_HEIGHT = 480;
    private static final int ORTHOGRAPHIC_WIDTH = 800;
    public static void init(){
        //        CAM SETUP
        threeDCam = new PerspectiveCamera(FOV, MIN_ASPECT_RATIO, MAX_ASPECT_RATIO);
        // Rotating by -90 degrees about X turns the default -Z view direction into -Y, so from 28
        // units up the camera faces the table plane below it.
        threeDCam.position.set(0.200f, 28.000f, -0.500f);
        //Rotate About X axis
        threeDCam.rotate(Vector3.X, -90f);
    
        threeDCam.near = NEAR_CLIP;
        threeDCam.far = 300f;
        threeDCam.update();
    
        twoDCam = new OrthographicCamera();
        twoDCam.viewportHeight = ORTHOGRAPHIC_HEIGHT;
        twoDCam.viewportWidth = ORTHOGRAPHIC_WIDTH;
        twoDCam.position.set(twoDCam.viewportWidth / 2f, twoDCam.viewportHeight / 2f, 0f);
        
        twoDCam.projection.setFromEulerAnglesRad(30, 90, 45);
        twoDCam.frustum.boundsInFrustum(Vector3.Zero, new Vector3(240f, 400f, 0));
  
        twoDCam.update();
        hdCam = new OrthographicCamera();
        hdCam.viewportHeight = 720;
        hdCam.viewportWidth = 1280;
        hdCam.position.set(hdCam.viewportWidth / 2f, hdCam.viewportHeight / 2f, 0f);
        hdCam.update();
    
        hdCam1 = new OrthographicCamera();
        hdCam1.viewportHeight = 720;
        hdCam1.viewportWidth = 1240;
        hdCam1.position.set(hdCam1.viewportWidth / 2f, hdCam1.viewportHeight / 2f, 0f);
        hdCam1.update();
    }





}
