/*
 * Uncovers the next screen by sliding an image of the current one off screen in one of four
 * directions, while the next image stays still beneath it. The constructor adds the next image
 * first, so the moving one, added last, draws on top. The chosen move ends in a run action that
 * calls next(), and render keeps drawing and advancing the stage until then.
 */
package velrito;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MoveTransition extends StageTransition implements Screen
{
    /**
     * movingarea picks the exit: 1 down, 2 up, 3 left, 4 right. Any other value adds no action, so
     * next() is never reached and this screen keeps rendering a still image.
     */
    public MoveTransition(Sprite current,Sprite next,Screen screen,final int movingarea)
    {
        super(screen);
        Image i1 = new Image(next);
        i1.setPosition(0,0);
        stage.addActor(i1);

        Image i = new Image(current);
        i.setPosition(0,0);

        if(movingarea == 1)
        {
            // Vertical exits take 0.7 seconds and horizontal ones 0.8; on a 480-pixel-high screen
            // this image travels about 686 pixels per second going down.
            i.addAction(Actions.sequence(Actions.moveTo(0,-Gdx.graphics.getHeight(),0.7f),new RunnableAction()
            {
                @Override
                public void run()
                {
                    next();
                }
            }));
        }
        else if(movingarea == 2)
        {
            i.addAction(Actions.sequence(Actions.moveTo(0,Gdx.graphics.getHeight(),0.7f),new RunnableAction()
            {
                @Override
                public void run()
                {
                    next();
                }
            }));
        }
        else if(movingarea == 3)
        {
            i.addAction(Actions.sequence(Actions.moveTo(-Gdx.graphics.getWidth(),0,0.8f),new RunnableAction()
            {
                @Override
                public void run()
                {
                    next();
                }
            }));
        }
        else if(movingarea == 4)
        {
            i.addAction(Actions.sequence(Actions.moveTo(Gdx.graphics.getWidth(),0,0.8f),new RunnableAction()
            {
                @Override
                public void run()
                {
                    next();
                }
            }));
        }
        // Added after i1 so it is drawn over the next image; the actions queued above only start
        // on the first stage.act.
        stage.addActor(i);


    }

    @Override
    public void show()
    {

    }

    @Override
    public void render(float delta)
    {
        // Black shows wherever neither image covers the screen, and draw precedes act, so each
        // frame shows the state before this delta.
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
