/*
 * Main menu scene with a stretched background, a vertical black text menu (start, ranking, quit),
 * a sound toggle icon at top left and an engine logo at bottom right. On construction the sound
 * setting is read from SharedPreferences into the shared static SystemUtil.isSondOpen. A touch
 * inside the icon's world box flips that flag, swaps the icon texture, starts or stops the
 * background music and saves the flag back. Textures are static fields, so all instances share
 * them; initResource creates each one once. The score and exit dialogs are built on the Android UI
 * thread through the activity.
 */
package com.tortetec.shootballoon.scene;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.tortetec.shootballoon.GameActivity;
import com.tortetec.shootballoon.R;
import com.tortetec.shootballoon.model.OptionEnum;
import com.tortetec.shootballoon.util.SystemUtil;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemLabel;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.FlipAngularTransition;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

public class MenuScene extends Scene {
	// 显示的图片对象
	private static Texture2D backTexture2D;
	private static Texture2D soundOnTexture2D;
	private static Texture2D soundOFFTexture2D;
	private static Texture2D wiengineTexture2D;
	
	public GameActivity activity;
	// 设置的变量，用于存储是否播放音乐的设置
	private SharedPreferences sharedPreferences;
	// 显示的声音图片对象
	private Sprite sound;
	// 声音图片的范围
	private WYRect soundWYRect;
	
	public MenuScene(GameActivity game) {
		autoRelease(true);
		// Called first because the static textures are still null if this scene is built without
		// going through the loading scene.
		initResource();
		this.activity = game;
		// Key input lets onBackButton receive the back key; touch input feeds wyTouchesBegan.
		setKeyEnabled(true);
		setTouchEnabled(true);
		
		WYSize size = Director.getInstance().getWindowSize();
		
		// 主界面的背景图片
		TiledSprite tiledSprite = TiledSprite.make(backTexture2D);
		tiledSprite.setTileDirection(false, false);
		tiledSprite.setStretch(true);
		addChild(tiledSprite);
		
		// 三个菜单按钮入口
		MenuItemLabel onGameScene = MenuItemLabel.make("开始游戏", this, "onGameScene");
		// The link from each item to its handler is by string, so these names must stay identical
		// to the public methods onGameScene, onScore and onQuit below.
		MenuItemLabel onScore = MenuItemLabel.make("排行榜", this, "onScore");
		MenuItemLabel onQuit = MenuItemLabel.make("退出游戏", this, "onQuit");
		
		// 设置显示颜色为全黑
		onGameScene.setColor(WYColor3B.make(0, 0, 0));
		onScore.setColor(WYColor3B.make(0, 0, 0));
		onQuit.setColor(WYColor3B.make(0, 0, 0));
		
		Menu menu = Menu.make(onGameScene, onScore, onQuit);
		menu.alignItemsVertically();
		
		addChild(menu);
		
		// 初始化SharedPreferences
		sharedPreferences = activity.getSharedPreferences(OptionEnum.PREFS_NAME.getName(), Context.MODE_PRIVATE);
		// 从SharedPreferences获取是否播放音乐变量
		SystemUtil.isSondOpen = sharedPreferences.getBoolean(OptionEnum.SOUND_OPTION.getName(), true);
		// getBoolean defaults to true when nothing is saved yet, so music plays on first launch.
		if (SystemUtil.isSondOpen) {
			// 声音开启后，显示的声音图片
			sound = Sprite.make(soundOnTexture2D);
			playBackMusic();
		} else {
			// 声音关闭后，显示的声音图片
			sound = Sprite.make(soundOFFTexture2D);
		}
		// 声音图片
		sound.setScale(0.7f);
		// After scaling by 0.7, the half-size on screen is size*0.7/2, which keeps the icon 10
		// from the left and top edges. For example, a 100x100 image in a 480-high window is
		// centered at (45, 435).
		sound.setPosition(10 + sound.getWidth() * 0.7f / 2, size.height - sound.getHeight() * 0.7f / 2 - 10);
		// The hit box is read once, after scale and position are set, so it matches the area shown
		// on screen.
		addChild(sound);
		// 声音图片对象的范围
		soundWYRect = sound.getBoundingBoxRelativeToWorld();
		
		// 引擎标志图片
		Sprite wiEngineSprite = Sprite.make(wiengineTexture2D);
		wiEngineSprite.setScale(0.3f);
		// Same placement with a scale of 0.3, this time at the bottom right. For example, a
		// 200x100 logo in an 800-wide window is centered at (760, 25).
		wiEngineSprite.setPosition(size.width - wiEngineSprite.getWidth() * 0.3f / 2 - 10, wiEngineSprite.getHeight() * 0.3f / 2 + 10);
		addChild(wiEngineSprite);
	}
	
	/**
	 * 初始化静态图片资源，已创建的不再重复创建
	 */
	public static void initResource() {
		// Each null check makes repeated calls, from LoadSence and from every constructor, create
		// each texture at most once.
		if (backTexture2D == null) {
			backTexture2D = Texture2D.make(R.drawable.startbg);
		}
		if (soundOnTexture2D == null) {
			soundOnTexture2D = Texture2D.make(R.drawable.sound_open);
		}
		if (soundOFFTexture2D == null) {
			soundOFFTexture2D = Texture2D.make(R.drawable.sound_close);
		}
		if (wiengineTexture2D == null) {
			wiengineTexture2D = Texture2D.make(R.drawable.wiengine);
		}
	}

	/**
	 * 重写该方法，用于处理返回键触发事件
	 */
	@Override
	protected boolean onBackButton() {
		showExitConfirm();
		// Only the dialog is shown here; leaving the app waits for the user's answer.
		return true;
	}

	/**
	 * 触摸屏幕时，判断是否点中声音图片，点中后切换图片及音乐的播放状态，并保存用户设置的状态
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// 点击到的像素点
		WYPoint clickWYPoint = Director.getInstance().convertToGL(event.getX(), event.getY());
		// 判断是否是声音的图片
		if (soundWYRect.containsPoint(clickWYPoint)) {
			// 声音处于打开状态
			if (SystemUtil.isSondOpen) {
				// 声音改为关闭
				SystemUtil.isSondOpen = false;
				// 停止背景音乐
				stopBackMusic();
				// 切换为声音关闭图片
				sound.setTexture(soundOFFTexture2D);
			} else {
				// 声音改为打开
				SystemUtil.isSondOpen = true;
				// 播放背景音乐
				playBackMusic();
				// 切换为声音打开图片
				sound.setTexture(soundOnTexture2D);
			}
			// 保存用户的设置
			sharedPreferences.edit().putBoolean(OptionEnum.SOUND_OPTION.getName(), SystemUtil.isSondOpen).commit();
		}
		// Returns true for every touch, including touches that miss the sound icon.
		return true;
	}

	protected TransitionScene getTransition(final Scene s) {
		// Wraps the given scene in a FlipAngularTransition marked for auto-release.
		return (TransitionScene) FlipAngularTransition.make(1, s, true).autoRelease();
	}
	
	/**
	 * 开始游戏监听触发事件
	 */
	public void onGameScene() {
		// pushScene keeps this menu on the stack under GateScene, so popping GateScene returns
		// here.
		Director.getInstance().pushScene(new GateScene());
	}
	
	/**
	 * 排行榜监听触发事件
	 */
	public void onScore() {
		// 提示框须在Android的UI线程中创建
		activity.runOnUiThread(new Runnable() {
			
			// The score is read from the static GameOverScene.score when the dialog is built, so
			// it shows the value at tap time.
			@Override
			public void run() {
				// 显示过关累计获得的星数
				new AlertDialog.Builder(activity).setMessage("您的积分: " + GameOverScene.score)
				.setPositiveButton("确定", null).show();
			}
		});
	}
	
	/**
	 * 退出监听触发事件
	 */
	public void onQuit() {
		showExitConfirm();
	}
	
	/**
	 * 播放背景音乐，无限循环
	 */
	public void playBackMusic() {
		// Called from the constructor and the sound toggle, in each case only while isSondOpen is
		// true.
		AudioManager.playBackgroundMusic(R.raw.bgmusic, 3, -1);
	}
	
	/**
	 * 停止背景音乐
	 */
	public void stopBackMusic() {
		// Called only from the toggle when sound is being turned off.
		AudioManager.stopBackgroundMusic();
	}
	
	/**
	 * 显示程序退出的确认窗口
	 */
	private void showExitConfirm() {
		// Shared by the back key and the quit item; it uses the same UI-thread handoff as onScore.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// 程序内提示框
				new AlertDialog.Builder(activity).setMessage("您确定要退出吗?")
				// 点击否则取消退出
				.setNegativeButton("否", null)
				// 点击是则退出程序
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					// Order matters: pop the scene, then finish the activity, then kill the
					// process, since nothing after killProcess of its own pid runs.
					public void onClick(final DialogInterface dialog, final int which) {
						// 弹出当前场景
						Director.getInstance().popScene();
						// 结束主活动
						activity.finish();
						// 杀死进程
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}).show();
			}
		});
	}
}
