// Stand-in for WiEngine: the base of nodes, textures and actions; the JVM frees them, so releasing does nothing.
package com.wiyun.engine;

public class BaseObject {
	public BaseObject autoRelease() {
		return this;
	}

	public BaseObject autoRelease(boolean autoRelease) {
		return this;
	}
}
