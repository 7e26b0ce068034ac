// Stand-in for WiEngine: a background sprite; tiling and stretching only change how it is drawn.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class TiledSprite extends Sprite {
	private TiledSprite(Texture2D texture) {
		super(texture);
	}

	public static TiledSprite make(Texture2D texture) {
		return new TiledSprite(texture);
	}

	public void setTileDirection(boolean horizontal, boolean vertical) {
	}

	public void setStretch(boolean stretch) {
	}
}
