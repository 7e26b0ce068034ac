// Stand-in for WiEngine: an image node, the size of its texture or of the part of it that it shows.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class Sprite extends Node {
	private Texture2D texture;
	private WYRect rect;

	public Sprite(Texture2D texture) {
		this.texture = texture;
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public static Sprite make(Texture2D texture, WYRect rect) {
		Sprite sprite = new Sprite(texture);
		sprite.rect = rect;
		return sprite;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
		rect = null;
	}

	public Texture2D getTexture() {
		return texture;
	}

	/**
	 * Ignored here; WiEngine mirrors the image.
	 */
	public void setFlipX(boolean flipX) {
	}

	void setRect(WYRect rect) {
		this.rect = rect;
	}

	@Override
	public float getWidth() {
		return rect != null ? rect.width : texture.getWidth();
	}

	@Override
	public float getHeight() {
		return rect != null ? rect.height : texture.getHeight();
	}
}
