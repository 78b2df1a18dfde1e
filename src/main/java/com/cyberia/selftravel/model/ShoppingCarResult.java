package com.cyberia.selftravel.model;

/**
 * Answer to adding an item to the shopping cart.
 */
public class ShoppingCarResult {
    public boolean success;

    @Override
    public String toString() {
        return "ShoppingCarResult [success=" + success + "]";
    }
}
