package com.tortetec.shootballoon;

import static org.junit.Assert.assertEquals;

import com.tortetec.shootballoon.scene.LoadSence;
import com.wiyun.engine.nodes.Label;

import org.junit.Test;

public class GameActivityTest extends GameTest {
	@Test
	public void startLoadsEveryResourceThenShowsTheMenu() throws InterruptedException {
		menu();
		assertEquals("正在读取: 100%", find((LoadSence) first, Label.class).get(0).getText());
	}
}
