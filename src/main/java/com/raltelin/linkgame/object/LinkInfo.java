/*
 * Wraps the given points, in order, in a list; getLinkPoints hands out that same list, not a copy.
 */
package com.raltelin.linkgame.object;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 连接信息：从第一个棋子的中心经过各拐点到第二个棋子中心的点
 */
public class LinkInfo {
	private List<Point> points = new ArrayList<Point>();

	public LinkInfo(Point... points) {
		this.points.addAll(Arrays.asList(points));
	}

	public List<Point> getLinkPoints() {
		return points;
	}
}
