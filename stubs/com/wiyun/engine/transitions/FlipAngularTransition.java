// Stand-in for WiEngine: an angular flip to the next scene.
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class FlipAngularTransition extends TransitionScene {
	private FlipAngularTransition(float duration, Scene scene) {
		super(duration, scene);
	}

	/**
	 * leftOver is ignored here.
	 */
	public static FlipAngularTransition make(float duration, Scene scene, boolean leftOver) {
		return new FlipAngularTransition(duration, scene);
	}
}
