package com.tortetec.shootballoon.model;

/**
 * Game lifecycle states: READY before play, RUN while playing, PAUSE when halted, STOP when ended.
 */
public enum GameState {
	/** 准备开始 */
	READY,
	/** 游戏运行 */
	RUN,
	/** 游戏暂停 */
	PAUSE,
	/** 游戏停止 */
	STOP
}
