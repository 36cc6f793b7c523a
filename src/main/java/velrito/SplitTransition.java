/*
 * Opens the current screen like doors to show the next one, in one of four styles chosen by type.
 * Style 1 slides two horizontal halves apart vertically and style 2 slides two vertical halves
 * apart sideways. Style 3 swings two vertical halves down about the bottom centre, and style 4
 * sends four quarters out to the corners. Each style cuts the current texture with
 * TextureRegion.split, flips each piece vertically and stacks the pieces over the next image. It
 * then queues moves whose end triggers next(). The fields t and temp serve as scratch for the
 * cases and keep only the last pieces made.
 */
package velrito;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SplitTransition extends StageTransition implements Screen
{
    /**
     * Scratch split result; each case overwrites it.
     */
    private TextureRegion[][] t;
    /**
     * Scratch sprite, replaced for each piece before it is wrapped in an Image.
     */
    private Sprite temp;
    public SplitTransition(Sprite current,Sprite next,Screen screen,final int type)
    {
        super(screen);
        Image i1 = new Image(next);
        i1.setPosition(0,0);
        stage.addActor(i1);

        // Any type other than 1 to 4 adds nothing but the next image, so next() is never called.
        switch (type)
        {
            case 1:
            {
                // Tiles of full width and half height: t[0][0] is the top texture row and t[1][0]
                // the lower one, and with height 601 the half is 300 by integer division.
                t = TextureRegion.split(current.getTexture(),Gdx.graphics.getWidth(),Gdx.graphics.getHeight()/2);
                temp = new Sprite(t[0][0]);
                temp.flip(false,true);
                Image i2 = new Image(temp);
                // Texture row 0 goes at the bottom of the screen and row 1 above it, each flipped
                // vertically.
                i2.setBounds(0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight()/2);
                stage.addActor(i2);


                temp = new Sprite(t[1][0]);
                temp.flip(false,true);
                Image i3 = new Image(temp);
                i3.setBounds(0,Gdx.graphics.getHeight()/2,Gdx.graphics.getWidth(),Gdx.graphics.getHeight()/2);
                stage.addActor(i3);




                // The lower half sinks to -h/2 and the upper half rises to h, both over one
                // second. Only the upper half's sequence calls next(), which is enough because
                // both end together.
                i2.addAction(Actions.sequence(Actions.moveTo(0,-(Gdx.graphics.getHeight()/2),1)));
                i3.addAction(Actions.sequence(Actions.moveTo(0,Gdx.graphics.getHeight(),1),new RunnableAction()
                {
                    @Override
                    public void run()
                    {
                        next();
                    }
                }));
                break;
            }

            case 2:
            {
                // Half-width tiles: t[0][0] is the left half and t[0][1] the right, the same split
                // case 3 uses.
                t = TextureRegion.split(current.getTexture(),Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight());
                temp = new Sprite(t[0][0]);
                temp.flip(false,true);
                Image i2 = new Image(temp);
                i2.setBounds(0,0,Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight());
                stage.addActor(i2);


                temp = new Sprite(t[0][1]);
                temp.flip(false,true);
                Image i3 = new Image(temp);
                i3.setBounds(Gdx.graphics.getWidth()/2,0,Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight());
                stage.addActor(i3);
                // -Gdx.graphics.getWidth()/2 divides the negated width, so at width 800 the left
                // half stops at -400, just off screen, while the right half goes to 800.
                i2.addAction(Actions.sequence(Actions.moveTo(-Gdx.graphics.getWidth()/2,0,1)));
                i3.addAction(Actions.sequence(Actions.moveTo(Gdx.graphics.getWidth(),0,1),new RunnableAction()
                {
                    @Override
                    public void run()
                    {
                        next();
                    }
                }));
                break;
            }

            case 3:
            {
                t = TextureRegion.split(current.getTexture(),Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight());
                temp = new Sprite(t[0][0]);
                temp.flip(false,true);
                Image i2 = new Image(temp);
                i2.setBounds(0,0,Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight());
                stage.addActor(i2);


                temp = new Sprite(t[0][1]);
                temp.flip(false,true);
                Image i3 = new Image(temp);
                i3.setBounds(Gdx.graphics.getWidth()/2,0,Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight());
                stage.addActor(i3);

                // Both origins fall on the same screen point (w/2, 0): the left half's
                // bottom-right corner and the right half's bottom-left. Rotating to 90 and -90
                // swings the halves in opposite senses about that point.
                i2.setOrigin(Gdx.graphics.getWidth()/2,0);
                i3.setOrigin(0,0);
                i2.addAction(Actions.sequence(Actions.rotateTo(90,1.2f)));
                // The turns last 1.2 seconds, and next() follows the right half's rotation.
                i3.addAction(Actions.sequence(Actions.rotateTo(-90,1.2f),new RunnableAction()
                {
                    @Override
                    public void run()
                    {
                        next();
                    }
                }));
                break;
            }


            case 4:
            {
                // Quarter tiles; the nested loop fills myimg in row-major order, so k = 2i + j: 0
                // and 1 come from texture row 0, 2 and 3 from row 1.
                TextureRegion[][] tiles = TextureRegion.split(current.getTexture(),Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2);
                Sprite[][] mysprite = new Sprite[2][2];
                Image[] myimg = new Image[4];
                int k = 0;
                for(int i = 0;i < 2;i++)
                {
                    for(int j = 0;j < 2;j++)
                    {
                        mysprite[i][j] = new Sprite(tiles[i][j]);
                        mysprite[i][j].setFlip(false,true);
                        myimg[k] = new Image(mysprite[i][j]);
                        // No bounds are set, so each image takes its size from its tile region.
                        myimg[k].setOrigin(myimg[k].getWidth()/2,myimg[k].getHeight()/2);
                        stage.addActor(myimg[k]);
                        k++;
                    }
                }
                // Texture row 0 pieces are placed along the bottom of the screen, row 1 along the
                // top.
                myimg[0].setPosition(0,0);
                myimg[1].setPosition(Gdx.graphics.getWidth()/2,0);
                myimg[2].setPosition(0,Gdx.graphics.getHeight()/2);
                myimg[3].setPosition(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2);


                // Each quarter moves to a position just past its own corner: at 800x600 the
                // top-right one goes from (400, 300) to (800, 600) over 1.3 seconds.
                myimg[0].addAction(Actions.moveTo(-Gdx.graphics.getWidth()/2,-Gdx.graphics.getHeight()/2,1.3f));
                myimg[1].addAction(Actions.moveTo(Gdx.graphics.getWidth(),-Gdx.graphics.getHeight()/2,1.3f));
                myimg[2].addAction(Actions.moveTo(-Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight(),1.3f));
                myimg[3].addAction(Actions.moveTo(Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),1.3f));
                // The stage delay equals the 1.3-second moves, so next() runs as the quarters
                // leave.
                stage.addAction(Actions.sequence(Actions.delay(1.3f),new RunnableAction()
                {
                    @Override
                    public void run()
                    {
                        next();
                    }
                }));



                break;
            }
        }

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
