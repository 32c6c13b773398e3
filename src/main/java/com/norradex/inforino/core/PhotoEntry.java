package com.norradex.inforino.core;

/** An image on the image server, by its id. */
public interface PhotoEntry {

    Long getId();
}
