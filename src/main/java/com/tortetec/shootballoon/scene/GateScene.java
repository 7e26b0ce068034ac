/*
 * Shows the level-selection screen. For the current page it lays out one button per level:
 * unlocked levels get an active button with their number and star rating, locked levels a plain
 * locked image. Arrows let the player move between pages. Lock state and stars come from the
 * SharedPreferences keys that GameOverScene writes, read into gateMap by initGateMap before
 * initCurrentPageGate draws. Paging clears every child and rebuilds background, map and page in
 * that order, so the screen reflects freshly read progress. Tapping an unlocked level replaces
 * this scene with a GameScene for it.
 */
package com.tortetec.shootballoon.scene;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortetec.shootballoon.R;
import com.tortetec.shootballoon.model.Gate;
import com.tortetec.shootballoon.model.OptionEnum;
import com.tortetec.shootballoon.model.Page;
import com.tortetec.shootballoon.util.SystemUtil;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.FlipAngularTransition;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.util.HashMap;
import java.util.Map;

public class GateScene extends Scene{
	
	/**
	 * Total number of levels. Level numbers run from 1 to this value, and GameOverScene compares
	 * against it to detect the last level.
	 */
	public static final long GATE_COUNT = 45;
	/**
	 * Key prefix for a level's unlocked flag, followed by the level number, as in "gate7".
	 */
	public static final String GATE = "gate";
		
	private WYSize wySize;
	
	/**
	 * Page number shown. It starts at 1 and changes only through the paging handlers.
	 */
	private Long curentPageNo = 1L;
	private Page page;
	/**
	 * Keyed by GATE plus the level number, the same form as the preference key.
	 */
	private Map<String, Gate> gateMap = new HashMap<String, Gate>();
	
	private SharedPreferences sp;
	/**
	 * Key prefix for the best stars (0 to 3) saved for a level, followed by its number.
	 */
	public static final String GATE_POINT = "gatepoint";
	
	public GateScene() {
		autoRelease(true);
		setKeyEnabled(true);
		setTouchEnabled(true);
		wySize = Director.getInstance().getWindowSize();
		// Order matters: the background is added first so it draws beneath the buttons, and the
		// map must be filled before the page reads from it.
		initBack();
		initGateMap();
		initCurrentPageGate();
	}
	
	public void initBack() {
		TiledSprite back = (TiledSprite) TiledSprite.make(Texture2D.make(R.drawable.startbg)).autoRelease();
		back.setTileDirection(false, false);
		back.setStretch(true);
		addChild(back);		
	}
	
	/**
	 * Rebuilds gateMap from preferences on every call; clearing it first drops the entries from
	 * the previous read.
	 */
	public void initGateMap(){
		sp = Director.getInstance().getContext().getSharedPreferences(OptionEnum.PREFS_NAME.getName(), Context.MODE_PRIVATE);
		
		gateMap.clear();
		
		for (int i = 1; i <= GATE_COUNT; i++) {
			String gateKey = GateScene.GATE+i;
			String gatePointKey = GATE_POINT+i;
			Boolean isOpen = false;//各关是否已经开启
			
			if (i==1) { 
				// 第一关默认开启
				isOpen = true;
			}else {
				// Levels after the first are open only once a passed previous level has set their
				// flag; a missing key reads as locked.
				isOpen = sp.getBoolean(gateKey, false);
			}
			//注意 默认分数为0分
			int point = sp.getInt(gatePointKey, 0);
			Gate gate = new Gate(i,isOpen,point);
			gateMap.put(gateKey, gate);
		}
	}
	
	public void initCurrentPageGate() {
		page = new Page(curentPageNo, GATE_COUNT);
		int count = 0;
		// The loop covers level numbers start to end-1, where start is one past the page's record
		// offset and end adds the page's record count. Each level number is the key suffix used to
		// look up its Gate.
		int start = page.getPageRecordNo().intValue()+1;
		int end = Long.valueOf(start + page.getPageRecordCount()).intValue();
		for (int i = start; i < end; i++) {
			count++;
			String key = GATE+i;
			Gate gate = gateMap.get(key);
			
			// The array supplies the float and int parameters of onButtonClicked, passing the
			// level number i.
			TargetSelector sel = new TargetSelector(this, "onButtonClicked(float,int)", new Object[]{0.0f, i});
			Button gateButton = null;
			if (gate.getIsOpen()) {
				gateButton = (Button) Button.make(R.drawable.level_selection, 
						R.drawable.level_selection, R.drawable.level_selection, 
						R.drawable.level_selection, sel).autoRelease();
				gateButton.setClickScale(1.4f);
			} else {
				// Locked levels get a button with no selector and no click scale, so tapping them
				// starts nothing.
				gateButton = (Button) Button.make(R.drawable.level_selection_locked, 
						R.drawable.level_selection_locked, R.drawable.level_selection_locked, R.drawable.level_selection_locked).autoRelease();
			}
			
			// count is the slot on this page. Slots 1 to 9 fill a three-by-three grid row by row,
			// at 20%, 50% and 80% of the width and 80%, 60% and 40% of the height.
			switch (count) {
			case 1: gateButton.setPosition((wySize.width / 10f) * 2f,(wySize.height / 10f) * 8f);break;
			case 2: gateButton.setPosition((wySize.width / 10f) * 5f,(wySize.height / 10f) * 8f);break;
			case 3: gateButton.setPosition((wySize.width / 10f) * 8f,(wySize.height / 10f) * 8f);break;
			
			case 4: gateButton.setPosition((wySize.width / 10f) * 2f,(wySize.height / 10f) * 6f);break;
			case 5: gateButton.setPosition((wySize.width / 10f) * 5f,(wySize.height / 10f) * 6f);break;
			case 6: gateButton.setPosition((wySize.width / 10f) * 8f,(wySize.height / 10f) * 6f);break;
			
			case 7: gateButton.setPosition((wySize.width / 10f) * 2f,(wySize.height / 10f) * 4f);break;
			case 8: gateButton.setPosition((wySize.width / 10f) * 5f,(wySize.height / 10f) * 4f);break;
			case 9: gateButton.setPosition((wySize.width / 10f) * 8f,(wySize.height / 10f) * 4f);break;
			}
			addChild(gateButton);
			
			//数目编号
			if (gate.getIsOpen()) {
				Label gateLabel = (Label)Label.make(gate.getId()+"" ,25, 1).autoRelease();
				gateLabel.setPosition(gateButton.getPositionX(), gateButton.getPositionY());
				addChild(gateLabel);
				
				//各级动画点数
				Texture2D gatePointTexture2D = null;
				// Picks the rating image that matches the saved points, 0 to 3.
				switch (gate.getPoint()) {
				case 0:
					gatePointTexture2D = (Texture2D)Texture2D.make(R.drawable.star_0).autoRelease();
					break;
				case 1:
					gatePointTexture2D = (Texture2D)Texture2D.make(R.drawable.star_1).autoRelease();
					break;
				case 2:
					gatePointTexture2D = (Texture2D)Texture2D.make(R.drawable.star_2).autoRelease();
					break;
				case 3:
					gatePointTexture2D = (Texture2D)Texture2D.make(R.drawable.star_3).autoRelease();
					break;
				}
				
				Sprite gatePointSprite = (Sprite)Sprite.make(gatePointTexture2D).autoRelease();
				gatePointSprite.setScale(0.8f);
				// The rating is shifted 10 px right of the button's center and placed half its own
				// height above the button's bottom edge, so it sits along the bottom of the
				// button.
				gatePointSprite.setPosition( gateButton.getPositionX()+10,
						gateButton.getPositionY()-gateButton.getHeight()/2+gatePointSprite.getHeight()/2 );
				addChild(gatePointSprite);
			}
		}
		
		//上一页按钮
		if (page.getCurentPageNo() != page.getFirst()) {
			TargetSelector sel = new TargetSelector(this, "onPrevButtonClicked(float,long)", new Object[]{0.0f,page.getPrev()});
			Button prevButton = (Button) Button.make(R.drawable.back_button, 
					R.drawable.back_button_pressed, R.drawable.back_button, R.drawable.back_button, sel).autoRelease();
			// Kept 20 px in from the left edge at 20% of the height; the next arrow mirrors it on
			// the right.
			prevButton.setPosition(prevButton.getWidth()/2f +20f, (wySize.height/10f) * 2f);
			addChild(prevButton);					
		}
		
		//下一页按钮
		if (page.getCurentPageNo() != page.getLast()) {
			TargetSelector sel = new TargetSelector(this, "onNextButtonClicked(float,long)",  new Object[]{0.0f,page.getNext()});
			Button nextButton = (Button) Button.make(R.drawable.back_button, 
					R.drawable.back_button_pressed, R.drawable.back_button, R.drawable.back_button, sel).autoRelease();

			nextButton.setRotation(180);
			nextButton.setPosition(wySize.width-nextButton.getWidth()/2-20, (wySize.height/10f) * 2f);
			addChild(nextButton);					
		}	
	}
	
	/**
	 * 按钮事件
	 * @param delta
	 * @param levelId
	 */
	public void onButtonClicked(float delta,int levelId) {
		if (SystemUtil.isSondOpen) {
			AudioManager.playEffect(R.raw.buttonclick);		
		}
		Director.getInstance().replaceScene(new GameScene(levelId));
	}

	/**
	 * Wraps the given scene in a FlipAngularTransition.
	 */
	protected TransitionScene getTransition(Scene t) {
		return (TransitionScene)FlipAngularTransition.make(1,t,true).autoRelease();
	}
	
	public void onPrevButtonClicked(float d,long prev) {
		if (SystemUtil.isSondOpen) {
			AudioManager.playEffect(R.raw.buttonclick);				
		}
		// Removes every child, including the background, so the rebuild below starts from an empty
		// scene and re-reads preferences before drawing the new page.
		this.removeAllChildren(true);
		curentPageNo = prev;
		initBack();
		initGateMap();
		initCurrentPageGate();
	}
	/**
	 * Mirrors onPrevButtonClicked, using the page number taken from getNext.
	 */
	public void onNextButtonClicked(float d,long next) {
		if (SystemUtil.isSondOpen) {
			AudioManager.playEffect(R.raw.buttonclick);				
		}
		this.removeAllChildren(true);
		curentPageNo = next;
		initBack();
		initGateMap();
		initCurrentPageGate();
	}
}
