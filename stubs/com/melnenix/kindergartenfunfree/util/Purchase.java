/*
 * Stand-in for the TrivialDrive billing helper's Purchase (see README, "Stand-ins"):
 * an item the store has sold, with the developer payload given when it was bought.
 */
package com.melnenix.kindergartenfunfree.util;

public class Purchase {

    private final String sku;
    private final String developerPayload;

    /**
     * Built from SKU and payload; the real one parses signed purchase JSON.
     */
    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "Purchase: " + sku;
    }
}
