/*
 * Starts the game, waits for the menu, and expects the first scene's first label to read the
 * loading text at 100%.
 */
package com.tortetec.shootballoon;

import static org.junit.Assert.assertEquals;


import org.junit.Test;

public class GameActivityTest extends GameTest {
	@Test
	public void startLoadsEveryResourceThenShowsTheMenu() throws InterruptedException {
		menu();
		assertEquals("正在读取: 100%", labels(first).get(0));
	}
}
