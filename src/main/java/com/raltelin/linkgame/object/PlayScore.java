/*
 * Plain mutable record of one score, a player name and a colour code, read and changed through its
 * getters and setters.
 */
package com.raltelin.linkgame.object;

/**
 * 排行榜的一条记录：分数、名字和显示颜色（3 表示新记录）
 */
public class PlayScore {
	private int score;
	private String name;
	/**
	 * The constructor leaves this at 0 until setColor runs.
	 */
	private int color;

	public PlayScore(int score, String name) {
		this.score = score;
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
