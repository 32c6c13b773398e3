package com.norradex.inforino.core;

/** The bonus card. */
public class Card {

    /** A personal field that the card's owner fills in. */
    public static class MoreUserInfo {
    }
}
