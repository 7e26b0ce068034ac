/*
 * Plays level 1 as a player would, with a fake accelerometer to steer the sight and taps to shoot.
 * Helpers read the HUD from the layer's node tree: coins from the first atlas label, life from the
 * first progress timer, and the vibration the shadow vibrator last recorded. The tests check
 * balloon spawning and movement, sight limits, scoring of hits and misses, losing after ten
 * escapes, and winning with stars.
 */
package com.tortetec.shootballoon.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.tortetec.shootballoon.GameTest;
import com.tortetec.shootballoon.R;
import com.tortetec.shootballoon.model.Balloon;
import com.tortetec.shootballoon.model.BalloonEnum;
import com.tortetec.shootballoon.model.OptionEnum;
import com.tortetec.shootballoon.model.Sight;
import com.tortetec.shootballoon.scene.GameOverScene;
import com.tortetec.shootballoon.scene.GameScene;
import com.tortetec.shootballoon.scene.GateScene;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.opengl.Texture2D;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Collections;
import java.util.List;

public class GameLayerTest extends GameTest {
	/**
	 * Set in playLevelOne, which must run before any tilt.
	 */
	private Sensor accelerometer;
	private GameLayer layer;

	private SensorManager sensors() {
		return (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
	}

	/** Adds the accelerometer, then starts level 1 from the level select. */
	private void playLevelOne() throws InterruptedException {
		// Registered before the menu is reached, so it exists once the level starts.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors()).addSensor(accelerometer);
		menu();
		tapItem("开始游戏");
		// The first button on the level select is taken as level 1, which the HUD later confirms
		// with its label "1".
		tap(find(waitFor(GateScene.class), Button.class).get(0));
		layer = find(waitFor(GameScene.class), GameLayer.class).get(0);
	}

	/**
	 * Sends one reading, with z fixed at 0, to every listener the shadow sensor manager holds.
	 */
	private void tilt(float x, float y) {
		shadowOf(sensors()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { x, y, 0 }).build());
	}

	private Sight sight() {
		return find(layer, Sight.class).get(0);
	}

	/**
	 * The tests expect the text ": " followed by the coin count.
	 */
	private String coins() {
		return find(layer, AtlasLabel.class).get(0).getText();
	}

	/**
	 * 100 at the start; each escaped balloon is expected to take 10.
	 */
	private float life() {
		return find(layer, ProgressTimer.class).get(0).getPercentage();
	}

	private long vibrated() {
		return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	/** The highest balloon in flight that has risen into reach of the sight, or null. */
	private Balloon risen() {
		Balloon highest = null;
		for (Balloon balloon : find(layer, Balloon.class)) {
			// Only balloons above y 60 count as reachable; among them the highest wins, and ties
			// keep the first one found.
			if (balloon.getPositionY() > 60 && (highest == null || balloon.getPositionY() > highest.getPositionY())) {
				highest = balloon;
			}
		}
		return highest;
	}

	/** Tilts the sight onto the point, holds it still, then taps anywhere: the shot goes to the sight. */
	private void shootAt(Balloon balloon) {
		// Forty 50 ms steps; each tilt is the remaining gap divided by 25 with its sign flipped,
		// because the sight moves against the tilt. For example, a balloon 100 px to the right
		// gives an x tilt of -4.
		for (int i = 0; i < 40; i++) {
			float dx = balloon.getPositionX() - sight().getPositionX();
			float dy = balloon.getPositionY() - sight().getPositionY();
			tilt(-dx / 25, -dy / 25);
			idle(50);
		}
		// A zero tilt stops the sight, so the shot lands where it rests; the tap point itself does
		// not matter.
		tilt(0, 0);
		idle(60);
		tap(700, 300);
		idle(60);
	}

	@Test
	public void hudAndBalloonsComeOneASecondUpToTheCapRiseAndTurnAtTheSides() throws InterruptedException {
		// Coins saved for level 1 under the key USER_SCORE name + 1, which the HUD must show as ":
		// 30".
		activity.getSharedPreferences(OptionEnum.PREFS_NAME.getName(), 0).edit()
				.putInt(OptionEnum.USER_SCORE.getName() + 1, 30).commit();
		playLevelOne();
		idle(500);
		assertEquals(": 30", coins());
		assertEquals(100, life(), 0.01);
		assertTrue(labels(layer).contains("1"));

		assertEquals(0, find(layer, Balloon.class).size());
		// Balloons are expected one a second: none at 0.5 s, one at 1.1 s, two at 2.1 s and still
		// two at 7.1 s, and by then the first has risen more than 80 px.
		idle(600);
		assertEquals(1, find(layer, Balloon.class).size());
		float y = find(layer, Balloon.class).get(0).getPositionY();
		idle(1000);
		assertEquals(2, find(layer, Balloon.class).size());
		idle(5000);
		assertEquals(2, find(layer, Balloon.class).size());
		assertTrue(find(layer, Balloon.class).get(0).getPositionY() > y + 80);

		// A hand-made balloon near the right edge must turn left within a second; moved to x 5, it
		// must turn right.
		Balloon fast = new Balloon(Texture2D.make(R.drawable.ballon7), BalloonEnum.BALLOON7);
		fast.go();
		fast.setPosition(795, 100);
		layer.addChild(fast);
		idle(1000);
		assertEquals(Balloon.LEFT, fast.directionX);
		assertTrue(fast.getPositionX() < 760);
		fast.setPosition(5, 100);
		idle(1000);
		assertEquals(Balloon.RIGHT, fast.directionX);
		assertTrue(fast.getPositionX() > 40);

		// the first type starts with no side speed: only its acceleration, scaled to 0.6, moves it
		Balloon drifting = new Balloon(Texture2D.make(R.drawable.ballon1), BalloonEnum.BALLOON1);
		drifting.go();
		drifting.setPosition(400, 100);
		layer.addChild(drifting);
		idle(3000);
		assertTrue(Math.abs(drifting.getPositionX() - 400) > 2);
	}

	@Test
	public void sightMovesAgainstTheTiltAndStopsAtTheEdges() throws InterruptedException {
		playLevelOne();
		// The sight moves against the tilt, so (2, -2) sends it left of 400 and above 240.
		tilt(2, -2);
		idle(200);
		assertTrue(sight().getPositionX() < 400);
		assertTrue(sight().getPositionY() > 240);
		// After three more seconds it must be pinned within 20 px of the left and top edges, and
		// must not move during a further second.
		idle(3000);
		float x = sight().getPositionX();
		float y = sight().getPositionY();
		assertTrue(x <= 20 && x > -20);
		assertTrue(y >= 460 && y < 500);
		idle(1000);
		assertEquals(x, sight().getPositionX(), 0.01);
		assertEquals(y, sight().getPositionY(), 0.01);
	}

	@Test
	public void aHitAddsTheBalloonsPriceAndAMissAddsNothing() throws InterruptedException {
		playLevelOne();
		while (risen() == null) {
			idle(500);
		}
		Balloon balloon = risen();
		// A snapshot of all balloons before the shot; removing those still present leaves the ones
		// that were hit.
		List<Balloon> hit = find(layer, Balloon.class);
		shootAt(balloon);
		// a balloon just below the target may be hit with it
		hit.removeAll(find(layer, Balloon.class));
		assertTrue(hit.contains(balloon));
		// Each hit is expected to add 10 coins on level 1, so two balloons hit gives ": 20".
		String coins = ": " + 10 * hit.size();
		assertEquals(coins, coins());
		assertEquals(50, vibrated());

		// A (-2, -2) tilt held for three seconds drives the sight to the top right, where the tap
		// is expected to hit nothing.
		tilt(-2, -2);
		idle(3000);
		tap(100, 100);
		idle(100);
		assertEquals(coins, coins());
	}

	@Test
	public void levelIsLostOnceWhenTenBalloonsEscape() throws InterruptedException {
		playLevelOne();
		// Waits for the first escape; the extra 300 ms lets life settle at 90.
		while (life() == 100) {
			idle(500);
		}
		idle(300);
		assertEquals(90, life(), 0.01);
		assertEquals(50, vibrated());
		// The loss comes with no more play once ten balloons have escaped, and it must unregister
		// the accelerometer listener.
		GameOverScene over = waitFor(GameOverScene.class);
		assertEquals("任务失败", labels(over).get(0));
		assertTrue(shadowOf(sensors()).getListeners().isEmpty());
		// Five more seconds must not replace the game-over scene, so the loss fires only once.
		idle(5000);
		assertSame(over, running());
	}

	@Test
	public void levelIsWonWithTheStarsOfTheLifeLeft() throws InterruptedException {
		playLevelOne();
		// Lets escapes bring life to 60 or below, then shoots every reachable balloon until the
		// level ends.
		while (life() > 60) {
			idle(500);
		}
		while (!(running() instanceof GameOverScene)) {
			Balloon balloon = risen();
			if (balloon == null) {
				idle(500);
			} else {
				shootAt(balloon);
			}
		}
		// a life of 3 to 6 gives two stars
		assertTrue(life() >= 30 && life() <= 60);
		assertEquals(2, Collections.frequency(textures(running()), R.drawable.star_full));
		assertEquals(1, Collections.frequency(textures(running()), R.drawable.star_empty));
		assertEquals("恭喜，过关啦", labels(running()).get(0));
	}
}
