// Stand-in for WiEngine: the root of what runs; the back key pops it unless it is handled before.
package com.wiyun.engine.nodes;

public class Scene extends Node {
	@Override
	protected boolean onBackButton() {
		Director.getInstance().popScene();
		return true;
	}
}
