// Stand-in for WiEngine: a scene that hands over to its scene once its time has passed; nothing is drawn.
package com.wiyun.engine.transitions;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

public class TransitionScene extends Scene {
	protected TransitionScene(float duration, final Scene scene) {
		runAction(new Action(duration) {
			@Override
			protected void update(float t) {
				if (t >= 1) {
					Director.getInstance().replaceScene(scene);
				}
			}
		});
	}
}
