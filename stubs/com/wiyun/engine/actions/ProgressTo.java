// Stand-in for WiEngine: moves a progress timer's percentage from one value to another.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.ProgressTimer;

public class ProgressTo extends Action {
	private float from;
	private float to;

	private ProgressTo(float duration, float from, float to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static ProgressTo make(float duration, float from, float to) {
		return new ProgressTo(duration, from, to);
	}

	@Override
	protected void update(float t) {
		((ProgressTimer) target).setPercentage(from + (to - from) * t);
	}
}
