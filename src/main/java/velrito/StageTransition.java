package velrito;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Base of the transition screens; it holds the stage they draw and the screen shown afterward.
 */
public abstract class StageTransition
{
    protected Stage stage;
    protected Screen sc;
    public StageTransition(Screen screen)
    {
        stage = new Stage();
        sc = screen;
    }

    /**
     * The application listener must be a Game, or this cast throws. The stage and the two
     * screenshot textures that its images show are used by this transition alone, so they are
     * disposed here.
     */
    public void next()
    {
        ((Game)Gdx.app.getApplicationListener()).setScreen(sc);
        for (Actor actor : stage.getActors())
            ((TextureRegionDrawable)((Image)actor).getDrawable()).getRegion().getTexture().dispose();
        stage.dispose();
    }
}
