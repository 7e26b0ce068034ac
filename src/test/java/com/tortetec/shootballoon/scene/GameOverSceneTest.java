/*
 * Tests the end-of-level scene built directly with a level, a won flag, a star count and coins. A
 * win must save coins under the next level's key, keep the better star count, open the next level
 * without erasing its stars, and add the stars to the static score. A loss must save nothing, and
 * level 45 must show its own title with no next button. The buttons lead to level select, a replay
 * and the next level.
 */
package com.tortetec.shootballoon.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.tortetec.shootballoon.GameTest;
import com.tortetec.shootballoon.R;
import com.tortetec.shootballoon.model.OptionEnum;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;

import org.junit.Test;

import java.util.Collections;

public class GameOverSceneTest extends GameTest {
	@Test
	public void winSavesCoinsBetterStarsAndOpensTheNextLevelOnce() throws InterruptedException {
		menu();
		SharedPreferences sp = prefs();
		int score = GameOverScene.score;
		// Winning level 3 with 2 stars and 150 coins stores the coins under USER_SCORE name + 4
		// and the stars under GATE_POINT + 3. It opens level 4 with 0 stars and adds 2 to the
		// score.
		GameOverScene over = new GameOverScene(3, true, 2, 150);
		assertEquals("恭喜，过关啦", labels(over).get(0));
		assertEquals(2, Collections.frequency(textures(over), R.drawable.star_full));
		assertEquals(150, sp.getInt(OptionEnum.USER_SCORE.getName() + 4, 0));
		assertEquals(2, sp.getInt(GateScene.GATE_POINT + 3, -1));
		assertTrue(sp.getBoolean(GateScene.GATE + 4, false));
		assertEquals(0, sp.getInt(GateScene.GATE_POINT + 4, -1));
		assertEquals(score + 2, GameOverScene.score);

		// Winning again with fewer stars overwrites the coins with 160 but keeps the better 2
		// stars.
		new GameOverScene(3, true, 1, 160);
		assertEquals(160, sp.getInt(OptionEnum.USER_SCORE.getName() + 4, 0));
		assertEquals(2, sp.getInt(GateScene.GATE_POINT + 3, -1));

		// Level 4 already holds 3 stars, and opening it must not reset them. The score has now
		// grown by 2 + 1 + 3 = 6, because every win adds its stars.
		sp.edit().putInt(GateScene.GATE_POINT + 4, 3).commit();
		new GameOverScene(3, true, 3, 170);
		assertEquals(3, sp.getInt(GateScene.GATE_POINT + 3, -1));
		assertEquals(3, sp.getInt(GateScene.GATE_POINT + 4, -1));
		assertEquals(score + 6, GameOverScene.score);
	}

	@Test
	public void lossSavesNothingAndTheLastLevelHasItsOwnEnd() throws InterruptedException {
		menu();
		int score = GameOverScene.score;
		GameOverScene lost = new GameOverScene(3, false, 0, 150);
		assertEquals("任务失败", labels(lost).get(0));
		assertEquals(3, Collections.frequency(textures(lost), R.drawable.star_empty));
		// A loss must leave the preferences empty.
		assertTrue(prefs().getAll().isEmpty());
		assertEquals(score, GameOverScene.score);

		// a won level without a star shows three empty ones
		assertEquals(3, Collections.frequency(textures(new GameOverScene(2, true, 0, 150)), R.drawable.star_empty));

		// 45 is the last level, so its win shows the final title.
		GameOverScene last = new GameOverScene(45, true, 3, 150);
		assertEquals("恭喜，您通关了", labels(last).get(0));
		// menu and replay, no next
		assertEquals(2, find(last, Button.class).size());
	}

	@Test
	public void buttonsGoToLevelSelectNextLevelAndReplay() throws InterruptedException {
		menu();
		// Buttons by index: 0 level select, 1 replay, 2 next level; the replaced scene is rebuilt
		// before each tap.
		Director.getInstance().replaceScene(new GameOverScene(3, true, 2, 150));
		tap(find(running(), Button.class).get(2));
		assertTrue(running() instanceof GameScene);
		assertTrue(labels(running()).contains("4"));

		Director.getInstance().replaceScene(new GameOverScene(3, true, 2, 150));
		tap(find(running(), Button.class).get(1));
		assertTrue(running() instanceof GameScene);
		assertTrue(labels(running()).contains("3"));

		Director.getInstance().replaceScene(new GameOverScene(3, true, 2, 150));
		tap(find(running(), Button.class).get(0));
		assertTrue(running() instanceof GateScene);
		// The level select must show level 4, which the win opened.
		assertTrue(labels(running()).contains("4"));
	}
}
