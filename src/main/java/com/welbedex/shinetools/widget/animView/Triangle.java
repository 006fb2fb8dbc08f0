/*
 * Holds the three corner Points of one arrow head, together with an int diretion and a
 * bottomLength. It computes nothing. The corners can be set and read, while diretion and
 * bottomLength can only be set.
 */
package com.welbedex.shinetools.widget.animView;

import android.graphics.Point;

/**
 * One arrow head of a DirectionAnimView: its three corners, the side it points to and its base.
 */
public class Triangle {

    /**
     * Points are stored as passed, so a caller that later changes a Point also changes this
     * triangle.
     */
    private Point pointA;
    private Point pointB;
    private Point pointC;
    private int diretion;
    private int bottomLength;

    public Point getPointA() {
        return pointA;
    }

    public void setPointA(Point pointA) {
        this.pointA = pointA;
    }

    public Point getPointB() {
        return pointB;
    }

    public void setPointB(Point pointB) {
        this.pointB = pointB;
    }

    public Point getPointC() {
        return pointC;
    }

    public void setPointC(Point pointC) {
        this.pointC = pointC;
    }

    public void setDiretion(int diretion) {
        this.diretion = diretion;
    }

    public void setBottomLength(int bottomLength) {
        this.bottomLength = bottomLength;
    }
}
