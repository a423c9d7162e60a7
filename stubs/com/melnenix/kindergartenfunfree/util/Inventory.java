/*
 * Stand-in for the TrivialDrive billing helper's Inventory (see README, "Stand-ins"):
 * the purchases that the store holds for the asked items.
 */
package com.melnenix.kindergartenfunfree.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no SKU details, unlike the real Inventory.
 */
public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    @Override
    public String toString() {
        return "Inventory: " + purchases.keySet();
    }
}
