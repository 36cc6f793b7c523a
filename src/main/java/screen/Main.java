package screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import game.Pool;

import utils.Vars;

/**
 * Title screen; touches are routed by actor name instead of through stage listeners.
 */
public class Main extends ScreenAdapter {
	private Image playbtn;
	private SpriteDrawable spd;
	private Image title;
	private OrthographicCamera twoDCam;
	private Stage stage;
	private Image ratebtn;
	private Image morebtn;
	private float width;
	public Main(){
		//Setup the camera
		twoDCam=new OrthographicCamera();
		// Height fixed at 720, width follows the aspect ratio, e.g. 16:9 gives 1280. X positions
		// are multiplied by aspect_ratio so they keep their proportion.
		twoDCam.viewportHeight=720f;
		//find scale factor due to resolution
		width=720*Vars.aspect_ratio;
		//set width
		twoDCam.viewportWidth=width;
		//set position
		twoDCam.position.set(twoDCam.viewportWidth / 2f, twoDCam.viewportHeight / 2f, 0);
		// The camera must be updated after it is positioned, or it projects with the old matrices.
		twoDCam.update();
		stage=new Stage();
		stage.getViewport().setCamera(twoDCam);
		
		Image bgImage=new Image(Vars.main_screen_bg);
		//add to the stage
		stage.addActor(bgImage);
		//animated title
		spd=new SpriteDrawable(Vars.titleanimation.getFrames());
		title=new Image(spd);
		title.setPosition(206*Vars.aspect_ratio, 270f);
		title.setName("title");
		stage.addActor(title);

		Texture t=new Texture(Gdx.files.internal("mainpage/nametitile.png"));
		t.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		Image it=new Image(t);
		it.setPosition(240*Vars.aspect_ratio, 350f);
		it.setName("titlea");
		stage.addActor(it);
		//rate button
		ratebtn=new Image(Vars.ratebtn);
		//set the position of rate button
		ratebtn.setPosition(605 * Vars.aspect_ratio, 30f);
		ratebtn.setName("rate");
		//add to stage
		stage.addActor(ratebtn);
		
		//more button
		morebtn=new Image(Vars.morebtn);
		morebtn.setPosition(605 * Vars.aspect_ratio, 200f);
		morebtn.setName("more");
		stage.addActor(morebtn);
		
		//achievement button
		Texture t1=new Texture(Gdx.files.internal("mainpage/achievement.png"));
		t1.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		Image img=new Image(t1);
		img.setPosition(605 * Vars.aspect_ratio, 370f);
		img.setName("achievement");
		stage.addActor(img);
		//play button which moves to the game chooser
		playbtn=new Image(Vars.playbtn);
		playbtn.setBounds(286*Vars.aspect_ratio, 150f, 290, 111);
		// Centre origin so the pulse, 0.9 to 1 and back over 1.4s, scales around the middle.
		playbtn.setOrigin(playbtn.getWidth() / 2f, playbtn.getHeight() / 2f);
		playbtn.setName("play");
		
		//Timing to play button for flash
		playbtn.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.7f),Actions.scaleTo(1f, 1f, 0.7f))));
		//add play button
		stage.addActor(playbtn);
		//timing of title animation
		title.addAction(Actions.forever(Actions.sequence(Actions.delay(.05f), new RunnableAction(){
			@Override
			public void run() {
				//set the current frame
				Vars.titleanimation.setCurrentframe(frame);
				//run the animation back and forth between frame 0 and 14
				if(inc){
					// Frames 0..14 ping-pong at 0.05s a step; the frame is set before the step, so
					// both ends are shown.
					if(++frame==14){
						inc=false;
					}
				}else{
					if(--frame==0){
						inc=true;
					}
				}
			}

		})));
		stage.addActor(Vars.getImage(Vars.getTexture("pb.png"), 15f, 15f, 110f, 110f, "tect"));
	}
	 /**
	  * Field initialisers run before the constructor body, so the title action sees these values.
	  */
	 boolean inc=true;
	 int frame=0;
	@Override
	public void show() {
		resetMainScreen();
		stage.addAction(Actions.fadeIn(.5f));
		// Input is installed only after 1s. Until then the previous screen's processor stays
		// active.
		stage.addAction(Actions.sequence(Actions.delay(1),new RunnableAction(){
			@Override
			public void run() {
				// Catching back makes the Android back key reach keyDown, which exits the app.
				Gdx.input.setCatchBackKey(true);
				Gdx.input.setInputProcessor(new InputAdapter(){
					@Override
					public boolean keyDown(int keycode) {
						if(keycode==Keys.BACK || keycode==Keys.BACKSPACE)
							Gdx.app.exit();
						return true;
					}
					public boolean touchDown(int screenX, int screenY, int pointer, int button){
						
						//Set the touch set
						Vector3 v = twoDCam.unproject(new Vector3(screenX, screenY, 0));
						// The background also hits but has no name, so touches on it do nothing.
						// The names must match the ones set in the constructor.
						Actor act=stage.hit(v.x, v.y,true);
						if(act!=null && act.getName()!=null &&act.getName().equals("play")){
							//execute the move to the game chooser
							stage.addAction(Actions.sequence(Actions.fadeOut(.5f),new RunnableAction(){
								@Override
								public void run() {
									((Game) Gdx.app.getApplicationListener()).setScreen(Pool.gamemode);
								}
								
							}));
						}else if(act!=null && act.getName()!=null&&act.getName().equals("rate")){
							Gdx.net.openURI(Pool.RateUrl);
						}else if(act!=null && act.getName()!=null&&act.getName().equals("tect")){
							Gdx.net.openURI("http://app-legal.example/policy.html");
						}else if(act !=null && act.getName()!=null&& act.getName().equals("more")){
							Gdx.net.openURI(Pool.defaultUrl);
						}else if(act !=null&& act.getName() != null && act.getName().equals("achievement")){
							Pool.actionResolver.getAchievementsGPGS();

						}
							
						return true;
					}
					
				});
			}
			
		}));
	}

	@Override
	public void render(float delta) {
		//Clearing the buffer before updation
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | (Gdx.graphics.getBufferFormat().coverageSampling?GL20.GL_COVERAGE_BUFFER_BIT_NV:0));
		//Game logic to avoid executions untill every thing is loded 
		if(Vars.loaded){
			//Act old operations 
			stage.act(delta);
			//draw the stage
			stage.draw();
			//update actors
			update(delta);
		}
	}

	private void update(float delta){
		//set the changes to the drawable
		spd.setSprite(Vars.titleanimation.getFrames());
	}
	public void resetMainScreen(){
	}
}
