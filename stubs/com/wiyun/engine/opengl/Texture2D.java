// Stand-in for WiEngine: a drawable by its id; nothing is uploaded, only its pixel size is read, when first needed.
package com.wiyun.engine.opengl;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.nodes.Director;

public class Texture2D extends BaseObject {
	private int id;
	private int width = -1;
	private int height;

	private Texture2D(int id) {
		this.id = id;
	}

	public static Texture2D make(int drawableId) {
		return new Texture2D(drawableId);
	}

	public void loadTexture() {
		if (width < 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inScaled = false;
			Resources resources = Director.getInstance().getContext().getResources();
			BitmapFactory.decodeResource(resources, id, options);
			if (!"drawable".equals(resources.getResourceTypeName(id)) || options.outWidth <= 0) {
				throw new IllegalArgumentException("no image for drawable 0x" + Integer.toHexString(id));
			}
			height = options.outHeight;
			width = options.outWidth;
		}
	}

	public int getId() {
		return id;
	}

	public float getWidth() {
		loadTexture();
		return width;
	}

	public float getHeight() {
		loadTexture();
		return height;
	}
}
