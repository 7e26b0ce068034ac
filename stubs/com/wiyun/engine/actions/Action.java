// Stand-in for WiEngine: a timed change of a node, advanced by the frame loop.
package com.wiyun.engine.actions;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.nodes.Node;

public class Action extends BaseObject {
	protected float duration;
	protected float elapsed;
	protected Node target;

	protected Action(float duration) {
		this.duration = duration;
	}

	public void start(Node target) {
		this.target = target;
		elapsed = 0;
	}

	public void step(float delta) {
		elapsed += delta;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	public boolean isDone() {
		return elapsed >= duration;
	}

	/** Sets the node as it stands at t, from 0 (start) to 1 (end). */
	protected void update(float t) {
	}
}
