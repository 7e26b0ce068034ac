// Stand-in for WiEngine: an image button the size of its normal image; hit on DOWN and UP, it runs its selector.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	private TargetSelector selector;
	private boolean pressed;

	private Button(Sprite normal, TargetSelector selector) {
		this.selector = selector;
		width = normal.getWidth();
		height = normal.getHeight();
		setTouchEnabled(true);
	}

	/**
	 * This stub keeps only the normal sprite, unlike WiEngine's button, which also shows the
	 * selected, disabled and focused sprites in those states.
	 */
	public static Button make(Sprite normal, Sprite selected, Sprite disabled, Sprite focused, TargetSelector selector) {
		return new Button(normal, selector);
	}

	public static Button make(int normal, int selected, int disabled, int focused, TargetSelector selector) {
		return new Button(Sprite.make(Texture2D.make(normal)), selector);
	}

	public static Button make(int normal, int selected, int disabled, int focused) {
		return make(normal, selected, disabled, focused, null);
	}

	public void setClickScale(float scale) {
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		pressed = contains(event);
		return pressed;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (pressed && contains(event) && selector != null) {
			selector.invoke();
		}
		pressed = false;
		return true;
	}
}
