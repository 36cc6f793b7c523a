package screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import game.Pool;

import objects.Cam;

import utils.Vars;

/**
 * Shows 15 level buttons for one challenge type; type n covers levels (n-1)*15+1 to n*15.
 */
public class LevelPage extends ScreenAdapter {
	private int chalengeType;
	private ScrollPane levelScrollPane;
	int ii=0;
	private Stage stage;	//Stage to add actors
	private Image levelbg; //Background image of level page
	private ScrollPaneStyle paneStyle;
	private Table table;	//table to add Group with fill parent
	private Group[] btn;	//Group of button	
	private SpriteDrawable[] buttonText;
	private SpriteDrawable[] lockunlock;
	private Image levelbgup;
	private SpriteDrawable dificultydrawable;
	private Image dificulty;
	private ScrollPane progressbarpane;
	//Constructor of Level Page
	public LevelPage (){
		//create stage
		stage=new Stage();
		//Set camera
		stage.getViewport().setCamera(Cam.hdCam);
		//add Background image
		levelbg=new Image(Vars.levelbg);
		//block touch of Background
		levelbg.setTouchable(Touchable.disabled);
		//add to stage
		stage.addActor(levelbg);
		//create scroll pane style
		paneStyle=new ScrollPaneStyle();
		paneStyle.vScrollKnob=new NinePatchDrawable(new NinePatch(Vars.scroll));
		//create table
		table=new Table();
		//create group array
		btn=new Group[15];
		//create sprite drawable
		buttonText=new SpriteDrawable[15];
		//create lock/unlock state drawables
		lockunlock=new SpriteDrawable[15];
		//add all button to table
		loadbuttons();
		//Upper bar to show difficulty and track changes in difficulty
		levelbgup = new Image(Vars.levelbgup);
		levelbgup.setTouchable(Touchable.disabled);
		stage.addActor(levelbgup);
		//difficulty image
		dificultydrawable=new SpriteDrawable(Vars.chalengetype[0]);
		dificulty = new Image(dificultydrawable);
		//resize dificulty image
		dificulty.scaleBy(-.2f,-.2f);
		dificulty.setPosition(1000,300);
		dificulty.setName("difficulty");
		stage.addActor(dificulty);
		//add enclose to progress bar
		Image i=new Image(Vars.front);
		i.setPosition(1015,150);
		i.setTouchable(Touchable.disabled);
		stage.addActor(i);
		//add progress bar
		progressbarpane=new ScrollPane(new Image(Vars.bar));// it is just a sroll pane that will fill according our requirement
		// Starts with zero width; show sets the real fill.
		progressbarpane.setBounds(1015f,150f,0,34f);
		progressbarpane.setTouchable(Touchable.disabled);
		stage.addActor(progressbarpane);
		//back key to go to game mode screen
		stage.addListener(new ClickListener(){
			// Returns true for every key, so the stage consumes all key events, not only back.
			public boolean keyDown(InputEvent event, int keycode) {
				if(keycode==Keys.BACK || keycode==Keys.BACKSPACE)
					((Game) Gdx.app.getApplicationListener()).setScreen(Pool.gamemode);
				return true;
			}
			
		});
	}

	@Override
	public void show() {
		//Set difficulty image
		switch (chalengeType) {
		// chalengeType must be set to 1, 2 or 3 through setDificulty before show. Any other value
		// only trips the assert, and only when assertions are enabled; the badge then keeps its
		// old sprite.
		case 1:
			dificultydrawable.setSprite(Vars.chalengetype[0]);
			break;
		case 2:
			dificultydrawable.setSprite(Vars.chalengetype[1]);
			break;
		case 3:
			dificultydrawable.setSprite(Vars.chalengetype[2]);
			break;
		default:
			assert false;
		}
		Gdx.input.setInputProcessor(stage);
		//set button text and lock state
		setButtonsText();
	}

	@Override
	public void render(float delta) {
		//set color
		Gdx.gl.glClearColor(0, 0, 0, 1);
		//clear the buffer
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | (Gdx.graphics.getBufferFormat().coverageSampling?GL20.GL_COVERAGE_BUFFER_BIT_NV:0));
		// Draw runs before act, so action changes appear on the next frame.
		stage.draw();
		stage.act(delta);
	}
	//set which type of difficulty you choosed
	public void setDificulty(int t){
		this.chalengeType=t;
	}
	//add auto generated button to table
	private void loadbuttons(){
		//small gap button to add between two border
		Texture temptexture=new Texture(Gdx.files.internal("levelandgamemode/gap.png"));
		//default text image
		Texture texture=new Texture(Gdx.files.internal("leveltext/1.png"));
		texture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		//add table with gap button befor first button
		table.add(new Image(temptexture)).row();
		//add table with gap button befor first button
		table.add(new Image(temptexture)).row();
		// i indexes the arrays 0..14; j is the 1-based file number, lvlbtn/1.png to 15.png.
		for(int i=0,j=1;i<15;i++,j++){
			//add from lvlbtn dir
			Texture levelbuttons=new Texture(Gdx.files.internal("lvlbtn/"+j+".png"));
			levelbuttons.setFilter(TextureFilter.Linear,TextureFilter.Linear);
			//creating grup
			btn[i]=new Group();
			//set grup width n height
			btn[i].setBounds(0,0,775f, 125f);
			//add button image
			btn[i].addActor(new Image(levelbuttons));
			//add text button image
			btn[i].addActor(new Image(buttonText[i]=new SpriteDrawable(new Sprite(texture))));
			//add image for locked or unlocked state of button
			btn[i].addActor(new Image(lockunlock[i]=new SpriteDrawable(Vars.unlock)));
			// Copy of j for the listener, so each button keeps its own number.
			int number = j;
			//click listener to open the level
			btn[i].addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {	
					levelTouch(number);
				}
			});
			//add to table
			table.add(btn[i]).row();
			//add table gap between buttons for good visibility
			table.add(new Image(temptexture)).row();
		}
		//create scroll pane to show button in table
		levelScrollPane=new ScrollPane(table,paneStyle);
		//set smooth scroll
		levelScrollPane.setSmoothScrolling(true);
		//set bound to scrollPane
		levelScrollPane.setBounds(0,70f,910f, 550f);
		//add scroll pane to strage to show
		stage.addActor(levelScrollPane);
	}
	//set the progress bar according the level wrise
	protected void setProgressBarfilled(int number){
		// 13.33 per level, so 15 levels fill about 200.
		progressbarpane.setWidth(number*13.33f);
	}   
	//set text image of button according to difficulty to which button belong 
	private void setButtonsText(){
		// j starts at the first level of the block, e.g. type 2 loads leveltext/16.png to 30.png.
		for(int i=0,j=(chalengeType-1)*15+1;i<15;i++,j++){
			Texture texture=new Texture(Gdx.files.internal("leveltext/"+j+".png"));
			texture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
			// The text shown before (the default, or the last visit's) is no longer drawn.
			buttonText[i].getSprite().getTexture().dispose();
			buttonText[i].setSprite(new Sprite(texture));
		}
		// Zero-based index of the highest unlocked button in this block. HighestLevel 20 with type
		// 2 gives 4, so levels 16..20 are open. A value below 0 locks every button.
		int openedlevel=Vars.HighestLevel-(chalengeType-1)*15-1;
		//set locked and unloked state of button
		for(int i=0;i<15;i++){
			if (openedlevel<i) {
				lockunlock[i].setSprite(Vars.lock);
				btn[i].setTouchable(Touchable.disabled);
			} else {
				lockunlock[i].setSprite(Vars.unlock);
				btn[i].setTouchable(Touchable.enabled);
			}
		}
		// Clamped only for the bar, after the lock loop has run.
		if(openedlevel>15){
			//if level wrise more than the button available of this chalenge type then set 15 
			openedlevel=15;
		}
		//set bar width
		progressbarpane.setSize(openedlevel==15?200:openedlevel*13,34f);
	}
	//set current level according to button selected and call game play
	private void levelTouch(int number){
		// Button number to global level, e.g. type 3 button 1 gives 31.
		Vars.currentLevel=number+(chalengeType-1)*15;
		Pool.play.setGametype(2);
		((Game) Gdx.app.getApplicationListener()).setScreen(Pool.play);
	}
}
