/*
 * The device stand-in: it stands for the phone, its GL surface, screen and touch. Robolectric hosts
 * belrizo.AndroidLauncher; a GLFW window (LWJGL) gives libGDX real GL and shows the screen; this
 * class drives AndroidGraphics (surface created and changed, then one frame after another, idling
 * the main looper), turns mouse presses and drags into touches and Escape or Backspace into the
 * back key, prints each Intent that the phone would have shown, and answers the games-services
 * screens that pick an opponent or an invitation.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.lwjgl.BufferUtils;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import belrizo.AndroidLauncher;
import stubserver.ProfileServer;
import stubserver.RelayServer;

public class Phone {
	public static final int WIDTH = 1280, HEIGHT = 720;
	private static long window;
	private static GL20 gl20;
	public final ActivityController<AndroidLauncher> controller;
	public final AndroidLauncher activity;
	public final AndroidGraphics graphics;
	public final ArrayList<Intent> intents = new ArrayList<Intent>();
	private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0 stand-in" : null);
	private long downTime;
	private float cursorX, cursorY;
	private boolean pressed;
	private BufferedImage screenshot;

	/** Opens the window once, then starts the app on this phone. */
	public static Phone start() throws Exception {
		if (window == 0) {
			GLFW.glfwInit();
			GLFW.glfwDefaultWindowHints();
			GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
			window = GLFW.glfwCreateWindow(WIDTH, HEIGHT, "Phone: " + System.getProperty("player.name", "Player 1"), 0, 0);
			GLFW.glfwMakeContextCurrent(window);
			GL.createCapabilities();
			Constructor<?> c = Class.forName("com.badlogic.gdx.backends.lwjgl3.Lwjgl3GL20").getDeclaredConstructor();
			c.setAccessible(true);
			gl20 = (GL20) c.newInstance();
		}
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				System.getProperty("device.id", System.getProperty("player.id", "player1")));
		return new Phone();
	}

	private Phone() {
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.setGL20(gl20);
		graphics.onSurfaceCreated(gl10, null);
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
		GLFW.glfwSetCursorPosCallback(window, (w, x, y) -> {
			cursorX = (float) x;
			cursorY = (float) y;
			if (pressed)
				touch(MotionEvent.ACTION_MOVE, cursorX, cursorY);
		});
		GLFW.glfwSetMouseButtonCallback(window, (w, button, action, mods) -> {
			pressed = action == GLFW.GLFW_PRESS;
			touch(pressed ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, cursorX, cursorY);
		});
		GLFW.glfwSetKeyCallback(window, (w, key, scancode, action, mods) -> {
			if (action == GLFW.GLFW_PRESS && (key == GLFW.GLFW_KEY_ESCAPE || key == GLFW.GLFW_KEY_BACKSPACE))
				back();
		});
	}

	/** One frame: Android callbacks, window events, the game's frame, then the screen. */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idle();
		GLFW.glfwPollEvents();
		graphics.onDrawFrame(gl10);
		if (screenshot != null)
			capture();
		GLFW.glfwSwapBuffers(window);
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;) {
			intents.add(i);
			System.out.println("PHONE opens " + i.getAction() + (i.getData() != null ? " " + i.getData() : ""));
			answer(i);
		}
	}

	/** The next frame's picture, as the screen shows it. */
	public BufferedImage screenshot() {
		screenshot = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		frame();
		BufferedImage shot = screenshot;
		screenshot = null;
		return shot;
	}

	private void capture() {
		ByteBuffer b = BufferUtils.createByteBuffer(WIDTH * HEIGHT * 4);
		GL11.glReadPixels(0, 0, WIDTH, HEIGHT, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, b);
		for (int y = 0; y < HEIGHT; y++)
			for (int x = 0; x < WIDTH; x++) {
				int i = ((HEIGHT - 1 - y) * WIDTH + x) * 4;
				screenshot.setRGB(x, y, ((b.get(i) & 255) << 16) | ((b.get(i + 1) & 255) << 8) | (b.get(i + 2) & 255));
			}
	}

	/** Frames at about 60 a second for the given time. */
	public void run(double seconds) throws InterruptedException {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end && !exited()) {
			long start = System.nanoTime();
			frame();
			long sleep = 16 - (System.nanoTime() - start) / 1000000;
			if (sleep > 0)
				Thread.sleep(sleep);
		}
	}

	/** The games-services screens: the first player online is picked, the first invitation taken. */
	private void answer(Intent i) {
		if (Games.ACTION_SELECT_OPPONENTS.equals(i.getAction()) && !i.getStringArrayListExtra("online").isEmpty()) {
			ArrayList<String> pick = new ArrayList<String>(i.getStringArrayListExtra("online").subList(0, 1));
			shadowOf(activity).receiveResult(i, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Multiplayer.EXTRA_PLAYERS, pick));
		} else if (Games.ACTION_INVITATIONS.equals(i.getAction())) {
			ArrayList<Invitation> invitations = i.getParcelableArrayListExtra("invitations");
			if (!invitations.isEmpty())
				shadowOf(activity).receiveResult(i, Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, invitations.get(0)));
		}
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
		graphics.getView().dispatchTouchEvent(e);
		e.recycle();
	}

	/** A tap at a point of the 1280x720 screen. */
	public void tap(float x, float y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(0.05);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.05);
	}

	/** A finger pressed at one point, moved to another in steps, and lifted. */
	public void drag(float x0, float y0, float x1, float y1, int steps) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		run(0.03);
		for (int s = 1; s <= steps; s++) {
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * s / steps, y0 + (y1 - y0) * s / steps);
			run(0.02);
		}
		touch(MotionEvent.ACTION_UP, x1, y1);
		run(0.05);
	}

	public void back() {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	public boolean exited() {
		return activity.isFinishing();
	}

	public boolean windowClosed() {
		return GLFW.glfwWindowShouldClose(window);
	}

	/**
	 * The phone in a window until the app exits or the window is closed. Its stored preferences
	 * are kept between runs in target/phone-data/ under the player id.
	 */
	@RunWith(DeviceRunner.class)
	public static class Session {
		@Test
		public void play() throws Exception {
			File saved = new File("target/phone-data/" + System.getProperty("player.id", "player1"));
			File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
			copy(saved, prefs);
			Phone phone = Phone.start();
			while (!phone.exited() && !phone.windowClosed())
				phone.run(0.1);
			Thread.sleep(300);
			copy(prefs, saved);
		}

		private static void copy(File from, File to) throws Exception {
			to.mkdirs();
			for (File f : from.exists() ? from.listFiles() : new File[0])
				Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** Starts the relay and profile servers here unless they already run, then the phone. */
	public static void main(String[] args) throws Exception {
		try {
			new RelayServer(Integer.getInteger("relay.port", 47110)).start();
			new ProfileServer(Integer.getInteger("profile.port", 47111), new File("target/profiles.properties"));
		} catch (java.net.BindException e) {
			System.out.println("servers already running");
		}
		Result result = JUnitCore.runClasses(Session.class);
		for (Failure f : result.getFailures())
			System.out.println(f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
