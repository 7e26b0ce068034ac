// Stand-in for WiEngine: menu items around the window's centre; an item hit on both DOWN and UP is run.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYSize;

public class Menu extends Node {
	private MenuItemLabel selected;

	public static Menu make(MenuItemLabel... items) {
		Menu menu = new Menu();
		WYSize size = Director.getInstance().getWindowSize();
		menu.setPosition(size.width / 2, size.height / 2);
		menu.setTouchEnabled(true);
		for (MenuItemLabel item : items) {
			menu.addChild(item);
		}
		return menu;
	}

	public void alignItemsVertically() {
		float top = 0;
		for (Node item : getChildren()) {
			top += item.getHeight() / 2;
		}
		for (Node item : getChildren()) {
			item.setPosition(0, top - item.getHeight() / 2);
			top -= item.getHeight();
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		selected = itemAt(event);
		return selected != null;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (selected != null && selected == itemAt(event)) {
			selected.activate();
		}
		selected = null;
		return true;
	}

	private MenuItemLabel itemAt(MotionEvent event) {
		for (Node item : getChildren()) {
			if (item.contains(event)) {
				return (MenuItemLabel) item;
			}
		}
		return null;
	}
}
