/*
 * Holds the game's shared static state and builds it in stages: init starts physics, measures the
 * screen, sets the light, queues files in one AssetManager and loads the start-screen textures
 * straight from disk. Once the queued files have finished loading, load_Graphics builds the 2D
 * textures, sprites, fonts, animations and scene2d groups, and load_models builds the table and
 * ball models with their collision shapes in the constructor map. addListnerAndactions then wires
 * the exit dialog and the cue-ball-in-hand dragging to Play.bulletWorld, so it needs that world
 * and the images from load_Graphics. Screens and listeners read and write the public static fields
 * directly.
 */
package utils;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.physics.bullet.Bullet;
import com.badlogic.gdx.physics.bullet.collision.btBoxShape;
import com.badlogic.gdx.physics.bullet.collision.btSphereShape;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;

import game.Pool;

import java.util.HashMap;
import java.util.Iterator;

import objects.Cam;
import objects.ModelConstructor;

import screen.Play;

/**
 * Used only through its static members; every field is shared by all callers and filled by the
 * loader methods.
 */
public abstract class Vars {
	public static Model mdlep;
	/**
	 * Filled in load2D_Extraresources with one image per ball, index 0 for ball 1 up to index 14
	 * for ball 15, each 26 by 26 pixels.
	 */
	public static Image[] twodballsImages = new Image[15];
	public static Image[] twoDBallMultiplayer = new Image[15];
	public static Model mdtest;
	/**
	 * Filled from the first row of fonts/timefont.png cut into 22 by 28 pixel cells, so that image
	 * needs at least eleven cells in its top row.
	 */
	public static Sprite[] font = new Sprite[11];

	public static Model pooltableModelgreen, pooltableModelyellow, pooltableModelgray;
	public static Texture pockets, back, cuestick, shadow, ball_rack, movepnl, target, bar, front,
			title1, title2, cue, timepannel, levelbg, levelbgup, targetballpnl,
			cueboard, next, home, retry, coin, namePannel, versus, betImg, avtarframe, avtarphoto, useravFrame,
			profileFrame, profileViewBg;
	public static Texture playshadow, levelbtn[], timepnl, black, timewin, timelose;
	public static Texture morebtn, playbtn, ratebtn, arcadebtn, timebtn, multiplayerbtn;
	public static Texture homemul, retrymul, main_screen_bg, timeProgressbar, scroll;
	public static Sprite lock, unlock, hitcircle, hitcircle1, playbg;
	/**
	 * Set once by measureDisplay from the window size at start; aspect_ratio is width divided by
	 * height, for example 1280 / 720 gives about 1.78.
	 */
	public static float width, height, aspect_ratio;
	public static Image help, setter, hintline, yes, no, darkbg, cuehintline, foul, warning;
	public static Group exitgroup, spinsetter, hostProfileView, opponentProfileView, viewVideoGroup;
	/**
	 * Written by the spin-setter drag listener: the angle in degrees in the range 0 to 360 and the
	 * distance in pixels of the setter from the ball centre; ballSpin clicks reset both to zero.
	 */
	public static float spinangle, spindistance;

	public static Vector3 scale = new Vector3();
	public static SoundContent sound;
	public static boolean is_playing = false;

	public static AssetManager assets;

	public static Rectangle rect;
	public static Label win1, win2, matches1, matches2, lastPlayeddd1, lastPlayedmm1, lastPlayedyy1, lastPlayeddd2, lastPlayedmm2, lastPlayedyy2, winpercent1, winpercent2, coin1, coin2, name1, name2;

	public static Environment environment;
	public static final float ball_size = 0.34f;
	/**
	 * Holds each number from 1 to 15 once.
	 */
	public static int[] ballSequence = { 1, 11, 14, 3, 8, 9, 10, 4, 5, 15, 2, 13, 12, 6, 7 };

	public static Sprite[] chalengetype;
	public static int currentLevel = 0, HighestLevel;

	/**
	 * Each row holds four floats, with the first value either 0 or 90.
	 */
	public static float[][] collisionboxes = { { 0f, -7.2f, 1.1f, 0.06f },
			{ 0f, 7.2f, 1.1f, 0.06f },
			{ 90f, 2.955f, 1.1f, 4.21f },
			{ 90f, -2.955f, 1.1f, 4.21f },
			{ 90f, -2.955f, 1.1f, -4.09f },
			{ 90f, 2.955f, 1.1f, -4.09f } };

	public static boolean cueBallInhand = false;

	public static Model ballModel;
	/**
	 * Keyed by short names such as "ball1" to "ball17", "tbase" or "bx1"; entries are added by
	 * loadModels and load_balls, and a repeated key would replace the earlier entry.
	 */
	public static HashMap<String, ModelConstructor> constructor = new HashMap<String, ModelConstructor>();

	public static BitmapFont fnt, coinfont, viewfont, playernamefont;
	public static Image ballSpin;
	public static TextureAtlas flagaAtlas;
	public static SpriteDrawable hostAvatarDrawable, guestAvatarDrawable, hostflagDrawable, guestflagDrawable;
	public static Animation winner;
	public static Sprite guestAvtarsprite;
	public static Texture guestavtar, hostavtar;
	public static Image handActor;
	public static Sprite multiplayerBg;
	public static Image multiplayerChooserBackground;

	// seven slots, the last one is left empty
	public static String achievement[] = { "ACHIEVEMENT_ID_1", "ACHIEVEMENT_ID_2", "ACHIEVEMENT_ID_3",
			"ACHIEVEMENT_ID_4", "ACHIEVEMENT_ID_5", "ACHIEVEMENT_ID_6", null };
	public static BlendingAttribute blendingAttribute;

	// loading
	public static SpriteDrawable loadingDrawable;
	public static Animation splashAnimation, titleanimation, profileAnimation;
	public static SpriteDrawable winerDrawable, profileAnimationDrwable;
	public static Texture looser;
	public static SpriteDrawable helpDrawable;
	public static Sprite helpSprite[] = new Sprite[3];
	/**
	 * Set to true only at the end of loadModels, after the table models and the four table-piece
	 * entries are in place.
	 */
	public static boolean loaded = false;
	/**
	 * Holds the setter's offset in pixels from the point (400, 240) in the spin panel, set while
	 * dragging and zeroed when the panel opens.
	 */
	public static Vector2 spinUnitVector = new Vector2();
	/**
	 * Shared by the in-hand drag listener as a test circle for overlap with other balls; the
	 * spin-setter listener has its own private field of the same name.
	 */
	public static Circle cueBallCircle = new Circle();

	/**
	 * Order matters: Bullet.init must run before any Bullet shape is created, and the asset queue
	 * must exist before anything reads from it; the start textures use the direct-file path, so
	 * they do not wait for the queue.
	 */
	public static void init() {

		Bullet.init();
		measureDisplay();
		Cam.init();

		setEnvironment();
		loadAssets();
		load_textures_for_start();
	}

	private static void setEnvironment() {

		environment = new Environment();
		// Dim grey ambient light plus one directional light pointing mostly straight down with a
		// slight tilt along negative x.
		environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.22f, 0.22f, 0.22f, 0.1f));
		environment.add(new DirectionalLight().set(new Color(0.78f, 0.68f, 0.78f, 0.75f), new Vector3(-0.2f, -5f, 0f)));
	}

	private static void measureDisplay() {

		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		aspect_ratio = width / height;
		// Fixed area in stage units inside which the in-hand cue ball may be dragged, spanning x
		// 80 to 708 and y 57 to 370.
		rect = new Rectangle(80, 57, 628, 313);

	}

	/**
	 * Needs the asset manager to have finished loading the table models, because loadModels reads
	 * them with assets.get, and needs Bullet.init from init for the collision shapes.
	 */
	public static void load_models() {

		loadModels();
		load_balls();
		load_sound();
	}

	/**
	 * Both textures are read straight from files, so the start screen can draw them while the
	 * asset manager is still loading.
	 */
	private static void load_textures_for_start() {
		darkbg = getImage(getTexture("multiplayer/dak.png", false), 0, 0, 1280, 720);
		main_screen_bg = getTexture("backgrounds/main.png", false);
	}

	/**
	 * Registers six sound files in a new SoundContent under the short keys given as the second
	 * argument; calling this again replaces the whole SoundContent.
	 */
	private static void load_sound() {
		sound = new SoundContent();
		sound.loadSound("sound/hitball.wav", "ball");
		sound.loadSound("sound/hitcue.wav", "cue");
		sound.loadSound("sound/hitwall.wav", "wall");
		sound.loadSound("sound/ballslow.ogg", "ballslow");
		sound.loadSound("sound/ballmedium.ogg", "ballmedium");
		sound.loadSound("sound/ballfast.ogg", "ballfast");

	}

	/**
	 * Order matters: load2D_Extraresources creates the fonts, avatar drawables and profile
	 * textures, and loadanimation creates profileAnimation, and createProfileView reads all of
	 * these.
	 */
	public static void load_Graphics() {
		load_Textures();
		load2D_Extraresources();
		loadanimation();
		createProfileView();
	}

	/**
	 * Builds two 800 by 480 overlay groups with the same layout, one for the host and one for the
	 * opponent, each with a close button that takes its group off the stage. Both groups draw the
	 * same profileAnimationDrwable, so changing its sprite changes both views.
	 */
	private static void createProfileView() {
		profileAnimationDrwable = new SpriteDrawable(profileAnimation.getFrames());

		hostProfileView = new Group();
		hostProfileView.setBounds(0, 0, 800, 480);
		// Two images with the same drawable sit at the same spot under the background panel.
		Image temp = new Image(profileAnimationDrwable);
		temp.setPosition(-16, 0);
		hostProfileView.addActor(temp);
		Image temp1 = new Image(profileAnimationDrwable);
		temp1.setPosition(-16, 0);
		hostProfileView.addActor(temp1);
		Texture button = getTexture("multiplayer/closebtn.png", false);
		hostProfileView.addActor(new Image(profileViewBg));

		temp = new Image(button);
		temp.setPosition(339, 0);
		temp.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// remove detaches the group from its parent; the group and its labels stay in the
				// static fields and can be added again.
				hostProfileView.remove();
			}
		});
		hostProfileView.addActor(temp);
		temp = new Image(hostAvatarDrawable);
		temp.setBounds(140, 212, 121, 121);
		hostProfileView.addActor(temp);
		temp = new Image(profileFrame);
		temp.setPosition(140, 212);
		hostProfileView.addActor(temp);

		// One style object is shared by every label in both groups, so changing its font changes
		// them all.
		Label.LabelStyle playerLabelStyle = new Label.LabelStyle();
		playerLabelStyle.font = viewfont;
		// Labels are stored in static fields so other code can change their text while the group
		// is shown.
		name1 = new Label("PLAYERONE", playerLabelStyle);
		name1.setPosition(110, 150);
		hostProfileView.addActor(name1);
		coin1 = new Label("500", playerLabelStyle);
		coin1.setPosition(550, 286);
		hostProfileView.addActor(coin1);
		matches1 = new Label("22", playerLabelStyle);
		matches1.setPosition(550, 243);
		hostProfileView.addActor(matches1);
		win1 = new Label("5", playerLabelStyle);
		win1.setPosition(550, 200);
		hostProfileView.addActor(win1);
		winpercent1 = new Label("22.7", playerLabelStyle);
		winpercent1.setPosition(550, 157);
		hostProfileView.addActor(winpercent1);
		lastPlayeddd1 = new Label("22", playerLabelStyle);
		lastPlayeddd1.setPosition(513, 107);
		hostProfileView.addActor(lastPlayeddd1);
		lastPlayedmm1 = new Label("07", playerLabelStyle);
		lastPlayedmm1.setPosition(557, 107);
		hostProfileView.addActor(lastPlayedmm1);
		lastPlayedyy1 = new Label("2016", playerLabelStyle);
		lastPlayedyy1.setPosition(595, 107);
		hostProfileView.addActor(lastPlayedyy1);

		//opponentProfileView

		opponentProfileView = new Group();
		// Uses the same bounds and positions as the host view; only the avatar drawable and label
		// fields differ.
		opponentProfileView.setBounds(0, 0, 800, 480);
		temp = new Image(profileAnimationDrwable);
		temp.setPosition(-16, 0);
		opponentProfileView.addActor(temp);
		temp1 = new Image(profileAnimationDrwable);
		temp1.setPosition(-16, 0);
		opponentProfileView.addActor(temp1);

		opponentProfileView.addActor(new Image(profileViewBg));
		temp = new Image(button);
		temp.setPosition(339, 0);
		temp.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				opponentProfileView.remove();
			}
		});
		opponentProfileView.addActor(temp);
		temp = new Image(guestAvatarDrawable);
		temp.setBounds(140, 212, 121, 121);
		opponentProfileView.addActor(temp);
		temp = new Image(profileFrame);
		temp.setPosition(140, 212);
		opponentProfileView.addActor(temp);

		name2=new Label("PLAYERTWO.", playerLabelStyle);
		name2.setPosition(120, 150);
		opponentProfileView.addActor(name2);
		coin2 = new Label("5000", playerLabelStyle);
		coin2.setPosition(550, 286);
		opponentProfileView.addActor(coin2);
		matches2 = new Label("220", playerLabelStyle);
		matches2.setPosition(550, 243);
		opponentProfileView.addActor(matches2);
		win2 = new Label("50", playerLabelStyle);
		win2.setPosition(550, 200);
		opponentProfileView.addActor(win2);
		winpercent2 = new Label("22.70", playerLabelStyle);
		winpercent2.setPosition(550, 157);
		opponentProfileView.addActor(winpercent2);
		lastPlayeddd2 = new Label("22", playerLabelStyle);
		lastPlayeddd2.setPosition(513, 107);
		opponentProfileView.addActor(lastPlayeddd2);
		lastPlayedmm2 = new Label("07", playerLabelStyle);
		lastPlayedmm2.setPosition(557, 107);
		opponentProfileView.addActor(lastPlayedmm2);
		lastPlayedyy2 = new Label("2016", playerLabelStyle);
		lastPlayedyy2.setPosition(595, 107);
		opponentProfileView.addActor(lastPlayedyy2);

	}

	/**
	 * Queues the three table models, the four table-piece models, the fifteen ball images
	 * play/1.png to play/15.png and the menu, play, font and multiplayer files. A single update
	 * call advances loading by one step only, and assets.get throws for a file that is not yet
	 * loaded, so every path later read with isFromAssetManager set to true or through loadModel
	 * must be queued here and finished first.
	 */
	private static void loadAssets() {
		assets = new AssetManager();
		assets.load("pooltables/green/texture2.g3db", Model.class);
		assets.load("pooltables/yellow/texture2.g3db", Model.class);
		assets.load("pooltables/gray/texture2.g3db", Model.class);
		for (int i = 1; i <= 15; i++)
			assets.load("play/" + i + ".png", Texture.class);

		assets.load("mainpage/more.png", Texture.class);
		assets.load("mainpage/play.png", Texture.class);
		assets.load("mainpage/rate.png", Texture.class);
		assets.load("play/ball_rack.png", Texture.class);
		assets.load("play/circleno.png", Texture.class);
		assets.load("backgrounds/play1.jpg", Texture.class);
		assets.load("play/cue.png", Texture.class);
		assets.load("play/moves.png", Texture.class);
		assets.load("play/shadow.png", Texture.class);
		assets.load("play/stickboard.png", Texture.class);
		assets.load("play/time.png", Texture.class);
		assets.load("play/warning.png", Texture.class);
		assets.load("fonts/timefont.png", Texture.class);
		assets.load("fonts/scorefnt.fnt", BitmapFont.class);
		assets.load("fonts/coinfont.fnt", BitmapFont.class);
		assets.load("fonts/playername.fnt", BitmapFont.class);
		assets.load("fonts/view.fnt", BitmapFont.class);

		assets.load("play/testsh.png", Texture.class);
		assets.load("play/circle.png", Texture.class);

		assets.load("pooltables/extramodels/base.g3db", Model.class);
		assets.load("pooltables/extramodels/pocket.g3db", Model.class);
		assets.load("pooltables/extramodels/side.g3db", Model.class);
		assets.load("pooltables/extramodels/wangle.g3db", Model.class);

		assets.load("backgrounds/black.png", Texture.class);
		assets.load("levelandgamemode/1.png", Texture.class);
		assets.load("levelandgamemode/2.png", Texture.class);
		assets.load("levelandgamemode/3.png", Texture.class);
		assets.load("levelandgamemode/arcade.png", Texture.class);
		assets.load("levelandgamemode/time.png", Texture.class);
		assets.load("levelandgamemode/multiplayer.png", Texture.class);
		assets.load("levelandgamemode/back.png", Texture.class);
		assets.load("levelandgamemode/title.png", Texture.class);
		assets.load("levelandgamemode/title1.png", Texture.class);
		assets.load("levelandgamemode/bar.png", Texture.class);
		assets.load("levelandgamemode/front.png", Texture.class);
		assets.load("levelandgamemode/scroll.png", Texture.class);
		assets.load("backgrounds/levelbg.jpg", Texture.class);
		assets.load("backgrounds/levelbgup.png", Texture.class);
		assets.load("levelandgamemode/lock.png", Texture.class);
		assets.load("levelandgamemode/unlock.png", Texture.class);
		assets.load("levelandgamemode/timepnl.png", Texture.class);
		assets.load("levelandgamemode/moves.png", Texture.class);
		assets.load("levelandgamemode/taget.png", Texture.class);
		assets.load("levelandgamemode/targetballs.png", Texture.class);
		assets.load("play/home.png", Texture.class);
		assets.load("play/next.png", Texture.class);
		assets.load("play/retry.png", Texture.class);
		assets.load("play/timewin.png", Texture.class);
		assets.load("play/timelose.png", Texture.class);
		assets.load("play/home1.png", Texture.class);
		assets.load("play/retry1.png", Texture.class);
		assets.load("play/next1.png", Texture.class);
		assets.load("play/arcadewin.png", Texture.class);
		assets.load("play/arcadelose.png", Texture.class);
		assets.load("multiplayer/avtarphoto.png", Texture.class);
		assets.load("multiplayer/avtarframe.png", Texture.class);
		assets.load("multiplayer/bg.png", Texture.class);
		assets.load("multiplayer/useravtarframe.png", Texture.class);
		assets.load("multiplayer/timeprogresspane.png", Texture.class);
		assets.load("multiplayer/home.png", Texture.class);
		assets.load("multiplayer/retry.png", Texture.class);
		assets.load("backgrounds/playerchooser.png", Texture.class);
		assets.load("videobtn.png", Texture.class);
		assets.load("videopnl.png", Texture.class);

		assets.update();
	}

	/**
	 * Textures fetched from the asset manager are owned by it and shared by all callers; those
	 * loaded with false are new Texture objects read straight from files each time.
	 */
	private static void load_Textures() {

		arcadebtn = getTexture("levelandgamemode/arcade.png", true);
		timebtn = getTexture("levelandgamemode/time.png", true);
		multiplayerbtn = getTexture("levelandgamemode/multiplayer.png", true);
		back = getTexture("levelandgamemode/back.png", true);
		title1 = getTexture("levelandgamemode/title.png", true);
		title2 = getTexture("levelandgamemode/title1.png", true);
		levelbg = getTexture("backgrounds/levelbg.jpg", true);
		levelbgup = getTexture("backgrounds/levelbgup.png", true);
		multiplayerBg = getSprite("multiplayer/bg.png", true);
		
		scroll = getTexture("levelandgamemode/scroll.png", true);
		bar = getTexture("levelandgamemode/bar.png", true);
		front = getTexture("levelandgamemode/front.png", true);
		lock = getSprite("levelandgamemode/lock.png", true);
		unlock = getSprite("levelandgamemode/unlock.png", true);
		timeProgressbar = getTexture("multiplayer/timeprogresspane.png", true);
		timepnl = getTexture("levelandgamemode/timepnl.png", true);
		movepnl = getTexture("levelandgamemode/moves.png", true);
		target = getTexture("levelandgamemode/taget.png", true);
		targetballpnl = getTexture("levelandgamemode/targetballs.png", true);
		home = getTexture("play/home.png", true);
		next = getTexture("play/next.png", true);
		retry = getTexture("play/retry.png", true);
		timewin = getTexture("play/timewin.png", true);
		timelose = getTexture("play/timelose.png", true);
		pockets = getTexture("play/pockets.png", false);
		avtarframe = getTexture("multiplayer/avtarframe.png", true);
		avtarphoto = getTexture("multiplayer/avtarphoto.png", true);
		cuestick = getTexture("cuestick/cue.png", false);
		shadow = getTexture("play/testsh.png", true);
		hitcircle = getSprite("play/circle.png", true);
		coin = getTexture("multiplayer/coin.png", false);
		hitcircle1 = getSprite("play/circleno.png", true);
		ball_rack = getTexture("play/ball_rack.png", true);
		playbg = getSprite("backgrounds/play1.jpg", false);
		playshadow = getTexture("play/shadow.png", true);
		timepannel = getTexture("play/time.png", true);
		black = getTexture("backgrounds/black.png", true);
		namePannel = getTexture("multiplayer/namepnl.png", false);
		versus = getTexture("multiplayer/vs.png", false);
		betImg = getTexture("multiplayer/bet.png", false);
		cueboard = getTexture("play/stickboard.png", true);
		useravFrame=getTexture("multiplayer/useravtarframe.png", true);		

		cue = getTexture("play/cue.png", true);
		morebtn = getTexture("mainpage/more.png", true);
		ratebtn = getTexture("mainpage/rate.png", true);
		playbtn = getTexture("mainpage/play.png", true);
		homemul = getTexture("multiplayer/home.png", true);
		retrymul = getTexture("multiplayer/retry.png", true);
	}
	private static void load2D_Extraresources() {
		// getImage sets the position, size and a centred origin in one call.
		warning = getImage(getTexture("play/warning.png", true), 56, 199, 688, 82);

		int i = 0;
		// Placed at (800, 800), outside the 800 by 480 layout.
		foul = getImage(getTexture("play/foul.png", false), 800, 800, 87, 68);
		for (i = 0; i < 15; i++) {
			twodballsImages[i] = getImage(getTexture(
					"play/" + (i + 1) + ".png", true), 0, 452, 26, 26);

			// The multiplayer ball images are read straight from files, not from the queue, and
			// are 33 pixels square instead of 26.
			twoDBallMultiplayer[i] = getImage(getTexture(
					"multiplayer/ball/" + (i + 1) + ".png", false), 0, 452, 33,
					33);

		}

		chalengetype = new Sprite[3];
		for (i = 0; i < 3; i++) {

			chalengetype[i] = getSprite(
					"levelandgamemode/" + (i + 1) + ".png", true);
		}
		// Width 1240 by 720, read from the asset manager.
		multiplayerChooserBackground =getImage( getTexture("backgrounds/playerchooser.png", true),0, 0, 1240, 720);
		
		// Wraps the shared asset-manager avatar texture.
		hostAvatarDrawable = new SpriteDrawable(new Sprite(avtarphoto));
		
		handActor=new Image(getTexture("multiplayer/hands.png", false));
		// The image is not made through getImage, so its origin stays at the lower-left corner and
		// the half scale shrinks it toward that corner.
		handActor.setBounds(0, 0, 100, 74);
		handActor.setScale(0.5f);

		// Returns the same asset-managed Texture as avtarphoto, so setting its wrap to Repeat
		// changes that shared texture for every user.
		Texture o = getTexture("multiplayer/avtarphoto.png", true);
		o.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		guestAvtarsprite = new Sprite(o);
		guestAvatarDrawable = new SpriteDrawable(guestAvtarsprite);

		// Sets linear filtering on every page texture of the flag atlas; both flag drawables start
		// from their own copy of emptyflag.png.
		flagaAtlas = new TextureAtlas(Gdx.files.internal("flags.pack"));
		ObjectSet<Texture> txt = flagaAtlas.getTextures();
		Iterator<Texture> it = txt.iterator();
		while (it.hasNext()) {
			it.next().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		hostflagDrawable = new SpriteDrawable(getSprite("emptyflag.png", false));
		guestflagDrawable = new SpriteDrawable(getSprite("emptyflag.png", false));

		ballSpin = getImage(getTexture("multiplayer/panelcue.png", false), 5, 395, 36, 36);
		ballSpin.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Opens the spin panel unless both hold: the game type is 3 and play is waiting.
				// It centres the setter at (388, 229), which puts its 26-pixel box around (401,
				// 242), and zeroes the offset, distance and angle, so each opening starts with no
				// spin.
				if( Pool.play.getGametype()!=3 || !Pool.play.isWait()) {
				setter.setPosition(388, 229);
				spinUnitVector.setZero();
				spindistance=0;
				spinangle=0;
				Play.bulletWorld.extrastage.addActor(spinsetter);
				}
			}

		});
		
		exitgroup = new Group();
		// Starts below the visible area at y -800; the yes and no listeners move it to (170, 800)
		// when they close it.
		exitgroup.setBounds(0, -800, 800, 480);
		exitgroup.addActor(getImage(getTexture("play/exit.png", false), 249,
				180, 308, 120));
		yes = getImage(getTexture("play/yes.png", false), 317, 173, 60, 36);
		exitgroup.addActor(yes);
		no = getImage(getTexture("play/no.png", false), 430, 173, 60, 36);
		exitgroup.addActor(no);

		hintline = getImage(getTexture("hintline.png", false), 0, 0, 35, 4);
		hintline.addAction(Actions.alpha(0.6f));
		// Origin (1, 2) is one pixel in from the left end and halfway up the 4-pixel height, so
		// rotations turn the line about its start.
		hintline.setOrigin(1, 2);
		cuehintline = getImage(getTexture("hintline2.png", false), 0, 0, 20, 4);
		cuehintline.addAction(Actions.alpha(0.4f));
		cuehintline.setOrigin(1, 2);

		for (int j = 0; j < 3; j++) {
			helpSprite[j] = getSprite("help/"+(j+1)+".jpg", false);
		
		}
		
		// One drawable is shared by the help image, so the click listener turns pages by swapping
		// its sprite instead of making new images.
		helpDrawable = new SpriteDrawable(helpSprite[0]);
		help = new Image(helpDrawable);
		help.setBounds(0, 0, 800, 480);
		help.setName("0");
		help.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
					
			
				// Only clicks inside the box x 597 to 672, y 67 to 122 advance the page. Example:
				// name "1" becomes 2 and helpSprite[2] is shown; the next click makes 3, which
				// removes the image and sets the name to "done".
				if (x > 597 && x < 672 && y > 67 && y < 122) {
					// the actor name holds the index of the page shown
					int i = Integer.parseInt(help.getName()) + 1;
					help.setName(i + "");
					if (i == 3) {
						help.remove();
						help.setName("done");
					} else {
						helpDrawable.setSprite(helpSprite[i]);
					}
				}
			}
		});
		// split returns rows of regions; taking row 0 gives the cells left to right, and all
		// eleven sprites share one texture, so the filter is set on the same texture eleven times.
		TextureRegion[] f = TextureRegion.split(
				assets.get("fonts/timefont.png", Texture.class), 22, 28)[0];
		for (i = 0; i < 11; i++) {
			font[i] = new Sprite(f[i]);
			font[i].getTexture().setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
		}

		// Each font comes from the asset manager, and its page texture gets linear filtering for
		// smoother scaling.
		fnt = (BitmapFont) assets.get("fonts/scorefnt.fnt", BitmapFont.class);
		fnt.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		viewfont = (BitmapFont) assets.get("fonts/view.fnt", BitmapFont.class);
		viewfont.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		coinfont = (BitmapFont) assets.get("fonts/coinfont.fnt", BitmapFont.class);
		coinfont.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		playernamefont = (BitmapFont) assets.get("fonts/playername.fnt", BitmapFont.class);
		playernamefont.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		profileFrame=getTexture("multiplayer/profilepnl/frame.png", false);
		profileViewBg=getTexture("multiplayer/profilepnl/pannel.png", false);

		// The panel stacks a dimmed full-screen background at alpha 0.68, a large cue-ball image
		// and the 26 by 26 setter, with names "bg", "bigcue" and "seter" so other code can find
		// the children.
		spinsetter = new Group();
		spinsetter.setBounds(0, 0, 800, 480);
		Image i1 = getImage(getTexture("multiplayer/dak.png", false), 0, 0, 800,
				480);
		i1.setName("bg");
		i1.addAction(Actions.alpha(0.68f));
		spinsetter.addActor(i1);
		i1 = getImage(getTexture("multiplayer/bigcueball.png", false), 0, 0, 800,
				480);
		i1.setName("bigcue");
		
		spinsetter.addActor(i1);
		setter = getImage(getTexture("multiplayer/spinseter.png", false), 388,
				229, 26, 26);
		setter.setAlign(Align.center);
		setter.setName("seter");
		spinsetter.addActor(setter);
		
		spinsetter.addListener(new ClickListener() {
			// Large circle centred at (401, 242) with radius 216 for the area of the drawn ball;
			// the small circle, radius 13, matches the setter's 26-pixel box.
			private com.badlogic.gdx.math.Circle cueBallCircle = new com.badlogic.gdx.math.Circle(
					401, 242,216);
			private com.badlogic.gdx.math.Circle setterCircle = new com.badlogic.gdx.math.Circle(
					401, 242,13);
			private Vector2 tempVector1 = new Vector2();
			private Vector2 tempVector2 = new Vector2();

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// A press outside the large circle closes the panel; returning true for every
				// press keeps the drag events coming to this listener.
				if (!cueBallCircle.contains(x, y)) {
					spinsetter.remove();
				}
				return true;
			}

			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				if (cueBallCircle.contains(x, y)) {
					setterCircle.setPosition(x, y);
					// The setter moves only when its whole 13-radius circle fits inside the ball,
					// so a touch within 13 pixels of the rim leaves it where it was.
					if (cueBallCircle.contains(setterCircle)) {
						setter.setPosition(setterCircle.x - 13, setterCircle.y - 13);
						tempVector1.set(400, 240);
						tempVector2.set(Vars.setter.getX() + 13,
								Vars.setter.getY() + 13);
						// atan2 is given the x difference first, so the angle is measured from the
						// vertical. Example: a setter centre at (400, 300) gives atan2(0, -60),
						// 180 degrees; one at (460, 240) gives atan2(-60, 0), -90, which the next
						// line turns into 270.
						spinangle = (float) Math.toDegrees((float) Math.atan2(
								tempVector1.x - tempVector2.x, tempVector1.y
										- tempVector2.y));
						spinangle = spinangle < 0 ? spinangle + 360 : spinangle;
						spinUnitVector.set(tempVector2.x - tempVector1.x, tempVector2.y - tempVector1.y);
					 // Distance from (400, 240) to the setter centre, for example 60 for both
					 // examples above.
					 spindistance=tempVector2.dst(tempVector1);
					}
				}
			}
		});
		
		// Full-screen 1280 by 720 overlay with a dark background, a panel and a button that asks
		// Pool.actionResolver to show a reward video.
		viewVideoGroup = new Group();
		viewVideoGroup.setBounds(0, 0, 1280, 720);
		viewVideoGroup.addActor(getImage(getTexture("multiplayer/dak.png", false), 0, 0, 1280,
				720));
		viewVideoGroup.addActor(getImage(getTexture("videopnl.png", true), 374,
				205,562,310));
		Image btn=getImage(getTexture("videobtn.png", true), 674,
				290,184,133);
		btn.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				Pool.actionResolver.showRewardvideo();
			}
			
		});
		viewVideoGroup.addActor(btn);
	}

	/**
	 * Each frame is read straight from files with linear filtering: fifteen title frames, five
	 * winner frames and five profile-panel frames. The second argument to Animation differs per
	 * set, 0.1 for the winner and 0.2 for the profile frames.
	 */
	private static void loadanimation() {
		Sprite[] sprite = new Sprite[15];
		for (int i = 0, k = 1; i < sprite.length; i++, k++) {
			sprite[i] = new Sprite(new Texture(Gdx.files
					.internal("title/" + k + ".png")));
			sprite[i].getTexture().setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
		}
		titleanimation = new Animation(sprite, 0.028571429f);
		sprite = new Sprite[5];
		for (int i = 0; i < sprite.length; i++) {
			Texture t = new Texture(Gdx.files.internal("multiplayer/winner/"
					+ (i + 1) + ".png"));
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			sprite[i] = new Sprite(t);
		}

		winner = new Animation(sprite, 0.1f);
		// Starts with the winner animation's current frame; it is not advanced here.
		winerDrawable = new SpriteDrawable(winner.getFrames());

		looser = new Texture(Gdx.files.internal("multiplayer/loser.png"));
		looser.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		sprite = new Sprite[5];
		for (int i = 0; i < sprite.length; i++) {
			Texture t = new Texture(Gdx.files.internal("multiplayer/profilepnl/"
					+ (i + 1) + ".png"));
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			sprite[i] = new Sprite(t);
		}

		profileAnimation = new Animation(sprite, 0.2f);
	}

	private static void loadModels() {
		// Standard alpha blending: source times its alpha plus destination times one minus that
		// alpha.
		blendingAttribute = new BlendingAttribute(
				GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		pooltableModelgreen = loadModel("pooltables/green/texture2.g3db");
		pooltableModelyellow = loadModel("pooltables/yellow/texture2.g3db");
		pooltableModelgray = loadModel("pooltables/gray/texture2.g3db");

		mdtest = loadModel("pooltables/extramodels/base.g3db");
		// Each table piece stores its model, the id of its first node, a static collision shape
		// built from all of the model's nodes, and 0 as the last argument.
		constructor.put("tbase", new ModelConstructor(mdtest, mdtest.nodes.get(0).id,
				Bullet.obtainStaticNodeShape(mdtest.nodes), 0.00f));
		// The pocket and side models are read with assets.get directly, so their materials are not
		// given the blending attribute that loadModel adds.
		mdtest = assets.get("pooltables/extramodels/pocket.g3db", Model.class);
		constructor.put("tpkt", new ModelConstructor(mdtest, mdtest.nodes.get(0).id,
				Bullet.obtainStaticNodeShape(mdtest.nodes), 0.00f));
		mdtest = assets.get("pooltables/extramodels/side.g3db", Model.class);
		constructor.put("tside", new ModelConstructor(mdtest, mdtest.nodes.get(0).id,
				Bullet.obtainStaticNodeShape(mdtest.nodes), 0.00f));
		mdtest = loadModel("pooltables/extramodels/wangle.g3db");
		constructor.put("tang", new ModelConstructor(mdtest, mdtest.nodes.get(0).id,
				Bullet.obtainStaticNodeShape(mdtest.nodes), 0.00f));

		loaded = true;
	}

	private static void load_balls() {
		ModelBuilder mb = new ModelBuilder();
		// Makes seventeen spheres, stored as "ball1" to "ball17"; i gives the key and j picks the
		// texture file.
		for (int i = 0, j = 1; i < 17; i++, j++) {

			// ball 17 reuses the texture of ball 5
			int i1 = (j == 17) ? 5 : j;

			// RGB565 with mipmaps turned on, which the MipMap minification filter below relies on.
			Texture tempTexure = new Texture(Gdx.files.internal("balltexture/"
					+ i1 + ".jpg"), Format.RGB565, true);

			tempTexure.setWrap(Texture.TextureWrap.Repeat,
					Texture.TextureWrap.Repeat);
			tempTexure.setFilter(TextureFilter.MipMap, TextureFilter.Linear);

			Material material = new Material(
				TextureAttribute.createDiffuse(tempTexure),ColorAttribute.createSpecular(.3f, .3f, .3f,0.1f),FloatAttribute.createShininess(10));
			 
			// Sphere of diameter 0.34 in all three axes with 40 by 40 divisions; the collision
			// sphere below uses radius 0.17 to match.
			Model model = mb.createSphere(ball_size, ball_size, ball_size, 40,
					40, material, Usage.Position | Usage.Normal | Usage.TextureCoordinates);
			model.materials.clear();
			btSphereShape shape = new btSphereShape(ball_size / 2f);
			constructor
					.put("ball" + (i + 1), new ModelConstructor(model, model.nodes.get(0).id, shape, 2f));
		}

		// One empty material is shared by all the boxes below.
		Material material = new Material();
		Model mdle = mb.createBox(2.5f, 1f, 4.84f, material,
				Usage.Position | Usage.Normal);
		// Bullet box shapes take half extents, so each shape is half the built box: 2.5 by 1 by
		// 4.84 gives 1.25, 0.5 and 2.42.
		btBoxShape bsp = new btBoxShape(new Vector3(1.25f, 0.5f, 2.42f));
		constructor.put("bx1", new ModelConstructor(mdle, mdle.nodes.get(0).id, bsp, 0f));

		mdle = mb.createBox(2.5f, 1f, 5.06f, material,
				Usage.Position | Usage.Normal);
		bsp = new btBoxShape(new Vector3(1.25f, 0.5f, 2.53f));
		constructor.put("bx2", new ModelConstructor(mdle, mdle.nodes.get(0).id, bsp, 0f));

		mdle = mb.createBox(22f, 0.4f, 14f, material, Usage.Position
				| Usage.Normal);
		bsp = new btBoxShape(new Vector3(11f, 0.2f, 7f));
		constructor.put("bxp", new ModelConstructor(mdle, mdle.nodes.get(0).id, bsp, 0f));

		mdlep = mb.createBox(12f, 0.01f, 6f, material,
				Usage.Position | Usage.Normal);
		bsp = new btBoxShape(new Vector3(6f, 0.005f, 3f));
		constructor.put("base", new ModelConstructor(mdlep, mdlep.nodes.get(0).id, bsp, 0f));

		mdle = mb.createBox(14f, 0.4f, 10f, material,
				Usage.Position | Usage.Normal);
		bsp = new btBoxShape(new Vector3(7f, 0.2f, 5f));
		constructor.put("roof", new ModelConstructor(mdle, mdle.nodes.get(0).id, bsp, 0f));

		mdle = mb.createBox(1f, 1f, 1f, material, Usage.Position
				| Usage.Normal);
		bsp = new btBoxShape(new Vector3(0.5f, 0.5f, 0.5f));
		constructor.put("corner", new ModelConstructor(mdle, mdle.nodes.get(0).id, bsp, 0f));

		mdle = mb.createBox(22f, 0.74f, 1.4f, material,
				Usage.Position | Usage.Normal);
		bsp = new btBoxShape(new Vector3(11f, 0.37f, 0.7f));
		constructor.put("c1", new ModelConstructor(mdle, mdle.nodes.get(0).id, bsp, 0f));

		mdle = mb.createBox(22f, 0.74f, 1.4f, material,
				Usage.Position | Usage.Normal);
		bsp = new btBoxShape(new Vector3(11f, 0.37f, 0.7f));
		constructor.put("c2", new ModelConstructor(mdle, mdle.nodes.get(0).id, bsp, 0f));

		mdle = mb.createBox(1.4f, 0.34f, 0.02f, material,
				Usage.Position | Usage.Normal);
		bsp = new btBoxShape(new Vector3(0.7f, 0.17f, 0.01f));
		constructor.put("cd", new ModelConstructor(mdle, mdle.nodes.get(0).id, bsp, 0f));

	}

	/**
	 * Shows the current frame before advancing, so a frame change appears on the next call;
	 * loadingDrawable and splashAnimation must be set before the first call.
	 */
	public static void updateLoadingAnimation(float delta) {
		loadingDrawable.setSprite(splashAnimation.getFrames());
		splashAnimation.update(delta);

	}

	/**
	 * With true the path must be queued in loadAssets and already loaded; with false each call
	 * creates a new Texture, so the same path read twice gives two separate textures.
	 */
	private static Texture getTexture(String path, boolean isFromAssetManager) {
		Texture texture;
		if (isFromAssetManager) {
			texture = (Texture) assets.get(path, Texture.class);
		} else {
			texture = new Texture(Gdx.files.internal(path));
		}
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return texture;

	}

	private static Sprite getSprite(String path, boolean isFromAssetManager) {
		Texture texture;
		if (isFromAssetManager) {
			texture = (Texture) assets.get(path, Texture.class);
		} else {

			texture = new Texture(Gdx.files.internal(path));
		}
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return new Sprite(texture);

	}

	/**
	 * The origin is set to the centre so that scaling and rotation actions pivot about the middle
	 * of the image.
	 */
	private static Image getImage(Texture texture, float x, float y,
			float width, float height) {
		Image i = new Image(texture);
		i.setBounds(x, y, width, height);
		i.setOrigin(width / 2f, height / 2f);
		return i;
	}

	public static Texture getTexture(String path) {
		Texture temptexture = null;
		temptexture = new Texture(Gdx.files.internal(path));

		temptexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return temptexture;
	}

	/**
	 * Sets the blending attribute on the shared model from the asset manager, so every instance
	 * made from it draws with alpha blending.
	 */
	private static Model loadModel(String path) {
		Model tempmodel = (Model) assets.get(path, Model.class);
		Array<Material> materials = tempmodel.materials;
		for (Material m : materials)
			m.set(blendingAttribute);
		return tempmodel;
	}

	public static Image getImage(Texture texture, float x, float y,
			float width, float height, String name) {
		Image i = new Image(texture);
		i.setBounds(x, y, width, height);
		i.setOrigin(width / 2f, height / 2f);
		i.setName(name);
		return i;
	}

	/**
	 * Needs yes, no, exitgroup, help and handActor from load_Graphics and an existing
	 * Play.bulletWorld; each call adds another set of listeners.
	 */
	public static void addListnerAndactions() {
		yes.addListener(new ClickListener() {

			public void clicked(InputEvent event, float x, float y) {
				((Game) Gdx.app.getApplicationListener())
						.setScreen(Pool.gamemode);
				// A zero-length fade makes the group transparent at once, then it is moved off
				// screen and taken off the stage, as No does.
				exitgroup.addAction(Actions.fadeOut(0));
				exitgroup.setPosition(170, 800);
				exitgroup.remove();
				// Switches to the game-mode screen first, then disposes the level manager and
				// resets the world with false before clearing is_playing.
				Play.bulletWorld.levelmgr.dispose();
				Play.bulletWorld.reset(false);
				help.remove();
				is_playing = false;

			}
		});
		no.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Fades out over 0.3 seconds, then detaches the group and parks it at (170, 800),
				// the same spot the yes path uses.
				exitgroup.addAction(Actions.sequence(Actions.fadeOut(0.3f),
						new RunnableAction() {
							public void run() {
								exitgroup.remove();
								exitgroup.setPosition(170, 800);
							}
						}));

			}
		});

		// Drives placing the cue ball by hand: a press on the hand icon starts a drag, dragging
		// moves the icon and the 2D ball circle, and release moves the physics ball and tells the
		// other player.
		Play.bulletWorld.extrastage.addListener(new ClickListener() {

			private boolean check;
			private int size;
			private Rectangle cueballRect = new Rectangle();
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				
				// project the 2D cue ball position onto the table plane (y = 0)
				Vector3 tmpVector = new Vector3(Play.bulletWorld.cueball.ballCircle.x, Play.bulletWorld.cueball.ballCircle.y, 0);
				
				// Stage coordinates go to screen coordinates through the 2D camera, and then to a
				// pick ray from the 3D camera.
				tmpVector = Cam.twoDCam.project(tmpVector);
				Ray ray = Cam.threeDCam.getPickRay(tmpVector.x, tmpVector.y);
				// Scales the ray direction by -origin.y / direction.y, the factor at which the ray
				// drops to height zero; the result is used without adding the ray origin.
				tmpVector.set(ray.direction).scl(-ray.origin.y / ray.direction.y);
				Play.bulletWorld.cueball.reset();
				// The same x and negated z, with offsets 0.17 and -0.44, are sent reliably and
				// applied locally below, so both players place the ball at the same point.
				Pool.actionResolver.sendMsgReliable("handremove+"+(tmpVector.x+0.17f)+"+"+(-tmpVector.z-0.44f));
				Play.bulletWorld.cueball.transform.setTranslation(tmpVector.x+0.17f,1.03383f,-tmpVector.z-0.44f);
				// The transform is copied to the rigid body so the physics position matches the
				// drawn model.
				Play.bulletWorld.cueball.body.setWorldTransform(Play.bulletWorld.cueball.transform);
				Play.bulletWorld.cueball.updatePosition=true;
				
				handActor.addAction(Actions.removeActor());
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Only a press that hits the hand icon while play is not waiting returns true; on
				// false this listener gets no drag or release for that touch.
				return handActor == Play.bulletWorld.extrastage.hit(x, y, true) && !Pool.play.isWait();
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				
				x-=10;
				// Box 50 by 37 whose right edge is at the shifted x. Example: a raw x of 310
				// becomes 300, giving a box from x 250 to 300 and y 200 to 237 for y 200, well
				// inside rect.
				cueballRect.set(x - 50,y,50,37);	

				if(rect.contains(cueballRect))
				{
					check=true;
					// For that example the test circle sits at (273, 221); any model with
					// updatePosition set whose circle overlaps it cancels the move.
					cueBallCircle.setPosition(x-27,y+21);
					size=Play.bulletWorld.models.size;
					for (int i = 0; i <  size; i++ ) {
				            if (Play.bulletWorld.models.get(i).updatePosition
				            			&& cueBallCircle.overlaps(Play.bulletWorld.models.get(i).ballCircle)) {
				        			 check = false;
				        			 break;
				            		}
				    }
					if(!check) return ;
					
					handActor.setPosition(x-40,y);
					Play.bulletWorld.cueball.ballCircle.setPosition( x-27,y+21);
					// Sent unreliably on every accepted drag step with the hand's new stage
					// position.
					Pool.actionResolver.sendMsgUnreliable("foul+" + handActor.getX()+"+"+handActor.getY());
				}
			}

		});

	}

}
