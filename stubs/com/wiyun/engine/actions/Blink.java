// Stand-in for WiEngine: turns the node off and on the given number of times, and leaves it visible.
package com.wiyun.engine.actions;

public class Blink extends Action {
	private int times;

	private Blink(float duration, int times) {
		super(duration);
		this.times = times;
	}

	public static Blink make(float duration, int times) {
		return new Blink(duration, times);
	}

	@Override
	protected void update(float t) {
		float slice = 1f / times;
		target.setVisible(t >= 1 || t % slice >= slice / 2);
	}
}
