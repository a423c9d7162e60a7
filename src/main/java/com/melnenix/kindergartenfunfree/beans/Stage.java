package com.melnenix.kindergartenfunfree.beans;

// A level as the game draws it: 1 pictures, 2 right texts, 3 left sounds, 4 both texts, 5 fill the blank
public class Stage {

    private int stageType;

    /**
     * DrawingActivity passes 1 when the intent carries no type.
     */
    public Stage(int stageType) {
        this.stageType = stageType;
    }

    public int getStageType() {
        return stageType;
    }
}
