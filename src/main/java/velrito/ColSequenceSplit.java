/*
 * Reveals the next screen by cutting an image of the current one into ten full-height columns that
 * slide off vertically, alternating up and down. The constructor puts the next image on the stage
 * first and the columns over it, then queues every column's move. A stage action calls next()
 * after one second, when the columns have left. Until then, render only clears, draws and advances
 * the stage.
 */
package velrito;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ColSequenceSplit extends StageTransition implements Screen
{
    public ColSequenceSplit(final Sprite current,Sprite next,Screen screen)
    {
        super(screen);
        Image i1 = new Image(next);
        i1.setPosition(0,0);
        stage.addActor(i1);
        // Integer column width: with a width of 805 it is 80, so the ten columns cover only the
        // first 800 pixels.
        int tile_size = (int)(TransitionEffect.screenWidth)/10;

        // The split covers the whole texture in one row of tiles, and that texture must hold at
        // least ten columns of this width or t[0][j] fails below.
        TextureRegion[][] t = TextureRegion.split(current.getTexture(),tile_size,(int)TransitionEffect.screenHeight);


        Image[] img = new Image[10];
        boolean b = true;
        Sprite temp;
        for(int j = 0,k = 0;j < 10;j++)
        {
            temp = new Sprite(t[0][j]);
            // Every tile shares the one texture, so this sets the same filter on each pass.
            temp.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            temp.setFlip(false,true);
            img[j] = new Image(temp);
            img[j].setBounds(k,0,tile_size, TransitionEffect.screenHeight);
            stage.addActor(img[j]);
            k+=tile_size;
            // b alternates, so even columns (j = 0, 2, ...) rise to y = screenHeight and odd ones
            // drop to -screenHeight, each over one second.
            if(b)
            {
                img[j].addAction(Actions.moveTo(img[j].getX(), TransitionEffect.screenHeight,1));
                b=false;
            }
            else
            {
                img[j].addAction(Actions.moveTo(img[j].getX(), -TransitionEffect.screenHeight,1));
                b=true;

            }
        }

        // The one-second delay equals the column moves, so next() runs once they are off screen.
        stage.addAction(Actions.sequence(Actions.delay(1),new RunnableAction()
        {
            @Override
            public void run()
            {
                next();
            }
        }));
    }

    @Override
    public void show()
    {

    }

    @Override
    public void render(float delta)
    {
        // Clear to black, draw, then act: each frame shows the actors as they were before this
        // frame's delta is applied.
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
