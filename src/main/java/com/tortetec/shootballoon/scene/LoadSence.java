/*
 * Shows a centered progress label, then loads on a new background thread so the constructor can
 * return at once. The thread preloads sound effects and textures in fixed groups and raises the
 * label text after each group. It then runs the static initResource of the menu, the game layer
 * and the game-over scene. Last, it posts a switch from this scene to a MenuScene onto the GL
 * thread.
 */
package com.tortetec.shootballoon.scene;

import com.tortetec.shootballoon.GameActivity;
import com.tortetec.shootballoon.R;
import com.tortetec.shootballoon.layer.GameLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.FlipXTransition;
import com.wiyun.engine.types.WYSize;

public class LoadSence extends Scene {
	/**
	 * Kept only to pass to the MenuScene that is built when loading ends.
	 */
	public GameActivity activity;
	private Label mHintLabel;
	     
	/**
	 * 显示读取提示，并开始读取资源
	 * @param game
	 */
	public LoadSence(GameActivity game) {
		autoRelease(true);
		this.activity = game;
		// 创建加载文字
        WYSize size = Director.getInstance().getWindowSize();
        // Starts at 0%; each later update replaces the whole text with the same prefix and a new
        // number.
        mHintLabel = (Label) Label.make("正在读取: 0%", 20).autoRelease();
        // Half the window size puts the label's center at the screen center; for example, an
        // 800x480 window gives (400, 240).
        mHintLabel.setPosition(size.width / 2, size.height / 2);
        // The label is assigned and added before loadResource starts the thread, because that
        // thread writes to mHintLabel.
        addChild(mHintLabel);
        
        //开始加载资源
        loadResource();
	}
	
	/**
	 * 更新加载读取的百分比
	 * @param percent
	 */
	private void updateLoadHintLabel(final int percent) {
        // For example, percent 30 gives "正在读取: 30%".
        mHintLabel.setText("正在读取: " + percent  + "%");
    }
	
	/**
	 * 开始加载游戏图片资源
	 */
	public void loadResource() {
		// 在后台线程中读取资源，并更新读取百分比
		new Thread() {
			// Everything in run executes off the calling thread, so each blocking preload holds up
			// only this loader and not scene setup.
			@Override
			public void run() {
	        	// 预加载音频
	     		AudioManager.preloadEffect(R.raw.blink, 1);
	     		AudioManager.preloadEffect(R.raw.win, 1);
	     		AudioManager.preloadEffect(R.raw.fail, 1);
	     		AudioManager.preloadEffect(R.raw.buttonclick, 3);
	     		AudioManager.preloadEffect(R.raw.shoot, 3);
	     		AudioManager.preloadEffect(R.raw.splash_sound, 2);
	     		
	     		// The percentages are fixed milestones placed after each group, not values
	     		// computed from how much has been loaded.
	     		updateLoadHintLabel(10);
	     		
	     		// 主界面的背景图片
				Texture2D.make(R.drawable.startbg).loadTexture();
				
				// 声音开关图片
				Texture2D.make(R.drawable.sound_open).loadTexture();
				Texture2D.make(R.drawable.sound_close).loadTexture();
				Texture2D.make(R.drawable.wiengine).loadTexture();
				
				updateLoadHintLabel(20);
				
				// 游戏结束界面结果图片
				Texture2D.make(R.drawable.star_0).loadTexture();
				Texture2D.make(R.drawable.star_1).loadTexture();
				Texture2D.make(R.drawable.star_2).loadTexture();
				Texture2D.make(R.drawable.star_3).loadTexture();
				
				Texture2D.make(R.drawable.level_selection).loadTexture();
				Texture2D.make(R.drawable.level_selection_locked).loadTexture();
				Texture2D.make(R.drawable.back_button).loadTexture();
				Texture2D.make(R.drawable.back_button_pressed).loadTexture();
				
				updateLoadHintLabel(30);
				
				Texture2D.make(R.drawable.ballon1).loadTexture();
				Texture2D.make(R.drawable.ballon2).loadTexture();
				Texture2D.make(R.drawable.ballon3).loadTexture();
				Texture2D.make(R.drawable.ballon4).loadTexture();
				Texture2D.make(R.drawable.ballon5).loadTexture();
				Texture2D.make(R.drawable.ballon6).loadTexture();
				Texture2D.make(R.drawable.ballon7).loadTexture();
				
				updateLoadHintLabel(40);
				
				// 游戏界面的背景图片
				Texture2D.make(R.drawable.bg_rungame1).loadTexture();
				Texture2D.make(R.drawable.bg_rungame2).loadTexture();
				Texture2D.make(R.drawable.bg_rungame3).loadTexture();
				Texture2D.make(R.drawable.bg_rungame4).loadTexture();
				Texture2D.make(R.drawable.bg_rungame5).loadTexture();
				Texture2D.make(R.drawable.blast).loadTexture();
				
				updateLoadHintLabel(50);
				// 游戏界面显示的相关主要图片
				Texture2D.make(R.drawable.add_num).loadTexture();
				Texture2D.make(R.drawable.money).loadTexture();
				Texture2D.make(R.drawable.progress_red).loadTexture();
				Texture2D.make(R.drawable.progress_green).loadTexture();
				Texture2D.make(R.drawable.sight).loadTexture();
				
				updateLoadHintLabel(60);
				
				// 打中气球后出现的爆炸图片
				Texture2D.make(R.drawable.effect_blast_1).loadTexture();
				Texture2D.make(R.drawable.effect_blast_2).loadTexture();
				Texture2D.make(R.drawable.effect_blast_3).loadTexture();
				Texture2D.make(R.drawable.effect_blast_4).loadTexture();
				Texture2D.make(R.drawable.effect_blast_5).loadTexture();
				
				updateLoadHintLabel(70);
				
				updateLoadHintLabel(80);
				
				// 游戏结束界面显示的相关图片
				Texture2D.make(R.drawable.menu).loadTexture();
				Texture2D.make(R.drawable.next).loadTexture();
				Texture2D.make(R.drawable.replay).loadTexture();
				Texture2D.make(R.drawable.star_full).loadTexture();
				Texture2D.make(R.drawable.star_empty).loadTexture();
				
				updateLoadHintLabel(90);
				
				// 初始化各场景的静态资源
				MenuScene.initResource();
				// These run after the textures above are loaded. MenuScene.initResource creates a
				// texture only for a field that is still null, so the later call from MenuScene's
				// constructor finds them already set.
				GameLayer.initResource();
				GameOverScene.initResource();
				
				// 100 is shown just before the scene change is posted.
				updateLoadHintLabel(100);
				
				// 在GL线程中跳转到主页面
				Director.getInstance().runOnGLThread(new Runnable() {
					public void run() {
						// replaceScene, unlike pushScene, leaves no loading scene underneath the
						// menu to return to.
						Director.getInstance().replaceScene(FlipXTransition.make(1, new MenuScene(activity), true));
					}
				});
			}
		}.start();
	}

}
