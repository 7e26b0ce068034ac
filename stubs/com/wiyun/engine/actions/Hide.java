// Stand-in for WiEngine: hides the node at once.
package com.wiyun.engine.actions;

public class Hide extends Action {
	private Hide() {
		super(0);
	}

	public static Hide make() {
		return new Hide();
	}

	@Override
	protected void update(float t) {
		target.setVisible(false);
	}
}
