/*
 * Prepares a screen change by rendering the next screen and then the current one into the back
 * buffer, reading each frame back into a sprite backed by a texture. All capturing happens in the
 * constructor, whose GL calls need a current GL context. When the game shows this screen, show at
 * once replaces it with the transition screen for the chosen type, passing on both sprites and the
 * real next screen. Each new instance overwrites the static size fields.
 */
package velrito;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.ScreenUtils;

/**
 * Captures screenshots of the current and next screen, then hands them to the
 * transition screen matching the given type.
 */
public class TransitionEffect extends ScreenAdapter {

    /**
     * The screen size when the last transition was made; the transition screens split by it.
     */
    public static float screenWidth, screenHeight;
    private TransitionType type;
    protected Screen nextScreen;
    protected Pixmap screenShotPixmap;
    protected Sprite nextScreenSprite;
    protected Sprite currentScreenSprite;

    public TransitionEffect(Screen current, Screen next,
                            TransitionType transitionType) {
        type = transitionType;
        // Read once at construction; a later resize changes neither these fields nor the captured
        // sprites.
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();
        //making screen shots ...
        nextScreen = next;
        // The buffer is cleared before each capture so pixels from earlier frames don't show where
        // a screen draws nothing; the coverage bit is added only when the buffer format uses
        // coverage sampling.
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT
                | (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));
        // One render of the next screen fills the back buffer, using the last frame's delta.
        next.render(Gdx.graphics.getDeltaTime());
        screenShotPixmap = ScreenUtils.getFrameBufferPixmap(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        nextScreenSprite = new Sprite(new Texture(screenShotPixmap));
        // The texture holds its own copy of the pixels, so the pixmap can be freed at once.
        screenShotPixmap.dispose();
        nextScreenSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Frame-buffer read-back runs bottom-up, so a vertical flip makes the sprite draw upright.
        nextScreenSprite.setFlip(false, true);
        Gdx.gl.glClearColor(0, 0, 0, 0);
        // Same clear as before the first capture, with the coverage test written the other way
        // round.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT
                | (!Gdx.graphics.getBufferFormat().coverageSampling ? 0 : GL20.GL_COVERAGE_BUFFER_BIT_NV));
        current.render(Gdx.graphics.getDeltaTime());
        // The same field is reused, so after this line it holds only the current-screen capture.
        // Each image lives on in its texture, and its pixmap is disposed.
        screenShotPixmap = ScreenUtils.getFrameBufferPixmap(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        currentScreenSprite = new Sprite(new Texture(screenShotPixmap));
        screenShotPixmap.dispose();
        currentScreenSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        currentScreenSprite.setFlip(false, true);
    }

    @Override
    public void show() {
        // Move and Slide types share one code per direction: left 3, right 4, top 2, bottom 1.
        switch (type) {
            case Fade:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new FadeTransition(currentScreenSprite, nextScreenSprite, nextScreen));
                break;
            case RoToZoom:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new RotateToZoom(currentScreenSprite, nextScreenSprite, nextScreen));
                break;
            case MoveTOLeft:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new MoveTransition(currentScreenSprite, nextScreenSprite, nextScreen, 3));
                break;
            case MoveTORight:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new MoveTransition(currentScreenSprite, nextScreenSprite, nextScreen, 4));
                break;
            case MoveToTop:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new MoveTransition(currentScreenSprite, nextScreenSprite, nextScreen, 2));
                break;
            case MoveToBottom:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new MoveTransition(currentScreenSprite, nextScreenSprite, nextScreen, 1));
                break;
            case SlideLeft:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new SlideTransition(currentScreenSprite, nextScreenSprite, nextScreen, 3));
                break;
            case SlideRight:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new SlideTransition(currentScreenSprite, nextScreenSprite, nextScreen, 4));
                break;
            case SlideTop:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new SlideTransition(currentScreenSprite, nextScreenSprite, nextScreen, 2));
                break;
            case SlideBottom:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new SlideTransition(currentScreenSprite, nextScreenSprite, nextScreen, 1));
                break;
            // Split variants: SplitColls 1, SplitRows 2, Split_n_Rotate 3, SplitRows_n_Colls 4;
            // TileOFF takes 1 for Tile_OFF and 2 for Move_Tile_To_Center.
            case SplitColls:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new SplitTransition(currentScreenSprite, nextScreenSprite, nextScreen, 1));
                break;
            case SplitRows:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new SplitTransition(currentScreenSprite, nextScreenSprite, nextScreen, 2));
                break;
            case SplitRows_n_Colls:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new SplitTransition(currentScreenSprite, nextScreenSprite, nextScreen, 4));
                break;
            case Split_n_Rotate:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new SplitTransition(currentScreenSprite, nextScreenSprite, nextScreen, 3));
                break;
            case Row_Sequence_split:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new RowSequenceSplit(currentScreenSprite, nextScreenSprite, nextScreen));
                break;
            case Col_Sequence_split:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new ColSequenceSplit(currentScreenSprite, nextScreenSprite, nextScreen));
                break;
            case Tile_OFF:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new TileOFF(currentScreenSprite, nextScreenSprite, nextScreen, 1));
                break;
            case Move_Tile_To_Center:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new TileOFF(currentScreenSprite, nextScreenSprite, nextScreen, 2));
                break;
            // The Flip, ZoomFlip and PageTurn types have no case and land here, so no transition
            // starts and this screen stays current.
            default:
                break;
        }
    }
}
