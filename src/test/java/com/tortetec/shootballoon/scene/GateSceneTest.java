/*
 * Tests the level-select pages. With all levels open, each page must show nine level labels, with
 * arrows only toward pages that exist, and back must return to the menu. With only level 2 opened,
 * levels 1 and 2 must show star images for their stars, the open one must start, and the locked
 * one must do nothing.
 */
package com.tortetec.shootballoon.scene;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.tortetec.shootballoon.GameTest;
import com.tortetec.shootballoon.R;
import com.wiyun.engine.nodes.Button;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GateSceneTest extends GameTest {
	private GateScene gates() throws InterruptedException {
		menu();
		tapItem("开始游戏");
		return waitFor(GateScene.class);
	}

	private static List<String> range(int from, int to) {
		List<String> numbers = new ArrayList<String>();
		for (int i = from; i <= to; i++) {
			numbers.add("" + i);
		}
		return numbers;
	}

	/** The page arrows, at a fifth of the height: "<" left of the middle, ">" right of it. */
	private static String arrows() {
		String arrows = "";
		for (Button button : find(running(), Button.class)) {
			if (button.getPositionY() == 96) {
				arrows += button.getPositionX() < 400 ? "<" : ">";
			}
		}
		return arrows;
	}

	private void tapArrow(boolean next) {
		for (Button button : find(running(), Button.class)) {
			// (x > 400) == next picks the right arrow for next and the left for previous; only the
			// first match is tapped.
			if (button.getPositionY() == 96 && (button.getPositionX() > 400) == next) {
				tap(button);
				return;
			}
		}
	}

	@Test
	public void pagesShowNineLevelsEachWithArrowsOnlyWhereAPageIs() throws InterruptedException {
		SharedPreferences.Editor editor = prefs().edit();
		// Opens levels 2 to 45; level 1 is open without a key, as the second test shows.
		for (int i = 2; i <= 45; i++) {
			editor.putBoolean(GateScene.GATE + i, true);
		}
		editor.commit();
		GateScene gates = gates();
		assertEquals(range(1, 9), labels(running()));
		assertEquals(">", arrows());
		for (int page = 2; page <= 5; page++) {
			tapArrow(true);
			// Page p shows levels 9p - 8 to 9p, so page 5 shows 37 to 45 and has only the left
			// arrow.
			assertEquals(range(page * 9 - 8, page * 9), labels(running()));
			assertEquals(page < 5 ? "<>" : "<", arrows());
		}
		// Going back from page 5 gives page 4 (28 to 36) on the same scene object.
		tapArrow(false);
		assertEquals(range(28, 36), labels(running()));
		assertSame(gates, running());

		back();
		assertTrue(running() instanceof MenuScene);
	}

	@Test
	public void anOpenedLevelShowsItsStarsAndStartsWhileTheNextStaysLocked() throws InterruptedException {
		prefs().edit().putBoolean(GateScene.GATE + 2, true).putInt(GateScene.GATE_POINT + 2, 2).commit();
		GateScene gates = gates();
		assertEquals(asList("1", "2"), labels(running()));
		// The background comes first, then one star image per open level for its stars: 0 for
		// level 1 and 2 for level 2.
		assertEquals(asList(R.drawable.startbg, R.drawable.star_0, R.drawable.star_2), textures(gates));

		List<Button> buttons = find(gates, Button.class);
		// Button 2 is the locked level 3, so the scene must stay; button 1 starts level 2.
		tap(buttons.get(2));
		assertSame(gates, running());
		tap(buttons.get(1));
		assertTrue(running() instanceof GameScene);
		assertTrue(labels(running()).contains("2"));
	}
}
