// Stand-in for WiEngine: text made of a texture's characters; characters the map lacks are skipped.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class AtlasLabel extends Node {
	private String text;
	private CharMap charMap;

	public static AtlasLabel make(String text, Texture2D texture, CharMap charMap) {
		AtlasLabel label = new AtlasLabel();
		label.charMap = charMap;
		label.setText(text);
		return label;
	}

	public void setText(String text) {
		this.text = text;
		width = 0;
		height = 0;
		for (char c : text.toCharArray()) {
			WYRect rect = charMap.get(c);
			if (rect != null) {
				width += rect.width;
				height = Math.max(height, rect.height);
			}
		}
	}

	public String getText() {
		return text;
	}
}
