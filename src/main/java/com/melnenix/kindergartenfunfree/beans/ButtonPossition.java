package com.melnenix.kindergartenfunfree.beans;

// The area of a button on the surface that answers to touches
public class ButtonPossition {

    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * Pixel edges in Rect order. When used as a Rect, the right and bottom edges fall outside the
     * area.
     */
    public ButtonPossition(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
