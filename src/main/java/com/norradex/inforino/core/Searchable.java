package com.norradex.inforino.core;

/** A row that the search screen can list. */
public interface Searchable {

    Long getId();

    String getTitle();
}
