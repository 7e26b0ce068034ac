/*
 * Tests the main menu through taps, keys and dialogs. The sound icon must flip the sound flag, the
 * music and the saved preference, and a new menu must show the saved choice. Exit and back must
 * both ask before ending the game. The leaderboard must show the static score.
 */
package com.tortetec.shootballoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tortetec.shootballoon.model.OptionEnum;
import com.tortetec.shootballoon.scene.GameOverScene;
import com.tortetec.shootballoon.scene.MenuScene;
import com.tortetec.shootballoon.util.SystemUtil;
import com.wiyun.engine.sound.AudioManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuSceneTest extends GameTest {
	private static AlertDialog dialog() {
		// Takes the newest dialog Robolectric recorded and fails unless it is still showing, so a
		// click never acts on a dismissed dialog.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * The idle lets work posted by the button handler run before the caller asserts.
	 */
	private static void click(int button) {
		dialog().getButton(button).performClick();
		idle(20);
	}

	private static int soundIcon(MenuScene menu) {
		// the sound icon is the first sprite over the background
		return textures(menu).get(1);
	}

	@Test
	public void soundIconSwitchesSoundAndTheChoiceIsKept() throws InterruptedException {
		MenuScene menu = menu();
		assertTrue(AudioManager.isBackgroundMusicPlaying());
		// A tap away from the sound icon is expected to leave sound on.
		tap(700, 400);
		assertTrue(SystemUtil.isSondOpen);

		// (45, 45) is taken as the sound icon's screen position; each tap there flips the setting.
		tap(45, 45);
		assertFalse(SystemUtil.isSondOpen);
		assertFalse(AudioManager.isBackgroundMusicPlaying());
		assertEquals(R.drawable.sound_close, soundIcon(menu));
		assertFalse(prefs().getBoolean(OptionEnum.SOUND_OPTION.getName(), true));
		// A freshly built menu must read the saved choice and start with the closed icon.
		assertEquals(R.drawable.sound_close, soundIcon(new MenuScene(activity)));

		tap(45, 45);
		assertTrue(SystemUtil.isSondOpen);
		assertTrue(AudioManager.isBackgroundMusicPlaying());
		assertEquals(R.drawable.sound_open, soundIcon(menu));
	}

	@Test
	public void exitAsksFirstAndYesEndsTheGame() throws InterruptedException {
		MenuScene menu = menu();
		tapItem("退出游戏");
		assertEquals("您确定要退出吗?", shadowOf(dialog()).getMessage());
		// The negative button is the refusal: the same menu keeps running and the activity stays
		// open.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertSame(menu, running());
		assertFalse(activity.isFinishing());

		// The back key on the menu asks the same question.
		back();
		assertEquals("您确定要退出吗?", shadowOf(dialog()).getMessage());
		click(DialogInterface.BUTTON_POSITIVE);
		// Yes is expected to end the Director, leaving no running scene, and to finish the
		// activity.
		assertNull(running());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leaderboardShowsTheScore() throws InterruptedException {
		// The score is a static field, so it is set directly, and the leaderboard dialog is
		// expected to show it.
		GameOverScene.score = 7;
		menu();
		tapItem("排行榜");
		assertEquals("您的积分: 7", shadowOf(dialog()).getMessage());
		click(DialogInterface.BUTTON_POSITIVE);
		assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
	}
}
