// Stand-in for WiEngine: multiplies the node's scale over its time.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class ScaleBy extends Action {
	private float by;
	private float startScale;

	private ScaleBy(float duration, float by) {
		super(duration);
		this.by = by;
	}

	public static ScaleBy make(float duration, float by) {
		return new ScaleBy(duration, by);
	}

	public ScaleBy reverse() {
		return new ScaleBy(duration, 1 / by);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		startScale = target.getScale();
	}

	@Override
	protected void update(float t) {
		target.setScale(startScale * (1 + (by - 1) * t));
	}
}
