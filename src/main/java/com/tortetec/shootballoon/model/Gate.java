/*
 * Holds one level's number, whether it is unlocked and its earned stars. All three are fixed at
 * construction and only read afterwards.
 */
package com.tortetec.shootballoon.model;

/**
 * 关卡
 */
public class Gate {
	/** 关卡编号 */
	private int id;

	/** 是否已经开启 */
	private Boolean isOpen;

	/** 获得的星数 */
	private int point;

	public Gate(int id, Boolean isOpen, int point) {
		this.id = id;
		this.isOpen = isOpen;
		this.point = point;
	}

	public int getId() {
		return id;
	}

	public Boolean getIsOpen() {
		return isOpen;
	}

	public int getPoint() {
		return point;
	}
}
