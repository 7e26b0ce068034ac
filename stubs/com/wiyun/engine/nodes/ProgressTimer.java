// Stand-in for WiEngine: a sprite shown up to a percentage.
package com.wiyun.engine.nodes;

public class ProgressTimer extends Node {
	private float percentage;

	public static ProgressTimer make(Sprite sprite) {
		ProgressTimer timer = new ProgressTimer();
		timer.width = sprite.getWidth();
		timer.height = sprite.getHeight();
		return timer;
	}

	/**
	 * Style is ignored here.
	 */
	public void setStyle(int style) {
	}

	public void setPercentage(float percentage) {
		this.percentage = percentage;
	}

	public float getPercentage() {
		return percentage;
	}
}
