package com.norradex.inforino.core;

/** A screen that shows search results and takes a new query. */
public interface SearchResultInterface {

    void updateResults(String query);

    boolean hasResults();
}
