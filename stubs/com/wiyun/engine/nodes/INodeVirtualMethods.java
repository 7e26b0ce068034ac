// Stand-in for WiEngine: the calls a node hands to its Java side.
package com.wiyun.engine.nodes;

public interface INodeVirtualMethods {
	/**
	 * Never called here.
	 */
	void jDraw();

	void jOnEnter();

	void jOnEnterTransitionDidFinish();

	void jOnExit();
}
