// Stand-in for WiEngine: a layer of a scene.
package com.wiyun.engine.nodes;

public class Layer extends Node {
}
