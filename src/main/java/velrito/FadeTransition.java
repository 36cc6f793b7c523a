/*
 * Builds a two-layer stage with the next picture underneath and the current one on top. The top
 * layer fades out over one second, and then the sequence calls next from StageTransition to move
 * to the target screen. Lifecycle calls other than render do nothing.
 */
package velrito;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The current picture fades out over the next one, then the next screen is shown.
 */
public class FadeTransition extends StageTransition implements Screen
{
    public FadeTransition(Sprite current, Sprite next, Screen screen)
    {
        super(screen);
        // Added first so it lies under the current picture and shows through as that picture
        // fades.
        stage.addActor(new Image(next));

        Image i = new Image(current);
        i.addAction(Actions.sequence(Actions.fadeOut(1), new RunnableAction()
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
        // Drawing comes before act, so each frame shows the state left by the previous frame's
        // act, one delta behind.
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
