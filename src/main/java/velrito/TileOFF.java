/*
 * Breaks an image of the current screen into a 10 by 10 grid of tiles that vanish over the next
 * screen. The tiles either shrink in place or shrink while gathering at the centre. Each tile gets
 * its own actions in the nested loop, and a stage-level one-second delay then calls next().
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

public class TileOFF extends StageTransition implements Screen
{
    public TileOFF(Sprite current,Sprite next,Screen screen,int mode)
    {
        super(screen);
        Image i1 = new Image(next);
        i1.setPosition(0,0);
        stage.addActor(i1);
        // Integer tile sizes: at 800x600 each tile is 80 by 60, and the texture must split into at
        // least ten rows and ten columns.
        int tile_width_size = (int)(TransitionEffect.screenWidth)/10;
        int tile_height_size = (int)(TransitionEffect.screenHeight)/10;
        TextureRegion[][] t = TextureRegion.split(current.getTexture(),tile_width_size,tile_height_size);
        Image[] img = new Image[100];
        // k is the y of the current row, m the x of the current column, and n the flat index i *
        // 10 + j into img.
        for(int i = 0,k = 0,n = 0;i < 10;i++)
        {
            for(int j = 0,m = 0;j < 10;j++)
            {
                Sprite sprite = new Sprite(t[i][j]);
                // Every tile shares the current texture, so this sets the same filter a hundred
                // times.
                sprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                sprite.setFlip(false,true);
                img[n] = new Image(sprite);
                img[n].setBounds(m,k,tile_width_size,tile_height_size);
                // A centre origin keeps each tile shrinking about its own middle.
                img[n].setOrigin(img[n].getWidth()/2,img[n].getHeight()/2);
                // mode 1 shrinks and fades each tile in place over one second; any other value
                // also moves it.
                if(mode == 1)
                {
                    img[n].addAction(Actions.parallel(Actions.scaleTo(0,0,1),Actions.fadeOut(1)));
                }
                else
                {
                    // The target (4.5 tile widths, 4.5 tile heights) is the lower-left corner that
                    // centres a tile at 5 tiles, mid screen: with 80x60 tiles, (360, 270) centres
                    // it at (400, 300). Scaling ends after 0.9 s, the move and fade after 1 s.
                    img[n].addAction(Actions.parallel(Actions.scaleTo(0,0,0.9f),Actions.moveTo(tile_width_size*4.5f,tile_height_size*4.5f,1),Actions.fadeOut(1)));
                }
                stage.addActor(img[n]);
                m+=tile_width_size;
                n++;
            }
            k+=tile_height_size;
        }
        // One second covers the longest tile action, so next() runs once every tile has gone.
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
