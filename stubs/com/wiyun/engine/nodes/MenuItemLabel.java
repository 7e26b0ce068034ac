// Stand-in for WiEngine: a menu entry of text that calls a public method with no parameters.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class MenuItemLabel extends Label {
	private static final float FONT_SIZE = 32;
	private TargetSelector selector;

	private MenuItemLabel(String text, TargetSelector selector) {
		super(text, FONT_SIZE);
		this.selector = selector;
	}

	public static MenuItemLabel make(String text, Object target, String method) {
		return new MenuItemLabel(text, new TargetSelector(target, method + "()", null));
	}

	void activate() {
		selector.invoke();
	}
}
