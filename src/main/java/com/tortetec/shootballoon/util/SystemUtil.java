/*
 * Static state shared across scenes, plus a helper that maps grid indices to a rectangle.
 */
package com.tortetec.shootballoon.util;

import com.tortetec.shootballoon.GameActivity;
import com.wiyun.engine.types.WYRect;

import java.util.Random;

public class SystemUtil {
	public static GameActivity activity;
	// 判断是否播放音乐的变量
	public static boolean isSondOpen = true;
	// 随机数生成器
	public static final Random RANDOM = new Random();
	// 广告显示的高度
	public static int AD_HEIGHT = 0;
	
	/** 按指定的格子大小及索引数，计算图片中对应区域 */
	public static WYRect frameAt(int xIndex, int yIndex, float w, float h) {
		// For example, indices (2, 1) with 64x32 cells give a rectangle at (128, 32) sized 64x32.
		return WYRect.make(xIndex * w, yIndex * h, w, h);
	}
}
