/*
 * Wraps a GameLayer for the given level number in a scene the director can switch to.
 */
package com.tortetec.shootballoon.scene;

import com.tortetec.shootballoon.layer.GameLayer;
import com.wiyun.engine.nodes.Scene;

public class GameScene extends Scene{
	public GameScene(int gateId){
		autoRelease(true);
		GameLayer  ml = new GameLayer(gateId);
		addChild(ml);
	}
}
