/*
 * Lists the seven balloon types that Balloon maps to price and speed.
 */
package com.tortetec.shootballoon.model;

public enum BalloonEnum {
	BALLOON1,BALLOON2,BALLOON3,BALLOON4,BALLOON5,BALLOON6,BALLOON7
}
