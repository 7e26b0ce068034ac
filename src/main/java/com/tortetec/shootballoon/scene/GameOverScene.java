/*
 * Builds the end-of-level screen. It plays a win or fail sound, shows a blinking result message
 * and three stars, one filled per point earned, and adds a menu button plus replay and, when
 * another level follows, next buttons. Each button's TargetSelector calls back into this scene
 * with the level id, and the handlers replace the scene with the level picker or a GameScene. On
 * success the constructor also writes progress to the SharedPreferences keys that GateScene reads,
 * raising the level's best points and unlocking the following level.
 */
package com.tortetec.shootballoon.scene;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortetec.shootballoon.R;
import com.tortetec.shootballoon.model.OptionEnum;
import com.tortetec.shootballoon.util.SystemUtil;
import com.wiyun.engine.actions.Blink;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

public class GameOverScene extends Scene{

	/**
	 * Size of one button frame. Each button texture holds its normal frame above its selected
	 * frame, and each frame is this big.
	 */
	private static Float						item_width	= ResolutionIndependent
																	.resolveDp(116);
	private static Float						item_height	= ResolutionIndependent
																	.resolveDp(60);
	/**
	 * Shared by all instances and reassigned from the director's window size on every
	 * construction.
	 */
	private static WYSize wySize;
	/**
	 * Static, so it adds up the points of every passed level for as long as the process lives;
	 * nothing here resets it.
	 */
	public static int score = 0;
	
	/**
	 * Textures are static and created at most once by initResource, then reused by every later
	 * game-over scene.
	 */
	private static Texture2D backTexture2D;
	private static Texture2D menuTexture2D;
	private static Texture2D nextTexture2D;
	private static Texture2D replayTexture2D;
	private static Texture2D starFullTexture2D;
	private static Texture2D starEmptyTexture2D;
	
	/**
	 * id is the finished level number, success says whether it was passed, gatePoint is the stars
	 * earned (the star branch handles 1 to 3), and goal is the value written to preferences on
	 * success.
	 */
	public GameOverScene (int id,boolean success,int gatePoint,int goal){
		autoRelease(true);
		
		//游戏结束声音
		if (SystemUtil.isSondOpen) {
			if (success) {
				AudioManager.playEffect(R.raw.win);
			}else {
				AudioManager.playEffect(R.raw.fail);
			}
		}
		
		
		// Must run before any sprite below is made, because the first scene to open finds the
		// textures still null.
		initResource();
		wySize = Director.getInstance().getWindowSize();
		
		//背景
		TiledSprite back = (TiledSprite) TiledSprite.make(backTexture2D).autoRelease();
		back.setTileDirection(false, false);
		back.setStretch(true);
		addChild(back);
		
		//文字
		String gameover = "";
		if (success) {
			gameover = "恭喜，过关啦";
		}else {
			gameover = "任务失败";
		}
		
		// Clearing the last level gets its own message instead of the ordinary pass text.
		if(id==GateScene.GATE_COUNT&&success){
			gameover="恭喜，您通关了";
		}
		
		// The blink lasts one second with two blinks and is wrapped in RepeatForever, so the
		// message keeps blinking until the scene is replaced.
		Blink blink = (Blink) Blink.make(1f, 2).autoRelease();
		RepeatForever bfe = (RepeatForever) RepeatForever.make(blink).autoRelease();
		Label overLabel = (Label) Label.make(gameover,40f,1).autoRelease();
		overLabel.setColor(WYColor3B.make(0, 0, 0));
		// Centered horizontally at 80% of the screen height. The stars and buttons below sit at
		// 60%, 40% and 30%.
		overLabel.setPosition(wySize.width/2f, wySize.height/10f*8f);
		overLabel.runAction(bfe);
		addChild(overLabel);
		
		//星星==================================================================================================================================================
		Sprite star1 = null;
		Sprite star2 = null;
		Sprite star3 = null;
		
		// Each star scales up by a factor of 2 and then back through the reverse action. The
		// growing durations (0.15, 0.3 and 0.45 seconds each way) make the three pulses end one
		// after another, at 0.3, 0.6 and 0.9 seconds.
		ScaleBy sc1b = (ScaleBy)ScaleBy.make(0.15f, 2f).autoRelease();
		ScaleBy sc1s = (ScaleBy)sc1b.reverse().autoRelease();
		Sequence st1 = (Sequence)Sequence.make(sc1b, sc1s).autoRelease();
		
		ScaleBy sc2b = (ScaleBy)ScaleBy.make(0.3f, 2f).autoRelease();
		ScaleBy sc2s = (ScaleBy)sc2b.reverse().autoRelease();
		Sequence st2 = (Sequence)Sequence.make(sc2b, sc2s).autoRelease();
		
		ScaleBy sc3b = (ScaleBy)ScaleBy.make(0.45f, 2f).autoRelease();
		ScaleBy sc3s = (ScaleBy)sc3b.reverse().autoRelease();
		Sequence st3 = (Sequence)Sequence.make(sc3b, sc3s).autoRelease();
		
		// Only a passed level with 1, 2 or 3 points fills stars. One star per point is filled from
		// the left, each with its own scale animation, and one blink sound plays per filled star.
		if (success && gatePoint > 0) {
			if (gatePoint==1) {
				star1 = (Sprite)Sprite.make(starFullTexture2D).autoRelease();
				star2 = (Sprite)Sprite.make(starEmptyTexture2D).autoRelease();
				star3 = (Sprite)Sprite.make(starEmptyTexture2D).autoRelease();
				star1.runAction(st1);
				if (SystemUtil.isSondOpen) {
					AudioManager.playEffect(R.raw.blink);
				}
			}else if (gatePoint==2) {
				star1 = (Sprite)Sprite.make(starFullTexture2D).autoRelease();
				star2 = (Sprite)Sprite.make(starFullTexture2D).autoRelease();
				star3 = (Sprite)Sprite.make(starEmptyTexture2D).autoRelease();
				star1.runAction(st1);
				star2.runAction(st2);
				if (SystemUtil.isSondOpen) {
					// Plays two blink sounds 150 ms apart on a separate thread, one per filled
					// star.
					repeatPlayEffect(R.raw.blink,2,150);
				}
			}else if(gatePoint==3) {
				star1 = (Sprite)Sprite.make(starFullTexture2D).autoRelease();
				star2 = (Sprite)Sprite.make(starFullTexture2D).autoRelease();
				star3 = (Sprite)Sprite.make(starFullTexture2D).autoRelease();
				star1.runAction(st1);
				star2.runAction(st2);
				star3.runAction(st3);
				if (SystemUtil.isSondOpen) {
					repeatPlayEffect(R.raw.blink,3,150);
				}
			}
		}else {//失败，或过关但没有星
			star1 = (Sprite)Sprite.make(starEmptyTexture2D).autoRelease();
			star2 = (Sprite)Sprite.make(starEmptyTexture2D).autoRelease();
			star3 = (Sprite)Sprite.make(starEmptyTexture2D).autoRelease();
		}
		
		
		// star2 is centered under the message at 60% height, and the other two are anchored on
		// their inner edges 10 px from it. With star2 at x=240 and 50 wide, star1's right edge
		// lands at 240-25-10=205 and star3's left edge at 240+25+10=275.
		star2.setPosition(overLabel.getPositionX(), (wySize.height / 10f) * 6f);
		star1.setAnchor(1, 0.5f);
		star1.setPosition(star2.getPositionX()-star2.getWidth()/2-10, star2.getPositionY());
		star3.setAnchor(0, 0.5f);
		star3.setPosition(star2.getPositionX()+star2.getWidth()/2+10, star2.getPositionY());
		
		addChild(star1);
		addChild(star2);
		addChild(star3);

		//按钮====================================================================================================================================================
		Sprite mSpritemNormal = (Sprite) Sprite.make(menuTexture2D,WYRect.make(0, 0, item_width, item_height)).autoRelease();

		Sprite mSpriteSelected = (Sprite) Sprite.make(menuTexture2D,WYRect.make(0, item_height, item_width, item_height)).autoRelease();
		
		Sprite nSpriteNormal = (Sprite) Sprite.make(nextTexture2D,WYRect.make(0, 0, item_width , item_height)).autoRelease();
		 
		Sprite nSpriteSelected = (Sprite) Sprite.make(nextTexture2D,WYRect.make(0, item_height , item_width , item_height)).autoRelease();
		
		Sprite rSpriteNormal = (Sprite) Sprite.make(replayTexture2D,WYRect.make(0, 0, item_width , item_height)).autoRelease();
		
		Sprite rSpriteSelected = (Sprite) Sprite.make(replayTexture2D,WYRect.make(0, item_height , item_width , item_height)).autoRelease();
		
		
		
		
		
		// The argument array fills the float and int parameters of the named handler, so each
		// handler receives 0 and the finished level's id.
		TargetSelector mMenu = new TargetSelector(this, "onMenuButtonClicked(float,int)", new Object[]{0f,id});
		
		TargetSelector nMenu = new TargetSelector(this, "onNextButtonClicked(float,int)", new Object[]{0f,id});
		
		TargetSelector rMenu = new TargetSelector(this, "onReplayButtonClicked(float,int)", new Object[]{0f,id});
		

	
		
		Button menuButton = (Button)Button.make(mSpritemNormal, mSpriteSelected, mSpriteSelected, mSpriteSelected, mMenu).autoRelease();
		
		Button nextButton = (Button)Button.make(nSpriteNormal, nSpriteSelected, nSpriteSelected, nSpriteSelected, nMenu).autoRelease();
		
		Button replayButton = (Button)Button.make(rSpriteNormal, rSpriteSelected, rSpriteSelected, rSpriteSelected, rMenu).autoRelease();
		
		menuButton.setClickScale(1.4f);
		nextButton.setClickScale(1.4f);
		replayButton.setClickScale(1.4f);
		
		// The menu button is always shown, centered under the stars at 40% of the height.
		menuButton.setPosition(star2.getPositionX(), (wySize.height / 10f) * 4f);
		addChild(menuButton);
		
		//成功并且不是最后一关
		if (success&&id<GateScene.GATE_COUNT) {
			// Replay is anchored on its right edge and next on its left edge, so the pair sits 20
			// px apart, centered under the menu button at 30% height.
			replayButton.setAnchor(1, 0.5f);
			replayButton.setPosition(menuButton.getPositionX()-10, (wySize.height / 10f) * 3f);
			nextButton.setAnchor(0, 0.5f);
			nextButton.setPosition(menuButton.getPositionX()+10, (wySize.height / 10f) * 3f);
			addChild(replayButton);
			addChild(nextButton);
		}else {
			// A failed level or the last level gets no next button, so replay is centered alone.
			replayButton.setPosition(menuButton.getPositionX(), (wySize.height / 10f) * 3f);
			addChild(replayButton);
		}
		
		//保存进度
		if (success) {
			score += gatePoint;
			
			SharedPreferences sp = Director.getInstance().getContext().getSharedPreferences(OptionEnum.PREFS_NAME.getName(), Context.MODE_PRIVATE);
			// Stores goal under the score key suffixed with the next level's number, overwriting
			// any earlier value each time this level is passed.
			sp.edit().putInt(OptionEnum.USER_SCORE.getName()+(id+1),goal ).commit();
			//针对回看机制
			int storeGatePoint = sp.getInt(GateScene.GATE_POINT+id, 0);
			// Only a better result is written, so replaying a level for fewer stars keeps the
			// best. For example, stored 2 and new 1 leaves 2.
			if (gatePoint>storeGatePoint) {
				sp.edit().putInt(GateScene.GATE_POINT+id, gatePoint).commit();
			}
			// The next level is unlocked and its points zeroed only on the first unlock. Once its
			// flag is true, replaying this level leaves the stars already earned on the next level
			// untouched. For id=4 this sets gate5 to true and gatepoint5 to 0 only while gate5 was
			// still false.
			if (!sp.getBoolean(GateScene.GATE+(id+1), false)) {
				sp.edit().putBoolean(GateScene.GATE+(id+1), true).commit();
				sp.edit().putInt(GateScene.GATE_POINT+(id+1), 0).commit();
			}
		}
		
	}
	
	/**
	 * Loads each texture only while its static field is null. The loads happen once per process,
	 * and later calls cost only the null checks.
	 */
	public static void initResource(){
		if (null==backTexture2D) {
			backTexture2D= Texture2D.make(R.drawable.startbg);
		}
		if (null==menuTexture2D) {
			menuTexture2D = Texture2D.make(R.drawable.menu);
		}
		if (null==nextTexture2D) {
			nextTexture2D= Texture2D.make(R.drawable.next);
		}
		if (null==replayTexture2D) {
			replayTexture2D= Texture2D.make(R.drawable.replay);
		}
		if (null==starFullTexture2D) {
			starFullTexture2D= Texture2D.make(R.drawable.star_full);
		}
		if (null==starEmptyTexture2D) {
			starEmptyTexture2D= Texture2D.make(R.drawable.star_empty);
		}		
	}
	
	/**
	 * Returns to the level picker, which rebuilds its grid from preferences and so shows the
	 * progress saved in the constructor.
	 */
	public void onMenuButtonClicked(float dt,int id){
		if (SystemUtil.isSondOpen) {
			AudioManager.playEffect(R.raw.buttonclick);	
		}
		Director.getInstance().replaceScene(new GateScene());
	}
	
	public void onNextButtonClicked(float dt,int id){
		if (SystemUtil.isSondOpen) {
			AudioManager.playEffect(R.raw.buttonclick);	
		}
		// From the last level on there is no next level, so the same level restarts.
		if (id<GateScene.GATE_COUNT) {//下一关
			Director.getInstance().replaceScene(new GameScene(id+1));
		}else {//重新开始
			Director.getInstance().replaceScene(new GameScene(id));
		}
	}
	
	/**
	 * Starts a fresh GameScene for the same level id.
	 */
	public void onReplayButtonClicked(float dt,int id){
		if (SystemUtil.isSondOpen) {
			AudioManager.playEffect(R.raw.buttonclick);	
		}
		Director.getInstance().replaceScene(new GameScene(id));
	}
	
	/*
	 * 重复播放声音,需要起线程
	 * @param seId:资源文件的id
	 * @param repeat:播放次数
	 * @param millis:播放间隔，单位毫秒
	 */
	public void repeatPlayEffect(final int seId,final int repeat,final int millis){
		// Runs on its own thread because the sleep between plays would otherwise block the
		// constructor.
		new Thread(){
			@Override
			public void run() {
				// Each pass stops the effect before replaying it, so every play restarts from the
				// beginning. With repeat=3 and millis=150 it plays at about 0, 150 and 300 ms, and
				// the thread ends after about 450 ms.
				for (int i = 1; i <=repeat; i++) {
					AudioManager.stopEffect(seId);
					AudioManager.playEffect(seId);
					try {
						Thread.sleep(millis);
					} catch (InterruptedException e) {
						// An interrupt only prints its trace, and the loop goes on to the next
						// play.
						e.printStackTrace();
					}
				}
			};
		}.start();
	}
}
