/*
 * Swaps screens with a spin and zoom. The current image shrinks to nothing while turning a full
 * turn one way. Beneath it, the next image grows from nothing while turning the other way and
 * fading in. next() runs from the current image's sequence once its longest part, the 1.2-second
 * fade, ends.
 */
package velrito;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class RotateToZoom extends StageTransition implements Screen
{
    public RotateToZoom(Sprite current, Sprite next, Screen screen)
    {
        super(screen);

        Image i1 = new Image(next);
        i1.setPosition(0,0);
        i1.setScale(0,0);
        i1.setOrigin(i1.getWidth()/2,i1.getHeight()/2);
        // Added before the parallel so that on the first act alpha is already 0 when fadeIn begins
        // and takes 0 as its starting value.
        i1.addAction(Actions.fadeOut(0));

        i1.addAction(Actions.parallel(Actions.scaleTo(1,1,1),Actions.rotateTo(360,1),Actions.fadeIn(1)));
        stage.addActor(i1);

        Image i = new Image(current);
        i.setPosition(0,0);
        // A centre origin makes scaling and rotation pivot on the middle of the image instead of
        // its lower-left corner.
        i.setOrigin(i.getWidth()/2,i.getHeight()/2);
        i.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0,0,1),Actions.rotateTo(-360,1),Actions.fadeOut(1.2f)),new RunnableAction()
        {
            @Override
            public void run()
            {
                next();
            }
        }));
        stage.addActor(i);


    }

    @Override
    public void show()
    {

    }

    @Override
    public void render(float delta)
    {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        stage.draw();
        stage.act(delta);
    }

    @Override
    public void resize(int width, int height)
    {

    }

    @Override
    public void pause()
    {

    }

    @Override
    public void resume()
    {

    }

    @Override
    public void hide()
    {

    }

    @Override
    public void dispose()
    {

    }
}
