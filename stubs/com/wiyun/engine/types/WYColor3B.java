// Stand-in for WiEngine: an RGB colour; nothing is drawn, so none is kept.
package com.wiyun.engine.types;

public class WYColor3B {
	public static WYColor3B make(int r, int g, int b) {
		return new WYColor3B();
	}
}
