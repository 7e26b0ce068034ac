// Stand-in for WiEngine: calls its selector each time its interval has passed.
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.utils.TargetSelector;

public class Timer extends BaseObject {
	private TargetSelector selector;
	private float interval;
	private float elapsed;

	public Timer(TargetSelector selector, float interval) {
		this.selector = selector;
		this.interval = interval;
	}

	void tick(float delta) {
		elapsed += delta;
		if (elapsed >= interval) {
			elapsed -= interval;
			selector.invoke();
		}
	}
}
