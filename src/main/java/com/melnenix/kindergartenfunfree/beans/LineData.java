/*
 * Holds a kept line between two joined pictures. DrawingActivity fills it from the touch-down and
 * release points, the touch areas of both pictures and the surface's completed paint, and the
 * class offers no setters afterwards.
 */
package com.melnenix.kindergartenfunfree.beans;

import android.graphics.Paint;
import android.graphics.Rect;

// A line kept between two joined pictures, with the frames drawn around them
public class LineData {

    private float startX;
    private float startY;
    private float endX;
    private float endY;
    /**
     * Frames of the left and right pictures' touch areas at the moment the line was kept.
     */
    private Rect rectLeft;
    private Rect rectRight;
    private Paint paint;

    public LineData(float startX, float startY, float endX, float endY, Rect rectLeft,
            Rect rectRight, Paint paint) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.rectLeft = rectLeft;
        this.rectRight = rectRight;
        this.paint = paint;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public Rect getRectLeft() {
        return rectLeft;
    }

    public Rect getRectRight() {
        return rectRight;
    }

    public Paint getPaint() {
        return paint;
    }
}
