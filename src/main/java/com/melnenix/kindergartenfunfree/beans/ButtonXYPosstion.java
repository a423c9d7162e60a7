/*
 * Holds the x and y, as floats, at which a button's picture is drawn; this is separate from the
 * int area that answers touches.
 */
package com.melnenix.kindergartenfunfree.beans;

// Where a button's picture is drawn
public class ButtonXYPosstion {

    private float btnPosX;
    private float btnPosY;

    public ButtonXYPosstion(float btnPosX, float btnPosY) {
        this.btnPosX = btnPosX;
        this.btnPosY = btnPosY;
    }

    public float getBtnPosX() {
        return btnPosX;
    }

    public float getBtnPosY() {
        return btnPosY;
    }
}
