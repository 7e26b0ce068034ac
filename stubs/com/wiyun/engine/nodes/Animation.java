// Stand-in for WiEngine: frames of a sprite, each a part of its texture or a whole drawable, with how long each shows.
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;
import java.util.List;

public class Animation extends BaseObject {
	private final List<Object> frames = new ArrayList<Object>();
	private final List<Float> durations = new ArrayList<Float>();

	public Animation(int id) {
	}

	public Animation(int id, float duration, int... drawableIds) {
		for (int drawableId : drawableIds) {
			frames.add(Texture2D.make(drawableId));
			durations.add(duration);
		}
	}

	public void addFrame(float duration, WYRect... rects) {
		for (WYRect rect : rects) {
			frames.add(rect);
			durations.add(duration);
		}
	}

	public float getDuration() {
		float total = 0;
		for (float duration : durations) {
			total += duration;
		}
		return total;
	}

	/** Shows on the sprite the frame that stands at the given time. */
	public void showFrame(Node target, float time) {
		int index = 0;
		while (index < frames.size() - 1 && time >= durations.get(index)) {
			time -= durations.get(index);
			index++;
		}
		Object frame = frames.get(index);
		if (frame instanceof WYRect) {
			((Sprite) target).setRect((WYRect) frame);
		} else {
			((Sprite) target).setTexture((Texture2D) frame);
		}
	}
}
