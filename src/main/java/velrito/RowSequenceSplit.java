/*
 * Reveals the next screen by cutting an image of the current one into ten full-width rows that
 * slide off sideways, alternating right and left. The next image goes on the stage first and the
 * rows over it. Each row's one-second move is queued in the loop, and a stage-level action calls
 * next() after the same second.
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

public class RowSequenceSplit extends StageTransition implements Screen
{
    public RowSequenceSplit(Sprite current,Sprite next,Screen screen)
    {
        super(screen);
        Image i1 = new Image(next);
        i1.setPosition(0,0);
        stage.addActor(i1);
        // Integer row height: with a 600-pixel screen it is 60, so row j sits at y = 60 * j.
        int tile_size = (int)(TransitionEffect.screenHeight)/10;

        // One tile per texture row, so t[j][0] is used below; the texture must split into at least
        // ten rows of this height.
        TextureRegion[][] t = TextureRegion.split(current.getTexture(),(int)TransitionEffect.screenWidth,tile_size);


        Image[] img = new Image[10];
        boolean b = true;
        Sprite temp;
        for(int j = 0,k = 0;j < 10;j++)
        {
            // Texture row j is placed at y = k, counting up from the bottom, and the tile itself
            // is flipped vertically.
            temp = new Sprite(t[j][0]);
            temp.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            temp.setFlip(false,true);
            img[j] = new Image(temp);
            img[j].setBounds(0,k,TransitionEffect.screenWidth,tile_size);
            stage.addActor(img[j]);
            k+=tile_size;
            // b toggles each pass: row 0 slides right to x = screenWidth, row 1 left to
            // -screenWidth, row 2 right again, and so on.
            if(b)
            {
                img[j].addAction(Actions.moveTo(TransitionEffect.screenWidth, img[j].getY(),1));
                b=false;
            }
            else
            {
                img[j].addAction(Actions.moveTo(-TransitionEffect.screenWidth, img[j].getY(),1));
                b=true;
            }
        }

        // Not chained to any row: the delay equals the row move time, so next() runs as the rows
        // finish.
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
        // Clear to black, draw, then advance, so a frame shows the rows before this delta moves
        // them.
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
