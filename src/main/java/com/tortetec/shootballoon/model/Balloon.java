/*
 * Builds a balloon sprite whose price, speed and acceleration come from its BalloonEnum type,
 * scaled to the screen height, and places it below the bottom edge at a random x. The constructor
 * only stores the motion values; go hands them to the engine. After that, onPositionChanged
 * reverses horizontal motion at the side bounds and flips the image so it faces the way it
 * travels.
 */
package com.tortetec.shootballoon.model;

import com.tortetec.shootballoon.util.SystemUtil;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;

/**
 * 气球移动
 * 
 */
public class Balloon extends Sprite implements Node.IPositionListener {
	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	/**
	 * Sprite scale, also used for xMin and xMax so the side bounds allow for the scaled
	 * half-width.
	 */
	private Float scale = 0.3f;

	public int defaultDirection = UP;
	public int directionX = LEFT;
	public int directionY = UP;

	private float speedX = 0;
	private float speedY = 0;
	private float addspeedX = 0;
	private float addspeedY = 0;
	private float velocityX = 0;
	private float velocityY = 0;
	private float accelerationX = 0;
	private float accelerationY = 0;

	private int xMax;
	private int xMin;
	private int yMax;
	private int yMin;
	private WYSize wySize;
	public BalloonEnum balloonType;
	public int price;

	public Balloon(Texture2D balloonTexture2D, BalloonEnum balloonType) {
		super(balloonTexture2D);
		this.balloonType = balloonType;
		wySize = Director.getInstance().getWindowSize();
		directionX = SystemUtil.RANDOM.nextInt(2);
		directionY = UP;

		yMax = Float.valueOf(wySize.height).intValue();
		yMin = 0;
		xMax = Float.valueOf(wySize.width - this.getWidth() / 2 * scale)
				.intValue();
		xMin = Float.valueOf(this.getWidth() / 2 * scale).intValue();

		switch (balloonType) {
		case BALLOON1:
			price = 10;
			speedX = 0;
			speedY = 50;
			addspeedX = 1;
			addspeedY = 0;
			defaultDirection = RIGHT;
			break;
		case BALLOON2:
			price = 12;
			speedX = 25;
			speedY = 50;
			addspeedX = 1;
			addspeedY = 1;
			defaultDirection = RIGHT;
			break;
		case BALLOON3:
			price = 15;
			speedX = 50;
			speedY = 60;
			addspeedX = 1;
			addspeedY = 1;
			defaultDirection = LEFT;
			break;
		case BALLOON4:
			price = 17;
			speedX = 10;
			speedY = 70;
			addspeedX = 1;
			addspeedY = 1;
			defaultDirection = LEFT;
			break;
		case BALLOON5:
			price = 20;
			speedX = 50;
			speedY = 80;
			addspeedX = 1;
			addspeedY = 1;
			defaultDirection = RIGHT;
			break;
		case BALLOON6:
			price = 22;
			speedX = 75;
			speedY = 90;
			addspeedX = 1;
			addspeedY = 1;
			defaultDirection = RIGHT;
			break;
		case BALLOON7:
			price = 24;
			speedX = 100;
			speedY = 100;
			addspeedX = 1;
			addspeedY = 1;
			defaultDirection = LEFT;
			break;
		}
		// Every type loses 20 before scaling: BALLOON1's 50 becomes 30, then 30 × 720/800 = 27 on
		// a 720-high screen.
		speedY = speedY - 20;
		// Each texture faces defaultDirection, so the image is flipped when the random starting
		// direction differs.
		if (directionX != defaultDirection) {
			this.setFlipX(true);
		}

		speedX = calSpeed(speedX);
		speedY = calSpeed(speedY);
		addspeedX = calSpeed(addspeedX);
		addspeedY = calSpeed(addspeedY);

		if (directionX == LEFT) {
			// 图片的移动速率，单位
			velocityX = - speedX;
			//加速度
			accelerationX = -addspeedX;
		} else {
			velocityX = speedX;
			accelerationX = addspeedX;
		}

		if (directionY == UP) {
			velocityY = speedY;
			accelerationY = addspeedY;
		} else {
			velocityY = -speedY;
			accelerationY = -addspeedY;
		}

		// 设置初始坐标
		float x = SystemUtil.RANDOM.nextInt(xMax - xMin + 1) + xMin;
		// Start at y = -20, below yMin, so the positive velocityY makes the balloon rise into
		// view.
		float y = -20;
		this.setPosition(x, y);
		this.setScale(scale);
		// Registers itself so onPositionChanged runs as the engine moves the node.
		this.setPositionListener(this);
	}

	/**
	 * The balloon stays still until this is called.
	 */
	public void go() {
		this.setVelocity(velocityX, velocityY);
		this.setAcceleration(accelerationX, accelerationY);
	}

	@Override
	public void onPositionChanged(int nodePointer) {
		// 简单边界检测：到达左右边界时反向并翻转图片
		Node node = Node.from(nodePointer);
		float nodeX = node.getPositionX();

		// Uses the unsigned speeds with a forced sign, so the new direction does not depend on the
		// current velocity's sign; only x is checked.
		if (nodeX > xMax) {
			node.setVelocityX(-speedX);
			node.setAccelerationX(-addspeedX);
			directionX = LEFT;
			if (defaultDirection == LEFT) {
				this.setFlipX(false);
			} else {
				this.setFlipX(true);
			}
		} else if (nodeX < xMin) {
			node.setVelocityX(speedX);
			node.setAccelerationX(addspeedX);
			directionX = RIGHT;
			if (defaultDirection == RIGHT) {
				this.setFlipX(false);
			} else {
				this.setFlipX(true);
			}
		}

	}
	
	/**
	 * Scales a speed to the screen height with 800 as the reference; 50 on a 1600-high screen
	 * gives 100.
	 */
	public float calSpeed(float speed){
		return  speed * (wySize.height / 800f);
	}
}
