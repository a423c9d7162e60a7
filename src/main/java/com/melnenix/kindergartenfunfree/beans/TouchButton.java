/*
 * Holds one picture's state on the surface: its bitmap, the point where it is drawn, the int area
 * that answers touches, and its answer, sound and text. DrawingActivity hit-tests the area,
 * compares answers to judge a line, speaks the sound and sets the reached flag once a line joins
 * the picture.
 */
package com.melnenix.kindergartenfunfree.beans;

import android.graphics.Bitmap;

// One of the six pictures on the surface
public class TouchButton {

    private Bitmap bitmap;
    private ButtonXYPosstion buttonXYPossition;
    /**
     * Touch area used for hit tests and frames; this differs from the draw point above.
     */
    private ButtonPossition buttonActaulPost;
    private String ans;
    private String sound;
    private String question;
    /**
     * True once the button is joined; DrawingActivity refuses to start a line from a joined left
     * button.
     */
    private boolean buttonReachPossition;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ButtonXYPosstion getButtonXYPossition() {
        return buttonXYPossition;
    }

    public void setButtonXYPossition(ButtonXYPosstion buttonXYPossition) {
        this.buttonXYPossition = buttonXYPossition;
    }

    public ButtonPossition getButtonActaulPost() {
        return buttonActaulPost;
    }

    public void setButtonActaulPost(ButtonPossition buttonActaulPost) {
        this.buttonActaulPost = buttonActaulPost;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public boolean isButtonReachPossition() {
        return buttonReachPossition;
    }

    public void setButtonReachPossition(boolean buttonReachPossition) {
        this.buttonReachPossition = buttonReachPossition;
    }
}
