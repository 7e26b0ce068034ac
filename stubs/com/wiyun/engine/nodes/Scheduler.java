// Stand-in for WiEngine: the timers that the frame loop fires.
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

public class Scheduler {
	private static Scheduler instance;
	private final List<Timer> timers = new ArrayList<Timer>();

	public static synchronized Scheduler getInstance() {
		if (instance == null) {
			instance = new Scheduler();
		}
		return instance;
	}

	public void schedule(Timer timer) {
		if (!timers.contains(timer)) {
			timers.add(timer);
		}
	}

	public void unschedule(Timer timer) {
		timers.remove(timer);
	}

	void tick(float delta) {
		for (Timer timer : new ArrayList<Timer>(timers)) {
			if (timers.contains(timer)) {
				timer.tick(delta);
			}
		}
	}
}
