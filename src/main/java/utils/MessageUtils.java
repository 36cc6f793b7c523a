/*
 * Builds and shows two kinds of overlay on a scene2d stage: eleven floating notification images
 * and three dialog groups for multiplayer events. The constructor loads every texture and
 * assembles the dialogs. showDialog adds one dialog and raises dialogShowing, and the dialog
 * buttons lower it again and call into MultiplayerUtils. notify animates a notification that
 * removes itself; reset takes every overlay off its stage.
 */
package utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import game.Pool;

public class MessageUtils {
    private Image[] notificationActors;
    private Texture[] dialogComponents;
    private Group host_left, opponent_left, confirm;
    private boolean dialogShowing;

    public MessageUtils() {
        // Notification i comes from notification/(i+1).png, so index 0 is 1.png; dialog texture i
        // comes from db/i.png and is loaded in the first seven passes of the same loop.
        notificationActors = new Image[11];
        dialogComponents = new Texture[7];
        for (int i = 0; i < 11; i++) {
            Texture temp = new Texture(Gdx.files.internal("notification/" + (i + 1) + ".png"));
            temp.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            notificationActors[i] = new Image(temp);
            notificationActors[i].setOrigin(notificationActors[i].getWidth() / 2, notificationActors[i].getHeight() / 2);
            // Centres each image on (400, 150); notify restores this spot after every animation.
            notificationActors[i].setPosition(400 - notificationActors[i].getWidth() / 2, 150 - notificationActors[i].getHeight() / 2);

            if (i <= 6) {
                dialogComponents[i] = new Texture(Gdx.files.internal("db/" + i + ".png"));
                dialogComponents[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        }
        prepare_DialogBox();
    }

    /**
     * initializing all dialogBoxes for each case
     */
    private void prepare_DialogBox() {
        //index == 0
        opponent_left = new Group();
        // Like the other two dialog groups, this one is centred on (400, 240): 307.5 + 185/2 = 400
        // and 201 + 78/2 = 240.
        opponent_left.setBounds(307.5f, 201, 185, 78);
        opponent_left.addActor(new Image(dialogComponents[0]));
        //index == 1
        Image temp = new Image(dialogComponents[1]);
        // x 63 plus half of the 59 width gives 92.5, half the panel width, so the button is
        // centred; y -15 makes it hang below the panel's lower edge.
        temp.setBounds(63, -15, 59, 41);
        temp.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                opponent_left.remove();
                MultiplayerUtils.opponentLeft();
                dialogShowing = false;
            }
        });
        opponent_left.addActor(temp);

        //index == 2
        host_left = new Group();
        host_left.setBounds(277.5f, 188, 245, 104);
        host_left.addActor(new Image(dialogComponents[2]));
        //index == 3
        Image temp1 = new Image(dialogComponents[3]);
        temp1.setBounds(93, -15, 59, 41);
        temp1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                host_left.remove();
                MultiplayerUtils.connectionIssue();
                dialogShowing = false;
            }
        });
        host_left.addActor(temp1);
        //index == 4
        confirm = new Group();
        confirm.setBounds(291.5f, 193.5f, 217, 93);
        confirm.addActor(new Image(dialogComponents[4]));
        //index == 5
        Image temp2 = new Image(dialogComponents[5]);
        // The confirm panel holds two buttons: this one at x 22 only closes the dialog, while the
        // one at x 140 also ends the session through connectionIssue.
        temp2.setBounds(22, -15, 59, 41);
        temp2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                confirm.remove();
                dialogShowing = false;
            }
        });
        confirm.addActor(temp2);
        //index == 6
        Image temp3 = new Image(dialogComponents[6]);
        temp3.setBounds(140, -15, 59, 41);
        temp3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                confirm.remove();
                MultiplayerUtils.connectionIssue();
                dialogShowing = false;
            }
        });
        confirm.addActor(temp3);
    }

    /**
     * @param stage
     * @param i     which case
     */
    public void showDialog(Stage stage, int i) {
        // Both profile views are taken off the stage first, so they aren't shown behind the
        // dialog.
        Vars.hostProfileView.remove();
        Vars.opponentProfileView.remove();
        switch (i) {
            case 1:// opponent left
                stage.addActor(opponent_left);
                dialogShowing = true;
                // The room is left as soon as this dialog appears, before its button is pressed;
                // opponentLeft then only changes screen and resets state.
                Pool.actionResolver.leave();
                break;
            case 2:// host left ,I am not host
                stage.addActor(host_left);
                dialogShowing = true;
                Pool.actionResolver.leave();
                break;
            case 3: // confirm
                stage.addActor(confirm);
                dialogShowing = true;
                break;
            default:
                // Any other case adds nothing and leaves dialogShowing unchanged; the assert fires
                // only when assertions are enabled.
                assert (false);
                break;
        }
    }

    public void reset() {
        for (int i = 0; i < 11; i++) {
            notificationActors[i].remove();
        }
        host_left.remove();
        opponent_left.remove();
        confirm.remove();
    }

    /**
     * add image to stage and show it partially them fade out.
     *
     * @param notificationnumber the come message number
     * @param stage
     */
    public void notify(int notificationnumber, final Stage stage) {
        // A notification that is already on a stage is ignored, so a repeat call during its
        // animation neither restarts nor duplicates it.
        if (!notificationActors[notificationnumber].hasParent()) {
            final float y = notificationActors[notificationnumber].getY();
            final float x = notificationActors[notificationnumber].getX();
            // Fades in over 0.3 s, rises 200 units in 2 s, fades out over 0.5 s, snaps back to its
            // start, then removes itself.
            notificationActors[notificationnumber].addAction(Actions.sequence(Actions.fadeIn(.3f),
                    Actions.moveTo(x, 200 + y, 2), Actions.fadeOut(.5f),
                    new RunnableAction() {
                        @Override
                        public void run() {
                            // Without this reset the next notify would read the raised position
                            // and start 200 units higher each time.
                            getActor().setPosition(x, y);
                        }
                    }, Actions.removeActor()));
            stage.addActor(notificationActors[notificationnumber]);
        }
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    public void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }
}
