// Stand-in for WiEngine: a horizontal flip to the next scene.
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class FlipXTransition extends TransitionScene {
	private FlipXTransition(float duration, Scene scene) {
		super(duration, scene);
	}

	/**
	 * leftOver is ignored here.
	 */
	public static FlipXTransition make(float duration, Scene scene, boolean leftOver) {
		return new FlipXTransition(duration, scene);
	}
}
