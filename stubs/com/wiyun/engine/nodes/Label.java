// Stand-in for WiEngine: a line of text, as wide as its length times its font size.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor3B;

public class Label extends Node {
	private String text;
	private float fontSize;

	protected Label(String text, float fontSize) {
		this.fontSize = fontSize;
		setText(text);
	}

	public static Label make(String text, float fontSize) {
		return new Label(text, fontSize);
	}

	public static Label make(String text, float fontSize, int style) {
		return new Label(text, fontSize);
	}

	public void setText(String text) {
		this.text = text;
		width = text.length() * fontSize;
		height = fontSize;
	}

	public String getText() {
		return text;
	}

	/**
	 * Ignored here; WiEngine tints the text.
	 */
	public void setColor(WYColor3B color) {
	}
}
