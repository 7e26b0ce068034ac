/*
 * Names the shared-preferences file and the keys stored in it, each constant carrying its string
 * for getName.
 */
package com.tortetec.shootballoon.model;

/**
 * 设置的名称：保存设置的文件名及其中的键
 */
public enum OptionEnum {
	/** 设置文件名 */
	PREFS_NAME("shootballoon"),
	/** 是否播放声音 */
	SOUND_OPTION("sound_option"),
	/** 各关的积分，键后接关卡的标识 */
	USER_SCORE("user_score");

	private String name;

	private OptionEnum(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
