/*
 * Holds one row of a stage's pairs as DrawingActivity reads it from the database: a name, a
 * drawable id and a sound for each side, plus the answer both sides share.
 */
package com.melnenix.kindergartenfunfree.beans;

// A left picture and its partner on the right, joined by the same answer
public class ImgPair {

    private String imageName1;
    private String imageName2;
    /**
     * Drawable resource ids looked up from the image columns; 0 when no drawable has that name.
     */
    private int imageName1ID;
    private int imageName2ID;
    /**
     * Equal answers are what make a left picture and a right picture a match.
     */
    private String ans;
    private String soundLeft;
    private String soundRight;

    public ImgPair(String imageName1, String imageName2, int imageName1ID, int imageName2ID,
            String ans, String soundLeft, String soundRight) {
        this.imageName1 = imageName1;
        this.imageName2 = imageName2;
        this.imageName1ID = imageName1ID;
        this.imageName2ID = imageName2ID;
        this.ans = ans;
        this.soundLeft = soundLeft;
        this.soundRight = soundRight;
    }

    public String getImageName1() {
        return imageName1;
    }

    public String getImageName2() {
        return imageName2;
    }

    public int getImageName1ID() {
        return imageName1ID;
    }

    public int getImageName2ID() {
        return imageName2ID;
    }

    public String getAns() {
        return ans;
    }

    public String getSoundLeft() {
        return soundLeft;
    }

    public String getSoundRight() {
        return soundRight;
    }
}
