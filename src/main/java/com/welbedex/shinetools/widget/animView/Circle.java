/*
 * Holds a dot's centre point and radius as plain mutable values, which DirectionAnimView fills in
 * when it lays out its shapes.
 */
package com.welbedex.shinetools.widget.animView;

import android.graphics.Point;

public class Circle {

    private Point pointCenter;
    private float radius;


    public Point getPointCenter() {
        return pointCenter;
    }

    public void setPointCenter(Point pointCenter) {
        this.pointCenter = pointCenter;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

}
