/*
 * Creates a crosshair sprite centred on the screen. changePosition turns tilt readings into a
 * velocity, inverted and multiplied by 100. It zeroes an axis when the sprite's scaled edge has
 * reached a screen border and the tilt would push it further out.
 */
package com.tortetec.shootballoon.model;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;

/**
 * 瞄准准星
 * 
 */
public class Sight extends Sprite implements Node.IPositionListener {
	/**
	 * Static, so every Sight shares it; it also sets the scaled half-size used in the edge tests.
	 */
	public static Float scale = 0.4f;
	private float velocityX = 0;
	private float velocityY = 0;

	private float accelerationX = 0;
	private float accelerationY = 0;
	private WYSize wySize = Director.getInstance().getWindowSize();

	public Sight(Texture2D sightTexture2D) {
		super(sightTexture2D);
		this.setPosition(wySize.width / 2, wySize.height / 2);
		this.setVelocity(velocityX, velocityY);
		this.setAcceleration(accelerationX, accelerationY);
		this.setScale(scale);
		this.setPositionListener(this);
	}

	/**
	 * 按倾斜量设置准星速度，到达屏幕边缘时停止该方向的移动
	 * @param x 横向倾斜量
	 * @param y 纵向倾斜量
	 */
	public void changePosition(float x, float y) {
		// Example: x = 0.5 gives a velocity of -50 along x; a positive tilt moves the sprite left
		// or down.
		this.setVelocity(-x * 100, -y * 100);
		// 当瞄准镜到边的时候
		if ((this.getPositionX() <= this.getWidth() / 2 * scale)
				&& (x > 0)) {
			this.setVelocityX(0);
		} else if ((this.getPositionX() >= wySize.width
				- this.getWidth() / 2 * scale) && (x < 0)) {
			this.setVelocityX(0);
		}

		if ((this.getPositionY() <= this.getHeight() / 2 * scale)
				&& (y > 0)) {
			this.setVelocityY(0);
		} else if ((this.getPositionY() >= wySize.height
				- this.getHeight() / 2 * scale) && (y < 0)) {
			this.setVelocityY(0);
		}
	}

	/**
	 * Does nothing; all edge handling happens in changePosition.
	 */
	@Override
	public void onPositionChanged(int nodePointer) {
	}

}
