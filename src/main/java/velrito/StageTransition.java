package velrito;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;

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
     * The application listener must be a Game, or this cast throws.
     */
    public void next()
    {
        ((Game)Gdx.app.getApplicationListener()).setScreen(sc);
    }
}
