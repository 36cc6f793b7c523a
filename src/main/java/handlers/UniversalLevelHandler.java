/*
 * Supplies the rule sets for arcade-mode levels. Each nested class implements ArcadeModeStructure
 * for one kind of goal: a move limit paired with a ball count, a type quota, a potting order, a
 * touch list or per-pocket quotas, or a countdown paired with a ball count or a solid/stripe
 * quota. Each constructor casts the level manager to ArcadeMode, reads that level's limits from it
 * and adds its panels and digit images to the world's stages. The game then drives the instance
 * through start, moveFired, foul, potted and touched. Each class swaps its digit sprites and calls
 * arcade.gameOver with true on its failing condition or false when its goal counter or list
 * empties. Every potted treats index 15 as the cue ball, re-places it and reports a foul, and
 * dispose takes the added actors back off the stage.
 */
package handlers;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import objects.Cam;
import objects.GameModel;

import utils.PoolUtility;
import utils.Vars;

/**
 * Holds no state of its own; it only groups the static rule classes, which share nothing except
 * the ArcadeMode they are given and the static Vars images.
 */
public class UniversalLevelHandler {

	/**
	 * Level goal made of a move limit and a number of balls to pot, each shown as a two-digit
	 * counter built from Vars.font glyphs.
	 */
	public static class MovesNBalls implements ArcadeModeStructure {
		/**
		 * The drawables are kept alongside their Images so a digit can be changed with setSprite
		 * without rebuilding or re-adding the Image; index 0 is the tens digit and index 1 is the
		 * units digit.
		 */
		private SpriteDrawable[] spd = new SpriteDrawable[2];
		private Image[] font = new Image[2];
		private SpriteDrawable[] targetpd = new SpriteDrawable[2];
		private Image[] targetfont = new Image[2];
		private ArcadeMode arcade;
		/**
		 * Live counters parsed from the level's strings; each only moves down and stops at zero.
		 */
		private int targetballs, numberofmoves;
		private Image movespannel, target;

		/**
		 * Both number_Of_moves and number_Of_Balls must hold at least two digit characters, for
		 * example "05", because each one is split into its first and second character to pick the
		 * two glyphs.
		 */
		public MovesNBalls(final LevelManager levelmgr) {
			arcade = (ArcadeMode) levelmgr;
			targetballs = Integer.parseInt(arcade.number_Of_Balls);
			numberofmoves = Integer.parseInt(arcade.number_Of_moves);
			movespannel = new Image(Vars.movepnl);
			movespannel.setPosition(580, 410);
			arcade.bulletWorld.stage.addActor(movespannel);

			target = new Image(Vars.target);
			target.setPosition(350, 410);
			arcade.bulletWorld.stage.addActor(target);
			// The tens glyph comes from the first character and the units glyph from the second,
			// so "12" shows Vars.font[1] at x 645 and Vars.font[2] at x 668.
			spd[0] = new SpriteDrawable(
					Vars.font[Integer.parseInt(arcade.number_Of_moves
							.substring(0, 1))]);
			font[0] = new Image(spd[0]);
			font[0].setBounds(645, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[0]);
			spd[1] = new SpriteDrawable(
					Vars.font[Integer.parseInt(arcade.number_Of_moves
							.substring(1, 2))]);
			font[1] = new Image(spd[1]);
			font[1].setBounds(668, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[1]);

			targetpd[0] = new SpriteDrawable(Vars.font[Integer
					.parseInt(arcade.number_Of_Balls.substring(0, 1))]);
			targetfont[0] = new Image(targetpd[0]);
			targetfont[0].setBounds(416, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(targetfont[0]);
			targetpd[1] = new SpriteDrawable(Vars.font[Integer
					.parseInt(arcade.number_Of_Balls.substring(1, 2))]);
			targetfont[1] = new Image(targetpd[1]);
			targetfont[1].setBounds(438, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(targetfont[1]);
			// When the body of PoolUtility.l1 is still in the physics world, it and l2's body are
			// taken out; only l1 is tested, so both are removed together.
			if (PoolUtility.l1.body.isInWorld()) {
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(PoolUtility.l1.body);
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(PoolUtility.l2.body);
			}

		}

		@Override
		public void update(float delta) {
		}

		@Override
		public void start(String response) {
		}

		@Override
		public void moveFired() {
			// At zero a shot changes nothing, so the gameOver(true) raised when the count reached
			// zero is not repeated.
			if (numberofmoves != 0) {
				numberofmoves = numberofmoves - 1;
				// Single-digit counts are padded with a leading zero, so 7 becomes "07" and
				// movesfired always finds a second character.
				movesfired(numberofmoves > 9 ? numberofmoves + ""
						: "0" + numberofmoves);
			}
		}

		@Override
		public void checkGameover() {
		}

		@Override
		public void potted(int nummber) {

			// Any index other than 15 is an object ball; index 15 takes the cue-ball branch below.
			if (nummber != 15) {
				// The isInWorld check makes a second report for a ball that is already removed do
				// nothing, so no ball is counted twice.
				if (arcade.bulletWorld.balls.get(nummber).body.isInWorld()) {
					// The ball is dropped from the render list by identity and its rigid body from
					// the dynamics world, so it is neither drawn nor simulated any more.
					arcade.bulletWorld.models.removeValue(
							arcade.bulletWorld.balls.get(nummber), true);
					arcade.bulletWorld.dynamicsWorld
							.removeRigidBody(arcade.bulletWorld.balls
									.get(nummber).body);

					// Math.max keeps the counter at zero once the target is met, so a later ball
					// cannot drive it negative or call gameOver(false) again with a negative
					// count.
					targetballs = Math.max(targetballs - 1, 0);
					targethit(targetballs > 9 ? targetballs + ""
							: "0" + targetballs);
				}
			} else {
				// The cue ball is reset in place rather than removed. Its matrix goes back to
				// identity, it gets a random rotation of 0 to 90 degrees per axis, and it is then
				// moved to a fixed point above the origin.
				GameModel cueball = arcade.bulletWorld.cueball;
				cueball.transform.idt();
				cueball.reset();
				cueball.transform.setFromEulerAngles(
						MathUtils.random(90),
						MathUtils.random(90),
						MathUtils.random(90));
				// setFromEulerAngles rewrites the whole matrix including its translation, so the
				// move must come after the rotation or it would be lost.
				cueball.transform.trn(0f, 1.03383f, 0f);
				// The rigid body is given the same transform so the physics simulation and the
				// drawn model agree.
				cueball.body.setWorldTransform(cueball.transform);

				// The foul is reported through the level manager held by the world rather than
				// directly to this instance.
				arcade.bulletWorld.levelmgr.foul();
			}
		}

		@Override
		public void touched(int ballnumber) {
		}

		/**
		 * The count string decides both glyphs: "07" puts Vars.font[0] in the tens slot and
		 * Vars.font[7] in the units slot. The level ends with true once the moves reach zero.
		 */
		private void movesfired(final String sec) {
			spd[0].setSprite(sec.length() == 1 ? Vars.font[0]
					: Vars.font[Integer.parseInt(sec.substring(0, 1))]);
			spd[1].setSprite(Vars.font[Integer.parseInt(sec.substring(1, 2))]);
			if (numberofmoves == 0)
				arcade.gameOver(true);

		}

		/**
		 * This works the same way as movesfired for the target counter, but reaching zero ends the
		 * level with false.
		 */
		private void targethit(final String sec) {
			targetpd[0].setSprite(sec.length() == 1 ? Vars.font[0]
					: Vars.font[Integer.parseInt(sec.substring(0, 1))]);
			targetpd[1].setSprite(Vars.font[Integer.parseInt(sec.substring(1, 2))]);
			if (targetballs == 0)
				arcade.gameOver(false);
		}

		/**
		 * Vars.foul is a shared static actor, so it is removed only when it currently has a
		 * parent.
		 */
		@Override
		public void dispose() {
			movespannel.remove();
			for (byte i = 0; i < 2; i++)
				font[i].remove();
			for (byte i = 0; i < 2; i++)
				targetfont[i].remove();
			if (Vars.foul.hasParent()) {
				Vars.foul.remove();
			}
			target.remove();
		}

		@Override
		public void foul() {
			// A foul costs one move, exactly like a shot.
			if (numberofmoves != 0) {
				numberofmoves = numberofmoves - 1;
				movesfired(numberofmoves > 9 ? numberofmoves + ""
						: "0" + numberofmoves);
			}
		}

		@Override
		public void loadlevel(int levelnumber) {
		}

	}

	/**
	 * Level goal made of a move limit and per-type quotas. arcade.pot holds how many of each type
	 * (0 solid, 1 stripe, 2 other, as given by MovesandPocket.checkballtype) are still to be
	 * potted, and arcade.nottopot lists the types that must not be potted.
	 */
	public static class MovesNPot implements ArcadeModeStructure {
		private SpriteDrawable[] spd = new SpriteDrawable[2];
		private Image[] font = new Image[2];
		private ArcadeMode arcade;
		private int numberofmoves;
		private Image movespannel;

		public MovesNPot(final LevelManager levelmgr) {

			arcade = (ArcadeMode) levelmgr;
			// number_Of_moves must have at least two digit characters, for the same tens/units
			// split used in MovesNBalls.
			numberofmoves = Integer.parseInt(arcade.number_Of_moves);
			movespannel = new Image(Vars.movepnl);
			movespannel.setPosition(580, 410);
			arcade.bulletWorld.stage.addActor(movespannel);

			spd[0] = new SpriteDrawable(
					Vars.font[Integer.parseInt(arcade.number_Of_moves
							.substring(0, 1))]);
			font[0] = new Image(spd[0]);
			font[0].setBounds(645, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[0]);
			spd[1] = new SpriteDrawable(
					Vars.font[Integer.parseInt(arcade.number_Of_moves
							.substring(1, 2))]);
			font[1] = new Image(spd[1]);
			font[1].setBounds(668, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[1]);
			// As in every rule class, l1's body decides whether both l1 and l2 bodies are removed
			// from the dynamics world.
			if (PoolUtility.l1.body.isInWorld()) {
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(PoolUtility.l1.body);
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(PoolUtility.l2.body);
			}

		}

		@Override
		public void update(float delta) {
		}

		@Override
		public void start(String response) {
		}

		@Override
		public void moveFired() {
			// The guard stops further shots from calling gameOver again once the moves are used
			// up.
			if (numberofmoves > 0)
				movesfired();
		}

		@Override
		public void checkGameover() {
		}

		@Override
		public void potted(int nummber) {
			if (nummber != 15) {
				arcade.bulletWorld.models.removeValue(
						arcade.bulletWorld.balls.get(nummber), true);
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(arcade.bulletWorld.balls.get(nummber).body);

				// The ball index is turned into a type index from 0 to 2, which addresses both
				// arcade.pot and the entries of arcade.nottopot.
				int ballcheck = MovesandPocket.checkballtype(nummber);

				// Potting a forbidden type ends the level with true at once, and the quotas are
				// left untouched.
				if (!arcade.nottopot.contains(ballcheck, true)) {
					// A quota never goes below zero, so extra balls of a finished type are simply
					// not counted.
					if (arcade.pot.get(ballcheck) > 0)
						arcade.pot.set(ballcheck, arcade.pot.get(ballcheck) - 1);
					int count = 0;

					// Only the first three entries are summed. For example, pot {0,1,0} after a
					// stripe becomes {0,0,0} and the zero sum ends the level with false.
					for (int i = 0; i < 3; i++)
						count = count + arcade.pot.get(i);
					if (count == 0) {
						arcade.gameOver(false);
					}
				} else {
					arcade.gameOver(true);
				}

			} else {
				GameModel cueball = arcade.bulletWorld.cueball;
				cueball.transform.idt();

				cueball.reset();
				cueball.transform.setFromEulerAngles(
						MathUtils.random(90),
						MathUtils.random(90),
						MathUtils.random(90));
				cueball.transform.trn(0f, 1.03383f, 0f);
				cueball.body.setWorldTransform(cueball.transform);

				arcade.bulletWorld.levelmgr.foul();
			}

		}

		@Override
		public void touched(int ballnumber) {
		}

		/**
		 * The pre-decrement runs before the test. With 1 move left the count becomes 0 and
		 * gameOver(true) is called, and the display is still updated afterwards to show "00".
		 */
		private void movesfired() {

			if (--numberofmoves <= 0) {
				arcade.gameOver(true);
			}

			// Padding to two characters keeps substring(1, 2) valid for counts from 0 to 9.
			String sec = numberofmoves > 9 ? numberofmoves + ""
					: "0" + numberofmoves;
			spd[0].setSprite(sec.length() == 1 ? Vars.font[0]
					: Vars.font[Integer.parseInt(sec.substring(0, 1))]);
			spd[1].setSprite(Vars.font[Integer.parseInt(sec.substring(1, 2))]);

		}

		@Override
		public void dispose() {
			// Only the moves panel, its two digits and, if attached, the shared Vars.foul are
			// removed.
			movespannel.remove();
			for (byte i = 0; i < 2; i++)
				font[i].remove();
			if (Vars.foul.hasParent()) {
				Vars.foul.remove();
			}
		}

		@Override
		public void foul() {
			// A foul uses up a move through the same path as a shot.
			if (numberofmoves > 0)
				movesfired();
		}

		@Override
		public void loadlevel(int levelnumber) {
		}

	}

	/**
	 * Level goal made of a move limit and a required potting order. arcade.sequencepot lists ball
	 * numbers counting from 1, and only its head may be potted next; the order is also shown as a
	 * row of 2D ball images over a rack image.
	 */
	public static class MovesNSequence implements ArcadeModeStructure {
		private SpriteDrawable[] spd = new SpriteDrawable[2];
		private Image[] font = new Image[2];
		private ArcadeMode arcade;
		private int numberofmoves;
		private Image movespannel;
		/**
		 * ballRack sits on the main stage, while ballrackgroup sits on extrastage and holds the 2D
		 * ball images of the sequence, so dispose can clear them as one group.
		 */
		private Image ballRack;
		private Group ballrackgroup;

		public MovesNSequence(final LevelManager levelmgr) {
			arcade = (ArcadeMode) levelmgr;
			numberofmoves = Integer.parseInt(arcade.number_Of_moves);
			movespannel = new Image(Vars.movepnl);
			movespannel.setPosition(580, 410);
			arcade.bulletWorld.stage.addActor(movespannel);

			ballRack = new Image(Vars.ball_rack);
			// The rack slides right by 30.9 units for each ball in the sequence, the same step
			// used to space the ball images. For example, 4 balls give x = -473 + 123.6 = -349.4.
			ballRack.setPosition(-473f + 30.9f * arcade.sequencepot.size, 425f);
			// With touch disabled, the rack image takes no input events.
			ballRack.setTouchable(Touchable.disabled);
			arcade.bulletWorld.stage.addActor(ballRack);
			ballrackgroup = new Group();
			// The group covers the full 800×480 area from the origin, so child x values are
			// effectively stage coordinates.
			ballrackgroup.setBounds(0, 0, 800, 480);
			arcade.bulletWorld.extrastage.addActor(ballrackgroup);
			spd[0] = new SpriteDrawable(
					Vars.font[Integer.parseInt(arcade.number_Of_moves
							.substring(0, 1))]);
			font[0] = new Image(spd[0]);
			font[0].setBounds(645, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[0]);
			spd[1] = new SpriteDrawable(
					Vars.font[Integer.parseInt(arcade.number_Of_moves
							.substring(1, 2))]);
			font[1] = new Image(spd[1]);
			font[1].setBounds(668, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[1]);

			// The ball images are placed only when l1's body is not in the world; otherwise the
			// bodies are removed and the row stays empty.
			if (PoolUtility.l1.body.isInWorld()) {
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(PoolUtility.l1.body);
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(PoolUtility.l2.body);
			} else {
				// Sequence values count from 1, so value v uses twodballsImages[v - 1]. For
				// example, {3, 1} puts image 2 at x 4 and image 0 at x 34.9.
				for (int i = 0; i < arcade.sequencepot.size; i++) {
					Vars.twodballsImages[arcade.sequencepot.get(i) - 1]
							.setX(4 + 30.9f * i);
					ballrackgroup
							.addActor(Vars.twodballsImages[arcade.sequencepot
									.get(i) - 1]);
				}
			}

		}

		@Override
		public void update(float delta) {
		}

		@Override
		public void start(String response) {
		}

		@Override
		public void moveFired() {
			// Shots stop counting once no moves remain, so gameOver(true) from movesfired is
			// raised once.
			if (numberofmoves > 0)
				movesfired();
		}

		@Override
		public void checkGameover() {
		}

		@Override
		public void potted(int nummber) {
			if (nummber != 15) {
				arcade.bulletWorld.models.removeValue(
						arcade.bulletWorld.balls.get(nummber), true);
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(arcade.bulletWorld.balls.get(nummber).body);

				// twodballsImages is indexed from 0 like nummber, so the potted ball's icon is
				// taken off the row if it is showing.
				if (Vars.twodballsImages[nummber].hasParent())
					Vars.twodballsImages[nummber].remove();

				// nummber is 0-based and the sequence is 1-based, hence the + 1. Only the head of
				// the sequence may be potted. Any other ball loses the game, unless the sequence is
				// already complete.
				if (arcade.sequencepot.size == 0)
					return;
				if (arcade.sequencepot.get(0) == (nummber + 1)) {
					arcade.sequencepot.removeIndex(0);

					// Removing the last entry of the sequence is the success condition and ends
					// the level with false.
					if (arcade.sequencepot.size == 0) {
						arcade.gameOver(false);
					}
				} else {
					arcade.gameOver(true);
				}

			} else {
				GameModel cueball = arcade.bulletWorld.cueball;
				cueball.transform.idt();

				cueball.reset();
				cueball.transform.setFromEulerAngles(
						MathUtils.random(90),
						MathUtils.random(90),
						MathUtils.random(90));
				cueball.transform.trn(0f, 1.03383f, 0f);
				cueball.body.setWorldTransform(cueball.transform);

				arcade.bulletWorld.levelmgr.foul();
			}

		}

		@Override
		public void touched(int ballnumber) {
		}

		/**
		 * This follows the same order as MovesNPot: it decrements, ends the level with true at
		 * zero or below, and then redraws the padded two-digit count.
		 */
		private void movesfired() {

			if (--numberofmoves <= 0) {
				arcade.gameOver(true);
			}

			String sec = numberofmoves > 9 ? numberofmoves + ""
					: "0" + numberofmoves;
			spd[0].setSprite(sec.length() == 1 ? Vars.font[0]
					: Vars.font[Integer.parseInt(sec.substring(0, 1))]);
			spd[1].setSprite(Vars.font[Integer.parseInt(sec.substring(1, 2))]);

		}

		@Override
		public void dispose() {
			// The group is detached with its ball images still inside it, and the rack, panel,
			// digits and attached Vars.foul are removed.
			movespannel.remove();
			ballRack.remove();
			ballrackgroup.remove();
			for (byte i = 0; i < 2; i++)
				font[i].remove();
			if (Vars.foul.hasParent()) {
				Vars.foul.remove();
			}
		}

		@Override
		public void foul() {
			if (numberofmoves > 0)
				movesfired();
		}

		@Override
		public void loadlevel(int levelnumber) {
		}

	}

	/**
	 * Level goal made of a move limit and two quotas, solids and stripes, stored on the ArcadeMode
	 * itself in numberofsolid and numberofstribes and each shown as one glyph.
	 */
	public static class MovesNSpecific implements ArcadeModeStructure {
		private SpriteDrawable[] spd = new SpriteDrawable[2];
		private Image[] font = new Image[2];
		private SpriteDrawable[] targetpd = new SpriteDrawable[2];
		private Image[] targetfont = new Image[2];
		private ArcadeMode arcade;
		private int numberofmoves;
		private Image movespannel, target;

		public MovesNSpecific(final LevelManager levelmgr) {	
			arcade = (ArcadeMode) levelmgr;
			numberofmoves = Integer.parseInt(arcade.number_Of_moves);
			movespannel = new Image(Vars.movepnl);
			movespannel.setPosition(580, 410);
			arcade.bulletWorld.stage.addActor(movespannel);
			target = new Image(Vars.targetballpnl);
			target.setPosition(350, 410);
			arcade.bulletWorld.stage.addActor(target);
			spd[0] = new SpriteDrawable(
					Vars.font[Integer.parseInt(arcade.number_Of_moves
							.substring(0, 1))]);
			font[0] = new Image(spd[0]);
			font[0].setBounds(645, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[0]);
			spd[1] = new SpriteDrawable(
					Vars.font[Integer.parseInt(arcade.number_Of_moves
							.substring(1, 2))]);
			font[1] = new Image(spd[1]);
			font[1].setBounds(668, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[1]);
			// Each quota indexes Vars.font directly, so it must be a valid single-glyph index;
			// there is no tens digit for these counters.
			targetpd[0] = new SpriteDrawable(Vars.font[arcade.numberofsolid]);
			targetfont[0] = new Image(targetpd[0]);
			targetfont[0].setBounds(405, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(targetfont[0]);
			targetpd[1] = new SpriteDrawable(Vars.font[arcade.numberofstribes]);
			targetfont[1] = new Image(targetpd[1]);
			targetfont[1].setBounds(470, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(targetfont[1]);

			if (PoolUtility.l1.body.isInWorld()) {
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(PoolUtility.l1.body);
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(PoolUtility.l2.body);
			}

		}

		@Override
		public void update(float delta) {
		}

		@Override
		public void start(String response) {
		}

		@Override
		public void moveFired() {
			if (numberofmoves > 0)
				movesfired();
		}

		@Override
		public void checkGameover() {
		}

		@Override
		public void potted(int nummber) {
			if (nummber != 15) {
				arcade.bulletWorld.models.removeValue(
						arcade.bulletWorld.balls.get(nummber), true);
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(arcade.bulletWorld.balls.get(nummber).body);

				// Indices 0–6 count as solids and 8–14 as stripes, while index 7 matches neither
				// and changes no quota. A quota already at zero ignores further balls of its type.
				if (nummber <= 6 && arcade.numberofsolid > 0) {

					// The counters are changed on the shared ArcadeMode rather than in a local
					// copy, so the level manager sees the same values.
					arcade.numberofsolid--;
					targethitsolid(arcade.numberofsolid);
				} else if (nummber > 7 && nummber < 15
						&& arcade.numberofstribes > 0) {

					arcade.numberofstribes--;
					targethitstribes(arcade.numberofstribes);

				}

			} else {
				GameModel cueball = arcade.bulletWorld.cueball;
				cueball.transform.idt();

				cueball.reset();
				cueball.transform.setFromEulerAngles(
						MathUtils.random(90),
						MathUtils.random(90),
						MathUtils.random(90));
				cueball.transform.trn(0f, 1.03383f, 0f);
				cueball.body.setWorldTransform(cueball.transform);
				arcade.bulletWorld.levelmgr.foul();
			}

		}

		/**
		 * The level succeeds only when both quotas are zero. This is checked after each decrement,
		 * so it can fire only on the pot that empties the second quota.
		 */
		private void checkforcomplete() {
			if ((arcade.numberofsolid + arcade.numberofstribes) == 0) {
				arcade.gameOver(false);
			}
		}

		@Override
		public void touched(int ballnumber) {
		}

		private void targethitsolid(final int sec) {
			targetpd[0].setSprite(Vars.font[sec]);
			checkforcomplete();
		}

		private void targethitstribes(final int sec) {
			targetpd[1].setSprite(Vars.font[sec]);
			checkforcomplete();
		}

		/**
		 * Same move countdown as the other move-limited classes: gameOver(true) is called when the
		 * pre-decremented count reaches zero, then the padded digits are redrawn.
		 */
		private void movesfired() {

			if (--numberofmoves <= 0) {
				arcade.gameOver(true);
			}

			String sec = numberofmoves > 9 ? numberofmoves + ""
					: "0" + numberofmoves;
			spd[0].setSprite(sec.length() == 1 ? Vars.font[0]
					: Vars.font[Integer.parseInt(sec.substring(0, 1))]);
			spd[1].setSprite(Vars.font[Integer.parseInt(sec.substring(1, 2))]);

		}

		/**
		 * Both the panel and the target panel, their four digit images and, if attached, Vars.foul
		 * are removed.
		 */
		@Override
		public void dispose() {
			movespannel.remove();
			for (byte i = 0; i < 2; i++)
				font[i].remove();
			for (byte i = 0; i < 2; i++)
				targetfont[i].remove();
			if (Vars.foul.hasParent()) {
				Vars.foul.remove();
			}
			target.remove();
		}

		@Override
		public void foul() {
			if (numberofmoves > 0)
				movesfired();
		}

		@Override
		public void loadlevel(int levelnumber) {
		}

	}

	/**
	 * Level goal made of a move limit and a list, arcade.touchable_Balls, of ball numbers counting
	 * from 1. Every listed ball must be potted, and touching a ball outside the list fails the
	 * level.
	 */
	public static class MovesNTouchable implements ArcadeModeStructure {
		private SpriteDrawable[] spd = new SpriteDrawable[2];
		private Image[] font = new Image[2];
		private ArcadeMode arcade;
		private int numberofmoves;
		private Image movespannel;

		public MovesNTouchable(final LevelManager levelmgr) {
			arcade = (ArcadeMode) levelmgr;
			numberofmoves = Integer.parseInt(arcade.number_Of_moves);
			movespannel = new Image(Vars.movepnl);
			movespannel.setPosition(580, 410);
			arcade.bulletWorld.stage.addActor(movespannel);
			spd[0] = new SpriteDrawable(
					Vars.font[Integer.parseInt(arcade.number_Of_moves
							.substring(0, 1))]);
			font[0] = new Image(spd[0]);
			font[0].setBounds(645, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[0]);
			spd[1] = new SpriteDrawable(
					Vars.font[Integer.parseInt(arcade.number_Of_moves
							.substring(1, 2))]);
			font[1] = new Image(spd[1]);
			font[1].setBounds(668, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[1]);

			// Only the body removal depends on l1; the touch list is used the same way in both
			// branches.
			if (PoolUtility.l1.body.isInWorld()) {
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(PoolUtility.l1.body);
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(PoolUtility.l2.body);
			}

		}

		@Override
		public void update(float delta) {
		}

		@Override
		public void start(String response) {
		}

		@Override
		public void moveFired() {
			if (numberofmoves > 0)
				movesfired();
		}

		@Override
		public void checkGameover() {
		}

		@Override
		public void potted(int nummber) {
			if (nummber != 15) {
				arcade.bulletWorld.models.removeValue(
						arcade.bulletWorld.balls.get(nummber), true);
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(arcade.bulletWorld.balls.get(nummber).body);

				// Potted indices count from 0 while the list counts from 1, hence the + 1. A ball
				// not in the list is still removed from the table but leaves the list unchanged.
				if (arcade.touchable_Balls.contains(nummber + 1, true))
					arcade.touchable_Balls
							.removeValue(nummber + 1, true);
				// The list size is checked after every object-ball pot, so the level succeeds as
				// soon as the last listed ball is gone, whichever ball triggered the check.
				if (arcade.touchable_Balls.size == 0) {
					arcade.gameOver(false);
				}

			} else {
				GameModel cueball = arcade.bulletWorld.cueball;
				cueball.transform.idt();
				cueball.reset();
				cueball.transform.setFromEulerAngles(
						MathUtils.random(90),
						MathUtils.random(90),
						MathUtils.random(90));
				cueball.transform.trn(0f, 1.03383f, 0f);
				cueball.body.setWorldTransform(cueball.transform);
				arcade.bulletWorld.levelmgr.foul();
			}

		}

		@Override
		public void touched(int ballnumber) {
			// ballnumber is compared unshifted, so the caller must pass the same numbering as the
			// list holds. Any ball outside the list ends the level with true.
			if (!arcade.touchable_Balls.contains(ballnumber, true))
				arcade.gameOver(true);
		}

		/**
		 * This decrements before testing, calls gameOver(true) at zero, and then still shows the
		 * new padded count.
		 */
		private void movesfired() {

			if (--numberofmoves <= 0) {
				arcade.gameOver(true);
			}

			String sec = numberofmoves > 9 ? numberofmoves + ""
					: "0" + numberofmoves;
			spd[0].setSprite(sec.length() == 1 ? Vars.font[0]
					: Vars.font[Integer.parseInt(sec.substring(0, 1))]);
			spd[1].setSprite(Vars.font[Integer.parseInt(sec.substring(1, 2))]);

		}

		/**
		 * This class never attaches or removes Vars.foul; it removes only its panel and two
		 * digits.
		 */
		@Override
		public void dispose() {
			movespannel.remove();
			for (byte i = 0; i < 2; i++)
				font[i].remove();
		}

		@Override
		public void foul() {
			if (numberofmoves > 0)
				movesfired();
		}

		@Override
		public void loadlevel(int levelnumber) {
		}

	}

	/**
	 * Level goal made of a move limit and per-pocket quotas. ArcadeMode holds six arrays r1, r2,
	 * l1, l2, m1 and m2, one per pocket region, each indexed by ball type. A pot decrements the
	 * entry for the pocket the ball ended in and the ball's type.
	 */
	public static class MovesandPocket implements ArcadeModeStructure {
		/**
		 * This holds the type of the last object ball passed to potted, taken from checkballtype.
		 */
		private int ballcheck;
		private SpriteDrawable[] spd = new SpriteDrawable[2];
		private Image[] font = new Image[2];
		/**
		 * These scratch vectors are reused by every potPocket call, so no vectors are allocated
		 * per pot, and the method is not reentrant.
		 */
		private Vector3 tempVector1 = new Vector3(), scaleVector1 = new Vector3();
		private ArcadeMode arcade;
		private int numberofmoves;
		private Image movespannel;
		private Image pockets;

		public MovesandPocket(final LevelManager levelmgr) {
			arcade = (ArcadeMode) levelmgr;
			numberofmoves = Integer.parseInt(arcade.number_Of_moves);
			movespannel = new Image(Vars.movepnl);
			movespannel.setPosition(580, 410);
			arcade.bulletWorld.stage.addActor(movespannel);
			spd[0] = new SpriteDrawable(
					Vars.font[Integer.parseInt(arcade.number_Of_moves
							.substring(0, 1))]);
			font[0] = new Image(spd[0]);
			font[0].setBounds(645, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[0]);
			spd[1] = new SpriteDrawable(
					Vars.font[Integer.parseInt(arcade.number_Of_moves
							.substring(1, 2))]);
			font[1] = new Image(spd[1]);
			font[1].setBounds(668, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[1]);
			pockets = new Image(Vars.pockets);
			// The pocket overlay fades from its current alpha to 0.45 over 3 seconds and is added
			// to extrastage.
			pockets.addAction(Actions.alpha(.45f, 3f));

			arcade.bulletWorld.extrastage.addActor(pockets);

			if (PoolUtility.l1.body.isInWorld()) {
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(PoolUtility.l1.body);
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(PoolUtility.l2.body);
			}

		}

		@Override
		public void update(float delta) {
		}

		@Override
		public void start(String response) {
		}

		@Override
		public void moveFired() {
			if (numberofmoves > 0)
				movesfired();
		}

		@Override
		public void checkGameover() {
		}

		private void movesfired() {

			if (--numberofmoves <= 0) {
				arcade.gameOver(true);
			}

			String sec = numberofmoves > 9 ? numberofmoves + ""
					: "0" + numberofmoves;
			spd[0].setSprite(sec.length() == 1 ? Vars.font[0]
					: Vars.font[Integer.parseInt(sec.substring(0, 1))]);
			spd[1].setSprite(Vars.font[Integer.parseInt(sec.substring(1, 2))]);

		}

		@Override
		public void dispose() {
			movespannel.remove();
			for (byte i = 0; i < 2; i++)
				font[i].remove();
			if (Vars.foul.hasParent()) {
				Vars.foul.remove();
			}
			pockets.remove();
		}

		@Override
		public void foul() {
			if (numberofmoves > 0)
				movesfired();
		}

		@Override
		public void loadlevel(int levelnumber) {
		}

		/**
		 * This maps a ball index to a type: 3 gives 0, 10 gives 1, and 7, 15 or anything above 14
		 * gives 2.
		 */
		public static int checkballtype(int nummber) {
			return (nummber <= 6 ? 0 : (nummber > 7 && nummber < 15 ? 1 : 2));
		}

		@Override
		public void potted(int nummber) {
			if (nummber != 15) {
				ballcheck = checkballtype(nummber);

				// The pocket is judged from the ball's current transform, so potted must be called
				// while the model still sits where it dropped.
				switch (potPocket(arcade.bulletWorld.balls.get(nummber))) {
				// Each pocket's counter for this type is decremented only while it is above zero,
				// so surplus balls in a finished pocket are ignored.
				case "R1":
					if (arcade.r1[ballcheck] > 0)
						arcade.r1[ballcheck]--;
					break;
				case "R2":
					if (arcade.r2[ballcheck] > 0)
						arcade.r2[ballcheck]--;
					break;
				case "L1":
					if (arcade.l1[ballcheck] > 0)
						arcade.l1[ballcheck]--;
					break;
				case "L2":
					if (arcade.l2[ballcheck] > 0)
						arcade.l2[ballcheck]--;
					break;
				case "M1":
					if (arcade.m1[ballcheck] > 0)
						arcade.m1[ballcheck]--;
					break;
				case "M2":
					if (arcade.m2[ballcheck] > 0)
						arcade.m2[ballcheck]--;
					break;
				// An empty pocket name, meaning the ball was outside all six regions, reaches
				// here. With assertions disabled nothing is counted, but the ball is still removed
				// below.
				default:
					assert (false);
					break;

				}
				// The removal comes after the pocket lookup, so the comparison below sees
				// models.size without this ball.
				arcade.bulletWorld.models.removeValue(
						arcade.bulletWorld.balls.get(nummber), true);
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(arcade.bulletWorld.balls.get(nummber).body);
				// All 18 counters (three types by six pockets) are summed into the work still
				// required.
				int count = 0;
				for (int i = 0; i < 3; i++)
					count = count + arcade.r1[i] + arcade.r2[i] + arcade.l1[i]
							+ arcade.l2[i] + arcade.m1[i] + arcade.m2[i];
				if (count == 0) {
					arcade.gameOver(false);
				} else if (count > arcade.bulletWorld.models.size - 2) {
					arcade.gameOver(true);
				}

			} else {
				GameModel cueball = arcade.bulletWorld.cueball;
				cueball.transform.idt();
				cueball.reset();
				cueball.transform.setFromEulerAngles(
						MathUtils.random(90),
						MathUtils.random(90),
						MathUtils.random(90));
				cueball.transform.trn(0f, 1.03383f, 0f);
				cueball.body.setWorldTransform(cueball.transform);
				arcade.bulletWorld.levelmgr.foul();

			}

		}

		/**
		 * The model's translation is scaled component-wise by its scale and projected to screen
		 * space through the 3D camera. It is then unprojected through the 2D camera, and y is
		 * taken as 480 - y.
		 */
		public String potPocket(GameModel gm) {
			gm.transform.getTranslation(tempVector1);
			gm.transform.getScale(scaleVector1);
			tempVector1.scl(scaleVector1);
			Cam.threeDCam.project(tempVector1);
			Cam.twoDCam.unproject(tempVector1);
			tempVector1.y = 480 - tempVector1.y;
			String poty = "";
			// The regions form a grid of three columns (x 15–243 "L", 245–514 "M", 535–770 "R")
			// and two rows (y 244–409/410 suffix "1", y 15–196 suffix "2"). For example, (100,
			// 300) gives "L1", and a point in a gap returns the empty string.
			if (tempVector1.x > 15 && tempVector1.x < (243)
					&& tempVector1.y > (244) && tempVector1.y < (409))
				poty = "L1";
			else if (tempVector1.x > (15) && tempVector1.x < (243)
					&& tempVector1.y > (15) && tempVector1.y < (196))
				poty = "L2";
			else if (tempVector1.x > (245) && tempVector1.x < (514)
					&& tempVector1.y > (244) && tempVector1.y < (410))
				poty = "M1";
			else if (tempVector1.x > (245) && tempVector1.x < (514)
					&& tempVector1.y > (15) && tempVector1.y < (196))
				poty = "M2";
			else if (tempVector1.x > (535) && tempVector1.x < (770)
					&& tempVector1.y > (244) && tempVector1.y < (410))
				poty = "R1";
			else if (tempVector1.x > (535) && tempVector1.x < (770)
					&& tempVector1.y > (15) && tempVector1.y < (196))
				poty = "R2";
			return poty;
		}

	}

	/**
	 * Level goal made of a countdown and the same solid/stripe quotas as MovesNSpecific. A
	 * repeating action decrements the remaining seconds and redraws the minutes and seconds
	 * digits, and a foul costs two seconds.
	 */
	public static class TimeNSpecific implements ArcadeModeStructure {
		/**
		 * Of the five images, font[0] (glyph 10) and font[1] (glyph 0) never change. font[2] to
		 * font[4] are driven by spd[0] to spd[2] for the minutes digit, seconds tens and seconds
		 * units, placed left to right at x 617, 639, 657, 673 and 695.
		 */
		private SpriteDrawable[] spd = new SpriteDrawable[3];
		private Image[] font = new Image[5];
		private SpriteDrawable[] targetpd = new SpriteDrawable[2];
		private Image[] targetfont = new Image[2];
		ArcadeMode arcade;
		Actor time_actor;
		private Image timepannel, target;
		/**
		 * This is the number of seconds left. It is shared by the timer action, which counts it
		 * down, and by foul, which subtracts the penalty.
		 */
		int temp_time;
		/**
		 * The countdown action is built here but runs only after start attaches it to time_actor.
		 */
		private Action time_action;

		public TimeNSpecific(final LevelManager levelmgr) {
			arcade = (ArcadeMode) levelmgr;
			time_actor = new Actor();
			arcade.bulletWorld.stage.addActor(time_actor);
			timepannel = new Image(Vars.timepnl);
			timepannel.setPosition(580, 410);
			arcade.bulletWorld.stage.addActor(timepannel);
			target = new Image(Vars.targetballpnl);
			target.setPosition(350, 410);
			arcade.bulletWorld.stage.addActor(target);

			font[0] = new Image(Vars.font[10]);
			font[0].setBounds(657, 427, 22, 28);
			arcade.bulletWorld.stage.addActor(font[0]);
			font[1] = new Image(Vars.font[0]);
			font[1].setBounds(617, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[1]);
			spd[0] = new SpriteDrawable(Vars.font[6]);
			font[2] = new Image(spd[0]);
			font[2].setBounds(639, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[2]);
			spd[1] = new SpriteDrawable(Vars.font[0]);
			font[3] = new Image(spd[1]);
			font[3].setBounds(673, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[3]);
			spd[2] = new SpriteDrawable(Vars.font[0]);
			font[4] = new Image(spd[2]);
			font[4].setBounds(695, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[4]);

			targetpd[0] = new SpriteDrawable(Vars.font[arcade.numberofsolid]);
			targetfont[0] = new Image(targetpd[0]);
			targetfont[0].setBounds(405, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(targetfont[0]);
			targetpd[1] = new SpriteDrawable(Vars.font[arcade.numberofstribes]);
			targetfont[1] = new Image(targetpd[1]);
			targetfont[1].setBounds(470, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(targetfont[1]);
			// Vars.foul is attached to extrastage here so that foul can animate it; dispose
			// detaches it again.
			arcade.bulletWorld.extrastage.addActor(Vars.foul);

			if (PoolUtility.l1.body.isInWorld()) {
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(PoolUtility.l1.body);
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(PoolUtility.l2.body);
			} else {
				// Any earlier actions are cleared and the full time is shown at once. For example,
				// 125 seconds gives minutes 2 and seconds "5", displayed as 2, 0 and 5.
				time_actor.clearActions();
				temp_time = arcade.time_To_complete;
				int min = temp_time / 60;
				String sec = (temp_time % 60) + "";
				setfontactor(min, sec);
				// The action repeats time_To_complete times, each time waiting 0.99 s and then
				// running the tick. Foul penalties make temp_time reach zero before the repeats
				// are used up, at which point the tick clears the action.
				time_action = Actions.repeat(arcade.time_To_complete,
						Actions.sequence(Actions.delay(0.99f),
								new RunnableAction() {
									@Override
									public void run() {
										// At zero or below, the level ends with true and
										// clearActions stops the remaining repeats; otherwise the
										// new time is drawn.
										temp_time--;
										if (temp_time <= 0) {
											arcade.gameOver(true);
											time_actor.clearActions();
										} else {
											setfontactor(temp_time / 60, (temp_time % 60) + "");
										}
									}
								}));
			}

		}

		@Override
		public void update(float delta) {
		}

		@Override
		public void start(String response) {
			// The countdown starts only here; the response argument is not read.
			time_actor.addAction(time_action);
		}

		@Override
		public void moveFired() {
		}

		@Override
		public void checkGameover() {
		}

		@Override
		public void potted(int nummber) {
			// Index 15 is the cue ball and goes to the reset branch; every other index may reduce
			// a quota.
			if (nummber != 15) {
				arcade.bulletWorld.models.removeValue(
						arcade.bulletWorld.balls.get(nummber), true);
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(arcade.bulletWorld.balls.get(nummber).body);

				// The same ranges as MovesNSpecific apply: 0–6 solids, 8–14 stripes, 7 neither,
				// and each quota stops at zero.
				if (nummber <= 6 && arcade.numberofsolid > 0) {

					arcade.numberofsolid--;
					targethitsolid(arcade.numberofsolid);
				} else if (nummber > 7 && nummber < 15
						&& arcade.numberofstribes > 0) {

					arcade.numberofstribes--;
					targethitstribes(arcade.numberofstribes);

				}

			} else {
				// The cue ball is reset to identity, given a random 0–90 degree rotation per axis,
				// and then translated, because setFromEulerAngles overwrites the matrix's
				// translation.
				GameModel cueball = arcade.bulletWorld.cueball;
				cueball.transform.idt();

				cueball.reset();
				cueball.transform.setFromEulerAngles(
						MathUtils.random(90),
						MathUtils.random(90),
						MathUtils.random(90));
				cueball.transform.trn(0f, 1.03383f, 0f);
				cueball.body.setWorldTransform(cueball.transform);

				arcade.bulletWorld.levelmgr.foul();
			}

		}

		@Override
		public void touched(int ballnumber) {
		}

		/**
		 * Only both quotas at zero end the level, with false. Running out of time is handled
		 * separately by the timer.
		 */
		private void checkforcomplete() {
			if ((arcade.numberofsolid + arcade.numberofstribes) == 0) {
				arcade.gameOver(false);
			}
		}

		private void targethitsolid(final int sec) {
			targetpd[0].setSprite(Vars.font[sec]);
			checkforcomplete();
		}

		private void targethitstribes(final int sec) {
			targetpd[1].setSprite(Vars.font[sec]);
			checkforcomplete();
		}

		/**
		 * min is drawn as one glyph, so it must be a valid Vars.font index. sec arrives unpadded:
		 * "15" shows 1 and 5, while "5" shows 0 in the tens slot and 5 in the units slot.
		 */
		final void setfontactor(final int min, final String sec) {
			spd[0].setSprite(Vars.font[min]);
			spd[1].setSprite(sec.length() == 1 ? Vars.font[0]
					: Vars.font[Integer.parseInt(sec.substring(0, 1))]);
			spd[2].setSprite(Vars.font[Integer.parseInt(sec.length() == 1 ? sec
					.substring(0, 1) : sec.substring(1, 2))]);
		}

		/**
		 * Unlike the move-limited classes, Vars.foul is removed here without checking for a
		 * parent, because the constructor attached it.
		 */
		@Override
		public void dispose() {
			time_actor.remove();
			for (byte i = 0; i < 5; i++)
				font[i].remove();
			for (byte i = 0; i < 2; i++)
				targetfont[i].remove();
			timepannel.remove();
			Vars.foul.remove();
			target.remove();
		}

		@Override
		public void foul() {
			// The foul label appears at (540, 420) fully opaque, waits 0.5 s, then slides to x 800
			// over 2 s with a swing-out curve while fading out over 1 s.
			Vars.foul.setPosition(540, 420);
			Vars.foul.addAction(Actions.sequence(Actions.fadeIn(0), Actions.delay(0.5f),
					Actions.parallel(
							Actions.moveTo(800, 420, 2, Interpolation.swingOut),
							Actions.fadeOut(1))));
			// The two-second penalty applies only when more than two seconds remain, so 3 drops to
			// 1 but 2 stays at 2 and the foul alone never ends the countdown.
			if (temp_time > 2) {
				temp_time -= 2;
			}
		}

		@Override
		public void loadlevel(int levelnumber) {
		}

	}

	/**
	 * Level goal made of a countdown and a number of balls to pot. It uses the same timer and foul
	 * penalty as TimeNSpecific, with the ball target drawn as two digits.
	 */
	public static class TimeNnumber implements ArcadeModeStructure {
		private SpriteDrawable[] spd = new SpriteDrawable[3];
		private Image[] font = new Image[5];
		private SpriteDrawable[] targetpd = new SpriteDrawable[2];
		private Image[] targetfont = new Image[2];
		ArcadeMode arcade;
		Actor time_actor;
		/**
		 * The remaining ball target never goes below zero, and it drives the two target digits.
		 */
		private int targetballs;
		private Image timepannel, target;
		int temp_time;
		private Action time_action;

		public TimeNnumber(final LevelManager levelmgr) {
			arcade = (ArcadeMode) levelmgr;
			time_actor = new Actor();
			arcade.bulletWorld.stage.addActor(time_actor);
			// number_Of_Balls must be a number with at least two characters, because the
			// constructor reads its first and second characters for the target glyphs.
			targetballs = Integer.parseInt(arcade.number_Of_Balls);
			timepannel = new Image(Vars.timepnl);
			timepannel.setPosition(580, 410);
			arcade.bulletWorld.stage.addActor(timepannel);

			target = new Image(Vars.target);
			target.setPosition(350, 410);
			arcade.bulletWorld.stage.addActor(target);
			font[0] = new Image(Vars.font[10]);
			font[0].setBounds(657, 427, 22, 28);
			arcade.bulletWorld.stage.addActor(font[0]);
			font[1] = new Image(Vars.font[0]);
			font[1].setBounds(617, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[1]);
			spd[0] = new SpriteDrawable(Vars.font[6]);
			font[2] = new Image(spd[0]);
			font[2].setBounds(639, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[2]);
			spd[1] = new SpriteDrawable(Vars.font[0]);
			font[3] = new Image(spd[1]);
			font[3].setBounds(673, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[3]);
			spd[2] = new SpriteDrawable(Vars.font[0]);
			font[4] = new Image(spd[2]);
			font[4].setBounds(695, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(font[4]);

			targetpd[0] = new SpriteDrawable(Vars.font[Integer
					.parseInt(arcade.number_Of_Balls.substring(0, 1))]);
			targetfont[0] = new Image(targetpd[0]);
			targetfont[0].setBounds(416, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(targetfont[0]);
			targetpd[1] = new SpriteDrawable(Vars.font[Integer
					.parseInt(arcade.number_Of_Balls.substring(1, 2))]);
			targetfont[1] = new Image(targetpd[1]);
			targetfont[1].setBounds(438, 428, 22, 28);
			arcade.bulletWorld.stage.addActor(targetfont[1]);
			arcade.bulletWorld.extrastage.addActor(Vars.foul);

			if (PoolUtility.l1.body.isInWorld()) {
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(PoolUtility.l1.body);
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(PoolUtility.l2.body);
			} else {
				// This builds the same countdown as TimeNSpecific, one tick per 0.99 s repeated
				// time_To_complete times, attached only by start.
				time_actor.clearActions();
				temp_time = arcade.time_To_complete;
				int min = temp_time / 60;
				String sec = (temp_time % 60) + "";
				setfontactor(min, sec);
				time_action = Actions.repeat(arcade.time_To_complete,
						Actions.sequence(Actions.delay(0.99f),
								new RunnableAction() {
									@Override
									public void run() {
										temp_time--;
										if (temp_time <= 0) {
											arcade.gameOver(true);
											time_actor.clearActions();
										} else {
											setfontactor(temp_time / 60, (temp_time % 60) + "");
										}
									}
								}));
			}

		}

		@Override
		public void update(float delta) {
		}

		@Override
		public void start(String response) {
			// The countdown starts only when this method attaches the prepared action.
			time_actor.addAction(time_action);
		}

		@Override
		public void moveFired() {
		}

		@Override
		public void checkGameover() {
		}

		@Override
		public void potted(int nummber) {
			if (nummber != 15) {
				// A ball already taken out of the physics world is not counted again.
				if (!arcade.bulletWorld.balls.get(nummber).body.isInWorld())
					return;
				arcade.bulletWorld.models.removeValue(
						arcade.bulletWorld.balls.get(nummber), true);
				arcade.bulletWorld.dynamicsWorld
						.removeRigidBody(arcade.bulletWorld.balls.get(nummber).body);
				// The counter stops at zero: a ball that drops after the target is reached is not
				// counted. The display pads a single digit itself.
				targetballs = Math.max(targetballs - 1, 0);
				targethit(targetballs + "");

			} else {
				// The cue ball is re-placed at a fixed height with a random rotation, its body is
				// synced to the new transform, and a foul is reported through the level manager.
				GameModel cueball = arcade.bulletWorld.cueball;
				cueball.transform.idt();

				cueball.reset();
				cueball.transform.setFromEulerAngles(
						MathUtils.random(90),
						MathUtils.random(90),
						MathUtils.random(90));
				cueball.transform.trn(0f, 1.03383f, 0f);
				cueball.body.setWorldTransform(cueball.transform);

				arcade.bulletWorld.levelmgr.foul();
			}

		}

		@Override
		public void touched(int ballnumber) {
		}

		/**
		 * This is the same conversion as TimeNSpecific: one minutes glyph plus an unpadded seconds
		 * string split into tens and units.
		 */
		final void setfontactor(final int min, final String sec) {
			spd[0].setSprite(Vars.font[min]);
			spd[1].setSprite(sec.length() == 1 ? Vars.font[0]
					: Vars.font[Integer.parseInt(sec.substring(0, 1))]);
			spd[2].setSprite(Vars.font[Integer.parseInt(sec.length() == 1 ? sec
					.substring(0, 1) : sec.substring(1, 2))]);
		}

		/**
		 * The target string may have one or two characters: "7" shows 0 and 7, and "12" shows 1
		 * and 2. When the counter is zero the level ends with false.
		 */
		private void targethit(final String sec) {
			targetpd[0].setSprite(sec.length() == 1 ? Vars.font[0]
					: Vars.font[Integer.parseInt(sec.substring(0, 1))]);
			targetpd[1].setSprite(Vars.font[Integer.parseInt(sec.length() == 1 ? sec
					.substring(0, 1) : sec.substring(1, 2))]);

			if (targetballs == 0)
				arcade.gameOver(false);
		}

		@Override
		public void dispose() {
			time_actor.remove();
			for (byte i = 0; i < 5; i++)
				font[i].remove();
			for (byte i = 0; i < 2; i++)
				targetfont[i].remove();
			timepannel.remove();
			Vars.foul.remove();
			target.remove();
		}

		@Override
		public void foul() {

			// This plays the same slide-out animation of Vars.foul as TimeNSpecific, then takes
			// two seconds off the timer only if more than two remain.
			Vars.foul.setPosition(540, 420);
			Vars.foul.addAction(Actions.sequence(Actions.fadeIn(0), Actions.delay(0.5f),
					Actions.parallel(
							Actions.moveTo(800, 420, 2, Interpolation.swingOut),
							Actions.fadeOut(1))));
			if (temp_time > 2) {
				temp_time -= 2;
			}

		}

		@Override
		public void loadlevel(int levelnumber) {
		}

	}

}
