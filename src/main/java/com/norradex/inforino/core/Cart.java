package com.norradex.inforino.core;

/** The shopping cart. */
public class Cart {

    /** Told when the cart's total changes. */
    public interface OnTotalChangeListener {
    }
}
