package com.tortetec.shootballoon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tortetec.shootballoon.model.OptionEnum;
import com.tortetec.shootballoon.scene.MenuScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.MenuItemLabel;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYRect;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the game as a player does and drives it by taps, keys and time on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;
	/** The scene that the start runs, before any frame. */
	protected Scene first;

	@Before
	public void start() {
		// Only create() runs here, so the scene taken next is the one onCreate started, before
		// start or resume.
		controller = Robolectric.buildActivity(GameActivity.class).create();
		first = running();
		activity = controller.start().postCreate(null).resume().visible().get();
	}

	@After
	public void stop() {
		controller.pause().stop().destroy();
	}

	protected SharedPreferences prefs() {
		return activity.getSharedPreferences(OptionEnum.PREFS_NAME.getName(), 0);
	}

	protected static Scene running() {
		return Director.getInstance().getRunningScene();
	}

	/**
	 * Moves the main looper's clock forward by millis and runs whatever falls due.
	 */
	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Plays time until a scene of the type runs; the loader works on its own thread, so real time passes too. */
	protected static <T extends Scene> T waitFor(Class<T> type) throws InterruptedException {
		// At most 4000 rounds of 50 ms, 200 s of looper time; the 1 ms sleep lets the loader
		// thread work in real time.
		for (int i = 0; i < 4000 && !type.isInstance(running()); i++) {
			idle(50);
			Thread.sleep(1);
		}
		// On timeout the message names the scene that runs instead.
		assertTrue("expected " + type.getSimpleName() + " but was " + running(), type.isInstance(running()));
		return type.cast(running());
	}

	protected MenuScene menu() throws InterruptedException {
		return waitFor(MenuScene.class);
	}

	protected void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and up at the same point, 50 ms apart, make one tap.
		touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		touch(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void touch(MotionEvent event) {
		activity.findViewById(R.id.gameview).dispatchTouchEvent(event);
		// Lets the game handle each event before the next is sent.
		idle(20);
	}

	/** Taps the centre of a node, in screen coordinates. */
	protected void tap(Node node) {
		WYRect box = node.getBoundingBoxRelativeToWorld();
		// Engine y grows upwards and screen y downwards. A box at y 100, 40 high, in a 480 high
		// window is tapped at screen y 360.
		tap(box.x + box.width / 2, Director.getInstance().getWindowSize().height - box.y - box.height / 2);
	}

	/** Taps the menu item with the text on the running scene. */
	protected void tapItem(String text) {
		// Taps every item with that text; if none has it, nothing is tapped.
		for (MenuItemLabel item : find(running(), MenuItemLabel.class)) {
			if (item.getText().equals(text)) {
				tap(item);
			}
		}
	}

	protected void back() {
		// Down then up, as a real key press sends.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(20);
	}

	/** The texts of the labels below root, in drawing order. */
	protected static List<String> labels(Node root) {
		List<String> texts = new ArrayList<String>();
		for (Label label : find(root, Label.class)) {
			texts.add(label.getText());
		}
		return texts;
	}

	/** The drawable ids of the sprites below root, in drawing order. */
	protected static List<Integer> textures(Node root) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Sprite sprite : find(root, Sprite.class)) {
			ids.add(sprite.getTexture().getId());
		}
		return ids;
	}

	/** Every node of the type in the tree below root. */
	protected static <T> List<T> find(Node root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Depth first, each node before its children; root itself is never included.
		for (Node child : root.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			found.addAll(find(child, type));
		}
		return found;
	}
}
