/*
 * Hosts the game. On creation it shows the main layout, stores itself in SystemUtil.activity,
 * attaches the engine Director to the gameview surface and runs a LoadSence as the first scene.
 * Later lifecycle callbacks pass pause, resume and end on to that same Director.
 */
package com.tortetec.shootballoon;

import android.app.Activity;
import android.os.Bundle;

import com.tortetec.shootballoon.scene.LoadSence;
import com.tortetec.shootballoon.util.SystemUtil;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.WYGLSurfaceView;

/**
 * 游戏入口：把引擎挂到游戏视图上，从读取场景开始
 */
public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		SystemUtil.activity = this;
		Director.getInstance().attachInView((WYGLSurfaceView) findViewById(R.id.gameview));
		Director.getInstance().runWithScene(new LoadSence(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		Director.getInstance().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Director.getInstance().resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Director.getInstance().end();
	}
}
