// Stand-in for WiEngine: a node of the scene graph, with position, velocity, actions, touch and key flags.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Node extends BaseObject {
	public interface IPositionListener {
		void onPositionChanged(int nodePointer);
	}

	private static final Map<Integer, Node> POINTERS = new HashMap<Integer, Node>();

	private final List<Node> children = new ArrayList<Node>();
	private final List<Action> actions = new ArrayList<Action>();
	private Node parent;
	private int z;
	private int pointer;
	private boolean running;
	private boolean visible = true;
	boolean touchEnabled;
	boolean keyEnabled;
	float width;
	float height;
	private float x;
	private float y;
	private float scale = 1;
	private float anchorX = 0.5f;
	private float anchorY = 0.5f;
	private float velocityX;
	private float velocityY;
	private float accelerationX;
	private float accelerationY;
	private IPositionListener positionListener;
	private INodeVirtualMethods virtualMethods;

	public static Node from(int pointer) {
		return POINTERS.get(pointer);
	}

	public void addChild(Node child) {
		addChild(child, 0);
	}

	/** Children stay in drawing order: by z, and in the order added within one z. */
	public void addChild(Node child, int z) {
		int index = 0;
		while (index < children.size() && children.get(index).z <= z) {
			index++;
		}
		child.z = z;
		child.parent = this;
		children.add(index, child);
		if (running) {
			child.onEnter();
		}
	}

	public void removeChild(Node child, boolean cleanup) {
		if (children.remove(child)) {
			child.parent = null;
			if (child.running) {
				child.onExit();
			}
			if (cleanup) {
				child.stopAllActions();
			}
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node child : getChildren()) {
			removeChild(child, cleanup);
		}
	}

	public List<Node> getChildren() {
		return new ArrayList<Node>(children);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	/**
	 * Rotation is dropped in this stub, unlike WiEngine, which turns the node, so hit tests and
	 * bounding boxes here act as if the rotation were zero.
	 */
	public void setRotation(float rotation) {
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void runAction(Action action) {
		actions.add(action);
		action.start(this);
	}

	public void stopAllActions() {
		actions.clear();
	}

	public void setVelocity(float x, float y) {
		velocityX = x;
		velocityY = y;
	}

	public void setVelocityX(float x) {
		velocityX = x;
	}

	public void setVelocityY(float y) {
		velocityY = y;
	}

	public void setAcceleration(float x, float y) {
		accelerationX = x;
		accelerationY = y;
	}

	public void setAccelerationX(float x) {
		accelerationX = x;
	}

	public void setPositionListener(IPositionListener listener) {
		positionListener = listener;
		if (pointer == 0) {
			// In this stub a pointer is a count from 1 kept in a static map, and it is set only
			// once a listener is attached, unlike WiEngine, where the value names the native node.
			pointer = POINTERS.size() + 1;
			POINTERS.put(pointer, this);
		}
	}

	/** Size times scale, placed by anchor and position inside the parent's box. */
	public WYRect getBoundingBoxRelativeToWorld() {
		float w = getWidth() * scale;
		float h = getHeight() * scale;
		WYRect box = WYRect.make(x - anchorX * w, y - anchorY * h, w, h);
		if (parent != null) {
			WYRect parentBox = parent.getBoundingBoxRelativeToWorld();
			box.x += parentBox.x;
			box.y += parentBox.y;
		}
		return box;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setKeyEnabled(boolean enabled) {
		keyEnabled = enabled;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	protected boolean onBackButton() {
		return false;
	}

	public void setJavaVirtualMethods(INodeVirtualMethods methods) {
		virtualMethods = methods;
	}

	public void setNoDraw(boolean noDraw) {
	}

	boolean contains(MotionEvent event) {
		WYPoint point = Director.getInstance().convertToGL(event.getX(), event.getY());
		return getBoundingBoxRelativeToWorld().containsPoint(point);
	}

	/** This node's tree, front-most first: later and higher children before earlier ones, children before their parent. */
	List<Node> frontToBack() {
		List<Node> nodes = new ArrayList<Node>();
		for (int i = children.size() - 1; i >= 0; i--) {
			nodes.addAll(children.get(i).frontToBack());
		}
		nodes.add(this);
		return nodes;
	}

	void onEnter() {
		running = true;
		if (virtualMethods != null) {
			virtualMethods.jOnEnter();
			// In this stub the transition-finished call comes right after entering, unlike
			// WiEngine, which makes it once an incoming transition has ended.
			virtualMethods.jOnEnterTransitionDidFinish();
		}
		for (Node child : getChildren()) {
			child.onEnter();
		}
	}

	void onExit() {
		running = false;
		if (virtualMethods != null) {
			virtualMethods.jOnExit();
		}
		for (Node child : getChildren()) {
			child.onExit();
		}
	}

	/** One frame: actions advance, acceleration moves velocity and velocity moves position, then the children. */
	void tick(float delta) {
		for (Action action : new ArrayList<Action>(actions)) {
			action.step(delta);
			if (action.isDone()) {
				actions.remove(action);
			}
		}
		if (velocityX != 0 || velocityY != 0 || accelerationX != 0 || accelerationY != 0) {
			velocityX += accelerationX * delta;
			velocityY += accelerationY * delta;
			float oldX = x;
			float oldY = y;
			x += velocityX * delta;
			y += velocityY * delta;
			if (positionListener != null && (x != oldX || y != oldY)) {
				positionListener.onPositionChanged(pointer);
			}
		}
		for (Node child : getChildren()) {
			if (child.parent == this) {
				child.tick(delta);
			}
		}
	}
}
