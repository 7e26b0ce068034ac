// Stand-in for WiEngine: the scene stack and a frame loop of 1/60 s on the main looper; nothing is drawn.
package com.wiyun.engine.nodes;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Director {
	private static final long FRAME_MILLIS = 1000 / 60;
	private static Director instance;

	private WYGLSurfaceView view;
	private Handler handler;
	private long lastFrame;
	private final List<Scene> scenes = new ArrayList<Scene>();
	private final Queue<Runnable> glQueue = new ConcurrentLinkedQueue<Runnable>();
	private Node touchOwner;

	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float delta = (now - lastFrame) / 1000f;
			lastFrame = now;
			handler.postDelayed(this, FRAME_MILLIS);
			Runnable task;
			while ((task = glQueue.poll()) != null) {
				task.run();
			}
			Scene scene = getRunningScene();
			if (scene != null) {
				scene.tick(delta);
			}
			Scheduler.getInstance().tick(delta);
		}
	};

	public static synchronized Director getInstance() {
		if (instance == null) {
			instance = new Director();
		}
		return instance;
	}

	public void attachInView(WYGLSurfaceView view) {
		this.view = view;
		handler = new Handler(Looper.getMainLooper());
		resume();
	}

	public Context getContext() {
		return view.getContext();
	}

	public WYSize getWindowSize() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return new WYSize(metrics.widthPixels, metrics.heightPixels);
	}

	public WYPoint convertToGL(float x, float y) {
		return new WYPoint(x, getWindowSize().height - y);
	}

	/**
	 * In this stub the queued runnables run on the main looper at the start of the next frame,
	 * unlike WiEngine, which runs them on its GL rendering thread.
	 */
	public void runOnGLThread(Runnable runnable) {
		glQueue.add(runnable);
	}

	public void pause() {
		if (handler != null) {
			handler.removeCallbacks(frame);
		}
	}

	public void resume() {
		pause();
		if (handler != null) {
			lastFrame = SystemClock.uptimeMillis();
			handler.postDelayed(frame, FRAME_MILLIS);
		}
	}

	public void end() {
		Scene scene = getRunningScene();
		scenes.clear();
		if (scene != null) {
			scene.onExit();
		}
		pause();
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	public void runWithScene(Scene scene) {
		pushScene(scene);
	}

	public void pushScene(Scene scene) {
		Scene old = getRunningScene();
		scenes.add(scene);
		if (old != null) {
			old.onExit();
		}
		scene.onEnter();
	}

	public void replaceScene(Scene scene) {
		if (!scenes.isEmpty()) {
			Scene old = scenes.remove(scenes.size() - 1);
			scenes.add(scene);
			old.onExit();
			scene.onEnter();
		} else {
			pushScene(scene);
		}
	}

	public void popScene() {
		if (!scenes.isEmpty()) {
			scenes.remove(scenes.size() - 1).onExit();
			if (!scenes.isEmpty()) {
				getRunningScene().onEnter();
			}
		}
	}

	/** DOWN goes to the front-most touch-enabled node that takes it; that node gets the UP. */
	public void handleTouch(MotionEvent event) {
		Scene scene = getRunningScene();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && scene != null) {
			touchOwner = null;
			for (Node node : scene.frontToBack()) {
				if (node.touchEnabled && node.wyTouchesBegan(event)) {
					touchOwner = node;
					break;
				}
			}
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && touchOwner != null) {
			Node owner = touchOwner;
			touchOwner = null;
			owner.wyTouchesEnded(event);
		}
	}

	/** Offers the back key to the key-enabled nodes, front-most first; false when none takes it. */
	public boolean handleBackKey() {
		Scene scene = getRunningScene();
		if (scene != null) {
			for (Node node : scene.frontToBack()) {
				if (node.keyEnabled && node.onBackButton()) {
					return true;
				}
			}
		}
		return false;
	}
}
