/*
 * Holds two purchase flags, both false until set; the empty constructor and the get and set pairs
 * let the record be built field by field from stored data.
 */
package com.melnenix.kindergartenfunfree.beans;

// The purchase record kept under userPurchase/<uid>
public class UnlockPurchase {

    private boolean purKidsPlay1;
    private boolean purKidsPlay2;

    public UnlockPurchase() {
    }

    public boolean isPurKidsPlay1() {
        return purKidsPlay1;
    }

    public void setPurKidsPlay1(boolean purKidsPlay1) {
        this.purKidsPlay1 = purKidsPlay1;
    }

    public boolean isPurKidsPlay2() {
        return purKidsPlay2;
    }

    public void setPurKidsPlay2(boolean purKidsPlay2) {
        this.purKidsPlay2 = purKidsPlay2;
    }
}
