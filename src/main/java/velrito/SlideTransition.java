/*
 * Pushes the current screen out while the next one slides in from the opposite edge in the same
 * direction, so the two images move as a pair. movingarea chooses the axis and sense for both
 * images. Only the outgoing image carries the run action, so next() fires when it has finished
 * leaving.
 */
package velrito;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SlideTransition extends StageTransition implements Screen
{
    /**
     * movingarea 1 brings next in from above while current leaves downward, 2 is the reverse, 3
     * brings next from the right while current leaves left, and 4 the reverse. Other values leave
     * both images still, and next() is never called.
     */
    public SlideTransition(final Sprite current,Sprite next,Screen screen,final int movingarea)
    {
        super(screen);
        // Added first, so the outgoing image added later covers it wherever they overlap.
        Image i1 = new Image(next);
        stage.addActor(i1);
        if(movingarea == 1)
        {
            i1.setPosition(0,Gdx.graphics.getHeight());
            i1.addAction(Actions.moveTo(0,0,0.7f));
        }
        else if(movingarea == 2)
        {
            i1.setPosition(0,-Gdx.graphics.getHeight());
            i1.addAction(Actions.moveTo(0,0,0.7f));
        }
        else if(movingarea == 3)
        {
            // Horizontal entries take 0.7 seconds while the outgoing move below takes 0.8, so the
            // images overlap: at width 800 and 0.35 s, next is at x = 400 while current is at -350
            // and reaches 450.
            i1.setPosition(Gdx.graphics.getWidth(),0);
            i1.addAction(Actions.moveTo(0,0,0.7f));
        }
        else if(movingarea == 4)
        {
            i1.setPosition(-Gdx.graphics.getWidth(),0);
            i1.addAction(Actions.moveTo(0,0,0.7f));
        }



        // Starts covering the screen; its exit takes 0.7 s vertically and 0.8 s horizontally, and
        // that timing decides when next() runs.
        Image i = new Image(current);
        i.setPosition(0,0);

        if(movingarea == 1)
        {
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
        stage.addActor(i);


    }

    @Override
    public void show()
    {

    }

    @Override
    public void render(float delta)
    {
        // Each frame clears to black, then draws both images before advancing their moves by
        // delta.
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
